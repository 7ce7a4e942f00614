/*
 * Shows one video passed in as the "model" extra: its thumbnail, a play button, a banner ad, and
 * up to four videos loaded with service code 2. Tapping play leads to VideoPlayActivity for this
 * video. Tapping a listed video reopens this activity for that video and finishes the current one.
 * Both taps go through next(), which may first show an interstitial; it registers the receiver for
 * SCREEN3. The isSelected flag, set before next(), tells startMainScreen which of the two screens
 * to open once the broadcast arrives or no ad is ready.
 */
package com.evsaza;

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
import com.evsaza.API.AsyncTaskCompleteListener;
import com.evsaza.API.HttpRequester;
import com.evsaza.API.ParseContent;
import com.evsaza.Adapter.MyRecyclerViewAdapter;
import com.evsaza.Model.VideoModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class VideoListActivity extends YouTubeBaseActivity implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {
    public AdView adView;
    public RecyclerView recyclerView;
    public ArrayList<VideoModel> list = new ArrayList<>();
    public MyRecyclerViewAdapter adapter;
    App app;
    VideoModel model;
    /**
     * True after a list tap and false after a play tap; startMainScreen reads it, which may happen
     * only after the ad closes.
     */
    boolean isSelected = false;
    ImageView imgVideo, imgPlay;
    LinearLayout lladverties;
    /**
     * Index of the tapped list row, used by startMainScreen and restartMainScreen.
     */
    int position;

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
        // The model is used straight away, so this activity must be started with a "model" extra;
        // TopVideo and restartMainScreen both supply one.
        model = (VideoModel) getIntent().getSerializableExtra("model");
        // When there is no thumbnail URL, imgVideo keeps whatever image its layout gives it.
        if (!TextUtils.isEmpty(model.thumb)) {
            Picasso.with(this).load(model.thumb).into(imgVideo);
        }
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest request = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        lladverties.addView(adView);
        adView.loadAd(request);
        recyclerView = findViewById(R.id.rvNumbers);
        recyclerView.setHasFixedSize(true);
        // The adapter shares this list, and onTaskCompleted refills it in place.
        adapter = new MyRecyclerViewAdapter(this, list);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        Map<String, String> map = new HashMap<>();
        map.put("url", "http://videoapi.example/api.php?");
        map.put("cat", "285");
        // Request type 2 is handled by case 2, which parses the response argument.
        new HttpRequester(this, map, 2, true, this);

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A play tap clears the flag, so the current model goes to the player rather than
                // a list row.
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
    public void onItemClick(int position) {
        // The flag and position are set before next(), since the ad path reads them later from the
        // receiver.
        isSelected = true;
        this.position = position;
        next();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("");
            startMainScreen();
        }
    };

    /**
     * Opens the player screen for the given model; the receiver may already be unregistered, and
     * the exception that raises is caught.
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
            // Index 3 makes App send SCREEN3, which matches the filter registered just below.
            App.index = 3;
            registerReceiver(receiver, new IntentFilter(App.SCREEN3));
            App.getInstance().showAd();
        } else {
            // With no ad loaded the user moves on at once; the receiver was never registered, and
            // the exception from unregistering is caught.
            startMainScreen();
        }
    }

    public void startMainScreen() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (isSelected) {
            // The tapped row replaces the current model before this screen reopens for it.
            model = list.get(position);
            restartMainScreen();
        } else {
            startMainScreen(model);
        }
    }

    public void restartMainScreen() {
        try {
            // When called from startMainScreen the receiver is already gone, so this second
            // unregister throws and the catch absorbs it.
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
                    list.clear();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The loop runs over the whole array but keeps only indices 0 to 3, so a
                        // ten-item reply fills four rows.
                        if (i<4) {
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
                    // Rows parsed before a bad entry stay in the list, and the adapter is redrawn
                    // with them.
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
