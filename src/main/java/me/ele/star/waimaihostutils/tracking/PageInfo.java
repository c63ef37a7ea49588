/*
 * Holds a snapshot of one tracked page. The constructor derives a name, spmb and page id from any
 * object and resolves a Context from it. getSpmUrl uses that Context to read the page's spm-url
 * from the default UT tracker. PageTracker sets context to null when the page is replaced or
 * cleared, and from then on getSpmUrl returns an empty string.
 */
package me.ele.star.waimaihostutils.tracking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class PageInfo implements PageTrackable {

    public Context context;

    public final String pageName;
    public final String spmb;
    public final String pageId;
    public Map<String, String> properties;

    /**
     * A PageTrackable supplies its own name and spmb. Any other non-null object is named by its
     * simple class name and gets an empty spmb. Null gives empty strings for both.
     */
    public PageInfo(Object object) {
        if (null != object) {
            if (object instanceof PageTrackable) {
                this.pageName = ((PageTrackable) object).getUTPageName();
                this.spmb = ((PageTrackable) object).getUTSpmb();
            } else {
                this.pageName = object.getClass().getSimpleName();
                this.spmb = "";
            }
        } else {
            this.pageName = "";
            this.spmb = "";
        }

        // A non-empty id reported by a PageTrackable is kept. In every other case, including null
        // input, a new id comes from EUT.generateUuid.
        if (object instanceof PageTrackable && !TextUtils.isEmpty(((PageTrackable) object).getPageId())) {
            pageId = ((PageTrackable) object).getPageId();
        } else {
            pageId = EUT.generateUuid();
        }

        context = resolveContext(object);
    }

    @Override
    public String getUTPageName() {
        return pageName;
    }

    @Override
    public String getUTSpmb() {
        return spmb;
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }


    @Override
    public boolean isAutoExpoEnable() {
        return false;
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    /**
     * Creates the map lazily on the first non-empty input, and later keys overwrite earlier ones.
     * Input that CollectionUtils reports as empty leaves properties untouched, possibly still
     * null.
     */
    public void addProperties(Map<String,String> properties) {
        if (CollectionUtils.isEmpty(properties)) {
            return;
        }

        if (this.properties == null) {
            this.properties = new HashMap<>();
        }
        this.properties.putAll(properties);
    }



    /**
     * An Activity is its own Context, while a Fragment, Dialog or View gives its own. Anything
     * else, including null, falls back to PageTracker's current activity, which may itself be
     * null.
     */
    private Context resolveContext(Object object) {
        return object instanceof Activity ? (Context)object : (object instanceof Fragment ? ((Fragment)object).getContext() : (object instanceof Dialog ? ((Dialog)object).getContext() : (object instanceof View ? ((View)object).getContext() : PageTracker.getActivity())));
    }

    public String getSpmUrl() {
        try {
            if (context == null) {
                return "";
            }


            // Returns the tracker's spm-url entry, which is null if the map has no such key. A
            // null context, an empty map or any thrown error yields an empty string.
            Map<String, String> extraPageProperties = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(context);
            if (CollectionUtils.isNotEmpty(extraPageProperties)) {
                return extraPageProperties.get("spm-url");
            }
        } catch (Throwable t) {
            EUT.logError(t);
        }
        return "";
    }
}
