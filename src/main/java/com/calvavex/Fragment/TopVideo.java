/*
 * Lists the videos of one category fetched from the API and opens a detail screen for the tapped
 * row. onCreateView connects the RecyclerView adapter to this fragment's own list and starts the
 * first load. refreshItems, which also runs on swipe-to-refresh, sends a request with service code
 * 1, and onTaskCompleted rebuilds the list from the JSON array it gets back. A tap stores the
 * row's position. If an interstitial ad is loaded, the fragment registers a receiver and waits for
 * the SCREEN2 broadcast before opening VideoListActivity; otherwise it opens that screen at once.
 */
package com.calvavex.Fragment;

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

import com.calvavex.API.AsyncTaskCompleteListener;
import com.calvavex.API.HttpRequester;
import com.calvavex.API.ParseContent;
import com.calvavex.Adapter.MyRecyclerViewAdapter;
import com.calvavex.App;
import com.calvavex.L;
import com.calvavex.Model.VideoModel;
import com.calvavex.R;
import com.calvavex.VideoListActivity;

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
     * The adapter holds this same list instance, so clearing and refilling it and then calling
     * notifyDataSetChanged redraws the rows.
     */
    public ArrayList<VideoModel> list= new ArrayList<>();
    public ProgressBar pbLoading;


    /**
     * Returns only the readable text of an HTML string, with the tags removed by Jsoup.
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
        // Row taps come back to onItemClick with the adapter position.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        // Lookup the swipe container view
        mSwipeRefreshLayout= rootView.findViewById(R.id.swipeRefreshLayout);

        // Setup refresh listener which triggers new data loading
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });


        // The spinner takes the list's place until a load yields at least one video.
        pbLoading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        refreshItems();

        return rootView;
    }


    void refreshItems() {
        // Load items
        Map<String, String> map= new HashMap<>();

        map.put("url", "http://videoapi.example/api.php?");
        map.put("cat", "379");


        // Service code 1 comes back to onTaskCompleted, which acts only on that code; this
        // fragment is the completion listener.
        new HttpRequester(getActivity(), map, 1,true,  TopVideo.this);

    }

    @Override
    public void onItemClick(int position) {
        // Kept in a field because startMainScreen may run later, from the broadcast receiver, and
        // reads it there.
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
            // App.index is set to 2 and the receiver is registered for the SCREEN2 action before
            // the ad is requested, so the broadcast that follows can reach it.
            App.index = 2;
            getActivity().registerReceiver(receiver, new IntentFilter(App.getInstance().SCREEN2));
            App.getInstance().showAd();
        }
        else{
            startMainScreen();
        }


    }

    int position ;

    public void startMainScreen(){
        // Unregisters first so a receiver left over from next() cannot fire again. When it was
        // never registered, Android throws IllegalArgumentException, which is caught here.
        try{ getActivity().unregisterReceiver(receiver);}catch(IllegalArgumentException e){ e.printStackTrace();}

        Intent mainIntent =new Intent(getActivity(), VideoListActivity.class);
        // VideoModel is Serializable, so the tapped item travels whole as the model extra.
        mainIntent.putExtra("model", list.get(position));
        startActivity(mainIntent);
    }


    @Override
    public void onError() {

    }

    @Override
    public void onTaskCompleted(String response, int serviceCode, ParseContent parseContent) {
        switch (serviceCode){

            case 1:{
                try {

                    // The raw response is kept on App.
                    App.getInstance().response = response;

                    // Cleared before parsing, so a refresh replaces the rows instead of adding to
                    // them.
                    list.clear();



                    JSONArray jsonArray = new JSONArray(App.getInstance().response);


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        VideoModel vm = new VideoModel();
                        // getString throws if a key is missing, which sends control to the catch
                        // below.
                        vm.id = jsonObject.getString("id");
                        vm.name = jsonObject.getString("name");
                        vm.keycode = jsonObject.getString("keycode");

                        vm.thumb="https://img.youtube.com/vi/"+vm.keycode+"/0.jpg";

                        vm.description = jsonObject.getString("description");
                        list.add(vm);

                    }

                    // Stops the swipe indicator when this load came from a pull to refresh.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    adapter.notifyDataSetChanged();


                    // With an empty array the spinner stays up and the list stays hidden. Any
                    // parse error ends in the catch, which stops the refresh indicator and redraws
                    // whatever entries were added before the failure.
                    if (list.size() > 0) {
                        pbLoading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                }catch(Exception e){e.printStackTrace(); mSwipeRefreshLayout.setRefreshing(false); adapter.notifyDataSetChanged();}
            }break;


            default:
        }
    }

    SwipeRefreshLayout mSwipeRefreshLayout;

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
