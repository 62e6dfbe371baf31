/*
 * Runs CommuterActivity against a connected cluster built by
 * DataClusterSenderTest.connectedCluster, which adds every frame the cluster receives to frames as
 * a string. Before each test the rider's name is stored in preferences and notification-policy
 * access is granted. The DataClusterSender singleton is also reset through reflection so no
 * earlier test's sender is reused, and binding is routed to the prepared service. frames is
 * cleared after setup, so a test sees only the frames it caused. Phone, battery, ringer and SMS
 * events arrive as broadcasts, each followed by idling the main looper so the receivers have run
 * before the assertions.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.misaza.rideguide.milange.CommuterActivity;
import com.misaza.rideguide.milange.DataClusterSender;
import com.misaza.rideguide.milange.NavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommuterDashboardTest {

    /**
     * Shares the address with DataClusterSenderTest, so the dashboard talks to the cluster that
     * helper connected.
     */
    static final String ADDR = DataClusterSenderTest.ADDR;

    /**
     * Volatile because a test swaps in a new latch while other threads count it down; the initial
     * count of zero makes countDown a no-op until a test sets a real count.
     */
    volatile CountDownLatch written = new CountDownLatch(0);
    /**
     * A copy-on-write list, because frames may arrive from threads other than the test's; each add
     * also counts down the latch, so a test can wait for a given number of frames.
     */
    final List<String> frames = new CopyOnWriteArrayList<String>() {
        @Override
        public boolean add(String frame) {
            boolean added = super.add(frame);
            written.countDown();
            return added;
        }
    };
    Application app;
    CommuterActivity activity;

    @Before
    public void openDashboard() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).edit()
                .putString("firstName", "Asha").putString("lastName", "Rider").apply();
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // Clears the singleton, so the activity builds a sender for this test's service instead of
        // one left from another test.
        ReflectionHelpers.setStaticField(DataClusterSender.class, "instance", null);
        BluetoothConnectionService service = DataClusterSenderTest.connectedCluster(frames);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothConnectionService.class), service.onBind(null));
        Intent intent = new Intent(app, CommuterActivity.class)
                .putExtra("DEVICE_NAME", "Cluster").putExtra("DEVICE_ADDRESS", ADDR)
                .putExtra("selectedBike", "Karizma");
        activity = Robolectric.buildActivity(CommuterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Setup itself sends frames, and clearing them leaves only what each test triggers.
        frames.clear();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends the same phone-state broadcast the system would, with an optional incoming number, and
     * then idles so the receivers run.
     */
    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void greetsTheRiderAndSendsABatteryChangeToTheCluster() {
        assertEquals("Hi Asha Rider\nWelcome Home!", text(R.id.tvUserName));

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 38).putExtra(BatteryManager.EXTRA_SCALE, 50));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("76 %", text(R.id.tvBatteryPercentage));
        assertEquals(R.mipmap.battery80,
                shadowOf(((ImageView) activity.findViewById(R.id.ivBattery)).getDrawable()).getCreatedFromResId());
        assertFalse(frames.isEmpty());
        // Every frame recorded after the broadcast is an identical copy of a single frame, and the
        // assertion pins its exact bytes.
        assertEquals(Collections.nCopies(frames.size(), "\n330Asha Rider\n"), frames);
    }

    @Test
    public void callerIsResentEverySecondWhileRingingAndStoppedOnAnswer() throws Exception {
        // Waiting for two frames shows that the caller frame is sent again while the phone keeps
        // ringing, not only once.
        written = new CountDownLatch(2);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        assertTrue(written.await(5, TimeUnit.SECONDS));
        assertEquals("\n25551234\n", frames.get(0));

        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        int sent = frames.size();
        // An await that nothing counts down works as a 1.5 s pause, longer than the resend period,
        // to show that the resends stopped once the call was answered.
        assertFalse(new CountDownLatch(1).await(1500, TimeUnit.MILLISECONDS));
        assertEquals(sent, frames.size());

        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // An answered call that goes idle, even twice, is not a missed call: the count stays at
        // 00, no frame is added and no SMS is sent.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00", text(R.id.tvMissCall));
        assertEquals(sent, frames.size());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void missedCallAndSmsAreCountedKeptAndSent() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        // Ringing followed by idle, with no answer in between, is what counts as a missed call.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // An SMS broadcast with no extras is still counted.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("01", text(R.id.tvMissCall));
        assertEquals("1", text(R.id.tvSmsCount));
        // Both counts are persisted in a separate preferences file, each starting from 0.
        assertEquals(1, app.getSharedPreferences("MyPREFERENCES4", Context.MODE_PRIVATE).getInt("misscall", 0));
        assertEquals(1, app.getSharedPreferences("MyPREFERENCES4", Context.MODE_PRIVATE).getInt("smsCount", 0));
        assertTrue(frames.contains("\n501\n"));
        // The missed-call frame was sent at some point, and the SMS frame is the last one sent.
        assertEquals("\n601\n", frames.get(frames.size() - 1));
    }

    @Test
    public void smartModeRepliesToACallerWhileTheRingerIsSilent() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Setting the ringer to silent and broadcasting the change turns smart mode on, and the
        // activity then moves the ringer to vibrate.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((Switch) activity.findViewById(R.id.smartSwitch)).isChecked());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5551234");
        // In smart mode a ringing call gets an automatic SMS to the caller's number with the
        // smart-mode message.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5551234", sms.getDestinationAddress());
        assertEquals(activity.getString(R.string.smartModeMsg), sms.getText());
        // Ends the call so the activity does not keep the ringing state into teardown.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    @Test
    public void milangeTracksAgainOnReturnAndLetsAllGoWhenDestroyed() {
        // Location permission is granted first, so this variant of the dashboard registers for
        // location updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent ringer = new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // Counts the ringer receivers before this second activity exists, so the check after
        // destroy shows that everything it registered was taken away again.
        int ringerReceivers = shadowOf(app).getReceiversForIntent(ringer).size();
        Intent intent = new Intent(app, CommuterActivity.class)
                .putExtra("DEVICE_NAME", "Cluster").putExtra("DEVICE_ADDRESS", ADDR)
                .putExtra("selectedBike", "motorcycleMilange");
        ActivityController<CommuterActivity> milange = Robolectric.buildActivity(CommuterActivity.class, intent).setup();

        // A full stop and restart must leave the battery receiver working, as the update below
        // shows.
        milange.pause().stop().restart().resume();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 38).putExtra(BatteryManager.EXTRA_SCALE, 50));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("76 %", ((TextView) milange.get().findViewById(R.id.tvBatteryPercentage)).getText().toString());

        milange.pause().stop().destroy();
        // After destroy, the ringer receivers are back to the earlier count, telephony listens for
        // nothing, and no location listener remains.
        assertEquals(ringerReceivers, shadowOf(app).getReceiversForIntent(ringer).size());
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(app.getSystemService(TelephonyManager.class)).getEventFlags());
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void mediaKeysDrawerNavigationAndExit() {
        // The play button dispatches a media play key through AudioManager.
        activity.findViewById(R.id.play).performClick();
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_PLAY, shadowOf(app.getSystemService(AudioManager.class))
                .getDispatchedMediaKeyEvents().get(0).getKeyCode());

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.profile, 0);
        // The profile entry in the drawer opens ProfileActivity.
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No fix yet: the favourites still open.
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        assertEquals(MyfavoriteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The navigation button is visible on this dashboard; it opens NavigationActivity with the
        // cluster address and the "from" value "com", and finishes the dashboard.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.goToNavigation).getVisibility());
        activity.findViewById(R.id.goToNavigation).performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals(ADDR, navigation.getStringExtra("DEVICE_ADDRESS"));
        assertEquals("com", navigation.getStringExtra("from"));
        assertTrue(activity.isFinishing());

        // Back does not finish the dashboard directly; it shows an exit dialog.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(exit.isShowing());
    }
}
