/*
 * Builds and updates a mini-app frame's navigation bar: which items it holds, its title and
 * subtitle, its background, its status-bar text style, its translucency and its show and hide
 * animations. attachBar fills a freshly reset frame with items chosen by frame type and page
 * position. The other methods later look those items up again through frame.getService, change
 * them, and return whether they acted. Almost every step is gated by string switches read through
 * PrefsUtils: a missing key reads as "", so a check against "false" lets the request through and a
 * check against "true" blocks it. The mode field, set through setStyle, picks which key family
 * most methods read.
 */
package com.taobao.windmill.service;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.frame.FrameBase;
import com.taobao.windmill.bundle.container.frame.FrameType;
import com.taobao.windmill.bundle.container.frame.NavigatorBarAnimType;
import com.taobao.windmill.bundle.container.utils.AboutUrlUtils;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.PrefsUtils;
import com.taobao.windmill.bundle.container.utils.StatusBarUtils;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.bundle.container.widget.navbar.IMenuAction;
import com.taobao.windmill.bundle.container.widget.navbar.IconNavItem;
import com.taobao.windmill.bundle.container.widget.navbar.ImageItem2;
import com.taobao.windmill.bundle.container.widget.navbar.LoadingNavItem;
import com.taobao.windmill.bundle.container.widget.navbar.TextItem;
import com.taobao.windmill.bundle.container.widget.navbar.TextNavButton;
import com.taobao.windmill.bundle.container.widget.navbar.TitleItem;

import app.network.AppHost;
import app.network.BackNavButton;
import app.network.BackNavItem;
import app.network.AbsFavorView;
import app.network.DrawerMenuView;
import app.network.FavorNavItem;
import app.network.LicenseChecker;
import app.network.NavMenuButton;
import app.network.NavMenuFrame;
import app.network.PubBadgeNavItem;
import app.network.PubBonusNavButton;
import app.network.PubTitleView;
import app.network.TitleBarView;
import app.network.TitleNavItem;

/**
 * 导航栏控制器，根据页面类型和开关配置决定导航栏的按钮、标题、背景、样式及动画效果。
 */
public class DefaultNavBarController implements NavigatorBar2 {

    /**
     * 导航栏样式模式, 取值 1、2、3
     */
    private int mode;

    /**
     * Populates the frame in one of five branches, picked by frame type in this order:
     * PriArea/PriTool, PriArea2/PriTool2, Default, Default2, then every other type. The frame is
     * locked on every attach. showBar is the only method here that calls unlockNavBar, so the bar
     * stays locked until showBar acts.
     */
    @Override
    public void attachBar(FrameBase frame, final AppHost host) {
        // Read only in the final catch-all branch, where it decides whether the bonus button is
        // appended after the menu button.
        boolean hasPubBonus = true;
        frame.show();
        frame.hide();
        frame.lockNavBar();
        // 每次attach先重置
        frame.reset();


        // The favor item is added only when the "nav_attention_qdpw" string is exactly "true"; a
        // missing key counts as "" and disables attention on the title bar instead.
        if (frame.getFrameType() == FrameType.Type.PriArea || frame.getFrameType() == FrameType.Type.PriTool) {
            TitleBarView titleBarView = new TitleBarView(frame, host);
            frame.addNavItem(titleBarView);

            NavMenuFrame menuFrame = new NavMenuFrame(frame, host);
            frame.addRightNavItem(menuFrame);

            String qdpw = PrefsUtils.getString2(frame.getContext(), "nav_attention_qdpw", "");
            if ("true".equals(qdpw)) {
                FavorNavItem navItem = new FavorNavItem(host);
                frame.addRightNavItem(navItem);
            } else {
                titleBarView.setAttentionEnabled(false);
            }
            // Unlike most switches in this class, this one is read as a boolean that defaults to
            // true, so the drawer is shown unless the stored value is false. It goes through
            // showNavItem rather than being added like the other items.
            boolean canUse = PrefsUtils.getBoolean(frame.getContext(), "nav_drawer_qdpb", true);
            if (canUse) {
                DrawerMenuView drawerMenuView = new DrawerMenuView(frame, host);
                frame.showNavItem(drawerMenuView);
            }
        } else if (frame.getFrameType() == FrameType.Type.PriArea2 || frame.getFrameType() == FrameType.Type.PriTool2) {

            // The intent is read only when the page manager is null or cannot go back, thanks to
            // short-circuiting. In that case host must be an Activity, or the cast throws
            // ClassCastException.
            if ((host.getPageManager() != null && host.getPageManager().canGoBack())
                    || ((Activity)(host)).getIntent().getBooleanExtra("_wml_push_in", false)) {
                //如果可以回退, 或者是从推送点击进入的应用, 两种情况下都添加back按钮
                frame.addNavItem(new BackNavItem());
            }
            // One menu frame is created up front. Each of the four cases adds it on the right
            // before editing its items, so later removals and additions act on an item the frame
            // already holds. The cases are tested in order: about page, authorize-settings page,
            // first-level page, then everything else.
            NavMenuFrame menuFrame = new NavMenuFrame(frame, host);
            if (isMenuUrl(frame.getStyle(), host)) {
                //如果是app关于页面, 移除分享和关于按钮, 有授权范围时添加授权设置
                frame.addRightNavItem(menuFrame);
                menuFrame.removeMenuItem(IMenuAction.MENU_TYPE.SHARE);
                menuFrame.removeMenuItem(IMenuAction.MENU_TYPE.ABOUT);
                // The authorize-setting entry needs both getAppInfo() and its appInfo to be
                // non-null, and LicenseChecker must report a valid scope. Otherwise the about page
                // simply loses its share and about entries.
                if(host.getAppInfo() != null && host.getAppInfo().appInfo != null
                        && LicenseChecker.hasValidScope(frame.getContext(), host.getAppInfo().appInfo)){
                    menuFrame.addMenuItem(IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
                }
            } else if (isAuthorizeSettingsUrl(frame.getStyle(), host)) {
                //授权设置页
                frame.addRightNavItem(menuFrame);
                menuFrame.addMenuItem(IMenuAction.MENU_TYPE.HOME);
                menuFrame.removeMenuItem(IMenuAction.MENU_TYPE.ABOUT);
                menuFrame.removeMenuItem(IMenuAction.MENU_TYPE.SHARE);
                TitleNavItem titleNavItem = new TitleNavItem();
                // The authorize-settings page always gets a title at position 2, regardless of
                // frame visibility.
                frame.addNavItemAt(titleNavItem, 2);
            } else if (host.getPageManager() != null && !host.getPageManager().canGoBack()) {
                //一级页增加首页菜单
                frame.addRightNavItem(menuFrame);
                // A first-level page (page manager present and unable to go back) has its menu
                // cleared before HOME is added, so HOME is the only entry this code places there.
                menuFrame.clearMenu();
                menuFrame.addMenuItem(IMenuAction.MENU_TYPE.HOME);

                // On PriArea2/PriTool2 the title item is inserted only when the frame reports
                // itself visible. The Default2 branch below inserts it unconditionally.
                if (frame.isVisible()) {
                    TitleNavItem titleNavItem = new TitleNavItem();
                    frame.addNavItemAt(titleNavItem, 2);
                }
            } else {
                // Deeper pages, or hosts without a page manager, keep the menu's existing entries
                // and get HOME appended.
                frame.addRightNavItem(menuFrame);
                menuFrame.addMenuItem(IMenuAction.MENU_TYPE.HOME);
                if (frame.isVisible()) {
                    TitleNavItem titleNavItem = new TitleNavItem();
                    frame.addNavItemAt(titleNavItem, 2);
                }
            }

        } else if(frame.getFrameType() == FrameType.Type.Default) {
            // A Default frame always gets the menu on the right, a title item at position 2 and a
            // loading item at position 0, with no URL or page-depth checks.
            NavMenuFrame menuFrame = new NavMenuFrame(frame, host);
            frame.addRightNavItem(menuFrame);
            TitleNavItem titleNavItem = new TitleNavItem();
            frame.addNavItemAt(titleNavItem, 2);
            LoadingNavItem loadingNavItem = new LoadingNavItem();
            frame.addNavItemAt(loadingNavItem, 0);
        } else if(frame.getFrameType() == FrameType.Type.Default2){
            // Default2 always gets a back item, unlike PriArea2/PriTool2, which need a back stack
            // or a push launch. It then makes the same four-way menu choice, but adds a title at 2
            // and a loading item at 0 in every case except the about page.
            frame.addNavItem(new BackNavItem());
            NavMenuFrame menuFrame = new NavMenuFrame(frame, host);
            if (isMenuUrl(frame.getStyle(), host)) {
                //如果是app关于页面, 移除分享和关于按钮, 有授权范围时添加授权设置
                frame.addRightNavItem(menuFrame);
                menuFrame.removeMenuItem(IMenuAction.MENU_TYPE.SHARE);
                menuFrame.removeMenuItem(IMenuAction.MENU_TYPE.ABOUT);
                if(host.getAppInfo() != null && host.getAppInfo().appInfo != null
                        && LicenseChecker.hasValidScope(frame.getContext(), host.getAppInfo().appInfo)){
                    menuFrame.addMenuItem(IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
                }
            } else if (isAuthorizeSettingsUrl(frame.getStyle(), host)) {
                //授权设置页
                frame.addRightNavItem(menuFrame);
                menuFrame.addMenuItem(IMenuAction.MENU_TYPE.HOME);
                menuFrame.removeMenuItem(IMenuAction.MENU_TYPE.ABOUT);
                menuFrame.removeMenuItem(IMenuAction.MENU_TYPE.SHARE);
                TitleNavItem titleNavItem = new TitleNavItem();
                frame.addNavItemAt(titleNavItem, 2);
                LoadingNavItem loadingNavItem = new LoadingNavItem();
                frame.addNavItemAt(loadingNavItem, 0);
            } else if (host.getPageManager() != null && !host.getPageManager().canGoBack()) {
                //一级页增加首页菜单
                frame.addRightNavItem(menuFrame);
                menuFrame.clearMenu();
                menuFrame.addMenuItem(IMenuAction.MENU_TYPE.HOME);

                TitleNavItem titleNavItem = new TitleNavItem();
                frame.addNavItemAt(titleNavItem, 2);
                LoadingNavItem loadingNavItem = new LoadingNavItem();
                frame.addNavItemAt(loadingNavItem, 0);
            } else {
                frame.addRightNavItem(menuFrame);
                menuFrame.addMenuItem(IMenuAction.MENU_TYPE.HOME);
                TitleNavItem titleNavItem = new TitleNavItem();
                frame.addNavItemAt(titleNavItem, 2);
                LoadingNavItem loadingNavItem = new LoadingNavItem();
                frame.addNavItemAt(loadingNavItem, 0);
            }
        } else {
            //返回
            frame.addNavItem(new BackNavButton(frame, host));

            // PubArea gets a title view. Any other type in this branch gets a badge item, but only
            // on a first-level page.
            if (frame.getFrameType() == FrameType.Type.PubArea) {
                PubTitleView pubTitleView = new PubTitleView(frame);
                frame.addNavItem(pubTitleView);
            } else if (host.getPageManager() != null && !host.getPageManager().canGoBack()) {
                // On this path the type is never PubArea, because PubArea took the branch above,
                // so the second constructor argument is always false here.
                PubBadgeNavItem pubBadgeNavItem = new PubBadgeNavItem(host,
                        frame.getFrameType() == FrameType.Type.PubArea);
                frame.addNavItem(pubBadgeNavItem);
            }

            //仅PubArea页面且导航栏可见时显示红包按钮
            if (frame.getFrameType() != FrameType.Type.PubArea || !frame.isNavBarVisible()) {
                // Example: a PubArea2 frame, or a PubArea frame whose nav bar is not visible, gets
                // no bonus button.
                hasPubBonus = false;
            }

            // The favor view requires the switch to be exactly "true"; a missing or other value
            // adds nothing.
            String qyyw = PrefsUtils.getString2(frame.getContext(), "nav_attention_qyyw", "");
            if ("true".equals(qyyw)) {
                AbsFavorView favorView = new AbsFavorView(frame, host);
                frame.addNavItem(favorView);
            }

            // The menu button is always added first, so when the bonus button is present it
            // follows the menu on the right.
            NavMenuButton menuButton = new NavMenuButton(host);
            frame.addRightNavItem(menuButton);
            if (hasPubBonus) {
                PubBonusNavButton bonusNavButton = new PubBonusNavButton(frame, host);
                frame.addRightNavItem(bonusNavButton);
            }
        }
    }

    /**
     * 判断是否是授权设置页的url
     * 为防止参数干扰, 比较url时需要去掉参数部分, 地址部分符合授权设置地址才返回true
     * @param url 页面的url
     */
    protected boolean isAuthorizeSettingsUrl(String url, AppHost host){
        // Returns false whenever the host has no page manager, even for a matching URL. An empty
        // or null URL also gives false.
        boolean ret = false;
        if(host.getPageManager() != null){
            if(!TextUtils.isEmpty(url)){
                Uri uri = Uri.parse(url).buildUpon().clearQuery().build();
                if("native://wml/authorizeSettings".contains(uri.toString())){
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * 判断是否是应用关于页面的url
     * 为防止参数干扰, 比较url时需要去掉参数部分, 地址部分符合关于页面地址才返回true
     * @param url 页面的url
     */
    protected boolean isMenuUrl(String url, AppHost host){
        // Same structure as isAuthorizeSettingsUrl, but compares against the string returned by
        // AboutUrlUtils.getAboutUrl(host). No page manager, or an empty URL, gives false.
        boolean ret = false;
        if(host.getPageManager() != null){
            if(!TextUtils.isEmpty(url)){
                Uri uri = Uri.parse(url).buildUpon().clearQuery().build();
                // Matching succeeds when the query-stripped page URL is contained in the about URL
                // string, not the other way round.
                if(AboutUrlUtils.getAboutUrl(host).contains(uri.toString())){
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Shows the bar with the given animation, and returns true only when it did so. For
     * PubArea/PubArea2 the show goes ahead unless the switch is "false": for example, a missing
     * key shows the bar. Every other type needs the switch to be "true", so the same missing key
     * returns false. Mode 1 reads the keys ending "w"; any other mode value, including an unset 0,
     * reads the "b" keys.
     */
    @Override
    public boolean animateBar(FrameBase frame, NavigatorBarAnimType animType) {
        boolean hasAnim;
        if (frame.getFrameType() == FrameType.Type.PubArea || frame.getFrameType() == FrameType.Type.PubArea2) {
            if (isModeOne()) {
                String qyyw = PrefsUtils.getString2(frame.getContext(), "nav_bar_qyyw", "");
                if ("false".equals(qyyw)) {
                    return false;
                }
            } else {
                String qyyb = PrefsUtils.getString2(frame.getContext(), "nav_bar_qyyb", "");
                if ("false".equals(qyyb)) {
                    return false;
                }
            }
            frame.showWithAnim(animType);
            hasAnim = true;
        } else {
            // For non-pub frames the method returns as soon as it animates, and falls through to
            // false when the switch is anything but "true".
            if (isModeOne()) {
                String qdpw = PrefsUtils.getString2(frame.getContext(), "nav_bar_qdpw", "");
                if ("true".equals(qdpw)) {
                    frame.showWithAnim(animType);
                    return true;
                }
            } else {
                String qdpb = PrefsUtils.getString2(frame.getContext(), "nav_bar_qdpb", "");
                if ("true".equals(qdpb)) {
                    frame.showWithAnim(animType);
                    return true;
                }
            }
            hasAnim = false;
        }
        return hasAnim;
    }

    /**
     * Mirror of animateBar that calls hideWithAnim. It reads the same four keys, so one switch
     * governs showing and hiding alike.
     */
    @Override
    public boolean animateBarBack(FrameBase frame, NavigatorBarAnimType animType) {
        boolean hasAnim;
        if (frame.getFrameType() == FrameType.Type.PubArea || frame.getFrameType() == FrameType.Type.PubArea2) {

            if (isModeOne()) {
                String qyyw = PrefsUtils.getString2(frame.getContext(), "nav_bar_qyyw", "");
                if ("false".equals(qyyw)) {
                    return false;
                }
            } else {
                String qyyb = PrefsUtils.getString2(frame.getContext(), "nav_bar_qyyb", "");
                if ("false".equals(qyyb)) {
                    return false;
                }
            }
            frame.hideWithAnim(animType);
            hasAnim = true;
        } else {
            if (isModeOne()) {
                String qdpw = PrefsUtils.getString2(frame.getContext(), "nav_bar_qdpw", "");
                if ("true".equals(qdpw)) {
                    frame.hideWithAnim(animType);
                    return true;
                }
            } else {
                String qdpb = PrefsUtils.getString2(frame.getContext(), "nav_bar_qdpb", "");
                if ("true".equals(qdpb)) {
                    frame.hideWithAnim(animType);
                    return true;
                }
            }
            hasAnim = false;
        }
        return hasAnim;
    }

    /**
     * Only PubArea/PubArea2 frames can take a title. Every other type returns false before any
     * lookup. An empty or null title is refused first.
     */
    @Override
    public boolean setTitle(FrameBase frame, String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        if (frame.getFrameType() == FrameType.Type.PubArea || frame.getFrameType() == FrameType.Type.PubArea2) {

            if (isModeOne()) {
                String qyyw = PrefsUtils.getString2(frame.getContext(), "nav_title_img_qyyw", "");
                if ("false".equals(qyyw)) {
                    return false;
                }
            } else {
                String qyyb = PrefsUtils.getString2(frame.getContext(), "nav_title_img_qyyb", "");
                if ("false".equals(qyyb)) {
                    return false;
                }
            }

            // Succeeds only when the frame provides a TitleItem service. If the frame has none,
            // the request is dropped and false is returned.
            TitleItem titleView = frame.getService(TitleItem.class);
            if (titleView != null) {
                titleView.setTitle(title);
                return true;
            }
        }
        return false;
    }

    /**
     * Applies up to four layers of refusal, then writes the subtitle into the frame's TextItem and
     * sets its index from the mode. Returns true only when a TextItem exists and every layer
     * passed.
     */
    @Override
    public boolean setBarSubtitle(FrameBase frame, String subTitle) {
        // First layer: in modes 1 and 2, a "false" switch refuses. Mode 3, and any unset mode,
        // skips this layer.
        if (isModeOne()) {
            if (FrameType.isPrimaryArea(frame.getFrameType())) {
                String qdpw = PrefsUtils.getString2(frame.getContext(), "nav_title_qdpw", "");
                if ("false".equals(qdpw)) {
                    return false;
                }
            } else {
                String qyyw = PrefsUtils.getString2(frame.getContext(), "nav_title_qyyw", "");
                if ("false".equals(qyyw)) {
                    return false;
                }
            }
        } else if (isModeTwo()){
            if (FrameType.isPrimaryArea(frame.getFrameType())) {
                String qdpb = PrefsUtils.getString2(frame.getContext(), "nav_title_qdpb", "");
                if ("false".equals(qdpb)) {
                    return false;
                }
            } else {
                String qyyb = PrefsUtils.getString2(frame.getContext(), "nav_title_qyyb", "");
                if ("false".equals(qyyb)) {
                    return false;
                }
            }
        }

        // Second layer: in mode 1, PriArea/PriTool need an explicit "true". Example: with
        // "nav_title_qdpw" missing, the first layer passes (it is not "false") but this one
        // refuses.
        if (isModeOne() && (frame.getFrameType() == FrameType.Type.PriArea
                || frame.getFrameType() == FrameType.Type.PriTool)) {
            String qdpw = PrefsUtils.getString2(frame.getContext(), "nav_title_qdpw", "");
            if (!"true".equals(qdpw)) {
                return false;
            }
        }

        // In mode 2 the explicit "true" is required only while the nav bar is visible. A hidden
        // bar passes with the key missing.
        if (isModeTwo() && (frame.getFrameType() == FrameType.Type.PriArea
                || frame.getFrameType() == FrameType.Type.PriTool)) {
            if (frame.isNavBarVisible()) {
                String qdpb = PrefsUtils.getString2(frame.getContext(), "nav_title_qdpb", "");
                if (!"true".equals(qdpb)) {
                    return false;
                }
            }
        }

        // Looked up before the mode-3 check because that check reads the item's current index.
        TextItem textItem = frame.getService(TextItem.class);

        // 模式3下只有PriArea2/PriTool2页面且有标题时才绘制
        if (isModeThree() && (frame == null
                || !(frame.getFrameType() == FrameType.Type.PriArea2
                || frame.getFrameType() == FrameType.Type.PriTool2)
                || TextUtils.isEmpty(subTitle)
                || (textItem != null && textItem.getIndex() == 2))) {
            // Mode 3 refuses for any type other than PriArea2/PriTool2, for an empty subtitle, and
            // when the text item already sits at index 2, the index that mode 2 assigns.
            return false;
        }

        // The index follows the mode: 1 gives 1, 2 gives 2, 3 gives 3. Any other mode value leaves
        // the index unchanged but still writes the text.
        if (textItem != null){
            if (isModeTwo()) {
                textItem.setIndex(2);
            } else if (isModeOne()) {
                textItem.setIndex(1);
            } else if (isModeThree()) {
                textItem.setIndex(3);
            }
            textItem.setText(subTitle);
            return true;
        }
        return false;
    }

    /**
     * Passes the given value to the TextItem's setVisibility. It refuses whenever the nav bar is
     * visible. Primary frames are blocked only by a "false" switch, other frames need "true". It
     * reads only the keys ending "w", whatever the mode.
     */
    @Override
    public boolean setBarHeight(FrameBase frame, int visibility) {
        if (frame.isNavBarVisible()) {
            return false;
        }
        if (FrameType.isPrimaryArea(frame.getFrameType())) {
            String qdpw = PrefsUtils.getString2(frame.getContext(), "nav_appname_qdpw", "");
            if ("false".equals(qdpw)) {
                return false;
            }

            TextItem textItem = frame.getService(TextItem.class);
            if (textItem != null) {
                textItem.setVisibility(visibility);
                return true;
            }
        } else {
            String qyyw = PrefsUtils.getString2(frame.getContext(), "nav_appname_qyyw", "");
            // Example: for a non-primary frame with "nav_appname_qyyw" missing, nothing changes
            // and false is returned.
            if ("true".equals(qyyw)) {

                TextItem textItem = frame.getService(TextItem.class);
                if (textItem != null) {
                    textItem.setVisibility(visibility);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Passes the integer argument to the ImageItem2's setImageVisibility. PriTool and PriTool2
     * skip every check and return true even when no ImageItem2 is found.
     */
    @Override
    public boolean setBarColor(FrameBase frame, int color) {
        if (frame.getFrameType() == FrameType.Type.PriTool
                || frame.getFrameType() == FrameType.Type.PriTool2) {
            ImageItem2 imageItem2 = frame.getService(ImageItem2.class);
            if (imageItem2 != null) {
                imageItem2.setImageVisibility(color);
            }
            return true;
        } else {
            // For every other type the call is refused while the nav bar is visible. Primary
            // frames are then blocked only by "false", and other frames need "true". Only the "w"
            // keys are read.
            if (frame.isNavBarVisible()) {
                return false;
            }
            if (FrameType.isPrimaryArea(frame.getFrameType())) {
                String qdpw = PrefsUtils.getString2(frame.getContext(), "nav_applogo_qdpw", "");
                if ("false".equals(qdpw)) {
                    return false;
                }

                ImageItem2 imageItem2 = frame.getService(ImageItem2.class);
                if (imageItem2 != null) {
                    imageItem2.setImageVisibility(color);
                    return true;
                }
            } else {
                String qyyw = PrefsUtils.getString2(frame.getContext(), "nav_applogo_qyyw", "");
                if ("true".equals(qyyw)) {

                    ImageItem2 imageItem2 = frame.getService(ImageItem2.class);
                    if (imageItem2 != null) {
                        imageItem2.setImageVisibility(color);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Installs or updates an icon item on the right side of the bar. Pub frames are refused only
     * when "nav_right_qyyb" is "false"; other frames need "nav_right_qdpb" to be "true". The
     * caller's listener is wrapped so every click is reported before it is forwarded.
     */
    @Override
    public boolean addLeftButton(final FrameBase frame, final AppHost host,
                                 String icon, final View.OnClickListener listener) {
        if (frame.getFrameType() == FrameType.Type.PubArea || frame.getFrameType() == FrameType.Type.PubArea2) {
            String qyyb = PrefsUtils.getString2(frame.getContext(), "nav_right_qyyb", "");
            if ("false".equals(qyyb)) {
                return false;
            }
            // Lookup by class means repeated calls reconfigure the existing IconNavItem instead of
            // stacking new ones.
            IconNavItem iconItem2 = frame.getService(IconNavItem.class);
            View.OnClickListener listener1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracked type is "index" for PubArea and "subpage" for PubArea2. A null
                    // caller listener still records the click.
                    WmlReportUtils.trackButtonClick(host, "CustomizeNavButton"
                            , new Pair<String, String>("miniapp_object_type", frame.getFrameType() == FrameType.Type.PubArea ? "index" : "subpage"));
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            };
            // The new item is added to the frame before setIcon is called on it.
            if (iconItem2 == null) {
                IconNavItem iconItem = new IconNavItem();
                frame.addRightNavItem(iconItem);
                iconItem.setIcon(icon, listener1);
            } else {
                iconItem2.setIcon(icon, listener1);
            }
            return true;
        } else {
            // Same install-or-update logic for non-pub frames. Here "index" is reported for
            // PriArea/PriTool and "subpage" for every other type.
            String qdpb = PrefsUtils.getString2(frame.getContext(), "nav_right_qdpb", "");
            if ("true".equals(qdpb)) {
                IconNavItem iconItem2 = frame.getService(IconNavItem.class);
                View.OnClickListener listener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmlReportUtils.trackButtonClick(host, "CustomizeNavButton"
                                , new Pair<String, String>("miniapp_object_type", (frame.getFrameType() == FrameType.Type.PriArea || frame.getFrameType() == FrameType.Type.PriTool ? "index" : "subpage")));
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                };
                if (iconItem2 == null) {
                    IconNavItem iconItem = new IconNavItem();
                    frame.addRightNavItem(iconItem);
                    iconItem.setIcon(icon, listener1);
                } else {
                    iconItem2.setIcon(icon, listener1);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Installs or updates a text button on the right, and needs the switch to be exactly "true"
     * for both pub and other frames. It shares the "nav_right" keys with addLeftButton. Example:
     * with "nav_right_qyyb" missing on a PubArea frame, addLeftButton succeeds while this returns
     * false.
     */
    @Override
    public boolean addRightButton(final FrameBase frame, final AppHost host,
                                  String title, final View.OnClickListener listener) {
        if (frame.getFrameType() == FrameType.Type.PubArea || frame.getFrameType() == FrameType.Type.PubArea2) {
            String qyyb = PrefsUtils.getString2(frame.getContext(), "nav_right_qyyb", "");
            if ("true".equals(qyyb)) {
                // An existing TextNavButton only has its text and listener replaced, so repeated
                // calls keep one button.
                TextNavButton textButton = frame.getService(TextNavButton.class);
                View.OnClickListener listener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmlReportUtils.trackButtonClick(host, "CustomizeNavButton"
                                , new Pair<String, String>("miniapp_object_type", (frame.getFrameType() == FrameType.Type.PubArea ? "index" : "subpage")));
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                };
                if (textButton == null) {
                    TextNavButton navButton = new TextNavButton();
                    frame.addRightNavItem(navButton);
                    navButton.setTextAndClick(title, listener1);
                } else {
                    textButton.setTextAndClick(title, listener1);
                }
                return true;
            }
        } else {
            // Non-pub frames use "nav_right_qdpb" and report "index" only for PriArea/PriTool.
            String qdpb = PrefsUtils.getString2(frame.getContext(), "nav_right_qdpb", "");
            if ("true".equals(qdpb)) {
                TextNavButton textButton = frame.getService(TextNavButton.class);
                View.OnClickListener listener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmlReportUtils.trackButtonClick(host, "CustomizeNavButton"
                                , new Pair<String, String>("miniapp_object_type", (frame.getFrameType() == FrameType.Type.PriArea || frame.getFrameType() == FrameType.Type.PriTool ? "index" : "subpage")));
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                };
                if (textButton == null) {
                    TextNavButton navButton = new TextNavButton();
                    frame.addRightNavItem(navButton);
                    navButton.setTextAndClick(title, listener1);
                } else {
                    textButton.setTextAndClick(title, listener1);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Installs or updates an icon item on the left through addNavItem, gated by the "nav_left"
     * keys, which must be "true". The lookup is by the IconNavItem class, the same type
     * addLeftButton adds on the right, so an item the frame already returns for that class is
     * reconfigured rather than a new left item being added.
     */
    @Override
    public boolean addCenterButton(final FrameBase frame, final AppHost host,
                                   String icon, final View.OnClickListener listener) {
        if (frame.getFrameType() == FrameType.Type.PubArea || frame.getFrameType() == FrameType.Type.PubArea2) {
            String qyyb = PrefsUtils.getString2(frame.getContext(), "nav_left_qyyb", "");
            if ("true".equals(qyyb)) {
                IconNavItem iconItem2 = frame.getService(IconNavItem.class);
                View.OnClickListener listener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmlReportUtils.trackButtonClick(host, "CustomizeNavButton"
                                , new Pair<String, String>("miniapp_object_type", (frame.getFrameType() == FrameType.Type.PubArea ? "index" : "subpage")));
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                };
                if (iconItem2 == null) {
                    IconNavItem iconItem = new IconNavItem();
                    // Only a newly created item is placed on the left; the click wrapper is
                    // attached after it is added.
                    frame.addNavItem(iconItem);
                    iconItem.setIcon(icon, listener1);
                } else {
                    iconItem2.setIcon(icon, listener1);
                }
                return true;
            }
        } else {
            // Non-pub frames need "nav_left_qdpb" to be "true". The tracked type is "index" only
            // for PriArea/PriTool.
            String qdpb = PrefsUtils.getString2(frame.getContext(), "nav_left_qdpb", "");
            if ("true".equals(qdpb)) {
                IconNavItem iconItem2 = frame.getService(IconNavItem.class);
                View.OnClickListener listener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmlReportUtils.trackButtonClick(host, "CustomizeNavButton"
                                , new Pair<String, String>("miniapp_object_type", (frame.getFrameType() == FrameType.Type.PriArea || frame.getFrameType() == FrameType.Type.PriTool ? "index" : "subpage")));
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                };
                if (iconItem2 == null) {
                    IconNavItem iconItem = new IconNavItem();
                    frame.addNavItem(iconItem);
                    iconItem.setIcon(icon, listener1);
                } else {
                    iconItem2.setIcon(icon, listener1);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Installs or updates a text button on the left, gated by the same "nav_left" keys as
     * addCenterButton. The lookup is by TextNavButton, the class addRightButton places on the
     * right, so an existing button of that class is reused whichever side it was added to.
     */
    @Override
    public boolean addBackButton(final FrameBase frame, final AppHost host,
                                 String title, final View.OnClickListener listener) {
        if (frame.getFrameType() == FrameType.Type.PubArea || frame.getFrameType() == FrameType.Type.PubArea2) {
            String qyyb = PrefsUtils.getString2(frame.getContext(), "nav_left_qyyb", "");
            if ("true".equals(qyyb)) {
                TextNavButton textButton = frame.getService(TextNavButton.class);
                View.OnClickListener listener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmlReportUtils.trackButtonClick(host, "CustomizeNavButton"
                                , new Pair<String, String>("miniapp_object_type", (frame.getFrameType() == FrameType.Type.PubArea ? "index" : "subpage")));
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                };
                if (textButton == null) {
                    TextNavButton navButton = new TextNavButton();
                    // New buttons go through addNavItem, placing them with the left-side items,
                    // not addRightNavItem.
                    frame.addNavItem(navButton);
                    navButton.setTextAndClick(title, listener1);
                } else {
                    textButton.setTextAndClick(title, listener1);
                }
                return true;
            }
        } else {
            // Non-pub frames follow the same rule with "nav_left_qdpb", and track "index" only for
            // PriArea/PriTool.
            String qdpb = PrefsUtils.getString2(frame.getContext(), "nav_left_qdpb", "");
            if ("true".equals(qdpb)) {
                TextNavButton textButton = frame.getService(TextNavButton.class);
                View.OnClickListener listener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmlReportUtils.trackButtonClick(host, "CustomizeNavButton"
                                , new Pair<String, String>("miniapp_object_type", (frame.getFrameType() == FrameType.Type.PriArea || frame.getFrameType() == FrameType.Type.PriTool ? "index" : "subpage")));
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                };
                if (textButton == null) {
                    TextNavButton navButton = new TextNavButton();
                    frame.addNavItem(navButton);
                    navButton.setTextAndClick(title, listener1);
                } else {
                    textButton.setTextAndClick(title, listener1);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the image at url and uses it as the nav bar background. A translucent primary frame is
     * refused outright. A PriArea2/PriTool2 frame that is not visible needs the mode's key to read
     * as boolean true. After that, only a "false" string switch blocks.
     */
    @Override
    public boolean setBarTextColor(final FrameBase frame, String url) {
        if (!frame.isTranslucent() || !FrameType.isPrimaryArea(frame.getFrameType())) {
            // The same key is read twice: here as a boolean defaulting to false, and below as a
            // string compared with "false".
            if ((frame.getFrameType() == FrameType.Type.PriArea2
                    || frame.getFrameType() == FrameType.Type.PriTool2)
                    && !frame.isVisible()
                    && !PrefsUtils.getBoolean(frame.getContext(), isModeOne() ? "nav_bg_img_qdpw" : "nav_bg_img_qdpb", false)) {
                return false;
            } else {
                if (isModeOne()) {
                    if (FrameType.isPrimaryArea(frame.getFrameType())) {
                        String qdpw = PrefsUtils.getString2(frame.getContext(), "nav_bg_img_qdpw", "");
                        if ("false".equals(qdpw)) {
                            return false;
                        }
                    } else {
                        String qyyw = PrefsUtils.getString2(frame.getContext(), "nav_bg_img_qyyw", "");
                        if ("false".equals(qyyw)) {
                            return false;
                        }
                    }
                } else {
                    if (FrameType.isPrimaryArea(frame.getFrameType())) {
                        String qdpb = PrefsUtils.getString2(frame.getContext(), "nav_bg_img_qdpb", "");
                        if ("false".equals(qdpb)) {
                            return false;
                        }
                    } else {
                        String qyyb = PrefsUtils.getString2(frame.getContext(), "nav_bg_img_qyyb", "");
                        if ("false".equals(qyyb)) {
                            return false;
                        }
                    }
                }
                // The loader is asked for width 1. The method returns true as soon as the load is
                // started, before any drawable arrives.
                ImageLoader2.ImageOptions2 option = new ImageLoader2.ImageOptions2();
                option.width = 1;
                WindmillContext.getInstance().getService(ImageLoader2.class).load(url, option, new ImageLoader2.ImageLoadCallback() {
                    @Override
                    public void onImageFinish(Drawable drawable) {
                        // A failed load reports a null drawable, which is ignored, leaving the
                        // previous background in place.
                        if (drawable != null) {
                            frame.setNavBarBgDrawable(drawable);
                        }

                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Parses color and applies it as the nav bar background. It uses the same gating as
     * setBarTextColor, with the "nav_bg_color" keys.
     */
    @Override
    public boolean setBarIcon(final FrameBase frame, String color) {
        if (!frame.isTranslucent() || !FrameType.isPrimaryArea(frame.getFrameType())) {
            if ((frame.getFrameType() == FrameType.Type.PriArea2
                    || frame.getFrameType() == FrameType.Type.PriTool2)
                    && !frame.isVisible()
                    && !PrefsUtils.getBoolean(frame.getContext(), isModeOne() ? "nav_bg_color_qdpw" : "nav_bg_color_qdpb", false)) {
                return false;
            } else {
                if (isModeOne()) {
                    if (FrameType.isPrimaryArea(frame.getFrameType())) {
                        String qdpw = PrefsUtils.getString2(frame.getContext(), "nav_bg_color_qdpw", "");
                        if ("false".equals(qdpw)) {
                            return false;
                        }
                    } else {
                        String qyyw = PrefsUtils.getString2(frame.getContext(), "nav_bg_color_qyyw", "");
                        if ("false".equals(qyyw)) {
                            return false;
                        }
                    }
                } else {
                    if (FrameType.isPrimaryArea(frame.getFrameType())) {
                        String qdpb = PrefsUtils.getString2(frame.getContext(), "nav_bg_color_qdpb", "");
                        if ("false".equals(qdpb)) {
                            return false;
                        }
                    } else {
                        String qyyb = PrefsUtils.getString2(frame.getContext(), "nav_bg_color_qyyb", "");
                        if ("false".equals(qyyb)) {
                            return false;
                        }
                    }
                }
                // An empty or null color on a primary frame falls back to "#999999". A non-primary
                // frame passes the empty value straight to CommonUtils.parseColor.
                if (TextUtils.isEmpty(color) && FrameType.isPrimaryArea(frame.getFrameType())) {
                    color = "#999999";
                }

                frame.setNavBarBgColor(CommonUtils.parseColor(color));
                return true;
            }
        }
        return false;
    }

    /**
     * Calls unlockNavBar, undoing the lock attachBar places, unless the matching reset switch is
     * "false". A missing key therefore unlocks. Returns whether the unlock happened.
     */
    @Override
    public boolean showBar(FrameBase frame) {
        boolean acted = false;
        if (isModeOne()) {
            if (FrameType.isPrimaryArea(frame.getFrameType())) {
                String qdpw = PrefsUtils.getString2(frame.getContext(), "nav_bg_reset_qdpw", "");
                if (!"false".equals(qdpw)) {
                    frame.unlockNavBar();
                    acted = true;
                }
            } else {
                String qyyw = PrefsUtils.getString2(frame.getContext(), "nav_bg_reset_qyyw", "");
                if (!"false".equals(qyyw)) {
                    frame.unlockNavBar();
                    acted = true;
                }
            }
        } else {
            if (FrameType.isPrimaryArea(frame.getFrameType())) {
                String qdpb = PrefsUtils.getString2(frame.getContext(), "nav_bg_reset_qdpb", "");
                if (!"false".equals(qdpb)) {
                    frame.unlockNavBar();
                    acted = true;
                }
            } else {
                String qdpb = PrefsUtils.getString2(frame.getContext(), "nav_bg_reset_qyyb", "");
                if (!"false".equals(qdpb)) {
                    frame.unlockNavBar();
                    acted = true;
                }
            }
        }
        return acted;
    }

    /**
     * Sets the status-bar style from style and stores style on the frame, unless the matching
     * "nav_text_style" switch is "false". The argument is cast to an Activity, so
     * frame.getContext() must be one.
     */
    @Override
    public boolean setBarBackground(FrameBase frame, String style) {
        boolean acted = false;
        if (isModeOne()) {
            if (FrameType.isPrimaryArea(frame.getFrameType())) {
                String qdpw = PrefsUtils.getString2(frame.getContext(), "nav_text_style_qdpw", "");
                if (!"false".equals(qdpw)) {
                    // A null style on a primary frame only sets the status bar, passing false, and
                    // leaves the frame's stored style untouched.
                    if (style == null && FrameType.isPrimaryArea(frame.getFrameType())) {
                        StatusBarUtils.setStatusBarStyle((Activity) frame.getContext(), false);
                        acted = true;
                    } else {
                        if (FrameType.isPrimaryArea(frame.getFrameType())) {
                            // Primary frames pass true only for "dark"; non-primary frames pass
                            // true for anything but "light". Example: style "auto" gives false on
                            // a primary frame and true on a non-primary one.
                            StatusBarUtils.setStatusBarStyle((Activity) frame.getContext(), "dark".equals(style));
                        } else {
                            StatusBarUtils.setStatusBarStyle((Activity) frame.getContext(), !"light".equals(style));
                        }
                        frame.setStyle(style);
                        acted = true;
                    }
                }
            } else {
                String qyyw = PrefsUtils.getString2(frame.getContext(), "nav_text_style_qyyw", "");
                if (!"false".equals(qyyw)) {
                    // In the non-primary branches this null test never holds, because it also
                    // requires a primary frame. A null style there gives !"light".equals(null),
                    // which is true, and frame.setStyle(null).
                    if (style == null && FrameType.isPrimaryArea(frame.getFrameType())) {
                        StatusBarUtils.setStatusBarStyle((Activity) frame.getContext(), false);
                        acted = true;
                    } else {
                        if (FrameType.isPrimaryArea(frame.getFrameType())) {
                            StatusBarUtils.setStatusBarStyle((Activity) frame.getContext(), "dark".equals(style));
                        } else {
                            StatusBarUtils.setStatusBarStyle((Activity) frame.getContext(), !"light".equals(style));
                        }
                        frame.setStyle(style);
                        acted = true;
                    }
                }
            }
        } else {
            if (FrameType.isPrimaryArea(frame.getFrameType())) {
                String qdpb = PrefsUtils.getString2(frame.getContext(), "nav_text_style_qdpb", "");
                if (!"false".equals(qdpb)) {
                    if (style == null && FrameType.isPrimaryArea(frame.getFrameType())) {
                        StatusBarUtils.setStatusBarStyle((Activity) frame.getContext(), false);
                        acted = true;
                    } else {
                        if (FrameType.isPrimaryArea(frame.getFrameType())) {
                            StatusBarUtils.setStatusBarStyle((Activity) frame.getContext(), "dark".equals(style));
                        } else {
                            StatusBarUtils.setStatusBarStyle((Activity) frame.getContext(), !"light".equals(style));
                        }
                        frame.setStyle(style);
                        acted = true;
                    }
                }
            } else {
                String qyyb = PrefsUtils.getString2(frame.getContext(), "nav_text_style_qyyb", "");
                if (!"false".equals(qyyb)) {
                    if (style == null && FrameType.isPrimaryArea(frame.getFrameType())) {
                        StatusBarUtils.setStatusBarStyle((Activity) frame.getContext(), false);
                        acted = true;
                    } else {
                        if (FrameType.isPrimaryArea(frame.getFrameType())) {
                            StatusBarUtils.setStatusBarStyle((Activity) frame.getContext(), "dark".equals(style));
                        } else {
                            StatusBarUtils.setStatusBarStyle((Activity) frame.getContext(), !"light".equals(style));
                        }
                        frame.setStyle(style);
                        acted = true;
                    }
                }
            }
        }
        return acted;
    }

    @Override
    public boolean setBarVisible(FrameBase frame, boolean translucent) {
        // Sets frame translucency and always returns true. A "true" or "false" switch overrides
        // the translucent argument. PriArea2/PriTool2 and PriArea/PriTool both read
        // "nav_bg_custom_qdpw", whatever the mode.
        if (frame.getFrameType() == FrameType.Type.PriArea2 || frame.getFrameType() == FrameType.Type.PriTool2) {
            String qdpw = PrefsUtils.getString2(frame.getContext(), "nav_bg_custom_qdpw", "");
            if ("false".equals(qdpw)) {
                frame.setTranslucent(false);
            } else if ("true".equals(qdpw)) {
                frame.setTranslucent(true);
            } else {
                // With no override, a visible PriArea2/PriTool2 frame follows the argument, and an
                // invisible one is always made translucent, even when false is passed.
                if (frame.isVisible()) {
                    if (translucent) {
                        frame.setTranslucent(true);
                    } else {
                        frame.setTranslucent(false);
                    }
                } else {
                    frame.setTranslucent(true);
                }
            }
        } else if  (frame.getFrameType() == FrameType.Type.PriArea || frame.getFrameType() == FrameType.Type.PriTool) {

            String qdpw = PrefsUtils.getString2(frame.getContext(), "nav_bg_custom_qdpw", "");
            if ("false".equals(qdpw)) {
                frame.setTranslucent(false);
            } else if ("true".equals(qdpw)) {
                frame.setTranslucent(true);
            } else {
                frame.setTranslucent(translucent);
            }
        } else {
            // All remaining types read "nav_bg_custom_qyyw", and follow the argument when it is
            // neither "true" nor "false".
            String qyyw = PrefsUtils.getString2(frame.getContext(), "nav_bg_custom_qyyw", "");
            if ("false".equals(qyyw)) {
                frame.setTranslucent(false);
            } else if ("true".equals(qyyw)) {
                frame.setTranslucent(true);
            } else {
                frame.setTranslucent(translucent);
            }
        }
        return true;
    }

    /**
     * Stores the mode with no range check. Until this is called the mode is 0, which none of the
     * three mode tests below match.
     */
    @Override
    public void setStyle(int style) {
        mode = style;
    }

    @Override
    public int getStyle() {
        return mode;
    }

    /**
     * With a mode outside 1 to 3, all three tests are false. Most methods then take their
     * non-mode-1 branch and read the keys ending "b"; setBarSubtitle skips its mode-gated checks
     * and leaves the text item's index unchanged.
     */
    private boolean isModeOne() {
        return mode == 1;
    }

    private boolean isModeTwo() {
        return mode == 2;
    }

    private boolean isModeThree() {
        return mode == 3;
    }

}
