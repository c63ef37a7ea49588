package com.taobao.windmill.bundle.container.core;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A mini program's app config (app.json) as fastjson reads it: the default window, the tab bar,
 * the pages with their downgrade rules, the plugins by id, and the app's type.
 */
public class AppConfigModel implements Serializable {

    /** "weex" or "webview". */
    public String appType;
    public boolean useLauncherLoading;
    public String appJsUrl;
    public Object autoTrackData;
    public WindowModel window;
    public TabBarModel tabBar;
    public List<PageInfo> pages;
    public List<String> h5Pages;
    public Map<String, PluginModel> plugins;

    /** How a page's window and navigation bar look. */
    public static class WindowModel implements Serializable {
        public String defaultTitle;
        public String titleBarColor;
        public String navigationBarTextStyle;
        public String navigationBarBackgroundBg;
        public String navigationBarTitleBg;
        public String navigationBarLogo;
        public String navigationBarTag;
        public boolean navigationBarForceEnable;
        public boolean showNavigationBar = true;
        public boolean showNavigationBarTitle = true;
        public boolean showNavigationBarLogo;
        public boolean translucent;
        public String backgroundTextStyle;
        public String backgroundImageUrl;
        public String backgroundImageColor;
        public String backgroundImageResize;
        public int pullInterceptDistance;
        public boolean pullRefresh;
        public boolean disableScroll;
        public String backgroundColor;
    }

    public static class TabBarModel implements Serializable {
        /** "top" or "bottom". */
        public String position;
        public String textColor;
        public String selectedColor;
        public String backgroundColor;
        public String borderStyle;
        public List<TabBarItemModel> items;
    }

    public static class TabBarItemModel implements Serializable {
        public String pagePath;
        public String name;
        public String icon;
        public String activeIcon;
        public String pageEvent;
    }

    public static class PluginModel implements Serializable {
        public String pluginId;
        public String bundlePath;
    }

    /** Devices and versions on which a page shows its h5Url instead; apps is a JSON text. */
    public static class DowngradeModel implements Serializable {
        public String apps;
        public String deviceModel;
        public String osVersion;
        public String appVersion;
        public String weexVersion;
    }

    /** A page's downgrade rules by platform. */
    public static class PageDowngrade implements Serializable {
        public DowngradeModel android;
    }

    public static class PageInfo implements Serializable {
        public String pageName;
        public String pageUrl;
        public String h5Url;
        public WindowModel window;
        public PageDowngrade downgrade;
    }
}
