/*
 * Shows one chosen video (its HTML-rendered title and thumbnail) with a bottom banner ad, plus a
 * list of up to four videos fetched with service code 2. The play button and list taps both go
 * through next(). When an interstitial is loaded, next() registers for SCREEN3 and calls
 * App.showAd; that broadcast, or a direct call when no ad is loaded, reaches startMainScreen().
 * isSelected and position carry the choice across the wait. Play opens VideoPlayActivity for the
 * current model. A list tap reopens this screen for the tapped video and finishes the current one.
 */
package com.lannozo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.squareup.picasso.Picasso;
import com.lannozo.API.AsyncTaskCompleteListener;
import com.lannozo.API.HttpRequester;
import com.lannozo.API.ParseContent;
import com.lannozo.Adapter.MyRecyclerViewAdapter;
import com.lannozo.Model.VideoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Purpose : To list all video of particular desired song video.
 */

public class VideoListActivity extends YouTubeBaseActivity implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {

    public RecyclerView recyclerView;
    public MyRecyclerViewAdapter adapter;
    public ArrayList<VideoModel> list = new ArrayList<>();

    VideoModel model;
    ImageView imgPlay;
    ImageView imgVideo;
    private TextView tvSongTitle;

    /**
     * Returns only the text of an HTML fragment, with all tags removed by Jsoup.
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
        tvSongTitle = findViewById(R.id.tvSongTitle);
        app = App.getInstance();
        // The starting intent must carry a VideoModel under "model"; the title and thumbnail below
        // read its fields directly.
        model = (VideoModel) getIntent().getSerializableExtra("model");
        // Html.fromHtml renders tags and entities in the name instead of showing them literally.
        tvSongTitle.setText(Html.fromHtml(model.name));
        // The thumbnail load starts only for a non-empty URL; otherwise imgVideo keeps its layout
        // image.
        if (!TextUtils.isEmpty(model.thumb)) {
            Picasso.with(this).load(model.thumb).into(imgVideo);
        }
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        lladverties.addView(adView);
        adView.loadAd(adRequest);
        //##############END ADVETIES##############
        recyclerView = findViewById(R.id.rvNumbers);
        recyclerView.setHasFixedSize(true);
        adapter = new MyRecyclerViewAdapter(this, list);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        // The "url" and "cat" entries are handed to HttpRequester as the request parameters.
        // Service code 2 routes the reply to case 2 of onTaskCompleted.
        Map<String, String> map = new HashMap<>();
        map.put("url", "http://api.example/api.php?");
        map.put("cat", "1096");
        // Parsing uses the response argument of this request.
        new HttpRequester(this, map, 2, true, this);

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing isSelected makes startMainScreen open the player for the current model
                // instead of reopening this list.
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

    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {

        switch (serviceCode) {
            case 2:
                try {
                    // The old items are dropped before parsing, so a reply replaces the list
                    // rather than adding to it.
                    list.clear();
                    // Parses the response passed to this method.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Only the first four entries become items; for example, a reply of ten
                        // entries leaves four in the list.
                        if (i < 4) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            VideoModel vm = new VideoModel();
                            vm.id = jsonObject.getString("id");
                            vm.name = jsonObject.getString("name");
                            vm.keycode = jsonObject.getString("keycode");
                            // The thumbnail URL is built from the keycode as a YouTube image
                            // address.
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
            // Replies with any other service code are ignored.
            default:
        }


    }

    @Override
    public void onError() {
        //Dont need to implement.
    }

    public AdView adView;
    LinearLayout lladverties;
    /**
     * Index of the last tapped list item, read when the ad flow finishes.
     */
    int position;
    /**
     * True for a list tap and false for the play button; it decides where startMainScreen goes.
     */
    boolean isSelected = false;
    App app;

    @Override
    public void onItemClick(int position) {
        isSelected = true;
        // The position is stored first because the next screen may open only after the ad's
        // broadcast arrives.
        this.position = position;
        next();
    }


    /**
     * Unregistering throws IllegalArgumentException when the receiver is not registered, as on the
     * path where no ad was shown; that case is caught here.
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
        if (App.getInstance().interstitialAd.isLoaded()) {
            // index is set to 3 so the broadcast carries SCREEN3, the action this receiver is
            // registered for.
            App.index = 3;
            // The receiver has to be registered before showAd, because an odd-numbered showAd call
            // broadcasts before it returns.
            registerReceiver(receiver, new IntentFilter(App.SCREEN3));
            App.getInstance().showAd();
        } else {
            startMainScreen();
        }

    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("");
            // Runs when App broadcasts SCREEN3 after the ad closes or fails, or straight away on a
            // skipped show.
            startMainScreen();
        }
    };

    public void startMainScreen() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (isSelected) {
            // The tapped item replaces the current model before this screen is reopened for it.
            model = list.get(position);
            restartMainScreen();
        } else
            startMainScreen(model);


    }

    //If coming from next list.
    public void restartMainScreen() {
        // The receiver is released before this activity finishes; a second unregister is caught
        // like the first.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        Intent mainIntent = new Intent(this, VideoListActivity.class);
        // The extra is the same item that startMainScreen just stored in model.
        mainIntent.putExtra("model", list.get(position));
        startActivity(mainIntent);
        // This screen then finishes, so Back does not walk through each video picked.
        finish();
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
