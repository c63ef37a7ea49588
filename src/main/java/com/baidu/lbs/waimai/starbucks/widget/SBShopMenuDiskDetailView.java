/*
 * Customizes the shop-menu dish detail view for a Starbucks-styled page. It uses its own layout
 * and attribute adapter, and restyles the attribute title and attribute buttons after the
 * superclass builds them. When the dish carries groupons, it fills the list with a GrouponAdapter
 * and wires a change callback. The callback recomputes price, selection and buy count on both
 * mPriceWidget and mTopPriceWidget so the two displays stay in step. Share statistics are sent
 * tagged "starbucks".
 */
package com.baidu.lbs.waimai.starbucks.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.shopmenu.ShopMenuAttrAdapter;
import com.baidu.lbs.waimai.starbucks.adapter.GrouponAdapter;
import com.baidu.lbs.waimai.starbucks.adapter.StarbucksMenuAttrAdapter;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ShopMenuDiskDetailView;

import gpt.StatSender;

public class SBShopMenuDiskDetailView extends ShopMenuDiskDetailView {

    public SBShopMenuDiskDetailView(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sb_shopmenu_attr_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        // The cast requires mAttrName's parent to be a LinearLayout, or it throws
        // ClassCastException; the title gets a fixed 70dp width and loses its top and right
        // margins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAttrName.getLayoutParams();
        layoutParams.width = Utils.dip2px(getContext(), 70);
        layoutParams.topMargin = 0;
        layoutParams.rightMargin = 0;
        mAttrName.setLayoutParams(layoutParams);
        mAttrName.setTextColor(getResources().getColor(R.color.sb_shop_menu_attr_title));
    }

    @Override
    protected ShopMenuAttrAdapter createGroupMenuAttrAdapter() {
        return new StarbucksMenuAttrAdapter(getContext());
    }

    /**
     * Stays null unless createGroupLayout found groupons.
     */
    private GrouponAdapter groupAdapter;

    @Override
    protected void createGroupLayout() {
        // With a null or empty groupon list nothing here runs, so the list keeps whatever adapter
        // it had and neither price widget is switched to group mode.
        if (!Utils.isListEmpty(shopMenuItem.getGrouponss())) {
            mPriceWidget.initGroupDish();
            mTopPriceWidget.initGroupDish();
            groupAdapter = new GrouponAdapter(getContext());
            groupAdapter.setGroupons(shopMenuItem.getShopId(), shopMenuItem.getGrouponss());
            mListView.setAdapter(groupAdapter);
            groupAdapter.setOnGroupSelectListener(new GrouponAdapter.GroupSelectListener() {
            });
            groupAdapter.setOnGroupChangeListener(new GrouponAdapter.GroupChangeListener() {
                @Override
                public void onGroupChanged() {
                    // The same three calls run on both widgets in the same order, so a groupon
                    // change never leaves the top and main prices disagreeing.
                    mPriceWidget.updateGroupPrice();
                    mPriceWidget.setSelectGroupList();
                    mPriceWidget.processBuyNumber();

                    mTopPriceWidget.updateGroupPrice();
                    mTopPriceWidget.setSelectGroupList();
                    mTopPriceWidget.processBuyNumber();
                }
            });
            // A buy count of 0 is raised to 1 before the initial price update below, so the first
            // totals are computed for at least one unit.
            if (shopMenuItem.getCurrentBuyNumber() == 0) {
                shopMenuItem.setCurrentBuyNumber(1);
            }
            // 更新菜品和组合的总价
            mPriceWidget.updateGroupPrice();
            mTopPriceWidget.updateGroupPrice();
        }
    }

    @Override
    protected void setSelectBtnState(TextView btn) {
        super.setSelectBtnState(btn);
        if (btn != null) {
            // Runs after the superclass styling, so any background it set is removed while its
            // other changes stay.
            btn.setBackgroundDrawable(null);
        }
    }

    @Override
    protected void setUnSelectBtnState(TextView btn) {
        super.setUnSelectBtnState(btn);
        if (btn != null) {
            btn.setBackgroundDrawable(null);
        }
    }

    @Override
    protected TextView createAttrBtn() {
        TextView attrBtn = super.createAttrBtn();
        // Adds 10dp of left and right padding with no vertical padding to every attribute button
        // built by the superclass.
        attrBtn.setPadding(Utils.dip2px(getContext(), 10), 0,
                Utils.dip2px(getContext(), 10), 0);
        return attrBtn;
    }

    @Override
    protected void sendShareStat() {
        // Sends the share-button event with the last recorded reference and a fixed "starbucks"
        // source.
        StatSender.send("dishdetailpg.sharebtn", "ready",
                StatReferManager.getInstance().getLastReference(),
                "starbucks", "");
    }
}
