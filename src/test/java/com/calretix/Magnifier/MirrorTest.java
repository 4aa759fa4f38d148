/*
 * Robolectric tests of the mirror screen. Before each test a back camera with maximum zoom 30 is
 * registered. Each test then adds a front camera with its own zoom limit and opens either the
 * mirror activity or its menu. The tests check which camera opened and that it previews, and they
 * read the zoom that the menu's buttons set back from PreviewMirror.mCamera.
 */
package com.calretix.Magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;
import android.widget.ZoomControls;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

public class MirrorTest extends AppTestBase {

    @Before
    public void backCamera() {
        Device.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 30);
    }

    /**
     * Adds a front camera with the given zoom limit, sets up a PreviewMirror surface and returns
     * the zoom controls of a freshly shown MirrorMenu.
     */
    private ZoomControls mirrorZoom(int frontMaxZoom) {
        Device.addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, frontMaxZoom);
        Device.surfaces(new PreviewMirror(app), true);
        return show(MirrorMenu.class).findViewById(R.id.zoomControls1);
    }

    @Test
    public void mirrorSendsToConsentWithoutPermissionOrAgreement() {
        Device.addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 5);
        assertGated(MirrorActivity.class);
    }

    @Test
    public void mirrorShowsTheFrontCameraWithMirrorMenu() throws Exception {
        Device.addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 5);
        agreeAndGrantCamera();
        show(MirrorActivity.class);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(PreviewMirror.mCamera).isPreviewing());
        assertEquals(5, MirrorActivity.maxZoom);

        // Real time has to pass before MirrorMenu is expected as the next started activity.
        Thread.sleep(1500);
        assertEquals(MirrorMenu.class.getName(), nextStarted());
        MirrorMenu menu = show(MirrorMenu.class);
        View in = zoomButton((ZoomControls) menu.findViewById(R.id.zoomControls1), "zoomIn");
        // With a limit of 5 each click raises zoom by one, so clicks 1 to 5 give zoom 1 to 5, and
        // at the limit zoom-in is disabled.
        for (int step = 1; step <= 5; step++) {
            in.performClick();
            assertEquals(step, PreviewMirror.mCamera.getParameters().getZoom());
        }
        assertFalse(in.isEnabled());

        assertInfoAndDialogOnlyClose(menu);
    }

    @Test
    public void aWideZoomRangeMovesInStepsOfTen() {
        // With a limit of 30 the step is 10: two zoom-ins go 0, 10, 20, and one zoom-out returns
        // to 10.
        ZoomControls zoom = mirrorZoom(30);
        zoomButton(zoom, "zoomIn").performClick();
        zoomButton(zoom, "zoomIn").performClick();
        assertEquals(20, PreviewMirror.mCamera.getParameters().getZoom());
        zoomButton(zoom, "zoomOut").performClick();
        assertEquals(10, PreviewMirror.mCamera.getParameters().getZoom());
    }

    @Test
    public void aCameraWithoutZoomHidesTheControls() {
        // A limit of 0 hides the controls entirely (GONE) rather than disabling them.
        assertEquals(View.GONE, mirrorZoom(0).getVisibility());
    }
}
