/*
 * Binds a list of VideoModel to rows that show a title and a thumbnail. Taps on a thumbnail reach
 * the ItemClickListener as the row's adapter position. The adapter keeps the caller's own list, so
 * the owner changes it in place and then calls a notify method.
 */
package com.talroto.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talroto.Model.VideoModel;
import com.talroto.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

	/**
	 * Assigned, not copied, from the constructor argument, so getItemCount and binding reflect the
	 * owner's current contents.
	 */
	private ArrayList<VideoModel> mData;
	private LayoutInflater mInflater;
	private ItemClickListener mClickListener;
	private Context mContext;

	// data is passed into the constructor
	public MyRecyclerViewAdapter(Context context, ArrayList<VideoModel> data) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = data;
		mContext = context;
	}

	// inflates the row layout from xml when needed
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.recyclerview_item, parent, false);
		return new ViewHolder(view);
	}

	// binds the title and thumbnail in each row
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		VideoModel video = mData.get(position);
		holder.tvTitle.setText(video.name);
		if (!TextUtils.isEmpty(video.thumb)) {
			// Picasso loads the image asynchronously into this row's view.
			Picasso.with(mContext).load(video.thumb).into(holder.ivThumb);
		}
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	/**
	 * Indexes the shared list directly, so an id outside 0 to size minus 1 throws
	 * IndexOutOfBoundsException.
	 */
	VideoModel getItem(int id) {
		return mData.get(id);
	}

	public void setClickListener(ItemClickListener itemClickListener) {
		this.mClickListener = itemClickListener;
	}

	/**
	 * Only the thumbnail gets the click handler; taps on the title are not passed on.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		ImageView ivThumb;
		TextView tvTitle;

		ViewHolder(View itemView) {
			super(itemView);
			ivThumb = itemView.findViewById(R.id.ivThumb);
			tvTitle = itemView.findViewById(R.id.tvTitle);
			ivThumb.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.ivThumb:
					// With no listener set, clicks are ignored, as are those while
					// getAdapterPosition is NO_POSITION during a layout change.
					if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
						mClickListener.onItemClick(getAdapterPosition());
					break;
			}
		}
	}
	/**
	 * The position it receives indexes the same list the owner gave the adapter.
	 */
	public interface ItemClickListener {
		void onItemClick(int position);
	}
}
