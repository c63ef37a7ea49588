/*
 * Shows a full-screen pager of images given as URL strings in the launching Intent, with a title,
 * an "n/total" indicator, a close button and previous/next arrow buttons. onCreate reads the
 * extras, then initViews wires the close button, binds a BigImageAdapter to the pager at the
 * starting index and attaches the arrow listeners. updateIndicator runs at start and from
 * PageChangeListener on each page change. It refreshes the indicator text and greys out and
 * disables the arrow at either end. count must be set before the first updateIndicator call
 * because both the text and the last-page test use it.
 */
package me.ele.star.shopmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.adapter.BigImageAdapter;
import me.ele.star.shopmenu.widget.BigImageViewPager;
import me.ele.star.waimaihostutils.base.BaseActivity;

public class BigImageActivity extends BaseActivity {

    public Context context;
    public LayoutInflater layoutInflater;

    /**
     * Number of URLs, set in initViews; updateIndicator treats count - 1 as the last page.
     */
    public int count = 0;
    // Current index
    public int initialIndex = 0;
    public ArrayList<String> urls = new ArrayList<>();
    public String title = "商户图片";
    // Whether zoom is enabled
    public boolean zoomEnabled = true;

    public BigImageViewPager viewPager;
    public BigImageAdapter adapter;

    public TextView titleView;
    public TextView indicatorView;
    public ImageView closeButton, previousButton, nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigimage_page);

        this.context = this;
        this.layoutInflater = getLayoutInflater();

        readIntentExtras();
        // initViews runs even when "urls" is absent. Its null check then shows the toast and
        // returns before the arrow button listeners are set.
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        this.urls = intent.getStringArrayListExtra("urls");
        this.initialIndex = intent.getIntExtra("index", 0);
        String titleExtra = intent.getStringExtra("title");
        if (titleExtra != null) {
            this.title = titleExtra;
        }
        this.zoomEnabled = intent.getBooleanExtra("isZoom", true);
    }

    private void initViews() {
        viewPager = (BigImageViewPager) findViewById(R.id.activity_big_image_view_pager);

        titleView = (TextView) findViewById(R.id.activity_big_image_title);
        indicatorView = (TextView) findViewById(R.id.activity_big_image_indicator);
        closeButton = (ImageView) findViewById(R.id.activity_big_image_close);
        previousButton = (ImageView) findViewById(R.id.activity_big_image_previous);
        nextButton = (ImageView) findViewById(R.id.activity_big_image_after);

        // The close listener is set before the empty check, so the screen can still be dismissed
        // when there are no images.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returns early with a toast, so the pager has no adapter and the arrow buttons get no
        // listeners.
        if (urls == null || urls.size() == 0) {
            CustomToast toast = new CustomToast(context, "图片加载失败，请稍后重试");
            toast.showFor(Toast.LENGTH_SHORT);
            return;
        }

        count = urls.size();

        titleView.setText(title);
        // Runs after count is set, so both the text and the end-of-list check see the real total.
        updateIndicator(initialIndex);

        adapter = new BigImageAdapter(context, layoutInflater, zoomEnabled);
        adapter.setImageUrls(urls);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialIndex, false);
        viewPager.setOnPageChangeListener(new PageChangeListener());


        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps the previous arrow from moving below index 0.
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page forward. On the last page updateIndicator has already disabled
                // this button.
                if (viewPager.getCurrentItem() < count) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            }
        });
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
        indicatorView.setText((position + 1) + "/" + count);

        // On the first page the previous arrow switches to its inactive image and stops taking
        // clicks.
        if (position == 0) {
            previousButton.setImageResource(R.drawable.activity_big_image_no_previous);
            previousButton.setEnabled(false);
        } else {
            previousButton.setImageResource(R.drawable.activity_big_image_previous);
            previousButton.setEnabled(true);
        }

        // With 4 URLs, position 3 equals count - 1, so the next arrow is disabled. With a single
        // URL, position 0 meets both tests and both arrows are disabled at once.
        if (position == count - 1) {
            nextButton.setImageResource(R.drawable.activity_big_image_no_after);
            nextButton.setEnabled(false);
        } else {
            nextButton.setImageResource(R.drawable.activity_big_image_after);
            nextButton.setEnabled(true);
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

}
