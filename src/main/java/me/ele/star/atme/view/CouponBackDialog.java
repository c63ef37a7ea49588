/*
 * Confirmation dialog that shows the coupon amount, amount and name passed in at construction and
 * asks the user to return the amount as reward credit. Its views are looked up in onCreate, so the
 * view fields stay null until the dialog is first shown. A confirm tap calls the callback with the
 * coupon id, sends a "yesbtn" click stat and dismisses the dialog. A close tap sends a "nobtn"
 * stat and cancels without calling the callback. Both handlers ignore rapid repeat taps through
 * ClickThrottle.
 */
package me.ele.star.atme.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import me.ele.star.atme.AtmeResource;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class CouponBackDialog extends AlertDialog {

    public TextView couponAmountView;
    public TextView amountView;
    public TextView nameView;
    public TextView confirmView;
    public TextView titleView;
    public ImageView closeView;

    public String couponAmount;
    public String amount;
    public String name;
    public String couponId;
    /**
     * May be null; the confirm handler checks it before calling onConfirm.
     */
    public CouponDialog.CouponCallback callback;

    public CouponBackDialog(Context context, String couponAmount, String amount, String name, String couponId, CouponDialog.CouponCallback callback) {
        super(context, AtmeResource.style.global_transparent_90_dialog);
        this.couponAmount = couponAmount;
        this.amount = amount;
        this.name = name;
        this.couponId = couponId;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResource.layout.bonus_back_dialog_layout);
        couponAmountView = (TextView) findViewById(AtmeResource.id.tv_coupon_amount);
        amountView = (TextView) findViewById(AtmeResource.id.tv_amount);
        nameView = (TextView) findViewById(AtmeResource.id.tv_name);
        confirmView = (TextView) findViewById(AtmeResource.id.tv_confirm);
        closeView = (ImageView) findViewById(AtmeResource.id.iv_close);
        titleView = (TextView) findViewById(AtmeResource.id.tv_title);
        couponAmountView.setText(couponAmount);
        amountView.setText(amount);
        nameView.setText(name);
        // The title is built from the raw amount string, so an amount of "5" shows
        // "可退回5个奖励金，确认退回吗？".
        titleView.setText("可退回" + amount + "个奖励金，确认退回吗？");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that ClickThrottle reports as too quick, so a double tap cannot
                // confirm twice.
                if (ClickThrottle.isFastClick(v)) {
                    return;
                }
                // The callback runs before the stat event and the dismiss.
                if (callback != null) {
                    callback.onConfirm(couponId);
                }
                // The stat payload has the form {"common":{"coupon_id":id}}. A JSONException is
                // only printed, so the event is still sent, with an empty common object.
                JSONObject common = new JSONObject();
                try {
                    common.put("coupon_id", couponId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject params = StatReporter2.putJsonValue(new JSONObject(), "common", common);
                StatReporter2.sendEvent("my_hongbaobacktchpg_yesbtn", PageNameManager.getInstance().getPreviousPageName(), "click", params.toString());
                CouponBackDialog.this.dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(v)) {
                    return;
                }
                JSONObject common = new JSONObject();
                try {
                    common.put("coupon_id", couponId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject params = StatReporter2.putJsonValue(new JSONObject(), "common", common);
                StatReporter2.sendEvent("my_hongbaobacktchpg_nobtn", PageNameManager.getInstance().getPreviousPageName(), "click", params.toString());
                // cancel rather than dismiss, so any OnCancelListener also fires and the close
                // path can be told apart from confirmation.
                CouponBackDialog.this.cancel();
            }
        });

    }

    /**
     * Clears the window's background drawable so that only the layout's own background is drawn.
     */
    private void removeBackground() {
        getWindow().setBackgroundDrawable(null);
    }

}
