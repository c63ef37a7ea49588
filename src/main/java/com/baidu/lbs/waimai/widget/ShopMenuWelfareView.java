/*
 * Renders a shop's welfare activities as a vertical stack of ShopMenuWelfareItemView rows, plus a
 * count badge with an arrow. setShopInfo clears the rows and rebuilds them from the model's
 * welfare list, then either refreshes the badge through setCount or hides it. Row colours come
 * from setWelfareColor, which has to be called before setShopInfo because colours are read only
 * while rows are built. The arrow keeps an up/down flag so its flip animations play only on a
 * change, while rotateArrow sets the angle directly.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import gpt.TouchFeedbackListener;

import java.util.List;

/**
 * 优惠活动区域
 */
public class ShopMenuWelfareView extends RelativeLayout {

	protected ShopMenuModel mShopMenuModel;

	protected LinearLayout mWelfareLayout;

	protected View mCountLayout;

	protected TextView mCountText;

	protected ImageView mCountArrow;

	/**
	 * When true, each row uses its activity's type colour; otherwise every row uses
	 * mWelfareDefaultColor.
	 */
	protected boolean mIsWelfareColorByType;

	protected int mWelfareDefaultColor;

	/**
	 * Starts false, so the first call to showDownArrow does nothing.
	 */
	protected boolean mIsUpArrow;

	/**
	 * Number of welfare entries found by the last setCount call.
	 */
	private int count;

	public ShopMenuWelfareView(Context context) {
		super(context);
		initViews(context);
	}

	public ShopMenuWelfareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ShopMenuWelfareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.shop_menu_welfare_view, this);
		mWelfareLayout = (LinearLayout) findViewById(R.id.welfare_layout);
		mCountLayout = findViewById(R.id.count_layout);
		mCountText = (TextView) findViewById(R.id.count);
		mCountArrow = (ImageView) findViewById(R.id.count_arrow);

		setOnTouchListener(new TouchFeedbackListener());
	}

	public void setShopInfo(ShopMenuModel shopMenuModel, boolean isNeedCount) {
		mShopMenuModel = shopMenuModel;
		// Rows are removed even for a null model, which leaves the list empty.
		mWelfareLayout.removeAllViews();
		if (mShopMenuModel != null) {
			List<WelfareActInfo> welfareActInfo = shopMenuModel.getShopInfo()
					.getWelfareActInfo();
			if (welfareActInfo != null && !welfareActInfo.isEmpty()) {
				for (WelfareActInfo bean : welfareActInfo) {
					// The colour mode is read here for each row, so changing it later does not
					// recolour existing rows.
					int color = mIsWelfareColorByType
							? bean.getTypeColor()
							: mWelfareDefaultColor;
					addItemView(mWelfareLayout, bean.getUrl(), bean.getMsg(),
							color);
				}
			}
		}
		if (isNeedCount) {
			setCount();
		} else {
			// INVISIBLE keeps the badge's space in the layout, so the rows do not shift.
			mCountLayout.setVisibility(INVISIBLE);
		}
	}

	public void setShopInfo(ShopMenuModel shopMenuModel) {
		setShopInfo(shopMenuModel, true);
	}

	/**
	 * Recounts from the stored model. With three entries the badge shows the count string
	 * formatted with 3. With none, or a null list, the badge is hidden and count stays 0.
	 */
	public void setCount() {
		count = 0;
		if (mShopMenuModel != null) {
			List<WelfareActInfo> welfareActInfo = mShopMenuModel.getShopInfo()
					.getWelfareActInfo();
			if (welfareActInfo != null && !welfareActInfo.isEmpty()) {
				count += welfareActInfo.size();
			}
		}
		if (count > 0) {
			mCountLayout.setVisibility(VISIBLE);
			String countText = String.format(
					getContext().getString(
							R.string.waimai_shopmenu_book_tip_count), count);
			mCountText.setText(countText);
		} else {
			mCountLayout.setVisibility(INVISIBLE);
		}
	}

	public int getCount() {
		return count;
	}

	public View getCountLayout() {
		return mCountLayout;
	}

	public int getCountBottom() {
		// Returns the count text's bottom edge in screen terms, or 0 when that view is absent.
		return mCountText == null ? 0 : Utils.findViewBottomOnScreen(mCountText);
	}

	public void addItemView(LinearLayout parent, String pic, String text,
			int textColor) {
		ShopMenuWelfareItemView itemView = new ShopMenuWelfareItemView(
				getContext());
		itemView.setIconText(pic, text);
		itemView.setTextColor(textColor);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each row fills the width, wraps its height and is centred vertically.
		params.gravity = Gravity.CENTER_VERTICAL;
		parent.addView(itemView, params);
	}

	public void setCountColor(int color) {
		mCountText.setTextColor(color);
	}

	public void setCountArrow(Drawable drawable) {
		mCountArrow.setImageDrawable(drawable);
	}

	public void setWelfareColor(boolean isWelfareColorByType, int defaultColor) {
		this.mIsWelfareColorByType = isWelfareColorByType;
		this.mWelfareDefaultColor = defaultColor;
	}

	public void showDownArrow() {
		// The animation plays only when the direction changes, so repeated calls do not restart
		// it.
		if (mIsUpArrow) {
			Animation arrowDownAnimation = AnimationUtils.loadAnimation(
					getContext(), R.anim.shop_menu_welfare_count_arrow_down);
			mCountArrow.startAnimation(arrowDownAnimation);
			mIsUpArrow = false;
		}
	}

	public void showUpArrow() {
		if (!mIsUpArrow) {
			Animation arrowUpAnimation = AnimationUtils.loadAnimation(
					getContext(), R.anim.shop_menu_welfare_count_arrow_up);
			mCountArrow.startAnimation(arrowUpAnimation);
			mIsUpArrow = true;
		}
	}

	public void rotateArrow(float rate) {
		// rate maps linearly to degrees: 0 keeps the arrow as drawn, 0.5 turns it 90 degrees and 1
		// turns it 180.
		mCountArrow.setRotation(rate * 180);
	}
}
