// Stand-in for the what3words Android wrapper's client (not served by any registry). Resolving a three-word
// address needs the what3words grid and service, which cannot be had here: every request answers as an
// unreachable service, through the wrapper's error path (isSuccessful() false, getError().getMessage()).
package ba;

import android.app.Activity;

import com.what3words.javawrapper.request.Coordinates;
import com.what3words.javawrapper.response.APIError;
import com.what3words.javawrapper.response.Autosuggest;
import com.what3words.javawrapper.response.ConvertToCoordinates;

public class WordsApiClient {

    static final String UNREACHABLE = "what3words service unreachable";

    public WordsApiClient(String apiKey, Activity activity) {
    }

    public static class ConvertRequest {
        public ConvertToCoordinates execute() {
            return new ConvertToCoordinates(null, new APIError(UNREACHABLE));
        }
    }

    public static class AutosuggestRequest {
        public AutosuggestRequest focus(Coordinates focus) {
            return this;
        }

        public Autosuggest execute() {
            return new Autosuggest(null, new APIError(UNREACHABLE));
        }
    }

    public ConvertRequest convertToCoordinates(String words) {
        return new ConvertRequest();
    }

    public AutosuggestRequest autosuggest(String input) {
        return new AutosuggestRequest();
    }
}
