/*
 * Drives the other-features screen from the launch extras it reads: network quality, battery
 * percentage, SMS and missed-call counts, and the chosen bike. The rider's name comes from shared
 * preferences. open builds and fully sets up the activity for each case, and icon and text read
 * back what it shows. The tests check the status texts and icons. They check that taps send a
 * media key, switch the ringer to vibrate, start the profile screen and finish the activity. They
 * also check that the bike choice hides the music row and that exactly one ringer-change receiver
 * exists while the screen lives.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misaza.rideguide.ComutorScreenDialog.OtherFeatureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OtherFeatureTest {

    /**
     * setUp and every test share this field, so preferences, system services and registered
     * receivers are all read from the same Robolectric application.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).edit()
                .putString("firstName", "Asha").putString("lastName", "Rider").apply();
        // Notification-policy access is granted on the shadow NotificationManager, and the
        // smart-switch ringer change below is asserted with that access in place.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
    }

    /**
     * Every launch from this helper also sends SMS count "2" and missed calls "1". setup() takes
     * the activity through create, start and resume.
     */
    private OtherFeatureActivity open(String bike, String network, String battery) {
        Intent intent = new Intent(app, OtherFeatureActivity.class)
                .putExtra("network", network).putExtra("battery", battery)
                .putExtra("smsCount", "2").putExtra("misCall", "1").putExtra("selectedBike", bike);
        return Robolectric.buildActivity(OtherFeatureActivity.class, intent).setup().get();
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so icons are compared by
     * id and not by pixels.
     */
    private static int icon(OtherFeatureActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(OtherFeatureActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePhoneStatusAndDrivesMediaSmartModeAndProfile() {
        OtherFeatureActivity activity = open("Premium", "POOR", "76");

        assertEquals("Hi! Asha Rider\n", text(activity, R.id.tvUserName));
        assertEquals("76 %", text(activity, R.id.tvBatteryPercentage));
        assertEquals("POOR", text(activity, R.id.tvnetworkStrength));
        assertEquals("2", text(activity, R.id.tvSmsCount));
        assertEquals("1", text(activity, R.id.tvMissCall));
        // A battery extra of "76" must pick battery80, and a network extra of "POOR" must pick
        // network1.
        assertEquals(R.mipmap.battery80, icon(activity, R.id.ivBattery));
        assertEquals(R.mipmap.network1, icon(activity, R.id.ivNetwork));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.musicControlView).getVisibility());

        activity.findViewById(R.id.next).performClick();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The next button is checked through the first media key event that the shadow
        // AudioManager recorded.
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, shadowOf(audio).getDispatchedMediaKeyEvents().get(0).getKeyCode());

        activity.findViewById(R.id.smartSwitch).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        activity.findViewById(R.id.ivUser).performClick();
        assertEquals(ProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.hamview).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signalIconFollowsTheSendersScaleAndMilangeHidesTheMusicRow() {
        // Together with POOR giving network1 above, AVERAGE gives network3 and STRONG gives
        // network4. The Milange bike makes the music row INVISIBLE, which keeps its space, rather
        // than GONE.
        assertEquals(R.mipmap.network3, icon(open("Premium", "AVERAGE", "50"), R.id.ivNetwork));
        assertEquals(R.mipmap.network4, icon(open("Premium", "STRONG", "50"), R.id.ivNetwork));
        assertEquals(View.INVISIBLE, open("motorcycleMilange", "GOOD", "50").findViewById(R.id.musicControlView).getVisibility());
    }

    @Test
    public void theRingerReceiverIsHeldOnlyWhileStarted() {
        Intent intent = new Intent(app, OtherFeatureActivity.class)
                .putExtra("network", "GOOD").putExtra("battery", "50").putExtra("selectedBike", "Premium");
        // This intent has no SMS or missed-call extras, so the screen must still launch without
        // them.
        ActivityController<OtherFeatureActivity> controller = Robolectric.buildActivity(OtherFeatureActivity.class, intent).setup();
        Intent ringerChange = new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION);

        // After a full stop and restart there must be exactly one receiver for
        // RINGER_MODE_CHANGED, so starting again does not stack a duplicate. After destroy, none
        // may remain.
        controller.pause().stop().restart().resume();
        assertEquals(1, shadowOf(app).getReceiversForIntent(ringerChange).size());
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(app).getReceiversForIntent(ringerChange).size());
    }
}
