package me.ele.mt.taco;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

/**
 * taco基础接口
 *
 */
public interface ITaco2 {

    /**
     * 订阅消息
     *
     * @param topicIds 订阅的topics
     * @param callback 消息接收回调
     */
    void subscribe(Set<String> topicIds, ReceiveCallback callback);

    /**
     * 订阅消息
     *
     * @param topicIds 订阅topics
     * @param callback 消息接收回调
     */
    void subscribe(Set<String> topicIds, MessageCallback callback);

    /**
     * 启动长链接
     */
    void start();

    /**
     * 停止长链接
     */
    void stop();

    /**
     * 释放相关资源
     */
    void release();

    /**
     * 消息接收回调接口
     */
    interface ReceiveCallback {
        /**
         * @param token          消息token
         * @param validSignature 是否为合法来源
         * @param topic          topic
         * @param business       业务
         * @param buffer         消息内容
         */
        void onReceive(@Nullable String token,
                       boolean validSignature,
                       @NonNull String topic,
                       @NonNull String business,
                       @NonNull byte[] buffer);
    }

    /**
     * 消息接收回调接口
     */
    interface MessageCallback {
        /**
         * @param topic   topic
         * @param message 消息
         */
        void onMessage(@NonNull String topic,
                       @NonNull byte[] message);
    }
}
