/*
 * Shows power generation figures in five collapsible sections, each with a list of entries and a
 * total, plus two grand totals and an update time. Expanding any section, or pressing refresh,
 * starts an AllRecord task. That task fetches one JSON document from ALL_URL off the main thread
 * and writes the parsed arrays, lists and strings into this activity's fields. Its onPostExecute
 * then binds all five sections, the grand totals and the header texts at once. Each section's open
 * state is kept twice: in its layout's visibility and in its int flag (1 open, 0 closed). Every
 * toggle must update both. The static opentab chooses which section CloseAll opens when the screen
 * starts.
 */
package com.OBBEDOR.jsonparser;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.OBBEDOR.Model.Overviewpojo;
import com.OBBEDOR.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailPowerGeneration extends AppCompatActivity {

    /**
     * Section headers. Each one is tapped to toggle its section and shows the section total once a
     * load finishes.
     */
    TextView keastbank, kwestbank, dspm, bango, marwa;
    ListView keastbanklist, kwestbanklist, dspmlist, bangolist, marwalist;
    LinearLayout eastlayout, westlayout, dspmlayout, bangolayout, marwalayout;
    // Empty, not null, until a load fills them, so a failed first load shows empty sections.
    private List<Overviewpojo> pojoeast = new ArrayList<Overviewpojo>();
    private List<Overviewpojo> pojowest = new ArrayList<Overviewpojo>();
    private List<Overviewpojo> pojodspm = new ArrayList<Overviewpojo>();
    private List<Overviewpojo> pojobango = new ArrayList<Overviewpojo>();
    private List<Overviewpojo> pojomarwa = new ArrayList<Overviewpojo>();
    /**
     * Replaced by each load in doInBackground and read only there; the UI reads the lists built
     * from them.
     */
    JSONArray allrecordeast, allrecordwest, allrecorddspm, allrecordbango, allrecordmarwa, allrecordtotal;
    private OverviewAdapter adaptereast, adapterwest, adapterdspm, adapterbango, adaptermarwa;
    /**
     * Written in doInBackground and read in onPostExecute. A load that fails partway keeps the new
     * values of the fields it reached before the error and the old values of the rest.
     */
    String totalval1 = "", totalval2 = "", totalval3 = "", totalval4 = "", totalval5 = "", dateval = "";
    TextView total1, total2, total3, total4, total5, totalcspgcl, totalipp, gendate;

    /**
     * First and second entries of the "grandtotal" array, shown in totalcspgcl and totalipp.
     */
    String grandtotal1 = "", grandtotal2 = "";

    /**
     * Static, so it is shared by every instance and keeps its value between openings. It is read
     * only by CloseAll. The values 1 to 5 open the east, west, dspm, bango or marwa section; any
     * other value leaves all sections closed and starts no load.
     */
    public static int opentab;
    Button refresh;

    /**
     * These starting values never reach a click, because CloseAll in onCreate rewrites all five
     * flags first.
     */
    int eastOpen = 1;
    int westOpen = 1;
    int dspmOpen = 1;
    int bangoOpen = 1;
    int marwaOpen = 1;


    private static final String ALL_URL = "http://www.generation-feed.example/csptcl/allrecord.php";
    JSONParser jsonParserAll = new JSONParser();
    // The load that runs or ran last, if any; onDestroy ends it.
    AllRecord allRecord;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back key.
                onBackPressed();
                break;
            default:
                break;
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
        if (allRecord != null) {
            allRecord.cancel(true);
            allRecord.pDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_generation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.WHITE);

        getSupportActionBar().setTitle("Power Generation");

        // Showing Back Button on ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        keastbank = (TextView) findViewById(R.id.keastbank);
        kwestbank = (TextView) findViewById(R.id.weastbank);
        dspm = (TextView) findViewById(R.id.dspmtps);
        bango = (TextView) findViewById(R.id.bangohps);
        marwa = (TextView) findViewById(R.id.marwatps);
        gendate = (TextView) findViewById(R.id.gendate);
        keastbanklist = (ListView) findViewById(R.id.keastbanklist);
        kwestbanklist = (ListView) findViewById(R.id.weastbanklist);
        dspmlist = (ListView) findViewById(R.id.dspmtpslist);
        bangolist = (ListView) findViewById(R.id.bangohpslist);
        marwalist = (ListView) findViewById(R.id.marwatpslist);

        eastlayout = (LinearLayout) findViewById(R.id.eastlayout);
        westlayout = (LinearLayout) findViewById(R.id.westlayout);
        dspmlayout = (LinearLayout) findViewById(R.id.dspmlayout);
        bangolayout = (LinearLayout) findViewById(R.id.bangolayout);
        marwalayout = (LinearLayout) findViewById(R.id.marwalayout);

        total1 = (TextView) findViewById(R.id.total1);
        total2 = (TextView) findViewById(R.id.total2);
        total3 = (TextView) findViewById(R.id.total3);
        total4 = (TextView) findViewById(R.id.total4);
        total5 = (TextView) findViewById(R.id.total5);

        totalcspgcl = (TextView) findViewById(R.id.totalcspval);
        totalipp = (TextView) findViewById(R.id.totalipp);

        // These minus icons are overwritten by CloseAll just below, except on the section that
        // opentab opens.
        keastbank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
        kwestbank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
        dspm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
        bango.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
        marwa.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);

        // Must run after every view above has been found, since CloseAll touches all the layouts
        // and headers.
        CloseAll();
        // Collapsing only hides the section. Expanding reloads the whole document and rebinds all
        // five sections. Tapping an open east section twice hides it (eastOpen 1 to 0) and then
        // reloads and shows it (0 to 1).
        keastbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eastOpen == 1) {
                    eastlayout.setVisibility(View.GONE);
                    keastbank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plussign, 0);
                    eastOpen = 0;
                } else {
                    new AllRecord().execute();
                    // The section becomes visible at once; its list fills when the load started
                    // just above finishes.
                    eastlayout.setVisibility(View.VISIBLE);
                    keastbank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
                    eastOpen = 1;
                }
            }
        });
        kwestbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (westOpen == 1) {
                    westlayout.setVisibility(View.GONE);
                    kwestbank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plussign, 0);
                    westOpen = 0;
                } else {
                    new AllRecord().execute();
                    westlayout.setVisibility(View.VISIBLE);
                    kwestbank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
                    westOpen = 1;
                }
            }
        });
        dspm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dspmOpen == 1) {
                    dspmlayout.setVisibility(View.GONE);
                    dspm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plussign, 0);
                    dspmOpen = 0;
                } else {
                    new AllRecord().execute();
                    dspmlayout.setVisibility(View.VISIBLE);
                    dspm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
                    dspmOpen = 1;
                }
            }
        });
        bango.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bangoOpen == 1) {
                    bangolayout.setVisibility(View.GONE);
                    bango.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plussign, 0);
                    bangoOpen = 0;
                } else {
                    new AllRecord().execute();
                    bangolayout.setVisibility(View.VISIBLE);
                    bango.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
                    bangoOpen = 1;
                }
            }
        });
        marwa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marwaOpen == 1) {
                    marwalayout.setVisibility(View.GONE);
                    marwa.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plussign, 0);
                    marwaOpen = 0;
                } else {
                    new AllRecord().execute();
                    marwalayout.setVisibility(View.VISIBLE);
                    marwa.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
                    marwaOpen = 1;
                }
            }
        });


        // Reloads every section without changing which ones are open or closed.
        refresh = (Button) findViewById(R.id.btn_refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AllRecord().execute();
            }
        });

    }

    /**
     * Collapses all five sections, then opens only the one chosen by opentab and starts a load for
     * it.
     */
    public void CloseAll() {
        eastlayout.setVisibility(View.GONE);
        keastbank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plussign, 0);
        eastOpen = 0;
        westlayout.setVisibility(View.GONE);
        kwestbank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plussign, 0);
        westOpen = 0;
        dspmlayout.setVisibility(View.GONE);
        dspm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plussign, 0);
        dspmOpen = 0;
        bangolayout.setVisibility(View.GONE);
        bango.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plussign, 0);
        bangoOpen = 0;
        marwalayout.setVisibility(View.GONE);
        marwa.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plussign, 0);
        marwaOpen = 0;

        if (opentab == 1) {
            new AllRecord().execute();
            eastlayout.setVisibility(View.VISIBLE);
            keastbank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
            eastOpen = 1;
        } else if (opentab == 2) {
            new AllRecord().execute();
            westlayout.setVisibility(View.VISIBLE);
            kwestbank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
            westOpen = 1;
        } else if (opentab == 3) {
            new AllRecord().execute();
            dspmlayout.setVisibility(View.VISIBLE);
            dspm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
            dspmOpen = 1;
        } else if (opentab == 4) {
            new AllRecord().execute();
            bangolayout.setVisibility(View.VISIBLE);
            bango.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
            bangoOpen = 1;
        } else if (opentab == 5) {
            new AllRecord().execute();
            marwalayout.setVisibility(View.VISIBLE);
            marwa.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.minus, 0);
            marwaOpen = 1;
        }
    }


    /**
     * Each use is a new instance, because an AsyncTask runs only once. The no-argument execute()
     * runs tasks one after another, so repeated taps queue loads in order. The String parameters
     * are not read.
     */
    class AllRecord extends AsyncTask<String, String, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Recorded here, on the main thread, so that onDestroy reaches the newest task to
            // start.
            allRecord = this;
            pDialog = new ProgressDialog(DetailPowerGeneration.this);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.setIndeterminate(true);
            // Back does not close the dialog; only onPostExecute or onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
            // Set after show(), because the dialog builds its default content when first shown,
            // and an earlier call would be replaced.
            pDialog.setContentView(R.layout.my_progress);
        }

        @Override
        protected String doInBackground(String... args) {
            // Runs on a background thread. If the result is null or lacks a key, the exception
            // thrown below is caught and parsing stops.
            JSONObject json = jsonParserAll.getJSONFromUrl(ALL_URL);
            try {
                // JSON keys are case-sensitive, so "Korbaeastbank" and "korbawestbank" must match
                // the server's spelling exactly.
                allrecordeast = json.getJSONArray("Korbaeastbank");
                allrecordwest = json.getJSONArray("korbawestbank");
                allrecorddspm = json.getJSONArray("dspm");
                allrecordbango = json.getJSONArray("bango");
                allrecordmarwa = json.getJSONArray("marwa");
                allrecordtotal = json.getJSONArray("grandtotal");

                totalval1 = json.getString("korbaeasttotal");
                totalval2 = json.getString("korbawesttotal");
                totalval3 = json.getString("dspmtotal");
                totalval4 = json.getString("bangototal");
                totalval5 = json.getString("marwatotal");

                dateval = json.getString("date");

                // The lists are replaced only once every array and string above has parsed. A
                // failure in the loops below leaves these new lists partly filled, and those are
                // what gets shown.
                pojoeast = new ArrayList<Overviewpojo>();
                pojowest = new ArrayList<Overviewpojo>();
                pojodspm = new ArrayList<Overviewpojo>();
                pojobango = new ArrayList<Overviewpojo>();
                pojomarwa = new ArrayList<Overviewpojo>();

                // Only the last two east bank entries are shown
                int s = allrecordeast.length() - 2;
                // With 5 entries, s = 3, so indices 3 and 4 are read. With a single entry, s = -1,
                // and getJSONObject(-1) throws. The east list then stays empty, and the remaining
                // sections and grand totals are not parsed.
                for (int i = s; i < allrecordeast.length(); i++) {
                    JSONObject c = allrecordeast.getJSONObject(i);

                    // Storing each json item in variable
                    String name = c.getString("text");
                    String no = c.getString("no");

                    Overviewpojo overview = new Overviewpojo();

                    overview.setName(name);
                    overview.setNo(no);

                    pojoeast.add(overview);
                }

                // Every entry is copied. A missing "text" or "no" key throws and stops the parse
                // for this and every later section.
                for (int i = 0; i < allrecordwest.length(); i++) {
                    JSONObject c = allrecordwest.getJSONObject(i);

                    // Storing each json item in variable
                    String name = c.getString("text");
                    String no = c.getString("no");

                    Overviewpojo overview = new Overviewpojo();

                    overview.setName(name);
                    overview.setNo(no);

                    pojowest.add(overview);
                }

                for (int i = 0; i < allrecorddspm.length(); i++) {
                    JSONObject c = allrecorddspm.getJSONObject(i);

                    // Storing each json item in variable
                    String name = c.getString("text");
                    String no = c.getString("no");

                    Overviewpojo overview = new Overviewpojo();

                    overview.setName(name);
                    overview.setNo(no);

                    pojodspm.add(overview);
                }

                for (int i = 0; i < allrecordbango.length(); i++) {
                    JSONObject c = allrecordbango.getJSONObject(i);

                    // Storing each json item in variable
                    String name = c.getString("text");
                    String no = c.getString("no");

                    Overviewpojo overview = new Overviewpojo();

                    overview.setName(name);
                    overview.setNo(no);

                    pojobango.add(overview);
                }

                for (int i = 0; i < allrecordmarwa.length(); i++) {
                    JSONObject c = allrecordmarwa.getJSONObject(i);

                    // Storing each json item in variable
                    String name = c.getString("text");
                    String no = c.getString("no");

                    Overviewpojo overview = new Overviewpojo();

                    overview.setName(name);
                    overview.setNo(no);

                    pojomarwa.add(overview);
                }

                // Needs at least two entries. Index 0 feeds totalcspgcl and index 1 feeds
                // totalipp.
                JSONObject c = allrecordtotal.getJSONObject(0);
                JSONObject d = allrecordtotal.getJSONObject(1);

                grandtotal1 = c.getString("no");
                grandtotal2 = d.getString("no");


            } catch (Exception e) {
                // Any failure ends parsing here and is only logged. The task still returns null,
                // and onPostExecute still binds whatever the fields hold.
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread. Fresh adapters are built on every load, so each list
            // reflects the lists replaced in doInBackground.
            adaptereast = new OverviewAdapter(DetailPowerGeneration.this, pojoeast);
            keastbanklist.setAdapter(adaptereast);
            total1.setText("" + totalval1);

            adapterwest = new OverviewAdapter(DetailPowerGeneration.this, pojowest);
            kwestbanklist.setAdapter(adapterwest);
            total2.setText("" + totalval2);

            adapterdspm = new OverviewAdapter(DetailPowerGeneration.this, pojodspm);
            dspmlist.setAdapter(adapterdspm);
            total3.setText("" + totalval3);

            adapterbango = new OverviewAdapter(DetailPowerGeneration.this, pojobango);
            bangolist.setAdapter(adapterbango);
            total4.setText("" + totalval4);

            adaptermarwa = new OverviewAdapter(DetailPowerGeneration.this, pojomarwa);
            marwalist.setAdapter(adaptermarwa);
            total5.setText("" + totalval5);

            totalcspgcl.setText("" + grandtotal1);
            totalipp.setText("" + grandtotal2);


            try {
                // The date value is split on whitespace and its two parts are shown in reverse
                // order, so "X Y" shows as "Updates latest by Y X". With fewer than two parts, the
                // index error is swallowed and gendate keeps its previous text.
                String[] datesplit = dateval.split("\\s+");
                gendate.setText("Updates latest by " + datesplit[1] + " " + datesplit[0]);
            } catch (Exception e) {

            }
            // Headers repeat the section totals, such as "DSPM TPS (" + totalval3 + ")".
            keastbank.setText("KORBA EAST BANK (" + totalval1 + ")");
            kwestbank.setText("KORBA WEST BANK TPS (" + totalval2 + ")");
            dspm.setText("DSPM TPS (" + totalval3 + ")");
            bango.setText("BANGO HPS (" + totalval4 + ")");
            marwa.setText("MARWA TPS (" + totalval5 + ")");
            // Dismissed only after every view is bound, so the screen stays blocked until the new
            // figures are in place.
            pDialog.dismiss();

        }
    }


}
