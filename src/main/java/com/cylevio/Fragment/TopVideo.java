/*
 * Fetches one category of videos over HTTP, shows them in a pull-to-refresh RecyclerView, and
 * opens VideoListActivity for a tapped video, sometimes after an interstitial ad. onCreateView
 * builds the views and starts the first fetch, swipe-to-refresh reuses refreshItems, and
 * onTaskCompleted refills the list the adapter shares. A tap runs onItemClick and then next. next
 * either calls startMainScreen at once, or registers the receiver and asks App to show an ad, in
 * which case App's broadcast later calls startMainScreen. The tapped index is kept in a field
 * between these steps.
 */
package com.cylevio.Fragment;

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

import com.cylevio.API.AsyncTaskCompleteListener;
import com.cylevio.API.HttpRequester;
import com.cylevio.API.ParseContent;
import com.cylevio.Adapter.MyRecyclerViewAdapter;
import com.cylevio.App;
import com.cylevio.L;
import com.cylevio.Model.VideoModel;
import com.cylevio.R;
import com.cylevio.VideoListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class TopVideo extends BaseFragment implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {
    public RecyclerView recyclerView;
    public MyRecyclerViewAdapter adapter;
    /**
     * Shared with the adapter: onTaskCompleted clears and refills this same object, so assigning a
     * new list here would leave the adapter showing the old one.
     */
    public ArrayList<VideoModel> list = new ArrayList<>();
    public ProgressBar pbLoading;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Index of the last tapped row, read by startMainScreen, possibly only after the ad has
     * closed.
     */
    int position;

    /**
     * Registered only in next when an ad is ready. App sends the SCREEN2 action once the ad flow
     * ends, and this resumes navigation.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("");
            startMainScreen();


        }
    };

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
        View rootView = inflater.inflate(R.layout.fragment_favourite, container, false); // Inflate the layout for this fragment
        recyclerView = rootView.findViewById(R.id.rvNumbers);
        pbLoading = rootView.findViewById(R.id.pbLoading);

        recyclerView.setHasFixedSize(true);

        // set up the RecyclerView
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

        // The list stays hidden behind the progress bar until a reply yields at least one video.
        pbLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        refreshItems();
        return rootView;
    }

    void refreshItems() {
        Map<String, String> map = new HashMap<>();
        // Request parameters go to HttpRequester as a map: the base address under "url" plus a
        // "cat" value.
        map.put("url", "http://videoapi.example/api.php?");
        map.put("cat", "614");
        // Service code 1 is the value onTaskCompleted switches on to recognise this reply, and the
        // fragment itself is the callback.
        new HttpRequester(getActivity(), map, 1, true, this);

    }


    // allows clicks events to be caught
    @Override
    public void onItemClick(int position) {
        // Kept in a field rather than passed on, because when an ad is shown, startMainScreen runs
        // later from the receiver.
        this.position = position;
        next();

    }


    @Override
    public void onError() {

    }

    public void next() {
        // With no ad loaded, the tap navigates at once; otherwise navigation waits for App's
        // broadcast.
        if (App.getInstance().interstitialAd.isLoaded()) {
            // Index 2 makes App send SCREEN2, the action the receiver is registered for on the
            // next line.
            App.index = 2;
            getActivity().registerReceiver(receiver, new IntentFilter(App.getInstance().SCREEN2));
            // showAd may broadcast right away on odd call counts, or only after the ad closes or
            // fails to load.
            App.getInstance().showAd();
        } else {
            startMainScreen();

        }
    }

    public void startMainScreen() {


        try {
            // When next came straight here, no receiver is registered, so unregisterReceiver
            // throws IllegalArgumentException, which is caught and logged.
            getActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(getActivity(), VideoListActivity.class);
        // VideoModel is Serializable, so it can travel as an extra; VideoListActivity reads it
        // back under the same "model" key.
        mainIntent.putExtra("model", list.get(position));
        startActivity(mainIntent);

    }

    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {
        switch (serviceCode) {

            case 1:

                try {
                    // The raw response is stored in App.
                    App.getInstance().response = response;
                    // Old rows are dropped before parsing, so a refresh replaces the list instead
                    // of adding to it.
                    list.clear();

                    JSONArray jsonArray = new JSONArray(App.getInstance().response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element needs id, name, keycode and description. getString throws
                        // on a missing key, which jumps to the catch block with only the earlier
                        // items kept. For example, if the third object lacks description, the list
                        // ends with two videos.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        VideoModel vm = new VideoModel();
                        vm.id = jsonObject.getString("id");
                        vm.name = jsonObject.getString("name");

                        vm.keycode = jsonObject.getString("keycode");
                        // The thumbnail address is built from keycode rather than taken from the
                        // reply.
                        vm.thumb = "https://img.youtube.com/vi/" + vm.keycode + "/0.jpg";
                        vm.description = jsonObject.getString("description");
                        list.add(vm);


                    }
                    // Stops the pull-to-refresh spinner when this reply came from a swipe.
                    if (mSwipeRefreshLayout.isRefreshing())
                        mSwipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    // An empty array leaves the progress bar showing and the list hidden.
                    if (list.size() > 0) {
                        pbLoading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {
                    // On a parse error the spinner stops and the adapter redraws whatever was
                    // added before the failure; visibility is left as it was.
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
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
