/*
 * Main screen: it sets up the toolbar with a fixed title, hides the share icon, adds a bottom
 * banner ad and puts a TopVideo fragment into the body container.
 */
package com.renraria;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.renraria.Fragment.TopVideo;

public class MainActivity extends AppCompatActivity {

    public LinearLayout adMobLayout;
    public AdView adView;
    public ImageView imgShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        imgShare = findViewById(R.id.imgShare);
        imgShare.setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.top));
        adMobLayout = findViewById(R.id.lladverties);



// Create an ad.
        adView = new AdView(this);
        // The banner size and ad unit must be set before loadAd is called below.
        adView.setAdSize(AdSize.SMART_BANNER);

        adView.setAdUnitId(getString(R.string.admobbottom));

        // The request is flagged for child-directed treatment, like the interstitial request in
        // App.
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();


        adMobLayout.addView(adView);
        adView.loadAd(adRequest);
        Fragment fragment = new TopVideo();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // replace swaps out whatever fragment the container holds, so each onCreate shows a new
        // TopVideo.
        ft.replace(R.id.container_body, fragment, null);
        ft.commit();


    }

    /**
     * Both lifecycle overrides only call through to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
