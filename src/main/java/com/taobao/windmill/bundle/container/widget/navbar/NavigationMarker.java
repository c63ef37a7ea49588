package com.taobao.windmill.bundle.container.widget.navbar;

/**
 * 模块标记接口
 */
public interface NavigationMarker {
}
