/*
 * Robolectric tests for the splash screen's start-up chain: permissions, location providers, a
 * root check, a user lookup against a local backend on port 8765, and the move to the next screen
 * either on Get Started or by itself. One backend serves every test in the class and records each
 * request's path and body. Each test starts with every manifest permission granted, both location
 * providers on and a sticky connectivity broadcast. Tests that wait on the network hook the idle
 * callback of the OkHttp dispatcher behind the Retrofit client, then drain the main looper so the
 * response callbacks run. The saved "is_first_time" and "new_old_user" preferences decide which
 * path the splash takes.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ride.helper.PreferenceHelper;
import com.karumi.dexter.DexterActivity;
import client.RetrofitClient;
import okhttp3.OkHttpClient;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest {
    /**
     * Static so that a single server, started before the class and stopped after it, serves all
     * tests; its second constructor argument is the latest version it reports.
     */
    private static BackendServer backend;
    private Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(8765, "8.38");
        backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The user taps Allow on every permission the app asks for.
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Granting everything the manifest requests means no test stops at a permission prompt
        // unless it denies a permission itself.
        shadowOf(app).grantPermissions(requested);
        // Both providers are on, so the location dialog stays away unless a test turns them off.
        setLocation(true, true);
        // Android holds the connectivity state as a sticky broadcast, delivered when the receiver registers.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void setLocation(boolean gps, boolean network) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
    }

    /** Launches the splash, lets the user check reach the backend and taps Get Started. */
    private Intent launchAndGetStarted(String androidId) throws InterruptedException {
        // The device is identified by ANDROID_ID, which reaches the backend as DEVICEID in the
        // request body.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        CountDownLatch idle = new CountDownLatch(1);
        ((OkHttpClient) RetrofitClient.getClient().callFactory()).dispatcher().setIdleCallback(idle::countDown);
        SplashscreenActivity activity = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        // Waits on a real thread for the HTTP reply; the 10 s bound makes a hung backend fail the
        // test instead of blocking it.
        assertTrue(idle.await(10, TimeUnit.SECONDS));
        // The response callback is posted to the main looper, and idling runs it so the activity
        // has stored the result before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_getstarted).performClick();
        // Null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void unknownDeviceOpensTerms() throws Exception {
        Intent next = launchAndGetStarted("splash-unknown-device");
        assertEquals(TermsandConditionsWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The terms screen gets the saved_user extra, and the backend must have seen a user check
        // that carries this device id.
        assertTrue(next.hasExtra("saved_user"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.startsWith("/CheckUserOnHeroServer")
                && r.contains("\"DEVICEID\":\"splash-unknown-device\"")));
    }

    @Test
    public void registeredDeviceOpensBikePicker() throws Exception {
        // Registering the id first makes the backend report this device as known.
        backend.register("splash-known-device");
        Intent next = launchAndGetStarted("splash-known-device");
        assertEquals(SelectBIkescreen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedUserSkipsServerCheck() throws Exception {
        // With "new_old_user" saved, the splash takes the saved-user path without asking the
        // server.
        PreferenceHelper.saveString("new_old_user", "saved", app);
        int before = backend.getRequests().size();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "splash-saved-device");
        SplashscreenActivity activity = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_getstarted).performClick();
        assertEquals(SelectBIkescreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Unchanged request count proves no user check was sent.
        assertEquals(before, backend.getRequests().size());
    }

    @Test
    public void returningUserMovesOnWithoutTap() throws Exception {
        // A second launch with a saved user moves on by itself after a delay.
        PreferenceHelper.saveString("is_first_time", "no", app);
        PreferenceHelper.saveString("new_old_user", "saved", app);
        SplashscreenActivity activity = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        // Advancing the looper clock by 1 s runs the delayed move.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(SelectBIkescreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Two more seconds starting nothing shows the move is not queued twice.
        assertNull("the next screen opens once", shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void returningUserWaitsForTheUserCheck() throws Exception {
        // Only "is_first_time" is set and no user is saved, so the automatic move needs the user
        // check's reply first.
        PreferenceHelper.saveString("is_first_time", "no", app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "splash-slow-device");
        CountDownLatch idle = new CountDownLatch(1);
        ((OkHttpClient) RetrofitClient.getClient().callFactory()).dispatcher().setIdleCallback(idle::countDown);
        SplashscreenActivity activity;
        // A slow network: the backend is busy with a request whose body is still on its way, so
        // the splash delay passes before the reply to the user check is in.
        try (Socket slow = new Socket("127.0.0.1", 8765)) {
            // Content-Length is 2 but only one body byte is sent, so the backend stays waiting on
            // this body while the socket is open.
            slow.getOutputStream().write("POST /CheckVersionHeroServer HTTP/1.1\r\nContent-Length: 2\r\n\r\n{".getBytes());
            // Gives the backend time to take this connection before the activity sends its own
            // request.
            Thread.sleep(200);
            activity = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
            // The splash delay passes inside the try block, while the backend is still held up.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        // Closing the socket frees the backend; the latch then marks the user check's reply
        // arriving.
        assertTrue(idle.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The unknown device lands on the terms screen, so the delayed move used the late reply
        // instead of going on without it.
        assertEquals(TermsandConditionsWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationRules() throws Exception {
        // Network location alone is enough for the chain to run.
        setLocation(false, true);
        SplashscreenActivity activity = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // These tests take the saved "is_first_time" key as the sign that the chain ran to its
        // end.
        assertTrue(PreferenceHelper.containsKey("is_first_time", app));

        // With all location off, the location dialog shows and the chain waits.
        PreferenceHelper.removeKey("is_first_time", "0", app);
        setLocation(false, false);
        Robolectric.buildActivity(SplashscreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // No key means the chain stopped at the dialog.
        assertFalse(PreferenceHelper.containsKey("is_first_time", app));
    }

    @Test
    public void missingLocationIsAskedForWhenSmsAndCallLogAreHeld() throws Exception {
        // Only fine location is denied; every other permission from setUp stays granted.
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        SplashscreenActivity activity = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The permission request is an activity start, which the test replays below.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertNotNull("location is asked for", request);
        assertFalse(PreferenceHelper.containsKey("is_first_time", app));

        // The user taps Allow in the permission screen, and the chain goes on.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A fresh int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as allowed.
        int[] granted = new int[asked.requestedPermissions.length];
        // Calling the result handler directly stands in for the user's tap.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceHelper.containsKey("is_first_time", app));
    }

    @Test
    public void rootedDeviceIsStopped() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "splash-rooted-device");
        // With the build tags set to "test-keys", the splash is expected to show its rooted-device
        // dialog.
        ShadowBuild.setTags("test-keys");
        SplashscreenActivity activity = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rooted Device Detected", shadowOf(dialog).getTitle().toString());
        assertFalse(PreferenceHelper.containsKey("is_first_time", app));
        activity.findViewById(R.id.btn_getstarted).performClick();
        // The chain stops: no key is saved, and Get Started starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
