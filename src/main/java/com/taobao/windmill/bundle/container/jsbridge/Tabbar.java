/*
 * Exposes tab bar operations to mini-program script through the bridge: showing and hiding the
 * bar, restyling it, editing, adding and removing items, and setting badges and red dots. Every
 * handler first requires the callback's context to be a WindmillContext. It then reads its
 * arguments from the params map and asks the context's router for the current fragment, and it
 * acts only when that fragment is a WMLTabFragment. Changes go either to the fragment itself or to
 * its WMLTabbarView, and adding or removing items also updates the router's tab bookkeeping. Each
 * path ends with callback.success or an error reply.
 */
package com.taobao.windmill.bundle.container.jsbridge;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.router.fragment.WMLTabFragment;
import com.taobao.windmill.bundle.container.widget.WMLTabbarView;
import com.taobao.windmill.module.base.BridgeCallback;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; each handler takes everything it needs from its params map and the
 * callback's context.
 */
public class Tabbar extends ContainerBaseBridge {

    private static final String TAG = "Tabbar";

    /**
     * Shows the tab bar of the current tab page. Animation is used only when the string form of
     * the animation argument is "true", so a boolean true and the text "true" both qualify.
     * animationType then picks ALPHA for "alpha", TRANS for "translate" and OTHER for anything
     * else or nothing. For example, {animation: true, animationType: "alpha"} gives ALPHA, while
     * {animationType: "alpha"} alone gives NULL.
     */
    @JSBridgeMethod(isSync = true)
    public void show(Map<String, Object> params, BridgeCallback callback) {
        String animationType = null;
        // The context check comes first because every later step casts to WindmillContext; the
        // same check opens each handler in this class.
        if (!(callback.getContext() instanceof WindmillContext)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        WindmillContext context = (WindmillContext) callback.getContext();

        if (params.containsKey("animationType")) {
            // toString lets the argument arrive either as a string or as another JSON value.
            animationType = params.get("animationType").toString();
        }

        String animation =
                params.containsKey("animation") ? params.get("animation").toString() : null;

        // A missing router, or a current fragment that is not a tab page, falls through to the
        // no-tabBar error at the end.
        if (context.getRouter() != null) {
            Fragment fragment = context.getRouter().getCurrentFragment();
            if (fragment instanceof WMLTabFragment) {
                WMLTabFragment tabFragemnt = (WMLTabFragment) fragment;

                if ("true".equals(animation)) {
                    if ("alpha".equals(animationType)) {
                        tabFragemnt.showTabBar(WMLTabFragment.TabBarAnimType.ALPHA);
                    } else if ("translate".equals(animationType)) {
                        tabFragemnt.showTabBar(WMLTabFragment.TabBarAnimType.TRANS);
                    } else {
                        tabFragemnt.showTabBar(WMLTabFragment.TabBarAnimType.OTHER);
                    }
                } else {
                    tabFragemnt.showTabBar(WMLTabFragment.TabBarAnimType.NULL);
                }

                callback.success(null);
                return;
            }
        }

        callError(
                callback,
                WMLError.ErrorType.INVALID_OPERATION.errorCode,
                "该方法需要在有tabBar的页面调用");
    }

    /**
     * Mirror of show with the same argument mapping, calling hideTabBar instead of showTabBar;
     * keep the two in step when changing either.
     */
    @JSBridgeMethod(isSync = true)
    public void hide(Map<String, Object> params, BridgeCallback callback) {
        String animationType = null;

        if (!(callback.getContext() instanceof WindmillContext)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        WindmillContext context = (WindmillContext) callback.getContext();

        if (params.containsKey("animationType")) {
            animationType = params.get("animationType").toString();
        }

        String animation =
                params.containsKey("animation") ? params.get("animation").toString() : null;

        if (context.getRouter() != null) {
            Fragment fragment = context.getRouter().getCurrentFragment();
            if (fragment instanceof WMLTabFragment) {
                WMLTabFragment tabFragemnt = (WMLTabFragment) fragment;

                if ("true".equals(animation)) {
                    if ("alpha".equals(animationType)) {
                        tabFragemnt.hideTabBar(WMLTabFragment.TabBarAnimType.ALPHA);
                    } else if ("translate".equals(animationType)) {
                        tabFragemnt.hideTabBar(WMLTabFragment.TabBarAnimType.TRANS);
                    } else {
                        tabFragemnt.hideTabBar(WMLTabFragment.TabBarAnimType.OTHER);
                    }
                } else {
                    tabFragemnt.hideTabBar(WMLTabFragment.TabBarAnimType.NULL);
                }

                callback.success(null);
                return;
            }
        }
        callError(
                callback,
                WMLError.ErrorType.INVALID_OPERATION.errorCode,
                "该方法需要在有tabBar的页面调用");
    }

    /**
     * Updates the text and icons of an existing tab. index is required and must parse as a
     * non-negative integer. text, iconPath and selectedIconPath are read as strings and handed to
     * the item's update as given, with absent ones arriving as null. The updated model is then
     * written back to the bar at the same index.
     */
    @JSBridgeMethod(isSync = true)
    public void setTabBarItem(Map<String, Object> params, BridgeCallback callback) {
        if (!(callback.getContext() instanceof WindmillContext)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        // Unlike the badge handlers, a missing index is caught here with the parameter error
        // rather than later as a parse failure.
        if (params == null || params.isEmpty() || !params.containsKey("index")) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数");
            return;
        }

        int index;
        try {
            // toString accepts both numeric and text values, so 2 and "2" both give 2; "2.0" or
            // "two" throw and end in the not-a-number error.
            index = Integer.parseInt(params.get("index").toString());
        } catch (Exception ex) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index必须为数字");
            return;
        }
        // Only the lower bound is checked here; an index past the last tab is left to getTabItem,
        // and a null item from it ends in the no-tabBar error.
        if (index < 0) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index<0 error");
            return;
        }

        String text = (String) params.get("text");
        String icon = (String) params.get("iconPath");
        String activeIcon = (String) params.get("selectedIconPath");
        WindmillContext context = (WindmillContext) callback.getContext();
        if (context.getRouter() != null) {
            Fragment fragment = context.getRouter().getCurrentFragment();
            if (fragment instanceof WMLTabFragment) {
                WMLTabbarView tabbar = ((WMLTabFragment) fragment).getTabBar();
                if (tabbar != null) {
                    WMLAppManifest.TabItemModel item = tabbar.getTabItem(index);
                    if (item != null) {
                        item.update(text, icon, activeIcon);
                        tabbar.setTabItem(index, item);
                        callback.success(null);
                        return;
                    }
                }
            }
        }

        callError(
                callback,
                WMLError.ErrorType.INVALID_OPERATION.errorCode,
                "该方法需要在有tabBar的页面调用");
    }

    /**
     * Restyles the whole bar. color, backgroundColor and selectedColor go to the bar view
     * together, and the borderStyle argument goes to the fragment as its border color. Any of the
     * four may be absent and is then passed on as null; only a null or empty params map is
     * rejected up front.
     */
    @JSBridgeMethod(isSync = true)
    public void setTabBarStyle(Map<String, Object> params, BridgeCallback callback) {
        if (!(callback.getContext() instanceof WindmillContext)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        if (params == null || params.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数");
            return;
        }

        String color = (String) params.get("color");
        String backgroundColor = (String) params.get("backgroundColor");
        String selectedColor = (String) params.get("selectedColor");
        String borderColor = (String) params.get("borderStyle");

        WindmillContext context = (WindmillContext) callback.getContext();
        if (context.getRouter() != null) {
            Fragment fragment = context.getRouter().getCurrentFragment();
            if (fragment instanceof WMLTabFragment) {
                WMLTabFragment tabFragment = (WMLTabFragment) fragment;
                WMLTabbarView tabbar = tabFragment.getTabBar();
                if (tabbar != null) {
                    // Colors and border are applied only after the bar is known to exist, so a
                    // missing bar leaves neither changed.
                    tabbar.updateTabColors(color, backgroundColor, selectedColor);
                    tabFragment.setBorderColor(borderColor);
                    callback.success(null);
                    return;
                }
            }
        }

        callError(
                callback,
                WMLError.ErrorType.INVALID_OPERATION.errorCode,
                "该方法需要在有tabBar的页面调用");
    }

    /**
     * Shows a numeric badge on one tab. Both index and text must parse as integers: index "1" with
     * text "5" sets a count of 5 on the second tab, while text "new" is rejected with the text
     * error.
     */
    @JSBridgeMethod(isSync = true)
    public void setTabBarBadge(Map<String, Object> params, BridgeCallback callback) {
        if (!(callback.getContext() instanceof WindmillContext)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        if (params == null || params.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数");
            return;
        }

        int index;
        try {
            // There is no containsKey check for index in this and the following index-based
            // handlers. A missing index makes get return null, toString throws, and the catch
            // reports it as a non-numeric index.
            index = Integer.parseInt(params.get("index").toString());
        } catch (Exception ex) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index必须为数字");
            return;
        }
        if (index < 0) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index<0 error");
            return;
        }

        String textStr = (String) params.get("text");
        int text;
        try {
            // A missing text gives null, which Integer.parseInt rejects with a
            // NumberFormatException, so it also ends in the text error.
            text = Integer.parseInt(textStr);
        } catch (Exception ex) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "text只能为数字");
            return;
        }

        WindmillContext context = (WindmillContext) callback.getContext();
        if (context.getRouter() != null) {
            Fragment fragment = context.getRouter().getCurrentFragment();
            if (fragment instanceof WMLTabFragment) {
                WMLTabbarView tabbar = ((WMLTabFragment) fragment).getTabBar();
                if (tabbar != null) {
                    // The parsed count is passed on without a range check.
                    tabbar.setMessageCount(index, text);
                    callback.success(null);
                    return;
                }
            }
        }

        callError(
                callback,
                WMLError.ErrorType.INVALID_OPERATION.errorCode,
                "该方法需要在有tabBar的页面调用");
    }

    /**
     * Clears a tab's badge by setting its message count to 0, the same setMessageCount call that
     * setTabBarBadge makes. A badge set there with text "0" therefore reaches the view exactly
     * like a removal here.
     */
    @JSBridgeMethod(isSync = true)
    public void removeTabBarBadge(Map<String, Object> params, BridgeCallback callback) {
        if (!(callback.getContext() instanceof WindmillContext)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        if (params == null || params.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数");
            return;
        }

        int index;
        try {
            index = Integer.parseInt(params.get("index").toString());
        } catch (Exception ex) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index必须为数字");
            return;
        }
        if (index < 0) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index<0 error");
            return;
        }

        WindmillContext context = (WindmillContext) callback.getContext();

        if (context.getRouter() != null) {
            Fragment fragment = context.getRouter().getCurrentFragment();
            if (fragment instanceof WMLTabFragment) {
                WMLTabbarView tabbar = ((WMLTabFragment) fragment).getTabBar();
                if (tabbar != null) {
                    tabbar.setMessageCount(index, 0);
                    callback.success(null);
                    return;
                }
            }
        }

        callError(
                callback,
                WMLError.ErrorType.INVALID_OPERATION.errorCode,
                "该方法需要在有tabBar的页面调用");
    }

    /**
     * Turns the red dot on for one tab; index parsing and range rules match the badge handlers.
     */
    @JSBridgeMethod(isSync = true)
    public void showTabBarRedDot(Map<String, Object> params, BridgeCallback callback) {
        if (!(callback.getContext() instanceof WindmillContext)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        if (params == null || params.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数");
            return;
        }

        int index;
        try {
            index = Integer.parseInt(params.get("index").toString());
        } catch (Exception ex) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index必须为数字");
            return;
        }
        if (index < 0) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index<0 error");
            return;
        }

        WindmillContext context = (WindmillContext) callback.getContext();
        if (context.getRouter() != null) {
            Fragment fragment = context.getRouter().getCurrentFragment();
            if (fragment instanceof WMLTabFragment) {
                WMLTabbarView tabbar = ((WMLTabFragment) fragment).getTabBar();
                if (tabbar != null) {
                    tabbar.setMessageDot(index, true);
                    callback.success(null);
                    return;
                }
            }
        }

        callError(
                callback,
                WMLError.ErrorType.INVALID_OPERATION.errorCode,
                "该方法需要在有tabBar的页面调用");
    }

    /**
     * Counterpart of showTabBarRedDot, passing false to the same setMessageDot call.
     */
    @JSBridgeMethod(isSync = true)
    public void hideTabBarRedDot(Map<String, Object> params, BridgeCallback callback) {
        if (!(callback.getContext() instanceof WindmillContext)) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "该方法在小程序外调用无效");
            return;
        }

        if (params == null || params.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "缺少必要的参数");
            return;
        }

        int index;
        try {
            index = Integer.parseInt(params.get("index").toString());
        } catch (Exception ex) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index必须为数字");
            return;
        }
        if (index < 0) {
            callError(callback, WMLError.ErrorType.INVALID_OPERATION.errorCode, "index<0 error");
            return;
        }

        WindmillContext context = (WindmillContext) callback.getContext();

        if (context.getRouter() != null) {
            Fragment fragment = context.getRouter().getCurrentFragment();
            if (fragment instanceof WMLTabFragment) {
                WMLTabbarView tabbar = ((WMLTabFragment) fragment).getTabBar();
                if (tabbar != null) {
                    tabbar.setMessageDot(index, false);
                    callback.success(null);
                    return;
                }
            }
        }

        callError(
                callback,
                WMLError.ErrorType.INVALID_OPERATION.errorCode,
                "该方法需要在有tabBar的页面调用");
    }

    /**
     * Inserts a new tab. Replies are JSON objects with a message: callback.error for context and
     * tab-page problems, and callback.fail with Status.PARAM_ERR for bad arguments. The new tab
     * needs text, an icon (iconPath or icon), an active icon (selectedIconPath or activeIcon), and
     * either a pageName the manifest can resolve or an event. After the bar takes the tab, the
     * router's tab indexes and the child pages' indexes are shifted so they still match positions.
     */
    @JSBridgeMethod(isSync = true)
    public void addTabBarItem(Map<String, Object> params, BridgeCallback callback) {
        if (!(callback.getContext() instanceof WindmillContext)) {
            JSONObject response = new JSONObject();
            response.put("message", "该方法在小程序外调用无效");
            callback.error(response);
            return;
        }

        // These router checks run before params is examined, so their order decides which error a
        // caller sees when several things are wrong.
        if (!((WindmillContext) callback.getContext()).getRouter().hasTabs()) {
            JSONObject response = new JSONObject();
            response.put("message", "调用失败，页面不存在TabBar");
            callback.error(response);
            return;
        }

        // The count is checked before insertion, so a bar with 4 tabs may grow to 5, while one
        // with 5 or more is refused.
        if (((WindmillContext) callback.getContext()).getRouter().getTabCount() > 4) {
            JSONObject response = new JSONObject();
            response.put("message", "添加失败，当前Tab已经达到最大数。");
            callback.error(response);
            return;
        }

        if (params == null || params.isEmpty()) {
            callError(callback, WMLError.ErrorType.PARAM_ERROR.errorCode, "参数错误");
            return;
        }

        // Without an index the new tab is appended: with 3 tabs the default is 3.
        int index =
                ((WindmillContext) callback.getContext()).getRouter().getTabCount();
        if (params.containsKey("index")) {
            try {
                index = Integer.parseInt(params.get("index").toString());
                // Index 0 is refused, so a tab is never placed before the first one. An index
                // beyond the count is clamped to an append: 7 with 3 tabs becomes 3.
                if (index <= 0) {
                    JSONObject response = new JSONObject();
                    response.put("message", "参数错误：index");
                    callback.fail(Status.PARAM_ERR, response);
                    return;
                }
                if (index > ((WindmillContext) callback.getContext()).getRouter().getTabCount()) {
                    index = ((WindmillContext) callback.getContext()).getRouter().getTabCount();
                }
            } catch (Exception ex) {
                JSONObject response = new JSONObject();
                response.put("message", "参数错误：index");
                callback.fail(Status.PARAM_ERR, response);
                return;
            }
        }

        String pageName = (String) params.get("pageName");
        String event = (String) params.get("event");
        // At least one target is needed. When both are given, pageName decides the page and event
        // is still stored on the item.
        if (TextUtils.isEmpty(pageName) && TextUtils.isEmpty(event)) {
            JSONObject response = new JSONObject();
            response.put("message", "参数错误：pageName 或 event");
            callback.fail(Status.PARAM_ERR, response);
            return;
        }

        String textStr = (String) params.get("text");
        if (TextUtils.isEmpty(textStr)) {
            JSONObject response = new JSONObject();
            response.put("message", "参数错误：text");
            callback.fail(Status.PARAM_ERR, response);
            return;
        }

        // iconPath wins over icon; icon is read only when iconPath is null or empty.
        String icon = (String) params.get("iconPath");
        if (TextUtils.isEmpty(icon)) {
            icon = (String) params.get("icon");
        }
        if (TextUtils.isEmpty(icon)) {
            JSONObject response = new JSONObject();
            response.put("message", "参数错误：icon or iconPath");
            callback.fail(Status.PARAM_ERR, response);
            return;
        }

        // selectedIconPath wins over activeIcon in the same way.
        String activeIcon = (String) params.get("selectedIconPath");
        if (TextUtils.isEmpty(activeIcon)) {
            activeIcon = (String) params.get("activeIcon");
        }

        if (TextUtils.isEmpty(activeIcon)) {
            JSONObject response = new JSONObject();
            response.put("message", "参数错误：activeIcon or selectedIconPath");
            callback.fail(Status.PARAM_ERR, response);
            return;
        }

        WindmillContext context = (WindmillContext) callback.getContext();
        Fragment fragment = null;
        if (context.getRouter() != null) {
            fragment = context.getRouter().getCurrentFragment();
        }

        // instanceof is false for null, so a missing router and a non-tab page share this error.
        if (!(fragment instanceof WMLTabFragment)) {
            JSONObject response = new JSONObject();
            response.put("message", "该方法需要在有tabBar的页面调用");
            callback.error(response);
            return;
        }

        WMLTabFragment tabFragment = (WMLTabFragment) fragment;
        WMLTabbarView tabbar = tabFragment.getTabBar();
        if (tabbar == null) {
            JSONObject response = new JSONObject();
            response.put("message", "该方法需要在有tabBar的页面调用");
            callback.error(response);
            return;
        }

        // The item model keeps the caller's raw pageName and event. The TabItemModel built below
        // adds the resolved page type, name and url when a page is given.
        AppConfigModel.TabBarItemModel item = new AppConfigModel.TabBarItemModel();
        item.name = textStr;
        item.activeIcon = activeIcon;
        item.icon = icon;
        item.pagePath = pageName;
        item.pageEvent = event;

        WMLAppManifest.TabItemModel tab = null;
        if (!TextUtils.isEmpty(pageName)) {
            // pageName passes through WMLAppManifest.pageNameFilter before lookup, so the stored
            // pagePath keeps the caller's form while the search uses the filtered one.
            WMLAppManifest.PageModel page = context.getManifest().findPageByPageName(
                    WMLAppManifest.pageNameFilter(pageName));
            if (page == null) {
                JSONObject response = new JSONObject();
                response.put("message", "创建页面失败，请检查pageName是否正确");
                callback.fail(Status.PARAM_ERR, response);
                return;
            }
            tab = new WMLAppManifest.TabItemModel(page.type, page.pageName, page.url, item);
        } else {
            // An event-only tab has no page, so its type, name and url are null.
            tab = new WMLAppManifest.TabItemModel(null, null, null, item);
        }

        if (null != tab) {
            // The bar is changed first, then the router's indexes from index onward, then the
            // child pages, so all three agree on the new positions.
            tabbar.insertTab(index, tab);
            context.getRouter().shiftTabIndexes(index);

            // Shift the page index of every tab page at or after the inserted position
            FragmentManager subFragmentManager = tabFragment.getChildFragmentManager();
            if (null != subFragmentManager) {
                List<Fragment> subFragments = subFragmentManager.getFragments();
                Fragment subFragment;
                if (null != subFragments && !subFragments.isEmpty()) {
                    for (Fragment subFragment1 : subFragments) {
                        subFragment = subFragment1;
                        if (subFragment instanceof WMLBaseFragment) {
                            // Pages at or after the insertion point move up by one in both
                            // pageIndex and their page model's tabIndex. Inserting at 2 turns
                            // pages 2 and 3 into 3 and 4, while pages 0 and 1 stay where they are.
                            if (((WMLBaseFragment) subFragment).pageIndex >= index) {
                                ((WMLBaseFragment) subFragment).pageIndex++;
                                ((WMLBaseFragment) subFragment).getPageModel().tabIndex++;
                            }
                        }
                    }
                }
            }
            callback.success(null);
        } else {
            JSONObject response = new JSONObject();
            response.put("message", "该方法需要在有tabBar的页面调用");
            callback.error(response);
        }
    }

    /**
     * Removes one tab, by default the last. The index must be at least 1, is clamped to the last
     * position, and may not be the selected tab, and the bar must have more than one tab. The bar
     * drops the tab only when the router's switchToTab(index) returns true; otherwise the reply is
     * Status.FAILED.
     */
    @JSBridgeMethod(isSync = true)
    public void removeTabBarItem(Map<String, Object> params, BridgeCallback callback) {
        if (!(callback.getContext() instanceof WindmillContext)) {
            JSONObject response = new JSONObject();
            response.put("message", "该方法在小程序外调用无效");
            callback.error(response);
            return;
        }

        if (!((WindmillContext) callback.getContext()).getRouter().hasTabs()) {
            JSONObject response = new JSONObject();
            response.put("message", "调用失败，页面不存在TabBar");
            callback.error(response);
            return;
        }

        if (params == null || params.isEmpty()) {
            JSONObject response = new JSONObject();
            response.put("message", "参数错误");
            callback.fail(Status.PARAM_ERR, response);
            return;
        }

        // With 4 tabs the default index is 3, the last one.
        int index =
                ((WindmillContext) callback.getContext()).getRouter().getTabCount() - 1;
        if (params.containsKey("index")) {
            try {
                index = Integer.parseInt(params.get("index").toString());
                if (index <= 0) {
                    JSONObject response = new JSONObject();
                    response.put("message", "参数错误：index");
                    callback.fail(Status.PARAM_ERR, response);
                    return;
                }
                // An index past the end is clamped: 9 with 4 tabs becomes 3.
                if (index > ((WindmillContext) callback.getContext()).getRouter()
                        .getTabCount() - 1) {
                    index = ((WindmillContext) callback.getContext()).getRouter().getTabCount() - 1;
                }
            } catch (Exception ex) {
                JSONObject response = new JSONObject();
                response.put("message", "参数错误：index");
                callback.fail(Status.PARAM_ERR, response);
                return;
            }
        }

        // This runs after index parsing, so with a single tab the caller gets the same index error
        // whether or not an index was sent.
        if (((WindmillContext) callback.getContext()).getRouter().getTabCount() == 1) {
            JSONObject response = new JSONObject();
            response.put("message", "参数错误：index");
            callback.fail(Status.PARAM_ERR, response);
            return;
        }

        WindmillContext context = (WindmillContext) callback.getContext();
        Fragment fragment = null;
        if (context.getRouter() != null) {
            fragment = context.getRouter().getCurrentFragment();
        }

        if (!(fragment instanceof WMLTabFragment)) {
            JSONObject response = new JSONObject();
            response.put("message", "该方法需要在有tabBar的页面调用");
            callback.error(response);
            return;
        }

        WMLTabFragment tabFragment = (WMLTabFragment) fragment;
        WMLTabbarView tabbar = tabFragment.getTabBar();
        if (tabbar == null) {
            JSONObject response = new JSONObject();
            response.put("message", "该方法需要在有tabBar的页面调用");
            callback.error(response);
            return;
        }
        // The comparison runs after clamping, so an over-large index that clamps onto the selected
        // tab is refused too.
        if (tabbar.getSelectedIndex() == index) {
            JSONObject response = new JSONObject();
            response.put("message", "不可删除当前选中的Tab");
            callback.error(response);
            return;
        }

        // The router is asked first, and the bar's removeTab runs only when it returns true, so a
        // false result leaves the bar untouched.
        if (context.getRouter().switchToTab(index)) {
            tabbar.removeTab(index);
            callback.success(null);
        } else {
            callback.fail(Status.FAILED);
        }
    }
}
