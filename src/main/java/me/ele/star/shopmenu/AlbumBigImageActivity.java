/*
 * Shows a swipeable full-screen gallery of shop album photos passed in through the launching
 * Intent. onCreate reads the extras into fields, then initViews binds the pager to an
 * AlbumBigImageAdapter and starts it at the requested index. PageChangeListener keeps the
 * "n/total" indicator in step with the page shown. photoCount is set from the photo list before
 * the first updateIndicator call, because the indicator text depends on it. onResume adjusts the
 * container's top padding for the status bar and reports a view statistic.
 */
package me.ele.star.shopmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.adapter.AlbumBigImageAdapter;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.widget.BigImageViewPager;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class AlbumBigImageActivity extends BaseActivity {

    public Context context;
    public LayoutInflater layoutInflater;

    /**
     * Number of photos, set in initViews. It stays 0 when the list is empty and is the total that
     * updateIndicator shows.
     */
    public int photoCount = 0;
    // Current index
    public int index = 0;
    public ArrayList<ShopMenuModel.ShopInfo.ShopAlbum.Photo> photos = new ArrayList<>();
    public String title = "商户图片";
    // Whether zoom is enabled
    public boolean zoomEnabled = true;

    public BigImageViewPager viewPager;
    public AlbumBigImageAdapter adapter;

    public FrameLayout containerLayout;
    public TextView titleView;
    public TextView indicatorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigimage_page_album);

        this.context = this;
        this.layoutInflater = getLayoutInflater();

        readIntentExtras();

        // When the "photos" extra is missing, photos is null and initViews is skipped, so view
        // fields such as containerLayout stay null; this is why onResume checks it.
        if (photos != null) {
            initViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The returned flag decides the padding. When it is true, the container is pushed down by
        // the status bar height; otherwise the padding is reset to 0, which undoes padding set on
        // an earlier resume.
        boolean isDarkMode = StatusBarUtils.setStatusBarDarkMode(this, false);
        int padding = StatusBarUtils.getStatusBarHeight(this);
        if (containerLayout != null && isDarkMode) {
            containerLayout.setPadding(0, padding, 0, 0);
        } else if (containerLayout != null) {
            containerLayout.setPadding(0, 0, 0, 0);
        }
        StatReporter2.sendStatistic("shopdetail.photodetail", "ready");
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Replaces the field's initial empty list, and is null when the extra was not supplied.
        this.photos = intent.getParcelableArrayListExtra("photos");
        this.index = intent.getIntExtra("index", 0);
        String extraTitle = intent.getStringExtra("title");
        if (extraTitle != null) {
            this.title = extraTitle;
        }
        this.zoomEnabled = intent.getBooleanExtra("isZoom", true);
    }

    private void initViews() {
        viewPager = (BigImageViewPager) findViewById(R.id.activity_big_image_view_pager);
        viewPager.setPageMargin(Utils.dpToPx(this, 15.0F));
        containerLayout = (FrameLayout) findViewById(R.id.activity_big_image_container);

        titleView = (TextView) findViewById(R.id.activity_big_image_title);
        indicatorView = (TextView) findViewById(R.id.activity_big_image_indicator);

        // An empty list shows a short toast and returns before the adapter is set, so the title
        // and indicator are not filled in.
        if (photos == null || photos.size() == 0) {
            CustomToast toast = new CustomToast(context, "图片加载失败，请稍后重试");
            toast.showFor(Toast.LENGTH_SHORT);
            return;
        }

        photoCount = photos.size();

        titleView.setText(title);
        updateIndicator(index);

        adapter = new AlbumBigImageAdapter(context, layoutInflater, zoomEnabled);
        adapter.setPhotos(photos);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index, false);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }


    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int page) {
            updateIndicator(page);
        }

    }


    private void updateIndicator(int position) {
        // Converts the zero-based position to one-based text, e.g. position 2 of 5 photos shows
        // "3/5".
        indicatorView.setText((position + 1) + "/" + photoCount);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

}
