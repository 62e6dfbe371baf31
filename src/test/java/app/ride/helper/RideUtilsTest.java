/*
 * Robolectric tests of RideUtils: the root check, which weighs build tags against the device's
 * Android id; the all-or-nothing permission check; distance for points that are nearly or exactly
 * identical; and the background-location request on an older SDK. Each test sets device state
 * through Settings.Secure, shadows or reflection before it calls the helper. The last test also
 * puts back the SDK level it changed.
 */
package app.ride.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RideUtilsTest {

    @Test
    public void rootCheckSkipsTestKeysOnEmulator() {
        Application app = RuntimeEnvironment.getApplication();
        // With test-keys tags and a non-null Android id, isRooted is expected to be true. The same
        // tags with a null id give false, so the id decides whether the tags count.
        ShadowBuild.setTags("test-keys");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertTrue(RideUtils.isRooted(app));
        // A device without an Android id counts as an emulator, where test-keys are allowed.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertFalse(RideUtils.isRooted(app));
    }

    @Test
    public void hasPermissionsNeedsEveryOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.SEND_SMS};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only one of the two permissions is granted at this point, so hasPermissions must stay
        // false until the second grant.
        assertFalse(RideUtils.hasPermissions(activity, permissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        assertTrue(RideUtils.hasPermissions(activity, permissions));
    }

    @Test
    public void pointsUnderAMetreApartAreZeroMetresApart() {
        // Half a metre is 5.0E-4 km, and identical points may round just past the cosine's range.
        assertEquals(0, new RideUtils().calculateDistanceMetres(28.6139, 77.2090, 28.6139045, 77.2090), 0);
        assertEquals(0, new RideUtils().calculateDistanceMetres(28.6139, 77.2090, 28.6139, 77.2090), 0);
    }

    @Test
    public void backgroundLocationNeedsNoGrantBeforeAndroid10() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        AlertDialog backgroundDialog = new AlertDialog.Builder(activity).create();
        // SDK_INT is saved so the finally block can restore it, because a changed static on
        // Build.VERSION could leak into later tests in the same sandbox.
        int sdk = Build.VERSION.SDK_INT;
        // Forcing API 28 (P) selects the pre-Android-10 path. With fine and coarse location
        // already granted, the call is expected to return true without showing the background
        // dialog.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            // The first dialog argument is a fresh AlertDialog that the test never inspects. Only
            // backgroundDialog, the fourth argument, is checked for showing.
            assertTrue(RideUtils.requestBackgroundPermissions(activity, permissions, new AlertDialog.Builder(activity).create(), backgroundDialog));
            assertFalse(backgroundDialog.isShowing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
