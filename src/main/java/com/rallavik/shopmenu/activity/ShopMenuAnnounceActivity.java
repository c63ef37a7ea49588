/*
 * Shows a shop's notice board from a ShopInfo that start places in the intent. onCreate finds the
 * views, fills them from that info and makes the title bar's left button close the page. The logo,
 * name, notice and delivery notes stay empty if no info was passed.
 */
package com.rallavik.shopmenu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuModel;

public class ShopMenuAnnounceActivity extends BaseActivity {
    
    public static final String EXTRA_SHOP_INFO = "shop_info";
    
    private WhiteTitleBar titleBar;
    private AnyShapeImageView logoView;
    private TextView nameView;
    private TextView announceView;
    private TextView deliverView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopMenuResources.LayoutRes.activity_shop_menu_announce);
        initViews();
        bindData();
        bindListeners();
    }

    private void initViews() {
        titleBar = $(ShopMenuResources.IdRes.title_bar);
        logoView = $(ShopMenuResources.IdRes.shop_logo);
        nameView = $(ShopMenuResources.IdRes.shop_name);
        announceView = $(ShopMenuResources.IdRes.announce);
        deliverView = $(ShopMenuResources.IdRes.deliver);
    }

    private void bindData() {
        
        titleBar.setTitle("公告板");
        // Read under EXTRA_SHOP_INFO as written by start; a missing extra leaves every view except
        // the title empty.
        ShopMenuModel.ShopInfo info = (ShopMenuModel.ShopInfo) getIntent().getSerializableExtra(EXTRA_SHOP_INFO);
        if (info != null) {
            // 店铺商标
            FrescoUtils.displayImage(Utils.convertURLNew(info.getShopLogo(), 300, 300), logoView);
            // 店铺名称
            nameView.setText(info.getShopName());
            // 公告
            announceView.setText(info.getTitleName());
            // 配送公告
            if (Utils.hasContent(info.getDeliveryAnnouncement())) {
                // Joins the non-empty delivery lines with a newline after each one, so ["a", "",
                // "b"] becomes "a\nb\n".
                StringBuilder sb = new StringBuilder();
                for (String content : info.getDeliveryAnnouncement()) {
                    if (!TextUtils.isEmpty(content)) {
                        sb.append(content).append("\n");
                    }
                }
                deliverView.setText(sb.toString());
            }
        }
    }

    private void bindListeners() {
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * 打开该模块的入口
     */
    public static void start(Context activity, ShopMenuModel.ShopInfo info) {
        Intent intent = new Intent(activity, ShopMenuAnnounceActivity.class);
        intent.putExtra(EXTRA_SHOP_INFO, info);
        activity.startActivity(intent);
    }
}
