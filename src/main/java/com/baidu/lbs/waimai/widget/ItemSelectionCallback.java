/*
 * Defines a callback that receives a selection with an id and a flag, plus a clear event.
 */
package com.baidu.lbs.waimai.widget;

public interface ItemSelectionCallback {
    void onSelected(int flowLayoutId, boolean bool);

    void onClear();
}
