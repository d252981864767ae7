/*
 * Shows a system summary downloaded as JSON: a list of entries, each a text and a number, under a
 * line giving the time of the latest update. onCreate builds the toolbar and views and starts one
 * OverviewJson load, and each swipe starts another. Each load shows a modal progress dialog in
 * onPreExecute. It fills the shared pojo list and dates string on a background thread, then on the
 * main thread binds a new OverviewAdapter to the list and sets the date line before it dismisses
 * the dialog. onDestroy cancels the latest load and dismisses its dialog.
 */
package com.OBBEDOR.Activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.OBBEDOR.Model.Overviewpojo;
import com.OBBEDOR.R;
import com.OBBEDOR.jsonparser.JSONParser;
import com.OBBEDOR.jsonparser.OverviewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Overview extends AppCompatActivity {
	JSONArray overviewArray = null;
	JSONParser jsonParser = new JSONParser();
	ListView lv;
	SwipeRefreshLayout mSwipeRefreshLayout;
	Button refresh;
	TextView cdate;
	// Progress Dialog
	private ProgressDialog pDialog;
	// The load that runs or ran last; onDestroy ends it.
	OverviewJson overviewJson;
	// URL of the system summary JSON
	private static final String OVERVIEW_URL = "http://www.powerdata.example/grid/cgsystemsummary.php";
	private OverviewAdapter adapter;
	// Empty, not null, until a load fills it, so a failed first load shows an empty list.
	private List<Overviewpojo> pojo = new ArrayList<Overviewpojo>();
	ArrayList<String> list = new ArrayList<>();
	/**
	 * Written on the background thread and read in onPostExecute; while it is still empty, the
	 * date label is never set.
	 */
	String dates = "";
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in onCreate has id android.R.id.home and is handled like the back
		// key; every item still goes on to the superclass.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running when the screen goes (turned or closed) ends with it: its dialog
		// leaves no window behind, and its result goes to no dead view.
		overviewJson.cancel(true);
		pDialog.dismiss();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overview);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
		toolbar.setTitleTextColor(Color.WHITE);
		getSupportActionBar().setTitle("CG Power Overview");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mSwipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);
		lv = (ListView) findViewById(R.id.listview);
		cdate = (TextView)findViewById(R.id.currentdate);
		refresh = (Button)findViewById(R.id.btn_refresh);
		new OverviewJson().execute();
		mSwipeRefreshLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// An AsyncTask runs only once, so each swipe needs a new task; the swipe
						// spinner stops at once and the progress dialog shows the load instead.
						new OverviewJson().execute();
						// Signal SwipeRefreshLayout to stop the progress indicator
						mSwipeRefreshLayout.setRefreshing(false);
					}
				});
	}
	class OverviewJson extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			overviewJson = this;
			// Showing progress dialog
			pDialog = new ProgressDialog(Overview.this);
			pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			pDialog.show();
			pDialog.setContentView(R.layout.my_progress);
		}

		@Override
		protected String doInBackground(String... args) {
			// Any exception while reading the response, such as a missing key, is logged and
			// swallowed, so pojo and dates keep whatever they held before.
			JSONObject json = jsonParser.getJSONFromUrl(OVERVIEW_URL);
			try {
				overviewArray = json.getJSONArray("cgsystemsummary");
				dates = json.getString("date");
				// A fresh list replaces the old one, so a reload does not append duplicates; if an
				// entry fails to parse, the list keeps only the entries read before it.
				pojo = new ArrayList<Overviewpojo>();
				for (int i = 0; i < overviewArray.length(); i++) {
					JSONObject OverviewObject = overviewArray.getJSONObject(i);
					String name = OverviewObject.getString("text");
					String number = OverviewObject.getString("no");
					Overviewpojo poj = new Overviewpojo();
					poj.setName(name);
					poj.setNo(number);
					pojo.add(poj);
				}
			} catch (Exception e) {
				Log.e("JSON Parser", "Error parsing data " + e.toString());
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			adapter = new OverviewAdapter(Overview.this, pojo);
			lv.setAdapter(adapter);
			// A date of two whitespace-separated parts "A B" is shown swapped as "Latest Updates
			// at B A"; with fewer parts line[1] throws, the empty catch swallows it and the label
			// keeps its old text.
			String[] line=dates.split("\\s+");
			try {
				cdate.setText("Latest Updates at " + line[1] + " " + line[0]);
			}
			catch (Exception e)
			{

			}
			pDialog.dismiss();
		}
	}
}
