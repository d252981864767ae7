/*
 * Each test builds its object straight from the Robolectric application, or from a set-up
 * MainActivity for the slider, and calls it as a caller would. No server or launcher flow is
 * involved. Network state comes from the shadow of ConnectivityManager, set case by case before
 * each check.
 */
package com.OBBEDOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.OBBEDOR.Activity.MainActivity;
import com.OBBEDOR.Model.AppPreferences;
import com.OBBEDOR.Model.ModelClass;
import com.OBBEDOR.Model.ModelClassAdapter;
import com.OBBEDOR.Model.SliderPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The parts that a caller uses: the feeder row, the slider pages and the internet check. */
@RunWith(RobolectricTestRunner.class)
public class CallerPartsTest {

    /**
     * The row's duration is hours and minutes since the row's time, with no zero padding and with
     * the seconds dropped.
     */
    @Test
    public void feederRowCountsHoursAndMinutesSinceItsTime() {
        // The time lies 2 h 5 min 30 s in the past, so the expected duration is "2:5", not "2:05"
        // and not "2:6".
        String since = new SimpleDateFormat("dd/MM/yyyy-HH:mm:ss").format(new Date(System.currentTimeMillis() - (2 * 3600 + 5 * 60 + 30) * 1000L));
        Context context = RuntimeEnvironment.getApplication();
        List<ModelClass> rows = List.of(new ModelClass("G1", "Raipur City", "Raipur", "11KV Pandri", "3.2", since));
        // A null convertView makes the adapter inflate a fresh row; the FrameLayout serves only as
        // the parent for inflation.
        View row = new ModelClassAdapter(context, rows).getView(0, null, new FrameLayout(context));
        assertEquals("2:5", ((TextView) row.findViewById(R.id.duration)).getText().toString());
        assertEquals(since, ((TextView) row.findViewById(R.id.txt_datetime)).getText().toString());
        // The fourth constructor argument is the text that txt_feader shows.
        assertEquals("11KV Pandri", ((TextView) row.findViewById(R.id.txt_feader)).getText().toString());

        // a time in another form gives no duration
        rows = List.of(new ModelClass("G1", "Raipur City", "Raipur", "11KV Pandri", "3.2", "17/12/2026"));
        // A date with no time part cannot be read in the dd/MM/yyyy-HH:mm:ss form, so the duration
        // stays empty while the raw text is still shown.
        row = new ModelClassAdapter(context, rows).getView(0, null, new FrameLayout(context));
        assertEquals("", ((TextView) row.findViewById(R.id.duration)).getText().toString());
        assertEquals("17/12/2026", ((TextView) row.findViewById(R.id.txt_datetime)).getText().toString());
    }

    @Test
    public void sliderAddsAPageShowingItsImageAndRemovesIt() {
        // An opaque colour drawable; assertSame below checks that the page shows this very object.
        Drawable image = new ColorDrawable(0xFF1565C0);
        ArrayList<Drawable> images = new ArrayList<>(List.of(image));
        // The adapter is given a set-up MainActivity as its context.
        SliderPagerAdapter adapter = new SliderPagerAdapter(Robolectric.buildActivity(MainActivity.class).setup().get(), images);
        FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication());
        // instantiateItem adds the page's view to the container; destroyItem, given the returned
        // object, takes it out again.
        Object page = adapter.instantiateItem(pager, 0);
        assertEquals(1, pager.getChildCount());
        assertSame(image, ((ImageView) pager.getChildAt(0).findViewById(R.id.im_slider)).getDrawable());
        adapter.destroyItem(pager, 0, page);
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void internetIsConnectedOverMobileDataOrWifi() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        AppPreferences preferences = new AppPreferences(context);
        // Each row gives mobile up, wifi up and the expected answer: either network connected
        // gives true, neither gives false.
        boolean[][] cases = {{true, false, true}, {false, true, true}, {false, false, false}};
        for (boolean[] c : cases) {
            for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
                // Both types are set in every round, so no state from the previous case carries
                // over.
                boolean up = type == ConnectivityManager.TYPE_MOBILE ? c[0] : c[1];
                // Arguments: the detailed state, the type, subtype 0, available, and the plain
                // state that matches the detailed one.
                shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                        up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                        up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
            }
            // isInternetIsConnected reads the state of both networks set above.
            assertEquals(c[2], preferences.isInternetIsConnected());
        }
        // a device without a mobile radio has no such network
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Wifi is still disconnected from the last case, so with no mobile network at all the
        // check must give false without failing.
        assertFalse(preferences.isInternetIsConnected());
    }
}
