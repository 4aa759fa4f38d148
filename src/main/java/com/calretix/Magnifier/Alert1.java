/*
 * Shows a title-less dialog screen with a single button; pressing it opens Alert2 from Alert0's
 * context and closes this screen, so the two alerts appear one after the other.
 */
package com.calretix.Magnifier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class Alert1 extends Activity implements View.OnClickListener {
	// ----------------------------------------------------
	// 변수
	// ----------------------------------------------------
	public static Alert1 mThis;
	
	// ----------------------------------------------------
	// 위젯
	// ----------------------------------------------------
	Button ButtonNext;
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
		// The no-title feature has to be requested before this call, because Android refuses
		// window features once content has been set.
		setContentView(R.layout.alert1);
		
		//--------------------------------------
		// 위젯 설정
		//--------------------------------------
		ButtonNext = (Button) findViewById(R.id.ButtonNext);
		ButtonNext.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ButtonNext:
			// Alert0.mThis, not this activity, is the context for the next screen. finish() then
			// drops Alert1, so Back from Alert2 skips it.
			startActivity(new Intent(Alert0.mThis, Alert2.class));
			finish();
			break;
		}
	}

}
