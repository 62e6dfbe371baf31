// Stand-in for the map SDK's constants (not served by any registry).
package m9;

public class Constants {

    public static final int LOG_LEVEL = 0;
}
