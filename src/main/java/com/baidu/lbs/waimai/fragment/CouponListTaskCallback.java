/*
 * Fills the coupon list screen from the coupon list task. On failure the error view is shown with
 * a retry listener. On success the header or footer is chosen, a new GroupAdapter is attached, the
 * shop and global groups are filled and each group is expanded. An empty view is attached whenever
 * the data set is null or empty.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupAdapter;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.widget.ErrorView;

final class CouponListTaskCallback implements HttpCallBack
{
    final CouponListFragment fragment;
    
    CouponListTaskCallback( CouponListFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onException( HttpTask task , EXCEPTION_TYPE type , Exception exception )
    {
        fragment.dismissLoadingDialog();
        fragment.errorView.setVisibility( View.VISIBLE );
        fragment.errorView.setStatus( ErrorView.ErrorStaus.SHOWTIP_NET_ERROR );
        fragment.errorView.setRetryListener( new CouponListRetryListener( this) );
    }

    @Override
    public final void onStart( HttpTask task )
    {
    }
    
    @Override
    public final void onSuccess( HttpTask task )
    {
        fragment.dismissLoadingDialog();

        if ( fragment.couponListTask.getDataSet() != null )
        {
            // With a shop id and any coupons, the not-used header is removed before it is added,
            // so it appears once even after repeated loads.
            if ( ( fragment.couponListTask.getDataSet().size() > 0 || fragment.couponListTask.getModel().getShopDataSet().size() > 0 ) && !TextUtils.isEmpty( fragment.shopId ) )
            {
                fragment.expandableList.removeHeaderView( fragment.notUsedView );
                fragment.expandableList.addHeaderView( fragment.notUsedView );

            }
            else
            {
                // Without a shop id, the expired footer is added only when type is "unused" and
                // there are coupons.
                if ( ( fragment.couponListTask.getDataSet().size() > 0 || fragment.couponListTask.getModel().getShopDataSet().size() > 0 )
                        && TextUtils.isEmpty( fragment.shopId ) && !TextUtils.isEmpty( fragment.type ) && "unused".equals( fragment.type ) )
                {
                    fragment.expandableList.addFooterView( fragment.expiredView );
                }
            }

            // The groups get their data after the adapter is attached, so notifyDataSetChanged at
            // the end makes the list show it.
            fragment.adapter = new GroupAdapter();
            fragment.adapter.setGroup( fragment.groups );
            fragment.expandableList.setAdapter( fragment.adapter );

            // 全部分组到当前店铺 和 全部分组
            fragment.shopGroup.setData( fragment.couponListTask.getModel().getShopDataSet() );
            fragment.globalGroup.setData( fragment.couponListTask.getDataSet() );

            for ( int i = 0 ; i < fragment.adapter.getGroupCount() ; i++ )
            {
                fragment.expandableList.expandGroup( i );
            }

            fragment.adapter.notifyDataSetChanged();

        }

        // This check also covers a null data set, where the block above was skipped.
        if ( fragment.couponListTask.getDataSet() == null || fragment.couponListTask.getDataSet().size() == 0 )
        {
            // 优惠券列表为空的时候，显示空视图
            fragment.expandableList.setEmptyView( fragment.contentView.findViewById( R.id.empty_view ) );
        }
    }
}
