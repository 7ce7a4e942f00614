/*
 * Builds the main screen. It sets up the toolbar with the top title and a hidden share icon, and
 * adds a bottom smart-banner ad. The banner's request uses the same G rating and child-directed
 * tag as the app-wide interstitial. It then places a TopVideo fragment in the container, which
 * supplies the video list.
 */
package com.calvavex;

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
import com.calvavex.Fragment.TopVideo;

public class MainActivity extends AppCompatActivity {

    public LinearLayout adMobLayout;
    public AdView adView;

    public ImageView imgShare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imgShare = findViewById(R.id.imgShare);
        // Hidden on this screen, and no click handler is set for it in this class.
        imgShare.setVisibility(View.GONE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.top));
        adMobLayout = findViewById(R.id.lladverties);

        adView = new AdView(this);
        // SMART_BANNER sizes the banner to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));

        Bundle extras = new Bundle();
        // This extras bundle is attached to the request.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        // The banner is created in code, so it must be added to the lladverties layout to appear.
        adMobLayout.addView(adView);
        adView.loadAd(adRequest);

        Fragment fragment = new TopVideo();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Uses replace with no tag and no back-stack entry, so Back leaves the activity rather
        // than removing the list.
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
