package com.baidu.location;

/**
 * Stand-in for the location SDK (com.baidu.location), which no registry serves.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
