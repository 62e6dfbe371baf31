/*
 * Lets the rider search for a place and pick one to store as a favorite. Text from the bound
 * MessageHolder goes into a PublishSubject, and after a 700 ms pause searchPlaces sends it to the
 * autocomplete service together with the origin from the launching intent and a session token made
 * once per screen. The results fill the PlacesAdapter. Picking a prediction calls onPlaceSelected,
 * which requests place details and, on success, opens Saveplace with the name, address and
 * coordinates. Both requests carry the package name, the SHA-1 of the signing certificate and the
 * API key read from the manifest metadata. The shared offline flag decides whether new text starts
 * a search.
 */
package com.misaza.rideguide;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import adapters.PlacesAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.AddressSearchBinding;
import app.ride.helper.RideUtils;

import client.RetrofitClient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import okio.ByteString;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import networking.AllRestCall;

import pojos.myPlaceapi.Placenearbypojos;
import pojos.myPlaceapi.Prediction;
import pojos.placedetails.PlaceDetailsPojos;

public class AddToFavoriteActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, PlaceSelectionListener {
    private final int requestCode = 1;
    /**
     * Defaults of 0.0 stay until a successful details response overwrites them with the chosen
     * place's coordinates.
     */
    public double latitude = 0.0, longitude = 0.0;
    private String source = "";
    private String placeName, placeAddress, encodedApiKey;
    /**
     * Read by the debounced observer in onCreate and written by onPlaceSelected and the details
     * onError, all on the main thread.
     */
    boolean offline = false;
    String selectedDescription;
    String sessionToken;
    String origin;
    String originLat;
    String originLng;
    /**
     * Two service instances built from different Retrofit clients: placesApi serves autocomplete
     * and detailsApi serves place details.
     */
    AllRestCall placesApi;
    AllRestCall detailsApi;

    // The API key is kept Base64-encoded in memory and decoded on each request.
    private String decodeApiKey() {
        // encodedApiKey is only assigned at the end of onCreate, so this must not run before then.
        // The 700 ms debounce keeps the first search later than that. Decoding reverses the UTF-8
        // plus Base64 step done there.
        byte[] data = Base64.decode(encodedApiKey, Base64.DEFAULT);
        String apiKey = "";
        try {
            apiKey = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return apiKey;
    }

    private void setupAdapter() {
        binding.suggestionList.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; searchPlaces later swaps in predictions through
        // setPredictions on this same adapter.
        PlacesAdapter adapter = new PlacesAdapter(new ArrayList<Prediction>(), this);
        binding.suggestionList.setAdapter(adapter);
    }


    private Object getMetaDataValue(String propertyName) {

        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Returns null both when the manifest has no meta-data block and when the package
            // lookup fails; callers must handle null.
            if (applicationInfo.metaData == null) {
                Log.d("metaData is null. Unable to get meta data for ", "" + propertyName);
                return null;
            }
            return applicationInfo.metaData.get(propertyName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppSignature(PackageManager packageManager, String packageName) {
        try {
            // Only the first signing certificate is hashed. A missing package, missing
            // PackageInfo, empty signature array or null first entry all yield null, and null is
            // then sent as the signature argument of both requests.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) return null;
            final Signature[] signatures = packageInfo.signatures;
            if ((signatures == null) || (signatures.length == 0)) return null;
            Signature signature = signatures[0];
            return (signature == null) ? null : hashSignature(signature);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String hashSignature(Signature sig) {
        final byte[] sigBytes = sig.toByteArray();

        try {
            // The SHA-1 digest is 20 bytes long; it is sent as lower-case hex.
            final MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(sigBytes);

            byte[] digestBytes = messageDigest.digest();
            return ByteString.of(digestBytes).hex();
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA1 provider gives null rather than an exception.
            return null;
        }
    }


    private void init() {
        binding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setupAdapter sets a layout manager too, so the list works whether or not init ran.
        binding.suggestionList.setLayoutManager(new LinearLayoutManager(this));
        binding.backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.addressInput.setFocusable(true);
        binding.addressInput.setClickable(true);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {

            } else {
                // The result code 1 is passed literally; no onRequestPermissionsResult override is
                // shown here, so the answer is not acted on in this class.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        }
    }

    public void searchPlaces(String key) {

        final String packageName = getPackageName();
        final String signature = getAppSignature(getPackageManager(), packageName);

        // The origin string "lat,lng" is passed twice and the literal "500" once. If no valid
        // origin extra arrived, originLat and originLng are null and Java concatenation sends
        // "null,null". The session token groups every keystroke search from this screen.
        placesApi.getPlacesData(packageName, signature, key, originLat + "," + originLng, "500", originLat + "," + originLng, decodeApiKey(), sessionToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Placenearbypojos>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull Placenearbypojos response) {
                        if (binding.suggestionList != null) {
                            if (binding.suggestionList.getAdapter() != null) {
                                ((PlacesAdapter) binding.suggestionList.getAdapter()).setPredictions(response.getPredictions());
                                binding.suggestionList.getAdapter().notifyDataSetChanged();
                            } else {
                                // When no adapter is attached, only an empty one is installed;
                                // this response's predictions are dropped and the next search
                                // fills the list.
                                setupAdapter();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onIndexSelected(int index) {

    }

    @Override
    public void onIndexRemoved(int index) {

    }

    @Override
    public void onPlaceSelected(Prediction place) {
        final String packageName = getPackageName();
        final String signature = getAppSignature(getPackageManager(), packageName);
        // Stored before the request so the description is kept even if the details call fails.
        selectedDescription = place.getDescription();
        if (placesApi != null) {
            detailsApi.getPlacesDetails(packageName, signature, place.getPlaceId(), decodeApiKey())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<PlaceDetailsPojos>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(@NonNull PlaceDetailsPojos response) {
                            // Any status other than "OK" ends the handler silently: no toast, no
                            // navigation, and offline stays true.
                            if (!response.getStatus().equals("OK"))
                                return;
                            // Only the first result is used. The prediction's description becomes
                            // placeAddress and the result's formatted address becomes placeName.
                            if (response.getResults().get(0).getGeometry().getLocation() != null) {
                                placeAddress = place.getDescription();
                                placeName = response.getResults().get(0).getFormattedAddress();
                                latitude = response.getResults().get(0).getGeometry().getLocation().getLat();
                                longitude = response.getResults().get(0).getGeometry().getLocation().getLng();
                                // After a one-second delay on the main thread, Saveplace is opened
                                // and this screen finishes. The coordinates go as strings, so a
                                // latitude of 6.25 arrives as "6.25".
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(AddToFavoriteActivity.this, Saveplace.class);
                                        intent.putExtra("name", placeName);
                                        intent.putExtra("address", placeAddress);
                                        intent.putExtra("saved_lat", latitude + "");
                                        intent.putExtra("saved_lng", longitude + "");
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 1000);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // The pick failed: searching is allowed again, and the rider is told.
                            offline = false;
                            Toast.makeText(AddToFavoriteActivity.this, getResources().getString(R.string.SlowInternetConnectionTryAgain), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        // Runs at once, without waiting for the details response, so the keyboard closes as soon
        // as a row is tapped.
        RideUtils.hideKeyboard(this);

        // After a selection, later debounced input no longer triggers a search until a failed
        // details request clears the flag; each change shows the not-connected toast instead. The
        // flag is set before setText below, so it is already in effect for any text change that
        // follows.
        offline = true;
        if (source.equalsIgnoreCase("SelectRouteFragment")) {
            binding.addressInput.setText(place.getDescription());
        }
        RideUtils.hideKeyboard(this);
        ((PlacesAdapter) binding.suggestionList.getAdapter()).getPredictions().clear();
        binding.suggestionList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onBackPressed() {
        // setPackage limits delivery of this action to receivers inside this app's package. The
        // broadcast goes out before super.onBackPressed finishes the activity.
        Intent intent = new Intent("GetDestLocationActivity_FILTER").setPackage("com.misaza.rideguide");
        sendBroadcast(intent);

        super.onBackPressed();
    }

    /**
     * Assigned by setContentView in onCreate; every view access in this class goes through it, so
     * nothing may use it earlier.
     */
    AddressSearchBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.om_add_to_favorite);
        placesApi = RetrofitClient.getPlacesClient().create(AllRestCall.class);
        detailsApi = RetrofitClient.getDetailsClient().create(AllRestCall.class);
        // Without a network at start, init is skipped, so the back views get no click listeners
        // and the origin is not read. The search pipeline below is still built.
        if (RideUtils.isNetworkConnected(this)) {
            init();
            if (getIntent() != null) {
                origin = getIntent().getStringExtra("origin");
                // Accepts only exactly two comma-separated parts, e.g. "6.2442,-75.5812" gives
                // "6.2442" and "-75.5812". The parts stay as unparsed strings.
                if (origin != null && origin.split(",").length == 2) {
                    originLat = origin.split(",")[0];
                    originLng = origin.split(",")[1];
                }
            }

        } else {
            if (!isFinishing()) {
                RideUtils.showErrorDialog(this, getResources().getString(R.string.internet_problem), getResources().getString(R.string.no_internet_connection));
            }
        }

        // One token per activity instance; it is sent with autocomplete requests only, not with
        // the details request.
        sessionToken = UUID.randomUUID().toString();

        final MessageHolder holder = new MessageHolder();
        binding.setViewModel(holder);

        final PublishSubject<String> searchSubject = PublishSubject.create();

        // Observing with this activity as the lifecycle owner pushes each new holder.message value
        // into the subject only while the screen is active.
        holder.message.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                searchSubject.onNext(s);
            }
        });

        // Search only after typing has paused for 700 ms; the value is then handled on the main
        // thread, where the toast below can be shown.
        searchSubject
                .debounce(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        // Each debounced value either starts a search or, after a selection, shows
                        // the not-connected toast.
                        if (!offline) {
                            searchPlaces((String) o);
                        } else {
                            Toast.makeText(AddToFavoriteActivity.this, getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        setupAdapter();

        // String.valueOf turns a missing entry into the text "null", which is then encoded and
        // sent as the key.
        String key = String.valueOf(getMetaDataValue("com.google.android.geo.API_KEY"));

        byte[] data = new byte[0];
        try {
            data = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT adds a trailing line break. Base64.decode in decodeApiKey ignores it, so
        // "abc" round-trips through "YWJj" back to "abc".
        encodedApiKey = Base64.encodeToString(data, Base64.DEFAULT);

    }


}
