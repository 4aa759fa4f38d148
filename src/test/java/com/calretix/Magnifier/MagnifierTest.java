/*
 * Declares a back camera with a chosen zoom limit through Device, gives a Preview a surface so it
 * opens that camera, then clicks the menu's ZoomControls and reads zoom from the preview's static
 * camera. The cases cover steps of 10 up to the limit, a limit that is not a multiple of 10, a
 * camera without zoom, the consent gate, the info icon and apps dialog, MagnifierActivity's own
 * preview, and Menu1 and MainActivity closing together.
 */
package com.calretix.Magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ZoomControls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MagnifierTest extends AppTestBase {

    private void backCamera(int maxZoom) {
        Device.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, maxZoom);
    }

    @Test
    public void mainActivitySendsToConsentWithoutPermissionOrAgreement() {
        backCamera(30);
        assertGated(MainActivity.class);
    }

    @Test
    public void mainActivityZoomsTheBackCameraFromMenu1() throws Exception {
        backCamera(30);
        agreeAndGrantCamera();
        show(MainActivity.class);
        // show gave MainActivity's window its surfaces, and that is what made Preview open camera
        // 0 and start previewing.
        assertTrue(shadowOf(Preview.mCamera).isPreviewing());
        assertEquals(30, MainActivity.maxZoom);

        // Menu1 is only started after this real-time pause.
        Thread.sleep(1500);
        assertEquals(Menu1.class.getName(), nextStarted());
        // Menu1 reaches the camera through Preview's statics, set when MainActivity's surface was
        // created.
        Menu1 menu = show(Menu1.class);
        assertEquals("ad banner", ((TextView) menu.findViewById(R.id.adMobView)).getText().toString());
        ZoomControls zoom = menu.findViewById(R.id.zoomControls1);
        View in = zoomButton(zoom, "zoomIn"), out = zoomButton(zoom, "zoomOut");
        // Each zoomIn adds 10, from 0 to 10 to 20 to 30; at the limit of 30 the button turns off.
        for (int step : new int[]{10, 20, 30}) {
            in.performClick();
            assertEquals(step, Preview.mCamera.getParameters().getZoom());
        }
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Preview.mCamera.getParameters().getFocusMode());
        assertFalse(in.isEnabled());
        // Each zoomOut takes 10 off; at 0 it turns off and zoomIn is on again.
        for (int step : new int[]{20, 10, 0}) {
            out.performClick();
            assertEquals(step, Preview.mCamera.getParameters().getZoom());
        }
        assertFalse(out.isEnabled());
        assertTrue(in.isEnabled());
    }

    @Test
    public void zoomInStopsAtTheCameraLimitWithoutOvershooting() {
        backCamera(25);
        // A bare Preview with a surface is enough to open camera 0 and set Preview's statics,
        // without MainActivity's consent gate.
        Device.surfaces(new Preview(app), true);
        ZoomControls zoom = show(Menu1.class).findViewById(R.id.zoomControls1);
        View in = zoomButton(zoom, "zoomIn");

        in.performClick();
        in.performClick();
        // With a limit of 25 the first two clicks reach 20, and this one leaves 20 because 30
        // would pass 25.
        in.performClick();
        assertEquals(20, Preview.mCamera.getParameters().getZoom());
        assertFalse(in.isEnabled());
        zoomButton(zoom, "zoomOut").performClick();
        assertEquals(20, Preview.mCamera.getParameters().getZoom());
    }

    @Test
    public void aCameraWithoutZoomTurnsZoomInOffAtOnce() {
        // A limit of 0 makes isZoomSupported false, so maxZoom gives 0.
        backCamera(0);
        Device.surfaces(new Preview(app), true);
        View in = zoomButton(show(Menu1.class).findViewById(R.id.zoomControls1), "zoomIn");

        in.performClick();
        assertEquals(0, Preview.mCamera.getParameters().getZoom());
        assertFalse(in.isEnabled());
    }

    @Test
    public void menu1InfoIconAndAppsDialog() {
        backCamera(30);
        Device.surfaces(new Preview(app), true);
        Menu1 menu = show(Menu1.class);

        menu.findViewById(R.id.imageViewAlert).performClick();
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(Alert0.class.getName(), info.getComponent().getClassName());
        assertEquals("C", info.getStringExtra("ParamID"));

        menu.findViewById(R.id.button1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button opens a store search link; the positive one only closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the click posted, so the started intent is there to read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://search?q=pub:CALRETIX", shadowOf(app).getNextStartedActivity().getDataString());

        menu.findViewById(R.id.button1).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menu1AndMainActivityCloseTogether() {
        backCamera(30);
        agreeAndGrantCamera();
        // Built by hand so the test can later pause, stop and destroy it itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Device.surfaces(main.get().getWindow().getDecorView(), true);
        // Destroying a Menu1 finishes MainActivity; the second half checks the opposite direction.
        Robolectric.buildActivity(Menu1.class).setup().pause().stop().destroy();
        assertTrue(main.get().isFinishing());

        Menu1 menu = show(Menu1.class);
        main.pause().stop().destroy();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void magnifierActivityZoomsFromMagnifierMenu() throws Exception {
        backCamera(30);
        // Shown without agreeAndGrantCamera, and its camera still opens.
        show(MagnifierActivity.class);
        assertEquals(30, MagnifierActivity.maxZoom);

        Thread.sleep(1500);
        assertEquals(MagnifierMenu.class.getName(), nextStarted());
        MagnifierMenu menu = show(MagnifierMenu.class);
        ZoomControls zoom = menu.findViewById(R.id.zoomControls1);
        zoomButton(zoom, "zoomIn").performClick();
        // Read from PreviewMagnifier's own static camera, which Preview.mCamera does not share.
        assertEquals(10, PreviewMagnifier.mCamera.getParameters().getZoom());
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, PreviewMagnifier.mCamera.getParameters().getFocusMode());
        zoomButton(zoom, "zoomOut").performClick();
        assertEquals(0, PreviewMagnifier.mCamera.getParameters().getZoom());

        assertInfoAndDialogOnlyClose(menu);
    }
}
