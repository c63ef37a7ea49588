/*
 * Pager over a list of image URLs with a title, page indicator, close button and previous/next
 * arrows. readIntent fills urls, startIndex, title and zoomable from the launching intent.
 * initViews looks up the views, binds a BigImageAdapter and attaches the listeners.
 * updateIndicator is called at start and on each page selection. It updates the "n/total" text and
 * disables whichever arrow sits at an end of the list.
 */
package com.rallavik.shopmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.shopmenu.adapter.BigImageAdapter;
import com.rallavik.shopmenu.widget.BigImageViewPager;

import java.util.ArrayList;

/**
 * <br/>
 * 功能描述：商户图片大图预览
 */
public class BigImageActivity extends BaseActivity {

    private Context context;
    private LayoutInflater inflater;

    private BigImageViewPager viewPager;
    private TextView titleView;
    private TextView indicatorView;
    private ImageView closeButton;
    private BigImageAdapter adapter;
    /**
     * Set to urls.size(); stays 0 when there are no URLs, and updateIndicator is then never
     * called.
     */
    private int pageCount = 0;
    private int startIndex = 0;
    private ImageView previousButton;
    private ImageView nextButton;
    /**
     * Replaced by the "urls" extra in readIntent, so it can become null.
     */
    ArrayList<String> urls = new ArrayList<String>();
    private String title = "商户图片";
    private boolean zoomable = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopMenuResources.LayoutRes.activity_bigimage_page);
        context = this;
        inflater = getLayoutInflater();
        readIntent();
        // initViews runs even without URLs. It then only shows a toast, and only the close button
        // gets a listener.
        initViews();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void readIntent() {
        Intent args = getIntent();
        // Extras: "urls", "index" (default 0), "title" and "isZoom" (default true). A missing
        // "title" keeps the default title.
        urls = args.getStringArrayListExtra("urls");
        startIndex = args.getIntExtra("index", 0);
        String titleExtra = args.getStringExtra("title");
        if (titleExtra != null) {
            title = titleExtra;
        }
        zoomable = args.getBooleanExtra("isZoom", true);
    }

    private void initViews() {
        viewPager = (BigImageViewPager) findViewById(ShopMenuResources.IdRes.activity_big_image_view_pager);
        titleView = (TextView) findViewById(ShopMenuResources.IdRes.activity_big_image_title);
        indicatorView = (TextView) findViewById(ShopMenuResources.IdRes.activity_big_image_indicator);
        closeButton = (ImageView) findViewById(ShopMenuResources.IdRes.activity_big_image_close);
        previousButton = (ImageView) findViewById(ShopMenuResources.IdRes.activity_big_image_previous);
        nextButton = (ImageView) findViewById(ShopMenuResources.IdRes.activity_big_image_after);
        // Attached before the empty check so the page can be closed even when nothing loads.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

            // With no URLs the toast is all that happens: no adapter, and the arrows get no
            // listeners.
            if (urls == null || urls.size() == 0) {
                new CustomToast(context, "图片加载失败，请稍后重试").show(0);
            } else {
                pageCount = urls.size();
                titleView.setText(title);
                // Runs before the pager is filled so the text and arrow states are correct for the
                // first page shown.
                updateIndicator(startIndex);
                adapter = new BigImageAdapter(context, inflater, zoomable);
                adapter.setUrls(urls);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(startIndex, false);
                viewPager.setOnPageChangeListener(new BigImagePageChangeListener());
                // Steps back one page with smooth scrolling; the guard stops it at page 0.
                previousButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (viewPager.getCurrentItem() > 0) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                        }
                    }
                });
                // Steps forward one page; on the last page updateIndicator has already disabled
                // this button.
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (viewPager.getCurrentItem() < pageCount) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        }
                    }
                });
            }
    }

    /**
     * Only onPageSelected acts, sending every newly selected page to updateIndicator so swipes
     * update the arrows as well as button taps.
     */
    private class BigImagePageChangeListener implements ViewPager.OnPageChangeListener {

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
     * With pageCount 3: index 0 gives "1/3" with previous off and next on, and index 2 gives "3/3"
     * with previous on and next off. With a single page both arrows are off.
     */
    private void updateIndicator(final int index) {
        indicatorView.setText((index + 1) + "/" + pageCount);
        // Each branch sets both the drawable and the enabled state, so leaving an end restores the
        // normal arrow.
        if (index == 0) {
            previousButton.setImageResource(ShopMenuResources.DrawableRes.activity_big_image_no_previous);
            previousButton.setEnabled(false);
        } else {
            previousButton.setImageResource(ShopMenuResources.DrawableRes.activity_big_image_previous);
            previousButton.setEnabled(true);
        }

        if (index == pageCount - 1) {
            nextButton.setImageResource(ShopMenuResources.DrawableRes.activity_big_image_no_after);
            nextButton.setEnabled(false);
        } else {
            nextButton.setImageResource(ShopMenuResources.DrawableRes.activity_big_image_after);
            nextButton.setEnabled(true);
        }
    }
}
