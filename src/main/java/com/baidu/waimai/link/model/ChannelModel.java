package com.baidu.waimai.link.model;

/**
 * The data of a device bind answer: the channel the device is bound to.
 */
public class ChannelModel {
    private String channel_id;

    public String getChannelId() {
        return channel_id;
    }
}
