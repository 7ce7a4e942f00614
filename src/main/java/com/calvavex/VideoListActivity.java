/*
 * Shows one chosen video's thumbnail with a play button, a bottom banner ad, and a list of up to
 * four videos fetched from the video API. A tap on play or on a list row goes through next. When
 * the app-wide interstitial is loaded, next registers a receiver for SCREEN3 and asks App to show
 * the ad. Either that broadcast or an unloaded ad leads to startMainScreen(). There isSelected and
 * position, set by the tap, decide between opening the player for the current video and restarting
 * this screen on the tapped one.
 */
package com.calvavex;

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
import com.calvavex.API.AsyncTaskCompleteListener;
import com.calvavex.API.HttpRequester;
import com.calvavex.API.ParseContent;
import com.calvavex.Adapter.MyRecyclerViewAdapter;
import com.calvavex.Model.VideoModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class VideoListActivity extends YouTubeBaseActivity implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {
    public MyRecyclerViewAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<VideoModel> list = new ArrayList<VideoModel>();

    /**
     * The video passed in the "model" extra.
     */
    VideoModel model;
    ImageView imgVideo;
    ImageView imgPlay;
    /**
     * Row index of the last list tap; only read when isSelected is true.
     */
    int position;

    App app;
    LinearLayout lladverties;
    /**
     * Parses the HTML with Jsoup and returns only its visible text.
     */
    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        lladverties = findViewById(R.id.lladverties);

        imgVideo = findViewById(R.id.imgVideo);
        imgPlay = findViewById(R.id.imgPlay);
        app = App.getInstance();
        // Callers must put a VideoModel under "model". Without it model is null and the next line
        // throws.
        model = (VideoModel) getIntent().getSerializableExtra("model");
        // Null or empty thumbnails are skipped, leaving whatever image the view already holds.
        if (!TextUtils.isEmpty(model.thumb)) {
            Picasso.with(this).load(model.thumb).into(imgVideo);
        }


        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        lladverties.addView(adView);
        adView.loadAd(adRequest);

        recyclerView = findViewById(R.id.rvNumbers);
        recyclerView.setHasFixedSize(true);
        // The adapter holds this same list object, so filling it later and calling
        // notifyDataSetChanged updates the rows.
        adapter = new MyRecyclerViewAdapter(this, list);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);


        Map<String, String> map = new HashMap<>();
        map.put("url", "http://videoapi.example/api.php?");
        map.put("cat", "379");
        // The response is parsed from this request's own result.
        new HttpRequester(VideoListActivity.this, map, 2, true, this);

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A play tap means the current video, so the restart path is not taken.
                isSelected = false;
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

    boolean isSelected = false;


    @Override
    public void onItemClick(int position) {
        // Marks a row tap, so startMainScreen() restarts this screen on that row instead of
        // playing the current video.
        isSelected = true;
        this.position = position;
        next();
    }


    /**
     * Opens the player for the given video. The unregister is wrapped because it throws
     * IllegalArgumentException when the receiver was never registered, as on the no-ad path.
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
        // App.index and the receiver must be in place before showAd, since showAd broadcasts
        // straight away on an odd call.
        if (App.getInstance().interstitialAd.isLoaded()) {
            App.index = 3;
            registerReceiver(receiver, new IntentFilter(App.SCREEN3));
            App.getInstance().showAd();
        } else {
            // With no ad ready the screen moves on directly; the unregister calls that follow then
            // throw and are caught.
            startMainScreen();
        }
    }

    /**
     * Receives App's SCREEN3 broadcast, sent when the ad closes, fails to load, or is skipped on
     * an odd count.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("");
            startMainScreen();
        }
    };

    /**
     * A row tap restarts this screen with list[position]; a play tap opens the player for model.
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
        } else
            startMainScreen(model);
    }

    public void restartMainScreen() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(this, VideoListActivity.class);
        // The tapped row becomes the new screen's model, and the new screen fetches its own list
        // again.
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
                    list.clear();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Keeps only the first four entries. With ten items in the array, indices
                        // 0 to 3 are added and 4 to 9 are read past.
                        if (i < 4) {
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
                    // A bad body or a missing field stops the loop, but rows parsed before it stay
                    // in the list and are still shown.
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError() {
    }

    public AdView adView;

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
