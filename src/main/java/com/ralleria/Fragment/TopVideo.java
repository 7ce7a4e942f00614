/*
 * Fetches the full video list, shows a spinner until rows arrive, and supports pull-to-refresh. A
 * tapped row calls next(). If the shared interstitial is loaded, next() sets App.index to 2,
 * registers receiver for SCREEN2 on the host activity and calls App.showAd. App's broadcast, or
 * the no-ad branch, then leads to startMainScreen. startMainScreen opens VideoListActivity with
 * the tapped VideoModel as its "model" extra. The raw response text is also stored on
 * App.response.
 */
package com.ralleria.Fragment;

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

import com.ralleria.API.AsyncTaskCompleteListener;
import com.ralleria.API.HttpRequester;
import com.ralleria.API.ParseContent;
import com.ralleria.Adapter.MyRecyclerViewAdapter;
import com.ralleria.App;
import com.ralleria.L;
import com.ralleria.Model.VideoModel;
import com.ralleria.R;
import com.ralleria.VideoListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class TopVideo extends BaseFragment implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {

    public MyRecyclerViewAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    public ProgressBar pbLoading;
    public RecyclerView recyclerView;
    /**
     * Shared with the adapter, so changes followed by notifyDataSetChanged appear in the rows.
     */
    public ArrayList<VideoModel> list = new ArrayList<>();
    /**
     * Row index from the last tap; startMainScreen reads it to choose the item.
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
        // set up the RecyclerView
        recyclerView.setHasFixedSize(true);
        adapter = new MyRecyclerViewAdapter(getActivity(), list);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh sends the same request as the first load; onTaskCompleted stops the
        // refresh spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });
        // The progress bar shows and the list stays hidden until a response with at least one
        // entry arrives.
        pbLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        refreshItems();
        return rootView;
    }

    /**
     * onTaskCompleted acts only on service code 1, the code passed here.
     */
    void refreshItems() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("url", "http://videos-api.example/api.php?");
        map.put("cat", "376");
        new HttpRequester(getActivity(), map, 1, true, this);
    }

    @Override
    public void onItemClick(int position) {

        this.position = position;
       next();
    }
    public void next(){
        // index and the receiver are set before showAd because, on an odd count, showAd broadcasts
        // before it returns.
        if(App.getInstance().interstitialAd.isLoaded()){
            App.getInstance().index=2;
            // Registered on the host activity, so startMainScreen and onDestroy unregister it
            // there too.
            getActivity().registerReceiver(receiver, new IntentFilter(App.getInstance().SCREEN2));
            App.getInstance().showAd();
        }else{
            startMainScreen();
        }
    }

    /**
     * Runs once App sends SCREEN2, after the ad flow ends.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.e("");

            startMainScreen();
        }
    };
    public void startMainScreen() {
        try {
            // Throws IllegalArgumentException when the receiver is not registered, as after the
            // no-ad branch; the catch lets this unregister run on every path.
            getActivity().unregisterReceiver(receiver);
        }catch (IllegalArgumentException e ){
            e.printStackTrace();
        }
        Intent mainIntent = new Intent(getActivity(), VideoListActivity.class);
        // VideoModel is Serializable, so it travels as an extra; VideoListActivity reads it back
        // under the same "model" key.
        mainIntent.putExtra("model", list.get(position));
        startActivity(mainIntent);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {

        switch (serviceCode) {
            case 1:
                try {
                    // The raw JSON is kept on App.
                    App.getInstance().response = response;
                    list.clear();
                    // Parses the copy on App, which at this point is the response just assigned.
                    JSONArray jsonArray = new JSONArray(App.getInstance().response);
                    // Unlike VideoListActivity, this loop turns every entry into a row.
                    for (int i = 0;i<jsonArray.length();i ++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        VideoModel vm = new VideoModel();
                        vm.id = jsonObject.getString("id");
                        vm.name = jsonObject.getString("name");
                        vm.keycode = jsonObject.getString("keycode");
                        vm.thumb = "https://img.youtube.com/vi/"+vm.keycode+"/0.jpg";

                        vm.description = jsonObject.getString("description");
                        list.add(vm);

                    }
                    // Stops the pull-to-refresh spinner once the data has been parsed.
                    if(mSwipeRefreshLayout.isRefreshing()){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty array leaves the progress bar showing and the list hidden.
                    if(list.size()>0){
                        pbLoading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // On a parse error or a missing key, the rows added so far are shown, while
                    // the progress bar and the list's visibility stay as they were.
                    e.printStackTrace();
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
