/*
 * Launches the receipt edit screen for a result and hosts its ReceiptEditFragment. The static
 * start method packs the arguments into an Intent and starts this activity. onCreate inflates the
 * layout and finds the fragment under receipt_edit, and onActivityResult then relays every result
 * to that fragment.
 */
package me.ele.star.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.ReceiptEditFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class ReceiptEditActivity extends BaseFragmentActivity {
    public ReceiptEditFragment editFragment;

    /**
     * context must be an Activity, because it is cast to start this screen for a result, and Id
     * becomes the request code the caller later gets back in its own onActivityResult. The
     * arguments go under the keys ReceiptEditOrNew, ReceiptContent and ReceiptId, with orderId
     * stored under identityNum.
     */
    public static void start(Context context, int receiptEditOrNew, String receiptContent, String receiptId, int Id,
            String orderId) {
        Intent intent = new Intent();
        intent.putExtra("ReceiptEditOrNew", receiptEditOrNew);
        intent.putExtra("ReceiptContent", receiptContent);
        intent.putExtra("ReceiptId", receiptId);
        intent.putExtra("identityNum", orderId);
        intent.setClass(context, ReceiptEditActivity.class);
        ((Activity) context).startActivityForResult(intent, Id);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_receipt_edit_activity);
        FragmentManager fm = getSupportFragmentManager();
        editFragment = (ReceiptEditFragment) fm.findFragmentById(OrderResources.IdRes2.receipt_edit);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        editFragment.onActivityResult(requestCode, resultCode, data);
    }
}
