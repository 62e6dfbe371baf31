/*
 * Tests the map REST managers against a local licence server and a local maps server. Every
 * request first asks the licence server for /whoami with the account's region. The licence server
 * refuses, so each call ends in onError with 403 "SDK not initialised" and no maps request is ever
 * sent. The account manager is a singleton holding the REST key and region, and tearDown resets
 * the region so later tests do not inherit it.
 */
package com.weldazo.services.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldazo.services.account.GalviVioAccountManager;
import com.weldazo.services.api.alongroute.GalviVioPOIAlongRoute;
import com.weldazo.services.api.alongroute.GalviVioPOIAlongRouteManager;
import com.weldazo.services.api.eloc.GalviVioELoc;
import com.weldazo.services.api.eloc.GalviVioELocManager;
import com.weldazo.services.api.event.nearby.GalviVioNearbyReport;
import com.weldazo.services.api.event.nearby.GalviVioNearbyReportManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.maps.LicenceServer;
import standin.maps.MapsServer;

@RunWith(RobolectricTestRunner.class)
public class MapRestTest {

    /**
     * A new server pair is built for each test instance and started in setUp, on ports 8768 and
     * 8769.
     */
    private final LicenceServer licence = new LicenceServer(8768);
    private final MapsServer maps = new MapsServer(8769);

    @Before
    public void setUp() throws Exception {
        licence.start();
        maps.start();
        GalviVioAccountManager.getInstance().setRestAPIKey("app-rest-key");
        GalviVioAccountManager.getInstance().setRegion("ind");
    }

    @After
    public void tearDown() {
        GalviVioAccountManager.getInstance().setRegion(null);
        licence.stop();
        maps.stop();
    }

    /**
     * Bridges the callback to a future: success completes with "success", an error with "code
     * message", so a test reads the outcome with a bounded get. CompletableFuture keeps only the
     * first completion.
     */
    static class Result<T> extends CompletableFuture<String> implements OnResponseCallback<T> {
        @Override
        public void onSuccess(T response) {
            complete("success");
        }

        @Override
        public void onError(int code, String message) {
            complete(code + " " + message);
        }
    }

    @Test
    public void eachRequestEndsAtTheRefusedLicence() throws Exception {
        Result<PlaceResponse> eLoc = new Result<>();
        GalviVioELocManager.newInstance(GalviVioELoc.builder().setELoc("MMI000").build()).call(eLoc);
        assertEquals("403 SDK not initialised", eLoc.get(10, TimeUnit.SECONDS));

        Result<Object> nearby = new Result<>();
        GalviVioNearbyReportManager.newInstance(GalviVioNearbyReport.builder().box(77.1, 28.5, 77.3, 28.7).build())
                .call((OnResponseCallback) nearby);
        assertEquals("403 SDK not initialised", nearby.get(10, TimeUnit.SECONDS));

        Result<Object> alongRoute = new Result<>();
        GalviVioPOIAlongRouteManager.newInstance(GalviVioPOIAlongRoute.builder().path("_p~iF~ps|U_ulLnnqC").category("FODCOF").build())
                .call((OnResponseCallback) alongRoute);
        assertEquals("403 SDK not initialised", alongRoute.get(10, TimeUnit.SECONDS));

        List<String> asked = licence.getRequests();
        // Three calls give three licence requests with the same path, so a refused licence check
        // is repeated on each call.
        assertEquals(3, asked.size());
        for (String request : asked) {
            assertEquals("/whoami?region=ind", request);
        }
        // Only the user agent's prefix is checked.
        assertTrue(licence.getUserAgents().get(0).startsWith("GalviVioServices"));
        assertTrue(maps.getRequests().isEmpty());
        // After the refusal, the session's login flag is still unset (null).
        assertEquals(null, PublicKeySession.getInstance().isUserLoginRequired());
    }

    @Test
    public void cancelledCallIsReportedAsZero() throws Exception {
        Result<PlaceResponse> result = new Result<>();
        GalviVioELocManager manager = GalviVioELocManager.newInstance(GalviVioELoc.builder().setELoc("MMI000").build());
        // Cancelling before the call is made.
        manager.cancel();
        manager.call(result);
        // A cancelled call reports code 0; only the code before the space is checked, not the
        // message.
        assertTrue(result.get(10, TimeUnit.SECONDS).startsWith("0 "));
        // The cancelled call never reaches the maps server.
        assertTrue(maps.getRequests().isEmpty());
    }

    @Test(expected = ServicesException.class)
    public void noRestKeyFailsBeforeAnyRequest() {
        GalviVioAccountManager.getInstance().setRestAPIKey(null);
        // With no REST key, building the request throws before any manager or network call.
        GalviVioELoc.builder().setELoc("MMI000").build();
    }
}
