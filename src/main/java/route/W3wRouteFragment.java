/*
 * Lets the user choose a destination, either as a three-word address or as free text, then
 * requests driving directions from the last known location. It draws the returned routes on the
 * host activity's map and can hand the chosen route to turn-by-turn navigation. Each text change
 * is delayed on a main-thread handler, then sent to three-word autosuggest or to place
 * autosuggest; picking a hit records a waypoint and either routes to it directly or first converts
 * its name to coordinates. Directions are kept in RoutePreviewViewModel and mirrored into the
 * NavigationApp object, which drawRoute, updateRouteSummary and RouteNavigationTask all read. The
 * host must be a HomeActivity and the application a NavigationApp, since both are cast without
 * checks.
 */
package route;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.misaza.rideguide.R;
import com.galvivio.sdk.geojson.LineString;
import com.galvivio.sdk.geojson.Point;
import com.galvivio.sdk.maps.GalviVioMap;
import com.galvivio.sdk.maps.OnMapReadyCallback;
import com.galvivio.sdk.maps.camera.CameraUpdateFactory;
import com.galvivio.sdk.maps.geometry.LatLng;
import com.galvivio.sdk.maps.geometry.LatLngBounds;
import com.galvivio.sdk.navigation.NavigationManager;
import com.galvivio.sdk.navigation.NavigationUtils;
import com.galvivio.sdk.navigation.model.NavigationResponse;
import com.weldazo.services.api.OnResponseCallback;
import com.weldazo.services.api.autosuggest.GalviVioAutoSuggest;
import com.weldazo.services.api.autosuggest.GalviVioAutosuggestManager;
import com.weldazo.services.api.autosuggest.model.AutoSuggestAtlasResponse;
import com.weldazo.services.api.autosuggest.model.ELocation;
import com.weldazo.services.api.directions.GalviVioDirectionManager;
import com.weldazo.services.api.directions.GalviVioDirections;
import com.weldazo.services.api.directions.models.DirectionsResponse;
import com.weldazo.services.api.directions.models.DirectionsRoute;
import com.weldazo.services.api.directions.models.LegStep;
import com.weldazo.services.api.directions.models.RouteLeg;
import com.weldazo.services.api.textsearch.GalviVioTextSearch;
import com.weldazo.services.api.textsearch.GalviVioTextSearchManager;
import com.what3words.javawrapper.request.Coordinates;
import com.what3words.javawrapper.response.Autosuggest;
import com.what3words.javawrapper.response.ConvertToCoordinates;
import com.what3words.javawrapper.response.Suggestion;

import ba.WordsApiClient;
import com.google.gson.Gson;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import galviVio.HomeActivity;
import galviVio.NavigationActivity;
import rc.SuggestionAdapter;
import sc.RouteOverlay;
import app.logging.Logger;
import routing.RouteData;
import uc.SuggestionItem;
import y8.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class W3wRouteFragment extends Fragment
  implements TextWatcher, TextView.OnEditorActionListener, View.OnClickListener, OnMapReadyCallback {
  private TextView timeView;
  private TextView distanceView;
  private TextView fromView;
  private LinearLayout navigationLayout;
  private ImageView backButton;

  /**
   * Static, so it is shared by every instance; newInstance sets it before the fragment exists, and
   * onViewCreated and onCoordinatesConverted read and write it.
   */
  public static ELocation destination;

  private EditText searchInput;
  RecyclerView suggestionList;

  /**
   * Main-looper handler that delays the search run for each text change; bindViews creates it.
   */
  private Handler handler;
  private RoutePreviewViewModel viewModel;

  private GalviVioMap map;
  private RouteOverlay routeOverlay;
  /**
   * Application object holding the current directions and route session, read again by
   * RouteNavigationTask and outside this fragment.
   */
  private NavigationApp app;

  /**
   * Built in onViewCreated because it needs the activity; its blocking calls run only inside Rx
   * callables on the io scheduler.
   */
  WordsApiClient w3wService;

  /**
   * Last known position sent with three-word autosuggest; it stays null until searchW3w finds a
   * last location, and keeps its old value when a later lookup finds none.
   */
  Coordinates focus;
  /**
   * Set by selectLocation so that the setText it performs, which fires the TextWatcher, starts no
   * search; onSearchTextChanged resets it on the next delayed run.
   */
  boolean skipNextSearch = false;

  private void initHandler() {
    this.handler = new Handler(Looper.getMainLooper());
  }

  private void bindViews(View rootView) {
    timeView = rootView.findViewById(R.id.text_view_time);
    distanceView = rootView.findViewById(R.id.text_view_distance_header);
    fromView = rootView.findViewById(R.id.text_view_from);
    navigationLayout = rootView.findViewById(R.id.linear_layout_navigation);
    backButton = rootView.findViewById(R.id.image_view_back);
    searchInput = rootView.findViewById(R.id.edit_text_search);
    suggestionList = rootView.findViewById(R.id.recycler_view_auto_suggest);

    initHandler();
  }

  /**
   * Queries place autosuggest and fills the suggestion list when any hits come back; an empty
   * result leaves the list hidden, as onSearchTextChanged left it, while a null response or an
   * error shows a toast.
   */
  private void searchAutosuggest(String searchTerm) {
    GalviVioAutoSuggest autosuggestRequest = GalviVioAutoSuggest.builder()
      .query(searchTerm)
      .build();

    GalviVioAutosuggestManager.newInstance(autosuggestRequest).call(new OnResponseCallback<AutoSuggestAtlasResponse>() {
      @Override
      public void onSuccess(AutoSuggestAtlasResponse response) {
        if (response != null) {
          ArrayList<ELocation> list = response.getSuggestedLocations();
          if (list.size() > 0) {
            suggestionList.setVisibility(View.VISIBLE);
            // this::onSuggestionSelected is the callback's own private method, which forwards the
            // pick to selectLocation and hides the list.
            SuggestionAdapter s = new SuggestionAdapter(list, this::onSuggestionSelected);
            suggestionList.setAdapter(s);
          }
        } else {
          showMessage("Not able to get value, Try again.");
        }
      }

      private void onSuggestionSelected(ELocation eLocation) {
        selectLocation(eLocation);
        suggestionList.setVisibility(View.GONE);
      }

      @Override
      public void onError(int code, String message) {
        showMessage(message);
      }
    });
  }

  /**
   * Same flow as searchAutosuggest but through text search; it is started only from the keyboard's
   * search action in onEditorAction.
   */
  private void searchText(String searchTerm) {
    GalviVioTextSearch textSearchRequest = GalviVioTextSearch.builder()
      .query(searchTerm)
      .build();
    GalviVioTextSearchManager.newInstance(textSearchRequest).call(new OnResponseCallback<AutoSuggestAtlasResponse>() {
      @Override
      public void onSuccess(AutoSuggestAtlasResponse response) {
        if (response != null) {
          ArrayList<ELocation> list = response.getSuggestedLocations();
          if (list.size() > 0) {
            suggestionList.setVisibility(View.VISIBLE);
            SuggestionAdapter s = new SuggestionAdapter(list, this::onSuggestionSelected);
            suggestionList.setAdapter(s);
          }
        } else {
          showMessage("Not able to get value, Try again.");
        }
      }

      private void onSuggestionSelected(ELocation eLocation) {
        selectLocation(eLocation);
        suggestionList.setVisibility(View.GONE);
      }

      @Override
      public void onError(int code, String message) {
        showMessage(message);
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Scoped to this fragment, so directions, waypoints and the selected route index survive
    // recreation.
    viewModel = new ViewModelProvider(this).get(RoutePreviewViewModel.class);

    app = getApp();

    // Only on a fresh creation are directions left in the application cleared; after recreation
    // they stay and are restored from the ViewModel in onViewCreated.
    if (savedInstanceState == null) {
      app.setDirections(null);
    }
  }


  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_w3w_route, container, false);
  }

  /**
   * Runs on a pool thread. It reads the current point from the activity and walks the first
   * route's maneuvers, storing the route start as the route session. It then asks
   * NavigationManager to start with the selected route index, the current position, the
   * destination and the stored waypoints. onPostExecute toasts an error or opens
   * NavigationActivity.
   */
  @SuppressLint("StaticFieldLeak")
  private class RouteNavigationTask extends AsyncTask<Void, Void, NavigationResponse> {

    @Override
    protected void onPreExecute() {
      showLoading();
    }

    @Override
    protected NavigationResponse doInBackground(Void... voids) {
      try {

        // A null point means no current location; the route session is still stored below before
        // the error is returned.
        RouteData currentLocation = ((HomeActivity) requireActivity()).buildRouterPoint();
        LatLng currentLatLng = null;
        if (currentLocation != null) {
          currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        }

        RouteData routeData = new RouteData("navigation");

        List<RouteData> placeList = new ArrayList<>();
        List<Point> locationList = new ArrayList<>();
        List<LatLng> latLngList = new ArrayList<>();


        // Walks every leg of the first route only, skipping null legs and legs without steps, and
        // collects each maneuver location in three forms.
        for (RouteLeg leg : app.getDirections().routes().get(0).legs()) {
          if (leg != null && leg.steps() != null && leg.steps().size() > 0) {
            for (LegStep step : leg.steps()) {
              locationList.add(step.maneuver().location());
              latLngList.add(new LatLng(step.maneuver().location().latitude(), step.maneuver().location().longitude()));

              RouteData place = new RouteData("navigation");
              place.setLongitude(step.maneuver().location().longitude());
              place.setLatitude(step.maneuver().location().latitude());

              placeList.add(place);
            }
          }
        }

        Point point = null;
        // The session is anchored at the first maneuver of the first leg; a route with no legs or
        // steps throws here and ends in the catch below.
        point = app.getDirections().routes().get(0).legs().get(0).steps().get(0).maneuver().location();
        LatLng latLng = new LatLng(point.latitude(), point.longitude());
        routeData.setLongitude(latLng.getLongitude());
        routeData.setLatitude(latLng.getLatitude());
        app.setRouteSession(routeData);

        if (currentLatLng == null) {
          return new NavigationResponse(l9.NavigationErrors.CURRENT_LOCATION_NOT_AVAILABLE, null);
        }

        ArrayList<Place> waypoints = new ArrayList<>();

        // With no waypoint list the list stays empty; otherwise each stored ELocation goes through
        // toPlace in stored order.
        if (viewModel.getWaypoints() == null) {
          waypoints = new ArrayList<>();
        } else if (viewModel.getWaypoints().size() > 0) {
          for (ELocation place : viewModel.getWaypoints()) {
            waypoints.add(toPlace(place));
          }
        }
        // The destination goes through toOriginPlace, so its entry coordinates win when both are
        // positive.
        return NavigationManager.getInstance().startNavigation(app.getDirections(),
          viewModel.getSelectedRoute(),
          currentLatLng,
          toOriginPlace(viewModel.getDestination()), waypoints);
      } catch (Exception e) {
        Logger.logError(e);
      }
      // Any exception in the block above is reported with this same missing-location error, so the
      // user sees that message whatever failed.
      return new NavigationResponse(l9.NavigationErrors.CURRENT_LOCATION_NOT_AVAILABLE, null);
    }

    @Override
    protected void onProgressUpdate(Void... voids) {
    }

    @Override
    protected void onPostExecute(NavigationResponse response) {
      // The fragment may have been detached while the task ran; then the spinner is left to the
      // activity and nothing is launched.
      if (getActivity() == null) {
        return;
      }
      hideLoading();
      // A null response counts as success and opens NavigationActivity; only a non-null error
      // stops here.
      if (response != null && response.getError() != null) {
        Logger.verbose(response.toString());
        // Uses the application context, and the empty-string concatenation turns a null message
        // into the text "null".
        Toast.makeText(app, "" + response.getError().message, Toast.LENGTH_SHORT).show();
        return;
      }
      getActivity().startActivity(new Intent(getActivity(), NavigationActivity.class));
    }
  }

  /**
   * Without both coordinates the place id is used, as in toOriginPlace. A coordinate that cannot be
   * parsed gives a place at (0.0, 0.0) with null names instead of an exception.
   */
  private Place toPlace(ELocation eLocation) {
    try {
      if (eLocation.latitude == null || eLocation.longitude == null) {
        return new Place(eLocation.getPlaceId(), eLocation.placeName, eLocation.placeName);
      }
      // Example: latitude "12.9" and longitude "77.6" give Place(12.9, 77.6, name, name);
      // placeName fills both name slots.
      double lat = Double.parseDouble(eLocation.latitude);
      double lng = Double.parseDouble(eLocation.longitude);
      return new Place(lat, lng, eLocation.placeName, eLocation.placeName);
    } catch (Exception e) {

    }
    return new Place(0.0, 0.0, null, null);
  }

  /**
   * The progress overlay belongs to the host activity; a detached fragment does nothing, and a
   * failing cast or call is only logged.
   */
  private void hideLoading() {
    try {
      if (getActivity() == null) {
        return;
      }
      ((HomeActivity) getActivity()).hideProgress();
    } catch (Exception e) {
      Logger.logError(e);
    }
  }

  private void showLoading() {
    try {
      if (getActivity() == null) {
        return;
      }
      ((HomeActivity) getActivity()).showProgress();
    } catch (Exception e) {
      Logger.logError(e);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    w3wService = new WordsApiClient("YOUR_WHAT3WORDS_API_KEY", getActivity());

    // Must run before the argument handling below, which writes into searchInput.
    bindViews(view);

    // Asks for the shared map; onMapReady may come before or after the route response, and both
    // paths call drawRoute.
    if (getActivity() != null) {
      if (((HomeActivity) getActivity()).getMapView() != null) {
        ((HomeActivity) getActivity()).getMapView().getMapAsync(this);
      }
    }

    // newInstance sets both keys. The serialized e_location becomes a waypoint, while the field
    // text comes from the static destination. No search fires here because the TextWatcher is
    // added only in onResume.
    if (getArguments() != null) {
      if (getArguments().containsKey("e_location")) {
        if (viewModel.getWaypoints() == null) {
          viewModel.setWaypoints(new ArrayList<>());
        }
        viewModel.addWaypoint(new Gson().fromJson(getArguments().getString("e_location"), ELocation.class));
      }
      viewModel.setFromName(getArguments().getString("from_location"));
      searchInput.setText(W3wRouteFragment.destination.placeName);
    }

    try {
      // Directions already in the ViewModel after recreation are reused without a new request, and
      // the first route is selected again.
      if (viewModel.getDirections() != null) {
        app.setDirections(viewModel.getDirections());
        viewModel.setSelectedRoute(0);
        updateRouteSummary();
        drawRoute(viewModel.getDirections());
      } else {
        try {
          if (app.getLastLocation() != null) {
            // Waypoint strings follow stored order, and the destination is appended last because
            // requestRoute treats the last entry as the destination. Example: waypoints [W1, W2]
            // plus destination D give [W1, W2, D].
            ArrayList<String> waypoints = new ArrayList<>();
            for (ELocation eLocation : viewModel.getWaypoints()) {
              waypoints.add(toWaypointString(eLocation));
            }

            waypoints.add(toWaypointString(viewModel.getDestination()));

            requestRoute(new LatLng(app.getLastLocation().getLatitude(), app.getLastLocation().getLongitude()), waypoints);
          } else {
            Toast.makeText(getActivity(), R.string.current_location_not_available, Toast.LENGTH_SHORT).show();
            goBack();
          }
        } catch (Exception e) {
          Logger.logError(e);
          Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
          goBack();
        }
      }
    } catch (Exception e) {
      Logger.logError(e);
    }

    navigationLayout.setOnClickListener(this::onNavigateClicked);
    fromView.setText(viewModel.getFromName());

    ArrayList<ELocation> waypoints = new ArrayList<>();

    waypoints.add(viewModel.getDestination());
    
    backButton.setOnClickListener(this::onBackClicked);
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Removed while paused and added again in onResume, so the listener is registered once and
    // text set before resuming triggers no search.
    searchInput.removeTextChangedListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    searchInput.addTextChangedListener(this);
    searchInput.setOnEditorActionListener(this);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Each change posts its own run 200 ms later; earlier posts are not removed, so several quick
    // changes lead to several runs.
    handler.postDelayed(() -> onSearchTextChanged(s), 200);
  }

  @Override
  public void onClick(View view) {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    Log.e("Tag", "before");
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  private ConvertToCoordinates convertToCoordinates(String address) {
    // Blocking network call; geocodeAddress runs it on the io scheduler.
    return w3wService.convertToCoordinates(address).execute();
  }

  /**
   * Runs on the main thread. On success it stores the coordinates as strings in the static
   * destination and routes from the last location with that destination as the only entry; on
   * failure it shows the error message.
   */
  private void onCoordinatesConverted(ConvertToCoordinates resource) {
    if (resource.isSuccessful()) {
      W3wRouteFragment.destination.latitude = String.valueOf(resource.getCoordinates().getLat());
      W3wRouteFragment.destination.longitude = String.valueOf(resource.getCoordinates().getLng());
      try {
        if (app.getLastLocation() != null) {
          ArrayList<String> waypoints = new ArrayList<>();
          waypoints.add(toWaypointString(W3wRouteFragment.destination));
          requestRoute(new LatLng(app.getLastLocation().getLatitude(), app.getLastLocation().getLongitude()), waypoints);
        } else {
          Toast.makeText(getActivity(), R.string.current_location_not_available, Toast.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
        Logger.logError(e);
        Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
      }

    } else {
      showMessage(resource.getError().getMessage());
    }
  }

  /**
   * Hides the list on every run. Example: "ab" clears the adapter, passes the trimmed-length
   * check, fails the pattern and is not above 2 characters, so nothing is searched; "a.b.c"
   * matches but is not above 6 characters; "one.two.six" (11) goes to three-word search.
   */
  private void onSearchTextChanged(CharSequence s) {
    Log.e("Tag", "onChanged");
    suggestionList.setVisibility(View.GONE);

    if (s.length() < 3) {
      suggestionList.setAdapter(null);
    }

    if (s.toString().trim().length() < 2) {
      suggestionList.setAdapter(null);
      return;
    }

    // Three words separated by dot-like characters (word.word.word)
    String regex = "^/*[^0-9`~!@#$%^&*()+\\-_=\\]\\[{\\}\\\\|'<,.>?/\";:£§º©®\\s]{1,}[.｡。･・︒។։။۔።।][^0-9`~!@#$%^&*()+\\-_=\\]\\[{\\}\\\\|'<,.>?/\";:£§º©®\\s]{1,}[.｡。･・︒។։။۔።।][^0-9`~!@#$%^&*()+\\-_=\\]\\[{\\}\\\\|'<,.>?/\";:£§º©®\\s]{1,}$";
    // Because of ^ and $, the whole text must be the three words, optionally after leading
    // slashes, with no digits, listed punctuation or whitespace inside a word.
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(s);
    // A run right after selectLocation only clears the flag, so the chosen name is not searched
    // again.
    if (!skipNextSearch) {
      if (matcher.find()) {
        if (s.length() > 6) {
          searchW3w(s.toString());
        }
      } else {
        if (s.length() > 2) {
          searchAutosuggest(s.toString());
        }
      }
    } else {
      skipNextSearch = false;
    }
  }

  /**
   * On the search key it runs text search on the field text, drops focus, hides the keyboard and
   * hides the list until results arrive; returning false for other actions leaves them to default
   * handling.
   */
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      searchText(v.getText().toString());
      searchInput.clearFocus();
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
      suggestionList.setVisibility(View.GONE);
      return true;
    }
    return false;
  }

  private void onNavigateClicked(View view) {
    startNavigation();
  }

  private void onBackClicked(View view) {
    getActivity().onBackPressed();
  }

  public NavigationApp getApp() {
    // Throws if the fragment is detached, since getActivity is then null.
    return ((NavigationApp) getActivity().getApplication());
  }

  /**
   * Tries entry coordinates when both are present and positive, then parsed latitude and
   * longitude, then the place id alone. Example: entry (0.0, 77.6) fails the positive test and
   * falls through. A parse failure gives (0.0, 0.0) with null names.
   */
  public Place toOriginPlace(ELocation eLocation) {
    try {
      if (eLocation.entryLatitude != null && eLocation.entryLongitude != null) {
        if (eLocation.entryLatitude > 0 && eLocation.entryLongitude > 0) {
          return new Place(eLocation.entryLatitude, eLocation.entryLongitude, eLocation.placeName, eLocation.placeName);
        }
      }

      if (eLocation.latitude != null && eLocation.longitude != null) {
        double lat = Double.parseDouble(eLocation.latitude);
        double lng = Double.parseDouble(eLocation.longitude);
        return new Place(lat, lng, eLocation.placeName, eLocation.placeName);
      }
      return new Place(eLocation.getPlaceId(), eLocation.placeName, eLocation.placeName);

    } catch (Exception e) {

    }
    return new Place(0.0, 0.0, null, null);
  }

  public String toWaypointString(ELocation eLocation) {
    try {
      if (eLocation.latitude != null && eLocation.longitude != null) {
        // Longitude comes first: latitude "12.9" with longitude "77.6" gives "77.6,12.9".
        return eLocation.longitude + "," + eLocation.latitude;
      }
      return eLocation.getPlaceId();

    } catch (Exception e) {

    }
    // Reached when the input is null or getPlaceId throws, so callers can receive null in their
    // waypoint list.
    return null;
  }

  /**
   * Selection handler passed to the three-word suggestion adapter; it behaves like the
   * place-search handlers.
   */
  private void onLocationSelected(ELocation eLocation) {
    selectLocation(eLocation);
    suggestionList.setVisibility(View.GONE);
  }

  private Autosuggest fetchW3wSuggestions(String searchTerm) {
    // Blocking; searchW3w runs it on the io scheduler with the current focus, or none while focus
    // is null.
    return w3wService.autosuggest(searchTerm).focus(focus).execute();
  }

  /**
   * Runs on the main thread. Each suggestion becomes a SuggestionItem whose rank and distance are
   * turned into strings; an empty result leaves the list hidden, and failure shows the error
   * message.
   */
  private void onW3wSuggestions(Autosuggest resource) {
    if (resource.isSuccessful()) {
      ArrayList<SuggestionItem> list = new ArrayList<>();
      for (Suggestion s : resource.getSuggestions()) {
        list.add(new SuggestionItem(s.getCountry(), s.getNearestPlace(), s.getWords(),
          String.valueOf(s.getRank()), String.valueOf(s.getDistanceToFocusKm()), s.getLanguage()));
      }
      if (list.size() > 0) {
        suggestionList.setVisibility(View.VISIBLE);
        SuggestionAdapter s = new SuggestionAdapter(list, "w3w", this::onLocationSelected);
        suggestionList.setAdapter(s);
      }

    } else {
      showMessage(resource.getError().getMessage());
    }
  }

  public void searchW3w(String searchTerm) {

    Location l = app.getLastLocation();
    if (l != null) {
      this.focus = new Coordinates(l.getLatitude(), l.getLongitude());
    }

    if (searchTerm != null) {
      searchInput.getText().toString();
    }

    // The fetch runs on an io thread and the result is handled on the main thread, where the list
    // can be updated.
    Single.fromCallable(() -> fetchW3wSuggestions(searchTerm))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::onW3wSuggestions);
  }

  public void goBack() {
    if (getActivity() != null)
      getActivity().onBackPressed();
  }

  /**
   * Treats the place name as a three-word address; the result arrives on the main thread in
   * onCoordinatesConverted.
   */
  public void geocodeAddress(String query) {
    if (query == null) {
      return;
    }
    Single.fromCallable(() -> convertToCoordinates(query))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::onCoordinatesConverted);
  }

  /**
   * Puts the chosen name in the field with the cursor at the end and records it as a waypoint.
   * With no waypoint list it leaves the screen, and it stops early when the activity has no
   * navigationView. A non-empty poiId routes straight to the location; otherwise the name is
   * geocoded.
   */
  public void selectLocation(ELocation eLocation) {

    if (eLocation != null) {

      // Must be set before setText, whose change event is what the flag suppresses.
      skipNextSearch = true;

      searchInput.setText(eLocation.placeName);
      searchInput.setSelection(searchInput.getText().length());
      if (viewModel.getWaypoints() == null) {
        goBack();
        return;
      }
      viewModel.addWaypoint(eLocation);
      if (getActivity() != null) {
        if (((HomeActivity) getActivity()).navigationView == null) {
          return;
        }

        if (eLocation.poiId != null && !eLocation.poiId.equalsIgnoreCase("")) {
          try {
            if (app.getLastLocation() != null) {
              ArrayList<String> waypoints = new ArrayList<>();
              waypoints.add(toWaypointString(eLocation));
              requestRoute(new LatLng(app.getLastLocation().getLatitude(), app.getLastLocation().getLongitude()), waypoints);
            } else {
              Toast.makeText(getActivity(), R.string.current_location_not_available, Toast.LENGTH_SHORT).show();
            }
          } catch (Exception e) {

            Logger.logError(e);
            Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
          }
        } else {
          geocodeAddress(eLocation.placeName);
        }
      }
    }
  }

  /**
   * Catches only Resources.NotFoundException, thrown for an unknown message id.
   */
  private void showToast(int messageId) {
    try {
      if (getActivity() != null) {
        Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT).show();
      }
    } catch (Resources.NotFoundException e) {
      Logger.logError(e);
    }
  }

  /**
   * Clears drawn routes before checking the list, so an empty or null list still clears the map.
   * The last string is the destination, and any earlier ones become waypoints in order; example
   * [A, B, C] gives waypoints A and B and destination C.
   */
  private void requestRoute(LatLng latLngOrigin, ArrayList<String> waypoints) {

    if (getActivity() == null) {
      return;
    }

    if (routeOverlay != null) {
      routeOverlay.clearRoutes();
    }

    if (waypoints == null) {
      return;
    }

    if (waypoints.size() < 1) {
      return;
    }

    Point origin = Point.fromLngLat(latLngOrigin.getLongitude(),
      latLngOrigin.getLatitude());

    // Asks for alternatives and full overview geometry, so drawRoute can draw several selectable
    // routes with complete shapes.
    GalviVioDirections.Builder directionsBuilder = GalviVioDirections.builder()
      .origin(origin)
      .destination(waypoints.get(waypoints.size() - 1))
      .annotations("congestion", "nodes", "duration")
      .profile("driving")
      .resource("route_eta")
      .steps(true)
      .alternatives(true)
      .routeRefresh(true)
      .deviceId(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID))
      .overview("full");

    if (waypoints.size() >= 2) {
      for (int x = 0; x < waypoints.size() - 1; x++) {
        directionsBuilder.addWaypoint(waypoints.get(x));
      }
    }

    // Paired with hideLoading in both callbacks below.
    showLoading();
    GalviVioDirectionManager.newInstance(directionsBuilder.build()).
      call(new OnResponseCallback<DirectionsResponse>() {
        @Override
        public void onSuccess(DirectionsResponse response) {
          hideLoading();
          // An answer without routes (no road to the destination) is handled as no answer.
          if (response != null && !response.routes().isEmpty()) {
            // The ViewModel is updated first and then mirrored into the app. The index is reset to
            // 0 before updateRouteSummary so it is valid for the new response.
            viewModel.setDirections(response);
            app.setDirections(viewModel.getDirections());
            viewModel.setSelectedRoute(0);
            updateRouteSummary();
            drawRoute(viewModel.getDirections());
          } else {
            showToast(R.string.something_went_wrong);
            goBack();
          }
        }

        @Override
        public void onError(int code, String message) {
          // Code 0 skips the toast but still hides the spinner and leaves the screen.
          if (code != 0) {
            showToast(R.string.something_went_wrong);
          }
          hideLoading();
          goBack();
        }
      });
  }

  /**
   * Shows the distance and duration of the selected route through NavigationUtils formatting; an
   * out-of-range index or missing value is only logged, leaving the old text.
   */
  private void updateRouteSummary() {

    if (getActivity() == null) {
      return;
    }

    try {

      String distance = NavigationUtils.formatDistance(
        viewModel.getDirections().routes().get(viewModel.getSelectedRoute()).
          distance().floatValue(), getApp());

      distanceView.setText(String.format("%s", distance));

      String durationPart = NavigationUtils.formatDuration(
        viewModel.getDirections().routes().get(viewModel.getSelectedRoute()).
          duration().intValue(), getApp());

      timeView.setText(String.format("%s ", durationPart));

    } catch (Exception e) {
      Logger.logError(e);
    }
  }

  /**
   * Checks the current point before starting the task, which reads it again. THREAD_POOL_EXECUTOR
   * keeps the task from waiting behind other AsyncTasks on the default serial executor.
   */
  public void startNavigation() {
    if (getActivity() == null) {
      return;
    }
    if (((HomeActivity) getActivity()).buildRouterPoint() == null) {
      return;
    }

    new RouteNavigationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  public void onMapReady(GalviVioMap mapController) {
    // The bottom padding is applied even when the fragment is already detached.
    mapController.getUiSettings().setPadding(0, 0, 0, 380);
    if (getActivity() == null) {
      return;
    }

    try {
      // Stores the map and overlay for drawRoute and removes earlier annotations. Directions that
      // arrived before the map are drawn now.
      this.map = mapController;
      this.map.removeAnnotations();
      this.routeOverlay = ((HomeActivity) getActivity()).getRouteOverlay();
      if (viewModel.getDirections() != null) {
        drawRoute(viewModel.getDirections());
      }
    } catch (Exception e) {
      Logger.logError(e);
    }
  }

  /**
   * Needs an attached fragment, a ready map and a response whose first route has geometry. Every
   * route is drawn when the overlay exists, and picking one updates the selected index and
   * summary. The camera then fits the maneuver points of the first route.
   */
  public void drawRoute(DirectionsResponse response) {
    if (getActivity() == null) {
      return;
    }
    if (this.map == null) {
      return;
    }
    if (response != null) {
      if (response.routes().get(0).geometry() == null) {
        return;
      }
   } else {
      return;
    }

    LatLng l = null;
    ArrayList<LatLng> points = new ArrayList<>();

    if (this.routeOverlay != null) {
      this.routeOverlay.setInteractive(true);
      this.routeOverlay.setShowAlternatives(true);

      this.routeOverlay.clearRoutes();

      ArrayList<LineString> geometryList = new ArrayList<>();
      for (DirectionsRoute route : response.routes()) {
        // Precision 6 decodes the polyline with coordinates scaled by one million.
        geometryList.add(LineString.fromPolyline(route.geometry(), 6));
      }

      ArrayList<LatLng> waypoints = new ArrayList<>();
      if (viewModel.getWaypoints().size() > 0) {
        for (int x = 0; x < viewModel.getWaypoints().size(); x++) {
          // Only waypoints with both coordinates get a marker; place-id-only ones are left off the
          // map.
          if (viewModel.getWaypoints().get(x).latitude != null && viewModel.getWaypoints().get(x).longitude != null) {
            waypoints.add(new LatLng(Double.parseDouble(viewModel.getWaypoints().get(x).latitude), Double.parseDouble(viewModel.getWaypoints().get(x).longitude)));
          }
        }
      }

      LatLng destination = null;
      if (viewModel.getDestination().latitude != null && viewModel.getDestination().longitude != null) {
        destination = new LatLng(Double.parseDouble(viewModel.getDestination().latitude), Double.parseDouble(viewModel.getDestination().longitude));
      }

      // The origin is passed as null, and an empty waypoint list is passed as null.
      this.routeOverlay.showRoutes(geometryList, null, destination,
        (waypoints.size() > 0) ? waypoints : null, response.routes());


      this.routeOverlay.setOnRouteSelectedListener(new RouteOverlay.OnRouteSelectedListener() {
        @Override
        public void onRouteSelected(int index, DirectionsRoute route) {
          viewModel.setSelectedRoute(index);
          updateRouteSummary();
        }
      });
    }

    if (response.routes().get(0).legs() != null && response.routes().get(0).legs().size() > 0) {
      for (RouteLeg leg : response.routes().get(0).legs()) {
        if (leg != null && leg.steps() != null && leg.steps().size() > 0) {
          for (LegStep step : leg.steps()) {
            l = new LatLng(step.maneuver().location().latitude(), step.maneuver().location().longitude());
            points.add(l);
          }
        }
      }
    }

    // A single point cannot form bounds, so the camera just centres on it.
    if (points.size() == 1) {
      LatLng latLng = new LatLng(points.get(0).getLatitude(), points.get(0).getLongitude());
      this.map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    } else {
      LatLngBounds latLngBounds = null;
      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      try {
        builder.includes(points);
        latLngBounds = builder.build();
        // Animates over 300 ms to the bounds with separate padding on each side; if building or
        // animating fails, the catch centres on the first point instead.
        this.map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 20, 350, 20, 400), 300);
      } catch (Exception e) {
        e.printStackTrace();
        l = new LatLng(points.get(0).getLatitude(), points.get(0).getLongitude());
        this.map.moveCamera(CameraUpdateFactory.newLatLng(l));
      }
    }
  }

  @Override
  public void onDestroyView() {

    // Removes this screen's route lines from the shared map when the view goes away; any failure
    // is caught here.
    try {
      if (getActivity() != null) {
        ((HomeActivity) getActivity()).clearMapRoutes();
      }
    } catch (Exception e) {

    }
    super.onDestroyView();
  }

  /**
   * Sets the static destination before creating the fragment; the same destination is serialized
   * into the arguments that onViewCreated turns into a waypoint.
   */
  public static W3wRouteFragment newInstance(ELocation destination, String fromName) {
    W3wRouteFragment.destination = destination;
    W3wRouteFragment w3wRouteFragment = new W3wRouteFragment();
    Bundle args = new Bundle();
    args.putString("e_location", new Gson().toJson(destination));
    args.putString("from_location", fromName);
    w3wRouteFragment.setArguments(args);
    return w3wRouteFragment;
  }

  @Override
  public void onMapError(int type, String message) {

  }

  /**
   * Toast with getActivity as context, used for service error texts.
   */
  private void showMessage(String message) {
    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
  }
}
