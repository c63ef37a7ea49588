/*
 * Opens the receipt editor for a result and hosts the edit fragment declared in the layout,
 * passing activity results on to it. Callers start it with launchForResult, which packs the mode,
 * receipt text, receipt id and identity number into the intent.
 */
package com.rallavik.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.ReceiptEditFragment;

public class ReceiptEditActivity extends BaseFragmentActivity {
    private ReceiptEditFragment receiptEditFragment;

    public static void launchForResult(Context context, int new_OrEdit, String receiptContent,
                                       String receiptId, int requestCode, String identityNum) {
        // The context must be an Activity, because the cast that starts it for a result throws
        // ClassCastException for any other Context. The extra keys are plain string literals, so
        // whatever reads them must use exactly the same spelling.
        Intent intent = new Intent();
        intent.putExtra("ReceiptEditOrNew", new_OrEdit);
        intent.putExtra("ReceiptContent", receiptContent);
        intent.putExtra("ReceiptId", receiptId);
        intent.putExtra("identityNum", identityNum);
        intent.setClass(context, ReceiptEditActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_receipt_edit_activity);
        receiptEditFragment = (ReceiptEditFragment) getSupportFragmentManager().findFragmentById(OrderResources.Id.receipt_edit);
    }

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment after the base class. This requires it to be in the layout
        // under receipt_edit.
        receiptEditFragment.onActivityResult(requestCode, resultCode, data);
    }
}
