/*
 * Main privacy agreement dialog. It shows the agreement text with the first 「…」 part drawn in red
 * and every bracket removed. Tapping the text routes to the link and leaves the dialog open. The
 * right button reports acceptance through PermitCallback together with the version given to the
 * constructor, and the left button swaps this dialog for the deny dialog. The two deny dialogs
 * build this one again with the same four values. Among these three dialogs, this one is the only
 * place the callback is invoked.
 */
package com.baidu.lbs.waimai.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import me.ele.star.router.web.UrlRouter;

public class PrivatePermissionDialog extends AlertDialog implements View.OnClickListener {

    public Context mContext;
    public TextView tv_content;
    public TextView tv_left;
    public TextView tv_right;
    public String content;
    /**
     * May be null; onClick checks it before use, and setPermitCallback can replace it after
     * construction.
     */
    public PermitCallback permitCallback;
    public String link;
    public int permissionVersion;

    public PrivatePermissionDialog(Context context, String content, String link, int permissionVersion, PermitCallback permitCallback) {
        super(context, R.style.private_permission_dialog);
        mContext = context;
        this.content = content;
        this.link = link;
        this.permissionVersion = permissionVersion;
        this.permitCallback = permitCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private_permission);
        tv_content = (TextView)findViewById(R.id.tv_content);
        // tv_content has to be looked up first, because setHighlightText writes into it.
        setHighlightText(content, Color.parseColor("#FF2D4B"));
        tv_left = (TextView)findViewById(R.id.tv_left);
        tv_right = (TextView)findViewById(R.id.tv_right);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_content.setOnClickListener(this);

    }

    /**
     * Colours the first 「…」 part. Example "ab「cd」e": start=2, 」 is at 5 so end=4. After both
     * brackets are removed the text is "abcde", and the span [2,4) covers exactly "cd". The minus
     * one makes up for the removed 「, since the span end is exclusive. Every bracket is removed,
     * but only the first pair is coloured. If 」 comes before 「, end drops below start and no span
     * is set.
     */
    private void setHighlightText(String text, int color) {
        if (!TextUtils.isEmpty(text)) {
            int start = -1;
            int end = -1;
            if (text.contains("「") && text.contains("」")) {
                start = text.indexOf("「");
                end = text.indexOf("」") - 1;
                text = text.replace("「", "");
                text = text.replace("」", "");
            }
            // Text made only of brackets becomes empty, and then tv_content keeps whatever text
            // the layout gave it.
            if (!TextUtils.isEmpty(text)) {
                SpannableStringBuilder sp = new SpannableStringBuilder(text);
                if (start >= 0 && end >= 0 && start <= end) {
                    sp.setSpan(new ForegroundColorSpan(color),
                            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_content.setText(sp);
            }
        }
    }

    private void setWindowSize() {
        Window window = getWindow();
        window.setBackgroundDrawable(null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                cancel();
                PrivatePermissionDenyDialog dialog = new PrivatePermissionDenyDialog(mContext,content,link,permissionVersion,permitCallback);
                dialog.show();
                dialog.setCancelable(false);
                break;
            // Acceptance is reported before the dialog is cancelled. This dialog never reports
            // false.
            case R.id.tv_right:
                if (permitCallback != null) {
                    permitCallback.isPermit(true, permissionVersion);
                }
                cancel();
                break;
            case R.id.tv_content:
                UrlRouter.route(link, mContext);
                break;
        }
    }

    public void setPermitCallback(PermitCallback permitCallback) {
        this.permitCallback = permitCallback;
    }

    /**
     * isPermit gets back the permissionVersion passed to the constructor, so the receiver knows
     * which version of the agreement was accepted.
     */
    public interface PermitCallback {
        void isPermit(boolean isPermit, int permissionVersion);
    }
}
