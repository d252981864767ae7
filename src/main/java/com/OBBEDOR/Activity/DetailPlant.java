/*
 * Shows the units of one plant in a list. onCreate reads the static fields into the toolbar and
 * arc gauge, then getRecord posts to the server and copies the units under the JSON key named by
 * opentab into arrayList. The adapter holds that same list, so notifyDataSetChanged after parsing
 * redraws the rows. In onCreate and getView, opentab also decides whether the PLF views show and
 * how each row's value and installed capacity are set. getView then derives the PLF percentage
 * from the two texts it has just written.
 */
package com.OBBEDOR.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.OBBEDOR.Model.Overviewpojo;
import com.OBBEDOR.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.lzyzsd.circleprogress.ArcProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailPlant extends AppCompatActivity {

    /**
     * Handed to UnitAdapter by reference; getRecord appends to this same object, so the adapter
     * sees new rows once it is notified.
     */
    ArrayList<Overviewpojo>arrayList=new ArrayList<>();

    ListView keastbanklist;

    UnitAdapter overviewAdapter;
    /**
     * Selects both the JSON array read from the reply and the per-plant rules in getView; matches
     * is a regex test, which for these plain names acts as an exact, case-sensitive comparison.
     */
    public static String opentab="";

    LinearLayout plf_layout;
    public static String header="";

    ArcProgress arcProgress;

    TextView total1;

    /**
     * total, progress and header are read only in onCreate, so later changes show only when the
     * screen is built again.
     */
    public static String total="";
    public static int progress;
    public static String time;
    public static String created_at="";

    // The dialog of the load; onDestroy closes it if the load still runs.
    ProgressDialog loading;


    /**
     * The adapter is bound before getRecord runs, so rows parsed later land in a list the ListView
     * already shows.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_plant);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(Color.WHITE);

        getSupportActionBar().setTitle(header);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        arcProgress=(ArcProgress)findViewById(R.id.arcProgress);

        arcProgress.setBottomText(total);
        arcProgress.setProgress(progress);


        total1=(TextView)findViewById(R.id.total1);

        plf_layout=(LinearLayout)findViewById(R.id.plf_layout);


        keastbanklist=(ListView)findViewById(R.id.keastbanklist);

        overviewAdapter=new UnitAdapter(this,arrayList);

        keastbanklist.setAdapter(overviewAdapter);

        // bango hides the PLF block here, and getView hides each row's PLF part too.
        if(opentab.matches("bango")){

            plf_layout.setVisibility(View.GONE);
        }
        else{

            plf_layout.setVisibility(View.VISIBLE);
        }

        getRecord();



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id=item.getItemId();
        // Makes the toolbar's up arrow behave like the back key.
        if(id== android.R.id.home){


            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen turned or closed while it loads leaves no dialog window behind.
        loading.dismiss();
    }


    private void getRecord() {

               // Not cancelable, so the back key cannot close it; only the response, error or
               // onDestroy paths dismiss it.
               loading = ProgressDialog.show(this,"","Please wait...",false,false);

        StringRequest stringRequest=new StringRequest(Request.Method.POST, "http://www.plantserver.example/csptcl/allrecord.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                Log.e("response",response);
                try {
                    // Expects an object with status and, on success, an array named by opentab
                    // whose items carry text and no.
                    JSONObject obj = new JSONObject(response);

                    String status = obj.getString("status");

                    if(status.matches("success")){

                        // A missing key throws here, skipping notifyDataSetChanged; the catch only
                        // logs, so nothing is added and no toast appears.
                        JSONArray units = obj.getJSONArray(opentab);
                        for (int i = 0; i < units.length(); i++) {



                            JSONObject unit = units.getJSONObject(i);

                            Overviewpojo overviewpojo=new Overviewpojo();

                            overviewpojo.setName(unit.getString("text"));
                            // A unit missing text or no throws here; units added before it stay in
                            // arrayList, but the notify below is skipped.
                            overviewpojo.setNo(unit.getString("no"));


                            // Units KEB # 1 to # 4 are left out of the list
                            if(opentab.matches("Korbaeastbank")){

                                // matches needs the whole text to fit, so "KEB # 10" is kept while
                                // "KEB # 1" is dropped.
                                if(unit.getString("text").matches("KEB # 1")||unit.getString("text").matches("KEB # 2")||unit.getString("text").matches("KEB # 3")||unit.getString("text").matches("KEB # 4"))
                                {

                                }
                                else{

                                    arrayList.add(overviewpojo);
                                }


                            }

                            else {
                                arrayList.add(overviewpojo);
                            }

                        }
                    }
                    else {

                        Toast.makeText(DetailPlant.this, "Try Again", Toast.LENGTH_SHORT).show();
                    }

                    // Also runs when status is not success, where it just redraws the unchanged
                    // list.
                    overviewAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Log.e("error","Is"+error);
            }



        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sends no form fields; every plant gets the same request, and opentab only
                // selects from the reply.
                HashMap<String, String> params=new HashMap<String, String>();



                return params;
            }
        };


        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Each call builds and starts its own queue.
        RequestQueue requestQueue=Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);


    }

    /**
     * Draws the shared list; layout rules come from the activity's static opentab, read each time
     * a row is drawn, not when the adapter is built.
     */
    public class UnitAdapter extends BaseAdapter{


        Context context;
        List<Overviewpojo> pojo;
        /**
         * Shared by every getView call and overwritten per row, so they only hold the row being
         * built.
         */
        TextView name,no,plf,installed_capa;
        LinearLayout plf_child_layout;

        public UnitAdapter(Context context, List<Overviewpojo> pojo) {
            super();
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on each call without reusing convertView, so every TextView
            // starts from the layout's text; rows that no rule below covers keep that text.
            convertView=inflater.inflate(R.layout.overview_new_layout,null);

            name=(TextView)convertView.findViewById(R.id.overviewname);
            installed_capa=(TextView)convertView.findViewById(R.id.installed_capa);
            plf=(TextView)convertView.findViewById(R.id.plf);
            plf_child_layout=(LinearLayout)convertView.findViewById(R.id.plf_child_layout);
            no=(TextView)convertView.findViewById(R.id.overviewno);


            Overviewpojo overviewpojo=pojo.get(position);

            if(opentab.matches("bango")){

                plf_child_layout.setVisibility(View.GONE);
            }

            else {
                plf_child_layout.setVisibility(View.VISIBLE);
            }

            // Per plant: scale the reported value by a fixed factor and set the unit's installed capacity.
            // ASCII digits, so that the PLF below can parse the value back in any locale; a value
            // that is no number leaves the row's figures empty.
            try{


                // Korbaeastbank positions index the list after the dropped KEB units, so position
                // 0 is the first kept unit; positions past the handled ones set nothing.
                if(opentab.matches("Korbaeastbank")){

                    if(position==0){

                        no.setText(overviewpojo.getNo());
                        // Korbaeastbank and bango show no as received, without scaling.
                        installed_capa.setText("120");
                    }

                    else if(position==1){
                        no.setText(overviewpojo.getNo());
                        installed_capa.setText("120");

                    }
                }


                else if(opentab.matches("korbawestbank")){

                    if(position==0){



                        // Example: no "100" gives 100 × 1.097 = 109.7, printed with no decimals as
                        // "110".
                        no.setText(String.format(Locale.ENGLISH,"%.0f",Float.valueOf(overviewpojo.getNo())*1.097));
                        installed_capa.setText("210");
                    }

                    else if(position==1){

                        no.setText(String.format(Locale.ENGLISH,"%.0f",Float.valueOf(overviewpojo.getNo())*1.097));
                        installed_capa.setText("210");

                    }

                    else if(position==2){

                        no.setText(String.format(Locale.ENGLISH,"%.0f",Float.valueOf(overviewpojo.getNo())*1.097));
                        installed_capa.setText("210");

                    }

                    else if(position==3){

                        no.setText(String.format(Locale.ENGLISH,"%.0f",Float.valueOf(overviewpojo.getNo())*1.097));
                        installed_capa.setText("210");

                    }

                    else if(position==4){

                        // The fifth row has its own factor and capacity: "400" gives 421.0, shown
                        // as "421".
                        no.setText(String.format(Locale.ENGLISH,"%.0f",Float.valueOf(overviewpojo.getNo())*1.0525));
                        installed_capa.setText("500");

                    }
                }

                else if(opentab.matches("dspm")){

                    if(position==0){


                        // Example: "200" gives 200 × 1.08 = 216.0, shown as "216".
                        no.setText(String.format(Locale.ENGLISH,"%.0f",Float.valueOf(overviewpojo.getNo())*1.08));
                        installed_capa.setText("250");
                    }

                    else if(position==1){

                        no.setText(String.format(Locale.ENGLISH,"%.0f",Float.valueOf(overviewpojo.getNo())*1.08));
                        installed_capa.setText("250");

                    }
                }
                else if(opentab.matches("bango")){

                    if(position==0){


                        no.setText(overviewpojo.getNo());
                        installed_capa.setText("40");
                    }

                    else if(position==1){

                        no.setText(overviewpojo.getNo());
                        installed_capa.setText("40");

                    }

                    else if(position==2){

                        no.setText(overviewpojo.getNo());
                        installed_capa.setText("40");

                    }
                }



                else if(opentab.matches("marwa")){

                    if(position==0){

                        no.setText(String.format(Locale.ENGLISH,"%.0f",Float.valueOf(overviewpojo.getNo())*1.064));
                        installed_capa.setText("500");
                    }

                    else if(position==1){

                        no.setText(String.format(Locale.ENGLISH,"%.0f",Float.valueOf(overviewpojo.getNo())*1.064));
                        installed_capa.setText("500");

                    }
                }



            }
            catch (ArrayIndexOutOfBoundsException | NumberFormatException e){
                // A non-numeric no stops the rules for this row there; the row is still returned
                // with whatever was already set.
                e.printStackTrace();

            }




            // Name is set before the PLF, so a PLF failure still leaves the row's name updated.
            try{
                // With no # in the name, indexOf gives -1 and substring(0) keeps the whole name;
                // "KEB # 5" gives "Unit  5", keeping the space after #.
                int index=overviewpojo.getName().indexOf("#");
                // The PLF parses back the two texts just set: 110 of 210 gives 52.38, shown as
                // "52", while a row whose no or capacity kept the layout text fails and keeps the
                // layout's PLF.
                name.setText("Unit "+overviewpojo.getName().substring(index+1));

                // Value as a percentage of installed capacity
                plf.setText(String.format("%.0f", Float.valueOf(no.getText().toString())*100 / Float.valueOf(installed_capa.getText().toString())));
            }
            catch (Exception e){
                e.printStackTrace();

            }


            return convertView;
        }
    }
}
