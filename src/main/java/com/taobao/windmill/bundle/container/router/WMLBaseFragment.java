/*
 * Base fragment for mini-app pages. onCreate restores the page model and a pre-build flag from the
 * fragment arguments. The host WindmillContext is either attached by the router before the commit
 * or resolved lazily from getActivity, and it is cleared on destroy. Subclasses override the no-op
 * page event and visibility hooks, and URL parameters and headers are gathered into a CacheHolder
 * that is created on first use.
 */
package com.taobao.windmill.bundle.container.router;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.taobao.windmill.basic.ValueStore;
import com.taobao.windmill.bundle.container.core.WindmillContext;
import com.taobao.windmill.bundle.container.frame.FrameTitleBar;
import com.taobao.windmill.bundle.container.launcher.CacheHolder;

import java.util.Map;

public abstract class WMLBaseFragment extends Fragment implements ValueStore {
    /**
     * -1 means no index has been assigned.
     */
    public int pageIndex = -1;
    protected WMLPageModel pageModel;
    protected String pageId;
    protected CacheHolder pageParams;
    protected WindmillContext hostActivity;
    protected boolean preBuild = false;
    /**
     * Default page name returned by getValue until setValue changes it.
     */
    private String pageName = "Page_MiniApp";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or keys leave the model null and preBuild false.
        if (args != null && args.containsKey("key_page_model")) {
            pageModel = (WMLPageModel) args.getSerializable("key_page_model");
        }
        if (args != null && args.containsKey("key_pre_build")) {
            preBuild = args.getBoolean("key_pre_build",false);
        }
    }

    public void clearPreBuild() {
        preBuild = false;
    }


    public abstract FrameTitleBar createFrame();

    public void attachActivity(Activity activity) {
        // Activities that are not a WindmillContext are ignored, leaving the host unset.
        if (activity instanceof WindmillContext) {
            hostActivity = (WindmillContext) activity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy; getHostActivity can resolve it again from getActivity while the
        // fragment is attached.
        hostActivity = null;
    }

    public boolean isPageVisible() {
        Fragment parent = getParentFragment();
        if (parent instanceof WMLBaseFragment) {
            // A nested page counts as visible only if it and each WMLBaseFragment ancestor up the
            // chain are visible and have the user-visible hint; the chain stops at the first
            // parent of another type.
            return isVisible() && getUserVisibleHint() && ((WMLBaseFragment) parent).isPageVisible();
        }
        return isVisible() && getUserVisibleHint();
    }

    public WindmillContext getHostActivity() {
        if (hostActivity != null) {
            return hostActivity;
        } else if (getActivity() instanceof WindmillContext) {
            hostActivity = (WindmillContext) getActivity();
            return hostActivity;
        }
        return null;
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onPageEvent(String eventType, String eventData) {

    }

    public void onPageEventWithExtra(String eventType, String eventData, String extraData) {

    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onVisibilityChanged(boolean isShown) {

    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void setValue(String name) {
        this.pageName = name;
    }

    @Override
    public String getValue() {
        return pageName;
    }

    public WMLPageModel getPageModel() {
        return this.pageModel;
    }

    public void addPageParams(Map<String, String> params) {
        // Null or empty maps are ignored, and later calls merge into the same holder, so equal
        // keys are overwritten.
        if (params != null && !params.isEmpty()) {
            if (pageParams == null) {
                pageParams = new CacheHolder();
            }
            pageParams.urlParams.putAll(params);
        }
    }

    public void addPageHeaders(Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            if (pageParams == null) {
                pageParams = new CacheHolder();
            }
            pageParams.headers.putAll(headers);
        }
    }

    public CacheHolder getPageParams() {
        return this.pageParams;
    }

    public String getPageId() {
        return this.pageId;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    public boolean setRefreshStyle(String url) {
        return false;
    }

    @Override
    public String getName() {
        // Reads the field directly, so it returns null before attachment or after destroy, even
        // while getActivity could supply a host.
        if (hostActivity instanceof ValueStore) {
            return ((ValueStore)hostActivity).getName();
        } else {
            return null;
        }
    }
}
