/*
 * Builds a form request that deletes one comment by sending the comment id, the
 * PassportHelper.getBDUSS() value and a set of device fields: from, os, sv, cuid, model and
 * screen. The application singleton supplies sv, cuid and screen, and cuid and screen fall back to
 * "" when that singleton or its display data is null.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.os.Build;

import com.baidu.android.common.util.CommonParam;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

/**
 * 删除评论
 */
public final class CommentDeleteTask extends JSONHttpTask<JSONModel> {
    public CommentDeleteTask(HttpCallBack callback, Context context, String commentId) {
        super(callback, context, "http://client.takeout.example/mobileui/trade/v1/commentdelete");

        addFormParams("comment_id", commentId);
        addFormParams("bduss", PassportHelper.getBDUSS());
        addFormParams("from", "na-android");
        // os joins MODEL, SDK_INT and RELEASE in that order with commas, for example "X,28,9".
        addFormParams(
                "os",
                new StringBuilder(String.valueOf(android.os.Build.MODEL)).append(",").append(Build.VERSION.SDK_INT)
                        .append(",").append(Build.VERSION.RELEASE).toString());
        addFormParams("sv", WMUtils.getVersionName(WaimaiApplication.getInstance()));
        WaimaiApplication app = WaimaiApplication.getInstance();
        // Without an application instance, cuid is still sent, as an empty string.
        addFormParams("cuid", app == null ? "" : CommonParam.getCUID(app));
        addFormParams("model", Build.MODEL);

        app = WaimaiApplication.getInstance();
        String s = "";
        // Each step of the resources chain is null-checked, and if any step is null, screen stays
        // "". Width comes first, so a display 1080 wide and 1920 high gives "1080*1920".
        if (app != null && app.getResources() != null && app.getResources().getDisplayMetrics() != null) {
            int h = app.getResources().getDisplayMetrics().heightPixels;
            int w = app.getResources().getDisplayMetrics().widthPixels;
            s = new StringBuilder(String.valueOf(w)).append("*").append(h).toString();
        }
        addFormParams("screen", s);
    }
}
