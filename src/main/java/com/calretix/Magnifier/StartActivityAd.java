/*
 * Manages an AdMob banner shown inside StartActivity, keeping the layout and AdView in static
 * fields shared by all methods. initAd initializes the SDK, finds the views through
 * StartActivity.mThis and loads one ad request. Because it uses findViewById, it must run after
 * StartActivity has set its content view. The pause, resume and destroy methods pass lifecycle
 * events to the banner and do nothing until initAdmob has stored an AdView.
 */
package com.calretix.Magnifier;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class StartActivityAd {

	public static final String LOGTAG = "BannerTypeXML1";
	static AdView adMobView;
	static LinearLayout admobLayout;

	public static void initAd() {
		//-----------------------------------------------------------------------------------------
		// AdMob 초기화
		//-----------------------------------------------------------------------------------------
		MobileAds.initialize(StartActivity.mThis, "ca-app-pub-0000000000000000~0000000000");
				
		//-----------------------------------------------------------------------------------------
		// AdMob 레이아웃 설정
		//-----------------------------------------------------------------------------------------
		admobLayout = (LinearLayout)StartActivity.mThis.findViewById(R.id.admobLayout);

		// The layout is looked up first because initAdmob makes it visible before loading the ad.
		initAdmob();
	}

	//-----------------------------------------------------------------------------------------
	// AdMob 을 보이도록 설정하고 초기화 한다.
	//-----------------------------------------------------------------------------------------
	public static void initAdmob() {
		// admob 레이아웃이 보이게 설정
		admobLayout.setVisibility(View.VISIBLE);
		
		//AdView를 고유하게 초기화
		adMobView = (AdView)StartActivity.mThis.findViewById( R.id.adMobView );
		
		//AdRequest를 고유하게 초기화
		AdRequest request = new AdRequest.Builder().build();
		// Each call builds a fresh default request, so calling initAdmob again reloads the banner.
		adMobView.loadAd(request);
	}
	
	//-----------------------------------------------------------------------------------------
	// AdMob 을 해제한다.
	//-----------------------------------------------------------------------------------------
	public static void AdDestroy() {
		// The null check lets AdDestroy run safely before initAdmob has ever stored an AdView.
		if (adMobView != null) {
			adMobView.destroy();
		}
	}

	public static void AdmobPause() {
		if (adMobView != null) {
			adMobView.pause();
		}
	}

	public static void AdmobResume() {
		if (adMobView != null) {
			adMobView.resume();
		}
	}
}
