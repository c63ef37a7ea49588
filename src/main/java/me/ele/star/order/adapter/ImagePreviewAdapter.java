/*
 * Supplies the ViewPager pages for a full-size image preview. Each page inflates a layout that
 * holds a PhotoView, and MediaHelper loads into it the image path of the ImageItem at that
 * position. The page count follows the list passed to the constructor or to setImages. Pages are
 * added to the container when they are instantiated and removed when they are destroyed, and the
 * inflated view itself serves as the page key.
 */
package me.ele.star.order.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.network.MediaHelper;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.OrderResources;
import me.ele.star.order.view.ImageItem;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图预览Adapter
 */
public class ImagePreviewAdapter extends PagerAdapter {

    public List<ImageItem> images = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Holds only the PhotoView of the page instantiated most recently. The pager also builds
     * neighbouring pages, so this is not always the visible page.
     */
    public PhotoView photoView;

    public ImagePreviewAdapter(Context context, List<ImageItem> imageItems) {
        this.inflater = LayoutInflater.from(context);
        this.images = imageItems;
    }


    /**
     * Replaces the list without notifying the pager, so callers must call notifyDataSetChanged
     * before the new count takes effect.
     */
    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares by identity, which works because instantiateItem returns the page view itself
        // as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View image_view = inflater.inflate(OrderResources.LayoutRes2.order_image_preview_item, container, false);

        photoView = (PhotoView) image_view.findViewById(OrderResources.IdRes2.image_preview_item);

        MediaHelper.loadPhoto(images.get(position).getImagePath(), photoView);

        container.addView(image_view, 0);
        return image_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }
}
