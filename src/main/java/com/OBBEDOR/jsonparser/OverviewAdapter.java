/*
 * Builds list rows from a list of Overviewpojo items, showing each item's name with a unit suffix
 * beside its value. getCount reports the list size, and getView builds one row per position by
 * inflating a new layout each call and filling its two text views.
 */
package com.OBBEDOR.jsonparser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.OBBEDOR.Model.Overviewpojo;
import com.OBBEDOR.R;

import java.util.List;

@SuppressLint("ViewHolder")
public class OverviewAdapter extends BaseAdapter {
	Context context;
	List<Overviewpojo> pojo;
	/**
	 * Shared fields that every getView call overwrites, so they refer only to the most recently
	 * built row.
	 */
	TextView name, no;

	public OverviewAdapter(Context context, List<Overviewpojo> pojo) {
		this.context = context;
		this.pojo = pojo;
	}

	@Override
	public int getCount() {

		return pojo.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.overview_adapter, null);

		name = (TextView) rowView.findViewById(R.id.overviewname);
		no = (TextView) rowView.findViewById(R.id.overviewno);

		// Position indexes the list directly, so it must be below pojo.size().
		Overviewpojo overviewpojo = pojo.get(position);

		// Unit suffix depends on the row: price, frequency, then power values
		if (position == 0) {
			name.setText(overviewpojo.getName() + " (Rs/Unit)");
		} else if (position == 1) {
			name.setText(overviewpojo.getName() + " (Hz)");
		} else {
			// Every position from 2 upward falls here, so an item named "Load" at position 3 shows
			// "Load (MW)".
			name.setText(overviewpojo.getName() + " (MW)");
		}
		no.setText(overviewpojo.getNo());

		return rowView;
	}

}
