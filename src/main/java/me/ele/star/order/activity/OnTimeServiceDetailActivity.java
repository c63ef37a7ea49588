/*
 * Hosts the on-time service detail fragment from its layout and forwards activity results to it
 * after the superclass. On a back press the fragment finishes its host before the default back
 * handling runs. A static start method opens this screen from a given Context.
 */
package me.ele.star.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.OnTimeServiceDetailFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class OnTimeServiceDetailActivity extends BaseFragmentActivity {

    public OnTimeServiceDetailFragment serviceDetailFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.activity_on_time_service_detail);
        serviceDetailFragment = (OnTimeServiceDetailFragment) getSupportFragmentManager().findFragmentById(OrderResources.IdRes2.ontime_service_detail);
    }

    public static void start(Context context) {
        // The intent is explicit and carries no extras or flags.
        Intent intent = new Intent();
        intent.setClass(context, OnTimeServiceDetailActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        serviceDetailFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment's finishHost runs first, then the default back handling.
        serviceDetailFragment.finishHost();
        super.onBackPressed();
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
