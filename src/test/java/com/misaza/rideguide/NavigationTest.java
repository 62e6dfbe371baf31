/*
 * Runs NavigationActivity end to end against a local DirectionsServer and a Cluster stub bound in
 * place of BluetoothConnectionService. setUp makes AsyncTask and the Rx IO scheduler run on the
 * calling thread, so work posted from them finishes inside the test's own looper idles. preview
 * gives the rider a GPS fix, opens the destination search, sends a destination broadcast and waits
 * for the directions reply, and most tests start from there. The main test then starts the ride,
 * feeds LocationService one simulated fix per second and reads the frames the stub recorded,
 * covering turns, a reroute request, arrival, the notification and the saved journey.
 */
package com.misaza.rideguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.navigation.NavigationView;
import com.google.android.gms.maps.model.Polyline;
import com.misaza.rideguide.milange.BaseActivity;
import com.misaza.rideguide.milange.BluetoothConnectionService;
import com.misaza.rideguide.milange.BluetoothScanActivity;
import com.misaza.rideguide.milange.ConnectionActivity;
import com.misaza.rideguide.milange.NavigationActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import client.RetrofitClient;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import room_helper.RoomDatabase;
import services.LocationService;
import standin.directions.DirectionsServer;
import storage.PastJourneyEntity;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    /**
     * Latitude then longitude; END lies north-east of START.
     */
    static final double[] START = {12.9716, 77.5946};
    static final double[] END = {12.9800, 77.6050};
    /**
     * One server serves the whole class; tests read back the requests it received to check their
     * query parameters.
     */
    static DirectionsServer directions;
    /**
     * Static and never reset, so fix timestamps keep rising across tests in the same run.
     */
    static int fixes;
    Application app;
    /**
     * A new stub each test, bound in setUp.
     */
    Cluster cluster;

    /** The paired cluster as NavigationActivity reaches it: frames written to an address it is linked to. */
    static class Cluster extends BluetoothConnectionService {
        final List<String> frames = new ArrayList<>();
        String linked;

        @Override
        public boolean initialize() {
            return true;
        }

        @Override
        public synchronized boolean connect(String address) {
            return false;
        }

        @Override
        public synchronized boolean isConnected(String address) {
            // Only the address set in linked counts as connected; any other, such as "toadd",
            // makes the activity treat the device as unpaired.
            return address != null && address.equals(linked);
        }

        @Override
        public synchronized void write(String address, byte[] data) {
            // windows-1252 maps every byte to one char, so any frame bytes become a string the
            // assertions can match.
            frames.add(new String(data, Charset.forName("windows-1252")));
        }

        /**
         * Keeps the written frames that start with a newline then "1"; the tests treat these as
         * the navigation frames and skip any other kind.
         */
        List<String> navigationFrames() {
            List<String> out = new ArrayList<>();
            for (String f : frames) if (f.startsWith("\n1")) out.add(f);
            return out;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 8767 is fixed, so only one instance can run at a time on the machine.
        directions = new DirectionsServer(8767);
        directions.start();
    }

    @AfterClass
    public static void stopServer() {
        directions.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // AsyncTask bodies then run inline on the thread that executes them instead of on a
        // background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Rx work on the IO scheduler runs on the subscribing thread, so its results are there
        // once the looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        cluster = new Cluster();
        cluster.linked = ADDRESS;
        // Binds the stub's LocalBinder for this component, so the activity's bindService reaches
        // the stub and not a real service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BluetoothConnectionService.class), cluster.new LocalBinder());
    }

    @After
    public void tearDown() {
        // Restores the default schedulers and the AsyncTask executor so later test classes get
        // normal threading.
        RxJavaPlugins.reset();
        ShadowPausedAsyncTask.reset();
    }

    /**
     * The extras are the ones the activity reads; only the device address varies between tests.
     */
    ActivityController<NavigationActivity> build(String deviceAddress) {
        Intent intent = new Intent(app, NavigationActivity.class)
                .putExtra("DEVICE_NAME", "Cluster").putExtra("DEVICE_ADDRESS", deviceAddress)
                .putExtra("selectedBike", "Glamour").putExtra("type", "Glamour");
        return Robolectric.buildActivity(NavigationActivity.class, intent);
    }

    NavigationActivity open(String deviceAddress) {
        NavigationActivity activity = build(deviceAddress).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the directions call in flight has been answered and handled. */
    static void awaitDirections() throws InterruptedException {
        // The latch opens when the HTTP dispatcher goes idle; the callback is set before the
        // running count is read, so a call still in flight cannot finish unseen.
        CountDownLatch done = new CountDownLatch(1);
        OkHttpClient client = (OkHttpClient) RetrofitClient.getClient(RuntimeEnvironment.getApplication()).callFactory();
        client.dispatcher().setIdleCallback(done::countDown);
        // With no call running there is nothing to wait for, and the await would otherwise time
        // out.
        if (client.dispatcher().runningCallsCount() > 0) {
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
        // The reply is handled by work posted to the main looper, which must be run before the
        // caller asserts.
        idle();
    }

    /** The location service takes one fix a second. */
    static void nextSecond() {
        // Moving the looper clock one second lets the service's once-a-second work run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // 5 m accuracy and 10 m/s speed are fixed for every fix.
        location.setAccuracy(5.0F);
        location.setSpeed(10.0F);
        // Each fix is stamped one second later than the one before, from the shared counter, so
        // fixes never share a time even when the wall clock has not moved.
        location.setTime(System.currentTimeMillis() + 1000L * fixes++);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    static GoogleMap map(NavigationActivity activity) throws Exception {
        // mapHelper is private to BaseActivity, so it is read by reflection; the cast assumes it
        // holds a GoogleMap.
        Field field = BaseActivity.class.getDeclaredField("mapHelper");
        field.setAccessible(true);
        return (GoogleMap) field.get(activity);
    }

    Intent startedLocationService() {
        // Reads the started-service queue until a LocationService intent turns up, consuming any
        // other services it passes; returns null when the queue runs out.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent().getClassName().equals(LocationService.class.getName())) return i;
        }
        return null;
    }

    /**
     * The rider's fix from the location manager; a tap on the destination field opens the search with the address of
     * that fix; then a destination from the search screen's broadcast, then the directions reply.
     */
    NavigationActivity preview(String deviceAddress) throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The fix must be in place before the activity opens, as the activity reads the last known
        // location on startup.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(START[0], START[1]));
        NavigationActivity activity = open(deviceAddress);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        activity.findViewById(R.id.DestinationText).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaceApiActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Apollo Bandar, Colaba, Mumbai 400005", search.getStringExtra("current_address"));
        // Stands in for the search screen's result: the package is set so the app's own receiver
        // gets it, with the coordinates as strings.
        app.sendBroadcast(new Intent("ON_ACTIVITY_RESULT_INTENT_FILTER").setPackage(app.getPackageName())
                .putExtra("fav_name", "Office").putExtra("fav_lat", "" + END[0]).putExtra("fav_lng", "" + END[1]));
        idle();
        awaitDirections();
        return activity;
    }

    @Test
    public void destinationPreviewStartRideFramesRerouteAndArrival() throws Exception {
        NavigationActivity activity = preview(ADDRESS);
        // The latest request is the one made for this destination.
        String request = directions.getRequests().get(directions.getRequests().size() - 1);
        // The origin parameter is URL-encoded: %3D is "=", %3A is ":" and %2C is ",", so it
        // decodes to heading=0:lat,lng.
        assertTrue(request, request.contains("origin=heading%3D0%3A" + START[0] + "%2C" + START[1]));
        assertTrue(request, request.contains("alternatives=true") && request.contains("key=API_KEY_PLACEHOLDER"));
        GoogleMap map = map(activity);
        // With alternatives requested the reply gives two routes, one drawn gray and the other
        // not.
        assertEquals(2, map.getPolylines().size());
        Polyline gray = map.getPolylines().get(0).getColor() == Color.GRAY ? map.getPolylines().get(0) : map.getPolylines().get(1);
        assertEquals("2.1 km", ((TextView) activity.findViewById(R.id.TotalTripdistext)).getText().toString());
        assertEquals("3 minutes", ((TextView) activity.findViewById(R.id.Etatext)).getText().toString());

        // the star saves the previewed destination: Saveplace gets its address and asks for a name
        assertTrue(activity.findViewById(R.id.AddTofavorite).isShown());
        activity.findViewById(R.id.AddTofavorite).performClick();
        // Builds the save screen from the intent the star started, so the fields come from its
        // extras.
        Saveplace save = Robolectric.buildActivity(Saveplace.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Office", ((TextView) save.findViewById(R.id.et_address)).getText().toString());
        assertEquals("", ((TextView) save.findViewById(R.id.ed_name)).getText().toString());
        assertEquals("choose Name!", ((TextView) save.findViewById(R.id.ed_name)).getHint().toString());

        // tap the gray route: it becomes the selected, red one
        map.clickPolyline(gray);
        idle();
        Polyline red = null;
        for (Polyline p : map.getPolylines()) if (p.getColor() == Color.RED) red = p;
        // The red route found now must have the same points as the gray one clicked.
        assertEquals(gray.getPoints(), red.getPoints());

        activity.findViewById(R.id.StartRidebutton).performClick();
        Intent service = startedLocationService();
        assertNotNull(service);
        assertEquals("" + START[0], service.getStringExtra("start_lat"));

        // A started service is not run by itself under test, so it is built from the recorded
        // intent and given a start command.
        ServiceController<LocationService> locations = Robolectric.buildService(LocationService.class, service).create();
        locations.startCommand(0, 1);
        idle();
        // the first frame counts down the whole trip's 185 s as minutes and seconds
        assertTrue(app.getSharedPreferences("hero", 0).getString("time", "").matches("03M0[56]S"));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // the chosen route runs east first: 300 m east of the start, on it
        nextSecond();
        // 0.00277° of longitude at about 12.97° latitude is 0.00277 × 111.32 km × cos 12.97° ≈ 300
        // m.
        shadowOf(lm).simulateLocation(fix(START[0], START[1] + 0.00277));
        idle();
        List<String> frames = cluster.navigationFrames();
        // At least the frame from starting the ride and one from this fix.
        assertTrue(frames.size() >= 2);
        String last = frames.get(frames.size() - 1);
        // about 75 m before the end of the first step, the next step goes straight on
        assertTrue(last, last.matches("\n1g000[67]\\d1\\d\\d[AP]\\d\\dM000\n"));

        // 10 m before the end of the first step the next one is taken: 110 m on, 276 m are left to its end
        nextSecond();
        // 0.00337° east is about 365 m; the next fix, 0.004385° east, is about 110 m further on.
        shadowOf(lm).simulateLocation(fix(START[0], START[1] + 0.00337));
        nextSecond();
        shadowOf(lm).simulateLocation(fix(START[0], START[1] + 0.004385));
        idle();
        frames = cluster.navigationFrames();
        last = frames.get(frames.size() - 1);
        assertTrue(last, last.matches("\n1G0027\\d1\\d\\d[AP]\\d\\dM000\n"));

        // 300 m north of the route: off it, a new route is asked for from there
        int asked = directions.getRequests().size();
        nextSecond();
        // 0.0027° of latitude is about 300 m north, with the same longitude as the on-route fix
        // above.
        shadowOf(lm).simulateLocation(fix(START[0] + 0.0027, START[1] + 0.00277));
        idle();
        awaitDirections();
        frames = cluster.navigationFrames();
        assertTrue(frames.toString(), frames.get(frames.size() - 1).startsWith("\n1B"));
        // Exactly one new directions request, so leaving the route asks once.
        assertEquals(asked + 1, directions.getRequests().size());
        String reroute = directions.getRequests().get(asked);
        // A reroute asks for no alternatives and starts from the off-route fix.
        assertTrue(reroute, reroute.contains("alternatives=false") && reroute.contains("" + (START[0] + 0.0027)));

        // at the destination: trip completed, journey saved
        nextSecond();
        shadowOf(lm).simulateLocation(fix(END[0], END[1]));
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted carries the arrival title.
        assertEquals("Trip Completed", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
        List<PastJourneyEntity> saved = null;
        // The journey is saved off the main thread, so the test polls up to 50 times, 100 ms
        // apart; each read runs on its own thread because Room refuses queries on the main thread
        // by default.
        for (int i = 0; i < 50 && (saved == null || saved.isEmpty()); i++) {
            saved = Executors.newSingleThreadExecutor().submit(
                    () -> RoomDatabase.getInstance(app).pastJourneyDao().getAll()).get();
            if (saved.isEmpty()) Thread.sleep(100);
        }
        assertEquals(1, saved.size());
        assertEquals("Office", saved.get(0).getDestination());
        assertEquals("" + END[0], saved.get(0).getLat());
    }

    @Test
    public void startRideWithoutPairedDeviceOpensTheScanScreen() throws Exception {
        // "toadd" is not the linked address, so the stub reports the device as not connected.
        NavigationActivity activity = preview("toadd");
        activity.findViewById(R.id.StartRidebutton).performClick();
        // The scan screen is started for a result, with "main" as its from extra.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("main", scan.getStringExtra("from"));
        // No ride starts without a paired device, so LocationService is never started.
        assertNull(startedLocationService());
    }

    @Test
    public void shareYourLocationSendsTheLinkToTheLatestFix() throws Exception {
        NavigationActivity activity = preview(ADDRESS);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.shareYourLoc));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose text must end with a link built from the start
        // fix as lat and long.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://app.example/web/navigation/index.html?lat=" + START[0] + "&long=" + START[1]));
    }

    @Test
    public void logoutFromTheDrawerReturnsToTheSplashScreen() {
        NavigationActivity activity = open(ADDRESS);
        // Opens the drawer before the logout item is run from its menu.
        activity.findViewById(R.id.hamburgerIcon).performClick();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.logout, 0);
        // Logout asks for confirmation first; only the positive button goes on to the splash
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashscreenActivity.class.getName(), next.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK with CLEAR_TASK, so the old task is cleared and no
        // other flag is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    static List<PastJourneyEntity> journeys(Application app) throws Exception {
        // Room queries run on a worker thread, and the call blocks until they return.
        return Executors.newSingleThreadExecutor().submit(() -> RoomDatabase.getInstance(app).pastJourneyDao().getAll()).get();
    }

    @Test
    public void aSecondRideInTheSameSessionIsSavedToo() throws Exception {
        NavigationActivity activity = preview(ADDRESS);
        // The database is shared with earlier tests, so only the increase is checked.
        int before = journeys(app).size();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        activity.findViewById(R.id.StartRidebutton).performClick();
        Robolectric.buildService(LocationService.class, startedLocationService()).create().startCommand(0, 1);
        idle();
        // Rides to END first, then to START; before the second arrival a new destination, Home, is
        // chosen and the ride is started again.
        for (double[] to : new double[][]{END, START}) {
            if (to == START) {
                app.sendBroadcast(new Intent("ON_ACTIVITY_RESULT_INTENT_FILTER").setPackage(app.getPackageName())
                        .putExtra("fav_name", "Home").putExtra("fav_lat", "" + START[0]).putExtra("fav_lng", "" + START[1]));
                idle();
                awaitDirections();
                activity.findViewById(R.id.StartRidebutton).performClick();
                idle();
            }
            nextSecond();
            shadowOf(lm).simulateLocation(fix(to[0], to[1]));
            idle();
        }
        // Polls for up to about 5 s until both rides are saved.
        for (int i = 0; i < 50 && journeys(app).size() < before + 2; i++) Thread.sleep(100);
        List<PastJourneyEntity> saved = journeys(app);
        assertEquals(before + 2, saved.size());
        // The later ride, to Home, is the last row.
        assertEquals("Home", saved.get(saved.size() - 1).getDestination());
    }

    @Test
    public void aDestroyedScreenRemovesItsLifecycleObserverAndEndsItsStatusLoop() throws Exception {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        int observers = process.getObserverCount();
        // Threads alive before the screen opens, so the one it starts can be told apart.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<NavigationActivity> controller = build(ADDRESS).setup();
        idle();
        Thread loop = null;
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement f : t.getValue()) {
                // The prefix also matches the activity's nested and anonymous classes, so a thread
                // running any of their code is taken as the status loop.
                if (!before.contains(t.getKey()) && f.getClassName().startsWith(NavigationActivity.class.getName())) loop = t.getKey();
            }
        }
        controller.pause().stop().destroy();
        // Destroying the screen must bring the process lifecycle's observer count back to its
        // value before opening.
        assertEquals(observers, process.getObserverCount());
        // The loop must end within 7 s of destroy; join returns after that either way, and isAlive
        // shows whether it stopped.
        loop.join(7000);
        assertFalse(loop.isAlive());
    }

    @Test
    public void theRoutePanelShowsItsAddressAndClosesWhenTheOlderPickerIsLeft() {
        NavigationActivity activity = open(ADDRESS);
        // Set straight on the activity before the panels are added.
        activity.currentAddress = "Fort, Mumbai";
        SelectRouteFragment[] panels = new SelectRouteFragment[2];
        for (int search = 0; search < 2; search++) {
            Bundle args = new Bundle();
            args.putInt("SEARCH_ADDRESS", search);
            args.putString("user_type", "USER_DEST");
            args.putString("address", "Office");
            panels[search] = new SelectRouteFragment();
            panels[search].setArguments(args);
            // commitNow attaches each panel at once, so its views exist for the assertions that
            // follow.
            activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_container, panels[search]).commitNow();
        }
        // The first panel, SEARCH_ADDRESS 0, shows the address argument.
        assertEquals("Office", panels[0].destinationText.getText().toString());
        // Hidden first, so only the broadcast's handling can make it visible again.
        activity.findViewById(R.id.Recenterview).setVisibility(View.GONE);
        app.sendBroadcast(new Intent("GetDestLocationActivity_FILTER").setPackage(app.getPackageName()));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Recenterview).getVisibility());
    }

    @Test
    public void switchingGpsOffAndOnLocksAndUnlocksTheDrawer() {
        NavigationActivity activity = open(ADDRESS);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS off first, then on; each change is announced with the providers-changed broadcast
        // the activity listens for.
        for (boolean on : new boolean[]{false, true}) {
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
            app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
            idle();
            // With GPS off the start drawer is locked closed; with it on the drawer is unlocked.
            assertEquals(on ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                    drawer.getDrawerLockMode(GravityCompat.START));
        }
    }
}
