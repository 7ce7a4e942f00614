/*
 * A fragment listing every video of one category from the video API, with pull-to-refresh and a
 * spinner shown until the first non-empty result. refreshItems sends the request with service code
 * 1. onTaskCompleted then rebuilds the shared list, stops the refresh indicator and swaps the
 * spinner for the list. A row tap stores its position and goes through next. With a loaded
 * interstitial, next sets App.index to 2, registers a receiver for SCREEN2 and calls showAd. After
 * that broadcast, or at once when no ad is loaded, VideoListActivity opens with the tapped video.
 */
package com.evsaza.Fragment;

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

import com.evsaza.API.AsyncTaskCompleteListener;
import com.evsaza.API.HttpRequester;
import com.evsaza.API.ParseContent;
import com.evsaza.Adapter.MyRecyclerViewAdapter;
import com.evsaza.App;
import com.evsaza.L;
import com.evsaza.Model.VideoModel;
import com.evsaza.R;
import com.evsaza.VideoListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class TopVideo extends BaseFragment implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {
    public MyRecyclerViewAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Shared with the adapter; cleared and refilled on each response.
     */
    public ArrayList<VideoModel> list = new ArrayList<VideoModel>();
    public ProgressBar pbLoading;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Index of the last tapped row, read when the video screen opens.
     */
    int position;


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

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });


        // The spinner shows and the list stays hidden until a response yields at least one video.
        pbLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Runs on every view creation, so each time this fragment's view is rebuilt the list is
        // fetched again.
        refreshItems();

        return rootView;
    }


    /**
     * Each call, whether first load or pull-to-refresh, starts a new request, and every response
     * clears and refills the list.
     */
    void refreshItems() {
        Map<String, String> map = new HashMap<>();
        map.put("url", "http://videoapi.example/api.php?");
        map.put("cat", "285");
        new HttpRequester(getActivity(), map, 1, true, this);
    }

    /**
     * The receiver is registered on the activity, so it must also be unregistered through the
     * activity.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("");
            startMainScreen();
        }
    };


    @Override
    public void onItemClick(int position) {
        this.position = position;
        next();
    }


    public void next() {
        if (App.getInstance().interstitialAd.isLoaded()) {
            App.index = 2;
            // Registered before showAd because showAd broadcasts at once on an odd count.
            getActivity().registerReceiver(receiver, new IntentFilter(App.SCREEN2));
            App.getInstance().showAd();
        } else {
            startMainScreen();
        }
    }

    /**
     * Unregisters first, so a later SCREEN2 broadcast cannot open a second screen. The catch
     * covers the no-ad path, where the receiver was never registered.
     */
    public void startMainScreen() {
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(getActivity(), VideoListActivity.class);
        // The tapped video goes in the "model" extra that VideoListActivity reads.
        mainIntent.putExtra("model", list.get(position));
        startActivity(mainIntent);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {
        switch (serviceCode) {
            case 1:
                try {
                    // The raw body is kept on App.
                    App.getInstance().response = response;
                    list.clear();
                    JSONArray jsonArray = new JSONArray(App.getInstance().response);
                    // Every entry is kept; there is no count limit here.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        VideoModel vm = new VideoModel();
                        vm.id = jsonObject.getString("id");
                        vm.name = jsonObject.getString("name");
                        vm.keycode = jsonObject.getString("keycode");
                        vm.thumb = "https://img.youtube.com/vi/" + vm.keycode + "/0.jpg";
                        vm.description = jsonObject.getString("description");
                        list.add(vm);
                    }
                    // Stops the pull-to-refresh indicator only if a swipe started it.
                    if(mSwipeRefreshLayout.isRefreshing())
                        mSwipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    // An empty array leaves the spinner showing and the list hidden.
                    if (list.size() > 0) {
                        pbLoading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The indicator stops and the adapter shows any rows parsed before the bad
                    // entry. The spinner and list visibility are left as they were.
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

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
