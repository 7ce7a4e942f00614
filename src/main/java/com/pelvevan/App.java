/*
 * Holds the app-wide interstitial ad and decides which screen continues after it. onCreate
 * publishes the instance and starts the first load, and requestAd reloads after every close or
 * load failure. showAd and showAdForceFully set isRequired, then either show the loaded ad or
 * broadcast at once. sendbrodcast sends the action for the screen number in index, at most once
 * per request. Screens set index and register for the matching action before calling showAd.
 */
package com.pelvevan;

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
	 * Set by each show request and cleared by sendbrodcast, so a close or failure callback after
	 * the broadcast has already gone sends nothing more.
	 */
	public boolean isRequired = false;
	private static App app;
	public static int tabindex;
	public static App instance;
	/**
	 * Picks the SCREEN action that sendbrodcast sends; any value outside 1 to 6 sends nothing.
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

	public InterstitialAd interstitialAd;


	public String response;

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
		extras.putString("max_ad_content_rating", "G");
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
				.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		interstitialAd.loadAd(adRequest);
		// Closing or failing to load starts the next load first, then releases the waiting screen
		// through sendbrodcast.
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

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				Log.e("", "onAdLeftApplication");
			}
		});
	}

	/**
	 * Counts showAd calls only; showAdForceFully leaves it alone.
	 */
	int showAdCount;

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
		showAdCount++;
		isRequired = true;
		// Every other call skips the ad: the first call (count 1) broadcasts at once, and the
		// second (count 2) shows the ad if loaded, with the broadcast coming from onAdClosed.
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
	 * Ignores showAdCount, so the ad shows whenever it is loaded and the screen is released at
	 * once otherwise.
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
