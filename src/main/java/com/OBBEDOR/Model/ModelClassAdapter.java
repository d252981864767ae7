/*
 * Shows a list of ModelClass rows in a list widget, each with the time elapsed since its
 * date_time. getView builds a fresh modelclass_item view on every call, fills it from the row and
 * returns it. getCount reports the list size, while getItem always returns null and getItemId
 * always returns 0. The caller's list is kept by reference, not copied.
 */
package com.OBBEDOR.Model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.OBBEDOR.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ModelClassAdapter  extends BaseAdapter {


    Context context;
    List<ModelClass> list;
    /**
     * These hold the views of whichever row getView built last; each call overwrites them.
     */
    TextView grp,  feeder, duration , date_time , load, dist, grp_name;




    public ModelClassAdapter(Context ctx, List<ModelClass> list){
       this.context=ctx;
       this.list = list;
    }


    @Override
    public int getCount() {
         return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is not reused, so every call inflates a new view with no parent.
        View gridView = inflater.inflate(R.layout.modelclass_item, null);


        grp = (TextView) gridView.findViewById(R.id.txt_grpname);
        feeder = (TextView) gridView.findViewById(R.id.txt_feader);
        duration = (TextView) gridView.findViewById(R.id.duration);
        date_time = (TextView) gridView.findViewById(R.id.txt_datetime);
        load=(TextView) gridView.findViewById(R.id.txt_load);
        dist = (TextView) gridView.findViewById(R.id.txt_dist);

        ModelClass mc = list.get(position);


        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy-HH:mm:ss");
        // Formatting the current time and parsing it back in the same pattern drops the
        // milliseconds, so both times compare in whole seconds.
        String date = dateFormat.format(Calendar.getInstance().getTime());

        Date d1 = null;
        Date d2 = null;
        try {
            d1 = dateFormat.parse(mc.getDate_time());
            d2 = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //in milliseconds; a time in another form (d1 null) gives no duration
        long diff = d1 == null ? 0 : Math.abs(d1.getTime() - d2.getTime());

        // Whole hours come first, then the leftover minutes. A gap of 12,300,000 ms gives 3 hours
        // and 25 minutes, shown as "3:25"; minutes are not padded, so 3 h 5 min shows "3:5".
        // Because of Math.abs, a future date_time gives the same result as one equally far in the
        // past.
        long diffHours = diff / (60 * 60 * 1000);
        long diffMinutes = (diff % (60 * 60 * 1000)) / (60 * 1000);
        System.out.println("difference:" + diffHours + "x" + diffMinutes);




        grp.setText(mc.getGroupname());

        feeder.setText(mc.getNm_fdr());
        duration.setText(d1 == null ? "" : String.valueOf(diffHours + ":" + diffMinutes));
        date_time.setText(mc.getDate_time());
        load.setText(mc.getLoad());
        dist.setText(mc.getNm_dis());

        return gridView;
    }
}
