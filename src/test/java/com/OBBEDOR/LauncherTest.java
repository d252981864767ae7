/*
 * Walks every launcher entry under Robolectric and checks that each one starts the expected
 * activity and that pressing back returns to MainActivity. The open and back helpers are called in
 * pairs, so each check starts from the launcher again. The plant entries also check the static
 * opentab value that the launched screen reads. For the unit screen they also check the action bar
 * title.
 */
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
    /**
     * Index i here pairs with keys[i] and with tab number i + 1, so reordering these names breaks
     * the plant assertions.
     */
    private static final String[] PLANTS = {"Korba East Bank", "Korba West Bank TPS", "DSPM TPS", "Bango HPS", "Marwa TPS"};

    /**
     * Taps the entry by its visible text and fails, with the entry as message, unless the screen
     * now on top is of the given class.
     */
    private static void open(App app, String entry, Class<?> screen) {
        app.tap(entry);
        assertEquals(entry, screen, app.screen().getClass());
    }

    /**
     * Lets pending work finish after back, so the next open starts from MainActivity.
     */
    private static void back(App app) {
        app.screen().onBackPressed();
        app.settle();
        assertTrue(app.screen() instanceof MainActivity);
    }

    @Test
    public void everyEntryOpensItsScreen() throws Exception {
        App app = App.launch();
        Object[][] screens = {{"CG Gen & Demand Status", PowerSummary.class}, {"CG Power Overview", Overview.class},
                {"Power Generation", CurrentGeneration.class}, {"CG Unit Wise Generation", PlantPerformance.class},
                {"Suggestions", ViewSuggestion.class}, {"Forgot Password", Forgotpassword.class}};
        for (Object[] screen : screens) {
            open(app, (String) screen[0], (Class<?>) screen[1]);
            back(app);
        }
        String[] keys = {"Korbaeastbank", "korbawestbank", "dspm", "bango", "marwa"};
        for (int i = 0; i < PLANTS.length; i++) {
            // Generation tabs are numbered from 1: Korba East Bank gives 1, Marwa TPS gives 5.
            open(app, "Power Generation: " + PLANTS[i], DetailPowerGeneration.class);
            assertEquals(i + 1, DetailPowerGeneration.opentab);
            back(app);
            open(app, "Units: " + PLANTS[i], DetailPlant.class);
            // The unit screen gets a string key instead, spelled as in keys, for example
            // Korbaeastbank with a capital K.
            assertEquals(keys[i], DetailPlant.opentab);
            assertEquals(PLANTS[i], ((AppCompatActivity) app.screen()).getSupportActionBar().getTitle());
            back(app);
        }
    }
}
