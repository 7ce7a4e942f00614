// Stand-in for the Google Mobile Ads SDK (not served by any registry reached here): every load
// fills at once, and show() displays nothing and is dismissed at once, so the listener hears
// onAdOpened then onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            // Heard before loadAd returns in this stub, unlike the SDK, which reports a load
            // later.
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Closing may set a new listener, so the one that opened the ad also hears it close.
        AdListener shown = listener;
        if (shown != null) {
            shown.onAdOpened();
            shown.onAdClosed();
        }
    }
}
