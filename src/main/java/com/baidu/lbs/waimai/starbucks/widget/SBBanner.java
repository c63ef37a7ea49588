/*
 * Shows menu items as a paged, auto-advancing banner with an icon, a title and an "n/total"
 * indicator. setData stores the models and the real item count, then setItemNum builds or reuses
 * item views and setViews installs a fresh BannerAdapter. With more than one item, setViews jumps
 * the pager to a large offset and starts autoplay. A Handler then moves one page every 3000 ms
 * until a touch or detach stops it. Each page selection logs a stat event and refreshes the
 * indicator, all keyed by position modulo itemCount.
 */
package com.baidu.lbs.waimai.starbucks.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.stat.StatEventLogger;
import com.baidu.lbs.waimai.stat.StatInfoProvider;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.BannerViewPager;
import com.baidu.lbs.waimai.widget.ShopMenuContentItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 星巴克菜单页轮播栏目
 */
public class SBBanner extends RelativeLayout {
	private static final int MESSAGE_TYPE_AUTOPLAY = 1000;
	private ImageView bannerIcon;
	private TextView bannerIndicator;
	private TextView bannerName;
	private BannerViewPager viewPager;
	private List<ShopMenuContentItemView> itemViews;
	private int itemCount = 0;
	private int currentOffset = 0;
	private boolean autoPlaying = false;
	private boolean pageSettled = true;
	private boolean autoPlayEnabled = true;
	private String title;
	private ShopMenuContentItemModel.StarbucksOpType opType = ShopMenuContentItemModel.StarbucksOpType.ACTIVITY;
	private List<ShopMenuContentItemModel> menuItems;

	/**
	 * Each message advances one page and posts the next one, so the chain keeps running only while
	 * autoPlaying stays true; stopAutoPlay clears the flag and removes the pending message.
	 */
	private Handler autoPlayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (autoPlaying) {
				pageSettled = false;
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				autoPlayHandler.sendEmptyMessageDelayed(MESSAGE_TYPE_AUTOPLAY,
						3000);
			}
		}
	};

	public SBBanner(Context context) {
		this(context, null);
	}

	/**
	 * itemCount keeps the size before any duplication, so the indicator and template index always
	 * count the real items. The icon is picked from the first model's op type only.
	 */
	public void setData(String title, List<ShopMenuContentItemModel> banners,boolean isAutoPlay) {
		autoPlayEnabled = isAutoPlay;
		this.title = title;
		bannerName.setText(TextUtils.isEmpty(this.title) ? "" : this.title);
		if (menuItems != null) {
			menuItems.clear();
		}
		menuItems = banners;
		itemCount = 0;
		if (Utils.hasContent(menuItems)) {
			itemCount = menuItems.size();
			opType = menuItems.get(0).getStarbucksOpType();
			switch (opType) {
			case ACTIVITY:
				bannerIcon.setImageResource(R.drawable.sb_shop_menu_banner_recom);
				break;
			case HOT_SCALE:
				bannerIcon
						.setImageResource(R.drawable.sb_shop_menu_banner_hot_scale);
				break;
			case HISTORY:
				bannerIcon.setImageResource(R.drawable.sb_shop_menu_banner_history);
				break;
			}
			// menuItems is the banners list itself, so this appends the list to itself. For
			// example, 3 models become 6 while itemCount stays 3, giving 6 item views for the
			// pager to cycle through.
			if (menuItems.size() == 2 || menuItems.size() == 3) {
				menuItems.addAll(banners);
			}
			setItemNum(menuItems.size());
		} else {
			setItemNum(0);
		}
	}

	/**
	 * Works because BannerAdapter.getItemPosition reports POSITION_NONE after a notify, so pages
	 * already shown are rebuilt with current data.
	 */
	public void updateData() {
		BannerAdapter adapter = (BannerAdapter) viewPager.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public SBBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SBBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		View view = inflate(context, R.layout.layout_sb_banner, this);
		bannerIcon = (ImageView) view.findViewById(R.id.banner_icon);
		bannerName = (TextView) view.findViewById(R.id.banner_name);
		bannerIndicator = (TextView) view.findViewById(R.id.banner_indicator);
		viewPager = (BannerViewPager) view.findViewById(R.id.banner);
	}

	/**
	 * Autoplay is stopped first so a pending message cannot advance the new adapter. Paging and
	 * the infinite offset are set up only for more than one item.
	 */
	public void setViews(List<ShopMenuContentItemView> views) {
		stopAutoPlay();
		itemViews = views;
		viewPager.setAdapter(new BannerAdapter());
		if (itemCount > 1) {
			viewPager.setOnPageChangeListener(new PageChangeListener());
			setupInfiniteScroll();
		}
		updateIndicator(0);
	}

	private void setupInfiniteScroll() {
		if (itemCount > 1) {
			// The offset is a multiple of the view count, so it maps back to index 0 with room to
			// swipe backwards. For example, 6 views give 6000, and both 6000 % 6 and 6000 % 3 are
			// 0.
			currentOffset = itemViews.size() * 1000;
			pageSettled = false;
			viewPager.setCurrentItem(currentOffset);
			startAutoPlay();
		} else {
			updateIndicator(0);
		}
	}

	public void setItemNum(int num) {
		// Existing views are reused only when their count matches; otherwise new ones are built,
		// and a zero or negative num yields an empty list.
		if (Utils.hasContent(itemViews) && itemViews.size() == num) {
			setViews(itemViews);
		} else {
			List<ShopMenuContentItemView> list = new ArrayList<ShopMenuContentItemView>();
			if (num >= 0) {
				for (int i = 0; i < num; i++) {
					ShopMenuContentItemView view = createItemView();
					list.add(view);
				}
			}
			setViews(list);
		}
	}

	private ShopMenuContentItemView createItemView() {
		ShopMenuContentItemView view = new ShopMenuContentItemView(getContext(),
				R.layout.listitem_waimai_starbucks_shopmenu_banner);
		view.setBackgroundEnable(false);
		return view;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A press pauses autoplay and release or cancel resumes it, but only when there is more
		// than one item to page through.
		if (itemCount > 1) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				stopAutoPlay();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				startAutoPlay();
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
		stopAutoPlay();
	}

	/**
	 * Clears the model list passed to setData and zeroes itemCount, so hasData then reports false.
	 */
	public void destroy() {
		stopAutoPlay();
		if (autoPlayHandler != null) {
			autoPlayHandler.removeCallbacksAndMessages(null);
		}
		itemCount = 0;
		if (menuItems != null) {
			menuItems.clear();
		}
	}

	public boolean hasData() {
		return Utils.hasContent(menuItems);
	}

	public void startAutoPlay() {
		// The autoPlaying guard stops a second message chain from being scheduled when
		// startAutoPlay is called again, for example on each touch release.
		if (!autoPlaying && itemCount > 1 && autoPlayEnabled) {
			autoPlaying = true;
			autoPlayHandler
					.sendEmptyMessageDelayed(MESSAGE_TYPE_AUTOPLAY, 3000);
		}
	}

	public void stopAutoPlay() {
		autoPlaying = false;
		autoPlayHandler.removeMessages(MESSAGE_TYPE_AUTOPLAY);
	}

	private final class BannerAdapter extends PagerAdapter {
		/**
		 * Set to the page count on each notify; while it is above zero, every getItemPosition call
		 * answers POSITION_NONE, forcing rebuilds.
		 */
		private int pendingRefreshCount = 0;

		@Override
		public void notifyDataSetChanged() {
			pendingRefreshCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			if (pendingRefreshCount > 0) {
				pendingRefreshCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		@Override
		public int getCount() {
			// A very large count gives endless scrolling in both directions. Positions are mapped
			// back with modulo. With no item views there are no pages.
			if (itemViews.size() == 0) {
				return 0;
			}
			// A single item gives one page and no scrolling; otherwise Integer.MAX_VALUE pages are
			// mapped back to views by modulo.
			return (itemCount == 1 ? 1 : Integer.MAX_VALUE);
		}

		/**
		 * Views are left in the container here; instantiateItem removes a view from its old parent
		 * before adding it again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view slot comes from the view count, but the template index uses itemCount. With
			// 6 views and 3 items, position 6004 uses view 4, model 4 and template 1.
			int indexInvaild = position % itemViews.size();
			ShopMenuContentItemView view = itemViews.get(indexInvaild);
			if (container.equals(view.getParent())) {
				container.removeView(view);
			}
			try {
				view.setItemModel(menuItems.get(position % itemViews.size()));
				view.setTemplateIndex(position % itemCount);
			} catch (Exception e) {
				e.printStackTrace();
			}
			container.addView(view);
			return view;
		}
	}

	private final class PageChangeListener extends
			ViewPager.SimpleOnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			super.onPageScrollStateChanged(arg0);
		}

		@Override
		public void onPageSelected(int arg0) {
			try {
				// Maps the page back into the real item range, so the logged item number and the
				// indicator stay between 1 and itemCount.
				int posInvaild = arg0 % itemCount;
				ShopMenuContentItemModel model = menuItems.get(posInvaild);
				if (model != null) {
					JSONObject pv = new JSONObject();
					JSONObject common = new JSONObject();
					common.put("shop_id", model.getShopId());
					common.put("dish_id", model.getItemId());
					pv.put("common", common);
					String eventIdFormat = "";
					switch (opType) {
					case ACTIVITY:
						eventIdFormat = "starbucks.shopmenupg.operationmd.item.%s offline";
						break;
					case HOT_SCALE:
						eventIdFormat = "starbucks.shopmenupg.hotrank.item.%s offline";
						break;
					// HISTORY leaves the format empty, so no show event is logged for it.
					case HISTORY:

						break;
					}
					if (!TextUtils.isEmpty(eventIdFormat)) {
						StatEventLogger.logEvent(
								String.format(eventIdFormat,
										String.valueOf(posInvaild + 1)),
								StatInfoProvider.getInstance().getPageInfo(), "show",
								pv.toString());
					}
				}
			} catch (JSONException e) {
			}
			// The indicator is updated even when building the JSON failed, because the
			// JSONException is caught above.
			if (itemViews.size() != 0) {
				updateIndicator(arg0 % itemCount);
			} else {
				updateIndicator(0);
			}
			pageSettled = true;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			super.onPageScrolled(arg0, arg1, arg2);
		}

	}

	/** 加载自动轮播指示器 **/
	private void updateIndicator(int position) {
		// Builds text such as "2/3" for position 1 with 3 items, then colours only the "/3" part
		// with the light title colour.
		SpannableStringBuilder indicatorText = new SpannableStringBuilder(
				String.valueOf(position + 1));
		int preEnd = indicatorText.length();
		indicatorText.append("/" + itemCount);
		int postEnd = indicatorText.length();
		indicatorText.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.sb_shop_menu_title_light)), preEnd, postEnd,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		bannerIndicator.setText(indicatorText);
	}
}
