/*
 * Converts an AppConfigModel into a WMLAppManifest whose pageList is keyed by filtered page name,
 * then picks the "homePage" entry. Entries in pages become WEB or WEEX models depending on
 * appType, and h5Pages entries become H5 models. The home page is a tab page when at least one tab
 * item resolves to a known page, else the first page, else the first h5 page. The outcome is a
 * ManifestResult carrying either the manifest or an error message and code; exceptions are
 * reported as BAD_APP_CONFIG.
 */
package com.taobao.windmill.bundle.container.launcher;

import com.taobao.windmill.bundle.container.common.WMLError.ErrorType;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppConfigModel.PageInfo;
import com.taobao.windmill.bundle.container.core.AppConfigModel.TabBarItemModel;
import com.taobao.windmill.bundle.container.core.AppConfigModel.WindowModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.core.WMLAppManifest.TabItemModel;
import com.taobao.windmill.bundle.container.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ManifestBuilder {
    /**
     * On success only manifest is set; on failure manifest is null and the error fields are
     * filled.
     */
    public static class ManifestResult {
        public WMLAppManifest manifest;
        public String errorMessage;
        public String errorCode;
    }

    /**
     * Never returns null: the result is created first in the try block, and the catch block
     * replaces it with a new one.
     */
    public static ManifestResult buildManifest(AppConfigModel config) {
        ManifestResult result = null;
        try {
            result = new ManifestResult();

            if (config != null) {
                WMLAppManifest manifest = new WMLAppManifest();

                WindowModel window = config.window;
                manifest.defaultWindow = window;

                List<PageInfo> pages = config.pages;
                if (pages != null) {
                    for (PageInfo pageInfo : pages) {
                        // Entries whose names filter to the same key overwrite earlier ones in
                        // pageList.
                        String pageName = WMLAppManifest.pageNameFilter(pageInfo.pageName);

                        // An appType of exactly "webview" gives WEB; any other value, including
                        // null, gives WEEX.
                        WMLAppManifest.PageModel pageModel = new WMLAppManifest.PageModel(
                                "webview".equals(config.appType) ? WMLAppManifest.PageType.WEB: WMLAppManifest.PageType.WEEX,
                                pageName, pageInfo.pageUrl);

                        if (pageInfo.downgrade != null) {
                            pageModel.setDowngrade(pageInfo.downgrade.android, pageInfo.h5Url);

                        } else {
                            pageModel.setDowngrade(null, pageInfo.h5Url);
                        }

                        // A page's own window overrides the app-wide default window.
                        pageModel.window = pageInfo.window != null ? pageInfo.window : window;
                        manifest.pageList.put(pageName, pageModel);

                    }
                }

                // H5 pages are added after regular pages, so an H5 entry with the same filtered
                // name replaces the page model.
                List<String> h5Pages = config.h5Pages;
                if (h5Pages != null) {
                    for (String h5pageName : h5Pages) {
                        String pageName = WMLAppManifest.pageNameFilter(h5pageName);
                        WMLAppManifest.PageModel pageModel = new WMLAppManifest.PageModel(
                                WMLAppManifest.PageType.H5, pageName, h5pageName);
                        pageModel.window = window;
                        manifest.pageList.put(pageName, pageModel);
                    }
                }

                if (config.tabBar != null && config.tabBar.items != null && !config.tabBar.items.isEmpty()) {
                    List<TabItemModel> tabItems = new ArrayList<>();

                    // At most five tab items are kept.
                    int MAX_TAB_ITEM = 5;
                    int tabIndex = 0;
                    int tabCount = config.tabBar.items.size() > MAX_TAB_ITEM ? MAX_TAB_ITEM : config.tabBar.items
                            .size();
                    while (tabIndex < tabCount) {
                        TabBarItemModel item = config.tabBar.items.get(tabIndex);
                        String pageName = WMLAppManifest.pageNameFilter(item.pagePath);

                        WMLAppManifest.PageModel pageModel = manifest.pageList.get(pageName);
                        // Example: with 7 items where items 1 and 3 are missing, tabCount grows
                        // 5→6→7, and items 0, 2, 4, 5 and 6 become tabs. With exactly 5 items and
                        // one missing, tabCount cannot grow and only 4 tabs result.
                        if (pageModel == null) {
                            // skip the missing page and take one more item if there is one
                            if (config.tabBar.items.size() > tabCount) {
                                tabCount++;
                            }
                        } else {
                            TabItemModel tabItem = new TabItemModel(pageModel.type, item.pagePath, pageModel.url, item);
                            tabItem.window = pageModel.window;
                            tabItems.add(tabItem);
                        }
                        tabIndex++;
                    }

                    // If no tab item resolved, control falls through to the page-based home
                    // selection below.
                    if (!tabItems.isEmpty()) {
                        WMLAppManifest.TabPageModel tabPageModel = new WMLAppManifest.TabPageModel(tabItems,
                                config.tabBar);
                        tabPageModel.window = window;
                        manifest.tabPageModel = tabPageModel;
                        manifest.pageList.put("homePage", tabPageModel);

                        result.manifest = manifest;
                        return result;
                    }
                }

                if (pages != null && !pages.isEmpty()) {
                    // The home page is the first pages entry; downgrade and window are applied
                    // again exactly as in the loop above.
                    PageInfo home = pages.get(0);
                    WMLAppManifest.PageModel homePage = manifest.pageList.get(
                            WMLAppManifest.pageNameFilter(home.pageName));

                    if (home.downgrade != null) {
                        homePage.setDowngrade(home.downgrade.android, home.h5Url);
                    } else {
                        homePage.setDowngrade(null, home.h5Url);
                    }
                    homePage.window = home.window != null ? home.window : window;
                    // "homePage" points to the same PageModel object as that page's own entry.
                    manifest.pageList.put("homePage", homePage);

                } else if (h5Pages != null && !h5Pages.isEmpty()) {
                    String page = h5Pages.get(0);
                    WMLAppManifest.PageModel home = manifest.pageList.get(WMLAppManifest.pageNameFilter(page));
                    home.window = window;
                    manifest.pageList.put("homePage", home);

                } else {
                    // No tabs, pages or h5 pages gives BAD_APP_CONFIG and no manifest.
                    result.errorMessage = ErrorType.BAD_APP_CONFIG.errorMsg;
                    result.errorCode = ErrorType.BAD_APP_CONFIG.errorCode;
                    return result;
                }
                result.manifest = manifest;

            } else {
                result.errorMessage = ErrorType.APP_CONFIG_NOT_FOUND.errorMsg;
                result.errorCode = ErrorType.APP_CONFIG_NOT_FOUND.errorCode;
            }

        } catch (Exception e) {
            LogUtils.logError("ManifestInitializer", "loadAppConfig", e);

            // A fresh result drops any partial manifest; errorCode holds the exception message,
            // which may be null.
            result = new ManifestResult();
            result.errorMessage = ErrorType.BAD_APP_CONFIG.errorMsg;
            result.errorCode = e.getMessage();
        }
        return result;
    }
}
