/*
 * Fragment whose two text views are filled by its host activity. onPlaceSelected writes the place
 * and pushes a W3wRouteFragment, and onLocationUpdated writes the coordinates.
 */
package route;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.misaza.rideguide.R;
import com.weldazo.services.api.autosuggest.model.ELocation;

import java.util.Locale;

/**
 * Root of the home screen's stack: shows the selected place and the current location; a selected place
 * opens its route preview.
 */
public class SearchFragment extends Fragment {

    private TextView placeView;
    private TextView locationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        placeView = view.findViewById(R.id.text_view_selected_place);
        locationView = view.findViewById(R.id.text_view_current_location);
        return view;
    }

    public void onPlaceSelected(ELocation place) {
        // The views exist only after onCreateView, so an earlier call skips the text but still
        // opens the route.
        if (placeView != null) {
            placeView.setText(place.placeName + "\n" + place.placeAddress);
        }
        // The route fragment replaces this one with a back-stack entry, so Back returns here. If
        // the host is not a RouteBaseActivity, only the text changes.
        if (getActivity() instanceof RouteBaseActivity) {
            ((RouteBaseActivity) getActivity()).addFragment(W3wRouteFragment.newInstance(place, getString(R.string.current_location)), true);
        }
    }

    public void onLocationUpdated(double latitude, double longitude) {
        if (locationView != null) {
            // Locale.US keeps a dot as the decimal mark whatever the device language; 28.6 and
            // 77.2 show as "28.60000, 77.20000".
            locationView.setText(String.format(Locale.US, "%.5f, %.5f", latitude, longitude));
        }
    }
}
