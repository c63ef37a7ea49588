/*
 * A vertical navigation bar view that inflates a title bar, with left, right and three center
 * panels, and a bottom strip under it. Items go into one shared list and into a panel, and later
 * calls broadcast style, listeners, titles and icons to them by type. setPageConfig supplies the
 * app and window configuration, which applyConfig turns into calls on a NavigatorBar2 service.
 * setMargin and setTranslucent move and pad the page container set by setContainerView, so they
 * need that container and the bar's parent already in place. Show and hide can be animated, and
 * visibility changes also drive a loading item.
 */
package com.taobao.windmill.bundle.container.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.frame.FrameBase;
import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.frame.FrameType;
import com.taobao.windmill.bundle.container.frame.NavigatorBarAnimType;
import com.taobao.windmill.bundle.container.router.WMLPageModel;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.widget.navbar.ButtonItem;
import com.taobao.windmill.bundle.container.widget.navbar.ImageItem2;
import com.taobao.windmill.bundle.container.widget.navbar.LoadingItem;
import com.taobao.windmill.bundle.container.widget.navbar.NavBarItem;
import com.taobao.windmill.bundle.container.widget.navbar.NavClickListener;
import com.taobao.windmill.bundle.container.widget.navbar.NavClickable;
import com.taobao.windmill.bundle.container.widget.navbar.NavIconHolder;
import com.taobao.windmill.bundle.container.widget.navbar.NavLifecycle;
import com.taobao.windmill.bundle.container.widget.navbar.NavRefreshable;
import com.taobao.windmill.bundle.container.widget.navbar.TextItem;
import com.taobao.windmill.container.R;
import com.taobao.windmill.service.NavigatorBar2;
import com.taobao.windmill.service.UtTracker;

import java.util.ArrayList;
import java.util.List;

public class WMLNavBar extends LinearLayout implements FrameTitleBar, FrameBase {

    /**
     * Resolved once when the view is built. Every styling call in applyConfig,
     * updateTitleVisibility and updateBackgroundStyle goes through it and passes this bar as the
     * target.
     */
    private NavigatorBar2 service = ServiceLocator.getService(NavigatorBar2.class);

    /**
     * One list for items in every panel. show, hide, reset and lockNavBar pick what to drop by
     * each item's itemPosition: 0 left, 1 right, 2 center, 3 bottom strip. getService and the
     * broadcast setters walk it in insertion order.
     */
    private List<NavBarItem> items = new ArrayList<>();
    private LinearLayout leftPanel;
    private LinearLayout rightPanel;

    private LinearLayout centerPanel;
    private LinearLayout centerRightPanel;
    private LinearLayout centerLeftPanel;

    /**
     * Null means defaults throughout: not translucent, title and logo hidden, no tag label, and
     * isVisible false.
     */
    private AppConfigModel.WindowModel windowConfig = null;
    private AppInfoModel appInfo;

    private WMLPageModel pageModel;

    private View containerView;
    private boolean translucent;
    private FrameType.Type frameType;

    private ViewGroup titleBar;
    private ViewGroup titleBarBottom;

    /**
     * Last positive bottom value accepted by setMargin; setTranslucent(false) reuses it as the
     * container's top offset.
     */
    private int topMargin = 0;

    /**
     * Last value given to setStyle. Items added later get it right after their view is created,
     * unless it is null or empty.
     */
    protected String style;
    private Context context;

    public WMLNavBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public WMLNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public WMLNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Both layouts are inflated into this view, so the title bar comes first and the bottom strip
     * sits under it in the vertical order.
     */
    private void initViews() {
        // 设置整个NavBar控件为竖直的线性布局方式
        this.setOrientation(VERTICAL);

        View.inflate(getContext(), R.layout.wml_navigationbar, this);
        titleBar = (ViewGroup)findViewById(R.id.titlebar);

        View.inflate(getContext(), R.layout.wml_navigatorbar_bottom, this);
        titleBarBottom = (ViewGroup)findViewById(R.id.titleBarBottom);

        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        int heightL = getResources().getDimensionPixelSize(R.dimen.wml_action_bar_height);

        // The status bar height is added to the title bar's height and used as its top padding.
        // Below KITKAT it stays 0. Example: a 144 px action bar with a 72 px status bar gives a
        // height of 216 and a top padding of 72.
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = CommonUtils.getStatusBarHeight(getContext());
            statusBarHeight += 0;
            // When this system property reads "1", the status bar allowance is reduced by 3 dp,
            // converted to pixels.
            if ("1".equals(CommonUtils.getSystemProperty("ro.miui.notch"))) {
                statusBarHeight -= CommonUtils.dipToPx(3);
            }
        }

        layoutParams.height = heightL + statusBarHeight;
        titleBar.setLayoutParams(layoutParams);
        // The right and bottom padding are forced to 0 and the left padding is kept.
        titleBar.setPadding(titleBar.getPaddingLeft(), statusBarHeight, 0, 0);

        rightPanel = (LinearLayout)findViewById(R.id.right_panel);
        leftPanel = (LinearLayout)findViewById(R.id.left_panel);
        centerPanel = (LinearLayout)findViewById(R.id.center_panel);
        centerLeftPanel = (LinearLayout)findViewById(R.id.center_left_panel);
        centerRightPanel = (LinearLayout)findViewById(R.id.center_right_panel);
    }

    public void setPageConfig(AppInfoModel appInfo, AppConfigModel.WindowModel windowConfig, @Nullable WMLPageModel pageModel) {
        // A null pageModel is treated as the home page. When the app info or its inner appInfo is
        // missing, the frame type falls back to PriArea2.
        this.frameType = appInfo != null && appInfo.appInfo != null ? FrameType.toType(appInfo.appInfo.frameTempType, (pageModel == null ? true : pageModel.isHomePage)) : FrameType.Type.PriArea2;
        this.appInfo = appInfo;
        this.windowConfig = windowConfig;
        this.pageModel = pageModel;
        // Without a window config the bar is never translucent.
        this.translucent = windowConfig == null ? false : windowConfig.translucent;
    }

    public void setContainerView(View containerView) {
        this.containerView = containerView;
    }

    public void setFrameType(FrameType.Type frameType) {
        this.frameType = frameType;
    }

    @Override
    public void show() {
        // Despite its name, this clears the left panel and drops every position-0 item. The loop
        // runs backwards so that removing an entry doesn't skip the next one.
        leftPanel.removeAllViews();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).itemPosition == 0) {
                items.remove(i);
            }
        }
    }

    @Override
    public void addNavItem(NavBarItem concrete) {
        if (concrete != null) {
            items.add(concrete);
            // The view is appended to the left panel. The style is applied only after createView,
            // so the item already has its view.
            leftPanel.addView(concrete.createView(getContext()));
            if (!TextUtils.isEmpty(style)) {
                concrete.setStyle(style);
            }
        }
    }

    @Override
    public void hide() {
        rightPanel.removeAllViews();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).itemPosition == 1) {
                items.remove(i);
            }
        }
    }

    @Override
    public void addRightNavItem(NavBarItem concrete) {
        if (concrete != null) {
            items.add(concrete);
            // Inserted at index 0, so the most recently added right item comes first in the
            // panel's child order.
            rightPanel.addView(concrete.createView(getContext()), 0);
            if (!TextUtils.isEmpty(style)) {
                concrete.setStyle(style);
            }
        }
    }

    @Override
    public void reset() {
        // Drops position-2 items and empties all three center panels. Items added through
        // addNavItemAt with a left or right alignment are cleared here too.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).itemPosition == 2) {
                items.remove(i);
            }
        }
        centerRightPanel.removeAllViews();
        centerLeftPanel.removeAllViews();
        centerPanel.removeAllViews();
    }

    /**
     * align 0 goes to the center-left panel, 1 to center-right and 2 to the center panel. Any
     * other value adds no view but still styles and records the item. concrete is not checked for
     * null here.
     */
    @Override
    public void addNavItemAt(NavBarItem concrete, int align) {
        switch (align) {
            case 0:
                centerLeftPanel.addView(concrete.createView(getContext()));
                break;
            case 1:
                centerRightPanel.addView(concrete.createView(getContext()));
                break;
            case 2:
                centerPanel.addView(concrete.createView(getContext()));
                break;
        }
        if (!TextUtils.isEmpty(style)) {
            concrete.setStyle(style);
        }
        items.add(concrete);
    }

    @Override
    public void lockNavBar() {
        // Clears the bottom strip and drops position-3 items. It does not restore anything that
        // unlockNavBar undoes.
        titleBarBottom.removeAllViews();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).itemPosition == 3) {
                items.remove(i);
            }
        }
    }

    @Override
    public void showNavItem(NavBarItem concrete) {
        if (concrete != null) {
            // Items shown here go into the bottom strip under the title bar.
            titleBarBottom.addView(concrete.createView(getContext()));
            items.add(concrete);
            if (!TextUtils.isEmpty(style)) {
                concrete.setStyle(style);
            }
        }
    }

    @Override
    public void hideNavItem(NavBarItem concrete) {
        if (concrete != null) {
            // Removed from the list by equality. The view from createView is then removed from
            // each of the six containers; removeView leaves a container unchanged when the view is
            // not its child.
            items.remove(concrete);
            View removeView = concrete.createView(getContext());
            centerLeftPanel.removeView(removeView);
            centerPanel.removeView(removeView);
            centerRightPanel.removeView(removeView);
            leftPanel.removeView(removeView);
            rightPanel.removeView(removeView);
            titleBarBottom.removeView(removeView);
        }
    }

    @Override
    public void setNavBarBgDrawable(Drawable drawable) {
        // The color is cleared first so the drawable is the only background. setBackground exists
        // only from JELLY_BEAN, so older versions use setBackgroundDrawable.
        titleBar.setBackgroundColor(0x00000000);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            titleBar.setBackgroundDrawable(drawable);
        } else {
            titleBar.setBackground(drawable);
        }

        // Each icon-holding item receives the same drawable as the bar.
        for (NavBarItem item : items) {
            if (item instanceof NavIconHolder) {
                ((NavIconHolder)item).setIconDrawable(drawable);
            }
        }
    }

    @Override
    public void setNavBarBgColor(int color) {
        // The color value is handed on unchanged to every icon-holding item's setIconResId.
        titleBar.setBackgroundColor(color);
        for (NavBarItem item : items) {
            if (item instanceof NavIconHolder) {
                ((NavIconHolder)item).setIconResId(color);
            }
        }
    }

    @Override
    public void unlockNavBar() {
        // Reapplies the colors from the window config through updateBackgroundStyle.
        updateBackgroundStyle();
    }

    @Override
    public void setBarHeight(int height) {
        // This replaces the whole height, including the status bar allowance added in initViews.
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        layoutParams.height = height;
        titleBar.setLayoutParams(layoutParams);
    }

    @Override
    public int getBarHeight() {
        // Returns the layout height as set, which includes any status bar allowance.
        return titleBar.getLayoutParams().height;
    }

    @Override
    public boolean isTranslucent() {
        return translucent;
    }

    @Override
    public void setMargin(int top, int bottom) {
        // A negative top keeps the current padding; 0 is applied.
        if (top >= 0) {
            titleBar.setPadding(titleBar.getPaddingLeft(), top, 0, 0);
        }

        // Only a positive bottom with a container on a non-translucent page moves anything. The
        // value is remembered for setTranslucent(false).
        if (bottom > 0 && containerView != null && !translucent) {
            topMargin = bottom;
            if (containerView.getParent() instanceof CornerFrameLayout) {
                // This requires the context to be a WindmillContext. When the page has params, the
                // extra space becomes top padding on a wrapper. Otherwise the corner frame's top
                // margin becomes bar height plus bottom while the bar is visible: a 216 px bar
                // with bottom 40 gives 256, and a hidden bar gives 0.
                if (((WindmillContext) context).getPageParams() != null && !((WindmillContext) context).getPageParams().isEmpty()) {

                    // When the bar does not share the container's grandparent, the grandparent is
                    // padded. Otherwise the corner frame is rewrapped in a new FrameLayout.
                    if (getParent() != containerView.getParent().getParent()) {
                        View wmlLayout = (View) containerView.getParent().getParent();
                        wmlLayout.setPadding(wmlLayout.getPaddingLeft(), bottom, wmlLayout.getPaddingRight(), wmlLayout.getPaddingBottom());
                    } else {
                        // The corner frame moves into a new FrameLayout in the bar's parent. That
                        // wrapper is padded by bottom and its top margin is set to the bar height
                        // while the bar is visible.
                        CornerFrameLayout cornerFrameLayout = (CornerFrameLayout) containerView.getParent();
                        ((ViewGroup) getParent()).removeView(cornerFrameLayout);
                        FrameLayout frameLayout = new FrameLayout(context);
                        frameLayout.addView(cornerFrameLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        ((ViewGroup) getParent()).addView(frameLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        frameLayout.setPadding(frameLayout.getPaddingLeft(), bottom, frameLayout.getPaddingRight(), frameLayout.getPaddingBottom());
                        ((FrameLayout.LayoutParams)frameLayout.getLayoutParams()).setMargins(0, titleBar.getVisibility() == VISIBLE ? titleBar.getLayoutParams().height : 0, 0, 0);
                    }
                } else {
                    ((FrameLayout.LayoutParams)((ViewGroup)containerView.getParent()).getLayoutParams()).setMargins(0, titleBar.getVisibility() == VISIBLE ? titleBar.getLayoutParams().height + bottom : 0, 0, 0);
                }
            } else {
                // A container not wrapped in a corner frame just gets bottom as its top padding.
                containerView.setPadding(containerView.getPaddingLeft(), bottom, containerView.getPaddingRight(), containerView.getPaddingBottom());
            }
        }
    }

    @Override
    public FrameType.Type getFrameType() {
        return frameType;
    }

    @Override
    public void setLogo(String image) {
        for (NavBarItem item : items) {
            if (item instanceof ImageItem2) {
                ((ImageItem2)item).setImageUrl(image);
            }
        }
    }

    @Override
    public void setTitle(String text) {
        for (NavBarItem item : items) {
            if (item instanceof TextItem) {
                ((TextItem)item).setText(text);
            }
        }
    }

    /**
     * Must run after setPageConfig, and after items are added, since the logo, tag and listener
     * steps only reach items already in the list. The service style goes from 0 to STYLE_NORMAL
     * while the bar is configured and ends as STYLE_TRANSPARENT.
     */
    public void applyConfig() {

        service.setStyle(0);

        // A tap on the title bar refreshes the first NavRefreshable item, if there is one.
        titleBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavRefreshable refresh = getService(NavRefreshable.class);
                if (refresh != null) {
                    refresh.refresh();
                }
            }
        });

        // set title
        if (appInfo != null && appInfo.appInfo != null) {
            // The app name is set as the subtitle first. A non-null defaultTitle later replaces it
            // through the same call.
            String title = appInfo.appInfo.appName;
            service.setBarSubtitle(this, title);
        }

        // other properties
        service.setStyle(NavigatorBar2.STYLE_NORMAL);

        // A : background-color + textStyle
        if (windowConfig == null) {
            // With no config, the bar background is set with a null text style.
            service.setBarBackground(this, null);
        } else if (!TextUtils.isEmpty(windowConfig.navigationBarTextStyle)) {
            // "black" becomes "dark" and "white" becomes "light"; other values pass unchanged.
            // Example: "black" is sent as "dark".
            String fontStyle = windowConfig.navigationBarTextStyle;
            if (TextUtils.equals(fontStyle, "black")) {
                fontStyle = "dark";
            } else if (TextUtils.equals(fontStyle, "white")) {
                fontStyle = "light";
            }

            service.setBarBackground(this, fontStyle);
        } else {
            // 监测，上报埋点
            if ("light".equalsIgnoreCase(windowConfig.backgroundTextStyle) && (frameType == FrameType.Type.PubArea || frameType == FrameType.Type.PubArea2)) {
                // A counter is reported when backgroundTextStyle is "light" on a PubArea or
                // PubArea2 frame, or "dark" on a primary area frame. Either way, the value then
                // goes to setBarBackground.
                ServiceLocator.getService(UtTracker.class).reportCounter("Windmill", "config-navigationBarTextStyle", 1, "qyy");
            } else if ("dark".equalsIgnoreCase(windowConfig.backgroundTextStyle) && FrameType.isPrimaryArea(frameType)) {
                ServiceLocator.getService(UtTracker.class).reportCounter("Windmill", "config-navigationBarTextStyle", 1, "qdp");
            }
            service.setBarBackground(this, windowConfig.backgroundTextStyle);
        }

        if (appInfo != null && appInfo.appInfo != null) {
            setLogo(appInfo.appInfo.appLogo);
        }

        if (windowConfig != null && windowConfig.defaultTitle != null) {
            service.setBarSubtitle(this, windowConfig.defaultTitle);
        }

        // The title background from the config, or null without one.
        service.setTitle(this, windowConfig == null ? null : windowConfig.navigationBarTitleBg);
        updateTitleVisibility();

        applyNavigationTag();

        updateBackgroundStyle();

        // When the config asks for no navigation bar, the bar is animated back with no animation
        // type.
        if (windowConfig != null && !windowConfig.showNavigationBar) {
            service.animateBarBack(this, NavigatorBarAnimType.NULL);
        }

        // The visibility argument is the config's translucent flag, and false without a config.
        service.setBarVisible(this, windowConfig == null ? false : windowConfig.translucent);
        service.setStyle(NavigatorBar2.STYLE_TRANSPARENT);
    }

    private void applyNavigationTag() {
        // Every button item gets the config's tag as its label, or null when there is no config.
        for (NavBarItem item : items) {
            if (item instanceof ButtonItem) {
                ((ButtonItem) item).setLabel(windowConfig == null ? null : windowConfig.navigationBarTag);
            }
        }
    }

    private void updateTitleVisibility() {
        // Each flag maps to VISIBLE or GONE. The title flag goes through setBarColor and the logo
        // flag through setBarHeight; both are GONE without a config.
        service.setBarColor(this, windowConfig != null && windowConfig.showNavigationBarTitle ? View.VISIBLE : View.GONE);
        service.setBarHeight(this, windowConfig != null && windowConfig.showNavigationBarLogo ? View.VISIBLE : View.GONE);
    }

    protected void updateBackgroundStyle() {
        String frontColor = null;
        String backgroundColor = null;
        if (windowConfig != null) {
            frontColor = windowConfig.titleBarColor;
            backgroundColor = windowConfig.navigationBarBackgroundBg;
        }
        // A non-empty navigationBarBackgroundBg wins and goes to setBarTextColor. Otherwise
        // titleBarColor, possibly null, goes to setBarIcon.
        if (TextUtils.isEmpty(backgroundColor)) {
            service.setBarIcon(this, frontColor);
        } else {
            service.setBarTextColor(this, backgroundColor);
        }
    }

    @Override
    public void setOnBackClickListener(OnClickListener listener) {
        // Every clickable item gets the same back listener.
        for (NavBarItem item : items) {
            if (item instanceof NavClickable) {
                ((NavClickable)item).setOnClickListener(listener);
            }
        }
    }

    @Override
    public void setOnCloseClickListener(OnClickListener listener) {
        // Every item with a close listener slot gets the same close listener.
        for (NavBarItem item : items) {
            if (item instanceof NavClickListener) {
                ((NavClickListener)item).setOnCloseClickListener(listener);
            }
        }
    }

    @Override
    public boolean isVisible() {
        // True only when a config exists and forces the bar on.
        return windowConfig != null && windowConfig.navigationBarForceEnable;
    }

    @Override
    public boolean isNavBarVisible() {
        // This requires the context to be a WindmillContext. The bar counts as visible when there
        // is no manifest or no tab model, or when isPathInTabs returns 0 or less for the current
        // path.
        WMLAppManifest.TabPageModel tabPageModel = null;
        if (((WindmillContext) context).getManifest() != null) {
            tabPageModel = ((WindmillContext) context).getManifest().tabPageModel;
        }
        return (tabPageModel == null || (tabPageModel.isPathInTabs(getCurrentPath()) <= 0));
    }

    private String getCurrentPath() {
        // getStyle yields the page name, not the style field. It is resolved through the router
        // when the context is a WindmillContext that has one, and used as is otherwise.
        return (context instanceof WindmillContext) ? ((WindmillContext) context).getRouter() != null ? ((WindmillContext) context).getRouter().resolvePath(getStyle()) : getStyle() : getStyle();
    }

    public void refreshItems() {
        // Calls onAttach on each item and reapplies a non-empty stored style.
        for (NavBarItem item : items) {
            item.onAttach();
            if (!TextUtils.isEmpty(style)) {
                item.setStyle(style);
            }
        }
    }

    /**
     * Hiding maps to onDetach on every item.
     */
    public void dispatchHide() {
        for (NavBarItem item : items) {
            item.onDetach();
        }
    }

    /**
     * Showing maps to onShow on every item.
     */
    public void dispatchShow() {
        for (NavBarItem item : items) {
            item.onShow();
        }
    }

    /**
     * Destroying maps to onHide on every item.
     */
    public void dispatchDestroy() {
        for (NavBarItem item : items) {
            item.onHide();
        }
    }

    @Override
    public void showWithAnim(NavigatorBarAnimType type) {
        // NULL shows the title bar at once at full opacity. Any type not handled below also shows
        // it but keeps its current alpha.
        if (type == NavigatorBarAnimType.NULL) {
            titleBar.setAlpha(1);
            titleBar.setVisibility(VISIBLE);
        } else if (type == NavigatorBarAnimType.ALPHA) {
            // The alpha is set to 0 before the bar becomes visible, so the first drawn frame is
            // not a flash at full opacity.
            titleBar.setAlpha(0);
            titleBar.setVisibility(VISIBLE);
            // Fades the title bar from 0 to 1 over 500 ms.
            ValueAnimator alpha = ValueAnimator.ofFloat(0, 1);
            alpha.setDuration(500);
            alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    titleBar.setAlpha(value);
                }
            });
            alpha.setInterpolator(new AccelerateDecelerateInterpolator());
            alpha.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            alpha.start();
        } else if (type == NavigatorBarAnimType.TRANS) {
            // The whole view slides down from its own height above, including the bottom strip,
            // while the title bar is made visible. fillAfter is false, so it ends at its layout
            // position.
            TranslateAnimation trans = new TranslateAnimation(0, 0, -getHeight(), 0);
            titleBar.setAlpha(1);
            titleBar.setVisibility(VISIBLE);
            trans.setDuration(500);
            trans.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            trans.setFillAfter(false);
            startAnimation(trans);
        } else {
            // Other types show the bar immediately.
            titleBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideWithAnim(NavigatorBarAnimType type) {
        if (type == NavigatorBarAnimType.NULL) {
            titleBar.setAlpha(1);
            titleBar.setVisibility(GONE);
        } else if (type == NavigatorBarAnimType.ALPHA) {
            // The bar stays visible during the fade and goes GONE only when the animator ends.
            titleBar.setAlpha(1);
            titleBar.setVisibility(VISIBLE);
            // Fades from 1 to 0 over 500 ms.
            ValueAnimator alpha = ValueAnimator.ofFloat(1, 0);
            alpha.setDuration(500);
            alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    titleBar.setAlpha(value);
                }
            });
            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    titleBar.setVisibility(GONE);
                }
            });
            alpha.setInterpolator(new AccelerateDecelerateInterpolator());
            alpha.start();
        } else if (type == NavigatorBarAnimType.TRANS) {
            // Slides the whole view up by its own height. The title bar goes GONE when the
            // animation ends.
            TranslateAnimation trans = new TranslateAnimation(0, 0, 0, -getHeight());
            titleBar.setAlpha(1);
            titleBar.setVisibility(VISIBLE);

            trans.setDuration(500);
            trans.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    titleBar.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            trans.setFillAfter(false);
            startAnimation(trans);
        } else {
            // Other types hide the bar immediately.
            titleBar.setVisibility(GONE);
        }

    }

    @Override
    public void setStyle(String style) {
        // Stored for later items and pushed to every current item, including null or empty values
        // that addNavItem would skip.
        this.style = style;
        for (NavBarItem item : items) {
            item.setStyle(style);
        }
    }

    @Override
    public <T> T getService(Class<T> serviceClass) {
        // Returns the first item, in insertion order, that is an instance of the class, or null
        // when none is. The unchecked cast is covered by isInstance.
        NavBarItem item = null;
        for (NavBarItem concrete : items) {
            item = concrete;
            if (serviceClass.isInstance(item)) {
                return (T) item;
            }
        }
        return null;
    }

    @Override
    public String getStyle() {
        // Returns the page model's page name, or null without a page model. getCurrentPath
        // resolves it as a route.
        return pageModel == null ? null : pageModel.getPageName();
    }

    @Override
    public void setTranslucent(boolean translucent) {
        // Making the bar opaque does not update the stored translucent flag. On a PriArea frame,
        // the container is moved into a new corner frame with 7 as its corner size. That frame's
        // top margin becomes bar height plus topMargin while the bar is visible.
        if (!translucent) {
            if (frameType == FrameType.Type.PriArea) {
                ((ViewGroup) getParent()).removeView(containerView);
                CornerFrameLayout cornerFrameLayout = new CornerFrameLayout(getContext());
                cornerFrameLayout.setBackgroundResource(R.drawable.wml_shop_corner_top);
                cornerFrameLayout.setCornerSize(7);
                cornerFrameLayout.addView(containerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ((ViewGroup) getParent()).addView(cornerFrameLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ((FrameLayout.LayoutParams) containerView.getLayoutParams()).setMargins(0, 0, 0, 0);
                containerView.setPadding(containerView.getPaddingLeft(), 0, containerView.getPaddingRight(), containerView.getPaddingBottom());
                ((FrameLayout.LayoutParams) cornerFrameLayout.getLayoutParams()).setMargins(0, titleBar.getVisibility() == VISIBLE ? titleBar.getLayoutParams().height + topMargin : 0, 0, 0);
            } else {
                ((FrameLayout.LayoutParams)containerView.getLayoutParams()).setMargins(0, titleBar.getVisibility() == VISIBLE ? titleBar.getLayoutParams().height : 0, 0, 0);
                // On other frames the container is pushed below a visible bar by a top margin and
                // padded by topMargin. Its background is cleared, except on a PriTool frame where
                // it becomes opaque white.
                containerView.setPadding(containerView.getPaddingLeft(), topMargin, containerView.getPaddingRight(),
                        containerView.getPaddingBottom());
                if (frameType != FrameType.Type.PriTool) {
                    containerView.setBackgroundResource(0);
                } else {
                    containerView.setBackgroundColor(0xFFFFFFFF);
                }
            }
        } else {
            // Only this branch stores the flag. The bar and container backgrounds are cleared so
            // the page shows through.
            this.translucent = translucent;
            ((FrameLayout.LayoutParams)containerView.getLayoutParams()).setMargins(0, 0, 0, 0);
            // The first lifecycle item is taken out of the list and its panels; hideNavItem
            // ignores null.
            hideNavItem((NavBarItem) getService(NavLifecycle.class));
            containerView.setBackgroundResource(0);
            titleBar.setBackgroundColor(0x00000000);
            setBackgroundColor(0x00000000);
            // Removing both views and adding the container before the bar draws the bar on top of
            // the page.
            ViewGroup parent = ((ViewGroup) getParent());
            //先移除后添加，保证按顺序绘制
            parent.removeView(containerView);
            parent.removeView(this);
            parent.addView(containerView);
            parent.addView(this);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // A loading item shows its loading state when the bar becomes visible and hides it for
        // INVISIBLE or GONE.
        super.setVisibility(visibility);
        LoadingItem loading = getService(LoadingItem.class);
        if (loading != null) {
            if (visibility == VISIBLE) {
                loading.showLoading();
            } else {
                loading.hideLoading();
            }
        }

    }

}
