/*
 * Shows a list of image URLs as swipeable pages, each with a photo view and a loading indicator.
 * instantiateItem inflates a page and asks the Fresco pipeline for a large variant of the URL,
 * decoded at a reduced size. If that request fails and Utils allows it, loadOriginalImage retries
 * with the plain URL. Every outcome ends by showing the photo view and hiding the indicator.
 * setImageUrls swaps the list, and because getItemPosition returns POSITION_NONE, every page is
 * rebuilt from the new list.
 */
package me.ele.star.shopmenu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import me.ele.star.shopmenu.R;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

import uk.co.senab.photoview.PhotoView;

public class BigImageAdapter extends PagerAdapter {

    public LayoutInflater inflater;

    public List<String> imageUrls;

    /**
     * Applied to each page's PhotoView when the page is instantiated, so changing it later only
     * affects pages created afterwards.
     */
    public boolean zoomable = true;

    public BigImageAdapter(Context context, LayoutInflater inflater, boolean zoomable) {
        this.inflater = inflater;
        this.zoomable = zoomable;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
        // so a replaced URL list never leaves stale pages on screen.
        return POSITION_NONE;
    }

    /**
     * Returns the URL for a page, or null before any list is set; an out-of-range position throws
     * from List.get.
     */
    public Object getItem(int position) {
        if (imageUrls == null) {
            return null;
        } else {
            return imageUrls.get(position);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks instantiateItem for a page
        // before setImageUrls is called.
        if (imageUrls != null) {
            return imageUrls.size();
        } else {
            return 0;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the root view returned by instantiateItem, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the view is attached to the container only after the request
        // is set up.
        View view = this.inflater.inflate(R.layout.big_image_item, null);
        final View loadingView = view.findViewById(R.id.pb_loading);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_movie_big_poster);
        photoView.setZoomable(this.zoomable);
        final String imageUrl = this.imageUrls.get(position);
        // Asks Utils for a 3000x3000 variant URL, then lets Fresco downsample the decode to about
        // 1080x1080 to limit memory per page.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.getBigImageUrl(imageUrl, 3000, 3000))).setResizeOptions(new ResizeOptions(1080, 1080)).build();
        // The UI-thread executor passed below lets both callbacks change views directly.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // The pipeline's bitmap is only valid during this callback, so the view gets
                    // the result of createBitmap instead; it is skipped when ImageLoader2 reports
                    // it invalid.
                    Bitmap clone = Bitmap.createBitmap(bitmap);
                    if (!ImageLoader2.isInvalidBitmap(clone)) {
                        photoView.setImageBitmap(clone);
                    }
                }
                // The indicator is hidden even when no bitmap was set, so a failed decode shows an
                // empty photo view rather than loading forever.
                photoView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Fall back to the original image when the resized one cannot be loaded
                if (Utils.canLoadOriginal(imageUrl)) {
                    // Retries once with the unmodified URL; the fallback has no further fallback.
                    BigImageAdapter.this.loadOriginalImage(imageUrl, loadingView, photoView);
                } else {
                    photoView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
        container.addView(view, 0);
        return view;
    }

    /**
     * Same display steps as the first request, but with no size variant and no resize options, so
     * the full image is decoded; a failure here ends the chain.
     */
    private void loadOriginalImage(String imageUrl, final View loadingView, final PhotoView photoView) {
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build(), null).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    Bitmap clone = Bitmap.createBitmap(bitmap);
                    if (!ImageLoader2.isInvalidBitmap(clone)) {
                        photoView.setImageBitmap(clone);
                    }
                }
                photoView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                photoView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their root view, because instantiateItem returns that view as
        // the page object.
        boolean matches = true;
        if (view != object) {
            matches = false;
        }
        return matches;
    }

    public void setImageUrls(List<String> imageUrls) {
        // A different list empties the previous one before replacing it, so any caller still
        // holding the old list sees it empty; passing the same instance keeps its contents.
        if (this.imageUrls != null && this.imageUrls != imageUrls) {
            this.imageUrls.clear();
        }
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    public List<String> getImageUrls() {
        return this.imageUrls;
    }
}
