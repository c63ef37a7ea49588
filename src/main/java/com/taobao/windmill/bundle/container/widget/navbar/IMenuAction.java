/*
 * Contract for the navigation bar's "more" menu. Built-in entries are added or removed by
 * MENU_TYPE. A custom entry is configured with a menu name and key, item keys and names, and a
 * MenuCallback. The whole menu can be shown, hidden or cleared.
 */
package com.taobao.windmill.bundle.container.widget.navbar;

/**
 * 导航栏右侧-更多
 */
public interface IMenuAction {
    enum MENU_TYPE {
        SHARE,//分享
        ABOUT,//关于
        COMPLAINTS,//投诉
        HOME,//回首页
        AUTHORIZE_SETTING,//隐私授权管理页面
        CUSTOM//自定义
    }

    interface MenuCallback {
        void onSelect(String selectStr);
    }

    /**
     * 添加系统类菜单项
     */
    void addMenuItem(IMenuAction.MENU_TYPE type);

    /**
     * 配置自定义菜单项
     */
    void configureMenu(String menuName, String menuKey, String itemKeys, String itemNames, MenuCallback callback);

    /**
     * 移除系统类菜单项
     */
    void removeMenuItem(IMenuAction.MENU_TYPE type);

    /**
     * 显示菜单
     */
    void showMenu();

    /**
     * 隐藏菜单
     */
    void hideMenu();

    /**
     * 清空菜单
     */
    void clearMenu();

}
