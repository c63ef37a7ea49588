/*
 * Confirmation dialog for returning a general-purpose red packet of a given yuan amount. It shows
 * the coupon amount, the packet amount and the name, plus a title and a subtitle built from the
 * amount. Views are bound in onCreate. The confirm button calls the callback with the coupon id,
 * logs a "yesbtn" click stat and dismisses. The close button logs "nobtn" and cancels. Repeat taps
 * in quick succession are ignored on both buttons.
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

public class CouponDialog extends AlertDialog {
    public TextView couponAmountView;
    public TextView hongbaoAmountView;
    public TextView nameView;
    public TextView confirmView;
    public TextView titleView;
    public TextView subTitleView;
    public ImageView closeView;

    public String couponAmount;
    public String amount;
    public String name;
    public String couponId;
    public CouponCallback callback;

    /**
     * Receives the coupon id when the user confirms. CouponBackDialog reuses this interface.
     */
    public interface CouponCallback {
        void onConfirm(String couponId);
    }

    /**
     * The click handler reads the field when the tap happens, so a callback set after
     * construction, even after show, is the one used.
     */
    public void setCallback(CouponCallback callback) {
        this.callback = callback;
    }

    public CouponDialog(Context context, String couponAmount, String amount, String name, String couponId, CouponCallback callback) {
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
        setContentView(AtmeResource.layout.coupon_back_dialog_layout);
        couponAmountView = (TextView) findViewById(AtmeResource.id.tv_coupon_amount);
        hongbaoAmountView = (TextView) findViewById(AtmeResource.id.tv_hongbao_amount);
        nameView = (TextView) findViewById(AtmeResource.id.tv_name);
        confirmView = (TextView) findViewById(AtmeResource.id.tv_confirm);
        titleView = (TextView) findViewById(AtmeResource.id.tv_title);
        subTitleView = (TextView) findViewById(AtmeResource.id.tv_subTitle);
        closeView = (ImageView) findViewById(AtmeResource.id.iv_close);

        couponAmountView.setText(couponAmount);
        hongbaoAmountView.setText(amount);
        // With an amount of "5" the title reads "可退回5元通用红包，确认退回吗？", and the subtitle below uses
        // the same amount.
        titleView.setText("可退回" + amount + "元通用红包，确认退回吗？");
        subTitleView.setText(amount + "元通用红包仍可升级为大额店铺红包哦");
        nameView.setText(name);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(v)) {
                    return;
                }
                // A null callback is skipped; the stat and the dismiss still happen.
                if (callback != null) {
                    callback.onConfirm(couponId);
                }
                // A JSONException here is only printed, so the event is still sent, with an empty
                // common object.
                JSONObject common = new JSONObject();
                try {
                    common.put("coupon_id", couponId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject params = StatReporter2.putJsonValue(new JSONObject(), "common", common);
                // Reports the click under the previous page's name with the payload
                // {"common":{"coupon_id":id}}.
                StatReporter2.sendEvent("my_hongbaobacktchpg_yesbtn", PageNameManager.getInstance().getPreviousPageName(), "click", params.toString());
                CouponDialog.this.dismiss();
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
                // Cancelling, unlike dismissing, also notifies any OnCancelListener. The callback
                // is not called on this path.
                CouponDialog.this.cancel();
            }
        });

    }

    /**
     * Sets the window background drawable to null, leaving only the layout background visible.
     */
    private void removeBackground() {
        getWindow().setBackgroundDrawable(null);
    }

}
