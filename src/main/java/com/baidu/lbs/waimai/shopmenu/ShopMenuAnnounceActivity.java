/*
 * Shows a shop's announcement board. The static toShopAnnounce helper puts a
 * ShopMenuModel.ShopInfo into the launching Intent under SHOP_INFO. onCreate then inflates the
 * layout, looks up the views, fills them from that extra and makes the title bar's left button
 * close the screen. The views must be found before fillData and setupListeners use them, so
 * onCreate calls the three methods in that order.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;

public class ShopMenuAnnounceActivity extends BaseActivity {

    public static final String SHOP_INFO = "shop_info";

    private WhiteTitleBar titleBar;
    private AnyShapeImageView shopLogo;
    private TextView shopName;
    private TextView announceView;
    private TextView deliverView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_menu_announce);
        initViews();
        fillData();
        setupListeners();

    }

    private void initViews() {
        titleBar = (WhiteTitleBar) $(R.id.title_bar);

        shopLogo = (AnyShapeImageView) $(R.id.shop_logo);
        shopName = (TextView) $(R.id.shop_name);
        announceView = (TextView) $(R.id.announce);
        deliverView = (TextView) $(R.id.deliver);
    }

    private void fillData() {
        titleBar.setTitle("公告板");
        // Reads back the extra that toShopAnnounce stored under the same key. If the extra is
        // absent the result is null, and every view keeps what the layout gave it.
        ShopMenuModel.ShopInfo shopInfo = (ShopMenuModel.ShopInfo) getIntent().getSerializableExtra(SHOP_INFO);
        if (shopInfo != null) {
            String url = Utils.buildThumbnailUrl(shopInfo.getShopLogo(), 300, 300);
            ImageLoader.displayImage(url, shopLogo);
            shopName.setText(shopInfo.getShopName());
            announceView.setText(shopInfo.getTitleName());
            // Non-empty delivery lines are joined, each followed by a newline, so entries "a", ""
            // and "b" become "a\nb\n". When the list is empty, deliverView is left untouched.
            if (Utils.isNotEmpty(shopInfo.getDeliveryAnnouncement())) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String d : shopInfo.getDeliveryAnnouncement()) {
                    if (!TextUtils.isEmpty(d)) {
                        stringBuilder.append(d).append("\n");
                    }
                }
                deliverView.setText(stringBuilder.toString());
            }
        }
    }

    private void setupListeners() {
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * The ShopInfo is carried as a Serializable extra, so the activity receives a deserialized
     * instance rather than the caller's object.
     */
    public static void toShopAnnounce(Context context, ShopMenuModel.ShopInfo shopInfo) {
        Intent intent = new Intent(context, ShopMenuAnnounceActivity.class);
        intent.putExtra(SHOP_INFO, shopInfo);
        context.startActivity(intent);
    }
}
