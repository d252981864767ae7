/*
 * Exercises the suggestions list, the add-suggestion form and the add-comment screen from the
 * launcher. The server is PowerStandIn, either the default one or one built for a single test from
 * an edited copy of its data file. Rows are checked as runs of consecutive texts, starting from a
 * known name or remark, so the order of views within a row matters. Adding a suggestion or a
 * comment changes what the server holds, and the list is expected to be fetched again on return.
 */
package com.OBBEDOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.OBBEDOR.Activity.AddComment;
import com.OBBEDOR.Activity.AddSuggestionActivity;
import com.OBBEDOR.Activity.ViewSuggestion;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.PowerStandIn;

/** The suggestions list and the two screens it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    @Test
    public void listShowsEachSuggestionWithItsCommentsAndDate() throws Exception {
        List<String> texts = App.launch().tap("Suggestions").texts();
        // The row is found by its user, then read as user, plant, remark, comment count and date,
        // the date reformatted to day, month, two-digit year and a 12-hour time.
        int row = texts.indexOf("R. Sahu");
        assertEquals(List.of("R. Sahu", "Korba West Bank TPS", "Put a second coal feeder on unit 3 before the summer peak.",
                "1 comments", "02-Dec-26 at 09:40 AM"), texts.subList(row, row + 5));
    }

    @Test
    public void anEmptyOrRefusedListShowsTheNoDataView() throws Exception {
        // The path is relative, so the data file must be reachable from the working directory.
        JSONObject figures = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/power-data.json")), StandardCharsets.UTF_8));
        Path empty = Files.createTempFile("no-suggestions", ".json");
        // With an empty suggestions array the new server answers with an empty zone_data list.
        Files.write(empty, figures.put("suggestions", new JSONArray()).toString().getBytes(StandardCharsets.UTF_8));
        // The same expectation holds for an empty answer and for a refused connection:
        // nodataAvailable shown, the list hidden.
        for (int port : new int[]{new PowerStandIn(0, empty).port(), App.refusing()}) {
            App app = App.launch();
            App.pointAt(port);
            app.tap("Suggestions");
            assertEquals(View.VISIBLE, app.screen().findViewById(R.id.nodataAvailable).getVisibility());
            assertEquals(View.GONE, app.screen().findViewById(R.id.recyclerView).getVisibility());
        }
    }

    @Test
    public void aDateInAnotherFormShowsAsItCame() throws Exception {
        JSONObject figures = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/power-data.json")), StandardCharsets.UTF_8));
        // Only R. Sahu's date is changed, to a date-only form the screen is expected to show
        // unchanged.
        figures.getJSONArray("suggestions").getJSONObject(0).put("created_at", "2026-12-02");
        Path dateOnly = Files.createTempFile("date-only", ".json");
        Files.write(dateOnly, figures.toString().getBytes(StandardCharsets.UTF_8));
        App app = App.launch();
        // A fresh server on a free port reads the edited copy at start.
        App.pointAt(new PowerStandIn(0, dateOnly).port());
        List<String> texts = app.tap("Suggestions").texts();
        assertEquals("2026-12-02", texts.get(texts.indexOf("R. Sahu") + 4));
    }

    @Test
    public void aReloadThatFailsLeavesNoRowsOfTheOldList() throws Exception {
        App app = App.launch().tap("Suggestions");
        app.screen().findViewById(R.id.fab).performClick();
        // Lets AddSuggestionActivity start before its fields are typed into.
        app.settle();
        app.type(R.id.edit_user, "S. Kumar");
        app.type(R.id.edit_plant, "DSPM TPS");
        app.type(R.id.edit_remark, "Wash the ash pond screens weekly.");
        // the post is taken, and the list that follows lacks its zone_data
        App.pointAt(App.answering("{\"status\":\"true\",\"message\":\"Suggestion added\"}"));
        // The post succeeds but the reloaded list has no zone_data, so any rows shown would be
        // left over from before.
        app.tap("Submit");
        assertTrue(app.screen() instanceof ViewSuggestion);
        assertFalse(app.texts().toString(), app.texts().contains("R. Sahu"));
    }

    @Test
    public void aNewSuggestionShowsInTheListOnReturn() throws Exception {
        App app = App.launch().tap("Suggestions");
        app.screen().findViewById(R.id.fab).performClick();
        app.settle();
        assertTrue(app.screen() instanceof AddSuggestionActivity);
        app.type(R.id.edit_user, "S. Kumar");
        app.type(R.id.edit_plant, "DSPM TPS");
        // A missing remark is refused on the device with a toast, and the form stays open.
        app.tap("Submit");
        assertEquals("Please Enter Suggestion", ShadowToast.getTextOfLatestToast());

        app.type(R.id.edit_remark, "Wash the ash pond screens weekly.");
        app.tap("Submit");
        assertTrue(app.screen() instanceof ViewSuggestion);
        List<String> texts = app.texts();
        int row = texts.indexOf("Wash the ash pond screens weekly.");
        // Found by remark: user and plant come just before it, and the count follows, 0 because
        // the server starts every new suggestion without comments.
        assertEquals(List.of("S. Kumar", "DSPM TPS"), texts.subList(row - 2, row));
        assertEquals("0 comments", texts.get(row + 1));
    }

    @Test
    public void aNewCommentRaisesThatSuggestionsCount() throws Exception {
        App app = App.launch().tap("Suggestions");
        String remark = "Share the reservoir level on the dashboard.";
        // Reads the number from text like "2 comments", so the test doesn't depend on the data
        // file's count.
        int before = Integer.parseInt(app.texts().get(app.texts().indexOf(remark) + 1).split(" ")[0]);
        app.tap(remark);
        assertTrue(app.screen() instanceof AddComment);
        List<String> texts = app.texts();
        int shown = texts.indexOf(remark);
        // AddComment shows the date before the count, unlike the list, where the count comes
        // first.
        assertEquals(List.of("P. Verma", "Bango HPS", remark, "09-Dec-26 at 04:05 PM", before + " comments"),
                texts.subList(shown - 2, shown + 3));
        app.tap("Add Comment");
        assertEquals("Please Enter Comment", ShadowToast.getTextOfLatestToast());

        app.type(R.id.edit_comment, "A level gauge feed exists at the dam.");
        app.tap("Add Comment");
        assertTrue(app.screen() instanceof ViewSuggestion);
        // On return the list is fetched again, and the server now counts one more comment for this
        // suggestion's id.
        assertEquals((before + 1) + " comments", app.texts().get(app.texts().indexOf(remark) + 1));
    }
}
