/*
 * Binds a list of ImageBucket albums into RecyclerView rows and reports taps to an
 * OnAlbumClickListener by row position. Each row shows the bucket's preview through
 * ImageFileHelper, its name and its count. The holder remembers the position it was last bound to,
 * so its click handler can pass that position on.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.image.ImageBucket;
import com.baidu.lbs.waimai.image.ImageFileHelper;
import com.baidu.lbs.waimai.image.OnAlbumClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Album rows of AlbumPickFragment: the bucket's first photo, its name and its photo count.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    private final LayoutInflater inflater;
    private final List<ImageBucket> buckets;
    private final OnAlbumClickListener listener;

    public AlbumAdapter(Context context, List<ImageBucket> buckets, OnAlbumClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.buckets = buckets;
        this.listener = listener;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(inflater.inflate(R.layout.order_image_picker_album, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        ImageBucket bucket = buckets.get(position);
        // The position is saved at bind time because the click handler has no other way to know
        // which bucket its row shows. A recycled holder gets the new value on each bind.
        holder.position = position;
        // A bucket without a preview skips the image load, so a reused row's image view is not
        // reset here.
        if (bucket.getPreview() != null) {
            ImageFileHelper.displayLocalImage(bucket.getPreview().getImagePath(), holder.preview);
        }
        holder.nameView.setText(bucket.getBucketName());
        holder.countView.setText(String.valueOf(bucket.getCount()));
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final SimpleDraweeView preview;
        final TextView nameView;
        final TextView countView;
        int position;

        AlbumViewHolder(View view) {
            super(view);
            preview = (SimpleDraweeView) view.findViewById(R.id.album_preview);
            nameView = (TextView) view.findViewById(R.id.album_name);
            countView = (TextView) view.findViewById(R.id.album_photo_count);
            // Only the album container takes clicks, not the whole row view.
            view.findViewById(R.id.album_container).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The stored position indexes the buckets list passed to the constructor.
            listener.onAlbumClicked(position, view);
        }
    }
}
