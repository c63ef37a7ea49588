/*
 * Hosts the receipt list: onCreate inflates the layout and keeps the ReceiptListFragment found
 * under receipt_content. The activity relays activity results to that fragment and has it confirm
 * the selected receipt when back is pressed. The fragment field is set in onCreate and used by
 * both later callbacks.
 */
package me.ele.star.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.ReceiptListFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

/*
 * 发票列表
 */
public class ReceiptActivity extends BaseFragmentActivity {

    public ReceiptListFragment receiptListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.LayoutRes2.order_receipt_activity);

        FragmentManager fm = getSupportFragmentManager();
        receiptListFragment = (ReceiptListFragment) fm.findFragmentById(OrderResources.IdRes2.receipt_content);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        receiptListFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Confirmation runs before super.onBackPressed, so the fragment acts while the page is
        // still open rather than after the default back handling has closed it.
        receiptListFragment.confirmSelectedReceipt();
        super.onBackPressed();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
