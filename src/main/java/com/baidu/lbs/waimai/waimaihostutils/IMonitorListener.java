package com.baidu.lbs.waimai.waimaihostutils;

/**
 * 网络状态监听
 * 
 */
public interface IMonitorListener {
	
    /**
     * @Title: onConnectionChange
     * @Description: 网络状态变化响应
     * @param @param status 网络状态
     * @return void
     */
    void onConnectionChange(NetworkStatus status);
}
