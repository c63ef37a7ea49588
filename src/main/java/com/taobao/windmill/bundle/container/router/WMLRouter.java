/*
 * Routes the pages of one mini app inside a fragment-based activity. It turns URLs into
 * WMLPageModel objects using the manifest, hands them to a FragmentRouter, and keeps a PageStack
 * that the FragmentRouter is built with, so both work on the same stack. showPage installs the
 * root fragment: a WMLTabFragment when the manifest has tabs, otherwise the home page. If the
 * first path is neither a tab nor home, that page is pushed directly and pendingPush is set. Most
 * navigation entry points first pass the URL through the A/B test resolver, then record success or
 * failure with AnalyzerReporter. setVisible finishes start-up and reads the pendingPush and
 * navigated flags, so it must run after showPage or navigateWithTabs.
 */
package com.taobao.windmill.bundle.container.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.analyzer.AnalyzerReporter;
import com.taobao.windmill.analyzer.LogStatus;
import com.taobao.windmill.basic.ValueStore;
import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.router.fragment.PageFactory;
import com.taobao.windmill.bundle.container.router.fragment.WMLErrorFragment;
import com.taobao.windmill.bundle.container.router.fragment.WMLTabFragment;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.container.R;
import com.taobao.windmill.service.Navigator2;
import com.taobao.windmill.service.UrlResolver;
import com.taobao.windmill.service.ViewFactory;

import app.network.AppHost;
import app.network.PageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * App 路由中心，实现了 {@link PageManager}：
 * 管理当前 app 的页面栈和页面跳转
 */
public class WMLRouter implements PageManager {

    /**
     * Tag used by Log.e in setVisible and isPathInManifest.
     */
    private static final String LOG_TAG = WMLRouter.class.getSimpleName();

    /**
     * activity
     */
    private Activity activity;
    /**
     * manifest
     */
    private WMLAppManifest manifest;
    /**
     * 页面导航和页面栈 管理
     */
    private FragmentRouter navigator;
    /**
     * 当前 app 下的page栈
     */
    private PageStack pageStack;

    /**
     * 标记：初始页面不是首页或 tab 页面，已直接 push 该页面
     */
    private boolean pendingPush;
    /**
     * 缓存标记：已经 navigate 过一次了
     */
    private boolean navigated;


    /**
     * Read only by resolveAbTestPage, for the abTestEnable switch and the appId. When it is null,
     * URLs are never rewritten by the A/B resolver.
     */
    private final AppInfoModel appInfoModel;

    /**
     * The stack is created before the FragmentRouter so that the same instance can be handed to
     * it. Several methods cast the stored activity to AppHost, the core WindmillContext and
     * WMLActivity, so the activity passed here is expected to implement all of them.
     */
    public WMLRouter(FragmentActivity activity, WMLAppManifest manifest, AppInfoModel appInfoModel) {
        this.activity = activity;
        this.manifest = manifest;
        pageStack = new PageStack();
        navigator = new FragmentRouter(pageStack, activity, manifest);
        this.appInfoModel = appInfoModel;
    }

    // <editor-fold desc="Tab Page 底部 Tab 处理，区分普通 Page 来做">

    /**
     * 是否存在 TAB （是否是tab）
     *
     * @return
     */
    public boolean hasTabs() {
        // True only when the manifest, its tab model and its tab list are all non-null and the
        // list holds at least one tab.
        if (manifest != null && manifest.tabPageModel != null && manifest.tabPageModel.tabs != null && !manifest.tabPageModel.tabs.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 获取底部 Tab 元素个数
     *
     * @return
     */
    public int getTabCount() {
        if (hasTabs()) {
            // Only reached when hasTabs is true, so this is at least 1. The -1 below is the marker
            // for an app with no tabs.
            return manifest.tabPageModel.tabs.size();
        }
        return -1;
    }

    /**
     * 找到 tabPage 中 pageName 对应的 index
     *
     * @param pageName
     * @return
     */
    public int findTabIndex(String pageName) {
        if (hasTabs()) {
            // The rest of this class treats a result above -1 as the tab position and -1 as "not a
            // tab".
            return manifest.tabPageModel.isPathInTabs(pageName);
        }
        return -1;
    }

    /**
     * 切换到 指定 tab
     *
     * @param tabIndex
     * @return
     */
    public boolean switchToTab(int tabIndex) {
        // Delegates to the top StackPageRouter with both the index and that tab's pageName from
        // the manifest. Any exception, such as an index outside the tab list or a missing tab
        // model, is swallowed and the method returns false.
        try {
            PageStack.StackEntry entry = pageStack.top();
            if (entry != null && entry.router instanceof StackPageRouter) {
                return ((StackPageRouter) entry.router).removeTabPage(tabIndex, manifest.tabPageModel.tabs.get(tabIndex).pageName);
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 对 StackPageRouter 中 TabIndex 进行位移
     *
     * @param delta
     */
    public boolean shiftTabIndexes(int delta) {
        // Each page whose tabIndex is at least delta is raised by exactly one. For example, delta
        // 2 with tab indexes 1, 2 and 3 gives 1, 3 and 4. The method returns true whenever the top
        // router is a StackPageRouter, even if it has no pages.
        try {
            PageStack.StackEntry entry = pageStack.top();
            if (entry != null && entry.router != null && entry.router instanceof StackPageRouter) {
                List<WMLPageModel> pages = entry.router.getPages();
                if (pages != null && !pages.isEmpty()) {
                    for (WMLPageModel page : pages) {
                        if (page.tabIndex >= delta) {
                            page.tabIndex += 1;
                        }
                    }
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * showPage sets this flag before pushing an initial page that is not a tab or home. The flag
     * stays true only when that push succeeds, because showPage returns before resetting it.
     */
    public boolean isPendingPush() {
        return pendingPush;
    }

    /**
     * Swaps the pages of the top stack group for the given list and router.
     */
    public void initPages(ArrayList<WMLPageModel> pages, StackPageRouter router) {
        pageStack.replaceTopGroup(pages, router);
    }

    /**
     * 1.定位到 tabpage
     * 2.定位到 framePage
     *
     * @param pagePath
     * @param query     页面 query
     */
    public void showPage(String pagePath, String query) {
        // Assigned once in each branch below. The early returns leave it unassigned, and in that
        // case no root fragment is installed.
        final Fragment fragment;
        if (hasTabs()) {
            Bundle args = new Bundle();
            // tab框架文件
            args.putSerializable("key_page_tab_model", manifest.tabPageModel);
            // tab 默认属性
            args.putSerializable("key_page_window_model", manifest.defaultWindow);
            // 设置query【检查是否有 _wml_from_share=true 参数】
            args.putString("key_page_tab_query", query);
            // Pages opened from a share link carry this query flag. It is passed on so the tab
            // fragment can tell.
            if (!TextUtils.isEmpty(query) && query.contains("_wml_from_share=true")) {
                args.putBoolean("keyPageFromShare", true);
            }
            // 在 manifest tab 的 pages 配置列表中找cur path对应的position，
            int position = manifest.tabPageModel.isPathInTabs(pagePath);
            // The path is a tab, so the tab root is built to start on that tab instead of on tab
            // 0.
            if (position > -1) {
                // 找到了先渲染 cur path 对应的 tab 的 Page
                args.putString("key_page_tab_start_index", pagePath);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pageName", pagePath);
                jsonObject.put("message", pagePath + "为tab页面，index为" + position);
                AnalyzerReporter.Tracker.record(getActivityName(), "render", "PAGE_INFO", LogStatus.SUCCESS, jsonObject);
            } else if (!TextUtils.isEmpty(pagePath)) {
                // 找不到这个 path 对用的 tab 不是 toTab 模式需要 push 到 path页面
                pendingPush = true;
                // The query is appended only when present. With an empty query the bare path is
                // used.
                String relUrl = !TextUtils.isEmpty(query) ? CommonUtils.appendQueryToUrl(pagePath, query) : pagePath;

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pageName", pagePath);
                jsonObject.put("message", "以" + pagePath + "作为初始页面");
                AnalyzerReporter.Tracker.record(getActivityName(), "render", "PAGE_INFO", LogStatus.SUCCESS, jsonObject);

                // Uses a fade-in POP animation and isRestart true, so an unknown page is logged
                // instead of opening outside the app. isFirstPage is true. On success the pushed
                // page becomes the first screen, no tab root is installed, and pendingPush stays
                // true.
                if (navigatePageFull(AnimType.POP, relUrl, true, false, true)) {
                    return;
                }
            }
            // Reached when the path is a tab, the path is empty, or the push above failed. In each
            // case the tab root fragment is shown.
            pendingPush = false;
            // 渲染 cur tab path 对应的 tab 页面
            fragment = Fragment.instantiate(activity, WMLTabFragment.class.getName(), args);
        } else {
            //如果当前page和home一样，不跳转
            WMLAppManifest.PageModel home = manifest.pageList.get("homePage");
            // Compares the path without its query to the home pageName. For example,
            // "/pages/home?x=1" matches a home of "/pages/home", so nothing is pushed. If home is
            // missing, any non-empty path differs from null and gets pushed.
            if (!TextUtils.isEmpty(pagePath) && !TextUtils.equals(Uri.parse(pagePath).buildUpon().clearQuery().build().toString(), home != null ? home.pageName : null)) {
                pendingPush = true;
                String relUrl = !TextUtils.isEmpty(query) ? CommonUtils.appendQueryToUrl(pagePath, query) : pagePath;

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pageName", pagePath);
                jsonObject.put("message", "以" + pagePath + "作为初始页面");
                AnalyzerReporter.Tracker.record(getActivityName(), "render", "PAGE_INFO", LogStatus.SUCCESS, jsonObject);

                if (navigatePageFull(AnimType.POP, relUrl, true, false, true)) {
                    return;
                }
            }
            pendingPush = false;
            // Without a usable home page, an error view is shown and a launch failure is reported.
            // The method returns before the fragments or the stack are touched.
            if (home == null || TextUtils.isEmpty(home.url)) {
                ServiceLocator.getService(ViewFactory.class).showView(activity, (AppHost) activity, new ViewFactory.ViewOptions("", "",
                        WMLError.ErrorType.PAGE_NOT_FOUND.errorCode, "配置信息有误", null));
                if (activity instanceof com.taobao.windmill.bundle.container.core.WindmillContext) {
                    WmlReportUtils.LaunchReporter.reportLaunchEvent((com.taobao.windmill.bundle.container.core.WindmillContext) activity, WMLError.ErrorType.PAGE_NOT_FOUND.errorCode, "");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pageName", "null");
                    jsonObject.put("message", "installHomePage:找不到页面信息,打开失败.");
                    AnalyzerReporter.Tracker.recordError(getActivityName(), "render", "PAGE_INFO", LogStatus.ERROR, jsonObject);
                }
                return;
            }

            // Builds the home URL from the manifest entry plus the incoming query, so launch
            // parameters reach the home page.
            String homePath = CommonUtils.buildPageUrl(home, query);
            WMLPageModel model = new WMLPageModel.Builder(homePath).buildWithManifest(activity, manifest, false);
            if (model == null) {
                ServiceLocator.getService(ViewFactory.class).showView(activity, (AppHost) activity, new ViewFactory.ViewOptions("", "",
                        WMLError.ErrorType.PAGE_NOT_FOUND.errorCode, "配置信息有误", null));
                if (activity instanceof com.taobao.windmill.bundle.container.core.WindmillContext) {
                    WmlReportUtils.LaunchReporter.reportLaunchEvent((com.taobao.windmill.bundle.container.core.WindmillContext) activity, WMLError.ErrorType.PAGE_NOT_FOUND.errorCode, "");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pageName", homePath);
                    jsonObject.put("message", "installHomePage:找不到页面信息,打开失败.");
                    AnalyzerReporter.Tracker.recordError(getActivityName(), "render", "PAGE_INFO", LogStatus.ERROR, jsonObject);
                }
                return;
            }
            // The home fragment is marked as both the home page and the first page.
            model.isHomePage = true;
            model.isFirstPage = true;
            fragment = PageFactory.createFragment(activity, model);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageName", homePath);
            jsonObject.put("message", "installHomePage page success");
            AnalyzerReporter.Tracker.record(getActivityName(), "render", "PAGE_INFO", LogStatus.SUCCESS, jsonObject);
        }
        // attach activity
        if (fragment instanceof WMLBaseFragment) {
            WMLBaseFragment baseFragment = (WMLBaseFragment) fragment;
            baseFragment.attachActivity(activity);
        }
        // addPage 时现将已有的 fragment  全部清理掉
        if (navigator.getCurrentFragment() != null) {
            // Old fragments and stack entries are removed first, so the new root becomes the only
            // entry at index 0.
            clearFragments();
        }

        /**
         * render 阶段完成时打印log
         */
        WmlReportUtils.LaunchReporter.reportLaunchSuccess((com.taobao.windmill.bundle.container.core.WindmillContext) activity);
        // The launch-success and render-duration reports both cast the activity to the core
        // WindmillContext.
        WmlReportUtils.PerformanceReporter.reportRenderDuration(activity, (com.taobao.windmill.bundle.container.core.WindmillContext) activity);

        // page 栈中压入一个 entry
        pageStack.pushEntry("homePage", null);
        // The root goes into the tab page container with tag "0". commitAllowingStateLoss keeps
        // the commit from throwing if the activity state is already saved. The navigator then
        // records the fragment as current.
        FragmentTransaction transaction = navigator.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.wml_fade_in, R.anim.wml_fade_out, R.anim.wml_push_right_in, R.anim.wml_push_right_out);
        transaction.add(R.id.wml_tab_page_container, fragment, "0");
        transaction.commitAllowingStateLoss();
        navigator.setCurrentFragment(fragment);
    }

    /**
     * 清空 fm 中所有 fragment 并清空 page 栈
     */
    public void clearFragments() {
        // All non-null fragments are removed in one transaction. The page stack is cleared even
        // when the manager holds no fragments.
        List<Fragment> fragments = navigator.getFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            FragmentTransaction transaction = navigator.getFragmentManager().beginTransaction();
            for (Fragment k : fragments) {
                if (k != null) {
                    transaction.remove(k);
                }
            }
            transaction.commitAllowingStateLoss();
        }
        pageStack.clear();
    }
    // </editor-fold>

    // <editor-fold desc="Page 栈管理相关">

    @Override
    public String getCurrentPath() {
        // Prefers the enter URL of the top StackPageRouter's current model. Otherwise it falls
        // back to the URL stored in the top entry, and returns null when the stack is empty.
        if (pageStack != null && pageStack.top() != null) {
            PageStack.StackEntry entry = pageStack.top();
            if (entry.router instanceof StackPageRouter) {
                WMLPageModel pageModel = ((StackPageRouter) entry.router).getCurrentModel();
                if (pageModel != null) {
                    return pageModel.getEnterUrl();
                }
            }
            return pageStack.top().url;
        } else {
            return null;
        }
    }

    @Override
    public void removePage(String url) {
        // Empty URLs are ignored. The model is built with buildDefault, which skips the manifest
        // lookup, and is pushed with the slide-left animation.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // AB测试 提前拦截url
        url = resolveAbTestPage(url);
        WMLPageModel model = new WMLPageModel.Builder(url).buildDefault();
        model.setCustomAnimations(R.anim.wml_push_left_in, R.anim.wml_push_left_out, R.anim.wml_push_right_in, R.anim.wml_push_right_out);
        navigator.pushPage(model);
    }

    /**
     * 统一入口：进行页面跳转
     *
     * @param animType      跳转动画类型
     * @param url           need absolute url
     * @param isRestart     为 true 时找不到页面不跳出 MiniApp
     * @param headlessPages
     */
    private boolean navigatePage(AnimType animType, String url, boolean isRestart, boolean headlessPages) {
        // Same as navigatePageFull with isFirstPage false.
        return navigatePageFull(animType, url, isRestart, headlessPages, false);
    }


    /**
     * Shared path for most pushes. It returns false on an empty URL or a page missing from the
     * manifest, and otherwise returns the result of pushPage.
     */
    private boolean navigatePageFull(AnimType animType, String url, boolean isRestart, boolean headlessPages, boolean isFirstPage) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // AB测试 提前拦截url
        url = resolveAbTestPage(url);
        WMLPageModel model = new WMLPageModel.Builder(url).buildWithManifest(activity, manifest, headlessPages);
        // When isRestart is false and the activity is a WMLActivity, an unknown page is opened
        // outside the mini app. Otherwise the failure is only logged. Both cases return false.
        if (model == null) {
            if (!isRestart && activity instanceof WMLActivity) {
                ((WMLActivity) activity).openUrl(url);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pageName", url);
                jsonObject.put("message", "open page:找不到页面信息,跳出MiniApp.");
                AnalyzerReporter.Tracker.recordError(getActivityName(), "render", "PAGE_INFO", LogStatus.ERROR, jsonObject);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pageName", url);
                jsonObject.put("message", "open page:找不到页面信息,跳转失败.");
                AnalyzerReporter.Tracker.recordError(getActivityName(), "render", "PAGE_INFO", LogStatus.ERROR, jsonObject);
            }
            return false;
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageName", url);
            jsonObject.put("message", "open page success");
            AnalyzerReporter.Tracker.record(getActivityName(), "render", "PAGE_INFO", LogStatus.SUCCESS, jsonObject);
        }

        // Set on every call, so a reused model cannot keep an old first-page flag.
        model.isFirstPage = isFirstPage;
        // PUSH slides in from the right and POP fades in. Any other AnimType, such as
        // SECOND_FLOOR, leaves the animations already on the model.
        if (animType == AnimType.PUSH) {
            model.setCustomAnimations(R.anim.wml_push_left_in, R.anim.wml_push_left_out, R.anim.wml_push_right_in, R.anim.wml_push_right_out);
        } else if (animType == AnimType.POP) {
            model.setCustomAnimations(R.anim.wml_fade_in, R.anim.wml_fade_out, R.anim.wml_push_right_in, R.anim.wml_push_right_out);
        }
        return navigator.pushPage(model);
    }

    /**
     * 跳转到普通 page
     *
     * @param url absolute url: 以/开头
     */
    @Override
    public void navigateTo(String url) {
        // Uses the slide animation with isRestart false, so a URL not in the manifest leaves the
        // mini app.
        navigatePage(AnimType.PUSH, url, false, false);
    }

    /**
     * @param url 普通页面
     * @return
     */
    public boolean navigateTo(AnimType animType, String url) {
        // Returns whether the push happened. The caller picks the animation.
        return navigatePage(animType, url, false, false);
    }

    /**
     * 跳转到 带有 Tab 的 page，有底部 Tab
     *
     * @param animType  进入动画
     * @param tabUrl
     * @return
     */
    public boolean navigateWithTabs(AnimType animType, String tabUrl) {
        // An empty URL reinstalls the default root: the tab root, or the home page.
        if (TextUtils.isEmpty(tabUrl)) {
            showPage(null, null);
            return true;
        } else {
            // This lookup only checks that the page exists. A missing page returns false with no
            // side effects.
            WMLPageModel model = new WMLPageModel.Builder(tabUrl).buildWithManifest(activity, manifest, false);
            if (model == null) {
                return false;
            } else {
                /**
                 * 跳转 tab Page 的处理 调用：this.showPage() 或者 this.navigateTo()
                 * 底部 tab 可能不存在
                 */
                boolean result;
                Uri uri = Uri.parse(tabUrl);
                if (hasTabs()) {
                    // A tab URL rebuilds the tab root, starting on that tab, with the filtered
                    // query. Any other URL clears every fragment and the stack, then pushes the
                    // page as the only one.
                    if (manifest.tabPageModel.isPathInTabs(tabUrl) > -1) {
                        String query = CommonUtils.getFilteredQuery(uri);
                        showPage(tabUrl, query);
                        result = true;
                    } else {
                        this.clearFragments();
                        result = navigateTo(animType, tabUrl);
                    }
                } else {
                    WMLAppManifest.PageModel home = manifest.pageList.get("homePage");
                    // Without tabs, the page is compared to home with its query removed. A missing
                    // home counts as a match and shows the root.
                    String homePage = uri.buildUpon().clearQuery().toString();
                    if (home == null || homePage.equals(home.pageName)) {
                        String query = CommonUtils.getFilteredQuery(uri);
                        showPage(null, query);
                        result = true;
                    } else {
                        this.clearFragments();
                        result = navigateTo(animType, tabUrl);
                    }
                }
                // Records the success so setVisible reinstalls the root instead of popping to
                // index 0.
                if (result) {
                    navigated = true;
                }
                return result;
            }
        }
    }

    /**
     * 重置 tab 记录后跳转到应用内的某个页面
     *
     * @param animType
     * @param url
     * @return
     */
    public boolean reloadPage(AnimType animType, String url) {
        // Pushes an empty tab URL to reset the stack's tab record. isRestart is true, so an
        // unknown page fails without leaving the app.
        pageStack.pushTabUrl("");
        return navigatePage(animType, url, true, false);
    }

    /**
     * 用指定页面替换当前页面
     *
     * @param url      相对路径 带/ e.g. /pages/index/index
     * @param homePage 是否作为 home 页面
     * @return
     */
    public boolean addPage(String url, boolean homePage) {
        // Built with headlessPages true. The top StackPageRouter replaces its current page when it
        // is present. An empty stack returns false. Any other top entry has its page replaced by
        // the navigator.
        if (!TextUtils.isEmpty(url)) {
            WMLPageModel model = new WMLPageModel.Builder(url).buildWithManifest(activity, manifest, true);
            if (model != null) {
                model.isHomePage = homePage;
                PageStack.StackEntry entry = pageStack.top();
                if (entry != null && entry.router instanceof StackPageRouter) {
                    return entry.router.replacePage(model);
                } else if (entry == null) {
                    return false;
                } else {
                    return navigator.replacePage(model);
                }
            }
        }
        return false;
    }

    /**
     * 用于返回到 指定 page 的时候，url 中配置了别名 to 的情况下，进行栈中 page 的 别名resolve 操作
     *
     * @param url
     * @return
     */
    public String resolvePath(String url) {
        // Only a StackPageRouter can resolve aliases. Otherwise the URL is returned unchanged.
        PageStack.StackEntry entry = pageStack.top();
        if (entry != null && entry.router instanceof StackPageRouter) {
            StackPageRouter router = (StackPageRouter) entry.router;
            return router.resolveAlias(url);
        }
        return url;
    }

    /**
     * 跳转 log 中第一个 page & 第一层 page 需要设置 isFirstPage
     *
     * @param tabIndex
     * @param tabUrl
     * @return
     */
    public boolean switchToTabPage(int tabIndex, String tabUrl) {
        // Neither headless nor marked as the first page.
        return switchTabInternal(tabIndex, tabUrl, false, false);
    }

    /**
     * @param isFirstPage   是否是首页
     * @param tabIndex      选中 tab 位置 => 作为 page对象的属性
     * @param tabUrl        选中 tab 路径 => 作为 page对象的属性
     * @return
     */
    public boolean switchTabWithFirst(boolean isFirstPage, int tabIndex, String tabUrl) {
        return switchTabInternal(tabIndex, tabUrl, false, isFirstPage);
    }

    /**
     * @param tabIndex          选中 tab 位置 => 作为 page对象的属性
     * @param tabUrl            选中 tab 路径 => 作为 page对象的属性
     * @param headlessPages
     * @param isFirstPage       是否是首页
     * @return
     */
    private boolean switchTabInternal(int tabIndex, String tabUrl, boolean headlessPages, boolean isFirstPage) {
        // Empty URL returns false. After A/B resolving, a page missing from the manifest is opened
        // outside the app when the activity is a WMLActivity, and the method returns false.
        if (TextUtils.isEmpty(tabUrl)) {
            return false;
        }
        //ab 测试 提前拦截url
        tabUrl = resolveAbTestPage(tabUrl);
        WMLPageModel pageModel = new WMLPageModel.Builder(tabUrl).buildWithManifest(activity, manifest, headlessPages);
        if (pageModel == null) {
            if (activity instanceof WMLActivity) {
                ((WMLActivity) activity).openUrl(tabUrl);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pageName", tabUrl);
                jsonObject.put("message", "switch page,找不到页面信息,跳出MiniApp.");
                AnalyzerReporter.Tracker.recordError(getActivityName(), "render", "PAGE_INFO", LogStatus.ERROR, jsonObject);
            }
            return false;
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageName", tabUrl);
            jsonObject.put("message", "switch page success");
            AnalyzerReporter.Tracker.record(getActivityName(), "render", "PAGE_INFO", LogStatus.SUCCESS, jsonObject);
        }
        // Every tab page counts as a home page and carries its tab index.
        pageModel.isHomePage = true;
        pageModel.isFirstPage = isFirstPage;
        pageModel.tabIndex = tabIndex;
        // Only works when the top entry is a StackPageRouter. After a successful push, the top
        // stack group is rebuilt from that router's pages, so the stack matches what is shown.
        PageStack.StackEntry entry = pageStack.top();
        if (entry != null && entry.router instanceof StackPageRouter) {
            StackPageRouter pageRouter = (StackPageRouter) entry.router;
            //只切换 tab
            if (pageRouter.pushPage(pageModel)) {
                pageStack.replaceTopGroup((ArrayList<WMLPageModel>) pageRouter.getPages(), pageRouter);
                return true;
            }
        }
        return false;
    }

    /**
     * This is the fragment the navigator last recorded, not a lookup in the fragment manager.
     */
    public Fragment getCurrentFragment() {
        return navigator.getCurrentFragment();
    }

    @Override
    public boolean canGoBack() {
        // One entry is the root, so going back needs at least two.
        return getStackSize() > 1;
    }

    /**
     * Counts stack entries, not fragments.
     */
    public int getStackSize() {
        return pageStack.size();
    }

    /**
     * 关闭当前 page
     */
    @Override
    public void close() {
        // isAtTabRoot reports whether an overlay is open, and if so, closing dismisses it.
        // Otherwise the top page is popped, and the activity finishes when there is nothing to
        // pop.
        if (isAtTabRoot()) {
            popSecondFloor();
        } else if (!navigator.popPage()) {
            activity.finish();
        }
    }

    /**
     * 是否能关闭
     *
     * @return
     */
    @Override
    public boolean isActive() {
        // Same test as canGoBack.
        return getStackSize() > 1;
    }

    /**
     * 栈顶的 StackPageRouter 是否打开了二楼
     *
     * @return
     */
    private boolean isAtTabRoot() {
        // Checks for an open overlay on the top StackPageRouter. It is false for any other router
        // or an empty stack.
        PageStack.StackEntry entry = pageStack.top();
        if (entry != null && entry.router instanceof StackPageRouter) {
            StackPageRouter router = (StackPageRouter) entry.router;
            return router.hasOverlay();
        }
        return false;
    }

    public void popBack() {
        // Goes back to the bottom fragment without selecting tab 0, then signals that start-up is
        // done.
        setVisible(false);
    }


    @Override
    public void setVisible(boolean init) {
        // When no initial page was pushed and navigateWithTabs has not run, the fragments are
        // popped back to index 0. If init is true and the root is a tab fragment, tab 0 is
        // selected and exceptions are only logged. Otherwise showPage(null, null) rebuilds the
        // root, which also resets pendingPush because the path is empty. navigated is then
        // cleared. Both branches end with onInitDone on the WMLActivity.
        if (!pendingPush && !navigated) {
            // 找到 fm 中最底部的 fragment  有可能是 tab 有可能是 普通 page
            navigator.popToIndex(AnimType.PUSH, 0);

            // 进行 tab 的 跳转 pendingPush 为 false 的时候 才会进行底部 tab 的跳转
            if (init && navigator.currentFragment instanceof WMLTabFragment) {
                try {
                    // 配置  manifest 首页 tab 和 tab 中 首页 page 相同
                    String path = ((WMLTabFragment) navigator.currentFragment).getTabPageModel().tabs.get(0).pageName;
                    this.switchToTabPage(0, path);
                    ((WMLTabFragment) navigator.currentFragment).selectTab(0);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "popToHome: ", e);
                }
            }
        } else {
            showPage(null, null);
            navigated = false;
        }
        ((WMLActivity) activity).onInitDone();
    }

    /**
     * Delegates directly. The result shows whether the navigator could pop to that index.
     */
    public boolean popToIndex(AnimType animType, int index) {
        return navigator.popToIndex(animType, index);
    }

    /**
     * 获取当前的页面栈
     *
     * @return
     */
    public PageStack getPageStack() {
        return pageStack;
    }

    /**
     * Lets the current base fragment drop its prebuilt content. Other fragment types are ignored.
     */
    public void notifyCurrentFragment() {
        if (this.getCurrentFragment() instanceof WMLBaseFragment) {
            ((WMLBaseFragment) this.getCurrentFragment()).clearPreBuild();
        }
    }

    /**
     * 从页面栈栈顶弹出当前页面，并且跳转到指定页面
     *
     * @param url
     * @return
     */
    public boolean redirectTo(String url) {
        // An empty URL returns false. A page missing from the manifest is handed to the Navigator2
        // service, when that service exists, and the method returns false. Otherwise the current
        // top page is replaced, with the slide animation.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // ab 测试 提前拦截url
        url = resolveAbTestPage(url);
        WMLPageModel model = new WMLPageModel.Builder(url).buildWithManifest(activity, manifest, false);
        if (model == null) {
            Navigator2 navigator2 = WindmillContext.getInstance().getService(Navigator2.class);
            if (navigator2 != null) {
                navigator2.openPage(activity, url);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageName", url);
            jsonObject.put("message", "redirectTo,找不到页面信息,跳出MiniApp.");
            AnalyzerReporter.Tracker.recordError(getActivityName(), "render", "PAGE_INFO", LogStatus.ERROR, jsonObject);
            return false;
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageName", url);
            jsonObject.put("message", "redirectTo success");
            AnalyzerReporter.Tracker.record(getActivityName(), "render", "PAGE_INFO", LogStatus.SUCCESS, jsonObject);
        }

        model.setCustomAnimations(R.anim.wml_push_left_in, R.anim.wml_push_left_out, R.anim.wml_push_right_in, R.anim.wml_push_right_out);
        return navigator.replacePage(model);
    }

    /**
     * 要进入一个tab页面，如果在页面栈中有这个tab页面，那么此方法之后，那个tab页面显示在页面栈的最上面，之上的所有页面被关闭，否若没有，那等同于页面重定向
     *
     * @param tabUrl
     * @return
     */
    public int popToTab(String tabUrl) {
        // The tab model is read without a hasTabs check. The loop pops pages until the current
        // fragment is a WMLTabFragment. If a pop fails, the remaining fragment is removed, the
        // stack and the current fragment are cleared, and the loop ends. The return value is the
        // tab index, or -1 when the URL is not a tab and nothing changed.
        int tabIndex = manifest.tabPageModel.isPathInTabs(tabUrl);
        if (tabIndex > -1) {
            WMLTabFragment tabFragment = null;
            while (true) {
                Fragment fragment = navigator.getCurrentFragment();
                if (fragment instanceof WMLTabFragment) {
                    // 要进入的页面已经在页面栈，退出上面所有页面，显示那个tab页面，再进入要到的tab
                    tabFragment = (WMLTabFragment) fragment;
                    break;
                } else {
                    boolean canPop = navigator.popPage();
                    if (!canPop) {
                        // 当前页面栈没有要到的tab，清空页面栈，相当于页面重定向
                        FragmentTransaction transaction = navigator.getFragmentManager().beginTransaction();
                        transaction.remove(fragment);
                        transaction.commitAllowingStateLoss();
                        pageStack.clear();
                        navigator.setCurrentFragment(null);
                        fragment = null;
                    }
                    if (fragment == null) {
                        break;
                    }
                }
            }
            // With no tab fragment left, the root is rebuilt on that tab. For example,
            // "/pages/t2?x=1" becomes the path "/pages/t2" with the query "x=1". Otherwise the
            // found tab fragment switches to that tab and selects it.
            if (tabFragment == null) {
                Uri curUri = Uri.parse(tabUrl);
                String curQuery = curUri.getEncodedQuery();
                curUri = curUri.buildUpon().clearQuery().build();
                this.showPage(curUri.toString(), curQuery);
            } else {
                this.switchToTabPage(tabIndex, tabUrl);
                tabFragment.selectTab(tabIndex);
            }
        }
        return tabIndex;
    }

    // </editor-fold>

    // <editor-fold desc="二楼支持">

    /**
     * 打开二楼：栈顶为 StackPageRouter 时由其打开二楼，
     * 否则以二楼动画 push 页面
     *
     * @param url absolute url: 以/开头的
     */
    public boolean openSecondFloor(String url) {
        // An empty URL returns false. A page missing from the manifest is opened outside the app
        // when the activity is a WMLActivity. A top StackPageRouter shows the page as an overlay.
        // Any other top entry gets a push with the second-floor animations.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // ab 测试 提前拦截url
        url = resolveAbTestPage(url);
        WMLPageModel model = new WMLPageModel.Builder(url).buildWithManifest(activity, manifest, false);
        if (model == null) {
            if (activity instanceof WMLActivity) {
                ((WMLActivity) activity).openUrl(url);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageName", url);
            jsonObject.put("message", "openSecondFloor,找不到页面信息,跳出MiniApp.");
            AnalyzerReporter.Tracker.recordError(getActivityName(), "render", "PAGE_INFO", LogStatus.ERROR, jsonObject);
            return false;
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageName", url);
            jsonObject.put("message", "openSecondFloor success");
            AnalyzerReporter.Tracker.record(getActivityName(), "render", "PAGE_INFO", LogStatus.SUCCESS, jsonObject);
        }

        PageStack.StackEntry entry = pageStack.top();
        if (entry != null && entry.router instanceof StackPageRouter) {
            StackPageRouter stackRouter = (StackPageRouter) entry.router;
            return stackRouter.presentOverlay(model);
        }

        model.setCustomAnimations(R.anim.wml_sf_push_enter, R.anim.wml_sf_push_exit, R.anim.wml_sf_pop_enter, R.anim.wml_sf_pop_exit);
        return navigator.pushPage(model);
    }

    /**
     * 关闭当前页面
     *
     * @return
     */
    public boolean popSecondFloor() {
        // A top StackPageRouter dismisses its overlay. Otherwise the navigator pops to the entry
        // just below the top: a stack of 3 pops to index 1. The activity finishes when there are
        // fewer than 2 entries or that pop fails. The result is true in every case.
        PageStack.StackEntry entry = pageStack.top();
        if (entry != null && entry.router instanceof StackPageRouter) {
            StackPageRouter router = (StackPageRouter) entry.router;
            router.dismissOverlay();
        } else if (pageStack.size() < 2 || !navigator.popToIndex(AnimType.SECOND_FLOOR, pageStack.size() - 2)) {
            activity.finish();
        }
        return true;
    }
    // </editor-fold>

    /**
     * 根据配置类型跳转
     *
     * @param url
     * @param type
     */
    @Override
    public void navigateToWithType(String url, WMLAppManifest.PageType type) {
        // Empty URLs are ignored. The model is built with buildDefault, without the manifest
        // lookup, and the given page type is forced onto it before the slide-in push.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //ab 测试 提前拦截url
        url = resolveAbTestPage(url);
        WMLPageModel model = new WMLPageModel.Builder(url).buildDefault();
        model.getPageModel().type = type;
        model.setCustomAnimations(R.anim.wml_push_left_in, R.anim.wml_push_left_out, R.anim.wml_push_right_in, R.anim.wml_push_right_out);
        navigator.pushPage(model);
    }

    private String resolveAbTestPage(String url) {
        // URLs are rewritten only when A/B testing is enabled for this app and an UrlResolver
        // service exists. The resolved URL is used only if it is non-null and names a page in the
        // manifest. Otherwise the original URL is returned.
        if (appInfoModel != null && appInfoModel.appInfo != null && appInfoModel.appInfo.abTestEnable) {
            if (WindmillContext.getInstance().getService(UrlResolver.class) != null) {
                String resolveUrl = WindmillContext.getInstance().getService(UrlResolver.class).resolveUrl(appInfoModel.appInfo.appId, url);
                if (resolveUrl != null && isPathInManifest(manifest, resolveUrl)) {
                    return resolveUrl;
                }
            }
        }
        return url;
    }


    /**
     * Filters the path down to a page name and looks it up in the manifest. An empty path, a null
     * manifest or any exception during the lookup gives false, and the exception is logged.
     */
    public static boolean isPathInManifest(WMLAppManifest manifest, String path) {
        if (!TextUtils.isEmpty(path) && manifest != null) {
            try {
                String pageName = WMLAppManifest.pageNameFilter(path);
                if (manifest.findPageByPageName(pageName) != null) {
                    return true;
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "isPathInManifest: ", e);
            }
        }
        return false;
    }

    /**
     * 以错误页作为根页面展示
     * @param options
     */
    @Override
    public void showError(ViewFactory.ViewOptions options) {
        // Copies the option fields onto the error fragment's keys exactly as written: id as title,
        // url as description, title as code, type as message, tag as logo, extra as button text
        // and style as the button URL. The back button is always hidden.
        Bundle args = new Bundle();
        args.putString(WMLErrorFragment.errorTitleKey , options.id);
        args.putString(WMLErrorFragment.errorDescKey , options.url);
        args.putString(WMLErrorFragment.errorCodeKey , options.title);
        args.putString(WMLErrorFragment.errorMsgKey , options.type);
        args.putString(WMLErrorFragment.errorLogoKey , options.tag);
        args.putBoolean(WMLErrorFragment.hideBackBtnKey , true);
        args.putString(WMLErrorFragment.buttonTextKey , options.extra);
        args.putString(WMLErrorFragment.buttonNavUrlKey , options.style);

        // Installed the same way as the root in showPage: old fragments and the stack are cleared,
        // one entry is pushed, and the fragment is added with tag "0". No launch reports are sent.
        final Fragment fragment = Fragment.instantiate(activity, WMLErrorFragment.class.getName(), args);
        if(fragment instanceof WMLBaseFragment){
            WMLBaseFragment currentfragment = (WMLBaseFragment) fragment ;
            currentfragment.attachActivity(activity);
        }
        // addPage 时现将已有的 fragment  全部清理掉
        if(navigator.getCurrentFragment() != null){
            clearFragments();
        }
        // page 栈中压入一个 entry
        pageStack.pushEntry("homePage", null);
        FragmentTransaction transaction = navigator.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.wml_fade_in , R.anim.wml_fade_out , R.anim.wml_push_right_in , R.anim.wml_push_right_out);
        transaction.add(R.id.wml_tab_page_container, fragment , "0");
        transaction.commitAllowingStateLoss();
        navigator.setCurrentFragment(fragment);
    }

    /**
     * Every AnalyzerReporter record in this class is tagged with this name. It is null when the
     * activity is not a ValueStore.
     */
    private String getActivityName() {
        return activity instanceof ValueStore ? ((ValueStore) activity).getName() : null;
    }
}
