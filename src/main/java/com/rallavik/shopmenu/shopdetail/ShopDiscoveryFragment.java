/*
 * Shows a shop's discovery tags and recommended shops in an expandable list with two fixed groups,
 * tags first and recommendations second. onCreate reads the shop id and decides from the shop's
 * brand whether loading is allowed at all. onCreateView builds the list and its groups.
 * setUserVisibleHint starts the request when the tab becomes visible. The success callback then
 * fills both groups, shows or hides the list and divider, and expands every group. The field
 * discoveryTask is shared between these paths: while it is non-null no new request starts, and a
 * failed request clears it so the next visibility change retries.
 */
package com.rallavik.shopmenu.shopdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.GroupAdapter;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.base.ShopMenuBaseFragment;
import com.rallavik.shopmenu.base.ShopMenuPresenter;
import com.rallavik.shopmenu.model.ShopDiscoveryModel;
import com.rallavik.shopmenu.net.task.ShopDiscoveryTask;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.widget.ScrolExpandablelListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop detail tab that shows discovery tags and recommended shops. Its data is requested at most
 * once per created view, the first time the tab becomes visible.
 */
public class ShopDiscoveryFragment extends ShopMenuBaseFragment {

    private static final int VIEW_TYPE_TAG = 0;
    private static final int VIEW_TYPE_RECOMMEND = 1;

    private ViewGroup rootView;
    private ViewGroup contentContainer;
    private ImageView logoView;
    private TextView titleView;
    private Button actionButton;
    private ScrolExpandablelListView listView;

    private ShopDiscoveryTagGroup tagGroup;
    private ShopDiscoveryRecommendGroup recommendGroup;
    private GroupAdapter adapter;
    /**
     * Order matters: tagGroup is added first and recommendGroup second, and the adapter renders
     * groups in list order.
     */
    private List<GroupItem> groups = new ArrayList<GroupItem>();
    private Context context;
    private View divider;

    private String shopId = "";
    /**
     * Set only by a successful response with a result; onCreateView uses it to decide whether a
     * recreated view must fetch again.
     */
    private boolean dataLoaded = false;
    /**
     * Set when the request starts and cleared only in onSuccess when a result is present; a failed
     * or empty response leaves it true.
     */
    private boolean dataLoading = false;
    private boolean shouldLoad = true;
    // shops of this brand do not load the discovery data
    private static final String SPECIAL_BRAND = "starbucks";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as the context for the groups and for the request task, so onCreate
        // must run before onCreateView.
        context = getActivity();
        Intent intent = getActivity().getIntent();
        // Without the extra, shopId keeps its current value: "" or whatever setShopId stored. The
        // brand lookup below uses that value.
        if (intent.hasExtra("shop_id")) {
            shopId = intent.getStringExtra("shop_id");
        }
        final String brand = ShopCarManager.getInstance().getBrand(shopId);
        shouldLoad = !SPECIAL_BRAND.equals(brand);
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkVisableFragment()) {
            DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mLevel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        rootView = (ViewGroup) inflater.inflate(ShopMenuResources.LayoutRes.shop_discovery_fragment, null, false);
        listView = (ScrolExpandablelListView) rootView.findViewById(ShopMenuResources.IdRes.shop_discovery_listview);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Consuming every group click stops taps from collapsing groups; onSuccess expands
                // them all instead.
                return true;
            }
        });
        divider = rootView.findViewById(ShopMenuResources.IdRes.shop_detail_discovery_divider);
        // Stays hidden until a response arrives with at least one recommended shop.
        divider.setVisibility(View.GONE);
        tagGroup = new ShopDiscoveryTagGroup(context);
        recommendGroup = new ShopDiscoveryRecommendGroup(context);
        // A recreated view gets fresh group objects, so the list is rebuilt from scratch instead
        // of appending duplicates.
        groups.clear();
        if (dataLoaded) {
            // The new groups are empty, so after an earlier success the task is cleared to let
            // setUserVisibleHint fetch the data again for this view.
            discoveryTask = null;
            dataLoaded = false;
        }
        groups.add(tagGroup);
        groups.add(recommendGroup);
        adapter = new GroupAdapter();
        adapter.setGroup(groups);

        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    protected ShopMenuPresenter createPresenter2() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // discoveryTask is non-null after the first call, so later visibility changes never
        // refetch, unless onException cleared the task.
        if (isVisibleToUser && discoveryTask == null && shouldLoad) {
            loadDiscovery();
        }
    }

    ShopDiscoveryTask discoveryTask ;
    private void loadDiscovery() {
        discoveryTask = new ShopDiscoveryTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
                dataLoading = true;
            }

            @Override
            public void onSuccess(HttpTask task) {
                // The list is made visible first and hidden again below if no shops came back.
                dismissLoadingDialog();
                listView.setVisibility(View.VISIBLE);
                // If the model or result is null, nothing is filled and discoveryTask stays set,
                // so no further request is made for this view.
                if (discoveryTask.getModel() != null && discoveryTask.getModel().getResult() != null) {
                    ShopDiscoveryModel.Result result = discoveryTask.getModel().getResult();
                    dataLoaded = true;
                    dataLoading = false;
                    List<ShopDiscoveryModel.ShopTag> shopTag = result.getShopTag();
                    List<ShopDiscoveryModel.MarketingTag> marketingTag = result.getMarketingTag();
                    // Both tag lists are wrapped in a single ShopDiscoveryTag inside a one-element
                    // list, which is the shape tagGroup.setData takes. The group gets null when
                    // both lists are empty.
                    List<ShopDiscoveryModel.ShopDiscoveryTag> tagList = new ArrayList<ShopDiscoveryModel.ShopDiscoveryTag>();
                    ShopDiscoveryModel.ShopDiscoveryTag tag = new ShopDiscoveryModel.ShopDiscoveryTag();
                    tag.setShopTag(shopTag);
                    tag.setMarketingTag(marketingTag);
                    tagList.add(tag);
                    if (WMUtils.isListEmpty(shopTag) && WMUtils.isListEmpty(marketingTag)) {
                        tagGroup.setData(null);
                    } else {
                        tagGroup.setData(tagList);
                        StatUtils.sendStatistic("shopdetailpg.foundrecommend.tag", "show");
                    }
                    List<ShopDiscoveryModel.ShopInfo> shopInfoList = result.getShopInfo();
                    recommendGroup.setData(shopInfoList);
                    if (WMUtils.isListEmpty(shopInfoList)) {
                        divider.setVisibility(View.GONE);
                        // With no recommended shops the whole list is hidden, tags included, even
                        // if tags were present.
                        listView.setVisibility(View.GONE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }
                    // Every group is expanded because group clicks are swallowed and cannot expand
                    // them.
                    for (int i = 0 ; i < adapter.getGroupCount(); i++) {
                        listView.expandGroup(i);
                    }
                    adapter.notifyDataSetChanged();
                    StatUtils.sendStatistic("shopdetailpg.foundrecommend.shop", "show");

                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                // Clearing the task lets the next setUserVisibleHint(true) retry the request.
                discoveryTask = null;
            }

        }, context, shopId);
        // The dialog is shown before execution, and it is dismissed in both onSuccess and
        // onException.
        showLoadingDialog();
        discoveryTask.execute();
    }

    @Override
    public View getScrollableView() {
        // listView is null until onCreateView has run, so callers get null before then.
        if (listView != null) {
            return listView;
        }
        return null;
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("shopdiscoveryfragment");
    }

}
