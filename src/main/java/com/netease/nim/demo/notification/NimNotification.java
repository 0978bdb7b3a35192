/*
 * Posts and cancels one ongoing "in a call" notification under a fixed id, so each new post
 * replaces the last and one cancel removes it. The constructor must run first: it gets the
 * NotificationManager and, on API 26 and later, creates the low-importance channel that the
 * builder then names. A tap on the notification relaunches the class of the context that was
 * passed in.
 */
package com.netease.nim.demo.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The ongoing "in a call" notification shown while a call screen is in the background; a tap
 * brings the call back.
 */
public class NimNotification {

    public static final int CALLING_NOTIFY_ID = 111;
    public static final String CHANNEL = "call";

    public Context context;
    public NotificationManager manager;
    public String account;

    public NimNotification(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "通话", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** The other account of the call. */
    public void init(String account) {
        this.account = account;
    }

    /**
     * With active false the notification is only cancelled; with active true it is posted, or
     * replaces the one already shown under CALLING_NOTIFY_ID.
     */
    public void activeCallingNotification(boolean active, String text) {
        if (!active) {
            manager.cancel(CALLING_NOTIFY_ID);
            return;
        }
        // A tap reopens the class of the context passed in; with SINGLE_TOP, an instance already
        // on top receives the intent instead of a new one being stacked.
        Intent intent = new Intent(context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is required for pending intents on Android 12 and later; the notification
        // id also serves as the request code.
        PendingIntent pending = PendingIntent.getActivity(context, CALLING_NOTIFY_ID, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        // A null text falls back to the default prompt to tap and return to the call.
        Notification notification = builder.setContentTitle("通话中")
                .setContentText(text != null ? text : "点击返回通话")
                .setSmallIcon(android.R.drawable.stat_sys_phone_call)
                .setContentIntent(pending)
                .setOngoing(true)
                .build();
        manager.notify(CALLING_NOTIFY_ID, notification);
    }
}
