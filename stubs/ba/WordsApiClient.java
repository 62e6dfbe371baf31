// Stand-in for the what3words Android wrapper's client (not served by any registry): a small working replacement
// over its own list of three-word addresses. Convert-to-coordinates looks the address up; autosuggest lists the
// addresses that start with the input, nearest to the focus first. An unknown address gets the service's error.
package ba;

import android.app.Activity;
import android.location.Location;

import com.what3words.javawrapper.request.Coordinates;
import com.what3words.javawrapper.response.APIError;
import com.what3words.javawrapper.response.Autosuggest;
import com.what3words.javawrapper.response.ConvertToCoordinates;
import com.what3words.javawrapper.response.Suggestion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class WordsApiClient {

    /** words, latitude, longitude, nearest place */
    private static final String[][] ADDRESSES = {
            {"lamp.river.stool", "28.5245", "77.1855", "Mehrauli"},
            {"lamp.river.stone", "28.6129", "77.2295", "New Delhi"},
            {"paper.cloud.tiger", "28.6562", "77.2410", "Chandni Chowk"},
            {"amber.wind.castle", "19.0760", "72.8777", "Mumbai"},
    };

    /**
     * Both arguments are ignored and no request leaves the device. The real client sends each
     * request to the what3words API with this key.
     */
    public WordsApiClient(String apiKey, Activity activity) {
    }

    private static String strip(String input) {
        return input.replaceFirst("^/+", "").toLowerCase(Locale.ROOT);
    }

    public static class ConvertRequest {
        private final String words;

        ConvertRequest(String words) {
            this.words = strip(words);
        }

        public ConvertToCoordinates execute() {
            for (String[] address : ADDRESSES) {
                if (address[0].equals(words)) {
                    return new ConvertToCoordinates(new Coordinates(Double.parseDouble(address[1]), Double.parseDouble(address[2])), null);
                }
            }
            return new ConvertToCoordinates(null, new APIError("BadWords: " + words + " is not a three word address"));
        }
    }

    public static class AutosuggestRequest {
        private final String input;
        private Coordinates focus;

        AutosuggestRequest(String input) {
            this.input = strip(input);
        }

        public AutosuggestRequest focus(Coordinates focus) {
            this.focus = focus;
            return this;
        }

        private Integer km(String[] address) {
            if (focus == null) {
                return null;
            }
            float[] metres = new float[1];
            Location.distanceBetween(focus.getLat(), focus.getLng(), Double.parseDouble(address[1]), Double.parseDouble(address[2]), metres);
            return Math.round(metres[0] / 1000);
        }

        public Autosuggest execute() {
            List<String[]> found = new ArrayList<>();
            for (String[] address : ADDRESSES) {
                // Matches by prefix only. The real autosuggest also suggests addresses for
                // misspelled or incomplete words.
                if (address[0].startsWith(input)) {
                    found.add(address);
                }
            }
            found.sort(Comparator.comparing(this::km, Comparator.nullsLast(Comparator.naturalOrder())));
            List<Suggestion> suggestions = new ArrayList<>();
            for (String[] address : found) {
                suggestions.add(new Suggestion(address[0], "IN", address[3], suggestions.size() + 1, km(address), "en"));
            }
            return new Autosuggest(suggestions, null);
        }
    }

    public ConvertRequest convertToCoordinates(String words) {
        return new ConvertRequest(words);
    }

    public AutosuggestRequest autosuggest(String input) {
        return new AutosuggestRequest(input);
    }
}
