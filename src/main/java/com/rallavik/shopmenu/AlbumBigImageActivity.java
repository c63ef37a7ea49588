/*
 * Full-screen pager over a shop album's photos. readIntent takes the photo list, start index,
 * title and zoom flag from the launching intent. initViews binds them to an AlbumBigImageAdapter
 * in a BigImageViewPager and keeps an "n/total" indicator in step through a page-change listener.
 * onResume sets the container's top padding from the full-screen result and sends a statistic on
 * every resume.
 */
package com.rallavik.shopmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemBarUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.shopmenu.adapter.AlbumBigImageAdapter;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.widget.BigImageViewPager;

import java.util.ArrayList;

/**
 * <br/>
 * 功能描述：商户相册大图预览
 */
public class AlbumBigImageActivity  extends BaseActivity {

    private Context context;
    private LayoutInflater inflater;

    private BigImageViewPager viewPager;
    private TextView titleView;
    private TextView indicatorView;
    private AlbumBigImageAdapter adapter;
    /**
     * Set to photos.size() in initViews and used as the indicator's total; stays 0 when there are
     * no photos.
     */
    private int photoCount = 0;
    /**
     * Zero-based; the indicator shows it one-based.
     */
    private int startIndex = 0;
    ArrayList<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos = new ArrayList<ShopMenuModel.ShopInfo.ShopAlbum.Photo>();
    /**
     * Shown when the intent has no "title" extra.
     */
    private String title = "商户图片";
    private FrameLayout container;
    private boolean zoomEnabled = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopMenuResources.LayoutRes.activity_bigimage_page_album);
        context = this;
        inflater = getLayoutInflater();
        readIntent();
        // photos is null when the extra is missing. Then initViews never runs and container stays
        // null, which onResume checks for.
        if (photos != null) {
            initViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When fullScreen returns true, a top padding of the status bar height keeps content below
        // the bar; otherwise the padding is reset to zero. This runs on every resume.
        boolean isLolipopType = SystemBarUtils.fullScreen(this, false);
        int statusBarHeight = SystemBarUtils.getStatusBarHeight(this);
        if (container != null && isLolipopType) {
            container.setPadding(0, statusBarHeight, 0, 0);
        } else if (container != null) {
            container.setPadding(0, 0, 0, 0);
        }
        StatUtils.sendStatistic("shopdetail.photodetail", "ready");
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void readIntent() {
        Intent args = getIntent();
        // Extras: "photos", "index" (default 0), "title" and "isZoom" (default true). A missing
        // "title" keeps the default field value.
        photos = args.getParcelableArrayListExtra("photos");
        startIndex = args.getIntExtra("index", 0);
        String extraTitle = args.getStringExtra("title");
        if (extraTitle != null) {
            title = extraTitle;
        }
        zoomEnabled = args.getBooleanExtra("isZoom", true);
    }

    private void initViews() {
        viewPager = (BigImageViewPager) findViewById(ShopMenuResources.IdRes.activity_big_image_view_pager);
        // Gap of 15dp between pages, converted to pixels.
        viewPager.setPageMargin(Utils.dip2px(this, 15));
        container = (FrameLayout) findViewById(ShopMenuResources.IdRes.activity_big_image_container);
        titleView = (TextView) findViewById(ShopMenuResources.IdRes.activity_big_image_title);
        indicatorView = (TextView) findViewById(ShopMenuResources.IdRes.activity_big_image_indicator);
            // An empty list only shows a toast. The pager gets no adapter and the indicator is
            // never set.
            if (photos == null || photos.size() == 0) {
                new CustomToast(context, "图片加载失败，请稍后重试").show(0);
            } else {
                photoCount = photos.size();
                titleView.setText(title);
                // With startIndex 2 and 5 photos the indicator reads "3/5". setCurrentItem with
                // false then jumps there without animation.
                updateIndicator(startIndex);
                adapter = new AlbumBigImageAdapter(context, inflater, zoomEnabled);
                adapter.setPhotos(photos);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(startIndex, false);
                viewPager.setOnPageChangeListener(new AlbumPageChangeListener());
            }
    }

    /**
     * Only onPageSelected does work, so the indicator follows swipes.
     */
    private class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(final int arg0) {
        }

        @Override
        public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
        }

        @Override
        public void onPageSelected(final int arg0) {
            updateIndicator(arg0);
        }
    }

    /**
     * Converts the zero-based index to one-based: index 0 of 4 photos shows "1/4".
     */
    private void updateIndicator(final int index) {
        indicatorView.setText((index + 1) + "/" + photoCount);
    }
}
