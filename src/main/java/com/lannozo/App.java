/*
 * Keeps one shared Application instance and one interstitial ad, which is loaded at startup and
 * loaded again after every close or failed load. Screens use it by setting App.index, registering
 * a receiver for the matching SCREEN action and then calling showAd or showAdForceFully. The
 * caller's broadcast is sent when the ad closes, when loading fails, or straight away when no ad
 * is shown. isRequired makes sure each show call leads to at most one broadcast.
 */
package com.lannozo;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class App extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the Application itself has been created.
     */
    public static App instance;
    /**
     * Selects which SCREEN action sendbrodcast sends. It starts at 1 and keeps the last value a
     * caller set.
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

    public static int tabindex;

    public void setInstance(App instance) {
        App.instance = instance;
    }

    public String response;

    private static App app;
    public InterstitialAd interstitialAd;


    @Override
    public void onCreate() {
        super.onCreate();


        setInstance(this);
        interstitialAd = new InterstitialAd(this);
        // The ad unit id is set here, before requestAd issues the first load.
        interstitialAd.setAdUnitId(getString(R.string.admodfull));
        requestAd();
    }


    public void requestAd() {
        // Marks every request for child-directed treatment.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitialAd.loadAd(adRequest);

        // Each call installs a new listener, which replaces the one set by the previous request.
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
                // The next ad starts loading before the broadcast goes out, so one can be ready
                // for the following show.
                requestAd();
                Log.e("", "onAdClosed");
                sendbrodcast();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load starts another request at once, with no delay and no limit on
                // retries.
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

    /**
     * Set by each show call and cleared by the broadcast it leads to, so later close or failure
     * events send nothing until the next show.
     */
    public boolean isRequired = false;

    public void sendbrodcast() {
        if (isRequired) {
            isRequired = false;
            // An index outside 1 to 6 sends nothing, but isRequired has already been cleared.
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

    int showAdCount;

    /**
     * Only even-numbered calls try to show the ad; odd calls broadcast at once. For example, call
     * 1 gives count 1 and an immediate broadcast, and call 2 shows the ad if it is loaded. If an
     * even call finds no loaded ad, nothing is sent here, and isRequired stays true until the next
     * close or failure event.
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
     * Unlike showAd, this ignores the call count: it shows a loaded ad, or else broadcasts
     * immediately.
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
