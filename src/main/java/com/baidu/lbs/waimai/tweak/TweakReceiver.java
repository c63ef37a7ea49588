/*
 * Replies to a tweak-settings broadcast. When the incoming intent carries a settings extra that
 * Gson parses into a TweakSettings object, it sends a response broadcast addressed to this app's
 * package. That response carries a newly built TweakSettings serialized to JSON.
 */
package com.baidu.lbs.waimai.tweak;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.lbs.waimai.model.TweakSettings;

import me.ele.star.waimaihostutils.model.gson.GsonConverter;

public class TweakReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) return;

        GsonConverter<TweakSettings> converter = new GsonConverter<>();
        TweakSettings tweakSettings = converter.from(intent.getStringExtra(TweakSettings.key()), TweakSettings.class);
        // The parsed settings only decide whether to reply; the reply is built from a new default
        // instance, not from the received one.
        if (tweakSettings != null) sendBroadcast(context);
    }

    public static void sendBroadcast(Context context) {
        TweakSettings settings = new TweakSettings();
        Intent intent = new Intent("com.baidu.waimai.tweak.action.TWEAK_RESPONSE");
        // The data URI is package:<this app's package name>, set as an opaque part that is taken
        // as already encoded.
        intent.setData(new Uri.Builder().scheme("package").encodedOpaquePart(context.getPackageName()).build());
        intent.putExtra(TweakSettings.key(), new GsonConverter<TweakSettings>().to(settings));
        context.sendBroadcast(intent);
    }
}
