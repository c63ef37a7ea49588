/*
 * Hosts the receipt list fragment declared in the layout. It passes activity results to the
 * fragment and lets it refresh its selection before a back press closes the screen.
 */
package com.rallavik.order.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.ReceiptListFragment;

public class ReceiptActivity extends BaseFragmentActivity {
    private ReceiptListFragment receiptListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_receipt_activity);
        receiptListFragment = (ReceiptListFragment) getSupportFragmentManager().findFragmentById(OrderResources.Id.receipt_content);
    }

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment gets each result after the base class. This requires it to be in the layout
        // under receipt_content.
        receiptListFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // This is called before super.onBackPressed so the fragment updates its selection while
        // the activity is still running. After super, the screen is already finishing.
        receiptListFragment.refreshSelection();
        super.onBackPressed();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
