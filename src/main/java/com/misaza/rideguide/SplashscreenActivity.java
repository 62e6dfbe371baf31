/*
 * Runs the launch screen, which lets the user go on only once location services, a network
 * connection and the runtime permissions are in place, then opens either the terms screen or the
 * bike selection screen. onResume checks location, then network; with a network it starts the
 * permission requests and registers ConnectivityReceiver, whose broadcasts repeat them and start
 * the server check of this device. A Dexter result with the required permissions held leads to
 * startSplashFlow, which shows the Get Started button on a first launch or waits and proceeds. The
 * server reply sets termsAccepted, and checkingUser holds navigation back while it is pending.
 */
package com.misaza.rideguide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.monitor.LocationReceiver;
import app.ride.helper.PreferenceHelper;
import app.ride.helper.ReceiverCompat;
import app.ride.helper.RideUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import listener.BluetoothStateListener;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import networking.AllRestCall;

import org.json.JSONException;
import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import pojos.ApiError;
import pojos.EditAccountPojo;

import client.RetrofitClient;
import okhttp3.ResponseBody;

public class SplashscreenActivity extends Activity implements BluetoothStateListener {
    /**
     * Static so it outlives one instance: serviceConnection stores the bound service here, and a
     * later onCreate disconnects it and unbinds before the screen is set up again.
     */
    public static BluetoothConnectionService bluetoothService;
    TransitionManager transitionManager;
    ConstraintLayout splashLayout;
    PulsatorLayout pulsatorLayout;
    EditAccountPojo savedUser;
    AllRestCall restCall;
    /**
     * Set from the server check; true sends proceedToNextScreen to
     * TermsandConditionsWebViewActivity, false to SelectBIkescreen. It starts false, so with no
     * usable reply the bike screen is chosen.
     */
    boolean termsAccepted;
    /**
     * True from just before the server request is queued until its response or failure callback
     * ends; the delayed run in startSplashFlow keeps re-posting itself while it is set. Volatile
     * so a write from another thread is seen by that run.
     */
    volatile boolean checkingUser;
    private AlertDialog locationDialog;
    /**
     * Copy of the stored "is_first_time" preference, read once in onCreate. Only the value "no"
     * (in any case) makes startSplashFlow skip the Get Started button; empty means a first launch.
     */
    private String firstTimeFlag = "";
    LocationManager locationManager;
    public LocationReceiver receiver;
    Group noInternetGroup;
    IntentFilter connectivityFilter;
    ConnectivityReceiver connectivityReceiver;
    /**
     * Created once in onCreate and reused. Both Dexter request methods do nothing while
     * permissionDialog is showing; backgroundDialog is handed to RideUtils for the background
     * location prompt and the SMS/call prompt alike.
     */
    AlertDialog permissionDialog, backgroundDialog;
    Button getStartedButton;
    ConstraintSet constraintSet;

    /**
     * Reacts to each connectivity broadcast received while registered in onResume. With no network
     * it shows the offline banner; otherwise it repeats the permission requests, picking the set
     * by API level, and either marks the terms as not accepted or asks the server about this
     * device, then hides the banner.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_NO_CONNECTIVITY defaults to false here, so a broadcast without that extra
            // counts as connected.
            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                noInternetGroup.setVisibility(View.VISIBLE);
            } else {
                // On Android 12 and up the retry variant is used and Bluetooth permissions are not
                // asked for here; onResume already asks for them on every resume with a network.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    requestSmsCallPermissions();
                } else {
                    requestSmsCallPermissionsLegacy();
                    requestBluetoothPermissions();
                }
                // A stored "new_old_user" key skips the server call entirely and routes to the
                // bike screen, since termsAccepted stays false and checkingUser is never set.
                if (PreferenceHelper.containsKey("new_old_user", SplashscreenActivity.this)) {
                    termsAccepted = false;
                } else {
                    checkUserOnServer("resume");
                }
                noInternetGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The eight permissions checked through RideUtils.hasPermissions before startSplashFlow is
     * allowed to run. Each is also in both lists from getRequiredPermissions, which add storage or
     * media permissions that this gate does not require.
     */
    String[] requiredPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        // A service left from an earlier instance is disconnected and unbound first. Any exception
        // from these calls, such as unbinding a connection this instance never bound, is printed
        // and onCreate goes on.
        if (bluetoothService != null) {
            try {
                bluetoothService.disconnect();
                if (serviceConnection != null) {
                    unbindService(serviceConnection);
                }
                if (receiver != null) {
                    unregisterReceiver(receiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Read here only; animateGetStartedButton writes "no" later, so the new value takes effect
        // on the next launch.
        if (PreferenceHelper.containsKey("is_first_time", this)) {
            firstTimeFlag = PreferenceHelper.getPrefs(this).getString("is_first_time", "");
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Created empty here; checkLocationEnabled fills in title, message and buttons each time
        // it shows it.
        locationDialog = new AlertDialog.Builder(this).create();
        // Asks for notification permission under request code 10, which onRequestPermissionsResult
        // does not act on.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 10);
        }
        getStartedButton = findViewById(R.id.btn_getstarted);
        splashLayout = findViewById(R.id.mian_splash_cons);
        pulsatorLayout = findViewById(R.id.firstpulse);
        pulsatorLayout.start();
        noInternetGroup = findViewById(R.id.nointernet_group);
        findViewById(R.id.vw_no_internet_red);
        // Dialogs and the receiver are built once here so onPause can dismiss and unregister the
        // same objects that onResume shows and registers.
        permissionDialog = new AlertDialog.Builder(this).create();
        backgroundDialog = new AlertDialog.Builder(this).create();
        connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on every pause; onResume shows it again if location is still off, for example
        // after coming back from the location settings screen.
        locationDialog.dismiss();
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which happens when onResume found no network and skipped registration; the catch absorbs
        // it.
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is checked first. Network, permission and receiver setup run only while GPS or
        // network location is on, so coming back from location settings starts the chain.
        if (!isGpsEnabled(this) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            checkLocationEnabled();
        } else {
            // On API 24 and below a dialog is shown whose button finishes the activity, but the
            // rest of onResume still runs meanwhile.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                RideUtils.showConfirmDialog(this, "Device Not supported", " This device version is not compatible for the App",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
            if (!RideUtils.isNetworkConnected(this)) {
                noInternetGroup.setVisibility(View.VISIBLE);
            } else {
                noInternetGroup.setVisibility(View.GONE);
                // Both requests run on each resume with a network: the Android 12+ Bluetooth
                // request and the Dexter chain through the SMS/call check. The receiver is
                // registered afterwards so its broadcasts can repeat the chain and start the
                // server check.
                requestBluetoothPermissions();
                requestSmsCallPermissionsLegacy();
                try {
                    ReceiverCompat.registerReceiverCompat(this, connectivityReceiver, connectivityFilter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks only the GPS provider, using the given context; onResume pairs it with the network
     * provider check.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1017 is acted on. While fine or coarse location is still denied and
        // the system would still show a rationale for any of the three, the same three are asked
        // for again under 1017, so this repeats until they are granted or a permanent denial stops
        // the rationale.
        if (requestCode == 1017) {
            if (ContextCompat.checkSelfPermission(SplashscreenActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(SplashscreenActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_NETWORK_STATE)) {
                    requestPermissions(new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_NETWORK_STATE},
                            1017);
                }
            }
        }
    }

    /**
     * Stores "is_first_time" as "no", then moves the button to the right edge (horizontal bias
     * 1.0) and near the bottom (vertical bias 0.9). beginDelayedTransition must come before
     * applyTo so the change animates instead of jumping; the click listener is attached only
     * afterwards.
     */
    private void animateGetStartedButton() {
        PreferenceHelper.saveString("is_first_time", "no", this);
        constraintSet = new ConstraintSet();
        constraintSet.clone(splashLayout);
        constraintSet.setHorizontalBias(getStartedButton.getId(), 1.0f);
        constraintSet.setVerticalBias(getStartedButton.getId(), 0.9f);
        transitionManager = new TransitionManager();
        TransitionManager.beginDelayedTransition(splashLayout);
        constraintSet.applyTo(splashLayout);
        setupGetStartedClick();
    }

    /**
     * Starts the next screen with no transition animation and finishes this one so Back does not
     * return to the splash. savedUser is passed under "saved_user" to either screen.
     */
    private void proceedToNextScreen() {
        if (termsAccepted) {
            Intent intent = new Intent(SplashscreenActivity.this, TermsandConditionsWebViewActivity.class);
            intent.putExtra("saved_user", savedUser);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            Intent intent = new Intent(SplashscreenActivity.this, SelectBIkescreen.class);
            intent.putExtra("saved_user", savedUser);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
        finish();
    }

    /**
     * Builds the list Dexter asks for: nine permissions on Android 13 and up, where
     * READ_MEDIA_IMAGES takes the place of the two external storage permissions, and ten below.
     */
    private String[] getRequiredPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        } else {
            return new String[]{
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_CALL_LOG
            };
        }
    }

    /**
     * Runs one Dexter request unless the settings dialog is showing. All granted leads through the
     * root and background location checks to startSplashFlow; a permanent denial leads to the
     * background prompt or the settings dialog; a plain denial ends the callback, and the next
     * resume or connectivity broadcast asks again.
     */
    private void requestAppPermissions() {
        if (!permissionDialog.isShowing()) {
            // onSameThread makes Dexter deliver the listener callbacks on the calling thread, the
            // main thread here, so the dialogs and activity calls inside them need no thread
            // switch.
            Dexter.withContext(this)
                    .withPermissions(getRequiredPermissions())
                    .withListener(new MultiplePermissionsListener() {

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // Continuing the token lets the system dialog appear again without a
                            // custom rationale screen.
                            permissionToken.continuePermissionRequest();
                        }

                        @SuppressLint("SuspiciousIndentation")
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                Log.e("Dialog", "enter");
                                // A device that RideUtils reports as rooted gets a dialog whose
                                // button finishes the activity and ends the process with
                                // System.exit(0).
                                if (RideUtils.isRooted(SplashscreenActivity.this)) {
                                    RideUtils.showOkDialog(SplashscreenActivity.this, "Rooted Device Detected", "This application does not support on rooted device", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                            System.exit(0);
                                        }
                                    });
                                } else {
                                    // Background location is asked for separately on Android 10
                                    // and up, after the foreground set is granted; startSplashFlow
                                    // then waits for the dialog's button.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                                            ContextCompat.checkSelfPermission(SplashscreenActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                                    != PackageManager.PERMISSION_GRANTED) {
                                        RideUtils.showPermissionDialog(SplashscreenActivity.this, backgroundDialog,
                                                getResources().getString(R.string.backgroundPermissionTitle),
                                                getResources().getString(R.string.backgroundPermissionMsg),
                                                (dialog, which) -> onBackgroundPositive(dialog, which));
                                    } else {
                                        // hasPermissions is given the fixed eight-permission list,
                                        // not the Dexter list, as the last gate before the splash
                                        // flow.
                                        if (RideUtils.hasPermissions(SplashscreenActivity.this, requiredPermissions)) {
                                            startSplashFlow();
                                        }
                                    }
                                }
                            }
                            // Logs each denied permission by name; the loop runs to size minus
                            // one, so an empty list logs nothing.
                            for (int i = 0; i <= report.getDeniedPermissionResponses().size() - 1; i++) {
                                Log.e("Permission denied", "Permission denied " + report.getDeniedPermissionResponses().get(i).getPermissionName());
                            }
                            // Cannot happen together with the all-granted branch above, since a
                            // permanent denial means something was denied. If background location
                            // is missing on Android 10 and up, the background prompt is shown;
                            // otherwise the app goes on when the eight required permissions are
                            // held, else it opens the settings dialog.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                                        ContextCompat.checkSelfPermission(SplashscreenActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                                != PackageManager.PERMISSION_GRANTED) {
                                    RideUtils.showPermissionDialog(SplashscreenActivity.this, backgroundDialog,
                                            getResources().getString(R.string.backgroundPermissionTitle),
                                            getResources().getString(R.string.backgroundPermissionMsg),
                                            (dialog, which) -> onBackgroundNegative(dialog, which));
                                } else {
                                    if (RideUtils.hasPermissions(SplashscreenActivity.this, requiredPermissions)) {
                                        startSplashFlow();
                                    } else {
                                        // The code string is only written to the log, to tell
                                        // which request method opened the dialog.
                                        showPermissionSettingsDialog("786");
                                    }
                                }
                            }
                        }

                        // Asks for background location alone through RideUtils, and when that call
                        // returns true and the eight required permissions are held, starts the
                        // splash flow.
                        private void onBackgroundPositive(DialogInterface dialog, int which) {
                            if (RideUtils.requestSinglePermission(SplashscreenActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION, permissionDialog,
                                    getResources().getString(R.string.backgroundPermissionMsg))) {
                                if (RideUtils.hasPermissions(SplashscreenActivity.this, requiredPermissions)) {
                                    startSplashFlow();
                                }
                            }
                        }

                        // Follows the same steps as onBackgroundPositive; it is the handler wired
                        // to the prompt shown after a permanent denial.
                        private void onBackgroundNegative(DialogInterface dialog, int which) {
                            if (RideUtils.requestSinglePermission(SplashscreenActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION, permissionDialog,
                                    getResources().getString(R.string.backgroundPermissionMsg))) {
                                if (RideUtils.hasPermissions(SplashscreenActivity.this, requiredPermissions)) {
                                    startSplashFlow();
                                }
                            }
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                            // A Dexter request error is shown as a short toast with the error text
                            // appended, and the flow goes no further from here.
                            Toast.makeText(getApplicationContext(), getString(R.string.error_occurred) + error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }).onSameThread().check();
        }
    }

    /**
     * Same steps and outcomes as requestAppPermissions, used on Android 12 and up; it does not log
     * each denied permission and tags the settings dialog log with its own code.
     */
    private void requestAppPermissionsRetry() {
        if (!permissionDialog.isShowing()) {
            Dexter.withContext(this)
                    .withPermissions(getRequiredPermissions())

                    .withListener(new MultiplePermissionsListener() {

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            permissionToken.continuePermissionRequest();
                        }

                        @SuppressLint("SuspiciousIndentation")
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                Log.e("Dialog", "enter");
                                if (RideUtils.isRooted(SplashscreenActivity.this)) {
                                    RideUtils.showOkDialog(SplashscreenActivity.this, "Rooted Device Detected", "This application does not support on rooted device", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                            System.exit(0);
                                        }
                                    });
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                                            ContextCompat.checkSelfPermission(SplashscreenActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                                    != PackageManager.PERMISSION_GRANTED) {
                                        RideUtils.showPermissionDialog(SplashscreenActivity.this, backgroundDialog,
                                                getResources().getString(R.string.backgroundPermissionTitle),
                                                getResources().getString(R.string.backgroundPermissionMsg),
                                                (dialog, which) -> onBackgroundPositive(dialog, which));
                                    } else {
                                        if (RideUtils.hasPermissions(SplashscreenActivity.this, requiredPermissions)) {
                                            startSplashFlow();
                                        }
                                    }
                                }
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                                        ContextCompat.checkSelfPermission(SplashscreenActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                                != PackageManager.PERMISSION_GRANTED) {
                                    RideUtils.showPermissionDialog(SplashscreenActivity.this, backgroundDialog,
                                            getResources().getString(R.string.backgroundPermissionTitle),
                                            getResources().getString(R.string.backgroundPermissionMsg),
                                            (dialog, which) -> onBackgroundNegative(dialog, which));
                                } else {
                                    if (RideUtils.hasPermissions(SplashscreenActivity.this, requiredPermissions)) {
                                        startSplashFlow();
                                    } else {
                                        showPermissionSettingsDialog("927");
                                    }
                                }
                            }
                        }

                        private void onBackgroundPositive(DialogInterface dialog, int which) {
                            if (RideUtils.requestSinglePermission(SplashscreenActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION, permissionDialog,
                                    getResources().getString(R.string.backgroundPermissionMsg))) {
                                if (RideUtils.hasPermissions(SplashscreenActivity.this, requiredPermissions)) {
                                    startSplashFlow();
                                }
                            }
                        }

                        private void onBackgroundNegative(DialogInterface dialog, int which) {
                            if (RideUtils.requestSinglePermission(SplashscreenActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION, permissionDialog,
                                    getResources().getString(R.string.backgroundPermissionMsg))) {
                                if (RideUtils.hasPermissions(SplashscreenActivity.this, requiredPermissions)) {
                                    startSplashFlow();
                                }
                            }
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                            Toast.makeText(getApplicationContext(), getString(R.string.error_occurred) + error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }).onSameThread().check();
        }
    }

    /**
     * If SEND_SMS and READ_CALL_LOG are granted, the Dexter check runs, and asks for whichever of
     * the other permissions is missing. If either is missing, an explanation dialog is shown, and
     * its button starts the check.
     */
    private void requestSmsCallPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            requestAppPermissionsRetry();
        } else {
            RideUtils.showPermissionDialog(this, backgroundDialog,
                    getResources().getString(R.string.smsCallPermissionTitle),
                    getResources().getString(R.string.smsCallPermissionMsg),
                    (dialog, which) -> retryAppPermissions(dialog, which));
        }
    }

    /**
     * Same check as requestSmsCallPermissions but leads to requestAppPermissions; used below
     * Android 12 and from onResume. Only SEND_SMS and READ_CALL_LOG decide whether the explanation
     * dialog comes first; the other permissions are left to the Dexter request.
     */
    private void requestSmsCallPermissionsLegacy() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            requestAppPermissions();
        } else {
            RideUtils.showPermissionDialog(this, backgroundDialog,
                    getResources().getString(R.string.smsCallPermissionTitle),
                    getResources().getString(R.string.smsCallPermissionMsg),
                    (dialog, which) -> retryAppPermissionsLegacy(dialog, which));
        }
    }

    // Helper methods for dialog actions
    private void openAppSettings(DialogInterface dialog, int which) {
        // Dismissing first matters: both request methods do nothing while permissionDialog is
        // showing. Coming back from the settings page runs onResume, which starts the permission
        // chain again.
        permissionDialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1010);
    }

    private void onGetStartedClicked(View view) {
        proceedToNextScreen();
    }

    /**
     * Opens the system location settings; on return onResume checks the providers again and moves
     * on if either is on.
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * finish alone would leave the process running; System.exit(0) ends it right away.
     */
    private void closeApplication(DialogInterface dialog, int which) {
        finish();
        System.exit(0);
    }

    private void retryAppPermissions(DialogInterface dialog, int which) {
        requestAppPermissionsRetry();
    }

    private void retryAppPermissionsLegacy(DialogInterface dialog, int which) {
        requestAppPermissions();
    }

    /**
     * Fills and shows the shared permissionDialog, not cancelable, so the only way out is the
     * button that opens this app's settings page. The button colour is set after show because
     * AlertDialog creates its buttons only then; the null check covers a dialog whose buttons are
     * not there.
     */
    private void showPermissionSettingsDialog(String code) {
        Log.e("TAG", "From Line" + code);

        permissionDialog.setTitle(getResources().getString(R.string.permission_alert));
        permissionDialog.setMessage(getResources().getString(R.string.you_have_not_granted_permission_for_this_app));
        permissionDialog.setCancelable(false);
        permissionDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.permit_manually), (dialog, which) -> openAppSettings(dialog, which));
        permissionDialog.show();
        if (permissionDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            permissionDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * Queries each provider in its own try, so a failure leaves that flag false and the provider
     * counts as off. The dialog is shown only when both are off and it is not already showing, so
     * repeated onResume calls do not stack it; any exception while building or showing it is
     * ignored.
     */
    private void checkLocationEnabled() {

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (!gps_enabled && !network_enabled && !locationDialog.isShowing()) {
                locationDialog.setTitle("TrailMate Location Required");
                locationDialog.setMessage("Location is needed to run Bluetooth for TrailMate");
                locationDialog.setCancelable(false);
                locationDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.openLocation), (dialog, which) -> openLocationSettings(dialog, which));
                locationDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close Application", (dialog, which) -> closeApplication(dialog, which));
                locationDialog.create();
                locationDialog.show();
                // Buttons exist only once the dialog is created, so the colours are set after show
                // and only when both buttons are there.
                if (locationDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null &&
                        locationDialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
                    locationDialog.getButton(AlertDialog.BUTTON_POSITIVE).
                            setTextColor(getResources().getColor(R.color.lightblack));
                    locationDialog.getButton(AlertDialog.BUTTON_NEGATIVE).
                            setTextColor(getResources().getColor(R.color.lightblack));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Acts only on Android 12 and up. Scan and connect are asked for together under request code 1
     * when either is missing and the system would not show a rationale for scan; once a rationale
     * is due, this asks for nothing. onRequestPermissionsResult does not act on code 1.
     */
    public void requestBluetoothPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN)) {
                    requestPermissions(
                            new String[]{
                                    Manifest.permission.BLUETOOTH_SCAN,
                                    Manifest.permission.BLUETOOTH_CONNECT
                            },
                            1
                    );
                }
            }
        }
    }

    /**
     * Attached only from animateGetStartedButton, so on a first launch the button does nothing
     * until the permission chain reaches startSplashFlow.
     */
    private void setupGetStartedClick() {
        getStartedButton.setOnClickListener(view -> onGetStartedClicked(view));
    }

    /**
     * Callback from BluetoothStateListener. When isOn is true, the location dialog is closed if it is
     * showing.
     */
    @Override
    public void dismissProgressDialog(boolean isOn) {
        if (isOn) {
            try {
                if (locationDialog != null && locationDialog.isShowing()) {
                    locationDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores the bound service in the static field and initializes it; onServiceDisconnected
     * leaves the static field as it is.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            bluetoothService = ((BluetoothConnectionService.LocalBinder) iBinder).getService();
            bluetoothService.initialize();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Asks the server whether this device has accepted the terms. The Android ID is sent as both
     * USERID and DEVICEID with a fixed APPNAME; the org.json object is reparsed into a Gson
     * JsonObject because the Retrofit call takes that type.
     */
    public void checkUserOnServer(String pagename) {
        restCall = RetrofitClient.getClient().create(AllRestCall.class);
        String andId = RideUtils.getAndroidId(this);

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("USERID", andId);
            requestJson.put("DEVICEID", andId);
            requestJson.put("APPNAME", "T&C APP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject requestBody = (JsonObject) jsonParser.parse(requestJson.toString());
        Call<ResponseBody> call = restCall.CheckUserOnHeroServer(requestBody);
        // Set before enqueue so a startSplashFlow run already waiting sees the request in flight;
        // both callbacks clear it, and until one does, the waiting run re-posts itself every 200
        // ms.
        checkingUser = true;
        call.enqueue(new Callback<ResponseBody>() {
            // Retrofit on Android delivers both callbacks on the main thread, the same thread that
            // runs the startSplashFlow poll, so the flag and termsAccepted change between its
            // runs.
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.e("responseis", response.toString());
                Log.e("onResponse is", "onResponse");

                if (response.isSuccessful()) {
                    try {
                        // The body stream can be read only once, so its text is kept and logged
                        // before parsing.
                        String dataResponse = response.body().string();
                        Log.e("response is", dataResponse);

                        JSONObject jsonObject = new JSONObject(dataResponse);
                        // Status 0 sets termsAccepted true and any other value false. optInt
                        // returns 0 when status is missing or not numeric, so {"status":1} gives
                        // false while {} gives true. A parse error is swallowed and leaves
                        // termsAccepted as it was.
                        int status = jsonObject.optInt("status");
                        if (status == 0) {
                            termsAccepted = true;
                        } else {
                            termsAccepted = false;
                        }
                    } catch (Exception e) {

                    }
                } else {
                    Log.e("response", "no success");
                    // On an HTTP error the error body is converted to ApiError with the app's
                    // Retrofit converter and its message is logged; termsAccepted is left
                    // unchanged.
                    Converter<ResponseBody, ApiError> converter = RetrofitClient.getRetrofit().responseBodyConverter(ApiError.class, new Annotation[0]);
                    try {
                        ApiError error = converter.convert(response.errorBody());
                        Log.e("error ", "" + error.getMessage());
                        if (error.getMessage() != null && error.getMessage().equals("Username is already used.")) {
                            Toast.makeText(SplashscreenActivity.this, "", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        System.out.println(e.getMessage());
                    }
                }
                // Cleared after either outcome so the waiting run in startSplashFlow can go on.
                checkingUser = false;
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("responseis", "onFailure");
                // A network failure also clears the flag and leaves termsAccepted as it was; the
                // next screen is then chosen from that value.
                checkingUser = false;
            }
        });
    }

    public void startSplashFlow() {
        // Only a stored "no" (in any case) counts as a returning launch: it waits one second and
        // then polls. Example: if the reply lands at 1350 ms, the runs at 1000 and 1200 ms re-post
        // and the one at 1400 ms proceeds.
        if (!TextUtils.isEmpty(firstTimeFlag) && firstTimeFlag.equalsIgnoreCase("no")) {
            // The Handler uses the calling thread's looper, here the main thread, so the delayed
            // start runs on the UI thread.
            // Both the onResume chain and the connectivity broadcast can post this; the first run
            // finishes the screen, so a later one does nothing. While the user check is still out,
            // the run waits for its reply, which decides the next screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkingUser) {
                        new Handler().postDelayed(this, 200);
                    } else if (!isFinishing()) {
                        proceedToNextScreen();
                    }
                }
            }, 1000);
        } else {
            // First launch: the button moves into place and waits for a tap;
            // animateGetStartedButton also stores "no" so the next launch goes straight through.
            animateGetStartedButton();
        }
    }
}
