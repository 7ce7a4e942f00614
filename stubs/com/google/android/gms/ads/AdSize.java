// Stand-in for the Google Mobile Ads SDK (not served by any registry reached here): banner sizes.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no size in this stub, unlike the SDK's, which spans the screen width.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
