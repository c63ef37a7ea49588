/*
 * Processes raw push payloads by decoding them into a PushMessageModel and fanning them out as app
 * events. After a show statistic is sent, red-dot types are registered and announced. EventBus
 * events are then posted for a foreground push dialog, an order reminder box and delivery order
 * changes, as the message's flags select. An in-app push can also be shown over the current
 * activity.
 */
package com.baidu.lbs.waimai.push;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.manager.RedDotManager;
import com.baidu.lbs.waimai.model.PushMessageModel;

import de.greenrobot.event.EventBus;

import me.ele.mt.taco.MessageHandler;
import me.ele.star.comuilib.log.Logger;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.tracking.PageTracker;
import me.ele.star.waimaihostutils.utils.TopActivityUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

public class PushMsgReceiver implements MessageHandler {

    @Override
    public void handleMessage(@NonNull String from, @NonNull byte[] payload, @NonNull String rootMsg) {
        // The payload bytes are decoded with the platform default charset.
        processMessage(WaimaiApplicationLike.getInstance(), new String(payload), rootMsg);
    }

    public static void processMessage(Context context, String message, String rootMsg){
        final PushMessageModel model = PushMessageModel.fromJson(message);
        Logger.log("PushMsgReceiver", "model: " +model + ", msg: "+ message);
        // Messages that fail to parse stop here, before any statistic or event.
        if (model == null) {
            return;
        }
        // The show statistic is sent for every parsed message, even one without an activity id.
        JSONObject commonObj = StatReporter2.putJsonValue(new JSONObject(),"activity_id", model.getActivityId());
        JSONObject jsonObj = StatReporter2.putJsonValue(new JSONObject(),"common", commonObj);
        StatReporter2.sendEvent("push.show", null, "show", jsonObj.toString());
        PushMessageModel.RedDot showDotType = model.getShowDotType();
        // One GLOBAL_REDDOT event is posted when either list adds types, even when both do.
        boolean hasDot = false;
        if (showDotType != null) {
            if (Utils.isNotEmpty(showDotType.getUsercenterReddot())) {
                hasDot = true;
                for (String type : showDotType.getUsercenterReddot()) {
                    RedDotManager.getInstance().addUserCenterType(type);
                }
            }
            if (Utils.isNotEmpty(showDotType.getCommonReddot())) {
                hasDot = true;
                for (String type : showDotType.getCommonReddot()) {
                    RedDotManager.getInstance().addCommonType(type);
                }
            }
            if (hasDot) {
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.GLOBAL_REDDOT));
            }
        }
        boolean isBackground = !TopActivityUtils.isAppInForeground(context);
        //应用在前台时直接显示消息弹窗
        if (!isBackground && 1 == model.getDisplayWindow()) {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PUSH_DIALOG,message));
        }
        // The reminder box needs both its title and its message to be non-empty.
        if (!TextUtils.isEmpty(model.getBoxTitle()) && !TextUtils.isEmpty(model.getBox_msg())) {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ORDER_REMIND_DIALOG, model.getBoxTitle(), model.getBox_msg()));
        }
        // A deliveryorderModify value of 1 posts the model for delivery listeners and then
        // requests an order status sync.
        if (model.getDeliveryorderModify() == 1) {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DELIVERY_ORDER, model));
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ORDER_STATUS_SYNCHRONIZER));

            if (model.getInsidePush() == 1) {
                //show in app push
                Activity top = PageTracker.getCurrentActivity();
                // An in-app push also needs insidePush set to 1, a tracked current activity, and
                // both a title and a box message.
                if (top != null) {
                    boolean show = false;
                    if (!TextUtils.isEmpty(model.getTitle()) && !TextUtils.isEmpty(model.getBoxMsg())) {
                        show = true;
                    }
                    if (show) {
                        new InAppPush(top, InAppPush.InAppPushModel.create(model)).show(top);
                    }
                }
            }
        }
    }
}
