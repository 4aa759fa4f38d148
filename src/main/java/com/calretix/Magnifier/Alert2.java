/*
 * Records the user's yes or no answer under the key "agreePermissions" through MyDBHelper, then
 * closes both Alert0 and this screen. On yes it first calls Alert0's goContent, so the chain
 * carries on only after consent. Alert0.mThis must refer to a live Alert0 when either button is
 * pressed.
 */
package com.calretix.Magnifier;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class Alert2 extends Activity implements View.OnClickListener {
	// ----------------------------------------------------
	// 변수
	// ----------------------------------------------------
	public static Alert2 mThis;
	
	// ----------------------------------------------------
	// 위젯
	// ----------------------------------------------------
	Button ButtonNo;
	Button ButtonYes;
	
	// ----------------------------------------------------
	// Database
	// ----------------------------------------------------
	MyDBHelper mDBHelper;
	
	// ----------------------------------------------------
	// 내부 함수 모음 onXXXXXX System, Call back, Etc
	// ----------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//--------------------------------------
		// Dialog
		//--------------------------------------
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert2);
		
		//--------------------------------------
		// Database
		//--------------------------------------
		mDBHelper = new MyDBHelper(this,
				MyDBHelper.dbNm,
				null,
				MyDBHelper.dbVer);
		
		//--------------------------------------
		// 위젯 설정
		//--------------------------------------
		ButtonNo = (Button) findViewById(R.id.ButtonNo);
		ButtonNo.setOnClickListener(this);
		ButtonYes = (Button) findViewById(R.id.ButtonYes);
		ButtonYes.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// A writable database is opened on every click and closed inside each button's branch
		// after its single write.
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		
		switch (v.getId()) {
		case R.id.ButtonNo:
			// Storing "N" keeps a refusal as a saved answer rather than leaving the key unset.
			mDBHelper.putKeyData(db, "agreePermissions", "N");
			db.close();
			
			// Finishing Alert0 as well ends the whole prompt sequence instead of returning to it.
			Alert0.mThis.finish();
			
			finish();
			break;
		case R.id.ButtonYes:
			mDBHelper.putKeyData(db, "agreePermissions", "Y");
			db.close();
			
			// goContent runs while Alert0 is still active, just before Alert0 and this screen are
			// finished.
			Alert0.mThis.goContent();
			Alert0.mThis.finish();
			
			finish();
			break;
		}
	}

}
