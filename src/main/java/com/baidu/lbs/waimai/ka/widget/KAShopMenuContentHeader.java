/*
 * Shop menu header for KA shops. Below the parent's topic area it shows a vertical strip of up to
 * three operation dishes, and it hides itself when neither the strip nor the topic view is
 * visible. setData rebuilds the strip, updateKATemplate rebinds the existing rows from the models
 * kept in their tags, and showSelf reports the resulting visibility to the listener.
 */
package com.baidu.lbs.waimai.ka.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.R;
import me.ele.star.shopmenu.ka.KAShopTopicActivity;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ShopMenuContentHeader;
import com.baidu.lbs.waimai.widget.ShopMenuContentItemView;

import java.util.List;

public class KAShopMenuContentHeader extends ShopMenuContentHeader {
    private LinearLayout kaLayout;

    public KAShopMenuContentHeader(Context context) {
        super(context);
    }

    public KAShopMenuContentHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public KAShopMenuContentHeader(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * The strip container is cached here, so init must run before setData or updateKATemplate.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        kaLayout = (LinearLayout) findViewById(R.id.ka_layout);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ka_shop_menu_content_header;
    }

    /**
     * 设置KA超级标签数据
     */
    public void setData(ShopMenuModel.KATemplate ka) {
        // A null template or an empty activity list returns early, leaving rows and visibility
        // from any earlier call untouched.
        if (ka == null || Utils.isListEmpty(ka.getData().getActivityList())) {
            return;
        }

        kaLayout.removeAllViews();
        List<ShopMenuContentItemModel> itemList = ka.getData().getActivityList();
        // At most three rows are built, so a list of five shows only indices 0 to 2. The tag keeps
        // the model for updateKATemplate, and the index feeds the row's statistics.
        for (int i = 0; i < Math.min(3, itemList.size()); i++) {
            ShopMenuContentItemModel item = itemList.get(i);
            KAShopMenuOpBaseItemView itemView = new KAShopMenuOpBaseItemView(getContext());
            itemView.setItemModel(item);
            itemView.setTag(item);
            itemView.setIndex(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            kaLayout.addView(itemView, params);
        }
        kaLayout.setVisibility(View.VISIBLE);
        showSelf();
    }

    /**
     * 更新模板
     */
    public void updateKATemplate() {
        for (int i = 0; i < kaLayout.getChildCount(); i++) {
            // Each child is cast to the general dish row and rebound from its tagged model; rows
            // with no tag are skipped.
            ShopMenuContentItemView itemView = (ShopMenuContentItemView) kaLayout.getChildAt(i);
            ShopMenuContentItemModel model = (ShopMenuContentItemModel) itemView.getTag();
            if (model != null) {
                itemView.setItemModel(model);
            }
        }
    }

    /**
     * KA超级标签
     */
    @Override
    protected void toShopTopicActivity(String topicId) {
        // Opens the topic screen for the given topic id, passing the shop id, business status and
        // combine-button text from the stored shop info.
        KAShopTopicActivity.startTopicActivity(mContext, mShopInfo.getShopId(), topicId, mShopInfo.getBusinessStatus(), mShopInfo.getShowTexts().getStarbucksCombineBtnText());
    }

    @Override
    protected void showSelf() {
        // The header counts as visible if either the strip or the parent's topic view is visible,
        // and the bottom divider follows that same state.
        boolean visible = View.VISIBLE == kaLayout.getVisibility() || View.VISIBLE == mTopicView.getVisibility();
        mBottomDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (null != mListener) {
            mListener.onVisibilityChanged(visible);
        }
    }
}
