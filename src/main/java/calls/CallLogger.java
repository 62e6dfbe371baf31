/*
 * Static holder for the current telecom Call, plus a LiveData of its mapped CallInfo for
 * observers.
 */
package calls;

import android.telecom.Call;

import androidx.lifecycle.MutableLiveData;

import CynoMex.CallInfo;
import CynoMex.CallMapper;

/**
 * Keeps the current call and its state for the call screen.
 */
public class CallLogger {

    private static Call currentCall;
    public static final MutableLiveData<CallInfo> callInfo = new MutableLiveData<>();

    public static void updateCall(Call call) {
        currentCall = call;
        // LiveData.setValue must run on the main thread, so updateCall must be called from it.
        callInfo.setValue(CallMapper.toCallInfo(call));
    }

    public static Call getCurrentCall() {
        return currentCall;
    }
}
