/*
 * Applies the shop quan info response to the menu header, only on success and only when the
 * model's error number is the string "0". The start and failure callbacks do nothing, so the
 * header keeps its earlier info.
 */
package com.baidu.lbs.waimai.shopmenu;

import com.baidu.lbs.waimai.model.ShopQuanInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class ShopQuanInfoCallback
    implements HttpCallBack
{

    ShopQuanInfoCallback(NonCateringShopMenuFragment noncateringshopmenufragment)
    {
        fragment = noncateringshopmenufragment;
    }

    public final void onException(HttpTask httptask, com.baidu.lbs.waimai.waimaihostutils.HttpCallBack.EXCEPTION_TYPE exception_type, Exception exception)
    {
    }

    public final void onStart(HttpTask httptask)
    {
    }

    public final void onSuccess(HttpTask httptask)
    {
        try
        {
            // Comparing with "0".equals also handles a null error number without throwing; any
            // other exception is printed and ignored.
            if ("0".equals(((ShopQuanInfoModel)fragment.shopInfoTask.getModel()).getErrorNo()))
                fragment.header.setShopQuanInfo((ShopQuanInfoModel)fragment.shopInfoTask.getModel());
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return;
    }

    private NonCateringShopMenuFragment fragment;
}
