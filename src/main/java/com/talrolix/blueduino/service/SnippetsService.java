/*
 * Bound service that can run in the foreground with a notification, shown only when the
 * showNotification preference is true. The notification is built on create and on a startNotify
 * command and removed on stopNotify; subclasses name the class passed to the notifier.
 */
package com.talrolix.blueduino.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.talrolix.blueduino.notify.ClipboardNotifier;

public abstract class SnippetsService extends Service {

    private final IBinder binder = new SnippetsBinder(this);

    private NotificationManager notificationManager;

    private Notification notification;

    private ClipboardNotifier serviceNotification;

    public SnippetsService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        // After stopNotify both fields are null, so nothing is cancelled here.
        if (notificationManager != null && notification != null) {
            notificationManager.cancel(serviceNotification.getNotificationId());
        }
    }

    public abstract Class getNotificationClass();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // stopNotify returns START_NOT_STICKY, so the system does not restart the service
            // after killing it; every other intent, and a null one, gets START_STICKY.
            if ("stopNotify".equals(intent.getAction())) {
                if (serviceNotification != null) {
                    serviceNotification = null;
                    notification = null;
                    stopForeground(true);
                }
                return Service.START_NOT_STICKY;
            } else if ("startNotify".equals(intent.getAction())) {
                startForegroundNotification();
            }
        }
        return Service.START_STICKY;
    }

    private void startForegroundNotification() {
        Context context = getApplicationContext();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // With the preference off, which is its default, no notification is built or started.
        if (sp.getBoolean("showNotification", false)) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Cancels the earlier notification by its id before a new notifier replaces it.
            if (serviceNotification != null) {
                notificationManager.cancel(serviceNotification.getNotificationId());
            }

            serviceNotification = new ClipboardNotifier(context, getNotificationClass());

            notification = serviceNotification.buildNotification();

            startForeground(serviceNotification.getNotificationId(), notification);
        }
    }
}
