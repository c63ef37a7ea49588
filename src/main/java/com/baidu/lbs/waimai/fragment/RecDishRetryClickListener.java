/*
 * Retry handler for the error view. It shows the loading dialog, hides the error view and runs a
 * new HotSaleListTask2 with the fragment's callback and tagId.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.net.http.task.json.HotSaleListTask2;

final class RecDishRetryClickListener implements View.OnClickListener {

    private RecDishHttpCallBack owner;

    RecDishRetryClickListener(final RecDishHttpCallBack owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.showLoadingDialog();
        owner.fragment.errorView.setVisibility(View.GONE);
        // The new task replaces loadTask, because the success path reads its data set.
        owner.fragment.loadTask = new HotSaleListTask2(owner.fragment.getActivity(),
                owner.fragment.callback, owner.fragment.tagId);
        owner.fragment.loadTask.execute();
    }
}
