/*
 * List adapter for the grid fragment. The parent adapter is built from the context and data
 * controller, and each item view is built by the fragment's own createItemView.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;

import com.baidu.lbs.waimai.adapter.DataSetListAdapter;
import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.widget.BaseListItemView;

final class GridFragmentAdapter extends DataSetListAdapter {

    private PullToRefreshGridFragment fragment;

    GridFragmentAdapter(final PullToRefreshGridFragment fragment, final Context context,
                        final DataSetController controller) {
        super(context, controller);
        this.fragment = fragment;
    }

    @Override
    public final BaseListItemView createItemView(Context context) {
        // The context given here is not forwarded, because the grid fragment's factory takes no
        // arguments.
        return fragment.createItemView();
    }
}
