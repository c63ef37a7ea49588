/*
 * When a notification is tapped, the payload is decoded to a string and attached under
 * TACO_NOTIFICATION_DATA to the app's launch intent, which is then started from the application
 * context, and true is returned.
 */
package com.baidu.lbs.waimai.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.lbs.waimai.app.WaimaiApplicationLike;

import me.ele.sdk.taco.receiver.NotificationClickReceiver;

public class TacoNotificationClickReceiver extends NotificationClickReceiver {
    public static final String TACO_NOTIFICATION_DATA = "taco_notificaton_data";

    public TacoNotificationClickReceiver() {
        super();
    }

    @Override
    public boolean onNotificationClick(String source, byte[] data, String rootMessageId) {
        Context context = WaimaiApplicationLike.getInstance();

        //通过启动Intent把通知数据交给应用的启动页
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra(TACO_NOTIFICATION_DATA, new String(data));
        context.startActivity(intent);
        return true;
    }
}
