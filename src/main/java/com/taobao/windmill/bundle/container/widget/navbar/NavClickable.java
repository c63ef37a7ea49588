package com.taobao.windmill.bundle.container.widget.navbar;

import android.view.View;

/**
 * 设置点击能力
 */
public interface NavClickable {

    /**
     * 设置点击监听事件
     */
    void setOnClickListener(View.OnClickListener clickListener);
}
