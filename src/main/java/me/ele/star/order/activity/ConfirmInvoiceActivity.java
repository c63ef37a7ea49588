/*
 * Hosts the invoice fragment from its layout and forwards activity results and back presses to it.
 * onCreate must run first so that the fragment field is set. Results reach the fragment after the
 * superclass has handled them, and the fragment's goBack runs before the default back handling.
 */
package me.ele.star.order.activity;

import android.content.Intent;
import android.os.Bundle;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.ConfirmInvoiceFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

/**
 * Activity to edit invoice info.
 */
public class ConfirmInvoiceActivity extends BaseFragmentActivity {

    public ConfirmInvoiceFragment invoiceFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(OrderResources.LayoutRes2.order_confirm_invoice_activity);
        invoiceFragment = (ConfirmInvoiceFragment) getSupportFragmentManager().findFragmentById(OrderResources.IdRes2.invoice_fragment);
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started from this activity are handed on to the fragment with the
        // same request code, result code and data.
        invoiceFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        invoiceFragment.goBack();
        super.onBackPressed();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
