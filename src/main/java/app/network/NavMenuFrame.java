/*
 * Builds the menu and close buttons shown in a mini-app's navigation bar, and the popup menu
 * behind the menu button. createView inflates the views, adds the default items to the builder and
 * registers a local broadcast receiver. Location start and end broadcasts then swap the menu icon
 * for a blinking location icon and back. They also record the app id in a static map, so frames of
 * the same app shown later reflect the same state. Menu items are collected in menuBuilder; the
 * dialog is built lazily on first use together with extras from the page's custom data, and
 * selections are dispatched by menu type in handleMenuItem.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.biz.R;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.frame.FrameBase;
import com.taobao.windmill.bundle.container.utils.AboutUrlUtils;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.bundle.container.widget.WmlMenuDialog;
import com.taobao.windmill.bundle.container.widget.navbar.IMenuAction;
import com.taobao.windmill.bundle.container.widget.navbar.NavClickListener;
import com.taobao.windmill.bundle.container.widget.navbar.NavigationTag;
import com.taobao.windmill.service.Navigator2;

import java.util.HashMap;
import java.util.Map;

public class NavMenuFrame extends com.taobao.windmill.bundle.container.widget.navbar.NavBarItem implements WmlMenuDialog.OnMenuItemClickListener, IMenuAction, NavClickListener {

    /**
     * Action names for local broadcasts through LocalBroadcastManager, so a sender must post
     * through the same manager in the same process.
     */
    private static final String LOCATION_START_ACTION = "location_broadcast_start";
    private static final String LOCATION_END_ACTION = "location_broadcast_end";
    /**
     * Static, so shared by every instance: holds the app ids whose location start broadcast has
     * arrived and whose end has not; only the presence of a key is read, never the Boolean value.
     */
    private static Map<String, Boolean> locationAppIds = new HashMap<>();

    protected Context context;
    protected FrameBase frame;
    /**
     * Built on first use by getPopupMenu and kept afterwards; null until then.
     */
    protected WmlMenuDialog popupMenu = null;
    protected WmlMenuDialog.Builder menuBuilder = new WmlMenuDialog.Builder();
    /**
     * Callbacks for custom items keyed by the event name given to configureMenu; a later entry
     * with the same name replaces the earlier one.
     */
    private Map<String, IMenuAction.MenuCallback> menuActions = new HashMap<>();
    protected AppHost pageContext;
    private View rootView;
    private LinearLayout moreContainer;
    private ImageView closeIcon;
    private ImageView menuIcon;
    private View menuDivider;
    private String colorScheme;
    private View.OnClickListener closeListener;
    /**
     * Only ever set to true, by clearMenu; getPopupMenu reads it on each call to decide whether
     * the extra divider shows.
     */
    private boolean menuRequested;
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The start branch both changes the icon and marks the app, and the end branch undoes
            // both, so this frame's icon and the shared map stay in step; other frames read the
            // map in onShow and refreshColors.
            if (TextUtils.equals(intent.getAction(), LOCATION_START_ACTION)) {
                showLocationIcon();
                if(pageContext.getAppInfo() != null && pageContext.getAppInfo().appInfo != null){
                    locationAppIds.put(pageContext.getAppInfo().appInfo.appId, true);
                }

            } else if (TextUtils.equals(intent.getAction(), LOCATION_END_ACTION)) {
                resetMenuIcon();
                if(pageContext.getAppInfo() != null && pageContext.getAppInfo().appInfo != null){
                    locationAppIds.remove(pageContext.getAppInfo().appInfo.appId);
                }

            }

        }
    };


    /**
     * Only stores references; views, default items and the receiver come later from createView.
     */
    public NavMenuFrame(FrameBase frame, AppHost pageContext) {
        this.pageContext = pageContext;
        this.frame = frame;
    }

    @Override
    public View createView(Context context) {
        // Stored on every call, since showMenu, onAttach, onDetach and handleMenuItem all use this
        // field.
        this.context = context;
        // The body runs once per instance: later calls return the same rootView, so default items
        // are not added twice and the receiver is not registered again here.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.wml_close_more_div, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(params);

            moreContainer = (LinearLayout) rootView.findViewById(R.id.more_close_div);
            moreContainer.setBackgroundResource(R.drawable.wml_round_horizon_border_more);
            moreContainer.setOrientation(LinearLayout.HORIZONTAL);

            closeIcon = (ImageView) moreContainer.findViewById(R.id.right_close);
            menuIcon = (ImageView) moreContainer.findViewById(R.id.menu);
            menuDivider = moreContainer.findViewById(R.id.menu_divider);
            menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Without app info or a page manager the tap is ignored: it is neither
                        // tracked nor does it show the menu.
                        if(pageContext.getAppInfo() != null && pageContext.getPageManager() !=null) {
                            WmlReportUtils.trackButtonClick(pageContext, "More", new Pair<String, String>("miniapp_object_type", getObjectType(frame.getFrameType(), frame.getService(NavigationTag.class))));
                            showMenu();
                        }
                }
            });
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    WmlReportUtils.trackButtonClick(pageContext, "Close", new Pair<String, String>("miniapp_object_type", getObjectType(frame.getFrameType(), frame.getService(NavigationTag.class))));

                    // Tapping close only reports the click unless setOnCloseClickListener has
                    // supplied a listener.
                    if(closeListener != null){
                        closeListener.onClick(v);
                    }

                }
            });

            // Default items, in this order, pair with COMPLAINTS, SHARE and ABOUT; the ABOUT label
            // is a fixed prefix followed by the app name, or by nothing when app info or its name
            // is missing.
            menuBuilder.addMenuItem("我要反馈", R.drawable.wml_pri_menu_feedback, null, null, IMenuAction.MENU_TYPE.COMPLAINTS);
            menuBuilder.addMenuItem("分享", R.drawable.wml_pri_menu_share, null, null, IMenuAction.MENU_TYPE.SHARE);
            menuBuilder.addMenuItem("关于"+ (pageContext.getAppInfo() != null && pageContext.getAppInfo().appInfo.appName != null ? pageContext.getAppInfo().appInfo.appName:""), R.drawable.wml_pri_menu_about, null, null, IMenuAction.MENU_TYPE.ABOUT);
            menuBuilder.setListener(this);

            // register broadcast
            IntentFilter filter = new IntentFilter();
            filter.addAction(LOCATION_START_ACTION);
            filter.addAction(LOCATION_END_ACTION);
            LocalBroadcastManager.getInstance(context).registerReceiver(locationReceiver, filter);
        }
        return rootView;
    }

    @Override
    public void onShow() {

        AppInfoModel appInfo = pageContext.getAppInfo();

        // Re-applies the location state recorded in the static map, e.g. when another frame of the
        // same app received the start broadcast while this one was hidden.
        if(appInfo != null &&  locationAppIds.get( appInfo.appInfo.appId) != null){
            showLocationIcon();
        }
    }

    /**
     * Picks the dark or light location drawable from the current colorScheme, then starts an
     * endless blink.
     */
    private void showLocationIcon() {
        if (menuIcon != null) {
            menuIcon.setImageResource(isDarkColor(colorScheme) ? R.drawable.wml_miniapp_bar_location_dark : R.drawable.wml_miniapp_bar_location_light);
        }

        // add animation

        AlphaAnimation lightAnim= new AlphaAnimation(1,0);

        // Alpha runs from 1 to 0 in 400 ms, then back from 0 to 1 because of REVERSE, forever; a
        // repeat boundary comes every 400 ms, which resetMenuIcon relies on.
        lightAnim.setDuration(400);
        lightAnim.setRepeatCount(Animation.INFINITE);
        lightAnim.setRepeatMode(Animation.REVERSE);

        menuIcon.startAnimation(lightAnim);

    }

    /**
     * Does not stop the blink at once: it attaches a listener to whatever animation is running,
     * and the icon is reset on the second repeat after this call, so up to about 800 ms later with
     * the 400 ms cycle. If no animation is set, nothing changes. A later call replaces the
     * listener and so restarts the count.
     */
    private void resetMenuIcon() {
        //clear animation
        // and reset icon
        if (menuIcon != null) {
            Animation lastAnim = menuIcon.getAnimation();
            if ( lastAnim != null) {
                lastAnim.setAnimationListener(new Animation.AnimationListener() {

                    private boolean repeated = false;

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // The first repeat only arms the flag; the second clears the animation and
                        // restores the plain menu drawable for the current scheme.
                        if (repeated) {
                            menuIcon.clearAnimation();
                            menuIcon.setImageResource(isDarkColor(colorScheme) ? R.drawable.wml_miniapp_bar_more_dark : R.drawable.wml_miniapp_bar_more_light);

                        } else {
                            repeated = true;
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses the context stored by createView, so createView must run before onAttach.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        // register broadcast
        LocalBroadcastManager.getInstance(context).unregisterReceiver(locationReceiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction(LOCATION_START_ACTION);
        filter.addAction(LOCATION_END_ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(locationReceiver, filter);

    }

    @Override
    public void onDetach() {

        // Unregistered before super.onDetach so no broadcast reaches a stopped frame. onAttach
        // registers it again.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(locationReceiver);
        super.onDetach();
    }

    @Override
    public void onHide() {
        // Stops the blink when the frame is hidden; the static map entry is kept, so onShow can
        // restore the location icon.
        resetMenuIcon();
    }

    @Override
    public void setStyle(String colorScheme) {
        this.colorScheme = colorScheme;
        // Before createView the views do not exist yet, so only the scheme is stored here.
        if (moreContainer != null) {
            refreshColors();
        }
    }

    private void refreshColors() {
        // isDarkColor selects the dark or light variant for each part: background, divider colour,
        // close icon and menu icon.
        moreContainer.setBackgroundResource(isDarkColor(colorScheme) ? R.drawable.wml_round_horizon_border_more_drak : R.drawable.wml_round_horizon_border_more);
        menuDivider.setBackgroundColor(isDarkColor(colorScheme) ? Color.parseColor("#4f000000") : Color.parseColor("#4fffffff"));
        closeIcon.setImageResource(isDarkColor(colorScheme) ? R.drawable.wml_miniapp_bar_close_dark : R.drawable.wml_miniapp_bar_close_light);

        if (menuIcon != null) {
            // Keeps the location icon while this app's id is in the static map, so a style change
            // during a location session does not revert it to the plain menu icon; the animation
            // itself is not touched.
            if (pageContext.getAppInfo() == null || locationAppIds.get( pageContext.getAppInfo().appInfo.appId) == null ) {
                menuIcon.setImageResource(isDarkColor(colorScheme) ? R.drawable.wml_miniapp_bar_more_dark : R.drawable.wml_miniapp_bar_more_light);

            } else {
                menuIcon.setImageResource(isDarkColor(colorScheme) ? R.drawable.wml_miniapp_bar_location_dark : R.drawable.wml_miniapp_bar_location_light);
            }
        }
    }

    @Override
    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeListener = listener;

    }

    @Override
    public void addMenuItem(IMenuAction.MENU_TYPE type) {
        // Null and CUSTOM are ignored, since custom items come through configureMenu with a title
        // and target; any other type not handled below adds nothing.
        if (type != null && type != IMenuAction.MENU_TYPE.CUSTOM) {
            if (type == IMenuAction.MENU_TYPE.ABOUT) {
                menuBuilder.addMenuItem("关于" + (pageContext.getAppInfo() != null && pageContext.getAppInfo().appInfo.appName != null ? pageContext.getAppInfo().appInfo.appName : ""), R.drawable.wml_pri_menu_about, null, null, IMenuAction.MENU_TYPE.ABOUT);
            } else if(type == IMenuAction.MENU_TYPE.HOME ){
                menuBuilder.addMenuItem("返回首页", R.drawable.wml_pri_menu_to_home, null, null, IMenuAction.MENU_TYPE.HOME);
            }else if(type == IMenuAction.MENU_TYPE.AUTHORIZE_SETTING ){
                menuBuilder.addMenuItem("授权设置", R.drawable.wml_pri_menu_auth, null, null, IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
            }else if(type == IMenuAction.MENU_TYPE.COMPLAINTS){
                menuBuilder.addMenuItem("我要反馈", R.drawable.wml_pri_menu_feedback, null, null, IMenuAction.MENU_TYPE.COMPLAINTS);
            }else if(type == IMenuAction.MENU_TYPE.SHARE){
                menuBuilder.addMenuItem("分享", R.drawable.wml_pri_menu_share, null, null, IMenuAction.MENU_TYPE.SHARE);
            }

        }


    }

    @Override
    public void removeMenuItem(IMenuAction.MENU_TYPE type) {
        // CUSTOM items cannot be removed this way; the builder removes items by type.
        if (type != null && type != IMenuAction.MENU_TYPE.CUSTOM) {
            menuBuilder.removeMenuItem(type);
        }
    }

    @Override
    public void clearMenu() {
        // Applies to an existing dialog at once; for a dialog not built yet, the flag below makes
        // getPopupMenu hide the divider when it builds it.
        if(popupMenu != null){
            popupMenu.hideExtraDivider();
        }
        // remembered so a menu created later also hides the divider
        menuRequested = true;
    }

    @Override
    public void configureMenu(String title, String iconPath, String targetPath, String eventName, IMenuAction.MenuCallback menuCallback) {
        // The item is always added, but a callback is kept only when both an event name and a
        // callback are given.
        menuBuilder.addCustomItem(title, iconPath, targetPath, eventName);
        if (!TextUtils.isEmpty(eventName) && menuCallback != null) {
            menuActions.put(eventName, menuCallback);
        }
    }

    @Override
    public void showMenu() {
        getPopupMenu().show();
    }

    @Override
    public void hideMenu() {
        getPopupMenu().hide();
    }



    /**
     * Reads two optional JSON arrays from the page's custom data: "menuExtra" with a "title" and a
     * "list" of drawer items, and "menuList" with top items; each entry supplies name, logo,
     * openUrl and eventName.
     */
    private void loadMenuExtras(Map<String,Object> params) {
        try {
            if(params != null) {
                JSONObject menuExtra = (JSONObject)params.get("menuExtra");
                if (menuExtra != null) {
                    JSONArray list = menuExtra.getJSONArray("list");
                    // An empty or missing list leaves the title untouched as well.
                    if (list != null && !list.isEmpty()) {

                        menuBuilder.setTitle(menuExtra.getString("title"));

                        for (int i = 0; i < list.size(); i++) {
                            JSONObject aItem = list.getJSONObject(i);
                            menuBuilder.addDrawerItem(aItem.getString("name"), aItem.getString("logo"),
                                    aItem.getString("openUrl"), aItem.getString("eventName"));
                        }
                    }
                }

                // Read even when menuExtra is absent.
                JSONArray menuList = (JSONArray)params.get("menuList");
                if(menuList != null){
                    for (int i = 0; i < menuList.size(); i++) {
                        JSONObject aItem = menuList.getJSONObject(i);
                        menuBuilder.addTopItem(aItem.getString("name"), aItem.getString("logo"),
                                aItem.getString("openUrl"), aItem.getString("eventName"));
                    }
                }

            }


        } catch (Exception e) {
            // Any failure, such as a value that is not the expected JSON type, is logged and ends
            // loading; items added before it stay in the builder.
            Log.e("windmill", "PriAbsPageFrame", e);
        }
    }

    /**
     * The dialog is built once; extras from custom data are loaded into the builder only right
     * before that first build, so later changes to custom data are not read here.
     */
    private WmlMenuDialog getPopupMenu() {
        if (popupMenu == null) {
            loadMenuExtras(pageContext.getCustomData());
            popupMenu = menuBuilder.create(context);
        }

        if(popupMenu != null){
            // Applied on every call, so the divider state follows menuRequested each time the menu
            // is shown, hidden or dismissed.
            if(menuRequested){
                popupMenu.hideExtraDivider();
            }else{
                popupMenu.showExtraDivider();
            }

        }
        return popupMenu;
    }

    @Override
    public void onItemSelected(WmlMenuDialog.MenuItem item) {
        handleMenuItem(item);
    }

    /**
     * When the page manager is null, no action runs and only the dismiss step below applies; that
     * step closes the dialog after any selection if it is showing.
     */
    protected void handleMenuItem(WmlMenuDialog.MenuItem item) {

        if (pageContext.getPageManager() != null) {
            // COMPLAINTS opens a page through the Navigator2 service with the app's id, name,
            // logo, version and the orgUrl of the app code, so app info and app code must be
            // non-null here.
            if (item.menuType == IMenuAction.MENU_TYPE.COMPLAINTS) {

                //意见反馈
                    ServiceLocator.getService(Navigator2.class).openPageWithParams(context,
                            pageContext.getAppId(),
                            pageContext.getAppInfo().appInfo.appName,
                            pageContext.getAppInfo().appInfo.appLogo,
                            pageContext.getAppInfo().appInfo.version,
                            pageContext.getAppCode().orgUrl);

            } else if (item.menuType == IMenuAction.MENU_TYPE.SHARE) {

                WmlReportUtils.trackButtonClick(pageContext, "Share", new Pair<String, String>("miniapp_object_type", "more"));
                NavMenuButton.shareCurrentPage(pageContext, context);
            } else if (item.menuType == IMenuAction.MENU_TYPE.ABOUT) {

                WmlReportUtils.trackButtonClick(pageContext, "About", new Pair<String, String>("miniapp_object_type", "more"));
                //关于我们
                String aboutUrl = AboutUrlUtils.getAboutUrl(pageContext);
                // An about URL of the form base becomes base?appId=<id>&frameTempType=priArea,
                // which then opens as an H5 page.
                Uri uri = Uri.parse(aboutUrl)
                        .buildUpon()
                        .appendQueryParameter("appId",pageContext.getAppInfo().appInfo.appId)
                        .appendQueryParameter("frameTempType", "priArea")
                        .build();
                pageContext.getPageManager().navigateToWithType(uri.toString(),WMLAppManifest.PageType.H5);

            } else if (item.menuType == IMenuAction.MENU_TYPE.HOME) {
                // HOME makes the page manager visible instead of navigating.
                pageContext.getPageManager().setVisible(true);

            }else if (item.menuType == IMenuAction.MENU_TYPE.AUTHORIZE_SETTING) {
                pageContext.getPageManager().navigateToWithType("native://wml/authorizeSettings",WMLAppManifest.PageType.NATIVE);

            } else if (item.menuType == IMenuAction.MENU_TYPE.CUSTOM) {
                // A custom item with a target navigates there. Otherwise, the callback registered
                // under the item's subtitle runs (menuActions is keyed by configureMenu's event
                // name). Nothing happens if none is registered.
                if(item.target != null && item.target.length() > 0){
                    pageContext.getPageManager().navigateTo(item.target);
                }else {
                    IMenuAction.MenuCallback cb = menuActions.get(item.subtitle);
                    if (cb != null) {
                        cb.onSelect(item.subtitle);
                    }
                }
            } else {
                // Any remaining type follows the same target rule; without a target, its subtitle
                // is sent to the page as the event type.
                if (item.target != null && item.target.length() > 0) {
                    pageContext.getPageManager().navigateTo(item.target);
                } else {
                    // no target: hand the item's event to the page instead
                    EventBuilder builder = EventBuilder.create();
                    builder.setType(item.subtitle);
                    pageContext.setOptions(builder);
                }
            }
        }
        // getPopupMenu builds the dialog if it was never created, loading extras. Reporting the
        // close click casts context to AppHost, so the cast throws for any other context.
        if(getPopupMenu() != null && getPopupMenu().isShowing()){
            WmlReportUtils.trackButtonClick((AppHost)context, "Close", new Pair<String, String>("miniapp_object_type", "more"));
            getPopupMenu().dismiss();
        }
    }
}
