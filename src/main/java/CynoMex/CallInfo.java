/*
 * Immutable pair of a call's state and handle, built by CallMapper; the nested enum holds the
 * states the mapper can produce, with UNKNOWN as the fallback.
 */
package CynoMex;

public class CallInfo {

    private final CallState state;
    private final String handle;

    public CallInfo(final CallState state, final String handle) {
        this.state = state;
        this.handle = handle;
    }

    public final String getHandle() {
        return handle;
    }

    public final CallState getState() {
        return state;
    }

    public enum CallState {
        CONNECTING,
        DIALING,
        RINGING,
        ACTIVE,
        DISCONNECTED,
        UNKNOWN
    }

}
