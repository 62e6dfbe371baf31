/*
 * Robolectric tests of SelectBIkescreen, the bike picker. They cover which Intent a tap or a saved
 * model produces and with which extras, how geo and web links pass their coordinates on, when a
 * new user is sent to the terms screen, how the screen binds and releases the Bluetooth service
 * and its location receiver across its lifecycle, and the Back dialog. The @Before method turns on
 * network location and registers a service binder for bindService, so every picker can bind. start
 * builds a picker for an Intent and sets it up.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.misaza.rideguide.milange.BluetoothScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


import app.monitor.LocationReceiver;
import app.ride.helper.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class BikePickerTest {

    private Application app;

    @Before
    public void networkLocationOn() {
        app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        BluetoothConnectionService service = Robolectric.setupService(BluetoothConnectionService.class);
        // Robolectric returns this binder to any bindService call for the service's component, so
        // the picker's bind succeeds without a real service start.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothConnectionService.class), service.onBind(null));
    }

    private SelectBIkescreen start(Intent intent) {
        // setup runs create, start, post-create and resume, so anything the picker starts during
        // those steps is already recorded when this returns.
        return Robolectric.buildActivity(SelectBIkescreen.class, intent).setup().get();
    }

    @Test
    public void aTappedModelOpensTheScanScreenWithIt() {
        SelectBIkescreen picker = start(null);
        picker.findViewById(R.id.ivGlamour).performClick();

        // With no location permission and no known position, the extras carry isSriLanka false and
        // no latitude, and the picker finishes after forwarding.
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(BluetoothScanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Glamour", next.getStringExtra("selectedBike"));
        assertFalse(next.getBooleanExtra("isSriLanka", true));
        assertTrue(next.hasExtra("saved_user"));
        assertFalse(next.hasExtra("latitude"));
        assertTrue(picker.isFinishing());

        // a rider whose last fix is in Colombo is forwarded as in Sri Lanka
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location colombo = new Location(LocationManager.NETWORK_PROVIDER);
        colombo.setLatitude(6.93);
        colombo.setLongitude(79.85);
        // The network provider is the one turned on in @Before, so the picker's last-known lookup
        // can read this position.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, colombo);
        picker = start(null);
        // Idling the looper lets any location work queued during setup run before the tap reads
        // its result.
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.ivGlamour).performClick();
        assertTrue(shadowOf(picker).getNextStartedActivity().getBooleanExtra("isSriLanka", false));
    }

    @Test
    public void aSavedModelForwardsAtOnceUnlessItIsKarizmaOrTheVehicleIsChanged() {
        // With a model saved, the picker forwards straight from setup, without a tap.
        PreferenceHelper.saveString("selectedBike", "Xpulse", app);
        SelectBIkescreen picker = start(null);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(BluetoothScanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Xpulse", next.getStringExtra("selectedBike"));
        assertTrue(picker.isFinishing());

        picker = start(new Intent(app, SelectBIkescreen.class).putExtra("changeVehicle", true));
        // the picker stays and asks for the dialer role
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, shadowOf(picker).getNextStartedActivity().getAction());
        assertFalse(picker.isFinishing());

        // Even without changeVehicle, a saved Karizma keeps the picker from forwarding; it asks
        // for the role instead, as in the changed-vehicle case.
        PreferenceHelper.saveString("selectedBike", "Karizma", app);
        picker = start(null);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, shadowOf(picker).getNextStartedActivity().getAction());
    }

    @Test
    public void linksCarryTheCoordinatesOnAndANewUserGoesToTheTerms() {
        // With new_old_user saved, the picker treats the rider as returning and skips the terms
        // screen. The value is removed further down to test the other path.
        PreferenceHelper.saveString("new_old_user", "1", app);
        ActivityController<SelectBIkescreen> controller = Robolectric.buildActivity(SelectBIkescreen.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=12.97,77.59"))).setup();
        controller.get().findViewById(R.id.ivDash).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("Dash", next.getStringExtra("selectedBike"));
        assertEquals(12.97, next.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(77.59, next.getDoubleExtra("longitude", 0), 1e-9);
        assertTrue(next.getBooleanExtra("isbyWhatsApp", false));

        // newIntent delivers a web link to the live picker. Its lat and long parameters replace
        // the geo values for the next tap, which is now flagged isbyLink.
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.example/web/navigation/index.html?lat=12.5&long=77.6")));
        controller.get().findViewById(R.id.hunk_ex).performClick();
        next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("Hunk EX", next.getStringExtra("selectedBike"));
        assertEquals(12.5, next.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(77.6, next.getDoubleExtra("longitude", 0), 1e-9);
        assertTrue(next.getBooleanExtra("isbyLink", false));

        // commit writes synchronously, so the picker started next already sees no new_old_user
        // value.
        PreferenceHelper.getPrefs(app).edit().remove("new_old_user").commit();
        SelectBIkescreen picker = start(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.example/web/navigation/index.html?lat=12.5&long=77.6")));
        // As a new user, the picker forwards at once to the terms screen without a tap, keeps the
        // link's coordinates and flag, and finishes itself.
        next = shadowOf(picker).getNextStartedActivity();
        assertEquals(TermsandConditionsWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12.5, next.getDoubleExtra("latitude", 0), 1e-9);
        assertTrue(next.getBooleanExtra("isbyLink", false));
        assertTrue(picker.isFinishing());
    }

    /**
     * Counts the registered receivers that are LocationReceiver instances, to check registration
     * after resume and its removal after destroy.
     */
    private long locationReceivers() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver() instanceof LocationReceiver).count();
    }

    @Test
    public void theScreenBindsAfreshAndLetsGoOfWhatItHolds() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothConnectionService earlier = Robolectric.setupService(BluetoothConnectionService.class);
        // A service from an earlier screen is left in the static field, yet the new screen is
        // expected to make exactly one binding of its own.
        SelectBIkescreen.connectedService = earlier;
        ActivityController<SelectBIkescreen> controller = Robolectric.buildActivity(SelectBIkescreen.class).setup();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // A pause followed by a resume must still leave exactly one LocationReceiver registered.
        controller.pause().resume();
        assertEquals(1, locationReceivers());

        // After destroy, the picker must have unregistered its receiver, removed every location
        // listener and released its service binding.
        controller.pause().stop().destroy();
        assertEquals(0, locationReceivers());
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void backShowsTheExitDialogAndStays() {
        SelectBIkescreen picker = start(null);
        // Back is expected to show a dialog titled with the exit_app string and to leave the
        // picker running.
        picker.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(picker.getString(R.string.exit_app), shadowOf(dialog).getTitle().toString());
        assertFalse(picker.isFinishing());
    }
}
