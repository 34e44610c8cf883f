/*
 * Builds and posts high-priority notifications on one channel whose id comes from resources, and
 * removes them again by the same caller-chosen id. showNotificationMessage makes sure the channel
 * exists on Android 8 and later, wraps the caller's intent in a PendingIntent keyed by that id,
 * then posts. clearNotificationsById uses the context passed to it rather than the stored one.
 */
package mobi.alsanex.sul.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import mobi.alsanex.sul.R;

/**
 * Posts push notifications on the app's channel and removes them again by id.
 */
public class NotificationUtils {

    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * Shows message under the given id; tapping it starts intent.
     */
    public void showNotificationMessage(String title, String message, Intent intent, int notificationId) {
        String channelId = context.getString(R.string.default_notification_channel_id);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not change its importance, so this can
        // safely run on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Apps that target Android 12 or later must state whether a PendingIntent is mutable,
            // and immutable keeps the extras of the opened intent fixed.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The notification id is also the request code, so each notification gets its own
        // PendingIntent. With a shared request code, FLAG_UPDATE_CURRENT would overwrite the
        // extras of an earlier notification's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.icn_notification_push)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        // Posting again under an id that is already shown replaces that notification.
        manager.notify(notificationId, builder.build());
    }

    public void clearNotificationsById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
}
