/*
 * Keeps one interstitial ad for the whole app and lets screens wait for it before they navigate.
 * onCreate stores the instance and starts the first load. showAd and showAdForceFully mark a
 * request as pending, then either show the ad or broadcast at once. The ad listener reloads the ad
 * and broadcasts when the ad closes or fails to load. A caller sets the static index and registers
 * a receiver for the matching SCREEN action before asking for the ad. isRequired limits each
 * request to at most one broadcast.
 */
package com.pritafen;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pritafen.R;

public class App extends Application{
    /**
     * Assigned in onCreate through setInstance, so getInstance returns null until the Application
     * object has been created.
     */
    public static App instance;
    public String response;
    private static App app;
    /**
     * Selects the action that sendbrodcast sends: 1 to 6 map to SCREEN1 to SCREEN6, and any other
     * value sends nothing.
     */
    public static int index = 1;
    public static String SCREEN1 ="1";
    public static String SCREEN2 ="2";
    public static String SCREEN3 ="3";
    public static String SCREEN4 ="4";
    public static String SCREEN5 ="5";
    public static String SCREEN6 ="6";
    /**
     * Counts only showAd calls; whether the count is odd or even decides if that call may show the
     * ad.
     */
    int showAdCount;
    public static int tabindex = 0;
    /**
     * True while a screen waits for a broadcast; sendbrodcast clears it before sending, so a later
     * close or load failure sends nothing more.
     */
    public boolean isRequired = false;
    public static App getInstance() {
        return instance;
    }

    public void setInstance(App instance) {
        this.instance = instance;
    }
    public InterstitialAd interstitialAd;
    @Override
    public void onCreate() {
        super.onCreate();

        setInstance(this);
        // One ad object serves the whole process; requestAd only loads new content into it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admodfull));
        requestAd();
    }

    public void requestAd(){

        // Marks the request as child-directed and limits ads to the G content rating through the
        // AdMob network extras.
        Bundle ext = new Bundle();
        ext.putString("max_ad_content_rating", "G");
        AdRequest adRequest  = new AdRequest.Builder().tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, ext).build();
        interstitialAd.loadAd(adRequest);
        // Each call replaces the listener with an identical one, so only one listener is attached
        // at a time.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("","onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e("","onAdOpened");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Starts loading the next ad before it releases the waiting screen, so a later
                // showAd can find an ad ready.
                requestAd();
                Log.e("","onAdClosed");
                sendbrodcast();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load retries at once and still releases any waiting screen, so
                // navigation does not wait on an ad that never arrives.
                requestAd();
                Log.e("","onAdFailedToLoad"+i);
                sendbrodcast();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("","onAdLeftApplication");
            }
        });
    }




    public void sendbrodcast() {
        // Sends nothing unless showAd or showAdForceFully set the flag.
        if(isRequired){
            isRequired = false;
             // Example: with index 3 an Intent with action "3" is sent, and only receivers
             // registered for SCREEN3 get it.
             if(index == 1){
                 L.e("");
                sendBroadcast(new Intent(SCREEN1));

            }else if(index == 2){
                 L.e("");
                  sendBroadcast(new Intent(SCREEN2));
             }
             else if(index == 3){
                 L.e("");
                  sendBroadcast(new Intent(SCREEN3));
             }
             else if(index == 4){
                 L.e("");
                  sendBroadcast(new Intent(SCREEN4));
            }
              else if(index == 5){
                 L.e("");
                 sendBroadcast(new Intent(SCREEN5));
              }
              else if(index == 6){
                 L.e("");
                 sendBroadcast(new Intent(SCREEN6));
              }
        }

    }

    public void showAd() {
        showAdCount++;
        isRequired = true;
        // Only every second call may show the ad. Call 1 broadcasts at once. Call 2 shows the ad
        // if it is loaded, and onAdClosed then sends the broadcast.
        if(showAdCount%2==0){
             Log.e("","interstitialAd.isLoaded()->"+interstitialAd.isLoaded());
             if(interstitialAd.isLoaded()){
                interstitialAd.show();
             }
        }else{
            sendbrodcast();
        }

    }
    /**
     * Shows the ad whenever one is loaded, regardless of showAdCount; otherwise it broadcasts
     * right away.
     */
    public void showAdForceFully() {

        isRequired = true;
        Log.e("","interstitialAd.isLoaded()->"+interstitialAd.isLoaded());
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }else{
            sendbrodcast();
        }
    }
}
