package com.taobao.windmill.bundle.container.widget.navbar;

/**
 * 导航标记接口
 */
public interface NavigationBase {
}
