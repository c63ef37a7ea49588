/*
 * Callback whose onStart starts MessageTypeActivity with the stored context; onDone is empty, so
 * only the start event has an effect.
 */
package com.baidu.lbs.waimai.web;

import android.content.Context;

import com.baidu.lbs.waimai.CallbackRegistry;
import me.ele.star.atme.activity.MessageTypeActivity;

final class MessageNavigator implements CallbackRegistry.ProgressCallback {
    private Context context;

    MessageNavigator(Context context) {
        this.context = context;
    }

    @Override
    public final void onStart() {
        MessageTypeActivity.start(context);
    }

    @Override
    public final void onDone() {
    }
}
