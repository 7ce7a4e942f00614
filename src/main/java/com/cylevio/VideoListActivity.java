/*
 * Shows one chosen video's title and thumbnail with a banner ad, and lists up to four other videos
 * fetched from the web. The play button and list taps both go through next(). If the shared
 * interstitial is loaded, next() sets index 3, registers the receiver for SCREEN3 and asks App to
 * show the ad. App's broadcast then reaches startMainScreen; without a loaded ad, startMainScreen
 * is called directly. isSelected then decides between playing the current video in
 * VideoPlayActivity and reopening this screen with the tapped item.
 */
package com.cylevio;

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

import com.cylevio.API.AsyncTaskCompleteListener;
import com.cylevio.API.HttpRequester;
import com.cylevio.API.ParseContent;
import com.cylevio.Adapter.MyRecyclerViewAdapter;
import com.cylevio.Model.VideoModel;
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

public class VideoListActivity extends YouTubeBaseActivity implements MyRecyclerViewAdapter.ItemClickListener,
        AsyncTaskCompleteListener {
    public ArrayList<VideoModel> list = new ArrayList<>();
    public MyRecyclerViewAdapter adapter;
    public RecyclerView recyclerView;
    public AdView adView;
    LinearLayout lladverties;
    VideoModel model;
    int position;
    ImageView imgVideo;
    ImageView imgPlay;
    private TextView tvSongTitle;
    App app;
    /**
     * True after a list tap and false after the play button; startMainScreen reads it to choose
     * where to go.
     */
    boolean isSelected = false;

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
        // The starting intent must carry a VideoModel under "model". Its name is shown as HTML and
        // its thumbnail is loaded only when non-empty.
        model = (VideoModel) getIntent().getSerializableExtra("model");
        tvSongTitle.setText(Html.fromHtml(model.name));
        if (!TextUtils.isEmpty(model.thumb)) {
            Picasso.with(this).load(model.thumb).into(imgVideo);
        }
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        lladverties.addView(adView);
        adView.loadAd(adRequest);
        recyclerView = findViewById(R.id.rvNumbers);
        // this setting improves performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);
        adapter = new MyRecyclerViewAdapter(this, list);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        Map<String, String> param = new HashMap<>();
        param.put("url", "http://videoapi.example/api.php?");
        param.put("cat", "614");
        // Service code 2 matches the only handled case in onTaskCompleted, and this activity
        // receives the reply.
        new HttpRequester(this, param, 2, true, this);
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelected = false;
                next();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
        isSelected = true;
        // Stored so startMainScreen can fetch the same item after the ad broadcast arrives.
        this.position = position;
        next();
    }

    /**
     * Registered only by next() while an ad is pending; App's SCREEN3 broadcast lands here and
     * continues navigation.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("");
            startMainScreen();
        }

    };

    public void startMainScreen(VideoModel model) {
        try
        {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught here because this path also runs when no ad was shown.
            unregisterReceiver(receiver);
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(this, VideoPlayActivity.class);
        mainIntent.putExtra("model", model);
        startActivity(mainIntent);
    }

    public void next() {
        // Showing is attempted only when an ad is already loaded; otherwise no receiver is
        // registered.
        if (App.getInstance().interstitialAd.isLoaded()) {
            // Index 3 makes App send SCREEN3, the action the receiver is registered for next.
            App.getInstance().index = 3;
            registerReceiver(receiver, new IntentFilter(App.getInstance().SCREEN3));
            App.getInstance().showAd();
        } else {
            startMainScreen();
        }
    }

    public void startMainScreen() {
        try
        {
            unregisterReceiver(receiver);
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        // A tapped item replaces the current model and reopens this screen; otherwise the current
        // video is played.
        if (isSelected) {
            model = list.get(position);
            // restartMainScreen unregisters again; that second attempt throws and is caught.
            restartMainScreen();
        } else {
            startMainScreen(model);
        }
    }

    public void restartMainScreen() {
        try
        {
            unregisterReceiver(receiver);
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        // The extra is the same tapped item just stored in model.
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
                    // The list is cleared first, so a parse error partway leaves only the entries
                    // read before it.
                    list.clear();
                    // Parses this screen's own reply, the response argument.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Only the first four entries are kept; a reply with ten entries yields
                        // items 0 to 3.
                        if (i < 4) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            VideoModel vm = new VideoModel();
                            vm.id = jsonObject.getString("id");
                            vm.name = jsonObject.getString("name");
                            vm.keycode = jsonObject.getString("keycode");
                            // The thumbnail URL is built from the keycode rather than read from
                            // the reply.
                            vm.thumb = "https://img.youtube.com/vi/" + vm.keycode + "/0.jpg";
                            vm.description = jsonObject.getString("description");
                            list.add(vm);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The adapter is refreshed even on failure, so the list shows whatever was
                    // parsed.
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing, so the list keeps whatever it held before.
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
