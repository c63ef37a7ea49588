/*
 * Shows an error screen under the same navigation bar layout the page fragments use, and builds a
 * window style by hand when no page model is set. onCreateView reads the error text, logo, button
 * text and button URL from the arguments Bundle under the public key constants. It then asks the
 * ViewFactory service for the content view, which is added only when a title is present. The back
 * button closes the router page or finishes the activity without any in-page history step, and
 * lifecycle callbacks forward show, hide, refresh and destroy to the bar.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.container.R;
import com.taobao.windmill.service.NavigatorBar2;
import com.taobao.windmill.service.ViewFactory;

import app.network.AppHost;

public class WMLErrorFragment extends WMLBaseFragment {

    /**
     * Callers place the error values in the fragment arguments under these keys; onCreateView
     * reads each back with getString, so a missing key yields null.
     */
    public static String errorTitleKey = "key_error_title";
    public static String errorDescKey = "key_error_desc";
    public static String errorCodeKey = "key_error_code";
    public static String errorMsgKey = "key_error_msg";
    public static String errorLogoKey = "key_error_logo";

    public static String buttonTextKey = "key_button_text";
    public static String buttonNavUrlKey = "key_button_nav_url";

    public static String hideBackBtnKey = "key_hide_back_btn";
    private WMLNavBar navBar;
    private AppInfoModel appInfo;
    private NavigatorBar2 bridgeService;

    @Override
    public FrameTitleBar createFrame() {
        return getNavBar();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getHostActivity() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.wml_page_layout, container, false);
        // 外部传递
        appInfo = getHostActivity().getAppInfo();
        // 错误页面未定义、手动构建一个
        AppConfigModel.WindowModel windowModel;
        // Example: with no page model the bar gets a #666666 title bar, light text style, no
        // translucency and a visible navigation bar.
        if (pageModel != null){
            windowModel = pageModel.getWindow();
        } else {
            windowModel = new AppConfigModel.WindowModel();
            windowModel.titleBarColor = "#666666";
            windowModel.navigationBarTextStyle = "light";
            windowModel.translucent = false;
            windowModel.showNavigationBar = true;
        }
        // 引入bridge
        bridgeService = ServiceLocator.getService(NavigatorBar2.class);
        navBar = (WMLNavBar) layout.findViewById(R.id.navigatorBar);
        navBar.setPageConfig(appInfo, windowModel, pageModel);
        bridgeService.attachBar(navBar, (AppHost) getHostActivity());

        // getArguments must be non-null here, since every value is read from it without a check.
        Bundle b = getArguments();
        String title = b.getString(errorTitleKey);
        String desc = b.getString(errorDescKey);
        String code = b.getString(errorCodeKey);
        String msg = b.getString(errorMsgKey);
        String logo = b.getString(errorLogoKey);
        String text = b.getString(buttonTextKey);
        String navUrl = b.getString(buttonNavUrlKey);

        navBar.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        navBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No in-page back step is tried: with a host and router the router closes the
                // page, otherwise the activity finishes.
                if (getHostActivity() == null ||
                        getHostActivity().getRouter() == null) {
                    getActivity().finish();
                } else {
                    getHostActivity().getRouter().close();
                }
            }
        });

        // An empty or null title skips the content view entirely, leaving only what the inflated
        // page layout holds and no container view set on the bar.
        if (!TextUtils.isEmpty(title)) {
            ViewFactory.ViewOptions options = new ViewFactory.ViewOptions(title, desc, code, msg, logo);
            // The button text travels in options.extra and the button URL in options.style,
            // alongside the five error fields given to the constructor.
            options.extra = text;
            options.style = navUrl;
            View view = ServiceLocator.getService(ViewFactory.class).createView(getContext(), options);
            layout.addView(view);
            navBar.setContainerView(view);
        }

        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getHostActivity() == null) {
            return;
        }
        navBar.applyConfig();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (navBar != null) {
            if (!hidden) {
                navBar.refreshItems();
            } else {
                navBar.dispatchHide();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (navBar != null) {
            navBar.dispatchHide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (navBar != null) {
            navBar.dispatchShow();
        }
    }


    @Override
    public void onStop() {
        // dispatchDestroy runs before super.onStop; onStart sends dispatchShow if the fragment
        // starts again.
        if (navBar != null) {
            navBar.dispatchDestroy();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (navBar != null) {
            navBar.refreshItems();
        }
    }

    public WMLNavBar getNavBar() {
        return navBar;
    }
}
