/*
 * Each test starts at the launcher and taps one "Units:" entry. That tap runs MainActivity's
 * station total fetch before DetailPlant opens, and the test then reads the list rows, the arc and
 * the PLF views. Two tests point the proxy, after the launch, at a server that answers every call
 * with fixed text. That way the launcher's own load is unaffected, while both the total fetch and
 * the unit fetch get that text.
 */
package com.OBBEDOR;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** One plant's units, from the plant's launcher entry against the stand-in's data file. */
@RunWith(RobolectricTestRunner.class)
public class DetailPlantTest {

    /** Unit name, generation, capacity and PLF of a row, blanks folded. */
    private static String row(App app, int position) {
        // getChildAt counts the views on screen, not adapter positions, so it finds only rows that
        // fit on the screen.
        View row = ((ListView) app.screen().findViewById(R.id.keastbanklist)).getChildAt(position);
        StringBuilder cells = new StringBuilder();
        for (int id : new int[]{R.id.overviewname, R.id.overviewno, R.id.installed_capa, R.id.plf}) {
            cells.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        // Each cell is followed by "|", so an empty cell shows as "||". Runs of whitespace become
        // one space, so padding inside a cell's text does not change the result.
        return cells.toString().replaceAll("\\s+", " ");
    }

    @Test
    public void eastBankLeavesOutItsFirstFourUnitsAndTheArcShowsTheStationsTotal() throws Exception {
        // settle waits until the total fetch's dialog closes, then opens DetailPlant and waits for
        // its own fetch.
        App app = App.launch().tap("Units: Korba East Bank");
        assertEquals("Korba East Bank", ((AppCompatActivity) app.screen()).getSupportActionBar().getTitle());
        assertEquals(2, ((ListView) app.screen().findViewById(R.id.keastbanklist)).getAdapter().getCount());
        assertEquals("Unit 5|110|120|92|", row(app, 0));
        assertEquals("Unit 6|104|120|87|", row(app, 1));
        ArcProgress arc = app.screen().findViewById(R.id.arcProgress);
        // The arc shows the station total 214 from allrecord, and its progress is round(214 * 100
        // / 240) = round(89.17) = 89, where 240 is Korba East Bank's capacity.
        assertEquals("214", arc.getBottomText());
        assertEquals(89, arc.getProgress());
    }

    @Test
    public void westBankScalesGenerationAndTakesThePlfFromTheScaledValue() throws Exception {
        App app = App.launch().tap("Units: Korba West Bank TPS");
        // The PLF follows the scaled generation: 208 of 210 gives 99.05, shown as 99; 486 of 500
        // gives 97.2, shown as 97.
        assertEquals("Unit 1|208|210|99|", row(app, 0));
        assertEquals("Unit 3|0|210|0|", row(app, 2));
        assertEquals("Unit 5|486|500|97|", row(app, 4));
        assertEquals(View.VISIBLE, app.screen().findViewById(R.id.plf_layout).getVisibility());
    }

    @Test
    public void aUnitValueThatIsNoNumberLeavesOnlyItsRowEmpty() throws Exception {
        App app = App.launch();
        // The answer has no korbawesttotal, so the total fetch fails and the arc keeps the zero
        // that onPreExecute set.
        App.pointAt(App.answering("{\"status\":\"success\",\"korbawestbank\":[{\"text\":\"KWB # 1\",\"no\":\"\"},"
                + "{\"text\":\"KWB # 2\",\"no\":\"180\"}]}"));
        app.tap("Units: Korba West Bank TPS");
        assertEquals("Unit 1||||", row(app, 0));
        // The second unit still fills, so an empty value blanks only its own row: 197 of 210 gives
        // a PLF of 93.8, shown as 94.
        assertEquals("Unit 2|197|210|94|", row(app, 1));
    }

    @Test
    public void bangoHidesThePlf() throws Exception {
        App app = App.launch().tap("Units: Bango HPS");
        // For Bango both the header and the row's PLF views are gone, while generation still
        // shows.
        assertEquals(View.GONE, app.screen().findViewById(R.id.plf_layout).getVisibility());
        View row = ((ListView) app.screen().findViewById(R.id.keastbanklist)).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.plf_child_layout).getVisibility());
        assertEquals("38", ((TextView) row.findViewById(R.id.overviewno)).getText().toString());
    }

    @Test
    public void aRefusedAnswerAsksToTryAgain() throws Exception {
        App app = App.launch();
        // Every call, the total fetch included, now gets status "false".
        App.pointAt(App.refusing());
        app.tap("Units: Marwa TPS");
        // The refused unit fetch shows this toast and leaves the list empty; the failed total
        // fetch leaves the arc at the zero set before it.
        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) app.screen().findViewById(R.id.keastbanklist)).getAdapter().getCount());
        assertEquals(0, ((ArcProgress) app.screen().findViewById(R.id.arcProgress)).getProgress());
    }
}
