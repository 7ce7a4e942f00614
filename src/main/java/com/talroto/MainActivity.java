/*
 * Main screen: sets the toolbar title, shows a bottom banner ad and places a TopVideo fragment in
 * the content area.
 */
package com.talroto;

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

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talroto.Fragment.TopVideo;
import com.talroto.R;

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
        // The banner is built in code with smart size and the same G-rated, child-directed request
        // used for interstitials, then added to the lladverties layout before it loads.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adMobLayout.addView(adView);
        adView.loadAd(adRequest);

        Fragment fragment = new TopVideo();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps in a new TopVideo on each onCreate, since savedInstanceState is not
        // checked; any fragment already in container_body is removed.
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
