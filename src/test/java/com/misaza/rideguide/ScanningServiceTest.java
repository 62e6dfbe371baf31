/*
 * Runs ScanningForegroundService under Robolectric with a start intent and then a stop intent. It
 * follows the notification's tap into BaseActivity to check that the saved bike reaches that
 * screen.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;

import com.misaza.rideguide.milange.BaseActivity;
import com.misaza.rideguide.milange.BluetoothConnectionService;

import app.ride.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

/**
 * The start action puts the service in the foreground with its notification, whose tap opens the saved bike's
 * screen; the stop action ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanningServiceTest {

    @Test
    public void startShowsTheOngoingNotificationAndStopEndsTheService() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The bike saved here under "selectedBike" is the value the tapped screen must expose as
        // bikeModel.
        PreferenceHelper.saveString("selectedBike", "Xpulse", RuntimeEnvironment.getApplication());
        ServiceController<ScanningForegroundService> controller = Robolectric.buildService(ScanningForegroundService.class,
                new Intent(ScanningForegroundService.startAction)).create().startCommand(0, 1);
        ShadowService service = shadowOf(controller.get());

        Notification notification = service.getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(ScanningForegroundService.notificationId, service.getLastForegroundNotificationId());
        // The notification must be ongoing, so the user cannot swipe it away, and its content
        // PendingIntent must be immutable.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        PendingIntent tap = notification.contentIntent;
        assertTrue(tap.isImmutable());
        Intent opened = shadowOf(tap).getSavedIntent();
        assertEquals(BaseActivity.class.getName(), opened.getComponent().getClassName());
        // the tap opens the declared screen
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0));
        // Registers the binder of a set-up BluetoothConnectionService for that component, so the
        // opened screen gets an answer if it calls bindService for it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
                RuntimeEnvironment.getApplication(), BluetoothConnectionService.class), Robolectric.setupService(BluetoothConnectionService.class).onBind(null));
        // with location granted, the tapped screen opens on the saved bike
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class, opened).setup().get();
        assertTrue(screen.findViewById(R.id.drawer_layout).isShown());
        assertEquals("Xpulse", screen.bikeModel);

        // The stop action must take the service out of the foreground and make it call stopSelf.
        controller.withIntent(new Intent(ScanningForegroundService.stopAction)).startCommand(0, 2);

        assertTrue(service.isForegroundStopped());
        assertTrue(service.isStoppedBySelf());
    }
}
