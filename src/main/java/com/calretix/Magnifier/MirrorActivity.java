/*
 * Camera screen that shows the PreviewMirror view and opens the MirrorMenu overlay one second
 * later, but only when CAMERA is granted and consent "Y" is stored. If either check fails, it
 * hands control to Alert0 and finishes itself. onStop finishes both this activity and the menu, so
 * every visit starts again from onCreate.
 */
package com.calretix.Magnifier;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import java.util.Timer;
import java.util.TimerTask;

public class MirrorActivity extends Activity {

    Button btn1, btnMenu;
    ListView list;
    static Cursor cursor;
    static MyDBHelper mDBHelper;

    private PreviewMirror mPreview;

    static MirrorActivity mThis;
    static int maxZoom = 0;
    Boolean adpostYn = false;
    Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mThis = this;

        // Create our Preview view and set it as the content of our activity.
        mPreview = new PreviewMirror(this);
        setContentView(mPreview);

        // Reads the flag Alert0 writes when OK is pressed; null means no row has been stored yet.
        mDBHelper = new MyDBHelper(mThis, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        String agree = mDBHelper.getKeyData(db, "agreePermissions");
        db.close();

        //Android 6.0 Permission check
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            Intent i = new Intent(this, Alert0.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else if (agree == null || !agree.equals("Y")) {
            Intent i = new Intent(this, Alert0.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            // Open the menu overlay after a short delay
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Intent intent = new Intent(mThis, MirrorMenu.class);
                    startActivityForResult(intent, 0);
                }
            };
            timer = new Timer();
            timer.schedule(task, 1000);
        }
    }

    @Override
    public void onDestroy() {
        if(MirrorMenu.mThis != null) MirrorMenu.mThis.finish();
        super.onDestroy();
    }

    @Override
    public void onStop ()
    {
        // The menu is finished first here and in onDestroy; timer stays null when onCreate took an
        // Alert0 branch, which is why its cancel is guarded.
        if(MirrorMenu.mThis != null) MirrorMenu.mThis.finish();
        // Leaving the screen ends both activities and the menu timer; a return runs the checks in onCreate again.
        if(timer != null) timer.cancel();
        finish();
        super.onStop ();
    }
}
