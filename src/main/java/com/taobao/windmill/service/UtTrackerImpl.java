/*
 * Implements UtTracker on AppMonitor and UTAnalytics. Alarms, stats and counters go to AppMonitor.
 * Page lifecycle and exposure calls go to the UTAnalytics default tracker or to UTTeamWork.
 * Footprints go out through TrackRecordClient, but only for a signed-in user. The class holds no
 * state, and page names come from the Activity when it is a ValueStore, with Page_MiniApp as the
 * fallback. skipPage, pageDisappear, updatePage, startExpoTrack and the Weex exposure hook swallow
 * exceptions; the reporting, property, name, hit and tag calls let them reach the caller.
 */
package com.taobao.windmill.service;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.Dimension;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.windmill.basic.ValueStore;
import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.WindmillSdk;
import com.taobao.windmill.bundle.container.router.fragment.WMH5Fragment;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.UTPageStatus;
import com.ut.mini.internal.ExposureViewHandle;
import com.ut.mini.internal.UTTeamWork;

import app.network.MiniAppTrackParams;
import app.network.PageRenderer;
import app.network.ResultListener;
import app.network.TrackRecordClient;
import app.network.WeexPage;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class UtTrackerImpl implements UtTracker {

    @Override
    public void reportResult(String module, String monitorPoint, String errorCode, String errorMsg, String value) {
        // Only the exact code wml_success counts as success. Any other code, including null, is
        // committed as a failure together with errorCode and errorMsg.
        if (TextUtils.equals(errorCode, "wml_success")) {
            AppMonitor.Alarm.commitSuccess(module, monitorPoint, value);
        } else {
            AppMonitor.Alarm.commitFail(module, monitorPoint, value, errorCode, errorMsg);
        }
    }

    @Override
    public void reportMetrics(String module, String pageName, JSONObject dimension, JSONObject measure) {
        // Reports with no dimensions are dropped, and so is a null measure. An empty measure
        // object still gets registered and committed.
        if (dimension == null || dimension.size() < 1)
            return;//do not support 0 dimension
        if (measure == null)
            return;
        DimensionSet dimensionSet = DimensionSet.create();
        DimensionValueSet valueSet = DimensionValueSet.create();
        // Each dimension key becomes both a declared Dimension and a string value. For example,
        // {page: home} declares page and sets page=home.
        for (String key : dimension.keySet()) {
            dimensionSet.addDimension(new Dimension(key));
            valueSet.setValue(key, dimension.getString(key));
        }
        MeasureSet measureSet = MeasureSet.create();
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        for (String key : measure.keySet()) {
            measureSet.addMeasure(new Measure(key));
            // Values are read as doubles, so a null value is committed as 0.
            measureValueSet.setValue(key, measure.getDoubleValue(key));
        }
        // Registration runs on every call, just before the commit, and is built from this call's
        // keys, so the registered keys and the committed keys always match.
        AppMonitor.register(module, pageName, measureSet, dimensionSet, true);
        AppMonitor.Stat.commit(module, pageName, valueSet, measureValueSet);
    }

    @Override
    public void reportCounter(String module, String pageName, int offset, String arg) {
        // arg goes in the third slot and offset in the fourth, the reverse of this method's
        // parameter order.
        AppMonitor.Counter.commit(module, pageName, arg, offset);
    }

    @Override
    public void skipPage(Activity activity) {
        try {
            // The page is skipped first and then renamed to the resolved page name. An exception
            // in either step is swallowed and stops the rest.
            UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
            String pageUrl = resolvePageName(activity);
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageUrl);
        } catch (Exception e) {
        }
    }

    /**
     * For example, a ValueStore activity that returns an empty string, a non-ValueStore activity,
     * or a null activity all yield Page_MiniApp.
     */
    private String resolvePageName(Activity activity) {
        String pageUrl = null;
        if (activity instanceof ValueStore) {
            pageUrl = ((ValueStore) activity).getValue();
        }
        if (TextUtils.isEmpty(pageUrl))
            pageUrl = "Page_MiniApp";
        return pageUrl;
    }

    @Override
    public void pageDisappear(final Activity activity) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        } catch (Exception e) {

        }
    }

    @Override
    public void updatePage(final Fragment fragment, final Map<String, String> properties) {
        try {
            // The order matters. The current page is closed, renamed, reopened without skipping,
            // and only then are the next-page properties and page status set, so a fragment change
            // inside one Activity ends one page record and starts another. A null fragment or a
            // failing step is caught, and the remaining steps do not run.
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(fragment.getActivity());
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(fragment.getActivity(), resolvePageName(fragment.getActivity()));
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(fragment.getActivity());
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
            // H5 fragments mark the page as shown in a WebView, and every other fragment clears
            // the status with null.
            if (fragment instanceof WMH5Fragment) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(fragment.getActivity(), UTPageStatus.UT_H5_IN_WebView);
            } else {
                UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(fragment.getActivity(), null);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void updatePageProperties(Activity activity, final Map<String, String> properties) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, properties);
    }

    @Override
    public void updatePageName(Activity activity, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
    }

    @Override
    public boolean startExpoTrack(final Activity activity) {
        boolean result = false;
        try {
            // True only when startExpoTrack returns without throwing. Any Throwable is printed and
            // the result stays false.
            UTTeamWork.getInstance().startExpoTrack(activity);
            result = true;
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }
        return result;
    }

    @Override
    public void addFootPrint(String indexType) {
        // Sends nothing unless a registered AccountService reports the user as signed in.
        sendFootPrint(indexType);
    }

    @Override
    public void sendControlHit(String type, Map<String, String> args) {
        // Control hits are always filed under the fixed page Page_MiniApp, whatever page is
        // showing.
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder("Page_MiniApp", type);
        builder.setProperties(args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    @Override
    public void setExposureTag(View anchor, String pageName, String eventId, Map<String, String> args) {
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(anchor, pageName, eventId, args);
    }

    @Override
    public void bindWeexExposure(final Activity activity, String name) {

        // Only a WMLActivity gets a hook, and only while CommonUtils.isAliApp() is true. In every
        // other case the method returns without doing anything.
        if (activity != null && activity instanceof WMLActivity) {

            if (CommonUtils.isAliApp()) {
                // A missing app instance or page name leaves page null, and nothing is bound.
                PageRenderer page = ((WMLActivity) activity).getAppInstance() == null ? null : ((WMLActivity) activity).getAppInstance().getPage(name);
                // Only Weex-backed pages expose the Weex instance the hook is attached to.
                if (page != null && page instanceof WeexPage) {
                    ((WeexPage) page).getWeexInstance().a(new com.taobao.weex.a() {

                        @Override
                        public void a(WXComponent wxComponent, View view) {
                            try {
                                ExposureViewHandle exposureViewHandle = UTTeamWork.getInstance().getExposureViewHandler(activity);
                                // The view is tagged for exposure only when the activity's
                                // exposure handler exists and treats the view as an exposure view
                                // on the activity's current page URL. Any Throwable is printed and
                                // swallowed.
                                if (exposureViewHandle != null && exposureViewHandle.isExposureView(UTPageHitHelper.getInstance().getPageUrl(activity), view)) {
                                    UTTeamWork.getInstance().setExposureTagForWeex(view);
                                }
                            } catch (Throwable throwable) {
                                ThrowableExtension.printStackTrace(throwable);
                            }
                        }

                        @Override
                        public void a(WXComponent wxComponent) {

                        }

                        @Override
                        public void b(WXComponent wxComponent) {

                        }
                    });
                }
            }
        }

    }

    private void sendFootPrint(final String indexType) {
        AccountService accountService = WindmillSdk.getInstance().getService(AccountService.class);
        // When no AccountService is registered, or the user is not signed in, no request is made.
        if (accountService != null && accountService.isSignedIn()) {
            //首先判断登陆，然后发送footPrint
            new TrackRecordClient(new MiniAppTrackParams(indexType), new ResultListener<String>() {
                @Override
                public void onResult(String result) {
                    // Both outcomes are only logged. The footprint result changes no state.
                    Log.d("WMLActivity", "addFootPrint success:" + result);
                }

                @Override
                public void onError(MtopResponse response) {
                    Log.d("WMLActivity", "addFootPrint error:" + response.getRetMsg());
                }
            }).send();
        }
    }

}
