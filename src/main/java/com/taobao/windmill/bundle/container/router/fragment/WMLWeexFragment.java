/*
 * Shows one page rendered by the Weex SDK inside a vertical LinearLayout. The layout holds a thin
 * orange divider at the top, and the rendered view is appended below it. onCreateView and
 * clearPreBuild each build a new WXSDKInstance through renderWeex, with the enter URL, a bundleUrl
 * option and the enter URL's query as JSON. The fragment registers itself as the render listener,
 * so the instance calls back into onViewCreated, a, b and onException. The fragment lifecycle and
 * hidden-state callbacks are forwarded to the current instance, and visible pages are reported to
 * WmlReportUtils on resume or unhide.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.aliweex.bundle.e;
import com.alibaba.aliweex.bundle.f;
import com.alibaba.aliweex.bundle.g;
import com.alibaba.aliweex.bundle.j;
import com.alibaba.aliweex.utils.h;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.router.WMLBaseFragment;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.LogUtils;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;

import app.network.ExternalUrlWarner;
import app.network.UrlCheckUtils;
import app.network.WeexInstanceDelegate;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds at most one live WXSDKInstance, because renderWeex releases the previous instance before
 * it creates the next one.
 */
public  class WMLWeexFragment extends WMLBaseFragment implements IWXRenderListener {
    private static String TAG = WMH5Fragment.class.getSimpleName();

    private LinearLayout container;
    private View divider;
    private WXSDKInstance weexInstance;
    private boolean isHomePage;

    private String enterPageUrl = null;

    @Override
    public FrameTitleBar createFrame() {
        return getNavBar();
    }

    private int statusBarHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusBarHeight=CommonUtils.getScreenWidth();
        // Copies the enter URL and home-page flag once, so rendering and reporting use these
        // values for the fragment's life.
        if (pageModel != null) {
            enterPageUrl = pageModel.getEnterPageUrl();
            isHomePage = pageModel.isHomePage;
        }
    }

    @Override
    public void onDestroy() {

        // Releases the Weex instance before the base teardown. An exception from super.onDestroy
        // is logged and not rethrown.
        if(weexInstance!=null){
            weexInstance.k_();
        }

        try {
            super.onDestroy();
        } catch (Exception e) {
            LogUtils.logError(TAG, e.getMessage(), e);
        }
    }


    @Override
    public void onPause() {
        if(weexInstance!=null) {
            weexInstance.z_();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(weexInstance!=null) {
            weexInstance.i_();
        }
        super.onResume();
        // Start and launch are reported only while the page is visible. onHiddenChanged repeats
        // this step when a hidden page is shown again.
        if (isPageVisible()) {
            WmlReportUtils.notifyFragmentStart(this, hostActivity);
            WmlReportUtils.notifyActivityLaunch(
                    getActivity(), hostActivity,
                    enterPageUrl, isHomePage);
        }
    }
    @Override
    public void clearPreBuild() {
        super.clearPreBuild();
        // Clearing the pre-built state triggers a full re-render with a new instance.
        renderWeex();
    }
    private void renderWeex(){

        // Releases the old instance first, so repeated calls from onCreateView and clearPreBuild
        // never leave two instances running.
        if(weexInstance!=null){
            weexInstance.k_();
        }

        weexInstance=new WXSDKInstance(getContext());
        weexInstance.k();
        // Registering this fragment makes the instance call onViewCreated, a, b and onException.
        weexInstance.registerRenderListener(this);

        String bundleUrl = null;
        // Only the isAliApp branch computes bundleUrl. In the other branch it stays null, and the
        // option below falls back to enterPageUrl.
        if(CommonUtils.isAliApp()){
            weexInstance.a(new j(getContext(), new f(getActivity()).a()));
            bundleUrl = com.alibaba.aliweex.utils.f.b(weexInstance, enterPageUrl);

        }else{
            weexInstance.a( new WeexInstanceDelegate(getContext(), new ExternalUrlWarner(getActivity()).getHandler()));
        }
        Map<String, Object> options = new HashMap<>();
        // An empty rendered bundleUrl also falls back, so the option is never an empty string
        // unless enterPageUrl is.
        options.put("bundleUrl", TextUtils.isEmpty(bundleUrl) ? enterPageUrl : bundleUrl);
        String queryJson = buildQueryJson();
        weexInstance.b(enterPageUrl, enterPageUrl, options, queryJson, WXRenderStrategy.APPEND_ASYNC);
    }


    /**
     * Reads the query of getEnterUrl(), not the enter page URL. For example, "...?a=1&b=2" gives
     * {"a":"1","b":"2"}. For a repeated name, getQueryParameter returns only the first value, and
     * a URL with no query gives "{}".
     */
    private String buildQueryJson() {
        JSONObject json = new JSONObject();
        Uri uri = Uri.parse(pageModel.getEnterUrl());
        Set<String> queryNames = uri.getQueryParameterNames();
        if (queryNames != null) {
            for (String queryName : queryNames) {
                json.put(queryName, uri.getQueryParameter(queryName));
            }
        }

        return json.toJSONString();
    }

    public boolean canGoBack()
    {
        // Returns false until renderWeex has created an instance.
        return weexInstance!=null&&weexInstance.Q();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(weexInstance!=null)
            weexInstance.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onStop() {
        if(weexInstance!=null){
            weexInstance.m();
        }
        super.onStop();
    }
    @Override
    public void onStart() {
        super.onStart();
        if(weexInstance!=null){
            weexInstance.l();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The divider is added first, so the Weex root view added later in onViewCreated sits
        // below it.
        this.container=new LinearLayout(getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);
        divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#FE5A00"));
        divider.setVisibility(View.GONE);
        ViewGroup.LayoutParams dividerParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtils.dipToPx(1)
        );
        this.container.addView(divider, dividerParams);
        // The divider stays visible from creation until the listener callback a hides it.
        setDividerVisible(true);
        renderWeex();
        if (getHostActivity() != null) {
            // The host is notified after rendering has started, and only if a host activity
            // exists.
            getHostActivity().onPageViewCreated();
        }
        return this.container;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // NO SAVE!!!
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page resumes the instance and reports it the same way onResume does, and
        // hiding it pauses the instance.
        if (!hidden) {
            if(weexInstance!=null){
                weexInstance.i_();
            }
            if (isPageVisible()) {
                WmlReportUtils.notifyFragmentStart(this, hostActivity);
                WmlReportUtils.notifyActivityLaunch(
                        getActivity(), hostActivity,
                        enterPageUrl, isHomePage);
            }
        } else {
            if(weexInstance!=null)
                weexInstance.z_();
        }
    }

    public WMLNavBar getNavBar() {
        // Returns null, so createFrame supplies no title bar for this fragment.
        return null;
    }





    /**
     * Changes visibility only when the current state differs, so repeated calls with the same
     * value do nothing.
     */
    private void setDividerVisible(boolean visible) {
        if (visible) {
            if (divider.getVisibility() == View.GONE) {
                divider.setVisibility(View.VISIBLE);
            }
        } else {
            if (divider.getVisibility() == View.VISIBLE) {
                divider.setVisibility(View.GONE);
            }
        }
    }




    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Appends the rendered root under the divider and then checks whether enterPageUrl is
        // external. Outside the isAliApp branch, an external URL triggers a short toast with a
        // fixed warning text.
        container.addView(view);
        if(CommonUtils.isAliApp()) {
            if (e.b(enterPageUrl)) {
                new g(getContext(), view).a(null,
                        "检测到该网址为外部网站，外部网站打开可能存在安全隐患，请注意保护您的个人隐私", h.c(getActivity()));
            }
        }else{
            if(UrlCheckUtils.isExternalUrl(enterPageUrl)){
                Toast.makeText(getContext(), "检测到该网址为外部网站，外部网站打开可能存在安全隐患，请注意保护您的个人隐私", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void a(WXSDKInstance instance, int width, int height) {
        // The callback hides the divider, ending the period that started in onCreateView.
        setDividerVisible(false);
    }

    @Override
    public void b(WXSDKInstance instance, int width, int height) {
        // nothing
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Only error codes that LaunchReporter classifies as white-screen errors are reported,
        // tagged "weexPageEmpty" with the page model.
        if (WmlReportUtils.LaunchReporter.isWhiteScreenError(errCode)) {
            WmlReportUtils.LaunchReporter.reportWhiteScreen(
                    getHostActivity(),
                    "weexPageEmpty",
                    msg,
                    pageModel);
        }
        // Only when this fragment's getValue() matches the router's current fragment, the enter
        // URL is added as a page again. A fragment that is no longer current therefore does not
        // push a page.
        if (getHostActivity() != null && getHostActivity().getRouter() != null && !TextUtils.isEmpty(enterPageUrl)) {
            if (getHostActivity().getRouter().getCurrentFragment() != null && TextUtils.equals(getValue(),
                    ((WMLBaseFragment) getHostActivity().getRouter().getCurrentFragment()).getValue())) {
                getHostActivity().getRouter().addPage(enterPageUrl, pageModel.isHomePage);
            }
        }


    }

}
