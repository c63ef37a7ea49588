/*
 * Shows a shop's discovery page as an expandable list with two fixed groups, tags and recommended
 * shops, filled by a single ShopDiscoveryTask fetch. The shop id comes from the activity's
 * "shop_id" extra or from setmShopId, and a brand check in onCreate can turn loading off entirely.
 * Loading starts from setUserVisibleHint rather than from view creation. A non-null task field
 * counts as "already fetched": it is cleared on failure, and onCreateView clears it after an
 * earlier success, so a recreated view fetches again once visible.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupAdapter;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.fragment.ShopMenuBaseFragment;
import com.baidu.lbs.waimai.model.ShopDiscoveryModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopDiscoveryTask;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import me.ele.star.shopmenu.widget.ScrolExpandablelListView;

import gpt.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ShopDiscoveryFragment extends ShopMenuBaseFragment {

    private ViewGroup rootView;
    private ScrolExpandablelListView listView;
    private GroupAdapter groupAdapter;
    private ShopDiscoveryTagGroup tagGroup;
    private ShopDiscoveryRecommendGroup recommendGroup;
    private List<GroupItem> groups = new ArrayList<>();
    private Context context;
    /**
     * Stays empty when the extra is missing and is then sent to the task as it is.
     */
    private String shopId = "";
    /**
     * hasResult becomes true only after a response whose model and result are both non-null.
     */
    private boolean hasResult = false, loading = false;
    /**
     * When false, setUserVisibleHint never starts a fetch, and the list stays as onCreateView
     * built it.
     */
    private boolean shouldLoad = true;
    ShopDiscoveryTask shopDiscoveryTask;
    private View divider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Intent mIntent = getActivity().getIntent();
        if (mIntent.hasExtra("shop_id")) {
            shopId = mIntent.getStringExtra("shop_id");
        }
        // Calling equals on the literal keeps a null brand from throwing; any brand other than
        // this one allows loading.
        shouldLoad = !"starbucks".equals(ShoppingCartManager2.getInstance().getShopBrand(shopId));
    }

    public void setmShopId(String mShopId) {
        this.shopId = mShopId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace items at the discovery page's level are removed only while checkVisableFragment
        // reports this fragment as the visible one.
        if (checkVisableFragment()) {
            DATraceManager.getTraceManager().removeTraceItemByLevel(
                    DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mLevel);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches once, on first becoming visible. shopDiscoveryTask is reset only by a failed
        // fetch, so later visibility changes reload only after a failure.
        if(isVisibleToUser && shopDiscoveryTask == null && shouldLoad) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        super.onCreateView(inflater, vg, savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(R.layout.shop_discovery_fragment, null, false);
        listView = (ScrolExpandablelListView) rootView.findViewById(R.id.shop_discovery_listview);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i,
                                        long l) {
                // 解决groupView点击后会折叠的bug
                return true;
            }
        });
        divider = rootView.findViewById(R.id.shop_detail_discovery_divider);
        divider.setVisibility(View.GONE);

        tagGroup = new ShopDiscoveryTagGroup(context);
        recommendGroup = new ShopDiscoveryRecommendGroup(context);
        // The group list is a field that outlives the view, so it is emptied first to keep a
        // recreated view from holding duplicate groups.
        groups.clear();
        // After a successful fetch, a fresh view has empty groups; clearing the task lets the next
        // visible hint fetch the data again.
        if (hasResult) {
            shopDiscoveryTask = null;
            hasResult = false;
        }
        // The order sets the group indexes: 0 is the tag group and 1 is the recommended-shop
        // group.
        groups.add(tagGroup);
        groups.add(recommendGroup);
        groupAdapter = new GroupAdapter();
        groupAdapter.setGroup(groups);

        listView.setAdapter(groupAdapter);

        return rootView;
    }

    private void loadData() {
        // The location is read at the moment of the request and passed to the task with the shop
        // id.
        double lat = HostBridge.getLocationLat();
        double lng = HostBridge.getLocationLng();
        shopDiscoveryTask = new ShopDiscoveryTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
                loading = true;
            }

            @Override
            public void onSuccess(HttpTask task) {
                // The dialog is dismissed and the list shown before the model is checked; if the
                // model or result is null, the method returns with hasResult unchanged and the
                // task kept, so no retry follows.
                dismissLoadingDialog();
                listView.setVisibility(View.VISIBLE);
                if (null == shopDiscoveryTask.getModel() || null == shopDiscoveryTask.getModel().getResult()) {
                    return;
                }
                ShopDiscoveryModel.Result result = shopDiscoveryTask.getModel().getResult();
                hasResult = true;
                loading = false;
                // 推荐标签
                List<ShopDiscoveryModel.ShopTag> shopTags = result.getShopTag();
                List<ShopDiscoveryModel.MarketingTag> marketingTags = result.getMarketingTag();
                // Both tag lists are wrapped in one ShopDiscoveryTag, so the tag group receives a
                // list with one element.
                List<ShopDiscoveryModel.ShopDiscoveryTag> tagList = new ArrayList<ShopDiscoveryModel.ShopDiscoveryTag>();
                ShopDiscoveryModel.ShopDiscoveryTag shopDiscoveryTag = new ShopDiscoveryModel.ShopDiscoveryTag();
                shopDiscoveryTag.setShopTag(shopTags);
                shopDiscoveryTag.setMarketingTag(marketingTags);
                tagList.add(shopDiscoveryTag);
                // When both tag lists are empty the group gets null instead of a wrapper holding
                // two empty lists.
                if (Utils.isListEmpty(shopTags) && Utils.isListEmpty(marketingTags)) {
                    tagGroup.setData(null);
                }else{
                    tagGroup.setData(tagList);
                    StatUtils.sendStatistic("shopdetailpg.foundrecommend.tag", "show");
                }
                // 推荐商户
                List<ShopDiscoveryModel.ShopInfo> recommendProductList = result.getShopInfo();
                recommendGroup.setData(recommendProductList);

                // No recommended shops hides the whole list, so any tags are hidden too.
                if (Utils.isListEmpty(recommendProductList)) {
                    divider.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                // Every group is expanded, and the group-click listener returning true keeps them
                // from collapsing.
                for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                    listView.expandGroup(i);
                }
                groupAdapter.notifyDataSetChanged();
                StatUtils.sendStatistic("shopdetailpg.foundrecommend.shop", "show");
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType, Exception exception) {
                dismissLoadingDialog();
                loading = false;
                // Clearing the task lets the next setUserVisibleHint(true) retry the fetch.
                shopDiscoveryTask = null;
            }
        }, context, lat, lng, shopId);
        // The dialog is shown before execute, and both the success and exception callbacks dismiss
        // it.
        showLoadingDialog();
        shopDiscoveryTask.execute();
    }

    @Override
    public View getScrollableView() {
        // Null until onCreateView has run.
        return listView != null ? listView : null;
    }


    @Override
    public String getCurrentReference() {
    	return StatReferManager.findStatisticsName("shopdiscoveryfragment");
    }
}
