/*
 * Posts notifications that reopen the app, and reads the ringer mode. showNotification makes sure
 * the channel exists on Android O and later, then builds a launch PendingIntent. It posts under a
 * new id each time, so earlier notifications stay in the shade.
 */
package com.garvero.beautytalk.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 系统通知 for the app's alerts, and the phone's ring mode.
 */
public class NotifyHelper {
    private static final String CHANNEL_ID = "alert";
    private static final String CHANNEL_NAME = "消息提醒";
    /**
     * The counter is static, so ids keep rising across all instances: 1000, 1001 and so on.
     */
    private static int notifyId = 1000;
    private final Context context;

    public NotifyHelper(Activity activity) {
        // Only the application context is kept, so the helper does not hold on to the activity.
        this.context = activity.getApplicationContext();
    }

    /**
     * AudioManager's ringer mode: 0 silent, 1 vibrate, 2 normal.
     */
    public static int getRingMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager the mode is reported as normal.
        return audioManager == null ? AudioManager.RINGER_MODE_NORMAL : audioManager.getRingerMode();
    }

    /**
     * A notification that opens the app when tapped.
     */
    public void showNotification(String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so this
            // can run on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            // Falls back to an empty intent so the PendingIntent can still be built.
            intent = new Intent();
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.sym_def_app_icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(notifyId++, builder.build());
    }
}
