/*
 * Manages one static AdMob banner for Menu1, found through Menu1.mThis; initAd must run after
 * Menu1 has set its layout and mThis. The pause, resume and destroy calls check adMobView for
 * null, so they do nothing if initAd has not run.
 */
package com.calretix.Magnifier;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Menu1Ad {

	public static final String LOGTAG = "BannerTypeXML1";

	static LinearLayout admobLayout;
	static AdView adMobView = null;

	public static void initAd(){
		
		admobLayout 	= (LinearLayout) 	Menu1.mThis.findViewById(R.id.admobLayout);

		initAdmob();

	}
	
	public static void AdDestroy() {
		if (adMobView != null){
			adMobView.destroy();
		}
	}
	
	public static void AdmobPause() {
		if (adMobView != null){
			adMobView.pause();
		}
	}
	public static void AdmobResume() {
		if (adMobView != null){
			adMobView.resume();
		}
	}
	public static void initAdmob(){
		admobLayout.setVisibility(View.VISIBLE);
		adMobView = (AdView) Menu1.mThis.findViewById(R.id.adMobView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adMobView.loadAd(adRequest);

	}

}
