/*
 * Binds ImageItem paths into a photo grid and handles marking in the holders. Tapping the photo
 * reports a click. Tapping the unmarked icon marks the photo if the shared markedCount is below
 * maxCount, and otherwise reports that the limit is reached. Tapping the marked icon unmarks the
 * photo. The adapter only counts and flips icons, while the ImageSelectListener gets the position.
 * The item's selected flag is not changed here, and later binds read it back through isSelected.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.image.ImageFileHelper;
import com.baidu.lbs.waimai.image.ImageItem;
import com.baidu.lbs.waimai.image.ImageSelectListener;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Photo grid of ImagePickFragment: square cells a third of the screen wide, each with a marked or
 * an unmarked icon. The holders change markedCount when tapped; maxCount caps it.
 */
public class ImagePickAdapter extends RecyclerView.Adapter<ImagePickAdapter.PhotoViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    private List<ImageItem> images;
    private final ImageSelectListener listener;
    /**
     * This count is shared by all holders, so a mark in one cell counts against the limit for
     * every other cell. It is set by the constructor and by setMarkedCount.
     */
    private int markedCount;
    private final int maxCount;

    public ImagePickAdapter(Context context, List<ImageItem> images, ImageSelectListener listener, int markedCount, int maxCount) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.images = images;
        this.listener = listener;
        this.markedCount = markedCount;
        this.maxCount = maxCount;
    }

    /**
     * Only stores the count; icons already on screen are not redrawn.
     */
    public void setMarkedCount(int markedCount) {
        this.markedCount = markedCount;
    }

    /**
     * Only swaps the list; the caller notifies the adapter.
     */
    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.order_image_picker_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        ImageItem item = images.get(position);
        // A null entry leaves the holder untouched, including its earlier position and image.
        if (item == null) {
            return;
        }
        // Saved so the click handler knows which item this cell shows.
        holder.position = position;
        ImageFileHelper.displayLocalImage(item.getImagePath(), holder.image);
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // Example: on a 1080-pixel-wide screen each cell is 360 by 360 pixels, and integer
        // division drops any remainder.
        params.width = Utils.getScreenWidth(context) / 3;
        params.height = params.width;
        // Icons follow the item's selected flag on each bind, not markedCount.
        holder.showMarked(item.isSelected());
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final SimpleDraweeView image;
        final RelativeLayout markedContainer;
        final RelativeLayout unmarkedContainer;
        int position;

        PhotoViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.image_item);
            markedContainer = (RelativeLayout) view.findViewById(R.id.marked_icon_container);
            unmarkedContainer = (RelativeLayout) view.findViewById(R.id.unmarked_icon_container);
            image.setOnClickListener(this);
            markedContainer.setOnClickListener(this);
            unmarkedContainer.setOnClickListener(this);
        }

        void showMarked(boolean marked) {
            markedContainer.setVisibility(marked ? View.VISIBLE : View.GONE);
            unmarkedContainer.setVisibility(marked ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            // All three clickable views share this handler, so the identity of the tapped view
            // picks the action.
            if (view == image) {
                listener.onImageClicked(position);
            } else if (view == unmarkedContainer) {
                // Example: with maxCount 9 and markedCount 9 the tap is refused and onImageEnough
                // fires. At 8 the count becomes 9 and the cell shows as marked.
                if (markedCount < maxCount) {
                    markedCount++;
                    showMarked(true);
                    listener.onImageMarked(position);
                } else {
                    listener.onImageEnough();
                }
            } else {
                // The marked container is the only other clickable view, so this path unmarks the
                // cell.
                markedCount--;
                showMarked(false);
                listener.onImageUnMarked(position);
            }
        }
    }
}
