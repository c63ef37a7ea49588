/*
 * Shows one of three order dialogs chosen from string extras, and stays open only while a dialog
 * is visible. The static starters startComment and startRefund pack the extras into an Intent.
 * onCreate and onNewIntent both read the extras back through showFromIntent, which hands them to
 * showDialog. All dialogs share one dismiss listener, so dismissing any of them finishes the
 * activity.
 */
package com.rallavik.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseActivity;
import com.rallavik.order.OrderResources;
import com.rallavik.order.view.CommentDialog;
import com.rallavik.order.view.DaShangDialog;
import com.rallavik.order.view.RiderDialog;

/**
 * Description: 类描述:显示评论弹框Activity
 */
public class AddCommentDialogActivity extends BaseActivity {
    private static final String TITLE_KEY = "title";
    private static final String SUBTITLE_KEY = "subtitle";
    private static final String BG_KEY = "bg";
    private static final String BTN_KEY = "btn";
    private static final String ORDER_ID_KEY = "orderId";
    private static final String DA_SHANG_SHOW_KEY = "daShangShow";
    private static final String REFUND_SHOW_KEY = "refundShow";
    private static final String RIDER_URL_KEY = "riderUrl";

    /**
     * Shared by every dialog this activity shows. The first dismissal ends the activity, even if a
     * later intent put a second dialog on top.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            AddCommentDialogActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(OrderResources.Layout.order_activity_push_dialog);
        showFromIntent();
    }

    /**
     * Reads all eight extras from the current intent. Extras a starter did not put come back null;
     * showDialog treats null as empty and skips that branch.
     */
    private void showFromIntent () {
        showDialog(getIntent().getStringExtra(ORDER_ID_KEY),
                getIntent().getStringExtra(DA_SHANG_SHOW_KEY),
                getIntent().getStringExtra(REFUND_SHOW_KEY),
                getIntent().getStringExtra(RIDER_URL_KEY),
                getIntent().getStringExtra(TITLE_KEY),
                getIntent().getStringExtra(SUBTITLE_KEY),
                getIntent().getStringExtra(BG_KEY),
                getIntent().getStringExtra(BTN_KEY));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before showFromIntent. Otherwise getIntent would still return the
        // first intent, and the old dialog data would be shown again.
        setIntent(intent);
        showFromIntent();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private void showDialog(final String orderId, final String daShangShow,
                            final String refundShow, final String riderUrl,
                            final String title, final String subtitle,
                            final String bg, final String btn) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-empty daShangShow always shows a comment dialog. "1" together with a
                // non-empty riderUrl selects DaShangDialog, and any other value selects
                // CommentDialog.
                if (!TextUtils.isEmpty(daShangShow)) {
                    if ("1".equals(daShangShow) && !TextUtils.isEmpty(riderUrl)) {
                        new DaShangDialog(AddCommentDialogActivity.this, orderId, riderUrl,
                                title, subtitle, bg, btn).setDismissListener(dismissListener).show();
                    } else {
                        new CommentDialog(AddCommentDialogActivity.this, title, subtitle, bg)
                                .setDismissListener(dismissListener).show();
                    }
                }

                // The refund branch does not depend on the comment branch, so an intent carrying
                // both flags would show two dialogs. A null title still passes here, because only
                // the empty string is excluded.
                if (!TextUtils.isEmpty(refundShow) && "1".equals(refundShow) && !"".equals(title)) {
                    new RiderDialog(AddCommentDialogActivity.this, orderId, title)
                            .setDismissListener(dismissListener).show();
                }
            }
        });
    }

    /**
     * Puts no refundShow extra, so this launch can only reach the DaShang or comment branch of
     * showDialog. A daShangShow of "1" plus a non-empty riderUrl picks DaShangDialog.
     */
    public static void startComment(Context context, String orderId, String daShangShow,
                                    String riderUrl, String title, String subtitle, String bg,
                                    String btn) {
        Intent intent = new Intent(context, AddCommentDialogActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(DA_SHANG_SHOW_KEY, daShangShow);
        intent.putExtra(RIDER_URL_KEY, riderUrl);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(SUBTITLE_KEY, subtitle);
        intent.putExtra(BG_KEY, bg);
        intent.putExtra(BTN_KEY, btn);
        context.startActivity(intent);
    }

    /**
     * Puts only the order id, refundShow and title. daShangShow therefore arrives as null, and
     * only the RiderDialog branch can fire, when refundShow is "1".
     */
    public static void startRefund(Context context, String orderId,
                                   String refundShow, String title) {
        Intent intent = new Intent(context, AddCommentDialogActivity.class);
        intent.putExtra(ORDER_ID_KEY, orderId);
        intent.putExtra(REFUND_SHOW_KEY, refundShow);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }
}
