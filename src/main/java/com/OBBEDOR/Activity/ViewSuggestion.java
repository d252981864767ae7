/*
 * Lists suggestions fetched from a server in a vertical RecyclerView and opens a comment screen
 * for the one tapped. onCreate wires the toolbar, the adapter and a button that starts
 * AddSuggestionActivity, then calls getPending, which empties arrayList, posts a request and
 * refills the list from the JSON reply. The inner adapter reads the same arrayList the activity
 * fills, so every change to the list must be followed by an adapter notification. A true value in
 * the static IsSuggestionUpdatable makes onRestart reload once and reset the flag.
 */
package com.OBBEDOR.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.OBBEDOR.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewSuggestion extends AppCompatActivity {
    /**
     * Reads this activity's arrayList directly, so it sees every change getPending makes.
     */
    SuggestionAdapter adapter;
    RecyclerView recyclerView;
    TextView nodataAvailable;
    /**
     * Rows shown by the adapter; getPending clears and refills it on each load.
     */
    ArrayList<SuggestionModel> arrayList = new ArrayList<>();
    /**
     * onRestart checks this flag and resets it to false; a true value there triggers one fresh
     * getPending. Being static, it is shared by every instance of this activity.
     */
    public static Boolean IsSuggestionUpdatable=false;
    // The dialog of the load; onDestroy closes it if the load still runs.
    ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_suggestion);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if the toolbar gave no action bar, instead of failing on
        // the next line.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        nodataAvailable = findViewById(R.id.nodataAvailable);
        adapter = new SuggestionAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        FloatingActionButton fab =  findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViewSuggestion.this, AddSuggestionActivity.class);
                startActivity(intent);
            }
        });
        // The first load runs only after the views and adapter exist, since the reply fills them.
        getPending();
    }

    /**
     * Reloads the list. The old rows are dropped and the adapter is told first, so the
     * RecyclerView never binds positions that no longer exist. A modal dialog that the user cannot
     * cancel then stays up until the reply or the error arrives. The POST carries no form fields,
     * because getParams returns an empty map.
     */
    public void getPending( ){
        arrayList.clear();
        adapter.notifyDataSetChanged();
        loading = ProgressDialog.show(this, "", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://www.suggestions.example/csptcl/get_suggestion_detail.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("appresponse", response);
                        // The dialog closes before parsing, so it also goes away when the reply is
                        // not valid JSON.
                        loading.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // matches treats its argument as a regular expression over the whole
                            // string, so only a status of exactly "true" counts; any other status
                            // shows the no-data text.
                            if (jsonObject.getString("status").matches("true")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("zone_data");
                                // Each entry must carry all six keys. getString throws on a
                                // missing one, the catch below prints it, and both views keep the
                                // visibility they had.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    SuggestionModel model = new SuggestionModel();
                                    model.setId(object.getString("id"));
                                    model.setName(object.getString("name"));
                                    model.setUser(object.getString("user"));
                                    model.setRemark(object.getString("remark"));
                                    model.setCreated_at(object.getString("created_at"));
                                    model.setComments(object.getString("comments"));
                                    arrayList.add(model);
                                }
                                // An empty zone_data under a true status looks the same as a false
                                // status: the list hides and the no-data text shows.
                                if (jsonArray.length()==0)
                                {
                                    recyclerView.setVisibility(View.GONE);
                                    nodataAvailable.setVisibility(View.VISIBLE);
                                }
                                else {
                                    // Only this branch notifies the adapter, since the other
                                    // branch hides the list anyway.
                                    adapter.notifyDataSetChanged();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    nodataAvailable.setVisibility(View.GONE);
                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                nodataAvailable.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        // Network and server errors are only logged, so the list keeps the empty
                        // state set at the start of getPending.
                        Log.e("error", "Is" + error);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();
                return param;
            }
        };

        // Sets an initial timeout of 0 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is built on every call instead of one being shared across loads.
        RequestQueue requestQueue = Volley.newRequestQueue(ViewSuggestion.this);
        requestQueue.add(stringRequest);
    }
    /**
     * Binds rows of the outer arrayList into single_suggestion items. As an inner class it can
     * start AddComment through the activity.
     */
    public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.MyViewHolder> {
        LayoutInflater inflater;

        public SuggestionAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.single_suggestion, parent, false);
            return new SuggestionAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // The model's user goes into the name view and the model's name goes into the plant
            // view.
            holder.name.setText(arrayList.get(position).getUser());
            holder.plant.setText(arrayList.get(position).getName());
            holder.content.setText(arrayList.get(position).getRemark());
            // The server's comments value is shown as given; for example, "4" becomes "4
            // comments".
            holder.comments.setText(arrayList.get(position).getComments() + " comments");
            holder.time.setText(ConvertDDDMMMYYYY(arrayList.get(position).getCreated_at()));
            // Hands the tapped suggestion to AddComment through that class's static fields, then
            // starts it. The date passed is the formatted text on screen, not the raw created_at.
            // The listener keeps the position from this bind, which is why the lint check is
            // suppressed on the parameter.
            holder.linear_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddComment.s_name=arrayList.get(position).getUser();
                    AddComment.s_content=arrayList.get(position).getRemark();
                    AddComment.s_plant=arrayList.get(position).getName();
                    AddComment.s_date=holder.time.getText().toString();
                    AddComment.s_comments=arrayList.get(position).getComments();
                    AddComment.suggestion_id=arrayList.get(position).getId();
                    startActivity(new Intent(ViewSuggestion.this,AddComment.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name, time, plant, content,comments;
            LinearLayout linear_layout;

            public MyViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
                time = itemView.findViewById(R.id.time);
                linear_layout = itemView.findViewById(R.id.linear_layout);
                plant = itemView.findViewById(R.id.plant);
                content = itemView.findViewById(R.id.content);
                comments = itemView.findViewById(R.id.comments);
            }
        }
    }



    /**
     * Turns a server time in yyyy-MM-dd HH:mm:ss form into a day, a short month and a two-digit
     * year, then " at " and a 12-hour time with an AM/PM marker, so 14:07:00 shows as 02:07 PM.
     * Parsing uses English rules, but the output takes the month name and marker from the device's
     * default locale.
     */
    private String ConvertDDDMMMYYYY(String s) {
        SimpleDateFormat formatterold = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yy");
        SimpleDateFormat formattertime = new SimpleDateFormat("hh:mm a");
        Date date = null;
        try {
            date = formatterold.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
            // A value in another form is shown as it came.
            return s;
        }
        return formatter.format(date) + " at " + formattertime.format(date);
    }


    /**
     * The toolbar's up arrow acts like the back key; super still runs for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        // The flag is cleared before reloading, so one raised flag causes exactly one reload.
        if (IsSuggestionUpdatable){
            IsSuggestionUpdatable=false;
            getPending();
        }
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen turned or closed while it loads leaves no dialog window behind.
        loading.dismiss();
    }
}
