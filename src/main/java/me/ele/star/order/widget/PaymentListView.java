/*
 * Drives a single-choice ListView of payment methods. bind stores the payment list and the current
 * selection, and builds a PaymentAdapter wired to this object's click and switch listeners.
 * setListView supplies the ListView, and show attaches the adapter. Taps on plain items and
 * toggles on switch items both update selectedPayment by combining the new choice with the
 * existing one, then push it to the adapter and to the optional callback. backupPayment keeps the
 * last composite selection so a later move away from cash can restore it.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import me.ele.star.order.R;
import me.ele.star.order.adapter.PaymentAdapter;
import me.ele.star.order.itemview.PaymentItemView;
import me.ele.star.order.itemview.SwitchItemView;
import me.ele.star.order.paymethod.AdvancePayment;
import me.ele.star.order.paymethod.CardPayment;
import me.ele.star.order.paymethod.CompositePayment;
import me.ele.star.order.paymethod.OnlinePayment;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PaymentList;
import me.ele.star.order.paymethod.PaymentUtils;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class PaymentListView {

    public Activity activity;
    public PaymentList paymentData;

    public PaymentSelectedCallback
            paymentCallback;
    /**
     * The current combined selection. The adapter only sees changes to it after refreshAdapter
     * runs.
     */
    public Payment selectedPayment;
    /**
     * Set by updateBackup from the last composite selection; null when that selection was not a
     * CompositePayment.
     */
    public Payment backupPayment;
    public ListView listView;
    public PaymentAdapter adapter;
    private View footerView;

    public PaymentListView(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run before show, since buildList reads paymentData and adapter. The backup is taken
     * from the initial selection, so the first tap from cash to a non-cash method can already
     * restore it.
     */
    public PaymentListView bind(PaymentList paymentList, Payment selectedPayment) {
        this.paymentData = paymentList;
        this.selectedPayment = selectedPayment;
        adapter = new PaymentAdapter(activity, paymentList, this.selectedPayment, clickListener, switchListener)
                .setMode(R.layout.order_pay_plat_item_view);
        updateBackup(selectedPayment);

        return this;
    }

    public PaymentListView setPaymentCallback(final PaymentSelectedCallback paymentCallback) {
        this.paymentCallback = paymentCallback;
        return this;
    }

    /**
     * Needs bind and setListView to have run first; otherwise paymentData or listView is null
     * inside buildList. Always returns true.
     */
    public boolean show() {
        buildList();
        return true;
    }

    private void buildList() {
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // The footer is added only when the list reports folded payments; otherwise the adapter is
        // set with no footer at all.
        boolean hasFoldPayments = paymentData.hasFoldedPayments();
        if (hasFoldPayments) {
            TextView textView;

            // Drops an earlier footer so repeated show() calls don't stack two. The footer added
            // last is kept for this.
            if (footerView != null) {
                listView.removeFooterView(footerView);
            }
            textView = new TextView(activity);
            textView.setTextSize(12);
            textView.setTextColor(Color.parseColor("#999999"));

            Drawable drawable = activity.getResources().getDrawable(R.drawable.gray_arrow_down);
            drawable.setBounds(0, 0, Utils.dip2px(activity, 16), Utils.dip2px(activity, 16));
            textView.setCompoundDrawablePadding(Utils.dip2px(activity, 2));
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setText("更多支付方式");
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, Utils.dip2px(activity, 3), 0, 0);
            textView.setLayoutParams(params);

            LinearLayout foodView = new LinearLayout(activity);
            final AbsListView.LayoutParams lpp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 46));
            foodView.setGravity(Gravity.CENTER);
            foodView.setLayoutParams(lpp);
            foodView.addView(textView);
            listView.addFooterView(foodView);
            footerView = foodView;
            foodView.setOnTouchListener(new PressAlphaTouchListener());

            // Tapping the footer removes it, merges the folded payments into the list data and
            // redraws, so each build offers the unfold action once.
            foodView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.removeFooterView(v);
                    paymentData.mergeFoldedPayments();
                    refreshAdapter();
                }
            });
        }
        listView.setAdapter(adapter);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each view routed to this listener must be a PaymentItemView, as the cast requires.
            Payment newPayment = ((PaymentItemView) view).getPayment();
            applyPayment(newPayment);

            if (paymentCallback != null) {
                paymentCallback.onPaymentSelected(selectedPayment);
                refreshAdapter();
            }
        }
    };
    public SwitchItemView.PaymentSwitchListener switchListener = new SwitchItemView.PaymentSwitchListener() {
        @Override
        public void onPaymentSwitched(boolean aSwitch, Payment newPayment, Payment curPayment) {
            // The payment passed by the switch item is merged first, and the backup is refreshed
            // afterwards so it reflects the new combination rather than the old one.
            mergePayment(curPayment);
            updateBackup(selectedPayment);
            refreshAdapter();

            if (paymentCallback != null) {
                paymentCallback.onPaymentSelected(selectedPayment);
            }
            trackSelection(aSwitch, newPayment, curPayment);
        }
    };

    /**
     * With nothing selected, the incoming payment is taken as is; otherwise it is combined with
     * the selection. A card payment first gets the generic online payment as its parent when one
     * exists. If combining yields null, the list's online payment is used. On InvalidPayment the
     * exception is printed and the selection keeps what it held before the failing step.
     */
    private void mergePayment(Payment toBeMergedPayment) {

        try {
            if (selectedPayment == null) {
                selectedPayment = toBeMergedPayment;
            } else {
                OnlinePayment genericOnline = paymentData.findGenericPayment();
                if (PaymentUtils.isWaimaiCard(toBeMergedPayment) && genericOnline != null) {
                    CompositePayment card = (CompositePayment) toBeMergedPayment;
                    card.setParent(genericOnline);
                    selectedPayment = selectedPayment.combine(card);
                } else
                    selectedPayment = selectedPayment.combine(toBeMergedPayment);
            }
            if (selectedPayment == null) {
                selectedPayment = paymentData.findOnlinePayment();
            }
        } catch (Payment.InvalidPayment e) {
            e.printStackTrace();
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setSelectedPayment(selectedPayment);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: the selection is cash, the backup holds a composite, and the user taps a non-cash
     * method; the result is the backup combined with the tapped method, not cash combined with it.
     * Any exception is printed and leaves the selection as it was.
     */
    private void applyPayment(final Payment newPayment) {

        try {
            if (PaymentUtils.isCashPayment(selectedPayment) && PaymentUtils.isNotCashPayment(newPayment) &&
                    backupPayment != null) {
                selectedPayment = backupPayment.combine(newPayment);
            } else if (selectedPayment != null) {
                selectedPayment = selectedPayment.combine(newPayment);
            } else {
                selectedPayment = newPayment;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Only a CompositePayment is kept, taken through clone and then copy; any other type,
     * including null, clears the backup.
     */
    private void updateBackup(final Payment srcPayment) {
        if (srcPayment instanceof CompositePayment) {
            backupPayment = ((CompositePayment) srcPayment.clone()).copy();
        } else {
            backupPayment = null;
        }
    }


    public PaymentListView setListView(ListView listView) {
        this.listView = listView;
        return this;
    }

    public interface PaymentSelectedCallback {
        void onPaymentSelected(Payment selectedPayment);
    }

    /**
     * Card checks come before advance checks, so when one side is a card and the other an advance
     * payment, only the meal-card event is sent. If neither side is either type, nothing is sent.
     */
    private void trackSelection(boolean isSelect, Payment newPayment, Payment oldPayment) {
        if (newPayment instanceof CardPayment || oldPayment instanceof CardPayment) {
            if (isSelect) {
                StatReporter2.sendStatistic("owncashier.na.mealcard.selectbtn", "click");
            } else {
                StatReporter2.sendStatistic("owncashier.na.mealcard.cancelbtn", "click");
            }
        } else if (newPayment instanceof AdvancePayment || oldPayment instanceof AdvancePayment) {
            if (isSelect) {
                StatReporter2.sendStatistic("owncashier.na.balance.selectbtn", "click");
            } else {
                StatReporter2.sendStatistic("owncashier.na.balance.cancelbtn", "click");
            }
        }
    }


}
