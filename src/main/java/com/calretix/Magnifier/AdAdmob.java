/*
 * Static helpers that start the Mobile Ads SDK and drive the banner view with id adMobView in
 * whichever activity is passed in. Each helper casts the Context to Activity and looks the banner
 * up again, so callers must pass an Activity whose current layout holds that view. initAdmob
 * should run before loadBanner, and adPause, adResume and adDestroy follow the host activity's
 * lifecycle.
 */
package com.calretix.Magnifier;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdAdmob {

    private static final String LOG_TAG = "Interstitial==>>";
    private static final String ADMOB_AD_INSERT_UNIT_ID = "";// 삽입형 광고 키
    static String ADMOB_AD_NATIVE_UNIT_ID = "";//native 광고 키
    private static InterstitialAd interstitialAd;

    // 애드몹 초기화
    public static void initAdmob(Context mContext) {
        // The completion callback is empty, so nothing waits for initialization to finish.
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    // 하단 배너 광고
    public static void loadBanner(Context mContext) {
        // Precondition: adMobView must be in the current layout, because the view is used without
        // a null check.
        AdView mAdView = (AdView)((Activity)mContext).findViewById(R.id.adMobView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }


    //광고 파괴
    public static void adDestroy(Context mContext) {
        AdView mAdView = (AdView)((Activity)mContext).findViewById(R.id.adMobView);
        // The null check lets this run from activities whose layout has no banner.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    //광고 멈춤
    public static void adPause(Context mContext) {
        AdView mAdView = (AdView)((Activity)mContext).findViewById(R.id.adMobView);
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    //광고 재개
    public static void adResume(Context mContext) {
        AdView mAdView = (AdView)((Activity)mContext).findViewById(R.id.adMobView);
        if (mAdView != null) {
            mAdView.resume();
        }
    }

}
