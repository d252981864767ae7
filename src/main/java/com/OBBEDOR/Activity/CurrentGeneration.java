/*
 * Shows a power generation screen with five collapsible sections, each a list of name and number
 * rows with a section total, plus two grand totals and an update time. onCreate binds the views,
 * marks every section expanded and starts an AllRecord load. AllRecord fetches one JSON object off
 * the main thread and parses it into activity fields, then onPostExecute copies those fields into
 * new list adapters and text views and closes its progress dialog. Tapping a header collapses or
 * reopens its section, and reopening one or pressing refresh starts a fresh load of all sections.
 * The activity fields are the state shared between the background parse and the UI update, and
 * allRecord holds the latest load so onDestroy can stop it.
 */
package com.OBBEDOR.Activity;

import android.annotation.SuppressLint;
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
import com.OBBEDOR.jsonparser.JSONParser;
import com.OBBEDOR.jsonparser.OverviewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurrentGeneration extends AppCompatActivity {
    /**
     * One request to this address returns all sections at once: five row arrays, a total string
     * per section, a date string and a two-entry grandtotal array.
     */
    private static final String ALL_URL = "http://www.power-data.example/records/allrecord.php";
    Button refresh;
    JSONArray allrecordeast,allrecordwest,allrecorddspm,allrecordbango,allrecordmarwa,allrecordtotal;
    JSONParser jsonParserAll = new JSONParser();
    /**
     * These start empty, so until a load succeeds the totals and headers show blanks rather than
     * failing.
     */
    String totalval1="",totalval2="",totalval3="",totalval4="",totalval5="",dateval="",
    grandtotal1="",grandtotal2="";
    private OverviewAdapter adaptereast,adapterwest,adapterdspm,adapterbango,adaptermarwa;
    TextView keastbank,kwestbank,dspm,bango,marwa,gendate,total1,total2,total3,total4,total5,totalcspgcl,totalipp;
    ListView keastbanklist,kwestbanklist,dspmlist,bangolist,marwalist;
    LinearLayout eastlayout,westlayout,dspmlayout,bangolayout,marwalayout;
    /**
     * 1 means the section is open and 0 means it is collapsed; all start at 1 to match the minus
     * icons set in onCreate.
     */
    int eastExpanded=1,westExpanded=1,dspmExpanded=1,bangoExpanded=1,marwaExpanded=1;
    // Empty, not null, until a load fills them, so a failed first load shows empty sections.
    private List<Overviewpojo> pojoeast=new ArrayList<Overviewpojo>(),pojowest=new ArrayList<Overviewpojo>(),
            pojodspm=new ArrayList<Overviewpojo>(),pojobango=new ArrayList<Overviewpojo>(),pojomarwa=new ArrayList<Overviewpojo>();
    // The load that runs or ran last; onDestroy ends it.
    AllRecord allRecord;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow takes the same path as the back key; the call still falls through
        // to super, and the method returns whatever super returns.
        if (item.getItemId() == android.R.id.home) {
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
        allRecord.cancel(true);
        allRecord.pDialog.dismiss();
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


        // Every section starts open, so every header starts with the minus icon; a tap swaps it
        // for the plus icon when the section is hidden.
        keastbank.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.minus,0);
        kwestbank.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.minus,0);
        dspm.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.minus,0);
        bango.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.minus,0);
        marwa.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.minus,0);
        // First load; its onPreExecute stores it in allRecord before any background work starts.
        new AllRecord().execute();


        keastbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing only hides the section, but reopening it starts a full reload of all
                // five sections and the totals, not just this one. The flag and icon change right
                // away, before the load ends, so the list first reappears with its old rows. The
                // other four headers follow the same pattern.
                if (eastExpanded == 1) {
                    eastlayout.setVisibility(View.GONE);
                    keastbank.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.plussign,0);
                    eastExpanded = 0;
                } else {
                    new AllRecord().execute();
                    eastlayout.setVisibility(View.VISIBLE);
                    keastbank.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.minus,0);
                    eastExpanded = 1;
                }
            }
        });


        kwestbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (westExpanded == 1) {
                    westlayout.setVisibility(View.GONE);
                    kwestbank.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.plussign,0);
                    westExpanded = 0;
                } else {
                    new AllRecord().execute();
                    westlayout.setVisibility(View.VISIBLE);
                    kwestbank.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.minus,0);
                    westExpanded = 1;
                }
            }
        });

        dspm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dspmExpanded == 1) {
                    dspmlayout.setVisibility(View.GONE);
                    dspm.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.plussign,0);
                    dspmExpanded = 0;
                } else {
                    new AllRecord().execute();
                    dspmlayout.setVisibility(View.VISIBLE);
                    dspm.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.minus,0);
                    dspmExpanded = 1;
                }
            }
        });


        bango.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bangoExpanded == 1) {
                    bangolayout.setVisibility(View.GONE);
                    bango.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.plussign,0);
                    bangoExpanded = 0;
                } else {
                    new AllRecord().execute();
                    bangolayout.setVisibility(View.VISIBLE);
                    bango.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.minus,0);
                    bangoExpanded = 1;
                }
            }
        });

        marwa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (marwaExpanded == 1) {
                    marwalayout.setVisibility(View.GONE);
                    marwa.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.plussign,0);
                    marwaExpanded = 0;
                } else {
                    new AllRecord().execute();
                    marwalayout.setVisibility(View.VISIBLE);
                    marwa.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.minus,0);
                    marwaExpanded = 1;
                }
            }
        });



        refresh = (Button) findViewById(R.id.btn_refresh);

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press makes a new task, because an AsyncTask runs only once; the newest
                // task replaces the one held in allRecord.
                new AllRecord().execute();
            }
        });
    }
    /**
     * Carries one load from dialog to screen update; the String type parameters go unused, as no
     * arguments are passed and the result is always null.
     */
    class AllRecord extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Recording the task here, on the main thread inside execute(), means allRecord is set
            // as soon as onCreate returns, so onDestroy can always reach a task and its dialog.
            allRecord = this;
            pDialog = new ProgressDialog(CurrentGeneration.this);
            // The transparent window background leaves only the my_progress layout visible.
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.setIndeterminate(true);
            // Not cancelable, so the back key cannot close the dialog; only onPostExecute or
            // onDestroy dismiss it.
            pDialog.setCancelable(false);
            pDialog.show();
            // The custom layout is set after show() because a ProgressDialog builds its own
            // content while it is shown, which would replace a layout set earlier.
            pDialog.setContentView(R.layout.my_progress);
        }
        @Override
        protected String doInBackground(String... args) {
            // If this yields no object, the next line throws, the catch logs it, and every field
            // keeps its earlier value.
            JSONObject json = jsonParserAll.getJSONFromUrl(ALL_URL);
            try {

                // Keys must match exactly, including case, because getJSONArray and getString
                // throw on a missing key, and that stops the whole parse at that key.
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

                // The lists are replaced only after every key has been read, so a missing key
                // leaves the previous rows on screen. A failure inside one loop leaves that list
                // partly filled and the later lists empty.
                pojoeast = new ArrayList<Overviewpojo>();
                pojowest = new ArrayList<Overviewpojo>();
                pojodspm = new ArrayList<Overviewpojo>();
                pojobango = new ArrayList<Overviewpojo>();
                pojomarwa = new ArrayList<Overviewpojo>();

                    // Only the last two entries of the east bank list are shown
                    for (int i = allrecordeast.length()-2; i < allrecordeast.length(); i++)
                    {
                        // With five east entries, the loop reads indices 3 and 4; with a single
                        // entry it starts at -1, getJSONObject throws, and the catch ends parsing
                        // there.
                        JSONObject catObj = allrecordeast.getJSONObject(i);
                        String name = catObj.getString("text");
                        String no = catObj.getString("no");
                        Overviewpojo pojo = new Overviewpojo();
                        pojo.setName(name);
                        pojo.setNo(no);
                        pojoeast.add(pojo);
                    }

                for (int i = 0; i < allrecordwest.length(); i++)
                {
                    JSONObject catObj = allrecordwest.getJSONObject(i);
                    String name = catObj.getString("text");
                    String no = catObj.getString("no");
                    Overviewpojo pojo = new Overviewpojo();
                    pojo.setName(name);
                    pojo.setNo(no);
                    pojowest.add(pojo);

                }

                for (int i = 0; i < allrecorddspm.length(); i++)
                {
                    JSONObject catObj = allrecorddspm.getJSONObject(i);
                    String name = catObj.getString("text");
                    String no = catObj.getString("no");
                    Overviewpojo pojo = new Overviewpojo();
                    pojo.setName(name);
                    pojo.setNo(no);
                    pojodspm.add(pojo);

                }

                for (int i = 0; i < allrecordbango.length(); i++)
                {
                    JSONObject catObj = allrecordbango.getJSONObject(i);
                    String name = catObj.getString("text");
                    String no = catObj.getString("no");
                    Overviewpojo pojo = new Overviewpojo();
                    pojo.setName(name);
                    pojo.setNo(no);
                    pojobango.add(pojo);

                }

                for (int i = 0; i < allrecordmarwa.length(); i++)
                {
                    JSONObject catObj = allrecordmarwa.getJSONObject(i);
                    String name = catObj.getString("text");
                    String no = catObj.getString("no");
                    Overviewpojo pojo = new Overviewpojo();
                    pojo.setName(name);
                    pojo.setNo(no);
                    pojomarwa.add(pojo);
                }

                    // Index 0 supplies the OBBEDOR total and index 1 the IPP total. The order must
                    // match the views they are written to, and the array needs at least two
                    // entries.
                    JSONObject cspgclval = allrecordtotal.getJSONObject(0);
                 JSONObject ippval = allrecordtotal.getJSONObject(1);
                    grandtotal1 = cspgclval.getString("no");
                    grandtotal2 = ippval.getString("no");

            } catch (Exception e) {
                // A failure is only logged: onPostExecute still runs and shows whatever the fields
                // hold, whether old, partial or empty.
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            // The result is not used; onPostExecute reads the activity fields instead.
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String file_url) {
            // Each load builds fresh adapters from the current lists rather than updating old
            // ones, so a reload swaps in new list contents.
            adaptereast = new OverviewAdapter(CurrentGeneration.this, pojoeast);
            keastbanklist.setAdapter(adaptereast);
            total1.setText(""+totalval1);
            adapterwest = new OverviewAdapter(CurrentGeneration.this, pojowest);
            kwestbanklist.setAdapter(adapterwest);
            total2.setText(""+totalval2);
            adapterdspm = new OverviewAdapter(CurrentGeneration.this, pojodspm);
            dspmlist.setAdapter(adapterdspm);
            total3.setText(""+totalval3);
            adapterbango = new OverviewAdapter(CurrentGeneration.this, pojobango);
            bangolist.setAdapter(adapterbango);
            total4.setText(""+totalval4);
            adaptermarwa = new OverviewAdapter(CurrentGeneration.this, pojomarwa);
            marwalist.setAdapter(adaptermarwa);
            total5.setText(""+totalval5);
            totalcspgcl.setText(""+grandtotal1);
            totalipp.setText(""+grandtotal2);

            try {
                // Shows the time part before the date part
                String[] dateTime = dateval.split("\\s+");
                    gendate.setText("Updates latest by "+dateTime[1] +" "+dateTime[0]);
            }catch (Exception e){}
            // Each header repeats its section total in brackets, so a total of "120" gives "KORBA
            // EAST BANK (120)".
            keastbank.setText("KORBA EAST BANK" + " " + "("+totalval1+")");
            kwestbank.setText("KORBA WEST BANK TPS" + " " + "("+totalval2+")");
            dspm.setText("DSPM TPS" + " "+"("+totalval3+")");
            bango.setText("BANGO HPS" + " "+"("+totalval4+")");
            marwa.setText("MARWA TPS" + " "+"("+totalval5+")");
            // This runs only when the task is not cancelled, so for a load cancelled in onDestroy,
            // onDestroy closes the dialog itself.
            pDialog.dismiss();
        }
    }
}
