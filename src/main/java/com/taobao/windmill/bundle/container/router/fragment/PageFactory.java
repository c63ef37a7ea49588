/*
 * Builds the Fragment that shows one routed page, choosing its class from the page model's type.
 * H5 pages become a Weex fragment or an H5 fragment, NATIVE pages use a class looked up in a
 * static URL registry, and any other type becomes a WML fragment. Every fragment gets the page
 * model in its arguments under "key_page_model". registerPageClass must run before a native page
 * is created, or makeFragment finds no class for it.
 */
package com.taobao.windmill.bundle.container.router.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.router.WMLPageModel;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.rt.runtime.AppInstanceFactory;
import com.taobao.windmill.rt.runtime.AppRuntime;
import com.taobao.windmill.rt.runtime.WMLAppType;

import java.util.HashMap;
import java.util.Map;

public class PageFactory {
    private static final String TAG = "PageFactory";
    /**
     * Static registry from native page URL to fragment class, shared by every caller; registering
     * the same URL again replaces the earlier class.
     */
    private static Map<String, Class<? extends Fragment>> pageClasses = new HashMap<>();

    /**
     * Passes createPage=true, so makeFragment picks the page variant of each class
     * (WMLWeexPageFragment, WMH5PageFragment, WMLPageFragment).
     */
    public static Fragment createFragment(Activity activity, WMLPageModel pageModel) {
        return makeFragment(true,activity, pageModel);
    }

    /**
     * Passes createPage=false, so makeFragment picks the bare variant (WMLWeexFragment,
     * WMH5Fragment, WMLFragment).
     */
    public static Fragment createBareFragment(Activity activity, WMLPageModel pageModel) {
        return makeFragment(false, activity, pageModel);
    }

    private static Fragment makeFragment(boolean createPage, Activity activity, WMLPageModel pageModel) {
        Fragment fragment = null;
        if (pageModel.getPageType() == WMLAppManifest.PageType.H5) {
            AppInstanceFactory weexInstanceFactory = AppRuntime.getInstance().getFactory(WMLAppType.WEEX);
            Class<? extends Fragment> fragmentClz = null;
            // Weex is used only when all three hold: the page is not downgraded, the enter page
            // URL carries the Weex flag, and the runtime has a WEEX factory. If any one fails, the
            // page falls back to H5.
            if (!pageModel.isDowngrade && CommonUtils.hasWeexFlag(pageModel.getEnterPageUrl()) && weexInstanceFactory != null) {
                if (createPage) {
                    fragmentClz = WMLWeexPageFragment.class;
                } else {
                    fragmentClz = WMLWeexFragment.class;
                }
            } else {
                if (createPage) {
                    fragmentClz = WMH5PageFragment.class;
                } else {
                    fragmentClz = WMH5Fragment.class;
                }
            }
            Bundle args = new Bundle();
            args.putSerializable("key_page_model", pageModel);
            // Fragment.instantiate builds the fragment through its no-argument constructor and
            // attaches args.
            fragment = Fragment.instantiate(activity, fragmentClz.getName(), args);
        } else if (pageModel.getPageType() == WMLAppManifest.PageType.NATIVE) {
            // A native page needs a non-empty, registered page URL. Debug builds throw, and release
            // builds log and return null.
            if (pageModel != null && !TextUtils.isEmpty(pageModel.getPageUrl())
                    && getPageClass(pageModel.getPageUrl()) != null) {
                // A URL registered with a null class also ends up in the else branch, because the
                // lookup above returns null.
                Class<? extends Fragment> fragmentClz = getPageClass(pageModel.getPageUrl());
                Bundle args = new Bundle();
                args.putSerializable("key_page_model", pageModel);
                fragment = Fragment.instantiate(activity, fragmentClz.getName(), args);
            } else {
                if (CommonUtils.isDebuggable()) {
                    throw new RuntimeException("makeFragment: not support native url");
                } else {
                    Log.e(TAG, "makeFragment: not support native url");
                }
            }
        } else {
            // Every page type other than H5 and NATIVE lands here.
            Class<? extends Fragment> fragmentClz = null;
            if (createPage) {
                fragmentClz = WMLPageFragment.class;
            } else {
                fragmentClz = WMLFragment.class;
            }
            Bundle args = new Bundle();
            args.putSerializable("key_page_model", pageModel);
            fragment = Fragment.instantiate(activity, fragmentClz.getName(), args);
        }
        return fragment;
    }

    /**
     * An empty or null URL is ignored, so it can never be looked up.
     */
    public static void registerPageClass(String pageUrl, Class<? extends Fragment> pageClass) {
        if (!TextUtils.isEmpty(pageUrl)) {
            pageClasses.put(pageUrl, pageClass);
        }
    }

    /**
     * Returns null for an empty URL or one that was never registered.
     */
    public static Class<? extends Fragment> getPageClass(String pageUrl) {
        return !TextUtils.isEmpty(pageUrl) ? pageClasses.get(pageUrl) : null;
    }
}
