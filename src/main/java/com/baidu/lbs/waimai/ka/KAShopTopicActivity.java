/*
 * Opens a shop topic screen that adds nothing to its parent's creation step. The static launcher
 * puts the shop id, banner id, business status and end text into intent extras and starts this
 * screen from the given context.
 */
package com.baidu.lbs.waimai.ka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.shoptopic.ShopTopicActivity;

public class KAShopTopicActivity extends ShopTopicActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void toKAShopTopicActivity(Context context, String shopId, String bannerId, String shopStatus, String endText) {
        Intent intent = new Intent(context, KAShopTopicActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("banner_id", bannerId);
        intent.putExtra("bussiness_status", shopStatus);
        intent.putExtra("group_text", endText);
        context.startActivity(intent);
    }
}
