/*
 * Shows a dashboard of installed capacity and current generation figures that are fetched as one
 * JSON object, along with the server time of the latest update. onCreate binds the views, hides
 * the power_summary label and starts a DashboardJson load, and each swipe starts another. Each
 * load shows a modal progress dialog and copies the JSON strings into the activity's fields on a
 * background thread. Then, on the main thread, it sets the time label and, once status has been
 * read, the figure views and two PLF values, and it dismisses the dialog. onDestroy cancels the
 * latest load and dismisses its dialog.
 */
package com.OBBEDOR.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.OBBEDOR.Model.SessionManager;
import com.OBBEDOR.R;
import com.OBBEDOR.jsonparser.JSONParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class PowerSummary extends AppCompatActivity {
    SwipeRefreshLayout mSwipeRefreshLayout;
    // Progress Dialog
    private ProgressDialog pDialog;
    // The load that runs or ran last; onDestroy ends it.
    DashboardJson dashboardJson;
    // URL of the dashboard JSON
    private static final String DASHBOARD_URL = "http://www.powerdata.example/grid/main_dashboard.php";
    TextView username, total_gen, total_ins, deficit, othermarwa_ins, marwa_ins, othermarwa_gen, marwa_gen, power_summary, other_ins, other_gen,
            schedule_ins, schedule_gen, current_ins, current_gen, surplus_ins, surplus_gen, overview, popup, serverdate, plantperformance,
            other_marwa_plf, marwa_plf, otherpower_plf, cgschedule_plf,
            currentdemand_plf, total_plf, powersurplus_plf;
    /**
     * Raw strings from the JSON, written on the background thread and read in onPostExecute; each
     * stays "" until a load reads its key, and keeps its last value if a later load fails before
     * reaching it.
     */
    String othermarwa_ins_val = "", othermarwa_gen_val = "", marwa_ins_val = "", marwa_gen_val = "", other_ins_val = "", other_gen_val = "",
    schedule_ins_val = "", schedule_gen_val = "", total_ins_val = "", total_gen_val = "", current_ins_val = "", current_gen_val = "",
            surplus_ins_val = "", surplus_gen_val = "";
    String othermarwa_plfval = "", marwa_plfval = "", otherpower_plfval = "", total_plfval = "", currentdemand_plfval = "", powersurplus_plfval = "";
    Button refresh_power_summary;
    /**
     * dates drives the time label, and status decides whether onPostExecute fills in the figures
     * at all.
     */
    String dates = "", status="";
    float cgschedule_plfval = 0;
    ImageView close;
    SessionManager sm;
    final Context context = this;
    JSONParser jsonParser = new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_NoActionBar);
        setContentView(R.layout.activity_main_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("CG Gen & Demand Status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        deficit = (TextView) findViewById(R.id.deficit);
        othermarwa_ins = (TextView) findViewById(R.id.other_marwa_inst);
        marwa_ins = (TextView) findViewById(R.id.marwa_inst);
        othermarwa_gen = (TextView) findViewById(R.id.other_marwa_gen);
        power_summary = (TextView) findViewById(R.id.power_summary);
        marwa_gen = (TextView) findViewById(R.id.marwa_gen);
        other_ins = (TextView) findViewById(R.id.other_power_inst);
        other_gen = (TextView) findViewById(R.id.other_power_gen);
        schedule_ins = (TextView) findViewById(R.id.cg_schedule_inst);
        schedule_gen = (TextView) findViewById(R.id.cg_schedule_gen);
        total_ins = (TextView) findViewById(R.id.total_inst);
        total_gen = (TextView) findViewById(R.id.total_gen);
        current_ins = (TextView) findViewById(R.id.current_demand_inst);
        current_gen = (TextView) findViewById(R.id.current_demand_gen);
        surplus_ins = (TextView) findViewById(R.id.power_surplus_inst);
        surplus_gen = (TextView) findViewById(R.id.power_surplus_gen);
        serverdate = (TextView) findViewById(R.id.dashboard_servertime);
        other_marwa_plf = (TextView) findViewById(R.id.other_marwa_plf);
        marwa_plf = (TextView) findViewById(R.id.marwa_plf);
        cgschedule_plf = (TextView) findViewById(R.id.cg_schedule_plf);
        power_summary.setVisibility(View.GONE);
        new DashboardJson().execute();
        mSwipeRefreshLayout.setOnRefreshListener(
                () -> {
                    // An AsyncTask runs only once, so each swipe needs a new instance; the spinner
                    // is stopped at once and the progress dialog shows the load instead.
                    new DashboardJson().execute();
                    // Signal SwipeRefreshLayout to stop the progress indicator
                    mSwipeRefreshLayout.setRefreshing(false);
                });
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
        dashboardJson.cancel(true);
        pDialog.dismiss();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    class DashboardJson extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each new load replaces this reference, so onDestroy cancels only the newest one.
            dashboardJson = this;
            // Showing progress dialog
            pDialog = new ProgressDialog(PowerSummary.this);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.setIndeterminate(true);
            // Not cancelable, so neither the back key nor a touch outside closes it; only
            // onPostExecute or onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
            pDialog.setContentView(R.layout.my_progress);
        }

        @Override
        protected String doInBackground(String... args) {
            // Runs off the main thread; every field below is set from this one response.
            JSONObject json = jsonParser.getJSONFromUrl(DASHBOARD_URL);
            try {
                // Keys are read in this order and any failure jumps to the catch, so a missing key
                // leaves that field and every later one with its previous value while the earlier
                // fields already hold new ones.
                dates = json.getString("server_time");
                othermarwa_ins_val = json.getString("other_marwa_tpp_inst_cap");

                othermarwa_gen_val = json.getString("other_marwa_tpp_curr_gen");
                marwa_ins_val = json.getString("marwa_tpp_inst_cal");

                marwa_gen_val = json.getString("marwa_tpp_curr_gen");
                other_ins_val = json.getString("obbedor_other_inst_cal");

                other_gen_val = json.getString("obbedor_other_icurr_gen");
                schedule_ins_val = json.getString("cg_schedule_inst_cap");

                schedule_gen_val = json.getString("cg_schedule_curr_gen");
                total_ins_val = json.getString("total_inst_cap");

                total_gen_val = json.getString("total_curr_gen");
                current_ins_val = json.getString("current_demand_inst_cap");

                current_gen_val = json.getString("current_demand_curr_gen");
                surplus_ins_val = json.getString("power_surplus_inst_cap");

                surplus_gen_val = json.getString("power_surplus_curr_gen");
                othermarwa_plfval = json.getString("othermarwaplf");

                marwa_plfval = json.getString("marwaplf");
                status = json.getString("status");

            } catch (Exception e) {
                // The error is only logged; onPostExecute still runs and falls back on the status
                // check.
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }

            return null;
        }

        protected void onPostExecute(String file_url) {
            // A non-empty date of two whitespace-separated parts "A B" is shown swapped as "Latest
            // Updates at B A".
            String[] line = dates.split("\\s+");
            if (!dates.isEmpty()) {
                serverdate.setText("Latest Updates at " + line[1] + " " + line[0]);
            } else {
                // With no date read yet, only the bare prefix is shown.
                serverdate.setText("Latest Updates at " + dates);
            }

            // status is read last, so it stays "" until a load has read every figure. Until then
            // the figures parsed below may still be "", so they and the views after them stay
            // empty.
            if (status.isEmpty()) {
                pDialog.dismiss();
                return;
            }
            // Both values must parse as floats. The label shows their sum rounded to whole units,
            // e.g. "120.4" and "300.2" give "421", in ASCII digits so that the PLF below can
            // parse it back in any locale.
            othermarwa_gen.setText(String.format(Locale.ENGLISH, "%.0f", Float.valueOf(othermarwa_gen_val) + Float.valueOf(marwa_gen_val)));
            // These figures are shown exactly as the server sent them, with no parsing.
            other_ins.setText(other_ins_val);
            other_gen.setText(other_gen_val);
            schedule_ins.setText(schedule_ins_val);
            schedule_gen.setText(schedule_gen_val);
            total_ins.setText(total_ins_val);
            total_gen.setText(total_gen_val);
            current_ins.setText(current_ins_val);
            current_gen.setText(current_gen_val);
            surplus_ins.setText(surplus_ins_val);
            // surplus_gen_val must parse as a float; it is shown to two decimals in the default
            // locale, e.g. -12.345 becomes "-12.35" and then "12.35 ", and 7.5 becomes "7.50 ".
            float val = Float.parseFloat(surplus_gen_val);
            if (val < 0) {
                // Show the magnitude only, dropping the leading minus sign
                surplus_gen.setText(String.format("%.2f", val).substring(1) + " ");
            } else {
                surplus_gen.setText(String.format("%.2f", val) + " ");
            }
            // PLF in percent of the combined generation against 3080
            other_marwa_plf.setText(String.format("%.2f", (Float.valueOf(othermarwa_gen.getText().toString())) * 100 / 3080));
            // The second PLF is the server's string, shown unchanged.
            marwa_plf.setText(marwa_plfval);

            // The dialog from onPreExecute closes only after every view above has been set.
            pDialog.dismiss();
        }
    }
    /**
     * Parses a timestamp of the form yyyy-MM-dd HH:mm:ss with an English locale and returns it as
     * dd-MM-yy HH:mm, dropping the seconds and the first two digits of the year; a ParseException
     * is only printed.
     */
    private String ConvertDDDMMMYYYY(String interruptiondate) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yy HH:mm");
        Date date1 = null;
        try {
            date1 = sdf.parse(interruptiondate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf2.format(date1);
    }
}
