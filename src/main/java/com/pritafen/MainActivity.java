/*
 * Builds the main screen. It sets up the toolbar with its title and hides the share icon. It adds
 * a smart banner ad at the bottom and places a TopVideo fragment in container_body to list the
 * videos.
 */
package com.pritafen;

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
import com.pritafen.Fragment.TopVideo;
import com.pritafen.R;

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
        // The banner view is created in code and added to the lladverties layout before it loads;
        // its unit id comes from the admobbottom string.
        adMobLayout = findViewById(R.id.lladverties);
        adView = new AdView(MainActivity.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));
        // Uses the same request settings as the interstitial in App: child-directed and limited to
        // G-rated content.
        Bundle ext = new Bundle();
        ext.putString("max_ad_content_rating", "G");
        AdRequest adRequest  = new AdRequest.Builder().tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, ext).build();
        adMobLayout.addView(adView);
        adView.loadAd(adRequest);

        Fragment fragment = new TopVideo(); // createobject of fragment class
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // replace removes any fragment the container already holds, such as one restored after the
        // activity is recreated, so only one list shows.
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
