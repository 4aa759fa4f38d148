/*
 * Full-screen overlay over the magnifier camera preview, with zoom buttons and two image buttons.
 * It changes zoom by writing to the static Camera.Parameters and Camera held by PreviewMagnifier,
 * so those must be set before this activity is created or started. Zoom moves in steps of 10 from
 * 0 up to MagnifierActivity.maxZoom, and zoomValue and the camera are reset to 0 on each create
 * and start.
 */
package com.calretix.Magnifier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ZoomControls;

public class MagnifierMenu extends Activity implements View.OnClickListener {

	static String alarmId;
	static String cont;

	static int zoomValue = 0;
	
	public static String registrationID;
	
	ZoomControls zoomControls1;
	
	public static WebView webView;
	
	ImageView button1, imageViewAlert;
	
	public static MagnifierMenu mThis;
	
	static final int DIALOG_ID_APPS = 99;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.magnifier_menu);

		mThis = this;
		
		zoomControls1 = (ZoomControls) findViewById(R.id.zoomControls1);        
        
        zoomValue = 0;
        
        // Zoom 0 leaves the preview unmagnified, which is why zoom-out starts disabled below.
        PreviewMagnifier.parameters.setZoom(zoomValue);
        PreviewMagnifier.parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		PreviewMagnifier.mCamera.setParameters(PreviewMagnifier.parameters);

        zoomControls1.setIsZoomInEnabled(true);
        zoomControls1.setIsZoomOutEnabled(false);
		
		button1 = (ImageView) findViewById(R.id.button1);
		button1.setOnClickListener(this);

		imageViewAlert = (ImageView) findViewById(R.id.imageViewAlert);
		imageViewAlert.setOnClickListener(this);

		//Zoom Code
        zoomControls1.setOnZoomInClickListener(new View.OnClickListener() {
            public void onClick(View v) {

				zoomValue = zoomValue + 10;

				// An overshooting step keeps the overshot number but leaves the camera as is. For
				// example, with maxZoom 25 the applied values are 0, 10 and 20. The next press
				// sets zoomValue to 30 and only disables zoom-in, and one zoom-out then returns to
				// 20.
				if(MagnifierActivity.maxZoom < zoomValue) {
                    zoomControls1.setIsZoomInEnabled(false);
				} else {
                    PreviewMagnifier.parameters.setZoom(zoomValue);
                    PreviewMagnifier.parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					PreviewMagnifier.mCamera.setParameters(PreviewMagnifier.parameters);

                    zoomControls1.setIsZoomOutEnabled(true);
				
					// Landing exactly on the limit, such as maxZoom 20 after two presses, disables
					// zoom-in at once.
					if(MagnifierActivity.maxZoom <= zoomValue) zoomControls1.setIsZoomInEnabled(false);
				}
            }
        });
        zoomControls1.setOnZoomOutClickListener(new View.OnClickListener() {
            public void onClick(View v) {

				zoomValue = zoomValue - 10;
				
				// Below 0 nothing is sent to the camera and zoom-out is switched off.
				if(zoomValue < 0) {
                    zoomControls1.setIsZoomOutEnabled(false);
				} else {
                    PreviewMagnifier.parameters.setZoom(zoomValue);
                    PreviewMagnifier.parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					PreviewMagnifier.mCamera.setParameters(PreviewMagnifier.parameters);
					
                    zoomControls1.setIsZoomInEnabled(true);
					
					if(zoomValue <= 0) zoomControls1.setIsZoomOutEnabled(false);
				}
            }
        });
		
	}

	@Override
	public void onDestroy() {
		// Closing the menu closes the magnifier screen too; MagnifierActivity finishes this menu
		// in its own onDestroy and onStop.
		if(MagnifierActivity.mThis != null) MagnifierActivity.mThis.finish();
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

	@Override
	public void onStart() 
    {

        // Resetting on every start means a return to the menu shows an unzoomed preview, with the
        // buttons matching zoom 0.
        zoomValue = 0;
        
        PreviewMagnifier.parameters.setZoom(zoomValue);
        PreviewMagnifier.parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		PreviewMagnifier.mCamera.setParameters(PreviewMagnifier.parameters);

        zoomControls1.setIsZoomInEnabled(true);
        zoomControls1.setIsZoomOutEnabled(false);
        
		super.onStart();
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
			// ParamID "C" opens Alert0 as a notice whose button saves consent and closes without
			// going to StartActivity.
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

		return true;
	}
}
