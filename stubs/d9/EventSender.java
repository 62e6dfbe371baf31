// Stand-in for the map SDK's road-node telemetry sender (not served by any registry): no telemetry leaves the
// device here; reports are kept in memory.
package d9;

import com.galvivio.sdk.navigation.model.NodeReport;

import java.util.ArrayList;
import java.util.List;

public class EventSender {

    private static final EventSender instance = new EventSender();
    private final List<NodeReport> sent = new ArrayList<>();

    public static EventSender getInstance() {
        return instance;
    }

    public synchronized void send(NodeReport report) {
        sent.add(report);
    }
}
