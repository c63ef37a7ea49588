/*
 * Shows the global shopping cart as a pull-to-refresh expandable list of GroupItem groups held by
 * a GroupAdapter, with ShopCarPresenter loading data and calling back through the ShopCarView
 * methods here. Loading starts once the activity is created and again on resume when the presenter
 * flags a reload; success flows through onRefreshComplete and setData, an empty result through
 * onNoDataFound, failure through onRefreshFail. The presenter's request type is shared state that
 * the fragment sets to 0, 1 or 2 and reads to decide retries and scroll reporting. A shop id from
 * the intent is consumed once to scroll to that shop.
 */
package com.baidu.lbs.waimai.shoppingcart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.change.GroupAdapter;
import com.baidu.lbs.waimai.change.GroupItem;
import com.baidu.lbs.waimai.fragment.mvp.pulltorefresh.MVPPullToRefreshExpListFragment;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.shoppingcart.GlobalShopCarActivity;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.shoppingcart.adapter.ShopCarOutRangeGroup;
import com.baidu.lbs.waimai.shoppingcart.widget.CartListHolder;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.PreferenceUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeParser;
import com.baidu.lbs.waimai.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.shopmenu.DishAttrPopup;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.rallavik.router.web.WebRouter;

import gpt.ShopCarPresenter;
import gpt.ShopCarView;
import gpt.SessionTracker;
import gpt.TouchFeedbackListener;

import java.util.List;

public class ShopCarListFragment extends
        MVPPullToRefreshExpListFragment<ShopCarView, ShopCarPresenter> implements ShopCarView {
    /**
     * Intent extra key, written by toShopCarActivity(context, shopId) and read back in onCreate.
     */
    public static final String SHOP_ID = "shop_id";

    /**
     * Set from the intent and cleared after the first successful refresh, so the scroll to the
     * shop happens at most once.
     */
    private String pendingShopId;

    private ExpandableListView expandableList;
    private PullToRefreshExpandableListView pullToRefreshList;
    private WhiteTitleBar titleBar;
    private TextView addressText;
    private View addressContainer;
    private DishAttrPopup dishAttrPopup;
    /**
     * Counts onScroll callbacks; reset to 0 each time it reaches 5.
     */
    private int scrollEventCount;
    private TouchFeedbackListener touchListener = new TouchFeedbackListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传入的商铺标识
        pendingShopId = getActivity().getIntent().getStringExtra(SHOP_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and reused if the view is recreated, but initList
        // and initListeners still run every time to rebind fields and listeners to it.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_shop_car_list, null, false);
        }
        initList();
        initListeners();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 需要重新加载时清除标识，重置请求类型并重新拉取数据
        if (mPresenter.needsReload()) {
            mPresenter.setNeedsReload(false);
            mPresenter.setRequestType(0);
            refreshData();
        }
        // Sent on every resume, whether or not a reload happened.
        StatUtils.sendNewStatistic(this.getCurrentReference(), this.getLastReference(), "ready", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.getInstance().getSession().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast picks the setSelectedItem overload that takes a ShopMenuContentItemModel, since
        // a bare null would not say which one is meant.
        ShoppingCartManager2.getInstance().setSelectedItem((ShopMenuContentItemModel) null);
        // 清理购物车Holder
        CartListHolder.getInstance().clear();
    }

    @Override
    protected BaseExpandableListAdapter initAdapter() {
        // Must stay a GroupAdapter, because setData casts mAdapter to it.
        return new GroupAdapter();
    }

    @Override
    public PullToRefreshExpandableListView getListView() {
        return pullToRefreshList;
    }

    @Override
    public void onRefreshComplete(Object data) {
        // Reset before the superclass handles the result.
        mPresenter.resetJumpType();
        super.onRefreshComplete(data);
        if (!TextUtils.isEmpty(pendingShopId)) {
            mPresenter.scrollToShop(pendingShopId);
            // 将商铺标识清空
            pendingShopId = null;
        }
        onLoadDataDone();
    }

    @Override
    public void onRefreshFail(Object exception) {
        // The superclass is not called here, so the pull indicator is stopped directly.
        pullToRefreshList.onRefreshComplete();
        // 请求失败时重置请求类型
        mPresenter.setRequestType(0);
        mErrorView.show(ErrorView.ErrorStaus.FAILURE_REQUEST);
    }

    @Override
    public void onLoadNextComplete(boolean hasNext, Object exception) {
        super.onLoadNextComplete(hasNext, exception);
    }

    @Override
    public void onNoDataFound() {
        // Only a result under request type 1 (or any type other than 0 and 2) is treated as truly
        // empty. Trace: type 0 returns nothing, so the type becomes 1 and the load repeats; if
        // that is empty too, the empty state shows and the type goes back to 0, so the retry
        // happens at most once.
        if (mPresenter.getRequestType() != 0 && mPresenter.getRequestType() != 2) {
            // 购物车列表为空
            super.onNoDataFound();
            mPresenter.setRequestType(0);
            StatUtils.sendStatistic("shoppingcartpg.null", "show");
            // Clears the groups, which also resets the title, address and right text through the
            // empty branch of setData, and empties the shared cart holder.
            setData(null);
            CartListHolder.getInstance().setCartList((List) null);
        } else {
            // 切换请求类型后再请求一次
            mPresenter.setRequestType(1);
            refreshDataSet(true);

        }
    }

    @Override
    public void onLoadDataDone() {
        super.onLoadDataDone();
    }

    private void initList() {
        titleBar = (WhiteTitleBar) mViewGroup.findViewById(R.id.title_bar);
        addressText = (TextView) mViewGroup.findViewById(R.id.user_receive_add_text);
        addressContainer = mViewGroup.findViewById(R.id.address_container);
        pullToRefreshList = (PullToRefreshExpandableListView) mViewGroup.findViewById(R.id.shop_car_list);
        // Only pulling from the top refreshes; there is no pull-up loading.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        expandableList = pullToRefreshList.getRefreshableView();
        // Removes the default group arrow; group headers draw their own indicators.
        expandableList.setGroupIndicator(null);
        titleBar.setTitle("购物车(0)");
        titleBar.setRightTextColor(R.color.gray_66);
        titleBar.setRightTextSize(2, 14.0F);
    }

    private void initListeners() {
        titleBar.setLeftListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Expand and collapse events are forwarded to the adapter so the group items can
                // react, as ShopCarOutRangeGroup does by switching its hint text and arrow.
                mAdapter.onGroupExpanded(groupPosition);
            }
        });
        expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                mAdapter.onGroupCollapsed(groupPosition);
            }
        });

        expandableList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // 每5次滚动回调处理一次
                scrollEventCount++;
                // Throttles the presenter to every fifth scroll callback; while the request type
                // is 1 the call is skipped, but the counter is still reset.
                if (scrollEventCount == 5) {
                    if (mPresenter.getRequestType() != 1) {
                        mPresenter.onListScroll(firstVisibleItem, visibleItemCount);
                    }
                    scrollEventCount = 0;
                }

            }
        });

    }

    /**
     * Installed on the title bar only while setRightText receives non-empty text.
     */
    private View.OnClickListener deleteAllListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            showConfirmDialog("确定清空购物车全部商品？");
            StatUtils.sendStatistic("shoppingcartpg.deleteallbtn.all", "click");
        }
    };

    private void refreshData() {
        refreshDataSet(true);
    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("shopcarlistfragment");
    }

    @Override
    protected ShopCarPresenter createPresenter() {
        return new ShopCarPresenter();
    }

    /**
     * 设置标题栏总数
     */
    @Override
    public void setTitleText(String text) {
        if (titleBar != null) {
            // The count text is placed into the title format string from resources.
            titleBar.setTitle(String.format(getResources().getString(R.string.shopcar_title_bar), text));
        }
        // 将全局购物车数量保存到preference中
        PreferenceUtils.putInt(getContext(), "global_shopcar_num", TimeParser.toInt(text));
    }

    /**
     * 设置标题栏右侧文字
     */
    @Override
    public void setRightText(String text) {
        if (titleBar != null) {
            if (!TextUtils.isEmpty(text)) {
                // With empty text the listener is removed, so a blank right area does nothing when
                // tapped.
                titleBar.setRightListener(deleteAllListener);
            } else {
                titleBar.setRightListener(null);
            }
            titleBar.setRightText(text);
            titleBar.getRightText().setOnTouchListener(touchListener);
        }
    }

    /**
     * 设置购物车地址栏
     */
    @Override
    public void setAddressText(String text) {
        // Empty or null text hides the whole address row rather than showing a blank label.
        if (!TextUtils.isEmpty(text)) {
            addressContainer.setVisibility(View.VISIBLE);
            addressText.setText(text);
        } else {
            addressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置地址栏是否显示
     */
    @Override
    public void setAddressTextStatus(boolean isHide) {
        if (isHide) {
            addressContainer.setVisibility(View.GONE);
        } else {
            addressContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置界面数据
     */
    @Override
    public void setData(List<GroupItem> list) {
        ((GroupAdapter) mAdapter).setGroup(list);
        // Each group is expanded, except that a ShopCarOutRangeGroup is expanded only at index 0
        // and collapsed anywhere else; for example, with a list group followed by an out-of-range
        // group, the first is expanded and the second collapsed.
        if (mAdapter.getGroupCount() > 0) {
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                // 首先检验是否是超出配送范围，如果是，首先展示
                if (mAdapter.getGroup(i) instanceof ShopCarOutRangeGroup) {
                    if (i == 0) {
                        // 避免收起状态的出现
                        expandableList.expandGroup(i);
                    } else {
                        expandableList.collapseGroup(i);
                    }
                } else {
                    expandableList.expandGroup(i);
                }
            }
        } else {
            // With no groups, the header fields are reset to their empty values and the empty-cart
            // error view is shown.
            setAddressText("");
            setTitleText("0");
            setRightText("");
            mErrorView.show(ErrorView.ErrorStaus.NO_SHOPCAR_RESULT_LIST);
        }
        // Called after the expand and collapse calls so the list redraws with the new groups.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 以弹窗形式显示提示语
     *
     * @param messages
     */
    @Override
    public void showDialog(String messages, final String jumpUrl) {
        // An empty message shows no dialog at all.
        if (!TextUtils.isEmpty(messages)) {
            Bundle bundle = ConfirmDialog.createBundle();
            bundle.putString("infoText", messages);
            bundle.putString("leftText", "确定");
            final ConfirmDialog dialog = new ConfirmDialog(getActivity(), bundle);
            dialog.setSingleListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismissDialog();
                    // Without a jump URL, confirming reloads the cart; otherwise the URL is opened
                    // through WebRouter instead.
                    if (TextUtils.isEmpty(jumpUrl)) {
                        refreshDataSet(true);
                    } else {
                        WebRouter.open(jumpUrl, getActivity());
                    }
                }
            });
            dialog.showDialog();
        }
    }

    @Override
    public void addHeaderView(View view) {
        // Adds the header only when the list has none yet, so a second header is ignored until
        // removeHeaderView runs.
        if (expandableList != null && expandableList.getHeaderViewsCount() == 0) {
            expandableList.addHeaderView(view);
        }
    }

    @Override
    public void removeHeaderView(View view) {
        if (expandableList != null) {
            expandableList.removeHeaderView(view);
        }
    }


    @Override
    public void showDishAttrPopup(ShopMenuContentItemModel
                                          model, String oldSiId, String products) {
        Intent intent = new Intent();
        intent.putExtra("shop_menu_item", model);
        intent.putExtra("old_si_id", oldSiId);
        intent.putExtra("products", products);
        // Tells the popup it was opened from the global cart, alongside the old item id and
        // product data.
        intent.putExtra("is_from_globalcar", true);
        // Each call creates a new popup and replaces the reference, so hideDishAttrPopup dismisses
        // only the most recent one.
        dishAttrPopup = new DishAttrPopup(getActivity(),
                mViewGroup.getRootView(), model, intent);
        dishAttrPopup.showPopup();
    }

    @Override
    public void hideDishAttrPopup() {
        if (null != dishAttrPopup) {
            dishAttrPopup.dismissPopup();
        }
    }

    @Override
    public void handleAnchor(int group, int child) {
        if (expandableList != null) {
            // The last argument expands the group if needed before selecting the child.
            expandableList.setSelectedChild(group, child, true);
        }
    }

    public void showConfirmDialog(String infoText) {
        Bundle bundle = ConfirmDialog.createBundle();
        bundle.putString("infoText", infoText);
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确定");
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), bundle);
        dialog.setListeners(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        }, new View.OnClickListener() {
            public void onClick(View v) {
                // Request type 2 marks the clear-all request; if it comes back empty,
                // onNoDataFound retries once with type 1 before showing the empty state.
                mPresenter.setRequestType(2);
                refreshDataSet(true);
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }

    // 跳转至购物车
    public static void toShopCarActivity(Context context) {
        Intent toShopCar = new Intent();
        toShopCar.setClass(context, GlobalShopCarActivity.class);
        context.startActivity(toShopCar);
    }

    // 携带商铺标识跳转至购物车
    public static void toShopCarActivity(Context context, String shopId) {
        Intent toShopCar = new Intent();
        toShopCar.setClass(context, GlobalShopCarActivity.class);
        // Read back in onCreate as the shop to scroll to after the first load.
        toShopCar.putExtra(SHOP_ID, shopId);
        context.startActivity(toShopCar);
    }

}
