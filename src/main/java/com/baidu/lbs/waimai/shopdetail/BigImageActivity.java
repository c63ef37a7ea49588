/*
 * Shows a full-screen pager of images whose URLs, starting index, title and zoom flag come from
 * the launching Intent. onCreate reads the extras before binding views, because bindViews relies
 * on urls, currentIndex, title and isZoom already being set. Every page change, whether by swipe
 * or by the arrow buttons, reaches updateIndicator through the page-change listener, which
 * rewrites the "n/total" text and the state of both arrows. The close button finishes the
 * activity.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.widget.ViewPagerFixed;
import com.baidu.waimai.comuilib.widget.CustomToast;

import java.util.ArrayList;

public class BigImageActivity extends BaseActivity {
	/**
	 * Replaced by the "urls" extra in loadArguments, so it is null when that extra is absent;
	 * bindViews checks for that.
	 */
	ArrayList<String> urls = new ArrayList<String>();
	/**
	 * Set only once urls is known to be non-empty, and read by updateIndicator and the forward
	 * button.
	 */
	private int itemCount = 0;
	private int currentIndex = 0;
	private ViewPagerFixed viewPager;
	private BigImageAdapter adapter;
	private LayoutInflater inflater;
	private Context context;
	private TextView titleView;
	private String title = "商户图片";
	private TextView indicatorView;
	private ImageView afterButton;
	private ImageView previousButton;
	private ImageView closeButton;
	/**
	 * Passed to the adapter to turn pinch zoom on or off for every page; the extra also defaults
	 * to true.
	 */
	private boolean isZoom = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigimage_page);
		context = this;
		inflater = getLayoutInflater();

		// Must run first: bindViews reads the fields that this call fills in.
		loadArguments();
		bindViews();
	}


	@Override
	public String getCurrentReference() {
	    return null;
	}

	private void loadArguments() {
		Intent intent = getIntent();
		this.urls = intent.getStringArrayListExtra("urls");
		// Not checked against the size of urls; it goes straight to the indicator and the pager.
		this.currentIndex = intent.getIntExtra("index", 0);
		// Replaces the default title. If the extra is absent, the default stays.
		String titleExtra = intent.getStringExtra("title");
		if (titleExtra != null) {
			this.title = titleExtra;
		}
		this.isZoom = intent.getBooleanExtra("isZoom", true);	
	}

	private void bindViews() {
		viewPager = (ViewPagerFixed) findViewById(R.id.activity_big_image_view_pager);
		titleView = (TextView) findViewById(R.id.activity_big_image_title);
		indicatorView = (TextView) findViewById(R.id.activity_big_image_indicator);
		closeButton = (ImageView) findViewById(R.id.activity_big_image_close);
		previousButton = (ImageView) findViewById(R.id.activity_big_image_previous);
		afterButton = (ImageView) findViewById(R.id.activity_big_image_after);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// With no URLs, only the toast appears. No adapter, indicator text or arrow button
		// listener is set up.
		if (urls == null || urls.size() == 0) {
			CustomToast toast = new CustomToast(context, "图片加载失败，请稍后重试");
			toast.show(Toast.LENGTH_SHORT);
			return;
		}

		itemCount = urls.size();
		titleView.setText(title);
		// Sets the indicator for the starting page directly, because the page-change listener is
		// attached only after setCurrentItem below.
		updateIndicator(currentIndex);

		adapter = new BigImageAdapter(context, inflater, isZoom);
		adapter.setList(urls);
		viewPager.setAdapter(adapter);
		// Jumps to the starting page without the scroll animation.
		viewPager.setCurrentItem(currentIndex, false);
		viewPager.setOnPageChangeListener(new PageChangeListener());

		previousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewPager.getCurrentItem() > 0) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
				}
			}
		});
		afterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moving forward from the last page is prevented by updateIndicator, which
				// disables this button when position equals itemCount - 1.
				if (viewPager.getCurrentItem() < itemCount) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				}
			}
		});
	}

	/**
	 * Example: with 5 images, position 2 shows "3/5" with both arrows enabled; position 0 shows
	 * "1/5" and disables the previous arrow; with 1 image both arrows are disabled.
	 */
	private void updateIndicator(int position) {
		this.indicatorView.setText((position + 1) + "/" + itemCount);
		if (position == 0) {
			this.previousButton.setImageResource(R.drawable.activity_big_image_no_previous);
			this.previousButton.setEnabled(false);
		} else {
			this.previousButton.setImageResource(R.drawable.activity_big_image_previous);
			this.previousButton.setEnabled(true);
		}

		if (position == itemCount - 1) {
			this.afterButton.setImageResource(R.drawable.activity_big_image_no_after);
			this.afterButton.setEnabled(false);
		} else {
			this.afterButton.setImageResource(R.drawable.activity_big_image_after);
			this.afterButton.setEnabled(true);
		}
	}

	/**
	 * Only page selection matters here; the scroll callbacks are left empty.
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			updateIndicator(position);
		}
	}
}
