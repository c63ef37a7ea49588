/*
 * Registers the Alibaba-specific JS bridge modules under their API names after the base bridges.
 * It then passes the video, camera and map view classes, with their type names, to
 * android.taobao.windvane.embed.a.a. The caller needs no order beyond invoking registerBridges
 * once.
 */
package com.taobao.windmill.api.alibaba;

import com.taobao.android.minicamera.MiniAppEmbedCameraView;
import com.taobao.android.minivideo.fullscreenvideo.MiniAppEmbedVideoView;
import com.taobao.windmill.api.alibaba.map.MiniAppEmbedMapView;
import com.taobao.windmill.api.alibaba.mtop.MtopBridge;
import com.taobao.windmill.api.alibaba.ucc.UccBridge;
import com.taobao.windmill.api.alibaba.user.AlibabaUserBridge;
import com.taobao.windmill.api.alibaba.usertrack.UserTrackBridge;
import com.taobao.windmill.api.alibaba.websocket.WebSocketBridge;
import com.taobao.windmill.api.basic.ModuleRegistry;
import com.taobao.windmill.rt.util.ServiceLogger;

import app.network.ApiRegistry;

/**
 * 注册 Alibaba 相关的 Bridge 与嵌入式视图
 */
public class AlibabaBridgeRegistry {

    public static void registerBridges() {
        // 先注册基础 Bridge
        ModuleRegistry.registerBridges();

        // Each API name here is the key the bridge class is registered under; the third argument
        // is passed through as given, false for mtop and ucc and true for the rest.
        ApiRegistry.register("mtop", MtopBridge.class, false);
        ApiRegistry.register("user", AlibabaUserBridge.class, true);
        ApiRegistry.register("userTrack", UserTrackBridge.class, true);
        ApiRegistry.register("webSocket", WebSocketBridge.class, true);
        ApiRegistry.register("ucc", UccBridge.class, false);

        // Any Throwable from the video or camera call is logged by message under the "Windmill"
        // tag and registration goes on. If the video call throws, the camera call is skipped.
        try {
            android.taobao.windvane.embed.a.a("wmlVideo", MiniAppEmbedVideoView.class, true);
            android.taobao.windvane.embed.a.a("wmlCamera", MiniAppEmbedCameraView.class, true);
        } catch (Throwable throwable) {
            ServiceLogger.log("Windmill", throwable.getMessage());
        }
        // This call sits outside the try, so a Throwable here reaches the caller. "wmlAMap" is the
        // same type string that MiniAppEmbedMapView.getViewType returns.
        android.taobao.windvane.embed.a.a("wmlAMap", MiniAppEmbedMapView.class, true);
    }
}
