/*
 * Shows one video's thumbnail, taken from the VideoModel passed in the model extra, along with a
 * banner ad and up to four related videos fetched with service code 2. Tapping play opens
 * VideoPlayActivity for the current model. Tapping a related row reopens this screen for that
 * video and finishes the current one. Both paths go through next(): if the interstitial is loaded,
 * it sets App.index to 3, registers for SCREEN3 and calls showAd, and the broadcast then triggers
 * startMainScreen; otherwise startMainScreen runs at once. isSelected and position record which
 * path was taken.
 */
package com.ralleria;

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
import com.ralleria.API.AsyncTaskCompleteListener;
import com.ralleria.API.HttpRequester;
import com.ralleria.API.ParseContent;
import com.ralleria.Adapter.MyRecyclerViewAdapter;
import com.ralleria.Model.VideoModel;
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
    LinearLayout lladverties;
    public AdView adView;
    VideoModel model;

    /**
     * True after a related row is tapped and false after play is tapped; startMainScreen reads it
     * to choose where to go.
     */
    boolean isSelected=false;


    /**
     * Returns only the readable text of an HTML string, with the tags removed by Jsoup.
     */
    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }

    ImageView imgPlay;
    ImageView imgVideo;

    App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        lladverties= findViewById(R.id.lladverties);
        imgVideo= findViewById(R.id.imgVideo);
        imgPlay= findViewById(R.id.imgPlay);


        app= App.getInstance();

        // The caller must put a VideoModel under the model extra; it is read back from the
        // Serializable.
        model=(VideoModel) getIntent().getSerializableExtra("model");

        // The thumbnail is loaded only when the URL is not empty.
        if(!TextUtils.isEmpty(model.thumb)){
            Picasso.with(this).load(model.thumb).into(imgVideo);
        }


//        Banner starts here
// BANNER configuration
// Create an AdView and set the ad unit ID on it.
        adView = new AdView(VideoListActivity.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.admobbottom));

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true)
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();


        // The banner is added to the layout before its request is loaded.
        lladverties.addView(adView);

        // Load ads into Banner Ads
        adView.loadAd(adRequest);


        recyclerView = findViewById(R.id.rvNumbers);

        recyclerView.setHasFixedSize(true);

        // The adapter holds this screen's list, so filling it and notifying redraws the related
        // rows.
        adapter = new MyRecyclerViewAdapter(VideoListActivity.this, list);
        adapter.setClickListener(VideoListActivity.this);
        recyclerView.setAdapter(adapter);


        Map<String, String> map= new HashMap<>();

        map.put("url", "http://videoapi.example/api.php?");
        map.put("cat", "376");


        // Service code 2 is the only code onTaskCompleted handles here; this activity is the
        // completion listener.
        new HttpRequester(VideoListActivity.this, map, 2,true,  VideoListActivity.this);

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isSelected false, startMainScreen opens the player for the current model.
                isSelected=false;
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


    public ArrayList<VideoModel> list= new ArrayList<>();

    @Override
    public void onItemClick(int position) {
        isSelected=true;



        // Kept in a field because startMainScreen may run later, from the broadcast receiver.
        this.position= position;
        next();
    }


    BroadcastReceiver receiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("");
            startMainScreen();
        }


    };

    public void next(){

        if(App.getInstance().interstitialAd.isLoaded()) {
            App.index = 3;
            // App.sendbrodcast sends SCREEN3 when index is 3. On an odd-numbered showAd call it
            // sends at once, so the receiver can fire straight away.
            registerReceiver(receiver, new IntentFilter(App.getInstance().SCREEN3));
            App.getInstance().showAd();
        }
        else{
            startMainScreen();
        }

    }
    int position;
    /**
     * Opens the player screen with the given video as its model extra.
     */
    public void startMainScreen(VideoModel model){
        try{ unregisterReceiver(receiver);}catch(IllegalArgumentException e){ e.printStackTrace();  }

        Intent mainIntent =new Intent(VideoListActivity.this, VideoPlayActivity.class);
        mainIntent.putExtra("model", model
        );
        startActivity(mainIntent);
    }


    /**
     * Example: a tap on row 2 sets isSelected and position 2, so model becomes list.get(2) and
     * this screen is reopened for it. A tap on play opens the player instead.
     */
    public void startMainScreen(){
        try{ unregisterReceiver(receiver);}catch(IllegalArgumentException e){ e.printStackTrace();  }

        if(isSelected){
            model= list.get(position);
            restartMainScreen();
            return;
        }

        startMainScreen(model);
    }


    /**
     * Unregistering again is harmless: the exception thrown when the receiver is not registered is
     * caught.
     */
    public void restartMainScreen(){
        try{ unregisterReceiver(receiver);}catch(IllegalArgumentException e){ e.printStackTrace();  }

        Intent mainIntent =new Intent(VideoListActivity.this, VideoListActivity.class);
        mainIntent.putExtra("model", list.get(position));
        startActivity(mainIntent);
        // This screen then finishes, so Back does not walk through each video picked.
        finish();
    }



    @Override
    public void onError() {

    }

    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {
        switch (serviceCode){

            case 2:{

                try {

                    list.clear();


                    // Parses the response argument, this screen's own reply.
                    JSONArray jsonArray = new JSONArray(response);

                    // Only the first four entries become rows: an array of 10 entries gives 4
                    // rows, though the loop still runs over all 10.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        if(i<4){

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        VideoModel vm = new VideoModel();
                        vm.id = jsonObject.getString("id");
                        vm.name = jsonObject.getString("name");
                        vm.keycode = jsonObject.getString("keycode");

                        // The thumbnail URL is built from keycode, in the same form TopVideo uses.
                        vm.thumb="https://img.youtube.com/vi/"+vm.keycode+"/0.jpg";


                        vm.description = jsonObject.getString("description");
                        list.add(vm);}

                    }
                    // If parsing fails, the catch still redraws whatever entries were added before
                    // the error.
                    adapter.notifyDataSetChanged();
                }catch (Exception e){e.printStackTrace(); adapter.notifyDataSetChanged();}





            }break;
        }
    }

    @Override
    protected void onDestroy() {
        // A receiver still waiting for the ad's broadcast is released with the screen.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Android throws this exception when the receiver is not registered, for example after
            // startMainScreen has already removed it.
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
