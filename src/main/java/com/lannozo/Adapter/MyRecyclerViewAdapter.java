package com.lannozo.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lannozo.Model.VideoModel;
import com.lannozo.R;

import java.util.ArrayList;

/**
 * Adapter over a list it does not copy; the owner must call notifyDataSetChanged after changing
 * that list, as TopVideo does after a refresh.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
    private ArrayList<VideoModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;

    // data is passed into the constructor
    public MyRecyclerViewAdapter(Context context, ArrayList<VideoModel> data) {
        mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_item, parent, false);

        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Names may hold HTML markup, so the title is rendered through Html.fromHtml instead of
        // set as plain text.
        VideoModel video = mData.get(position);
        holder.tvTitle.setText(Html.fromHtml(video.name));
        // Rows with no thumbnail skip Picasso, so a recycled ImageView may still show the previous
        // row's image.
        if (!TextUtils.isEmpty(video.thumb)) {
            Picasso.with(mContext).load(video.thumb).into(holder.ivThumb);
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

            // Only the thumbnail is clickable; taps on the title or row background are not
            // reported.
            ivThumb.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivThumb:
                    // getAdapterPosition can be NO_POSITION (-1) while a layout is pending;
                    // such a tap is ignored.
                    if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        mClickListener.onItemClick(getAdapterPosition());
                    break;
            }
        }
    }

    // convenience method for getting data at click position
    VideoModel getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // the registered listener implements this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
