/*
 * A LinearLayout that inflates the hot_search_icon layout into itself when constructed and exposes
 * the TextView found there by id.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

public class HotSearchIcon extends LinearLayout {
    public TextView icon;

    public HotSearchIcon(Context context) {
        super(context);
        InstantFixClassMap.get(4720, 31132);
        // init runs in the constructor so icon is set before getIconText is called; if a patch
        // takes init, icon stays null unless the patch sets it.
        init(context);
    }

    private void init(Context context) {
        // A loaded hot-fix patch, if any, handles the call instead
        IncrementalChange change = InstantFixClassMap.get(4720, 31133);
        if (change != null) {
            change._access$dispatch(31133, this, context);
            return;
        }
        inflate(context, R.layout.hot_search_icon, this);
        this.icon = (TextView) findViewById(R.id.hot_search_icon);
    }

    public TextView getIconText() {
        IncrementalChange change = InstantFixClassMap.get(4720, 31134);
        // Returns the same TextView each time, since init sets icon only once.
        return change != null ? (TextView) change._access$dispatch(31134, this) : this.icon;
    }
}
