/*
 * Shows one chosen video's thumbnail with a play button, a banner ad, and up to four more videos
 * from a fixed category below it. The starting video arrives as a Serializable "model" extra.
 * Pressing play or tapping a listed thumbnail goes through next, which may first show an
 * interstitial and wait for App's SCREEN3 broadcast. startMainScreen then uses isSelected to
 * choose the target: play opens VideoPlayActivity for the current model, while a listed video
 * reopens this activity for that video and finishes the current one. The list is filled from the
 * HTTP reply in onTaskCompleted under service code 2.
 */
package com.zalrozo;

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

import com.zalrozo.API.AsyncTaskCompleteListener;
import com.zalrozo.API.HttpRequester;
import com.zalrozo.API.ParseContent;
import com.zalrozo.Adapter.MyRecyclerViewAdapter;
import com.zalrozo.Model.VideoModel;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class VideoListActivity extends YouTubeBaseActivity implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {
    /**
     * The video this screen is about; it is replaced by the tapped item before the screen reopens.
     */
    VideoModel model;
    public RecyclerView recyclerView;
    public MyRecyclerViewAdapter adapter;
    public ArrayList<VideoModel> list = new ArrayList<>();
    ImageView imgVideo, imgPlay;
    public AdView adView;
    App app;
    LinearLayout lladverties;

    /**
     * Records which control started navigation: false for play, true for a list tap.
     */
    boolean isSelected = false;
    /**
     * Index of the tapped row, read once the ad flow ends.
     */
    int position;

    /**
     * Registered in next only when an ad is ready; App's SCREEN3 broadcast resumes navigation
     * here.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("");
            startMainScreen();
        }
    };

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

        // The starting Intent must carry a VideoModel under "model", as TopVideo and
        // restartMainScreen put it there.
        model = (VideoModel) getIntent().getSerializableExtra("model");
        if (!TextUtils.isEmpty(model.thumb))
            Picasso.with(this).load(model.thumb).into(imgVideo);

        // Bottom banner built as in MainActivity: smart size, child-directed request, G rating
        // cap.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest
                .Builder().tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        lladverties.addView(adView);
        adView.loadAd(adRequest);


        recyclerView = findViewById(R.id.rvNumbers);

        recyclerView.setHasFixedSize(true);

        // set up the RecyclerView
        adapter = new MyRecyclerViewAdapter(this, list);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        Map<String, String> map = new HashMap<>();
        map.put("url", "http://videoapi.example/api.php?");
        // Same endpoint as the top list with a different "cat" value; service code 2 lets
        // onTaskCompleted tell this reply apart.
        map.put("cat", "325");
        new HttpRequester(this, map, 2, true, this);

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag makes startMainScreen open the player for model rather than
                // for a list entry.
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


    // allows clicks events to be caught
    @Override
    public void onItemClick(int position) {
        // Marks this as a list tap, so startMainScreen reopens this screen for the row at
        // position.
        isSelected = true;
        this.position = position;
        next();

    }

    /**
     * Opens VideoPlayActivity for the given video, passing it under the same "model" key.
     */
    public void startMainScreen(VideoModel model) {


        try {
            // Throws IllegalArgumentException when no receiver is registered, for example when
            // next went straight to startMainScreen; the exception is caught.
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(VideoListActivity.this, VideoPlayActivity.class);
        mainIntent.putExtra("model", model);

        startActivity(mainIntent);

    }

    @Override
    public void onError() {

    }

    public void next() {
        if (App.getInstance().interstitialAd.isLoaded()) {
            // Index 3 makes App send SCREEN3, the action registered for on the next line.
            App.index = 3;
            registerReceiver(receiver, new IntentFilter(App.getInstance().SCREEN3));
            App.getInstance().showAd();
        } else {
            startMainScreen();

        }
    }

    public void startMainScreen() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Example: a tap on row 2 sets isSelected and position 2, so model becomes list.get(2) and
        // this screen reopens for it. A play press opens the player for the unchanged model.
        if (isSelected) {
            model = list.get(position);
            restartMainScreen();
        } else {
            startMainScreen(model);
        }
    }

    public void restartMainScreen() {


        // Only called after startMainScreen has already unregistered, so this call finds no
        // receiver and its exception is caught.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(VideoListActivity.this, VideoListActivity.class);
        // Passes list.get(position), the same item startMainScreen just stored in model.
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
                    // Old entries go first, so a repeated reply replaces the list.
                    list.clear();
                    // This parses the response argument, this screen's own reply.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Only the first four elements are read: with ten in the reply, four rows
                        // appear and the rest are skipped without parsing.
                        if (i < 4) {
                            // A missing id, name, keycode or description throws and keeps the rows
                            // parsed so far, which the catch block still redraws.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            VideoModel vm = new VideoModel();
                            vm.id = jsonObject.getString("id");
                            vm.name = jsonObject.getString("name");
                            vm.keycode = jsonObject.getString("keycode");
                            // The thumbnail address is built from keycode, as in TopVideo.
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
