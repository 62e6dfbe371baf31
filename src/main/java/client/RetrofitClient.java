/*
 * Each client is built on first request and then shared, and the synchronized getters keep two
 * threads from building two copies. servers.properties is read once into a shared Properties
 * object. Every base URL, including those requested from outside this class, is looked up in it by
 * key.
 */
package client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.Properties;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the app's backend, the places service and the directions service. Base
 * URLs come from servers.properties on the class path. Callbacks run on the main thread, as
 * Retrofit does on a device.
 */
public class RetrofitClient {
    private static Retrofit backend;
    private static Retrofit places;
    private static Retrofit directions;
    private static Properties servers;

    public static synchronized String baseUrl(String key) {
        if (servers == null) {
            servers = new Properties();
            try (InputStream in = RetrofitClient.class.getClassLoader().getResourceAsStream("servers.properties")) {
                servers.load(in);
            } catch (Exception e) {
                // A missing or unreadable file is only printed and leaves the Properties empty, so
                // every later key lookup returns null.
                e.printStackTrace();
            }
        }
        return servers.getProperty(key);
    }

    private static Retrofit build(String key) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(key))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    public static synchronized Retrofit getClient() {
        if (backend == null) {
            backend = build("backend.url");
        }
        return backend;
    }

    /**
     * Alias of getClient(); it returns the same backend instance.
     */
    public static Retrofit getRetrofit() {
        return getClient();
    }

    /**
     * The context is not read; this overload returns the directions client, not the backend one.
     */
    public static synchronized Retrofit getClient(Context context) {
        if (directions == null) {
            directions = build("directions.url");
        }
        return directions;
    }

    public static synchronized Retrofit getPlacesClient() {
        if (places == null) {
            places = build("places.url");
        }
        return places;
    }

    /**
     * Alias of getPlacesClient(); it returns the same instance.
     */
    public static Retrofit getDetailsClient() {
        return getPlacesClient();
    }
}
