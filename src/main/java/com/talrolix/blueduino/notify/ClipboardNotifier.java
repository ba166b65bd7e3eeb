/*
 * Builds an ongoing notification that the user cannot clear and that, when tapped, opens the given
 * activity in clipboard mode. Each instance draws a random notification id when it is constructed,
 * so a caller can post the notification and later cancel it through getNotificationId. The title
 * and text come from string resources.
 */
package com.talrolix.blueduino.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.talrolix.blueduino.DrawableIds;
import com.talrolix.blueduino.StringIds;

import java.util.Random;

public final class ClipboardNotifier {

    private final Context context;
    private final int notificationId;

    /**
     * One generator is shared by every instance and is seeded once, with the time the class loads.
     */
    private final static Random RANDOM = new Random(System.currentTimeMillis());
    private final Class activityClass;

    public ClipboardNotifier(final Context context, Class activityClass) {
        this.notificationId = ClipboardNotifier.RANDOM.nextInt();
        this.context = context;
        this.activityClass = activityClass;
    }

    public final int getNotificationId() {
        return this.notificationId;
    }

    public final Notification buildNotification() {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context)
                .setSmallIcon(DrawableIds.text_replace).setContentTitle(this.context.getString(StringIds.notifySnippets)).setContentText(this.context.getString(StringIds.notifySnippetsDescription));

        final Intent notificationIntent = new Intent(this.context, this.activityClass);
        notificationIntent.setAction("clipboardmode");
        notificationIntent.putExtra("clipboardmode", Boolean.TRUE);
        // With CLEAR_TOP and SINGLE_TOP together, an existing instance of the activity on top of
        // the task receives the intent through onNewIntent instead of being recreated.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes notifiers for the same activity share one
        // PendingIntent, whose extras are refreshed each time one is built.
        final PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(contentIntent);
        final Notification notification = builder.build();
        // Assigning replaces the flags that build() set, leaving only ongoing and no-clear.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        return notification;
    }
}
