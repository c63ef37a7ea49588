/*
 * Shop topic screen that adds nothing to ShopTopicActivity, plus a static helper that starts it
 * with shop id, banner id, business status and group text as intent extras.
 */
package me.ele.star.shopmenu.ecologicalchain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.ele.star.shopmenu.shoptopic.ShopTopicActivity;

public class EcologicalchainShopTopicActivity extends ShopTopicActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void toEcologicalchainShopTopicActivity(Context context, String shopId, String bannerId, String businessStatus, String groupText) {
        Intent intent = new Intent(context, EcologicalchainShopTopicActivity.class);
        // These key strings are what the intent carries; a reader using a different spelling gets
        // no value.
        intent.putExtra("shop_id", shopId);
        intent.putExtra("banner_id", bannerId);
        intent.putExtra("bussiness_status", businessStatus);
        intent.putExtra("group_text", groupText);
        context.startActivity(intent);
    }


}
