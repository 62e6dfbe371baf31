/*
 * Static helpers for an Android ride app: dialog builders, Dexter permission requests, Firebase
 * Analytics event logging, mapping route instructions to one-letter codes, distance and coordinate
 * math, and device checks. Two static fields carry state between calls: progressDialog links
 * showProgress to dismissProgress, and alertDialog lets showNotificationPolicyDialog replace the
 * dialog its previous call left. The background-location flow runs requestBackgroundPermissions,
 * then showPermissionDialog, whose OK button calls requestBackgroundLocation, which calls
 * requestSinglePermission. Permanent denials on either path go to showPermanentlyDeniedDialog,
 * which opens the app's settings page. Only calculateDistanceMetres and its two unit helpers are
 * instance methods; every other member is static.
 */
package app.ride.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.misaza.rideguide.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.vorlonsoft.android.rate.AppCompatDialogManager;
import com.vorlonsoft.android.rate.AppRate;
import com.vorlonsoft.android.rate.OnClickButtonListener;
import com.vorlonsoft.android.rate.StoreType;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import room_helper.RoomDatabase;

/**
 * Holds no instance fields, so an instance is needed only to reach calculateDistanceMetres.
 */
public class RideUtils {

    /**
     * Read once when the class loads; hasPermissions compares it with API level 23.
     */
    private static final int sdkVersion = android.os.Build.VERSION.SDK_INT;
    /**
     * Written and read only by showNotificationPolicyDialog, so each call can dismiss and replace
     * the dialog the previous call left. showPopup declares a local of the same name and leaves
     * this field alone.
     */
    public static AlertDialog alertDialog;
    /**
     * Set by showProgress and read by dismissProgress; a second showProgress overwrites the
     * reference, so dismissProgress can then reach only the newer dialog.
     */
    public static ProgressDialog progressDialog;

    /**
     * turnCodeFromText and turnCodeFromKey both match these two tags ignoring case. They are
     * mutable statics, so reassigning one changes what both methods recognise.
     */
    public static String wrongRouteTag = "wrong-route";
    public static String journeyCompleteTag = "journey-complete";
    /**
     * Set to true when OK in showPopup is tapped; nothing in this class sets it back to false.
     */
    public static boolean popupDismissed = false;


    /**
     * The positive button shows the exit string and runs the caller's listener. Cancel has a null
     * listener, so it only closes the dialog. Any exception while building or showing is
     * swallowed.
     */
    public static void showConfirmCancelDialog(Context context, final String title, String message, final DialogInterface.OnClickListener listener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(context.getResources().getString(R.string.exit), listener);
            builder.setNegativeButton("Cancel", null);
            builder.create();
            builder.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Not cancelable, so OK is the only way to close it; the empty listener is enough because
     * AlertDialog dismisses itself after a button click. Unlike most helpers here, it uses the
     * default theme and lets exceptions reach the caller.
     */
    public static void showErrorDialog(Context context, final String title, String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(R.drawable.fail);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    public static void showPopup(Context context) {

        try {

            // Inflated with a null parent because AlertDialog.setView attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.pop_up_layout, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setView(view);
            // The layout must contain a view with id buttonOk; otherwise findViewById returns
            // null, and the resulting exception is swallowed by the catch below.
            view.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    popupDismissed = true;
                }
            });
            alertDialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Delete removes every past-journey row through the Room DAO, then finishes the activity and
     * removes its task. The context must be an Activity for the cast to succeed.
     */
    public static void showDeleteDialog(final Context context, final String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The DAO call runs on a new thread, which keeps the database work off the UI
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RoomDatabase.getInstance(context).pastJourneyDao().deleteAll();
                        ((Activity) context).finishAndRemoveTask();
                    }
                }).start();

            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Exit finishes the activity and removes its task from recents; the context must be an
     * Activity for the cast in the click handler.
     */
    public static void showExitDialog(final Context context, final String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) context).finishAndRemoveTask();

            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Configures the AppRate singleton, records the launch with monitor(), and then asks the
     * library to show its rating dialog if its stored counters meet the thresholds set here. The
     * dialog is not cancelable, and it offers later and never buttons.
     */
    public static void showRateDialog(final Activity act) {
        // These locals feed setTimeToWait, setLaunchTimes, setRemindTimeToWait and
        // setRemindLaunchesNumber. Both waits are one day, converted to milliseconds by TimeUnit.
        short rateLaterToKeepAsking = (short) 0;
        byte appLaunchesBeforeFirstTime = (byte) 3;
        long daysBeAfterFirstLaunchBeforeSubsequentTime = TimeUnit.DAYS.toMillis(1);
        byte appLaunchesBeforeSubsequentTime = (byte) 1;
        short rateLaterToKeepAsking2 = (short) 0;

        new AppCompatDialogManager.Factory();
        // The settings here match showRateDialogAlt except for the two launch-count arguments,
        // which are 3 here instead of 1, and the callback, which reacts only to the positive button.
        AppRate.with(act).setShowLaterButton(true)
                .setThemeResId(R.style.RateDialogTransparentTheme)
                .setStoreType(StoreType.GOOGLEPLAY)
                .setTimeToWait(TimeUnit.DAYS.toMillis(1), rateLaterToKeepAsking)
                .setLaunchTimes(appLaunchesBeforeFirstTime)
                .setRemindTimeToWait(daysBeAfterFirstLaunchBeforeSubsequentTime, rateLaterToKeepAsking2)
                .setRemindLaunchesNumber(appLaunchesBeforeSubsequentTime)
                .setSelectedAppLaunches((byte) 3)
                .setShowNeverButton(true)
                .setVersionCodeCheck(false)
                .setVersionNameCheck(false)
                .setDebug(false)
                .setCancelable(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(byte which) {
                        // which arrives as a byte and is compared with the int constant
                        // BUTTON_POSITIVE; a match clears the library's record of an earlier
                        // remind-later click.
                        if (which == DialogInterface.BUTTON_POSITIVE)
                            AppRate.with(act).clearRemindButtonClick();
                    }
                })
                .setTitle(R.string.new_rate_dialog_title)
                .setTextLater(R.string.new_rate_dialog_later)
                .setTextRateNow(R.string.new_rate_dialog_ok).monitor();
        // The store type was set to Google Play just above, so the first test is false; the dialog
        // is therefore offered only when Play services are not reported as SERVICE_MISSING.
        if (AppRate.with(act).getStoreType() != StoreType.GOOGLEPLAY || GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(act) != ConnectionResult.SERVICE_MISSING) {
            AppRate.showRateDialogIfMeetsConditions(act);
        }

    }

    /**
     * For callers that want the prompt eligible after a single recorded launch, with the same
     * one-day waits as showRateDialog.
     */
    public static void showRateDialogAlt(final Activity act) {
        short rateLaterToKeepAsking = (short) 0;
        byte appLaunchesBeforeFirstTime = (byte) 1;
        long daysBeAfterFirstLaunchBeforeSubsequentTime = TimeUnit.DAYS.toMillis(1);
        byte appLaunchesBeforeSubsequentTime = (byte) 1;
        short rateLaterToKeepAsking2 = (short) 0;

        new AppCompatDialogManager.Factory();
        AppRate.with(act).setShowLaterButton(true)
                .setThemeResId(R.style.RateDialogTransparentTheme)
                .setStoreType(StoreType.GOOGLEPLAY)
                .setTimeToWait(TimeUnit.DAYS.toMillis(1), rateLaterToKeepAsking)
                .setLaunchTimes(appLaunchesBeforeFirstTime)
                .setRemindTimeToWait(daysBeAfterFirstLaunchBeforeSubsequentTime, rateLaterToKeepAsking2)
                .setRemindLaunchesNumber(appLaunchesBeforeSubsequentTime)
                .setSelectedAppLaunches((byte) 1)
                .setShowNeverButton(true)
                .setVersionCodeCheck(false)
                .setVersionNameCheck(false)
                .setDebug(false)
                .setCancelable(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(byte which) {
                        // Unlike showRateDialog, the neutral button triggers this call as well.
                        if (which == DialogInterface.BUTTON_POSITIVE || which == DialogInterface.BUTTON_NEUTRAL)
                            AppRate.with(act).clearRemindButtonClick();
                    }
                })
                .setTitle(R.string.new_rate_dialog_title)
                .setTextLater(R.string.new_rate_dialog_later)
                .setTextRateNow(R.string.new_rate_dialog_ok).monitor();
        // Same gate as in showRateDialog: with the store type set to Google Play, only missing
        // Play services suppresses the dialog.
        if (AppRate.with(act).getStoreType() != StoreType.GOOGLEPLAY || GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(act) != ConnectionResult.SERVICE_MISSING) {
            AppRate.showRateDialogIfMeetsConditions(act);
        }

    }

    /**
     * Converts degrees to radians for calculateDistanceMetres; 180 becomes Math.PI.
     */
    private double toRadians(double value) {
        return value * Math.PI / 180;
    }

    /**
     * Inverse of toRadians: Math.PI becomes 180.
     */
    private double toDegrees(double radians) {
        return radians * 180 / Math.PI;

    }

    /**
     * A single positive button, labelled with the exit string, runs the caller's listener. There
     * is no negative button, and setCancelable is not called, so the builder's default lets back
     * or an outside touch close the dialog.
     */
    public static void showConfirmDialog(Context context, final String title, String message, final DialogInterface.OnClickListener listener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(context.getResources().getString(R.string.exit), listener);
            builder.create();
            builder.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Not cancelable, so the caller's listener on the single button, labelled with the exit
     * string, is the only way out. Unlike showConfirmDialog, exceptions are not caught here.
     */
    public static void showOkDialog(Context context, final String title, String message, final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getResources().getString(R.string.exit), listener);
        builder.create();
        builder.show();
    }




    /**
     * Fills in the caller's dialog only when it is not already showing, so repeated calls while it
     * is up do nothing instead of stacking prompts. Exceptions, including a null dialog, are
     * swallowed.
     */
    public static void showLocationRequiredDialog(AlertDialog alertDialog, final Context context) {
        try {

            if (!alertDialog.isShowing()) {
                alertDialog.setTitle("TrailMate Location Required");
                alertDialog.setMessage("Location is needed to run Bluetooth for TrailMate");
                alertDialog.setCancelable(false);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.openLocation), (dialog, which) -> openLocationSettings(context, dialog, which));
                // Close Application ends the whole process through closeApplication instead of
                // finishing an activity.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close Application", (dialog, which) -> closeApplication(dialog, which));
                alertDialog.create();
                alertDialog.show();

                // The buttons exist only once the dialog has been created and shown, so both are
                // tinted after show() and checked for null first.
                if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null && alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.lightblack));
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.lightblack));

                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The parameters match DialogInterface.OnClickListener so a lambda can forward to this method;
     * only context is used, to open the system location settings.
     */
    private static void openLocationSettings(Context context, DialogInterface dialog, int which) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }



    /**
     * System.exit(0) ends the process at once, without the activity lifecycle callbacks that
     * finishing an activity would run.
     */
    private static void closeApplication(DialogInterface dialog, int which) {
        System.exit(0);
    }

    /**
     * Dismisses and drops any dialog the previous call left in the static field, then builds a
     * fresh one on the new context. At most one dialog from this method is on screen at a time.
     */
    public static void showNotificationPolicyDialog(final Context context, final String title, String message) {
        try {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                alertDialog = null;
                alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();

            } else alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();

            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setCancelable(false);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // OK opens the system screen where the user grants this app
                    // notification-policy (Do Not Disturb) access.
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    context.startActivity(intent);

                }
            });

            alertDialog.show();
        } catch (Exception ignored) {

        }
    }


    /**
     * Each log helper packs its arguments into a Bundle and logs one Firebase Analytics event
     * under a fixed name. Renaming an event or key starts a separate event or parameter in
     * Analytics.
     */
    public static void logBluetoothConnectError(FirebaseAnalytics mFirebaseAnalytics, String error) {
        Bundle params = new Bundle();
        params.putString("errorValue", error);
        mFirebaseAnalytics.logEvent("bluetoothDidFailToConnectWithError", params);
    }

    public static void logRouteNotFoundError(FirebaseAnalytics mFirebaseAnalytics, String error, String source, String destination) {
        Bundle params = new Bundle();
        params.putString("sourceLocation", source);
        params.putString("destinationLocation", destination);
        params.putString("errorValue", error);
        mFirebaseAnalytics.logEvent("routeNotFlotSuccessfullyWithError", params);
    }

    /**
     * The error text is stored under the key deviceUUID.
     */
    public static void logTermsError(FirebaseAnalytics mFirebaseAnalytics, String error) {
        Bundle params = new Bundle();
        params.putString("deviceUUID", error);
        mFirebaseAnalytics.logEvent("termsConditionAcceptedError", params);
    }

    /**
     * Besides bikeName, a constant text is logged under the same key as the event name.
     */
    public static void logJourneyCompleted(FirebaseAnalytics mFirebaseAnalytics, String bikeName) {
        Bundle params = new Bundle();
        params.putString("bikeName", bikeName);
        params.putString("journyComplete", "Journey Completed");
        mFirebaseAnalytics.logEvent("journyComplete", params);
    }

    /**
     * Sends one text message through the default SmsManager with no sent or delivery intents, so
     * the caller gets no result. Any exception, such as a SecurityException without the SMS
     * permission, is shown as a long toast and printed.
     */
    public static void sendSms(Context context, String phone, String textContent) {

        try {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phone, null, textContent, null, null);
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Maps a spaced instruction text, compared ignoring case, to a one-letter code. Null, empty
     * and unmatched text all give G, the same code as Straight. For example, TURN LEFT gives I,
     * while Turn left! matches nothing and gives G.
     */
    public static String turnCodeFromText(String keyText) {

        String turnCode = "G";

        // TextUtils.isEmpty accepts null, so a null instruction falls through to the default G.
        if (!TextUtils.isEmpty(keyText)) {

            if (keyText.equalsIgnoreCase("Turn left")) {

                turnCode = "I";
            } else if (keyText.equalsIgnoreCase("Turn right")) {

                turnCode = "J";
            } else if (keyText.equalsIgnoreCase("Turn slight left")) {

                turnCode = "C";
            } else if (keyText.equalsIgnoreCase("Turn slight right")) {

                turnCode = "D";
            } else if (keyText.equalsIgnoreCase("Turn sharp left")) {

                turnCode = "E";
            } else if (keyText.equalsIgnoreCase("Turn sharp right")) {

                turnCode = "F";
            } else if (keyText.equalsIgnoreCase("Straight")) {

                turnCode = "G";
            } else if (keyText.equalsIgnoreCase("Merge")) {

                turnCode = "V";
            } else if (keyText.equalsIgnoreCase("Keep left")) {

                turnCode = "Z";
            } else if (keyText.equalsIgnoreCase("Keep right")) {

                turnCode = "X";
            } else if (keyText.equalsIgnoreCase("Ramp left")) {

                turnCode = "K";
            } else if (keyText.equalsIgnoreCase("Ramp right")) {

                turnCode = "L";
            } else if (keyText.equalsIgnoreCase("Roundabout left")) {

                turnCode = "U";
            } else if (keyText.equalsIgnoreCase("Roundabout right")) {

                turnCode = "N";
            } else if (keyText.equalsIgnoreCase("Uturn left")) {

                turnCode = "O";
            } else if (keyText.equalsIgnoreCase("Uturn right")) {

                turnCode = "P";
            } else if (keyText.equalsIgnoreCase("Fork left")) {

                turnCode = "Q";
            } else if (keyText.equalsIgnoreCase("Fork right")) {

                turnCode = "R";
            } else if (keyText.equalsIgnoreCase(journeyCompleteTag)) {

                turnCode = "H";
            } else if (keyText.equalsIgnoreCase(wrongRouteTag)) {

                turnCode = "B";
            }

        }

        return turnCode;
    }

    /**
     * Gives the same codes as turnCodeFromText, but for hyphenated keys: Turn-slight-left gives C.
     * A spaced text such as Turn left matches nothing here and gives G. Straight, Merge and the
     * two tags are spelled the same in both methods.
     */
    public static String turnCodeFromKey(String keyText) {

        String turnCode = "G";

        if (!TextUtils.isEmpty(keyText)) {

            if (keyText.equalsIgnoreCase("Turn-left")) {

                turnCode = "I";
            } else if (keyText.equalsIgnoreCase("Turn-right")) {

                turnCode = "J";
            } else if (keyText.equalsIgnoreCase("Turn-slight-left")) {

                turnCode = "C";
            } else if (keyText.equalsIgnoreCase("Turn-slight-right")) {

                turnCode = "D";
            } else if (keyText.equalsIgnoreCase("Turn-sharp-left")) {

                turnCode = "E";
            } else if (keyText.equalsIgnoreCase("Turn-sharp-right")) {

                turnCode = "F";
            } else if (keyText.equalsIgnoreCase("Straight")) {

                turnCode = "G";
            } else if (keyText.equalsIgnoreCase("Merge")) {

                turnCode = "V";
            } else if (keyText.equalsIgnoreCase("Keep-left")) {

                turnCode = "Z";
            } else if (keyText.equalsIgnoreCase("Keep-right")) {

                turnCode = "X";
            } else if (keyText.equalsIgnoreCase("Ramp-left")) {

                turnCode = "K";
            } else if (keyText.equalsIgnoreCase("Ramp-right")) {

                turnCode = "L";
            } else if (keyText.equalsIgnoreCase("Roundabout-left")) {

                turnCode = "U";
            } else if (keyText.equalsIgnoreCase("Roundabout-right")) {

                turnCode = "N";
            } else if (keyText.equalsIgnoreCase("Uturn-left")) {

                turnCode = "O";
            } else if (keyText.equalsIgnoreCase("Uturn-right")) {

                turnCode = "P";
            } else if (keyText.equalsIgnoreCase("Fork-left")) {

                turnCode = "Q";
            } else if (keyText.equalsIgnoreCase("Fork-right")) {

                turnCode = "R";
            } else if (keyText.equalsIgnoreCase(journeyCompleteTag)) {

                turnCode = "H";
            } else if (keyText.equalsIgnoreCase(wrongRouteTag)) {

                turnCode = "B";
            }

        }

        return turnCode;
    }

    /**
     * Uses the spherical law of cosines. The cosine of the central angle comes from both latitudes
     * and the longitude difference. The angle in degrees times 60 gives nautical miles, times
     * 1.1515 gives statute miles, and times 1.609344 gives kilometres.
     */
    public double calculateDistanceMetres(double lat1, double lon1, double lat2, double lon2) {

        double theta = lon1 - lon2;

        double dist = Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2)) + Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) * Math.cos(toRadians(theta));

        // Rounding can push the cosine slightly above 1 for identical or very close points, where
        // Math.acos would return NaN; clamping gives an angle of 0. Identical points become
        // 0.000000, which is cut to 0.000 and returns 0.0.
        dist = Math.acos(Math.min(dist, 1));
        dist = toDegrees(dist);
        dist = dist * 60 * 1.1515 * 1.609344;


        // With Locale.US, %f writes six decimals and a dot separator whatever the device locale,
        // so Double.valueOf can parse the cut text.
        String distance = String.format(Locale.US, "%f", dist);
        // Pad with zeros so the text is long enough to cut to five characters
        switch (distance.length()) {
            case 0:
                distance = distance + "000000";
                break;
            case 1:
                distance = distance + "00000";
                break;
            case 2:
                distance = distance + "0000";
                break;
            case 3:
                distance = distance + "000";
                break;
            case 4:
                distance = distance + "00";
                break;
            case 5:
                distance = distance + "0";
                break;
        }

        // Keeps the first five characters, truncating rather than rounding. Below 10 km three
        // decimals survive, from 10 to 99 km two, and from 100 to 999 km one. 1234.5 km is cut to
        // 1234., which parses as 1234.0 and returns 1234000.0.
        String finalDistanceInKm = distance.substring(0, 5);

        // The truncated kilometre figure is turned into metres: it is multiplied by 1000
        // before returning. 12.3456789 km becomes "12.34" and returns 12340.0; 0.5 km is padded to
        // "0.5000", cut to "0.500" and returns 500.0.
        return Double.valueOf(finalDistanceInKm) * 1000;
    }

    /**
     * Asks for one permission through Dexter. The one-element array lets the anonymous listener
     * write a flag the method returns, because captured locals must be effectively final. A grant
     * sets the flag; a permanent denial fills the caller's dialog with a prompt to open settings;
     * an ordinary denial does nothing further.
     */
    public static boolean requestSinglePermission(final Context context, String permission, final AlertDialog alertDialog, final String message) {
        final boolean[] permissionGranted = {false};
        Dexter.withContext(context).withPermission(permission).withListener(new PermissionListener() {

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                permissionGranted[0] = true;
                Log.e("Location", "granted");
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                if (response.isPermanentlyDenied()) {
                    Log.e("Location", "never selected");
                    showPermanentlyDeniedDialog(context, alertDialog, message);
                }

            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Continuing the token lets the system prompt proceed instead of stopping for a
                // rationale screen.
                token.continuePermissionRequest();

            }
        }).check();

        return permissionGranted[0];
    }

    /**
     * Runs the request only when the caller's alertDialog is not showing. That same dialog carries
     * the permanent-denial prompt, so while it is open no new request starts. backgroundDialog is
     * kept separate because it carries the background-location prompt.
     */
    public static boolean requestBackgroundPermissions(Context context, String[] permissions, AlertDialog alertDialog, AlertDialog backgroundDialog) {
        final boolean[] permissionGranted = {false};

        if (!alertDialog.isShowing()) {
            Dexter.withContext(context)
                    .withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                // Background location is checked on its own even when every
                                // requested permission is granted, because it may not be in the
                                // requested set. If it is missing, the prompt goes through
                                // backgroundDialog, and its OK button requests it. Below Android 10
                                // there is no such permission: foreground location covers it.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    permissionGranted[0] = true;
                                    Log.e("Background Location", "Permission Granted");
                                } else {
                                    showPermissionDialog(context, backgroundDialog, context.getResources().getString(R.string.backgroundPermissionTitle), context.getResources().getString(R.string.backgroundPermissionMsg), (dialog, which) -> requestBackgroundLocation(context, alertDialog, dialog, which));
                                }
                            }
                            // Checked independently of the granted branch: a partial grant skips
                            // the block above and can still land here.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                showPermanentlyDeniedDialog(context, alertDialog, context.getResources().getString(R.string.you_have_not_granted_permission_for_this_app));
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                            // Dexter errors are only reported as a short toast; the returned flag
                            // stays false.
                            Toast.makeText(context, "Error occurred! " + error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .onSameThread()
                    .check();
        }

        return permissionGranted[0];
    }


    /**
     * Runs when OK on the background prompt is tapped; dialog and which are unused. The API 29
     * guard is needed because ACCESS_BACKGROUND_LOCATION exists only from that level. A permanent
     * denial reuses alertDialog.
     */
    private static void requestBackgroundLocation(Context context, AlertDialog alertDialog, DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            requestSinglePermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION, alertDialog, context.getResources().getString(R.string.backgroundPermissionMsg));
    }

    /**
     * Fills the caller's dialog with the given message and a single ok button that runs
     * onClickListener, unless the dialog is already showing. The title argument is what ends up
     * displayed.
     */
    public static void showPermissionDialog(Context context, AlertDialog alertDialog, String title, String message, final DialogInterface.OnClickListener onClickListener) {
        try {

            if (!alertDialog.isShowing()) {
                alertDialog.setTitle(context.getResources().getString(R.string.permission_alert));
                alertDialog.setMessage(message);
                alertDialog.setTitle(title);
                alertDialog.setCancelable(false);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ok", onClickListener);

                alertDialog.show();

                // The button exists only after show(), so it is checked for null before tinting.
                if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.lightblack));
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike the other dialog helpers, this one does not check isShowing first; calling it on a
     * visible dialog rewrites the dialog's text and button in place. Permit Manually dismisses the
     * dialog and opens this app's page in system settings.
     */
    public static void showPermanentlyDeniedDialog(Context context, final AlertDialog alertDialog, String message) {
        try {

            alertDialog.setTitle(context.getResources().getString(R.string.permission_alert));
            alertDialog.setMessage(message);
            alertDialog.setCancelable(false);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Permit Manually", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package URI naming this app makes ACTION_APPLICATION_DETAILS_SETTINGS open
                    // this app's own page.
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                }
            });

            alertDialog.show();

            if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.red));
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Each call creates a new dialog and overwrites the static reference. The dialog is
     * cancelable, so back closes it without dismissProgress. It needs a context that can show a
     * window; failures are printed, not thrown.
     */
    public static void showProgress(final Context activityContext) {
        try {
            progressDialog = new ProgressDialog(activityContext);
            progressDialog.setTitle("Loading...");
            progressDialog.setMessage(activityContext.getString(R.string.please_wait));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when no progress dialog exists or the latest one is already closed.
     */
    public static void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows an untitled, non-cancelable dialog with battery-setting steps chosen by brand. Most
     * brand strings are compared case-sensitively and two ignore case; any other brand, including
     * a differently cased one, gets the generic message.
     */
    public static void showBatterySettingsDialog(final Context context, String brand) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.setting_dialog_for_battery);
        TextView txtMessage = dialog.findViewById(R.id.batterySteps);
        if (brand.equals("OnePlus")) {
            txtMessage.setText(context.getResources().getString(R.string.setting_msgone));
        } else if (brand.equals("OPPO")) {
            txtMessage.setText(context.getResources().getString(R.string.setting_msgoppo));
        } else if (brand.equals("Samsung")) {
            txtMessage.setText(context.getResources().getString(R.string.setting_msgsamsung));
        } else if (brand.equals("Xiaomi")) {
            txtMessage.setText(context.getResources().getString(R.string.setting_msgxiomi));
        } else if (brand.equalsIgnoreCase("Motorola")) {
            txtMessage.setText(context.getResources().getString(R.string.setting_msgmoto));
        } else if (brand.equals("VIVO")) {
            txtMessage.setText(context.getResources().getString(R.string.setting_msgvivo));
        } else if (brand.equals("realme")) {
            txtMessage.setText(context.getResources().getString(R.string.setting_msgreal));
        } else if (brand.equalsIgnoreCase("Poco")) {
            txtMessage.setText(context.getResources().getString(R.string.setting_msgpoco));
        } else {
            txtMessage.setText(context.getResources().getString(R.string.setting_msg));
        }
        Button btIgnore = dialog.findViewById(R.id.btIgnore);
        Button btSetting = dialog.findViewById(R.id.btSetting);
        btIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = context.getPackageName();
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an
                // activity.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        // Set after setContentView, these window settings centre the dialog and make it span the
        // screen width, with height fitting the content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * True only when an active network exists and reports itself connected; whether that network
     * reaches the internet is not tested.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }


    /**
     * Reverse-geocodes to at most one address and joins sub-locality, locality and admin area with
     * no separator, skipping empty parts: A, B and C give ABC, and a missing locality gives AC. No
     * result gives an empty string, and Geocoder's IOException reaches the caller.
     */
    public static String getAddressFromLocation(Context context, double latitude, double longitude)
            throws IOException {

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        String addr = "";
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        if (addresses.size() > 0) {
            String locality = "";
            String subLocality = "";
            String admin = "";
            if (!TextUtils.isEmpty(addresses.get(0).getSubLocality())) {
                subLocality = addresses.get(0).getSubLocality();
            }
            if (!TextUtils.isEmpty(addresses.get(0).getLocality())) {
                locality = addresses.get(0).getLocality();
            }
            if(!TextUtils.isEmpty(addresses.get(0).getAdminArea())){
                admin = addresses.get(0).getAdminArea();
            }

            addr = subLocality + locality+admin;
        }

        return addr;
    }

    /**
     * Returns the system's ANDROID_ID setting for this device and app.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Queries the MediaStore DATA column for the URI and returns the first row's value. Any
     * failure, including a null cursor or a missing column, is logged and gives an empty string.
     * The finally block closes the cursor on both paths.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            Log.e("####", "getRealPathFromURI Exception : " + e);
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Parses "deg/div,min/div,sec/div" rationals into decimal degrees; 999.0 marks invalid input
    public static double parseDmsCoordinate(String dmsData) {
        final double nonValidLatValue = 999.0;
        double gpsLocation = nonValidLatValue;
        try {
            // Split limit 3 keeps all text after the second comma in the seconds part.
            String[] valueArr = dmsData.split(",", 3);
            String degree = valueArr[0];
            String[] degreeValue = degree.split("/", 2);
            double numerator = new Double(degreeValue[0]);
            double denominator = new Double(degreeValue[1]);
            // Worked example: 51/1,30/1,36/1 gives 51 + 30/60 + 36/3600 = 51.51.
            gpsLocation = (numerator / denominator);

            String min = valueArr[1];
            String[] minValue = min.split("/", 2);
            numerator = new Double(minValue[0]);
            denominator = new Double(minValue[1]);
            // Minutes count as 1/60 of a degree and seconds as 1/3600, so 30 minutes adds 0.5 and
            // 36 seconds adds 0.01.
            gpsLocation = gpsLocation + (numerator / denominator) / 60;

            String sec = valueArr[2];
            String[] secValue = sec.split("/", 2);
            numerator = new Double(secValue[0]);
            denominator = new Double(secValue[1]);
            gpsLocation = gpsLocation + (numerator / denominator) / 3600;
        } catch (Exception ignored) {

        }

        return gpsLocation;
    }

    /**
     * Needs an Activity context because of the casts. Does nothing when no view has focus;
     * otherwise it hides the soft keyboard using the focused view's window token.
     */
    public static void hideKeyboard(Context activityContext) {
        if (((Activity) activityContext).getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) activityContext).getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Treats the device as an emulator when Build.PRODUCT is sdk or google_sdk, or when ANDROID_ID
     * is null.
     */
    public static boolean isEmulator(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String product = Build.PRODUCT;
        return "sdk".equals(product) || "google_sdk".equals(product) || androidId == null;
    }

    /**
     * Returns false at the first permission reported as denied and true otherwise, so an empty
     * array gives true.
     */
    public static boolean hasPermissions(Activity context, String[] permissions) {
        if (sdkVersion >= Build.VERSION_CODES.M) {

            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }

            }


        } else {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * test-keys in Build.TAGS and an su binary count only on non-emulators; the Superuser.apk
     * check applies to every device.
     */
    public static boolean isRooted(Context context) {
        boolean isEmulator = isEmulator(context);
        String tags = android.os.Build.TAGS;
        if (!isEmulator && tags != null && tags.contains("test-keys")) {
            return true;
        }
        if (new File("/system/app/Superuser.apk").exists()) {
            return true;
        } else {
            File file = new File("/system/xbin/su");
            if (!isEmulator && file.exists()) {
                return true;
            }
        }
        return false;
    }

}
