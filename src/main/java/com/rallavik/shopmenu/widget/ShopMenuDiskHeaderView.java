/*
 * Shows a shop's pictures in a ViewPager that scrolls without end, with a dot indicator at the
 * bottom. setData turns a URL list into one image view per URL, and setViews rebuilds the pager
 * and indicator from those views. With two or more images the adapter reports Integer.MAX_VALUE
 * pages and maps each position back onto the view list. The page-change listener moves the
 * indicator, and the adapter loads each image's URL when its page is built, telling the optional
 * listener whether that URL was empty. Touch interception asks parents not to steal gestures from
 * a single image and lets the grandparent take back clear horizontal drags.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.IndicatorBar;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  商家详情无限滚动header
 */
public class ShopMenuDiskHeaderView extends RelativeLayout {

	private static final int MATCH_PARENT = -1;
	private static final int WRAP_CONTENT = -2;
	private List<View> views;
	private ViewPager viewPager = null;
	private int viewCount = 0;
	private IndicatorBar indicatorBar;
	private List<String> imageUrls;
	/**
	 * The start page for multi-image scrolling, set to views.size() * 1000 so the user can swipe a
	 * long way in either direction.
	 */
	private int basePosition = 0;
	/**
	 * The platform touch slop, read in init and used to tell a horizontal drag from a vertical
	 * one.
	 */
	private int touchSlop;
	private float moveX;
	private float moveY;
	private float downX;
	private float downY;
	private OnHeaderViewListener listener;
	public interface OnHeaderViewListener{
		void onImageEmpty(boolean isEmpty);
	}

	public ShopMenuDiskHeaderView(Context context) {
		this(context, null);
	}

	public ShopMenuDiskHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShopMenuDiskHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		viewPager = new ViewPager(context);
	}


	public void setOnHeaderViewListener(OnHeaderViewListener listener){
		this.listener = listener;
	}


	/**
	 * 给imageView 设置url
	 * @param picUrls
	 */
	public void setData(List<String> picUrls) {
		this.imageUrls = picUrls;
		if(WMUtils.hasContent(this.imageUrls)){
			this.setImageViewNum(this.imageUrls.size());
		}else{
			this.setImageViewNum(0);
		}
	}

	/**
	 * 初始化 image 条数，然后会自动调用createImageView() 创建image
	 *
	 * @param num
	 */
	public void setImageViewNum(int num) {
		// A negative num is treated like 0, which clears the header.
		List<View> views = new ArrayList<View>();
		if (num >= 0)
			for (int i = 0; i < num; i++) {
				views.add(createImageView());
			}
		setViews(views);
	}

	private ImageView createImageView() {
		SimpleDraweeView imageView = new SimpleDraweeView(getContext());
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
		GenericDraweeHierarchy hierarchy = builder
				.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
		imageView.setHierarchy(hierarchy);
		return imageView;
	}

	/**
	 * Runs on every non-empty setViews, after removeAllViews, so the same pager is added again and
	 * a fresh IndicatorBar replaces the old one.
	 */
	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The pager is as wide as the screen, and its height is the screen width minus 25dp.
		addView(viewPager, new LayoutParams(WMUtils.getScreenWidth(getContext()), (WMUtils.getScreenWidth(getContext()) - WMUtils.dip2px(getContext(), 25f))));
		LayoutParams layoutParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		layoutParams.addRule(ALIGN_PARENT_BOTTOM);
		indicatorBar = new IndicatorBar(context);
		indicatorBar
				.setIndicatorRes(R.drawable.selector_shopmenudisk_point);
		addView(indicatorBar, layoutParams);
	}

	/**
	 * 必须要设置views
	 *
	 * @param views
	 */
	public void setViews(List<View> views) {
		this.views = views;
		viewCount = 0;

		removeAllViews();
		if (views != null)
			viewCount = views.size();
		if (viewCount == 0)
			return;
		init(getContext());
		// Two images get a third, blank image view so the pager cycles over three pages. viewCount
		// stays 2, so the indicator shows two dots and the URL is chosen from the distance to
		// basePosition. With basePosition 3000, page 3001 shows view 1 with URL 1, and page 3002
		// shows the extra view 2 loaded with URL 0.
		if(viewCount == 2){
			this.views.add(createImageView());
		}
		// A single view gets a one-page adapter and no page listener, indicator setup or start
		// position.
		viewPager.setAdapter(new HeaderPagerAdapter());
		if (viewCount > 1) {
			if (views.size() < 3)
				throw new IllegalArgumentException("至少要3个view");
			viewPager
					.setOnPageChangeListener(new PageChangeListener());
			setupIndicator();
			setStartPosition();
		}
	}

	/**
	 * Clears every child, the pager included; a later setViews or setData adds them again.
	 */
	public void reset() {
		viewCount = 0;
		removeAllViews();
	}

	private void setupIndicator() {
		indicatorBar.setData(viewCount);
		indicatorBar.switchToPosition(0);
	}

	private void setStartPosition() {
		if (viewCount > 1) {
			// views.size() * 1000 is a multiple of the list size, so the first page shown maps to
			// view 0 and indicator dot 0.
			basePosition = views.size() * 1000;
			viewPager.setCurrentItem(basePosition);
		} else {
			switchIndicator(0);
		}
	}

	private final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// For two images the dot is the parity of the distance from the start page, which
			// matches the URL chosen in instantiateItem; otherwise the position modulo the view
			// count gives the dot.
			if(viewCount == 2){
				if(basePosition == position){
					switchIndicator(0);
				}else{
					int selectPosition = Math.abs(position - basePosition) % 2;
					switchIndicator(selectPosition);
				}
			}else{
				if (views.size() != 0) {
					switchIndicator(position % views.size());
				} else {
					switchIndicator(0);
				}
			}
		}

	}

	private final class HeaderPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			if(viewCount == 1){
				return 1;
			}
			// A huge count lets the pager keep scrolling in both directions from basePosition.
			return Integer.MAX_VALUE;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			int relPosition = position % views.size();
			View view = views.get(relPosition);
			// One view object serves many positions and destroyItem leaves views attached, so a
			// view already in the container is removed before it is added again.
			if (container.equals(view.getParent())) {
				container.removeView(view);
			}
			try {
				if(viewCount == 2){
					int selectPosition = Math.abs(position - basePosition) % 2;
					boolean isEmpty = TextUtils.isEmpty(imageUrls.get(selectPosition));
					if(!isEmpty && view instanceof SimpleDraweeView)
					((SimpleDraweeView) view).setImageURI(Uri.parse(imageUrls.get(selectPosition)));
					// Called each time a page is built, with whether that page's URL was empty.
					if(listener != null){
						listener.onImageEmpty(isEmpty);
					}
				}else{
					boolean isEmpty = TextUtils.isEmpty(imageUrls.get(relPosition));
					if(!isEmpty && view instanceof SimpleDraweeView)
					((SimpleDraweeView) view).setImageURI(Uri.parse(imageUrls.get(relPosition)));
					if(listener != null){
						listener.onImageEmpty(isEmpty);
					}
				}
			} catch (Exception e) {
				// Any failure while loading the image is only logged; the view is still added to
				// the container.
				e.printStackTrace();
			}

			container.addView(view, new LayoutParams(MATCH_PARENT,MATCH_PARENT));
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (viewCount > 1) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:

					break;

				default:
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private void switchIndicator(final int i) {
		indicatorBar.switchToPosition(i);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {

				downX = ev.getX();
				downY = ev.getY();

				// With a single image the header takes the whole gesture at the down event and
				// asks its parent not to intercept, so the following touches stop at this view
				// instead of reaching the pager.
				if (viewCount == 1) {
					ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				moveX = ev.getX();
				moveY = ev.getY();

				float diffX = moveX - downX;
				float diffY = moveY - downY;

				// A move past the slop horizontally but within it vertically clears the
				// grandparent's disallow flag, letting it intercept again.
				if (Math.abs(diffX) > touchSlop && Math.abs(diffY) < touchSlop) {
					ViewParent parent = getParent().getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(false);
					}
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
