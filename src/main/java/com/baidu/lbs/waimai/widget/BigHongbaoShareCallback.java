package com.baidu.lbs.waimai.widget;

import android.widget.Toast;

import com.baidu.lbs.waimai.model.WXSharePicTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

/**
 * Loading is shown on start and hidden on exception or an error number. The success path leaves
 * hiding to the image task.
 */
final class BigHongbaoShareCallback implements HttpCallBack {
    private BigHongbaoView view;

    BigHongbaoShareCallback(BigHongbaoView view) {
        this.view = view;
    }

    @Override
    public final void onException(HttpTask arg0, EXCEPTION_TYPE arg1,
            Exception arg2) {
        BigHongbaoView.hideLoading(view);
    }

    @Override
    public final void onStart(HttpTask arg0) {
        BigHongbaoView.showLoading(view);
    }

    /**
     * errorNo 0 means success: the returned pic URL is stored in placeholderText, where the type 1
     * image task reads it. Any other value hides loading and shows a failure toast.
     */
    @Override
    public final void onSuccess(HttpTask arg0) {
        if (((WXSharePicTaskModel) view.httpTask.getModel()).getErrorNo() == 0) {
            view.placeholderText = ((WXSharePicTaskModel) view.httpTask
                    .getModel()).getPic();
            BigHongbaoView.startImageTask(view, 1);
        } else {
            BigHongbaoView.hideLoading(view);
            Toast.makeText(view.getContext(), "分享失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
