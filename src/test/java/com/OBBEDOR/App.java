package com.OBBEDOR;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.PowerStandIn;

/**
 * Drives the app in Robolectric as a person does: from the launcher that the manifest names, a tap
 * at a time, against the stand-in for the utility's servers. Used by the tests and by AppRun.
 */
public class App {
    private static PowerStandIn standIn;
    private static Integer refusing;
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    /** The stand-in (the tests expect the figures of its data file), started once and pointed at. */
    public static PowerStandIn standIn() throws Exception {
        if (standIn == null) {
            standIn = new PowerStandIn(0, Paths.get("stubs/power-data.json"));
        }
        pointAt(standIn.port());
        return standIn;
    }

    /** The proxy setting that sends the app's hosts to the server on this port. */
    public static void pointAt(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** A server that refuses every call with {"status":"false","message":"Refused"}: its port. */
    public static int refusing() throws IOException {
        if (refusing == null) {
            refusing = answering("{\"status\":\"false\",\"message\":\"Refused\"}");
        }
        return refusing;
    }

    /** A server that answers every call with this text: its port. */
    public static int answering(String text) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static App launch() throws Exception {
        standIn();
        Context context = RuntimeEnvironment.getApplication();
        return new App().open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Opens the intent's screen over the current one, as startActivity does, and waits for it. */
    public App open(Intent intent) {
        return start(intent).settle();
    }

    /** Opens the intent's screen over the current one, as startActivity does, while its fetch runs. */
    public App start(Intent intent) {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(screen, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return this;
    }

    /** Turns the device: the screen is made anew, as Android does on a rotation. */
    public App turn() {
        screens.peek().recreate();
        return this;
    }

    /** A swipe down on the screen's SwipeRefreshLayout. */
    public App swipe() {
        SwipeRefreshLayout layout = screen().findViewById(R.id.swipeToRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        return settle();
    }

    public Activity screen() {
        return screens.peek().get();
    }

    /** Taps the view that shows this text: a list row, or the nearest view that takes clicks. */
    public App tap(String text) {
        View view = find(screen().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + screen().getClass().getSimpleName() + ": " + texts());
        }
        for (View v = view; ; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (v.hasOnClickListeners() || !(v.getParent() instanceof View)) {
                v.performClick();
                break;
            }
        }
        settle();
        return this;
    }

    /**
     * Runs the main looper until no dialog shows (every fetch shows one while it runs), then opens
     * what the screen started and drops the screens that finished, bringing back the one below.
     */
    public App settle() {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                break;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the fetch of " + screen().getClass().getSimpleName() + " did not end");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ActivityController<? extends Activity> top = screens.peek();
        Intent next = shadowOf(top.get()).getNextStartedActivity();
        if (next != null) {
            open(next);
        }
        if (top.get().isFinishing()) {
            boolean wasTop = screens.peek() == top;
            if (wasTop) {
                top.pause().stop();
            }
            top.destroy();
            screens.remove(top);
            if (wasTop && !screens.isEmpty()) {
                screens.peek().restart().resume();
                settle();
            }
        }
        return this;
    }

    /** The texts that the screen shows, in the order of its views. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(screen().getWindow().getDecorView(), texts);
        return texts;
    }

    /** Types into the screen's field, replacing what it held. */
    public void type(int id, String text) {
        ((EditText) screen().findViewById(id)).setText(text);
    }

    public String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
