/*
 * Runnable that stores the encrypted device info as the fragment's request sign and then posts
 * ConfirmOrderRefreshRunnable to the fragment's main handler, so the order submit runs only after
 * the sign is set.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;

import com.baidu.lbs.waimai.util.DeviceInfoCollector;

final class ConfirmOrderLocationRunnable implements Runnable
{
    /**
     * Not private because ConfirmOrderRefreshRunnable reads it.
     */
    final ConfirmOrderFragment fragment;
    private Context context;
    
    ConfirmOrderLocationRunnable( ConfirmOrderFragment fragment , Context context )
    {
        this.fragment = fragment;
        this.context = context;
    }
    
    @Override
    public final void run()
    {
        fragment.requestSign = DeviceInfoCollector.getEncryptedPhoneInfo( context );
        fragment.mainHandler.post( new ConfirmOrderRefreshRunnable(this) );
    }
}
