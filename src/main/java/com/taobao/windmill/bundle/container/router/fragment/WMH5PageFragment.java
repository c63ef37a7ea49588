/*
 * Wraps the page view built by the superclass in a layout that adds a navigation bar, set up from
 * the host activity's app info and the page window settings and attached through the NavigatorBar2
 * service. onCreateView creates the bar, and onViewCreated then applies its config and wires its
 * back and close buttons, so both depend on the same host-activity check. Lifecycle callbacks
 * forward show, hide, refresh and destroy to the bar. Both the back button and interceptBack try
 * tryGoBack before leaving the page.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.container.R;
import com.taobao.windmill.rt.web.render.WebRenderView;
import com.taobao.windmill.service.NavigatorBar2;

import app.network.AppHost;

public class WMH5PageFragment extends WMH5Fragment implements BackInterceptor {


    /**
     * Set only when a host activity exists at view creation, so every lifecycle hook below
     * null-checks it first.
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
        if (getHostActivity() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // 外部传递
        appInfo = getHostActivity().getAppInfo();
        // 引入bridge
        bridgeService = ServiceLocator.getService(NavigatorBar2.class);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.wml_page_layout, container, false);

        navBar = (WMLNavBar) layout.findViewById(R.id.navigatorBar);
        navBar.setPageConfig(appInfo, pageModel.getWindow(), pageModel);
        // Casts the host activity to AppHost, so a host that does not implement it makes this line
        // throw ClassCastException.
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
                // With no host or no router the activity is finished directly; otherwise the
                // router closes the page only when tryGoBack reports nothing to go back to.
                if (getHostActivity() == null ||
                    getHostActivity().getRouter() == null) {
                    getActivity().finish();
                } else {
                    if(!tryGoBack()) {
                        getHostActivity().getRouter().close();
                    }
                }
            }
        });

        navBar.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

    @Override
    protected boolean handleUrl(WebRenderView view, String s) {
        return false;
    }

    /**
     * Empty and without a super call, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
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
    public void onStart() {
        super.onStart();
        if (navBar != null) {
            navBar.dispatchShow();
        }
    }


    @Override
    public void onStop() {
        // The bar is told to destroy before super.onStop runs; a later onStart sends it
        // dispatchShow again.
        if (navBar != null) {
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
        // Returns tryGoBack's result, so the caller handles back itself only when this gives
        // false.
        return tryGoBack();
    }
}
