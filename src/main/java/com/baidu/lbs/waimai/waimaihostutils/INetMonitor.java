package com.baidu.lbs.waimai.waimaihostutils;

/**
 * 
 * 网络状态监控接口
 * 
 */
public interface INetMonitor {

    /**
     * @Title: registListener
     * @Description: 注册监听
     * @param @param listener 监听对象
     * @return boolean
     */
    boolean registListener(IMonitorListener listener);

    /**
     * @Title: unRegistListener
     * @Description: 关闭监听
     * @param @param listener 监听对象
     * @return boolean
     */
    boolean unRegistListener(IMonitorListener listener);

    /**
     * @Title: getStatus
     * @Description: 获取网络状态
     * @param @return
     * @return NetworkStatus
     */
    NetworkStatus getStatus();

    /**
     * @Title: startMonitor
     * @Description: 开始后台网络监控
     * @param
     * @return void
     */
    void startMonitor();

    /**
     * @Title: stopMonitor
     * @Description: stopMonitor
     * @param
     * @return void
     */
    void stopMonitor();

    /**
     * @Title: isReachable
     * @Description: 是否有可用网络 2G/3G/4G/wifi
     * @param @return true-连接正常 false-无可用网络
     * @return boolean
     */
    boolean isReachable();
    
    /**
     * @Title: isWifiReachable
     * @Description: 是否有可用的wifi网络
     * @param @return true-连接正常 false-无可用网络
     * @return boolean
     */
    boolean isWifiReachable();

}
