/*
 * Toggles one tag between unselected (0) and selected (1) in its view tag and notifies the group's
 * listener, if one is set.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

/**
 * 标签点击事件监听类
 * 
 */
final class TagClickListener implements View.OnClickListener {

    private SelectableTagGroup group;

    TagClickListener(SelectableTagGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The view tag must hold an Integer, as set by SelectableTagGroup.setItems; otherwise this
        // throws.
        int selected = (Integer) v.getTag();
        // Any value other than 1 is treated as unselected, so it becomes 1.
        if (selected == 1) {
            // 切换到默认状态
            v.setTag(0);
            if (null != group.selectionListener) {
                group.selectionListener.onDeselected(v);
            }
        } else {
            // 切换到选择状态
            v.setTag(1);
            if (null != group.selectionListener) {
                group.selectionListener.onSelected(v);
            }
        }
    }
}
