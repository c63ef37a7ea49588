/*
 * Builds the tappable buttons for a post-order screen: going home, opening the order's detail, or
 * paying for the order again. Each button is inflated as a TextView and gets a press-alpha touch
 * listener and a click handler that uses the held activity and the model's order id. The pay path
 * checks connectivity, then hands the order's pay type and parameters to PayHelp.pay with
 * payCallback. Both a success and a processing result open the order success screen and finish the
 * activity.
 */
package me.ele.star.order.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallavik.bumblebee.RouteBuilder;

import app.network.OrderSuccessPresenter;
import app.network.PressAlphaTouchListener;

import java.util.HashMap;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.model.OrderPayAgainModel;
import me.ele.star.waimaihostutils.pay.PayCallback;
import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

public class PayAgainHelper {

    public LayoutInflater inflater;

    public OrderPayAgainModel payAgainModel;

    /**
     * Success and processing are handled the same way, tagging the success screen with the source
     * "payagain"; a failure does nothing and leaves the user on this screen to try again.
     */
    public PayCallback payCallback = new PayCallback() {
        @Override
        public void onPaySuccess(HashMap<String, Object> hashMap) {
            OrderSuccessPresenter.startOrderSuccess(activity, payAgainModel.getOrderId(), "payagain");
            activity.finish();
        }

        @Override
        public void onPayProcessing(HashMap<String, Object> hashMap) {
            OrderSuccessPresenter.startOrderSuccess(activity, payAgainModel.getOrderId(), "payagain");
            activity.finish();
        }

        @Override
        public void onPayFailed(HashMap<String, Object> hashMap) {

        }
    };

    public static final int BUTTON_HOME = 0;

    public static final int BUTTON_DETAIL = 1;

    public static final int BUTTON_PAY = 2;

    /**
     * The activity must be non-null: it supplies the inflater here and is the context for every
     * later click and callback.
     */
    public PayAgainHelper(Activity activity, OrderPayAgainModel payAgainModel) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        this.payAgainModel = payAgainModel;
    }

    public Activity activity;

    /**
     * Returns null for any type other than the three BUTTON_ constants.
     */
    public TextView createButton(int type) {
        TextView button = null;
        switch (type) {
            case BUTTON_HOME:
                button = createHomeButton();
                break;
            case BUTTON_DETAIL:
                button = createDetailButton();
                break;
            case BUTTON_PAY:
                button = createPayButton();
                break;
            default:
                break;
        }
        return button;
    }

    private TextView createHomeButton() {
        // Inflated without a parent, so the root's layout attributes are not applied until the
        // caller adds the returned view to its own container.
        TextView backHomeButton = (TextView) inflater.inflate(OrderResources.LayoutRes2.order_success_to_home_btn, null);
        backHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after routing removes this screen, so pressing back does not return to
                // it.
                RouteBuilder.obtain("home").setContext(activity).setActionName("home").build().call();
                activity.finish();
            }
        });
        backHomeButton.setOnTouchListener(new PressAlphaTouchListener());
        return backHomeButton;
    }

    private TextView createDetailButton() {
        TextView detailButton = (TextView) inflater.inflate(OrderResources.LayoutRes2.order_success_to_detail_btn, null);
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty order id leaves the click without effect rather than opening a detail
                // page for no order.
                if (TextUtils.isEmpty(payAgainModel.getOrderId())) {
                    return;
                }
                OrderDetailFragment.startOrderDetail(activity, payAgainModel.getOrderId(), "confirmOrder", null);
                activity.finish();
            }
        });

        detailButton.setOnTouchListener(new PressAlphaTouchListener());
        return detailButton;
    }

    private TextView createPayButton() {
        TextView payButton = (TextView) inflater.inflate(OrderResources.LayoutRes2.order_success_to_pay_btn, null);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(payAgainModel.getOrderId())) {
                    return;
                }
                startPay();
            }
        });
        payButton.setOnTouchListener(new PressAlphaTouchListener());
        return payButton;
    }

    private void startPay() {
        // Network type 0: no connection, show the error tip instead of paying
        if (NetworkUtils.getNetworkType(activity) == 0) {
            new CustomToast(activity, activity.getResources().getString(OrderResources.StringRes2.waimai_showtips_net_error))
                    .showFor(0);
        } else {
            HashMap<String, Object> buildParams = PayHelp.buildParams(payAgainModel.getOrderId());
            String param = payAgainModel.getPayParam();
            // PayHelp.pay takes the pay type as a string, so the model's value is converted to its
            // string form here.
            String payTypeStr = String.valueOf(payAgainModel.getPayType());
            PayHelp.pay(activity, payTypeStr, param, buildParams, payCallback);
        }
    }
}
