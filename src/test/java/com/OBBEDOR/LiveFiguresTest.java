/*
 * Opens each live-figures screen from the launcher against the PowerStandIn server. It checks the
 * numbers shown and how each screen refetches after a swipe, tap or Refresh. It also covers a
 * refused or silent server, a turned screen and a locale with other digits. The expected numbers
 * come from the server's data file, so editing that file means redoing the worked sums below.
 * Several tests blank a view first, so only a second fetch can fill it again.
 */
package com.OBBEDOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.OBBEDOR.Activity.CurrentGeneration;
import com.OBBEDOR.Activity.DetailPlant;
import com.OBBEDOR.Activity.Overview;
import com.OBBEDOR.Activity.PlantPerformance;
import com.OBBEDOR.Activity.PowerSummary;
import com.OBBEDOR.Activity.ViewSuggestion;
import com.OBBEDOR.jsonparser.DetailPowerGeneration;
import com.OBBEDOR.jsonparser.JSONParser;

import java.net.ServerSocket;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The screens of live figures, from their launcher entries against the stand-in's data file. */
@RunWith(RobolectricTestRunner.class)
public class LiveFiguresTest {
    /**
     * Time then date, as hh:mm:ss yyyy-MM-dd, while PowerStandIn sends the date first, so these
     * screens are expected to swap the two parts.
     */
    private static final String TIME_FIRST = "\\d\\d:\\d\\d:\\d\\d \\d{4}-\\d\\d-\\d\\d";

    @Test
    public void dashboardSumsMarwaAndOtherAndShowsTheSurplusMagnitude() throws Exception {
        App app = App.launch().tap("CG Gen & Demand Status");
        assertTrue(app.text(R.id.dashboard_servertime).matches("Latest Updates at " + TIME_FIRST));
        // 1706 other thermal + 859 Marwa, and its PLF against 3080
        assertEquals("2565", app.text(R.id.other_marwa_gen));
        // 2565 / 3080 * 100 = 83.279, shown with two places as 83.28.
        assertEquals("83.28", app.text(R.id.other_marwa_plf));
        assertEquals("85.90", app.text(R.id.marwa_plf));
        assertEquals("3903", app.text(R.id.total_gen));
        // 3903 against a demand of 4315: the sign is dropped
        assertEquals("412.00 ", app.text(R.id.power_surplus_gen));
        // The installed surplus is shown as a bare integer, without the two decimals and trailing
        // space of the generation surplus.
        assertEquals("250", app.text(R.id.power_surplus_inst));

        ((TextView) app.screen().findViewById(R.id.total_gen)).setText("");
        // total_gen was blanked just before, so 3903 can only come back from a new fetch after the
        // swipe.
        assertEquals("3903", app.swipe().text(R.id.total_gen));
    }

    @Test
    public void overviewRowsCarryTheirUnitsByPlace() throws Exception {
        App app = App.launch().tap("CG Power Overview");
        assertTrue(app.text(R.id.currentdate).matches("Latest Updates at " + TIME_FIRST));
        String texts = String.join("|", app.texts());
        // Rows are joined with | so that label and value pairs can be checked in order; the units
        // in brackets are added by the screen, since the server sends bare labels.
        assertTrue(texts, texts.contains("Average Price (Rs/Unit)|3.86|Frequency (Hz)|49.98|OBBEDOR Generation (MW)|2638|"));
        // The surplus keeps its sign here: own generation 2638 plus the schedule 1265 minus demand
        // 4315 gives -412.
        assertTrue(texts, texts.endsWith("Surplus (MW)|-412"));

        ((ListView) app.screen().findViewById(R.id.listview)).setAdapter(null);
        // With the adapter removed no row is shown, so finding a label again proves the swipe
        // rebuilt the list.
        assertTrue(app.swipe().texts().contains("Frequency (Hz)"));
    }

    @Test
    public void generationSectionsCollapseAndRefetchOnExpand() throws Exception {
        App app = App.launch().tap("Power Generation");
        assertTrue(app.text(R.id.gendate).matches("Updates latest by " + TIME_FIRST));
        assertEquals("KORBA WEST BANK TPS (1035)", app.text(R.id.weastbank));
        // These are the OBBEDOR and IPP rows of grandtotal.
        assertEquals("2638", app.text(R.id.totalcspval));
        assertEquals("2140", app.text(R.id.totalipp));
        // the east bank lists only its last two units
        ListView east = app.screen().findViewById(R.id.keastbanklist);
        assertEquals(2, east.getAdapter().getCount());
        assertTrue(((TextView) east.getChildAt(0).findViewById(R.id.overviewname)).getText().toString().startsWith("KEB # 5"));
        // KEB # 5 makes 110 and this unit 104, together the header total of 214.
        assertEquals("104", ((TextView) east.getChildAt(1).findViewById(R.id.overviewno)).getText().toString());

        View section = app.screen().findViewById(R.id.eastlayout);
        // Tapping the header toggles its section; the first tap hides it.
        app.tap("KORBA EAST BANK (214)");
        assertEquals(View.GONE, section.getVisibility());
        ((TextView) app.screen().findViewById(R.id.total1)).setText("");
        // total1 was blanked while hidden, so seeing 214 after expanding proves a refetch rather
        // than old views shown again.
        app.tap("KORBA EAST BANK (214)");
        assertEquals(View.VISIBLE, section.getVisibility());
        assertEquals("214", app.text(R.id.total1));

        ((TextView) app.screen().findViewById(R.id.total5)).setText("");
        // Marwa's section is the fifth, so its total 859 comes back in total5.
        assertEquals("859", app.tap("Refresh").text(R.id.total5));
    }

    @Test
    public void detailGenerationOpensOnlyTheChosenSection() throws Exception {
        App app = App.launch().tap("Power Generation: DSPM TPS");
        // The DSPM entry sets tab 3, and only its layout may stay visible.
        assertEquals(View.VISIBLE, app.screen().findViewById(R.id.dspmlayout).getVisibility());
        for (int other : new int[]{R.id.eastlayout, R.id.westlayout, R.id.bangolayout, R.id.marwalayout}) {
            assertEquals(View.GONE, app.screen().findViewById(other).getVisibility());
        }
        assertEquals("DSPM TPS (457)", app.text(R.id.dspmtps));
        assertEquals("457", app.text(R.id.total3));
    }

    @Test
    public void unitPerformanceScalesGenerationAndTruncatesTheLoadFactor() throws Exception {
        App app = App.launch().tap("CG Unit Wise Generation");
        // This screen keeps the server's date-first order, so only the start of the year is
        // checked.
        assertTrue(app.text(R.id.dashboard_servertimepp).startsWith("Last Update at 20"));
        // shown as sent, load factor 110 * 100 / 120 truncated
        assertEquals("120", app.text(R.id.kebinstcapunitfive));
        assertEquals("110", app.text(R.id.kebgenunitfive));
        assertEquals("91", app.text(R.id.kebplfunitfive));
        // scaled for display, load factor from the value sent: 190 * 1.097, 462 * 1.0525, 231 * 1.08, 441 * 1.064
        assertEquals("208", app.text(R.id.kwbgenunitone));
        assertEquals("90", app.text(R.id.kwbplfunitone));
        // Each scaled value is shown as a whole number: 462 * 1.0525 = 486.26 shows as 486, 231 *
        // 1.08 = 249.48 as 249.
        assertEquals("486", app.text(R.id.kwbgenunitfive));
        assertEquals("249", app.text(R.id.dspmgenunitone));
        assertEquals("469", app.text(R.id.marwagenunitone));
        assertEquals("88", app.text(R.id.marwaplfunitone));
        assertEquals("38", app.text(R.id.bangogenunitone));

        ((TextView) app.screen().findViewById(R.id.kwbgenunitone)).setText("");
        // Only a new fetch, scaled again, can restore 208 after the blanking.
        assertEquals("208", app.swipe().text(R.id.kwbgenunitone));
    }

    @Test
    public void aRefusedFirstLoadLeavesTheFiguresEmpty() throws Exception {
        for (String entry : new String[]{"CG Gen & Demand Status", "CG Power Overview", "Power Generation",
                "Power Generation: DSPM TPS", "CG Unit Wise Generation"}) {
            App app = App.launch();
            // The refusing port is set after launch, so only the chosen screen's first fetch
            // fails.
            App.pointAt(App.refusing());
            app.tap(entry);
            // Any run of two or more digits would be a server figure; labels and single digits
            // pass.
            assertTrue(entry + ": " + app.texts(), app.texts().stream().noneMatch(text -> text.matches("\\d\\d+")));
        }
    }

    @Test
    public void aScreenTurnedWhileItLoadsLeavesNoDialogBehind() throws Exception {
        // The launcher usually sets this static tab, but this loop starts DetailPowerGeneration
        // directly.
        DetailPowerGeneration.opentab = 1;
        for (Class<?> screen : new Class<?>[]{PowerSummary.class, Overview.class, CurrentGeneration.class,
                DetailPowerGeneration.class, PlantPerformance.class, DetailPlant.class, ViewSuggestion.class}) {
            App app = new App();
            // a server that takes the calls and never answers, until it closes
            try (ServerSocket silent = new ServerSocket(0)) {
                App.pointAt(silent.getLocalPort());
                app.start(new Intent(RuntimeEnvironment.getApplication(), screen));
                // The newest dialog just after start is the loading one; turning recreates the
                // activity while the request still hangs, and the dialog must be gone.
                Dialog loading = ShadowDialog.getLatestDialog();
                app.turn();
                assertFalse(screen.getSimpleName(), loading.isShowing());
            }
            // The socket is closed by now, so the hanging request can fail and finish before the
            // next screen starts.
            app.settle();
        }
    }

    @Test
    public void figuresParsedBackStayInALocaleWithOtherDigits() throws Exception {
        Locale locale = Locale.getDefault();
        // Egyptian Arabic formats with Arabic-Indic digits and its own decimal sign, so a figure
        // formatted in this locale and parsed again would break.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            App app = App.launch().tap("CG Gen & Demand Status");
            // The sum stays in Latin digits, while the load factor is formatted locally and must
            // still be 83.28.
            assertEquals("2565", app.text(R.id.other_marwa_gen));
            assertEquals("٨٣٫٢٨", app.text(R.id.other_marwa_plf));
            app = App.launch().tap("Units: Korba West Bank TPS");
            // The Korba West Bank unit list reuses the keastbanklist id; its first row's load
            // factor is 99.
            View row = ((ListView) app.screen().findViewById(R.id.keastbanklist)).getChildAt(0);
            assertEquals("٩٩", ((TextView) row.findViewById(R.id.plf)).getText().toString());
        } finally {
            // Restored in finally so that a failure here leaves other tests in this JVM on their
            // own locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void fetchGivesNullWhenTheServerFails() throws Exception {
        // Here only the call matters; the PowerStandIn it returns is not used.
        App.standIn();
        // The local server chooses its reply by page name alone, so cgsystemsummary.php gives the
        // overview rows, the first of which holds the price 3.86.
        assertEquals("3.86", new JSONParser().getJSONFromUrl("http://www.powerdata.example/grid/cgsystemsummary.php")
                .getJSONArray("cgsystemsummary").getJSONObject(0).getString("no"));
        // An unknown page gets a 404 in plain text, and getJSONFromUrl is expected to give null
        // rather than throw.
        assertNull(new JSONParser().getJSONFromUrl("http://www.powerdata.example/grid/no_such_page.php"));
    }
}
