/*
 * Shows one chosen video's thumbnail with a play button, a bottom banner ad and a short list of
 * videos from the same endpoint. The chosen video arrives as the model extra. The play button
 * opens VideoPlayActivity for it, and a list tap reopens this screen for the tapped video. Both go
 * through next, which may first show App's interstitial and wait for its SCREEN3 broadcast.
 * isSelected, set by whichever handler ran, tells startMainScreen which of the two to open, and
 * position holds the tapped row.
 */
package com.talroto;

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
import com.talroto.API.AsyncTaskCompleteListener;
import com.talroto.API.HttpRequester;
import com.talroto.API.ParseContent;
import com.talroto.Adapter.MyRecyclerViewAdapter;
import com.talroto.L;
import com.talroto.R;
import com.talroto.Model.VideoModel;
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
    public ArrayList<VideoModel> list = new ArrayList<>();
    public AdView adView;
    LinearLayout lladverties;
    VideoModel model;
    ImageView imgVideo;
    int position;
    ImageView imgPlay;
    App app;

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
        // The caller must supply a VideoModel under the model key, because its thumb is read right
        // away.
        model = (VideoModel) getIntent().getSerializableExtra("model");

        // No image is loaded when thumb is null or empty.
        if (!TextUtils.isEmpty(model.thumb)) {
            Picasso.with(this)
                    .load(model.thumb)
                    .into(imgVideo);
        }
        // The banner setup matches MainActivity: smart size, G rating cap and child-directed tag,
        // added to lladverties before it loads.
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
        // set up the RecyclerView
        adapter = new MyRecyclerViewAdapter(this, list);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        Map<String, String> map = new HashMap<String, String>();
        map.put("url", "http://videoapi.example/api.php?");
        map.put("cat", "382");
        // Service code 2; the parse reads this call's response argument.
        new HttpRequester(this, map, 2, true, VideoListActivity.this);

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // False sends startMainScreen to VideoPlayActivity with the current model instead
                // of reopening this screen.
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
        // Set before next, so the eventual startMainScreen reopens this screen for the tapped row.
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
     * Opens the player for the given video. Unregistering first drops the receiver if the ad path
     * registered it, and the exception thrown when it did not is caught.
     */
    public void startMainScreen(VideoModel model) {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(VideoListActivity.this, VideoPlayActivity.class);
        mainIntent.putExtra("model", model);
        startActivity(mainIntent);
    }

    public void next() {
        // With an ad loaded, index 3 makes App broadcast SCREEN3 to this receiver. The receiver
        // must be registered before showAd, because an odd call count broadcasts at once.
        // Otherwise the choice runs directly.
        if (App.getInstance().interstitialAd.isLoaded()) {
            App.getInstance().index = 3;
            registerReceiver(receiver, new IntentFilter(App.getInstance().SCREEN3));
            App.getInstance().showAd();
        } else {
            startMainScreen();
        }
    }

    /**
     * Read by startMainScreen; each click handler sets it just before calling next.
     */
    boolean isSelected = false;

    public void startMainScreen() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (isSelected) {
            // Reopens this screen for the tapped item; this one then finishes.
            model = list.get(position);
            restartMainScreen();
        } else {
            startMainScreen(model);
        }

    }

    /**
     * Unregisters again; this throws and is caught when startMainScreen has already unregistered.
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


    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {
        switch (serviceCode) {
            case 2: {
                try {
                    list.clear();
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Only the first four elements become items and later ones are skipped, so
                        // the list shows at most four.
                        if (i < 4) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            VideoModel vm = new VideoModel();
                            vm.id = jsonObject.getString("id");
                            vm.name = jsonObject.getString("name");
                            vm.keycode = jsonObject.getString("keycode");
                            // The thumbnail URL is built from keycode alone.
                            vm.thumb = "https://img.youtube.com/vi/" + vm.keycode + "/0.jpg";
                            vm.description = jsonObject.getString("description");
                            list.add(vm);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // On a parse error, items added before the failing element stay in the list
                    // and are shown.
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }

                break;
            }
        }
    }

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
