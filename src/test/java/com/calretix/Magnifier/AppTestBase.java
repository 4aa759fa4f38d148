package com.calretix.Magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ZoomControls;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests share: the app's store, its camera permission, and showing an activity as the device does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    final Application app = RuntimeEnvironment.getApplication();

    void store(String key, String value) {
        MyDBHelper helper = new MyDBHelper(app, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.putKeyData(db, key, value);
        db.close();
    }

    String stored(String key) {
        MyDBHelper helper = new MyDBHelper(app, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        SQLiteDatabase db = helper.getReadableDatabase();
        String value = helper.getKeyData(db, key);
        db.close();
        return value;
    }

    void agreeAndGrantCamera() {
        store("agreePermissions", "Y");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Creates, starts and resumes the activity, then gives its window's surfaces to its views. */
    <T extends Activity> T show(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Device.surfaces(activity.getWindow().getDecorView(), true);
        return activity;
    }

    <T extends Activity> T show(Class<T> type) {
        return show(type, new Intent(app, type));
    }

    /** The next activity the app started, by class name; null when none. */
    String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Without the camera permission, or without the agreement, the activity opens Alert0 and closes. */
    void assertGated(Class<? extends Activity> type) {
        store("agreePermissions", "Y");
        assertTrue(show(type).isFinishing());
        assertEquals(Alert0.class.getName(), nextStarted());

        agreeAndGrantCamera();
        store("agreePermissions", "N");
        assertTrue(show(type).isFinishing());
        assertEquals(Alert0.class.getName(), nextStarted());
    }

    /** The menu's info icon opens Alert0 with ParamID "C"; both buttons of its apps dialog only close it. */
    void assertInfoAndDialogOnlyClose(Activity menu) {
        menu.findViewById(R.id.imageViewAlert).performClick();
        assertEquals("C", shadowOf(app).getNextStartedActivity().getStringExtra("ParamID"));
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            menu.findViewById(R.id.button1).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertNull(nextStarted());
    }

    /** zoomIn or zoomOut of the controls. */
    static View zoomButton(ZoomControls controls, String name) {
        return controls.findViewById(Resources.getSystem().getIdentifier(name, "id", "android"));
    }
}
