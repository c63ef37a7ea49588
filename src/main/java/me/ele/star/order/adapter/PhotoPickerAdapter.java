/*
 * Shows a list of ImageItem entries as square image cells, each a third of the screen wide, with
 * either a marked or an unmarked icon overlay chosen by the item's isMarked flag. Each method
 * first asks InstantFixClassMap for a replacement and forwards the call to it if one is returned.
 * PhotoViewHolder handles taps: a tap on the image reports its position, and taps on the icon
 * containers toggle the overlay and change selectedCount. That count lives on the adapter and is
 * shared by every holder. Each tap reports its position through the ListCallback.
 */
package me.ele.star.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.MediaHelper;

import java.util.List;

import me.ele.star.order.R;
import me.ele.star.order.base.ListCallback;
import me.ele.star.order.view.ImageItem;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class PhotoPickerAdapter extends RecyclerView.Adapter {
    public Context context;

    public LayoutInflater inflater;

    public List<ImageItem> images;

    public ListCallback selection;

    /**
     * Set only in the constructor from the initial list; setImages leaves it unchanged.
     */
    public int imageCount = 0;

    /**
     * Holders change this directly when their icons are tapped, so it is shared across all cells;
     * setSelectedCount overwrites it from outside.
     */
    public int selectedCount;

    /**
     * Upper bound checked before an unmarked cell may become marked.
     */
    public int maxCount;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When a replacement is registered for this method's slot, the call goes to it and the
        // normal body below is skipped.
        IncrementalChange incrementalChange = InstantFixClassMap.get(85, 496);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(496, this, holder, new Integer(position));
        } else {
            bindPhotoViewHolder((PhotoViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(85, 497);
        return incrementalChange != null ? (RecyclerView.ViewHolder) incrementalChange._access$dispatch(497, this, parent, new Integer(viewType)) : createPhotoViewHolder(parent, viewType);
    }

    /**
     * The images list must be non-null, since its size is read here.
     */
    public PhotoPickerAdapter(Context context, List<ImageItem> images, ListCallback listCallback, int selectedCount, int maxCount) {
        super();
        InstantFixClassMap.get(85, 490);
        this.context = context;
        // The inflater is built once from the context and reused for every created cell.
        this.inflater = LayoutInflater.from(context);
        this.images = images;
        this.selection = listCallback;
        this.imageCount = images.size();
        this.selectedCount = selectedCount;
        this.maxCount = maxCount;
    }

    public void setSelectedCount(int selectedCount) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(85, 491);

        if (incrementalChange != null) {
            incrementalChange._access$dispatch(491, this, new Integer(selectedCount));
        } else {

            this.selectedCount = selectedCount;
        }
    }

    public PhotoPickerAdapter.PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(85, 492);
        if (incrementalChange != null) {
            return (PhotoViewHolder) incrementalChange._access$dispatch(492, this, parent, new Integer(viewType));
        } else {
            // The parent is passed so layout params resolve against it, but attachToRoot is false
            // so RecyclerView attaches the view itself.
            View view = this.inflater.inflate(R.layout.order_image_picker_photo, parent, false);
            return new PhotoViewHolder(view, this.selection, this);
        }
    }

    public void bindPhotoViewHolder(PhotoViewHolder holder, int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(85, 493);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(493, this, holder, new Integer(position));
        } else {

            ImageItem item = this.images.get(position);
            // Null entries leave the holder untouched: no position, image or icon state is set.
            if (item != null) {

                // Stored before any click can happen, because onClick reports this value to the
                // callback.
                holder.setPosition(position);

                MediaHelper.loadImage(this.images.get(position).getImagePath(), holder.imageItem);

                ViewGroup.LayoutParams layoutParams = holder.imageItem.getLayoutParams();
                // Integer division truncates: a 1080 px wide screen gives a 360 by 360 cell, and
                // 1081 px also gives 360.
                layoutParams.width = (CommonUtils.getScreenWidth(this.context) / 3);
                layoutParams.height = (CommonUtils.getScreenWidth(this.context) / 3);
                // Exactly one of the two icon containers is visible, mirroring the item's marked
                // flag.
                if (item.isMarked()) {

                    holder.unmarkedIconContainer.setVisibility(View.GONE);

                    holder.markedIconContainer.setVisibility(View.VISIBLE);
                } else {

                    holder.unmarkedIconContainer.setVisibility(View.VISIBLE);

                    holder.markedIconContainer.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public int getItemCount() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(85, 494);

        // Reads the current list size, not imageCount, so it follows any list passed to setImages.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(494, this)).intValue() : this.images.size();

    }

    public void setImages(List<ImageItem> images) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(85, 495);

        if (incrementalChange != null) {
            incrementalChange._access$dispatch(495, this, images);
        } else {

            // Only the reference is swapped; binding and getItemCount use the new list from then
            // on.
            this.images = images;
        }

    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout imageContainer;

        public ImageView markedIcon;

        public RelativeLayout markedIconContainer;

        public SimpleDraweeView imageItem;

        public PhotoPickerAdapter adapter;

        public ImageView unmarkedIcon;

        public RelativeLayout unmarkedIconContainer;

        /**
         * Adapter position of the last bind, passed unchanged to each callback.
         */
        public int position;

        public ListCallback selection;

        public PhotoViewHolder(View view, ListCallback listCallback, PhotoPickerAdapter adapter) {
            super(view);
            InstantFixClassMap.get(84, 487);

            this.imageContainer = ((RelativeLayout) view.findViewById(R.id.image_container));

            this.unmarkedIcon = ((ImageView) view.findViewById(R.id.unmarked_icon));
            this.markedIcon = ((ImageView) view.findViewById(R.id.marked_icon));

            this.imageItem = ((SimpleDraweeView) view.findViewById(R.id.image_item));

            this.unmarkedIconContainer = ((RelativeLayout) view.findViewById(R.id.unmarked_icon_container));
            this.markedIconContainer = ((RelativeLayout) view.findViewById(R.id.marked_icon_container));

            this.selection = listCallback;
            this.adapter = adapter;

            // All three targets share this listener, and onClick tells them apart by view id.
            this.unmarkedIconContainer.setOnClickListener(this);
            this.markedIconContainer.setOnClickListener(this);
            this.imageItem.setOnClickListener(this);
        }

        public void setPosition(int position) {

            IncrementalChange incrementalChange = InstantFixClassMap.get(84, 488);

            if (incrementalChange != null) {

                incrementalChange._access$dispatch(488, this, new Integer(position));
            } else {
                this.position = position;
            }
        }

        @Override
        public void onClick(View view) {

            IncrementalChange incrementalChange = InstantFixClassMap.get(84, 489);

            if (incrementalChange != null) {

                incrementalChange._access$dispatch(489, this, view);
            } else {

                int id = view.getId();
                if (id == R.id.image_item)

                {
                    // An image tap reports the position without changing the count or the icons.
                    this.selection.onSelected(this.position);
                } else if (id == R.id.unmarked_icon_container) {
                    // With selectedCount 8 and maxCount 9, the tap raises the count to 9 and marks
                    // the cell; a later tap elsewhere finds 9 < 9 false and only calls onRefresh.
                    if (this.adapter.selectedCount < this.adapter.maxCount) {
                        this.adapter.selectedCount = (1 + this.adapter.selectedCount);
                        this.unmarkedIconContainer.setVisibility(View.GONE);
                        this.markedIconContainer.setVisibility(View.VISIBLE);
                        this.selection.onDelete(this.position);
                    } else {
                        this.selection.onRefresh();
                    }
                } else if (id == R.id.marked_icon_container) {
                    // Lowers the shared count and swaps back to the unmarked icon before reporting
                    // the position.
                    this.adapter.selectedCount = (-1 + this.adapter.selectedCount);
                    this.markedIconContainer.setVisibility(View.GONE);
                    this.unmarkedIconContainer.setVisibility(View.VISIBLE);
                    this.selection.onItemClick(this.position);
                }
            }
        }
    }
}
