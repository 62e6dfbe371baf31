// Stand-in for the map SDK's road-node report (not served by any registry): session ids and the values set.
package com.galvivio.sdk.navigation.model;

public class NodeReport {

    private final String session, route, source;
    private double previousDuration, nodeLat, nodeLng, snappedLat, snappedLng, rawLat, rawLng;
    private long timeOnPrevious, previousNode, time, node;

    public NodeReport(String session, String route, String source) {
        this.session = session;
        this.route = route;
        this.source = source;
    }

    public void setPreviousDuration(double v) { previousDuration = v; }
    public void setTimeOnPrevious(long v) { timeOnPrevious = v; }
    public void setPreviousNode(long v) { previousNode = v; }
    public void setRawLat(double v) { rawLat = v; }
    public void setRawLng(double v) { rawLng = v; }
    public void setNodeLat(double v) { nodeLat = v; }
    public void setNodeLng(double v) { nodeLng = v; }
    public void setSnappedLat(double v) { snappedLat = v; }
    public void setSnappedLng(double v) { snappedLng = v; }
    public void setTime(long v) { time = v; }
    public void setNode(long v) { node = v; }
}
