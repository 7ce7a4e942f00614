/*
 * Application subclass that holds one interstitial ad for the whole app plus a few shared values,
 * reached through the static instance set in onCreate. A screen sets index, registers a receiver,
 * and calls showAd or showAdForceFully. sendbrodcast then lets that screen go on by sending the
 * action string that matches index. The isRequired flag limits each request to one broadcast. A
 * new ad is requested at start and again after every close or load failure.
 */
package com.zalrozo;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class App extends Application {
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    public static App instance;
    private static App app;
    public InterstitialAd interstitialAd;
    public static int tabindex;

    public static App getInstance() {
        return instance;
    }

    public void setInstance(App instance) {
        this.instance = instance;
    }

    /**
     * Picks the action sendbrodcast sends: 1 to 6 map to SCREEN1 to SCREEN6, and any other value
     * sends nothing.
     */
    public static int index = 1;
    public static String SCREEN1 = "1";
    public static String SCREEN2 = "2";
    public static String SCREEN3 = "3";
    public static String SCREEN4 = "4";
    public static String SCREEN5 = "5";
    public static String SCREEN6 = "6";

    /**
     * Raw text of the last reply a caller stored here.
     */
    public String response;
    /**
     * True between a show request and the broadcast that answers it; sendbrodcast does nothing
     * while it is false.
     */
    public boolean isRequired = false;
    /**
     * Counts showAd calls so that only every second call shows the ad.
     */
    int showAdCount;

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admodfull));
        requestAd();
    }

    public void requestAd() {
        Bundle extras = new Bundle();
        // Requests carry the child-directed tag and a G content-rating ceiling through the AdMob
        // network extras.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest
                .Builder().tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        interstitialAd.loadAd(adRequest);
        // The listener is set again on every reload, and its callbacks drive both the retry and
        // the broadcast.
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
                // A shown interstitial cannot be shown again, so a new one is loaded before the
                // waiting screen is told to continue.
                requestAd();
                Log.e("", "onAdClosed");
                sendbrodcast();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A load failure also retries, and it releases a screen still waiting if
                // isRequired is set.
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
        // Clearing the flag first means later callbacks, such as a close after an odd-count
        // broadcast, send nothing more.
        if (isRequired) {
            isRequired = false;
            if (App.index == 1) {
                L.e("");
                sendBroadcast(new Intent(App.SCREEN1));
            } else if (App.index == 2) {
                L.e("");
                sendBroadcast(new Intent(App.SCREEN2));
            } else if (App.index == 3) {
                L.e("");
                sendBroadcast(new Intent(App.SCREEN3));
            } else if (App.index == 4) {
                L.e("");
                sendBroadcast(new Intent(App.SCREEN4));
            } else if (App.index == 5) {
                L.e("");
                sendBroadcast(new Intent(App.SCREEN5));
            } else if (App.index == 6) {
                L.e("");
                sendBroadcast(new Intent(App.SCREEN6));
            }
        }
    }

    public void showAd() {
        showAdCount++;
        isRequired = true;
        // Example: the first call makes showAdCount 1, which is odd, so the screen is told to go
        // on at once. The second call makes it 2, so a loaded ad is shown and the broadcast waits
        // for onAdClosed. On an even count with no ad loaded, nothing is sent and isRequired stays
        // true.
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
     * Like showAd but without alternating: it shows the ad when one is loaded and otherwise
     * broadcasts straight away.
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
