/*
 * Robolectric tests for the settings screen: it shows the app version, and its notification switch
 * mirrors the system's notification setting instead of following the user's taps. A tap leaves the
 * switch as it was and opens a dialog whose positive button sends the user to this app's page in
 * system settings. The switch changes only when the activity comes back to the foreground after
 * the system value has changed. setNotifications must run before the activity is built or resumed,
 * because that is when the tests expect the switch to read the system value.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    /**
     * Sets the enabled flag on the shadowed NotificationManager of the test application, which is
     * the value the activity sees when it asks whether notifications are allowed.
     */
    static void setNotifications(boolean enabled) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(enabled);
    }

    @Test
    public void showsVersionAndSendsTheSwitchToTheSystemSettings() {
        setNotifications(true);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("8.38", ((TextView) activity.findViewById(R.id.tv_verison)).getText().toString());
        Switch notificationSwitch = activity.findViewById(R.id.rbtn_notification);
        assertTrue(notificationSwitch.isChecked());

        notificationSwitch.performClick();
        // The tap does not flip the switch: it stays checked, and the dialog tells the user to
        // change the setting in the system instead.
        assertTrue(notificationSwitch.isChecked());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please turn off notification from setting", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settings intent is started from the dialog's button handler, so queued main-looper
        // work must run before getNextStartedActivity can see it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The data URI names this app's own package, so the system page that opens is this app's
        // details page.
        assertEquals("package:com.misaza.rideguide", next.getDataString());
    }

    @Test
    public void onReturnTheSwitchShowsTheChangedSystemSetting() {
        setNotifications(true);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        // Pausing and stopping, changing the setting, then restart, start and resume together
        // mimic leaving for system settings and coming back.
        controller.pause().stop();
        setNotifications(false);
        controller.restart().start().resume();
        assertFalse(((Switch) controller.get().findViewById(R.id.rbtn_notification)).isChecked());
        // Coming back only refreshes the switch and shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
