package com.pritafen.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritafen.Model.VideoModel;
import com.pritafen.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Row adapter over a caller-owned list: it holds the same ArrayList reference, so the owner
 * mutates it and then calls notifyDataSetChanged.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private ArrayList<VideoModel> mData;
    private LayoutInflater mInflater;
    private MyRecyclerViewAdapter.ItemClickListener mClickListener;
    private Context mContext;


    public MyRecyclerViewAdapter(Context context, ArrayList<VideoModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public  MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_item, parent, false);
        return new  MyRecyclerViewAdapter.ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(MyRecyclerViewAdapter.ViewHolder holder, int position) {
        VideoModel video = mData.get(position);
        holder.tvTitle.setText(video.name);
        // An empty or null thumb skips the load, so a recycled row keeps the previous row's image.
        if (!TextUtils.isEmpty(video.thumb)) {
            Picasso.with(mContext)
                    .load(video.thumb)
                    .into(holder.ivThumb);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
         ImageView ivThumb;
         TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            // Only the thumbnail is clickable; taps on the title do nothing.
            ivThumb.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivThumb:
                    // getAdapterPosition can be NO_POSITION (-1) during a layout change; that tap
                    // is not passed on.
                    if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        mClickListener.onItemClick(getAdapterPosition());
                    break;
            }

        }
    }

    // convenience method for getting data at click position
    VideoModel getItem(int id) {
        // Throws IndexOutOfBoundsException for an id outside 0..size-1.
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(MyRecyclerViewAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
