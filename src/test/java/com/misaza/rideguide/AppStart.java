/*
 * start drives the whole run: it prepares device state, then follows up to eight screens, calling
 * settle, show and tap for each one. settle both runs queued work and returns the next started
 * screen, so a screen's tapping ends as soon as it returns one. tap and show both act on whatever
 * top returns, so a dialog that is showing takes the place of its activity's window.
 */
package com.misaza.rideguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.misaza.rideguide.milange.BluetoothConnectionService;

import standin.backend.BackendServer;

/**
 * The start command (not a test): launches the app as Android would, under Robolectric as host. It starts the backend
 * stand-in, starts the manifest's launcher activity on a phone that is online (the sticky connectivity broadcast) with
 * location on, binds the app's own Bluetooth service when the app asks (as Android does), grants what the app asks for as a user tapping Allow, and follows each
 * screen the app opens until it waits for the user, printing each screen's text and saving a screenshot under target/screens/.
 * As Android does, it installs the manifest's content providers at process start and pauses and stops a screen that another one covers.
 * The phone's ANDROID_ID is 5f3a9c2e7b1d4a60; -Dregistered=true registers this device on the backend stand-in first; -Dtap=id[,id...] taps
 * those views in order, as the user, each when the app waits and the top window (a dialog over the screen, if one shows) offers it;
 * "back" presses the Back key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = new BackendServer(8765, "8.38");
        // The id must be in Settings before any activity is built, and the same string is
        // registered so the server recognises this device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4a60");
        if (Boolean.getBoolean("registered")) {
            backend.register("5f3a9c2e7b1d4a60");
        }
        backend.start();
        try {
            String[] asked = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            // Every permission the manifest requests is granted before the first screen, so the
            // app's runtime checks pass without a prompt.
            shadowOf(app).grantPermissions(asked);
            LocationManager location = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
            shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            // Robolectric hands this binder to any bindService call for this component name, so
            // the app's bind connects without a real service start.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothConnectionService.class),
                    Robolectric.setupService(BluetoothConnectionService.class).onBind(null));
            for (ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // Each provider class is loaded by name from the manifest and installed under its
                // authority. A class that cannot be loaded throws and ends the run.
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
            // Because the broadcast is sticky, receivers the app registers later still get the
            // connectivity intent when they register.
            app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Names are taken from the front of this list, one per successful tap.
            List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("tap", "").split(",")));
            File dir = new File("target/screens");
            dir.mkdirs();
            // left is the screen on display. It is paused before the next one is built and stopped
            // only after that one is set up, the order Android uses when one activity covers
            // another.
            ActivityController<? extends Activity> left = null;
            // The eight-screen cap ends a run in which screens keep starting one another.
            for (int screen = 1; next != null && screen <= 8; screen++) {
                // settle returns only Intents that have a component, so getComponent is non-null
                // here.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (left != null) {
                    left.pause();
                }
                ActivityController<? extends Activity> shown = Robolectric.buildActivity(type, next).setup();
                if (left != null) {
                    left.stop();
                }
                left = shown;
                Activity activity = shown.get();
                // settle runs right after setup, so anything the new screen starts on its own is
                // caught before any tap. A non-null result skips the taps and moves on to that
                // screen.
                next = settle(app);
                show(activity, new File(dir, screen + "-" + type.getSimpleName() + ".png"));
                // Taps continue while the screen starts nothing and tap finds the next name. When
                // tap fails, next stays null, so the outer loop ends too.
                for (int tap = 1; next == null && tap(activity, taps); tap++) {
                    next = settle(app);
                    show(activity, new File(dir, screen + "-" + type.getSimpleName() + "-after-tap" + tap + ".png"));
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** The dialog the activity shows on top of its own window, if any: the user can reach only that window. */
    private static Dialog top(Activity activity) {
        // Only the latest dialog is considered. It counts only while it is showing and only if its
        // context chain unwraps down to this activity, so a dialog left from an earlier screen is
        // ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (Context c = dialog != null && dialog.isShowing() ? dialog.getContext() : null; c instanceof ContextWrapper;
                c = ((ContextWrapper) c).getBaseContext()) {
            if (c == activity) {
                return dialog;
            }
        }
        return null;
    }

    /** Does the next tap the user asked for ("back" is the Back key), if the top window offers it. */
    private static boolean tap(Activity activity, List<String> taps) {
        // The head of the list is only read here. It is removed further down, once the tap is
        // known to happen.
        String name = taps.isEmpty() ? "" : taps.get(0);
        Dialog dialog = top(activity);
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // "back" is looked up like any other name, but it is allowed to find nothing. In that case
        // view stays null and the Back key is sent instead.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        // A named view must exist in the top window and be shown. Otherwise nothing is taken from
        // the list and the caller stops tapping this screen.
        if (!name.equals("back") && (view == null || !view.isShown())) {
            return false;
        }
        System.out.println("-- the user taps " + name);
        taps.remove(0);
        if (view == null) {
            // The Back key goes as a down and up pair to the top window's decor view, so a dialog
            // that is showing receives it rather than the activity.
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            view.performClick();
        }
        return true;
    }

    /** Lets the main looper and the app's network threads run until the app opens another screen or waits (10 s). */
    private static Intent settle(Application app) throws InterruptedException {
        // Each round advances 100 ms of looper time and then sleeps 100 ms of real time, so
        // background network threads can answer. After 100 rounds, about 10 s, the screen is taken
        // as waiting.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the recorded Intent. One without a component, such
            // as an action-only request, is dropped and the wait goes on.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void show(Activity activity, File png) throws Exception {
        Dialog dialog = top(activity);
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        // The header is marked as a dialog whenever root is not the activity's own decor view.
        System.out.println("== " + activity.getClass().getName() + (root != activity.getWindow().getDecorView() ? " (dialog)" : ""));
        System.out.println(text.toString().trim());
        // Both sizes are clamped to at least 1 because createBitmap rejects a zero width or
        // height, as for a window that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getPath());
    }

    private static void collect(View view, StringBuilder text) {
        // INVISIBLE and GONE subtrees are skipped whole, so text the user cannot see is not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text is appended in depth-first child order. Buttons extend TextView, so their labels
        // are printed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("   ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
