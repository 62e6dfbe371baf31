/*
 * Static helpers over the default SharedPreferences of the given context, plus one that hashes a
 * package's signing certificate. Writes use apply, so they are queued and return before reaching
 * disk.
 */
package app.ride.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.preference.PreferenceManager;

import java.security.MessageDigest;

public class PreferenceHelper {

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean containsKey(String key, Context context) {
        return getPrefs(context).contains(key);
    }

    public static void saveString(String key, String value, Context context) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * The value argument is not read; only the key is removed.
     */
    public static void removeKey(String key, String value, Context context) {
        getPrefs(context).edit().remove(key).apply();
    }

    /**
     * SHA-1 of the first signing certificate as upper-case hex, or null when the package or its
     * signatures are missing.
     */
    public static String getSignatureHash(PackageManager pm, String packageName) {
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // Only the first certificate is hashed, even when the package reports several.
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two upper-case hex digits, so a 20-byte SHA-1 digest gives 40
                // characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as an unknown package or an unavailable algorithm, yields null,
            // the same as a missing signature.
            return null;
        }
    }
}
