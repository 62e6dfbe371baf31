/*
 * Dashboard screen built on ConnectionActivity that shows the phone's signal level and a
 * missed-call count, and sends that count to the connected device. onCreate binds the layout and
 * calls init(), which registers a CallReceiver reporting back through onCallStateChanged and a
 * listener for signal-strength changes; onDestroy removes both. Ring, hook and idle states change
 * shared flags, and a ring that reaches idle without a hook in between counts as a missed call.
 * The navigation button opens NavigationActivity and forwards the device extras and selected bike
 * model.
 */
package com.misaza.rideguide;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.misaza.rideguide.milange.ConnectionActivity;
import com.misaza.rideguide.milange.NavigationActivity;

import app.databinding.DashboardBinding;
import listener.CallCallback;
import listener.StatusHandler;
import app.monitor.CallReceiver;
import app.ride.helper.PreferenceHelper;
import app.ride.helper.ReceiverCompat;
import app.ride.helper.RideUtils;

import java.lang.reflect.Method;

public class HighEndDashboardActivity extends ConnectionActivity implements View.OnClickListener, CallCallback, StatusHandler {
    DashboardBinding binding;
    /**
     * isRinging, ringPending and callConnected are set and cleared only in onCallStateChanged,
     * across the ring, hook and idle calls for one call.
     */
    boolean isRinging=false;
    boolean ringPending=false;
    boolean callConnected=false;
    /**
     * 0 means the start time has not been recorded yet; init() and refresh() set it only once.
     */
    private long startTime = 0;
    int missedCount=0;
    long ringTimestamp=0;
    /**
     * Level from the most recent signal callback, kept as a string.
     */
    String signalLevel="0";

    /**
     * Intent extra keys. onClick reads these keys from this screen's intent and writes them under
     * the same keys into NavigationActivity's intent.
     */
    public String extraDeviceName = "DEVICE_NAME";
    public String extraDeviceAddress = "DEVICE_ADDRESS";

    private void clearState() {
    }

    private CallReceiver callReceiver;
    /**
     * Listens for the system phone-state broadcast through ReceiverCompat, which picks the
     * registration call. callReceiver must already exist and have its listener set, as init() does
     * before calling this.
     */
    private void registerPhoneStateReceiver() {
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ReceiverCompat.registerReceiverCompat(this, callReceiver, filter);
    }



    /**
     * Sets up the view and call tracking. It resets the missed count to 0, so a new dashboard
     * instance always starts counting from zero.
     */
    private void init() {
        PointerSpeedometer awesomeSpeedometer = findViewById(R.id.awesomeSpeedometer);
        // Animates the bound speedometer needle to 240 over the given duration.
        binding.dashboardLayout.speedometer.speedTo(240,50000);
        binding.dashboardLayout.navigationButton.setOnClickListener(this);
        callReceiver = new CallReceiver();
        missedCount=0;
        // 0 marks "not started yet", so a later init() or refresh() keeps the first start
        // time.
        if(startTime==0)
            startTime = System.currentTimeMillis();

        callReceiver.setCallListener(HighEndDashboardActivity.this);
        registerPhoneStateReceiver();
        TelephonyManager telephonyManager=(TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        // Signal updates go to phoneStateListener. onDestroy passes LISTEN_NONE to stop them.
        telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Reads the level through reflection on getLevel. If the call fails, level stays 0 and the
     * text shows "POOR". Levels 0 to 4 map to four labels; any other value leaves the previous
     * text on screen.
     */
    PhoneStateListener phoneStateListener=new PhoneStateListener(){
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            int level = 0;
            try {
                Method method = SignalStrength.class.getDeclaredMethod("getLevel");
                method.setAccessible(true);
                level = (int) method.invoke(signalStrength);
            } catch (Exception e) {
                e.printStackTrace();
            }
            signalLevel=level+"";
            switch (level) {
                case 0:
                case 1:
                    binding.dashboardLayout.signalText.setText("POOR");
                    break;
                case 2:
                    binding.dashboardLayout.signalText.setText("AVERAGE");
                    break;
                case 3:
                    binding.dashboardLayout.signalText.setText("GOOD");
                    break;
                case 4:
                    binding.dashboardLayout.signalText.setText("STRONG");
                    break;
            }
        }
    };

    /**
     * Puts the caller id between newlines after the type digit '2', so "123" becomes "\n2123\n".
     */
    public String frameCallerId(String callerId){
        return "\n2"+callerId+"\n";
    }

    /**
     * Same framing with type digit '5'. A count of 3, passed as "03", becomes "\n503\n".
     */
    public String frameMissedCount(String count){
        return "\n5"+count+"\n";
    }

    /**
     * Called by ConnectionActivity through the status handler. It saves bikeModel under
     * "selectedBike", records the start time if it is not set yet, shows the popup unless it was
     * dismissed, and runs clearState two seconds later on the thread that called it.
     */
    @Override
    public void refresh() {
        PreferenceHelper.saveString("selectedBike",bikeModel,HighEndDashboardActivity.this);
        if(startTime==0)
            startTime = System.currentTimeMillis();

        if(!RideUtils.popupDismissed)
            RideUtils.showPopup(this);

        new Handler().postDelayed(this::clearState,2000);
    }

    /**
     * Tracks ring, hook and idle transitions and sends the missed call count to the connected device.
     */
    @Override
    public void onCallStateChanged(String timeStamp, String incomingNumber,String state) {

        // A ring sets ringPending, which only the next idle clears. For example, ring then idle
        // counts one missed call, while ring, hook and idle counts none, because hook sets
        // callConnected.
        if (state.equals("ring")){
            Log.e("state","ring "+incomingNumber);
            try {
                ringPending=true;
                isRinging=true;
                    ringTimestamp=System.currentTimeMillis();
                    String callerId = frameCallerId(incomingNumber);
                    Log.e("incoming", "" + callerId);
                    callerId.getBytes();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (state.equals("hook")){
            Log.e("state","hook");
            callConnected=true;
            isRinging=false;
        }else if (state.equals("idle")){
            Log.e("state","idle");
            if (ringPending) {
                if (!callConnected) {
                        missedCount++;
                        // Counts below ten get a leading "0", so 3 is sent as "03" and 12 as "12".
                        String count = (missedCount > 9) ? missedCount + "" : "0" + missedCount;
                        String missed = frameMissedCount(count);
                        binding.dashboardLayout.missedText.setText(count);
                        byte[] incomingData = missed.getBytes();
                        Log.e("miss", "" + missed);
                        Log.e("data", "" + incomingData.toString());
                        // The count is written only while the device at deviceAddress reports
                        // connected. Otherwise it is only shown on screen and not sent later.
                        if (ConnectionActivity.service.isConnected(ConnectionActivity.deviceAddress))
                            ConnectionActivity.service.write(ConnectionActivity.deviceAddress, incomingData);
                        ringPending=false;
                }
            }
            // Every idle clears both flags, so the next call starts from a clean state whether or
            // not it was counted.
            callConnected = false;
            ringPending = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goToNavigation:
                // Forwards the device name, address and type from this screen's own intent, plus
                // bikeModel.
                Intent intent = new Intent(HighEndDashboardActivity.this, NavigationActivity.class);
                intent.putExtra(extraDeviceName,getIntent().getStringExtra(extraDeviceName));
                intent.putExtra(extraDeviceAddress,getIntent().getStringExtra(extraDeviceAddress));
                intent.putExtra("type",getIntent().getStringExtra("type"));
                intent.putExtra("selectedBike",bikeModel);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding= DataBindingUtil.setContentView(this, R.layout.activity_highend_dashboard);
        init();
        setStatusHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        try {
            if(callReceiver!=null)
                unregisterReceiver(callReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
