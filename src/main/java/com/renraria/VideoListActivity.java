/*
 * Shows one chosen video, passed in under the "model" extra, with its title and thumbnail, a
 * bottom banner ad and up to four videos fetched from the server. Tapping the play image or a list
 * thumbnail goes through next, which either waits for App's SCREEN3 broadcast after an
 * interstitial or continues at once. startMainScreen then uses isSelected and position to choose
 * what happens next. The play image opens VideoPlayActivity for the current model, while a list
 * item reopens this screen for the tapped video.
 */
package com.renraria;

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
import com.renraria.API.AsyncTaskCompleteListener;
import com.renraria.API.HttpRequester;
import com.renraria.API.ParseContent;
import com.renraria.Adapter.MyRecyclerViewAdapter;
import com.renraria.Model.VideoModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class VideoListActivity extends YouTubeBaseActivity implements MyRecyclerViewAdapter.ItemClickListener,
        AsyncTaskCompleteListener {

    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so clearing and adding here and then calling
     * notifyDataSetChanged updates the rows.
     */
    public ArrayList<VideoModel> list = new ArrayList<>();
    public MyRecyclerViewAdapter adapter;
    App app;
    /**
     * This is the video on screen; it is replaced by the tapped list item just before this screen
     * is reopened.
     */
    VideoModel model;
    ImageView imgVideo, imgPlay;
    private TextView tvSongTitle;
    LinearLayout lladverties;
    public AdView adView;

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
        // The launching intent must carry a VideoModel under "model", because its name is read on
        // the next line.
        model = (VideoModel) getIntent().getSerializableExtra("model");
        tvSongTitle.setText(Html.fromHtml(model.name));
        if (!TextUtils.isEmpty(model.thumb)) {
            Picasso.with(this).load(model.thumb).into(imgVideo);
        }
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);

        adView.setAdUnitId(getString(R.string.admobbottom));

        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();


        lladverties.addView(adView);
        adView.loadAd(adRequest);

        recyclerView = findViewById(R.id.rvNumbers);
        recyclerView.setHasFixedSize(true);

        adapter = new MyRecyclerViewAdapter(this, list);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);


        // Service code 2 below must match the case handled in onTaskCompleted, which receives the
        // response.
        Map<String, String> map = new HashMap<>();
        map.put("url", "http://videos.example/api.php?");
        map.put("cat", "620");
        new HttpRequester(this, map, 2, true, this);


        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isSelected makes startMainScreen open the player for the current model.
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


    @Override
    public void onItemClick(int position) {
        isSelected=true;
        this.position = position;
        next();
    }

    int position;

    /**
     * Fires on App's SCREEN3 broadcast and moves on to the chosen screen.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("");
            startMainScreen();
        }
    };

    public void startMainScreen(VideoModel model) {
        try {
            // IllegalArgumentException is thrown when the receiver is not registered, as on the
            // path with no ad, and is only logged.
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(this, VideoPlayActivity.class);
        mainIntent.putExtra("model", model);
        startActivity(mainIntent);


    }

    boolean isSelected=false;


    public void next() {
        // The receiver is registered only when an ad is loaded, and it must be registered before
        // showAd, because an odd-numbered showAd call broadcasts straight away.
        if (App.getInstance().interstitialAd.isLoaded()) {
            App.index = 3;
            registerReceiver(receiver, new IntentFilter(App.SCREEN3));
            App.getInstance().showAd();
        } else {
            startMainScreen();
        }
    }



    public void startMainScreen() {
        try {
            // Unregistering here ends the wait, so the receiver handles one broadcast per tap.
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
       if(isSelected){
           model = list.get(position);
           restartMainScreen();
       }else{
           startMainScreen(model);
       }




    }

    public void restartMainScreen() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(this, VideoListActivity.class);
        // The tapped item becomes the "model" of the new instance, so that instance shows this
        // video and fetches the list again.
        mainIntent.putExtra("model", list.get(position));
        startActivity(mainIntent);
        // This screen then finishes, so Back does not walk through each video picked.
        finish();
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {

        switch (serviceCode) {
            // Only service code 2 is handled; any other code is ignored.
            case 2:

                try {
                    // The list is cleared first so that a repeated response does not duplicate
                    // rows.
                    list.clear();
                    // Parses the response argument of this call.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Only the first four entries are kept, although the loop visits all of
                        // them: a ten-item array gives four rows.
                        if (i < 4) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            VideoModel vm = new VideoModel();
                            // getString throws when a key is missing, and the catch below then
                            // shows the items added before that entry.
                            vm.id = jsonObject.getString("id");
                            vm.name = jsonObject.getString("name");
                            vm.keycode = jsonObject.getString("keycode");
                            // The thumbnail address is built by placing keycode into the YouTube
                            // image path.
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

    /**
     * Errors are ignored, so the list keeps its previous contents.
     */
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
