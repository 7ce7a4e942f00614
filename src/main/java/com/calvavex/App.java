/*
 * Owns the app-wide interstitial ad and lets screens wait for it before moving on. onCreate stores
 * the instance, builds the ad and starts loading it, and the listener reloads the ad after every
 * close or failed load. A screen sets index, registers a receiver for the matching SCREEN action,
 * then calls showAd or showAdForceFully, which set isRequired. sendbrodcast later sends that
 * action once, so the screen continues whether or not an ad appeared.
 */
package com.calvavex;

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
    public InterstitialAd interstitialAd;
    /**
     * Counts showAd calls for the life of the process and is never reset; its parity decides
     * whether a call may show an ad.
     */
    int showAdCount;
    public String response;

    public static App getInstance() {
        return instance;
    }

    public void setInstance(App instance) {
        App.instance = instance;
    }

    /**
     * Assigned in onCreate, so getInstance returns null until the Application has been created.
     */
    public static App instance;

    /**
     * Picks the action sendbrodcast sends: 1 to 6 map to SCREEN1 to SCREEN6, and any other value
     * sends nothing. Callers set it just before asking for an ad.
     */
    public static int index = 1;
    /**
     * Intent action strings; each waiting screen registers a receiver filtered on one of these.
     */
    public static String SCREEN1 = "1";
    public static String SCREEN2 = "2";
    public static String SCREEN3 = "3";
    public static String SCREEN4 = "4";
    public static String SCREEN5 = "5";
    public static String SCREEN6 = "6";
    /**
     * True from a show request until its broadcast is sent.
     */
    public boolean isRequired = false;


    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admodfull));
        // Loading starts at app start, so an ad may already be ready when a screen first asks.
        requestAd();
    }

    public void requestAd() {
        Bundle extras = new Bundle();
        // This extras bundle limits the ads' content rating.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        interstitialAd.loadAd(adRequest);
        // Each requestAd call builds a fresh request and installs a new listener, so the close and
        // failure callbacks keep the load cycle going.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                Log.e("", "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                super.onAdOpened();
                Log.e("", "onAdOpened");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                super.onAdClosed();
                // Loads the next ad so a later show request has one ready.
                requestAd();
                Log.e("", "onAdClosed");
                // The waiting screen is released only after the ad is dismissed.
                sendbrodcast();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                // Tries loading again straight away.
                requestAd();

                Log.e("", "onAdFailedToLoad" + errorCode);
                // No ad will appear for this request, so a screen waiting on it continues without
                // one.
                sendbrodcast();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when when the user has left the app.
                super.onAdLeftApplication();
                Log.e("", "onAdLeftApplication");
            }
        });
    }

    public void sendbrodcast() {
        // Each broadcast clears isRequired, so later closes or failures send nothing until the
        // next show is requested.
        if (isRequired) {
            isRequired = false;
            // For example, index 3 sends an Intent with action "3", which only a receiver
            // registered for SCREEN3 gets.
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
     * An ad may be shown only on every second call. The first call makes showAdCount 1, which is
     * odd, so the broadcast goes out at once. The second makes it 2, so a loaded ad is shown and
     * the broadcast waits for onAdClosed.
     */
    public void showAd() {
        showAdCount++;
        isRequired = true;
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
     * Ignores the count: a loaded ad is shown and the broadcast follows its close; with no loaded
     * ad the broadcast is sent at once.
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
