/*
 * Tests the navigation screen's version check against a backend whose latest version is set per
 * test. openWithLatestVersion starts that backend, gets past location and Bluetooth binding, and
 * waits for the version request. The @After method stops the backend, so every test must call the
 * helper first. The app sends its version as "8.38". When the backend reports a newer latest
 * version, the upgrade banner shows and the drawer is locked closed; when the versions match, the
 * banner is hidden and the drawer stays free.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.misaza.rideguide.milange.NavigationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import client.RetrofitClient;
import okhttp3.OkHttpClient;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    /**
     * An instance field, because each test starts its own server with its own latest version.
     */
    BackendServer backend;

    @After
    public void stop() {
        backend.stop();
    }

    NavigationActivity openWithLatestVersion(String latest) throws Exception {
        backend = new BackendServer(8765, latest);
        backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Location permission plus a network provider keep the activity from stopping at location
        // prompts.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        NavigationTest.Cluster cluster = new NavigationTest.Cluster();
        // Binding the Bluetooth service hands back the binder of a NavigationTest.Cluster, so the
        // activity connects without a device.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothConnectionService.class), cluster.new LocalBinder());
        // Set before the activity is built, so the latch falls when the version request's call has
        // finished.
        CountDownLatch answered = new CountDownLatch(1);
        ((OkHttpClient) RetrofitClient.getClient().callFactory()).dispatcher().setIdleCallback(answered::countDown);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, new Intent()
                .putExtra("DEVICE_ADDRESS", "toadd").putExtra("selectedBike", "Glamour")).setup().get();
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // The first recorded request is the version check, and its body must carry the app's
        // version under key "1".
        assertTrue(backend.getRequests().get(0).contains("\"1\":\"8.38\""));
        return activity;
    }

    @Test
    public void mandatoryUpdateShowsTheBannerAndLocksTheDrawer() throws Exception {
        NavigationActivity activity = openWithLatestVersion("9.0");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upgrade_group).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.UpadteText).getVisibility());
        // The drawer cannot be opened while an update is required.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));

        // Update opens the store; coming back from it is not a declined location prompt
        while (shadowOf(activity).getNextStartedActivityForResult() != null) ;
        activity.findViewById(R.id.UpadteText).performClick();
        Intent store = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Delivering a cancelled result for the store intent mimics returning from the store.
        shadowOf(activity).receiveResult(store, Activity.RESULT_CANCELED, null);
        // No location toast means the store result was not taken for a declined location prompt.
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.location_not_enabled)));
    }

    @Test
    public void currentVersionHidesTheBanner() throws Exception {
        NavigationActivity activity = openWithLatestVersion("8.38");
        assertEquals(View.GONE, activity.findViewById(R.id.upgrade_group).getVisibility());
        // Matching versions leave the drawer unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED,
                ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START));
    }
}
