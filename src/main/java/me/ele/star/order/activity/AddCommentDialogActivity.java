/*
 * Shows one order follow-up dialog chosen from string extras and closes itself once that dialog is
 * dismissed. Both onCreate and onNewIntent read the current intent through loadExtrasFromIntent,
 * which hands every extra to showDialogs. There the comment flag picks a rider-tip dialog or a
 * plain comment dialog, and the refund flag picks a refund dialog. The static start builds an
 * intent with the comment extras only, and startWithRefund builds one with the refund extras only,
 * so each launch path reaches just its own branch.
 */
package me.ele.star.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import me.ele.star.order.OrderResources;
import me.ele.star.order.view.AddCommentDialog;
import me.ele.star.order.view.RefundDashangDialog;
import me.ele.star.order.view.RiderTipsDialog;
import me.ele.star.waimaihostutils.base.BaseActivity;

public class AddCommentDialogActivity extends BaseActivity {

    public static final String TITLE_EXTRA = "title";
    public static final String SUBTITLE_EXTRA = "subtitle";
    public static final String BG_EXTRA = "bg";
    public static final String BTN_EXTRA = "btn";
    public static final String ORDER_ID_EXTRA = "orderId";
    public static final String DA_SHANG_SHOW_EXTRA = "daShangShow";
    public static final String REFUND_SHOW_EXTRA = "refundShow";
    public static final String RIDER_URL_EXTRA = "riderUrl";

    /**
     * Shared by every dialog this activity shows, so dismissing any of them finishes the activity.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            AddCommentDialogActivity.this.finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(OrderResources.LayoutRes2.order_activity_push_dialog);
        loadExtrasFromIntent();
    }

    /**
     * Reads all eight extras from whatever getIntent currently returns. A missing extra arrives as
     * null, which TextUtils.isEmpty treats as empty, so an absent flag simply skips its dialog.
     */
    private void loadExtrasFromIntent() {
        showDialogs(getIntent().getStringExtra(ORDER_ID_EXTRA),
                getIntent().getStringExtra(DA_SHANG_SHOW_EXTRA),
                getIntent().getStringExtra(REFUND_SHOW_EXTRA),
                getIntent().getStringExtra(RIDER_URL_EXTRA),
                getIntent().getStringExtra(TITLE_EXTRA),
                getIntent().getStringExtra(SUBTITLE_EXTRA),
                getIntent().getStringExtra(BG_EXTRA),
                getIntent().getStringExtra(BTN_EXTRA));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced first so that loadExtrasFromIntent reads the new extras.
        // Without this step the extras of the first launch would be shown again.
        setIntent(intent);
        loadExtrasFromIntent();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void showDialogs(final String orderId, final String daShangShow,
                             final String refundShow, final String riderUrl,
                             final String title, final String subtitle,
                             final String bg, final String btn) {
        // Dialog creation goes through the UI thread. When the caller is already on it, as from
        // onCreate or onNewIntent, runOnUiThread runs the block at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(daShangShow)) {
                    // Only "1" picks the rider dialog, and only when riderUrl is not empty. Any other
                    // non-empty flag shows the plain comment dialog.
                    if ("1".equals(daShangShow) && !TextUtils.isEmpty(riderUrl)) {
                        RiderTipsDialog dialog =
                                new RiderTipsDialog(AddCommentDialogActivity.this, orderId, riderUrl, title, subtitle, bg, btn);
                        dialog.setDismissListener(dismissListener).show();
                    } else {
                        AddCommentDialog dialog =
                                new AddCommentDialog(AddCommentDialogActivity.this, title, subtitle, bg);
                        dialog.setOnDismissListener(dismissListener).show();
                    }
                }
                if (!TextUtils.isEmpty(refundShow)) {
                    // Only an exact empty string is rejected here, so a null title still passes
                    // this test. A refund flag other than "1" shows nothing.
                    if ("1".equals(refundShow) && !"".equals(title)) {
                        RefundDashangDialog dialog =
                                new RefundDashangDialog(AddCommentDialogActivity.this, orderId, title);
                        dialog.setOnDismissListener(dismissListener).show();
                    }
                }
            }
        });
    }

    /**
     * No refund extra is set, so a launch from here can only reach the comment branch of
     * showDialogs. Null arguments are stored as null extras.
     */
    public static void start(Context context, String orderId, String daShangShow, String riderUrl,
                             String title, String subtitle, String bg, String btn) {
        Intent intent = new Intent(context, AddCommentDialogActivity.class);
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        intent.putExtra(DA_SHANG_SHOW_EXTRA, daShangShow);
        intent.putExtra(RIDER_URL_EXTRA, riderUrl);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(SUBTITLE_EXTRA, subtitle);
        intent.putExtra(BG_EXTRA, bg);
        intent.putExtra(BTN_EXTRA, btn);
        context.startActivity(intent);
    }

    /**
     * Neither the comment flag nor the rider extras are set, so only the refund dialog can appear,
     * and only when refundShow is "1".
     */
    public static void startWithRefund(Context context, String orderId, String refundShow, String title) {
        Intent intent = new Intent(context, AddCommentDialogActivity.class);
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        intent.putExtra(REFUND_SHOW_EXTRA, refundShow);
        intent.putExtra(TITLE_EXTRA, title);
        context.startActivity(intent);
    }
}
