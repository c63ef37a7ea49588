/*
 * On click, loads the DataSetFragment's next page by calling loadNextPage.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {

    private DataSetFragment fragment;

    LoadMoreClickListener(DataSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadNextPage();
    }
}
