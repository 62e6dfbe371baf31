/*
 * Declares the Retrofit endpoints the app calls. The three server-account calls post a raw JSON
 * body and return the unparsed ResponseBody through a Call, which the caller executes or enqueues.
 * The autocomplete and geocode lookups return RxJava Singles that Gson parses into the pojos. The
 * directions lookup returns a Call of DirectionResponseMultiple. Every maps request sends the app
 * package and signing certificate as headers alongside the key.
 */
package networking;

import com.google.gson.JsonObject;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import pojos.RetrofitdirectionPojo.DirectionResponseMultiple;
import pojos.myPlaceapi.Placenearbypojos;
import pojos.placedetails.PlaceDetailsPojos;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AllRestCall {

    /**
     * The path resolves against the base URL the Retrofit instance was built with, and the
     * JsonObject is serialised as the request body unchanged.
     */
    @POST("CheckUserOnHeroServer")
    Call<ResponseBody> CheckUserOnHeroServer(@Body JsonObject body);

    @POST("AddUserOnHeroServer")
    Call<ResponseBody> AddUserOnHeroServer(@Body JsonObject body);

    @POST("CheckVersionHeroServer")
    Call<ResponseBody> CheckVersionHeroServer(@Body JsonObject body);

    @GET("maps/api/place/autocomplete/json")
    Single<Placenearbypojos> getPlacesData(@Header("X-Android-Package") String packageName,
                                           @Header("X-Android-Cert") String signature,
                                           @Query("input") String input,
                                           @Query("location") String location,
                                           @Query("radius") String radius,
                                           @Query("origin") String origin,
                                           @Query("key") String key,
                                           @Query("sessiontoken") String sessionToken);

    /**
     * Queries by place_id, which comes from a Prediction returned by the autocomplete call.
     */
    @GET("maps/api/geocode/json")
    Single<PlaceDetailsPojos> getPlacesDetails(@Header("X-Android-Package") String packageName,
                                               @Header("X-Android-Cert") String signature,
                                               @Query("place_id") String placeId,
                                               @Query("key") String key);

    /**
     * alternatives is sent as the literal text true or false; with true, routes in the reply may
     * hold several candidates.
     */
    @GET("maps/api/directions/json")
    Call<DirectionResponseMultiple> getRouteData(@Header("X-Android-Package") String packageName,
                                                 @Header("X-Android-Cert") String signature,
                                                 @Query("origin") String origin,
                                                 @Query("destination") String destination,
                                                 @Query("mode") String mode,
                                                 @Query("alternatives") boolean alternatives,
                                                 @Query("key") String key,
                                                 @Query("sessiontoken") String sessionToken);
}
