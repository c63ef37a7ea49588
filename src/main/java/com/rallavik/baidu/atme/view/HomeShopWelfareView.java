/*
 * A shop-list label row that shows a shop's benefit labels only when at least one of the model's
 * welfare entries has a non-empty short message, and hides the whole row otherwise. The layout is
 * inflated once. setModel then decides visibility, loads the labels into the label layout, and
 * calls setWelfareIcon. A listener installed at inflation writes each expand or collapse back into
 * the model, so binding the same model again restores that state.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.lbs.waimai.waimaihostutils.model.BaseShopInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.model.WelfareActInfo;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.baidu.atme.AtmeResources;

/**
 * 门店的利益点标签
 *
 */
public class HomeShopWelfareView<I extends BaseShopInfoModel> extends FrameLayout {

	private Context context;
	private View welfareLayout;
	private HomeMarketingInfoLabelLayout labelLayout;
	/**
	 * Current model; the expansion listener reads it too, so it must be set before any expand
	 * event can be stored.
	 */
	private I model;

    public HomeShopWelfareView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeShopWelfareView(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

	private void init(final Context context) {
		this.context = context;
		this.inflate(context, AtmeResources.Layout.atme_home_shop_welfare_layout, this);
        welfareLayout = this.findViewById(AtmeResources.Id.shoplist_welfare_layout);
        labelLayout = (HomeMarketingInfoLabelLayout) findViewById(AtmeResources.Id.label_group_main_layout);
        // The label group may be absent from the layout; every use below checks for null.
        if (labelLayout != null) {
            labelLayout.setExpandingStatusListener(new HomeMarketingInfoLabelLayout.ExpandingStatusListener() {
                @Override
                public void onExpandingStatusChanged(final boolean value) {
                    if (model != null) {
                        model.setExpanded(value);
                    }
                }
            });
        }
	}

	public void setModel(I model) {
		this.model = model;
		if (hasWelfare()) {
			welfareLayout.setVisibility(View.VISIBLE);
			// Labels are filled before setWelfareIcon, because that method toggles the label
			// layout that updateLabels has just reset.
			updateLabels(model.isExpanded());
			setWelfareIcon();
		} else {
			welfareLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * True only if the list has content and at least one entry's short message has content; a list
	 * of entries with all-empty short messages counts as no welfare.
	 */
	private boolean hasWelfare() {
		if (model != null && WMUtils.hasContent(model.getWelfareActInfos())) {
			for (WelfareActInfo welfareActInfo : model.getWelfareActInfos()) {
				if (WMUtils.hasContent(welfareActInfo.getmMsgShort())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 动态改变，有没有利益点
	 */
	public void setWelfareIcon() {
		if (hasWelfare()) {
			welfareLayout.setVisibility(View.VISIBLE);
			if (labelLayout!=null){
				labelLayout.toggle();
			}
		} else {
			welfareLayout.setVisibility(View.GONE);
		}
	}

	private void updateLabels(boolean isExpanded) {
		if (labelLayout!=null){
			labelLayout.reset();
			labelLayout.setExpandingStatus(isExpanded);
			// Reset, then expansion state, then labels, so the new labels are laid out using the
			// model's stored state.
			labelLayout.setLabels(model.getWelfareActInfos());
		}
	}

	/**
	 * False when the label group was not found in the layout.
	 */
	public boolean isOverflowing(){
		if (labelLayout!=null){
			return labelLayout.isOverflowing();
		}
		return false;
	}

}
