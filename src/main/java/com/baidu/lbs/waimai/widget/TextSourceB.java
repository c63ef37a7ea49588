/*
 * Same label, detail and icon accessors as TextSourceA, declared as a separate type.
 */
package com.baidu.lbs.waimai.widget;

public interface TextSourceB {
    String getLabel();

    String getDetail();

    String getIcon();
}
