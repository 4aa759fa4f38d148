/*
 * Runs the overlay screen with zoom controls and an ad banner on top of MainActivity's camera
 * preview. Zoom is applied through the static Preview.parameters and Preview.mCamera in steps of
 * 10, from 0 up to MainActivity.maxZoom, and is reset to 0 in both onCreate and onStart. For that
 * to work, the Preview must already hold an open camera. Ad lifecycle calls are forwarded to
 * Menu1Ad, and the two image buttons open either a store search dialog or Alert0.
 */
package com.calretix.Magnifier;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ZoomControls;

public class Menu1 extends Activity	implements  OnClickListener  {
	
    public static String registrationID;
    public static WebView webView;
    static String alarmId;
    static String cont;
    
	static public Menu1 	mThis;
	ImageView button1;
	
	ZoomControls zoomControls1;
	
	/**
	 * Static and always a multiple of 10; the two zoom listeners keep the enabled state of each
	 * button in step with it.
	 */
	static int zoomValue = 0;
	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
	    
	    setContentView(R.layout.menu1);
	    // This must be set before Menu1Ad.initAd, which finds its views through Menu1.mThis.
	    mThis = this;

		Menu1Ad.initAd();

	    zoomControls1 = (ZoomControls)findViewById(R.id.zoomControls1);
	    
		// The zoom starts at 0, so only zoom-in can be pressed at first.
		zoomValue = 0;
		Preview.parameters.setZoom(zoomValue);
		Preview.parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		Preview.mCamera.setParameters(Preview.parameters);
		zoomControls1.setIsZoomInEnabled(true);
		zoomControls1.setIsZoomOutEnabled(false);
	    
	    
	    button1			= (ImageView) 	findViewById(R.id.button1);button1.setOnClickListener(this);
	    imageViewAlert	= (ImageView) 	findViewById(R.id.imageViewAlert);imageViewAlert.setOnClickListener(this);
	    
	    zoomControls1.setOnZoomInClickListener(new OnClickListener(){             
            public void onClick(View v){
            	// With maxZoom 30, presses go 10, 20, 30, and the press that reaches 30 disables
            	// zoom-in. With maxZoom 25, the press from 20 gives 30, which is over the limit,
            	// so zoom-in is disabled and no new zoom is sent.
            	zoomValue += 10;
            	if(MainActivity.maxZoom < zoomValue) {
            		zoomControls1.setIsZoomInEnabled(false);
            	} else {                            		
					Preview.parameters.setZoom(zoomValue);
					// The focus mode is set again on every change, since each setParameters call
					// pushes the whole parameter set to the camera.
					Preview.parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					Preview.mCamera.setParameters(Preview.parameters);
					zoomControls1.setIsZoomOutEnabled(true);
					if(MainActivity.maxZoom <= zoomValue)
						zoomControls1.setIsZoomInEnabled(false);
            	}
            }
	    });
	    zoomControls1.setOnZoomOutClickListener(new OnClickListener(){             
            public void onClick(View v){
            	// From 10, a press gives 0: the zoom is applied and zoom-out is disabled. A press
            	// below 0 only disables the button.
            	zoomValue -= 10;
            	if(zoomValue < 0) {
            		zoomControls1.setIsZoomOutEnabled(false);
            	} else {                            		
					Preview.parameters.setZoom(zoomValue);
					Preview.parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					Preview.mCamera.setParameters(Preview.parameters);
					zoomControls1.setIsZoomInEnabled(true);
					if(0 >= zoomValue)
						zoomControls1.setIsZoomOutEnabled(false);
            	}
            }
	    });
	    
	  }
	  
	  /**
	   * Destroying this screen also finishes MainActivity, the mirror of MainActivity.onStop
	   * finishing this one.
	   */
	  public void onDestroy() {
		  Menu1Ad.AdDestroy();
		  if(MainActivity.mThis != null)
			  MainActivity.mThis.finish();
	      super.onDestroy();
	  }
	  
	  public void onPause() {
	      // The banner is paused before super.onPause and resumed after super.onResume.
	      Menu1Ad.AdmobPause(); 
	      super.onPause();
	  }
	  
	  public void onResume() {
	      super.onResume();
	      Menu1Ad.AdmobResume();
	  }

	  
	  public void onStart() {
		    // Each time the screen becomes visible again, the camera zoom and both buttons return
		    // to the starting state; zoomControls1 is already set by onCreate.
		    zoomValue = 0;
			Preview.parameters.setZoom(zoomValue);
			Preview.parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			Preview.mCamera.setParameters(Preview.parameters);
			zoomControls1.setIsZoomInEnabled(true);
			zoomControls1.setIsZoomOutEnabled(false);
		  
	      super.onStart();
	  }	  
	  
	static final int DIALOG_ID_APPS = 99;
	ImageView imageViewAlert;
@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.button1:
			// DIALOG_ID_APPS is the only id that createDialog fills in; any other id would give an
			// empty dialog.
			createDialog(DIALOG_ID_APPS).show();
			break;
		case R.id.imageViewAlert:
			intent=new Intent(this,Alert0.class);
			// Marks this launch of Alert0 with "C" in the "ParamID" extra.
			intent.putExtra("ParamID", "C");
	    	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
	}
	

@SuppressWarnings("deprecation")
protected Dialog createDialog(int id) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    switch (id) {
	    case DIALOG_ID_APPS:
			    builder.setTitle("Notice");
			    builder.setMessage("Google Play : Developer's Apps");
			    // The buttons are labelled against their slots: the positive button reads "Cancel"
			    // and only dismisses, while the negative "OK" opens the store.
			    builder.setPositiveButton("Cancel",
			            new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
			            });
			    builder.setNegativeButton("OK",
			            new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Uri marketUri = Uri.parse("market://search?q=pub:CALRETIX");
								Intent marketLaunch = new Intent(Intent.ACTION_VIEW, marketUri);
								startActivity(marketLaunch);
							}
			            });
	    	break;
    	}
    return builder.create();
  }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	   // Returning true without inflating anything leaves the options menu with no items.
	   return true;		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   switch (item.getItemId()) {
	      case R.id.menu_settings1 :
	    	  	Uri marketUri = Uri.parse("market://search?q=pub:CALRETIX");
	    	  	Intent marketLaunch = new Intent(Intent.ACTION_VIEW, marketUri);
	    	  	startActivity(marketLaunch);
	      break;
	   }
	   return super.onOptionsItemSelected(item);
	}	  
}
