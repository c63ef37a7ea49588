/*
 * Weex page fragment that wraps the base fragment's view in the wml_page_layout frame with a
 * WMLNavBar, configured from the host's app info and the page model's window settings and attached
 * through the NavigatorBar2 service. Without a host activity it falls back to the bare base view
 * and never creates a bar, so every navBar use is guarded by a null or host check. Lifecycle and
 * hide events drive the bar's show, refresh, hide and destroy dispatches, and back handling defers
 * to the Weex instance through canGoBack.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.service.NavigatorBar2;
import com.taobao.windmill.container.R;

import app.network.AppHost;

public class WMLWeexPageFragment extends WMLWeexFragment  implements BackInterceptor {
    private AppInfoModel appInfo;
    private NavigatorBar2 navigatorService;
    private WMLNavBar navBar;


    @Override
    public FrameTitleBar createFrame() {
        return getNavBar();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View pageLayout;



        // Without a host there is no app info or router, so the plain base view is returned and
        // navBar stays null.
        if (getHostActivity() == null) {
            pageLayout = super.onCreateView(inflater, container, savedInstanceState);
        } else {
            appInfo = getHostActivity().getAppInfo();
            navigatorService = ServiceLocator.getService(NavigatorBar2.class);
            // The base view is built first, which also starts the Weex render, then placed filling
            // the inflated frame, and the bar is given it as its container view.
            View fragmentRoot = super.onCreateView(inflater, container, savedInstanceState);
            ViewGroup frameLayout = (ViewGroup) inflater.inflate(R.layout.wml_page_layout, container, false);
            pageLayout = frameLayout;
            navBar=(WMLNavBar)frameLayout.findViewById(R.id.navigatorBar);
            AppConfigModel.WindowModel window = pageModel.getWindow();
            navBar.setPageConfig(appInfo, window, pageModel);
            navigatorService.attachBar(navBar, (AppHost)getHostActivity());
            frameLayout.addView(fragmentRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            navBar.setContainerView(fragmentRoot);
        }
        return pageLayout;
    }

    /**
     * Fragment view callback, not the Weex render listener overload of the same name; the bar is
     * set up only when a host is present, matching onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            if (getHostActivity() != null) {
                navBar.applyConfig();
                navBar.setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a router, back closes the page only when Weex cannot go back
                        // itself, and otherwise the click does nothing here; without a router the
                        // whole activity finishes.
                        if (getHostActivity()!= null && getHostActivity().getRouter() != null) {
                            if (!canGoBack())
                                getHostActivity().getRouter().close();
                        }else{
                            getActivity().finish();
                        }
                    }
                });
                // Close finishes the hosting activity, not just this page.
                navBar.setOnCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        // NO SAVE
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
    public void onResume() {
        super.onResume();
        if (navBar != null) {
            navBar.refreshItems();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
         if (navBar != null) {
            navBar.dispatchShow();
        }
    }

    /**
     * The bar's destroy dispatch runs on each stop, before super.
     */
    @Override
    public void onStop() {
        if (navBar != null) {
            navBar.dispatchDestroy();
        }
        super.onStop();
    }
    /**
     * Reports the back press as handled whenever the Weex instance can go back.
     */
    @Override
    public boolean interceptBack() {
        return canGoBack();
    }


    @Override
    public WMLNavBar getNavBar() {
        return navBar;
    }
}
