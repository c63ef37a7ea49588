/*
 * List adapter for the list fragment. The parent adapter is built from the context and data
 * controller, and every item view is requested from the fragment.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;

import com.baidu.lbs.waimai.adapter.DataSetListAdapter;
import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.widget.BaseListItemView;

final class ListFragmentAdapter extends DataSetListAdapter {

    private PullToRefreshListFragment fragment;

    ListFragmentAdapter(final PullToRefreshListFragment fragment, final Context context,
            final DataSetController controller) {
        super(context, controller);
        this.fragment = fragment;
    }

    @Override
    public final BaseListItemView createItemView(Context context) {
        // Unlike the grid adapter, this one passes the context it receives from the parent adapter
        // on to the fragment.
        return fragment.createItemView(context);
    }
}
