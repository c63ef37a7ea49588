/*
 * A list row for goods suggestion entries, typed to SearchSugTaskModel.GoodsSugItemModel through
 * BaseListItemView. Both constructors only pass their arguments to the base class and touch
 * InstantFixClassMap. No layout or child view is set up here, so the row shows only what the base
 * class provides.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.model.SearchSugTaskModel;

import me.ele.star.comuilib.widget.BaseListItemView;

public class GoodsSugItemView extends BaseListItemView<SearchSugTaskModel.GoodsSugItemModel> {
    public GoodsSugItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        InstantFixClassMap.get(4718, 31124);
    }
    public GoodsSugItemView(Context context) {
        super(context);
        InstantFixClassMap.get(4718, 31125);
    }

    // Binds nothing unless a hot-fix patch provides an implementation
    @Override
    public void setItemModel(SearchSugTaskModel.GoodsSugItemModel model, int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4718, 31126);
        if (incrementalChange != null) {
            // The position is boxed into an Integer because _access$dispatch takes its arguments
            // as objects.
            incrementalChange._access$dispatch(31126, this, model, new Integer(position));
        }
    }
}
