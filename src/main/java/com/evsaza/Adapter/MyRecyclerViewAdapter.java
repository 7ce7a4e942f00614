/*
 * Binds a list of VideoModel rows to a RecyclerView, one inflated recyclerview_item per row. Each
 * row shows the video name and, when set, a thumbnail loaded with Picasso. The adapter keeps the
 * caller's list object itself, so the caller changes that list and calls notifyDataSetChanged. A
 * tap on a row's thumbnail reaches the registered ItemClickListener as the row's adapter position.
 */
package com.evsaza.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsaza.Model.VideoModel;
import com.evsaza.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private ArrayList<VideoModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;

    public MyRecyclerViewAdapter(Context context, ArrayList<VideoModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = mInflater.inflate(R.layout.recyclerview_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoModel video = mData.get(position);
        holder.tvTitle.setText(video.name);
        // Picasso is not called for a null or empty thumb.
        if (!TextUtils.isEmpty(video.thumb)) {
            Picasso.with(mContext).load(video.thumb).into(holder.ivThumb);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the row at that index; outside 0 to size-1 the ArrayList throws
     * IndexOutOfBoundsException.
     */
    VideoModel getItem(int id) {
        return mData.get(id);
    }

    /**
     * Until this is called, taps are dropped.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivThumb;
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            // Only the thumbnail takes clicks; the title does not.
            ivThumb.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivThumb:
                    // A click with no listener set is ignored, as is one while getAdapterPosition
                    // is NO_POSITION (-1): the row is being removed or rebound.
                    if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        mClickListener.onItemClick(getAdapterPosition());
                    break;
            }
        }
    }


    /**
     * Implemented by screens to receive the adapter position of a tapped thumbnail.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
