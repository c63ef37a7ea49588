/*
 * Marker interface with no members; layout presenters bind views of this type.
 */
package com.baidu.lbs.waimai.waimaihostutils.base.mvp;

public interface BaseLayoutViewInterface {
}
