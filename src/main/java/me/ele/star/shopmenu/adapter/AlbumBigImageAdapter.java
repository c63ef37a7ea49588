/*
 * Supplies full-screen pages of shop album photos to a ViewPager. Each page is inflated from a
 * layout and given its caption, then its image is fetched through the Fresco pipeline at up to
 * 1080x1080. A UI-thread subscriber then swaps the loading bar for either the photo or a failure
 * panel. A tap on the photo finishes the hosting Activity, and a double tap toggles zoom through
 * the inner listener. The photo list is shared state set by setPhotos and read directly by
 * getCount and instantiateItem.
 */
package me.ele.star.shopmenu.adapter;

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

import me.ele.star.shopmenu.ShopMenuResources.IdRes2;
import me.ele.star.shopmenu.ShopMenuResources.LayoutRes2;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class AlbumBigImageAdapter extends PagerAdapter {
    public List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos;
    public Context context;
    public LayoutInflater inflater;
    public boolean zoomable=true;
    /**
     * Holds only the caption view of the most recently instantiated page, because each
     * instantiateItem call overwrites it. ViewPager also builds neighbouring pages ahead, so this
     * may not be the visible page.
     */
    public TextView photoDesc;

    public AlbumBigImageAdapter(Context context, LayoutInflater inflater,boolean zoomable) {
        this.context = context;
        this.inflater = inflater;
        this.zoomable=zoomable;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all live
        // pages, so setPhotos never leaves stale images on screen.
        return POSITION_NONE;
    }

    public Object getItem(int index) {
        // Returns null only when no list is set; an out-of-range index still throws from List.get.
        return photos == null ? null : photos.get(index);
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object returned by instantiateItem is the inflated view itself, which is why
        // removing it here and the identity test in isViewFromObject are enough.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflating with a null parent means the layout root's own layout params are not applied
        // before the view is added to the container.
        View imageLayout = inflater.inflate(LayoutRes2.album_big_image_item, null);
        final View loadingBar = imageLayout.findViewById(IdRes2.pb_loading);
        final PhotoView moviePoster = (PhotoView) imageLayout.findViewById(IdRes2.iv_movie_big_poster);
        final LinearLayout failLayout = (LinearLayout) imageLayout.findViewById(IdRes2.fail_layout);
        photoDesc = (TextView) imageLayout.findViewById(IdRes2.photo_desc);
        // Relies on photos being non-null here; ViewPager only requests positions below getCount,
        // which is zero while the list is null.
        photoDesc.setText(photos.get(position).getPhoto_describe());
        moviePoster.setZoomable(zoomable);
        PhotoViewAttacher attacher = new PhotoViewAttacher(moviePoster);
        attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View photoView, float x, float y) {
                // The tap closes the screen only when the context is an Activity; with any other
                // context the tap does nothing.
                if(context!=null){
                    if(context instanceof Activity){
                        ((Activity) context).finish();
                    }
                }

            }
        });
        // Replaces the attacher's double-tap handling, and with it single-tap confirmation, by the
        // inner listener below.
        attacher.setOnDoubleTapListener(new PhotoDoubleTapListener(attacher));
        // The URL is asked for a 1080-bounded image, and the decode is resized to the same bound
        // to limit bitmap memory.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.getScaledImageUrl(photos.get(position).getUrl(), 1080, 1080)))
                .setResizeOptions(new ResizeOptions(1080, 1080))
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // A bitmap made from the delivered one is shown. If ImageLoader2 judges it
                // invalid, the view keeps its old content, but the loader and failure panel are
                // still hidden.
                Bitmap bitmaps = Bitmap.createBitmap(bitmap);
                if (!ImageLoader2.isBitmapInvalid(bitmaps)) {
                    moviePoster.setImageBitmap(bitmaps);
                }
                moviePoster.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On failure the poster stays visible together with the failure panel.
                moviePoster.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            }
        }, UiThreadImmediateExecutorService.getInstance());
        // Each new page is inserted at index 0, so child order in the container does not follow
        // page order.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setPhotos(List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos) {
        // The previous list object is emptied in place, so any other holder of it sees it cleared.
        // Passing the same list again skips the clear so the data is not wiped.
        if (this.photos != null && this.photos != photos) {
            this.photos.clear();
        }
        this.photos = photos;
        notifyDataSetChanged();
    }

    public List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> getPhotos() {
        return photos;
    }

    public class PhotoDoubleTapListener implements GestureDetector.OnDoubleTapListener {
        public PhotoViewAttacher attacher;

        public PhotoDoubleTapListener(PhotoViewAttacher attacher) {
            setAttacher(attacher);
        }

        public void setAttacher(PhotoViewAttacher newAttacher) {
            attacher = newAttacher;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            boolean handled = false;
            if (attacher != null) {
                ImageView imageView = attacher.getImageView();
                if (null != attacher.getOnPhotoTapListener()) {
                    // Get the Display Rectangle
                    RectF displayRect = attacher.getDisplayRect();

                    if (null != displayRect) {
                        final float x = e.getX(), y = e.getY();

                        // Check to see if the user tapped on the photo
                        if (displayRect.contains(x, y)) {
                            // Normalises the tap to 0..1 within the drawn image. For example, with
                            // left 100 and width 800, a tap at x 500 gives (500-100)/800 = 0.5.
                            float xResult = (x - displayRect.left) / displayRect.width();
                            float yResult = (y - displayRect.top) / displayRect.height();
                            attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                            handled = true;
                        }
                    }
                }
                // If the user has not tapped on the photo, check the tap listener
                if (!handled && null != attacher.getOnViewTapListener()) {
                    attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
                }
            }
            return handled;

        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            boolean wasHandled = false;
            if (attacher != null) {
                try {
                    float scale = attacher.getScale();
                    float x = ev.getX();
                    float y = ev.getY();

                    // A two-step toggle where the medium scale is only a threshold. For example,
                    // with scales 1, 1.75 and 3, a tap at 1 zooms to 3, and a tap at 3 returns to
                    // 1.
                    if (scale < attacher.getMediumScale()) {
                        attacher.setScale(attacher.getMaximumScale(), x, y, true);
                    } else {
                        attacher.setScale(attacher.getMinimumScale(), x, y, true);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // ignored; the double tap still counts as handled
                }
                // The double tap counts as handled whenever an attacher exists, even if scaling
                // threw.
                wasHandled = true;
            }
            return wasHandled;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // Returning false leaves the individual events inside a double tap to default
            // handling.
            return false;
        }
    }
}
