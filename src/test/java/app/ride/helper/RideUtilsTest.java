package app.ride.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RideUtilsTest {

    @Test
    public void rootCheckSkipsTestKeysOnEmulator() {
        Application app = RuntimeEnvironment.getApplication();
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
        assertFalse(RideUtils.hasPermissions(activity, permissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        assertTrue(RideUtils.hasPermissions(activity, permissions));
    }
}
