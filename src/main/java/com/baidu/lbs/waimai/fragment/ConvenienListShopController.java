/*
 * Data-set controller for the convenience shop list: each page request is a ConvenientShopListTask
 * built from the controller's context, the base controller's next id and the fragment's list
 * params.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.net.http.task.json.ConvenientShopListTask;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

final class ConvenienListShopController extends DataSetController<ShopListModel , ShopItemModel>
{
    private ConvenienListFragment fragment;
    
    ConvenienListShopController( final ConvenienListFragment fragment , Context context , Handler handler )
    {
        super( context , handler );
        this.fragment = fragment;
    }
    
    // 创建新的网络请求。
    @Override
    public final DataSetJSONHttpTask<ShopListModel , ShopItemModel> createHttpTask( HttpCallBack cb )
    {
        // listParams is read each time a task is created, so changes made on the fragment apply to
        // the next request.
        return new ConvenientShopListTask( context , cb , getNextId() , fragment.listParams );
    }
}
