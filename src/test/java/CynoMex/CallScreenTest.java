/*
 * Robolectric test that takes one incoming call from CallService through CallActivity to its end.
 * A dynamic proxy implements IInCallAdapter and records the name of each method the screen calls
 * on it, while the shadow of a real Call supplies the details and state changes. The test then
 * checks the screen that was started, the answer and hang-up requests in order, the screen
 * finishing, the logged final state, and which activity handles DIAL intents.
 */
package CynoMex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.Phone;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.TextView;

import com.android.internal.telecom.IInCallAdapter;
import com.misaza.rideguide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCall;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {

    @Test
    public void incomingCallShowsTheNumberAndHangingUpEndsIt() {
        List<String> telecomRequests = new ArrayList<>();
        // Every proxy method returns null and only records its name, so the list shows exactly
        // which telecom requests were made and in what order.
        IInCallAdapter telecom = (IInCallAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    telecomRequests.add(method.getName());
                    return null;
                });
        // Call has no public constructor, so reflection builds one. The recording proxy is wrapped
        // in an InCallAdapter so that answer and disconnect requests reach the list.
        Call call = ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, "call-1"),
                ClassParameter.from(InCallAdapter.class, new InCallAdapter(telecom)),
                ClassParameter.from(String.class, "com.misaza.rideguide"),
                ClassParameter.from(int.class, 34));
        ShadowCall shadowCall = Shadow.extract(call);
        // The details describe a ringing, incoming call with a tel: handle. The screen is then
        // expected to show the number without the tel: scheme.
        shadowCall.setDetails(new Call.Details(Call.STATE_RINGING, "call-1", Uri.parse("tel:5551234"),
                TelecomManager.PRESENTATION_ALLOWED, null, 0, null, 0, 0, null, 0, null, 0, null,
                new Bundle(), new Bundle(), 0, null, Call.Details.DIRECTION_INCOMING, 0, null));
        shadowCall.setState(Call.STATE_RINGING);

        // Takes the service through create and then hands it the call, as the system would.
        CallService service = Robolectric.buildService(CallService.class).create().get();
        service.onCallAdded(call);
        // Runs the queued main-looper work so that anything the service posted, such as starting
        // the screen, has happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        // The service starts the screen from outside an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The screen is created from the exact intent the service started and taken through setup
        // to a resumed, visible state.
        CallActivity screen = Robolectric.buildActivity(CallActivity.class, started).setup().get();
        assertEquals("5551234", ((TextView) screen.findViewById(R.id.tv_call_number)).getText().toString());

        screen.findViewById(R.id.bt_answer).performClick();
        assertEquals(List.of("answerCall"), telecomRequests);
        // The shadow does not change state by itself, so the test sets ACTIVE and fires the
        // callback in place of telecom. After idling, the answer button must be hidden.
        shadowCall.setState(Call.STATE_ACTIVE);
        shadowCall.triggerStateChanged(Call.STATE_ACTIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.bt_answer).getVisibility());

        // Hang-up must add disconnectCall after answerCall. The DISCONNECTED state that follows
        // must make the screen finish.
        screen.findViewById(R.id.bt_hangup).performClick();
        assertEquals(List.of("answerCall", "disconnectCall"), telecomRequests);
        shadowCall.setState(Call.STATE_DISCONNECTED);
        shadowCall.triggerStateChanged(Call.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // After the call is removed, its final state is read from the static
        // calls.CallLogger.callInfo.
        service.onCallRemoved(call);
        assertEquals(CallInfo.CallState.DISCONNECTED, calls.CallLogger.callInfo.getValue().getState());

        // the dialer role is granted only to an app whose activity handles DIAL, with and without tel:
        for (Uri data : new Uri[]{null, Uri.parse("tel:5551234")}) {
            // MATCH_DEFAULT_ONLY means CallActivity must be the default handler. A null Uri covers
            // DIAL with no number.
            assertEquals(CallActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(new Intent(Intent.ACTION_DIAL, data), PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        }
    }
}
