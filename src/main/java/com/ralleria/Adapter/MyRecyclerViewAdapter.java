package com.ralleria.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralleria.Model.VideoModel;
import com.ralleria.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Binds a list of VideoModel rows to a title and a thumbnail. The adapter reads the caller's list
 * directly, so the caller must call notifyDataSetChanged after changing it.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * This is the caller's own list, not a copy. getItemCount and onBindViewHolder always read it
     * live.
     */
    private ArrayList<VideoModel> mData;
    private Context mContext;

    public MyRecyclerViewAdapter(Context context, ArrayList<VideoModel> data) {
        mInflater = LayoutInflater.from(context);
        mData=data;
        mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  mInflater.inflate(R.layout.recyclerview_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoModel video=mData.get(position);
        holder.tvTitle.setText(video.name);
        // Rows with a null or empty thumb skip the image load, so a recycled row keeps whatever
        // image it showed before.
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
            // Only the thumbnail is clickable. Taps on the title or the rest of the row are not
            // reported.
            ivThumb.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ivThumb:
                    // getAdapterPosition can be NO_POSITION (-1) while the row is being removed or
                    // rebound; that tap is not passed on.
                    if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        mClickListener.onItemClick(getAdapterPosition());
                    break;
            }
        }
    }

    // returns the item at the given position
    VideoModel getItem(int id) {

        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(int position);

    }
}
