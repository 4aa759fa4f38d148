/*
 * onCreate is the only place where order matters: the consent check comes first, and if it
 * finishes the activity nothing else runs, so a closing screen neither asks for the camera nor
 * loads ads. A refused camera request comes back through onRequestPermissionsResult, which then
 * shows CPermission's dialog.
 */
package com.calretix.Magnifier;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher. Sends a user who has not agreed to Alert0, asks for the camera permission, shows
 * the banner, and leads into the magnifier (MainActivity) and the mirror (MirrorActivity).
 */
public class StartActivity extends Activity implements View.OnClickListener {

    /**
     * Set in onCreate to the newest instance.
     */
    static StartActivity mThis;
    MyDBHelper mDBHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        mThis = this;

        findViewById(R.id.ButtonMagnifier).setOnClickListener(this);
        findViewById(R.id.ButtonMirror).setOnClickListener(this);

        mDBHelper = new MyDBHelper(this, MyDBHelper.dbNm, null, MyDBHelper.dbVer);
        // checkAgree finishes this activity when the user has not agreed yet.
        CPermission.checkAgree(this, mDBHelper);
        if (isFinishing()) {
            return;
        }
        // The answer to this request arrives in onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            CPermission.checkMPermission(this);
        }

        AdAdmob.initAdmob(this);
        AdAdmob.loadBanner(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a refusal of CPermission's own request brings its dialog; an empty result, as when
        // the request is cancelled, shows nothing.
        if (requestCode == CPermission.PERMISSION && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            CPermission.createDialog(CPermission.PERMISSION, this).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ButtonMagnifier:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.ButtonMirror:
                startActivity(new Intent(this, MirrorActivity.class));
                break;
        }
    }

    /**
     * Ads are paused before the activity's own pause and resumed after its own resume, so the ad
     * callbacks bracket the activity's.
     */
    @Override
    public void onPause() {
        AdAdmob.adPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdAdmob.adResume(this);
    }

    @Override
    public void onDestroy() {
        // The ad is released before the activity is destroyed.
        AdAdmob.adDestroy(this);
        super.onDestroy();
    }
}
