/*
 * Binds a list of VideoModel to rows, each showing an HTML-decoded title and a Picasso-loaded
 * thumbnail. Only the thumbnail takes clicks, and it reports the adapter position to the
 * ItemClickListener set by the owning screen, which looks the item up in its own list.
 */
package com.renraria.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraria.Model.VideoModel;
import com.renraria.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private ArrayList<VideoModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;

    public MyRecyclerViewAdapter(Context context, ArrayList<VideoModel> data) {
        this.mInflater = LayoutInflater.from(context);
        // Keeps the caller's list reference, so the caller's changes plus notifyDataSetChanged
        // update the rows.
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recyclerview_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoModel video = mData.get(position);

        holder.tvTitle.setText(Html.fromHtml(video.name));
        // An empty thumb skips the image load for that row.
        if (!TextUtils.isEmpty(video.thumb)) {
            Picasso.with(mContext).load(video.thumb).into(holder.ivThumb);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    VideoModel getItem(int id) {
        return mData.get(id);
    }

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

            // Only the thumbnail is wired for clicks; tapping the title does nothing.
            ivThumb.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.ivThumb:
                    // Clicks are dropped when no listener is set or when the row has no adapter
                    // position, as during a pending layout or after removal.
                    if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        mClickListener.onItemClick(getAdapterPosition());
                    break;
            }


        }
    }


    /**
     * Implemented by the screens that open the next video for the tapped position.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
