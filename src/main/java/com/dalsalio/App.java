/*
 * Keeps one interstitial ad loaded for the whole app and tells the waiting screen, by broadcast,
 * when to move on. onCreate stores the singleton and starts the first load, and the ad listener
 * starts a new load after every close or failed load. A screen sets index, registers a receiver
 * for the matching SCREEN action, then calls showAd or showAdForceFully. isRequired marks that a
 * screen is waiting, and sendbrodcast clears it and sends the action that index selects, either at
 * once or when the ad closes or fails.
 */
package com.dalsalio;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class App extends Application {

    /**
     * Selects the action sendbrodcast sends: 1 to 6 map to SCREEN1 to SCREEN6, and any other value
     * sends nothing.
     */
    public static int index = 1;
    /**
     * These strings are used as broadcast actions, so a receiver must register an IntentFilter
     * with the same string to hear them.
     */
    public static String SCREEN1 = "1";
    public static String SCREEN2 = "2";
    public static String SCREEN3 = "3";
    public static String SCREEN4 = "4";
    public static String SCREEN5 = "5";
    public static String SCREEN6 = "6";
    public static int tabindex = 0;
    private static App app;
    public String response;
    public InterstitialAd interstitialAd;
    /**
     * Set by showAd and showAdForceFully and cleared by the first sendbrodcast, so a callback with
     * no pending request sends nothing.
     */
    public boolean isRequired = false;
    public static App instance;
    /**
     * Counts showAd calls from 0 and picks between showing the ad and broadcasting at once.
     */
    int showAdCount;

    /**
     * Returns null until onCreate has run setInstance.
     */
    public static App getInstance() {
        return instance;
    }

    public void setInstance(App instance) {
        this.instance = instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setInstance(this);

        interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId(getString(R.string.admodfull));
        requestAd();

    }

    /**
     * Each call builds a child-directed request, starts a load and installs a new listener that
     * replaces the previous one.
     */
    public void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

        interstitialAd.loadAd(adRequest);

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
                // Closing uses up the loaded ad, so a new load starts before the waiting screen is
                // told to go on.
                requestAd();
                Log.e("", "onAdClosed");
                sendbrodcast();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load retries at once and still releases the waiting screen, so it does
                // not wait for an ad that is not coming.
                requestAd();
                Log.e("", "onAdFailedToLoad" + errorCode);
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

    public void showAd() {
        // Example: the first call makes showAdCount 1, which is odd, so it broadcasts at once; the
        // second call makes it 2 and shows the ad.
        showAdCount++;
        isRequired = true;
        // the interstitial is only shown on every second request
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
     * Unlike showAd, this shows the ad on every call when one is loaded; otherwise it broadcasts
     * at once so the screen proceeds.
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
