/*
 * Reads the location settings once, when the class loads, from ConfigManager under
 * FrameworkApp.LOCATION, falling back to the given defaults.
 */
package me.ele.location;

import me.ele.configmanager.ConfigManager;
import me.ele.foundation.FrameworkApp;

/**
 * The values stay fixed for the life of the loaded class; LocatorFactory splits locationPolicy on
 * commas.
 */
public class LocationConfig {

    /**
     * 首次定位的超时时间
     */
    public static final long timeoutFromFirstLocation = ConfigManager.getInt(FrameworkApp.LOCATION, "timeout_from_first_location", 25000);

    /**
     * 定位结果允许的最大距离误差
     */
    public static final int maxDistanceError = ConfigManager.getInt(FrameworkApp.LOCATION, "max_distance_error", 100);

    /**
     * 使用哪些定位手段，如 amap，用逗号隔开
     */
    public static final String locationPolicy = ConfigManager.getString(FrameworkApp.LOCATION, "location_policy", "amap");

}
