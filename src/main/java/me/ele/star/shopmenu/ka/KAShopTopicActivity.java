/*
 * Shop topic screen for KA shops; its onCreate only forwards to the parent, and startTopicActivity
 * launches it.
 */
package me.ele.star.shopmenu.ka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.ele.star.shopmenu.shoptopic.ShopTopicActivity;

public class KAShopTopicActivity extends ShopTopicActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The topic id goes under the banner_id key and the send-time prompt under group_text, so the
     * extra names differ from the parameter names.
     */
    public static void startTopicActivity(Context context, String shopId, String topicId, String shopStatus, String sendTimePrompt) {
        Intent intent = new Intent(context, KAShopTopicActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("banner_id", topicId);
        intent.putExtra("bussiness_status", shopStatus);
        intent.putExtra("group_text", sendTimePrompt);
        context.startActivity(intent);
    }
}
