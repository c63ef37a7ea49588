/*
 * A header above the KA menu that shows up to three operations-slot dishes plus the inherited
 * topic view. setData rebuilds the dish row from the template's activity list. It tags each child
 * with its model so refreshItems can bind it again later. updateVisibility then shows the header
 * and its divider only when the dish row or the topic view is visible, and tells the listener. A
 * topic tap opens the KA topic page with the shop's id, business status and button text.
 */
package com.rallavik.shopmenu.ka.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.ka.KAShopTopicActivity;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.normal.itemview.ShopMenuContentItemView;
import com.rallavik.shopmenu.widget.ShopMenuContentHeader;

import java.util.List;

/**
 * KA 菜单 HeaderView
 *
 */
public class KAShopMenuContentHeader extends ShopMenuContentHeader {

    private LinearLayout itemContainer;


    public KAShopMenuContentHeader(Context context) {
        super(context);
    }

    public KAShopMenuContentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KAShopMenuContentHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // itemContainer stays null until this override runs, so setData and refreshItems need it
        // to have run first.
        itemContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.ka_layout);
    }

    @Override
    protected int getLayoutId() {
        return ShopMenuResources.LayoutRes.ka_shop_menu_content_header;
    }


    /**
     * 设置数据，显示运营位中定义的活动（最多3个）
     *
     * @param ka_template
     */
    public void setData(ShopMenuModel.KATemplate ka_template) {

        // A null template or an empty activity list returns early, which leaves the old children
        // and the current visibility as they were.
        if (ka_template == null || WMUtils.isListEmpty(ka_template.getData().getActivityList())) {
            return;
        }
        itemContainer.removeAllViews();

        List<ShopMenuContentItemModel> items = ka_template.getData().getActivityList();
        // Capped at three: a list of five dishes builds cards only for indexes 0, 1 and 2.
        int count = Math.min(3, items.size());
        for (int j = 0; j < count; ++j) {
            ShopMenuContentItemModel itemModel = items.get(j);
            KAShopMenuOpBaseItemView view = new KAShopMenuOpBaseItemView(getContext());
            view.setItemModel(itemModel, j);
            // The tag keeps the model for refreshItems; setIndex gives the position that the
            // card's statistic keys use.
            view.setTag(itemModel);
            view.setIndex(j);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            itemContainer.addView(view, params);
        }
        itemContainer.setVisibility(VISIBLE);
        updateVisibility();
    }

    /**
     * 用各子项 tag 中的数据重新设置子项，同步加购等状态
     */
    public void refreshItems() {
        for (int j = 0; j < itemContainer.getChildCount(); ++j) {
            // The cast holds because setData only adds KAShopMenuOpBaseItemView children; children
            // without a tag are skipped.
            ShopMenuContentItemView view = (ShopMenuContentItemView) itemContainer.getChildAt(j);
            ShopMenuContentItemModel tag = (ShopMenuContentItemModel) view.getTag();
            if (tag != null) {
                view.setItemModel(tag, j);
            }
        }
    }

    @Override
    protected void jumpToTopic(String bannerId) {
        KAShopTopicActivity.launch(context, shopInfo.getShopId(), bannerId, shopInfo.getBusinessStatus(),
                shopInfo.getShowTexts().getStarbucksCombineBtnText());
    }

    @Override
    protected void updateVisibility() {
        boolean visible = false;
        // Visible if either part is showing; when both are hidden, the header and its divider
        // become GONE, and the listener is told in both cases.
        if (itemContainer.getVisibility() == VISIBLE
                || topicView.getVisibility() == VISIBLE) {
            visible = true;
        }
        bottomDivider.setVisibility(visible ? VISIBLE : GONE);
        setVisibility(visible ? VISIBLE : GONE);
        if (contentHeaderListener != null) {
            contentHeaderListener.onVisibilityChanged(visible);
        }
    }
}
