/*
 * Shows a horizontal strip of up to five shop album photos with an optional count label, and opens
 * either a full-screen viewer or the album container screen. setData must run before any tap or
 * pull, since those handlers read the album it stores. It fills the strip through fillPhotos and
 * sets hasMore, which gates both over-scroll listeners installed in initViews. Pulling past the
 * strip's end drives the slide-look-more indicator, and releasing it while expanded opens the
 * container, as does tapping the label.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.OverScrollDecor;
import app.network.OverScrollStateListener;
import app.network.OverScrollUpdateListener;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.shopmenu.AlbumBigImageActivity;
import me.ele.star.shopmenu.ShopMenuAlbumContainerActivity;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.SlideLookMoreView;
import me.ele.star.waimaihostutils.widget.WaimaiHorizontalScrollView;

public class ShopMenuAlbumView extends LinearLayout {

    /**
     * Extra key under which openAlbumContainer hands the album to the container activity.
     */
    public static final String SHOP_ALBUM_MODEL_KEY = "shop_album_model";
    /**
     * Gates both over-scroll listeners; setData sets it to true whenever it shows the strip and
     * otherwise leaves it as it was.
     */
    public boolean hasMore = false;
    public Context context;
    public TextView albumTitleView;
    public LinearLayout photosContainer;
    public TextView moreView;
    public ShopMenuModel.ShopInfo.ShopAlbum album;
    public WaimaiHorizontalScrollView scrollView;
    public SlideLookMoreView slideLookMoreView;

    public ShopMenuAlbumView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ShopMenuAlbumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ShopMenuAlbumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Shared by every constructor: inflates the layout into this view, finds the children the
     * other methods use and installs the over-scroll listeners.
     */
    private void initViews() {
        inflate(context, ShopMenuResources.LayoutRes2.shop_menu_album_layout, this);
        albumTitleView = (TextView) this.findViewById(ShopMenuResources.IdRes2.album_title);
        photosContainer = (LinearLayout) this.findViewById(ShopMenuResources.IdRes2.photos_content_layout);
        moreView = (TextView) this.findViewById(ShopMenuResources.IdRes2.album_more);
        scrollView = (WaimaiHorizontalScrollView) this.findViewById(ShopMenuResources.IdRes2.photos_scroll_view);
        slideLookMoreView = (SlideLookMoreView) this.findViewById(ShopMenuResources.IdRes2.slide_look_more_view);
        // Posted so it runs after construction finishes; 1 is the value the update listener gives
        // for zero pull, (30 - 0) / 30.
        slideLookMoreView.post(new Runnable() {

            @Override
            public void run() {
                slideLookMoreView.setSlideOffset(1f);
            }
        });
        scrollView.setOverScrollUpdateListener(new OverScrollUpdateListener() {

            @Override
            public void onOverScrollUpdate(OverScrollDecor decor, int state, float offset) {
                if (hasMore) {
                    // Over-scroll distance in dp drives the "look more" indicator
                    float pullWidth = Utils.pxToDip(getContext(), -offset);
                    // Negating offset makes a negative offset a positive width; the slide width is
                    // clamped to 0..30 dp, so the offset falls from 1 to 0, e.g. 20 dp gives (30 -
                    // 20) / 30 ≈ 0.33.
                    float slideWidth = pullWidth;
                    if (pullWidth < 0) {
                        slideWidth = 0;
                    } else if (pullWidth > 30) {
                        slideWidth = 30;
                    }
                    slideLookMoreView.setSlideOffset((30 - slideWidth) / 30f);

                    // Maps 30..70 dp onto 0..1, so expansion only starts once the slide is
                    // complete: 55 dp gives (55 - 30) / 40 = 0.625, and anything past 70 dp gives
                    // 1.
                    float expandWidth = pullWidth;
                    if (pullWidth < 30) {
                        expandWidth = 30;
                    } else if (pullWidth > 70) {
                        expandWidth = 70;
                    }
                    slideLookMoreView.setExpandWidth((expandWidth - 30) / 40f);
                    // Switches at 40 dp, independently of both clamps; the state listener reads it
                    // to decide whether a release opens the album.
                    slideLookMoreView.setExpanded(pullWidth > 40);

                    slideLookMoreView.requestLayout();
                }
            }
        });
        scrollView.setOverScrollStateListener(new OverScrollStateListener() {

            @Override
            public void onOverScrollStateChange(OverScrollDecor decor, int oldState, int newState) {
                if (hasMore) {
                    // Released after dragging past the end far enough: open the full album
                    if (newState == 3 && oldState == 2 && slideLookMoreView
                            .isExpanded()) {
                        // Only a change from state 2 to state 3 counts, and only after the last
                        // update pulled beyond 40 dp.
                        openAlbumContainer();
                    }
                }
            }
        });

    }

    /**
     * A null album is ignored and leaves the previous photos and label in place. With a null list
     * or fewer than three photos the whole view is hidden.
     */
    public void setData(ShopMenuModel.ShopInfo.ShopAlbum album) {
        if (album != null) {
            this.album = album;
            List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos = album.getPhotos();
            if (photos != null && photos.size() >= 3) {
                this.setVisibility(View.VISIBLE);
                fillPhotos(photos);
                /**
                 * 加一个照片数
                 */
                if (album.getNum() <= 5) {
                    // The label follows the album's num, not the list size: up to 5 shows nothing,
                    // 6 to 100 shows the exact count, e.g. 42, and above 100 it is capped at 99+.
                    moreView.setVisibility(View.GONE);
                    hasMore = true;
                } else if (album.getNum() > 5 && album.getNum() <= 100) {
                    moreView.setVisibility(View.VISIBLE);
                    moreView.setText("全部" + album.getNum());
                    hasMore = true;
                } else if (album.getNum() > 100) {
                    moreView.setVisibility(View.VISIBLE);
                    moreView.setText("全部99+");
                    hasMore = true;
                }
                StatReporter2.sendStatistic("shopdetail.photoalbum", "show");
            } else {
                this.setVisibility(View.GONE);
            }
            // Installed for any non-null album, even when the strip is hidden.
            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAlbumContainer();
                    StatReporter2.sendStatistic("shopdetail.morephotobtn", "click");
                }
            });
        }
    }

    /**
     * Clearing first keeps repeated setData calls from stacking items; null entries are skipped
     * but still use one of the five slots.
     */
    private void fillPhotos(List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> list) {
        int maxNum = list.size() > 5 ? 5 : list.size();
        photosContainer.removeAllViews();
        for (int i = 0; i < maxNum; i++) {
            ShopMenuModel.ShopInfo.ShopAlbum.Photo photoListBean = list.get(i);
            if (photoListBean != null) {
                View item = inflate(context, ShopMenuResources.LayoutRes2.shop_menu_album_item_photo_layout, null);
                SimpleDraweeView photoDraweeView = (SimpleDraweeView) item.findViewById(ShopMenuResources.IdRes2.photo_item);
                // The URL is resized to the item's 160 x 120 dp pixel size; an empty URL leaves
                // the item without an image.
                if (!TextUtils.isEmpty(photoListBean.getUrl())) {
                    photoDraweeView.setImageURI(Uri
                            .parse(Utils
                                    .resizeImageUrl(photoListBean.getUrl(), Utils.dipToPx(context, 160), Utils.dipToPx(context,
                                            120))));
                }
                LinearLayout.LayoutParams params = new LayoutParams(Utils.dipToPx(context, 160), Utils.dipToPx(context, 120));
                // Every item gets a 10 dp left margin and the last one also a 10 dp right margin,
                // so both ends of the scroll are padded equally.
                if (i == maxNum - 1) {
                    params.setMargins(Utils.dipToPx(context, 10), 0, Utils.dipToPx(context, 10), 0);
                } else {
                    params.setMargins(Utils.dipToPx(context, 10), 0, 0, 0);
                }
                item.setOnClickListener(new PhotoClickListener());
                // The tag is the index in the album's list, not the number of views added, so it
                // stays correct when null entries were skipped.
                item.setTag(i);
                photosContainer.addView(item, params);
            }
        }
    }

    public class PhotoClickListener implements OnClickListener {

        private PhotoClickListener() {
        }

        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            // The full list is copied at tap time, so the viewer can page beyond the five shown
            // photos.
            List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos = copyPhotos(album);
            startBigImageActivity(photos, pos, "", true);
            StatReporter2.sendStatistic("shopdetail.photobtn", "click");
        }
    }

    private void openAlbumContainer() {
        Intent intent = new Intent(context, ShopMenuAlbumContainerActivity.class);
        intent.putExtra(SHOP_ALBUM_MODEL_KEY, album);
        context.startActivity(intent);
    }

    private List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> copyPhotos(ShopMenuModel.ShopInfo.ShopAlbum album) {
        List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos = new ArrayList<>();
        for (ShopMenuModel.ShopInfo.ShopAlbum.Photo photo : album.getPhotos()) {
            photos.add(photo);
        }
        return photos;
    }

    /**
     * A null list starts nothing; the list is rewrapped because putParcelableArrayListExtra takes
     * only an ArrayList.
     */
    private void startBigImageActivity(List<ShopMenuModel.ShopInfo.ShopAlbum.Photo> datas, int position, String title, boolean isZoom) {
        if (datas != null) {
            ArrayList<ShopMenuModel.ShopInfo.ShopAlbum.Photo> list = new ArrayList<>(datas);
            Intent intent = new Intent(context, AlbumBigImageActivity.class);
            intent.putParcelableArrayListExtra("photos", list);
            intent.putExtra("index", position);
            intent.putExtra("title", title);
            intent.putExtra("isZoom", isZoom);
            intent.putExtra("isZoom", isZoom);
            context.startActivity(intent);
        }
    }
}
