/*
 * Handles the confirm-order preview request: the loading dialog is shown on start and hidden on
 * every outcome. A successful response with error_no 0 and a result is spread across the
 * fragment's widgets, fields and static remarks, and any other response with a model goes to
 * handleOrderError with its code and message. autoSubmit becomes true on every success, even one
 * that reports an error. payTypeSwitch gets its data before the preview widget and bottom bar read
 * its pay type and platform.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.TipToast;

final class ConfirmOrderTaskCallback implements HttpCallBack
{
    private ConfirmOrderFragment fragment;
    
    ConfirmOrderTaskCallback( ConfirmOrderFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onException( HttpTask task , EXCEPTION_TYPE type , Exception exception )
    {
        // Failures only hide the loading dialog; no error view is shown and autoSubmit is left
        // unchanged.
        fragment.dismissLoadingDialog();
    }
    
    @Override
    public final void onStart( HttpTask task )
    {
        fragment.showLoadingDialog( false );
    }
    
    @Override
    public final void onSuccess( HttpTask task )
    {
        fragment.dismissLoadingDialog();
        fragment.autoSubmit = true;
        // A null task or model skips every update, so only the hidden dialog and autoSubmit
        // change.
        if ( fragment.submitTask != null && fragment.submitTask.getModel() != null )
        {
            // 没有错误
            if ( fragment.submitTask.getModel().getError_no() == 0 && fragment.submitTask.getModel().getResult() != null )
            {
                fragment.confirmScroll.setVisibility( View.VISIBLE );
                
                // When forceRefresh is set, a toast and showOrderUpdated tell the user the order
                // changed before the widgets are filled.
                if ( fragment.forceRefresh )
                {
                    new TipToast( fragment.getActivity() , "订单信息已为您更新" ).show();

                    ConfirmOrderFragment.showOrderUpdated( fragment );
                }
                
                // 设置支付相关
                fragment.payTypeSwitch.setData( fragment.submitTask.getModel().getResult() );
                
                fragment.signature = fragment.submitTask.getModel().getResult().getOrderInfo().getSendPrice();
                fragment.previewWidget.setProductDeliverInfo( fragment.submitTask.getModel().getResult() );
                fragment.previewWidget.setPriceInfo( fragment.submitTask.getModel() , fragment.submitTask.getModel().getResult().getDiscountInfo().getDiscountLists() ,
                        fragment.submitTask.getModel().getResult().getOrderInfo() , fragment.isOnlinePay() , fragment.payTypeSwitch.getPayType() , fragment.payTypeSwitch.getPayPlatform() );
                fragment.addressWidget.setAddress( fragment.submitTask.getModel().getResult() );
                fragment.sendInfoWidget.setSendInfo( fragment.submitTask.getModel().getResult() );
                
                // applyRemarks runs before the remark is read back. The static remarks take the
                // widget's remark when it has one and otherwise keep their old value, and
                // remarksShopId moves to this shop only for a non-empty widget remark.
                fragment.applyRemarks();
                ConfirmOrderFragment.remarks = TextUtils.isEmpty( fragment.sendInfoWidget.getRemark() ) ? ConfirmOrderFragment.remarks : fragment.sendInfoWidget.getRemark();
                if ( !TextUtils.isEmpty( fragment.sendInfoWidget.getRemark() ) )
                {
                    ConfirmOrderFragment.remarksShopId = fragment.shopId;
                }
                
                // 在优惠券这里对优惠券的信息进行初始化
                fragment.couponWidget.setCouponInfo( fragment.submitTask.getModel().getResult() , fragment.couponView );
                
                fragment.orderSource = fragment.submitTask.getModel().getResult().getCfShopInfo().getShopName();
                // needRefresh keeps the shop's is_store value as a string;
                // ConfirmOrderDismissListener later parses it to decide whether to clear the cart.
                fragment.needRefresh = fragment.submitTask.getModel().getResult().getCfShopInfo().getIs_store();
                
                fragment.tipWidget.setTitleTipInfo( fragment.submitTask.getModel().getResult() );
                
                // 预下单的对话框
                if ( fragment.submitTask.getModel().getResult().getPopup_handler() != null && fragment.submitTask.getModel().getResult().getPopup_handler().size() > 0 )
                {
                    fragment.popup = fragment.submitTask.getModel().getResult().getPopup_handler().get( 0 );
                }
                else
                {
                    fragment.popup = null;
                }
                
                // 设置底部栏信息
                fragment.bottomBar.setPriceInfo( fragment.submitTask.getModel().getResult().getCfShopInfo() , fragment.submitTask.getModel().getResult().getVip_info() ,
                        fragment.submitTask.getModel().getResult().getOrderInfo() , fragment.isOnlinePay() , fragment.payTypeSwitch.getPayType() , fragment.payTypeSwitch.getPayPlatform() );
                fragment.orderState.couponCode = fragment.submitTask.getModel().getResult().getXinDiscountFlag();
            }
            else
            {
                ConfirmOrderFragment.handleOrderError( fragment , fragment.submitTask.getModel().getError_no() , fragment.submitTask.getModel().getError_msg() );
            }
        }
    }
}
