/*
 * Binds a list of image buckets to a RecyclerView album picker, each row showing the bucket's
 * preview image, name and photo count. On bind the adapter stores the row index in the holder, so
 * a tap on the row container reports that index to the shared OnItemClickListener. getItemCount
 * reads the size of the list passed to the constructor.
 */
package me.ele.star.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.MediaHelper;

import java.util.List;

import me.ele.star.order.OrderResources;
import me.ele.star.order.base.ImageBucket;
import me.ele.star.order.base.OnItemClickListener;

public class AlbumAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public List<ImageBucket> buckets;
    /**
     * Shared by every holder created here; it receives the bucket index and the tapped view.
     */
    public OnItemClickListener albumClickListener;

    public AlbumAdapter(Context context, List<ImageBucket> buckets, OnItemClickListener albumClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.buckets = buckets;
        this.albumClickListener = albumClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only one view type exists, so every holder comes from createAlbumHolder and the cast
        // holds.
        bindAlbum((AlbumViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    public AlbumViewHolder createAlbumHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(OrderResources.LayoutRes2.order_image_picker_album, parent, false);
        return new AlbumViewHolder(view, albumClickListener);
    }


    public void bindAlbum(AlbumViewHolder holder, final int position) {
        ImageBucket bucket = buckets.get(position);
        // A null entry returns before setPosition, leaving the holder with the contents and
        // position it had before.
        if (bucket == null) {
            return;
        }
        // Set on every bind because holders are recycled; without it a tap would report the row
        // the holder showed earlier.
        holder.setPosition(position);

        MediaHelper.loadImage(bucket.getPreview().getImagePath(), holder.preview);
        holder.nameView.setText(bucket.getBucketName());
        // Concatenating with an empty string turns the int count into text, e.g. 12 becomes "12";
        // passing the int directly to setText would be taken as a resource id.
        holder.countView.setText(bucket.getCount() + "");
    }


    public static class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout container;
        public SimpleDraweeView preview;
        public TextView nameView, countView;
        public OnItemClickListener clickListener;
        public int position;

        public AlbumViewHolder(View view, OnItemClickListener handler) {
            super(view);
            container = (RelativeLayout) view.findViewById(OrderResources.IdRes2.album_container);
            preview = (SimpleDraweeView) view.findViewById(OrderResources.IdRes2.album_preview);
            nameView = (TextView) view.findViewById(OrderResources.IdRes2.album_name);
            countView = (TextView) view.findViewById(OrderResources.IdRes2.album_photo_count);
            clickListener = handler;
            container.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            clickListener.onItemClick(position, v);
        }
    }

}
