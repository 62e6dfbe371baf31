/*
 * Runs a foreground service controlled by two intent actions. onCreate creates its notification
 * channel, on Android 8.0 and newer only. A start action posts an ongoing notification that
 * reopens BaseActivity as a launcher, carrying the saved selectedBike preference. A stop action
 * removes the notification and stops the service. The service cannot be bound, and the system does
 * not restart it after killing it.
 */
package com.misaza.rideguide;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.ride.helper.PreferenceHelper;

import com.misaza.rideguide.milange.BaseActivity;

public class ScanningForegroundService extends Service {
    /**
     * Callers set one of these two values as the intent action. onStartCommand ignores any other
     * action.
     */
    public static String startAction = "com.misaza.rideguide.scanning.fs.action.start";
    public static String stopAction = "com.misaza.rideguide.scanning.fs.action.stop";

    public static int notificationId = 102;

    private static String channelId = "default";

    public void createNotificationChannel(Context context) {
        // Channels exist only from API 26, so older versions post the notification without one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel = new NotificationChannel(channelId, "Foreground channel",
                NotificationManager.IMPORTANCE_DEFAULT);

        notificationChannel.setDescription("Channel for scanning BLE devices foreground service");

        // Creating a channel again with an existing id does not duplicate it, so this can run on
        // every onCreate.
        mNotificationManager.createNotificationChannel(notificationChannel);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through start
        // intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        createNotificationChannel(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getAction().equals(startAction)) {
            Intent notificationIntent = new Intent(this, BaseActivity.class);
            notificationIntent.setAction("android.intent.action.MAIN");
            notificationIntent.addCategory("android.intent.category.LAUNCHER");
            // The extra is an empty string when no bike is stored in preferences.
            notificationIntent.putExtra("selectedBike", PreferenceHelper.getPrefs(this).getString("selectedBike", ""));

            // Uses request code 0 and FLAG_IMMUTABLE, so tapping the notification opens
            // BaseActivity with the extras exactly as built here.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            Notification notification = new androidx.core.app.NotificationCompat.Builder(getApplicationContext(), channelId)
                    .setContentTitle("Your title")
                    .setContentText("Your subtitle")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .build();

            // The same id is used each time, so a repeated start replaces the notification instead
            // of adding another.
            startForeground(notificationId, notification);
        } else if (intent.getAction().equals(stopAction)) {
            // Passing true also removes the notification when the service leaves the foreground
            // state.
            stopForeground(true);
            stopSelf();
        }

        // Not sticky: if the system kills the service, it stays stopped until a new start intent
        // arrives.
        return START_NOT_STICKY;
    }
}
