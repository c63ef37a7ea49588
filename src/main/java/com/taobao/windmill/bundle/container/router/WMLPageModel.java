/*
 * Splits an entry URL into a page name without scheme or query, the raw encoded query, and a JSON
 * map of query parameters, then lets Builder attach a manifest page model. buildWithManifest looks
 * the page up by name and may switch it to its H5 URL; buildDefault wraps the original URL in a
 * new page model. getPageType, getPageUrl, getWindow, getDowngradeUrl and getEnterPageUrl read
 * that attached model, so they work only after one of the Builder methods has run.
 */
package com.taobao.windmill.bundle.container.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.bundle.container.utils.CommonUtils;
import com.taobao.windmill.bundle.container.utils.DowngradeUtils;

import java.io.Serializable;
import java.util.Set;

public class WMLPageModel implements Serializable {

    private WMLAppManifest.PageModel mPageModel;

    private String mOrgUrl;
    private String mPageName;
    private JSONObject mParameter;
    private String mQuery;
    private String mPathWithQuery;
    private String mScheme;
    private int enterAnim;
    private int exitAnim;
    private int popEnterAnim;
    private int popExitAnim;

    public boolean isHomePage;
    public boolean isDowngrade;
    public boolean isFirstPage;
    public int tabIndex;

    private WMLPageModel(String orgUrl) {
        mOrgUrl = orgUrl;
        Uri spmUrl = Uri.parse(orgUrl);
        mQuery = spmUrl.getEncodedQuery();
        mScheme = spmUrl.getScheme();
        mPageName = orgUrl;
        // For no scheme or "plugin", the whole URL is kept. For example, "pages/index?id=2" ends
        // with page name "pages/index", enter URL "pages/index?id=2" and parameters {id: "2"}.
        if (TextUtils.isEmpty(mScheme) || "plugin".equals(mScheme)) {
            mPathWithQuery = mPageName;
        } else {
            mPageName = spmUrl.buildUpon().scheme("").build().toString();
            mPageName = mPageName.replaceFirst("://", "").replaceFirst(":/", "");
            mPathWithQuery = mPageName;
        }
        // Without a query, mParameter stays null and the page name keeps whatever form it reached
        // above.
        if (!TextUtils.isEmpty(mQuery)) {
            Uri queryUrl = Uri.parse(mPageName);
            Uri pageUrl = queryUrl.buildUpon().clearQuery().build();
            mPageName = pageUrl.toString();
            mParameter = new JSONObject();
            Set<String> querySet = queryUrl.getQueryParameterNames();
            for (String key : querySet) {
                // getQueryParameter returns the first value, so a repeated key keeps only its
                // first occurrence.
                mParameter.put(key, queryUrl.getQueryParameter(key));
            }
        }
    }

    public static class Builder {
        private final WMLPageModel pageModel;

        public Builder(String orgUrl) {
            pageModel = new WMLPageModel(orgUrl);
        }

        public WMLPageModel buildWithManifest(Activity activity, WMLAppManifest manifest, boolean isH5) {
            // Returns null when there is no manifest or no page matches the query-free name, so
            // callers must handle a null result.
            if (manifest == null) {
                return null;
            }
            WMLAppManifest.PageModel model = manifest.findPageByPageName(pageModel.getPageName());
            if (model == null) {
                return null;
            }
            // Switches to H5 when H5 is asked for or a downgrade applies, provided an h5Url
            // exists; the page is then marked downgraded, so PageFactory does not render it as Weex.
            if ((isH5 || DowngradeUtils.checkDowngrade(activity, model)) && !TextUtils.isEmpty(model.h5Url)) {
                // This changes the model returned by the manifest lookup itself, rather than a
                // copy made here.
                model.type = WMLAppManifest.PageType.H5;
                model.url = model.h5Url;
                pageModel.isDowngrade = true;
            } else if (isH5 && model.type == WMLAppManifest.PageType.H5) {
                model.url = CommonUtils.removeWeexFlag(model.url);
                pageModel.isDowngrade = true;
            }
            pageModel.setPageModel(model);
            return pageModel;
        }

        public WMLPageModel buildDefault() {
            // This attaches a model built from the original URL, without a manifest lookup or any
            // downgrade check.
            WMLAppManifest.PageModel model = new WMLAppManifest.PageModel(null, pageModel.mOrgUrl, pageModel.mOrgUrl);
            pageModel.setPageModel(model);
            return pageModel;
        }
    }

    public void setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        this.enterAnim = enter;
        this.exitAnim = exit;
        this.popEnterAnim = popEnter;
        this.popExitAnim = popExit;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public int getPopEnterAnim() {
        return popEnterAnim;
    }

    public int getPopExitAnim() {
        return popExitAnim;
    }


    public JSONObject toJsonObj() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", getPageName());
        if (mParameter != null) {
            // The param key is present only when the entry URL had a query.
            jsonObject.put("param", mParameter);
        }
        return jsonObject;
    }

    ///////////////////////////////////////////////AppManifest.PageModel/////////////////////////////////////////////////////

    private void setPageModel(WMLAppManifest.PageModel model) {
        mPageModel = model;
    }

    public WMLAppManifest.PageType getPageType () {
        return mPageModel.type;
    }

    ///必须提供没有带参数和query的urlName作为path唯一确定页面标志，不能用带query的URL作为唯一标志
    public String getPageName() {
        return mPageName;
    }

    public String getPageUrl() {
        return mPageModel.url;
    }

    public String getEnterUrl() {
        return mPathWithQuery;
    }

    /**
     * The raw encoded query from the entry URL is added to the manifest's URL, which after a
     * downgrade is the h5Url.
     */
    public String getEnterPageUrl() {
        String url;
        if(!TextUtils.isEmpty(mQuery)) {
            url = CommonUtils.appendQueryToUrl(getPageUrl(), mQuery);
        } else {
            url = getPageUrl();
        }
        return url;
    }

    public AppConfigModel.WindowModel getWindow() {
        return mPageModel.window;
    }

    public String getDowngradeUrl() {
        return mPageModel.h5Url;
    }

    public WMLAppManifest.PageModel getPageModel() {
        return mPageModel;
    }

}
