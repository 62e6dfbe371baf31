/*
 * Runs the ride map screen and links it to a bike over Bluetooth. onCreate shows a SearchFragment,
 * reads the bike name and device address from the intent, picks GATT UUIDs, binds
 * BluetoothConnectionService and registers receivers for battery, phone state, adapter state,
 * location providers and GATT broadcasts. Battery and call events reach this class through its
 * listener interfaces and are forwarded to the bike through the DataClusterSender singleton.
 * onMapReady waits for the style, then creates the overlay and annotation helpers and starts
 * location updates; these move the camera once and store each usable fix in the application state.
 * onDestroy stops updates, disconnects and undoes the registrations.
 */
package galviVio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.misaza.rideguide.R;
import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.misaza.rideguide.milange.ConnectionActivity;
import com.misaza.rideguide.milange.DataClusterSender;
import com.galvivio.sdk.maps.MapView;
import com.galvivio.sdk.maps.GalviVioMap;
import com.galvivio.sdk.maps.Style;
import com.galvivio.sdk.maps.annotations.MarkerOptions;
import com.galvivio.sdk.maps.camera.CameraUpdateFactory;
import com.galvivio.sdk.maps.geometry.LatLng;
import com.galvivio.sdk.maps.location.LocationComponent;
import com.galvivio.sdk.maps.location.LocationComponentActivationOptions;
import com.galvivio.sdk.maps.location.LocationComponentOptions;
import com.weldazo.services.api.OnResponseCallback;
import com.weldazo.services.api.Place;
import com.weldazo.services.api.PlaceResponse;
import com.weldazo.services.api.autosuggest.model.ELocation;
import com.weldazo.services.api.reversegeocode.GalviVioReverseGeoCode;
import com.weldazo.services.api.reversegeocode.GalviVioReverseGeoCodeManager;

import d8.LocationEngine;
import d8.LocationEngineCallback;
import d8.LocationEngineRequest;
import d8.LocationEngineResult;

import listener.BatteryCallback;
import listener.BluetoothStateListener;
import listener.CallCallback;
import callbacks.DeviceManager;
import listener.DeviceSelectionListener;
import listener.StatusHandler;

import e8.PermissionsListener;
import e8.PermissionsManager;

import app.logging.Logger;
import app.monitor.BatteryReceiver;
import app.monitor.BluetoothStateReceiver;
import app.monitor.CallReceiver;
import app.monitor.LocationReceiver;
import app.ride.helper.ReceiverCompat;
import route.NavigationApp;
import route.RouteBaseActivity;
import route.SearchFragment;
import route.W3wRouteFragment;

import overlay.AnnotationHelper;
import overlay.OverlayManager;

import routing.RouteData;

import traffic.TrafficOverlay;

import java.util.List;

public class HomeActivity extends RouteBaseActivity implements
        GalviVioMap.OnMapLongClickListener,
        FragmentManager.OnBackStackChangedListener,
        LocationEngineCallback<LocationEngineResult>,
        PermissionsListener, BluetoothStateListener, DeviceSelectionListener, StatusHandler, BatteryCallback, CallCallback, DeviceManager {

    /**
     * Static so the static requestDeviceInfo can reach it. It is set in onServiceConnected and
     * stays null until binding completes, so every use here checks for null first.
     */
    public static BluetoothConnectionService bluetoothService;
    private BatteryReceiver batteryReceiver;
    private CallReceiver phoneStateReceiver;
    public LocationReceiver locationProviderReceiver;
    public BluetoothStateReceiver bluetoothStateReceiver;
    private AlertDialog dialog;
    private StatusHandler bleListener;
    LocationManager locationManager;
    DataClusterSender rideManager;
    public GalviVioMap map;
    AnnotationHelper annotationHelper;
    /**
     * Overwritten in onCreate by the "selectedBike" extra, which may be null; configureBikeUuids
     * uses TextUtils.isEmpty, so null falls through to the default UUID set.
     */
    public String selectedBike = "";
    private NavigationApp appState;
    public static int mapPadding;
    public static int mapBottomPadding;
    private LocationEngine locationEngine;
    private PermissionsManager permissionsManager;
    private OverlayManager overlayManager;
    /**
     * Becomes true once the first usable fix has moved the camera, so later fixes no longer
     * recenter the map.
     */
    private boolean initialLocationSet;
    /**
     * Refreshed from the top back stack entry in refreshOverlay, then read as the SearchFragment
     * that receives geocoding and first-location results.
     */
    private Fragment currentFragment;
    /**
     * callCount grows by one for each missed call and is not reset in this class, so the bike
     * always receives a running total.
     */
    private int callCount, batteryLevel;
    /**
     * Static copy of the "DEVICE_ADDRESS" extra, read by the static requestDeviceInfo and passed
     * with every send to the bike.
     */
    public static String deviceAddress;

    /**
     * Handles only the three actions added in createBleIntentFilter. On connect it turns on the
     * service's auto-reconnect flag and calls bleListener.refresh. onCreate sets bleListener to
     * this activity, so the missed-call total is resent after every connect.
     */
    private final BroadcastReceiver bluetoothBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "com.facomsa.simplebleapp.ACTION_GATT_CONNECTED":
                    Toast.makeText(HomeActivity.this, getString(R.string.scan_connected), Toast.LENGTH_SHORT).show();
                    BluetoothConnectionService.autoReconnect = true;
                    bleListener.refresh();
                    break;
                case "com.facomsa.simplebleapp.ACTION_GATT_DISCONNECTED":
                    Toast.makeText(HomeActivity.this, getString(R.string.scan_disconnected), Toast.LENGTH_SHORT).show();

                    break;
                case "com.facomsa.simplebleapp.ACTION_GATT_SERVICES_DISCOVERED":
                    Toast.makeText(HomeActivity.this, "Services discovered: ", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };

    /**
     * The binder is cast to the service's LocalBinder, and initialize runs before anything else
     * reads the static reference. A disconnect leaves bluetoothService pointing at the old
     * instance.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bluetoothService = ((BluetoothConnectionService.LocalBinder) service).getService();
            bluetoothService.initialize();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    /**
     * Every level is stored, but it is sent only while the bike is connected and the level is 20
     * or below. For example, 35 is only stored, while 20 is logged and sent.
     */
    @Override
    public void onBatteryChanged(int level) {
        batteryLevel = level;
        if (bluetoothService != null && bluetoothService.isConnected(deviceAddress)) {
            //logging battery
            if (batteryLevel <= 20) {
                if (bluetoothService != null && bluetoothService.isConnected(deviceAddress))
                    Log.e("batteryLevel", "batteryLevel" + batteryLevel);

                rideManager.sendBatteryStatus(deviceAddress, bluetoothService, batteryLevel, " ", " ");
            }
        }
    }

    /**
     * Sends the running missed-call total and skips the send while the total is zero.
     */
    private void reportCallCount() {
        if (callCount > 0) {
            rideManager.sendMissedCalls(deviceAddress, bluetoothService, callCount);
        }
    }

    @Override
    public void refresh() {

        // Delays the resend by 2 seconds after a connect broadcast. The Handler is created on the
        // thread that calls refresh; from onReceive that is the main thread.
        new Handler().postDelayed(this::reportCallCount, 2000);
    }

    boolean pendingFlag = false;
    Handler handler = new Handler();
    Runnable updateRunnable = this::refreshUi;
    private String status = "checking";

    /**
     * ringStarted marks a ring since the last idle, and hookedOff marks that the phone went
     * off-hook before idle. Together they tell a missed call from an answered one.
     */
    boolean onCall = false, ringStarted = false, hookedOff = false;
    long ringStartTime = 0L;


    /**
     * Posted 100 ms after back stack changes. Any exception from refreshOverlay, for example when
     * overlayManager is still null before the map style loads, is logged instead of reaching the
     * main looper.
     */
    private void refreshUi() {
        try {
            this.refreshOverlay();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }


    public void setBleListener(StatusHandler listener) {

        bleListener = listener;
    }

    /**
     * Acts on "ring", "hook" and "idle" only while the bike is connected; events arriving at other
     * times are dropped. Trace: ring then idle with no hook raises callCount from 0 to 1 and sends
     * 1. Ring, hook, idle leaves the count unchanged and clears hookedOff.
     */
    @Override
    public void onCallStateChanged(String receiver, String callState, String state) {
        if (bluetoothService != null && bluetoothService.isConnected(deviceAddress)) {
            if (state.equals("ring")) {
                Log.e("state", "ring " + callState);
                try {
                    ringStarted = true;
                    onCall = true;
                    ringStartTime = System.currentTimeMillis();
                    // onCall was set true just above, so the periodic send always starts on a
                    // ring. It repeats callState until shutdown runs on hook or idle.
                    if (onCall)
                        rideManager.startPeriodicSend(deviceAddress, bluetoothService, callState);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (state.equals("hook")) {
                Log.e("state", "hook");
                hookedOff = true;
                onCall = false;
                // Stops the periodic caller send as soon as the call goes off-hook.
                rideManager.shutdown();
            } else if (state.equals("idle")) {
                Log.e("state", "idle");
                // The call has ended: stop resending the caller, as on the other screens.
                rideManager.shutdown();


                // A ring followed by idle with no hook in between counts as a missed call.
                // ringStarted is cleared on each idle after a ring, answered or not.
                if (ringStarted) {
                    if (!hookedOff) {
                        callCount++;
                        if (bluetoothService != null && bluetoothService.isConnected(deviceAddress))
                            rideManager.sendMissedCalls(deviceAddress, bluetoothService, callCount);

                    }
                    ringStarted = false;
                }

                hookedOff = false;
            }
        }
    }

    /**
     * Static so onCreate can post it as a method reference. If the service is not bound yet,
     * nothing happens and there is no retry.
     */
    private static void requestDeviceInfo() {
        if (bluetoothService != null)
            bluetoothService.connect(deviceAddress);
    }

    /**
     * Points currentFragment at the new top entry, clears and hides all overlays, and closes the
     * activity once the back stack is empty.
     */
    private void refreshOverlay() {
        currentFragment = getCurrentFragment();
        overlayManager.clear();
        overlayManager.setVisible(false);
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            this.finish();
        }
    }


    @Override
    public void onBackPressed() {
        // With one entry left, back closes the activity instead of popping to an empty stack.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    public void onBackStackChanged() {
        // Dropping pending callbacks first turns a burst of back stack changes into a single
        // refresh 100 ms after the last one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(updateRunnable, 100);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched first because the receivers registered below call into rideManager.
        rideManager = DataClusterSender.getInstance();
        // Failures in this block are swallowed, for example a missing locate button view; the rest
        // of onCreate still runs.
        try {
            appState = getMyApp();
            mapPadding = (int) getResources().getDimension(R.dimen.default_map_padding);
            mapBottomPadding = (int) getResources().getDimension(R.dimen.default_map_bottom_padding);

            getSupportFragmentManager().addOnBackStackChangedListener(this);
            hideLocateButton();
        } catch (Exception ignored) {
        }

        // The first fragment on screen. Long clicks and first-location updates expect a
        // SearchFragment on top.
        this.addFragment(new SearchFragment(), true);
        batteryReceiver = new BatteryReceiver();
        batteryReceiver.setListener(this);
        phoneStateReceiver = new CallReceiver();
        phoneStateReceiver.setCallListener(this);
        registerBatteryReceiver();
        registerPhoneStateReceiver();

        Intent intent = getIntent();
        // Both extras must be read before configureBikeUuids and the delayed connect, which depend
        // on them.
        selectedBike = intent.getStringExtra("selectedBike");
        deviceAddress = intent.getStringExtra("DEVICE_ADDRESS");
        // UUIDs are chosen before the service is bound and before connect is requested.
        configureBikeUuids();
        // Set before the GATT receiver is registered, because a connect broadcast calls
        // bleListener.refresh.
        setBleListener(this);
        bindBluetoothService();
        ReceiverCompat.registerReceiverCompat(this, bluetoothBroadcastReceiver, createBleIntentFilter());
        registerLocationReceiver();
        registerBluetoothReceiver();
        dialog = new AlertDialog.Builder(this).create();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Connects after 2 seconds, if bluetoothService is bound by then.
        new Handler().postDelayed(HomeActivity::requestDeviceInfo, 2000);
    }


    private void registerBatteryReceiver() {
        Log.e("battery", "register");
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver can get the current state
        // as soon as it is registered.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        ReceiverCompat.registerReceiverCompat(this, batteryReceiver, intentFilter);
    }

    private void registerPhoneStateReceiver() {

        IntentFilter intentFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        ReceiverCompat.registerReceiverCompat(this, phoneStateReceiver, intentFilter);
    }

    /**
     * Picks one of two UUID sets by bike name, compared ignoring case. An empty, null or unlisted
     * name takes the second set. In the first set only the service UUID depends on the name, and
     * only for the first listed name.
     */
    private void configureBikeUuids() {
        if (!TextUtils.isEmpty(selectedBike) && (selectedBike.equalsIgnoreCase("Milange") ||
                selectedBike.equalsIgnoreCase("Pleasure") ||
                selectedBike.equalsIgnoreCase("Destini") ||
                selectedBike.equalsIgnoreCase("ScooterTexas") ||
                selectedBike.equalsIgnoreCase("SplendorPlus") ||
                selectedBike.equalsIgnoreCase("PassionXpro") ||
                selectedBike.equalsIgnoreCase("PassionPro") ||
                selectedBike.equalsIgnoreCase("Premium") ||
                selectedBike.equalsIgnoreCase("motorcycleMilange") ||
                selectedBike.equalsIgnoreCase("Commuter"))) {
            primaryServiceUuid = selectedBike.equalsIgnoreCase("Milange") ? "00002902-0000-1000-8000-00805f9b34fb" : "E837D9A2-9C49-4493-9547-8E6918A59CA8";
            notifyCharUuid = "64AECB40-849A-44F1-934F-ADDC4B316423";
            writeCharUuid = "F535DD6E-7975-4ABD-9719-491E38A81179";
            readCharUuid = "B792A4BB-DB87-436A-9066-DB63C5FB3F00";
            commandCharUuid = "36E8614B-2DED-45C1-9AD3-C9F59A01F21E";
        } else {
            primaryServiceUuid = "0000FEFB-0000-1000-8000-00805F9B34FB";
            notifyCharUuid = "00000001-0000-1000-8000-008025000000";
            writeCharUuid = "00000003-0000-1000-8000-008025000000";
            readCharUuid = "00000002-0000-1000-8000-008025000000";
            commandCharUuid = "00000004-0000-1000-8000-008025000000";
        }
        // The service writes through ConnectionActivity's UUIDs.
        ConnectionActivity.service_UUID = primaryServiceUuid;
        ConnectionActivity.writeUUID = writeCharUuid;
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed. The binding stays until unbindService in
     * onDestroy.
     */
    private void bindBluetoothService() {
        bindService(new Intent(this, BluetoothConnectionService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onConnectionChanged(boolean connected) {

    }

    @Override
    public void onDeviceDisconnected() {

    }

    /**
     * Listens for adapter on/off changes. The listener is attached right after registration.
     */
    private void registerBluetoothReceiver() {
        bluetoothStateReceiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        ReceiverCompat.registerReceiverCompat(this, bluetoothStateReceiver, filter);
        bluetoothStateReceiver.setListener(this);
    }

    @Override
    public void onBluetoothStateChanged(boolean isSwitchedOff) {

    }

    /**
     * Covers both provider-change actions. setup receives this activity in both roles.
     */
    private void registerLocationReceiver() {
        locationProviderReceiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        intentFilter.addAction("android.intent.action.PROVIDER_CHANGED");
        ReceiverCompat.registerReceiverCompat(this, locationProviderReceiver, intentFilter);
        locationProviderReceiver.setup(this, this);
    }

    @Override
    public void onMapError(int type, String message) {
        Logger.verbose("map loading failed with code " + type + " and message " + message);
    }

    /**
     * If permission is granted, it activates and enables the location component, then requests
     * engine updates every 1000 ms (fastest 100 ms). Updates arrive on the main looper in
     * onSuccess and onFailure. Without permission it asks for it, and onPermissionResult calls
     * back here with the loaded style.
     */
    private void enableLocationComponent(@NonNull Style loadedMapStyle) {
        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            LocationComponentOptions options = LocationComponentOptions.builder(this)
                    .accuracyAnimationEnabled(true)
                    .accuracyAlpha(0.0f)

                    .accuracyColor(ContextCompat.getColor(this, R.color.accuracy_green))
                    .build();
            LocationComponent locationComponent = map.getLocationComponent();
            locationComponent.activateLocationComponent(LocationComponentActivationOptions
                    .builder(this, loadedMapStyle).locationComponentOptions(options).build());
            locationComponent.setLocationComponentEnabled(true);
            locationEngine = locationComponent.getLocationEngine();

            LocationEngineRequest request = new LocationEngineRequest.Builder(1000)
                    .setPriority(0)
                    .setFastestInterval(100L)
                    .build();

            locationEngine.requestLocationUpdates(request, this, getMainLooper());
            locationComponent.setCameraMode(24);

            locationComponent.setRenderMode(4);
        } else {
            permissionsManager = new PermissionsManager(this);
            permissionsManager.requestLocationPermissions(this);
        }
    }

    @SuppressLint("RestrictedApi")
    private void hideLocateButton() {
        ((FloatingActionButton) findViewById(R.id.move_to_current_location)).setVisibility(View.GONE);
    }

    /**
     * Removes all map annotations and overlays. Before onMapReady it does nothing.
     */
    public void refreshMap() {
        try {
            if (map == null) {
                return;
            }
            map.clear();
            if (overlayManager != null) {
                overlayManager.clear();
            }
        } catch (Exception ignored) {
            Logger.logError(ignored);
        }
    }

    @Override
    protected void onDestroy() {
        // Location updates stop and the bike is disconnected first. After that, all unregistering
        // and unbinding share one try block, and any failure there is only printed.
        super.onDestroy();
        if (locationEngine != null)
            locationEngine.removeLocationUpdates(this);
        if (bluetoothService != null)
            bluetoothService.disconnect();

        try {
            unregisterReceiver(batteryReceiver);
            unregisterReceiver(phoneStateReceiver);
            if (bluetoothBroadcastReceiver != null) {
                unregisterReceiver(bluetoothBroadcastReceiver);
            }
            if (serviceConnection != null) {
                unbindService(serviceConnection);
            }
            if (bluetoothStateReceiver != null) {
                unregisterReceiver(bluetoothStateReceiver);
            }
            if (locationProviderReceiver != null) {
                unregisterReceiver(locationProviderReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is truncated, not rounded. For example, 20 dp at density 2.625 is 52.5, which
     * becomes 52 px.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Uses the name of the last back stack entry as a fragment tag. Returns null when the stack is
     * empty or no fragment has that tag.
     */
    Fragment getTopFragment() {
        int backCount = getSupportFragmentManager().getBackStackEntryCount() - 1;
        if (backCount >= 0) {
            String tag = getSupportFragmentManager()
                    .getBackStackEntryAt(backCount)
                    .getName();

            return getSupportFragmentManager().findFragmentByTag(tag);
        }
        return null;
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    /**
     * Same lookup as getTopFragment, plus a debug log of the tag.
     */
    Fragment getCurrentFragment() {
        int backCount = getSupportFragmentManager().getBackStackEntryCount() - 1;
        if (backCount >= 0) {
            String tag = getSupportFragmentManager()
                    .getBackStackEntryAt(backCount)
                    .getName();

            Logger.debug(tag, " fragment Tag");
            return getSupportFragmentManager().findFragmentByTag(tag);
        }
        return null;
    }

    /**
     * Keeps the controller, then defers setup until the style has loaded. A failing traffic
     * overlay is only logged and the remaining setup still runs. The long-click listener is added
     * late, so a press before the style loads never geocodes.
     */
    @Override
    public void onMapReady(final GalviVioMap controller) {
        if (controller == null) {
            return;
        }
        this.map = controller;
        controller.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull final Style style) {
                try {
                    new TrafficOverlay(mapView, map).setEnabled(true);
                } catch (Exception e) {
                    Logger.logError(e);
                }
                overlayManager = new OverlayManager(mapView, controller);
                enableLocationComponent(style);
                annotationHelper = new AnnotationHelper(mapView, map);
                map.setMaxZoomPreference(18.5); /*max*/
                map.setMinZoomPreference(4.0); /*min*/
                map.addOnMapLongClickListener(HomeActivity.this);

                setupCompass();
            }
        });
    }


    @Override
    public boolean onMapLongClick(@NonNull LatLng point) {
        Toast.makeText(this, "Long clicked", Toast.LENGTH_SHORT).show();
        Fragment fragment = getTopFragment();
        // Reverse geocoding runs only when SearchFragment is on top and the latitude is positive.
        if (fragment instanceof SearchFragment)
            if (point.getLatitude() > 0)
                reverseGeocodeLatLng(point);
        return false;
    }

    public MapView getMapView() {
        return mapView;
    }

    public GalviVioMap getMap() {
        if (map != null)
            return map;
        return null;
    }

    @Override
    public NavigationApp getMyApp() {
        return (NavigationApp) this.getApplication();
    }

    /**
     * Shows progress and geocodes the pressed point. The first returned place supplies the
     * address, and the marker goes at the place's own coordinates. ELocation keeps the pressed
     * point's coordinates, both as doubles and as strings.
     */
    public void reverseGeocodeLatLng(final LatLng latLng) {

        showProgress();
        GalviVioReverseGeoCode reverseGeoCode = GalviVioReverseGeoCode.builder()
                .setLocation(latLng.getLatitude(), latLng.getLongitude())
                .build();

        GalviVioReverseGeoCodeManager.newInstance(reverseGeoCode).call(new OnResponseCallback<PlaceResponse>() {
            @Override
            public void onSuccess(PlaceResponse placeResponse) {

                if (placeResponse != null && placeResponse.getPlaces() != null && !placeResponse.getPlaces().isEmpty()) {
                    Place place = placeResponse.getPlaces().get(0);
                    ELocation eLocation = new ELocation();
                    eLocation.entryLongitude = latLng.getLongitude();
                    eLocation.longitude = "" + latLng.getLongitude();
                    eLocation.entryLatitude = latLng.getLatitude();
                    eLocation.latitude = latLng.getLatitude() + "";
                    eLocation.placeName = place.getFormattedAddress();
                    if (map != null)
                        map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(place.getLat()), Double.parseDouble(place.getLng()))));

                    eLocation.placeAddress = getString(R.string.point_on_map);
                    // The place is stored in the application state before the fragment is told, so
                    // both see the same selection.
                    appState.setSelectedPlace(eLocation);
                    if (currentFragment != null) {
                        try {
                            // If currentFragment is not a SearchFragment, the ClassCastException
                            // is swallowed and only the app state holds the place.
                            SearchFragment fragment = (SearchFragment) currentFragment;
                            fragment.onPlaceSelected(eLocation);
                        } catch (Exception ignore) {
                        }
                    }

                }
                // Runs even for a null response or one without places, so the progress indicator
                // shown above is always hidden.
                hideProgress();
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                Toast.makeText(HomeActivity.this, message, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Builds a "router" waypoint from the last stored fix. Returns null until onSuccess has stored
     * one.
     */
    public RouteData buildRouterPoint() {
        if (appState.getLastLocation() != null) {
            RouteData waypoint = new RouteData("router");
            waypoint.setLatitude(appState.getLastLocation().getLatitude());
            waypoint.setLongitude(appState.getLastLocation().getLongitude());
            return waypoint;
        }
        return null;
    }


    @Override
    public void onPermissionResult(boolean granted) {
        // Location setup is retried only if the map already exists; it waits for the style through
        // getStyle.
        if (granted) {
            if (map != null) {
                map.getStyle(new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        enableLocationComponent(style);
                    }
                });
            }
        } else {
            Toast.makeText(this, R.string.user_location_permission_not_granted, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onExplanationNeeded(List<String> permissionsToExplain) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards to the manager created in enableLocationComponent, which then calls
        // onPermissionResult.
        permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onFailure(@NonNull Exception exception) {

    }

    /**
     * Only fixes with a latitude above 0 are used. The first one, while no visible
     * W3wRouteFragment exists, animates the camera to zoom 16 over 500 ms and informs the
     * SearchFragment. Every usable fix is stored in app state.
     */
    @Override
    public void onSuccess(LocationEngineResult result) {


        if (result != null) {

            Location lastLocation = result.getLastLocation();

                Logger.debug("onLocationChanged");

                if (lastLocation != null) {
                try {


                if (lastLocation.getLatitude() > 0) {
                    Fragment currentFragmentTemp = this.getSupportFragmentManager().findFragmentByTag(W3wRouteFragment.class.getSimpleName());
                    if (initialLocationSet == false &&
                            (currentFragmentTemp == null || !currentFragmentTemp.isVisible())) {
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation), 16), 500);
                        // Set before the fragment cast below. If that cast throws, the camera has
                        // moved but setLastLocation is skipped for this fix.
                        initialLocationSet = true;
                        if (currentFragment != null) {
                            ((SearchFragment) currentFragment).onLocationUpdated(lastLocation.getLatitude(), lastLocation.getLongitude());
                        }
                    }

                    appState.setLastLocation(lastLocation);

                }
            } catch (Exception ignore) { }
                }
        }
    }

    /**
     * These actions must match the cases in bluetoothBroadcastReceiver's switch; an action left
     * out here never reaches it.
     */
    public IntentFilter createBleIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.facomsa.simplebleapp.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.facomsa.simplebleapp.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.facomsa.simplebleapp.ACTION_GATT_SERVICES_DISCOVERED");
        return intentFilter;
    }

    /**
     * Runs from the style callback, so map and mapView are set by then.
     */
    public void setupCompass() {
        mapView.getCompassView().setBackgroundResource(R.drawable.compass_background);
        map.getUiSettings().setCompassImage(ContextCompat.getDrawable(this, R.drawable.compass_north_up));

        // Padding and elevation in pixels
        int padding = dpToPx(8); // 8dp padding in pixels
        int margin = dpToPx(8); // 8dp in pixels

// Set padding for the compass, the order is left, top, right, bottom
        mapView.getCompassView().setPadding(padding, padding, padding, padding);

// Set elevation
        ViewCompat.setElevation(mapView.getCompassView(), margin);


        // Sets the compass margins; for example, 100 dp at density 2.8 puts the compass 280 px
        // below the top.
        map.getUiSettings().setCompassMargins(
                dpToPx(20),
                dpToPx(100),
                dpToPx(20),
                dpToPx(20)
        );
    }
}
