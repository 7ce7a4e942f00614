package com.dalsalio.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.Model.VideoModel;
import com.dalsalio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter over a list it does not copy; the owner mutates that list and must call a notify method
 * afterwards for rows to update.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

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

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        // Title is parsed as HTML, so entities and tags in the name render as formatted text
        // rather than raw markup.
        VideoModel video=mData.get(i);
        holder.tvTitle.setText(Html.fromHtml(video.name));
        // An empty or null thumb skips the image load, so a recycled row keeps the previous row's
        // picture.
        if (!TextUtils.isEmpty(video.thumb)){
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
            // Only the thumbnail reacts to taps; the title and the rest of the row are not
            // clickable.
            ivThumb.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ivThumb:
                    // The listener gets the adapter position; a missing listener or NO_POSITION
                    // (the row is being removed) makes the tap a no-op.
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

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
