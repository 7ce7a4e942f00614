// Stand-in for the Google Mobile Ads SDK (not served by any registry reached here): the class that
// names the AdMob network when extras are added to an ad request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
