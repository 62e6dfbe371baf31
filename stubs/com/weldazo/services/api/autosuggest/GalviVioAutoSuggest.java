// Stand-in for the map SDK's autosuggest request (not served by any registry), in GalviVioELoc's pattern: the REST
// key is checked, the query goes through the login client (licensing first) to the maps server set in
// servers.properties (maps.url).
package com.weldazo.services.api.autosuggest;

import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.GalviVioService;
import com.weldazo.services.api.ServicesException;
import com.weldazo.services.api.autosuggest.model.AutoSuggestAtlasResponse;
import com.weldazo.services.utils.GalviVioUtils;

import client.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GalviVioAutoSuggest extends GalviVioService<AutoSuggestAtlasResponse, GalviVioAutoSuggest.SearchService> {

    public interface SearchService {
        @GET("autosuggest")
        Call<AutoSuggestAtlasResponse> getCall(@Query("query") String query);
    }

    private final String baseUrl;
    private final String query;

    private GalviVioAutoSuggest(String baseUrl, String query) {
        super(SearchService.class);
        this.baseUrl = baseUrl;
        this.query = query;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected String baseUrl() {
        return baseUrl;
    }

    @Override
    protected Call<AutoSuggestAtlasResponse> initializeCall() {
        return getLoginService(false).getCall(query);
    }

    void enqueue(Callback<AutoSuggestAtlasResponse> callback) {
        enqueueCall(callback);
    }

    public static class Builder {
        private String query;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public GalviVioAutoSuggest build() {
            if (!GalviVioUtils.isAccessTokenValid(GalviVioAccountManager.getInstance().getRestAPIKey())) {
                throw new ServicesException("Using GalviVio Services requires setting a valid rest API key.");
            }
            if (GalviVioUtils.isEmpty(query)) {
                throw new ServicesException("Please pass a valid query");
            }
            return new GalviVioAutoSuggest(RetrofitClient.baseUrl("maps.url"), query);
        }
    }
}
