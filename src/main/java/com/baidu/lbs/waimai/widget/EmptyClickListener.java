/*
 * Click listener that does nothing when clicked.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

/**
 * 空事件监听类
 * 
 */
final class EmptyClickListener implements View.OnClickListener {

    /**
     * Left empty on purpose so a click is taken without any effect.
     */
    @Override
    public void onClick(View v) {
        // empty body
    }

}
