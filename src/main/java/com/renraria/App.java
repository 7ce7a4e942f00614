/*
 * Keeps one process-wide App instance and one interstitial ad that screens place between a tap and
 * the next screen. onCreate stores the instance and starts the first load, and requestAd loads
 * again after every close or failed load before calling sendbrodcast. A screen sets index,
 * registers a receiver for the matching SCREEN action, then calls showAd or showAdForceFully, both
 * of which set isRequired. sendbrodcast then sends at most one broadcast for that request, with
 * its action chosen by index.
 */
package com.renraria;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class App extends Application {

    public String response;
    public static int tabindex;

    public static App getInstance() {
        return instance;
    }

    public void setInstance(App instance) {
        App.instance = instance;
    }

    /**
     * Assigned in onCreate through setInstance, so getInstance returns null before the application
     * has been created.
     */
    public static App instance;
    /**
     * The caller sets this before a show request; sendbrodcast maps 1 to 6 onto SCREEN1 to SCREEN6
     * and sends nothing for any other value.
     */
    public static int index=1;
    /**
     * These are used as broadcast action names, and a waiting screen registers an IntentFilter for
     * the one that matches index.
     */
    public static String SCREEN1="1";
    public static String SCREEN2="2";
    public static String SCREEN3="3";
    public static String SCREEN4="4";
    public static String SCREEN5="5";
    public static String SCREEN6="6";

    public InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admodfull));

       requestAd();

    }

    public void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
                .build();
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
              // Loads again at once so that a fresh ad is ready for the next show.
              requestAd();
                Log.e("", "onAdClosed");
                sendbrodcast();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Calling loadAd() here to preload the next interstitial.
               requestAd();
                Log.e("", "onAdFailedToLoad" + errorCode);
              // A failed load also releases a waiting screen, so a pending request is not left
              // without a broadcast.
              sendbrodcast();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("", "onAdLeftApplication");
            }

        });
    }

    public  void sendbrodcast(){

        // isRequired becomes true on a show call and is reset here, so later ad events send
        // nothing until the next one.
        if(isRequired){
            isRequired=false;

            // For example, index 3 sends an Intent with action "3", which reaches receivers
            // registered for SCREEN3.
            if(index==1){
                L.e("");
                sendBroadcast(new Intent(SCREEN1));
            }else if(index==2){
                L.e("");
                sendBroadcast(new Intent(SCREEN2));
            }
            else if(index==3){
                L.e("");
                sendBroadcast(new Intent(SCREEN3));
            }
            else if(index==4){
                L.e("");
                sendBroadcast(new Intent(SCREEN4));
            }else if(index==5){
                L.e("");
                sendBroadcast(new Intent(SCREEN5));
            } else if(index==6){
                L.e("");
                sendBroadcast(new Intent(SCREEN6));
            }

        }
    }
public  boolean isRequired=false;
    /**
     * Counts showAd calls, starting from zero.
     */
    int showAdCount;
    public void showAd() {
        showAdCount++;
        isRequired=true;

        // Only every second call shows the ad: call 1 broadcasts at once, call 2 shows the ad if
        // it is loaded, call 3 broadcasts, and so on.
        if(showAdCount%2==0) {

            Log.e("","interstitialAd.isLoaded()->"+interstitialAd.isLoaded());

            // On an even call with no loaded ad, nothing is sent here; isRequired stays set until
            // a later close or failed load calls sendbrodcast.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();

            }


        }else{
          sendbrodcast();
        }

    }
    /**
     * Shows on every call regardless of showAdCount, and broadcasts at once when no ad is loaded.
     */
    public void showAdForceFully() {
        isRequired=true;
        Log.e("","interstitialAd.isLoaded()->"+interstitialAd.isLoaded());
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();

            }else{
                sendbrodcast();
            }


    }

}
