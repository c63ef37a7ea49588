/*
 * Marks a model type that may be a placeholder; isNull returns true for one.
 */
package com.baidu.lbs.waimai.model;

public interface Nullable {

    public boolean isNull();
}
