/*
 * Pages a ViewPager through shop album photos, one PhotoView per page with the photo's description
 * under it. instantiateItem inflates each page and starts an asynchronous Fresco decode; on the UI
 * thread the result either replaces the loading indicator with the image, or shows the failure
 * layout. Tapping the photo finishes the host Activity, and a double tap switches the attacher
 * between two scales. While no list is set, getCount returns 0, so no page is built; setPhotos
 * clears any replaced list and makes the pager rebuild every page.
 */
package com.rallavik.shopmenu.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.rallavik.shopmenu.model.ShopMenuModel.ShopInfo.ShopAlbum.Photo;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AlbumBigImageAdapter extends PagerAdapter {

    /**
     * Read only by the photo-tap callback, which finishes it when it is an Activity.
     */
    private Context context;

    private LayoutInflater inflater;

    private List<Photo> photos;

    /**
     * Applied to each PhotoView as its page is inflated, so changing it affects only pages built
     * afterwards.
     */
    private boolean zoomable = true;

    /**
     * Holds the description view of the most recently inflated page, because each instantiateItem
     * call overwrites it.
     */
    private TextView photoDesc;

    public AlbumBigImageAdapter(Context context, LayoutInflater inflater, boolean zoomable) {
        this.context = context;
        this.inflater = inflater;
        this.zoomable = zoomable;
    }

    /**
     * POSITION_NONE makes the ViewPager treat every existing page as gone on notifyDataSetChanged,
     * so setPhotos rebuilds all pages instead of keeping ones bound to the old list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Returns null while no list is set; with a list set, an out-of-range position throws from
     * List.get.
     */
    public Object getItem(int position) {
        return photos == null ? null : photos.get(position);
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the inflated layout itself, as returned by instantiateItem, so it can
        // be cast and removed directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View imageLayout = inflater.inflate(R.layout.album_big_image_item, null);
        final View loading = imageLayout.findViewById(R.id.pb_loading);
        final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.iv_movie_big_poster);
        final LinearLayout failLayout = (LinearLayout) imageLayout.findViewById(R.id.fail_layout);
        photoDesc = (TextView) imageLayout.findViewById(R.id.photo_desc);
        photoDesc.setText(photos.get(position).getPhoto_describe());
        // These bounds go to ResizeOptions, which limits the decoded bitmap's size; the URL
        // conversion below receives its own literal 1080 values.
        int maxW = 1080;
        int maxH = 1080;
        photoView.setZoomable(zoomable);
        // Single and double taps are handled through this attacher rather than through the
        // PhotoView directly.
        final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void a(View view, float x, float y) {
                //点击的时候关闭
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }

            }
        });
        // DoubleTapListener also implements onSingleTapConfirmed, so single taps are routed
        // through it as well.
        attacher.setOnDoubleTapListener(new DoubleTapListener(attacher));

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(Utils.convertURLBigPic(photos.get(position).getUrl(), 1080, 1080)))
                .setResizeOptions(new ResizeOptions(maxW, maxH))
                .build();

        // Subscribing with UiThreadImmediateExecutorService makes both callbacks run on the main
        // thread, where these views may be changed.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The decoded bitmap goes through Bitmap.createBitmap and is shown only if
                // FrescoUtils.isBitmapRecycled reports the result as not recycled; the visibility
                // changes below happen either way.
                Bitmap bitmapCopy = Bitmap.createBitmap(bitmap);
                if (!FrescoUtils.isBitmapRecycled(bitmapCopy)) {
                    photoView.setImageBitmap(bitmapCopy);
                }

                photoView.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On failure the PhotoView stays visible but empty, the spinner is hidden, and
                // failLayout is shown instead.
                photoView.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            }
        }, UiThreadImmediateExecutorService.getInstance());

        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the object handed to the pager is the page view
        // itself.
        return view == object;
    }

    /**
     * A previous list other than the new one is emptied before the new one is stored, so a caller
     * still holding it sees it cleared.
     */
    public void setPhotos(List<Photo> photos) {
        if (this.photos != null && this.photos != photos) {
            this.photos.clear();
        }
        this.photos = photos;
        notifyDataSetChanged();
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Chooses what happens on double taps and confirmed single taps, using the attacher it was
     * given; with a null attacher both methods return false.
     */
    public class DoubleTapListener implements GestureDetector.OnDoubleTapListener {

        private PhotoViewAttacher attacher;

        public DoubleTapListener(PhotoViewAttacher attacher) {
            setAttacher(attacher);
        }

        public void setAttacher(PhotoViewAttacher newAttacher) {
            this.attacher = newAttacher;
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            boolean wasHandled = false;

            if (null != attacher) {
                wasHandled = true;
                // An ArrayIndexOutOfBoundsException from these calls is swallowed, and the tap
                // still counts as handled.
                try {
                    // Compares j() against g(): below it, the scale becomes i(); otherwise it
                    // becomes e(). The tap point is the focal point, and true requests an animated
                    // change.
                    float scale = attacher.j();
                    float x = ev.getX();
                    float y = ev.getY();

                    if (scale < attacher.g()) {
                        attacher.setScale(attacher.i(), x, y, true);
                    } else {
                        attacher.setScale(attacher.e(), x, y, true);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // ignored
                }
            }

            return wasHandled;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Stays false on every path except a tap inside the display rect, which returns true
            // directly.
            boolean wasHandled = false;

            if (null != attacher) {
                ImageView imageView = attacher.p();

                if (null != attacher.k()) {
                    // Get the display rect to see where user tapped
                    RectF displayRect = attacher.b();

                    if (null != displayRect) {
                        float x = e.getX(), y = e.getY();

                        // Check to see if the user tapped on the photo
                        if (displayRect.contains(x, y)) {

                            // Converts the tap to a fraction of the displayed image. For example,
                            // with left 100, width 400 and x 300: (300 − 100) / 400 = 0.5, the
                            // horizontal middle.
                            float xResult = (x - displayRect.left)
                                    / displayRect.width();
                            float yResult = (y - displayRect.top)
                                    / displayRect.height();

                            attacher.k().a(imageView, xResult, yResult);
                            return true;
                        }
                    }
                }

                // Reached when the tap misses the displayed rect, or when k() is null; it passes
                // raw view coordinates, and the method still returns false.
                if (null != attacher.l()) {
                    attacher.l().a(imageView, e.getX(), e.getY());
                }
            }

            return wasHandled;
        }
    }
}
