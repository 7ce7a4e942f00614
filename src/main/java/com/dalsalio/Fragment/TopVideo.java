/*
 * Loads a list of videos from the web service and shows them as thumbnails, then opens
 * VideoListActivity for the row the user taps, with an interstitial ad shown first when one is
 * ready. The refresh request uses service code 1 and is answered in onTaskCompleted, which
 * rebuilds the list that the adapter shares and redraws it. A tap stores the row position and
 * calls next(). If an ad is loaded, next() registers a receiver for SCREEN2 and asks App to show
 * the ad. App's SCREEN2 broadcast then reaches startMainScreen, which drops the receiver and
 * launches the next screen with the chosen model.
 */
package com.dalsalio.Fragment;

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

import com.dalsalio.API.AsyncTaskCompleteListener;
import com.dalsalio.API.HttpRequester;
import com.dalsalio.API.ParseContent;
import com.dalsalio.Adapter.MyRecyclerViewAdapter;
import com.dalsalio.App;
import com.dalsalio.L;
import com.dalsalio.Model.VideoModel;
import com.dalsalio.R;
import com.dalsalio.VideoListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class TopVideo extends BaseFragment implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {

    public RecyclerView recyclerView;
    /**
     * The adapter is given this same list object, so it is cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    public ArrayList<VideoModel> list = new ArrayList<>();
    public MyRecyclerViewAdapter adapter;
    public ProgressBar pbLoading;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Index of the last tapped row, saved so startMainScreen can read it after the ad has closed.
     */
    int position;
    /**
     * Jsoup parses the markup and only its text is returned, so "<b>Hi</b> there" becomes "Hi
     * there".
     */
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
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshItems();
                    }
                }
        );
        // The list stays hidden behind the progress bar until a response brings at least one
        // video.
        pbLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        refreshItems();
        return rootView;
    }
    /**
     * Both the first load and every swipe refresh send the same request; service code 1 routes the
     * reply to case 1 of onTaskCompleted.
     */
    void refreshItems() {
        Map<String, String> map = new HashMap<>();
        map.put("url", "http://videoapi.example/api.php?");
        map.put("cat", "1096");
        new HttpRequester(getActivity(), map, 1, true, this);
    }
    @Override
    public void onItemClick(int position) {
        this.position = position;
        next();
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {
        switch (serviceCode) {
            case 1:
                try {
                    // The raw response is kept on the App singleton.
                    App.getInstance().response = response;
                    // The old rows are cleared before parsing, so if getString throws on a missing
                    // key, the list keeps only the rows parsed before that point.
                    list.clear();
                    JSONArray jsonArray = new JSONArray(App.getInstance().response);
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
                    // Stops the pull-to-refresh spinner once a refresh has delivered its data.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty array keeps the progress bar showing and the list hidden.
                    if (list.size() > 0) {
                        pbLoading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a failed parse the spinner still stops, and the adapter redraws whatever
                    // rows were already added.
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError() {

    }
    public void next() {
        if (App.getInstance().interstitialAd.isLoaded()) {
            // App.index decides which action App broadcasts; 2 makes it send SCREEN2, which
            // matches the filter registered just below.
            App.index = 2;
            // The receiver is registered before showAd so that the broadcast sent when the ad
            // closes or fails is caught.
            getActivity().registerReceiver(receiver, new IntentFilter(App.SCREEN2));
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
    public void startMainScreen() {
        try {
            // When next() took the no-ad path the receiver was never registered, so
            // unregisterReceiver throws IllegalArgumentException, which is caught here.
            getActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(getActivity(),VideoListActivity.class);
        // VideoModel is Serializable, so the tapped row goes across as the "model" extra, which
        // VideoListActivity reads.
        mainIntent.putExtra("model", list.get(position));
        startActivity(mainIntent);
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
