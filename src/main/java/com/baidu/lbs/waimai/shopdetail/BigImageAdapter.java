/*
 * Supplies the pages for the big-image pager. Each page inflates an item layout holding a loading
 * view and a PhotoView, fetches its image through the Fresco pipeline, and then shows the photo
 * and hides the loader, whether the fetch succeeds or fails. getCount, getItem and instantiateItem
 * all read the URL list given to setList, and the zoom flag fixed at construction is applied to
 * every page.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class BigImageAdapter extends PagerAdapter {

	private List<String> urls;
	private LayoutInflater inflater;
	private boolean zoomable = true;

	public BigImageAdapter(Context context, LayoutInflater inflater, boolean isZoom) {
		this.inflater = inflater;
		this.zoomable = isZoom;
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, not
		// only the pages whose data moved.
		return POSITION_NONE;
	}

	public Object getItem(int paramInt) {
		if ((this.urls == null) )
			return null;
		return this.urls.get(paramInt);
	}

	@Override
	public int getCount() {
		return this.urls == null ? 0 : this.urls.size();
	}

	@Override
	public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
		// The object here is the layout that instantiateItem returned, so removing it removes the
		// whole page.
		paramViewGroup.removeView((View) paramObject);
	}

	@Override
	public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
		View layout = inflater.inflate(R.layout.big_image_item, null);
		final View loadingView = layout.findViewById(R.id.pb_loading);
		final PhotoView photoView = (PhotoView) layout.findViewById(R.id.iv_movie_big_poster);
		photoView.setZoomable(zoomable);

		// The URL goes through the thumbnail builder with a 3000 by 3000 bound, and the decode is
		// then downscaled to fit 1080 by 1080.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.buildThumbnailUrlWithFallback(urls.get(paramInt), 3000, 3000)))
				.setResizeOptions(new ResizeOptions(1080, 1080))
				.build();

		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, null);

		dataSource.subscribe(new BaseBitmapDataSubscriber() {
			@Override
			protected void onNewResultImpl(Bitmap bitmap) {
				Bitmap copy = Bitmap.createBitmap(bitmap);
				// If the bitmap is judged invalid, the view is left empty but is still made
				// visible below.
				if (!ImageLoader.isInvalid(copy)) {
					photoView.setImageBitmap(copy);
				}
				photoView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			}

			@Override
			protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
				photoView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			}
		}, UiThreadImmediateExecutorService.getInstance());

		paramViewGroup.addView(layout, 0);
		return layout;
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		// Matches the layout returned by instantiateItem against the view the pager holds.
		return paramView == paramObject;
	}

	public void setList(List<String> mList) {
		// The previous list is cleared in place, which also empties it for any other holder of
		// that list.
		if (urls != null && urls != mList) {
			urls.clear();
		}
		urls = mList;
		notifyDataSetChanged();
	}

	public List<String> getList() {
		return urls;
	}
}
