package com.baidu.lbs.waimai.push;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.waimaihostutils.GsonConverter;
import com.baidu.lbs.waimai.woodylibrary.ConsoleLog;
import com.baidu.waimai.link.LinkMessageReceiver;
import com.baidu.waimai.link.model.UserMessageModel;

/**
 * Push receiver that only triggers fetches on the application singleton or sets message flags on
 * its lazy helper, so it does no UI work itself.
 */
public class MyLinkMessageReceiver extends LinkMessageReceiver {
    private static final String TAG = "MyLinkMessageReceiver";

    @Override
    public final void onCidReceived() {
        // An update check runs on every client id; config is fetched only for a logged-in user.
        WaimaiApplication.getInstance().fetchSettings();// 触发更新
        if (PassportHelper.isSapiLoggedIn()) {
            // 获取config信息
            WaimaiApplication.getInstance().fetchSettings();
        }
    }

    /**
     * 绑定状态发生变化时
     *
     * @param bindSuccess
     */
    @Override
    public final void onBindStateChanged(boolean bindSuccess) {
        if (bindSuccess) {
            // Config is refetched only when binding succeeds; a failed bind does nothing.
            WaimaiApplication.getInstance().fetchSettings();
        }
    }

    /**
     * 处理推送消息
     * box = 1 时标记消息盒子
     * tag = 13 时标记对应通知
     * tag = -1 且 type = 6 时标记对应通知
     *
     * @param jsonString
     */
    @Override
    public final void onMessage(String jsonString) {
        GsonConverter<UserMessageModel> gsonConverter = new GsonConverter<UserMessageModel>();
        UserMessageModel model = gsonConverter.from(jsonString, UserMessageModel.class);
        if (model != null) {
            if (model.getBox() == 1) {
                WaimaiApplication.getInstance().getLazyHelper().markBoxMessage(true);
            }
            // The three checks are independent, so one message can set more than one mark.
            if ("13".equals(model.getTag())) {
                WaimaiApplication.getInstance().getLazyHelper().markTagMessage(true);
            }
            if ("-1".equals(model.getTag()) && 6 == model.getType()) {
                ConsoleLog.error(TAG, "model: " + model + ", msg: " + jsonString);
                WaimaiApplication.getInstance().getLazyHelper().markTypeMessage(true);
            }
        } else {
            // A null parse result is logged with the raw payload, and model prints as "null".
            ConsoleLog.error(TAG, "model: " + model + ", msg: " + jsonString);
        }

    }

}
