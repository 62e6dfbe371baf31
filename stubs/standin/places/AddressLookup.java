/*
 * Stand-in for the platform's address lookup (android.location.Geocoder), which answers nothing under Robolectric:
 * a coordinate gets the nearest place of the places stand-in's own list, with its address line, locality and country.
 * Installed as a Robolectric shadow by src/test/resources/robolectric.properties, for the start command and the tests alike.
 */
package standin.places;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class AddressLookup {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] place : PlacesServer.PLACES) {
            double d = Math.hypot(Double.parseDouble(place[3]) - latitude, Double.parseDouble(place[4]) - longitude);
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        String[] parts = nearest[2].split(", ");
        Address address = new Address(Locale.getDefault());
        address.setFeatureName(nearest[1]);
        address.setAddressLine(0, nearest[2]);
        address.setSubLocality(parts.length > 2 ? parts[parts.length - 2] : null);
        address.setLocality(parts[parts.length - 1].replaceAll(" \\d+$", ""));
        address.setCountryName(nearest[5]);
        address.setLatitude(Double.parseDouble(nearest[3]));
        address.setLongitude(Double.parseDouble(nearest[4]));
        return Collections.singletonList(address);
    }
}
