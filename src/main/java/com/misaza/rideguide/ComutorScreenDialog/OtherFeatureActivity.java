/*
 * Shows a rider status screen: counts, battery and network come from the launching Intent, and the
 * greeting and picture come from the stored profile. onCreate reads the Intent extras once, and
 * onResume reloads the profile from SharedPreferences. smartSwitch calls onCheckedChanged, which
 * mutes or unmutes the ringer. Ringer changes from any source come back through
 * ringerModeReceiver, which resets the switch and writes flags to "sharedPrefName". The receiver
 * only listens between onStart and onStop, and onStart registers it only after notification policy
 * access is confirmed.
 */
package com.misaza.rideguide.ComutorScreenDialog;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ride.helper.ReceiverCompat;
import app.ride.helper.RideUtils;

import com.misaza.rideguide.ProfileActivity;
import com.misaza.rideguide.R;

/**
 * The activity is its own switch listener, so onCreate can pass this to smartSwitch.
 */
public class OtherFeatureActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    Switch smartSwitch;
    ImageView networkImageView,  batteryImageView, userImageView ;
    ImageButton volumeUpButton;
    String userName = "";
    ImageButton volumeDownButton ;
    ImageButton previousButton;
    ImageButton pauseButton;
    ImageButton nextButton;
    ImageButton playButton;
    AudioManager audioManager;
    NotificationManager notificationManager;
    ImageView hamburgerView;
    TextView userNameView, smsCountView, missedCallView, networkStrengthView, batteryPercentageView;
    private boolean isLocked;

    // Keeps the smart mode switch and stored state in sync with the ringer mode
    BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {
        // Trace for a silent ringer with the switch off: setChecked(true) fires onCheckedChanged,
        // which switches the ringer to vibrate. The second broadcast finds the switch already
        // checked, so the listener does not fire again and the cycle stops.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both flags go to the file "sharedPrefName", which is separate from the
            // "MyPREFERENCES" file that the profile uses.
            SharedPreferences pref = getSharedPreferences("sharedPrefName", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // lockedState holds the state after this change: locked for silent or vibrate, as isLocked below.
            editor.putBoolean("lockedState", audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL);
            editor.apply();

            // The same editor is reused and apply is called again to store isSmartMode.
            int ringerMode = audioManager.getRingerMode();
            if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                smartSwitch.setText(getString(R.string.on));
                isLocked = true;
                editor.putBoolean("isSmartMode", true);
                editor.apply();
                smartSwitch.setChecked(true);
            } else {
                smartSwitch.setText(getString(R.string.off));
                isLocked = false;
                editor.putBoolean("isSmartMode", false);
                editor.apply();
                smartSwitch.setChecked(false);
            }
        }
    };

    /**
     * Reads "MyPREFERENCES", which holds the first name, the last name and a Base64 picture.
     */
    private void updateProfile() {
        SharedPreferences sharedpreferences = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        String encodedImage = sharedpreferences.getString("profileImage", "");
        // If no names are stored, the defaults give "Guest " with a trailing space, so the
        // greeting reads "Hi! Guest ".
        userName = sharedpreferences.getString("firstName", "Guest") + " " + sharedpreferences.getString("lastName", "");
        if (!userName.isEmpty()) {
            userNameView.setText(String.format("Hi! %s\n", userName));
        } else {

            userNameView.setText(String.format("Hi! %s\nWelcome Home", userName));
        }

        // An empty string means no stored picture, and the image the view already shows is kept.
        if (!TextUtils.isEmpty(encodedImage)) {
            // The stored text is Base64-decoded into raw image bytes, and BitmapFactory then turns
            // those bytes into a bitmap.
            byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            userImageView.setImageBitmap(decodedByte);
        }
    }

    /**
     * Each media button method sends one ACTION_DOWN key event through AudioManager, and the
     * player that currently takes media buttons receives it. The View argument is not read.
     */
    private void pauseMusic(View v) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        audioManager.dispatchMediaKeyEvent(event);
    }

    private void previousTrack(View v) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        audioManager.dispatchMediaKeyEvent(event);
    }

    private void nextTrack(View v) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        audioManager.dispatchMediaKeyEvent(event);
    }

    /**
     * Volume changes by one step on the music stream, and only while music is playing.
     * FLAG_SHOW_UI shows the system volume panel.
     */
    private void raiseMusicVolume(View v) {
        if (audioManager.isMusicActive())
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

    }

    private void lowerMusicVolume(View v) {
        if (audioManager.isMusicActive())
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    private void openProfileFromImage(View v) {
        Intent mainIntent = new Intent(OtherFeatureActivity.this, ProfileActivity.class);
        startActivity(mainIntent);
    }

    private void openProfileFromName(View v) {
        Intent mainIntent = new Intent(OtherFeatureActivity.this, ProfileActivity.class);
        startActivity(mainIntent);
    }

    /**
     * The system sends RINGER_MODE_CHANGED_ACTION whenever the ringer mode changes, so
     * ringerModeReceiver hears both this screen's changes and outside ones.
     */
    private void registerRingerReceiver() {
        IntentFilter filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
        ReceiverCompat.registerReceiverCompat(this, ringerModeReceiver, filter);
    }

    /**
     * Muting mutes the ring stream and then sets vibrate, so it never leaves the phone fully
     * silent. Unmuting restores the ring stream and sets normal mode.
     */
    private void setRingerMuted(boolean muted) {
        if (muted) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_VIBRATE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_VIBRATE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }
    /**
     * Matching ignores case and covers the five labels NavigationActivity sends. A null or unknown
     * label leaves the current icon unchanged.
     */
    void updateNetworkIcon(String network){

        // The checks are independent ifs. At most one of them matches, and "GOOD" and "STRONG"
        // both use network4.
        if (network!=null){
            if (network.equalsIgnoreCase("NO SIGNAL")){
                networkImageView.setImageResource(R.mipmap.network0);
            }
            if (network.equalsIgnoreCase("POOR")){
                networkImageView.setImageResource(R.mipmap.network1);
            }

            if (network.equalsIgnoreCase("AVERAGE")){
                networkImageView.setImageResource(R.mipmap.network3);
            }

            if (network.equalsIgnoreCase("GOOD")){
                networkImageView.setImageResource(R.mipmap.network4);
            }

            if (network.equalsIgnoreCase("STRONG")){
                networkImageView.setImageResource(R.mipmap.network4);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch state maps straight to the ringer: checked means muted (vibrate) and
        // unchecked means normal.
        setRingerMuted(isChecked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_feature);

        Intent intent = getIntent();


        // onStart needs notificationManager to check policy access, and onStart always runs after
        // onCreate.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        smartSwitch = findViewById(R.id.smartSwitch);
        networkStrengthView = findViewById(R.id.tvnetworkStrength);
        hamburgerView = findViewById(R.id.hamview);
        missedCallView = findViewById(R.id.tvMissCall);
        batteryImageView = findViewById(R.id.ivBattery);
        networkImageView = findViewById(R.id.ivNetwork);
        batteryPercentageView = findViewById(R.id.tvBatteryPercentage);
        smsCountView = findViewById(R.id.tvSmsCount);
        // audioManager must be set before any click handler or ringerModeReceiver runs, because
        // they all use it.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        userImageView = findViewById(R.id.ivUser);
        userNameView = findViewById(R.id.tvUserName);
        playButton = findViewById(R.id.play);
        pauseButton = findViewById(R.id.pause);
        nextButton = findViewById(R.id.next);
        previousButton = findViewById(R.id.previous);
        volumeUpButton = findViewById(R.id.volumeUp);
        volumeDownButton = findViewById(R.id.volumeDown);

        Log.d("TAGvvvv", "onCreate: "+intent.getStringExtra("selectedBike"));

       // "Premium" and "Premium1" show the music controls. The motorcycleMilange variants hide
       // them but keep their space. Any other value leaves the layout's default visibility.
       if (intent.getStringExtra("selectedBike").equalsIgnoreCase("Premium") ||(intent.getStringExtra("selectedBike").equalsIgnoreCase("Premium1"))) {
            findViewById(R.id.musicControlView).setVisibility(View.VISIBLE);
        }

        if (intent.getStringExtra("selectedBike").equalsIgnoreCase("motorcycleMilange") ||(intent.getStringExtra("selectedBike").equalsIgnoreCase("motorcycleMilange1"))) {
            findViewById(R.id.musicControlView).setVisibility(View.INVISIBLE);

        }

        smartSwitch.setOnCheckedChangeListener(this);

        // The count extras are shown exactly as received, without any parsing.
        smsCountView.setText(intent.getStringExtra("smsCount"));

        batteryPercentageView.setText(intent.getStringExtra("battery") + " %");
        networkStrengthView.setText(intent.getStringExtra("network"));
        missedCallView.setText(intent.getStringExtra("misCall"));


        // The battery extra must be a decimal integer string such as "64". That example matches
        // only the 50 to 80 range, so it shows battery80.
        int batLevel = Integer.parseInt(intent.getStringExtra("battery"));

        // The ranges share their edges, and the later check wins: 20 shows battery50, 50 shows
        // battery80 and 80 shows battery100. A level of 15 or below, or above 100, matches no
        // range and keeps the layout's icon.
        if (batLevel>15 && batLevel<=20){
            batteryImageView.setImageResource(R.mipmap.battery20);
        }
        if (batLevel>=20 && batLevel<=50){
            batteryImageView.setImageResource(R.mipmap.battery50);
        }
        if (batLevel>=50 && batLevel<=80){
            batteryImageView.setImageResource(R.mipmap.battery80);
        }
        if (batLevel>=80 && batLevel<=100){
            batteryImageView.setImageResource(R.mipmap.battery100);
        }


        hamburgerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this activity returns to the screen that started it.
                finish();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception from building or dispatching the play key is caught and ignored,
                // so a tap never ends the activity.
                try {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
                    audioManager.dispatchMediaKeyEvent(event);

                } catch (Exception exception) {

                }
            }
        });


        pauseButton.setOnClickListener(v -> pauseMusic(v));
        previousButton.setOnClickListener(v -> previousTrack(v));
        nextButton.setOnClickListener(v -> nextTrack(v));
        volumeUpButton.setOnClickListener(v -> raiseMusicVolume(v));
        volumeDownButton.setOnClickListener(v -> lowerMusicVolume(v));
        // Tapping the picture or the name opens ProfileActivity.
        userImageView.setOnClickListener(v -> openProfileFromImage(v));
        userNameView.setOnClickListener(v -> openProfileFromName(v));


        // onResume calls this again each time the screen returns, so values stored while another
        // screen was in front appear.
        updateProfile();
        updateNetworkIcon( intent.getStringExtra("network"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateProfile();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Without notification policy access, a dialog asks for it, and the ringer is neither
        // registered for nor changed.
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            RideUtils.showNotificationPolicyDialog(OtherFeatureActivity.this, getResources().getString(R.string.smart_mode_permission), getResources().getString(R.string.smart_mode_permission_msg));
        } else {
            // The receiver is registered first, so a broadcast caused by the next line updates the
            // switch.
            registerRingerReceiver();
            // The ringer is brought into line with its current mode. Silent or vibrate takes the
            // muted path, which ends in vibrate, so silent becomes vibrate. Normal mode is
            // unmuted.
            setRingerMuted(audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE || audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart registers the receiver again; it is not registered when access was missing then.
        try {
            unregisterReceiver(ringerModeReceiver);
        } catch (IllegalArgumentException e) {
        }
    }
}
