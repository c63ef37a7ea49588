package com.taobao.windmill.bundle.container.widget.navbar;

/**
 * 刷新能力
 */
public interface NavRefreshable {
    /**
     * 执行刷新
     */
    void refresh();
}
