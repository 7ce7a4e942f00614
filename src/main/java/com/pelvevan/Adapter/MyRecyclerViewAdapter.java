/*
 * Adapter that shows VideoModel rows, each with a title and a thumbnail loaded by Picasso. It
 * reads directly from the caller's own list, so callers change that list and then call
 * notifyDataSetChanged. Taps are reported only from the thumbnail, as the row's adapter position,
 * to the ItemClickListener set by setClickListener.
 */
package com.pelvevan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvevan.Model.VideoModel;
import com.pelvevan.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Purpose : To display item on recycler view.
 */

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Receives the adapter position of a tapped row, even though the parameter is named id.
     */
    public interface ItemClickListener {
        void onItemClick(int id);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        ImageView ivThumb;

        ViewHolder(View view) {
            super(view);
            ivThumb = view.findViewById(R.id.ivThumb);
            tvTitle = view.findViewById(R.id.tvTitle);
            // Only the thumbnail gets a click listener, so tapping the title does nothing.
            ivThumb.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.ivThumb:
                    if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // getAdapterPosition() can be NO_POSITION (-1) while the layout is
                        // changing; such a tap is not passed on.
                        mClickListener.onItemClick(getAdapterPosition());
                    }
                    break;
            }
        }
    }

    private ArrayList<VideoModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public MyRecyclerViewAdapter(Context context, ArrayList<VideoModel> data) {
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is kept as is, not copied, so later changes to it show up in this
        // adapter.
        this.mData = data;
        mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoModel video=mData.get(position);
        holder.tvTitle.setText(video.name);
        // When thumb is empty, no load starts, and the reused ImageView keeps whatever it showed
        // last.
        if(!TextUtils.isEmpty(video.thumb)){
            Picasso.with(mContext).load(video.thumb).into(holder.ivThumb);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size.
        return mData.size();
    }

    /**
     * Uses the same indexing as adapter positions.
     */
    VideoModel getItem(int id) {
        return mData.get(id);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
