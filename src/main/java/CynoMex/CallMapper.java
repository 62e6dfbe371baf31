/*
 * Turns an Android telecom Call into a CallInfo by mapping its integer state onto the CallInfo
 * enum and keeping only the scheme-specific part of its handle.
 */
package CynoMex;

import android.annotation.TargetApi;
import android.os.Build;
import android.telecom.Call;

public class CallMapper {

    /**
     * TargetApi only silences lint for these API 23 calls, so callers must already be on M or
     * later. Dropping the scheme means a handle of tel:123 yields 123.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static CallInfo toCallInfo(final Call call) {
        final CallInfo.CallState state = toCallState(call.getState());
        final String phone = call.getDetails().getHandle().getSchemeSpecificPart();
        return new CallInfo(state, phone);
    }

    private static final CallInfo.CallState toCallState(final int state) {
        switch (state) {
            case Call.STATE_CONNECTING:
                return CallInfo.CallState.CONNECTING;
            case Call.STATE_DIALING:
                return CallInfo.CallState.DIALING;
            case Call.STATE_RINGING:
                return CallInfo.CallState.RINGING;
            case Call.STATE_ACTIVE:
                return CallInfo.CallState.ACTIVE;
            case Call.STATE_DISCONNECTED:
                return CallInfo.CallState.DISCONNECTED;
            // Any state without a case, such as Call.STATE_HOLDING, maps to UNKNOWN.
            default:
                return CallInfo.CallState.UNKNOWN;
        }
    }

}
