/*
 * Second step after ConfirmOrderLocationRunnable: once the request sign is set, it resubmits the
 * order through the location runnable's fragment.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.TextUtils;

final class ConfirmOrderRefreshRunnable implements Runnable
{
    private ConfirmOrderLocationRunnable locationRunnable;
    
    ConfirmOrderRefreshRunnable( ConfirmOrderLocationRunnable locationRunnable )
    {
        this.locationRunnable = locationRunnable;
    }
    
    @Override
    public final void run()
    {
        // A null or empty shop id skips the submit entirely and leaves the screen as it is.
        if (!TextUtils.isEmpty (locationRunnable.fragment. shopId)) {
            locationRunnable.fragment.submitOrder( locationRunnable.fragment.shopId ,
                    locationRunnable.fragment.getProductsOrCart () , locationRunnable.fragment.couponId ,
                    locationRunnable.fragment.payType);
        }
    }
}
