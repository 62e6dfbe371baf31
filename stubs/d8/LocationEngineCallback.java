// Stand-in for the map SDK's location engine callback (not served by any registry).
package d8;

public interface LocationEngineCallback<T> {

    void onSuccess(T result);

    void onFailure(Exception exception);
}
