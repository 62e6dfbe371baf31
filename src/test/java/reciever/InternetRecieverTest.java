/*
 * Robolectric test that the manifest registers exactly one receiver for connectivity-change
 * broadcasts, an InternetReciever. It also checks that the receiver can take such a broadcast on
 * the application context.
 */
package reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InternetRecieverTest {

    @Test
    public void manifestReceiverTakesConnectivityChanges() {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof InternetReciever);
        // No assertion follows, so the test passes as long as onReceive does not throw.
        receivers.get(0).onReceive(RuntimeEnvironment.getApplication(), change);
    }
}
