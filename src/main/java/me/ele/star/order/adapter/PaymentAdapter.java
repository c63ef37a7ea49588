/*
 * Builds the list of payment rows from a shared PaymentList, creating a widget whose kind depends
 * on each payment's runtime type. Card, advance and second-advance payments get composite widgets
 * that take the switch listener. These draw a split line when their pay code equals the list's
 * discount code. Every other payment gets an item view that takes the click listener and is marked
 * when the selected payment matches it. setSelectedPayment and setMode only store their values, so
 * rows already on screen change only when the list redraws them.
 */
package me.ele.star.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.order.itemview.PaymentOfflineItemView;
import me.ele.star.order.itemview.PaymentOnlineItemView;
import me.ele.star.order.itemview.SwitchItemView;
import me.ele.star.order.paymethod.AdvancePayment;
import me.ele.star.order.paymethod.AdvancePayment2;
import me.ele.star.order.paymethod.CardPayment;
import me.ele.star.order.paymethod.CompositePayment;
import me.ele.star.order.paymethod.OfflinePayment;
import me.ele.star.order.paymethod.OnlinePayMethod;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PaymentList;
import me.ele.star.order.widget.BalancePaymentWidget;
import me.ele.star.order.widget.CardPaymentWidget;
import me.ele.star.order.widget.ZiHeXinPaymentWidget;

public class PaymentAdapter extends BaseAdapter {

    public static final int BALANCE_POSITION = 1;

    /**
     * Count, items and the discount code are all read from this object on each call, so changes
     * made to it by the caller show on the next redraw.
     */
    public final PaymentList paymentList;

    public Context context;

    /**
     * May be null. In that case no offline, online-method or plain row is marked as matched.
     */
    public Payment selectedPayment;
    public View.OnClickListener clickListener;
    public SwitchItemView.PaymentSwitchListener switchListener;

    /**
     * Read only when building rows of none of the named payment types, where it goes to
     * PaymentOnlineItemView.setLayout. It stays 0 until setMode is called.
     */
    public int mode;

    public PaymentAdapter(Context context, PaymentList paymentList, Payment selectedPayment, View.OnClickListener clickListener, SwitchItemView.PaymentSwitchListener switchListener) {
        InstantFixClassMap.get(89, 508);
        this.context = context;
        this.paymentList = paymentList;
        this.selectedPayment = selectedPayment;
        this.clickListener = clickListener;
        this.switchListener = switchListener;
    }

    public void setSelectedPayment(Payment selectedPayment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(89, 509);
        if(incrementalChange != null) {
            incrementalChange._access$dispatch(509, this, selectedPayment);
        } else {
            this.selectedPayment = selectedPayment;
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public PaymentAdapter setMode(int mode) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(89, 510);
        if(incrementalChange != null) {
            return (PaymentAdapter) incrementalChange._access$dispatch(510, this, new Integer(mode));
        } else {
            this.mode = mode;
            return this;
        }
    }

    @Override
    public int getCount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(89, 511);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(511, this)).intValue() : this.paymentList.getPaymentCount();
    }

    @Override
    public Object getItem(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(89, 512);
        // Returns the Payment object itself, the same one getView builds its row from.
        return incrementalChange != null ? incrementalChange._access$dispatch(512, this, new Integer(position)) : this.paymentList.getPayment(position);
    }

    @Override
    public long getItemId(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(89, 513);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(513, this, new Integer(position))).longValue() : 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(89, 514);
        if(incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(514, this, new Integer(position), convertView, parent);
        } else {
            // Never reuses convertView. Every call builds a new widget, so any state held by an
            // earlier row view is lost when it scrolls back in.
            Payment payment = this.paymentList.getPayment(position);
            // Read once per row. For example, with discount code 3, a CardPayment with pay code 3
            // draws a split line and one with pay code 5 does not.
            int discountCode = this.paymentList.getDiscount();
            Object paymentView;
            // The type checks run in order and the first match decides the widget. Card, advance
            // and second-advance payments are cast to CompositePayment, so each must be a
            // CompositePayment or the cast throws ClassCastException.
            if(payment instanceof CardPayment) {
                CardPaymentWidget cardPaymentWidget;
                (cardPaymentWidget = new CardPaymentWidget(this.context)).createItemView((CompositePayment) payment, this.selectedPayment, this.switchListener);
                cardPaymentWidget.setSplitLine(payment.getPayCode() == discountCode);
                paymentView = cardPaymentWidget;
            } else {
                BalancePaymentWidget balancePaymentWidget;
                ZiHeXinPaymentWidget ziHeXinPaymentWidget;
                PaymentOfflineItemView offlineItemView;
                if(payment instanceof AdvancePayment) {
                    balancePaymentWidget = new BalancePaymentWidget(this.context);
                    balancePaymentWidget.createItemView((CompositePayment) payment, this.selectedPayment, this.switchListener);
                    balancePaymentWidget.setSplitLine(payment.getPayCode() == discountCode);
                    paymentView = balancePaymentWidget;
                } else if(payment instanceof AdvancePayment2) {
                    ziHeXinPaymentWidget = new ZiHeXinPaymentWidget(this.context);
                    ziHeXinPaymentWidget.createItemView((CompositePayment) payment, this.selectedPayment, this.switchListener);
                    ziHeXinPaymentWidget.setSplitLine(payment.getPayCode() == discountCode);
                    paymentView = ziHeXinPaymentWidget;
                } else {
                    boolean isMatched;
                    // Offline payments and OnlinePayMethod payments both get
                    // PaymentOfflineItemView. The matched flag comes from selectedPayment.matches
                    // against this row's payment.
                    if(payment instanceof OfflinePayment) {
                        offlineItemView = new PaymentOfflineItemView(this.context);
                        isMatched = this.selectedPayment != null && this.selectedPayment.matches(payment);
                        offlineItemView.createPaymentItemView(payment, isMatched, this.clickListener);
                        paymentView = offlineItemView;
                    } else if(payment instanceof OnlinePayMethod) {
                        offlineItemView = new PaymentOfflineItemView(this.context);
                        isMatched = this.selectedPayment != null && this.selectedPayment.matches(payment);
                        offlineItemView.createPaymentItemView(payment, isMatched, this.clickListener);
                        paymentView = offlineItemView;
                    } else {
                        // Any other payment type falls through to PaymentOnlineItemView, laid out
                        // by the current mode.
                        PaymentOnlineItemView onlineItemView = new PaymentOnlineItemView(this.context).setLayout(this.mode);
                        isMatched = this.selectedPayment != null && this.selectedPayment.matches(payment);
                        onlineItemView.createPaymentItemView(payment, isMatched, this.clickListener);
                        paymentView = onlineItemView;
                    }
                }
            }

            return (View) paymentView;
        }
    }

    private boolean isBalanceFirst() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(89, 515);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(515, this)).booleanValue() : this.paymentList.getPayment(1) instanceof AdvancePayment;
    }
}
