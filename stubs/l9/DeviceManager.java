// Stand-in for the map SDK's device alert helper (not served by any registry): vibrates for the alert level.
package l9;

import android.content.Context;
import android.os.Vibrator;

public class DeviceManager {

    public static void alert(int level, Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && level > 0) {
            vibrator.vibrate(200L * level);
        }
    }
}
