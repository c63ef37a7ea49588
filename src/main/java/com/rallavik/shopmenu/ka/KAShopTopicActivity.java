/*
 * Opens the KA theme page. The static launch method builds an explicit Intent that carries the
 * shop id, banner id, business status and group text as extras, then starts this activity. Apart
 * from that, the activity keeps all the behavior of ShopTopicActivity.
 */
package com.rallavik.shopmenu.ka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rallavik.shopmenu.shoptopic.ShopTopicActivity;

/**
 * KA 主题页activity
 *
 */
public class KAShopTopicActivity extends ShopTopicActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * KA 主题页入口
     * @param context
     * @param shopId
     * @param bannerId
     */
    public static void launch(Context context, String shopId, String bannerId,
                              String bussiness_status, String group_text) {
        // The explicit class starts the KA subclass rather than the base topic page.
        Intent intent = new Intent(context, KAShopTopicActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("banner_id", bannerId);
        intent.putExtra("bussiness_status", bussiness_status);
        intent.putExtra("group_text", group_text);
        context.startActivity(intent);
    }
}
