/*
 * Receives one call per engine tick while an engine is running.
 */
package com.baidu.lbs.waimai.waimaihostutils.homenavi;

public interface ScrollEngineCallback {

    public void onEngineRun();

}
