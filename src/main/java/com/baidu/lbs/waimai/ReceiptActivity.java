/*
 * Hosts the receipt list fragment declared in its layout and passes activity results and back
 * presses on to it.
 */
package com.baidu.lbs.waimai;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.lbs.waimai.fragment.ReceiptListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;

/**
 * 发票
 *
 */
public class ReceiptActivity extends BaseFragmentActivity {
    private ReceiptListFragment receiptListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receipt_activity);
        receiptListFragment = (ReceiptListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.receipt_content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        receiptListFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment is told first, and the default back handling runs afterwards whatever the
        // fragment does.
        receiptListFragment.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
