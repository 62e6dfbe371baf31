/*
 * Runs turn-by-turn ride navigation on a Google map and mirrors each guidance state to a Bluetooth
 * device as a short text frame. A destination arrives through resultReceiver,
 * handleDestinationIntent, link extras or an image's EXIF position; startRoute places the markers
 * and fetchDirections asks the directions service. drawRoutes then keeps the last route as the
 * selected one, reserialises it, and parseDirectionJson hands it to DirectionsParseTask, which
 * fills a set of parallel step lists. Starting a ride runs startNavigation, which starts
 * LocationService and registers routeReceiver; each location broadcast then consumes the head of
 * the step lists, decides whether to reroute and calls updateNavigationStatus to build and write
 * the frame. Battery, call, SMS and signal callbacks send their own data through
 * DataClusterSender, and resetNavigation or finishTrip return the screen to idle; the step lists
 * must stay index-aligned, because index 0 of each describes the same current step.
 */
package com.misaza.rideguide.milange;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.view.GravityCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.navigation.NavigationView;
import com.misaza.rideguide.ComutorScreenDialog.OtherFeatureActivity;
import com.misaza.rideguide.R;
import com.misaza.rideguide.Saveplace;
import com.misaza.rideguide.SelectRouteFragment;

import client.RetrofitClient;

import app.monitor.BatteryReceiver;
import app.monitor.CallReceiver;
import app.monitor.SmsReceiver;
import app.ride.helper.DirectionsParser;
import app.ride.helper.PreferenceHelper;
import app.ride.helper.ReceiverCompat;
import app.ride.helper.RideUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.GsonBuilder;
import com.google.maps.android.PolyUtil;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import listener.BatteryCallback;
import listener.CallCallback;
import listener.SmsCallback;
import listener.StatusHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import networking.AllRestCall;

import org.json.JSONException;
import org.json.JSONObject;

import pojos.RetrofitdirectionPojo.DirectionResponseMultiple;
import pojos.RetrofitdirectionPojo.Route;
import pojos.Trackpoints;

import readings.ReadingAnalyzer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import room_helper.RoomDatabase;

import services.LocationService;

import storage.PastJourneyDao;
import storage.PastJourneyEntity;

import tracking.Containerable;

public class NavigationActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener, StatusHandler,
        BatteryCallback, CallCallback, SmsCallback, Containerable {
    /**
     * Bundle given to onCreate; onMapReady reads it later to decide whether a saved route should
     * be rebuilt from the stored directions JSON.
     */
    Bundle savedState;
    /**
     * Status string of the last directions JSON. The start button only starts a ride when it is
     * non-null, non-empty and not ZERO_RESULTS; after a start it holds a single space.
     */
    private String routeStatus;
    boolean exitRequested;
    private boolean gpsDisabled;
    private double byWhatsAppLat;
    private int selectedMenuId;
    private double byWhatsAppLng;
    private BatteryReceiver batteryReceiver;
    private CallReceiver callReceiver;
    private double byLinkLat;
    private SmsReceiver smsReceiver;
    private double byLinkLng;
    /**
     * Set to 1 by startRoute. The next updateNavigationStatus call then replaces its wait time
     * with timeLeftValue once and sets this back to 0. If timeLeftValue is not a number the flag
     * stays 1, and the override is tried again on the following call.
     */
    int useRemainingTime;
    ProgressDialog progressDialog;
    String shortDuration;
    String totalDistance;
    String tripDistanceKm;
    String timeLeftValue;
    String fromScreen;
    /**
     * Refresh timer that ticks every 30 s. createRouteTimer makes it in onCreate,
     * startRefreshTimer starts it and onDestroy cancels it.
     */
    CountDownTimer routeRefreshTimer;
    /**
     * True while routeRefreshTimer is running. startRefreshTimer checks it so a second start is
     * ignored, and onFinish clears it.
     */
    boolean refreshRunning;
    /**
     * Gate for routeReceiver: location broadcasts are ignored while it is false. startNavigation
     * sets it; resetNavigation and unregisterRouteReceiver clear it.
     */
    boolean tripActive;
    private int smsCount;
    int remainingSeconds;
    public String totalDuration;
    String arrivalTime;
    /**
     * API key read from the manifest meta-data in onCreate and held Base64-encoded; getApiKey
     * decodes it for every request.
     */
    private String apiKeyBase64;
    public String distanceHtml;
    String ampmSuffix;
    private String userFullName;
    PolylineOptions routeOptions;
    /**
     * Shared DataClusterSender instance that sends battery, signal, SMS and call data to the
     * connected device.
     */
    DataClusterSender dataSender;
    String totalDistanceMtr;
    Polyline routeLine;
    /**
     * Last level reported to onBatteryChanged. It is sent alongside signalLevel and passed to the
     * other-feature screen.
     */
    private int batteryLevel;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Retrofit apiBuilder;
    /**
     * Last response from fetchDirections. The polyline click listeners reorder its route list in
     * place, and drawRoutes highlights and parses whichever route is last.
     */
    DirectionResponseMultiple directionResponse;
    private SharedPreferences heroPrefs;
    /**
     * Polylines drawn by drawRoutes, in route order. Each carries its index as a string tag so a
     * click can find its route. startNavigation keeps the last one as routeLine and removes the
     * rest.
     */
    List<Polyline> routeLines;
    /**
     * Marker points: index 0 is the origin and index 1 the destination. Its size drives several
     * branches: moveCameraToCurrent and updateLocation only initialise while it is empty,
     * startRoute rebuilds markers only when it holds at least one point, and a directions request
     * needs two.
     */
    private ArrayList<LatLng> routePoints;
    private Marker carMarker;
    private Marker destinationMarker;
    /**
     * stepLats, stepLngs, stepDirections, stepSeconds, stepInstructions, stepHtml and
     * stepDistances are parallel lists filled by DirectionsParseTask, and index 0 is the step
     * being driven. routeReceiver removes index 0 from all of them together when a step is
     * reached, and clearSteps empties them together, so the indices stay aligned. All values are
     * strings and are parsed where they are used.
     */
    private ArrayList<String> stepLats;
    /**
     * Metres from the current position to the end point of step 0. It is recomputed on each
     * location broadcast and reused by checkRerouteThreshold, updateTrackPoints and the status
     * loop.
     */
    Double distanceToNextStep;
    private ArrayList<String> stepLngs;
    /**
     * Samples of distanceToNextStep with their time, used by updateTrackPoints to derive
     * averageSpeed. The list is cleared on every step change and whenever it holds more than 50
     * samples.
     */
    List<Trackpoints> trackPoints;
    private ArrayList<String> stepDirections;
    Trackpoints prevTrackpoint;
    private ArrayList<String> stepSeconds;
    Trackpoints lastTrackpoint;
    private ArrayList<String> stepInstructions;
    private ArrayList<String> stepHtml;
    /**
     * Recent distances passed to updateNavigationStatus; ReadingAnalyzer checks them once more
     * than three are held. startNavigation creates the list, so it is null before the first ride
     * starts.
     */
    List<Double> recentReadings;
    private ArrayList<String> stepDistances;
    private double finalLat;
    private double finalLng;
    private double currentLat;
    double currentSpeed;
    private double currentLng;
    String locationState;
    /**
     * Full point list of the selected route, decoded by DirectionsParseTask. routeReceiver treats
     * the rider as off route when farther than 40 m from it.
     */
    private ArrayList<LatLng> routeLatLngs;
    String destinationName;
    /**
     * Waypoint positions from parser group 4. routeReceiver measures to index 1 while at least two
     * remain, and removes index 0 with each finished step.
     */
    private ArrayList<LatLng> waypoints;
    String locationEnabledExtra;
    /**
     * Selects the frame layout in updateNavigationStatus; only 18, 19, 191 and 24 produce a
     * non-empty frame. onCreate sets it to 191.
     */
    int vehicleCode;
    /**
     * Extra point lists, one for each parser group above 4. Index 0 is dropped with each finished
     * step.
     */
    private ArrayList<ArrayList<LatLng>> extraRoutePaths;
    /**
     * Destination chosen by the user. A value of 0.0 together with destinationLng means no
     * destination, and the reset paths put both back to 0.0.
     */
    public double destinationLat = 0.0;
    /**
     * Previous position inside the current step, used to add each hop to traveledDistance. A value
     * of 0.0 means there is no previous position yet.
     */
    public double previousLat = 0.0;
    int lastIndex = -1;
    private boolean finishRequested = false;
    /**
     * Last computed time to the end of the step, in seconds. It is kept unchanged while the speed
     * is above 0 but below 2.
     */
    float etaSeconds = 0.0F;
    /**
     * Sum, in metres, of all step lengths added while parsing; updateNavigationStatus logs it.
     */
    float totalDistanceMeters = 0.0F;
    /**
     * Metres of finished steps: each completed step adds its listed length. saveJourney divides it
     * by 1000 in place for the stored distance, and the start button sets it back to 0.
     */
    float coveredDistance = 0.0F;
    /**
     * Metres actually moved within the current step, summed from one position update to the next.
     * It is reset to 0 when a step is finished or the trip ends.
     */
    double traveledDistance = 0.0;
    /**
     * Turn key used by the status loop. finishTrip and checkRerouteThreshold overwrite it with the
     * converted turn code.
     */
    String currentInstruction = "";
    String subInstruction = "";
    /**
     * True from the moment a reroute request is accepted until DirectionsParseTask has parsed the
     * new route and restarted navigation. While it is set, routeReceiver only shows the rerouting
     * text. fetchDirections and startNavigation use it to tell a reroute from a first route.
     */
    boolean rerouting = false;
    /**
     * Distance to the step end at the previous update; a larger current value counts toward
     * wrongRouteCount.
     */
    double previousDistance = 0.0;
    /**
     * Number of updates in a row in which the distance to the step end grew. Above 3, the current
     * step is treated as passed.
     */
    int wrongRouteCount = 0;
    /**
     * Speed derived by updateTrackPoints from the step-end distance samples, raised to 10 whenever
     * the computed value is lower. The ETA uses it when the reported speed is exactly 0.
     */
    double averageSpeed = 0.0;
    double pendingDistance = 0.0;
    /**
     * Set by finishTrip and resetNavigation. While it is true, the status loop sends nothing and
     * updateNavigationStatus swaps in its arrival frame, then clears the flag. The start button
     * clears it before a ride.
     */
    boolean arrived = false;
    boolean rideStarted = false;
    boolean isMoved = false;
    /**
     * Holds 1 while a saved route is being rebuilt after recreation. In that mode
     * moveCameraToCurrent centres the car icon anchor, startRoute rotates the car by the saved
     * bearing, and DirectionsParseTask draws the blue route line and then resets this to 0.
     */
    int initialRouteMode = 0;
    boolean openedByWhatsApp = false;
    boolean openedByLink = false;
    int startRequested = 0;
    /**
     * Set when a ride is started from the button. startNavigation centres the camera on the origin
     * once and clears it.
     */
    boolean pendingCameraCenter = false;
    public int missedCallCount = 0;
    /**
     * Becomes 1 after startLocationService. startNavigation only starts the service and registers
     * routeReceiver while it is 0, and resetNavigation sets it back to 0 when unregistering.
     */
    int locationServiceRunning = 0;
    /**
     * Last directions JSON given to parseDirectionJson. onSaveInstanceState marks the state
     * restorable only when it is longer than 50 characters.
     */
    String routeJson = "";
    /**
     * True between onPause and onResume; animateMarker skips the camera animation while it is set.
     */
    boolean activityPaused = false;
    /**
     * Car heading in degrees. animateMarker computes it from the movement when it is 0 and resets
     * it to 0 when an animation ends. buildDirectionsUrl adds 360 to a negative value, so -90
     * becomes 270.
     */
    float bearing = 0.0F;
    /**
     * Set when the rider is within 20 m of the step end. While it is set and no step has been
     * dropped since, the banner shows the plain instruction with a zero distance.
     */
    private boolean waitingForRoute = false;
    /**
     * Set when routeReceiver drops a finished step. It is cleared, together with waitingForRoute,
     * once the next step end is 30 to 200 m away.
     */
    private boolean stepAdvanced = false;
    private double destinationLng = 0.0;
    /**
     * Largest allowed distance from the step end before routeReceiver treats the rider as off
     * route. It is the step length plus 70 m, for example 470 m on a 400 m step.
     * DirectionsParseTask and RouteSummaryTask reset it to 0.
     */
    private Double rerouteThreshold = 0.0;
    /**
     * Distance at the previous update. Comparing it with the current one shows that the step end
     * was passed within 20 m.
     */
    private double lastDistance = 0.0;
    /**
     * True at the first update of a step, so lastDistance is seeded with the current distance
     * rather than a value from the previous step.
     */
    private boolean firstDistanceReading = true;
    private double previousLng = 0.0;
    private int minStepMeters = 20;
    /**
     * Time of the first refresh callback in this activity; onCreate resets it to 0.
     */
    private long startTime = 0L;
    /**
     * Stays 0 until saveJourney's background thread has stored the trip. finishTrip only saves
     * while it is 0, and starting a ride or resetting sets it back to 0.
     */
    private int tripSaved = 0;
    /**
     * Wall-clock start of the ride. It is kept across reroutes, so the saved duration covers the
     * whole trip.
     */
    private long rideStartTime = 0L;
    private long rideEndTime = 0L;

    /**
     * Watches location provider changes. It shows or hides locationErrorView and the GPS status
     * depending on whether the GPS provider is on, asks for location settings again, and restarts
     * location updates when the API client is already connected.
     */
    BroadcastReceiver locationProviderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only PROVIDERS_CHANGED is handled; any other action leaves all state unchanged.
            if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                boolean enabled;
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    enabled = true;
                    locationEnabled = true;
                    if (locationErrorView != null) {
                        locationErrorView.setVisibility(View.GONE);
                    }
                } else {
                    enabled = false;
                    if (locationErrorView != null) {
                        locationErrorView.setVisibility(View.VISIBLE);
                    }
                    locationEnabled = false;
                }
                updateStatusView("gps", enabled);
                requestLocationSettings();
                GoogleApiClient client = apiClient;
                if (client != null && client.isConnected()) {
                    startLocationUpdates();
                }
            }
        }
    };

    /**
     * Handles each position broadcast from LocationService during a ride. It checks arrival,
     * measures the distance to the current step end, detects leaving the route, advances to the
     * next step, and sends the guidance text and frame. Every exception inside is caught at the
     * end, so a bad update is dropped without stopping later ones.
     */
    BroadcastReceiver routeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Broadcasts that arrive while no trip is active, such as after a reset, are
                // ignored.
                if (!tripActive) {
                    return;
                }
                String statusMsg = intent.getStringExtra("Gps");
                // Becomes true only when the message is exactly Gps Disabled and the flag was
                // false. Consecutive disabled messages therefore flip it true, false, true, and
                // any other message sets it to false.
                gpsDisabled = !TextUtils.isEmpty(statusMsg) && statusMsg.equals("Gps Disabled") && !gpsDisabled;
                if (!RideUtils.isNetworkConnected(NavigationActivity.this)) {
                    updateStatusView("int", false);
                }
                Bundle bundle = intent.getExtras();
                String lat = bundle.getString("Latitude");
                String lng = bundle.getString("Longitude");
                currentSpeed = bundle.getDouble("Speed");
                // The update ends here only when both coordinates are missing. If just one is
                // missing, parsing it throws, and the catch below drops the update.
                if (TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng)) {
                    return;
                }
                currentLat = Double.parseDouble(lat);
                currentLng = Double.parseDouble(lng);
                // Arrival test against the final point from the parsed route: within 50 m, for
                // example 48 m, the trip is finished and nothing else runs for this update. A
                // final point of 0.0 means no route has been parsed yet, so the test is skipped.
                if (finalLat != 0.0 && finalLng != 0.0) {
                    Double distanceToFinal = new RideUtils().calculateDistanceMetres(currentLat, currentLng, finalLat, finalLng);
                    // Without a network, the car marker is animated straight to the new position
                    // here.
                    if (!RideUtils.isNetworkConnected(NavigationActivity.this)) {
                        animateMarker(new LatLng(currentLat, currentLng), false);
                    }
                    if (distanceToFinal < 50.0) {
                        finishTrip();
                        return;
                    }
                    arrived = false;
                }
                // Guided branch: needs at least one remaining entry in the step coordinate and
                // direction lists.
                if (stepLats.size() > 0 && stepLngs.size() > 0 && stepDirections.size() > 0) {
                    distanceToNextStep = new RideUtils().calculateDistanceMetres(currentLat, currentLng,
                            Double.parseDouble(stepLats.get(0)), Double.parseDouble(stepLngs.get(0)));
                    // Records the new distance with its time, so averageSpeed is current for the
                    // ETA below.
                    updateTrackPoints();
                    if (firstDistanceReading) {
                        lastDistance = distanceToNextStep;
                        firstDistanceReading = false;
                    }
                    toLocation(new LatLng(currentLat, currentLng));
                    toLocation(new LatLng(Double.parseDouble(stepLats.get(0)), Double.parseDouble(stepLngs.get(0))));
                    // Banner distance: above 999 m it is shown in km, so 1500.0 becomes 1.5 km.
                    // Otherwise it is shown in metres, so 850.0 stays 850.0 m.
                    float distance = Float.parseFloat(String.valueOf(distanceToNextStep));
                    String distanceString;
                    String distanceUnit;
                    if (distance > 999.0F) {
                        distanceString = "" + distance / 1000.0F;
                        distanceUnit = "km";
                    } else {
                        distanceUnit = "m";
                        distanceString = "" + distance;
                    }
                    // From the second update of a step on, each hop is added to traveledDistance.
                    if (previousLat != 0.0) {
                        traveledDistance = traveledDistance + new RideUtils().calculateDistanceMetres(
                                previousLat, previousLng, currentLat, currentLng);
                    }
                    previousLat = currentLat;
                    previousLng = currentLng;
                    // ETA in seconds to the step end. At a speed of 2 or more it is distance over
                    // speed, so 300 m at 5 gives 60. Between 0 and 2 the previous value is kept.
                    // At exactly 0 the average speed is used, so 300 m at 10 gives 30. When both
                    // values are still 0, the step's listed seconds are used.
                    float eta;
                    if (currentSpeed < 2.0) {
                        eta = etaSeconds;
                    } else {
                        eta = etaSeconds = (int) (distanceToNextStep / currentSpeed);
                    }
                    if (currentSpeed == 0.0) {
                        eta = etaSeconds = (int) (distanceToNextStep / averageSpeed);
                    }
                    if (etaSeconds == 0.0F && eta == 0.0F) {
                        eta = Integer.parseInt(stepSeconds.get(0));
                    }
                    // Off-route threshold for this update: the current step's listed length plus
                    // 70 m.
                    rerouteThreshold = Double.parseDouble(stepDistances.get(0));
                    rerouteThreshold = rerouteThreshold + 70.0;
                    // While a reroute request is in flight, only the rerouting banner and a
                    // wrong-route frame with zero distance are sent.
                    if (rerouting) {
                        instructionText.setText("Rerouting....");
                        String turnCode = RideUtils.turnCodeFromKey(RideUtils.wrongRouteTag);
                        updateNavigationStatus(0.0F, String.valueOf(0), turnCode, null);
                        return;
                    }
                    // The rider is off route when farther than 40 m from the route line or farther
                    // from the step end than the threshold. The position becomes the new origin,
                    // and a reroute is only requested when the network is connected and the
                    // directions host answers a socket probe. rerouting is set inside onSuccess,
                    // so a failed probe leaves it false and the next update tries again.
                    if (!PolyUtil.isLocationOnPath(new LatLng(currentLat, currentLng), routeLatLngs, true, 40.0)
                            || !(distanceToNextStep <= rerouteThreshold)) {
                        String turnCode = RideUtils.turnCodeFromKey(RideUtils.wrongRouteTag);
                        updateNavigationStatus(0.0F, String.valueOf(0), turnCode, null);
                        instructionText.setText("Rerouting....");
                        originLatLng = new LatLng(currentLat, currentLng);
                        if (RideUtils.isNetworkConnected(NavigationActivity.this)) {
                            checkInternetReachable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Boolean>() {
                                @Override
                                public void onSuccess(Boolean isReachable) {
                                    if (isReachable) {
                                        rerouting = true;
                                        startRoute(destinationLatLng.latitude, destinationLatLng.longitude, true);
                                        instructionText.setText("Rerouting....");
                                    }
                                }

                                @Override
                                public void onSubscribe(Disposable disposable) {}

                                @Override
                                public void onError(Throwable e) {}
                            });
                        }
                        return;
                    }
                    // Still on route: checks whether the distance to the step end jumped by more
                    // than 28 m since the last check.
                    checkRerouteThreshold();
                    String maneuver;
                    String subManeuver;
                    String wayText;
                    String htmlText;
                    // With more than three steps left, the banner previews the next step:
                    // maneuver, text and instruction come from index 1 and the sub-maneuver from
                    // index 2. A maneuver of Not is shown as empty. With three or fewer steps
                    // left, fixed straight-ahead values are used.
                    if (stepDirections.size() > 3) {
                        maneuver = stepDirections.get(1);
                        subManeuver = stepDirections.get(2);
                        wayText = stepInstructions.get(1);
                        htmlText = stepHtml.get(1);
                        if (stepHtml.size() > 3) {
                            String subWayText = stepHtml.get(2);
                        }
                        if (maneuver.equals("Not")) {
                            maneuver = "";
                        }
                        if (subManeuver.equals("Not")) {
                            subManeuver = "";
                        }
                    } else {
                        maneuver = "Straight";
                        wayText = "Head North";
                        subManeuver = "";
                        htmlText = "Head North";
                    }
                    double distanceToWaypoint;
                    // Distance to waypoint 1 while at least two waypoints remain; otherwise the
                    // step-end distance is used.
                    if (waypoints.size() > 1) {
                        distanceToWaypoint = new RideUtils().calculateDistanceMetres(
                                currentLat, currentLng, waypoints.get(1).latitude, waypoints.get(1).longitude);
                    } else {
                        distanceToWaypoint = distanceToNextStep;
                    }
                    String emptyText = "";
                    // Counts updates in a row in which the step end moved farther away; any update
                    // that does not increase the distance resets the count.
                    if (previousDistance < distanceToNextStep) {
                        wrongRouteCount++;
                    } else {
                        wrongRouteCount = 0;
                    }
                    // Step reached (or passed): move on to the next step
                    if (distanceToWaypoint <= 0.0 || (int) distanceToWaypoint < 20
                            || lastDistance < distanceToNextStep && (int) lastDistance < 20 || wrongRouteCount > 3) {
                        // A step is finished in any of these cases: the waypoint is at 0 m or
                        // under 20 m away; the previous distance was under 20 m and this one is
                        // larger, meaning the end was passed; or four updates in a row moved away.
                        // For example, 18 m followed by 25 m finishes the step.
                        wrongRouteCount = 0;
                        firstDistanceReading = true;
                        // The finished step's listed length is credited to coveredDistance, which
                        // saveJourney stores.
                        coveredDistance = (float) (coveredDistance + Double.parseDouble(stepDistances.get(0)));
                        if (trackPoints != null) {
                            trackPoints.clear();
                        }
                        traveledDistance = 0.0;
                        // The finished step's end point becomes the previous position, so hop
                        // summing for the next step starts from there.
                        previousLat = Double.parseDouble(stepLats.get(0));
                        previousLng = Double.parseDouble(stepLngs.get(0));
                        // Index 0 is removed from every step list, from waypoints and from the
                        // extra paths in one pass, which keeps them all aligned to the new current
                        // step.
                        stepLats.remove(0);
                        stepLngs.remove(0);
                        stepDirections.remove(0);
                        waypoints.remove(0);
                        extraRoutePaths.remove(0);
                        stepDistances.remove(0);
                        // Resets the jump check, so the first distance of the new step cannot
                        // trigger a reroute.
                        lastRerouteDistance = 1E08;
                        stepSeconds.remove(0);
                        stepAdvanced = true;
                        stepInstructions.remove(0);
                        stepHtml.remove(0);
                        // If a step remains, the threshold is recomputed as the distance from the
                        // current position to the new step end plus 70 m.
                        if (stepLats.size() > 0 && stepLngs.size() > 0) {
                            rerouteThreshold = new RideUtils().calculateDistanceMetres(currentLat, currentLng,
                                    Double.parseDouble(stepLats.get(0)), Double.parseDouble(stepLngs.get(0)));
                            rerouteThreshold = rerouteThreshold + 70.0;
                        }
                    }
                    // Banner and frame depend on the distance to the step end. Under 20 m, the
                    // plain instruction is shown with a zero distance and waitingForRoute is set.
                    // Between 30 and 200 m, the distance is shown with the next-step preview when
                    // more than three steps remain. From 20 to 30 m or above 200 m, the distance
                    // is shown with the current values. The plain case wins while waitingForRoute
                    // is set and no step has been dropped since.
                    if (!(distanceToNextStep <= 0.0) && !(distanceToNextStep < 20.0)) {
                        if (waitingForRoute && !stepAdvanced) {
                            if (recentReadings != null) {
                                recentReadings.clear();
                            }
                            instructionText.setText(wayText);
                            updateNavigationStatus(eta, "0", RideUtils.turnCodeFromKey(maneuver), htmlText);
                        } else if (distanceToNextStep >= 30.0 && distanceToNextStep <= 200.0) {
                            waitingForRoute = false;
                            stepAdvanced = false;
                            if (stepDirections.size() > 3) {
                                String nextManeuver = stepDirections.get(1);
                                String nextSubManeuver = stepDirections.get(2);
                                String nextWayText = stepInstructions.get(1);
                                String nextHtmlText = stepHtml.get(1);
                                if (stepHtml.size() > 3) {
                                    String subWayText = stepHtml.get(2);
                                }
                                String turnKey = nextManeuver.equals("Not") ? "" : nextManeuver;
                                String subTurnKey = !nextSubManeuver.equals("Not") ? nextSubManeuver : emptyText;
                                instructionText.setText(distanceString + distanceUnit + " " + nextWayText);
                                String turnCode = RideUtils.turnCodeFromKey(turnKey);
                                RideUtils.turnCodeFromKey(subTurnKey);
                                // In this band the turn codes are sent in lower case, while the 20
                                // to 30 m and above-200 m band passes them unchanged.
                                updateNavigationStatus(eta, String.valueOf(distanceToNextStep), turnCode.toLowerCase(),
                                        nextHtmlText);
                            } else {
                                instructionText.setText(distanceString + distanceUnit + " " + wayText);
                                String turnCode = RideUtils.turnCodeFromKey(maneuver);
                                String subTurnCode = RideUtils.turnCodeFromKey(subManeuver);
                                String turnKey = turnCode.equals("Not") ? "" : turnCode;
                                subTurnCode.equals("Not");
                                updateNavigationStatus(eta, String.valueOf(distanceToNextStep), turnKey.toLowerCase(),
                                        htmlText);
                            }
                        } else {
                            instructionText.setText(distanceString + distanceUnit + " " + wayText);
                            String turnCode = RideUtils.turnCodeFromKey(maneuver);
                            RideUtils.turnCodeFromKey(subManeuver);
                            updateNavigationStatus(eta, String.valueOf(distanceToNextStep), turnCode, htmlText);
                        }
                    } else {
                        // Under 20 m, the speed samples and readings are cleared so the next step
                        // starts fresh, and distance 0 is sent.
                        if (trackPoints != null) {
                            trackPoints.clear();
                        }
                        waitingForRoute = true;
                        instructionText.setText(wayText);
                        String turnCode = RideUtils.turnCodeFromKey(maneuver);
                        RideUtils.turnCodeFromKey(subManeuver);
                        if (recentReadings != null) {
                            recentReadings.clear();
                        }
                        updateNavigationStatus(eta, "0", turnCode.toLowerCase(), htmlText);
                    }
                    // Stored so the next update can run the growth test and the passed-end test.
                    previousDistance = distanceToNextStep;
                    lastDistance = distanceToNextStep;
                } else if (stepDirections.size() == 0) {
                    if (!PolyUtil.isLocationOnPath(new LatLng(currentLat, currentLng), routeLatLngs, true, 40.0)
                            || !(distanceToNextStep <= rerouteThreshold)) {
                        rerouting = true;
                        String turnCode = RideUtils.turnCodeFromKey(RideUtils.wrongRouteTag);
                        updateNavigationStatus(0.0F, String.valueOf(0), turnCode, null);
                        originLatLng = new LatLng(currentLat, currentLng);
                        if (RideUtils.isNetworkConnected(NavigationActivity.this)
                                && RideUtils.isNetworkConnected(NavigationActivity.this)) {
                            checkInternetReachable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Boolean>() {
                                @Override
                                public void onSuccess(Boolean isReachable) {
                                    if (isReachable) {
                                        rerouting = true;
                                        startRoute(destinationLatLng.latitude, destinationLatLng.longitude, true);
                                        instructionText.setText(getResources().getString(R.string.rerouting));
                                    }
                                }

                                @Override
                                public void onSubscribe(Disposable disposable) {}

                                @Override
                                public void onError(Throwable e) {}
                            });
                        }
                        return;
                    }
                    checkRerouteThreshold();
                }
                // Current position becomes the new origin
                LatLng latLng = new LatLng(currentLat, currentLng);
                // latLng is a new object, so this reference comparison is true on every update and
                // the block always runs.
                if (originLatLng != latLng) {
                    originLatLng = latLng;
                    // The marker list is cut back to the current position alone, so the loop below
                    // only visits index 0. It moves the car marker when the marker is more than 7
                    // m from the new position; 7.9 m truncates to 7 and does not move it.
                    if (routePoints.size() >= 1) {
                        routePoints.clear();
                        routePoints.add(originLatLng);
                    }
                    for (int i = 0; i < routePoints.size(); i++) {
                        MarkerOptions options = new MarkerOptions();
                        options.position(routePoints.get(i));
                        if (i == 0 && (int) new RideUtils().calculateDistanceMetres(carMarker.getPosition().latitude,
                                carMarker.getPosition().longitude, currentLat, currentLng) > 7) {
                            animateMarker(routePoints.get(i), false);
                        }
                        if (i == 1) {
                            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_icon_green));
                            destinationMarker = mapHelper.addMarker(options);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * When true, signal and SMS changes are sent to the device; onCreate sets it again for the
     * listed bike models.
     */
    private boolean sendStatusUpdates = true;
    /**
     * Receives ON_ACTIVITY_RESULT_INTENT_FILTER broadcasts. The location-enabled part may schedule
     * a position request, and the destination part plans a route to the favourite coordinates
     * carried in the extras.
     */
    BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When "LOCATION_ENABLED" is "OK" and there is no position yet, the current location is requested after 6 s.
            if (intent == null) {
                return;
            }
            // A value of a single space counts as absent.
            locationEnabledExtra = intent.getStringExtra("LOCATION_ENABLED");
            String extra = locationEnabledExtra;
            if (extra != null && !extra.equals(" ") && locationEnabledExtra.equals("OK")) {
                // The request is only made while there is no origin yet. Without a network, the
                // status view shows the internet as off instead.
                if (originLatLng == null) {
                    if (RideUtils.isNetworkConnected(NavigationActivity.this)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestCurrentLocation();
                            }
                        }, 6000L);
                    } else {
                        updateStatusView("int", false);
                    }
                }
            }
            // Same destination handling as handleDestinationIntent. A missing fav_name, fav_lat or
            // fav_lng makes trim throw, so broadcasts without them stop here and only the location
            // part above takes effect.
            try {
                Bundle bundle = intent.getExtras();
                destinationName = bundle.getString("fav_name").trim();
                String favLat = bundle.getString("fav_lat").trim();
                String favLng = bundle.getString("fav_lng").trim();
                if (bundle.get("from_favorite") != null) {
                    try {
                        addFavoriteIcon.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                destinationLat = Double.parseDouble(favLat);
                destinationLng = Double.parseDouble(favLng);
                // Old destination keys are removed before the new values are written.
                if (PreferenceHelper.containsKey("deslat", NavigationActivity.this)) {
                    PreferenceHelper.removeKey("deslat", "0", NavigationActivity.this);
                }
                if (PreferenceHelper.containsKey("deslng", NavigationActivity.this)) {
                    PreferenceHelper.removeKey("deslng", "0", NavigationActivity.this);
                }
                if (PreferenceHelper.containsKey("favname", NavigationActivity.this)) {
                    PreferenceHelper.removeKey("favname", "0", NavigationActivity.this);
                }
                PreferenceHelper.saveString("deslat", "" + destinationLat, NavigationActivity.this);
                PreferenceHelper.saveString("deslng", "" + destinationLng, NavigationActivity.this);
                PreferenceHelper.saveString("desname", destinationName, NavigationActivity.this);
                // Coordinates of 0.0 mean no destination, so no route is requested.
                if (destinationLat != 0.0 && destinationLng != 0.0) {
                    unregisterRouteReceiver();
                    rerouting = false;
                    // Tapping a route line moves that route to the end of the list and redraws it,
                    // and drawRoutes highlights and parses the last route. With routes A, B and C,
                    // tapping the line tagged 0 gives B, C, A, so A becomes the selected route.
                    mapHelper.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
                        @Override
                        public void onPolylineClick(Polyline polyline) {
                            Route route = directionResponse.getRoutes().get(Integer.parseInt(polyline.getTag().toString()));
                            directionResponse.getRoutes().remove(Integer.parseInt(polyline.getTag().toString()));
                            for (Polyline line : routeLines) {
                                line.remove();
                            }
                            directionResponse.getRoutes().add(route);
                            drawRoutes(directionResponse.getRoutes());
                        }
                    });
                    startRoute(destinationLat, destinationLng, false);
                }
                updateStatusView("gps", locationEnabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    Double lastRerouteDistance = 1E08;
    private String signalLevel = "checking";
    boolean tripCompleted = false;
    boolean callInProgress = false;
    boolean ringingSeen = false;
    boolean callAnswered = false;
    long ringStartTime = 0L;
    /**
     * Reads the signal level through reflection on SignalStrength.getLevel, storing 0 when the
     * call fails. While status updates are on, it sends the level together with the battery level.
     */
    PhoneStateListener signalListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            int level;
            try {
                Method getLevel = SignalStrength.class.getDeclaredMethod("getLevel", (Class<?>[]) null);
                getLevel.setAccessible(true);
                level = (Integer) getLevel.invoke(signalStrength, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
                level = 0;
            }
            signalLevel = "" + level;
            if (sendStatusUpdates) {
                dataSender.sendNetworkData(ConnectionActivity.deviceAddress, ConnectionActivity.service,
                        batteryLevel, signalLevel, "", "");
                Log.e("commuterData2", batteryLevel + " " + signalLevel + " " + userFullName);
            }
        }
    };

    /**
     * Stores the route JSON, reports ZERO_RESULTS, and starts DirectionsParseTask to fill the step
     * lists.
     */
    private void parseDirectionJson(String routeResponse) {
        try {
            JSONObject jObject = new JSONObject(routeResponse);
            // The JSON is kept in routeJson and in preferences under jsondataDirection; onMapReady
            // reads it back to rebuild the route after recreation.
            routeJson = routeResponse;
            if (PreferenceHelper.containsKey("jsondataDirection", this)) {
                PreferenceHelper.removeKey("jsondataDirection", "0", this);
            }
            PreferenceHelper.saveString("jsondataDirection", routeJson, this);
            // ZERO_RESULTS removes the destination marker and shows a message, but parsing still
            // starts. A missing status key throws and goes to the catch.
            if ((routeStatus = jObject.getString("status")).equals("ZERO_RESULTS")) {
                destinationMarker.remove();
                Toast.makeText(this, getResources().getString(R.string.no_route_found), Toast.LENGTH_LONG).show();
            }
            new DirectionsParseTask().execute(routeResponse);
        } catch (JSONException e) {
            RideUtils.logRouteNotFoundError(analytics, e.getMessage(), sourceText.getText().toString(),
                    destinationText.getText().toString());
            e.printStackTrace();
            Log.e("demoXX", "2");
            Toast.makeText(this, getResources().getString(R.string.SlowInternetConnectionTryAgain),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the directions URL with the heading in the origin parameter. A negative bearing is
     * first moved into the range 0 to 360, so -90 becomes 270 and gives origin=heading=270:
     * followed by the latitude and longitude. A bearing of 0 gives heading=0, and the int cast
     * drops any fractional degrees.
     */
    private String buildDirectionsUrl(LatLng origin, LatLng dest) {
        Location location = new Location("");
        location.setLatitude(origin.latitude);
        location.setLongitude(origin.longitude);
        if (bearing < 0.0F) {
            bearing = bearing + 360.0F;
        }
        String requestParams;
        if (bearing == 0.0F) {
            requestParams = "origin=heading=0:" + origin.latitude + "," + origin.longitude;
        } else {
            requestParams = "origin=heading=" + (int) bearing + ":" + origin.latitude + "," + origin.longitude;
        }
        String strDest = "destination=" + dest.latitude + "," + dest.longitude;
        String parameters = requestParams + "&" + strDest + "&key=" + getApiKey();
        String url = RetrofitClient.baseUrl("directions.url") + "maps/api/directions/json?" + parameters;
        // The key is left out of the log
        Log.e("getDirectionsUrl", RetrofitClient.baseUrl("directions.url") + "maps/api/directions/json?" + requestParams + "&" + strDest);
        return url;
    }

    /**
     * Does nothing unless the map is ready and either the fine or the coarse location permission
     * is granted. The map's own location layer is switched off, and moveCameraToCurrent adds the
     * car marker that shows the position.
     */
    private void requestCurrentLocation() {
        if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            if (mapHelper != null) {
                mapHelper.setMyLocationEnabled(false);
                moveCameraToCurrent();
            }
        }
    }

    /**
     * Reads an application meta-data entry from the manifest. It returns null when the bundle is
     * missing or the package lookup fails.
     */
    private Object getMetaDataValue(String name) {
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData.get(name);
            }
            Log.d("metaData is null. Unable to get meta data for ", "" + name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the other-feature drawer entry, from which onNavigationItemSelected opens
     * OtherFeatureActivity.
     */
    private void showOtherFeatureMenu() {
        navigationView = findViewById(R.id.nav_view);
        navigationView.getMenu().findItem(R.id.otherFeature).setVisible(true);
    }

    /**
     * Wires the favourite, menu, remove and start views and allocates every route and step list.
     * The lists are created before getMapAsync is called, so onMapReady and the tasks it starts
     * have them to fill.
     */
    private void setupClickListeners(Bundle savedInstanceState) {
        addFavoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A favourite can only be saved once a destination text is shown; its coordinates
                // come from destinationLatLng.
                if (!destinationText.getText().toString().isEmpty()) {
                    Intent i = new Intent(NavigationActivity.this, Saveplace.class);
                    i.putExtra("address", destinationText.getText().toString());
                    i.putExtra("name", "mFavName");
                    i.putExtra("saved_lat", "" + destinationLatLng.latitude);
                    i.putExtra("saved_lng", "" + destinationLatLng.longitude);
                    startActivity(i);
                } else {
                    Toast.makeText(NavigationActivity.this,
                            getResources().getString(R.string.choose_destination_first), Toast.LENGTH_SHORT).show();
                }
            }
        });
        hamburgerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startNavigation sets tag 1, so during a ride the menu icon asks to exit.
                // Confirming sets finishRequested, which makes finishTrip skip saving and the
                // rating dialog. Outside a ride, the three listed bike models go to
                // CommuterActivity with the device extras and counts and this screen finishes;
                // other models open the drawer.
                if (view.getTag() != null && view.getTag().equals("1")) {
                    RideUtils.showConfirmCancelDialog(NavigationActivity.this, "Exit Navigation",
                            "Do you want to exit navigation ?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            tripCompleted = false;
                            exitRequested = true;
                            finishRequested = true;
                            leavingScreen = true;
                            finishTrip();
                        }
                    });
                } else if (!bikeModel.equalsIgnoreCase("motorcycleMilange")
                        && !bikeModel.equalsIgnoreCase("Karizma")
                        && !bikeModel.equalsIgnoreCase("Scooter Disk")) {
                    drawerLayout.openDrawer(navigationView);
                } else {
                    Intent intent = new Intent(NavigationActivity.this, CommuterActivity.class);
                    intent.putExtra("DEVICE_NAME", getIntent().getStringExtra("DEVICE_NAME"));
                    intent.putExtra("DEVICE_ADDRESS", getIntent().getStringExtra("DEVICE_ADDRESS"));
                    intent.putExtra("type", getIntent().getStringExtra("type"));
                    intent.putExtra("selectedBike", bikeModel);
                    intent.putExtra("missCallCount", "" + missedCallCount);
                    intent.putExtra("smscount", "" + smsCount);
                    startActivity(intent);
                    leavingScreen = true;
                    finish();
                }
            }
        });
        // onCreate later sets a new listener on this view, which replaces this one.
        removeDestinationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hamburgerIcon.performClick();
            }
        });
        startRideView.setOnClickListener(this);
        recenterView.setOnClickListener(this);
        routeLatLngs = new ArrayList<>();
        waypoints = new ArrayList<>();
        extraRoutePaths = new ArrayList<>();
        routePoints = new ArrayList<>();
        stepLats = new ArrayList<>();
        stepLngs = new ArrayList<>();
        stepDirections = new ArrayList<>();
        stepSeconds = new ArrayList<>();
        stepInstructions = new ArrayList<>();
        stepHtml = new ArrayList<>();
        stepDistances = new ArrayList<>();
        heroPrefs = getSharedPreferences("hero", MODE_PRIVATE);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        selectedMenuId = R.id.action_home;
    }

    /**
     * Sends the missed-call count only when it is positive.
     */
    private void sendMissedCallCount() {
        int count = missedCallCount;
        if (count > 0) {
            dataSender.sendMissedCalls(ConnectionActivity.deviceAddress, ConnectionActivity.service, count);
        }
    }

    /**
     * onCallStateChanged schedules this 2 s after a ring starts.
     */
    private void stopDataSender() {
        dataSender.shutdown();
    }

    /**
     * Switches the screen into ride mode. It keeps the selected route line, starts the refresh
     * timer and the location service, and arms routeReceiver.
     */
    private void startNavigation() {
        // A reroute keeps the first start time, so the saved duration covers the whole ride.
        if (!rerouting) {
            rideStartTime = System.currentTimeMillis();
        }
        mapHelper.setOnPolylineClickListener(null);
        startRideGroup.setVisibility(View.GONE);
        // drawRoutes puts the selected route last, so the last line becomes routeLine and the grey
        // alternatives are removed from the map.
        if (routeLines != null && routeLines.size() > 0) {
            routeLine = routeLines.get(routeLines.size() - 1);
            routeLines.remove(routeLines.size() - 1);
            for (Polyline polyline : routeLines) {
                polyline.remove();
            }
        }
        // A large starting value, so the first jump check of the ride cannot trigger a reroute.
        lastRerouteDistance = 1E08;
        instructionText.setVisibility(View.VISIBLE);
        startRefreshTimer();
        if (trackPoints != null) {
            trackPoints.clear();
        }
        findViewById(R.id.StartRidebutton).setVisibility(View.GONE);
        if (recentReadings != null) {
            recentReadings.clear();
        } else {
            recentReadings = new ArrayList<>();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.navigating));
        progressDialog.setCancelable(false);
        firstDistanceReading = true;
        hamburgerIcon.setBackgroundResource(R.drawable.hamburger_menu);
        // Tag 1 marks ride mode for the menu icon's click listener.
        hamburgerIcon.setTag("1");
        findViewById(R.id.main_group).setVisibility(View.GONE);
        // The service and receiver are started only once per ride; after a reroute they are
        // already running. startLocationService needs originLatLng to be set.
        if (locationServiceRunning == 0) {
            startLocationService();
            ReceiverCompat.registerReceiverCompat(this, routeReceiver,
                    new IntentFilter("LOCATION_UPDATE_INTENT_FILTER"));
        }
        tripActive = true;
        // The camera is centred on the origin once per button start, and only when the map and the
        // car marker exist.
        if (mapHelper != null && carMarker != null && pendingCameraCenter) {
            pendingCameraCenter = false;
            mapHelper.moveCamera(CameraUpdateFactory.newLatLng(originLatLng));
            mapHelper.animateCamera(CameraUpdateFactory.zoomTo(16.0F));
        }
        rerouting = false;
    }

    /**
     * Battery, call and SMS receivers are registered through ReceiverCompat for their system
     * actions. They report back through the callbacks this activity implements.
     */
    private void registerBatteryReceiver() {
        Log.e("battery", "register");
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        ReceiverCompat.registerReceiverCompat(this, batteryReceiver, filter);
    }

    private void registerCallReceiver() {
        IntentFilter filter = new IntentFilter("android.intent.action.PHONE_STATE");
        ReceiverCompat.registerReceiverCompat(this, callReceiver, filter);
    }

    private void registerSmsReceiver() {
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        ReceiverCompat.registerReceiverCompat(this, smsReceiver, filter);
    }

    /**
     * Returns the screen to idle after a trip or a failed route. It clears the map and route data,
     * zeroes the destination and trip counters, restores the start and search views and stops
     * routeReceiver. All steps share one try, and lastLocation must be set; otherwise the steps
     * after that point are skipped without a message.
     */
    private void resetNavigation() {
        try {
            // arrived stays true after the reset, so the status loop sends no frames until the
            // start button clears it.
            arrived = true;
            pendingCameraCenter = false;
            finishRequested = false;
            rideStarted = false;
            recenterView.setVisibility(View.VISIBLE);
            selectRouteTab.setVisibility(freeMode ? View.GONE : View.VISIBLE);
            updateStatusView("gps", locationEnabled);
            clearRouteData();
            destinationLat = 0.0;
            destinationLng = 0.0;
            finalLat = 0.0;
            finalLng = 0.0;
            tripActive = false;
            moveCameraToCurrent();
            destinationText.setText("");
            instructionText.setVisibility(View.GONE);
            etaGroup.setVisibility(View.GONE);
            findViewById(R.id.group6).setVisibility(View.VISIBLE);
            destinationLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            if (destinationMarker != null) {
                destinationMarker.remove();
            }
            startRideView.setTag("grey");
            startRideView.setBackgroundResource(R.drawable.gray_start_ride);
            hamburgerIcon.setBackgroundResource(R.drawable.hamburger_back);
            hamburgerIcon.setTag("0");
            if (routeLine != null) {
                routeLine.remove();
            }
            destinationText.setText("");
            destinationText.setHint(getResources().getString(R.string.choose_destination));
            recenterView.performClick();
            startRideGroup.setVisibility(View.VISIBLE);
            findViewById(R.id.main_group).setVisibility(View.VISIBLE);
            lastIndex = -1;
            previousLat = 0.0;
            previousLng = 0.0;
            rideStartTime = 0L;
            rideEndTime = 0L;
            tripSaved = 0;
            tripDistanceKm = "";
            traveledDistance = 0.0;
            try {
                // The service flag is cleared first, so the next ride registers the receiver
                // again. Unregistering a receiver that is not registered throws
                // IllegalArgumentException, which is caught here.
                if (routeReceiver != null) {
                    locationServiceRunning = 0;
                    unregisterReceiver(routeReceiver);
                    unregisterRouteReceiver();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the roundabout exit number named in the instruction text, from 1 to 9, or 0 when
     * none matches. The checks run in order and a later match overwrites an earlier one: text
     * containing exit with both 1st and 3rd gives 3, and take the 2nd exit gives 2.
     */
    private int parseExitNumber(String wayText) {
        int exitNumber = 0;
        if (wayText.contains("1st") && wayText.contains("exit")) {
            exitNumber = 1;
        }
        if (wayText.contains("2nd") && wayText.contains("exit")) {
            exitNumber = 2;
        }
        if (wayText.contains("3rd") && wayText.contains("exit")) {
            exitNumber = 3;
        }
        if (wayText.contains("4th") && wayText.contains("exit")) {
            exitNumber = 4;
        }
        if (wayText.contains("5th") && wayText.contains("exit")) {
            exitNumber = 5;
        }
        if (wayText.contains("6th") && wayText.contains("exit")) {
            exitNumber = 6;
        }
        if (wayText.contains("7th") && wayText.contains("exit")) {
            exitNumber = 7;
        }
        if (wayText.contains("8th") && wayText.contains("exit")) {
            exitNumber = 8;
        }
        if (wayText.contains("9th") && wayText.contains("exit")) {
            exitNumber = 9;
        }
        return exitNumber;
    }

    /**
     * Stores the finished trip in the past-journey table. The texts and the destination are read
     * on the calling thread; the date, distance and duration are built and inserted on a new
     * thread.
     */
    private void saveJourney() {
        String source = sourceText.getText().toString();
        String destination = destinationText.getText().toString();
        LatLng destinationPoint = destinationLatLng;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Date now = new Date();
                DateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
                DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss");
                String formattedDate = dateFormat.format(now);
                timeFormat.format(now);
                PastJourneyDao pastJourneyDao = RoomDatabase.getInstance(NavigationActivity.this).pastJourneyDao();
                Log.e("Total coveredDistance", "" + coveredDistance);
                // coveredDistance is converted in place from metres to km, so 12500 becomes 12.5
                // and is stored as 12.5 km.
                coveredDistance /= 1000.0F;
                String distance = coveredDistance + " km";
                rideEndTime = System.currentTimeMillis();
                // Duration runs from rideStartTime to now. For example, 5,400,000 ms gives 1 hour
                // and 30 minutes, stored as 1hr & 30mins, and 900,000 ms gives 15mins.
                long difference = rideEndTime - rideStartTime;
                int hours = (int) (difference / 3600000L);
                int minutes = (int) (difference / 60000L % 60L);
                String totalTime = hours == 0 ? minutes + "mins" : hours + "hr & " + minutes + "mins";
                Log.e("time diff is", "" + totalTime);
                Log.e("total_trip_dis_inKM", "" + tripDistanceKm);
                pastJourneyDao.insert(new PastJourneyEntity(source, destination, "" + distance, formattedDate,
                        totalTime, "" + destinationPoint.latitude, "" + destinationPoint.longitude));
                // Marks the trip as saved only after the insert returns; finishTrip checks this
                // value.
                tripSaved = 1;
            }
        }).start();
    }

    /**
     * Builds one guidance frame from a wait time in seconds, a distance text in metres, a turn
     * code and an instruction. It shows the times on screen, saves the time and turn in
     * preferences, and writes the frame to the device. The arrival time, distance, exit number and
     * a trailing connectivity digit are encoded as fixed-width text.
     */
    private void updateNavigationStatus(float waitSecond, String dis, String dir, String wayText) {
        Log.e("binaryDIR", "-- -- " + dir);
        Log.e("###################", "" + totalDistanceMeters);
        // The arrival time comes as HH:mm and becomes a 12-hour hour, an A or P marker and
        // minutes: 17:05 gives 05, P, 05; 12:30 gives 12, P, 30; 09:07 gives 09, A, 07; 00:15
        // gives 00, A, 15.
        String arrival = formatArrivalTime();
        String arrivalHour = arrival.split(":")[0];
        String arrivalMin = arrival.split(":")[1];
        if (arrivalMin.length() == 1) {
            arrivalMin = "0" + arrivalMin;
        }
        if (Integer.parseInt(arrivalHour) > 12) {
            arrivalHour = "" + (Integer.parseInt(arrivalHour) - 12);
            if (arrivalHour.length() == 1) {
                arrivalHour = "0" + arrivalHour;
            }
            ampmSuffix = "P";
        } else {
            if (arrivalHour.length() == 1) {
                arrivalHour = "0" + arrivalHour;
            }
            if (Integer.parseInt(arrivalHour) != 12) {
                ampmSuffix = "A";
            } else {
                ampmSuffix = "P";
            }
        }
        // One-shot override armed by startRoute: the first frame after a route request uses the
        // route's total remaining seconds.
        if (useRemainingTime == 1) {
            try {
                waitSecond = Integer.parseInt(timeLeftValue);
                useRemainingTime = 0;
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        // Distances that are not zero and not already held are collected. Once more than three are
        // held, ReadingAnalyzer's checker decides, and a false result clears the list.
        if (!recentReadings.contains(Double.valueOf(dis)) && !dis.equals("0")) {
            recentReadings.add(Double.valueOf(Double.parseDouble(dis)));
        }
        if (recentReadings != null && recentReadings.size() > 3) {
            if (ReadingAnalyzer.getInstance().getChecker().check(recentReadings)) {
                String sendPayload;
                if (!RideUtils.isNetworkConnected(this)) {
                    if (vehicleCode == 18) {
                        sendPayload = "1O00000k00H00M00";
                    } else if (vehicleCode == 19) {
                        sendPayload = "1O00000k00H00M001";
                    } else if (vehicleCode == 191) {
                        sendPayload = "1O00000k" + arrivalHour + ampmSuffix + arrivalMin + "M001";
                    } else if (vehicleCode == 24) {
                        sendPayload = "1O00000k00H00M001" + arrivalHour + ampmSuffix + arrivalMin + "M";
                    } else {
                        sendPayload = "";
                    }
                    Log.e("check_1145", "- " + sendPayload);
                } else {
                    if (vehicleCode == 18) {
                        sendPayload = "1O00000k00H00M00";
                    } else if (vehicleCode == 19) {
                        sendPayload = "1O00000k00H00M000";
                    } else if (vehicleCode == 191) {
                        sendPayload = "1O00000k" + arrivalHour + ampmSuffix + arrivalMin + "M000";
                    } else if (vehicleCode == 24) {
                        sendPayload = "1O00000k00H00M000" + arrivalHour + ampmSuffix + arrivalMin + "M";
                    } else {
                        sendPayload = "";
                    }
                    Log.e("check_11456", "- " + sendPayload);
                }
                try {
                    ("\n" + sendPayload + "\n").getBytes("windows-1252");
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
            } else {
                recentReadings.clear();
            }
        }
        String firstPart;
        String secondPart;
        // waitSecond is split into two text parts for the device frame. Under 60 the result is
        // "00M" plus seconds; for example, 45 gives "00M45S". From 60 up the parts are minutes and
        // seconds, and from 3600 up they are hours and minutes; for example, 90 gives "01M30S" and 5400
        // gives "01H30M".
        if (waitSecond >= 60.0F) {
            // Hour case: 5400 s gives 90 min and 1.5 h, the text 1.30, and the parts 01H and 30M,
            // while textView60 shows 1hrs30min.
            float min = waitSecond / 60.0F;
            if (min >= 60.0F) {
                float hour = min / 60.0F;
                String hourTime = (int) hour + "." + (int) (min % 60.0F);
                if (String.valueOf(hour).contains(".")) {
                    firstPart = String.format("%02d",
                            Integer.valueOf(Integer.parseInt(hourTime.substring(0, hourTime.indexOf("."))))) + "H";
                    secondPart = String.format("%02d",
                            Integer.valueOf(Integer.parseInt(hourTime.substring(hourTime.indexOf(".") + 1)))) + "M";
                    try {
                        ((TextView) findViewById(R.id.textView60)).setText(hourTime.substring(0, hourTime.indexOf("."))
                                + "hrs" + hourTime.substring(hourTime.indexOf(".") + 1) + "min");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    firstPart = "00H";
                    secondPart = "00M";
                }
            } else {
                // Minute case: 90 s gives 1.5 min, the text 1.30, and the parts 01M and 30S, while
                // textView60 shows 1min.
                String minuteStr = (int) min + "." + (int) (waitSecond % 60.0F);
                if (String.valueOf(min).contains(".")) {
                    firstPart = String.format("%02d",
                            Integer.valueOf(Integer.parseInt(minuteStr.substring(0, minuteStr.indexOf("."))))) + "M";
                    secondPart = String.format("%02d",
                            Integer.valueOf(Integer.parseInt(minuteStr.substring(minuteStr.indexOf(".") + 1)))) + "S";
                    int minutes = Integer.parseInt(minuteStr.substring(0, minuteStr.indexOf(".")));
                    int seconds = Integer.parseInt(minuteStr.substring(minuteStr.indexOf(".") + 1));
                    if (seconds > 60) {
                        minutes += seconds / 60;
                        firstPart = String.format("%02d", Integer.valueOf(minutes)) + "M";
                        secondPart = "00S";
                    }
                    try {
                        ((TextView) findViewById(R.id.textView60)).setText(minutes + "min");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    firstPart = "00H";
                    secondPart = "00M";
                }
            }
        } else {
            // Under 60 s the fraction is dropped, so 45.7 gives 45S after 00M.
            secondPart = String.format("%02d", Integer.valueOf((int) (0.0F + waitSecond))) + "S";
            try {
                ((TextView) findViewById(R.id.textView60)).setText(waitSecond + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
            firstPart = "00M";
        }
        try {
            // Etatext keeps the route's total duration until arrival.
            if (!arrived) {
                ((TextView) findViewById(R.id.Etatext)).setText(totalDuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // While the route fragment is shown, textView60 is overwritten with the total duration on
        // two lines. For example, 1 hour 5 mins becomes 1 hour and 5 mins on separate lines, and
        // 12 mins becomes 12 and mins.
        if ((SelectRouteFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container) != null) {
            String[] separated = totalDuration.split(" ");
            if (totalDuration.contains("hour")) {
                ((TextView) findViewById(R.id.textView60)).setText(separated[0] + " " + separated[1] + "\n"
                        + separated[2] + " " + separated[3]);
            } else {
                ((TextView) findViewById(R.id.textView60)).setText(separated[0] + "\n" + separated[1]);
            }
        }
        // The last time text and turn code are kept in the hero preferences.
        SharedPreferences.Editor editor = heroPrefs.edit();
        editor.putString("time", firstPart + secondPart);
        editor.putString("dir", dir);
        editor.apply();
        // Builds a five-character distance field and a unit letter. Above 999 m the value is in km
        // with the integer part padded to three digits, unit k: 1500 gives 001.5, and 12345 gives
        // 012.345 cut to 012.3. Otherwise it is whole metres padded to five digits, unit 1: 850
        // gives 00850 and 5 gives 00005.
        float disValue = Float.parseFloat(dis);
        String distanceString;
        String unit;
        if (disValue > 999.0F) {
            distanceString = "" + disValue / 1000.0F;
            int firstIndex = distanceString.substring(0, distanceString.indexOf(".")).length();
            if (firstIndex == 1) {
                distanceString = "00" + distanceString;
            } else if (firstIndex == 2) {
                distanceString = "0" + distanceString;
            }
            Log.e("distance_2", "" + distanceString);
            unit = "k";
        } else {
            distanceString = "" + (int) disValue;
            unit = "1";
        }
        if (distanceString.length() == 1) {
            distanceString = "0000" + distanceString;
        } else if (distanceString.length() == 2) {
            distanceString = "000" + distanceString;
        } else if (distanceString.length() == 3) {
            distanceString = "00" + distanceString;
        } else if (distanceString.length() == 4) {
            distanceString = "0" + distanceString;
        }
        String distanceField = distanceString.substring(0, 5);
        try {
            String toSend = firstPart + secondPart;
            try {
                String exitsum;
                if (wayText != null) {
                    // Two-digit exit number: take the 2nd exit gives 02, text without an exit
                    // gives 00, and a null instruction gives 01.
                    exitsum = String.format("%02d", Integer.valueOf(parseExitNumber(wayText)));
                } else {
                    exitsum = "01";
                }
                String sendPayload;
                // For vehicle codes 19, 191 and 24, the frame ends in 0 when the network is up and
                // the pause button is hidden, and in 1 otherwise. For code 191 with 850 m, arrival
                // at 17:30 and the 2nd exit, the online frame joins 1, the turn code, 00850, 1,
                // 05P30M, 02 and 0.
                if (RideUtils.isNetworkConnected(this) && pauseButton.getVisibility() != View.VISIBLE) {
                    if (vehicleCode == 18) {
                        sendPayload = "1" + dir + distanceField + unit + toSend + exitsum;
                        Log.e("check_6", "- " + sendPayload);
                    } else if (vehicleCode == 19) {
                        sendPayload = "1" + dir + distanceField + unit + toSend + exitsum + "0";
                        Log.e("check_7", "- " + sendPayload);
                    } else if (vehicleCode == 191) {
                        bikeModel.equalsIgnoreCase("Premium");
                        sendPayload = "1" + dir + distanceField + unit + arrivalHour + ampmSuffix + arrivalMin + "M"
                                + exitsum + "0";
                        Log.e("check_8", "- " + sendPayload);
                    } else if (vehicleCode == 24) {
                        sendPayload = "1" + dir + distanceField + unit + toSend + exitsum + "0" + arrivalHour + ampmSuffix
                                + arrivalMin + "M";
                        Log.e("check_9", "- " + sendPayload);
                    } else {
                        sendPayload = "";
                    }
                } else {
                    if (vehicleCode == 18) {
                        sendPayload = "1" + dir + distanceField + unit + toSend + exitsum;
                        Log.e("check_2", "- " + sendPayload);
                    } else if (vehicleCode == 19) {
                        sendPayload = "1" + dir + distanceField + unit + toSend + exitsum + "1";
                        Log.e("check_3", "- " + sendPayload);
                    } else if (vehicleCode == 191) {
                        sendPayload = "1" + dir + distanceField + unit + arrivalHour + ampmSuffix + arrivalMin + "M"
                                + exitsum + "1";
                        Log.e("check_4", "- " + sendPayload);
                    } else if (vehicleCode == 24) {
                        sendPayload = "1" + dir + distanceField + unit + toSend + exitsum + "1" + arrivalHour + ampmSuffix
                                + arrivalMin + "M";
                        Log.e("check_5", "- " + sendPayload);
                    } else {
                        sendPayload = "";
                    }
                }
                // On arrival, codes 18, 19 and 191 replace the guidance frame with a fixed arrival
                // frame, while code 24 keeps its guidance layout. The banner shows the
                // reached-destination text. arrived is then cleared, so only one call uses it.
                if (arrived) {
                    if (vehicleCode == 18) {
                        sendPayload = "1H00000100M00S00";
                        Log.e("check_10", "- " + sendPayload);
                    } else if (vehicleCode == 19) {
                        sendPayload = "1H00000100M00S00";
                        Log.e("check_11", "- " + sendPayload);
                    } else if (vehicleCode == 191) {
                        sendPayload = "1H000001" + arrivalHour + ampmSuffix + arrivalMin + "M" + exitsum + "0";
                        Log.e("check_12", "- " + sendPayload);
                    } else if (vehicleCode == 24) {
                        sendPayload = "1" + dir + distanceField + unit + toSend + exitsum + "0" + arrivalHour + ampmSuffix
                                + arrivalMin + "M";
                        Log.e("check_13", "- " + sendPayload);
                    }
                    navigationView.setVisibility(View.VISIBLE);
                    instructionText.setText(getResources().getString(R.string.reachedeestinaiton));
                    ((TextView) findViewById(R.id.Etatext)).setText("0 min");
                }
                arrived = false;
                if (!dir.equalsIgnoreCase("H")) {
                    dir.equalsIgnoreCase("B");
                }
                // The frame is wrapped in newlines and encoded as windows-1252. It is written only
                // when the service is connected to the saved device address and no call is
                // ringing.
                byte[] send = ("\n" + sendPayload + "\n").getBytes("windows-1252");
                Log.i("command_send", "" + sendPayload);
                Log.i("command_send", "" + send.length);
                Log.i("command_send", "" + send);
                BluetoothConnectionService service = ConnectionActivity.service;
                if (service != null && service.isConnected(ConnectionActivity.deviceAddress) && !callInProgress) {
                    Log.e("bqqqqyDIR", "----- " + send);
                    ConnectionActivity.service.write(ConnectionActivity.deviceAddress, send);
                }
            } catch (IOException ex) {
                System.out.println(ex.getMessage());
            }
        } catch (Exception e) {
            BluetoothConnectionService service = ConnectionActivity.service;
            if (service != null && !service.isConnected(ConnectionActivity.deviceAddress)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ConnectionActivity.service.connect(ConnectionActivity.deviceAddress);
                        Log.e("Mconection", "Nav2");
                        Log.e("rav", "Nav2");
                    }
                }, 500L);
            }
            e.printStackTrace();
            Toast.makeText(this, e.getMessage() + "145", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plans a route to the favourite coordinates in an intent's extras, as resultReceiver does
     * with its broadcast. The two copies are separate code, so a change to one does not reach the
     * other. readExifLocation calls this with an intent it builds.
     */
    private void handleDestinationIntent(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            destinationName = bundle.getString("fav_name").trim();
            String favLat = bundle.getString("fav_lat").trim();
            String favLng = bundle.getString("fav_lng").trim();
            if (bundle.get("from_favorite") != null) {
                try {
                    addFavoriteIcon.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            destinationLat = Double.parseDouble(favLat);
            destinationLng = Double.parseDouble(favLng);
            if (PreferenceHelper.containsKey("deslat", this)) {
                PreferenceHelper.removeKey("deslat", "0", this);
            }
            if (PreferenceHelper.containsKey("deslng", this)) {
                PreferenceHelper.removeKey("deslng", "0", this);
            }
            if (PreferenceHelper.containsKey("favname", this)) {
                PreferenceHelper.removeKey("favname", "0", this);
            }
            PreferenceHelper.saveString("deslat", "" + destinationLat, this);
            PreferenceHelper.saveString("deslng", "" + destinationLng, this);
            PreferenceHelper.saveString("desname", destinationName, this);
            if (destinationLat != 0.0 && destinationLng != 0.0) {
                unregisterRouteReceiver();
                rerouting = false;
                mapHelper.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
                    @Override
                    public void onPolylineClick(Polyline polyline) {
                        Route route = directionResponse.getRoutes().get(Integer.parseInt(polyline.getTag().toString()));
                        directionResponse.getRoutes().remove(Integer.parseInt(polyline.getTag().toString()));
                        for (Polyline line : routeLines) {
                            line.remove();
                        }
                        directionResponse.getRoutes().add(route);
                        drawRoutes(directionResponse.getRoutes());
                    }
                });
                startRoute(destinationLat, destinationLng, false);
            }
            updateStatusView("gps", locationEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws every route, highlights the last one and parses only that one. The last route is red
     * at width 5 and the others are grey at width 2, each tagged with its index. A copy of the
     * response holding just the last route is serialised with Gson, the step lists are cleared,
     * and the JSON goes to parseDirectionJson. Nothing happens until the map is ready.
     */
    private void drawRoutes(List<Route> routes) {
        if (mapHelper != null) {
            routeLines = new ArrayList<>();
            int i = 0;
            for (Route route : routes) {
                PolylineOptions polyLineOptions = new PolylineOptions();
                polyLineOptions.clickable(true);
                polyLineOptions.width(5.0F);
                Polyline polyline;
                // The last route is the selected one
                if (i == routes.size() - 1) {
                    polyLineOptions.color(Color.RED);
                    for (LatLng point : PolyUtil.decode(route.getOverviewPolyline().getPoints())) {
                        polyLineOptions.add(point);
                    }
                    polyline = mapHelper.addPolyline(polyLineOptions);
                } else {
                    polyLineOptions.width(2.0F);
                    polyLineOptions.color(Color.GRAY);
                    for (LatLng point : PolyUtil.decode(route.getOverviewPolyline().getPoints())) {
                        polyLineOptions.add(point);
                    }
                    polyline = mapHelper.addPolyline(polyLineOptions);
                }
                polyline.setTag(i + "");
                routeLines.add(polyline);
                i++;
            }
            DirectionResponseMultiple directionResponseMultiple = new DirectionResponseMultiple();
            directionResponseMultiple.setStatus(directionResponse.getStatus());
            directionResponseMultiple.setGeocodedWaypoints(directionResponse.getGeocodedWaypoints());
            // subList(i - 1, i) keeps only the last route: with three routes, i is 3 and index 2
            // is kept.
            directionResponseMultiple.setRoutes(directionResponse.getRoutes().subList(i - 1, i));
            String json = new GsonBuilder().create().toJson(directionResponseMultiple);
            clearSteps();
            Log.e("direction_Result", " " + json);
            parseDirectionJson(json);
        }
    }

    /**
     * Shows the route summary before a ride. A duration containing hour needs four words: 1 hour
     * 20 mins gives textView60 1 hour over 20 mins and Etatext 1 hour20 mins. Otherwise, 15 mins
     * gives Etatext 15 plus the minutes string, textView60 15 over mins, and shortDuration 15mins.
     */
    private void updateTripSummary() {
        startRideGroup.setVisibility(View.VISIBLE);
        findViewById(R.id.main_group).setVisibility(View.GONE);
        etaGroup.setVisibility(View.VISIBLE);
        findViewById(R.id.group6).setVisibility(View.GONE);
        if (totalDuration != null) {
            String[] separated = totalDuration.split(" ");
            if (totalDuration.contains("hour")) {
                ((TextView) findViewById(R.id.textView60)).setText(separated[0] + " " + separated[1] + "\n"
                        + separated[2] + " " + separated[3]);
                shortDuration = separated[0] + " " + separated[1] + separated[2] + " " + separated[3];
                ((TextView) findViewById(R.id.Etatext)).setText(shortDuration);
            } else {
                shortDuration = separated[0] + separated[1];
                ((TextView) findViewById(R.id.Etatext)).setText(separated[0]
                        + " " + getResources().getString(R.string.minutes));
                ((TextView) findViewById(R.id.textView60)).setText(separated[0] + "\n" + separated[1]);
            }
        }
    }

    /**
     * On API 26 and above the service is started as a foreground service. It needs originLatLng
     * for its start extras.
     */
    private void startLocationService() {
        Intent intent = new Intent(this, LocationService.class);
        intent.putExtra("start_lat", "" + originLatLng.latitude);
        intent.putExtra("start_lng", "" + originLatLng.longitude);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // startNavigation checks this flag so the service is started only once, and onDestroy
        // stops the service only when the flag is set.
        locationServiceRunning = 1;
    }

    /**
     * Does not call unregisterReceiver. When the location service is flagged as running, it clears
     * tripActive, so routeReceiver ignores further broadcasts, and it hides the instruction
     * banner.
     */
    private void unregisterRouteReceiver() {
        try {
            if (routeReceiver != null && locationServiceRunning == 1) {
                tripActive = false;
                instructionText.setVisibility(View.GONE);
                instructionText.setText("");
            }
        } catch (IllegalArgumentException e) {
            routeReceiver = null;
        }
    }

    /**
     * Ends a trip by marking arrival. Unless the user exited or the trip is already stored, it
     * logs completion, shows a notification and a rating dialog, and saves the journey. It then
     * moves the car marker, sets the time texts to zero and resets. A later call after completion
     * only resets.
     */
    public void finishTrip() {
        if (tripCompleted) {
            resetNavigation();
            return;
        }
        try {
            arrived = true;
            pendingDistance = 0.0;
            if (!finishRequested && tripSaved == 0) {
                RideUtils.logJourneyCompleted(analytics, getIntent().getStringExtra("type"));
                showNotification(this, "Trip Completed", "Reached Your Destination ", new Intent());
                // The first completed trip stores the rate key and shows the alternate rating
                // dialog; later trips show the other one.
                if (!PreferenceHelper.containsKey("rate", this)) {
                    PreferenceHelper.saveString("rate", "yes", this);
                    RideUtils.showRateDialogAlt(this);
                } else {
                    RideUtils.showRateDialog(this);
                }
                // Set before saving, so a second arrival update only resets.
                tripCompleted = true;
                Log.e("total_trip_dis_inKM", "" + tripDistanceKm);
                saveJourney();
            }
            animateMarker(new LatLng(currentLat, currentLng), false);
            currentInstruction = RideUtils.turnCodeFromKey(currentInstruction);
            ((TextView) findViewById(R.id.textView60)).setText("0 mins");
            ((TextView) findViewById(R.id.Etatext)).setText("0 min");
            resetNavigation();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("myexception", ex.toString());
        }
    }

    private void selectMenuItem(int itemId) {}

    /**
     * Starts routeRefreshTimer unless it is already running.
     */
    private void startRefreshTimer() {
        CountDownTimer timer = routeRefreshTimer;
        if (timer != null && !refreshRunning) {
            refreshRunning = true;
            timer.start();
        }
    }

    /**
     * Initial bearing from one point to the other in degrees, as returned by Location.bearingTo,
     * which gives values from -180 to 180.
     */
    private float computeBearing(LatLng from, LatLng to) {
        return toLocation(from).bearingTo(toLocation(to));
    }

    /**
     * Empties the marker points, every overlay on the map and the step lists.
     */
    private void clearRouteData() {
        routePoints.clear();
        mapHelper.clear();
        clearSteps();
    }

    /**
     * All step-related lists are emptied together, which keeps them aligned.
     */
    private void clearSteps() {
        routeLatLngs.clear();
        stepLats.clear();
        stepLngs.clear();
        stepDirections.clear();
        stepSeconds.clear();
        stepInstructions.clear();
        stepHtml.clear();
        waypoints.clear();
        extraRoutePaths.clear();
        stepDistances.clear();
    }

    private Location toLocation(LatLng latLng) {
        Location location = new Location("someLoc");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    /**
     * Decodes apiKeyBase64, returning an empty string if UTF-8 is unsupported.
     */
    private String getApiKey() {
        byte[] decoded = Base64.decode(apiKeyBase64, Base64.DEFAULT);
        String key;
        try {
            key = new String(decoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            key = "";
        }
        return key;
    }

    /**
     * Requests routes through the Retrofit client, passing the package name and signature hash,
     * the heading-prefixed origin, the destination and driving mode. The boolean argument is true
     * for a first route and false during a reroute. On success, the first returned route is moved
     * to the end so drawRoutes treats it as the selected one. An empty route list makes get(0)
     * throw, and the response is then ignored without a message.
     */
    private void fetchDirections(String cameraPosition, String dest) {
        String pkgName = getPackageName();
        String pkgSignature = PreferenceHelper.getSignatureHash(getPackageManager(), pkgName);
        apiBuilder.create(AllRestCall.class).getRouteData(pkgName, pkgSignature, "heading=" + cameraPosition, dest,
                "driving", !rerouting, getApiKey(), "jjh").enqueue(new Callback<DirectionResponseMultiple>() {
            @Override
            public void onResponse(Call<DirectionResponseMultiple> call, Response<DirectionResponseMultiple> response) {
                if (response.isSuccessful()) {
                    directionResponse = response.body();
                    try {
                        Route route = directionResponse.getRoutes().get(0);
                        directionResponse.getRoutes().remove(0);
                        directionResponse.getRoutes().add(route);
                        drawRoutes(response.body().getRoutes());
                    } catch (Exception e) {
                        // no route in the response
                    }
                } else {
                    // A non-success HTTP status and a failed call are both logged with the origin
                    // and destination and reported as a slow connection.
                    RideUtils.logRouteNotFoundError(analytics, "IOexception", cameraPosition, dest);
                    Log.e("demoXX", "2");
                    Toast.makeText(NavigationActivity.this,
                            getResources().getString(R.string.SlowInternetConnectionTryAgain), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onFailure(Call<DirectionResponseMultiple> call, Throwable t) {
                Log.e("demoXX", "1");
                Toast.makeText(NavigationActivity.this,
                        getResources().getString(R.string.SlowInternetConnectionTryAgain), Toast.LENGTH_SHORT).show();
                RideUtils.logRouteNotFoundError(analytics, t.getMessage(), cameraPosition, dest);
            }
        });
    }

    /**
     * Reads the whole body of the URL line by line and joins the lines without separators, which
     * leaves JSON content unchanged.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(strUrl).openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
            return data;
        } catch (Exception e) {
        } finally {
            iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * Fits the car marker and the destination on screen, with padding of 30% of the smaller screen
     * side; a 1080 by 2340 screen gives 324 px. With no destination, the car position is used for
     * both points, so the camera centres on the car.
     */
    private void zoomToBounds() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(carMarker.getPosition());
        if (destinationLatLng == null) {
            destinationLatLng = carMarker.getPosition();
        }
        builder.include(destinationLatLng);
        LatLngBounds bounds = builder.build();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, (int) (Math.min(width, height) * 0.3));
        mapHelper.moveCamera(cameraUpdate);
        mapHelper.animateCamera(cameraUpdate);
    }

    /**
     * First moves to a fixed wide view at zoom 3. Then, once a location is known and no marker
     * points exist yet, it sets the origin, adds the car marker and reverse-geocodes the source
     * address. Finally it either plans a route waiting from link extras or zooms to the car at 16.
     * It only initialises while routePoints is empty, so later calls during a route just move the
     * camera to the default view.
     */
    public void moveCameraToCurrent() {
        LatLng defaultLatLng = new LatLng(21.7679, 78.8718);
        mapHelper.moveCamera(CameraUpdateFactory.newLatLng(defaultLatLng));
        mapHelper.animateCamera(CameraUpdateFactory.zoomTo(3.0F));
        Location currentLoc = this.currentLocation;
        if (currentLoc != null) {
            double latitude = currentLoc.getLatitude();
            double longitude = this.currentLocation.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);
            mapHelper.setBuildingsEnabled(false);
            if (routePoints.size() == 0) {
                originLatLng = latLng;
                routePoints.add(latLng);
                MarkerOptions options = new MarkerOptions();
                options.position(latLng);
                options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.car3)).flat(true);
                if (initialRouteMode == 1) {
                    options.anchor(0.5F, 0.5F);
                }
                carMarker = mapHelper.addMarker(options);
                carMarker.setFlat(true);
                String[] latlngSend = {String.valueOf(latitude), String.valueOf(longitude)};
                if (RideUtils.isNetworkConnected(this)) {
                    try {
                        new GeocodeTask(this, "USER_SOURCE").execute(latlngSend);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    updateStatusView("int", false);
                }
                Log.e("method", "getCurrentLatLng");
                // A pending link destination is used once; its flag is cleared after the route is
                // requested.
                if (openedByWhatsApp) {
                    Log.e("method", "isbyWhatsApp");
                    startRoute(byWhatsAppLat, byWhatsAppLng, false);
                    openedByWhatsApp = false;
                } else if (openedByLink) {
                    Log.e("method", "isbyLink " + openedByLink);
                    startRoute(byLinkLat, byLinkLng, false);
                    openedByLink = false;
                } else {
                    mapHelper.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    mapHelper.animateCamera(CameraUpdateFactory.zoomTo(16.0F));
                }
            }
        }
    }

    /**
     * Plans a route to the GPS position stored in an image's EXIF data. Parsed values above 180
     * are rejected, and a south or west reference negates the value. The address is looked up and
     * passed with the coordinates to handleDestinationIntent. Missing coordinates show No Location
     * Found, and any error, such as a missing reference tag, is shown as a toast.
     */
    public void readExifLocation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            String latValue = exif.getAttribute("GPSLatitude");
            String lngValue = exif.getAttribute("GPSLongitude");
            String latRef = exif.getAttribute("GPSLatitudeRef");
            String lngRef = exif.getAttribute("GPSLongitudeRef");
            if (!TextUtils.isEmpty(latValue) && !TextUtils.isEmpty(lngValue)) {
                double latitude = RideUtils.parseDmsCoordinate(latValue);
                if (latitude > 180.0) {
                    return;
                }
                double longitude = RideUtils.parseDmsCoordinate(lngValue);
                if (longitude > 180.0) {
                    return;
                }
                if (latRef.contains("S")) {
                    latitude = -latitude;
                }
                if (lngRef.contains("W")) {
                    longitude = -longitude;
                }
                Log.e("############", "lat" + latitude);
                Log.e("############", "path" + longitude);
                Log.e("############", "lng" + latRef);
                Log.e("############", "asd" + lngRef);
                String address = "" + RideUtils.getAddressFromLocation(this, latitude, longitude);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("fav_name", address);
                bundle.putString("fav_lat", String.valueOf(latitude));
                bundle.putString("fav_lng", String.valueOf(longitude));
                intent.putExtras(bundle);
                handleDestinationIntent(intent);
            } else {
                Toast.makeText(this, "No Location Found", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("############", "IOException" + e.toString());
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Probes the directions host with a TCP connect and a 1.5 s timeout, returning false on any
     * exception. Subscribers run it on the io scheduler and observe the result on the main thread.
     */
    Single<Boolean> checkInternetReachable() {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    Socket socket = new Socket();
                    URL server = new URL(RetrofitClient.baseUrl("directions.url"));
                    InetSocketAddress address = new InetSocketAddress(server.getHost(), server.getPort());
                    address.getHostName();
                    socket.connect(address, 1500);
                    socket.close();
                    return Boolean.TRUE;
                } catch (Exception e) {
                    return Boolean.FALSE;
                }
            }
        });
    }

    /**
     * Requests a reroute when the step-end distance is more than 28 m greater than at the previous
     * check: 300 m then 330 m reroutes, while 300 m then 320 m just stores 320. Otherwise the
     * current distance is stored for the next check. After a reset to 1E08, the first check cannot
     * trigger.
     */
    public void checkRerouteThreshold() {
        if (distanceToNextStep > lastRerouteDistance + 28.0) {
            currentInstruction = RideUtils.turnCodeFromKey(RideUtils.wrongRouteTag);
            subInstruction = RideUtils.turnCodeFromKey(subInstruction);
            updateNavigationStatus(0.0F, String.valueOf(0), currentInstruction, null);
            instructionText.setText(getResources().getString(R.string.rerouting));
            originLatLng = new LatLng(currentLat, currentLng);
            if (RideUtils.isNetworkConnected(this)) {
                checkInternetReachable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isReachable) {
                        if (isReachable) {
                            rerouting = true;
                            startRoute(destinationLatLng.latitude, destinationLatLng.longitude, true);
                            instructionText.setText(getResources().getString(R.string.rerouting));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {}

                    @Override
                    public void onError(Throwable e) {}
                });
            }
            return;
        }
        lastRerouteDistance = distanceToNextStep;
    }

    /**
     * Ticks every 30 s. On each tick while refreshRunning is set, it fetches directions from the
     * current origin to the destination with DirectionsFetchTask. That task refreshes only the
     * status and totals through RouteSummaryTask, not the step lists.
     */
    public void createRouteTimer() {
        routeRefreshTimer = new CountDownTimer(900000000L, 30000L) {
            @Override
            public void onFinish() {
                refreshRunning = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (refreshRunning) {
                    LatLng origin = originLatLng;
                    if (origin != null) {
                        LatLng destination = destinationLatLng;
                        if (destination != null) {
                            try {
                                String url = buildDirectionsUrl(origin, destination);
                                if (url != null) {
                                    new DirectionsFetchTask(NavigationActivity.this).execute(url);
                                    refreshRunning = true;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Adds the current step-end distance with a timestamp. From two samples on, averageSpeed is
     * the distance difference over the time difference of the last two samples, scaled from
     * milliseconds to seconds and raised to 10 when lower. The list is cleared once it holds more
     * than 50 samples.
     */
    public void updateTrackPoints() {
        if (trackPoints == null) {
            trackPoints = new ArrayList<>();
        }
        if (trackPoints.size() > 50) {
            trackPoints.clear();
        }
        trackPoints.add(new Trackpoints(distanceToNextStep, System.currentTimeMillis()));
        if (trackPoints.size() >= 2) {
            prevTrackpoint = trackPoints.get(trackPoints.size() - 2);
            lastTrackpoint = trackPoints.get(trackPoints.size() - 1);
            averageSpeed = (prevTrackpoint.getTrackdistance() - lastTrackpoint.getTrackdistance())
                    / (prevTrackpoint.getTracktime() - lastTrackpoint.getTracktime()) * 1000.0;
            if (averageSpeed < 10.0) {
                averageSpeed = 10.0;
            }
        }
    }

    /**
     * Sets the destination and, once routePoints holds the origin, rebuilds both markers and
     * requests directions. The map and step lists are cleared first, the car marker is placed with
     * a centred anchor, and the green destination marker is added with its address looked up. With
     * two points and a network, useRemainingTime is armed, the request is sent and the start
     * button turns red, which the start handler requires. If called before any location is known,
     * it only records destinationLatLng.
     */
    public void startRoute(double lat, double lng, boolean showProgress) {
        destinationLatLng = new LatLng(lat, lng);
        if (routePoints.size() >= 1) {
            clearRouteData();
            routePoints.add(originLatLng);
            routePoints.add(destinationLatLng);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < routePoints.size(); i++) {
                MarkerOptions options = new MarkerOptions();
                options.position(routePoints.get(i));
                if (i == 0) {
                    options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.car3)).flat(true);
                    options.anchor(0.5F, 0.5F);
                    carMarker = mapHelper.addMarker(options);
                    if (initialRouteMode == 1) {
                        carMarker.setRotation(bearing);
                    }
                    builder.include(carMarker.getPosition());
                }
                if (i == 1) {
                    options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_icon_green));
                    destinationMarker = mapHelper.addMarker(options);
                    builder.include(destinationMarker.getPosition());
                    String[] latlngSend = {String.valueOf(destinationMarker.getPosition().latitude),
                            String.valueOf(destinationMarker.getPosition().longitude)};
                    new GeocodeTask(this, "om_Sam").execute(latlngSend);
                }
            }
        }
        if (routePoints.size() >= 2) {
            if (RideUtils.isNetworkConnected(this)) {
                buildDirectionsUrl(originLatLng, destinationLatLng);
                useRemainingTime = 1;
                fetchDirections((int) bearing + ":" + originLatLng.latitude + "," + originLatLng.longitude,
                        destinationLatLng.latitude + "," + destinationLatLng.longitude);
                startRideView.setBackgroundResource(R.drawable.start_ride_red);
                startRideView.setTag("red");
            } else {
                updateStatusView("int", false);
            }
            zoomToBounds();
        }
    }

    /**
     * Posts a high-importance notification with a fixed id, so a later notification replaces the
     * earlier one. The channel is created on API 26 and above. The immutable flag is added on API
     * 31 and above, where PendingIntent requires an explicit mutability flag.
     */
    public void showNotification(Context context, String title, String message, Intent intent) {
        String notificationChannelId = "channel-01";
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(notificationChannelId,
                    "Channel Name", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message);
        int flag = sdkInt >= Build.VERSION_CODES.S ? (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.FLAG_UPDATE_CURRENT;
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, flag));
        notificationManager.notify(1, builder.build());
    }

    /**
     * Opens the other-feature screen with the signal as a word, the battery level and two-digit
     * counts, so 5 becomes 05 and 12 stays 12. A signal still at checking adds no network extra.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.otherFeature) {
            Intent in = new Intent(this, OtherFeatureActivity.class);
            /*
             * NO SIGNAL = 0 bar
             * POOR = 1 bar
             * AVERAGE = 2 bar
             * GOOD = 3 bar
             * STRONG = 4 bar
             */
            switch (signalLevel) {
                case "0":
                    in.putExtra("network", "NO SIGNAL");
                    break;
                case "1":
                    in.putExtra("network", "POOR");
                    break;
                case "2":
                    in.putExtra("network", "AVERAGE");
                    break;
                case "3":
                    in.putExtra("network", "GOOD");
                    break;
                case "4":
                    in.putExtra("network", "STRONG");
                    break;
                default:
                    break;
            }
            in.putExtra("battery", "" + batteryLevel);
            in.putExtra("smsCount", smsCount > 9 ? "" + smsCount : "0" + smsCount);
            in.putExtra("misCall", missedCallCount > 9 ? "" + missedCallCount : "0" + missedCallCount);
            in.putExtra("selectedBike", bikeModel);
            startActivity(in);
        }
        return super.onNavigationItemSelected(item);
    }

    /**
     * Background loop that ends once this screen is destroyed. Every 5 s while the pause button is
     * visible and the rider has not arrived, it resends the current status. Turn codes are
     * upper-case beyond 90 and lower-case at 90 or closer.
     */
    public void startStatusLoop() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends only when isDestroyed returns true, and each frame is built on the
                // UI thread through runOnUiThread with a zero wait time and no instruction.
                while (!isDestroyed()) {
                    if (pauseButton.getVisibility() == View.VISIBLE && !arrived) {
                        runOnUiThread(() -> {
                            try {
                                updateNavigationStatus(0.0F, String.valueOf(distanceToNextStep),
                                        distanceToNextStep.doubleValue() > 90.0
                                                ? RideUtils.turnCodeFromKey(currentInstruction).toUpperCase()
                                                : RideUtils.turnCodeFromKey(currentInstruction).toLowerCase(), null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                    try {
                        Thread.sleep(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Counts an incoming SMS and persists the total under smsCount, which onCreate restores. It
     * sends the count when the device is connected and status updates are on.
     */
    @Override
    public void onSmsReceived() {
        smsCount++;
        (prefsEditor = prefs.edit()).putInt("smsCount", smsCount);
        prefsEditor.apply();
        BluetoothConnectionService service = ConnectionActivity.service;
        if (service != null && service.isConnected(ConnectionActivity.deviceAddress) && sendStatusUpdates) {
            dataSender.sendSmsData(ConnectionActivity.deviceAddress, ConnectionActivity.service, smsCount);
        }
    }

    /**
     * Returns the arrival clock time as HH:mm, computed as now plus the remaining seconds; at
     * 16:50 with 2400 s left it gives 17:30. It also stores the hours and minutes left as four
     * digits in arrivalTime, so 2400 s gives 0040. An empty timeLeftValue reuses the previous
     * remainingSeconds.
     */
    public String formatArrivalTime() {
        if (!TextUtils.isEmpty(timeLeftValue)) {
            remainingSeconds = Integer.parseInt(timeLeftValue);
        }
        int hours = remainingSeconds / 3600;
        int minutes = remainingSeconds % 3600 / 60;
        if (hours < 10) {
            arrivalTime = "0" + hours;
        } else {
            arrivalTime = hours + "";
        }
        arrivalTime += (minutes < 10 ? "0" + minutes : "" + minutes);
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, remainingSeconds);
        String time = dateFormat.format(cal.getTime());
        Log.e("##############", "" + time);
        return time;
    }

    /**
     * StatusHandler callback. It stores the bike model, records the first refresh time and shows
     * the popup until it is dismissed. It then sends the missed-call count 2 s later, and sends
     * battery and signal data with the rider's name.
     */
    @Override
    public void refresh() {
        PreferenceHelper.saveString("selectedBike", bikeModel, this);
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }
        if (!RideUtils.popupDismissed) {
            RideUtils.showPopup(this);
        }
        NavigationActivity context = this;
        new Handler().postDelayed(() -> context.sendMissedCallCount(), 2000L);
        dataSender.sendNetworkData(ConnectionActivity.deviceAddress, ConnectionActivity.service,
                batteryLevel, signalLevel, userFullName, "");
    }

    /**
     * Tracks calls only while the device is connected. A ring starts periodic sending of the
     * caller data, which stops 2 s later. An idle state after a ring without an off-hook counts as
     * a missed call, which is persisted under misscall and sent. Ring then idle adds one missed
     * call; ring, hook, idle does not.
     */
    @Override
    public void onCallStateChanged(String percentage, String ContactName, String State) {
        BluetoothConnectionService service = ConnectionActivity.service;
        if (service != null && service.isConnected(ConnectionActivity.deviceAddress)) {
            if (State.equals("ring")) {
                Log.e("state___", "ring " + ContactName);
                Log.e("state___", "ring " + percentage);
                try {
                    ringingSeen = true;
                    callInProgress = true;
                    ringStartTime = System.currentTimeMillis();
                    if (callInProgress) {
                        dataSender.startPeriodicSend(ConnectionActivity.deviceAddress,
                                ConnectionActivity.service, percentage);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                NavigationActivity context = this;
                new Handler().postDelayed(() -> context.stopDataSender(), 2000L);
            } else if (State.equals("hook")) {
                Log.e("state", "hook");
                callAnswered = true;
                callInProgress = false;
            } else if (State.equals("idle")) {
                callInProgress = false;
                dataSender.shutdown();
                Log.e("state", "idle");
                if (ringingSeen && !callAnswered) {
                    missedCallCount++;
                    (prefsEditor = prefs.edit()).putInt("misscall", missedCallCount);
                    prefsEditor.apply();
                    BluetoothConnectionService connected = ConnectionActivity.service;
                    if (connected != null && connected.isConnected(ConnectionActivity.deviceAddress)) {
                        dataSender.sendMissedCalls(ConnectionActivity.deviceAddress,
                                ConnectionActivity.service, missedCallCount);
                    }
                    ringingSeen = false;
                }
                callAnswered = false;
            }
        }
    }

    /**
     * Stores the map. When the saved state says a route was active and more than 25 characters of
     * route JSON are stored, it rebuilds the route: destination from preferences, origin and
     * bearing from the bundle, initialRouteMode 1 and rerouting true. DirectionsParseTask then
     * draws the blue line and calls startNavigation after parsing.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapHelper = googleMap;
        googleMap.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {
                Route route = directionResponse.getRoutes().get(Integer.parseInt(polyline.getTag().toString()));
                directionResponse.getRoutes().remove(Integer.parseInt(polyline.getTag().toString()));
                for (Polyline line : routeLines) {
                    line.remove();
                }
                directionResponse.getRoutes().add(route);
                drawRoutes(directionResponse.getRoutes());
            }
        });
        // Map type 1 is GoogleMap.MAP_TYPE_NORMAL.
        mapHelper.setMapType(1);
        mapHelper.getUiSettings().setMyLocationButtonEnabled(false);
        Bundle state = savedState;
        if (state != null && state.get("data") != null && savedState.getString("data").equals("yes")
                && PreferenceHelper.getPrefs(this).getString("jsondataDirection", "[]").length() > 25) {
            initialRouteMode = 1;
            bearing = savedState.getFloat("bearing");
            destinationLat = Double.parseDouble(PreferenceHelper.getPrefs(this).getString("deslat", "0.0"));
            destinationLng = Double.parseDouble(PreferenceHelper.getPrefs(this).getString("deslng", "0.0"));
            destinationText.setText(savedState.getString("destination"));
            startRideGroup.setVisibility(View.GONE);
            routeJson = PreferenceHelper.getPrefs(this).getString("jsondataDirection", "[]");
            originLatLng = new LatLng(savedState.getDouble("OriginLat"), savedState.getDouble("OriginLng"));
            rerouting = true;
            destinationLatLng = new LatLng(destinationLat, destinationLng);
            new DirectionsParseTask().execute(PreferenceHelper.getPrefs(this).getString("jsondataDirection", "[]"));
        }
    }

    /**
     * Logs and reports a failed API client connection after BaseActivity's own handling.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        super.onConnectionFailed(result);
        RideUtils.logBluetoothConnectError(analytics, "connection failed");
        Toast.makeText(this, "conenction failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Request 1012 returns from BluetoothScanActivity with the chosen device address, which is
     * connected 500 ms later. Request 1006 returns a picked image whose EXIF position becomes the
     * destination.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1012) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                Objects.requireNonNull(extras);
                ConnectionActivity.deviceAddress = extras.getString("DEVICE_ADDRESS");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ConnectionActivity.service.connect(ConnectionActivity.deviceAddress);
                        Log.e("Mconection", "Nav3");
                        Log.e("rav", "Nave");
                    }
                }, 500L);
            }
        } else if (requestCode == 1006 && data != null) {
            readExifLocation(RideUtils.getRealPathFromUri(this, data.getData()));
        }
    }

    /**
     * Closes the drawer first. On the home view it asks whether to leave the app; during a ride it
     * asks whether to exit, and confirming sets finishRequested, so finishTrip skips saving and
     * rating.
     */
    @Override
    public void onBackPressed() {
        leavingScreen = true;
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (findViewById(R.id.main_group).getVisibility() == View.VISIBLE) {
            RideUtils.showExitDialog(this, getResources().getString(R.string.exit_app),
                    getResources().getString(R.string.do_you_want_to_exit_herorideguide));
        } else {
            RideUtils.showConfirmCancelDialog(this, "Exit Navigation", "Do you want to exit navigation ?",
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finishRequested = true;
                    finishTrip();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Restarts location updates if they are not running and centres on the origin when the
            // car marker exists. With a planned route and a visible start button, it fits both
            // markers instead.
            case R.id.Recenterview: {
                routeLatLngs.size();
                if (!locationUpdatesRequested) {
                    GoogleApiClient client = apiClient;
                    if (client != null && client.isConnected()) {
                        requestLocationSettings();
                        startLocationUpdates();
                    } else {
                        buildApiClient();
                    }
                }
                if (mapHelper != null && carMarker != null) {
                    mapHelper.moveCamera(CameraUpdateFactory.newLatLng(originLatLng));
                    mapHelper.animateCamera(CameraUpdateFactory.zoomTo(16.0F));
                }
                if (routePoints.size() == 2 && startRideView.isShown()) {
                    zoomToBounds();
                }
                break;
            }
            // A ride starts only with a destination, parsed steps, a usable route status and the
            // red start button.
            case R.id.StartRidebutton:
                tripSaved = 0;
                tripCompleted = false;
                if (destinationLatLng != null && stepLats.size() > 0) {
                    String status = routeStatus;
                    if (status != null && !status.equals("ZERO_RESULTS") && !routeStatus.equals("")
                            && startRideView.getTag() != null && startRideView.getTag().toString().equals("red")) {
                        startRequested = 1;
                        startRideGroup.setVisibility(View.VISIBLE);
                        etaGroup.setVisibility(View.GONE);
                        findViewById(R.id.group6).setVisibility(View.VISIBLE);
                        coveredDistance = 0.0F;
                        tripDistanceKm = "";
                        traveledDistance = 0.0;
                        previousLat = 0.0;
                        previousLng = 0.0;
                        // With the device address toadd, the scan screen opens when the service is
                        // not connected. In either case the branch ends without starting the ride.
                        if ("toadd".equals(ConnectionActivity.deviceAddress)) {
                            BluetoothConnectionService service = ConnectionActivity.service;
                            if (service != null && !service.isConnected(ConnectionActivity.deviceAddress)) {
                                Intent intent = new Intent(this, BluetoothScanActivity.class);
                                intent.putExtra("from", "main");
                                intent.putExtra("saved_user", account);
                                intent.putExtra("selectedBike", getIntent().getStringExtra("selectedBike"));
                                startActivityForResult(intent, 1012);
                            }
                            break;
                        }
                        arrived = false;
                        rideStarted = true;
                        pendingCameraCenter = true;
                        startNavigation();
                        routeStatus = " ";
                        break;
                    }
                }
                // A red button without steps or a usable status reports the route as not found and
                // resets the screen. A grey button means no destination has been chosen.
                if (startRideView.getTag() != null && startRideView.getTag().toString().equals("red")) {
                    RideUtils.showOkDialog(this, "Route Not Found",
                            getResources().getString(R.string.route_notfound), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            animateMarker(new LatLng(currentLat, currentLng), false);
                            resetNavigation();
                        }
                    });
                    break;
                }
                Toast.makeText(this, getResources().getString(R.string.please_select_your_destination),
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.backButton:
                leavingScreen = true;
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    break;
                }
                if (findViewById(R.id.main_group).getVisibility() == View.VISIBLE) {
                    RideUtils.showExitDialog(this, getResources().getString(R.string.exit_app),
                            getResources().getString(R.string.do_you_want_to_exit_herorideguide));
                    break;
                }
                RideUtils.showConfirmCancelDialog(this, "Exit Navigation", "Do you want to exit navigation ?",
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finishRequested = true;
                        finishTrip();
                    }
                });
                break;
            case R.id.connect_txv:
                connectView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the callbacks, the sender, the vehicle code and the rider name. It restores
     * persisted SMS and missed-call counts, starts the status loop, and registers the SMS,
     * battery, call, result and provider receivers before wiring the views and the refresh timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = 0L;
        missedCallCount = 0;
        formatArrivalTime();
        setLocationUpdater(this);
        setStatusHandler(this);
        dataSender = DataClusterSender.getInstance();
        // Fixed to 191, so guidance frames use the layout with the arrival time.
        vehicleCode = 191;
        SharedPreferences userPrefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        userPrefs.getString("profileImage", "");
        userFullName = userPrefs.getString("firstName", "Sample Rider") + " "
                + userPrefs.getString("lastName", "~~~~~");
        fromScreen = getIntent().getStringExtra("from");
        // Counts saved by the SMS and call callbacks are added back here.
        prefs = getSharedPreferences("MyPREFERENCES4", Context.MODE_PRIVATE);
        int sms = prefs.getInt("smsCount", 0);
        smsCount += sms;
        int miss = prefs.getInt("misscall", 0);
        missedCallCount += miss;
        startStatusLoop();
        apiBuilder = RetrofitClient.getClient(getApplicationContext());
        if (locationState == null) {
            locationState = "ENABLED";
        }
        // Each receiver is registered in its own try, so one failure does not stop the others.
        try {
            smsReceiver = new SmsReceiver();
            smsReceiver.setListener(this);
            registerSmsReceiver();
        } catch (Exception e) {
        }
        try {
            batteryReceiver = new BatteryReceiver();
            batteryReceiver.setListener(this);
            registerBatteryReceiver();
        } catch (Exception e) {
        }
        try {
            callReceiver = new CallReceiver();
            callReceiver.setCallListener(this);
            registerCallReceiver();
        } catch (Exception e) {
        }
        try {
            ReceiverCompat.registerReceiverCompat(this, resultReceiver,
                    new IntentFilter("ON_ACTIVITY_RESULT_INTENT_FILTER"));
            ReceiverCompat.registerReceiverCompat(this, locationProviderReceiver,
                    new IntentFilter("android.location.PROVIDERS_CHANGED"));
        } catch (Exception e) {
        }
        setupClickListeners(savedInstanceState);
        initialRouteMode = 0;
        savedState = savedInstanceState;
        createRouteTimer();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        // Replaces the remove-icon listener set in setupClickListeners. It clears the destination
        // text, marker and route line, stops route handling and recentres.
        removeDestinationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destinationText.setText("");
                instructionText.setVisibility(View.GONE);
                unregisterRouteReceiver();
                destinationLatLng = null;
                if (destinationMarker != null) {
                    destinationMarker.remove();
                }
                startRideView.setTag("grey");
                startRideView.setBackgroundResource(R.drawable.gray_start_ride);
                if (routeLine != null) {
                    routeLine.remove();
                }
                destinationText.setHint(getResources().getString(R.string.choose_destination));
                recenterView.performClick();
            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leavingScreen = true;
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else if (findViewById(R.id.main_group).getVisibility() == View.VISIBLE) {
                    RideUtils.showExitDialog(NavigationActivity.this, getResources().getString(R.string.exit_app),
                            getResources().getString(R.string.do_you_want_to_exit_herorideguide));
                } else {
                    RideUtils.showConfirmCancelDialog(NavigationActivity.this, "Exit Navigation",
                            "Do you want to exit navigation ?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finishRequested = true;
                            finishTrip();
                        }
                    });
                }
            }
        });
        if (getIntent() != null) {
            Intent intent = getIntent();
            openedByLink = intent.getBooleanExtra("isbyLink", false);
            openedByWhatsApp = intent.getBooleanExtra("isbyWhatsApp", false);
            if (openedByLink) {
                byLinkLat = intent.getDoubleExtra("latitude", 0.0);
                byLinkLng = intent.getDoubleExtra("longitude", 0.0);
            }
            if (openedByWhatsApp) {
                byWhatsAppLat = intent.getDoubleExtra("latitude", 0.0);
                byWhatsAppLng = intent.getDoubleExtra("longitude", 0.0);
            }
            // Status updates and the other-feature menu are enabled for the four listed bike
            // models.
            if (bikeModel.equalsIgnoreCase("Premium") || bikeModel.equalsIgnoreCase("Premium1")
                    || bikeModel.equalsIgnoreCase("motorcycleMilange")
                    || bikeModel.equalsIgnoreCase("motorcycleMilange1")) {
                sendStatusUpdates = true;
                showOtherFeatureMenu();
            }
        }
        ((TextView) findViewById(R.id.tvVersion)).setText("Version - 8.38");
        // String.valueOf turns a missing meta-data value into the text null before it is encoded.
        String apiKey = String.valueOf(getMetaDataValue("com.google.android.geo.API_KEY"));
        byte[] bytes = new byte[0];
        try {
            bytes = apiKey.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        apiKeyBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        if (bikeModel.equalsIgnoreCase("motorcycleMilange") || bikeModel.equalsIgnoreCase("Karizma")
                || bikeModel.equalsIgnoreCase("motorcycleMilange") || bikeModel.equalsIgnoreCase("Scooter Disk")) {
            hamburgerIcon.setBackgroundResource(R.drawable.hamburger_menu);
        }
    }

    /**
     * Stops the location service only if this screen started it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationServiceRunning == 1) {
            stopService(new Intent(this, LocationService.class));
        }
        CountDownTimer timer = routeRefreshTimer;
        if (timer != null) {
            timer.cancel();
        }
        traveledDistance = 0.0;
        previousLat = 0.0;
        previousLng = 0.0;
        isMoved = false;
        // The receivers are unregistered inside one try, so an IllegalArgumentException from one
        // skips the ones after it.
        try {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
            if (resultReceiver != null) {
                unregisterReceiver(resultReceiver);
            }
            if (callReceiver != null) {
                unregisterReceiver(callReceiver);
            }
            if (locationProviderReceiver != null) {
                unregisterReceiver(locationProviderReceiver);
            }
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
            }
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(signalListener,
                    PhoneStateListener.LISTEN_NONE);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            routeReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        activityPaused = true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    /**
     * Refreshes the internet status. If the route fragment is shown and no location is known yet,
     * it initialises the map view.
     */
    @Override
    public void onResume() {
        super.onResume();
        activityPaused = false;
        if (bikeModel.equalsIgnoreCase("motorcycleMilange") || bikeModel.equalsIgnoreCase("Karizma")
                || bikeModel.equalsIgnoreCase("motorcycleMilange") || bikeModel.equalsIgnoreCase("Scooter Disk")) {
            hamburgerIcon.setBackgroundResource(R.drawable.hamburger_menu);
        }
        updateStatusView("int", RideUtils.isNetworkConnected(this));
        RideUtils.isNetworkConnected(this);
        if (getSupportFragmentManager().findFragmentById(R.id.frame_container) != null && currentLocation == null
                && mapHelper != null) {
            Log.e("onresume", "getCurrentLatLng");
            moveCameraToCurrent();
        }
    }

    /**
     * Saves the origin, destination, texts and bearing only once an origin exists. data is yes
     * only when more than 50 characters of route JSON are held, which onMapReady needs to rebuild
     * the route.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (originLatLng != null) {
            outState.putString("source", sourceText.getText().toString());
            outState.putString("destination", destinationText.getText().toString());
            outState.putDouble("destinationLat", destinationLat);
            outState.putDouble("destinationLng", destinationLng);
            outState.putDouble("OriginLat", originLatLng.latitude);
            outState.putDouble("OriginLng", originLatLng.longitude);
            outState.putString("data", routeJson.length() > 50 ? "yes" : "no");
            outState.putFloat("bearing", bearing);
        }
    }

    /**
     * Location callback. It stores the position and, while no marker points exist, initialises the
     * car marker through requestCurrentLocation. Without a network, each update shows a
     * no-internet toast.
     */
    @Override
    public void updateLocation(Location location) {
        this.currentLocation = location;
        if (RideUtils.isNetworkConnected(this)) {
            if (routePoints.size() == 0) {
                requestCurrentLocation();
            }
        } else {
            updateStatusView("int", false);
            Toast.makeText(this, getResources().getString(R.string.nointernetconnection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Moves the car marker in a straight line from its current position to target over 3000 ms, in
     * steps posted about every 16 ms; at 1500 ms it sits halfway. When bearing is 0 at a step, it
     * is computed toward target and applied to the marker, and the camera turns to it at zoom 17
     * unless the screen is paused. At the end, bearing is reset to 0 and the marker is shown or
     * hidden.
     */
    public void animateMarker(LatLng target, boolean hideMarker) {
        try {
            Handler handler = new Handler();
            long start = SystemClock.uptimeMillis();
            Projection projection = mapHelper.getProjection();
            LatLng startLatLng = projection.fromScreenLocation(projection.toScreenLocation(carMarker.getPosition()));
            Interpolator interpolator = new LinearInterpolator();
            handler.post(new Runnable() {
                long elapsed;
                float fraction;
                float interpolated;

                @Override
                public void run() {
                    try {
                        float stepFraction = fraction = (elapsed = SystemClock.uptimeMillis() - start) / 3000L;
                        interpolated = interpolator.getInterpolation(stepFraction);
                        float t = Math.min(1.0F, interpolator.getInterpolation(elapsed / 3000.0F));
                        double startWeight = 1.0F - t;
                        double endWeight = t;
                        LatLng newPosition = new LatLng(startLatLng.latitude * startWeight + target.latitude * endWeight,
                                startLatLng.longitude * startWeight + target.longitude * endWeight);
                        if (bearing == 0.0F) {
                            bearing = computeBearing(startLatLng, target);
                            carMarker.setRotation(bearing);
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(target).bearing(bearing)
                                    .zoom(17.0F).build();
                            if (!activityPaused) {
                                mapHelper.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
                            }
                        }
                        carMarker.setPosition(newPosition);
                        if (endWeight < 1.0) {
                            handler.postDelayed(this, 16L);
                        } else {
                            bearing = 0.0F;
                            if (hideMarker) {
                                carMarker.setVisible(false);
                            } else {
                                carMarker.setVisible(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Returns to the start-navigation banner: hides the search and start views, clears the route
     * and destination, and recentres.
     */
    public void showStartNavigation() {
        searchPanel.setVisibility(View.GONE);
        startRideGroup.setVisibility(View.GONE);
        etaGroup.setVisibility(View.VISIBLE);
        findViewById(R.id.group6).setVisibility(View.GONE);
        tripSaved = 0;
        bannerText.setText(getResources().getString(R.string.start_navigation));
        titleText.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.VISIBLE);
        clearRouteData();
        destinationLat = 0.0;
        destinationLng = 0.0;
        moveCameraToCurrent();
    }

    /**
     * Stores the level. When fromScreen is null or equals com, ignoring case, it sends network
     * data with the rider's name.
     */
    @Override
    public void onBatteryChanged(int level) {
        this.batteryLevel = level;
        DataClusterSender.getInstance().lastLevel = 0;
        SharedPreferences userPrefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        userPrefs.getString("profileImage", "");
        String fullName = userPrefs.getString("firstName", "Sample Rider") + " "
                + userPrefs.getString("lastName", "~~~~~");
        String from = fromScreen;
        if (from == null || from != null && from.equalsIgnoreCase("com")) {
            dataSender.sendNetworkData(ConnectionActivity.deviceAddress, ConnectionActivity.service,
                    this.batteryLevel, signalLevel, fullName, "");
        }
    }

    /**
     * Closes the route selection state. When the route fragment's navigate button is visible, it
     * resets the fragment's fields, unregisters routeReceiver and clears the route, destination
     * and trip counters; otherwise it unregisters the receiver and runs showStartNavigation.
     */
    public void closeRouteFragment() {
        recenterView.setVisibility(View.VISIBLE);
        selectRouteTab.setVisibility(freeMode ? View.GONE : View.VISIBLE);
        updateStatusView("gps", locationEnabled);
        selectedMenuId = R.id.action_home;
        selectMenuItem(R.id.action_home);
        if (frameLayout.getVisibility() == View.VISIBLE) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (fragment instanceof SelectRouteFragment) {
                SelectRouteFragment routeFragment = (SelectRouteFragment) fragment;
                if (routeFragment.navigateButton.getVisibility() == View.VISIBLE) {
                    routeFragment.yourLocationText.setText(null);
                    routeFragment.yourLocationText.setHint(getResources().getString(R.string.getting_currentaddress));
                    routeFragment.loadingView.setVisibility(View.VISIBLE);
                    routeFragment.navigateButton.setVisibility(View.GONE);
                    routeFragment.navigateButton.setBackgroundColor(getResources().getColor(R.color.red));
                    routeFragment.loadingView.setVisibility(View.VISIBLE);
                    routeFragment.destinationText.setText(null);
                    routeFragment.destinationText.setHint(getResources().getString(R.string.enteryourdestination));
                    routeFragment.statusText.setText(getResources().getString(R.string.connecting));
                    instructionText.setText(getResources().getString(R.string.connecting));
                    try {
                        if (routeReceiver != null) {
                            unregisterReceiver(routeReceiver);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    clearRouteData();
                    destinationLat = 0.0;
                    destinationLng = 0.0;
                    moveCameraToCurrent();
                    startRideGroup.setVisibility(View.GONE);
                    etaGroup.setVisibility(View.VISIBLE);
                    findViewById(R.id.group6).setVisibility(View.GONE);
                    bannerText.setText(getResources().getString(R.string.start_navigation));
                    titleText.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.VISIBLE);
                    frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    frameLayout.setVisibility(View.GONE);
                    lastIndex = -1;
                    traveledDistance = 0.0;
                    previousLat = 0.0;
                    previousLng = 0.0;
                    rideStartTime = 0L;
                    rideEndTime = 0L;
                } else {
                    try {
                        if (routeReceiver != null) {
                            unregisterReceiver(routeReceiver);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    showStartNavigation();
                }
            }
        }
    }

    /**
     * Parses directions JSON off the main thread into groups with DirectionsParser, then fills the
     * route state on the main thread. Group 0 holds route points; group 1 step end points, turns,
     * seconds and lengths; group 2 totals and the final point; group 3 instructions; group 4
     * waypoints; and each later group one extra path. A parse failure yields null, and nothing
     * changes.
     */
    private class DirectionsParseTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            List<List<HashMap<String, String>>> routes;
            try {
                JSONObject jObject = new JSONObject(jsonData[0]);
                routes = new DirectionsParser().parseRoutes(jObject);
            } catch (Exception e) {
                e.printStackTrace();
                routes = null;
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // Resets the off-route threshold; routeReceiver computes a new one from the new steps.
            rerouteThreshold = 0.0;
            if (result != null) {
                try {
                    if (result.size() > 0) {
                        for (int i = 0; i < result.size(); i++) {
                            if (i == 0) {
                                ArrayList<LatLng> points = new ArrayList<>();
                                routeOptions = new PolylineOptions();
                                List<HashMap<String, String>> path = result.get(i);
                                for (int j = 0; j < path.size(); j++) {
                                    HashMap<String, String> point = path.get(j);
                                    double lat = Double.parseDouble(point.get("lat"));
                                    double lng = Double.parseDouble(point.get("lng"));
                                    LatLng position = new LatLng(lat, lng);
                                    points.add(position);
                                    routeLatLngs.add(position);
                                }
                                // Adding all the points in the route to LineOptions
                                if (initialRouteMode == 1) {
                                    routeOptions.addAll(points);
                                    routeOptions.width(5.0F);
                                    routeOptions.color(Color.BLUE).geodesic(true);
                                    routeLine = mapHelper.addPolyline(routeOptions);
                                    initialRouteMode = 0;
                                }
                            }
                            if (i == 1) {
                                List<HashMap<String, String>> path = result.get(i);
                                String dis = null;
                                for (int j = 0; j < path.size(); j++) {
                                    stepLats.add(path.get(j).get("eLat"));
                                    stepLngs.add(path.get(j).get("eLng"));
                                    stepDirections.add(path.get(j).get("dir"));
                                    stepSeconds.add(path.get(j).get("second"));
                                    // Step lengths are converted to metres: 1.2 km gives 1200.0
                                    // and 350 m gives 350.0. km is tested first because it also
                                    // contains m. A text with neither unit keeps the previous
                                    // step's value, or null for the first step.
                                    String stepDis = path.get(j).get("tv_dis");
                                    if (!TextUtils.isEmpty(stepDis) && stepDis.contains("km")) {
                                        String[] distances = stepDis.split("km");
                                        dis = String.valueOf(Double.parseDouble(distances[0]) * 1000.0);
                                        totalDistanceMeters = (float) (totalDistanceMeters
                                                + Double.parseDouble(distances[0]) * 1000.0);
                                    } else if (!TextUtils.isEmpty(stepDis) && stepDis.contains("m")) {
                                        String[] distances = stepDis.split("m");
                                        dis = String.valueOf(Double.parseDouble(distances[0]));
                                        totalDistanceMeters = (float) (totalDistanceMeters
                                                + Double.parseDouble(distances[0]));
                                    }
                                    stepDistances.add(dis);
                                }
                            }
                            if (i == 2) {
                                List<HashMap<String, String>> path = result.get(i);
                                for (int j = 0; j < path.size(); j++) {
                                    if (!path.get(j).get("TOTAL_DURATION").isEmpty()) {
                                        totalDuration = path.get(j).get("TOTAL_DURATION");
                                    }
                                    if (!path.get(j).get("TOTAL_DISTANCE_MTR").isEmpty()) {
                                        totalDistanceMtr = path.get(j).get("TOTAL_DISTANCE_MTR");
                                    }
                                    try {
                                        timeLeftValue = path.get(j).get("total_time_left_value");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!path.get(j).get("TOTAL_DISTANCE").isEmpty()) {
                                        totalDistance = path.get(j).get("TOTAL_DISTANCE");
                                    }
                                    // tripDistanceKm keeps the first total of the trip; reroutes
                                    // do not change it until a reset empties it.
                                    if (TextUtils.isEmpty(tripDistanceKm)) {
                                        tripDistanceKm = totalDistance;
                                    }
                                    ((TextView) findViewById(R.id.textView61)).setText(totalDistance);
                                    ((TextView) findViewById(R.id.TotalTripdistext)).setText(totalDistance);
                                    distanceHtml = "<font color='#E43226'> " + path.get(j).get("TOTAL_DISTANCE")
                                            + "</font>";
                                    String[] separated = totalDuration.split(" ");
                                    if (totalDuration.contains("hour")) {
                                        ((TextView) findViewById(R.id.textView60)).setText(separated[0] + " "
                                                + separated[1] + "\n" + separated[2] + " " + separated[3]);
                                    } else {
                                        ((TextView) findViewById(R.id.textView60)).setText(separated[0] + "\n"
                                                + separated[1]);
                                    }
                                    // The final point drives the 50 m arrival test in
                                    // routeReceiver.
                                    finalLat = Double.parseDouble(path.get(j).get("FINAL_DISTANCE_LAT"));
                                    finalLng = Double.parseDouble(path.get(j).get("FINAL_DISTANCE_LNG"));
                                }
                            }
                            if (i == 3) {
                                List<HashMap<String, String>> path = result.get(i);
                                for (int j = 0; j < path.size(); j++) {
                                    String instructionHtml = "";
                                    String html = path.get(j).get("INSTRUCTION");
                                    // The instruction keeps its text up to the first closing bold
                                    // tag, with the opening bold tags removed, so Turn, bold left,
                                    // end bold, onto a road becomes Turn left. Without bold tags,
                                    // the step's maneuver at the same index is used, which relies
                                    // on group 1 being parsed before group 3.
                                    stepHtml.add(html);
                                    // Keep only the bold parts before the first closing tag
                                    if (html.contains("</b>")) {
                                        String[] parts = html.substring(0, html.indexOf("</b>")).split("<b>");
                                        for (String part : parts) {
                                            instructionHtml = instructionHtml + part;
                                        }
                                    } else {
                                        instructionHtml = stepDirections.get(j);
                                    }
                                    stepInstructions.add(instructionHtml);
                                }
                                for (int j = 0; j < stepInstructions.size(); j++) {
                                    Log.e("instruction", "" + stepInstructions.toString());
                                }
                            }
                            if (i == 4) {
                                List<HashMap<String, String>> path = result.get(i);
                                for (int j = 0; j < path.size(); j++) {
                                    HashMap<String, String> point = path.get(j);
                                    waypoints.add(new LatLng(Double.parseDouble(point.get("lat")),
                                            Double.parseDouble(point.get("lng"))));
                                }
                            }
                            if (i > 4) {
                                List<HashMap<String, String>> path = result.get(i);
                                ArrayList<LatLng> pathSegment = new ArrayList<>();
                                for (int j = 0; j < path.size(); j++) {
                                    HashMap<String, String> point = path.get(j);
                                    pathSegment.add(new LatLng(Double.parseDouble(point.get("lat")),
                                            Double.parseDouble(point.get("lng"))));
                                }
                                extraRoutePaths.add(pathSegment);
                            }
                            updateTripSummary();
                        }
                        // A parsed reroute or restored route goes straight back into ride mode.
                        if (rerouting) {
                            etaGroup.setVisibility(View.GONE);
                            findViewById(R.id.group6).setVisibility(View.VISIBLE);
                            startNavigation();
                            rerouting = false;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Reverse-geocodes one coordinate pair off the main thread while a progress dialog is shown.
     * Tag om_Sam puts destinationName into the destination field; other tags put the found address
     * into the source field.
     */
    private class GeocodeTask extends AsyncTask<String, Void, String> {
        List<Address> addresses;
        private ProgressDialog dialog;
        private Context context;
        private String tag;

        GeocodeTask(Context context, String tag) {
            this.context = context;
            this.tag = tag;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (!Geocoder.isPresent()) {
                    // Without a geocoder, a placeholder text is returned as the address.
                    return "Getting your Address.";
                }
                addresses = new Geocoder(NavigationActivity.this, Locale.getDefault())
                        .getFromLocation(Double.parseDouble(strings[0]), Double.parseDouble(strings[1]), 1);
                return addresses.get(0).getAddressLine(0);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    return addresses.get(0).getAddressLine(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }

        @Override
        protected void onPostExecute(String address) {
            try {
                if (address != null) {
                    if (dialog != null && dialog.isShowing() && !NavigationActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    if (tag.equals("USER_DEST")) {
                        destinationText.setText(destinationName);
                    }
                    if (tag.equals("om_Sam")) {
                        destinationText.setText(destinationName);
                    } else {
                        currentAddress = address;
                        sourceText.setText(currentAddress);
                        if (addresses == null) {
                            return;
                        }
                    }
                }
                super.onPostExecute(address);
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                dialog = new ProgressDialog(context);
                dialog.setTitle("wait as we get your current location...");
                dialog.setCancelable(false);
                // No dialog is shown for USER_DEST.
                if (tag.equals("USER_DEST")) {
                    if (dialog != null && dialog.isShowing() && !NavigationActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                } else {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like DirectionsParseTask but reads only group 2. It refreshes the total duration,
     * distance, remaining seconds and final point without touching the step lists.
     */
    private class RouteSummaryTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            List<List<HashMap<String, String>>> routes;
            try {
                JSONObject jObject = new JSONObject(jsonData[0]);
                routes = new DirectionsParser().parseRoutes(jObject);
            } catch (Exception e) {
                e.printStackTrace();
                routes = null;
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            rerouteThreshold = 0.0;
            if (result != null && result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    if (i == 2) {
                        List<HashMap<String, String>> path = result.get(i);
                        for (int j = 0; j < path.size(); j++) {
                            if (!path.get(j).get("TOTAL_DURATION").isEmpty()) {
                                totalDuration = path.get(j).get("TOTAL_DURATION");
                            }
                            if (!path.get(j).get("TOTAL_DISTANCE_MTR").isEmpty()) {
                                totalDistanceMtr = path.get(j).get("TOTAL_DISTANCE_MTR");
                            }
                            try {
                                timeLeftValue = path.get(j).get("total_time_left_value");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finalLat = Double.parseDouble(path.get(j).get("FINAL_DISTANCE_LAT"));
                            finalLng = Double.parseDouble(path.get(j).get("FINAL_DISTANCE_LNG"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads a directions URL off the main thread, stores its status in routeStatus and passes
     * the body to RouteSummaryTask. A body that is not JSON leaves the status unchanged.
     */
    private class DirectionsFetchTask extends AsyncTask<String, Void, String> {
        private Context context;

        DirectionsFetchTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("direction_Result", " " + result);
            try {
                JSONObject jObject = new JSONObject(result);
                routeStatus = jObject.getString("status");
                routeStatus.equals("ZERO_RESULTS");
                routeStatus.equals("OK");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            new RouteSummaryTask().execute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
