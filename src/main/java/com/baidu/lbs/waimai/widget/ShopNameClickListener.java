package com.baidu.lbs.waimai.widget;

import android.text.TextUtils;
import android.view.View;

import com.rallavik.router.web.WebRouter;

/**
 * A tap on the shop name of a comment opens that shop's menu page, when the comment names a shop.
 */
final class ShopNameClickListener implements View.OnClickListener {
    private CommentItemView view;

    ShopNameClickListener(CommentItemView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.mModel != null && !TextUtils.isEmpty(view.mModel.getShopId())) {
            WebRouter.openUrl(view.mModel.getShopmenu_jump(), v.getContext());
        }
    }
}
