/*
 * Shows one video's title and thumbnail, a bottom banner ad, and a list of up to four more videos
 * fetched from the API. The play button and list taps both go through next: when the shared
 * interstitial is loaded, it registers receiver for SCREEN3, sets App's index to 3 and calls
 * showAd, and the broadcast later calls startMainScreen; otherwise it calls startMainScreen at
 * once. isSelected then picks the target: play opens VideoPlayActivity for the current model, and
 * a list tap reopens this activity for the chosen item.
 */
package com.dalsalio;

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
import com.dalsalio.API.AsyncTaskCompleteListener;
import com.dalsalio.API.HttpRequester;
import com.dalsalio.API.ParseContent;
import com.dalsalio.Adapter.MyRecyclerViewAdapter;
import com.dalsalio.Model.VideoModel;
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
    public ArrayList<VideoModel> list = new ArrayList<>();
    public AdView adView;
    App app;
    LinearLayout lladverties;
    ImageView imgVideo, imgPlay;
    VideoModel model;
    /**
     * Adapter position of the last tapped list row, read only when isSelected is true.
     */
    int position;
    /**
     * True when a list tap started navigation, false when the play button did; startMainScreen
     * reads it after the ad.
     */
    boolean isSelected = false;

    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }

    private TextView tvSongTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        lladverties = findViewById(R.id.lladverties);
        imgVideo = findViewById(R.id.imgVideo);
        imgPlay = findViewById(R.id.imgPlay);
        tvSongTitle = findViewById(R.id.tvSongTitle);

        app = App.getInstance();
        // The caller must put a VideoModel under "model"; the title and thumbnail both come from
        // it.
        model = (VideoModel) getIntent().getSerializableExtra("model");

        tvSongTitle.setText(Html.fromHtml(model.name));
        // The thumbnail loads only when thumb is non-empty; otherwise imgVideo keeps the image
        // from the layout.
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
        recyclerView.setHasFixedSize(true);

        // The adapter holds this same list object, so filling list in onTaskCompleted and
        // notifying is enough to refresh the rows.
        adapter = new MyRecyclerViewAdapter(this, list);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);


        Map<String, String> map = new HashMap<String, String>();
        map.put("url", "http://videoapi.example/api.php?");
        map.put("cat", "1096");
        // onTaskCompleted handles only service code 2, the same number passed here.
        new HttpRequester(this, map, 2, true, this);

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        isSelected = true;
        this.position = position;
        next();

    }

    /**
     * Unregisters the receiver first, catching the IllegalArgumentException thrown when it was
     * never registered, then opens the player with the given model.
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
        // index 3 makes sendbrodcast send SCREEN3, the action this receiver listens for.
        if (App.getInstance().interstitialAd.isLoaded()) {
            App.getInstance().index = 3;


            // Registration must come before showAd, because on an odd call count showAd broadcasts
            // straight away.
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
            startMainScreen();
        }
    };

    /**
     * Unregistering first makes one ad round lead to one navigation. Example: tapping row 2 sets
     * isSelected true and position 2, so model becomes list.get(2) and this screen reopens for
     * that item.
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
     * Reopens this same activity with the tapped row's model, so the new screen lists videos
     * around that pick.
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

    /**
     * Rebuilds list from a JSON array whose entries each need id, name, keycode and description
     * strings.
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {

        switch (serviceCode) {
            case 2:

                try {

                    list.clear();
                    // Parses the response argument, this screen's own reply.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // only the first four entries are listed
                        if (i < 4) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            VideoModel vm = new VideoModel();
                            vm.id = jsonObject.getString("id");
                            vm.name = jsonObject.getString("name");
                            vm.keycode = jsonObject.getString("keycode");
                            // The thumbnail address is built from keycode on the YouTube image
                            // path, not read from the reply.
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
