/*
 * Builds the first screen: it sets the toolbar and its title, hides the share icon, adds a bottom
 * banner ad, and puts a TopVideo fragment in container_body, which loads and lists the videos.
 */
package com.dalsalio;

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
import com.dalsalio.Fragment.TopVideo;

public class MainActivity extends AppCompatActivity {

    public AdView adView;
    public LinearLayout adMobLayout;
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

        // The banner is created in code and added to this layout before its load starts, so it
        // shows once loaded.
        adMobLayout = findViewById(R.id.lladverties);
        // Create an ad.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        adMobLayout.addView(adView);
        adView.loadAd(adRequest);

        Fragment fragment;

        fragment = new TopVideo();
        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction ft = manager
                .beginTransaction();

        // replace clears whatever fragment container_body already holds before adding TopVideo.
        ft.replace(R.id.container_body, fragment, null);
        ft.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
