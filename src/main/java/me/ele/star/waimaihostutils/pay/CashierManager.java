/*
 * Hands a payment to the order component's cashier route and keeps the callback and params on a
 * process-wide singleton until the outcome arrives. pay overwrites the stored state and fires the
 * route. onPaySuccess and onPayFailed then pass the result to whichever callback the latest pay
 * stored. markSmartPay tags the stored params before they are handed back.
 */
package me.ele.star.waimaihostutils.pay;

import android.content.Context;

import com.rallavik.bumblebee.RouteBuilder;

import app.network.UserSession;

import java.util.HashMap;

import me.ele.star.waimaihostutils.utils.HTTPAnalUtil;

public class CashierManager {
    /**
     * Created eagerly when the class loads; getInstance returns this object.
     */
    public static CashierManager instance = new CashierManager();
    public HashMap<String, Object> params;
    public String payParams;
    public PayCallback callback;

    public static CashierManager getInstance() {
        return instance;
    }

    public void pay(Context context, PayCallback callback, HashMap<String, Object> params, String payParams) {
        this.callback = callback;
        this.params = params;
        // A second pay before the outcome arrives replaces the first caller's callback and params,
        // so the first caller never hears back.
        this.payParams = payParams;
        // Only payParams goes out with the route; callback and params stay here for the relay
        // methods.
        RouteBuilder.component("order").context(context).param("pay_params", this.payParams).action("cashier").build().call();
    }

    public void onPaySuccess() {
        if (callback != null) {
            // An exception from the callback is caught, recorded under waimaiPayCrash with the
            // method name, then printed, so it never reaches the code that reported the outcome.
            try {
                callback.onPaySuccess(params);
            } catch (Exception e) {
                // Recording sits in its own try so that a failure there still lets the original
                // exception be printed.
                try {
                    HTTPAnalUtil.saveRecord(UserSession.getContext(), "waimaiPayCrash", "onPaySuccess");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Same guard as onPaySuccess, recorded as onPayFailed.
     */
    public void onPayFailed() {
        if (callback != null) {
            try {
                callback.onPayFailed(params);
            } catch (Exception e) {
                try {
                    HTTPAnalUtil.saveRecord(UserSession.getContext(), "waimaiPayCrash", "onPayFailed");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void markSmartPay() {
        if (params != null) {
            // Writes into the same map object that was passed to pay, so the caller's map also
            // gets smart_pay; before the first pay, params is null and nothing happens.
            params.put("smart_pay", "1");
        }
    }


}
