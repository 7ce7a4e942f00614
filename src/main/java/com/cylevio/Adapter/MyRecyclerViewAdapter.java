/*
 * Shows a list of VideoModel entries in a RecyclerView as rows of a thumbnail and a title, and
 * reports taps on a row's thumbnail to one registered listener by position. The list object passed
 * to the constructor is kept as is, so its owner edits that same list and then calls
 * notifyDataSetChanged to refresh the rows. Each ViewHolder looks up its two views once when
 * created, and onBindViewHolder fills them for a position, loading the image through Picasso.
 * Until setClickListener is called, taps are dropped.
 */
package com.cylevio.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylevio.Model.VideoModel;
import com.cylevio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's own list, read on every bind, so the caller's edits show once it notifies the
     * adapter.
     */
    private ArrayList<VideoModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;

    // data is passed into the constructor
    public MyRecyclerViewAdapter(Context context, ArrayList<VideoModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;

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
        // Names go through Html.fromHtml, so markup or entities in a name are rendered rather than
        // shown as raw text.
        holder.tvTitle.setText(Html.fromHtml(video.name));
        // Rows whose thumb is null or empty skip the image load.
        if (!TextUtils.isEmpty(video.thumb))
            Picasso.with(mContext).load(video.thumb).into(holder.ivThumb);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up a row by the same index used for binding.
     */
    VideoModel getItem(int id) {
        return mData.get(id);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {


        ImageView ivThumb;
        TextView tvTitle;

        ViewHolder(View v) {
            super(v);

            ivThumb = v.findViewById(R.id.ivThumb);
            tvTitle = v.findViewById(R.id.tvTitle);
            // Only the thumbnail gets the click handler, so tapping the title does nothing.
            ivThumb.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivThumb:
                    // getAdapterPosition can be NO_POSITION (-1) while the list is changing; such a
                    // tap is ignored.
                    if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        mClickListener.onItemClick(getAdapterPosition());
                    break;
                default:
                    break;
            }


        }
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
