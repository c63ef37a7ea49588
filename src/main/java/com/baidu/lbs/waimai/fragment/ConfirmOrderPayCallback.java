/*
 * Handles the voice verification result: the returned code and sign are saved into the fragment's
 * orderState, and then the order is either resubmitted or confirmation is requested again.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.TextUtils;

import com.baidu.lbs.waimai.util.DeviceInfoCollector;

import app.dialog.VoiceVerifyDialog;

final class ConfirmOrderPayCallback implements VoiceVerifyDialog.VerifyListener
{
    private ConfirmOrderFragment fragment;
    
    ConfirmOrderPayCallback( ConfirmOrderFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onVerified( String code , String sign )
    {
        fragment.orderState.voucherCode = code;
        fragment.orderState.bonusCode = sign;
        
        // A sign of "1" resubmits at once; otherwise a non-empty code starts a new confirm
        // request, and an empty code does nothing more.
        if ( "1".equals( sign ) )
        {
            fragment.submitOrder( fragment.shopId , fragment.getProductsOrCart() , fragment.couponId , fragment.payType);
        }
        else if ( !TextUtils.isEmpty( code ) )
        {
            DeviceInfoCollector.getEncryptedPhoneInfo( fragment.getActivity() );
            ConfirmOrderFragment.requestConfirmOrder( fragment , true );
        }
    }
}
