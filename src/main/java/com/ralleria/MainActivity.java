/*
 * Main screen: sets the toolbar title, hides the share icon, adds and loads a bottom banner ad,
 * then puts a TopVideo fragment into the content container.
 */
package com.ralleria;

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
import com.ralleria.Fragment.TopVideo;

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
        // The banner is built in code with smart size and the bottom ad unit id, and is added to
        // the lladverties layout before its request is loaded.
        adView = new AdView(MainActivity.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));

        Bundle extras = new Bundle();
        // Limits banner ads to the G content rating through the AdMob network extras.
        extras.putString("max_ad_content_rating", "G");
        // The request is marked for child-directed treatment and carries the extras bundle.
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();


        adMobLayout.addView(adView);

        // Load ads into Banner Ads
        adView.loadAd(adRequest);


        Fragment fragment= new TopVideo();

        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();



        // replace leaves only this fragment in container_body. Because savedInstanceState is not
        // checked, every onCreate, including one after recreation, puts in a fresh TopVideo.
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
