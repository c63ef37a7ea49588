/*
 * Shows a shop's welfare labels in a collapsible label group with an arrow toggle, and hides the
 * whole view when the model has no activity with a short message. setModel stores the model, then
 * refreshArrow rebuilds the labels with the model's saved expanded state. setWelfareIcon then
 * shows the layout and triggers the group's expanding change. The listener set up in initView
 * writes each expand or collapse back into the model, so binding the same model again restores
 * that state, and it keeps the arrow's visibility and up/down icon in step with the group.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.BaseShopInfoModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 图标加减免的竖版样式
 */
public class ShopWelfareView<I extends BaseShopInfoModel> extends FrameLayout {

	Context context;
	/** 商户信息的基类 */
	private I model;
	private View welfareLayout;
	/** 图标加减免 */
	private LabelGroupLayout labelGroup;
	/** 收缩按钮 */
	private TextView welfareArrow;

	public ShopWelfareView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ShopWelfareView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		inflate(context, R.layout.shop_welfare_layout, this);

		welfareLayout = findViewById(R.id.shoplist_welfare_layout);
		labelGroup = (LabelGroupLayout) findViewById(R.id.label_group_main_layout);
		welfareArrow = (TextView) findViewById(R.id.shoplist_item_welfare_detail_arrow);

		// The listener reads the model field when it fires, so it acts on the most recently bound
		// model. Before any setModel, the null check skips the write-back.
		if (labelGroup != null) {
			labelGroup.setExpandingStatusListener(new LabelGroupLayout.ExpandingStatusListener() {
				@Override
				public void onExpandingChanged(boolean expand) {
					if (model != null) {
						model.setExpanded(expand);
					}
					if (welfareArrow != null) {
						if (labelGroup.isNeedHide()) {
							welfareArrow.setVisibility(View.VISIBLE);
							welfareArrow.setCompoundDrawablesWithIntrinsicBounds(0,0,labelGroup.getExpandingStatus() ? R.drawable.shoplist_unfold_arrow_up : R.drawable.shoplist_unfold_arrow_down, 0);
						} else {
							// INVISIBLE rather than GONE keeps the arrow's space in the layout.
							welfareArrow.setVisibility(View.INVISIBLE);
						}
					}

				}

				@Override
				public void onLayoutFinished() {
					if (welfareArrow != null) {
						if (labelGroup.isNeedHide()) {
							// An arrow that is already visible is left untouched during a layout
							// pass; only a newly shown arrow gets its icon here.
							if (welfareArrow.getVisibility() != View.VISIBLE) {
								welfareArrow.setVisibility(View.VISIBLE);
								welfareArrow.setCompoundDrawablesWithIntrinsicBounds(0,0,labelGroup.getExpandingStatus() ? R.drawable.shoplist_unfold_arrow_up : R.drawable.shoplist_unfold_arrow_down, 0);
							}
						} else {
							welfareArrow.setVisibility(View.INVISIBLE);
						}
					}
				}
			});
		}



	}

	public void setModel(I model) {
		this.model = model;
		if (hasWelfareInfo()) {
			setVisibility(View.VISIBLE);
			// refreshArrow needs a non-null model, which the hasWelfareInfo check above
			// guarantees.
			refreshArrow(model.isExpanded());
			setWelfareIcon();
		} else {
			setVisibility(View.GONE);
		}
	}


	/**
	 * 返回是否有图标/减免信息
	 *
	 * @return
	 */
	private boolean hasWelfareInfo() {
		// Returns true only if the list has content and at least one entry has a non-empty short
		// message. An empty list, or one where every short message is empty, makes setModel hide
		// the view.
		if (model == null || !Utils.hasContent(model.getWelfareActInfos())) {
			return false;
		}
		for (WelfareActInfo welfareActInfo : model.getWelfareActInfos()) {
			if (Utils.hasContent(welfareActInfo.getmMsgShort())) {
				return true;
			}
		}
		return false;
	}

	public void setWelfareIcon() {
		if (hasWelfareInfo()) {
			welfareLayout.setVisibility(View.VISIBLE);

			if (labelGroup != null) {
				labelGroup.expandingChange();
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新标签显示/隐藏
	 */
	private void refreshArrow(boolean arrowStatus) {
		if (labelGroup != null) {
			// The status is reset and the saved expanded state applied before setLabels runs, so
			// the labels are laid out with the current model's state.
			labelGroup.resetStatus();
			labelGroup.setExpandingStatus(arrowStatus);
			labelGroup.setLabels(model.getWelfareActInfos());

			if (labelGroup.isNeedHide()) {

				welfareArrow.setVisibility(View.VISIBLE);
				welfareArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowStatus ? R.drawable.shoplist_unfold_arrow_up : R.drawable.shoplist_unfold_arrow_down, 0);
			} else {
				welfareArrow.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * LabelGroup 是否处于折叠状态
	 *
	 * @return
	 */
	public boolean isHide() {
		// Returns false when the label group is missing from the layout.
		return !(labelGroup == null) && labelGroup.isNeedHide();
	}

	public TextView getWelfareArrow() {
		return welfareArrow;
	}

}
