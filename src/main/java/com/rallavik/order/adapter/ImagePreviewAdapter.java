/*
 * Pages through a list of ImageItem objects, one zoomable PhotoView page per item, loading each
 * image from its path through ImageUploadHelper. instantiateItem inflates and adds a page and
 * returns the page view itself as the page key. isViewFromObject matches that key by identity, and
 * destroyItem removes the same view from the container.
 */
package com.rallavik.order.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.order.OrderResources;
import com.rallavik.order.view.ImageItem;

import trace.ImageUploadHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewAdapter extends PagerAdapter {
    private List<ImageItem> images = new ArrayList<ImageItem>();
    private LayoutInflater inflater;
    /**
     * Holds only the PhotoView of the most recently instantiated page; every instantiateItem call
     * overwrites it.
     */
    private PhotoView photoView;

    public ImagePreviewAdapter(Context context, List<ImageItem> images) {
    	inflater = LayoutInflater.from(context);
        this.images = images;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup view, int position) {
    	View imageLayout = inflater.inflate(OrderResources.Layout.order_image_preview_item, view, false);

        photoView = (PhotoView) imageLayout.findViewById(OrderResources.Id.image_preview_item);

        ImageUploadHelper.displayImage(images.get(position).getImagePath(), photoView);

        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Replaces the list that getCount and instantiateItem read. Like the constructor, it stores
     * the given list as is, without copying it.
     */
    public void setImages(List<ImageItem> images) {
        this.images = images;
    }
}
