/*
 * Holds one interstitial ad shared by the whole app and tells screens, by broadcast, when they may
 * move on. onCreate stores the instance for getInstance, creates the ad and starts loading it;
 * requestAd loads it again after each close or failed load. A screen sets index, registers for the
 * matching SCREEN action and calls showAd or showAdForceFully, both of which set isRequired.
 * sendbrodcast then sends the action chosen by index when the ad is closed, fails to load or is
 * skipped, at most once per request.
 */
package com.ralleria;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class App extends Application {

    public String response;
    /**
     * Counts showAd calls only; showAdForceFully leaves it unchanged.
     */
    int showAdCount;
    /**
     * Set by showAd and showAdForceFully and cleared by the first broadcast, so a close or failed
     * load with no pending request sends nothing.
     */
    public boolean isRequired= false;
    /**
     * Picks which SCREEN action sendbrodcast sends; callers set it before calling showAd. Values
     * outside 1 to 6 send nothing but still clear isRequired.
     */
    public static int index=1;

    /**
     * Used as Intent actions: a receiver registered with an IntentFilter on the same string gets
     * the broadcast.
     */
    public static String SCREEN1="1";
    public static String SCREEN2="2";
    public static String SCREEN3="3";
    public static String SCREEN4="4";
    public static String SCREEN5="5";
    public static String SCREEN6="6";


    public static int tabindex;


    public InterstitialAd interstitialAd;



    /**
     * Set in onCreate through setInstance; getInstance returns null until then.
     */
    public static App instance;
    private static App app;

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
        interstitialAd.setAdUnitId(getString(R.string.admodfull));
        requestAd();

    }

    public void requestAd(){
        Bundle extras = new Bundle();
        // Limits ads to the G content rating through the AdMob network extras.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        interstitialAd.loadAd(adRequest);

        // The listener is set again on every requestAd call, each time replacing the previous one.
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

                // Starts loading the next ad right after this one closes, so a later showAd can
                // find one ready.
                requestAd();
                Log.e("","onAdClosed");
                sendbrodcast();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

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




    public void sendbrodcast(){
        // The flag is cleared before sending, so a second callback for the same request sends
        // nothing.
        if(isRequired) {
            isRequired = false;
            if(index==1) {
                L.e("");
                sendBroadcast(new Intent(App.getInstance().SCREEN1));
            }
            else if(index==2) {
                L.e("");
                sendBroadcast(new Intent(App.getInstance().SCREEN2));
            }
            else if(index==3) {
                L.e("");
                sendBroadcast(new Intent(App.getInstance().SCREEN3));

            }
            else if(index==4) {
                L.e("");
                sendBroadcast(new Intent(App.getInstance().SCREEN4));

            }

            else if(index==5) {
                L.e("");
                sendBroadcast(new Intent(App.getInstance().SCREEN5));

            }
            else if(index==6) {
                L.e("");
                sendBroadcast(new Intent(App.getInstance().SCREEN6));
            }

        }
    }

    public void showAd(){
        showAdCount++;
        isRequired = true;

        // The ad is shown only on even-numbered calls. On the first call showAdCount is 1, so the
        // broadcast is sent at once; on the second call the ad is shown if it is loaded.
        if(showAdCount% 2==0) {

            Log.e("","interstitialAd.isLoaded()->"+interstitialAd.isLoaded());
            // On an even call with no loaded ad, nothing is sent here. isRequired stays true, so
            // the broadcast waits for a later close or failed load.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();


            }
        }
        else{
            sendbrodcast();
        }
    }


    /**
     * Skips the counting in showAd: the ad is shown whenever it is loaded, and otherwise the
     * broadcast goes out at once.
     */
    public void showAdForceFully(){
         isRequired = true;

            Log.e("","interstitialAd.isLoaded()->"+interstitialAd.isLoaded());
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();

            }
            else{
                sendbrodcast();
            }
    }

}
