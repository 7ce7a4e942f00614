/*
 * Fragment that lists top videos. When its view is created, it shows a progress bar, hides the
 * list and requests service code 1. onTaskCompleted fills the shared list from the JSON reply and
 * shows the list once it has items. Pull-to-refresh sends the same request again. A tap records
 * its position and goes through next(): with a loaded interstitial it waits for the SCREEN2
 * broadcast, otherwise it goes straight on. startMainScreen then opens VideoListActivity for the
 * tapped video.
 */
package com.pelvevan.Fragment;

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

import com.pelvevan.API.AsyncTaskCompleteListener;
import com.pelvevan.API.HttpRequester;
import com.pelvevan.API.ParseContent;
import com.pelvevan.Adapter.MyRecyclerViewAdapter;
import com.pelvevan.App;
import com.pelvevan.L;
import com.pelvevan.Model.VideoModel;
import com.pelvevan.R;
import com.pelvevan.VideoListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Purpose :To get and bind all top video from server.
 */
public class TopVideo extends BaseFragment implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {

    public RecyclerView recyclerView;
    public MyRecyclerViewAdapter adapter;
    public ArrayList<VideoModel> list = new ArrayList<>();
    SwipeRefreshLayout mSwipeRefreshLayout;
    public ProgressBar pbLoading;


    /**
     * Returns only the text of an HTML fragment, with all tags removed by Jsoup.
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
        // set up the RecyclerView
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

        // The progress bar stays up, and the list stays hidden, until a reply with at least one
        // item arrives.
        pbLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        refreshItems();


        return rootView;
    }

    /**
     * Used both for the first load and for pull-to-refresh. Service code 1 routes the reply to
     * case 1 of onTaskCompleted.
     */
    void refreshItems() {
        Map<String, String> map = new HashMap<>();
        map.put("url", "http://api.example/api.php?");
        map.put("cat", "382");
        new HttpRequester(getActivity(), map, 1, true, this);
    }


    @Override
    public void onItemClick(int position) {
       // The position is stored before next() because the list screen may open only after the ad's
       // broadcast.
       this.position = position;
        next();
    }

    int position;

    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {

        switch (serviceCode) {
            case 1:
                try {
                    // The raw response is kept on App.
                    App.getInstance().response = response;
                    list.clear();
                    // If getString throws part way through, the items parsed so far stay in the
                    // list; the catch below stops the refresh but skips the visibility updates.
                    JSONArray jsonArray = new JSONArray(App.getInstance().response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        VideoModel vm = new VideoModel();
                        vm.id = jsonObject.getString("id");
                        vm.name = jsonObject.getString("name");
                        vm.keycode = jsonObject.getString("keycode");
                        // The thumbnail URL is built from the keycode as a YouTube image address.
                        vm.thumb = "https://img.youtube.com/vi/" + vm.keycode + "/0.jpg";
                        vm.description = jsonObject.getString("description");
                        list.add(vm);
                    }
                    // Stops the pull-to-refresh spinner if this reply answered a swipe.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty reply such as "[]" leaves the progress bar showing and the list
                    // hidden.
                    if (list.size() > 0) {
                        pbLoading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Replies with any other service code are ignored.
            default:
                //Dont need to implement.
        }


    }

    @Override
    public void onError() {
        //Dont need to implement.
    }


    public void next() {
        if (App.getInstance().interstitialAd.isLoaded()) {
            // index is set to 2 so that App broadcasts SCREEN2, the action registered on the next
            // line.
            App.index = 2;
            // The receiver is registered on the host activity before showAd, because an
            // odd-numbered showAd call broadcasts before it returns.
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
            // On the path where no ad was shown, the receiver was never registered; the
            // IllegalArgumentException this throws is caught.
            getActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(getActivity(), VideoListActivity.class);
        // Opens the item at the last tapped position, passed as the serializable "model" extra.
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
