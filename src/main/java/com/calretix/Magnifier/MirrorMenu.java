/*
 * Full-screen overlay over the mirror camera preview, with zoom buttons and two image buttons. It
 * writes zoom through the static Camera.Parameters and Camera held by PreviewMirror, so those must
 * be set before onCreate. The step size follows MirrorActivity.maxZoom: it is 1 below 10 and 10
 * otherwise. Unlike the magnifier menu, this one sets no focus mode and resets zoom only in
 * onCreate.
 */
package com.calretix.Magnifier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ZoomControls;

public class MirrorMenu extends Activity implements View.OnClickListener {

    static String alarmId;
    static String cont;

    static int zoomValue = 0;

    public static String registrationID;

    ZoomControls zoomControls1;

    public static WebView webView;

    ImageView button1, imageViewAlert;

    MyDBHelper mDBHelper;

    public static MirrorMenu mThis;

    static final int DIALOG_ID_APPS = 99;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.mirror_menu);

        mThis = this;

        zoomControls1 = (ZoomControls) findViewById(R.id.zoomControls1);

        // zoomValue is static and shared by every instance; setting it to 0 keeps it in line with
        // the camera zoom written next.
        zoomValue = 0;

        PreviewMirror.parameters.setZoom(zoomValue);
        PreviewMirror.mCamera.setParameters(PreviewMirror.parameters);

        zoomControls1.setIsZoomInEnabled(true);
        zoomControls1.setIsZoomOutEnabled(false);

        // With maxZoom 0 the first step of 1 would already pass the limit, so the controls are
        // hidden instead.
        if(MirrorActivity.maxZoom == 0) zoomControls1.setVisibility(View.GONE);

        //Zoom Code
        zoomControls1.setOnZoomInClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // With maxZoom 4 the steps are 1, so 0 to 4 are all reachable and zoom-in turns
                // off at 4. With maxZoom 25 the steps are 10, so the applied zoom stops at 20 and
                // the next press sets zoomValue to 30 without touching the camera.
                if(MirrorActivity.maxZoom < 10) {
                    zoomValue++;
                } else {
                    zoomValue = zoomValue + 10;
                }

                if(MirrorActivity.maxZoom < zoomValue) {
                    zoomControls1.setIsZoomInEnabled(false);
                } else {
                    PreviewMirror.parameters.setZoom(zoomValue);
                    PreviewMirror.mCamera.setParameters(PreviewMirror.parameters);

                    zoomControls1.setIsZoomOutEnabled(true);

                    if(MirrorActivity.maxZoom <= zoomValue) zoomControls1.setIsZoomInEnabled(false);
                }
            }
        });
        zoomControls1.setOnZoomOutClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The step here matches zoom-in, so the two buttons walk the same values.
                if(MirrorActivity.maxZoom < 10) {
                    zoomValue--;
                } else {
                    zoomValue = zoomValue - 10;
                }

                // Below 0 nothing is sent to the camera and zoom-out is switched off.
                if(zoomValue < 0) {
                    zoomControls1.setIsZoomOutEnabled(false);
                } else {
                    PreviewMirror.parameters.setZoom(zoomValue);
                    PreviewMirror.mCamera.setParameters(PreviewMirror.parameters);

                    zoomControls1.setIsZoomInEnabled(true);

                    if(zoomValue <= 0) zoomControls1.setIsZoomOutEnabled(false);
                }
            }
        });

        button1 = (ImageView) findViewById(R.id.button1);
        button1.setOnClickListener(this);

        imageViewAlert = (ImageView) findViewById(R.id.imageViewAlert);
        imageViewAlert.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Closing the menu also closes the mirror screen; MirrorActivity finishes this menu in its
        // own onDestroy and onStop.
        if(MirrorActivity.mThis != null) MirrorActivity.mThis.finish();
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    // /// ================== 메뉴키 엑팅 ===========================
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1: {
                // The OK handler is empty, so either button just closes the dialog.
                createDialog(DIALOG_ID_APPS).show();
            }
            break;
            case R.id.imageViewAlert: {
                // ParamID "C" opens Alert0 as a notice that saves consent and closes without going
                // to StartActivity.
                Intent i = new Intent(this, Alert0.class);
                i.putExtra("ParamID", "C");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
            break;
        }
    }

    protected Dialog createDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if(id == DIALOG_ID_APPS)
        {
            builder.setTitle("Notice");
            builder.setMessage("Google Play : Developer's Apps");

            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

        return builder.create();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No items are added, so the options menu has nothing to show.
        return true;
    }

}
