/*
 * Turns each incoming Firebase Cloud Messaging data message into a system notification that opens
 * ViewSOSActivity when tapped. onMessageReceived fetches the NotificationManager and, only when
 * the payload carries data, passes its "message" value to sendNotification. sendNotification
 * builds the notification on a channel on Android O and later, and without a channel below that.
 * The message text is also written to a static field of ViewSOSActivity. Each notification ID
 * comes from the time of day, so notifications posted in different seconds stand side by side.
 */
package com.OBBEDOR.Service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.OBBEDOR.Activity.ViewSOSActivity;
import com.OBBEDOR.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
* Class for Receiving FCM Messages
* */
public class FCMMessageReceiverService extends FirebaseMessagingService
{

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Set on every onMessageReceived call before sendNotification reads it; sendNotification calls
     * notify on it in both of its branches.
     */
    NotificationManager notificationManager;

    CharSequence name = "channel_name";
    int importance = NotificationManager.IMPORTANCE_DEFAULT;

    @SuppressLint("WrongThread")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        Log.d(TAG, "Notification Message Body: " + remoteMessage.getData());

        // A message whose data map is empty is logged but posts nothing.
        if (remoteMessage.getData().size() > 0)
        {
            // A key that is absent from the data map comes through as null and is passed on as the
            // notification text.
            sendNotification(remoteMessage.getData().get("message"),remoteMessage.getData().get("id_to_identify_opening_activity"));
        }
    }

    private void sendNotification(String messageBody,String id)
    {
        Intent intent = new Intent(this, ViewSOSActivity.class);

        // If ViewSOSActivity is already in the task, the activities above it are cleared instead
        // of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The body reaches ViewSOSActivity through this static field rather than as an intent
        // extra, and every later message overwrites it.
        ViewSOSActivity.message = messageBody;

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        // The expanded notification shows the whole body, where the collapsed content text may be
        // cut to one line.
        bigText.bigText(messageBody);

        // Every notification uses request code 1 and an identical intent, so they all resolve to
        // one PendingIntent. It is not one-shot, so a tap on each of them opens the alert.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri  defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The pattern "sssss" zero-pads the seconds to five digits, so 14:05:07 formats as "14" +
        // "05" + "00007" = "140500007". The largest value, 235900059, stays within int range for
        // parseInt.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmsssss", Locale.US);
        String currentDateandTime = sdf.format(new Date());

        // Two messages received within the same second get the same ID, so the second replaces the
        // first in the shade.
        int notificationID = Integer.parseInt(currentDateandTime);

        // Notification channels exist only from Android O on. Below it, the builder gets no
        // channel id.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O)
        {
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this for every message still leaves one channel.
            NotificationChannel notificationChannel = new NotificationChannel(getResources().getString(R.string.office_channel_id),
                    name, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder noBuilder = new NotificationCompat.Builder(this,  getResources().getString(R.string.office_channel_id));
            noBuilder.setStyle(bigText);
            noBuilder.setSmallIcon(R.drawable.icon);
            noBuilder.setContentTitle(getResources().getString(R.string.app_name));
            noBuilder.setContentText(messageBody);
            noBuilder.setAutoCancel(true);
            noBuilder.setDefaults(Notification.DEFAULT_ALL);
            noBuilder.setSound(defaultSoundUri);
            noBuilder.setContentIntent(pendingIntent);
            noBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);


            notificationManager.notify(notificationID,noBuilder.build());

        }
        else
        {
            // The one-argument Builder takes no channel, and these pre-O versions have none to
            // use.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setStyle(bigText)
                    .setAutoCancel(true)
                    .setContentText(messageBody)
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSound(defaultSoundUri);


            // Both branches set the same icon. Only Android 5.1 (LOLLIPOP_MR1) and lower also get
            // the primary colour.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                notificationBuilder.setSmallIcon(R.drawable.icon);                                          //If HIGHER THAN LOLLIPOP_MR1
            else {
                notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
                notificationBuilder.setSmallIcon(R.drawable.icon);                                  //If LOWER or EQUALS to LOLLIPOP_MR1
            }

            notificationManager.notify(notificationID /* ID of notification */, notificationBuilder.build());
        }
    }

}
