/*
 * Shows one chosen video's thumbnail with a play button, a bottom banner and a short list of other
 * videos fetched from the server. Tapping play or a row calls next(). If the shared interstitial
 * is loaded, next() sets App.index to 3, registers receiver for SCREEN3 and calls App.showAd, and
 * the flow continues in startMainScreen after App broadcasts. With no ad loaded it continues at
 * once. isSelected and position decide the target: play opens VideoPlayActivity with the current
 * model, and a row reopens this screen for the picked video.
 */
package com.pritafen;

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
import com.pritafen.API.AsyncTaskCompleteListener;
import com.pritafen.API.HttpRequester;
import com.pritafen.API.ParseContent;
import com.pritafen.Adapter.MyRecyclerViewAdapter;
import com.pritafen.Model.VideoModel;
import com.pritafen.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class VideoListActivity extends YouTubeBaseActivity implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {
    ImageView imgPlay;
    ImageView imgVideo;
    public AdView adView;
    public  RecyclerView recyclerView;
    LinearLayout lladverties;
    public MyRecyclerViewAdapter adapter;
    public ArrayList<VideoModel> list = new ArrayList<>();
    VideoModel model;
    /**
     * True after a list row is tapped and false after the play button; startMainScreen reads it to
     * pick the target screen.
     */
    boolean isSelected = false;
    /**
     * Index into list of the tapped row; it is read only when isSelected is true.
     */
    int position;
    App app;
    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        lladverties = findViewById(R.id.lladverties);
        imgVideo=findViewById(R.id.imgVideo);
        imgPlay=findViewById(R.id.imgPlay);
        app = App.getInstance();
        // Requires a VideoModel extra under "model"; if it is missing, model is null and the thumb
        // check below fails.
        model = (VideoModel)getIntent().getSerializableExtra("model");
        // A null or empty thumb skips the load and leaves imgVideo as it is.
        if (!TextUtils.isEmpty(model.thumb)) {
            Picasso.with(VideoListActivity.this).load(model.thumb).into(imgVideo);
        }

        adView = new AdView(VideoListActivity.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));
        Bundle ext = new Bundle();
        ext.putString("max_ad_content_rating", "G");
        AdRequest adRequest  = new AdRequest.Builder().tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, ext).build();
        lladverties.addView(adView);
        adView.loadAd(adRequest);
        recyclerView =findViewById(R.id.rvNumbers);
        // set up the RecyclerView
        recyclerView.setHasFixedSize(true);
        // The adapter holds this same list object, so refilling it in onTaskCompleted and then
        // calling notifyDataSetChanged updates the rows.
        adapter = new MyRecyclerViewAdapter(VideoListActivity.this, list);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        // onTaskCompleted acts only on service code 2, the code passed with this request.
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", "http://videos-api.example/api.php?");
        map.put("cat", "382");
        new HttpRequester(VideoListActivity.this, map, 2, true, this);

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play button: continue with this screen's own model, not a list row.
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
        // Row tap: remember the row so that startMainScreen opens that video.
        isSelected = true;
        this.position = position;
        next();
    }
    public void next(){
        // index and the receiver are set before showAd because, on an odd count, showAd broadcasts
        // before it returns.
        if(App.getInstance().interstitialAd.isLoaded()){
            App.getInstance().index=3;
            registerReceiver(receiver, new IntentFilter(App.getInstance().SCREEN3 ));
            App.getInstance().showAd();
        }else{
            startMainScreen();
        }
    }
    /**
     * Runs once App sends SCREEN3, after the ad closes, fails to load, or is skipped on an odd
     * count.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("");
            startMainScreen();
        }
    };
    /**
     * Opens VideoPlayActivity for the given model and does not finish this screen, so Back returns
     * here.
     */
    public void startMainScreen(VideoModel model) {

        try{
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, as after the no-ad branch of next(); the catch lets every path
            // unregister without checking first.
            unregisterReceiver(receiver);
        }catch (IllegalArgumentException e ){
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(VideoListActivity.this, VideoPlayActivity.class);
        mainIntent.putExtra("model", model);
        startActivity(mainIntent);
    }

    public void startMainScreen() {
        try{
            unregisterReceiver(receiver);
        }catch (IllegalArgumentException e ){
            e.printStackTrace();
        }
        // Example: tapping row 2 sets model to list.get(2) and relaunches this screen for it;
        // tapping play sends the model this screen was opened with.
        if(isSelected){
            model = list.get(position);
            restartMainScreen();
        }else{
            startMainScreen(model);
        }
    }
    /**
     * Opens the picked video's screen and finishes this one, so it leaves the back stack.
     */
    public void restartMainScreen() {
        // When reached from startMainScreen the receiver is already unregistered, so this catch
        // normally fires.
        try{
            unregisterReceiver(receiver);
        }catch (IllegalArgumentException e ){
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(VideoListActivity.this, VideoListActivity.class);
        // Passes list.get(position) directly; startMainScreen already assigned the same item to
        // model.
        mainIntent.putExtra("model", list.get(position));
        startActivity(mainIntent);
        // This screen then finishes, so Back does not walk through each video picked.
        finish();
    }
    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {
        switch (serviceCode){
            case 2:
                try {
                    // Clearing first makes a repeated response replace the rows instead of adding
                    // to them.
                    list.clear();
                    // Parses the response passed into this method.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Only the first four entries become rows; the loop still runs over the
                        // rest. Example: eight entries give four rows.
                        if(i<4){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            VideoModel vm = new VideoModel();
                            // getString throws when a key is missing; control then goes to the
                            // catch with the rows added so far.
                            vm.id = jsonObject.getString("id");
                            vm.name = jsonObject.getString("name");
                            vm.keycode = jsonObject.getString("keycode");
                            // The thumbnail address is built from keycode alone, not read from the
                            // response.
                            vm.thumb = "https://img.youtube.com/vi/" + vm.keycode + "/0.jpg";
                            vm.description = jsonObject.getString("description");
                            list.add(vm);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                    // Refreshes even after a failure, so the adapter shows whatever was added
                    // before the error.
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
