/*
 * Lets the user choose an invoice for the order being confirmed and stores the choice in the
 * shared send-info model from ConfirmModelHolder. initViews sets up the title bar and, only when
 * the model supports invoices, shows SendInfoInvoiceWidget, routes its loading callbacks to the
 * fragment's loading dialog and starts loading receipts. Saving copies the widget's selected id,
 * title and taxpayer id into the model and closes through ConfirmOrderFragment.finishWithResult,
 * and a receipt id returned in onActivityResult is handed back to the widget.
 */
package me.ele.star.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.ConfirmInvoiceActivity;
import me.ele.star.order.model.ConfirmSendInfoModel;
import me.ele.star.order.widget.ConfirmModelHolder;
import me.ele.star.order.widget.SendInfoInvoiceWidget;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class ConfirmInvoiceFragment extends BaseFragment {

    /**
     * Request code that launch passes to startActivityForResult.
     */
    public static final int REQUEST_EDIT_RECEIPT = 40001;
    /**
     * Intent extra key read in onActivityResult for the receipt id to select.
     */
    public static final String EXTRA_RECEIPT_ID = "EditReceiptId";

    public RelativeLayout rootLayout;
    public WhiteTitleBar titleBar;

    public ConfirmSendInfoModel model;

    public SendInfoInvoiceWidget invoiceWidget;
    public Activity hostActivity = getActivity();

    public ConfirmInvoiceFragment() {
    }

    /**
     * Back only triggers the activity's back handling; the right button saves without any check,
     * then returns to the order. Keyboard hiding follows every click, with exceptions caught and
     * printed.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == OrderResources.IdRes2.back) {
                getActivity().onBackPressed();
            }
            else if (v.getId() == OrderResources.IdRes2.right) {
                saveInvoiceData();
                returnToOrder();
            }
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Fetched before initViews, which needs isSupportInvoice.
        model = ConfirmModelHolder.getSendInfoModel();
        getActivity().getWindow().getDecorView().setBackground(null);
        View view = inflater.inflate(OrderResources.LayoutRes2.order_confirm_invoice_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // Stays null when no data or no extra came back, and that null is still passed to
            // selectInvoice.
            String receiptId = null;
            if (data != null && data.hasExtra(EXTRA_RECEIPT_ID)) {
                receiptId = data.getStringExtra(EXTRA_RECEIPT_ID);
            }
            invoiceWidget.selectInvoice(receiptId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View view) {
        titleBar = (WhiteTitleBar) view.findViewById(OrderResources.IdRes2.send_info_title_bar);
        titleBar.setTitle("发票");
        titleBar.setLeftListener(this.clickListener);
        titleBar.setRightText("保存");
        titleBar.setRightTextColor(OrderResources.ColorRes2.waimai_red);
        titleBar.setRightListener(this.clickListener);

        invoiceWidget = (SendInfoInvoiceWidget) view.findViewById(OrderResources.IdRes2.invoice_widget);
        // When invoices are not supported the widget is hidden and never asked to load receipts.
        if (model.isSupportInvoice()) {
            invoiceWidget.setVisibility(View.VISIBLE);
            invoiceWidget.setLoadingDialogHandler(new SendInfoInvoiceWidget.LoadingDialogHandler() {
                @Override
                public void showLoading() {
                    showLoadingDialog();
                }

                @Override
                public void hideLoading() {
                    dismissLoadingDialog();
                }
            });
            invoiceWidget.loadReceipts();
        } else {
            invoiceWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Returns without saveInvoiceData, so the model keeps its previous invoice fields.
     */
    public void goBack() {
        returnToOrder();
    }

    /**
     * All three values are taken from the widget as they are and overwrite the model's previous
     * invoice fields.
     */
    private void saveInvoiceData() {
        model.setInvoiceId(invoiceWidget.getSelectedId());
        model.setInvoiceTitle(invoiceWidget.getSelectedTitle());
        model.setInvoiceIdentity(invoiceWidget.getSelectedTaxerId());
    }

    private void returnToOrder() {
        ConfirmOrderFragment.finishWithResult(getActivity());
    }


    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ConfirmInvoiceActivity.class);
        activity.startActivityForResult(intent, REQUEST_EDIT_RECEIPT);
    }

}
