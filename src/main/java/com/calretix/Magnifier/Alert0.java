/*
 * Consent screen that records agreement to the app's permissions. Pressing OK stores "Y" under the
 * key agreePermissions through MyDBHelper, the value that CPermission.checkAgree and
 * MirrorActivity read, while Reject only closes the screen. Opened with no ParamID extra, it then
 * moves on to StartActivity. Opened with ParamID "C" from the menus, it shows a single confirm
 * button and just closes after saving.
 */
package com.calretix.Magnifier;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Alert0 extends Activity implements View.OnClickListener {

	Button ButtonOK, ButtonReject;

	MyDBHelper mDBHelper;
	String ParamID;

	final int PERMISSION = 1;
	static Alert0 mThis;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.alert0);
        mThis = this;

		Intent intentParam = getIntent();
		ParamID = intentParam.getStringExtra("ParamID");
		//Alert Dialog
		mDBHelper = new MyDBHelper(this, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
		ButtonOK = (Button) findViewById(R.id.ButtonOK);
		ButtonOK.setOnClickListener(this);

		ButtonReject = (Button) findViewById(R.id.ButtonReject);
		ButtonReject.setOnClickListener(this);

		// "C" hides Reject and relabels OK, turning the screen into a notice that can only be
		// acknowledged.
		if (ParamID != null && ParamID.equals("C")) {
			ButtonReject.setVisibility(View.GONE);
			ButtonOK.setText(getResources().getString(R.string.alert009));
		}
	}

	// /// ================== 메뉴키 엑팅 ===========================
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ButtonOK: {

			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			mDBHelper.putKeyData(db, "agreePermissions", "Y");
			db.close();

			// Any non-null ParamID, such as "C", skips the jump and only closes this screen.
			if (ParamID == null) {
				goContent();
			}
			
			finish();
		}
			break;
		case R.id.ButtonReject: {
			finish();
		}
			break;

		}
	}

	public void goContent() {
		Intent i = new Intent(Alert0.this, StartActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
}
