/*
 * Shows a list of videos fetched from a web endpoint and, on a tap, opens VideoListActivity for
 * the tapped video, sometimes after an interstitial ad. onCreateView builds the adapter over the
 * list field and calls refreshItems. The reply comes back through onTaskCompleted with service
 * code 1 and refills that same list. A tap goes through onItemClick to next, which either opens
 * the next screen at once or registers a receiver and asks App to show an ad; a later SCREEN2
 * broadcast reaches the receiver, which calls startMainScreen.
 */
package com.pritafen.Fragment;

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

import com.pritafen.API.AsyncTaskCompleteListener;
import com.pritafen.API.HttpRequester;
import com.pritafen.API.ParseContent;
import com.pritafen.Adapter.MyRecyclerViewAdapter;
import com.pritafen.App;
import com.pritafen.L;
import com.pritafen.Model.VideoModel;
import com.pritafen.R;
import com.pritafen.VideoListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class TopVideo extends BaseFragment implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {


    public RecyclerView recyclerView;
    public MyRecyclerViewAdapter adapter;
    public ArrayList<VideoModel> list = new ArrayList<>();
    SwipeRefreshLayout mSwipeRefreshLayout;
    public ProgressBar pbLoading;
    int position;



    /**
     * Returns the visible text of an HTML string with its tags stripped, as Jsoup's text() gives
     * it.
     */
    public static String html2text(String html) {
        return Jsoup.parse(html).text();
    }

    public TopVideo() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_favourite, container, false);
        recyclerView = rootView.findViewById(R.id.rvNumbers);
        pbLoading = rootView.findViewById(R.id.pbLoading);
        recyclerView.setHasFixedSize(true);

        // The adapter holds this same list object, so onTaskCompleted refills it in place and then
        // only needs notifyDataSetChanged.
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
        // The spinner shows and the list stays hidden until a reply yields at least one item.
        pbLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        refreshItems();
        return rootView;
    }

    void refreshItems() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", "http://videoapi.example/api.php?");
        map.put("cat", "382");
        // Service code 1 routes the reply to the case 1 branch of onTaskCompleted, with this
        // fragment as the listener.
        new HttpRequester(getActivity(), map, 1, true, TopVideo.this);
    }

    @Override
    public void onItemClick(int position) {
        // Kept for startMainScreen, which may run later from the ad broadcast rather than right
        // away.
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

    public void next() {

        // With an ad loaded, index 2 and a receiver for SCREEN2 are set up before showAd, and that
        // broadcast later leads to startMainScreen; otherwise the next screen opens directly.
        if (App.getInstance().interstitialAd.isLoaded()) {
            App.getInstance().index = 2;
            getActivity().registerReceiver(receiver, new IntentFilter(App.getInstance().SCREEN2));
            App.getInstance().showAd();
        } else {
            startMainScreen();
        }
    }

    public void startMainScreen() {
        try {
            // Unregistering throws IllegalArgumentException when the receiver was never
            // registered, as on the path without an ad; catching it lets the screen still open.
            getActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        Intent mainIntent = new Intent(getActivity(), VideoListActivity.class);
        // VideoModel is Serializable, so the tapped item travels whole as the model extra.
        mainIntent.putExtra("model", list.get(position));
        startActivity(mainIntent);
    }


    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {
        switch (serviceCode) {
            case 1: {
                try {
                    // The raw reply is kept in App.
                    App.getInstance().response = response;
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
                    // On a parse failure the refresh indicator stops and any rows already added
                    // are shown, while the spinner and list visibility stay as they were.
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }

                break;
            }
        }
    }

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
