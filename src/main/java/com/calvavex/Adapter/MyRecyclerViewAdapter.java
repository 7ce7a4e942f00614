package com.calvavex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvavex.Model.VideoModel;
import com.calvavex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Holds the caller's list by reference, so a caller that refills that same list only needs
 * notifyDataSetChanged() afterwards.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private ArrayList<VideoModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;

    // data is passed into the constructor
    public MyRecyclerViewAdapter(Context context, ArrayList<VideoModel> data) {
        // One inflater, taken from the given context, is reused for every row.
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        mContext= context;
    }

    // inflates the row layout from xml when needed
    @Override
    public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(MyRecyclerViewAdapter.ViewHolder holder, int position) {

        VideoModel video= mData.get(position);

        holder.tvTitle.setText(video.name);

        // Picasso is only called when the row has a thumbnail URL; an empty or null one leaves the
        // image view untouched.
        if (!TextUtils.isEmpty(video.thumb)){
            Picasso.with(mContext).load(video.thumb).into(holder.ivThumb);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    VideoModel getItem(int id) {
        return mData.get(id);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivThumb;
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvTitle = itemView.findViewById(R.id.tvTitle);

            // Only the thumbnail takes clicks; tapping the title or the rest of the row does
            // nothing.
            ivThumb.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){

                case R.id.ivThumb:{
                    // The listener gets the adapter position at the moment of the click, and
                    // nothing is sent if no listener is set or the row has no position.
                    if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        mClickListener.onItemClick(getAdapterPosition());
                }break;
                default:
            }
        }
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
