/*
 * Scans for Bluetooth LE devices, keeps those whose advertised name fits the bike model in
 * selectedBike, and shows up to ten of them as tappable cards. Scan hits arrive in onDeviceFound,
 * pass the name filter in matchDeviceToBike, become PhonePojo entries in scannedPhones through
 * addDiscoveredDevice, and updateDeviceCards redraws the card slots from that list. A device
 * already stored in the Room mapping table opens the dashboard at once; any other card opens a
 * naming popup that can save the mapping first. launchDashboard picks the next activity from
 * selectedBike, forwards device and location extras, and finishes this screen. Adapter-state and
 * location receivers are registered in onResume and unregistered in onPause, and their callbacks
 * start or stop scanning and show or hide the location dialog.
 */
package com.misaza.rideguide.milange;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.misaza.rideguide.HighEndDashboardActivity;
import com.misaza.rideguide.R;

import listener.BluetoothStateListener;

import adapters.IconTextAdapter;
import app.databinding.BikeScanBinding;
import app.monitor.BluetoothStateReceiver;
import app.monitor.LocationReceiver;
import app.ride.helper.ReceiverCompat;
import app.ride.helper.RideUtils;
import scanner.BluetoothScanCallback;
import scanner.BluetoothScanHelper;
import storage.DeviceMappingDao;

import java.util.ArrayList;
import java.util.List;

import pojos.DeviceMappingPojo;
import pojos.PhonePojo;

import room_helper.RoomDatabase;

public class BluetoothScanActivity extends AppCompatActivity implements View.OnClickListener, BluetoothScanCallback,
        BluetoothStateListener {
    /**
     * Static, so the reference outlives this activity instance; it stays null until
     * serviceConnection receives the binder after bindConnectionService.
     */
    public static BluetoothConnectionService activeService;
    /**
     * Preferences file that onCreate empties on every creation of this screen.
     */
    SharedPreferences prefs;

    /**
     * Replaced by a new instance on every onResume and unregistered in onPause, so at most one
     * registration is live while the screen is in the foreground.
     */
    public BluetoothStateReceiver stateReceiver;
    public LocationReceiver locationReceiver;
    private BluetoothAdapter bluetoothAdapter;
    BluetoothLeScanner leScanner;
    BluetoothScanHelper scanHelper;

    /**
     * Non-null while a system enable-Bluetooth prompt is pending; requestBluetoothEnable checks it
     * so a second prompt is not stacked on the first.
     */
    Intent enableBtIntent;
    /**
     * Card view that showNamePopup last opened; its tag holds the PhonePojo that the save and
     * connect buttons act on.
     */
    View selectedCard;
    /**
     * TextView inside selectedCard; applySelectedName writes the user's chosen name into it.
     */
    View selectedNameView;
    /**
     * Ordered scan results; entry i is shown in card slot i + 1 and is tagged onto that slot's
     * view, and resetScanState clears it so indices start again from 0.
     */
    ArrayList<PhonePojo> scannedPhones;
    DeviceMappingDao deviceMappingDao;
    /**
     * Filled on a worker thread by loadSavedDevices; savedNames is what saveDevice checks to
     * reject a name already in use.
     */
    List<String> savedMacs;
    List<String> savedNames;
    /**
     * All stored mappings, read once by loadSavedDevices; stays null until that worker finishes,
     * and addDiscoveredDevice treats null as "nothing saved".
     */
    List<DeviceMappingPojo> savedDevices;

    LocationManager locationManager;
    private AlertDialog networkDialog;
    AlertDialog infoDialog;
    AlertDialog alertDialog;
    /**
     * Model key that decides the name filter in matchDeviceToBike, the image key chosen there, and
     * the target activity in launchDashboard.
     */
    private String selectedBike;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Set by requestBatteryExemption and never cleared, so updateDeviceCards shows the battery
     * prompt at most once per activity instance.
     */
    private boolean guideShown = false;
    /**
     * Read from the launching intent's extras in onCreate; it swaps only the fourth spinner label
     * in setupBikeSpinner.
     */
    private boolean isSriLanka;
    /**
     * Flags from the launching intent; when either is true, launchDashboard forwards them together
     * with latitude and longitude.
     */
    private boolean isbyLink, isbyWhatsApp;

    /**
     * Taken from intent extras with 0 as the default, and forwarded unchanged to the dashboard.
     */
    private double latitude, longitude;
    private BikeScanBinding binding;
    /**
     * True once a scan was started by this screen; startScanIfReady skips when it is already set,
     * and onPause clears it so the next onResume can start again.
     */
    private boolean isScanning;
    private AlertDialog.Builder dialogBuilder;

    /**
     * Builds all per-screen state before any scan runs: dialogs, the location manager, the
     * Bluetooth adapter and scan helper, the spinner or its hidden state, click handlers, and the
     * background load of saved devices. If anything in the Bluetooth try block throws,
     * bluetoothAdapter can stay null and startScanIfReady will not scan.
     */
    private void setupScreen() {
        scannedPhones = new ArrayList<>();
        alertDialog = new AlertDialog.Builder(this).create();
        infoDialog = new AlertDialog.Builder(this).create();
        binding.pulsator.start();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        networkDialog = new AlertDialog.Builder(this).create();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {
            // selectedBike is replaced only when the extra is non-empty, so an empty extra leaves
            // the field as it was.
            if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("selectedBike"))) {
                selectedBike = getIntent().getStringExtra("selectedBike");
            }
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
            leScanner = bluetoothAdapter.getBluetoothLeScanner();
            // The helper gets this activity twice, as context and as BluetoothScanCallback, so
            // results come back through onDeviceFound.
            scanHelper = new BluetoothScanHelper(this,  bluetoothAdapter, this);
        } catch (Exception e) {

        }

        if (getIntent() != null) {
            isbyLink = getIntent().getBooleanExtra("isbyLink", false);
            isbyWhatsApp = getIntent().getBooleanExtra("isbyWhatsApp", false);
            // A missing extra yields 0, which launchDashboard forwards as-is when a link flag is
            // set.
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);
        }

        // Models with a fixed selection hide the model picker
        if (selectedBike.equalsIgnoreCase("PassionXpro") || selectedBike.equalsIgnoreCase("PassionXtech") || selectedBike.equalsIgnoreCase("Commuter") || selectedBike.equalsIgnoreCase("OldCommuter") ||
                selectedBike.equalsIgnoreCase("Pleasure") || selectedBike.equalsIgnoreCase("Milange") || selectedBike.equalsIgnoreCase("MaestroNew") || selectedBike.equalsIgnoreCase("SplendorXpro") || selectedBike.equalsIgnoreCase("Destini")
                || selectedBike.equalsIgnoreCase("SplendorXtech") || selectedBike.equalsIgnoreCase("Premium") || selectedBike.equalsIgnoreCase("motorcycleMilange") || selectedBike.equalsIgnoreCase("Premium1")
                || selectedBike.equalsIgnoreCase("Ignitor EUR") || selectedBike.equalsIgnoreCase("Xoom") || selectedBike.equalsIgnoreCase("Hunk EX") || selectedBike.equalsIgnoreCase("Super Splendor") || selectedBike.equalsIgnoreCase("HighEnd")
                 || selectedBike.equalsIgnoreCase("Xtreme 160") || selectedBike.equalsIgnoreCase("Xtreme 125") || selectedBike.equalsIgnoreCase("Scooter Disk") || selectedBike.equalsIgnoreCase("Scooter Drum") || selectedBike.equalsIgnoreCase("Karizma") || selectedBike.equalsIgnoreCase("Karizma XMR")
                || selectedBike.equalsIgnoreCase("Hunk 125R") || selectedBike.equalsIgnoreCase("Ignitor 125") || selectedBike.equalsIgnoreCase("motorcycleMilange1")) {
            // For these fixed models the key from the intent stays in force, since no spinner
            // selection can overwrite it.
            binding.bikeSpinner.setVisibility(View.GONE);
        } else {
            // Only models outside the list above get a visible (or conditionally hidden) spinner
            // whose selection rewrites selectedBike.
            setupBikeSpinner();
        }

        bindClickListeners();
        // Both lists are created here on the UI thread before the worker below starts appending to
        // them.
        savedMacs = new ArrayList<>();
        savedNames = new ArrayList<>();

        // Room by default refuses queries on the main thread, so the load runs on a plain thread;
        // until it finishes, savedDevices is null and every scanned device is treated as unsaved.
        new Thread(this::loadSavedDevices).start();
    }

    /**
     * Runs on the UI thread after saveDevice inserted the mapping: hides the popup, shows the new
     * name on the chosen card, then opens the dashboard for that card's device.
     */
    private void applySelectedName() {
        binding.saveAndConnectGroup.setVisibility(View.GONE);
        ((TextView) selectedNameView).setText(binding.changeNameEdit.getText().toString());
        launchDashboard((PhonePojo) selectedCard.getTag());
    }

    /**
     * Shown when saveDevice finds the address already mapped or the name already in savedNames.
     */
    private void showNameExists() {
        Toast.makeText(this,
                getResources().getString(R.string.name_already_exists),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes through onClick's refresh case, which clears the cards and restarts scanning.
     */
    public void onConfirmSave() {
        binding.refreshText.performClick();
    }

    /**
     * The DAO calls in saveDevice must leave the UI thread, so they run on a new thread.
     */
    private void saveDeviceAsync() {
        new Thread(this::saveDevice).start();
    }

    /**
     * Inserts a mapping of device address, typed name and selectedBike only when the address has
     * no mapping and the typed name is not in savedNames. For example, with savedNames holding
     * "Bike A", typing "Bike A" goes to the toast branch even for a new address. Both outcomes are
     * posted back to the UI thread because they touch views.
     */
    private void saveDevice() {
        if (deviceMappingDao.getMapping(((PhonePojo) selectedCard.getTag())
                .getDeivce_Address()) == null && !savedNames.contains(binding.changeNameEdit.getText().toString())) {
            deviceMappingDao.insert(new DeviceMappingPojo(((PhonePojo) selectedCard.getTag()).getDeivce_Address(),
                    binding.changeNameEdit.getText().toString(), selectedBike));
            runOnUiThread(this::applySelectedName);
        } else {
            runOnUiThread(this::showNameExists);
        }
    }

    /**
     * Fetches the DAO and all mappings, then copies each MAC and name into the parallel lists. Any
     * exception ends the work silently, leaving the lists as filled so far and, if it happens
     * before getAll returns, savedDevices null.
     */
    private void loadSavedDevices() {
        try {
            deviceMappingDao = RoomDatabase.getInstance(this).deviceMappingDao();
            savedDevices = deviceMappingDao.getAll();
            for (DeviceMappingPojo mapping : savedDevices) {
                savedMacs.add(mapping.getDeviceMac());
                savedNames.add(mapping.getDeviceName());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts a scan only when an adapter exists and no scan is flagged. A false return from
     * startScan leads to requestBluetoothEnable, which prompts when the adapter is off or else
     * schedules startOrStopScan(true); isScanning is set here only on a successful start.
     */
    private void startScanIfReady() {
        if (bluetoothAdapter != null && !isScanning) {
            if (!scanHelper.startScan(leScanner)) {
                requestBluetoothEnable();
            } else {
                isScanning = true;
            }
        }
    }

    /**
     * onResume calls this from a worker thread, so the scan start is posted back to the UI thread.
     */
    private void scheduleScanCheck() {
        runOnUiThread(this::startScanIfReady);
    }

    /**
     * Run by the delayed handler in resetScanState; it does not touch isScanning, which is still
     * true at that point.
     */
    private void restartScan() {
        scanHelper.startScan(leScanner);
    }

    /**
     * Disables refresh until onDeviceFound re-enables it, stops and later restarts an active scan,
     * hides all ten card groups and empties scannedPhones. updateDeviceCards only ever shows
     * slots, so this is the only place slots are hidden again.
     */
    private void resetScanState() {
        binding.refreshText.setEnabled(false);
        if (isScanning) {
            scanHelper.stopScan(leScanner);
            // The Handler binds to the calling thread's looper; every caller here runs on the UI
            // thread, so the restart happens there 2000 ms later.
            new Handler().postDelayed(this::restartScan, 2000);
        }
        binding.deviceOneGroup.setVisibility(View.GONE);
        binding.deviceTwoGroup.setVisibility(View.GONE);
        binding.deviceThreeGroup.setVisibility(View.GONE);
        binding.deviceFourGroup.setVisibility(View.GONE);
        binding.deviceFiveGroup.setVisibility(View.GONE);
        binding.deviceSixGroup.setVisibility(View.GONE);
        binding.deviceSevenGroup.setVisibility(View.GONE);
        binding.deviceEightGroup.setVisibility(View.GONE);
        binding.deviceNineGroup.setVisibility(View.GONE);
        binding.deviceTenGroup.setVisibility(View.GONE);
        // After clearing, the next accepted device lands in slot one again.
        scannedPhones.clear();
    }

    /**
     * A new receiver is made on each resume, so onPause unregisters the one from this resume.
     * setListener(this) attaches the listener for state changes.
     */
    private void registerBluetoothReceiver() {
        stateReceiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter();
        // This string is the value of BluetoothAdapter.ACTION_STATE_CHANGED, so the receiver hears
        // adapter on/off changes.
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        ReceiverCompat.registerReceiverCompat(this, stateReceiver, filter);
        // The listener callbacks land in startOrStopScan and toggleGpsDialog on this activity.
        stateReceiver.setListener(this);
    }

    /**
     * Like the Bluetooth receiver, a fresh instance is registered on each resume and removed in
     * onPause.
     */
    private void registerLocationReceiver() {
        locationReceiver = new LocationReceiver();
        // The first action is LocationManager.PROVIDERS_CHANGED_ACTION; a second action is added
        // to the same filter.
        IntentFilter filter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        filter.addAction("android.intent.action.PROVIDER_CHANGED");
        ReceiverCompat.registerReceiverCompat(this, locationReceiver, filter);
        // The activity is passed for both arguments of setup.
        locationReceiver.setup(this, this);
    }

    /**
     * Prompts to turn Bluetooth on only when the adapter is off and no prompt is already pending.
     * In every other case, for example adapter already on, it calls startOrStopScan(true), which
     * starts a scan after 500 ms.
     */
    private void requestBluetoothEnable() {
        if (!bluetoothAdapter.isEnabled() && enableBtIntent == null) {
            enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The request code 2 is what onActivityResult matches to recognise this prompt's
            // result.
            startActivityForResult(enableBtIntent, 2);
        } else {
            startOrStopScan(true);
        }
    }

    /**
     * Handles only the enable-Bluetooth prompt. Accepting starts scanning; cancelling asks again
     * straight away, so the prompt keeps returning while the adapter stays off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            switch (resultCode) {
                case RESULT_OK:
                    // Must be cleared before the next requestBluetoothEnable, because that method
                    // only prompts while the field is null.
                    enableBtIntent = null;
                    Toast.makeText(this,
                            getResources().getString(R.string.bluetooth_enabled),
                            Toast.LENGTH_LONG).show();
                    startOrStopScan(true);
                    break;
                case RESULT_CANCELED:
                    // Cleared first so the following requestBluetoothEnable is allowed to open a
                    // new prompt.
                    enableBtIntent = null;
                    requestBluetoothEnable();
                    Toast.makeText(this,
                            getResources().getString(R.string.bluetooth_not_enabled),
                            Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills the model spinner and keeps selectedBike in step with it. The spinner is hidden when
     * the launching intent's "from" extra equals "main", ignoring case, but its adapter and
     * listener are still installed.
     */
    private void setupBikeSpinner() {
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("from")) && getIntent().getStringExtra("from").equalsIgnoreCase("main")) {
            binding.bikeSpinner.setVisibility(View.GONE);
        } else {
            binding.bikeSpinner.setVisibility(View.VISIBLE);
        }

        // Only the fourth label depends on isSriLanka; the other six are the same in both arrays.
        String[] labels;
        if (isSriLanka) {
            labels = new String[]{getString(R.string.xtream), getString(R.string.xpluse), "Xpulse 200", getString(R.string.ignitor), getString(R.string.mestro125), getString(R.string.mestro), getResources().getString(R.string.dash)};
        } else {
            labels = new String[]{getString(R.string.xtream), getString(R.string.xpluse), "Xpulse 200", getString(R.string.glamour), getString(R.string.mestro125),  getString(R.string.mestro), getResources().getString(R.string.dash)};
        }
        // Parallel to labels by index; both arrays hold seven entries, so position i shows
        // imageRes[i] beside labels[i].
        int[] imageRes = new int[]{R.drawable.xtream_new, R.drawable.xpulse_new, R.drawable.xpulse_new, R.drawable.glamour_ble, R.drawable.maestro125_ble,
                R.drawable.maestro_edge_ble, R.drawable.dash125_bt};
        IconTextAdapter adapter = new IconTextAdapter(this.getApplicationContext(), imageRes, labels);
        binding.bikeSpinner.setAdapter(adapter);
        System.out.println("#######################aa" + selectedBike);
        // Selects the label equal to selectedBike, ignoring case; with no match the spinner keeps
        // position 0, and with several matches the last one wins.
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equalsIgnoreCase(selectedBike)) {
                binding.bikeSpinner.setSelection(i);
            }
        }

        // Android spinners also report their initial selection after layout, so this listener runs
        // once on its own as well as on each user change.
        binding.bikeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The displayed label text becomes the model key, and the refresh click clears old
                // cards found under the previous model.
                selectedBike = "" + labels[i];
                binding.refreshText.performClick();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Every tappable view routes to onClick, which dispatches on the view ID.
     */
    private void bindClickListeners() {
        binding.refreshText.setOnClickListener(this);
        binding.skipText.setOnClickListener(this);
        binding.scanOneView.setOnClickListener(this);
        binding.scanTwoView.setOnClickListener(this);
        binding.scanThreeView.setOnClickListener(this);
        binding.scanFourView.setOnClickListener(this);
        binding.scanFiveView.setOnClickListener(this);
        binding.scanSixView.setOnClickListener(this);
        binding.scanSevenView.setOnClickListener(this);
        binding.scanEightView.setOnClickListener(this);
        binding.scanNineView.setOnClickListener(this);
        binding.scanTenView.setOnClickListener(this);
        binding.closeText.setOnClickListener(this);
        binding.saveDeviceButton.setOnClickListener(this);
        binding.connectDeviceButton.setOnClickListener(this);
    }

    /**
     * Opens the naming popup for one card: clears the name field, copies the card's current text
     * into the header, and stores the card and its text view for the save and connect buttons. Any
     * exception is printed and leaves the popup state partly set.
     */
    public void showNamePopup(View view, View textView) {
        try {
            binding.saveAndConnectGroup.setVisibility(View.VISIBLE);
            binding.changeNameEdit.setText("");
            binding.selectedDeviceText.setText(((TextView) textView).getText());
            selectedCard = view;
            selectedNameView = textView;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes deviceName into the card and sets its image by model key. The switch is
     * case-sensitive, unlike the equalsIgnoreCase checks elsewhere. Keys with a Glide branch load
     * the image into the view and return early; when the activity is finishing or destroyed
     * Glide.with would throw, so those keys fall back to a drawable set as background.
     */
    private void showDeviceCard(String selectedBike, TextView textBikeName, ImageView bikeImageView, String deviceName) {

        Drawable d = null;
        switch (selectedBike) {
            case "Xtreme 160":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.xtremen160_ble, getTheme());
                break;
            case "Karizma XMR":
            case "Karizma":
                textBikeName.setText(deviceName);
                if (!isFinishing() && !isDestroyed()) {
                    // The return skips the setBackground call at the end, since Glide has already
                    // placed the image.
                    Glide.with(this).load(R.drawable.ic_karizma_210_ble).centerCrop().into(bikeImageView);
                    return;
                } else {
                    d = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_karizma_210_ble, getTheme());
                }
                break;
            case "Xtreme 125":
                textBikeName.setText(deviceName);
                if (!isFinishing() && !isDestroyed()) {
                    Glide.with(this).load(R.drawable.xtreme_125_ble).centerCrop().into(bikeImageView);
                    return;
                } else {
                    d = ResourcesCompat.getDrawable(getResources(), R.drawable.xtreme_125_ble, getTheme());
                }
                break;
            case "Scooter Drum":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.scooter_ble, getTheme());
                break;
            case "Scooter Disk":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.scooter_ble, getTheme());
                break;
            case "Hunk 125R":
                textBikeName.setText(deviceName);
                if (!isFinishing() && !isDestroyed()) {
                    Glide.with(this).load(R.drawable.hunk_125_ble).centerCrop().into(bikeImageView);
                    return;
                } else {
                    d = ResourcesCompat.getDrawable(getResources(), R.drawable.xtreme_125_ble, getTheme());
                }
                break;
            case "Xoom":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.ble_xoom, getTheme());
                break;
            case "Hunk EX":
                textBikeName.setText(deviceName);
                if (!isFinishing() && !isDestroyed()) {
                    Glide.with(this).load(R.drawable.hunk_150_ble).centerCrop().into(bikeImageView);
                    return;
                } else {
                    d = ResourcesCompat.getDrawable(getResources(), R.drawable.hunk_150_ble, getTheme());
                }
                break;
            case "Destini":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.destini_ble, getTheme());
                break;
            case "Ignitor EUR":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.ble_eur, getTheme());
                break;
            case "Ignitor 125":
                textBikeName.setText(deviceName);
                if (!isFinishing() && !isDestroyed()) {
                    Glide.with(this).load(R.drawable.ic_ignitor_125_ble).centerCrop().into(bikeImageView);
                    return;
                } else {
                    d = ResourcesCompat.getDrawable(getResources(), R.drawable.xtreme_125_ble, getTheme());
                }
                break;
            case "Maestro Edge":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.maestro_edge_ble, getTheme());
                break;
            case "HighEnd":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.scooter_ble, getTheme());
                break;
            case "PassionXtech":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.passionxtechble, getTheme());
                break;
            case "glamour":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.glamour_ble, getTheme());
                break;
            case "motorcycleMilange":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.milange_ble, getTheme());
                break;
            case "Pleasure":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.pleasure_ble, getTheme());
                break;
            case "Premium":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.scooter_ble, getTheme());
                break;
            case "MaestroNew":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.scooter_ble, getTheme());
                break;
            case "SplendorXpro":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.splendor_xpro_ble, getTheme());
                break;
            case "SplendorXtech":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.splendor_ble, getTheme());
                break;
            case "PassionXpro":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.xpro_ble, getTheme());
                break;
            case "Xpulse":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.xpulse_new, getTheme());
                break;
            case "Xpulse 200":
                textBikeName.setText(deviceName);
                if (!isFinishing() && !isDestroyed()) {
                    Glide.with(this).load(R.drawable.milange_ble).centerCrop().into(bikeImageView);
                    return;
                } else {
                    d = ResourcesCompat.getDrawable(getResources(), R.drawable.xtreme_125_ble, getTheme());
                }
                break;
            case "Super Splendor":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.super_splendor_ble, getTheme());
                break;
            case "Mestro125":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.maestro125_ble, getTheme());
                break;
            case "bike":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.xtream_new, getTheme());
                break;
            case "Dash":
                textBikeName.setText(deviceName);
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.dash125_bt, getTheme());
                break;
            default:
                // A key with no case leaves both the text and the image unchanged.
                return;
        }
        // Reached by every case that did not return early; a null drawable clears the background.
        bikeImageView.setBackground(d);
    }

    /**
     * One dispatcher for the refresh and skip links, the ten card slots, and the popup's save,
     * connect and close buttons.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRefresh:
                // Clears cards and restarts scanning; the spinner listener and onConfirmSave reach
                // this case through performClick.
                resetScanState();
                break;

            case R.id.tvSkip:
                // With no device, launchDashboard sends the "toadd" placeholder for both name and
                // address.
                launchDashboard(null);
                break;

            // Slot N checks scannedPhones at index N - 1 and launches with the tag of the same
            // slot's view; updateDeviceCards tags slot N's view with that same entry. For example,
            // if slot one holds a device loaded from the saved table ("db"), tapping it opens the
            // dashboard without the popup.
            case R.id.scanDeviceOneView:
                if (scannedPhones != null && scannedPhones.size() > 0 && scannedPhones.get(0).getForm_db_or_Social().equals("db")) {
                    launchDashboard((PhonePojo) binding.scanOneView.getTag());
                } else {
                    showNamePopup(view, binding.scanOneText);
                }
                break;

            case R.id.scanDeviceTwoView:
                if (scannedPhones != null && scannedPhones.size() > 0 && scannedPhones.get(1).getForm_db_or_Social().equals("db")) {
                    launchDashboard((PhonePojo) binding.scanTwoView.getTag());
                } else {
                    showNamePopup(view, binding.scanTwoText);
                }
                break;

            case R.id.scanDeviceThreeView:
                if (scannedPhones != null && scannedPhones.size() > 0 && scannedPhones.get(2).getForm_db_or_Social().equals("db")) {
                    launchDashboard((PhonePojo) binding.scanThreeView.getTag());
                } else {
                    showNamePopup(view, binding.scanThreeText);
                }
                break;

            case R.id.scanDeviceFourView:
                if (scannedPhones != null && scannedPhones.size() > 0 && scannedPhones.get(3).getForm_db_or_Social().equals("db")) {
                    launchDashboard((PhonePojo) binding.scanFourView.getTag());
                } else {
                    showNamePopup(view, binding.scanFourText);
                }
                break;

            case R.id.scanDeviceFiveView:
                if (scannedPhones != null && scannedPhones.size() > 0 && scannedPhones.get(4).getForm_db_or_Social().equals("db")) {
                    launchDashboard((PhonePojo) binding.scanFiveView.getTag());
                } else {
                    showNamePopup(view, binding.scanFiveText);
                }
                break;

            case R.id.scanDeviceSixView:
                if (scannedPhones != null && scannedPhones.size() > 0 && scannedPhones.get(5).getForm_db_or_Social().equals("db")) {
                    launchDashboard((PhonePojo) binding.scanSixView.getTag());
                } else {
                    showNamePopup(view, binding.scanSixText);
                }
                break;
            case R.id.scanDeviceSevenView:
                if (scannedPhones != null && scannedPhones.size() > 0 && scannedPhones.get(6).getForm_db_or_Social().equals("db")) {
                    launchDashboard((PhonePojo) binding.scanSevenView.getTag());
                } else {
                    showNamePopup(view, binding.scanSevenText);
                }
                break;

            case R.id.scanDeviceEightView:
                if (scannedPhones != null && scannedPhones.size() > 0 && scannedPhones.get(7).getForm_db_or_Social().equals("db")) {
                    launchDashboard((PhonePojo) binding.scanEightView.getTag());
                } else {
                    showNamePopup(view, binding.scanEightText);
                }
                break;

            case R.id.scanDeviceNineView:
                if (scannedPhones != null && scannedPhones.size() > 0 && scannedPhones.get(8).getForm_db_or_Social().equals("db")) {
                    launchDashboard((PhonePojo) binding.scanNineView.getTag());
                } else {
                    showNamePopup(view, binding.scanNineText);
                }
                break;

            case R.id.scanDeviceTenView:
                if (scannedPhones != null && scannedPhones.size() > 0 && scannedPhones.get(9).getForm_db_or_Social().equals("db")) {
                    launchDashboard((PhonePojo) binding.scanTenView.getTag());
                } else {
                    showNamePopup(view, binding.scanTenText);
                }
                break;

            // Saving needs the adapter on, the popup's device still in the current scan list (as
            // judged by PhonePojo equality) and a non-empty name. A refresh after opening the
            // popup empties scannedPhones, so the device must be found again before saving
            // succeeds.
            case R.id.btSaveDevice:
                if (bluetoothAdapter.isEnabled()) {
                    if (scannedPhones != null && scannedPhones.contains((PhonePojo) selectedCard.getTag())) {
                        if (!TextUtils.isEmpty(binding.changeNameEdit.getText().toString())) {
                            saveDeviceAsync();
                        } else {
                            Toast toast = Toast.makeText(this, getResources().getString(R.string.enter_correct_name), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else {
                        Toast toast = Toast.makeText(this, "No bike found to connect!!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    String name = getResources().getString(R.string.bluetooth_not_enabled);

                    Toast toast = Toast.makeText(this, name, Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;

            // Connects to the popup's device without storing a mapping, under the same adapter and
            // scan-list checks as saving.
            case R.id.btConnectDevice:
                if (bluetoothAdapter.isEnabled()) {
                    if (scannedPhones != null && scannedPhones.contains((PhonePojo) selectedCard.getTag())) {
                        launchDashboard((PhonePojo) selectedCard.getTag());
                    } else {
                        Toast toast = Toast.makeText(this, "No bike found to connect!!", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    String name = getResources().getString(R.string.bluetooth_not_enabled);

                    Toast toast = Toast.makeText(this, name, Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;

            // Closes the popup; selectedCard keeps its last value until the next showNamePopup.
            case R.id.tvCloseView:
                binding.saveAndConnectGroup.setVisibility(View.GONE);
                binding.changeNameEdit.setText("");
                break;
        }
    }

    // Accepts a scanned device only if its advertised name matches the selected model
    private void matchDeviceToBike(BluetoothDevice result) {
        // The case is chosen by exact, case-sensitive selectedBike; a value with no case here
        // ignores every device. Each case accepts a device only when its advertised name contains
        // one of the listed substrings, and then passes a card key that showDeviceCard uses for
        // the image.
        switch (selectedBike) {
            case "SplendorXpro":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // On Android 12 and later, getName() needs BLUETOOTH_CONNECT, so the
                    // permission test comes first in the || chain and a missing grant drops the
                    // device before the name is read.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JAW23") || result.getName().contains("jaw23")))
                        return;
                } else {
                    if (!(result.getName().contains("JAW23") || result.getName().contains("jaw23")))
                        return;
                }
                // The second argument is the image key for showDeviceCard, not necessarily the
                // model name; several models below share a key.
                addDiscoveredDevice(result, "SplendorXpro");
                break;

            case "Destini":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JFW24") || result.getName().contains("jfw24")))
                        return;
                } else {
                    if (!(result.getName().contains("JFW24") || result.getName().contains("jfw24")))
                        return;
                }
                addDiscoveredDevice(result, "Destini");
                break;

            // Five models share one filter and the generic "bike" key, which showDeviceCard maps
            // to a single shared image.
            case "Commuter":
            case "HighEnd":
            case "Milange":
            case "OldCommuter":
            case "ScooterTexas":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("Hero")
                            || result.getName().contains("JFW25")
                            || result.getName().contains("jfw25")
                            || result.getName().contains("HERO")))
                        return;
                } else {
                    if (!(result.getName().contains("Hero")
                            || result.getName().contains("JFW25")
                            || result.getName().contains("jfw25")
                            || result.getName().contains("HERO")))
                        return;
                }
                addDiscoveredDevice(result, "bike");
                break;

            // Accepts a narrower set than the shared case above: only two substrings, each in one
            // capitalisation.
            case "Xpulse 200":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("Hero")
                            || result.getName().contains("HERO")))
                        return;
                } else {
                    if (!(result.getName().contains("Hero")
                            || result.getName().contains("HERO")))
                        return;
                }
                addDiscoveredDevice(result, "bike");
                break;
            case "Super Splendor":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JAW40") || result.getName().contains("jaw40")))
                        return;
                } else {
                    if (!(result.getName().contains("JAW40") || result.getName().contains("jaw40")))
                        return;
                }
                addDiscoveredDevice(result, "Super Splendor");
                break;

            // "Xpulse" and "Xtreme" share this filter and the "bike" key.
            case "Xpulse":
            case "Xtreme":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("Hero") || result.getName().contains("HERO")))
                        return;
                } else {
                    if (!(result.getName().contains("Hero") || result.getName().contains("HERO")))
                        return;
                }
                addDiscoveredDevice(result, "bike");
                break;

            case "Xtreme 125":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("jau02") || result.getName().contains("JAU02")))
                        return;
                } else {
                    if (!(result.getName().contains("jau02") || result.getName().contains("JAU02")))
                        return;
                }
                addDiscoveredDevice(result, "Xtreme 125");
                break;

            case "Hunk 125R":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JAU04") || result.getName().contains("jau04")))
                        return;
                } else {
                    if (!(result.getName().contains("JAU04") || result.getName().contains("jau04")))
                        return;
                }
                addDiscoveredDevice(result, "Hunk 125R");
                break;

            case "Karizma XMR":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("MCU01") || result.getName().contains("mcu01")))
                        return;
                } else {
                    if (!(result.getName().contains("MCU01") || result.getName().contains("mcu01")))
                        return;
                }
                addDiscoveredDevice(result, "Karizma XMR");
                break;

            // Accepts either of two substrings, one of which the "Karizma XMR" case also accepts.
            case "Karizma":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("MCU00") || result.getName().contains("MCU01")))
                        return;
                } else {
                    if (!(result.getName().contains("MCU00") || result.getName().contains("MCU01")))
                        return;
                }
                addDiscoveredDevice(result, "Karizma");
                break;

            case "Xtreme 160":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("KCU12")))
                        return;
                } else {
                    if (!(result.getName().contains("KCU12")))
                        return;
                }
                addDiscoveredDevice(result, "Xtreme 160");
                break;

            case "Hunk EX":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("KCS39") || result.getName().contains("kcs39")
                            || result.getName().contains("KCS38") || result.getName().contains("kcs38")))
                        return;
                } else {
                    if (!(result.getName().contains("KCS39") || result.getName().contains("kcs39")
                            || result.getName().contains("KCS38") || result.getName().contains("kcs38")))
                        return;
                }
                addDiscoveredDevice(result, "Hunk EX");
                break;

            // The selection key and the card key differ here: "Maestro Edge 125" maps to the card
            // key "Mestro125".
            case "Maestro Edge 125":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JFW25") || result.getName().contains("jfw25")))
                        return;
                } else {
                    if (!(result.getName().contains("JFW25") || result.getName().contains("jfw25")))
                        return;
                }
                addDiscoveredDevice(result, "Mestro125");
                break;

            case "Maestro Edge":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JFW37") || result.getName().contains("jfw37")))
                        return;
                } else {
                    if (!(result.getName().contains("JFW37") || result.getName().contains("jfw37")))
                        return;
                }
                addDiscoveredDevice(result, "Maestro Edge");
                break;

            case "Dash":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JFW12") || result.getName().contains("jfw12")))
                        return;
                } else {
                    if (!(result.getName().contains("JFW12") || result.getName().contains("jfw12")))
                        return;
                }
                addDiscoveredDevice(result, "Dash");
                break;

            case "Pleasure":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JFW35") || result.getName().contains("jfw35")))
                        return;
                } else {
                    if (!(result.getName().contains("JFW35") || result.getName().contains("jfw35")))
                        return;
                }
                addDiscoveredDevice(result, "Pleasure");
                break;

            case "PassionXpro":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JAW23") || result.getName().contains("jaw23")))
                        return;
                } else {
                    if (!(result.getName().contains("JAW23") || result.getName().contains("jaw23")))
                        return;
                }
                addDiscoveredDevice(result, "PassionXpro");
                break;
            // The selection is matched with a capital G, but the card key is lowercase, matching
            // showDeviceCard's lowercase case.
            case "Glamour":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JAW16") || result.getName().contains("jaw16")))
                        return;
                } else {
                    if (!(result.getName().contains("JAW16") || result.getName().contains("jaw16")))
                        return;
                }
                addDiscoveredDevice(result, "glamour");
                break;

            case "PassionXtech":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JAW13") || result.getName().contains("jaw13")))
                        return;
                } else {
                    if (!(result.getName().contains("JAW13") || result.getName().contains("jaw13")))
                        return;
                }
                addDiscoveredDevice(result, "PassionXtech");
                break;

            case "SplendorXtech":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("HAW12") || result.getName().contains("haw12")))
                        return;
                } else {
                    if (!(result.getName().contains("HAW12") || result.getName().contains("haw12")))
                        return;
                }
                addDiscoveredDevice(result, "SplendorXtech");
                break;

            case "MaestroNew":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JFW43") || result.getName().contains("jfw43") ||
                            result.getName().contains("JAW16") || result.getName().contains("jaw16") ||
                            result.getName().contains("Hero") || result.getName().contains("HERO")))
                        return;
                } else {
                    if (!(result.getName().contains("JFW43") || result.getName().contains("jfw43") ||
                            result.getName().contains("JAW16") || result.getName().contains("jaw16") ||
                            result.getName().contains("Hero") || result.getName().contains("HERO")))
                        return;
                }
                addDiscoveredDevice(result, "MaestroNew");
                break;

            case "Ignitor EUR":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JAW27") || result.getName().contains("jaw27")))
                        return;
                } else {
                    if (!(result.getName().contains("JAW27") || result.getName().contains("jaw27")))
                        return;
                }
                addDiscoveredDevice(result, "Ignitor EUR");
                break;

            // Uses the same substrings and card key as "Ignitor EUR", so its cards show that
            // model's image.
            case "Ignitor 125":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JAW27") || result.getName().contains("jaw27")))
                        return;
                } else {
                    if (!(result.getName().contains("JAW27") || result.getName().contains("jaw27")))
                        return;
                }
                addDiscoveredDevice(result, "Ignitor EUR");
                break;

            // In this and the next three cases the substrings are checked in upper case only, with
            // no lowercase variants.
            case "motorcycleMilange":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JAW13") || result.getName().contains("JAW16") || result.getName().contains("Hero") || result.getName().contains("HERO") || result.getName().contains("JAW23") || result.getName().contains("JFW35")))
                        return;
                } else {
                    if (!(result.getName().contains("JAW13") || result.getName().contains("JAW16") || result.getName().contains("Hero") || result.getName().contains("HERO") || result.getName().contains("JAW23") || result.getName().contains("JFW35")))
                        return;
                }
                addDiscoveredDevice(result, "motorcycleMilange");
                break;

            // "Premium1" uses the same filter as "Premium" and the "Premium" card key.
            case "Premium1":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JAW13") || result.getName().contains("JAW16") || result.getName().contains("Hero") || result.getName().contains("HERO") || result.getName().contains("JAW23") || result.getName().contains("JFW35")))
                        return;
                } else {
                    if (!(result.getName().contains("JAW13") || result.getName().contains("JAW16") || result.getName().contains("Hero") || result.getName().contains("HERO") || result.getName().contains("JAW23") || result.getName().contains("JFW35")))
                        return;
                }
                addDiscoveredDevice(result, "Premium");
                break;

            case "motorcycleMilange1":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JAW13") || result.getName().contains("JAW16") || result.getName().contains("Hero") || result.getName().contains("HERO") || result.getName().contains("JAW23") || result.getName().contains("JFW35")))
                        return;
                } else {
                    if (!(result.getName().contains("JAW13") || result.getName().contains("JAW16") || result.getName().contains("Hero") || result.getName().contains("HERO") || result.getName().contains("JAW23") || result.getName().contains("JFW35")))
                        return;
                }
                addDiscoveredDevice(result, "motorcycleMilange");
                break;

            case "Premium":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JAW13") || result.getName().contains("JAW16") || result.getName().contains("Hero") || result.getName().contains("HERO") || result.getName().contains("JAW23") || result.getName().contains("JFW35")))
                        return;
                } else {
                    if (!(result.getName().contains("JAW13") || result.getName().contains("JAW16") || result.getName().contains("Hero") || result.getName().contains("HERO") || result.getName().contains("JAW23") || result.getName().contains("JFW35")))
                        return;
                }
                addDiscoveredDevice(result, "Premium");
                break;

            // Accepts seven substrings, the widest filter in this switch.
            case "Scooter Disk":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JFW51") || result.getName().contains("JAW16")
                            || result.getName().contains("Hero") || result.getName().contains("HERO")
                            || result.getName().contains("HAW12") || result.getName().contains("JFW35") || result.getName().contains("MCU00")))
                        return;
                } else {
                    if (!(result.getName().contains("JFW51") || result.getName().contains("JAW16")
                            || result.getName().contains("Hero") || result.getName().contains("HERO")
                            || result.getName().contains("HAW12") || result.getName().contains("JFW35") || result.getName().contains("MCU00")))
                        return;
                }
                addDiscoveredDevice(result, "Scooter Disk");
                break;

            case "Scooter Drum":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JFW50") || result.getName().contains("JAW16")
                            || result.getName().contains("Hero") || result.getName().contains("HERO")
                            || result.getName().contains("HAW12") || result.getName().contains("JFW35")))
                        return;
                    addDiscoveredDevice(result, "Scooter Drum");
                } else {
                    if (!(result.getName().contains("JFW50") || result.getName().contains("JAW16")
                            || result.getName().contains("Hero") || result.getName().contains("HERO")
                            || result.getName().contains("JAW23") || result.getName().contains("JFW35")))
                        return;
                    addDiscoveredDevice(result, "Premium");
                }
                break;

            // Accepts the same substrings as one alternative in the "MaestroNew" filter, so a
            // device can match under either selection.
            case "Xoom":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            || !(result.getName().contains("JFW43") || result.getName().contains("jfw43")))
                        return;
                } else {
                    if (!(result.getName().contains("JFW43") || result.getName().contains("jfw43")))
                        return;
                }
                addDiscoveredDevice(result, "Xoom");
                break;
        }
    }

    /**
     * Chooses the target activity by an ordered chain of equalsIgnoreCase tests on selectedBike,
     * where the first match wins. For example, "Commuter" leads to CommuterActivity with
     * commuterType "new", and "OldCommuter" to the same activity with "old". Some labels come from
     * string resources, so those branches depend on the resource text matching the stored key.
     */
    private void launchDashboard(PhonePojo tag) {
        Intent intent;
        if (selectedBike.equalsIgnoreCase(getResources().getString(R.string.xtream))) {
            intent = new Intent(this, NavigationActivity.class);
        } else if (selectedBike.equalsIgnoreCase(getResources().getString(R.string.xpluse))) {
            intent = new Intent(this, NavigationActivity.class);
        } else if (selectedBike.equalsIgnoreCase("Xpulse 200")) {
            intent = new Intent(this, NavigationActivity.class);
        } else if (selectedBike.equalsIgnoreCase("Destini")) {
            intent = new Intent(this, CommuterActivity.class);
        } else if (selectedBike.equalsIgnoreCase("Premium") || selectedBike.equalsIgnoreCase("Premium1") || selectedBike.equalsIgnoreCase("motorcycleMilange")) {
            intent = new Intent(this, CommuterActivity.class);
        } else if (selectedBike.equalsIgnoreCase(getResources().getString(R.string.dash)) || selectedBike.equalsIgnoreCase(getResources().getString(R.string.mestro125))) {
            intent = new Intent(this, NavigationActivity.class);
        } else if (selectedBike.equalsIgnoreCase("Xoom") || selectedBike.equalsIgnoreCase("Hunk EX") || selectedBike.equalsIgnoreCase("Xtreme 125") || selectedBike.equalsIgnoreCase("Super Splendor") || selectedBike.equalsIgnoreCase("Hunk 125R") || selectedBike.equalsIgnoreCase("Karizma XMR")
        ) {
            intent = new Intent(this, CommuterActivity.class);
        } else if (selectedBike.equalsIgnoreCase(getResources().getString(R.string.mestro110))) {
            intent = new Intent(this, NavigationActivity.class);
        } else if (selectedBike.equalsIgnoreCase("Ignitor EUR") || selectedBike.equalsIgnoreCase("Ignitor 125") || selectedBike.equalsIgnoreCase("Glamour") || selectedBike.equalsIgnoreCase("ScooterTexas")) {
            intent = new Intent(this, NavigationActivity.class);
        } else if (selectedBike.equalsIgnoreCase("HighEnd")) {
            intent = new Intent(this, HighEndDashboardActivity.class);
        } else if (selectedBike.equalsIgnoreCase("Commuter")) {
            intent = new Intent(this, CommuterActivity.class);
            intent.putExtra("commuterType", "new");
        } else if (selectedBike.equalsIgnoreCase("OldCommuter")) {
            intent = new Intent(this, CommuterActivity.class);
            intent.putExtra("commuterType", "old");
        } else if (selectedBike.equalsIgnoreCase("Milange")) {
            intent = new Intent(this, CommuterActivity.class);
        } else if (selectedBike.equalsIgnoreCase("Pleasure")) {
            intent = new Intent(this, CommuterActivity.class);
            intent.putExtra("commuterType", "new");
        } else if (selectedBike.equalsIgnoreCase("motorcycleMilange1") || selectedBike.equalsIgnoreCase("motorcycleMilange")) {
            intent = new Intent(this, CommuterActivity.class);
        } else if (selectedBike.equalsIgnoreCase("Karizma") || selectedBike.equalsIgnoreCase("Scooter Disk") ||
                selectedBike.equalsIgnoreCase("Scooter Drum") || selectedBike.equalsIgnoreCase("Xtreme 160")) {
            intent = new Intent(this, CommuterActivity.class);
        } else if (selectedBike.equalsIgnoreCase("PassionXtech") || selectedBike.equalsIgnoreCase("PassionXpro")
                || selectedBike.equalsIgnoreCase("SplendorXpro") || selectedBike.equalsIgnoreCase("SplendorXtech") || selectedBike.equalsIgnoreCase("MaestroNew")) {
            intent = new Intent(this, CommuterActivity.class);
            intent.putExtra("commuterType", "new");
        } else {
            intent = null;
        }
        // Location and both flags are forwarded only when the screen was opened with either flag
        // set.
        if (isbyLink || isbyWhatsApp) {
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("isbyLink", isbyLink);
            intent.putExtra("isbyWhatsApp", isbyWhatsApp);
        }
        // "toadd" is the placeholder for both address and name when no device is given, as from
        // the skip link.
        String deviceAddress = "toadd";
        if (tag != null) {
            // The device object is updated with the final model key before its name and address
            // are copied into the intent.
            tag.setSelectedBike(selectedBike);
            intent.putExtra("DEVICE_NAME", tag.getDevice_Name());
            deviceAddress = tag.getDeivce_Address();
        } else {
            intent.putExtra("DEVICE_NAME", "toadd");
        }
        intent.putExtra("DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("selectedBike", selectedBike);
        // NEW_TASK together with CLEAR_TASK starts the target in a fresh task, so the back stack
        // no longer returns to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // When a "from" extra is present, the intent is returned to the caller as the result
        // instead of being started; finish() runs in both cases.
        if (getIntent().getStringExtra("from") != null) {
            setResult(RESULT_OK, intent);
        } else {
            startActivity(intent);
        }

        finish();
    }

    /**
     * Runs on every return to the foreground: registers both receivers, shows or hides the
     * location dialog by whether the network location provider is on, then asks for a scan start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerBluetoothReceiver();
        registerLocationReceiver();
        if (locationManager.isProviderEnabled("network")) {
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
        } else if (!isFinishing()) {
            // Skipped while finishing so no dialog is attached to a closing window.
            RideUtils.showLocationRequiredDialog(networkDialog, this);
        }
        // startScanIfReady sees the isScanning value that onPause cleared, so a scan paused there
        // starts again here.
        new Thread(this::scheduleScanCheck).start();
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the binder arrives later in
     * serviceConnection.
     */
    private void bindConnectionService() {
        Intent serviceIntent = new Intent(this, BluetoothConnectionService.class);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The cast to LocalBinder works only for a service running in this app's process; initialize
     * is called on each connection.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BluetoothConnectionService.LocalBinder binder = (BluetoothConnectionService.LocalBinder) service;
            activeService = binder.getService();
            activeService.initialize();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Sets guideShown first, then on Android 10 and later shows a vendor-specific battery settings
     * dialog for any listed manufacturer. On other devices or older versions it opens the system
     * request to exempt this package from battery optimisation, and a failure to start it is only
     * printed.
     */
    public void requestBatteryExemption() {
        guideShown = true;
        String manufacturer = Build.MANUFACTURER;
        // TextUtils.isEmpty also covers null, so the comparisons below always get a non-null
        // string.
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && manufacturer.equalsIgnoreCase("OnePlus")) {
            if (!isFinishing()) {
                RideUtils.showBatterySettingsDialog(this, "OnePlus");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && manufacturer.equalsIgnoreCase("OPPO")) {
            if (!isFinishing()) {
                RideUtils.showBatterySettingsDialog(this, "OPPO");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && manufacturer.equalsIgnoreCase("Samsung")) {
            if (!isFinishing()) {
                RideUtils.showBatterySettingsDialog(this, "Samsung");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && manufacturer.equalsIgnoreCase("Xiaomi")) {
            if (!isFinishing()) {
                RideUtils.showBatterySettingsDialog(this, "Xiaomi");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && manufacturer.contains("Motorola")) {
            if (!isFinishing()) {
                RideUtils.showBatterySettingsDialog(this, "Motorola");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && manufacturer.equalsIgnoreCase("VIVO")) {
            if (!isFinishing()) {
                RideUtils.showBatterySettingsDialog(this, "VIVO");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && manufacturer.equalsIgnoreCase("realme")) {
            if (!isFinishing()) {
                RideUtils.showBatterySettingsDialog(this, "realme");
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && manufacturer.equalsIgnoreCase("Poco")) {
            if (!isFinishing()) {
                RideUtils.showBatterySettingsDialog(this, "Poco");
            }
        } else {
            PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                if (!pm.isIgnoringBatteryOptimizations("com.misaza.rideguide")) {
                    intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                } else {
                    intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                }
                startActivity(intent);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }


    /**
     * Callback from the state receiver and helper as well as from this screen. For true, after 500
     * ms it fetches the scanner if needed, starts a scan, runs resetScanState and only then sets
     * isScanning, so resetScanState sees the earlier value: if a scan was already flagged it stops
     * it and restarts it 2000 ms later, and otherwise it just clears the cards. For false it
     * clears the flag, stops scanning and calls requestBluetoothEnable.
     */
    @Override
    public void startOrStopScan(boolean start) {
        if (start) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (leScanner == null) {
                        // The scanner can still be null if the adapter was off when setupScreen
                        // ran, so it is fetched again here.
                        leScanner = bluetoothAdapter.getBluetoothLeScanner();
                    }
                    scanHelper.startScan(leScanner);
                    resetScanState();
                    isScanning = true;
                }
            }, 500);
        } else {
            isScanning = false;
            scanHelper.stopScan(leScanner);
            // With the adapter off and no prompt pending this opens the enable prompt; otherwise
            // it schedules another start.
            requestBluetoothEnable();
        }
    }

    /**
     * true dismisses the location dialog if it is showing; false shows it unless the activity is
     * finishing.
     */
    @Override
    public void toggleGpsDialog(boolean requestOn) {
        if (requestOn) {
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
        } else if (!isFinishing()) {
            RideUtils.showLocationRequiredDialog(networkDialog, this);
        }
    }

    /**
     * Each raw scan hit re-enables refresh, even if the name filter then rejects the device.
     */
    @Override
    public void onDeviceFound(BluetoothDevice device) {
        binding.refreshText.setEnabled(true);
        matchDeviceToBike(device);
    }

    /**
     * Turns an accepted scan hit into a PhonePojo, adds it to scannedPhones unless an equal entry
     * is already there, and redraws the cards with the given image key. The name is read only when
     * the connect permission allows it, so on Android 12 and later without it the name stays null.
     * A saved mapping with the same MAC and a device type equal to selectedBike (both ignoring
     * case) marks the entry "db" and substitutes the saved name.
     */
    private void addDiscoveredDevice(BluetoothDevice result, String prefix) {
        PhonePojo phonePojo = new PhonePojo();
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                name = result.getName();
        } else {
            name = result.getName();
        }
        if (savedDevices != null && savedDevices.size() > 0) {
            for (int i = 0; i < savedDevices.size(); i++) {
                // For example, with saved entries [A as Premium, B as Xoom], selectedBike
                // "Premium" and hit A, the first entry matches and the loop stops with "db". With
                // hit C, every entry misses and the flags from the last miss remain: "social" with
                // an empty model.
                if (savedDevices.get(i).getDeviceMac().equalsIgnoreCase(result.getAddress()) && savedDevices.get(i).getDeviceType().equalsIgnoreCase(selectedBike)) {
                    phonePojo.setForm_db_or_Social("db");
                    phonePojo.setSelectedBike(selectedBike);
                    name = savedDevices.get(i).getDeviceName();
                    break;
                } else {
                    phonePojo.setForm_db_or_Social("social");
                    phonePojo.setSelectedBike("");
                }
            }
        } else {
            // With no saved mappings, or before loadSavedDevices finishes, the entry is "social"
            // but keeps selectedBike, unlike the missed-match branch.
            phonePojo.setForm_db_or_Social("social");
            phonePojo.setSelectedBike(selectedBike);
        }
        phonePojo.setDevice_Name(name);
        phonePojo.setDeivce_Address(result.getAddress());

        // Duplicates are judged by PhonePojo equality, so whether a repeated advertisement adds a
        // second card depends on that class.
        if (!scannedPhones.contains(phonePojo)) {
            scannedPhones.add(phonePojo);
        }

        if (scannedPhones != null && scannedPhones.size() > 0) {
            updateDeviceCards(scannedPhones, prefix);
        }
    }

    /**
     * Fills card slots one to ten in list order from a copy of the list, tagging each slot view
     * with its entry; entries past the tenth get no card. Slots are only shown here, so a shorter
     * list leaves earlier slots visible until resetScanState hides them. Afterwards, if the first
     * entry came from the saved table the dashboard opens at once; otherwise the battery prompt is
     * offered once.
     */
    private void updateDeviceCards(ArrayList<PhonePojo> list, String bike) {
        List<PhonePojo> listClone = new ArrayList<>(list);
        if (listClone.size() > 0) {
            binding.deviceOneGroup.setVisibility(View.VISIBLE);
            binding.scanOneView.setTag(listClone.get(0));
            showDeviceCard(bike, binding.scanOneText, binding.scanOneIcon, listClone.get(0).getDevice_Name());
        }

        if (listClone.size() > 1) {
            binding.deviceTwoGroup.setVisibility(View.VISIBLE);
            binding.scanTwoView.setTag(listClone.get(1));
            showDeviceCard(bike, binding.scanTwoText, binding.scanTwoIcon, listClone.get(1).getDevice_Name());
        }

        if (listClone.size() > 2) {
            binding.deviceThreeGroup.setVisibility(View.VISIBLE);
            binding.scanThreeView.setTag(listClone.get(2));
            showDeviceCard(bike, binding.scanThreeText, binding.scanThreeIcon, listClone.get(2).getDevice_Name());
        }

        if (listClone.size() > 3) {
            binding.deviceFourGroup.setVisibility(View.VISIBLE);
            binding.scanFourView.setTag(listClone.get(3));
            showDeviceCard(bike, binding.scanFourText, binding.scanFourIcon, listClone.get(3).getDevice_Name());
        }

        if (listClone.size() > 4) {
            binding.deviceFiveGroup.setVisibility(View.VISIBLE);
            binding.scanFiveView.setTag(listClone.get(4));
            showDeviceCard(bike, binding.scanFiveText, binding.scanFiveIcon, listClone.get(4).getDevice_Name());
        }

        if (listClone.size() > 5) {
            binding.deviceSixGroup.setVisibility(View.VISIBLE);
            binding.scanSixView.setTag(listClone.get(5));
            showDeviceCard(bike, binding.scanSixText, binding.scanSixIcon, listClone.get(5).getDevice_Name());
        }

        if (listClone.size() > 6) {
            binding.deviceSevenGroup.setVisibility(View.VISIBLE);
            binding.scanSevenView.setTag(listClone.get(6));
            showDeviceCard(bike, binding.scanSevenText, binding.scanSevenIcon, listClone.get(6).getDevice_Name());
        }

        if (listClone.size() > 7) {
            binding.deviceEightGroup.setVisibility(View.VISIBLE);
            binding.scanEightView.setTag(listClone.get(7));
            showDeviceCard(bike, binding.scanEightText, binding.scanEightIcon, listClone.get(7).getDevice_Name());
        }

        if (listClone.size() > 8) {
            binding.deviceNineGroup.setVisibility(View.VISIBLE);
            binding.scanNineView.setTag(listClone.get(8));
            showDeviceCard(bike, binding.scanNineText, binding.scanNineIcon, listClone.get(8).getDevice_Name());
        }

        if (listClone.size() > 9) {
            binding.deviceTenGroup.setVisibility(View.VISIBLE);
            binding.scanTenView.setTag(listClone.get(9));
            showDeviceCard(bike, binding.scanTenText, binding.scanTenIcon, listClone.get(9).getDevice_Name());
        }

        // A previously saved device connects straight away
        if (scannedPhones != null && scannedPhones.size() > 0 && scannedPhones.get(0).getForm_db_or_Social().equals("db")) {
            launchDashboard(scannedPhones.get(0));
        } else {
            if (!guideShown)
                requestBatteryExemption();
        }
    }

    /**
     * Sets up the window and data binding first because setupScreen reads binding views. Every
     * creation empties the preferences file and binds the connection service before the screen is
     * built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bluetooth_scan2);
        prefs = getSharedPreferences("MyPREFERENCES4", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        bindConnectionService();
        try {
            // Missing extras make getExtras() return null; the exception is swallowed and
            // isSriLanka stays false.
            isSriLanka = getIntent().getExtras().getBoolean("isSriLanka");
        } catch (Exception ignored) {
        }
        dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        setupScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Undoes onResume's registrations. unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered, so each call has its own try so one failure does not skip
     * the other.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (stateReceiver != null) {
                unregisterReceiver(stateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (locationReceiver != null) {
                unregisterReceiver(locationReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing isScanning here lets startScanIfReady in the next onResume start a new scan.
        if (leScanner != null && isScanning) {
            isScanning = false;
            scanHelper.stopScan(leScanner);
        }
    }

}
