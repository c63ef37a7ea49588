/*
 * Shows a thank-you or refund thank-you dialog over a bare host screen and closes the screen once
 * a dialog is dismissed. The static launchers toThank and toRefund pack their arguments into
 * Intent extras, and onCreate or onNewIntent reads them back through dispatchIntentExtras and
 * hands them to showDialogs. toThank never sets refundShow and toRefund never sets daShangShow, so
 * a launch through either one can reach only its own branch.
 */
package com.baidu.lbs.waimai;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.baidu.lbs.waimai.widget.RefundThankDialog;
import com.baidu.lbs.waimai.widget.RiderThankDialog;
import com.baidu.lbs.waimai.widget.ThankDialog;

public class AddCommentDialogActivity extends BaseActivity {

    /**
     * Every dialog shown here gets this listener, so dismissing any dialog finishes the activity
     * and the empty host screen does not stay behind.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(final DialogInterface dialog) {
            finish();
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_dialog);
        dispatchIntentExtras();
    }

    private void dispatchIntentExtras() {
        // An extra that the launcher did not set comes back as null. For example, toRefund leaves
        // riderUrl, subtitle, bg and btn null.
        showDialogs(getIntent().getStringExtra("orderId"),
                getIntent().getStringExtra("daShangShow"),
                getIntent().getStringExtra("refundShow"),
                getIntent().getStringExtra("riderUrl"),
                getIntent().getStringExtra("title"),
                getIntent().getStringExtra("subtitle"),
                getIntent().getStringExtra("bg"),
                getIntent().getStringExtra("btn"));

    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent is required because dispatchIntentExtras reads getIntent(); without it the
        // extras from the first launch would be shown again.
        setIntent(intent);
        dispatchIntentExtras();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * 根据 Intent 参数弹出大赏或退款大赏对话框
     *
     * @param orderId     订单id
     * @param daShangShow 是否大赏
     * @param refundShow  是否退款大赏
     * @param riderUrl    配送员头像url
     * @param title       标题
     * @param subtitle    副标题
     * @param bg          背景
     * @param btn         按钮文字
     */
    private void showDialogs(final String orderId, final String daShangShow, final String refundShow, final String riderUrl, final String title, final String subtitle, final String bg, final String btn) {
        // From onCreate or onNewIntent this already runs on the UI thread, so runOnUiThread
        // executes the block at once rather than queueing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The two checks are independent. If both extras are set, both dialogs open, and
                // dismissing either one finishes the activity.
                if (!TextUtils.isEmpty(daShangShow)) {
                    // A null or empty riderUrl, or a daShangShow other than "1", falls back to
                    // ThankDialog.
                    if ("1".equals(daShangShow) && !TextUtils.isEmpty(riderUrl)) {
                        new RiderThankDialog(AddCommentDialogActivity.this, orderId, riderUrl, title, subtitle, bg, btn).withDismissListener(dismissListener).show();
                    } else {
                        new ThankDialog(AddCommentDialogActivity.this, title, subtitle, bg).
                                withDismissListener(dismissListener).show();
                    }
                }

                // refundShow must be exactly "1", and title must not be the empty string; a null
                // title still passes because "".equals(null) is false.
                if (!TextUtils.isEmpty(refundShow) && "1".equals(refundShow) && !"".equals(title)) {
                    new RefundThankDialog(AddCommentDialogActivity.this, orderId, title).withDismissListener(dismissListener).show();
                }
            }
        });
    }


    /**
     * 打开大赏对话框
     *
     * @param context
     * @param orderId
     * @param dashangshow
     * @param rider_logo
     * @param title
     * @param subTitle
     * @param background
     * @param txt
     */
    public static void toThank(final Context context, final String orderId, final String dashangshow, final String rider_logo, final String title, final String subTitle, final String background, final String txt) {
        // Only the thank-dialog keys are set here, so showDialogs sees a null refundShow and skips
        // the refund dialog.
        Intent intent = new Intent(context, AddCommentDialogActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("daShangShow", dashangshow);
        intent.putExtra("riderUrl", rider_logo);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subTitle);
        intent.putExtra("bg", background);
        intent.putExtra("btn", txt);
        context.startActivity(intent);
    }

    /**
     * 打开退款大赏对话框
     *
     * @param context
     * @param orderId
     * @param showRefundDashang
     * @param text
     */
    public static void toRefund(final Context context, final String orderId, final String showRefundDashang, final String text) {
        // The text argument is stored as title, which is both the refund dialog's text and the
        // value the refund check tests.
        Intent intent = new Intent(context, AddCommentDialogActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("refundShow", showRefundDashang);
        intent.putExtra("title", text);
        context.startActivity(intent);
    }
}
