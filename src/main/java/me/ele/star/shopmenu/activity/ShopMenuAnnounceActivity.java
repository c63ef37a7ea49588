/*
 * Shows a shop's announcement page built from a ShopInfo carried in the launching intent. The
 * static start method packs the ShopInfo as a serializable extra under EXTRA_SHOP_INFO, and
 * onCreate then inflates the layout, binds the views, fills them from that extra and wires the
 * back button. The order matters because populateData and setListeners both use the view fields
 * that initViews assigns.
 */
package me.ele.star.shopmenu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.shopmenu.ShopMenuResources.IdRes2;
import me.ele.star.shopmenu.ShopMenuResources.LayoutRes2;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class ShopMenuAnnounceActivity extends BaseActivity {
    public static final String EXTRA_SHOP_INFO = "shop_info";
    public WhiteTitleBar titleBar;
    public AnyShapeImageView shopLogo;
    public TextView shopName;
    public TextView announceText;
    public TextView deliveryText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_shop_menu_announce);
        initViews();
        populateData();
        setListeners();
    }

    private void initViews() {
        titleBar = (WhiteTitleBar) $(IdRes2.title_bar);
        shopLogo = (AnyShapeImageView) $(IdRes2.shop_logo);
        shopName = (TextView) $(IdRes2.shop_name);
        announceText = (TextView) $(IdRes2.announce);
        deliveryText = (TextView) $(IdRes2.deliver);
    }

    private void populateData() {
        titleBar.setTitle("公告板");
        Intent intent = getIntent();
        // When the extra is absent, the shop views keep their layout defaults and only the title
        // is set.
        ShopMenuModel.ShopInfo shopInfo = (ShopMenuModel.ShopInfo) intent.getSerializableExtra(EXTRA_SHOP_INFO);
        if (shopInfo != null) {
            // The logo URL is first rewritten by the utility to request a 300 by 300 image before
            // loading.
            ImageLoader2.displayImage(Utils.getImageUrlWithSize(shopInfo.getShopLogo(), 300, 300), shopLogo);
            shopName.setText(shopInfo.getShopName());
            announceText.setText(shopInfo.getTitleName());

            // The delivery text is only replaced when the announcement list has entries; otherwise
            // it keeps its layout default.
            if (Utils.isNotEmpty(shopInfo.getDeliveryAnnouncement())) {
                StringBuilder sb = new StringBuilder();
                // Each non-empty line gets a trailing newline, so the entries "a", "", "b" become
                // "a\nb\n" and empty entries leave no blank lines.
                for (String info : shopInfo.getDeliveryAnnouncement()) {
                    if (!TextUtils.isEmpty(info)) {
                        sb.append(info).append("\n");
                    }
                }
                deliveryText.setText(sb.toString());
            }
        }
    }

    private void setListeners() {
        // The title bar's left button closes this screen.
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

    public static void start(Context context, ShopMenuModel.ShopInfo shopInfo) {
        Intent intent = new Intent(context, ShopMenuAnnounceActivity.class);
        intent.putExtra(EXTRA_SHOP_INFO, shopInfo);
        context.startActivity(intent);
    }
}
