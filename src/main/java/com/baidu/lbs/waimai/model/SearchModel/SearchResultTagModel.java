/*
 * Pairs a text value with an integer count as a list item; each accessor defers to an
 * IncrementalChange when InstantFixClassMap returns one and otherwise uses the field.
 */
package com.baidu.lbs.waimai.model.SearchModel;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.model.BaseListItemModel;

public class SearchResultTagModel extends BaseListItemModel {
    public String value;
    /**
     * Defaults to 0 until setCount or a direct assignment sets it.
     */
    public int count;

    public SearchResultTagModel() {
        super();
        InstantFixClassMap.get(4500, 29855);
    }
    
    public void setValue(String value) {
        IncrementalChange change = InstantFixClassMap.get(4500, 29856);
        if(change != null) {
            change._access$dispatch(29856, new Object[]{this, value});
        } else {
            this.value = value;
        }
    }

    /**
     * The int is boxed with Integer.valueOf because the dispatch takes an Object array.
     */
    public void setCount(int count) {
        IncrementalChange change = InstantFixClassMap.get(4500, 29857);
        if(change != null) {
            change._access$dispatch(29857, new Object[]{this, Integer.valueOf(count)});
        } else {
            this.count = count;
        }
    }
    public String getValue() {
        IncrementalChange change = InstantFixClassMap.get(4500, 29858);
        return change != null ? (String)change._access$dispatch(29858, new Object[]{this}):this.value;
    }

    /**
     * A delegated result is unboxed through Number, so any numeric box works, but a null result
     * would throw.
     */
    public int getCount() {
        IncrementalChange change = InstantFixClassMap.get(4500, 29859);
        return change != null ? ((Number)change._access$dispatch(29859, new Object[]{this})).intValue():this.count;
    }
}
