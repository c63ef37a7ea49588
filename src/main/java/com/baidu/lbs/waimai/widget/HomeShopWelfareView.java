/*
 * Shows a shop's welfare labels inside an inflated frame, and hides the whole welfare block unless
 * at least one entry in the model's welfare list has a non-empty short message. setModel stores
 * the model and checks hasData. It then passes the labels and the model's saved expanded flag to
 * the label layout and asks it to apply that state. The label layout's listener writes each expand
 * or collapse back into the current model, so the state is kept when the view is rebound to the
 * same item.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.lbs.waimai.R;

import me.ele.star.waimaihostutils.model.BaseShopInfoModel;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class HomeShopWelfareView<I extends BaseShopInfoModel> extends FrameLayout {

	public HomeMarketingInfoLabelLayout mLabelGroupLayout;
	public View mWelfareLayout;
	/**
	 * Read by the expand listener set up in init; it is null until setModel runs, so expand
	 * changes before then are not recorded.
	 */
	public I mModel;
	public Context mContext;

	public HomeShopWelfareView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeShopWelfareView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		inflate(context, R.layout.home_shop_welfare_layout, this);
		mWelfareLayout = findViewById(R.id.shoplist_welfare_layout);
		mLabelGroupLayout = (HomeMarketingInfoLabelLayout) findViewById(R.id.label_group_main_layout);
		if (mLabelGroupLayout != null) {
			mLabelGroupLayout
					.setExpandingStatusListener(new HomeMarketingInfoLabelLayout.ExpandingStatusListener() {
						@Override
						public void expandingStatusChange(boolean isflag) {
							if (null != mModel) {
								mModel.setExpanded(isflag);
							}
						}
					});
		}
	}

	public void setModel(I model, String showBtn) {
		mModel = model;

		if (hasData()) {
			mWelfareLayout.setVisibility(View.VISIBLE);
			addWelfareDetailItem(mModel.isExpanded(), showBtn);
			setWelfareIcon();
		} else {
			mWelfareLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks every welfare entry and stops at the first one with short messages; a null model or
	 * an empty welfare list gives false.
	 */
	private boolean hasData() {
		if (null != mModel && CommonUtils.isListNotEmpty(mModel.getWelfareActInfos())) {
			for (WelfareActInfo welfareActInfo : mModel.getWelfareActInfos()) {
				if (CommonUtils.isListNotEmpty(welfareActInfo.getmMsgShort())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Runs hasData again, so calling it alone after the model changed also updates visibility and
	 * reapplies the expand state.
	 */
	public void setWelfareIcon() {
		if (hasData()) {
			mWelfareLayout.setVisibility(View.VISIBLE);
			if (null != mLabelGroupLayout) {
				mLabelGroupLayout.expandingChange();
			}
		} else {
			mWelfareLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets the layout before setting the flag and labels so nothing from a previously bound
	 * model carries over.
	 */
	private void addWelfareDetailItem(boolean isflag, String showBtn) {
		if (mLabelGroupLayout != null) {
			mLabelGroupLayout.resetStatus();
			mLabelGroupLayout.setExpandingStatus(isflag);
			mLabelGroupLayout.setLabels(mModel.getWelfareActInfos(), showBtn);
		}
	}

	/**
	 * With no label layout found in the inflated view, this always reports false.
	 */
	public boolean isHide() {
		if (mLabelGroupLayout != null) {
			return mLabelGroupLayout.isHide();
		}
		return false;
	}

}
