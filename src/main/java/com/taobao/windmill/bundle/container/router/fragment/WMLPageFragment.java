/*
 * Wraps the page view built by the parent fragment in a layout that holds a navigation bar, and
 * keeps that bar in step with the page. The bar is configured from the host activity's app info
 * and a window model, then attached to the NavigatorBar2 bridge service. A back press first tries
 * to step back in a web renderer's history before closing the page. The lifecycle callbacks pass
 * show, hide, refresh and destroy events on to the bar. When the host's app instance is a
 * WVAppInstance, its page events can set the bar subtitle.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.container.R;
import com.taobao.windmill.rt.web.app.WVAppInstance;
import com.taobao.windmill.rt.web.render.AppWebRenderer;
import com.taobao.windmill.service.NavigatorBar2;

import app.network.AppHost;

public class WMLPageFragment extends WMLFragment implements BackInterceptor {


    /**
     * Assigned only in onCreateView when a host activity exists; otherwise it stays null, which is
     * why every lifecycle callback checks it first.
     */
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
        // Without a host activity there is no app info or manifest, so the parent's view is
        // returned bare, with no bar.
        if (getHostActivity() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // 外部传递
        appInfo = getHostActivity().getAppInfo();
        // 对应pageModel
        AppConfigModel.WindowModel windowModel = pageModel.getWindow();

        // Fallback order is the page's own window, then the manifest's default window, then an
        // empty WindowModel, so setPageConfig always receives a non-null model.
        if (windowModel == null) {
            if (getHostActivity().getManifest().defaultWindow != null) {
                windowModel = getHostActivity().getManifest().defaultWindow;
            } else {
                windowModel = new AppConfigModel.WindowModel();
            }
        }
        // 引入bridge
        bridgeService = ServiceLocator.getService(NavigatorBar2.class);
        // The parent's content view is added below as a full-size child of the inflated layout,
        // after the bar that comes from the layout XML.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.wml_page_layout, container, false);

        navBar = (WMLNavBar) layout.findViewById(R.id.navigatorBar);
        navBar.setPageConfig(appInfo, windowModel, pageModel);
        // The host activity must also be an AppHost for this cast to succeed.
        bridgeService.attachBar(navBar, (AppHost) getHostActivity());

        layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        navBar.setContainerView(view);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getHostActivity() == null) {
            return;
        }
        navBar.applyConfig();

        navBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the renderer is an AppWebRenderer that can go back, that step consumes the
                // click. Otherwise the page closes through the router, or the activity finishes
                // when there is no router.
                if (renderer == null || !(renderer instanceof AppWebRenderer) || !((AppWebRenderer) renderer).goBackIfPossible()) {
                    if (getHostActivity() == null ||
                        getHostActivity().getRouter() == null) {
                        getActivity().finish();
                    } else {
                        getHostActivity().getRouter().close();
                    }
                }
            }
        });

        navBar.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close skips web history and the router and finishes the whole activity.
                getActivity().finish();
            }
        });

        if (getHostActivity() == null || getHostActivity().getAppInstance() == null) {
            return;
        }
        if (getHostActivity().getAppInstance() instanceof WVAppInstance) {
            ((WVAppInstance) getHostActivity().getAppInstance()).setListener(new WVAppInstance.ClientEventListener() {
                @Override
                public void onPageEvent(String s, String s2) {
                    if(!isRendererPage(s) && !isHttpUrl2(s2)) {
                        // temporarily switch the bar style while setting the subtitle, then restore it
                        NavigatorBar2 bar = WindmillContext.getInstance().getService(NavigatorBar2.class);
                        int style = bar.getStyle();
                        bar.setStyle(NavigatorBar2.STYLE_HIDDEN);
                        bar.setBarSubtitle(navBar, s2);
                        bar.setStyle(style);
                    }
                }
            });
        }
    }

    private boolean isRendererPage(String pageUrl){
        // Both substrings must appear; a null URL gives false.
        if(pageUrl != null && pageUrl.contains("miniapp-framework") && pageUrl.contains("/renderer.html")){
            return true;
        } else {
            return false;
        }
    }

    private boolean isHttpUrl2(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
    /**
     * The body is empty and super is not called, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (navBar != null) {
            // Showing refreshes the bar items and hiding dispatches hide, matching onResume and
            // onPause.
            if (!hidden) {
                navBar.refreshItems();
            } else {
                navBar.dispatchHide();
            }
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
        if (navBar != null) {
            // Destroy is dispatched before super.onStop; onStart dispatches show again.
            navBar.dispatchDestroy();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (navBar != null) {
            navBar.dispatchHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (navBar != null) {
            navBar.refreshItems();
        }
    }

    @Override
    public WMLNavBar getNavBar() {
        return navBar;
    }

    @Override
    public boolean interceptBack() {
        // This is the same test as the back-click listener. It returns true only when the web
        // renderer went back in its history, which tells the caller the back press was handled.
        if (renderer != null && renderer instanceof AppWebRenderer && ((AppWebRenderer) renderer).goBackIfPossible()) {
            return true;
        } else {
            return false;
        }
    }
}
