// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads is not served; an ad
// service is not rebuilt): a plain view where the banner would be. It loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
