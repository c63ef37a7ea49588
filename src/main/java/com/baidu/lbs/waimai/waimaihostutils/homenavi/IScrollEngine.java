/*
 * Frame-loop driver: start with a callback that is called each tick, and stop to end.
 */
package com.baidu.lbs.waimai.waimaihostutils.homenavi;

public interface IScrollEngine {

    public void engineStart(ScrollEngineCallback scrollEngineCallback);

    public void engineStop();

}
