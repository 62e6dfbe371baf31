/*
 * Checks that AppLifecycle, once it observes the process lifecycle, tells its listener about
 * foreground when the first activity starts and about background after the last one stops.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

    @Test
    public void processStartAndStopReachTheListener() {
        List<String> calls = new ArrayList<>();
        AppLifecycle appLifecycle = new AppLifecycle();
        appLifecycle.setListener(new ActionCallback() {
            @Override
            public void onForeground() {
                calls.add("foreground");
            }

            @Override
            public void onBackground() {
                calls.add("background");
            }
        });
        // the host installs the manifest's providers at process start
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.misaza.rideguide.lifecycle-process");
        // ProcessLifecycleOwner.get() depends on the initializer provider having run, so the
        // provider setup above must come first.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycle);

        ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class).setup();
        assertEquals(List.of("foreground"), calls);
        screen.pause().stop();
        // The process lifecycle reports its stop only after a short delay once the last activity
        // stops. The looper is therefore advanced a full second before the background call is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("foreground", "background"), calls);
    }
}
