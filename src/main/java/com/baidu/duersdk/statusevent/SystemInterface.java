package com.baidu.duersdk.statusevent;

import com.baidu.duersdk.CommonInterface;

/**
 * 系统事件上报
 */

public interface SystemInterface extends CommonInterface {
    /**
     * Fully qualified class names held as plain strings; moving or renaming those classes leaves
     * these values stale.
     */
    static final String CLASSDEFAULTNAME = "com.baidu.duersdk.statusevent.impl.NullSystemImpl";
    static final String CLASSIMPLNAME = "com.baidu.duersdk.statusevent.impl.SystemImpl";

    /**
     * Values for the action argument of switchActBot; SystemImpl sends the action string as given,
     * without checking it.
     */
    public static final String SWITCH_ACTION_ADD = "ADD";
    public static final String SWITCH_ACTION_DEL = "DEL";

    /**
     * 用于打开技能
     *
     * @param botId
     * @param lisener
     */
    void openBot(String botId, StatusEventLisener lisener);

    /**
     * 用于对技能开关, 全局开关进行上报
     *
     * @param botId
     * @param action
     * @param lisener
     */
    void switchActBot(String botId, String action, StatusEventLisener lisener);

    /**
     * 用于退出当前技能
     * @param lisener
     */
    void closeBot(StatusEventLisener lisener);

    /**
     * 用于进行技能全局关闭
     *
     * @param lisener
     */
    void killBot(StatusEventLisener lisener);

    @Override
    void destory();

    @Override
    boolean isAvailable();

}
