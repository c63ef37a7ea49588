/*
 * Shows a shop's promotion labels through a LabelGroupLayout, with an arrow that reflects the
 * group's expanded or collapsed state. setModel hides the whole view unless at least one
 * WelfareActInfo has a non-empty short message. Otherwise it loads the model's saved expanded flag
 * and the labels into the group, then sets the arrow. The listener registered in init writes every
 * expansion change back into the model, so a later setModel with the same model restores that
 * state. The arrow shows only while the group's isNeedHide() is true, pointing up when expanded
 * and down otherwise.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.model.BaseShopInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.model.WelfareActInfo;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

public class ShopWelfareView<I extends BaseShopInfoModel> extends FrameLayout {

    Context mContext;

    private ImageView mWelfareArrow;
    private View mWelfareLayout;
    private LabelGroupLayout mLabelGroupLayout;
    /**
     * The bound model; its expanded flag is kept in sync with the label group by the listener.
     */
    private I mModel;

    /**
     * There is no single-argument constructor, so this view is only created with an attribute set.
     */
    public ShopWelfareView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopWelfareView(@NonNull final Context context, @Nullable final AttributeSet attrs,
                           @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        mContext = context;
        inflate(context, R.layout.shop_welfare_layout, this);
        mWelfareLayout = findViewById(R.id.shoplist_welfare_layout);
        mLabelGroupLayout = (LabelGroupLayout) findViewById(R.id.label_group_main_layout);
        mWelfareArrow = (ImageView) findViewById(R.id.shoplist_item_welfare_detail_arrow);
        // If the layout has no label group, no listener is attached and the arrow is never
        // updated.
        if (mLabelGroupLayout != null) {
            mLabelGroupLayout.setExpandingStatusListener(new LabelGroupLayout.ExpandingStatusListener() {
                @Override
                public void expandingStatusChange(final boolean isExpand) {
                    if (mModel != null) {
                        mModel.setExpanded(isExpand);
                    }
                    if (mWelfareArrow != null) {
                        if (mLabelGroupLayout.isNeedHide()) {
                            mWelfareArrow.setVisibility(VISIBLE);
                            mWelfareArrow.setImageDrawable(getContext().getResources().getDrawable(
                                mLabelGroupLayout.getExpandingStatus() ? R.drawable.shoplist_unfold_arrow_up
                                    : R.drawable.shoplist_unfold_arrow_down));
                        } else {
                            mWelfareArrow.setVisibility(INVISIBLE);
                        }
                    }
                }

                @Override
                public void layoutChange() {
                    if (mWelfareArrow != null) {
                        if (mLabelGroupLayout.isNeedHide()) {
                            if (mWelfareArrow.getVisibility() != VISIBLE) {
                                mWelfareArrow.setVisibility(VISIBLE);
                                mWelfareArrow.setImageDrawable(getContext().getResources().getDrawable(
                                    mLabelGroupLayout.getExpandingStatus() ? R.drawable.shoplist_unfold_arrow_up
                                        : R.drawable.shoplist_unfold_arrow_down));
                            }
                        } else {
                            mWelfareArrow.setVisibility(INVISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * The model's expanded flag is passed to the label group before the labels are set, so
     * rebinding keeps what the user last chose.
     */
    public void setModel(final I model) {
        mModel = model;
        if (hasData()) {
            setVisibility(VISIBLE);
            // 显示促销活动
            addWelfareDetailItem(mModel.isExpanded());
            setWelfareIcon();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Returns true only if the list has content and at least one entry has a short message. For
     * example, two entries whose short messages are both empty give false, and setModel then hides
     * the view.
     */
    private boolean hasData() {
        if (mModel != null && WMUtils.hasContent(mModel.getWelfareActInfos())) {
            for (final WelfareActInfo info : mModel.getWelfareActInfos()) {
                if (WMUtils.hasContent(info.getmMsgShort())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Re-checks the data on its own. Without data it hides this whole view rather than just
     * mWelfareLayout; with data it shows the layout and calls expandingChange on the group.
     */
    public void setWelfareIcon() {
        if (hasData()) {
            mWelfareLayout.setVisibility(VISIBLE);
            if (mLabelGroupLayout != null) {
                mLabelGroupLayout.expandingChange();
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Resets the group and applies the expansion state before handing over the labels. The arrow
     * is then set from the group's resulting isNeedHide() and expanding status.
     */
    private void addWelfareDetailItem(final boolean isExpanding) {
        if (mLabelGroupLayout != null) {
            mLabelGroupLayout.resetStatus();
            mLabelGroupLayout.setExpandingStatus(isExpanding);
            mLabelGroupLayout.setLabels(mModel.getWelfareActInfos());
            if (mLabelGroupLayout.isNeedHide()) {
                mWelfareArrow.setVisibility(VISIBLE);
                mWelfareArrow.setImageDrawable(getContext().getResources().getDrawable(
                    mLabelGroupLayout.getExpandingStatus() ? R.drawable.shoplist_unfold_arrow_up
                        : R.drawable.shoplist_unfold_arrow_down));
            } else {
                mWelfareArrow.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Reports false when the layout has no label group.
     */
    public boolean isHide() {
        return mLabelGroupLayout != null ? mLabelGroupLayout.isNeedHide() : false;
    }

    public ImageView getWelfareArrow() {
        return mWelfareArrow;
    }
}
