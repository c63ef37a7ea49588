/*
 * Pages a ViewPager through a list of image URLs, one PhotoView per page, with no caption or
 * failure view. instantiateItem inflates a page and starts an asynchronous Fresco decode, then
 * hides the loading indicator on the UI thread whether the decode succeeds or fails. setUrls
 * replaces the list and makes the pager rebuild every page.
 */
package com.rallavik.shopmenu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallavik.shopmenu.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class BigImageAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    private List<String> urls;

    private boolean zoomable = true;

    public BigImageAdapter(Context context, LayoutInflater inflater, boolean zoomable) {
        this.inflater = inflater;
        this.zoomable = zoomable;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be destroyed and re-instantiated on notifyDataSetChanged,
        // so a new URL list never leaves old pages showing.
        return POSITION_NONE;
    }

    public Object getItem(int position) {
        return urls == null ? null : urls.get(position);
    }

    @Override
    public int getCount() {
        // While no list is set this returns 0, so instantiateItem, which reads urls without a null
        // check, is never called.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View imageLayout = inflater.inflate(R.layout.big_image_item, null);
        final View loading = imageLayout.findViewById(R.id.pb_loading);
        final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.iv_movie_big_poster);
        // These bounds go to ResizeOptions and limit the decoded size. The URL conversion below
        // receives different literal values, 3000 by 3000.
        int maxW = 1080;
        int maxH = 1080;
        photoView.setZoomable(zoomable);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(Utils.convertURLBigPic(urls.get(position), 3000, 3000)))
                .setResizeOptions(new ResizeOptions(maxW, maxH))
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        // Callbacks run on the main thread through UiThreadImmediateExecutorService, so the views
        // can be changed directly.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // Shown only if FrescoUtils.isBitmapRecycled reports the createBitmap result as
                // not recycled; the spinner is hidden either way.
                Bitmap bitmapCopy = Bitmap.createBitmap(bitmap);
                if (!FrescoUtils.isBitmapRecycled(bitmapCopy)) {
                    photoView.setImageBitmap(bitmapCopy);
                }
                photoView.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Failure looks the same as an empty image: the PhotoView stays visible with
                // nothing set, and the spinner is hidden.
                photoView.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }
        }, UiThreadImmediateExecutorService.getInstance());

        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Clears a previous list only when it is a different object, so passing the current list again
     * keeps its contents. A caller still holding the replaced list sees it emptied.
     */
    public void setUrls(List<String> urls) {
        if (this.urls != null && this.urls != urls) {
            this.urls.clear();
        }
        this.urls = urls;
        notifyDataSetChanged();
    }

    public List<String> getUrls() {
        return this.urls;
    }
}
