/*
 * A scroll view that can switch into tilt mode and be moved by tilt.
 */
package com.baidu.lbs.waimai.waimaihostutils.homenavi;

public interface ISensorScrollView {
	
    void enableSensorScroll(boolean enable);
    
    void flingInSensorMode(float orientationPercent, int elapsedMills);

}
