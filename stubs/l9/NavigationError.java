// Stand-in for the map SDK's navigation error (not served by any registry): a code and a message.
package l9;

public class NavigationError {

    public final int code;
    public final String message;

    public NavigationError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
