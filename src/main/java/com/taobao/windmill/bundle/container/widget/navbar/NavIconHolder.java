/*
 * Contract for setting a navigation icon from a resource ID or a Drawable.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

import android.graphics.drawable.Drawable;

public interface NavIconHolder {

    /**
     * 通过资源ID设置图标
     */
    void setIconResId(int iconResId);

    /**
     * 通过Drawable设置图标
     */
    void setIconDrawable(Drawable drawable);
}
