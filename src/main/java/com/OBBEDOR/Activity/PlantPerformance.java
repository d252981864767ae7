/*
 * Loads unit-wise generation figures for five plant prefixes (keb, kwb, dspm, bango, marwa) and
 * shows one row per unit: installed capacity, generation and a whole-number load factor. onCreate
 * binds every TextView and starts a PerformanceJson task, and each swipe-to-refresh starts another
 * one. The task's onPreExecute shows a blocking progress dialog and records itself in
 * performanceJson. doInBackground fetches one JSON object from PLANT_URL and writes strings and
 * computed percentages into the activity's fields. onPostExecute then copies those fields into the
 * views on the main thread, scaling some generation figures, and dismisses the dialog; a value
 * that fails to load keeps whatever the previous load left in its field.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.OBBEDOR.R;
import com.OBBEDOR.jsonparser.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that shares all of its state with its inner PerformanceJson task through plain fields,
 * written on the background thread and read afterwards on the main thread.
 */
public class PlantPerformance extends AppCompatActivity {

    /**
     * Views come in triples per unit, in the order capacity, generation, load factor;
     * dashboard_servertimepp is the odd one out and shows the update time.
     */
    TextView  kebinstcapunitone,kebgenunitone, kebplfunitone,
            kebinstcapunittwo,kebgenunittwo,kebplfunittwo,
            kebinstcapunitthree,kebgenunitthree,kebplfunitthree,
            kebinstcapunitfour,kebgenunitfour,kebplfunitfour,
            kebinstcapunitfive,kebgenunitfive,kebplfunitfive,
            kebinstcapunitsix,kebgenunitsix,kebplfunitsix,
            kwbinstcapunitone,kwbgenunitone,kwbplfunitone,
            kwbinstcapunittwo,kwbgenunittwo,kwbplfunittwo,
            kwbinstcapunitthree,kwbgenunitthree,kwbplfunitthree,
            kwbinstcapunitfour,kwbgenunitfour,kwbplfunitfour,
            kwbinstcapunitfive,kwbgenunitfive,kwbplfunitfive,
            dspminstcapunitone,dspmgenunitone,dspmplfunitone,
            dspminstcapunittwo,dspmgenunittwo,dspmplfunittwo,
            bangoinstcapunitone,bangogenunitone,bangoplfunitone,
            bangoinstcapunittwo,bangogenunittwo,bangoplfunittwo,
            bangoinstcapunitthree,bangogenunitthree,bangoplfunitthree,
            marwainstcapunitone,marwagenunitone,marwaplfunitone,
            marwainstcapunittwo,marwagenunittwo,marwaplfunittwo,dashboard_servertimepp;

    /**
     * Raw strings as read from the JSON, shown unchanged as capacity and as keb or bango
     * generation; they stay empty until a load reaches their key.
     */
    String kebinstcapunitoneval="";
    String kebgenunitoneval="";
    String kebinstcapunittwoval="";
    String kebgenunittwoval="";
    String kebinstcapunitthreeval="";
    String kebgenunitthreeval="";
    String kebinstcapunitfourval="";
    String kebgenunitfourval="";
    String kebinstcapunitfiveval="";
    String kebgenunitfiveval="";
    String kebinstcapunitsixval="";
    String kebgenunitsixval="";


    String kwbinstcapunitoneval="";
    String kwbgenunitoneval="";
    String kwbinstcapunittwoval="";
    String kwbgenunittwoval="";
    String kwbinstcapunitthreeval="";
    String kwbgenunitthreeval="";
    String kwbinstcapunitfourval="";
    String kwbgenunitfourval="";
    String kwbinstcapunitfiveval="";
    String kwbgenunitfiveval="";

    String dspminstcapunitoneval="";
    String dspmgenunitoneval="";
    String dspminstcapunittwoval="";
    String dspmgenunittwoval="";

    String bangoinstcapunitoneval="";
    String bangogenunitoneval="";
    String bangoinstcapunittwoval="";
    String bangogenunittwoval="";
    String bangoinstcapunitthreeval="";
    String bangogenunitthreeval="";

    String marwainstcapunitoneval="";
    String marwagenunitoneval="";
    String marwainstcapunittwoval="";
    String marwagenunittwoval="";




    /**
     * Replaced by each task's onPreExecute, so onPostExecute and onDestroy dismiss the newest
     * dialog.
     */
    private ProgressDialog pDialog;
    // The load that runs or ran last; onDestroy ends it.
    PerformanceJson performanceJson;
    // url of the plant performance data
    private static final String PLANT_URL = "http://www.powerportal.example/api/plant_performance.php";
    JSONParser jsonParser = new JSONParser();
    JSONArray plantArray = null;
    Button refresh_power_summary;

    /**
     * Load factors as whole percentages, 0 until computed; a failed parse leaves the previous
     * value in place.
     */
    int kebplfunitoneval=0;
    int kebplfunittwoval=0;
    int kebplfunitthreeval=0;
    int kebplfunitfourval=0;
    int kebplfunitfiveval=0;
    int kebplfunitsixval=0;

    int kwbplfunitoneval=0;
    int kwbplfunittwoval=0;
    int kwbplfunitthreeval=0;
    int kwbplfunitfourval=0;
    int kwbplfunitfiveval=0;

    int dspmplfunitoneval=0;
    int dspmplfunittwoval=0;

    int bangoplfunitoneval=0;
    int bangoplfunittwoval=0;
    int bangoplfunitthreeval=0;

    int marwaplfunitoneval=0;
    int marwaplfunittwoval=0;


    /**
     * servertime is read last in doInBackground, so it changes only when every unit before it
     * parsed.
     */
    String status="";
    String servertime="";
    SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme comes before setContentView, so the no-action-bar theme applies to the inflated
        // layout and the Toolbar can act as the action bar.
        setTheme(R.style.AppTheme_NoActionBar);
        setContentView(R.layout.activity_plant_performance);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.WHITE);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran just above.
        getSupportActionBar().setTitle("CG Unit Wise Generation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeToRefresh);

        kebinstcapunitone = (TextView)findViewById(R.id.kebinstcapunitone);
        kebgenunitone = (TextView)findViewById(R.id.kebgenunitone);
        kebplfunitone = (TextView)findViewById(R.id.kebplfunitone);

        kebinstcapunittwo = (TextView)findViewById(R.id.kebinstcapunittwo);
        kebgenunittwo = (TextView)findViewById(R.id.kebgenunittwo);
        kebplfunittwo = (TextView)findViewById(R.id.kebplfunittwo);

        kebinstcapunitthree = (TextView)findViewById(R.id.kebinstcapunitthree);
        kebgenunitthree = (TextView)findViewById(R.id.kebgenunitthree);
        kebplfunitthree = (TextView)findViewById(R.id.kebplfunitthree);

        kebinstcapunitfour= (TextView)findViewById(R.id.kebinstcapunitfour);
        kebgenunitfour= (TextView)findViewById(R.id.kebgenunitfour);
        kebplfunitfour= (TextView)findViewById(R.id.kebplfunitfour);

        kebinstcapunitfive = (TextView)findViewById(R.id.kebinstcapunitfive);
        kebgenunitfive= (TextView)findViewById(R.id.kebgenunitfive);
        kebplfunitfive= (TextView)findViewById(R.id.kebplfunitfive);


        kebinstcapunitsix= (TextView)findViewById(R.id.kebinstcapunitsix);
        kebgenunitsix= (TextView)findViewById(R.id.kebgenunitsix);
        kebplfunitsix= (TextView)findViewById(R.id.kebplfunitsix);

        refresh_power_summary = (Button) findViewById(R.id.refresh_power_summary);
        dashboard_servertimepp = (TextView)findViewById(R.id.dashboard_servertimepp);




        kwbinstcapunitone= (TextView)findViewById(R.id.kwbinstcapunitone);
        kwbgenunitone= (TextView)findViewById(R.id.kwbgenunitone);
        kwbplfunitone= (TextView)findViewById(R.id.kwbplfunitone);

        kwbinstcapunittwo = (TextView)findViewById(R.id.kwbinstcapunittwo);
        kwbgenunittwo = (TextView)findViewById(R.id.kwbgenunittwo);
        kwbplfunittwo = (TextView)findViewById(R.id.kwbplfunittwo);

        kwbinstcapunitthree = (TextView)findViewById(R.id.kwbinstcapunitthree);
        kwbgenunitthree = (TextView)findViewById(R.id.kwbgenunitthree);
        kwbplfunitthree = (TextView)findViewById(R.id.kwbplfunitthree);

        kwbinstcapunitfour= (TextView)findViewById(R.id.kwbinstcapunitfour);
        kwbgenunitfour= (TextView)findViewById(R.id.kwbgenunitfour);
        kwbplfunitfour= (TextView)findViewById(R.id.kwbplfunitfour);

        kwbinstcapunitfive = (TextView)findViewById(R.id.kwbinstcapunitfive);
        kwbgenunitfive= (TextView)findViewById(R.id.kwbgenunitfive);
        kwbplfunitfive= (TextView)findViewById(R.id.kwbplfunitfive);

        dspminstcapunitone= (TextView)findViewById(R.id.dspminstcapunitone);
        dspmgenunitone= (TextView)findViewById(R.id.dspmgenunitone);
        dspmplfunitone= (TextView)findViewById(R.id.dspmplfunitone);

        dspminstcapunittwo= (TextView)findViewById(R.id.dspminstcapunittwo);
        dspmgenunittwo= (TextView)findViewById(R.id.dspmgenunittwo);
        dspmplfunittwo= (TextView)findViewById(R.id.dspmplfunittwo);

        bangoinstcapunitone= (TextView)findViewById(R.id.bangoinstcapunitone);
        bangogenunitone= (TextView)findViewById(R.id.bangogenunitone);
        bangoplfunitone= (TextView)findViewById(R.id.bangoplfunitone);

        bangoinstcapunittwo= (TextView)findViewById(R.id.bangoinstcapunittwo);
        bangogenunittwo= (TextView)findViewById(R.id.bangogenunittwo);
        bangoplfunittwo= (TextView)findViewById(R.id.bangoplfunittwo);

        bangoinstcapunitthree= (TextView)findViewById(R.id.bangoinstcapunitthree);
        bangogenunitthree= (TextView)findViewById(R.id.bangogenunitthree);
        bangoplfunitthree= (TextView)findViewById(R.id.bangoplfunitthree);

        marwainstcapunitone= (TextView)findViewById(R.id.marwainstcapunitone);
        marwagenunitone= (TextView)findViewById(R.id.marwagenunitone);
        marwaplfunitone= (TextView)findViewById(R.id.marwaplfunitone);

        marwainstcapunittwo= (TextView)findViewById(R.id.marwainstcapunittwo);
        marwagenunittwo= (TextView)findViewById(R.id.marwagenunittwo);
        marwaplfunittwo= (TextView)findViewById(R.id.marwaplfunittwo);


        // execute runs onPreExecute synchronously on this thread, so performanceJson and pDialog
        // are set before onCreate returns, and onDestroy relies on that.
        new PerformanceJson().execute();


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // An AsyncTask instance can run only once, so each refresh builds a new task,
                // which in turn replaces performanceJson and pDialog.
                new PerformanceJson().execute();
                // The swipe spinner is hidden at once because the task's progress dialog shows the
                // wait instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home item is the up arrow enabled in onCreate; it behaves like the back button,
            // and the event still goes on to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still running when the screen goes (turned or closed) ends with it: its dialog
        // leaves no window behind, and its result goes to no dead view.
        performanceJson.cancel(true);
        // Dismissing a dialog that onPostExecute already closed has no effect, so this is harmless
        // after a finished load.
        pDialog.dismiss();
    }

    /**
     * Background Async Task to load the plant performance data by making HTTP Request
     */
    class PerformanceJson extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work, so onDestroy can cancel this
            // task from the moment it starts.
            performanceJson = this;
            pDialog = new ProgressDialog(PlantPerformance.this);
            ColorDrawable colorDrawable
                    = new ColorDrawable(Color.TRANSPARENT );
            // A transparent window background leaves only the custom my_progress layout visible.
            pDialog.getWindow().setBackgroundDrawable(
                    colorDrawable);
            pDialog.setIndeterminate(true);
            // Back cannot close the dialog; only onPostExecute or onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

            // Set after show because ProgressDialog installs its own content when it is first
            // shown, which would replace layout set earlier.
            pDialog.setContentView(R.layout.my_progress);

        }

        /**
         * getting the unit values from url
         */
        protected String doInBackground(String... args) {

            // getting JSON string from URL
            JSONObject json = jsonParser.getJSONFromUrl(PLANT_URL);
            // If json is null, the first getString throws and control jumps to the catch, so every
            // field keeps its earlier value.
            try {
                // getString throws for a missing key, which also ends the block at that key.
                status = json.getString("status");

                // load factor of each unit: generation as a percentage of installed capacity
                kebinstcapunitoneval = json.getString("kebunitone");
                kebgenunitoneval = json.getString("keb1");
                // Multiplying before dividing keeps precision: generation 187 and capacity 210
                // give 18700 / 210 = 89 (89.05 truncated), while dividing first would give 0 for
                // any unit below capacity. A capacity of "0" throws ArithmeticException and a
                // decimal string such as "210.5" throws NumberFormatException; either one stops
                // the parse there. Generation above 21474836 overflows int when multiplied by 100.
                kebplfunitoneval = (Integer.parseInt(kebgenunitoneval)*100)/Integer.parseInt(kebinstcapunitoneval);

                kebinstcapunittwoval = json.getString("kebunittwo");
                kebgenunittwoval = json.getString("keb2");
                kebplfunittwoval = (Integer.parseInt(kebgenunittwoval)*100)/Integer.parseInt(kebinstcapunittwoval);

                kebinstcapunitthreeval = json.getString("kebunitthree");
                kebgenunitthreeval = json.getString("keb3");
                kebplfunitthreeval = (Integer.parseInt(kebgenunitthreeval)*100)/Integer.parseInt(kebinstcapunitthreeval);

                kebinstcapunitfourval = json.getString("kebunitfour");
                kebgenunitfourval = json.getString("keb4");
                kebplfunitfourval = (Integer.parseInt(kebgenunitfourval)*100)/Integer.parseInt(kebinstcapunitfourval);

                kebinstcapunitfiveval = json.getString("kebunitfive");
                kebgenunitfiveval = json.getString("keb5");
                kebplfunitfiveval = (Integer.parseInt(kebgenunitfiveval)*100)/Integer.parseInt(kebinstcapunitfiveval);

                kebinstcapunitsixval = json.getString("kebunitsix");
                kebgenunitsixval = json.getString("keb6");
                kebplfunitsixval = (Integer.parseInt(kebgenunitsixval)*100)/Integer.parseInt(kebinstcapunitsixval);

                // Units are read in this fixed order, so a failure in an earlier block leaves
                // every later unit, and servertime, as the previous load set them.
                kwbinstcapunitoneval = json.getString("kwbunitone");
                kwbgenunitoneval = json.getString("kwb1");
                kwbplfunitoneval = (Integer.parseInt(kwbgenunitoneval)*100)/Integer.parseInt(kwbinstcapunitoneval);

                kwbinstcapunittwoval = json.getString("kwbunittwo");
                kwbgenunittwoval = json.getString("kwb2");
                kwbplfunittwoval = (Integer.parseInt(kwbgenunittwoval)*100)/Integer.parseInt(kwbinstcapunittwoval);

                kwbinstcapunitthreeval = json.getString("kwbunitthree");
                kwbgenunitthreeval = json.getString("kwb3");
                kwbplfunitthreeval = (Integer.parseInt(kwbgenunitthreeval)*100)/Integer.parseInt(kwbinstcapunitthreeval);

                kwbinstcapunitfourval = json.getString("kwbunitfour");
                kwbgenunitfourval = json.getString("kwb4");
                kwbplfunitfourval = (Integer.parseInt(kwbgenunitfourval)*100)/Integer.parseInt(kwbinstcapunitfourval);

                kwbinstcapunitfiveval = json.getString("kwbunitfive");
                kwbgenunitfiveval = json.getString("kwb5");
                kwbplfunitfiveval = (Integer.parseInt(kwbgenunitfiveval)*100)/Integer.parseInt(kwbinstcapunitfiveval);

                dspminstcapunitoneval = json.getString("dspmunitone");
                dspmgenunitoneval = json.getString("dspmtps1");
                dspmplfunitoneval = (Integer.parseInt(dspmgenunitoneval)*100)/Integer.parseInt(dspminstcapunitoneval);

                dspminstcapunittwoval = json.getString("dspmunittwo");
                dspmgenunittwoval = json.getString("dspmtps2");
                dspmplfunittwoval = (Integer.parseInt(dspmgenunittwoval)*100)/Integer.parseInt(dspminstcapunittwoval);

                bangoinstcapunitoneval = json.getString("bangounitone");
                bangogenunitoneval = json.getString("bango1");
                bangoplfunitoneval = (Integer.parseInt(bangogenunitoneval)*100)/Integer.parseInt(bangoinstcapunitoneval);

                bangoinstcapunittwoval = json.getString("bangounittwo");
                bangogenunittwoval = json.getString("bango2");
                bangoplfunittwoval = (Integer.parseInt(bangogenunittwoval)*100)/Integer.parseInt(bangoinstcapunittwoval);

                bangoinstcapunitthreeval = json.getString("bangounitthree");
                bangogenunitthreeval = json.getString("bango3");
                bangoplfunitthreeval = (Integer.parseInt(bangogenunitthreeval)*100)/Integer.parseInt(bangoinstcapunitthreeval);

                marwainstcapunitoneval = json.getString("marwaunitone");
                marwagenunitoneval = json.getString("marwa1");
                marwaplfunitoneval = (Integer.parseInt(marwagenunitoneval)*100)/Integer.parseInt(marwainstcapunitoneval);

                marwainstcapunittwoval = json.getString("marwaunittwo");
                marwagenunittwoval = json.getString("marwa2");
                marwaplfunittwoval = (Integer.parseInt(marwagenunittwoval)*100)/Integer.parseInt(marwainstcapunittwoval);




                // Reached only when all units parsed, so the shown update time marks a complete
                // load.
                servertime = json.getString("servertime");

            } catch (Exception e) {
                // The error is only logged; onPostExecute still runs and shows a mix of fresh and
                // old values without any message.
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }

            // The return value is not used, since results travel through fields rather than
            // through onPostExecute's argument.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * *
         */
        protected void onPostExecute(String file_url) {

            // onPostExecute runs on the main thread after doInBackground has returned, so the
            // fields written there are complete to read; a cancelled task never reaches this
            // method.
            kebinstcapunitone.setText(kebinstcapunitoneval);
            kebgenunitone.setText(kebgenunitoneval);
            // The int load factor is turned into text, so a unit never loaded shows "0" rather
            // than blank.
            kebplfunitone.setText(String.valueOf(kebplfunitoneval));

            kebinstcapunittwo.setText(kebinstcapunittwoval);
            kebgenunittwo.setText(kebgenunittwoval);
            kebplfunittwo.setText(String.valueOf(kebplfunittwoval));

            kebinstcapunitthree.setText(kebinstcapunitthreeval);
            kebgenunitthree.setText(kebgenunitthreeval);
            kebplfunitthree.setText(String.valueOf(kebplfunitthreeval));

            kebinstcapunitfour.setText(kebinstcapunitfourval);
            kebgenunitfour.setText(kebgenunitfourval);
            kebplfunitfour.setText(String.valueOf(kebplfunitfourval));

            kebinstcapunitfive.setText(kebinstcapunitfiveval);
            kebgenunitfive.setText(kebgenunitfiveval);
            kebplfunitfive.setText(String.valueOf(kebplfunitfiveval));

            kebinstcapunitsix.setText(kebinstcapunitsixval);
            kebgenunitsix.setText(kebgenunitsixval);
            kebplfunitsix.setText(String.valueOf(kebplfunitsixval));

            kwbinstcapunitone.setText(kwbinstcapunitoneval);
            // The kwb, dspm and marwa generation figures are multiplied by a fixed factor for
            // display only. The load factor beside each one was computed from the unscaled value.
            // "%.0f" rounds rather than truncates: 210 times 1.08 is 226.8, shown as 227.
            // A value still empty, because the first load failed before it, shows empty.
            kwbgenunitone.setText(kwbgenunitoneval.isEmpty() ? "" : String.format("%.0f",Float.valueOf(kwbgenunitoneval)*1.097));
            kwbplfunitone.setText(String.valueOf(kwbplfunitoneval));

            kwbinstcapunittwo.setText(kwbinstcapunittwoval);
            kwbgenunittwo.setText(kwbgenunittwoval.isEmpty() ? "" : String.format("%.0f",Float.valueOf(kwbgenunittwoval)*1.097));
            kwbplfunittwo.setText(String.valueOf(kwbplfunittwoval));

            kwbinstcapunitthree.setText(kwbinstcapunitthreeval);
            kwbgenunitthree.setText(kwbgenunitthreeval.isEmpty() ? "" : String.format("%.0f",Float.valueOf(kwbgenunitthreeval)*1.097));
            kwbplfunitthree.setText(String.valueOf(kwbplfunitthreeval));

            kwbinstcapunitfour.setText(kwbinstcapunitfourval);
            kwbgenunitfour.setText(kwbgenunitfourval.isEmpty() ? "" : String.format("%.0f",Float.valueOf(kwbgenunitfourval)*1.097));
            kwbplfunitfour.setText(String.valueOf(kwbplfunitfourval));

            kwbinstcapunitfive.setText(kwbinstcapunitfiveval);
            // Unit five uses its own factor: 250 times 1.0525 is 263.125, shown as "263".
            kwbgenunitfive.setText(kwbgenunitfiveval.isEmpty() ? "" : String.format("%.0f",Float.valueOf(kwbgenunitfiveval)*1.0525));
            kwbplfunitfive.setText(String.valueOf(kwbplfunitfiveval));

            dspminstcapunitone.setText(dspminstcapunitoneval);
            // Float.valueOf also accepts decimal strings, which Integer.parseInt in doInBackground
            // rejects.
            dspmgenunitone.setText(dspmgenunitoneval.isEmpty() ? "" : String.format("%.0f",Float.valueOf(dspmgenunitoneval)*1.08));
            dspmplfunitone.setText(String.valueOf(dspmplfunitoneval));

            dspminstcapunittwo.setText(dspminstcapunittwoval);
            dspmgenunittwo.setText(dspmgenunittwoval.isEmpty() ? "" : String.format("%.0f",Float.valueOf(dspmgenunittwoval)*1.08));
            dspmplfunittwo.setText(String.valueOf(dspmplfunittwoval));

            bangoinstcapunitone.setText(bangoinstcapunitoneval);
            // bango generation, like keb, is shown as received, without scaling.
            bangogenunitone.setText(bangogenunitoneval);
            bangoplfunitone.setText(String.valueOf(bangoplfunitoneval));

            bangoinstcapunittwo.setText(bangoinstcapunittwoval);
            bangogenunittwo.setText(bangogenunittwoval);
            bangoplfunittwo.setText(String.valueOf(bangoplfunittwoval));

            bangoinstcapunitthree.setText(bangoinstcapunitthreeval);
            bangogenunitthree.setText(bangogenunitthreeval);
            bangoplfunitthree.setText(String.valueOf(bangoplfunitthreeval));

            marwainstcapunitone.setText(marwainstcapunitoneval);
            // marwa units use 1.064: 500 becomes 532.0, shown as "532".
            marwagenunitone.setText(marwagenunitoneval.isEmpty() ? "" : String.format("%.0f",Float.valueOf(marwagenunitoneval)*1.064));
            marwaplfunitone.setText(String.valueOf(marwaplfunitoneval));

            marwainstcapunittwo.setText(marwainstcapunittwoval);
            marwagenunittwo.setText(marwagenunittwoval.isEmpty() ? "" : String.format("%.0f",Float.valueOf(marwagenunittwoval)*1.064));
            marwaplfunittwo.setText(String.valueOf(marwaplfunittwoval));



            // Until a load reaches servertime, this reads "Last Update at " followed by nothing.
            dashboard_servertimepp.setText("Last Update at "+servertime);

            // Dismissed only after every view is set, so the dialog covers the screen until the
            // new values are in place.
            pDialog.dismiss();
        }
    }
}
