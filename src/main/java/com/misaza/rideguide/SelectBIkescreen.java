/*
 * Decides at startup whether to show a bike picker or go straight to BluetoothScanActivity, and
 * passes on the chosen bike, deep-link coordinates and a country flag. onCreate first drops any
 * Bluetooth service left in the static connectedService, binds a fresh one and empties one
 * preferences file. It then lets handleDeepLink read map or web-link coordinates, which may send a
 * first-time user to the terms screen and finish. A stored bike skips the picker unless
 * changeVehicle is set; otherwise init builds the picker, loads a remote-config banner and asks
 * for the default dialer role. With location permission, the last known fix is geocoded to set
 * isSriLanka, and onClick copies that flag, the coordinates and the tapped bike into the next
 * screen's intent.
 */
package com.misaza.rideguide;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.misaza.rideguide.milange.BluetoothScanActivity;
import com.misaza.rideguide.milange.DataClusterSender;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

import app.databinding.BikeSelectBaseBinding;
import app.ride.helper.PreferenceHelper;
import app.ride.helper.ReceiverCompat;
import app.ride.helper.RideUtils;
import listener.BluetoothStateListener;
import app.monitor.LocationReceiver;

import pojos.EditAccountPojo;
import pojos.WelcomeBannerDataPojo;

// Selects the bike on app startup and forwards to BluetoothScanActivity
public class SelectBIkescreen extends AppCompatActivity implements View.OnClickListener, BluetoothStateListener {

    /**
     * Coordinates from a deep link or from the launching intent's extras; they stay 0 when neither
     * supplies them, and onClick forwards them only when byLink or byWhatsApp is true.
     */
    private double latitude = 0, longitude = 0;
    /**
     * byWhatsApp is set by a geo-scheme intent and byLink by a web link; init reads both from
     * extras only while both are still false, so values set by handleDeepLink are not overwritten.
     */
    private boolean byWhatsApp = false, byLink = false;
    private String selectedModel = "";

    /**
     * Read from the "changeVehicle" extra; when true, the picker is shown even if a bike is
     * already stored.
     */
    private boolean changeVehicle = false;
    /**
     * Becomes true only when the last known location geocodes to that country name; otherwise it
     * is sent as false.
     */
    private boolean isSriLanka = false;
    /**
     * Filled from the remote-config JSON in init; it stays null when the fetch fails.
     */
    private WelcomeBannerDataPojo welcomeBanner;
    EditAccountPojo savedUser;

    private String selectedBike;
    LocationManager locationManager;
    private AlertDialog locationDialog;
    private Timer timer;
    /**
     * Static, so it outlives this activity instance. onServiceConnected sets it, and
     * onServiceDisconnected leaves it unchanged.
     */
    public static BluetoothConnectionService connectedService;
    public LocationReceiver locationReceiver;
    boolean isNewUser;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    /**
     * The same instance is passed to bindService and to both unbindService calls, which is needed
     * for the unbind to match the bind.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on the service returning its LocalBinder for this local bind;
            // initialize runs on each new connection.
            BluetoothConnectionService.LocalBinder binder = (BluetoothConnectionService.LocalBinder) service;
            connectedService = binder.getService();
            connectedService.initialize();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };



    /**
     * Reached from onActivityResult for request code 123. A cancelled role request starts the
     * request again, so the prompt repeats until the user accepts; any other result code ends the
     * chain.
     */
    private void handleRoleResult(int resultCode) {
        if (resultCode == RESULT_CANCELED) {
            // Role was not granted, handle the error
            requestDialerRole();

        }
    }


    /**
     * A new receiver is created and registered on every call, and onResume calls this each time;
     * onPause unregisters it.
     * The activity is passed as both the context and the BluetoothStateListener, so it can receive
     * onGpsStateChanged.
     */
    private void registerLocationReceiver() {
        locationReceiver = new LocationReceiver();
        // Register the BroadcastReceiver to listen for location provider changes
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Both broadcast actions are added, so either one reaches the receiver.
        filter.addAction(Intent.ACTION_PROVIDER_CHANGED);
        ReceiverCompat.registerReceiverCompat(this, locationReceiver, filter);

        // Set up the receiver
        locationReceiver.setup(this, this);
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; connectedService stays as it was until
     * onServiceConnected runs later, asynchronously.
     */
    private void bindBluetoothService() {
        Intent serviceIntent = new Intent(this, BluetoothConnectionService.class);

        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Builds the picker and runs only when the picker is shown. Every bike view shares this
     * activity as its click listener, and onClick maps the view id to a selectedBike value.
     */
    private void init() {
        BikeSelectBaseBinding baseBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_b_ikescreen);
        baseBinding.ivXpulse.setOnClickListener(this);
        baseBinding.ivMestro.setOnClickListener(this);
        baseBinding.ivXtreme.setOnClickListener(this);
        baseBinding.ivDash.setOnClickListener(this);
        baseBinding.ivGlamour.setOnClickListener(this);
        baseBinding.ivMestro.setOnClickListener(this);
        baseBinding.ivMaestro110.setOnClickListener(this);
        baseBinding.ivPleasure.setOnClickListener(this);
        baseBinding.ivCommuterMilange.setOnClickListener(this);
        baseBinding.ivCommuterTexas.setOnClickListener(this);
        baseBinding.tvScooterTexas.setOnClickListener(this);
        baseBinding.tvDestini.setOnClickListener(this);
        baseBinding.tvSplendorXtech.setOnClickListener(this);
        baseBinding.ivSplendorXpro.setOnClickListener(this);
        baseBinding.tvPassionXtech.setOnClickListener(this);
        baseBinding.tvPassionXpro.setOnClickListener(this);
        baseBinding.ivIgnitorEUR.setOnClickListener(this);
        baseBinding.premiumBike.setOnClickListener(this);
        baseBinding.nonPremiumBike.setOnClickListener(this);
        baseBinding.maestroNew.setOnClickListener(this);
        baseBinding.ivXoom.setOnClickListener(this);
        baseBinding.tvSuperSplendor.setOnClickListener(this);
        baseBinding.xtream160.setOnClickListener(this);
        baseBinding.scooterDisk.setOnClickListener(this);
        baseBinding.scooterDrum.setOnClickListener(this);
        baseBinding.ivKarizmaZmr.setOnClickListener(this);
        baseBinding.hunkExImage.setOnClickListener(this);
        baseBinding.xtream125.setOnClickListener(this);
        baseBinding.ignitor125Image.setOnClickListener(this);
        baseBinding.hunk125rImage.setOnClickListener(this);
        baseBinding.xpulse200.setOnClickListener(this);
        baseBinding.ivHighend.setOnClickListener(this);
        baseBinding.ivCommuterNew.setOnClickListener(this);
        baseBinding.ivCommuterOld.setOnClickListener(this);


        // One view is forced visible and the two scooter views are hidden, so those two cannot be
        // tapped unless made visible again.
        baseBinding.ivKarizmaZmr.setVisibility(View.VISIBLE);
        baseBinding.scooterDisk.setVisibility(View.GONE);
        baseBinding.scooterDrum.setVisibility(View.GONE);

        // Fetched values are cached for at least 3600 seconds, so a relaunch within an hour reuses
        // them instead of fetching.
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // The listener is tied to this activity's lifecycle. On success the "welcomeBannerImage"
        // key is parsed into welcomeBanner; on failure a toast is shown and welcomeBanner stays
        // null.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // Fetch successful
                            boolean fetchWelcomeBanner = task.getResult();
                            String welcomeBannerJSON = remoteConfig.getString("welcomeBannerImage");
                            welcomeBanner = new WelcomeBannerDataPojo();
                            Gson parser = new Gson();
                            // Gson returns a new object that replaces the empty one made above; an
                            // empty string yields null.
                            welcomeBanner = parser.fromJson(welcomeBannerJSON, WelcomeBannerDataPojo.class);

                        } else {
                            // Fetch failed
                            Toast.makeText(SelectBIkescreen.this, "Fetch failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // On a server-side change, activate() makes the new values current for later getString
        // calls; welcomeBanner is not parsed again here.
        remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onError(FirebaseRemoteConfigException error) {
                Log.w("Select Screen", "Config update error with code: " + error.getCode(), error);
            }

            @Override
            public void onUpdate(ConfigUpdate update) {
                Log.d("Select Screen", "Updated keys: " + update.toString());

                remoteConfig.activate().addOnCompleteListener(task -> {
                });

            }
        });


        if (!byWhatsApp && !byLink) {

            if (getIntent() != null) {
                Intent intent = getIntent();
                // Missing extras default to false and 0.
                byLink = intent.getBooleanExtra("isbyLink", false);
                byWhatsApp = intent.getBooleanExtra("isbyWhatsApp", false);
                latitude = intent.getDoubleExtra("latitude", 0);
                longitude = intent.getDoubleExtra("longitude", 0);
            }
        }
        // Telecom binds the in-call service only for the default dialer. A picker that is leaving
        // for the terms screen does not ask; the picker set up after the terms does.
        if (!isFinishing()) requestDialerRole();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // connectedService is static and can outlive an earlier instance of this screen. Any
        // service left from before is disconnected with the cluster level reset to 0, and the
        // binding is made after that, so the cleanup cannot undo it.
        if (connectedService != null) {
            try {
                if (connectedService != null) {
                    connectedService.disconnect();
                    DataClusterSender.getInstance().lastLevel = 0;
                }


                if (serviceConnection != null) {
                    unbindService(serviceConnection);
                }
                if (locationReceiver != null) {
                    unregisterReceiver(locationReceiver);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        bindBluetoothService();



        // Every launch empties the "MyPREFERENCES4" file; apply() writes it in the background.
        SharedPreferences.Editor editor = getSharedPreferences("MyPREFERENCES4", MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();

        // May be null when the launcher sends no user; onClick forwards it unchanged.
        savedUser = getIntent().getParcelableExtra("saved_user");
        if (getIntent() != null) {
            changeVehicle = getIntent().getBooleanExtra("changeVehicle", false);
        }


        // Runs before the bike check. If it calls finish(), init later skips the dialer request
        // because isFinishing() is then true.
        handleDeepLink();

        if (!changeVehicle) {

            // The stored bike is read only if the key exists; otherwise selectedBike stays null,
            // which TextUtils.isEmpty treats as empty.
            if (PreferenceHelper.containsKey("selectedBike", this)) {
                selectedBike = PreferenceHelper.getPrefs(this)
                        .getString("selectedBike", "");
            }
            // An empty value, or the one value compared here ignoring case, keeps the user on the
            // picker. Any other stored value skips init and forwards it as the selectedBike extra.
            if (TextUtils.isEmpty(selectedBike) || selectedBike.equalsIgnoreCase("Karizma")) {
                init();
            } else {
                Intent intent = new Intent(SelectBIkescreen.this, BluetoothScanActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("isbyLink", byLink);
                intent.putExtra("isbyWhatsApp", byWhatsApp);
                intent.putExtra("selectedBike", selectedBike);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Finishing right after the start removes this screen, so it is not left beneath
                // the scan screen.
                finish();
            }
        } else {
            init();
        }


        // These run whether or not finish() was called above; onResume reads locationManager and
        // onDestroy reads fusedLocationClient.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // An empty dialog that RideUtils.showLocationRequiredDialog reuses; it is dismissed once a
        // provider is back on.
        locationDialog = new AlertDialog.Builder(this).create();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());

        // Either precise or approximate permission is enough. Without both, no updates are
        // requested and isSriLanka stays false.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates arrive every 2000 ms at high accuracy on this thread's looper. The callback
            // is kept in locationCallback so onDestroy can remove it.
            LocationRequest locationRequest = new LocationRequest()
                    .setInterval(2000)
                    .setFastestInterval(2000)
                    .setPriority(Priority.PRIORITY_HIGH_ACCURACY);

            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    double lng = 0f;
                    double lat = 0f;
                    lng = locationResult.getLastLocation().getLongitude();
                    lat = locationResult.getLastLocation().getLatitude();


                }
            }, Looper.myLooper());


            // The last known fix can be null when the device has none yet, in which case the
            // country check is skipped.
            @SuppressLint("MissingPermission") Task<Location> lastLocationTask = fusedLocationClient.getLastLocation();
            lastLocationTask.addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        Log.e("Location111", "" + location.getLatitude() + " " + location.getLongitude());
                        // The lookup asks for at most one address, using the default locale. An
                        // IOException is logged and leaves isSriLanka false.
                        Geocoder geocoder = new Geocoder(SelectBIkescreen.this, Locale.getDefault());
                        try {
                            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            if (addresses != null && !addresses.isEmpty()) {
                                Address address = addresses.get(0);
                                Log.e("CountryName", "" + address.getCountryName());

                                // The country must match "Sri Lanka", ignoring case. Other
                                // spellings leave the flag false.
                                if (addresses.get(0) != null && addresses.get(0).getCountryName() != null
                                        && addresses.get(0).getCountryName().equalsIgnoreCase("Sri Lanka")) {
                                    isSriLanka = true;
                                }

                                TelephonyManager telephonyManager = (TelephonyManager) SelectBIkescreen.this.getSystemService(Context.TELEPHONY_SERVICE);
                                String countryCodeValue = telephonyManager.getSimCountryIso();

                                Locale loc = new Locale("", countryCodeValue);
                                String country = loc.getDisplayCountry();

                                Log.e("TAG_Country", "Country: " + Locale.getDefault().getDisplayCountry());
                            }
                        } catch (IOException e) {
                            Log.e("IO", "" + e);
                        }
                    }
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Updates are removed only if they were requested, which happens only when permission was
        // granted in onCreate.
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        // Releases the binding made in onCreate; the static connectedService field itself is not
        // cleared.
        unbindService(serviceConnection);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers a new receiver each time, so the one from this resume goes here.
        unregisterReceiver(locationReceiver);
    }
    /**
     * Handles view intents that carry an action, in two shapes: a geo-scheme URI or a web link. A
     * first-time user (no "new_old_user" key) is sent to the terms screen with the coordinates,
     * and this screen finishes. A returning user stays, with isNewUser false. Any parse exception
     * is printed and ignored, leaving whatever flags were already set.
     */
    private void handleDeepLink() {
        try {
            if (getIntent() != null) {

                Intent intent = getIntent();
                Uri uri = intent.getData();
                // An intent without an action is ignored here.
                if (getIntent().getAction() != null) {

                    // whatsapp by google map
                    if (Objects.equals(intent.getScheme(), "geo")) {
                        if (uri == null) {
                            return;
                        }
                        // Set before parsing, so it stays true even if the coordinates below fail
                        // to parse.
                        byWhatsApp = true;

                        // Example: "geo:0,0?q=12.5,77.25" gives latLngString "=12.5,77.25" and
                        // comma index 5, so latitude is "12.5" and longitude is "77.25". With no
                        // '=', substring(-1) throws and the outer catch ends the method.
                        int index = uri.toString().lastIndexOf('=');

                        String latLngString = uri.toString().substring(index);

                        // Extract latitude and longitude
                        int commaIndex = latLngString.lastIndexOf(',');
                        latitude = Double.parseDouble(latLngString.substring(1, commaIndex));
                        longitude = Double.parseDouble(latLngString.substring(commaIndex + 1));
                        // Only the key's presence is checked, not its value.
                        if (PreferenceHelper.containsKey("new_old_user", this)) {
                            isNewUser = false;
                            return;
                        } else {
                            Intent termsIntent = new Intent(this, TermsandConditionsWebViewActivity.class);
                            termsIntent.putExtra("latitude", latitude);
                            termsIntent.putExtra("longitude", longitude);
                            termsIntent.putExtra("isbyWhatsApp", byWhatsApp);
                            termsIntent.putExtra("isbyLink", byLink);
                            startActivity(termsIntent);

                        }
                        // Reached only for a first-time user, after the terms screen has been
                        // started.
                        finish();
                    } else {
                        if (uri == null) {
                            return;
                        }
                        String expectedString = "https://app.example/web/navigation/index.html?";
                        // The prefix is removed as literal text; a link with a different prefix
                        // leaves extra text in the lat part, and parseDouble throws.
                        String extracted = uri.toString().replace(expectedString, "");
                        // Example: "lat=12.5&long=77.25" splits into ["lat=12.5", "long=77.25"],
                        // giving lat "12.5" and lng "77.25". Without '&' there is one element, so
                        // pairs[1] throws and the catch ends the method.
                        String[] pairs = extracted.split("&", 2);
                        String lat = "", lng = "";

                        if (pairs.length > 0) {
                            for (String pair : pairs) {
                                lat = pairs[0].replace("lat=", "");
                                lng = pairs[1].replace("long=", "");
                            }
                        }
                        // Set before parsing, so a bad number leaves byLink true with the
                        // coordinates unchanged.
                        byLink = true;
                        latitude = Double.parseDouble(lat);
                        longitude = Double.parseDouble(lng);
                        if (PreferenceHelper.containsKey("new_old_user", this)) {
                            isNewUser = false;
                            return;
                        } else {
                            Intent termsIntent = new Intent(this, TermsandConditionsWebViewActivity.class);
                            termsIntent.putExtra("latitude", latitude);
                            termsIntent.putExtra("longitude", longitude);
                            termsIntent.putExtra("isbyWhatsApp", byWhatsApp);
                            termsIntent.putExtra("isbyLink", byLink);
                            startActivity(termsIntent);

                        }
                        finish();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android 10 (Q) and later, asks to become the default dialer with request code 123. On
     * older versions nothing happens, so handleRoleResult never runs there.
     */
    public void requestDialerRole() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = (RoleManager) getSystemService(ROLE_SERVICE);
            Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
            startActivityForResult(intent, 123);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, so handleDeepLink reads the new data instead of the launch
        // intent; it may then finish the screen for a first-time user.
        setIntent(intent);
        handleDeepLink();

    }

    /**
     * Called by LocationReceiver. Turning location on closes the dialog; turning it off shows the
     * dialog unless the screen is finishing. Any exception from the dialog calls is swallowed.
     */
    @Override
    public void onGpsStateChanged(boolean isOn) {
        try {
            if (isOn) {
                if (locationDialog != null && locationDialog.isShowing()) {
                    locationDialog.dismiss();
                }
            } else {
                if (!isFinishing()) {
                    RideUtils.showLocationRequiredDialog(locationDialog, SelectBIkescreen.this);
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 matches the request code passed in requestDialerRole.
        if (requestCode == 123) {
            handleRoleResult(resultCode);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause. The check below looks only at NETWORK_PROVIDER;
        // later changes arrive through the receiver.
        registerLocationReceiver();
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            if (locationDialog != null && locationDialog.isShowing()) {
                locationDialog.dismiss();
            }
        } else {
            if (!isFinishing()) {
                RideUtils.showLocationRequiredDialog(locationDialog, SelectBIkescreen.this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back shows an exit confirmation instead of closing the activity directly.
        RideUtils.showExitDialog(this, getResources().getString(R.string.exit_app),
                getResources().getString(R.string.do_you_want_to_exit_herorideguide));
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {

        // Built on every tap: saved_user and isSriLanka are always added, while coordinates and
        // flags are added only for deep-link launches.
        Intent intent = new Intent(this, BluetoothScanActivity.class);
        intent.putExtra("saved_user", savedUser);
        intent.putExtra("isSriLanka", isSriLanka);
        // Reset on each click; only one case sets it, and it is not put into the intent.
        selectedModel = "";
        if (byLink || byWhatsApp) {
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("isbyLink", byLink);
            intent.putExtra("isbyWhatsApp", byWhatsApp);

        }


        // Maps the tapped view's id to the selectedBike extra. An id with no matching case still
        // starts the scan screen, without a selectedBike extra.
        switch (view.getId()) {
            case R.id.nonPremiumBike:
                intent.putExtra("selectedBike", "motorcycleMilange");
                break;
            case R.id.premiumBike:
                intent.putExtra("selectedBike", "Premium");
                break;

            case R.id.ivCommuterNew:
                intent.putExtra("selectedBike", "Commuter");
                break;

            case R.id.ivCommuterOld:
                intent.putExtra("selectedBike", "OldCommuter");
                break;

            case R.id.ivPleasure:
                intent.putExtra("selectedBike", getResources().getString(R.string.pleasure));
                break;

            case R.id.ivGlamour:
                intent.putExtra("selectedBike", getResources().getString(R.string.glamour));
                break;

            case R.id.ivXtreme:
                intent.putExtra("selectedBike", getResources().getString(R.string.xtream));
                break;

            case R.id.ivXpulse:
                intent.putExtra("selectedBike", getResources().getString(R.string.xpluse));
                break;

            case R.id.ivMestro:
                intent.putExtra("selectedBike", getResources().getString(R.string.mestro125));
                break;

            case R.id.ivMaestro110:
                intent.putExtra("selectedBike", getResources().getString(R.string.mestro));
                break;

            case R.id.ivDash:
                intent.putExtra("selectedBike", getResources().getString(R.string.dash));
                break;

            case R.id.ivKarizma_zmr:
                intent.putExtra("selectedBike", "Karizma");
                selectedModel = "Karizma";
                break;

            case R.id.ivIgnitorEUR:
                intent.putExtra("selectedBike", "Ignitor EUR");
                break;

            case R.id.tvScooterTexas:
                intent.putExtra("selectedBike", "ScooterTexas");
                break;

            // Both views send the same selectedBike value.
            case R.id.ivCommuterTexas:
            case R.id.ivCommuterMilange:
                intent.putExtra("selectedBike", "Milange");

                break;

            case R.id.ivXoom:
                intent.putExtra("selectedBike", "Xoom");
                break;
            case R.id.ivHighend:
                intent.putExtra("selectedBike", "HighEnd");
                break;
            case R.id.scooter_125_disk:
                intent.putExtra("selectedBike", "Scooter Disk");
                break;
            case R.id.scooter_125_drum:
                intent.putExtra("selectedBike", "Scooter Drum");
                break;
            case R.id.ivSplendorXpro:
                intent.putExtra("selectedBike", "SplendorXpro");
                break;
            case R.id.maestroNew:
                intent.putExtra("selectedBike", "MaestroNew");
                break;
            case R.id.tvDestini:
                intent.putExtra("selectedBike", "Destini");
                break;
            case R.id.tvSplendorXtech:
                intent.putExtra("selectedBike", "SplendorXtech");
                break;
            case R.id.tvPassionXpro:
                intent.putExtra("selectedBike", "PassionXpro");
                break;
            case R.id.tvPassionXtech:
                intent.putExtra("selectedBike", "PassionXtech");
                break;
            case R.id.tvSuperSplendor:
                intent.putExtra("selectedBike", "Super Splendor");
                break;
            case R.id.xpulse_200:
                intent.putExtra("selectedBike", "Xpulse 200");
                break;
            case R.id.xtream_125:
                intent.putExtra("selectedBike", "Xtreme 125");
                break;
            case R.id.xtream_160:
                intent.putExtra("selectedBike", "Xtreme 160");
                break;

            case R.id.ignitor_125:
                intent.putExtra("selectedBike", "Ignitor 125");
                break;
            case R.id.hunk_125r:
                intent.putExtra("selectedBike", "Hunk 125R");
                break;
            case R.id.hunk_ex:
                intent.putExtra("selectedBike", "Hunk EX");
                break;


        }
        // Starting the scan screen and then finishing means this picker is not kept beneath it.
        startActivity(intent);
        finish();
    }
}
