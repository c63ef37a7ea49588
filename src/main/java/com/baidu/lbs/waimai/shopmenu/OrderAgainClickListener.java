/*
 * Click handler for the repeat-order button. It requests the repeat order for the last order id,
 * removes the one-more header, and returns the category list to its first entry.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.model.CheckLastOrderModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

// 再来一单 点击
final class OrderAgainClickListener implements View.OnClickListener {

    private CheckLastOrderCallBack callback;

    OrderAgainClickListener(CheckLastOrderCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        Utils.sendStatistic("order.again.click", "click");
        // The order id comes from the same shopInfoTask model that CheckLastOrderCallBack used to
        // decide whether to show the header.
        callback.fragment.loadOrderAgain(callback.fragment.shopId, ((CheckLastOrderModel) callback.fragment.shopInfoTask.getModel()).getOrderId());
        callback.fragment.removeOneMoreHeader();
        callback.fragment.categoryAdapter.setSelectPos(0);
        callback.fragment.categoryList.setSelection(0);
    }
}
