/*
 * HTTP callback for the bubble-info request of a ShopListFragment. It shows the loading dialog on
 * start and dismisses it on both success and error. It also decides whether the fragment's
 * giftView is visible (0) or gone (8): the view shows only when the error number is 0 and the
 * bubble detail says to show it, and any exception or other error number hides it.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.model.BubbleInfoTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class BubbleInfoCallback implements HttpCallBack {

    private ShopListFragment fragment;

    BubbleInfoCallback(ShopListFragment shoplistfragment) {
        super();
        fragment = shoplistfragment;
    }

    @Override
    public final void onException(HttpTask httptask, EXCEPTION_TYPE exception_type, Exception exception) {
        fragment.dismissLoadingDialog();
        fragment.giftView.setVisibility(8);
    }

    @Override
    public final void onStart(HttpTask httptask) {
        fragment.showLoadingDialog();
    }

    @Override
    public final void onSuccess(HttpTask httptask) {
        fragment.dismissLoadingDialog();
        // The result is read from fragment.searchTask's model, not from the httptask argument, and
        // the cast requires that model to be a BubbleInfoTaskModel.
        if(((BubbleInfoTaskModel) fragment.searchTask.getModel()).getErrorNo() == 0) {
            if(((BubbleInfoTaskModel) fragment.searchTask.getModel()).getBubbleDetail().showBubble()) {
                fragment.giftView.setVisibility(0);
            } else {
                fragment.giftView.setVisibility(8);
            }
	} else {
        	fragment.giftView.setVisibility(8);
        }
    }
}
