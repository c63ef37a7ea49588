/*
 * Shows payment options in a bottom popup and keeps a running selection that each item click or
 * switch combines into. Callers call bindPayOptions and optionally setSelectListener, then
 * createDialog, which inflates the layout and attaches the adapter built in bindPayOptions. When
 * the options include a waimai payment, confirm and cancel buttons appear and only confirm reports
 * the selection. Otherwise a successful item click reports and dismisses at once. A copied
 * composite fallback lets a cash or smart selection be left for another option without carrying
 * its state over.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.OrderResources;
import me.ele.star.order.adapter.PaymentAdapter;
import me.ele.star.order.itemview.PaymentItemView;
import me.ele.star.order.itemview.SwitchItemView;
import me.ele.star.order.paymethod.CompositePayment;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PaymentList;
import me.ele.star.order.paymethod.PaymentUtils;

public class PaymentMethodPicker {

    public Activity activity;
    public PaymentList payOptions;
    public Payment selectedPayment;
    /**
     * Copy of the selection taken when it is a CompositePayment, in bindPayOptions and after each
     * switch; null for any other selection.
     */
    public Payment fallbackPayment;

    public PaymentSelectListener selectListener;

    public PopupDialog dialog;
    public TextView confirmButton;
    public TextView cancelButton;
    public ListView listView;
    public PaymentAdapter adapter;
    public boolean showButtons = false;
    /**
     * Reset at the start of every mergePayment call, so it reflects only the latest click.
     */
    private boolean mergeFailed = false;

    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final PaymentItemView paymentView = (PaymentItemView) v;
            Payment clickItem = paymentView.getPayment();

            mergePayment(clickItem);

            // Report and close only in button-less mode after a clean merge; a failed merge or
            // button mode just redraws the list with the current selection.
            if (!showButtons && selectListener != null && !mergeFailed) {
                selectListener.onPaymentSelected(selectedPayment);
                dialog.dismiss();
            } else {
                refreshAdapter();
            }
            // Click tracking runs on both branches, including after the dialog was dismissed.
            applyLayoutPayment(clickItem);
        }
    };
    public SwitchItemView.PaymentSwitchListener switchListener = new SwitchItemView.PaymentSwitchListener() {

        @Override
        public void onPaymentSwitched(boolean isChecked, Payment clickPayment, Payment selectedPayment) {
            // The parameter shadows the field, so the field is reached through the outer instance
            // on the next line, which snapshots the already-merged result as the new fallback.
            applySelectedPayment(selectedPayment);
            prepareFallback(PaymentMethodPicker.this.selectedPayment);
            refreshAdapter();
            applyCustomPayment(selectedPayment);
        }
    };

    public PaymentMethodPicker(Activity activity) {
        this.activity = activity;
    }

    public PaymentMethodPicker bindPayOptions(PaymentList payOptions, Payment selectedPayment) {
        this.payOptions = payOptions;
        this.selectedPayment = selectedPayment;
        if (payOptions != null) {
            // A null option list leaves showButtons false, which hides the buttons.
            showButtons = payOptions.hasWaimaiPayment();
        }
        // createDialog attaches this adapter to the list, so this method has to run first.
        adapter = new PaymentAdapter(activity, payOptions, this.selectedPayment, itemClickListener, switchListener).setMode(OrderResources.LayoutRes2.order_pay_type_item_view);
        // Snapshot taken from the initial selection before any click can merge into it.
        prepareFallback(selectedPayment);
        return this;
    }

    public PaymentMethodPicker setSelectListener(PaymentSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public PopupDialog createDialog() {
        View contentView = LayoutInflater.from(activity).inflate(OrderResources.LayoutRes2.order_pay_type_section_dialog, null);

        setupDialog(contentView);

        bindViews(contentView);

        applyPayOptions();

        return dialog;
    }

    private void setupDialog(View contentView) {

        dialog = new PopupDialog(activity, contentView, true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setWidthMatchParent(true);
        dialog.setGravity(Gravity.BOTTOM);
    }

    private void bindViews(View contentView) {
        confirmButton = (TextView) contentView.findViewById(OrderResources.IdRes2.btn_confirm);
        cancelButton = (TextView) contentView.findViewById(OrderResources.IdRes2.btn_cancel);

        listView = (ListView) contentView.findViewById(OrderResources.IdRes2.payment_list_view);
        // Single-choice mode keeps at most one row checked.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        // In button mode, item clicks only update the selection; the listener fires only on
        // confirm, and cancel closes without reporting.
        if (showButtons) {
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onPaymentSelected(selectedPayment);
                    }
                    dialog.dismiss();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
    }

    private void applySelectedPayment(Payment selectedPayment) {
        try {
            if (this.selectedPayment == null) {
                this.selectedPayment = selectedPayment;
            } else {
                // combine may return null; the following check then replaces the selection with
                // the online payment from the option list.
                this.selectedPayment = this.selectedPayment.combine(selectedPayment);
            }
            if (this.selectedPayment == null) {
                this.selectedPayment = payOptions.findOnlinePayment();
            }
        } catch (Payment.InvalidPayment e) {
            e.printStackTrace();
        }
    }

    private void refreshAdapter() {
        // Before createDialog or bindPayOptions no adapter exists, so only the field changes.
        if (adapter != null) {
            adapter.setSelectedPayment(selectedPayment);
            adapter.notifyDataSetChanged();
        }
    }

    private void mergePayment(Payment clickPayment) {
        mergeFailed = false;
        try {
            // Leaving a cash/smart selection for another option starts from the saved fallback copy
            if ((PaymentUtils.isCashPayment(selectedPayment) || PaymentUtils.isSmartPayment(selectedPayment)) && PaymentUtils.isNotCashPayment(clickPayment) && fallbackPayment != null) {
                // For example, a cash selection followed by a non-cash click combines the click
                // into the fallback copy rather than into the cash selection.
                selectedPayment = fallbackPayment.combine(clickPayment);
            } else if (selectedPayment != null) {
                selectedPayment = selectedPayment.combine(clickPayment);
            } else {
                // With nothing selected yet, the clicked payment becomes the selection unchanged.
                selectedPayment = clickPayment;
            }
        } catch (Exception e) {
            mergeFailed = true;
            e.printStackTrace();
        }
    }

    private void prepareFallback(Payment selectedPayment) {
        if (selectedPayment instanceof CompositePayment) {
            fallbackPayment = (CompositePayment) selectedPayment.clone();
            // The stored fallback is a copy of the clone, kept apart from the object that later
            // merges reassign.
            fallbackPayment = ((CompositePayment) fallbackPayment).copy();
        } else {
            // Without a composite selection, mergePayment falls through to plain combination even
            // when cash or smart is selected.
            fallbackPayment = null;
        }
    }

    private void applyPayOptions() {
        // Runs each time a dialog is created, reporting exposure of the whole option list.
        PaymentUtils.trackPaymentExposure(payOptions);
    }

    private void applyLayoutPayment(Payment payment) {
        PaymentUtils.trackPaymentClick(payment);
    }

    private void applyCustomPayment(Payment payment) {
        PaymentUtils.trackCardClick(payment);
    }

    /**
     * Receives the final selection, either on an item click in button-less mode or on confirm in
     * button mode.
     */
    public interface PaymentSelectListener {
        public void onPaymentSelected(Payment selectPayment);
    }
}
