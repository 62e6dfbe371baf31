/*
 * Robolectric tests of the map SDK's parts: the dispatcher that folds raw camera callbacks into
 * start, move and idle events; the input handler that turns taps, long presses, drags and D-pad
 * keys into camera changes; the attribution dialog; the annotation rectangle query; and a geocode
 * lookup against local HTTP servers on fixed ports. Camera tests drive a MapTransformer directly
 * and read its zoom, latitude and longitude back afterwards. Steps that depend on timing advance
 * the main looper with ShadowLooper.
 */
package com.galvivio.sdk.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galvivio.sdk.maps.annotations.Annotation;
import com.weldazo.services.account.GalviVioAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import collection.AnnotationLookup;
import standin.maps.LicenceServer;
import standin.maps.MapsServer;

@RunWith(RobolectricTestRunner.class)
public class MapPiecesTest {

    @Test
    public void cameraCallbacksFoldIntoOneStartMoveIdleCycle() {
        List<String> seen = new ArrayList<>();
        CameraChangeDispatcher dispatcher = new CameraChangeDispatcher();
        dispatcher.addMoveStartedListener(reason -> seen.add("start " + reason));
        dispatcher.addMoveListener(() -> seen.add("move"));
        dispatcher.addIdleListener(() -> seen.add("idle"));

        // A move that comes before any start is expected to be dropped, so it adds no entry to the
        // list.
        dispatcher.onCameraMove();
        dispatcher.onCameraMoveStarted(1);
        dispatcher.onCameraMove();
        dispatcher.onCameraIdle();
        ShadowLooper.idleMainLooper();
        // A second idle with no move since the last one is expected to add nothing.
        dispatcher.onCameraIdle();
        // Start 2, an idle and start 3 all arrive within one looper pass. Only start 3 is expected
        // to be delivered, and no idle follows it because the camera is moving again.
        dispatcher.onCameraMoveStarted(2);
        dispatcher.onCameraIdle();
        dispatcher.onCameraMoveStarted(3);
        ShadowLooper.idleMainLooper();

        assertEquals("[start 1, move, idle, start 3]", seen.toString());
    }

    @Test
    public void shortPressZoomsInOnceLongPressZoomsOutAndDpadPans() {
        MapTransformer camera = new MapTransformer(0, 0, 10);
        MapInputHandler input = new MapInputHandler(camera, new MapViewState(400, 800), new MapZoomController(camera));
        long now = SystemClock.uptimeMillis();

        input.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A 50 ms press and release counts as a tap. After the long-press timeout has passed, zoom
        // is expected to step exactly one level, from 10 to 11.
        input.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        assertEquals(11, camera.getZoom(), 0);

        input.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The finger is held past the long-press timeout before it lifts, which makes a long
        // press. That zooms out one level, from 11 back to 10.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        input.onTouchEvent(MotionEvent.obtain(now, now + 900, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(10, camera.getZoom(), 0);

        // D-pad up pans north: latitude rises and longitude stays at 0.
        input.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_UP, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(camera.getLatitude() > 0);
        assertEquals(0, camera.getLongitude(), 1e-9);
    }

    @Test
    public void dragPansByTheFingersMoveAndAHeldFingerKeepsAZoomThatIsOff() {
        MapTransformer camera = new MapTransformer(0, 0, 10);
        MapViewState state = new MapViewState(400, 800);
        state.setZoomGesturesEnabled(false);
        MapInputHandler input = new MapInputHandler(camera, state, new MapZoomController(camera));
        long now = SystemClock.uptimeMillis();

        input.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The move is 10 px along x and 0 along y, so only longitude should change: 10 * 360 /
        // 262144 ≈ 0.0137 degrees.
        input.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 110, 100, 0));
        // 10 px to the right at zoom 10 (a 256 * 2^10 px world) moves the centre 10 px west.
        assertEquals(-10 * 360 / (256 * Math.pow(2, 10)), camera.getLongitude(), 1e-9);
        assertEquals(0, camera.getLatitude(), 1e-9);
        // The finger is never lifted. Idling past the long-press timeout checks that zoom stays at
        // 10 while zoom gestures are disabled on the view state.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        assertEquals(10, camera.getZoom(), 0);
    }

    @Test
    public void attributionTitlesShowInADialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        // Clicking any view runs the helper's onClick, which is expected to show a list dialog
        // with a single attribution title. The test reads that dialog back through
        // ShadowAlertDialog.
        new AttributionDialogHelper(activity, new MapController()).onClick(view);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("@OpenStreetMap", dialog.getListView().getAdapter().getItem(0));
        assertEquals(1, dialog.getListView().getAdapter().getCount());
    }

    @Test
    public void annotationsAreFoundInTheWidenedRectangle() {
        // Point 2 at x = 105 lies outside the 0..100 rectangle but is expected in the result, so
        // the query widens the box. Point 3 at 200,200 stays outside even the widened box.
        AnnotationIndex index = new AnnotationIndex(20);
        AnnotationLookup<Annotation> lookup = new AnnotationLookup<>();
        for (long id = 1; id <= 3; id++) {
            lookup.put(id, new Annotation(id));
        }
        index.put(1, new PointF(50, 50));
        index.put(2, new PointF(105, 50));
        index.put(3, new PointF(200, 200));
        // Id 4 lies inside the rectangle but has no entry in the lookup, so the result holds only
        // ids 1 and 2, in that order.
        index.put(4, new PointF(60, 60));
        List<Annotation> found = new AnnotationRectQuery(index, lookup).queryAnnotations(new RectF(0, 0, 100, 100));
        assertEquals(2, found.size());
        assertEquals(1, found.get(0).getId());
        assertEquals(2, found.get(1).getId());
    }

    @Test
    public void eLocLookupMissGoesOutAndEndsAtTheRefusedSignIn() throws Exception {
        // Both servers listen locally on fixed ports and are stopped in finally, so a failed
        // assertion does not leave the ports bound.
        LicenceServer licence = new LicenceServer(8768);
        MapsServer maps = new MapsServer(8769);
        licence.start();
        maps.start();
        try {
            GalviVioAccountManager.getInstance().setRestAPIKey("app-rest-key");
            // The future turns the listener's callbacks into a single value the test can wait on
            // for up to 10 seconds.
            CompletableFuture<String> outcome = new CompletableFuture<>();
            // The code is not in the cache, so the lookup goes to the network. The test expects
            // exactly one token request to the licence server, which refuses it, then onError,
            // with no request reaching the maps server.
            GeocodeCache.getInstance().geocode("mmi000", new GeocodeListener() {
                @Override
                public void onResult(List<CoordinateResult> results) {
                    outcome.complete("result");
                }

                @Override
                public void onError() {
                    outcome.complete("error");
                }
            });
            assertEquals("error", outcome.get(10, TimeUnit.SECONDS));
            assertEquals("[/oauth/token]", licence.getRequests().toString());
            assertTrue(maps.getRequests().isEmpty());
        } finally {
            licence.stop();
            maps.stop();
        }
    }
}
