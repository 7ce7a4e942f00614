/*
 * Loads one category's videos, lists them with a loading spinner and pull-to-refresh, and on a tap
 * opens VideoListActivity for the chosen item. onCreateView calls refreshItems, whose reply
 * arrives in onTaskCompleted under code 1 and fills list. A tap goes through next: when the shared
 * interstitial is loaded it registers receiver for SCREEN2, sets App's index to 2 and calls
 * showAd, and the broadcast then calls startMainScreen; otherwise startMainScreen runs at once.
 */
package com.renraria.Fragment;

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

import com.renraria.API.AsyncTaskCompleteListener;
import com.renraria.API.HttpRequester;
import com.renraria.API.ParseContent;
import com.renraria.Adapter.MyRecyclerViewAdapter;
import com.renraria.App;
import com.renraria.L;
import com.renraria.Model.VideoModel;
import com.renraria.R;
import com.renraria.VideoListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class TopVideo extends BaseFragment implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {

    public MyRecyclerViewAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<VideoModel> list = new ArrayList<>();
    public ProgressBar pbLoading;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Adapter position of the last tapped row, read when startMainScreen builds the intent.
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
        // A pull fetches the whole list again; onTaskCompleted clears list before refilling it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });

        // The spinner shows and the list stays hidden until a reply with at least one item
        // arrives.
        pbLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        refreshItems();
        return rootView;
    }


    /**
     * onTaskCompleted handles only service code 1, the same number passed here.
     */
    void refreshItems() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", "http://videoapi.example/api.php?");
        map.put("cat", "620");
        new HttpRequester(getActivity(), map, 1, true, this);
    }


    @Override
    public void onItemClick(int position) {
        this.position = position;
        next();
    }

    public void next() {
        if (App.getInstance().interstitialAd.isLoaded()) {
            // index 2 makes sendbrodcast send SCREEN2, the action this receiver listens for.
            App.getInstance().index = 2;
            // Registered on the activity because the broadcast goes through the app context, and
            // registered before showAd because an odd call count broadcasts straight away.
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

    /**
     * Unregistering first makes one ad round lead to one navigation; when next went straight here
     * without registering, the thrown IllegalArgumentException is caught.
     */
    public void startMainScreen() {
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        Intent mainIntent = new Intent(getActivity(), VideoListActivity.class);
        mainIntent.putExtra("model", list.get(position));
        startActivity(mainIntent);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {

        switch (serviceCode) {
            case 1:

                try {
                    // The raw response is kept on App.
                    App.getInstance().response = response;

                    list.clear();
                    // Parses App's stored copy, which equals the response just received.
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

                    // Stops the pull-to-refresh indicator once a reply has been parsed.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    adapter.notifyDataSetChanged();
                    // With an empty reply on the first load, the spinner stays and the list stays
                    // hidden.
                    if (list.size() > 0) {
                        pbLoading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // On a failed parse the indicator is still stopped, so the user can pull
                    // again.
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
