/*
 * Declares the host: its name, a string key-value setter and access to its BridgeHandler.
 */
package com.taobao.windmill.service;

import com.taobao.windmill.bridge.BridgeHandler;

public interface WindmillHost {

    String getHostName();

    /**
     * 设置属性
     */
    void setHostValue(String key, String value);

    /**
     * 获取bridge对象
     */
    BridgeHandler getBridge();

}
