/*
 * Click handler that parses the stored JSON string and passes its linkUrl, title, info and iconUrl
 * to the activity's shareToWeChat with type argument "0", then dismisses the dialog.
 */
package com.baidu.lbs.waimai.web;

import android.content.Context;
import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

import org.json.JSONObject;

final class WeChatShareClickListener implements View.OnClickListener {
    private String json;
    private Context context;
    private ConfirmDialog dialog;

    WeChatShareClickListener(String resource, Context ctx, ConfirmDialog d) {
        json = resource;
        context = ctx;
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        // Any parse or share exception is printed and swallowed.
        try {
            JSONObject value = new JSONObject(json);
            NativeImplement.castActivity(context)
                    .shareToWeChat("0", value.optString("linkUrl"),
                            value.optString("title"),
                            value.optString("info"),
                            value.optString("iconUrl"));
            // The dialog closes only after a share call that did not throw.
            dialog.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
