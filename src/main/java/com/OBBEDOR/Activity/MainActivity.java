package com.OBBEDOR.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.OBBEDOR.jsonparser.DetailPowerGeneration;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a list of the app's screens. The station entries hand DetailPowerGeneration and
 * DetailPlant the statics they read before they start.
 */
public class MainActivity extends AppCompatActivity {
    static final String[] PLANTS = {"Korba East Bank", "Korba West Bank TPS", "DSPM TPS", "Bango HPS", "Marwa TPS"};
    // DetailPlant reads the plant's units under this key of the JSON
    static final String[] PLANT_KEYS = {"Korbaeastbank", "korbawestbank", "dspm", "bango", "marwa"};
    final List<String> entries = new ArrayList<>();
    final List<Class<?>> screens = new ArrayList<>();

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

    private void open(int position) {
        Class<?> screen = screens.get(position);
        // the plant of a station entry is its place in its group of five
        int plant = position - screens.indexOf(screen);
        if (screen == DetailPowerGeneration.class) {
            DetailPowerGeneration.opentab = plant + 1;
        } else if (screen == DetailPlant.class) {
            DetailPlant.opentab = PLANT_KEYS[plant];
            DetailPlant.header = PLANTS[plant];
        }
        startActivity(new Intent(this, screen));
    }
}
