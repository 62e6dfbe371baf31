/*
 * Lets the rider pick a destination, either from places saved in the Room database or from the
 * suggestion adapter driven by the search field, and can also save the selected place into
 * FavouriteStore. Saved places are read on a background thread into favourites, and the two lists
 * share one screen: addressCard hides the saved list and shows the suggestion RecyclerView.
 * Choosing a place sends a broadcast with the action ON_ACTIVITY_RESULT_INTENT_FILTER, limited to
 * the app package, carrying fav_name, fav_lat and fav_lng, and then closes the screen. init(),
 * which builds the search views and the adapter, runs only when onCreate finds a network
 * connection.
 */
package com.misaza.rideguide;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import adapters.FavouriteSuggestionAdapter;
import database.FavouriteStore;
import storage.SavedPlaceEntity;
import app.ride.helper.RideUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import pojos.FavouriteModel;
import pojos.myPlaceapi.Prediction;

import room_helper.RoomDatabase;

public class GetDestLocationActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks, PlaceSelectionListener {

    /**
     * Lat/lng rectangle handed to FavouriteSuggestionAdapter in init(); this class does not read
     * it anywhere else.
     */
    private static final LatLngBounds BOUNDS = new LatLngBounds(
            new LatLng(23.63936, 68.14712), new LatLng(28.20453, 97.34466));

    /**
     * onPlaceSelected copies these coordinates into favLat/favLng as strings, so saveFavourite
     * stores whatever values they hold at that moment.
     */
    public double selectedLat = 0;
    public double selectedLng = 0;
    public EditText locationInput;
    public EditText favLocationInput;
    CardView addressCard;
    ListView suggestionListView;
    /**
     * Rows from the Room saved-place table. They are filled on a background thread in onCreate and
     * then read by the saved-list adapter and its click listener.
     */
    List<SavedPlaceEntity> favourites;
    private FavouriteStore favouriteStore;
    private GoogleApiClient apiClient;
    private RecyclerView suggestionRecyclerView;
    private double currentLat, currentLng;
    private ImageButton fabButton;
    private ListView favouriteListView;
    private final int defaultRequestCode = 1;
    /**
     * Rows from FavouriteStore. onIndexSelected reads them by index, and saveFavourite reloads
     * them to count the stored rows.
     */
    private ArrayList<FavouriteModel> favouriteList;
    /**
     * Position of the next row to overwrite once the store is full. It is reloaded from
     * preferences on each save, so its value in this field does not carry over between screens.
     */
    private int saveCounter = 0;
    private String favTitle;
    private String favName;
    private String favLat;
    private String favLng;
    /**
     * Compared with "SelectRouteFragment" in init() to decide whether searchDestLayout stays
     * visible.
     */
    private String fromFragment = "";
    private ImageView backArrow;
    private FavouriteSuggestionAdapter placesAdapter;
    /**
     * Stays 0 until the first text change, so addressCard is clicked only once and typing switches
     * from the saved list to the suggestions a single time.
     */
    int suggestionsShown=0;
    boolean settingsRequested = false;


    /**
     * favLat and favLng start as null, and saveFavourite refuses to save while either is null. A
     * save before any place is selected therefore shows the "location not found" toast instead of
     * writing a row.
     */
    @Override
    public void onPlaceSelected(Prediction prediction) {
        favName = prediction.getDescription();
        favLat = String.valueOf(selectedLat);
        favLng = String.valueOf(selectedLng);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // The request is made only while the permission is
        // missing and no rationale is due, so this callback never shows an explanation first.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1);
        }
    }

    /**
     * The index refers to favouriteList from FavouriteStore, not the Room list. The broadcast
     * carries no from_favorite extra, unlike the saved-list click in onCreate. If the index is
     * outside favouriteList, the exception is caught, nothing is sent and the screen stays open.
     */
    @Override
    public void onIndexSelected(int selectedIndex) {
        try {
            Intent intent = new Intent("ON_ACTIVITY_RESULT_INTENT_FILTER");
            Bundle bundle = new Bundle();
            bundle.putString("fav_name", favouriteList.get(selectedIndex).getName());
            bundle.putString("fav_lat", favouriteList.get(selectedIndex).getLatitude());
            bundle.putString("fav_lng", favouriteList.get(selectedIndex).getLongitude());
            intent.putExtras(bundle);
            intent.setPackage("com.misaza.rideguide");
            sendBroadcast(intent);
            finish();
        } catch (Exception e) {
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onIndexRemoved(int index) {

    }

    @Override
    public void onBackPressed() {
        // This broadcast is limited to the app package, like the result broadcasts sent when a
        // place is chosen.
        Intent intent = new Intent("GetDestLocationActivity_FILTER");
        sendBroadcast(intent.setPackage("com.misaza.rideguide"));
        super.onBackPressed();
    }

    /**
     * Sets up the full-screen layout, loads saved places off the main thread and wires the list
     * and save button. The search views are built only when a network connection is present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_get_dest_location_om);

        fabButton = findViewById(R.id.fab);
        suggestionListView = findViewById(R.id.favoriate_suggetaion);
        addressCard = findViewById(R.id.addressCard);
        // suggestionRecyclerView is null until init() runs, so when offline this click only hides
        // the saved list.
        addressCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suggestionListView.setVisibility(View.GONE);
                if (suggestionRecyclerView != null)
                    suggestionRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        // The query runs on a worker thread. Its result is applied through runOnUiThread because
        // views may only be changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                favourites = RoomDatabase.getInstance(GetDestLocationActivity.this).savePlaceDao().getAll();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (favourites.size() > 0) {
                            populateFavouriteList();
                        } else {
                            // With no saved places, the card click switches straight to the
                            // suggestion view so the screen does not open on an empty list.
                            addressCard.performClick();
                        }
                    }
                });
            }
        }).start();

        // Position i indexes favourites. Stored address and name fields are Base64 (NO_PADDING)
        // text and are decoded as UTF-8 before sending. from_favorite "yes" marks this path apart
        // from onIndexSelected.
        suggestionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent("ON_ACTIVITY_RESULT_INTENT_FILTER");
                Bundle bundle = new Bundle();
                bundle.putString("fav_name", new String(Base64.decode(favourites.get(i).getAddress(), Base64.NO_PADDING), Charset.forName("UTF-8")));
                bundle.putString("fav_lat", favourites.get(i).getLat());
                // The longitude is read from getLang() on the saved entity.
                bundle.putString("fav_lng", favourites.get(i).getLang());
                bundle.putString("from_favorite", "yes");
                intent.putExtras(bundle);
                intent.setPackage("com.misaza.rideguide");
                sendBroadcast(intent);
                finish();
            }
        });

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline the tap is ignored with no message. When online, an empty
                // favLocationInput shows a toast instead of saving.
                if (!RideUtils.isNetworkConnected(GetDestLocationActivity.this)) {
                    return;
                } else {
                    if (!TextUtils.isEmpty(favLocationInput.getText().toString())) {
                        saveFavourite();
                    } else {
                        Toast.makeText(GetDestLocationActivity.this,
                                getResources().getString(R.string.enteryourdestination), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        if (RideUtils.isNetworkConnected(this)) {
            init();
        } else {
            // When offline, the error dialog is skipped if the activity is already finishing.
            // init() does not run in this case, so locationInput, placesAdapter and the search
            // views stay unset.
            if (!isFinishing()) {
                RideUtils.showErrorDialog(GetDestLocationActivity.this,
                        getResources().getString(R.string.internet_problem),
                        getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    /**
     * Binds favourites to suggestionListView. Each row shows the decoded name and address and
     * hides its delete control. Rows are inflated fresh on every call instead of reusing the
     * recycled view, and every item id is 0.
     */
    private void populateFavouriteList() {

        suggestionListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return favourites.size();
            }

            @Override
            public Object getItem(int i) {
                return favourites.get(i);
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                View row = getLayoutInflater().inflate(R.layout.favorite_hints, null, true);
                TextView name = row.findViewById(R.id.tv_fav_name);
                row.findViewById(R.id.delete_row_favorite).setVisibility(View.GONE);
                TextView address = row.findViewById(R.id.tv_fav_adress);
                name.setText(new String(Base64.decode(favourites.get(i).getName(), Base64.NO_PADDING), Charset.forName("UTF-8")));
                address.setText(new String(Base64.decode(favourites.get(i).getAddress(), Base64.NO_PADDING), Charset.forName("UTF-8")));
                return row;
            }
        });
    }

    /**
     * Wires the search field, back arrow and suggestion list, reads the caller's current location
     * from the intent, and builds placesAdapter over the FavouriteStore rows. It must run before
     * any text change, because the text watcher calls placesAdapter.
     */
    private void init() {

        backArrow = findViewById(R.id.backArrow);
        suggestionRecyclerView = findViewById(R.id.suggesstion_listview);
        suggestionRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        locationInput = findViewById(R.id.getLocationTxv);
        locationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters the adapter with the whole current text, not just the
                // changed part.
                placesAdapter.filter(s.toString());
                if (suggestionsShown ==0) {
                    addressCard.performClick();
                    suggestionsShown=1;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        favLocationInput = findViewById(R.id.favLocation);

        favouriteListView = findViewById(R.id.fav_listview);
        TextView currentLoc = findViewById(R.id.current_location);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (getIntent() != null) {

            currentLoc.setText(getIntent().getStringExtra("current_address"));
            // Missing extras default to 0.0 for both coordinates.
            currentLat = getIntent().getDoubleExtra("current_lat", 0.0);
            currentLng = getIntent().getDoubleExtra("current_lng", 0.0);
            fromFragment = getIntent().getStringExtra("from_fragment");
        }

        locationInput.setFocusable(true);
        locationInput.setClickable(true);

        favLocationInput.setFocusable(true);
        favLocationInput.setClickable(true);
        favouriteStore = new FavouriteStore(this);
        favouriteList = favouriteStore.getAll();
        // The search layout stays visible only when from_fragment matches "SelectRouteFragment"
        // ignoring case. A missing extra leaves fromFragment null, equalsIgnoreCase(null) is
        // false, and the layout is hidden.
        if(!"SelectRouteFragment".equalsIgnoreCase(fromFragment))
        {
            findViewById(R.id.searchDestLayout).setVisibility(View.GONE);
        }
        // this is passed twice, once as the context and once as the PlaceSelectionListener that
        // receives onPlaceSelected and onIndexSelected.
        placesAdapter = new FavouriteSuggestionAdapter(this, this,
                apiClient, R.layout.favourite_listadapter, BOUNDS, favouriteList);
        suggestionRecyclerView.setAdapter(placesAdapter);
    }

    /**
     * Acts only on RESOLUTION_REQUIRED, starting the system resolution with request code 1. Other
     * status codes, and a failure to send the resolution intent, are ignored.
     */
    private ResultCallback<LocationSettingsResult> locationSettingsListener = new ResultCallback<LocationSettingsResult>() {
        @Override
        public void onResult(LocationSettingsResult locationSettingsResult) {
            Status status = locationSettingsResult.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        status.startResolutionForResult(GetDestLocationActivity.this, 1);
                    } catch (IntentSender.SendIntentException e) {
                    }
                    break;
            }
        }
    };

    /**
     * Writes favTitle, favName, favLat and favLng into the favourite_data table through the
     * store's database handle, then closes the screen. It is reached from the save button only
     * when online and favLocationInput is not empty.
     */
    public void saveFavourite() {
        if (favLat != null && favLng != null) {
            ContentValues contentValue = new ContentValues();
            contentValue.put("fav_title", favTitle);
            contentValue.put("fav_name", favName);
            contentValue.put("fav_lat", favLat);
            contentValue.put("fav_lng", favLng);
            favouriteList = favouriteStore.getAll();
            // Rows are inserted while at most 4 exist. For example, 4 stored rows become 5 after
            // an insert, and the next save finds 5 and overwrites the row whose rowno matches
            // saveCounter. The counter is kept in this screen's preferences, because the screen
            // closes after each save, so rows 1 to 5 are overwritten in turn.
            if (favouriteList.size() <= 4) {
                favouriteStore.database.insert("favourite_data", null, contentValue);
            } else {
                saveCounter = getPreferences(MODE_PRIVATE).getInt("saveCounter", 0);
                // A stored 5 wraps around, so the increment gives 1 and the rotation starts again
                // from the first row.
                if (saveCounter == 5) {
                    saveCounter = 0;
                }
                saveCounter++;
                // The new counter is persisted before the update, so the next save moves on to the
                // following row.
                getPreferences(MODE_PRIVATE).edit().putInt("saveCounter", saveCounter).apply();
                ContentValues cv = new ContentValues();
                cv.put("fav_title", favTitle);
                cv.put("fav_name", favName);
                cv.put("fav_lat", favLat);
                cv.put("fav_lng", favLng);
                // The row is matched on its rowno column, so an overwrite only takes effect if the
                // stored rows carry rowno values from 1 to 5.
                favouriteStore.database.update("favourite_data", cv, "rowno=" + saveCounter, null);
            }
            Toast.makeText(GetDestLocationActivity.this,
                    getResources().getString(R.string.favourite_location_is_saved), Toast.LENGTH_LONG)
                    .show();
            finish();
        } else {
            Toast.makeText(GetDestLocationActivity.this,
                    getResources().getString(R.string.location_not_found_please_try_again), Toast.LENGTH_LONG)
                    .show();
        }
    }

}
