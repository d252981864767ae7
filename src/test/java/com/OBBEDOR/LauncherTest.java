package com.OBBEDOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.OBBEDOR.Activity.CurrentGeneration;
import com.OBBEDOR.Activity.DetailPlant;
import com.OBBEDOR.Activity.Forgotpassword;
import com.OBBEDOR.Activity.MainActivity;
import com.OBBEDOR.Activity.Overview;
import com.OBBEDOR.Activity.PlantPerformance;
import com.OBBEDOR.Activity.PowerSummary;
import com.OBBEDOR.Activity.ViewSuggestion;
import com.OBBEDOR.jsonparser.DetailPowerGeneration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher that the manifest names opens every screen, and comes back. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private static final String[] PLANTS = {"Korba East Bank", "Korba West Bank TPS", "DSPM TPS", "Bango HPS", "Marwa TPS"};

    private static App open(App app, String entry, Class<?> screen) {
        app.tap(entry);
        assertEquals(entry, screen, app.screen().getClass());
        return app;
    }

    private static void back(App app) {
        app.screen().onBackPressed();
        app.settle();
        assertTrue(app.screen() instanceof MainActivity);
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        App app = App.launch();
        open(app, "CG Gen & Demand Status", PowerSummary.class);
        back(app);
        open(app, "CG Power Overview", Overview.class);
        back(app);
        open(app, "Power Generation", CurrentGeneration.class);
        back(app);
        open(app, "CG Unit Wise Generation", PlantPerformance.class);
        back(app);
        open(app, "Suggestions", ViewSuggestion.class);
        back(app);
        open(app, "Forgot Password", Forgotpassword.class);
        back(app);
        String[] keys = {"Korbaeastbank", "korbawestbank", "dspm", "bango", "marwa"};
        for (int i = 0; i < PLANTS.length; i++) {
            open(app, "Power Generation: " + PLANTS[i], DetailPowerGeneration.class);
            assertEquals(i + 1, DetailPowerGeneration.opentab);
            back(app);
            open(app, "Units: " + PLANTS[i], DetailPlant.class);
            assertEquals(keys[i], DetailPlant.opentab);
            assertEquals(PLANTS[i], ((AppCompatActivity) app.screen()).getSupportActionBar().getTitle());
            back(app);
        }
    }
}
