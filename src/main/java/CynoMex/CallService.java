/*
 * Receives calls from the system telecom service, opens CallActivity for each new call, and passes
 * every addition, removal and later state change to CallLogger.updateCall. One shared callback is
 * registered when a call arrives and unregistered when it leaves, so state updates stop after
 * removal.
 */
package CynoMex;

import android.content.Intent;
import android.telecom.Call;
import android.telecom.InCallService;

import calls.CallLogger;

public class CallService extends InCallService {

    @Override
    public void onCallAdded(final Call call) {
        super.onCallAdded(call);

        call.registerCallback(callback);

        Intent intent = new Intent(getApplicationContext(), CallActivity.class);
		// The new-task flag is required because the activity is started from a service context,
		// not from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        CallLogger.updateCall(call);
    }

    @Override
    public void onCallRemoved(final Call call) {
        super.onCallRemoved(call);

        call.unregisterCallback(callback);

        CallLogger.updateCall(call);
    }
	
	/******************************* Support functions *******************************/
	
	private Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            if (call != null) CallLogger.updateCall(call);
        }
    };
	
}
