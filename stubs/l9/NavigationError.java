// Stand-in for the map SDK's navigation error (not served by any registry): a code and a message (b).
package l9;

public class NavigationError {

    public final int a;
    public final String b;

    public NavigationError(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
