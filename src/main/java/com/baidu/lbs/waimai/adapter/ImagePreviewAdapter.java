/*
 * A view pager adapter that shows each ImageItem's image path as one zoomable page. For each
 * position it inflates one page layout, loads the image into the page's PhotoView through
 * ImageFileHelper and adds the page to the container. It removes that page again when the pager
 * discards it. The page count is the size of the list given to the constructor or to
 * setDataSource.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.image.ImageFileHelper;
import com.baidu.lbs.waimai.image.ImageItem;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewAdapter extends PagerAdapter {

	/**
	 * The constructor and setDataSource replace this list by reference without copying it, so
	 * changes the caller makes to that list later show up in getCount and instantiateItem.
	 */
	private List<ImageItem> imageItems = new ArrayList<ImageItem>();
	private LayoutInflater layoutInflater;
	/**
	 * Holds only the PhotoView from the most recently instantiated page, because every call to
	 * instantiateItem overwrites it.
	 */
	private PhotoView photoView;

	public ImagePreviewAdapter(Context context, List<ImageItem> imageItems) {
		layoutInflater = LayoutInflater.from(context);
		this.imageItems = imageItems;
	}

	@Override
	public int getCount() {
		return imageItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so the pager matches a
		// page to its key by identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = layoutInflater.inflate(R.layout.image_preview_item, container, false);
		photoView = (PhotoView) view.findViewById(R.id.image_preview_item);
		ImageFileHelper.displayImage(imageItems.get(position).getImagePath(), photoView);
		// Adds the page at index 0 of the container and returns the same view, which later reaches
		// destroyItem as the object to remove.
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	public void setDataSource(List<ImageItem> list) {
		this.imageItems = list;
	}
}
