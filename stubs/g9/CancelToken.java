// Stand-in for the map SDK's route calculation cancel flag (not served by any registry).
package g9;

public class CancelToken {

    public volatile boolean cancelled;
}
