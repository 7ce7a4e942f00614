// Stand-in for the Google Mobile Ads SDK (not served by any registry reached here): a banner that,
// once loaded, shows as a plain grey strip 50dp high.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Needs no size or unit id in this stub, unlike the SDK, which throws IllegalStateException
     * without them.
     */
    public void loadAd(AdRequest request) {
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
    }
}
