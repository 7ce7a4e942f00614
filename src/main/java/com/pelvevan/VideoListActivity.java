/*
 * Shows the chosen video's thumbnail with a play button, a banner ad and up to four videos from
 * the API. The screen needs a VideoModel under "model". The play button and the list items both go
 * through next. When the shared interstitial is loaded, next registers for SCREEN3 and asks App
 * for an ad, and the broadcast then continues; otherwise it continues at once. isSelected picks
 * the target: play opens VideoPlayActivity for the current model, and a list item reopens this
 * screen with that item.
 */
package com.pelvevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.pelvevan.API.AsyncTaskCompleteListener;
import com.pelvevan.API.HttpRequester;
import com.pelvevan.API.ParseContent;
import com.pelvevan.Adapter.MyRecyclerViewAdapter;
import com.pelvevan.Model.VideoModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class VideoListActivity extends YouTubeBaseActivity implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {

	public RecyclerView recyclerView;
	public MyRecyclerViewAdapter adapter;
	public ArrayList<VideoModel> list = new ArrayList<VideoModel>();
	App app;
	ImageView imgPlay;
	ImageView imgVideo;

	/**
	 * Returns only the visible text of an HTML string, with its tags removed by Jsoup.
	 */
	public static String html2text(String html) {
		return Jsoup.parse(html).text();
	}
	VideoModel model;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		lladverties = findViewById(R.id.lladverties);
		imgVideo = findViewById(R.id.imgVideo);
		imgPlay = findViewById(R.id.imgPlay);
		app = App.getInstance();
		// The launching screen must supply this extra, because the thumb check below reads it
		// without a null test.
		model = (VideoModel) getIntent().getSerializableExtra("model");
		if (!TextUtils.isEmpty(model.thumb)) {
			Picasso.with(VideoListActivity.this).load(model.thumb).into(imgVideo);
		}
		adView = new AdView(VideoListActivity.this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admobbottom));
		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", "G");
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
				.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		lladverties.addView(adView);
		adView.loadAd(adRequest);
		recyclerView = findViewById(R.id.rvNumbers);
		recyclerView.setHasFixedSize(true);
		// The adapter holds this same list, so onTaskCompleted fills it in place and then
		// notifies.
		adapter = new MyRecyclerViewAdapter(this, list);
		adapter.setClickListener(this);
		recyclerView.setAdapter(adapter);
		Map<String, String> map = new HashMap<>();
		map.put("url", "http://api.example/api.php?");
		map.put("cat", "382");
		// Code 2 is answered from this request's own response.
		new HttpRequester(this, map, 2, true, this);

		imgPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// False marks the play path, so startMainScreen opens the player for the current
				// model.
				isSelected=false;
				next();
			}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
	}

	public LinearLayout lladverties;

	public AdView adView;
	boolean isSelected = false;

	@Override
	public void onItemClick(int position) {
		// Records the tapped row for startMainScreen, which reads list at this index once the ad
		// step ends.
		isSelected=true;
		this.position = position;
		next();
	}

	int position;

	/**
	 * unregisterReceiver throws IllegalArgumentException when the receiver is not registered, as
	 * on the direct path; the catch lets it go on to VideoPlayActivity.
	 */
	public void startMainScreen(VideoModel model) {
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		Intent mainIntent = new Intent(this, VideoPlayActivity.class);
		mainIntent.putExtra("model", model);
		startActivity(mainIntent);
	}

	public void next() {
		// index 3 pairs with the SCREEN3 filter, so App's broadcast reaches this receiver whether
		// showAd shows the ad or sends the broadcast at once.
		if (App.getInstance().interstitialAd.isLoaded()) {
			App.getInstance().index = App.getInstance().index = 3;
			registerReceiver(receiver, new IntentFilter(App.getInstance().SCREEN3));
			App.getInstance().showAd();
		} else {
			startMainScreen();
		}
	}

	/**
	 * Runs once App broadcasts SCREEN3 after the ad closes or is skipped, and carries on to the
	 * chosen screen.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			L.e("");
			startMainScreen();
		}
	};

	/**
	 * Chooses the target by isSelected: after a tap on row 2, model becomes list.get(2) and this
	 * screen restarts with it; after play, the player opens for the current model.
	 */
	public void startMainScreen() {
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		if (isSelected) {
			model = list.get(position);
			restartMainScreen();
		} else {
			startMainScreen(model);
		}
	}
	/**
	 * Unregisters the receiver again, because this method can also run from a path that skipped
	 * startMainScreen.
	 */
	public void restartMainScreen() {
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		Intent mainIntent = new Intent(this, VideoListActivity.class);
		mainIntent.putExtra("model", list.get(position));
		startActivity(mainIntent);
		// This screen then finishes, so Back does not walk through each video picked.
		finish();
	}

	@Override
	public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {
		switch (serviceCode) {
			case 2:
				try {
					// A malformed response or a missing key stops parsing, but the entries added
					// before that stay and are shown.
					list.clear();
					// parses this screen's own response, showing at most four entries
					JSONArray jsonArray = new JSONArray(response);
					for (int i = 0; i < jsonArray.length(); i++) {
						// The loop still walks every element but builds only indices 0 to 3: a
						// ten-item response gives four entries.
						if(i<4) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							VideoModel vm = new VideoModel();
							vm.id = jsonObject.getString("id");
							vm.name = jsonObject.getString("name");
							vm.keycode = jsonObject.getString("keycode");
							vm.thumb = "https://img.youtube.com/vi/" + vm.keycode + "/0.jpg";
							vm.description = jsonObject.getString("description");
							list.add(vm);
						}
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	@Override
	public void onError() {

	}

	@Override
	protected void onDestroy() {
		// A receiver still waiting for the ad's broadcast is released with the screen.
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
