// Stand-in for the map SDK's road-node report (not served by any registry): session ids and the values set.
package com.galvivio.sdk.navigation.model;

public class d_2 {

    private final String session, route, source;
    private double previousDuration, nodeLat, nodeLng, snappedLat, snappedLng, rawLat, rawLng;
    private long timeOnPrevious, previousNode, time, node;

    public d_2(String session, String route, String source) {
        this.session = session;
        this.route = route;
        this.source = source;
    }

    public void a(double v) { previousDuration = v; }
    public void b(long v) { timeOnPrevious = v; }
    public void c(long v) { previousNode = v; }
    public void d(double v) { rawLat = v; }
    public void e(double v) { rawLng = v; }
    public void f(double v) { nodeLat = v; }
    public void g(double v) { nodeLng = v; }
    public void h(double v) { snappedLat = v; }
    public void i(double v) { snappedLng = v; }
    public void k(long v) { time = v; }
    public void l(long v) { node = v; }
}
