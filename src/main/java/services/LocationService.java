/*
 * Runs a foreground location service that watches the network, passive and GPS providers and
 * rebroadcasts chosen fixes to receivers in this app's package. onCreate must run first: it posts
 * the notification on Android O and later, builds the one broadcast intent and creates the wake
 * lock that onStartCommand acquires. Each start checks location permission, broadcasts the
 * starting coordinates it was given, then registers one shared listener. The listener keeps only
 * fixes under 50 m accuracy that isBetterLocation prefers over lastLocation. onDestroy unregisters
 * the listener and releases the wake lock.
 */
package services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.misaza.rideguide.R;

public class LocationService extends Service {
    private static final String TAG = "LocationService";
    /**
     * Both stay null until onStartCommand passes the permission check, so onDestroy must test them
     * before removing updates.
     */
    public LocationManager locationManager;
    public LocationUpdateListener locationListener;
    private PowerManager.WakeLock wakeLock;
    /**
     * One Intent is reused for every broadcast and extras are never removed, so an earlier "Gps"
     * extra is still present on later location broadcasts.
     */
    Intent locationIntent;
    /**
     * Holds the last fix that was broadcast, not every fix received; isBetterLocation compares
     * each new fix against it.
     */
    public Location lastLocation = null;
    int serviceStartCount = 0;

    /**
     * Null-safe equality: two nulls count as equal, and a null never equals a non-null string.
     */
    private boolean stringsEqual(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * Called only on API 26 and later, because NotificationChannel does not exist earlier;
     * startForeground needs a valid channel there.
     */
    private void startForegroundNotification() {
        NotificationChannel chan = new NotificationChannel("com.example.simpleapp", "My Background Service", NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "com.example.simpleapp");
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("HeroRideGuide is in Background ")
                .setPriority(NotificationManager.IMPORTANCE_MAX)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();

        startForeground(2, notification);
    }

    /**
     * Example: the new fix is 30 s newer with accuracy 240 m against 30 m, so accuracyDelta is
     * 210. It is not more accurate and is less accurate, and 210 is over 200, so the result is
     * false. At 40 m against 30 m (delta 10) the result is true if both fixes share a provider and
     * false if they don't.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        final int TWO_MINUTES = 1000 * 60 * 2;//120000
        final int TWO_HUNDRED = 200;
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }
        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // timeDelta is in milliseconds, and a gap of exactly 120000 is neither significantly newer
        // nor older, so accuracy decides.
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;
        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }
        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > TWO_HUNDRED;
        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = stringsEqual(location.getProvider(),
                currentBestLocation.getProvider());
        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public  class LocationUpdateListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            Log.e("onLocationChanged", "onLocation");
            if (location == null) return;

            // Rejects fixes that report 0 or 50 m and over before any comparison, so lastLocation
            // only ever holds a fix under 50 m.
            if (location.getAccuracy() > 0 && location.getAccuracy() < 50.0) {
                Log.e("onLocationChanged", "onLocation if ");
                if (isBetterLocation(location, lastLocation)) {
                    location.getLatitude();
                    location.getLongitude();
                    locationIntent.putExtra("Latitude", String.valueOf(location.getLatitude()));
                    locationIntent.putExtra("Longitude", String.valueOf(location.getLongitude()));
                    // Speed is stored as a double while latitude and longitude are strings, so
                    // receivers must read each extra with the matching type.
                    locationIntent.putExtra("Speed", (double) location.getSpeed());
                    locationIntent.putExtra("Provider", location.getProvider());
                    lastLocation = location;
                    sendBroadcast(locationIntent);
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Runs for whichever provider is disabled; the provider name isn't added, so all three
            // report the same "Gps" value.
            locationIntent.putExtra("Gps", "Gps Disabled");
            sendBroadcast(locationIntent);
        }

        @Override
        public void onProviderEnabled(String provider) {
            locationIntent.putExtra("Gps", "Gps Enabled");
            sendBroadcast(locationIntent);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
        locationIntent = new Intent("LOCATION_UPDATE_INTENT_FILTER");
        // setPackage limits delivery to receivers inside this app.
        locationIntent.setPackage(getPackageName());
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // Not reference-counted, so one release undoes any number of acquire calls from repeated
        // starts.
        wakeLock.setReferenceCounted(false);
    }

    @Override
    public void onDestroy() {

        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        super.onDestroy();
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Acquired with no timeout before the permission check, so it stays held until onDestroy
        // even if no updates get registered.
        wakeLock.acquire();

        // Needs at least one of fine or coarse permission; without both it returns early with
        // nothing registered.
        if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return START_STICKY;

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A sticky restart delivers a null intent, so no starting position is broadcast then.
        if (intent != null) {
            locationIntent.putExtra("Latitude", intent.getStringExtra("start_lat"));
            locationIntent.putExtra("Longitude", intent.getStringExtra("start_lng"));
            locationIntent.putExtra("Speed", 1.0);
            locationIntent.putExtra("Provider", "GPS_PROVIDER");
            sendBroadcast(locationIntent);
        }
        // The listener is created once and reused on later starts.
        if (locationListener == null)
            locationListener = new LocationUpdateListener();
        // All three providers feed one listener every 1000 ms with no minimum distance; a later
        // start re-requests with the same listener, which replaces its earlier requests.
        // isBetterLocation decides which of their fixes get broadcast.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0f, locationListener);
        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000, 0f, locationListener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0f, locationListener);

        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Both branches stop this service when its task is removed, so onDestroy runs its cleanup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            stopSelf();
        } else
            stopService(new Intent(this, LocationService.class));
    }

}
