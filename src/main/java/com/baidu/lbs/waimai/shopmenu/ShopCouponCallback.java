/*
 * Drives the shop's coupon request: a loading dialog is shown when the request starts and
 * dismissed on success or failure. On success, the parsed model from the fragment's coupon task is
 * stored in the fragment. With error number 0, the gift view is shown with the coupons and the
 * shop id, or hidden when there are no coupons.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.model.ShopCouponListModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.MessageToast;

final class ShopCouponCallback
    implements HttpCallBack
{

    ShopCouponCallback(NonCateringShopMenuFragment noncateringshopmenufragment)
    {
        fragment = noncateringshopmenufragment;
    }

    /**
     * A failed request only closes the dialog and leaves the gift view as it was.
     */
    public final void onException(HttpTask httptask, com.baidu.lbs.waimai.waimaihostutils.HttpCallBack.EXCEPTION_TYPE exception_type, Exception exception)
    {
        fragment.dismissLoadingDialog();
    }

    public final void onStart(HttpTask httptask)
    {
        fragment.showLoadingDialog();
    }

    public final void onSuccess(HttpTask httptask)
    {
        fragment.dismissLoadingDialog();
        try
        {
            fragment.couponList = (ShopCouponListModel)fragment.couponTask.getModel();
            // A nonzero error number leaves the gift view as it was.
            if (fragment.couponList.getErrorNo() == 0)
                if (fragment.couponList.hasCoupons())
                {
                    fragment.giftView.setVisibility(View.VISIBLE);
                    fragment.giftView.setData(fragment.couponList, fragment.shopId);
                } else
                {
                    fragment.giftView.setVisibility(View.GONE);
                }
        }
        catch (Exception exception)
        {
            // Any failure while reading or showing the model hides the gift view and shows the
            // exception's message in a toast.
            exception.printStackTrace();
            fragment.giftView.setVisibility(View.GONE);
            (new MessageToast(fragment.context, exception.getLocalizedMessage())).show();
        }
    }

    private NonCateringShopMenuFragment fragment;
}
