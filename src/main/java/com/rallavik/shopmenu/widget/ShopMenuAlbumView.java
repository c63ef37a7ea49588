/*
 * Shows a horizontal strip of up to five shop album photos with a count button, and opens either a
 * full album screen or a photo viewer. setData stores the album, which later taps and the album
 * screen read, builds the strip through addPhotoViews, and sets showMore. The scroll view's
 * overscroll listeners drive the pull-to-see-more indicator only while showMore is true. Tapping a
 * photo opens the viewer at that photo's index in the album list, and tapping the count button or
 * releasing a far enough overscroll opens the album container with the whole album.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.SlideLookMoreView;
import com.baidu.lbs.waimai.waimaihostutils.widget.WaimaiHorizontalScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.AlbumBigImageActivity;
import com.rallavik.shopmenu.ShopMenuAlbumContainerActivity;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuModel;

import gpt.OverScrollDecor;
import gpt.OverScrollStateListener;
import gpt.OverScrollUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuAlbumView extends LinearLayout {

    /**
     * Intent extra key under which openAlbumContainer passes the album; it is public so the
     * receiving side can read the same key.
     */
    public static final String ALBUM_MODEL_EXTRA = "shop_album_model";

    private ShopMenuModel.ShopInfo.ShopAlbum album;

    private Context context;

    private TextView albumTitle;
    private TextView moreButton;
    private LinearLayout photosContainer;
    private WaimaiHorizontalScrollView photosScrollView;
    private SlideLookMoreView slideLookMoreView;
    /**
     * This stays false until setData shows the strip, and both overscroll listeners do nothing
     * while it is false.
     */
    private boolean showMore = false;

    public ShopMenuAlbumView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ShopMenuAlbumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ShopMenuAlbumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, ShopMenuResources.LayoutRes.shop_menu_album_layout, this);
        albumTitle = (TextView) findViewById(ShopMenuResources.IdRes.album_title);
        photosContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.photos_content_layout);
        moreButton = (TextView) findViewById(ShopMenuResources.IdRes.album_more);
        photosScrollView = (WaimaiHorizontalScrollView) findViewById(ShopMenuResources.IdRes.photos_scroll_view);
        slideLookMoreView = (SlideLookMoreView) findViewById(ShopMenuResources.IdRes.slide_look_more_view);

        // The call is posted so it runs after layout. A ratio of 1 is what the update formula
        // below gives for no drag, so the indicator starts in its resting position.
        slideLookMoreView.post(new Runnable() {
            @Override
            public void run() {
                slideLookMoreView.updateTransX(1);
            }
        });

        photosScrollView.setOverScrollUpdateListener(new OverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(OverScrollDecor decor, int state, float offset) {
                if (showMore) {

                    // The offset is negated and converted from pixels to dp; all thresholds below
                    // (30, 40, 70) are in those dp.
                    float moveDeltaX = Utils.px2dip(getContext(), -offset);

                    float transDeltaX = moveDeltaX;
                    // Worked values: at 15 dp the translation ratio is (30-15)/30 = 0.5, the arc
                    // is clamped to 30 giving 0, and lookMore is false. At 50 dp the translation
                    // ratio is 0, the arc ratio is (50-30)/40 = 0.5, and lookMore is true. A
                    // negative value gives a translation ratio of 1.
                    if (!(transDeltaX < 0)) {
                        if (transDeltaX > 30) {
                            transDeltaX = 30;
                        }
                    } else {
                        transDeltaX = 0;
                    }
                    float ratioSlideTrans = (30 - transDeltaX) / 30;
                    slideLookMoreView.updateTransX(ratioSlideTrans);


                    float arcDeltaX = moveDeltaX;
                    if (!(arcDeltaX < 30)) {
                        if (arcDeltaX > 70) {
                            arcDeltaX = 70;
                        }
                    } else {
                        arcDeltaX = 30;
                    }

                    float ratioArcWidth = (arcDeltaX - 30) / 40;
                    slideLookMoreView.updateArcWidth(ratioArcWidth);

                    // The 40 dp threshold lies between the translation range (0 to 30) and the
                    // full arc (70).
                    boolean lookMore = moveDeltaX > 40;
                    slideLookMoreView.lookMore(lookMore);

                    slideLookMoreView.requestLayout();
                }
            }
        });

        photosScrollView.setOverScrollStateListener(new OverScrollStateListener() {
            @Override
            public void onOverScrollStateChange(OverScrollDecor decor, int oldState, int newState) {
                if (showMore) {
                    // released after dragging past the end
                    if (newState == 3 && oldState == 2) {
                        // Whether the release opens the album is decided by the indicator's own
                        // canLookMore, not by the last offset here.
                        if (slideLookMoreView.canLookMore()) {
                            openAlbumContainer();
                        }
                    }
                }
            }
        });
    }

    /**
     * A null album returns and keeps the previous state. Fewer than three photos hides the view.
     * Otherwise the count button is hidden at up to 5, shows "全部N" from 6 to 100 (so 100 shows
     * "全部100"), and shows "全部99+" above 100. showMore becomes true in each of these shown cases
     * and is never reset to false here.
     */
    public void setData(ShopMenuModel.ShopInfo.ShopAlbum album) {
        if (album == null) {
            return;
        }
        this.album = album;

        List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos = album.getPhotos();

        if (photos != null && photos.size() >= 3) {
            this.setVisibility(VISIBLE);
            addPhotoViews(photos);

            if (album.getNum() <= 5) {
                moreButton.setVisibility(GONE);
                showMore = true;

            } else if (album.getNum() > 5 && album.getNum() <= 100) {
                moreButton.setVisibility(VISIBLE);
                moreButton.setText("全部" + album.getNum());
                showMore = true;

            } else if (album.getNum() > 100) {
                moreButton.setVisibility(VISIBLE);
                moreButton.setText("全部" + "99+");
                showMore = true;
            }

            // A statistic is sent each time setData shows the strip.
            StatUtils.sendStatistic("shopdetail.photoalbum", "show");

        } else {
            this.setVisibility(GONE);

        }

        // The click listener is attached even when the view is hidden.
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumContainer();
                StatUtils.sendStatistic("shopdetail.morephotobtn", "click");
            }
        });

    }

    /**
     * At most five photos are shown, and the container is emptied first so a repeated call
     * replaces them. Null photos are skipped, but the index still advances, so each tag equals the
     * photo's position in the full album list. The last slot also gets a 10 dp right margin.
     */
    private void addPhotoViews(List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photoList) {
        int count = 0;
        if (photoList.size() > 5) {
            count = 5;
        } else {
            count = photoList.size();
        }

        photosContainer.removeAllViews();

        for (int index = 0; index < count; index++) {
            ShopMenuModel.ShopInfo.ShopAlbum.Photo photo = photoList.get(index);

            if (photo != null) {
                View view = inflate(context, ShopMenuResources.LayoutRes.shop_menu_album_item_photo_layout, null);
                SimpleDraweeView photoImage = (SimpleDraweeView) view.findViewById(ShopMenuResources.IdRes.photo_item);
                if (!TextUtils.isEmpty(photo.getUrl())) {
                    // The image is requested at the pixel size of the 160 by 120 dp slot.
                    photoImage.setImageURI(Uri.parse(Utils.convertURLNew(photo.getUrl(), Utils.dip2px(context, 160), Utils.dip2px(context, 120))));
                }
                LayoutParams layoutParams = new LayoutParams(Utils.dip2px(context, 160), Utils.dip2px(context, 120));
                if (index == count - 1) {
                    layoutParams.setMargins(Utils.dip2px(context, 10), 0, Utils.dip2px(context, 10), 0);
                } else {
                    layoutParams.setMargins(Utils.dip2px(context, 10), 0, 0, 0);
                }
                view.setOnClickListener(new PhotoClickListener());
                view.setTag(index);
                photosContainer.addView(view, layoutParams);
            }
        }
    }


    private class PhotoClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is the boxed Integer index set in addPhotoViews.
            int position = (int) v.getTag();
            List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos = copyPhotos(album);
            String shopTitle = "";
            openPhotoViewer(photos, position, shopTitle, true);
            StatUtils.sendStatistic("shopdetail.photobtn", "click");

        }
    }

    private void openAlbumContainer() {
        Intent intent = new Intent(context, ShopMenuAlbumContainerActivity.class);
        intent.putExtra(ALBUM_MODEL_EXTRA, album);
        context.startActivity(intent);
    }

    /**
     * Copies the album's photo list in order, nulls included, so the tapped tag's position indexes
     * the same photo.
     */
    private List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> copyPhotos(ShopMenuModel.ShopInfo.ShopAlbum album) {
        List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos = new ArrayList<ShopMenuModel.ShopInfo.ShopAlbum.Photo>();
        for (ShopMenuModel.ShopInfo.ShopAlbum.Photo photo : album.getPhotos()) {
            photos.add(photo);
        }
        return photos;
    }


    private void openPhotoViewer(List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> albumPhotos, int currentPosition,
                                 String shopTitle, boolean isZoom
    ) {
        if (albumPhotos != null) {
            // An ArrayList is needed for putParcelableArrayListExtra, so the Photo type must be
            // Parcelable.
            ArrayList<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos = new ArrayList<>(albumPhotos);
            Intent intent = new Intent(context, AlbumBigImageActivity.class);
            intent.putParcelableArrayListExtra("photos", photos);
            intent.putExtra("index", currentPosition);
            intent.putExtra("title", shopTitle);
            intent.putExtra("isZoom", isZoom);
            intent.putExtra("isZoom", isZoom);
            context.startActivity(intent);
        }
    }

}
