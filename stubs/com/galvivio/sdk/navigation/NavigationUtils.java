// Stand-in for the map SDK's user message helper (not served by any registry): shows a text as a toast, and
// formats distances (m / km) and durations (min / h min).
package com.galvivio.sdk.navigation;

import android.content.Context;
import android.widget.Toast;

import java.util.Locale;

public class NavigationUtils {

    public static void showToast(String text, NavigationHost navigation) {
        if (text != null && !text.isEmpty()) {
            Toast.makeText(navigation.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static String formatDistance(float metres, Context context) {
        return metres >= 1000 ? String.format(Locale.US, "%.1f km", metres / 1000) : Math.round(metres) + " m";
    }

    public static String formatDuration(int seconds, Context context) {
        int minutes = Math.round(seconds / 60f);
        return minutes >= 60 ? (minutes / 60) + " h " + (minutes % 60) + " min" : minutes + " min";
    }
}
