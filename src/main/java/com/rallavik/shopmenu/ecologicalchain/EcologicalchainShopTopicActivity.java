/*
 * Topic screen for this flavour that keeps the parent's creation unchanged. start builds its
 * intent with the shop id, banner id, business status and group text as string extras.
 */
package com.rallavik.shopmenu.ecologicalchain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rallavik.shopmenu.shoptopic.ShopTopicActivity;

public class EcologicalchainShopTopicActivity extends ShopTopicActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context, String shopId, String bannerId, String bussinessStatus, String groupText) {
        Intent intent = new Intent(context, EcologicalchainShopTopicActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("banner_id", bannerId);
        intent.putExtra("bussiness_status", bussinessStatus);
        intent.putExtra("group_text",groupText);
        context.startActivity(intent);
    }
}
