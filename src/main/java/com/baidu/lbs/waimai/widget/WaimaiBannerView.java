/*
 * Shows a ViewPager of banners with a row of indicator dots and moves through the pages on a
 * timer. The adapter is expected to hold one extra page at each end. setBannerAdapter builds count
 * minus two dots and starts on item 1, and the page listener jumps without animation from either
 * extra page to its matching real page, so paging appears to loop. A weakly held handler posts
 * message 0, moves one page and posts the message again. Touches, window visibility and detaching
 * stop or restart that cycle.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WaimaiBannerView extends RelativeLayout {

	private ViewPager viewPager;
	private LinearLayout indicatorContainer;
	private Context context;
	private Handler handler;
	/**
	 * Delay used when the handler schedules the next move; the other start points pass 3000
	 * directly.
	 */
	private long autoPlayInterval = 3000;
	/**
	 * Whether the move from the last index back to item 0 is animated.
	 */
	private boolean borderAnimation = false;

	public WaimaiBannerView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public WaimaiBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public WaimaiBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	/**
	 * Holds the view only weakly, so pending delayed messages do not keep a detached banner alive;
	 * once the reference is cleared, a message does nothing.
	 */
	private static final class BannerHandler extends Handler {
		private final Reference<WaimaiBannerView> viewRef;

		public BannerHandler(WaimaiBannerView b) {
			viewRef = new WeakReference<WaimaiBannerView>(b);
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			WaimaiBannerView banner = viewRef.get();
			if (banner != null) {
				switch (msg.what) {
					case 0:
						// 取出当前
						PagerAdapter adapter = banner.viewPager.getAdapter();
						int currentPos = banner.viewPager.getCurrentItem();
						if (adapter != null) {
							int nextPos = adapter.getCount();
							if (nextPos > 1) {
								// On the last index the pager goes to item 0, which the page
								// listener then turns into a jump to the matching real page.
								if (currentPos == nextPos - 1) {
									banner.viewPager.setCurrentItem(0, banner.borderAnimation);
								} else {
									banner.viewPager.setCurrentItem(currentPos + 1, true);
								}
							}
						}
						// The next tick is scheduled even when the adapter is null or has one
						// page, so the timer keeps running until its messages are removed.
						banner.startAutoPlay(banner.autoPlayInterval);
						break;
					default:
						break;
				}
			}
		}
	}

	private void cancelScroll() {
		handler.removeMessages(0);
	}

	private void setDotBackground(int indicatePos, int backgroundResId) {
		if (indicatePos >= 0 && indicatePos < indicatorContainer.getChildCount()) {
			View view = indicatorContainer.getChildAt(indicatePos);
			if (view != null) {
				view.setBackgroundResource(backgroundResId);
			}
		}
	}

	private void startAutoPlay(long interval) {
		// Removing first leaves a single pending tick, so repeated calls restart the countdown
		// instead of stacking several moves.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, interval);

	}

	private void initViews() {

		View mView = LayoutInflater.from(context).inflate(R.layout.waimai_shoplist_banner, this);
		viewPager = (BannerViewPager) mView.findViewById(R.id.waimai_shoplist_banner_viewpage);
		indicatorContainer = (LinearLayout) mView.findViewById(R.id.waimai_shoplist_banner_indicate);
		handler = new BannerHandler(this);
	}

	/**
	 * 释放资源。
	 */
	private void release() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		release();
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			// A finger down stops the timer so the page does not change under the user; lifting or
			// cancelling restarts it after 3000 ms.
			case MotionEvent.ACTION_DOWN:
				cancelScroll();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				startAutoPlay(3000);
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The pager may block interception while dragging, so up and cancel are also seen here.
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			startAutoPlay(3000);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if (visibility == View.VISIBLE) {
			startAutoPlay(3000);
		} else {
			// Losing visibility clears every pending message, as detaching does; becoming visible
			// again restarts the timer.
			release();
		}
		super.onWindowVisibilityChanged(visibility);
	}

	public void setBannerAdapter(PagerAdapter adapter) {
		// 在初次设置 adapter 或重设 adapter 数据时，停止自动滚动，并移除指示点。
		cancelScroll();
		indicatorContainer.removeAllViews();
		viewPager.setAdapter(adapter);
		if (adapter != null && adapter.getCount() > 0) {
			// Example: an adapter with 5 pages gives 3 dots, and pages 1 to 3 are the real
			// banners.
			int bannerNum = adapter.getCount() - 2;
			// 加入小圆点
			int size = Utils.dip2px(context, 8.0F);
			for (int i = 0; i < bannerNum; i++) {
				View view = new View(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
				if (i != 0) {
					// Each dot after the first sits 20 pixels from the previous one; the dot size
					// is 8 dp converted to pixels.
					lp.leftMargin = 20;
				}
				view.setLayoutParams(lp);
				view.setBackgroundResource(R.drawable.waimai_banner_dot_normal);
				indicatorContainer.addView(view);
			}
			setDotBackground(0, R.drawable.waimai_banner_dot_focused);
			viewPager.setOnPageChangeListener(new BannerPageListener());
			// Item 1 is the first real banner and matches the focused dot 0.
			viewPager.setCurrentItem(1);
			startAutoPlay(3000);
		}
	}

	public void setBorderAnimation(Boolean b) {
		borderAnimation = b;
	}

	final class BannerPageListener implements ViewPager.OnPageChangeListener {
		private WaimaiBannerView host;
		/**
		 * Index of the dot now focused, kept so it can be reset to normal before the next dot is
		 * focused.
		 */
		private int lastPosition;

		BannerPageListener() {
			host = WaimaiBannerView.this;
			lastPosition = 0;
		}

		@Override
		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public final void onPageSelected(int position) {
			if (host.viewPager.getAdapter() != null && host.viewPager.getAdapter().getCount() > 0) {
				int itemNum = host.viewPager.getAdapter().getCount();
				// Example with 5 pages: landing on 0 focuses dot 2 and jumps to page 3, landing on
				// 4 focuses dot 0 and jumps to page 1, and page 2 focuses dot 1.
				if (position == 0) {
					int toScrollPage = itemNum - 3;
					host.setDotBackground(lastPosition, R.drawable.waimai_banner_dot_normal);
					host.setDotBackground(toScrollPage, R.drawable.waimai_banner_dot_focused);
					lastPosition = toScrollPage;
					host.viewPager.setCurrentItem(itemNum - 2, false);
				} else if (position == itemNum - 1) {
					host.setDotBackground(lastPosition, R.drawable.waimai_banner_dot_normal);
					host.setDotBackground(0, R.drawable.waimai_banner_dot_focused);
					lastPosition = 0;
					host.viewPager.setCurrentItem(1, false);
				} else {
					int toScrollPage = position - 1;
					host.setDotBackground(lastPosition, R.drawable.waimai_banner_dot_normal);
					host.setDotBackground(toScrollPage, R.drawable.waimai_banner_dot_focused);
					lastPosition = toScrollPage;
				}
			}

		}

		@Override
		public final void onPageScrollStateChanged(int state) {
		}

	}
}
