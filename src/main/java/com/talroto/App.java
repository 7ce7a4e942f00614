/*
 * Application singleton that owns one interstitial ad and tells a waiting screen by broadcast when
 * it may go on. The screen sets index, registers for the matching SCREEN action, and then calls
 * showAd or showAdForceFully. Those calls set isRequired and either show the ad or broadcast at
 * once. When the ad closes or fails to load, a new one is requested and sendbrodcast fires the
 * action that index picks.
 */
package com.talroto;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talroto.L;
import com.talroto.R;

public class App extends Application {

    public static App instance;
    private static App app;

    /**
     * Returns the instance set in onCreate; this is null until the application has been created.
     */
    public static App getInstance() {
        return instance;
    }

    public void setInstance(App instance) {
        App.instance = instance;
    }

    public InterstitialAd interstitialAd;
    int showAdCount;
    public String response;
    public boolean isRequired = false;

    public static int index = 1;
    public static int tabindex;

    public static String SCREEN1 = "1";
    public static String SCREEN2 = "2";
    public static String SCREEN3 = "3";
    public static String SCREEN4 = "4";
    public static String SCREEN5 = "5";
    public static String SCREEN6 = "6";

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admodfull));
        // Loading starts at launch, so isLoaded can already be true by the first tap.
        requestAd();
    }

    public void requestAd() {
        Bundle extras = new Bundle();
        // Every interstitial request carries the G rating cap and the child-directed tag.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        interstitialAd.loadAd(adRequest);
        // The listener is set again on each request. Both close and load failure request a fresh
        // ad and release the waiting screen through sendbrodcast.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("", "onAdLoaded");
            }

            public void onAdOpened() {
                super.onAdOpened();
                Log.e("", "onAdOpened");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestAd();
                Log.e("", "onAdClosed");
                sendbrodcast();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                requestAd();
                Log.e("", "onAdFailedToLoad" + i);
                sendbrodcast();
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("", "onAdLeftApplication");
            }
        });
    }

    public void sendbrodcast() {
        // Nothing is broadcast unless showAd or showAdForceFully has run since the last broadcast.
        if (isRequired) {
            isRequired = false;
            // Values 1 to 6 of index pick SCREEN1 to SCREEN6; any other value sends nothing,
            // though isRequired is still cleared.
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
        // The count alternates. From 0, the first call makes it 1 and broadcasts at once; the
        // second makes it 2 and shows the ad, and closing that ad then broadcasts.
        showAdCount++;
        isRequired = true;
        if (showAdCount % 2 == 0) {
            Log.e("","interstitialAd.isLoaded()->"+interstitialAd.isLoaded());
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } else {
            sendbrodcast();
        }
    }

    /**
     * Skips the alternation: it shows the ad on every call when one is loaded and otherwise
     * broadcasts at once.
     */
    public void showAdForceFully() {
        isRequired = true;
        Log.e("","interstitialAd.isLoaded()->"+interstitialAd.isLoaded());
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }else{
            sendbrodcast();
        }
    }
}
