package com.OBBEDOR.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.OBBEDOR.jsonparser.DetailPowerGeneration;
import com.OBBEDOR.jsonparser.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The launcher: a list of the app's screens. The station entries hand DetailPowerGeneration and
 * DetailPlant the statics they read before they start.
 */
public class MainActivity extends AppCompatActivity {
    static final String[] PLANTS = {"Korba East Bank", "Korba West Bank TPS", "DSPM TPS", "Bango HPS", "Marwa TPS"};
    // DetailPlant reads the plant's units under this key of the JSON
    static final String[] PLANT_KEYS = {"Korbaeastbank", "korbawestbank", "dspm", "bango", "marwa"};
    // the station's total under this key of allrecord.php, and the sum of the unit capacities
    // that DetailPlant shows for it
    static final String[] TOTAL_KEYS = {"korbaeasttotal", "korbawesttotal", "dspmtotal", "bangototal", "marwatotal"};
    static final int[] CAPACITIES = {240, 1340, 500, 120, 1000};
    private static final String ALL_URL = "http://www.power-data.example/records/allrecord.php";
    final List<String> entries = new ArrayList<>();
    final List<Class<?>> screens = new ArrayList<>();
    // the fetch for DetailPlant that runs or ran last, if any; onDestroy closes its dialog
    StationTotal stationTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        add("CG Gen & Demand Status", PowerSummary.class);
        add("CG Power Overview", Overview.class);
        add("Power Generation", CurrentGeneration.class);
        for (String plant : PLANTS) {
            add("Power Generation: " + plant, DetailPowerGeneration.class);
        }
        add("CG Unit Wise Generation", PlantPerformance.class);
        for (String plant : PLANTS) {
            add("Units: " + plant, DetailPlant.class);
        }
        add("Suggestions", ViewSuggestion.class);
        add("Forgot Password", Forgotpassword.class);

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries));
        list.setOnItemClickListener((parent, view, position, id) -> open(position));
        setContentView(list);
    }

    private void add(String entry, Class<?> screen) {
        entries.add(entry);
        screens.add(screen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a launcher turned while it fetches leaves no dialog window behind; DetailPlant still opens
        if (stationTotal != null) {
            stationTotal.pDialog.dismiss();
        }
    }

    private void open(int position) {
        Class<?> screen = screens.get(position);
        // the plant of a station entry is its place in its group of five
        int plant = position - screens.indexOf(screen);
        if (screen == DetailPowerGeneration.class) {
            DetailPowerGeneration.opentab = plant + 1;
        } else if (screen == DetailPlant.class) {
            DetailPlant.opentab = PLANT_KEYS[plant];
            DetailPlant.header = PLANTS[plant];
            new StationTotal().execute(plant);
            return;
        }
        startActivity(new Intent(this, screen));
    }

    /** Fetches the station's total for DetailPlant's arc, then starts DetailPlant, fetched or not. */
    class StationTotal extends AsyncTask<Integer, String, String> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            stationTotal = this;
            // figures of a station opened before must not show if this fetch fails
            DetailPlant.total = "";
            DetailPlant.progress = 0;
            pDialog = ProgressDialog.show(MainActivity.this, "", "Please wait...", false, false);
        }
        @Override
        protected String doInBackground(Integer... plant) {
            JSONObject json = new JSONParser().getJSONFromUrl(ALL_URL);
            try {
                String total = json.getString(TOTAL_KEYS[plant[0]]);
                DetailPlant.progress = Math.round(Float.valueOf(total) * 100 / CAPACITIES[plant[0]]);
                DetailPlant.total = total;
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            startActivity(new Intent(MainActivity.this, DetailPlant.class));
        }
    }
}
