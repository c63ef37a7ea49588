/*
 * Shows a shop's discovery page as an expandable list with two groups: shop and marketing tags,
 * then recommended shops. onCreate reads the shop id from the hosting activity's intent and turns
 * loading off for a brand equal to SHOP_TYPE_STARBUCKS. The request starts lazily the first time
 * the fragment becomes visible. Its callback fills both groups, expands them and sends show
 * statistics. The flags and discoveryTask are shared between the lifecycle methods and the
 * callback, so together they decide whether another request may start.
 */
package me.ele.star.shopmenu.shopdetail;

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

import app.network.HttpTask;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.base.ShopMenuBaseFragment;
import me.ele.star.shopmenu.base.ShopMenuBasePresenter;
import me.ele.star.shopmenu.model.ShopDiscoveryModel;
import me.ele.star.shopmenu.net.task.ShopDiscoveryTask;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.ScrolExpandablelListView;
import me.ele.star.waimaihostutils.base.GroupAdapter;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

/**
 * 店铺详情发现页
 */
public class ShopDiscoveryFragment extends ShopMenuBaseFragment {

    /**
     * Index of each section in groups; the values match the order onCreateView adds the groups,
     * with the tag group first.
     */
    public static final int SECTION_TAG = 0;
    public static final int SECTION_RECOMMEND = 1;

    public static final String SHOP_TYPE_STARBUCKS = "starbucks";

    public ScrolExpandablelListView listView;
    public GroupAdapter groupAdapter;
    public List<ExpandableGroupItem> groups = new ArrayList<>();

    public ShopDiscoveryTagGroup tagGroup;
    public ShopDiscoveryRecommendGroup recommendGroup;

    public ViewGroup rootView;
    public ViewGroup contentContainer;
    public ImageView placeholderImage;
    public TextView titleView;
    public Button actionButton;
    public View divider;

    public Context context;

    public ShopDiscoveryTask discoveryTask;

    /**
     * Set from the "shop_id" intent extra or setShopId, and passed to ShopDiscoveryTask when
     * loadData runs.
     */
    public String shopId = "";

    /**
     * Set only after a response with a non-null result; onCreateView uses it to reset state so
     * recreated views load again.
     */
    public boolean dataLoaded = false;
    /**
     * True from the request's onStart until success with a result or an exception.
     */
    public boolean loading = false;
    /**
     * When false, setUserVisibleHint never starts a request.
     */
    public boolean needsLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("shop_id")) {
            shopId = intent.getStringExtra("shop_id");
        }
        String cId = ShopCarManager2.getInstance().getShopBrand(shopId);
        // Calling equals on the constant copes with a null brand, giving needsLoad true; a brand
        // of "starbucks" gives false.
        needsLoad = !SHOP_TYPE_STARBUCKS.equals(cId);
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removes trace items at the discovery page level, but only when this fragment is the
        // visible one.
        if (checkVisibleFragment()) {
            DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.DISCOVERY_PAGE.mLevel);
        }
    }

    @Override
    public ShopMenuBasePresenter createPresenter() {
        // No presenter is created for this page.
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Data loads lazily on first visibility. Once discoveryTask is set, later visibility
        // changes never start another request; a failed request clears it.
        if (isVisibleToUser) {
            if (discoveryTask == null && needsLoad) {
                loadData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = (ViewGroup) inflater.inflate(ShopMenuResources.LayoutRes2.shop_discovery_fragment, null, false);
        listView = (ScrolExpandablelListView) rootView.findViewById(ShopMenuResources.IdRes2.shop_discovery_listview);
        // Without an indicator, and with the click listener below consuming every group click,
        // groups cannot be collapsed.
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 屏蔽点击事件
                return true;
            }
        });
        divider = rootView.findViewById(ShopMenuResources.IdRes2.shop_detail_discovery_divider);
        // Stays hidden until a response contains recommended shops.
        divider.setVisibility(View.GONE);

        tagGroup = new ShopDiscoveryTagGroup(context);
        recommendGroup = new ShopDiscoveryRecommendGroup(context);
        // New group objects replace the old ones, so the list is rebuilt empty each time the view
        // is created.
        groups.clear();
        // After a successful load, clearing the task lets the next visible hint fetch data into
        // the new, empty groups.
        if (dataLoaded) {
            discoveryTask = null;
            dataLoaded = false;
        }
        groups.add(tagGroup);
        groups.add(recommendGroup);

        groupAdapter = new GroupAdapter();
        groupAdapter.setGroup(groups);
        listView.setAdapter(groupAdapter);

        return rootView;

    }

    /**
     * Builds the task with its callback, shows the loading dialog, then executes; setting
     * discoveryTask first is what blocks repeat calls.
     */
    private void loadData() {

        discoveryTask = new ShopDiscoveryTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask response) {
                loading = true;
            }

            @Override
            public void onSuccess(HttpTask response) {
                // The dialog closes before the model check, so a missing result returns with
                // loading still true and the task kept, and no retry follows.
                dismissLoadingDialog();

                listView.setVisibility(View.VISIBLE);
                if (discoveryTask.getModel() == null || discoveryTask.getModel().getResult() == null) {
                    return;
                }
                ShopDiscoveryModel.Result r = discoveryTask.getModel().getResult();

                dataLoaded = true;
                loading = false;

                List<ShopDiscoveryModel.ShopTag> shopTags = r.getShopTag();
                List<ShopDiscoveryModel.MarketingTag> marketingTags = r.getMarketingTag();

                List<ShopDiscoveryModel.ShopDiscoveryTag> discoveryTags = new ArrayList<ShopDiscoveryModel.ShopDiscoveryTag>();
                // Both tag lists go into one ShopDiscoveryTag, so the tag group gets a one-element
                // list.
                ShopDiscoveryModel.ShopDiscoveryTag tmp = new ShopDiscoveryModel.ShopDiscoveryTag();
                tmp.setShopTag(shopTags);
                tmp.setMarketingTag(marketingTags);
                discoveryTags.add(tmp);

                // If both lists are empty, the tag group gets null and no tag show statistic is
                // sent.
                if (CommonUtils.isListEmpty(shopTags) && CommonUtils.isListEmpty(marketingTags)) {
                    tagGroup.setData(null);
                } else {

                    tagGroup.setData(discoveryTags);

                    StatReporter2.sendStatistic("shopdetailpg.foundrecommend.tag", "show");
                }

                List<ShopDiscoveryModel.ShopInfo> recommend = r.getShopInfo();
                recommendGroup.setData(recommend);

                // With no recommendations the whole list is hidden, including any tags.
                if (CommonUtils.isListEmpty(recommend)) {
                    divider.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);

                }

                // 展开所有列表，并且不能收起
                for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                    listView.expandGroup(i);
                }
                groupAdapter.notifyDataSetChanged();

                // Sent after every result, even when the recommendation list is empty.
                StatReporter2.sendStatistic("shopdetailpg.foundrecommend.shop", "show");

            }

            @Override
            public void onException(HttpTask response, EXCEPTION_TYPE exceptionType, Exception e) {
                dismissLoadingDialog();
                loading = false;
                // Clearing the task allows the next visibility change to retry the request.
                discoveryTask = null;
            }
        }, context, shopId);
        showLoadingDialog();
        discoveryTask.execute();
    }

    @Override
    public View getScrollView() {
        // listView is null until onCreateView runs.
        if (listView != null) {
            return listView;
        }
        return null;
    }

    @Override
    public String getCurrentReference() {
        return PageNameManager.toPageName("shopdiscoveryfragment");
    }

    @Override
    public String getUTPageName() {
        return "Page_Shop";
    }
}
