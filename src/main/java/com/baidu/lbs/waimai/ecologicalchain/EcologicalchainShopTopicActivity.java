/*
 * A shop topic screen that adds nothing to its parent's behaviour. The static launcher puts the
 * shop id, banner id, business status and group text into the intent as extras.
 */
package com.baidu.lbs.waimai.ecologicalchain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.shoptopic.ShopTopicActivity;

public class EcologicalchainShopTopicActivity extends ShopTopicActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void toEcologicalchainShopTopicActivity(Context context, String shopId, String bannerId,
                                                          String bussinessStatus, String groupText) {
        Intent intent = new Intent(context, EcologicalchainShopTopicActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("banner_id", bannerId);
        // This key is "bussiness_status", unlike the "bussiness_state" used by the search
        // launcher; the topic screen must read this exact spelling.
        intent.putExtra("bussiness_status", bussinessStatus);
        intent.putExtra("group_text", groupText);
        context.startActivity(intent);
    }
}
