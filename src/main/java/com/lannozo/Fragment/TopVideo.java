/*
 * Fetches a list of videos over HTTP, shows them in a scrolling list with pull-to-refresh, and
 * opens VideoListActivity for a tapped entry. onCreateView builds the views, hands the shared list
 * to the adapter and starts the first request through refreshItems; HttpRequester then calls
 * onTaskCompleted with service code 1, which refills that list and tells the adapter to redraw. A
 * tap stores the row index in position and calls next, which either shows an interstitial ad and
 * waits for a broadcast or goes straight to startMainScreen. startMainScreen reads position, so it
 * must be set before that call.
 */
package com.lannozo.Fragment;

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

import com.lannozo.API.AsyncTaskCompleteListener;
import com.lannozo.API.HttpRequester;
import com.lannozo.API.ParseContent;
import com.lannozo.Adapter.MyRecyclerViewAdapter;
import com.lannozo.App;
import com.lannozo.L;
import com.lannozo.Model.VideoModel;
import com.lannozo.R;
import com.lannozo.VideoListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class TopVideo extends BaseFragment implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {
    public MyRecyclerViewAdapter adapter;
    /**
     * The adapter keeps this same list object, so rows change only through clear and add here
     * followed by notifyDataSetChanged.
     */
    public ArrayList<VideoModel> list = new ArrayList<>();
    public RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    public ProgressBar pbLoading;
    /**
     * Index of the last tapped row, written in onItemClick and read in startMainScreen to choose
     * the model that is passed on.
     */
    int position;
    /**
     * Opens the video screen when a broadcast arrives with the action registered in next.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("");
            startMainScreen();
        }
    };

    public TopVideo() {
        // Required empty public constructor
    }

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
        // The spinner stays visible and the list hidden until a nonempty result arrives.
        pbLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        refreshItems();
        return rootView;
    }

    void refreshItems() {
        Map<String, String> param = new HashMap<>();
        param.put("url", "http://videos.example/api.php?");
        param.put("cat", "1096");
        // Service code 1 links this request to the case handled in onTaskCompleted, and this
        // fragment receives the callback.
        new HttpRequester(getActivity(), param, 1, true, this);
    }

    @Override
    public void onItemClick(int position) {
        this.position = position;
        next();
    }

    public void next() {
        // With an ad ready, the receiver is registered before showAd so it is in place for the
        // broadcast; otherwise the screen opens at once.
        if (App.getInstance().interstitialAd.isLoaded()) {
            App.getInstance().index = 2;
            getActivity().registerReceiver(receiver, new IntentFilter(App.getInstance().SCREEN2));
            App.getInstance().showAd();

        } else {
            startMainScreen();
        }
    }

    public void startMainScreen() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // as on the no-ad path; catching it lets navigation go on.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(getActivity(), VideoListActivity.class);
        // VideoModel is Serializable, so the whole entry travels as the "model" extra.
        mainIntent.putExtra("model", list.get(position));
        startActivity(mainIntent);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {
        switch (serviceCode) {
            case 1:
                try {
                    App.getInstance().response = response;
                    // Cleared before parsing, so a malformed response leaves an empty list and the
                    // old rows vanish.
                    list.clear();
                    JSONArray jsonArray = new JSONArray(App.getInstance().response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        VideoModel vm = new VideoModel();
                        // getString throws JSONException on a missing key, which ends the loop in
                        // the catch below with earlier objects already added.
                        vm.id = jsonObject.getString("id");
                        vm.name = jsonObject.getString("name");
                        vm.keycode = jsonObject.getString("keycode");
                        // The thumbnail path is built from keycode alone; keycode "abc" gives a
                        // path ending in "/vi/abc/0.jpg".
                        vm.thumb = "https://img.youtube.com/vi/" + vm.keycode + "/0.jpg";
                        vm.description = jsonObject.getString("description");
                        list.add(vm);
                    }

                    // Stops the pull-to-refresh indicator when this fetch was started by a swipe.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty array leaves the spinner showing and the list hidden.
                    if (list.size() > 0) {
                        pbLoading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the indicator stops and the adapter redraws whatever the list now
                    // holds.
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
