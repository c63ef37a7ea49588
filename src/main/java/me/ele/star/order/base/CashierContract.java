/*
 * Declares the two roles of a cashier screen: a handler for payment outcomes delivered as intents,
 * cancel, submit and retry, and a view that renders pay models, results, loading state and the
 * payment list.
 */
package me.ele.star.order.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import me.ele.star.order.model.CashierModel;
import me.ele.star.order.model.CashierPayModel;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.paymethod.PaymentList;

public interface CashierContract {

    public interface ResultHandler {

        /**
         * Receives the intent carrying a completed payment result; onErrorIntent takes the failure
         * counterpart.
         */
        void onResultIntent(Intent data);

        void onErrorIntent(Intent data);

        void onCancel();

        void submitPayment();

        void onRetry();

    }

    public interface PayView {

        void showPayModel(CashierPayModel module);

        void showPayResult(CashierPayModel module);

        void showLoading();

        void hideLoading();

        void showCashier(CashierModel cashierModel, PaymentList paymentList);

        void onMethodSelected(PaymentList paymentList, Payment payment);

        /**
         * Exposes the view's own loading dialog so callers can drive it directly.
         */
        PayCheckLoadingDialog getLoadingDialog();

        void dismissDialog();

        /**
         * Supplies the hosting activity and fragment manager for starting intents and showing
         * fragments.
         */
        FragmentActivity getActivity();

        FragmentManager getFragmentManager();
    }
}
