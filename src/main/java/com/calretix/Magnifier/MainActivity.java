/*
 * Shows the camera Preview as the whole window and gates the app: it reads the stored
 * "agreePermissions" value and, on Android 6.0 and later, also checks the camera permission. If a
 * check fails it starts Alert0 and finishes itself; if all checks pass, a one-shot Timer opens
 * Menu1 over the preview one second later. The static mThis, mPreview and maxZoom are shared with
 * Menu1, and each activity finishes the other when it goes away.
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

/**
 * Magnifier screen: it hosts the camera Preview and lets Menu1 open on top only after the camera
 * permission and the stored agreement both pass.
 */
public class MainActivity extends Activity {

	static 		MyDBHelper 	mDBHelper;
	static Cursor cursor;

	static Preview mPreview;

  Button 	btn1, btnMenu ;
  ListView  list;
  static MainActivity mThis;
  static int maxZoom = 0;
  Timer timer;

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      
      // requestWindowFeature must be called before setContentView, which is why it comes before
      // the Preview is installed.
      requestWindowFeature(Window.FEATURE_NO_TITLE);    
              
      mThis = this;
      
      
      // The Preview is built before the gate runs, so it exists even on the paths that go on to
      // finish this activity.
      mPreview = new Preview(MainActivity.this);
      setContentView(mPreview);
      
      mDBHelper = new MyDBHelper(mThis, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
      SQLiteDatabase db = mDBHelper.getWritableDatabase();
		// A null result, meaning the key was never stored, counts the same as any value other than
		// exactly "Y": the user has not agreed.
		String agreePermissions = mDBHelper.getKeyData(db, "agreePermissions");
		db.close();			
      // Runtime permissions exist only from API 23, so older devices skip straight to the
      // agreement check.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	      if ( checkSelfPermission(Manifest.permission.CAMERA)
	               != PackageManager.PERMISSION_GRANTED ) {
	      	Intent intent=new Intent(MainActivity.this,Alert0.class);
	      	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	      	startActivity(intent);
	      	finish();      	
	      } else if(agreePermissions == null || !agreePermissions.equals("Y")) {
	    	  Intent intent=new Intent(MainActivity.this,Alert0.class);
	    	  intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	    	  startActivity(intent);
	    	  finish();      	
	      } else {
		      // run() fires once, on the Timer's own thread, 1000 ms after scheduling; it opens
		      // Menu1 through the static mThis.
		      TimerTask task = new TimerTask() {
		          @Override
		          public void run() {
	        	   	Intent intent=new Intent(MainActivity.mThis,Menu1.class);
	        	   	startActivityForResult(intent, 0);
		          }
		       };
		       // Kept in a field so that onStop can cancel the task if the user leaves within the
		       // first second.
		       timer = new Timer();
		       timer.schedule(task, 1000);	      	  
	      }
      } else {
	      if(agreePermissions == null || !agreePermissions.equals("Y")) {
	    	  Intent intent=new Intent(MainActivity.this,Alert0.class);
	    	  intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	    	  startActivity(intent);
	    	  finish();      	
	      } else {
		      TimerTask task = new TimerTask() {
		          @Override
		          public void run() {
	        	   	Intent intent=new Intent(MainActivity.mThis,Menu1.class);
	        	   	startActivityForResult(intent, 0);
		          }
		       };
		       timer = new Timer();
		       timer.schedule(task, 1000);	      	  
	      }
      }
  }
  
  public void onDestroy() {
	  // Menu1.mThis stays null until Menu1 has been created, so this check covers exits that
	  // happen before the timer fires.
	  if(Menu1.mThis != null)
		  Menu1.mThis.finish();
      super.onDestroy();
  }
  
  /**
   * Leaving the app ends both activities and the pending Menu1, so the next launch runs the permission gate again.
   */
  public void onStop(){
      if(Menu1.mThis != null)
      Menu1.mThis.finish();
      if(timer != null) timer.cancel();
      finish();
      super.onStop();
  }
}
