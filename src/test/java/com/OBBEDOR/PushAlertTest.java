/*
 * Feeds RemoteMessage bundles straight to a Robolectric-built FCMMessageReceiverService and
 * inspects what NotificationManager holds. It then follows each alert's pending intent to
 * ViewSOSActivity. Every call to receive builds a fresh service, but the notification manager
 * belongs to the application. Notifications from earlier calls in the same test therefore
 * accumulate.
 */
package com.OBBEDOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.OBBEDOR.Activity.ViewSOSActivity;
import com.OBBEDOR.Service.FCMMessageReceiverService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push alerts, through the service as Robolectric builds it. */
@RunWith(RobolectricTestRunner.class)
public class PushAlertTest {

    private static NotificationManager receive(Bundle data) {
        // A new service is built and created for every message; only the data bundle goes into the
        // RemoteMessage.
        Robolectric.buildService(FCMMessageReceiverService.class).create().get().onMessageReceived(new RemoteMessage(data));
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aDataMessagePostsAnAlertThatOpensItsText() {
        Bundle data = new Bundle();
        data.putString("message", "KWB # 3 tripped on boiler flame failure");
        Notification notification = shadowOf(receive(data)).getAllNotifications().get(0);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.office_channel_id), notification.getChannelId());
        assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("KWB # 3 tripped on boiler flame failure", notification.extras.getString(Notification.EXTRA_TEXT));

        // The saved intent is the one the pending intent wraps, so starting ViewSOSActivity with
        // it shows whether the message text travels with the tap.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ViewSOSActivity.class.getName(), tapped.getComponent().getClassName());
        ViewSOSActivity screen = Robolectric.buildActivity(ViewSOSActivity.class, tapped).setup().get();
        assertEquals("KWB # 3 tripped on boiler flame failure", ((TextView) screen.findViewById(R.id.sos_message)).getText().toString());
    }

    @Test
    public void eachOfTwoAlertsOpensWhenTapped() throws Exception {
        for (String text : new String[]{"KEB # 5 back on bars", "Marwa # 2 load reduced"}) {
            Bundle data = new Bundle();
            data.putString("message", text);
            receive(data);
            // an alert's id is the time to the second
            Thread.sleep(1000);
        }
        // An empty bundle posts nothing, so this call only fetches the manager; two alerts must
        // remain, which fails if the second replaced the first under the same id.
        List<Notification> alerts = shadowOf(receive(new Bundle())).getAllNotifications();
        assertEquals(2, alerts.size());
        for (Notification notification : alerts) {
            // Each send records one started activity, and getNextStartedActivity takes them in
            // order, so each alert is checked once.
            notification.contentIntent.send();
            assertEquals(ViewSOSActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aMessageWithoutDataPostsNothing() {
        assertTrue(shadowOf(receive(new Bundle())).getAllNotifications().isEmpty());
    }
}
