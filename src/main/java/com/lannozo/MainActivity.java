/*
 * Main screen. It hides the share icon, sets the toolbar and its title, and places a smart banner
 * ad at the bottom. It then puts the TopVideo list fragment into container_body.
 */
package com.lannozo;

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
import com.lannozo.Fragment.TopVideo;

/**
 * Purpose : APp start here and load fragment to list all latest movies.
 */
public class MainActivity extends AppCompatActivity {

    public ImageView imgShare;
    public LinearLayout adMobLayout;
    public AdView adView;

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
        // The banner is built in code and added to the lladverties layout before its request
        // loads, so the loaded ad has a place to display.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));
        // The banner request is marked for child-directed treatment, the same as the interstitial
        // requests in App.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        adMobLayout.addView(adView);
        adView.loadAd(adRequest);
        Fragment fragment = new TopVideo();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // replace removes any fragment already in container_body, so a recreated activity ends up
        // showing exactly one TopVideo.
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
