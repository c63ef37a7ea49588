/*
 * A navigation bar item that shows a menu icon and opens a popup menu with entries of type
 * COMPLAINTS, SHARE and ABOUT. createView builds the icon once and calls initMenu, which fills the
 * builder and creates the dialog. A tap opens the dialog only when the host has both app info and
 * a page manager. Selections come back through onItemSelected to handleMenuAction, which acts on
 * the menu type and then dismisses the dialog. The add, remove, clear and configure hooks are
 * empty, so the item set is fixed once the view is first created.
 */
package app.network;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.common.ShareInfoModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.widget.navbar.IMenuAction;
import com.taobao.windmill.bundle.network.request.bonus.BonusInfo;

public class NavMenuButton extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem
        implements com.taobao.windmill.bundle.container.widget.WmlMenuDialog.OnMenuItemClickListener, IMenuAction {
    /**
     * Builder filled by buildMenuItems; initMenu creates popupMenu from it.
     */
    protected com.taobao.windmill.bundle.container.widget.WmlMenuDialog.Builder menuItems = new com.taobao.windmill.bundle.container.widget.WmlMenuDialog.Builder();
    protected com.taobao.windmill.bundle.container.widget.WmlMenuDialog popupMenu = null;
    private AppHost pageHost;
    private Context context;
    private ImageView iconView;

    public NavMenuButton(AppHost pageHost) {
        this.pageHost = pageHost;
    }

    @Override
    public View createView(final Context context) {
        this.context = context;
        if (iconView == null) {
            iconView = new ImageView(context);

            // A 23 by 23 box with a right margin derived from 12.5, each value passed through
            // utils.b.a.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(com.taobao.windmill.bundle.container.utils.b.a(context, 23), com.taobao.windmill.bundle.container.utils.b.a(context, 23));
            lp1.setMargins(0, 0, com.taobao.windmill.bundle.container.utils.b.a(context, 12.5f), 0);
            iconView.setLayoutParams(lp1);
            iconView.setImageResource(com.taobao.windmill.biz.R.drawable.wml_menu_dark);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the menu closed until app info and the page manager both exist, since
                    // the menu handlers read both.
                    if (pageHost.getAppInfo() != null && pageHost.getPageManager() != null) {
                        showMenu();
                    }
                }
            });

            // Relies on this.context, which was set at the top of this method, so the dialog and
            // the icon share one context.
            initMenu();
        }
        return iconView;
    }

    @Override
    public void showMenu() {
        getPopupMenu().show();
    }

    @Override
    public void hideMenu() {
        getPopupMenu().hide();
    }

    @Override
    public void addMenuItem(MENU_TYPE menuType) {

    }

    @Override
    public void removeMenuItem(MENU_TYPE menuType) {

    }

    @Override
    public void clearMenu() {

    }

    @Override
    public void configureMenu(String text, String iconUrl, String scheme, String iconFontCode, IMenuAction.MenuCallback callback) {

    }

    /**
     * The order matters: items are added first, this object is registered for clicks next, and
     * only then is the dialog created from the builder.
     */
    public void initMenu() {
        buildMenuItems(menuItems);
        menuItems.setListener(this);
        popupMenu = menuItems.create(context);
    }

    protected void setBonusInfo(BonusInfo bonusInfo) {

    }

    /**
     * The about label appends the app name when app info and its name are present, and nothing
     * otherwise. The name is read only when the menu is built.
     */
    protected void buildMenuItems(com.taobao.windmill.bundle.container.widget.WmlMenuDialog.Builder menuItems) {
        menuItems.addMenuItem("我要反馈", com.taobao.windmill.biz.R.drawable.wml_pri_menu_feedback, null, null, MENU_TYPE.COMPLAINTS);

        menuItems.addMenuItem("分享", com.taobao.windmill.biz.R.drawable.wml_pri_menu_share, null, null, MENU_TYPE.SHARE);
        menuItems.addMenuItem("关于" + (pageHost.getAppInfo() != null && pageHost.getAppInfo().appInfo.appName != null ? pageHost.getAppInfo().appInfo.appName : ""), com.taobao.windmill.biz.R.drawable.wml_pri_menu_about, null, null, MENU_TYPE.ABOUT);
    }

    /**
     * Calls hideExtraDivider on every access before returning the dialog, which may be null before
     * initMenu has run.
     */
    public com.taobao.windmill.bundle.container.widget.WmlMenuDialog getPopupMenu() {
        if (popupMenu != null) {
            popupMenu.hideExtraDivider();
        }
        return popupMenu;
    }

    @Override
    public void onItemSelected(com.taobao.windmill.bundle.container.widget.WmlMenuDialog.MenuItem menuItem) {
        handleMenuAction(menuItem);
    }

    /**
     * Every action needs the page manager. COMPLAINTS also reads app info and app code, and passes
     * the app id, name, logo, version and orgUrl to the s service. ABOUT opens the about URL as an
     * H5 page.
     */
    protected void handleMenuAction(com.taobao.windmill.bundle.container.widget.WmlMenuDialog.MenuItem menuItem) {
        if (pageHost.getPageManager() != null) {
            if (menuItem.menuType == MENU_TYPE.COMPLAINTS) {
                com.taobao.windmill.d.a(com.taobao.windmill.service.s.class).a(context, pageHost.getAppId(), pageHost.getAppInfo().appInfo.appName,
                        pageHost.getAppInfo().appInfo.appLogo, pageHost.getAppInfo().appInfo.version, pageHost.getAppCode().orgUrl);

            } else if (menuItem.menuType == MENU_TYPE.SHARE) {
                shareCurrentPage(pageHost, context);
            } else if (menuItem.menuType == MENU_TYPE.ABOUT) {

                // For example, if the about URL has no query, the result is that URL followed by
                // ?appId=<id>&frameTempType=priArea, with both values encoded by Uri.Builder.
                Uri uri = Uri.parse(com.taobao.windmill.bundle.container.utils.AboutUrlUtils.getAboutUrl(pageHost)).buildUpon()
                        .appendQueryParameter("appId", pageHost.getAppInfo().appInfo.appId)
                        .appendQueryParameter("frameTempType", "priArea")
                        .build();
                pageHost.getPageManager().navigateToWithType(uri.toString(), WMLAppManifest.PageType.H5);
            }
        }
        if (getPopupMenu() != null || getPopupMenu().isShowing()) {
            getPopupMenu().dismiss();
        }
    }

    /**
     * Builds ShareParams from the host and hands them to the share service, returning without
     * sharing when app info is null. Page share info is looked up by the current path first, then
     * by the app id. The current path is recorded even when no share info is found.
     */
    public static void shareCurrentPage(AppHost appHost, Context context) {

        AppInfoModel appInfoModel = appHost.getAppInfo();
        if (appInfoModel == null) {
            return;
        }
        com.taobao.windmill.service.ShareService.ShareParams shareParams = new com.taobao.windmill.service.ShareService.ShareParams();
        JSONObject shareExtraParams = null;
        if (appHost.getPageManager() != null) {
            ShareInfoModel shareInfoModel = appHost.getShareInfo(appHost.getPageManager().getCurrentPath());
            if (shareInfoModel == null) {
                shareInfoModel = appHost.getShareInfo(appHost.getAppId());
            }
            if (shareInfoModel != null) {
                //填充分享数据
                {
                    shareParams.title = shareInfoModel.title;
                    shareParams.text = shareInfoModel.description;
                    shareParams.image = shareInfoModel.imageUrl;
                    shareExtraParams = shareInfoModel.extraParams;
                    shareParams.params = shareInfoModel.extraParams;
                }
            }
            shareParams.path = appHost.getPageManager().getCurrentPath();
        }
        shareParams.shareType = 1;

        {
            shareParams.frameTempType = appInfoModel.appInfo.frameTempType;
            shareParams.appDesc = appInfoModel.appInfo.appDesc;
            shareParams.appKey = appInfoModel.appInfo.appKey;
            shareParams.appLogo = appInfoModel.appInfo.appLogo;
            shareParams.appName = appInfoModel.appInfo.appName;
            shareParams.version = appInfoModel.appInfo.version;
            shareParams.appId = appInfoModel.appInfo.appId;
        }
        //分享url要动态拼接出来
        {
            // The share URL is rebuilt from the app code, the current path and the extra params. A
            // null Uri gives an empty string, so the checks below always see a non-null URL.
            Uri uri = com.taobao.windmill.bundle.container.utils.AppUrlBuilder.buildUrl(appHost.getAppCode(), shareParams.path, shareExtraParams);
            shareParams.url = uri == null ? "" : uri.toString();

            //把true换成false;
            if (shareParams.url != null && shareParams.url.contains("&popUpTaskCenter=true")) {
                shareParams.url = shareParams.url.replace("&popUpTaskCenter=true", "&popUpTaskCenter=false");
            } else if (shareParams.url != null && shareParams.url.contains("?popUpTaskCenter=true")) {
                shareParams.url = shareParams.url.replace("?popUpTaskCenter=true", "?popUpTaskCenter=false");
            }
        }

        {
            com.taobao.windmill.service.ShareService shareService = com.taobao.windmill.bundle.WindmillSdk.getInstance().getService(com.taobao.windmill.service.ShareService.class);
            if (shareService != null) {
                shareService.share(context, shareParams, null);
            }
        }
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    /**
     * Any value other than "light", including null, selects the dark icon. iconView must already
     * exist, so createView has to run first.
     */
    @Override
    public void setStyle(String txtStyle) {
        if ("light".equals(txtStyle)) {
            iconView.setImageResource(com.taobao.windmill.biz.R.drawable.wml_menu_light);
        } else {
            iconView.setImageResource(com.taobao.windmill.biz.R.drawable.wml_menu_dark);
        }
    }
}
