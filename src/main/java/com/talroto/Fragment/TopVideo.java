/*
 * A fragment that lists every video the API returns for category 382, with pull to refresh.
 * refreshItems sends request code 1. onTaskCompleted stores the raw response on App, rebuilds the
 * list and swaps the spinner for the list once it is not empty. A thumbnail tap goes through next:
 * when the interstitial is loaded, it sets App.index to 2, registers for SCREEN2 and asks App for
 * an ad, and the broadcast then continues. Otherwise startMainScreen opens VideoListActivity with
 * the tapped item straight away.
 */
package com.talroto.Fragment;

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

import com.talroto.API.AsyncTaskCompleteListener;
import com.talroto.API.HttpRequester;
import com.talroto.API.ParseContent;
import com.talroto.Adapter.MyRecyclerViewAdapter;
import com.talroto.App;
import com.talroto.L;
import com.talroto.Model.VideoModel;
import com.talroto.R;
import com.talroto.VideoListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class TopVideo extends BaseFragment implements MyRecyclerViewAdapter.ItemClickListener, AsyncTaskCompleteListener {

	public RecyclerView recyclerView;
	public MyRecyclerViewAdapter adapter;
	public ProgressBar pbLoading;
	SwipeRefreshLayout mSwipeRefreshLayout;
	public ArrayList<VideoModel> list = new ArrayList<VideoModel>();

	/**
	 * Returns only the visible text of an HTML string, with its tags removed by Jsoup.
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
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_favourite, container, false);
		recyclerView = rootView.findViewById(R.id.rvNumbers);
		pbLoading = rootView.findViewById(R.id.pbLoading);
		recyclerView.setHasFixedSize(true);
		// The adapter holds this same list, so a rebuilt list shows after notifyDataSetChanged.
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
		// The spinner stays up and the list stays hidden until the first non-empty result arrives.
		pbLoading.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
		refreshItems();
		return rootView;
	}

	/**
	 * Used for the first load and for each swipe; every call starts a new request with the same
	 * parameters, answered in onTaskCompleted with code 1.
	 */
	void refreshItems() {
		Map<String, String> map = new HashMap<>();
		map.put("url", "http://api.example/api.php?");
		map.put("cat", "382");
		new HttpRequester(getActivity(), map, 1, true, this);
	}

	@Override
	public void onItemClick(int position) {
		// Kept for startMainScreen, which reads list at this index once the ad step ends.
		this.position = position;
		next();
	}

	int position;

	public void next() {
		// index 2 pairs with the SCREEN2 filter, so App's broadcast after the ad, or in its place,
		// reaches this receiver.
		if (App.getInstance().interstitialAd.isLoaded()) {
			App.getInstance().index = App.getInstance().index = 2;
			getActivity().registerReceiver(receiver, new IntentFilter(App.getInstance().SCREEN2));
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
	 * unregisterReceiver throws IllegalArgumentException when nothing is registered, as on the
	 * direct path; the catch lets navigation go on.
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
					// Parses the string just stored, so App.response and this list describe the
					// same data.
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
					// Only a swipe starts the indicator, so only then does it need stopping.
					if (mSwipeRefreshLayout.isRefreshing())
						mSwipeRefreshLayout.setRefreshing(false);
					adapter.notifyDataSetChanged();
					// An empty result leaves the spinner showing and the list hidden.
					if (list.size() > 0) {
						pbLoading.setVisibility(View.GONE);
						recyclerView.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					// Parsing stops at the first bad element; the entries added before it stay,
					// and the swipe indicator is cleared.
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
