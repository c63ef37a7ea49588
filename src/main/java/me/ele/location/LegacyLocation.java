/*
 * Adds no behaviour, but exact-class equals keeps its instances unequal to plain ELMLocation
 * objects.
 */
package me.ele.location;

/**
 * 提供兼容老代码的Location对象
 */
@Deprecated
public class LegacyLocation extends ELMLocation {
    public LegacyLocation(double longitude, double latitude, double accuracy, String locatorName) {
        super(longitude, latitude, accuracy, locatorName);
    }
}
