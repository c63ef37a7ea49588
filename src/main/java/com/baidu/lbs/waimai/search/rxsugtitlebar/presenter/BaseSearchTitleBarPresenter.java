/*
 * Base presenter for a search title bar view. It holds a shop id that subclasses read through
 * getShopId, and it declares the suggestion request and abort operations that subclasses must
 * supply. Every method first asks InstantFixClassMap for a replacement. When one is returned, the
 * call is forwarded through _access$dispatch and the local body is skipped.
 */
package com.baidu.lbs.waimai.search.rxsugtitlebar.presenter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.search.rxsugtitlebar.View.BaseSearchTitleBarViewInterface;

import me.ele.star.waimaihostutils.base.mvp.BasePresenter;

public abstract class BaseSearchTitleBarPresenter<V extends BaseSearchTitleBarViewInterface> extends BasePresenter<V> {

    /**
     * Written by setShopId, which callers such as SearchSugPresenter.setParams use. Subclasses
     * read it back through getShopId.
     */
    public String mShopId;

    public BaseSearchTitleBarPresenter() {
        InstantFixClassMap.get(4725, 31153);
    }

    public String getShopId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4725, 31156);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(31156, this);
        }
        return mShopId;
    }
    public void setShopId(String mShopId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4725, 31157);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31157, this, mShopId);
        } else {
            this.mShopId = mShopId;
        }
    }

    public abstract void requestSug(String str);

    public abstract void abortSug();
}
