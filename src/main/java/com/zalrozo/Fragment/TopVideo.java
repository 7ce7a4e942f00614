/*
 * Fragment that fetches the video list from the server, shows it in a RecyclerView with
 * swipe-to-refresh, and opens VideoListActivity for a tapped item. onCreateView hides the list
 * behind a progress bar and starts the first fetch, and each refresh sends the same request. A tap
 * stores position and calls next. When an interstitial is loaded, next sets App.index to 2,
 * registers a receiver for SCREEN2 and calls showAd; otherwise it goes straight to
 * startMainScreen.
 */
package com.zalrozo.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zalrozo.API.AsyncTaskCompleteListener;
import com.zalrozo.API.HttpRequester;
import com.zalrozo.API.ParseContent;
import com.zalrozo.Adapter.MyRecyclerViewAdapter;
import com.zalrozo.App;
import com.zalrozo.L;
import com.zalrozo.Model.VideoModel;
import com.zalrozo.R;
import com.zalrozo.VideoListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class TopVideo extends BaseFragment implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {

    public RecyclerView recyclerView;
    /**
     * The adapter holds this same list, so it is refilled in place and notifyDataSetChanged is
     * then called.
     */
    public ArrayList<VideoModel> list = new ArrayList<>();
    public MyRecyclerViewAdapter adapter;
    /**
     * Shown until the first response that yields at least one video.
     */
    public ProgressBar pbLoading;

    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_favourite, container, false);
        recyclerView = rootView.findViewById(R.id.rvNumbers);
        pbLoading = rootView.findViewById(R.id.pbLoading);
        recyclerView.setHasFixedSize(true);

        adapter = new MyRecyclerViewAdapter(getActivity(), list);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        // Assigned before refreshItems runs, because onTaskCompleted stops its indicator.
        mSwipeRefreshLayout =rootView.findViewById(R.id.swipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });


        // Starting state: the progress bar is showing and the list is hidden until data arrives.
        pbLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        refreshItems();

        return rootView;
    }
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Service code 1 must match the case in onTaskCompleted, and every swipe refresh repeats this
     * request.
     */
    void refreshItems() {

        Map<String, String> map = new HashMap<>();
        map.put("url", "http://videos.example/api.php?");
        map.put("cat", "325");
        new HttpRequester(getActivity(), map, 1, true, this);
    }

    @Override
    public void onItemClick(int position) {
        this.position=position;
        next();
    }

    /**
     * Index into list of the last tapped row, read by startMainScreen after the ad.
     */
    int position;

    /**
     * Fires on App's SCREEN2 broadcast and continues to the chosen video.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("");
            startMainScreen();
        }
    };

    public void next() {
        // The receiver is registered only when an ad is loaded, and before showAd, because an
        // odd-numbered showAd call broadcasts at once.
        if (App.getInstance().interstitialAd.isLoaded()) {
            App.index=2;
            // Registered on the host activity, so unregistering must also go through getActivity.
            getActivity().registerReceiver(receiver, new IntentFilter(App.SCREEN2));
            App.getInstance().showAd();
        } else {
            startMainScreen();
        }

    }

    public void startMainScreen() {
        try {
            // Throws IllegalArgumentException when nothing is registered, as on the path with no
            // ad, and that is only logged.
            getActivity().unregisterReceiver(receiver);
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(getActivity(), VideoListActivity.class);
        // VideoListActivity reads this VideoModel from the same "model" extra.
        mainIntent.putExtra("model",list.get(position));
        startActivity(mainIntent);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {

        switch (serviceCode) {
            case 1:

                try {
                    // The raw response is kept on App.
                    App.getInstance().response = response;
                    // The list is cleared before parsing so that a refresh replaces the rows
                    // rather than appending to them.
                    list.clear();
                   JSONArray jsonArray = new JSONArray(App.getInstance().response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A missing key makes getString throw, and the catch then shows the
                        // entries parsed so far.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        VideoModel vm = new VideoModel();
                        vm.id = jsonObject.getString("id");
                        vm.name = jsonObject.getString("name");
                        vm.keycode = jsonObject.getString("keycode");
                        vm.thumb="https://img.youtube.com/vi/"+vm.keycode+"/0.jpg";
                        vm.description = jsonObject.getString("description");
                        list.add(vm);
                    }
                    // Stops the refresh spinner once the new list is built.
                    if(mSwipeRefreshLayout.isRefreshing()){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty array leaves the progress bar showing and the list hidden: "[]"
                    // gives size 0 and skips this block.
                    if(list.size()>0) {
                        pbLoading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure only the refresh spinner stops; the progress bar keeps its
                    // current visibility.
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
                break;
        }


    }

    /**
     * Errors are ignored, and the progress bar and list stay as they were.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onDestroy() {
        // A receiver still waiting for the ad's broadcast is released with the fragment.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
