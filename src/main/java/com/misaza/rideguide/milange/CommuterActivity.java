/*
 * Drives a phone-status dashboard for a connected ride device. Receivers for battery, call state
 * and SMS, plus a signal-strength listener, update on-screen readouts and push the latest battery
 * level, signal level and user name through the shared DataClusterSender while no call is active.
 * Call-state callbacks run a small state machine over callActive, wasRinging and callEnded to
 * count missed calls. Both the SMS and missed-call counts are persisted in MyPREFERENCES4 so
 * initViews can restore them. Receivers are registered in initViews, released and re-registered
 * around onPause and onResume for one model, and torn down in onDestroy. The smart-mode switch and
 * the ringer receiver feed each other, and a drawer menu opens other screens, shares a location
 * link and passes the last known location onward.
 */
package com.misaza.rideguide.milange;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.monitor.BatteryReceiver;
import app.monitor.CallReceiver;
import app.monitor.SmsReceiver;
import app.ride.helper.PreferenceHelper;
import app.ride.helper.ReceiverCompat;
import app.ride.helper.RideUtils;
import tracking.LocationTracker;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.misaza.rideguide.AboutUsActivity;
import com.misaza.rideguide.AllSignsActivity;
import com.misaza.rideguide.ManageDevice;
import com.misaza.rideguide.MyfavoriteActivity;
import com.misaza.rideguide.NotificationActivity;
import com.misaza.rideguide.PastJourneyActivity;
import com.misaza.rideguide.ProfileActivity;
import com.misaza.rideguide.R;
import com.misaza.rideguide.SafetyGuidlinesActivity;
import com.misaza.rideguide.SelectBIkescreen;
import com.misaza.rideguide.SettingActivity;
import com.misaza.rideguide.TermsofuseActivity;

import listener.BatteryCallback;
import listener.CallCallback;
import listener.SmsCallback;
import listener.StatusHandler;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;
import java.util.Locale;

/**
 * Dashboard for commuter models. Shows the phone's battery, signal, missed calls and received SMS
 * count, and mirrors them to the connected device through DataClusterSender. It also offers media and
 * volume buttons, a smart-mode switch that silences the ringer, and a drawer menu.
 */
public class CommuterActivity extends ConnectionActivity
        implements CallCallback, BatteryCallback,
        CompoundButton.OnCheckedChangeListener,
        SmsCallback,
        NavigationView.OnNavigationItemSelectedListener, StatusHandler {

    private DrawerLayout drawerLayout;
    /**
     * prefs and prefsEditor are bound to MyPREFERENCES4 in initViews and back the persisted SMS
     * and missed-call counts; loadProfile reads a separate MyPREFERENCES file through a local
     * variable of the same name, so the two must not be confused when editing.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Obtained in onCreate from the same system service as audioService; the ringer, volume and
     * media-key code in this class all go through audioService instead.
     */
    AudioManager audioManager;
    /**
     * Shared DataClusterSender instance, assigned in onCreate right after initViews returns; every
     * status frame, SMS count, missed-call count and the per-call periodic send go through it.
     */
    DataClusterSender dataSender;
    /**
     * Set once, from the fused provider's cached last fix in onCreate. It stays null when location
     * permission is missing or no fix is cached, which decides the share and favorites branches of
     * the drawer.
     */
    private Location lastLocation;
    /**
     * Non-null only when onCreate got past its permission check and requested updates; onDestroy
     * removes updates only in that case.
     */
    private LocationCallback locationCallback;
    /**
     * Started from onStart only when a location permission is granted and the field is non-null.
     */
    public LocationTracker locationTracker;
    NotificationManager notificationManager;
    Handler handler;

    TextView batteryText, networkText, missedCallText,
            smsCountText, userNameText, changeVehicleText, versionText;
    ImageView userImage, networkIcon, batteryIcon, navigationButton;
    View hamburgerView;
    NavigationView navView;
    Switch smartSwitch;
    AudioManager audioService;

    FirebaseAnalytics analytics;

    ImageButton playButton, pauseButton, nextButton,
            previousButton, volumeUpButton, volumeDownButton;

    /**
     * Extra keys that openNavigation reads from this activity's own launch intent and copies,
     * under the same names, into the NavigationActivity intent.
     */
    public String deviceNameKey = "DEVICE_NAME";
    public String deviceAddressKey = "DEVICE_ADDRESS";

    /**
     * Call-state flags driven by onCallStateChanged. callActive holds from a ring until the next
     * hook or idle and pauses status pushes from the signal and battery callbacks; wasRinging and
     * callEnded let the idle branch tell a missed call from an answered one.
     */
    boolean callActive = false;
    boolean wasRinging = false;
    boolean callEnded = false;

    /**
     * Restored from "MyPREFERENCES4" in initViews and reset to 0 in refresh.
     */
    int missedCallCount = 0;
    int spareCount = 0;
    /**
     * Stamped with the wall-clock time on each ring.
     */
    long lastRingTime = 0;

    String userFullName = "";
    int smsCount = 0;
    int batteryLevel = 0;
    /**
     * Signal bar level as text, "0" until the first signal callback; sent with every status frame.
     */
    String signalLevelText = "0";

    /**
     * Follows the ringer: the ringer receiver sets it true for silent or vibrate and false
     * otherwise. The ring branch sends the smart-mode message only while it and the switch are
     * both on.
     */
    private boolean silentMode = false;
    /**
     * True between an onPause that tried to unregister the three receivers and the next onResume,
     * which registers them again and clears it.
     */
    private boolean receiversReleased = false;

    /**
     * Keeps the smart-mode switch in step with ringer changes made outside the app, with silent
     * and vibrate both counting as on. It is registered only from onStart, and only once
     * notification-policy access is granted; onStop unregisters it.
     */
    BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            int ringerMode = audioService.getRingerMode();

            if (ringerMode == AudioManager.RINGER_MODE_SILENT ||
                    ringerMode == AudioManager.RINGER_MODE_VIBRATE) {

                smartSwitch.setText(getString(R.string.on));
                silentMode = true;

            } else {

                smartSwitch.setText(getString(R.string.off));
                silentMode = false;
            }

            // Worked case: the user picks silent from the system; this sees RINGER_MODE_SILENT and
            // checks the switch, and since setChecked notifies onCheckedChanged on a change,
            // setSilentMode(true) then moves the ringer to vibrate.
            smartSwitch.setChecked(silentMode);
        }
    };

    /**
     * Turns platform signal-strength callbacks into the network text and icon and pushes the new
     * level to the device; registered in initViews and stopped in onDestroy.
     */
    PhoneStateListener signalListener = new PhoneStateListener() {

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {

            int level = 0;

            // Signal bar level (0-4) read through reflection
            try {
                Method getLevelMethod =
                        SignalStrength.class.getDeclaredMethod("getLevel");

                getLevelMethod.setAccessible(true);

                level = (int) getLevelMethod.invoke(signalStrength);

            } catch (Exception e) {

                e.printStackTrace();
            }

            // If reflection failed, level is still 0 here, so "0" is sent and the no-signal text
            // and icon are shown.
            signalLevelText = "" + level;

            // Status frames are held back while callActive is set, that is from a ring until the
            // next hook or idle.
            if (!callActive) {

                dataSender.sendNetworkData(
                        ConnectionActivity.deviceAddress,
                        service,
                        batteryLevel,
                        signalLevelText,
                        userFullName,
                        "com"
                );
            }

            // Only levels 0 to 4 have a case; any other value leaves the previous text and icon on
            // screen.
            switch (level) {

                case 0:

                    networkText.setText(getResources().getString(R.string.no_signal));

                    networkIcon.setImageResource(R.mipmap.network0);

                    break;

                case 1:

                    networkText.setText(getResources().getString(R.string.poor));

                    networkIcon.setImageResource(R.mipmap.network1);

                    break;

                case 2:

                    networkText.setText(getResources().getString(R.string.average));

                    networkIcon.setImageResource(R.mipmap.network2);

                    break;

                case 3:

                    networkText.setText(getResources().getString(R.string.good));

                    networkIcon.setImageResource(R.mipmap.network3);

                    break;

                case 4:

                    networkText.setText(getResources().getString(R.string.strong));

                    networkIcon.setImageResource(R.mipmap.network4);

                    break;
            }
        }
    };

    private BatteryReceiver batteryReceiver;
    private CallReceiver phoneStateReceiver;
    private SmsReceiver smsReceiver;

    private long startTime = 0;

    /**
     * Reads the user's name and optional Base64 profile image from MyPREFERENCES, shows them, and
     * pushes a status frame; onResume calls it every time.
     */
    private void loadProfile() {

        try {

            SharedPreferences prefs = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);

            String encodedImage = prefs.getString("profileImage", "");

            // With no stored names this yields the firstName default followed by a space and an
            // empty last name, and that string is what later status frames carry.
            userFullName =
                    prefs.getString("firstName", "Example Motors") + " " +
                            prefs.getString("lastName", "");

            userNameText.setText(String.format("Hi %s\nWelcome Home!", userFullName));

            // An empty string skips decoding. Malformed Base64 throws, and the catch below then
            // also skips the status push; bytes that are not an image give a null bitmap, which
            // clears the image view.
            if (!TextUtils.isEmpty(encodedImage)) {

                byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);

                Bitmap decodedByte =
                        BitmapFactory.decodeByteArray(
                                decodedString,
                                0,
                                decodedString.length
                        );

                userImage.setImageBitmap(decodedByte);
            }

            // Sent on each resume whatever the call state, unlike the signal and battery
            // callbacks, which check callActive first.
            dataSender.sendNetworkData(
                    ConnectionActivity.deviceAddress,
                    service,
                    batteryLevel,
                    signalLevelText,
                    userFullName,
                    "com"
            );

        } catch (Exception ignored) {
        }
    }

    /**
     * Binds views, wires listeners and receivers and restores the persisted counts. It must run
     * after setContentView, and onCreate calls it before dataSender is assigned.
     */
    private void initViews(Bundle savedInstanceState) {

        getIntent();

        // Passes this activity to ConnectionActivity as its StatusHandler; refresh below is the
        // StatusHandler method it implements.
        setStatusHandler(this);

        handler = new Handler();

        playButton = findViewById(R.id.play);

        navigationButton = findViewById(R.id.goToNavigation);

        pauseButton = findViewById(R.id.pause);

        nextButton = findViewById(R.id.next);

        previousButton = findViewById(R.id.previous);

        volumeUpButton = findViewById(R.id.volumeUp);

        volumeDownButton = findViewById(R.id.volumeDown);

        drawerLayout = findViewById(R.id.drawer_layout);

        navView = findViewById(R.id.nav_view);

        navView.setNavigationItemSelectedListener(this);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(toggle);

        // The toggle only follows drawer state; its indicator is off, and the drawer is opened
        // from hamburgerView's click instead.
        toggle.setDrawerIndicatorEnabled(false);

        toggle.syncState();

        versionText = findViewById(R.id.tvVersion);

        versionText.setText("Version - 8.38");

        batteryText = findViewById(R.id.tvBatteryPercentage);

        networkText = findViewById(R.id.tvnetworkStrength);

        missedCallText = findViewById(R.id.tvMissCall);

        smsCountText = findViewById(R.id.tvSmsCount);

        smartSwitch = findViewById(R.id.smartSwitch);

        userImage = findViewById(R.id.ivUser);

        userNameText = findViewById(R.id.tvUserName);

        hamburgerView = findViewById(R.id.hamview);

        changeVehicleText = findViewById(R.id.tvChangeVehicle);

        networkIcon = findViewById(R.id.ivNetwork);

        batteryIcon = findViewById(R.id.ivBattery);

        // Counters start at "00" and are replaced below only when a stored count is above zero.
        missedCallText.setText("00");

        smsCountText.setText("00");

        analytics = FirebaseAnalytics.getInstance(this);

        notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        audioService =
                (AudioManager) getSystemService(AUDIO_SERVICE);

        smartSwitch.setOnCheckedChangeListener(this);

        phoneStateReceiver = new CallReceiver();

        // startTime is set only once per instance, on the first initViews call.
        if (startTime == 0)
            startTime = System.currentTimeMillis();

        batteryReceiver = new BatteryReceiver();

        phoneStateReceiver.setCallListener(this);

        batteryReceiver.setListener(this);

        // The battery, phone and SMS receivers are registered here, at creation; the ringer
        // receiver is registered only in onStart.
        registerBatteryReceiver();

        registerPhoneReceiver();

        smsReceiver = new SmsReceiver();

        smsReceiver.setListener(this);

        registerSmsReceiver();

        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // Signal updates start now and keep coming until onDestroy passes LISTEN_NONE.
        telephonyManager.listen(signalListener,
                PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        hamburgerView.setOnClickListener(this::openDrawer);

        changeVehicleText.setOnClickListener(this::openSelectBike);

        playButton.setOnClickListener(this::sendPlayKey);

        pauseButton.setOnClickListener(this::sendPauseKey);

        previousButton.setOnClickListener(this::sendPreviousKey);

        nextButton.setOnClickListener(this::sendNextKey);

        volumeUpButton.setOnClickListener(this::volumeUp);

        volumeDownButton.setOnClickListener(this::volumeDown);

        // Only these three models show the navigation button; the same test later rebuilds their
        // drawer menu here and on each onResume.
        if (bikeModel.equalsIgnoreCase("Karizma") ||
                bikeModel.equalsIgnoreCase("Scooter Disk") ||
                bikeModel.equalsIgnoreCase("motorcycleMilange")) {

            navigationButton.setVisibility(View.VISIBLE);
        }

        prefs = getSharedPreferences("MyPREFERENCES4", MODE_PRIVATE);

        prefsEditor = prefs.edit();

        // Worked example: a stored smsCount of 3 shows "3" and makes the next SMS store 4; a
        // stored 0 keeps "00" and leaves smsCount at 0.
        int sms = prefs.getInt("smsCount", 0);

        if (sms > 0) {

            smsCountText.setText("" + sms);

            smsCount = sms;
        }

        // Missed calls are restored the same way: a stored 5 is shown as "5" here, and the idle
        // branch shows the next one as "06" with its own zero padding.
        int misscall = prefs.getInt("misscall", 0);

        if (misscall > 0) {

            missedCallText.setText("" + misscall);

            missedCallCount = misscall;
        }

        navigationButton.setOnClickListener(this::openNavigation);

        if (bikeModel.equalsIgnoreCase("Karizma") ||
                bikeModel.equalsIgnoreCase("Scooter Disk") ||
                bikeModel.equalsIgnoreCase("motorcycleMilange")) {

            navView.getMenu().clear();

            navView.inflateMenu(R.menu.activity_main_drawer);
        }
    }

    /**
     * Pushes the current battery, signal and name as one status frame; refresh schedules it two
     * seconds after clearing the counters.
     */
    private void sendDeviceStatus() {

        dataSender.sendNetworkData(deviceAddress,
                service,
                batteryLevel,
                signalLevelText,
                userFullName,
                "com");
    }

    private void openDrawer(View view) {

        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Opens the bike picker flagged as a vehicle change and finishes this screen, without setting
     * suppressDisconnect as openNavigation does.
     */
    private void openSelectBike(View view) {

        Intent selectBikeScreen =
                new Intent(this, SelectBIkescreen.class);

        selectBikeScreen.putExtra("changeVehicle", true);

        startActivity(selectBikeScreen);

        finish();
    }

    /**
     * Each media button dispatches a single ACTION_DOWN key event through the audio manager; no
     * matching ACTION_UP is sent.
     */
    private void sendPlayKey(View view) {

        KeyEvent downEvent =
                new KeyEvent(
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_MEDIA_PLAY);

        audioService.dispatchMediaKeyEvent(downEvent);
    }

    private void sendPauseKey(View view) {

        KeyEvent downEvent =
                new KeyEvent(
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_MEDIA_PAUSE);

        audioService.dispatchMediaKeyEvent(downEvent);
    }

    private void sendPreviousKey(View view) {

        KeyEvent downEvent =
                new KeyEvent(
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_MEDIA_PREVIOUS);

        audioService.dispatchMediaKeyEvent(downEvent);
    }

    private void sendNextKey(View view) {

        KeyEvent downEvent =
                new KeyEvent(
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_MEDIA_NEXT);

        audioService.dispatchMediaKeyEvent(downEvent);
    }

    /**
     * Volume buttons act only while music is playing: with nothing playing a press does nothing,
     * and when it acts the system volume panel is shown.
     */
    private void volumeUp(View view) {

        if (audioService.isMusicActive()) {

            audioService.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    private void volumeDown(View view) {

        if (audioService.isMusicActive()) {

            audioService.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Hands the device name, address and type from this activity's own launch intent to
     * NavigationActivity, together with the bike model and a "from" value of "com", then finishes.
     */
    private void openNavigation(View view) {

        Intent intent =
                new Intent(this, NavigationActivity.class);

        intent.putExtra(deviceNameKey,
                getIntent().getStringExtra(deviceNameKey));

        intent.putExtra(deviceAddressKey,
                getIntent().getStringExtra(deviceAddressKey));

        intent.putExtra("type",
                getIntent().getStringExtra("type"));

        intent.putExtra("selectedBike", bikeModel);

        intent.putExtra("from", "com");

        startActivity(intent);

        // Set just before finish on this path only; openSelectBike finishes without it.
        suppressDisconnect = true;

        finish();
    }

    /**
     * Calls dataSender.shutdown, as the hook and idle branches also do; the ring branch schedules
     * it three seconds after a ring for the motorcycleMilange model.
     */
    private void requestStatus() {

        dataSender.shutdown();
    }

    /**
     * Listens for the platform ringer-mode-changed broadcast; onStop unregisters it, and its catch
     * covers the case where this was never called.
     */
    private void registerRingerReceiver() {

        IntentFilter filter =
                new IntentFilter(
                        "android.media.RINGER_MODE_CHANGED");

        ReceiverCompat.registerReceiverCompat(
                this,
                ringerModeReceiver,
                filter
        );
    }

    /**
     * If registration throws, the exception is swallowed and the battery readout simply stops
     * changing; the phone and SMS registrations below follow the same pattern.
     */
    private void registerBatteryReceiver() {

        try {

            IntentFilter filter =
                    new IntentFilter(
                            Intent.ACTION_BATTERY_CHANGED);

            ReceiverCompat.registerReceiverCompat(
                    this,
                    batteryReceiver,
                    filter
            );

        } catch (Exception ignored) {
        }
    }

    /**
     * Phone-state broadcasts reach onCallStateChanged through CallReceiver, whose listener
     * initViews set to this activity.
     */
    private void registerPhoneReceiver() {

        try {

            IntentFilter filter =
                    new IntentFilter(
                            "android.intent.action.PHONE_STATE");

            ReceiverCompat.registerReceiverCompat(
                    this,
                    phoneStateReceiver,
                    filter
            );

        } catch (Exception ignored) {
        }
    }

    /**
     * SMS broadcasts reach onSmsReceived through SmsReceiver, whose listener initViews set to this
     * activity.
     */
    private void registerSmsReceiver() {

        try {

            IntentFilter filter =
                    new IntentFilter(
                            "android.provider.Telephony.SMS_RECEIVED");

            ReceiverCompat.registerReceiverCompat(
                    this,
                    smsReceiver,
                    filter
            );

        } catch (Exception ignored) {
        }
    }

    /**
     * Turning smart mode on mutes the ring stream and switches to vibrate; turning it off unmutes
     * the ring stream and restores normal ringing. The ringer change fires the broadcast that
     * ringerModeReceiver uses to move the switch to match.
     */
    private void setSilentMode(boolean silentMode) {

        if (silentMode) {

            audioService.adjustStreamVolume(
                    AudioManager.STREAM_RING,
                    AudioManager.ADJUST_MUTE,
                    5);

            audioService.setRingerMode(
                    AudioManager.RINGER_MODE_VIBRATE);

        } else {

            audioService.adjustStreamVolume(
                    AudioManager.STREAM_RING,
                    AudioManager.ADJUST_UNMUTE,
                    5);

            audioService.setRingerMode(
                    AudioManager.RINGER_MODE_NORMAL);
        }
    }

    /**
     * Each branch is a separate if, so only branches whose id matches the item run. The drawer is
     * closed both before and after them, and returning true marks the item handled.
     */
    @Override
    public boolean onNavigationItemSelected(
            MenuItem item) {

        int id = item.getItemId();

        drawerLayout.closeDrawer(GravityCompat.START);

        if (id == R.id.nav_camera) {

            Intent trip =
                    new Intent(
                            this,
                            PastJourneyActivity.class);

            startActivity(trip);
        }

        if (id == R.id.nav_gallery) {

            Intent fav =
                    new Intent(
                            this,
                            MyfavoriteActivity.class);

            // Without a fix yet the list opens with no origin.
            fav.putExtra(
                    "origin",
                    lastLocation == null ? null :
                    lastLocation.getLatitude() +
                            "," +
                            lastLocation.getLongitude());

            startActivity(fav);
        }

        if (id == R.id.nav_slideshow) {

            Intent setting =
                    new Intent(
                            this,
                            SettingActivity.class);

            startActivity(setting);
        }

        if (id == R.id.navmanagdevcies) {

            Intent management =
                    new Intent(
                            this,
                            ManageDevice.class);

            startActivity(management);
        }

        // The progress dialog is shown and dismissed at once, so sharing never waits for a fix;
        // without lastLocation a toast reports that the location is still being fetched and
        // nothing is shared.
        if (id == R.id.shareYourLoc) {

            RideUtils.showProgress(this);

            RideUtils.dismissProgress();

            if (lastLocation != null) {

                double currentLatitude =
                        lastLocation.getLatitude();

                double currentLongitude =
                        lastLocation.getLongitude();

                Log.e("latitude", currentLatitude + "");

                Log.e("longitude", currentLongitude + "");

                // Worked example: latitude 12.97 and longitude 77.59 give the query
                // lat=12.97&long=77.59 appended to the navigation page.
                String url =
                        "https://app.example/web/navigation/index.html?"
                                + "lat=" + currentLatitude +
                                "&long=" + currentLongitude;

                try {

                    // The string is parsed as a URL before sharing; any exception from parsing or
                    // from starting the chooser is printed and nothing is shared.
                    URL myurl = new URL(url);

                    Log.e("url", myurl + "");

                    String shareBody =
                            getString(R.string.see_my_location)
                                    + " " + myurl;

                    Intent sharingIntent =
                            new Intent(Intent.ACTION_SEND);

                    sharingIntent.setType("text/plain");

                    sharingIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            shareBody);

                    startActivity(
                            Intent.createChooser(
                                    sharingIntent,
                                    getResources().getString(
                                            R.string.share_your_location)));

                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else {

                Toast.makeText(
                        this,
                        getResources().getString(R.string.gettinglocation),
                        Toast.LENGTH_LONG).show();
            }
        }

        if (id == R.id.allsign) {

            Intent allSgn =
                    new Intent(
                            this,
                            AllSignsActivity.class);

            startActivity(allSgn);
        }

        if (id == R.id.profile) {

            Intent profileinp =
                    new Intent(
                            this,
                            ProfileActivity.class);

            startActivity(profileinp);
        }

        if (id == R.id.aboutus) {

            Intent abtus =
                    new Intent(
                            this,
                            AboutUsActivity.class);

            startActivity(abtus);
        }

        if (id == R.id.sagety) {

            Intent safety =
                    new Intent(
                            this,
                            SafetyGuidlinesActivity.class);

            startActivity(safety);
        }

        if (id == R.id.termsofuse) {

            Intent term =
                    new Intent(
                            this,
                            TermsofuseActivity.class);

            startActivity(term);
        }

        if (id == R.id.notif) {

            Intent notSet =
                    new Intent(
                            this,
                            NotificationActivity.class);

            startActivity(notSet);
        }

        drawerLayout.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Counts each incoming SMS, persists the new total and shows it; the total is pushed to the
     * device only while the service reports deviceAddress connected.
     */
    @Override
    public void onSmsReceived() {

        smsCount++;

        prefsEditor.putInt("smsCount", smsCount);

        prefsEditor.apply();

        // apply updates the in-memory preferences at once, so this read already returns the new
        // count.
        int smscount = prefs.getInt("smsCount", 0);

        smsCountText.setText(smscount + "");

        // With no connected device the SMS is still counted and shown; the next SMS received while
        // connected sends the running total, including the ones missed here.
        if (service != null &&
                service.isConnected(deviceAddress)) {

            dataSender.sendSmsData(
                    deviceAddress,
                    service,
                    smsCount);
        }
    }

    /**
     * Runs through the StatusHandler role: saves the bike model, zeroes both counters in memory
     * and on screen, clears the sender's lastLevel, and two seconds later pushes a fresh status
     * frame. The stored counts are left alone here; the next SMS or missed call overwrites them
     * from the zeroed fields.
     */
    @Override
    public void refresh() {

        PreferenceHelper.saveString(
                "selectedBike",
                bikeModel,
                this);

        missedCallText.setText("00");

        smsCountText.setText("00");

        missedCallCount = 0;

        smsCount = 0;

        DataClusterSender.getInstance().lastLevel = 0;

        new Handler().postDelayed(
                this::sendDeviceStatus,
                2000);

        Log.e("commuterData2",
                batteryLevel + " " +
                        signalLevelText + " " +
                        userFullName);
    }

    /**
     * Steps the call state machine for CallReceiver; otherParty carries "ring", "hook" or "idle",
     * and any other value falls through with no effect. Trace: ring then idle counts one missed
     * call, while ring, hook, idle counts none.
     */
    @Override
    public void onCallStateChanged(String incomingNumber,
                  String state, String otherParty) {

        if (otherParty.equals("ring")) {

            wasRinging = true;

            callActive = true;

            lastRingTime = System.currentTimeMillis();

            // With smart mode on, state and the smartModeMsg text are passed to RideUtils.sendSms
            // on every ring.
            if (silentMode &&
                    smartSwitch.isChecked()) {

                RideUtils.sendSms(
                        this,
                        state,
                        getResources().getString(
                                R.string.smartModeMsg));
            }

            try {

                // Starts the sender's periodic send with incomingNumber; an exception is printed
                // and the rest of the ring branch still runs.
                if (callActive) {

                    dataSender.startPeriodicSend(
                            ConnectionActivity.deviceAddress,
                            ConnectionActivity.service,
                            incomingNumber);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

            // For this model the sender is shut down three seconds after the ring.
            if (bikeModel
                    .equalsIgnoreCase("motorcycleMilange")) {

                new Handler().postDelayed(
                        this::requestStatus,
                        3000);
            }

        } else if (otherParty.equals("hook")) {

            Log.e("state", "hook");

            // A hook after a ring is treated as answered: the sender is shut down and callEnded
            // stops the following idle from counting a missed call.
            dataSender.shutdown();

            callEnded = true;

            callActive = false;

        } else if (otherParty.equals("idle")) {

            // Every idle shuts the sender down and clears callActive, so signal and battery status
            // frames resume.
            callActive = false;

            dataSender.shutdown();

            Log.e("state", "idle");

            // callEnded and wasRinging are cleared on every idle, so each idle judges only the
            // ring and hook seen since the previous idle.
            if (wasRinging && !callEnded) {

                // Worked example: from 9 the count becomes 10, is stored and shown as "10"; from 4
                // it becomes 5 and is shown as "05".
                missedCallCount++;

                prefsEditor.putInt(
                        "misscall",
                        missedCallCount);

                prefsEditor.apply();

                int miss = prefs.getInt("misscall", 0);

                if (missedCallCount > 9) {

                    missedCallText.setText("" + miss);

                } else {

                    missedCallText.setText("0" + miss);
                }

                // The missed total is pushed only while the device is connected; otherwise it is
                // only stored and shown.
                if (ConnectionActivity.service != null &&
                        ConnectionActivity.service
                                .isConnected(ConnectionActivity.deviceAddress)) {

                    dataSender.sendMissedCalls(
                            ConnectionActivity.deviceAddress,
                            ConnectionActivity.service,
                            miss);
                }

                wasRinging = false;
            }

            callEnded = false;

            wasRinging = false;
        }
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer; only with the drawer closed does it ask, through
        // RideUtils, whether to exit.
        if (drawerLayout
                .isDrawerOpen(GravityCompat.START)) {

            drawerLayout
                    .closeDrawer(GravityCompat.START);

        } else {

            RideUtils.showExitDialog(
                    this,
                    getResources().getString(
                            R.string.exit_app),
                    getResources().getString(
                            R.string.do_you_want_to_exit_herorideguide));
        }
    }

    /**
     * Fires on user taps and also when the ringer receiver's setChecked changes the state, so both
     * paths end in setSilentMode.
     */
    @Override
    public void onCheckedChanged(
            CompoundButton buttonView,
            boolean isChecked) {

        setSilentMode(isChecked);
    }

    /**
     * Lays out the screen, runs initViews, takes the shared sender, then starts location work only
     * when fine or coarse location permission is granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commuter_dashboard);

        initViews(savedInstanceState);

        dataSender =
                DataClusterSender.getInstance();

        Log.e("REEM<E", "dsfn");

        audioManager =
                (AudioManager)
                        getSystemService(AUDIO_SERVICE);

        FusedLocationProviderClient fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(getApplicationContext());

        // Without either location permission onCreate returns here, so no updates are requested
        // and both lastLocation and locationCallback stay null.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {

            return;
        }

        // Asks for high-accuracy fixes every two seconds, delivered on this thread's looper; the
        // callback is kept in locationCallback so onDestroy can remove it.
        fusedLocationProviderClient
                .requestLocationUpdates(
                        new LocationRequest()
                                .setInterval(2000L)
                                .setFastestInterval(2000L)
                                .setPriority(Priority.PRIORITY_HIGH_ACCURACY),
                        locationCallback = new LocationCallback() {
                            @Override
                            public void onLocationResult(
                                    LocationResult locationResult) {

                                Location location =
                                        locationResult
                                                .getLastLocation();

                                double longitude =
                                        location.getLongitude();

                                double latitude =
                                        location.getLatitude();
                            }
                        },
                        Looper.myLooper());

        // lastLocation comes from the cached last fix, read once; a null result keeps it null and
        // skips the geocoding.
        fusedLocationProviderClient
                .getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(
                            Location location) {

                        lastLocation = location;

                        if (location != null) {

                            Log.e(
                                    "Location111",
                                    location.getLatitude()
                                            + " " +
                                            location.getLongitude());

                            Geocoder geocoder =
                                    new Geocoder(
                                            CommuterActivity.this,
                                            Locale.getDefault());

                            try {

                                // Reverse-geocodes to at most one address only to log its country
                                // name; an IOException is logged and lastLocation is kept as set
                                // above.
                                List<Address> addresses =
                                        geocoder.getFromLocation(
                                                location.getLatitude(),
                                                location.getLongitude(),
                                                1);

                                if (addresses != null &&
                                        !addresses.isEmpty()) {

                                    String countryName =
                                            addresses
                                                    .get(0)
                                                    .getCountryName();

                                    Log.e(
                                            "CountryName",
                                            countryName + "");

                                    Log.e(
                                            "TAG_Country",
                                            "Country: " +
                                                    location.getLatitude() +
                                                    " " +
                                                    location.getLongitude());
                                }

                            } catch (IOException e) {

                                Log.e("IO", e + "");
                            }
                        }
                    }
                });
    }

    /**
     * Stops signal updates, removes location updates and unregisters the three receivers. One try
     * covers all three, so an exception from one unregister skips the ones after it.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(signalListener, PhoneStateListener.LISTEN_NONE);

        if (locationCallback != null)
            LocationServices.getFusedLocationProviderClient(getApplicationContext()).removeLocationUpdates(locationCallback);

        try {

            if (batteryReceiver != null)
                unregisterReceiver(batteryReceiver);

            if (phoneStateReceiver != null)
                unregisterReceiver(phoneStateReceiver);

            if (smsReceiver != null)
                unregisterReceiver(smsReceiver);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Only this model gives up its receivers when paused; onResume registers them again.
     */
    @Override
    protected void onPause() {

        super.onPause();

        // The ringer receiver is left registered here; onStop handles it.
        if (bikeModel.equalsIgnoreCase(
                "motorcycleMilange")) {

            try {

                if (batteryReceiver != null)
                    unregisterReceiver(batteryReceiver);

                if (phoneStateReceiver != null)
                    unregisterReceiver(phoneStateReceiver);

                if (smsReceiver != null)
                    unregisterReceiver(smsReceiver);

            } catch (Exception e) {

                e.printStackTrace();
            }

            // Set even when an unregister threw, so onResume registers the three receivers again
            // after any release attempt.
            receiversReleased = true;
        }
    }

    /**
     * Re-registers released receivers, reloads the profile and pushes a status frame, asks again
     * for Do Not Disturb access when it is missing, and rebuilds the drawer menu for the three
     * navigation models.
     */
    @Override
    public void onResume() {

        super.onResume();

        if (receiversReleased) {

            receiversReleased = false;

            registerBatteryReceiver();

            registerPhoneReceiver();

            registerSmsReceiver();
        }

        loadProfile();

        if (!notificationManager
                .isNotificationPolicyAccessGranted()) {

            RideUtils.showNotificationPolicyDialog(
                    this,
                    "Smart Mode Permission",
                    "Please give Do not Disturb access "
                            + "to Example Companion to enable smart mode");
        }

        if (bikeModel.equalsIgnoreCase("Karizma") ||
                bikeModel.equalsIgnoreCase("Scooter Disk") ||
                bikeModel.equalsIgnoreCase("motorcycleMilange")) {

            navView.getMenu().clear();

            navView.inflateMenu(R.menu.activity_main_drawer);
        }
    }

    @Override
    protected void onStart() {

        super.onStart();

        // With Do Not Disturb access the ringer receiver is registered and the current mode
        // reapplied: silent or vibrate calls setSilentMode(true), which leaves vibrate, and normal
        // calls setSilentMode(false). Without access only the permission dialog is shown and the
        // switch is not synced.
        if (!notificationManager
                .isNotificationPolicyAccessGranted()) {

            RideUtils.showNotificationPolicyDialog(
                    this,
                    getResources().getString(
                            R.string.smart_mode_permission),
                    getResources().getString(
                            R.string.please_give_permission_smart_mode));

        } else {

            registerRingerReceiver();

            setSilentMode(
                    audioService.getRingerMode() ==
                            AudioManager.RINGER_MODE_VIBRATE ||

                            audioService.getRingerMode() ==
                                    AudioManager.RINGER_MODE_SILENT);
        }

        // Either location permission is enough here, matching the check in onCreate.
        if (checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||

                checkSelfPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {

            if (locationTracker != null) {

                locationTracker.start();
            }
        }
    }

    @Override
    protected void onStop() {

        super.onStop();

        try {

            unregisterReceiver(ringerModeReceiver);

        } catch (IllegalArgumentException e) {

            // Not registered: onStart had no notification-policy access.
        }
    }

    /**
     * Shows the percentage, stores it and pushes a status frame unless a call is active; the icon
     * is then picked from the bands below.
     */
    @Override
    public void onBatteryChanged(int battery) {

        batteryText.setText(battery + " %");

        this.batteryLevel = battery;

        if (!callActive) {

            dataSender.sendNetworkData(
                    deviceAddress,
                    service,
                    batteryLevel,
                    signalLevelText,
                    userFullName,
                    "com");
        }

        // The bands overlap at their edges and the later check wins: 20 ends on battery50, 50 on
        // battery80 and 80 on battery100, while 0 matches no band and leaves the previous icon.
        if (batteryLevel > 0 &&
                batteryLevel <= 20) {

            batteryIcon.setImageResource(
                    R.mipmap.battery20);
        }

        if (batteryLevel >= 20 &&
                batteryLevel <= 50) {

            batteryIcon.setImageResource(
                    R.mipmap.battery50);
        }

        if (batteryLevel >= 50 &&
                batteryLevel <= 80) {

            batteryIcon.setImageResource(
                    R.mipmap.battery80);
        }

        if (batteryLevel >= 80 &&
                batteryLevel <= 100) {

            batteryIcon.setImageResource(
                    R.mipmap.battery100);
        }
    }
}
