/*
 * Robolectric tests of the start screen's consent and camera-permission flow. On first launch the
 * screen finishes and opens the consent alert without requesting anything; pressing OK there
 * starts it again, and this time it requests the camera with CPermission.PERMISSION as request
 * code. Once agreement is stored as "agreePermissions" = "Y", a refused camera brings up a dialog
 * whose buttons ask again, close, or open the app's settings, depending on whether the system
 * would still show a rationale. With agreement and permission both in place, it requests nothing,
 * shows the banner, and its buttons start the magnifier and mirror screens.
 */
package com.calretix.Magnifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartActivityTest extends AppTestBase {

    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * Delivers a camera denial to the permission callback. The rationale flag decides whether the
     * refusal counts as one that may be asked again (true) or one the system will not ask about
     * again (false). It asserts that the refusal dialog is showing with the sNoAgree message and
     * returns it so its buttons can be clicked.
     */
    private AlertDialog refuseCamera(StartActivity start, boolean mayAskAgain) {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, mayAskAgain);
        start.onRequestPermissionsResult(CPermission.PERMISSION, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.sNoAgree), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void firstLaunchAsksForConsentThenForTheCamera() {
        StartActivity first = show(StartActivity.class);
        // Without stored consent the activity finishes and requests nothing; the consent screen is
        // the next started activity.
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getLastRequestedPermission());
        Alert0 alert = show(Alert0.class, shadowOf(app).getNextStartedActivity());

        alert.findViewById(R.id.ButtonOK).performClick();
        StartActivity again = show(StartActivity.class, shadowOf(app).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(again).getLastRequestedPermission();
        assertArrayEquals(CAMERA, request.requestedPermissions);
        assertEquals(CPermission.PERMISSION, request.requestCode);
    }

    @Test
    public void aRefusedCameraCanBeAskedForAgainOrCancelled() {
        store("agreePermissions", "Y");
        StartActivity start = show(StartActivity.class);
        ShadowActivity.PermissionsRequest first = shadowOf(start).getLastRequestedPermission();

        // Positive on a refusal that may be asked again must produce a new request. Idling the
        // main looper runs posted work before the request is compared with the first one.
        refuseCamera(start, true).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, shadowOf(start).getLastRequestedPermission());

        AlertDialog dialog = refuseCamera(start, true);
        // Neutral only closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCameraRefusedForGoodLeadsToTheAppSettings() {
        store("agreePermissions", "Y");
        StartActivity start = show(StartActivity.class);
        // Emptying the queue of started activities ensures that the next intent read comes from
        // the dialog, not from the launch.
        shadowOf(app).clearNextStartedActivities();

        // When no rationale will be shown, positive opens the system's application details page
        // for this package.
        refuseCamera(start, false).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void grantedShowsTheBannerAndLeadsToMagnifierAndMirror() {
        agreeAndGrantCamera();
        StartActivity start = show(StartActivity.class);
        // Consent and permission are both present, so no request is made; "ad banner" is the text
        // AdView.loadAd sets.
        assertNull(shadowOf(start).getLastRequestedPermission());
        assertEquals("ad banner", ((TextView) start.findViewById(R.id.adMobView)).getText().toString());

        start.findViewById(R.id.ButtonMagnifier).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        start.findViewById(R.id.ButtonMirror).performClick();
        assertEquals(MirrorActivity.class.getName(), nextStarted());
    }
}
