/*
 * Builds the first screen: it sets the toolbar with a fixed title, hides the share icon, adds a
 * smart banner ad to the advert layout and places a TopVideo fragment in the content container.
 */
package com.cylevio;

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

import com.cylevio.Fragment.TopVideo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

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
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));
        // The request is tagged for child-directed treatment, as the other ad requests in this app
        // are.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        // The view is attached before loading, so the banner appears in the layout as soon as it
        // is filled.
        adMobLayout.addView(adView);
        adView.loadAd(adRequest);
        Fragment fragment=new TopVideo();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replace clears any fragment already in the container before adding this one.
        fragmentTransaction.replace(R.id.container_body, fragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Only defers to the superclass, as onPause does.
     */
    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

}
