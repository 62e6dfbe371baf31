/*
 * Lets the rider search for a destination and hands the chosen place back to the caller by
 * broadcast. Text from the bound MessageHolder flows into a PublishSubject, is debounced, and
 * triggers an autocomplete request whose predictions fill the PlacesAdapter. A tapped prediction
 * reaches onPlaceSelected, which fetches place details and, for the route screen, broadcasts the
 * name and coordinates. Saved favorites are loaded from Room at start and shown first, and tapping
 * one broadcasts it directly. The placeSelected flag, shared by the debounced search and the
 * details callbacks, stops further searches once a pick is pending.
 */
package com.misaza.rideguide;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.PlacesAdapter;

import client.RetrofitClient;

import app.databinding.ContentLayoutBinding;

import app.ride.helper.RideUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import okio.ByteString;

import storage.SavedPlaceEntity;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import networking.AllRestCall;

import pojos.myPlaceapi.Placenearbypojos;
import pojos.myPlaceapi.Prediction;
import pojos.placedetails.PlaceDetailsPojos;

import room_helper.RoomDatabase;

public class PlaceApiActivity extends AppCompatActivity implements PlaceSelectionListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    ContentLayoutBinding binding;
    AllRestCall placesApi;
    AllRestCall detailsApi;
    /**
     * Random UUID made once in onCreate and sent with every autocomplete request from this screen;
     * details requests do not carry it.
     */
    String sessionToken;
    PublishSubject<String> searchSubject;
    /**
     * Base64 (DEFAULT flags) form of the manifest API key, set as the last step of onCreate;
     * decodeApiKey reads it for every request.
     */
    private String encodedApiKey;
    private double currentLat, currentLng;
    private String selectedLat,selectedLng;
    private String selectedDescription,selectedAddress;
    /**
     * Stays empty unless the start intent supplies from_fragment, which may also make it null;
     * both cases work because equalsIgnoreCase is called on the literal.
     */
    private String fromFragment = "";

    /**
     * Coordinates of the last place whose details came back OK; 0.0 until then.
     */
    public double placeLat = 0.0;
    public double  placeLng = 0.0;
    boolean placeSelected = false;
    String selectedPlaceName;
    private int counter = 0;

    /**
     * Reverses the encoding done at the end of onCreate and returns the key text as UTF-8 on each
     * call; the empty-string fallback is returned only if the charset lookup throws.
     */
    private String decodeApiKey() {
        byte[] data = Base64.decode(encodedApiKey, Base64.DEFAULT);
        String decodedApiKey = "";
        try {
            decodedApiKey = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodedApiKey;
    }

    /**
     * Installs a new adapter over an empty list and passes it this activity, which implements
     * PlaceSelectionListener.
     */
    private void setupPredictionList() {
        binding.itemRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.itemRecycler.setAdapter(new PlacesAdapter(new ArrayList<>(),this));
    }

    /**
     * Reads all saved places on a worker thread, then on the UI thread either shows the favorites
     * list or, when there are none, simulates a card tap to switch to the prediction list. init
     * sets the card's click listener after calling this, but the posted runnable only runs after
     * onCreate returns, so the listener is in place by then.
     */
    private void loadFavorites() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                favorites = RoomDatabase.getInstance(PlaceApiActivity.this).
                        savePlaceDao().getAll();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(favorites.size()>0)
                        {
                            showFavorites();
                        }
                        else {
                            binding.cardView.performClick();
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Returns the named entry from this application's manifest meta-data, or null when the bundle
     * is absent, the key is absent or the package lookup fails.
     */
    private Object getMetaDataValue(final String name) {
        Bundle metaData = null;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            metaData = ai.metaData;
            if (null != metaData) {
                return metaData.get(name);

            } else {
                Log.d("metaData is null. Unable to get meta data for ", "" + name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses only the first certificate reported by GET_SIGNATURES and returns its SHA-1 as hex, so
     * the 20-byte digest becomes a 40-character string; returns null if the package is unknown or
     * lists no signatures.
     */
    public static String getAppSignature(PackageManager pm, String packageName) {
        try {
            PackageInfo packageInfos = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfos != null && packageInfos.signatures != null && packageInfos.signatures.length != 0) {
                Signature firstSignature = packageInfos.signatures[0];
                if (firstSignature != null) {
                    return hashSignature(firstSignature);
                }
            }
        } catch (PackageManager.NameNotFoundException ignore) {

        }
        return null;
    }
    /**
     * Filled by loadFavorites; the list adapter and click listener in showFavorites index into it
     * by row position.
     */
    List<SavedPlaceEntity> favorites;

    private void showFavorites() {

        // A tap broadcasts the favorite under the action string, limited to the named package, and
        // closes this screen; fav_name carries the decoded address field, not the name field.
        binding.favoriteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent("ON_ACTIVITY_RESULT_INTENT_FILTER");
                Bundle bundle = new Bundle();
                // Stored text is Base64; decoding with NO_PADDING and reading the bytes as UTF-8
                // restores the original string.
                byte[] data = Base64.decode(
                        favorites.get(i).getAddress(),
                        Base64.NO_PADDING
                );
                bundle.putString("fav_name",new String(data, Charset.forName("UTF-8")));
                bundle.putString("fav_lat",favorites.get(i).getLat());
                bundle.putString("fav_lng",favorites.get(i).getLang());
                bundle.putString("from_favorite","yes");
                intent.putExtras(bundle);
                intent.setPackage("com.misaza.rideguide");
                sendBroadcast(intent);
                finish();
            }
        });

        binding.favoriteList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return favorites.size();
            }

            @Override
            public Object getItem(int i) {
                return favorites.get(i);
            }

            @Override
            public long getItemId(int i) {
                // This list does not use row ids, so every row reports 0.
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A new row is inflated on every call and the recycled view is ignored; the row's
                // delete control is hidden, so favorites cannot be removed here.
                View v = getLayoutInflater().inflate(R.layout.favorite_hints,null,true);
                TextView nameText = v.findViewById(R.id.tv_fav_name);
                View deleteButton = v.findViewById(R.id.delete_row_favorite);
                deleteButton.setVisibility(View.GONE);
                TextView addressText = v.findViewById(R.id.tv_fav_adress);
                byte[] data = Base64.decode(favorites.get(i).getName(), Base64.NO_PADDING);
                byte[] data2 = Base64.decode(favorites.get(i).getAddress(), Base64.NO_PADDING);
                nameText.setText(new String(data, Charset.forName("UTF-8")));
                addressText.setText(new String(data2, Charset.forName("UTF-8")));
                return v;
            }
        });
    }

    /**
     * SHA-1 digest of the signature bytes, formatted as lower-case hex. Returns null when the SHA1
     * algorithm is unavailable.
     */
    private static String hashSignature(Signature signature) {
        String hash = null;
        byte[] signatureBytes = signature.toByteArray();
        try {
            MessageDigest msgDigest = MessageDigest.getInstance("SHA1");
            byte[] hashVal = msgDigest.digest(signatureBytes);
            return ByteString.of(hashVal).hex();
        } catch (NoSuchAlgorithmException e) {

        }
        return hash;
    }

    private void init() {
        // Only the name field takes focus; the search field responds to clicks but cannot be typed
        // into.
        binding.nameEdit.setFocusable(true);
        binding.nameEdit.setClickable(true);
        binding.searchEdit.setClickable(true);
        binding.searchEdit.setFocusable(false);

        // Any touch on the name field switches from favorites to predictions; returning false lets
        // the field still handle the touch and take focus.
        binding.nameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                binding.cardView.performClick();
                return false;
            }
        });

        loadFavorites();
        binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.favoriteList.setVisibility(View.GONE);
                View rv = binding.itemRecycler;
                if(rv!=null) rv.setVisibility(View.VISIBLE);
            }
        });
        // Missing coordinates default to 0.0, which then become the search location and origin
        // text "0.0,0.0".
        if(getIntent()!=null) {
            binding.currentLocationText.setText(getIntent().getStringExtra("current_address"));
            currentLat = getIntent().getDoubleExtra("current_lat", 0.0);
            currentLng = getIntent().getDoubleExtra("current_lng", 0.0);
            fromFragment= getIntent().getStringExtra("from_fragment");
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Called from the debounce subscriber on RxJava's computation thread; the request itself moves
     * to the io scheduler and its result is observed on the main thread. The current position is
     * sent twice as text, for example 6.2 and -75.5 give "6.2,-75.5", together with a radius of
     * "500".
     */
    public void searchPlaces(String text) {
        String packageName = getPackageName();
        String sha1 = getAppSignature(getPackageManager(), packageName);
        placesApi.getPlacesData(packageName, sha1, text,
                currentLat +","+currentLng,"500",currentLat +","+currentLng, decodeApiKey(), sessionToken)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Placenearbypojos>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(  Placenearbypojos nearbyPlaces) {
                        RecyclerView rv = binding.itemRecycler;
                        // New predictions replace the adapter's list in place; if the list has no
                        // adapter yet, an empty one is installed and this response is not shown.
                        if (rv!=null) {
                            if(rv.getAdapter()!=null) {
                                ((PlacesAdapter) binding.itemRecycler.getAdapter()).setPredictions(nearbyPlaces.getPredictions());
                                binding.itemRecycler.getAdapter().notifyDataSetChanged();
                            }else setupPredictionList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void onIndexSelected(int index) {

    }

    @Override
    public void onIndexRemoved(int index) {

    }

    /**
     * Runs when the rider taps a prediction. The details request is asynchronous, so the keyboard
     * hiding, flag setting and list clearing further down take effect first, and its callbacks
     * arrive later on the main thread.
     */
    @Override
    public void onPlaceSelected(Prediction prediction) {
        String packageName = getPackageName();
        String sha1 = getAppSignature(getPackageManager(), packageName);
        // Once set, debounced text no longer triggers searches; only a failed details request
        // clears it.
        placeSelected = true;
        selectedPlaceName = prediction.getDescription();
        detailsApi.getPlacesDetails(packageName, sha1, prediction.getPlaceId(), decodeApiKey())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PlaceDetailsPojos>() {
                    @Override
                    public void onSuccess(PlaceDetailsPojos placeDetails) {

                        // Any status other than OK returns here and leaves placeSelected true, so
                        // searching stays off.
                        if(!placeDetails.getStatus().equals("OK"))return;

                        // Only the first result is read, and its location must be present for the
                        // pick to be used.
                        if(placeDetails.getResults().get(0).getGeometry().getLocation()!=null)
                        {
                            selectedDescription = prediction.getDescription();
                            selectedAddress = placeDetails.getResults().get(0).getFormattedAddress();
                            placeLat = placeDetails.getResults().get(0).getGeometry().getLocation().getLat();
                            placeLng = placeDetails.getResults().get(0).getGeometry().getLocation().getLng();
                            // This Handler is bound to the main looper because the callback runs
                            // there; the hand-back waits one second.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // For the route screen the result is broadcast and the screen
                                    // closes, with coordinates as decimal text (6.25 becomes
                                    // "6.25"); any other caller only gets selectedLat and
                                    // selectedLng set.
                                    if ("SelectRouteFragment".equalsIgnoreCase(fromFragment)) {
                                        Intent intent = new Intent("ON_ACTIVITY_RESULT_INTENT_FILTER");
                                        Bundle bundle = new Bundle();
                                        bundle.putString("fav_name", selectedPlaceName);
                                        bundle.putString("fav_lat", String.valueOf(placeLat));
                                        bundle.putString("fav_lng", String.valueOf(placeLng));
                                        intent.putExtras(bundle);
                                        intent.setPackage("com.misaza.rideguide");
                                        sendBroadcast(intent);
                                        finish();
                                    } else {
                                        selectedLat =String.valueOf(placeLat);
                                        selectedLng = String.valueOf(placeLng);
                                    }
                                }
                            }, 1000);

                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The pick failed: searching is allowed again, and the rider is told.
                        placeSelected = false;
                        Toast.makeText(PlaceApiActivity.this, getResources().getString(R.string.SlowInternetConnectionTryAgain), Toast.LENGTH_SHORT).show();
                    }
                });


        RideUtils.hideKeyboard(PlaceApiActivity.this);
        // Set again here, before any details callback can run, so onError can still clear it
        // afterwards.
        placeSelected = true;
        if ("SelectRouteFragment".equalsIgnoreCase(fromFragment))
            binding.nameEdit.setText(prediction.getDescription());

        ((PlacesAdapter) binding.itemRecycler.getAdapter()).getPredictions().clear();
        // The adapter's prediction list has just been emptied in place, and this redraw hides the
        // old predictions until the next search.
        binding.itemRecycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Data binding must be in place before init, which reads binding fields and starts loading
        // favorites.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_place_api);

        init();



        // One token per screen instance groups all of this screen's autocomplete requests.
        sessionToken = UUID.randomUUID().toString();
        // The holder becomes the layout's favorites variable, and text changes reach this screen
        // through its message LiveData observed below.
        MessageHolder holder = new MessageHolder();
        binding.setFavorites(holder);
        placesApi = RetrofitClient.getPlacesClient().create(AllRestCall.class);
        detailsApi = RetrofitClient.getDetailsClient().create(AllRestCall.class);
        searchSubject = PublishSubject.create();

        // Typed text is debounced before it triggers a places search
        searchSubject.debounce(600, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(String s) {
                        // Only the last text after 600 ms without changes arrives here; for
                        // example "caf" followed by "cafe" 200 ms later yields one search, for
                        // "cafe".
                        if(!placeSelected)
                            searchPlaces(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

        // Each text change from holder is pushed into searchSubject.
        holder.message.observe(this,new Observer<String>() {
            @Override
            public void onChanged(String s) {
                searchSubject.onNext(s);
            }
        });
        findViewById(R.id.backArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The prediction list starts with an empty adapter so that search results have somewhere
        // to go.
        setupPredictionList();
        // If the meta-data entry is missing, String.valueOf turns null into the text "null", and
        // that text is what gets encoded.
        String s = String.valueOf(getMetaDataValue("com.google.android.geo.API_KEY"));
        byte[] data = new byte[0];
        try {
            data = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        encodedApiKey = Base64.encodeToString(data, Base64.DEFAULT);
    }
}
