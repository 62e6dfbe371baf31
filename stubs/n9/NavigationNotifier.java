// Stand-in for the map SDK's navigation notifier (not served by any registry): shows the navigation status as an
// ongoing notification and speaks nothing (no TTS here); announcements are kept as text.
package n9;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class NavigationNotifier {

    private static final String CHANNEL = "navigation";
    private final Context context;
    private final List<String> announcements = new ArrayList<>();

    public NavigationNotifier(Context context) {
        this.context = context;
    }

    public class Notice {
        private final String text;
        private final boolean ongoing;

        Notice(String text, boolean ongoing) {
            this.text = text;
            this.ongoing = ongoing;
        }

        public void show() {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Navigation", NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            manager.notify(1, builder.setSmallIcon(android.R.drawable.ic_dialog_map)
                    .setContentTitle("Navigation").setContentText(text).setOngoing(ongoing).build());
        }
    }

    public Notice update(String text) {
        return new Notice(text, true);
    }

    public Notice finish(String text) {
        return new Notice(text, false);
    }

    public void announce(String text) {
        announcements.add(text);
    }

    public List<String> getAnnouncements() {
        return announcements;
    }
}
