package com.taobao.android.minivideo.fullscreenvideo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the mini programs' embedded video player (a separate Taobao library, served by no
 * registry): it takes its place in the page as an empty view and answers no action.
 */
public class MiniAppEmbedVideoView extends android.taobao.windvane.embed.BaseEmbedView {

    @Override
    protected String getViewType() {
        return "wmlVideo";
    }

    @Override
    protected View generateView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    protected boolean execute(String action, String params, android.taobao.windvane.jsbridge.h callback) {
        return false;
    }
}
