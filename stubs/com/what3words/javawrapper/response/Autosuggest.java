// Stand-in for the what3words Java wrapper's autosuggest answer (not served by any registry).
package com.what3words.javawrapper.response;

import java.util.List;

public class Autosuggest extends APIResponse {

    private final List<Suggestion> suggestions;

    public Autosuggest(List<Suggestion> suggestions, APIError error) {
        super(error);
        this.suggestions = suggestions;
    }

    public List<Suggestion> getSuggestions() {
        return suggestions;
    }
}
