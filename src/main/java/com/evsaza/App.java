/*
 * Application object that keeps a static instance, a shared response string and one interstitial
 * ad for the whole app. requestAd loads the ad and installs a listener; on close or load failure
 * the listener loads a new ad and calls sendbrodcast. A screen that wants to move on after an ad
 * sets index, registers for the matching SCREEN action, and calls showAd or showAdForceFully; both
 * set isRequired. sendbrodcast then sends at most one broadcast per request.
 */
package com.evsaza;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class App extends Application {

    public static int tabindex;
    private static App app;
    /**
     * Set in onCreate; getInstance returns null until the Application has been created.
     */
    public static App instance;
    /**
     * Raw response text that callers store here for others to read.
     */
    public String response;
    public InterstitialAd interstitialAd;
    public static App getInstance() {
        return instance;
    }

    public void setInstance(App instance) {
        this.instance = instance;
    }

    /**
     * Set by showAd and showAdForceFully and cleared by sendbrodcast, so only the first close or
     * failure after a request sends a broadcast.
     */
    public boolean isRequired = false;
    /**
     * Selects the SCREEN action sendbrodcast sends; with a value outside 1 to 6 nothing is sent,
     * yet isRequired is still cleared.
     */
    public static int index = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admodfull));
        requestAd();
    }

    /**
     * Action strings shared by the broadcast intents here and the IntentFilters that screens
     * register.
     */
    public static String SCREEN1 = "1";
    public static String SCREEN2 = "2";
    public static String SCREEN3 = "3";
    public static String SCREEN4 = "4";
    public static String SCREEN5 = "5";
    public static String SCREEN6 = "6";

    public void requestAd() {
        Bundle extras = new Bundle();
        // Every ad request is limited to G-rated content and tagged for child-directed treatment.
        extras.putString("max_ad_content_rating", "G");
        AdRequest request = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        interstitialAd.loadAd(request);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("", "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e("", "onAdOpened");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A closed interstitial cannot be shown again, so a new one is loaded before the
                // waiting screen is told to continue.
                requestAd();
                Log.e("", "onAdClosed");
                sendbrodcast();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // After a failed load another request is made, and the broadcast still goes out so
                // a screen waiting on the ad is released.
                requestAd();
                Log.e("", "onAdFailedToLoad" + i);
                sendbrodcast();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("", "onAdLeftApplication");
            }
        });
    }

    public void sendbrodcast() {
        if (isRequired) {
            isRequired = false;
            if (index == 1) {
                L.e("");
                sendBroadcast(new Intent(SCREEN1));
            } else if (index == 2) {
                L.e("");
                sendBroadcast(new Intent(SCREEN2));
            } else if (index == 3) {
                L.e("");
                sendBroadcast(new Intent(SCREEN3));
            } else if (index == 4) {
                L.e("");
                sendBroadcast(new Intent(SCREEN4));
            } else if (index == 5) {
                L.e("");
                sendBroadcast(new Intent(SCREEN5));
            } else if (index == 6) {
                L.e("");
                sendBroadcast(new Intent(SCREEN6));
            }
        }
    }

    /**
     * Counts showAd calls, and its parity decides whether an ad is attempted.
     */
    int showAdCount;

    public void showAd() {
        showAdCount++;
        isRequired = true;
        // Only even calls try to show an ad: call 1 broadcasts at once, call 2 shows the ad if
        // loaded. On an even call with no ad loaded nothing is sent here, and isRequired stays
        // true until a later close or failure.
        if (showAdCount % 2 == 0) {
            Log.e("", "interstitialAd.isLoaded()->" + interstitialAd.isLoaded());
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } else {
            sendbrodcast();
        }
    }

    /**
     * Skips the every-second-call counter: the ad is shown if it is loaded, otherwise the
     * broadcast goes out at once.
     */
    public void showAdForceFully() {
        isRequired = true;
        Log.e("", "interstitialAd.isLoaded()->" + interstitialAd.isLoaded());
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            sendbrodcast();
        }
    }
}
