/*
 * Implementers report through isNull whether they carry no real data.
 */
package com.rallavik.shopmenu.model;

/**
 * 表示对象支持为空对象
 */

public interface Nullable {
    boolean isNull();
}
