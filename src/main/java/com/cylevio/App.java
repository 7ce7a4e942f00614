/*
 * Holds app-wide state and one interstitial ad that screens use as a gate before moving on.
 * onCreate stores the instance and starts loading the ad, and requestAd loads it again after each
 * close or failed load. A screen sets index, registers a receiver for the matching SCREEN action,
 * then calls showAd or showAdForceFully. These set isRequired and either show the ad or broadcast
 * at once. When the ad closes or fails to load, sendbrodcast sends that action once, because it
 * clears isRequired.
 */
package com.cylevio;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class App  extends Application {
    public String response;
    public InterstitialAd interstitialAd;
    private static App app;
    public static App instance;
    /**
     * Set by both show methods and cleared by sendbrodcast, so one show request yields at most one
     * broadcast.
     */
    public boolean isRequired=false;
    public static int tabindex;
    /**
     * Picks which SCREEN action sendbrodcast sends; a value outside 1 to 6 sends nothing.
     */
    public static int index = 1;
    public static String SCREEN1 = "1";
    public static String SCREEN2 = "2";
    public static String SCREEN3 = "3";
    public static String SCREEN4 = "4";
    public static String SCREEN5 = "5";
    public static String SCREEN6 = "6";

    public static App getInstance() {
        return instance;
    }

    public void setInstance(App instance) {
        this.instance = instance;
    }

    public void onCreate() {
        super.onCreate();
        setInstance(this);
        interstitialAd = new InterstitialAd(App.this);
        interstitialAd.setAdUnitId(getString(R.string.admodfull));
        requestAd();
    }

    /**
     * Counts showAd calls starting from zero; its parity decides whether an ad is attempted.
     */
    int showAdCount;

    public void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitialAd.loadAd(adRequest);
        // The listener is set anew on every request, replacing the one set before.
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
                // Loads a fresh ad before broadcasting, so the next show has one pending.
                requestAd();
                Log.e("", "onAdClosed");
                sendbrodcast();
            }

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                // Loads again right away and broadcasts, so a waiting screen moves on without the
                // ad.
                requestAd();
                Log.e("", "onAdFailedToLoad" + error);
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
            isRequired=false;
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
     * Odd calls broadcast at once and even calls show the ad if loaded; for example, the first
     * call makes the count 1 and broadcasts, and the second makes it 2 and shows.
     */
    public void showAd() {
        showAdCount=showAdCount+1;
        isRequired=true;
        if (showAdCount%2==0) {
            Log.e("", "interstitialAd.isLoaded()->" + interstitialAd.isLoaded());

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }  else {
            sendbrodcast();
        }
    }
    /**
     * Ignores the count: it shows a loaded ad and otherwise broadcasts at once.
     */
    public void showAdForceFully() {
        isRequired=true;
        Log.e("", "interstitialAd.isLoaded()->" + interstitialAd.isLoaded());

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }else
        {
            sendbrodcast();
        }
    }

}
