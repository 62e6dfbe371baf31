/*
 * Base screen for the ride map: it inflates one shared layout, binds its views, and wires up the
 * navigation drawer, the connectivity banners, the upgrade prompt and the address fields that open
 * the place search. Location runs through a Google API client that is built only when Play
 * services is available. onCreate builds it and asks for the location settings, onStart connects
 * it, and onConnected takes the cached fix and starts updates that stop after the first new fix.
 * onResume and onPause then restart and stop updates while the screen is visible. Each fix is
 * stored in lastLocation and passed to a pluggable LocationUpdater. Results from the settings
 * dialog and from request code 2 come back through onActivityResult, which records them in flags
 * and rebroadcasts them inside the app.
 */
package com.misaza.rideguide.milange;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misaza.rideguide.ActionCallback;
import com.misaza.rideguide.AboutUsActivity;
import com.misaza.rideguide.AllSignsActivity;
import com.misaza.rideguide.AppLifecycle;
import com.misaza.rideguide.ManageDevice;
import com.misaza.rideguide.MyfavoriteActivity;
import com.misaza.rideguide.NotificationActivity;
import com.misaza.rideguide.PastJourneyActivity;
import com.misaza.rideguide.PlaceApiActivity;
import com.misaza.rideguide.R;
import com.misaza.rideguide.SafetyGuidlinesActivity;
import com.misaza.rideguide.SelectBIkescreen;
import com.misaza.rideguide.SettingActivity;
import com.misaza.rideguide.SplashscreenActivity;
import com.misaza.rideguide.TermsofuseActivity;

import app.ride.helper.ReceiverCompat;
import app.ride.helper.RideUtils;

import tracking.LocationUpdater;

import map.DestinationHelper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import networking.AllRestCall;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pojos.ApiError;
import pojos.EditAccountPojo;

import client.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * The activity is its own listener for client connection, connection failure, fused location
 * updates and drawer item selection. Every callback below therefore works on the same fields:
 * apiClient, lastLocation, the bound views and the drawer.
 */
public class BaseActivity extends ConnectionActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * These are milliseconds for createLocationRequest: updates arrive about every 10 s, and never
     * faster than every 5 s. The fields are static, so a new value changes every instance that
     * builds its request afterwards.
     */
    protected static int updateInterval = 10000;
    protected static int fastestInterval = 5000;
    /**
     * A smallest displacement of 0 metres means an update is delivered on every interval whether
     * or not the device has moved.
     */
    protected static int smallestDisplacement = 0;
    public TextView updateLabel;
    public TextView noThanksLabel;
    public TextView instructionText;
    AllRestCall apiService;
    public GoogleSignInClient signInClient;
    protected Location lastLocation;
    public NavigationView navigationView;
    public String currentAddress;
    public ImageView toolbarIcon;
    public List<Address> addresses;
    public ImageView addFavoriteIcon;
    public GoogleApiClient apiClient;
    public ImageView pinIcon;
    public ImageView removeDestinationIcon;
    /**
     * This is set to true in onConnected just before updates start. The next onLocationChanged
     * clears it and stops updates, so the connect-time subscription yields one fresh fix.
     */
    protected boolean awaitingFirstFix = false;
    protected LocationRequest apiClientRequest;
    String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    String readStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * onActivityResult writes both flags: request code 1 sets the location flag, and request code
     * 2 sets the Bluetooth flag.
     */
    protected boolean locationEnabled = true;
    protected boolean bluetoothEnabled = true;
    int requestCode = 1;
    /**
     * This is read from the "saved_user" extra in onCreate and may be null. The logout dialog then
     * takes the non-Google path.
     */
    public EditAccountPojo account;
    public TextView usernameText;
    public TextView emailText;
    protected DestinationHelper destinationHelper;
    public ImageView profileImage;
    protected TextView titleText;
    protected CardView cardView;
    public TextView changeVehicleView;
    public TextView destinationText;
    public TextView sourceText;
    protected SupportMapFragment mapFragment;
    protected FrameLayout frameLayout;
    protected RelativeLayout relativeLayout;
    protected View view;
    protected View recenterView;
    protected View bluetoothGroup;
    protected View locationErrorView;
    protected View startRideView;
    protected Group startRideGroup;
    protected Group etaGroup;
    public Location currentLocation;
    /**
     * The default updater ignores every location, so fixes have no effect beyond lastLocation
     * until setLocationUpdater installs a real one.
     */
    private LocationUpdater locationUpdater = location -> { };
    public IntentFilter connectivityFilter;
    public ConnectivityReceiver connectivityReceiver;
    private AppLifecycle appLifecycle;
    public FirebaseAnalytics analytics;
    public LatLng originLatLng;
    public LatLng destinationLatLng;
    public TextView statusText;
    public ImageView statusIcon;
    public View noInternetView;
    public View noGpsView;
    public Group enableNetGroup;
    public DrawerLayout drawerLayout;
    public ImageView hamburgerIcon;
    public View hamView;
    public TextView bannerText;
    public Group upgradeGroup;
    public TextView noThanksButton;
    public TextView updateButton;
    public ProgressBar progressBar;
    public TextView notificationCountText;
    public ImageView profileAvatar;
    protected GoogleMap mapHelper;
    protected boolean leavingScreen;
    protected boolean locationUpdatesRequested;
    protected boolean freeMode;
    protected View pauseButton;
    protected View connectView;
    protected View searchPanel;
    protected View selectRouteTab;

    /*
     * Check and request the write permission.
     * */
    private boolean checkStoragePermission() {
        // Only the write permission is checked, and a result other than 0 (PERMISSION_GRANTED)
        // puts it on the request list. When the list is empty the method returns true without
        // prompting.
        int writePermission = ContextCompat.checkSelfPermission(this, this.writeStoragePermission);
        List listPermissionsNeeded = new ArrayList();
        if (writePermission != 0) {
            listPermissionsNeeded.add(this.writeStoragePermission);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // Request code 1 sends the answer to onRequestPermissionsResult. The method returns
            // false at once because the grant arrives asynchronously.
            ActivityCompat.requestPermissions(this, (String[]) listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }

        return true;
    }

    /**
     * Looks up the main layout's views and attaches their click handlers. It must run before init
     * and checkAppVersion, because updateStatusView and the version callback use noInternetView,
     * upgradeGroup and drawerLayout, which are assigned here.
     */
    private void setupViews() {
        instructionText = findViewById(R.id.Instructiontext);
        progressBar = findViewById(R.id.progressBar);

        // The Handler is created on the main thread in onCreate, so the progress bar is filled to
        // 100 on the UI thread two seconds later.
        new Handler().postDelayed(() -> {
            progressBar.setProgress(100);
        }, 2000);


        noThanksButton = findViewById(R.id.NoThanksText);
        changeVehicleView = findViewById(R.id.tvChangeVehicle);
        updateButton = findViewById(R.id.UpadteText);
        notificationCountText = findViewById(R.id.tv_notif_count);
        // Both buttons only hide the upgrade banner. They do not unlock the drawer that
        // checkAppVersion locks for a mandatory upgrade.
        noThanksButton.setOnClickListener(v -> upgradeGroup.setVisibility(View.GONE));
        updateButton.setOnClickListener(v -> upgradeGroup.setVisibility(View.GONE));
        destinationText = findViewById(R.id.DestinationText);
        // Tapping the red no-internet strip reveals the Wi-Fi and mobile-data choices.
        // ConnectivityReceiver hides them again once a connection returns.
        findViewById(R.id.vw_no_internet_red).setOnClickListener(v -> enableNetGroup.setVisibility(View.VISIBLE));
        changeVehicleView.setOnClickListener(view -> {
            Intent intent = new Intent(this, SelectBIkescreen.class);
            intent.putExtra("changeVehicle", true);
            startActivity(intent);
            finish();
        });
        // This asks the system to switch Wi-Fi on and ignores the boolean result, so nothing on
        // screen reports whether it worked.
        findViewById(R.id.btn_dailog_wifi).setOnClickListener(view -> {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(true);

        });

        // The first attempt targets the settings app's data-usage screen by explicit class name.
        // If starting it throws, for example because that activity does not exist on the device,
        // the catch falls back to the public data-roaming settings action.
        findViewById(R.id.btn_dailog_mobiledata).setOnClickListener(view -> {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(intent);
            }

        });
        sourceText = findViewById(R.id.SourceText);
        hamburgerIcon = findViewById(R.id.hamburgerIcon);
        hamView = findViewById(R.id.Hamview);
        upgradeGroup = findViewById(R.id.upgrade_group);
        updateLabel = findViewById(R.id.UpadteText);
        noThanksLabel = findViewById(R.id.NoThanksText);
        // updateLabel is the same view as updateButton (same id), and a view keeps only its last
        // click listener. Tapping it therefore opens the store instead of running the hide handler
        // set above.
        updateLabel.setOnClickListener(v -> openPlayStore());
        drawerLayout = findViewById(R.id.drawer_layout);
        recenterView = findViewById(R.id.Recenterview);
        startRideView = findViewById(R.id.StartRidebutton);
        pauseButton = findViewById(R.id.pauseButton);
        selectRouteTab = findViewById(R.id.selectRouteTab);
        connectView = findViewById(R.id.connect_txv);
        frameLayout = findViewById(R.id.frame_container);
        startRideGroup = findViewById(R.id.grp_start_ride);
        etaGroup = findViewById(R.id.for_eta_group);
        bluetoothGroup = findViewById(R.id.group7);

        noInternetView = findViewById(R.id.grp_no_internet);
        noGpsView = findViewById(R.id.grp_nogps);
        enableNetGroup = findViewById(R.id.grp_enable_net);
        statusText = findViewById(R.id.textView39);
        statusIcon = findViewById(R.id.imageView31);
        // The address bar, the source field and the destination field all open the place search
        // with the same extras. A missing fix causes a NullPointerException on lastLocation or
        // currentLocation, and the catch turns that into the GPS-problem toast instead of a crash.
        findViewById(R.id.Address_View).setOnClickListener(v -> {

            try {

                Intent intent=new Intent(BaseActivity.this,PlaceApiActivity.class);
                // reverseGeocode runs before the extras are filled so that currentAddress holds
                // this fix's street line. If geocoding fails with an IOException, currentAddress
                // keeps its previous value, which is null if it was never set.
                reverseGeocode(lastLocation.getLatitude(),lastLocation.getLongitude());
                intent.putExtra("current_address",currentAddress);
                intent.putExtra("current_lat",currentLocation.getLatitude());
                intent.putExtra("current_lng",currentLocation.getLongitude());
                intent.putExtra("from_fragment","SelectRouteFragment");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(BaseActivity.this, getString(R.string.problem_in_gps), Toast.LENGTH_LONG).show();
            }
        });
        // This handler is the same as the one above, except that geocoding runs before the intent
        // is built. Either order gives the same extras.
        sourceText.setOnClickListener(v -> {

            try {
                reverseGeocode(lastLocation.getLatitude(),lastLocation.getLongitude());


                Intent intent=new Intent(BaseActivity.this,PlaceApiActivity.class);
                intent.putExtra("current_address",currentAddress);
                intent.putExtra("current_lat",currentLocation.getLatitude());
                intent.putExtra("current_lng",currentLocation.getLongitude());
                intent.putExtra("from_fragment","SelectRouteFragment");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(BaseActivity.this, getString(R.string.problem_in_gps), Toast.LENGTH_LONG).show();
            }

        });

        // Here the toast is given `this`. Inside a lambda that is still the activity, so the
        // context is the same as BaseActivity.this above.
        destinationText.setOnClickListener(v -> {


            try {
                reverseGeocode(lastLocation.getLatitude(),lastLocation.getLongitude());

                Intent intent=new Intent(BaseActivity.this,PlaceApiActivity.class);
                intent.putExtra("current_address",currentAddress);
                intent.putExtra("current_lat",currentLocation.getLatitude());
                intent.putExtra("current_lng",currentLocation.getLongitude());
                intent.putExtra("from_fragment","SelectRouteFragment");
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.problem_in_gps), Toast.LENGTH_LONG).show();
            }


        });
        // bikeModel comes from the superclass. For the "motorcycleMilange" model the hamburger
        // icon is hidden, which leaves no on-screen button to open the drawer from this layout.
        if (bikeModel.equalsIgnoreCase("motorcycleMilange")) {
            hamburgerIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a non-cancelable yes/no dialog, so the user has to pick a button. Yes logs out, and No
     * only dismisses the dialog.
     */
    private void showLogoutDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.logout));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(com.misaza.rideguide.R.string.yes_colored), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // A "gmail" login signs out of Google before leaving; any other login, or no
                // saved user, goes straight to the splash screen.
                if (account != null && "gmail".equals(account.getLogedd_in_from())) {
                    // The sign-in client is built here on demand with the default sign-in plus
                    // email options. signOutGoogle needs signInClient to be non-null, so this
                    // assignment must come before that call.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build();
                    signInClient = GoogleSignIn.getClient(BaseActivity.this, gso);
                    signOutGoogle();

                } else {

                    // NEW_TASK together with CLEAR_TASK removes every activity in the task before
                    // the splash screen starts, so Back cannot return to the signed-in screens.
                    Intent intent = new Intent(BaseActivity.this, SplashscreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

            }
        });
        builder.setNegativeButton(getResources().getString(com.misaza.rideguide.R.string.no_colored), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // AlertDialog.getButton returns null until the dialog has been shown, which is why the
        // button colours are set only after show().
        alertDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.red));
        alertDialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.red));


    }

    /**
     * Binds the destination controls and the drawer header views, and makes this activity the
     * drawer's item listener. A tint list of null keeps the menu icons in their own colours
     * instead of the default tint.
     */
    private void setupNavigation() {
        toolbarIcon = findViewById(R.id.imageView37);
        addFavoriteIcon = findViewById(R.id.AddTofavorite);
        pinIcon = findViewById(R.id.imageView18);
        removeDestinationIcon = findViewById(R.id.RemoveDestination);
        // The clear button empties the destination text, restores its hint and resets
        // destinationHelper. destinationHelper is not assigned in this class, so it must be set
        // before the button is tapped.
        removeDestinationIcon.setOnClickListener(v -> {
            destinationText.setText("");
            destinationText.setHint(getResources().getString(R.string.choose_destination));
            destinationHelper.clear();
        });
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        // Header index 0 is the first, and here the only, header inflated into the navigation
        // view. The name, email and both images are read from it.
        usernameText = navigationView.getHeaderView(0).findViewById(R.id.tv_username);
        emailText = navigationView.getHeaderView(0).findViewById(R.id.tv_email);
        profileImage = navigationView.getHeaderView(0).findViewById(R.id.imageView);
        profileAvatar = navigationView.getHeaderView(0).findViewById(R.id.image);

    }

    /**
     * Shows the no-internet banner when the app starts offline. It creates the API client and
     * location request only when Play services passes the check. Otherwise apiClient stays null,
     * and onStart, onResume and onStop guard against that.
     */
    private void init() {
        // "int" is any label other than "gps", so updateStatusView picks the no-internet view and
        // fills in its texts.
        if (!RideUtils.isNetworkConnected(this)) updateStatusView("int", false);
        if (checkPlayServices()) {
            buildApiClient();
            createLocationRequest();
        }

    }

    /**
     * Handles the answer to requestLocationSettings. Only RESOLUTION_REQUIRED is acted on.
     * Success, or a status that cannot be resolved, leaves the screen as it is.
     */
    private ResultCallback<LocationSettingsResult> locationSettingsListener = new ResultCallback<LocationSettingsResult>() {
        @Override
        public void onResult(LocationSettingsResult locationSettingsResult) {
            final Status status = locationSettingsResult.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied. But could be fixed by showing the user
                    // a dialog.

                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        status.startResolutionForResult(BaseActivity.this, 1);


                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                    break;
            }

        }

    };

    /**
     * The order matters. refreshLocation first hands the cached fix to the updater. The flag is
     * then set before updates start, so the very first onLocationChanged sees it and turns the
     * subscription off again.
     */
    @Override
    public void onConnected(Bundle bundle) {
        refreshLocation();
        awaitingFirstFix = true;
        startLocationUpdates();
    }


    /*Build Google API Client*/
    protected synchronized void buildApiClient() {
        // enableAutoManage ties the client to this activity, and this activity also receives the
        // failure callback. The client registers both the connection and failure listeners.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)

                .enableAutoManage(this, this)
                .build();

        // The settings check is sent right after the client is built. A resolution dialog, if
        // needed, comes back to onActivityResult with request code 1.
        requestLocationSettings();

    }


    /**
     * Request code 3 has no case in onActivityResult, so returning from the store changes nothing
     * on this screen.
     */
    public void openPlayStore() {
        try {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.misaza.rideguide")), 3);
        } catch (ActivityNotFoundException anfe) {
            // This runs when no app can handle the market scheme (ActivityNotFoundException), and
            // opens the web store page in a browser instead.
            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.misaza.rideguide")), 3);
        }
    }

    /*Check Google Play services availability*/
    public boolean checkPlayServices() {
        // Any result other than SUCCESS returns false, even when a fix dialog is shown. Callers
        // such as init therefore skip client setup for this session, because the dialog's outcome
        // (request code 1000) is not acted on.
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, 1000).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Sends the installed version name and the Android ID to the version endpoint. When the answer
     * marks the update as mandatory, it shows the upgrade banner and locks the drawer. Otherwise
     * it hides the banner and unlocks the drawer.
     */
    public void checkAppVersion() {
        apiService = RetrofitClient.getClient().create(AllRestCall.class);
        String android_id = RideUtils.getAndroidId(this);
        // The request envelope nests PWSESSIONRS → PWPROCESSRS, which holds PWDATA, PWERROR and
        // PWHEADER. The single data row goes under PWDATA.MB_CheckVersion_RideGuide.Row.
        JSONObject jsonparams = new JSONObject();
        try {
            JSONObject PWSESSIONRS = new JSONObject();
            jsonparams.put("PWSESSIONRS", PWSESSIONRS);
            JSONObject PWPROCESSRS = new JSONObject();
            PWSESSIONRS.put("PWPROCESSRS", PWPROCESSRS);
            JSONObject PWDATA = new JSONObject();
            PWPROCESSRS.put("PWDATA", PWDATA);
            JSONObject PWERROR = new JSONObject();
            PWPROCESSRS.put("PWERROR", PWERROR);

            JSONObject PWHEADER = new JSONObject();
            PWPROCESSRS.put("PWHEADER", PWHEADER);
            JSONArray rowArray = new JSONArray();

            JSONObject rowJson = new JSONObject();
            // If the package lookup fails, the version stays the empty string and the request is
            // still sent.
            String version = "";
            try {
                PackageInfo pinfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                version = pinfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The row uses positional keys: "0" carries the fixed value "A", "1" the version name,
            // and "2" the device's Android ID.
            rowJson.put("0", "A");
            rowJson.put("1", version);
            rowJson.put("2", android_id);
            rowArray.put(rowJson);
            JSONObject MB_CheckVersion_RideGuideJson = new JSONObject();
            PWDATA.put("MB_CheckVersion_RideGuide", MB_CheckVersion_RideGuideJson);
            MB_CheckVersion_RideGuideJson.put("Row", rowArray);
            PWHEADER.put("LOGIN_ID", "");
            PWHEADER.put("APP_ID", "YOUR_APP_ID");
            PWHEADER.put("ORG_ID", "YOUR_ORG_ID");
            PWHEADER.put("IN_PROCESS_ID", "1");
            PWHEADER.put("OUT_PROCESS_ID", "MB_CheckVersion_RideGuide");
            PWHEADER.put("DEVICE_LATITUDE", "");
            PWHEADER.put("DEVICE_LONGITUDE", "");
            PWHEADER.put("DEVICE_MAKE", "web");
            PWHEADER.put("DEVICE_MODEL", "CorporateWebsite");
            PWHEADER.put("DEVICE_TIMESTAMP", "08-07-2017 17:07:52");
            PWHEADER.put("IMEI_NO", "websiteforvendor");
            PWHEADER.put("INSTALLATION_ID", "");
            PWHEADER.put("IS_AUTH", "Y");
            PWHEADER.put("OS_VERSION", "web");
            PWHEADER.put("PASSWORD", "");
            PWHEADER.put("PW_CLIENT_VERSION", "3.2");
            PWHEADER.put("PW_SESSION_ID", "YOUR_PW_SESSION_ID");
            PWHEADER.put("PW_VERSION", "");
            PWHEADER.put("SERVER_TIMESTAMP", "");
            PWHEADER.put("SIM_ID", "");
            PWHEADER.put("USER_ID", "");
            PWHEADER.put("USER_SESSION_ID", "YOUR_USER_SESSION_ID");
            PWHEADER.put("VERSION_ID", "1.8");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Retrofit's method takes a Gson JsonObject, so the org.json tree is converted by
        // serialising it to text and parsing that text with Gson.
        JsonElement mJson = new JsonParser().parse(jsonparams.toString());
        apiService.CheckVersionHeroServer((JsonObject) mJson).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> mApiCall,
                          Response<ResponseBody> mApiResponse) {
                // Retrofit's enqueue delivers this callback on the Android main thread, so the
                // banner and drawer can be changed directly.
                if (mApiResponse.isSuccessful()) {
                    try {
                        // The response is read with PWSESSIONRS as an array and only its first
                        // element is used. Any missing level, an empty array or an unreadable body
                        // raises an exception, and the empty catch below swallows it, leaving the
                        // banner as it is.
                        JSONObject jsonObject = new JSONObject(mApiResponse.body().string());
                        JSONArray PWSESSIONRS = jsonObject.optJSONArray("PWSESSIONRS");
                        JSONObject PWSESSIONRS2 = PWSESSIONRS.optJSONObject(0);
                        JSONObject PWPROCESSRS = PWSESSIONRS2.optJSONObject("PWPROCESSRS");
                        JSONObject PWDATA = PWPROCESSRS.optJSONObject("PWDATA");
                        JSONObject MB_CheckVersion_RideGuide = PWDATA.optJSONObject("MB_CheckVersion_RideGuide");
                        JSONArray rowArray = MB_CheckVersion_RideGuide.optJSONArray("Row");

                        JSONObject rowJson = rowArray.optJSONObject(0);
                        // The comparison ignores case, so "Y" or "y" forces the upgrade. Any other
                        // value, including a missing field (optString returns ""), hides the
                        // banner.
                        if (rowJson.optString("mandatory").equalsIgnoreCase("Y")) {
                            upgradeGroup.setVisibility(View.VISIBLE);
                            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        } else {
                            upgradeGroup.setVisibility(View.GONE);
                            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                        }

                    } catch (Exception e) {
                    }

                } else {
                    // A non-2xx response is decoded as ApiError with the app's shared Retrofit
                    // converter. Only one exact message produces a toast, and a conversion
                    // IOException is ignored.
                    Converter errorConverter = RetrofitClient.getRetrofit().responseBodyConverter(ApiError.class, new Annotation[0]);

                    try {
                        ApiError apiError = (ApiError) errorConverter.convert(mApiResponse.errorBody());
                        if (apiError != null && apiError.getMessage() != null && apiError.getMessage().equals("Username is already used.")) {
                            Toast.makeText(BaseActivity.this, "", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                    }
                }

            }

            // Network failures are ignored, so the banner keeps its layout default until a later
            // check succeeds.
            @Override
            public void onFailure(Call<ResponseBody> mApiCall, Throwable t) {
            }
        });
    }

    /*
       Set the parameters of the location request
       */
    protected void createLocationRequest() {
        // Builds the continuous request used by startLocationUpdates from the static interval,
        // fastest-interval and displacement fields at the time init runs.
        apiClientRequest = new LocationRequest();
        apiClientRequest.setInterval(updateInterval);
        apiClientRequest.setFastestInterval(fastestInterval);
        apiClientRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        apiClientRequest.setSmallestDisplacement(smallestDisplacement);

    }

    /**
     * Until setLocationUpdater is called, the updater does nothing. The updater is handed the
     * result even when it is null. With neither location permission granted,
     * nothing changes and the previous lastLocation is returned.
     */
    public Location refreshLocation() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            locationUpdater.updateLocation(lastLocation);
            if (lastLocation != null) {
                lastLocation.getLatitude();
                lastLocation.getLongitude();
            } else {

                // The toast tells the user a fix is still being obtained. lastLocation is now null
                // and is returned as null.
                Toast.makeText(this, getResources().getString(R.string.gettinglocation), Toast.LENGTH_LONG).show();
            }
        }
        return lastLocation;
    }

    public void signOutGoogle() {
        // Requires signInClient to have been built, as the logout dialog does.
        signInClient.signOut()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Only a successful sign-out leaves for the splash screen. On failure the
                        // user stays on this screen with no message.
                        if (task.isSuccessful()) {
                            Intent intent = new Intent(BaseActivity.this, SplashscreenActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
    }

    public void reverseGeocode(double lat, double lng) {
        try {
            // The Geocoder uses the device's current locale for address text. The limit of 1 asks
            // for at most one match for the coordinates.
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            addresses = geocoder.getFromLocation(lat, lng, 1);
            // An empty result makes get(0) throw IndexOutOfBoundsException. The IOException catch
            // does not handle that, so it reaches the caller, where the click handlers' general
            // catch shows the GPS toast.
            Address address = addresses.get(0);
            currentAddress = address.getAddressLine(0);
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * This request exists only to check settings: it asks for high-accuracy location every 5 s and
     * does not subscribe to updates itself.
     */
    public void requestLocationSettings() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // The answer goes to locationSettingsListener, which asks the user to turn location on
        // when the system can resolve the problem.
        builder.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build()).setResultCallback(locationSettingsListener);

    }

    /**
     * The second parameter hides the locationEnabled field inside this method. False shows the
     * chosen banner and locks the drawer closed, and true hides it and unlocks the drawer.
     */
    public void updateStatusView(String label, boolean locationEnabled) {
        // Only the exact label "gps" selects the no-GPS view. Every other label, such as "int"
        // from init, selects the no-internet view.
        View v = label.equals("gps") ? noGpsView : noInternetView;
        if (!locationEnabled) {
            v.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // Only the no-internet banner gets its two text lines reset here. The GPS banner keeps
            // the text from its layout.
            if (!label.equals("gps")) {
                ((TextView) findViewById(R.id.NonetConnText)).setText(getResources().getString(R.string.no_internet_connection));
                ((TextView) findViewById(R.id.TurnOnText)).setText(getResources().getString(R.string.please_check_your_connection));
            }
        } else {
            v.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        }
    }

    /**
     * Replaces the no-op updater. From then on, every refreshLocation and onLocationChanged
     * result, including null, is passed to it.
     */
    public void setLocationUpdater(LocationUpdater locationUpdater) {
        this.locationUpdater = locationUpdater;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The ids are distinct, so at most one of these independent checks matches a given item.
        // Unknown items fall through to closing the drawer.
        try {
            int id = item.getItemId();
            if (id == R.id.nav_camera) {
                startActivity(new Intent(this, PastJourneyActivity.class));
            }
            if (id == R.id.nav_gallery) {
                Intent intent = new Intent(this, MyfavoriteActivity.class);
                // Without a fix yet the list opens with no origin.
                intent.putExtra("origin", originLatLng == null ? null : originLatLng.latitude + "," + originLatLng.longitude);
                startActivity(intent);
            }
            if (id == R.id.nav_slideshow) {
                startActivity(new Intent(this, SettingActivity.class));
            }
            if (id == R.id.navmanagdevcies) {
                startActivity(new Intent(this, ManageDevice.class));

            }
            if (id == R.id.aboutus) {
                startActivity(new Intent(this, AboutUsActivity.class));
            }
            if (id == R.id.sagety) {
                startActivity(new Intent(this, SafetyGuidlinesActivity.class));
            }
            if (id == R.id.termsofuse) {
                startActivity(new Intent(this, TermsofuseActivity.class));
            }
            if (id == R.id.notif) {
                startActivity(new Intent(this, NotificationActivity.class));
            }
            if (id == R.id.shareYourLoc) {

                // refreshLocation only reads the fused provider's cached fix synchronously. The
                // progress dialog is therefore shown and dismissed within the same call.
                RideUtils.showProgress(this);
                refreshLocation();
                RideUtils.dismissProgress();

                if (lastLocation != null) {
                    double latitude = lastLocation.getLatitude();
                    double longitude = lastLocation.getLongitude();
                    Log.e("latitude", latitude + "");
                    Log.e("longitude", longitude + "");
                    // The coordinates go straight into the query. For example, latitude 12.5 and
                    // longitude 77.25 give "lat=12.5&long=77.25".
                    String url = "https://app.example/web/navigation/index.html?lat=" + latitude + "" + "&long=" + longitude;

                    try {
                        // Building the URL object can throw MalformedURLException. The catch below
                        // then only logs it, and nothing is shared.
                        URL jsURL = new URL(url);
                        Log.e("url", jsURL + "");
                        url = getString(R.string.see_my_location) + " " + jsURL.toString();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, url);
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_your_location)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    Toast.makeText(this, getResources().getString(R.string.gettinglocation), Toast.LENGTH_LONG).show();
                }


            }

            if (id == R.id.logout) {
                showLogoutDialog(getString(R.string.are_you_sure_you_want_to_logout));
            }
            if (id == R.id.allsign) {
                startActivity(new Intent(this, AllSignsActivity.class));
            }


            // The drawer closes after any item, including logout, where the dialog stays on screen
            // on top.
            drawerLayout.closeDrawer(GravityCompat.START);
        } catch (Exception e) {

        }
        // Any exception from an item is swallowed, and the method still returns true so the drawer
        // treats the item as handled.
        return true;
    }

    protected void startLocationUpdates() {
        // Without either location permission the request is silently skipped. Results arrive in
        // onLocationChanged because this activity is the listener.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, apiClientRequest, this);
        }
    }

    protected void stopLocationUpdates() {
        try {
            // Removal is skipped while the client is disconnected. Any exception, including a null
            // apiClient, is swallowed.
            if (apiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        } catch (Exception e) {
        }
    }

    /**
     * Failures get no handling here. The client is auto-managed, which routes unresolved
     * connection failures to this callback.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the location-settings resolution; openPlayStore uses 3, so a
            // return from the store does not arrive here. Result codes other than OK and CANCELED
            // are ignored.
            case 1:

                if (resultCode == Activity.RESULT_OK) {
                    // setPackage limits the broadcast to receivers inside this app's package.
                    sendBroadcast(new Intent("ON_ACTIVITY_RESULT_INTENT_FILTER")
                            .putExtra("LOCATION_ENABLED", "OK").setPackage("com.misaza.rideguide"));
                    if (locationErrorView != null)
                        locationErrorView.setVisibility(View.GONE);
                    locationEnabled = true;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(this, getResources().getString(R.string.location_not_enabled), Toast.LENGTH_LONG).show();
                    if (locationErrorView != null)
                        locationErrorView.setVisibility(View.VISIBLE);
                    locationEnabled = false;
                }

                break;
            // Request code 2 reports whether the user accepted enabling Bluetooth. Both outcomes
            // are rebroadcast to the app's own receivers under the key "BLUETOOTH".
            case 2:
                switch (resultCode) {
                    case Activity.RESULT_OK:

                        sendBroadcast(new Intent("ON_ACTIVITY_RESULT_INTENT_FILTER")
                                .putExtra("BLUETOOTH", "ENABLED").setPackage("com.misaza.rideguide"));
                        Toast.makeText(this, getResources().getString(R.string.bluetooth_enabled), Toast.LENGTH_LONG).show();

                        bluetoothEnabled = true;
                        break;
                    case Activity.RESULT_CANCELED:
                        sendBroadcast(new Intent("ON_ACTIVITY_RESULT_INTENT_FILTER")
                                .putExtra("BLUETOOTH", "CANCEL").setPackage("com.misaza.rideguide"));
                        Toast.makeText(this, getResources().getString(R.string.bluetooth_not_enabled), Toast.LENGTH_LONG).show();
                        // On a refusal the Bluetooth prompt group is shown, the drawer is locked
                        // closed and the address bar stops responding to taps. Nothing in this
                        // class re-enables them.
                        bluetoothGroup.setVisibility(View.VISIBLE);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        findViewById(R.id.Address_View).setClickable(false);
                        bluetoothEnabled = false;
                        break;
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, and the fullscreen flag
        // hides the status bar for the whole layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_om);
        account = getIntent().getParcelableExtra("saved_user");
        connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        // The order is required: setupViews assigns the views that init (offline banner) and
        // checkAppVersion (upgrade banner) change.
        setupViews();
        init();
        setupNavigation();
        // The foreground and background callbacks are empty, so the observer registered below
        // reacts to nothing yet.
        ActionCallback actionCallback = new ActionCallback() {
            @Override
            public void onForeground() {

            }

            @Override
            public void onBackground() {
            }
        };
        appLifecycle = new AppLifecycle();
        appLifecycle.setListener(actionCallback);
        // ProcessLifecycleOwner lives as long as the process. The observer is removed in onDestroy
        // so that it does not outlive this activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycle);
        analytics = FirebaseAnalytics.getInstance(this);
        // The version check is the last step because its callback uses upgradeGroup and
        // drawerLayout.
        checkAppVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets a static flag shared through RideUtils, so the next screen starts with
        // popupDismissed false.
        RideUtils.popupDismissed = false;
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(appLifecycle);
    }


    @Override
    public void onLocationChanged(Location location) {
        // The new fix is stored and passed on. refreshLocation then replaces lastLocation with the
        // provider's cached fix and passes that on too, so the updater is called twice for each
        // update.
        lastLocation = location;
        locationUpdater.updateLocation(location);
        refreshLocation();
        // This is true only for the subscription started in onConnected, so that one stops after
        // this first fix. Updates restarted by onResume leave the flag false and keep running
        // until onPause.
        if (awaitingFirstFix) {
            awaitingFirstFix = false;
            stopLocationUpdates();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates only when a location permission is held. Updates cannot have been
        // started without one.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            stopLocationUpdates();
        }

        // Pairs with the registration in onResume. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, which is ignored here.
        try {
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the storage request from checkStoragePermission. Only the first result is
        // looked at, and an empty array counts as denied.
        if (requestCode == 1) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // After a grant, the check is run again. It returns true once write access is
                // held, or asks again if it is still missing.
                if (checkStoragePermission())
                    Log.e("success", "success");

            } else {
                // A denial only shows the toast and does not ask again.
                Toast.makeText(this, getResources().getString(R.string.permissionprofile), Toast.LENGTH_SHORT).show();

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The result is not used here. A resolvable Play services problem still brings up its
            // error dialog each time the screen resumes.
            checkPlayServices();

            // Updates restart only on a connected client. On the first resume the client is
            // usually still connecting, and onConnected starts them instead.
            if (apiClient != null) {
                if (apiClient.isConnected()) {

                    startLocationUpdates();

                }
            }
        }

        // Connectivity changes are received only between onResume and onPause. ReceiverCompat
        // handles the registration call across platform versions.
        try {
            ReceiverCompat.registerReceiverCompat(this, connectivityReceiver,
                    connectivityFilter);
        } catch (Exception e) {

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The client is connected only when a location permission is held and the client exists,
        // meaning Play services passed the check in init.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (apiClient != null) {
                apiClient.connect();
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Disconnects only a connected client. Without a location permission it is left as it is.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (apiClient != null) {
                if (apiClient.isConnected()) {
                    apiClient.disconnect();
                }
            }

        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // After a suspension the client reconnects at once, which leads back to onConnected and
        // one new one-shot fix.
        apiClient.connect();
    }

    /** Broadcast receiver to notify user of connectivity changes */
    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing EXTRA_NO_CONNECTIVITY extra reads as false, so a broadcast without it
            // counts as connected.
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                    false);
            // Only the no-internet banner changes here. Unlike updateStatusView, the receiver
            // leaves the drawer lock as it is.
            if (noConnectivity) {
                noInternetView.setVisibility(View.VISIBLE);
            } else {
                // When the connection returns, the Wi-Fi and mobile-data choices opened from the
                // red strip are hidden as well.
                noInternetView.setVisibility(View.GONE);
                enableNetGroup.setVisibility(View.GONE);
            }
        }
    }
}
