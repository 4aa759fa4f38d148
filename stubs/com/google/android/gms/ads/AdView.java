/*
 * Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves. It serves
 * no ads and contacts nothing: loadAd only shows a plain placeholder word where the banner would
 * be, and destroy clears it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("ad banner");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        setText(null);
    }
}
