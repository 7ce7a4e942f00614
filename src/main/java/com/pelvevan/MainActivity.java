/*
 * Builds the top-level screen: it hides the share icon, sets the toolbar title, attaches a bottom
 * banner ad and places a TopVideo fragment in container_body. onResume and onPause only pass
 * through to the superclass.
 */
package com.pelvevan;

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
import com.pelvevan.Fragment.TopVideo;

public class MainActivity extends AppCompatActivity {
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
		// The banner is made in code, with the smart size and the bottom unit id, and is added to
		// lladverties before it loads.
		adView = new AdView(MainActivity.this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobbottom));
		Bundle extras = new Bundle();
		// These extras go with the request, beside the child-directed tag.
		extras.putString("max_ad_content_rating", "G");
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
				.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		adMobLayout.addView(adView);
		adView.loadAd(adRequest);
		Fragment fragment = new TopVideo();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// replace swaps out any fragment already in container_body, so that container holds only
		// the new TopVideo.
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

	public AdView adView;
	public LinearLayout adMobLayout;

}
