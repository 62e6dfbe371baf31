/*
 * Robolectric tests for the terms screens. Accepting the terms sends a registration for the
 * device's ANDROID_ID to a local backend. On success the screen saves "new_old_user" as "saved",
 * starts the bike picker in a cleared task, finishes itself, and passes on coordinates when it was
 * opened from a link. On a refused registration it stays put. Other tests check which terms page
 * each screen loads for the system language, with English as the fallback.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ride.helper.PreferenceHelper;
import client.RetrofitClient;
import okhttp3.OkHttpClient;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    /**
     * Shared by all tests in the class on port 8765 and started and stopped once around them.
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
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Every manifest permission is granted so the screens never stop at a prompt.
        shadowOf(app).grantPermissions(requested);
    }

    /** Opens the terms screen with the given extras, taps Accept and waits for the backend's reply. */
    private TermsandConditionsWebViewActivity accept(String androidId, Intent intent) throws InterruptedException {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        TermsandConditionsWebViewActivity activity =
                Robolectric.buildActivity(TermsandConditionsWebViewActivity.class, intent).setup().get();
        // Set after setup and just before the tap, so the await below covers the call the tap
        // starts.
        CountDownLatch idle = new CountDownLatch(1);
        ((OkHttpClient) RetrofitClient.getClient().callFactory()).dispatcher().setIdleCallback(idle::countDown);
        activity.findViewById(R.id.tv_accept).performClick();
        // Bounded real-thread wait for the backend's reply.
        assertTrue(idle.await(10, TimeUnit.SECONDS));
        // Runs the response callback that the HTTP client posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void acceptRegistersDeviceAndOpensBikePicker() throws Exception {
        Intent intent = new Intent(app, TermsandConditionsWebViewActivity.class);
        TermsandConditionsWebViewActivity activity = accept("terms-new-device", intent);

        assertTrue(backend.isRegistered("terms-new-device"));
        // The same key the splash reads to skip its server check on later launches.
        assertEquals("saved", PreferenceHelper.getPrefs(app).getString("new_old_user", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectBIkescreen.class.getName(), next.getComponent().getClassName());
        // Equality checks the exact flag set, so any extra flag would fail here.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // A plain launch passes on no coordinates.
        assertFalse(next.hasExtra("latitude"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkLaunchForwardsCoordinates() throws Exception {
        Intent intent = new Intent(app, TermsandConditionsWebViewActivity.class)
                .putExtra("isbyLink", true).putExtra("latitude", 18.93).putExtra("longitude", 72.83);
        Intent next = shadowOf(accept("terms-link-device", intent)).getNextStartedActivity();

        // A delta of 0 requires the doubles to come through unchanged.
        assertEquals(18.93, next.getDoubleExtra("latitude", 0), 0);
        assertEquals(72.83, next.getDoubleExtra("longitude", 0), 0);
        assertTrue(next.getBooleanExtra("isbyLink", false));
        // The default here is true, so reading false shows the extra was set to false explicitly.
        assertFalse(next.getBooleanExtra("isbyWhatsApp", true));
    }

    @Test
    public void refusedRegistrationStaysOnTerms() throws Exception {
        // Without an Android id the backend answers status 0.
        TermsandConditionsWebViewActivity activity = accept(null, new Intent(app, TermsandConditionsWebViewActivity.class));

        // No next screen, no saved user and no finish: the refusal leaves the user on the terms.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PreferenceHelper.containsKey("new_old_user", app));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void termsOfUseShowsPage() {
        TermsofuseActivity activity = Robolectric.buildActivity(TermsofuseActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webViewtermsofuse);
        assertEquals("https://mobileapps.vendor.example/terms/terms_en.html", shadowOf(webView).getLastLoadedUrl());
        // The WebView stays hidden until the page has finished loading.
        assertEquals(View.GONE, webView.getVisibility());
        // Calling the installed client's onPageFinished directly stands for the page finishing.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());

        activity.findViewById(R.id.vw_back).performClick();
        // Back closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "es")
    public void termsPageFollowsSystemLanguage() {
        TermsandConditionsWebViewActivity activity = Robolectric.buildActivity(TermsandConditionsWebViewActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webViewtermsofuse);
        assertEquals("https://mobileapps.vendor.example/terms/terms_es.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "fr")
    public void otherLanguagesGetTheEnglishPage() {
        WebView accept = Robolectric.buildActivity(TermsandConditionsWebViewActivity.class).setup().get().findViewById(R.id.webViewtermsofuse);
        WebView read = Robolectric.buildActivity(TermsofuseActivity.class).setup().get().findViewById(R.id.webViewtermsofuse);
        // For a language without its own page, both the accept screen and the read-only screen
        // load the English page.
        assertEquals("https://mobileapps.vendor.example/terms/terms_en.html", shadowOf(accept).getLastLoadedUrl());
        assertEquals("https://mobileapps.vendor.example/terms/terms_en.html", shadowOf(read).getLastLoadedUrl());
    }
}
