/*
 * Shows the cart as a pull-to-refresh expandable list of groups and acts as the view for the
 * ShopCarPresenter it creates. Loading starts in onActivityCreated, and again on resume when the
 * presenter flags a refresh. Results return through onRefreshComplete, onRefreshFail or
 * onNoDataFound, which read and reset the presenter's request type (0, 1 or 2) to choose between
 * retrying and showing the empty state. The presenter calls back into the methods that set the
 * title count, clear-all action, address bar, groups, headers, dialogs and popups. An optional
 * shop id from the launching intent is used once after a completed refresh to locate that shop.
 */
package com.rallavik.shopmenu.shopcar;

import android.app.Activity;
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

import com.baidu.lbs.waimai.waimaihostutils.base.GroupAdapter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.pulltorefresh.MVPPullToRefreshExpListFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.SharedPrefUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.widget.GroupItem;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.rallavik.router.web.WebRouter;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.shopcar.adapter.ShopCarOutRangeGroup;
import com.rallavik.shopmenu.widget.DishStandardPopupView;
import com.rallavik.shopmenu.widget.ShopMenuPopup;

import gpt.ShopCarTracker;

import java.util.List;

/**
 * 购物车列表Fragment
 */
public class ShopCarListFragment extends MVPPullToRefreshExpListFragment implements ShopCarView {

    private PullToRefreshExpandableListView mListView;
    private ExpandableListView mExpandableListView;
    private WhiteTitleBar mTitleBar;
    /**
     * One instance is shared and re-attached to the title bar's right text on every
     * updateRightAction call.
     */
    private AlphaOnTouchListener alphaTouchListener = new AlphaOnTouchListener();
    private View addressContainer;

    /**
     * Both popups are kept in fields so that dismissPopups can close whichever one is showing.
     */
    private ShopMenuPopup specPopup;
    private DishStandardPopupView productPopup;

    private TextView tvAddress;
    /**
     * Counts onScroll callbacks so that the presenter is consulted on every fifth one; it is reset
     * to 0 at 5.
     */
    private int mScrollCount;

    @Override
    protected BasePresenter createPresenter() {
        // The rest of this class casts mPresenter to ShopCarPresenter, so any override of
        // createShopCarPresenter must return that type or a subclass.
        return createShopCarPresenter();
    }

    /**
     * Set from the activity intent in onCreate; it is cleared after the first completed refresh so
     * that locateShop runs once per screen.
     */
    private String shopId;

    /**
     * Intent extra key written by startShopCarWithShop and read back in onCreate.
     */
    public static final String SHOP_ID_KEY = "shop_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the host activity's intent rather than fragment arguments, so it depends on the
        // activity that startShopCar or startShopCarWithShop launched.
        Intent intent = getActivity().getIntent();
        shopId = intent.getStringExtra(SHOP_ID_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);
        // The layout is inflated once and reused when the view is recreated; initViews and
        // initListeners still run each time and rebind to the same views.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(ShopMenuResources.LayoutRes.fragment_shop_car_list, null, false);
        }
        initViews();
        initListeners();
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    //title bar
    private View.OnClickListener clearAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showClearCartDialog("确定清空购物车全部商品？");
            StatUtils.sendStatistic("shoppingcartpg.deleteallbtn.all", "click");

        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load of the cart; later reloads come from onResume, the dialogs or onNoDataFound.
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so that a single request from the presenter
        // triggers one reload. Resetting the type to 0 lets an empty result be retried once in
        // onNoDataFound.
        if (((ShopCarPresenter) mPresenter).needRefresh()) {
            ((ShopCarPresenter) mPresenter).setNeedRefresh(false);
            ((ShopCarPresenter) mPresenter).setRequestType(0);
            reloadData();
        }
        StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(), "ready", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pushes buffered tracker records on every pause.
        ShopCarTracker.getInstance().getRecorder().flush();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared singletons on destroy so that cart item and data state do not outlive
        // this screen.
        ShopCarManager.getInstance().setItemModel((ShopMenuContentItemModel) null);
        ShopCarDataManager.getInstance().clear();
    }

    @Override
    protected BaseExpandableListAdapter initAdapter() {
        // showGroups casts mAdapter to GroupAdapter, so this must keep returning one.
        return new GroupAdapter();
    }

    @Override
    public PullToRefreshExpandableListView getListView() {
        // mListView is null until initViews runs from onCreateView.
        return mListView;
    }

    @Override
    public void onRefreshComplete(Object errorRes) {
        ((ShopCarPresenter) mPresenter).onRefreshDone();
        super.onRefreshComplete(errorRes);
        if(!TextUtils.isEmpty(shopId)){
            ((ShopCarPresenter) mPresenter).locateShop(shopId);
            shopId = null;
        }
        onLoadDataDone();
    }

    @Override
    public void onRefreshFail(Object errorRes) {
        // Stops the pull indicator, resets the request type to 0 and shows the request-failure
        // error view instead of the list.
        mListView.onRefreshComplete();
        ((ShopCarPresenter) mPresenter).setRequestType(0);
        mErrorView.show(ErrorView.ErrorStaus.FAILURE_REQUEST);
    }

    @Override
    public void onLoadNextComplete(boolean hasMore, Object errorRes) {
        super.onLoadNextComplete(hasMore, errorRes);

    }

    @Override
    public void onNoDataFound() {
        // Types 0 and 2 get one retry as type 1; any other type shows the empty state. Example:
        // confirming clear-all sets 2, an empty result sets 1 and refreshes, and a second empty
        // result shows the empty cart and resets the type to 0.
        boolean scroll2Top = ((ShopCarPresenter) mPresenter).getRequestType() == 0 || ((ShopCarPresenter) mPresenter).getRequestType() == 2;
        if (!scroll2Top) {
            // Empty state: base handling, a statistic, an emptied list and cleared shared cart
            // data.
            super.onNoDataFound();
            ((ShopCarPresenter) mPresenter).setRequestType(0);
            StatUtils.sendStatistic("shoppingcartpg.null", "show");
            showGroups(null);
            ShopCarDataManager.getInstance().setData((List) null);
        } else {
            ((ShopCarPresenter) mPresenter).setRequestType(1);
            refreshDataSet(true);
        }
    }

    //加載完成后
    @Override
    public void onLoadDataDone() {
        super.onLoadDataDone();
    }

    private void initViews() {
        mTitleBar = (WhiteTitleBar) mViewGroup.findViewById(ShopMenuResources.IdRes.title_bar);
        tvAddress = (TextView) mViewGroup.findViewById(ShopMenuResources.IdRes.user_receive_add_text);
        addressContainer = (View) mViewGroup.findViewById(ShopMenuResources.IdRes.address_container);
        mListView = (PullToRefreshExpandableListView) mViewGroup.findViewById(ShopMenuResources.IdRes.shop_car_list);
        // Refresh is by pulling down from the top only.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mExpandableListView = mListView.getRefreshableView();
        // Removes the default expand/collapse arrow from group rows.
        mExpandableListView.setGroupIndicator(null);
        // Placeholder count until the presenter calls updateShopCarNum.
        mTitleBar.setTitle("购物车(0)");
        mTitleBar.setRightTextColor(ShopMenuResources.ColorRes.gray_66);
        mTitleBar.setRightTextSize(2, 14f);//14sp
    }

    private void initListeners() {
        mTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Forwards expansion to the adapter so that its per-group state follows the list.
                mAdapter.onGroupExpanded(groupPosition);
            }
        });

        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                mAdapter.onGroupCollapsed(groupPosition);
            }
        });
        mExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 每5次滚动回调处理一次
                mScrollCount++;
                // Example: callbacks 1 to 4 are ignored, and the 5th calls onListScroll unless the
                // request type is 1, then the count restarts.
                if (mScrollCount == 5) {
                    if (((ShopCarPresenter) mPresenter).getRequestType() != 1) {
                        ((ShopCarPresenter) mPresenter).onListScroll(firstVisibleItem, visibleItemCount);
                    }
                    mScrollCount = 0;
                }
            }
        });
    }

    private void reloadData() {
        refreshDataSet(true);
    }

    @Override
    public String getCurrentReference() {
        // Statistics name used in onResume's ready event.
        return StatReferManager.findStatisticsName("shopcarlistfragment");
    }

    protected ShopCarPresenter createShopCarPresenter() {
        return new ShopCarPresenter();
    }

    @Override
    public void updateShopCarNum(String strNum) {
        if (mTitleBar != null) {
            // The count is substituted into the title format string.
            mTitleBar.setTitle(String.format(getResources().getString(ShopMenuResources.StringRes.shopcar_title_bar), strNum));
        }
        //更新全局购物车的个数
        SharedPrefUtil.setInt(getContext(), "global_shopcar_num", TypeUtil.parseInt(strNum));
    }

    @Override
    public void updateRightAction(String rightAction) {
        if (mTitleBar == null) {
            return;
        }
        // Non-empty text enables the clear-all dialog, and empty text removes the click listener.
        // The text is set either way.
        if (!TextUtils.isEmpty(rightAction)) {
            mTitleBar.setRightListener(clearAllListener);
        } else {
            mTitleBar.setRightListener(null);
        }
        mTitleBar.setRightText(rightAction);
        mTitleBar.getRightText().setOnTouchListener(alphaTouchListener);
    }

    @Override
    public void setAddressText(String address) {
        // Null or empty hides the whole address container.
        if (!TextUtils.isEmpty(address)) {
            addressContainer.setVisibility(View.VISIBLE);
            tvAddress.setText(address);
        } else {
            //显示没有请求到
            addressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAddressVisible(boolean visbile) {
        if (visbile) {
            addressContainer.setVisibility(View.GONE);
        } else {
            addressContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGroups(List<GroupItem> groups) {
        ((GroupAdapter) mAdapter).setGroup(groups);
        // Out-of-range groups are expanded only at index 0, and all other groups are expanded.
        // Example: [normal, outRange] leaves index 1 collapsed, while [outRange, normal] expands
        // both.
        if (mAdapter.getGroupCount() > 0) {
            for (int groupIndex = 0; groupIndex < mAdapter.getGroupCount(); groupIndex++) {
                if (mAdapter.getGroup(groupIndex) instanceof ShopCarOutRangeGroup) {
                    //超出range的组只在第一组时展开
                    if (groupIndex == 0) {
                        mExpandableListView.expandGroup(groupIndex);
                    } else {
                        mExpandableListView.collapseGroup(groupIndex);
                    }
                } else {
                    mExpandableListView.expandGroup(groupIndex);
                }
            }
        } else {
            //显示空视图
            setAddressText("");
            updateShopCarNum("0");
            updateRightAction("");
            mErrorView.show(ErrorView.ErrorStaus.NO_SHOPCAR_RESULT_LIST);
        }
        // Runs in both branches so that the list redraws with the new groups or with none.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showConfirmDialog(String msg, final String url) {
        // An empty message shows no dialog.
        if (!TextUtils.isEmpty(msg)) {
            Bundle params = CustomDialog.getDefaultParams();
            params.putString("infoText", msg);
            params.putString("leftText", "确定");

            final CustomDialog dialog = new CustomDialog(getActivity(), params);
            dialog.attach(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // With no URL the confirmation reloads the cart; otherwise it opens
                            // the URL through WebRouter.
                            if (TextUtils.isEmpty(url)) {
                                refreshDataSet(true);
                            } else {
                                WebRouter.open(url, getActivity());
                            }

                        }
                    }

            );
            dialog.show();
        }
    }

    @Override
    public void addHeader(View view) {
        // Adds a header only while none exists, so a second call with a different view is ignored
        // until removeHeader runs.
        if (mExpandableListView != null && mExpandableListView.getHeaderViewsCount() == 0) {
            mExpandableListView.addHeaderView(view);
        }
    }

    @Override
    public void removeHeader(View view) {
        if (mExpandableListView != null) {
            mExpandableListView.removeHeaderView(view);
        }
    }

    @Override
    public void showSpecPopup(ShopMenuContentItemModel model, String oldSiId, String oldChoiceType, int groupPos) {
        // A new popup is built on each call, anchored to the root view and carrying the previous
        // selection and group position.
        specPopup = new ShopMenuPopup(getActivity(), mViewGroup.getRootView(), model, true, oldSiId, oldChoiceType, groupPos);
        specPopup.show();
    }

    @Override
    public void showProductPopup(ShopMenuContentItemModel model, String oldSiId, String oldChoiceType) {
        // These extras are handed to the popup directly rather than used to start an activity;
        // is_from_globalcar marks the global cart as the source.
        Intent intent = new Intent();
        intent.putExtra("shop_menu_item", model);
        intent.putExtra("old_si_id", oldSiId);
        intent.putExtra("products", oldChoiceType);
        intent.putExtra("is_from_globalcar", true);
        productPopup = new DishStandardPopupView(getActivity(), mViewGroup.getRootView(), model, intent);
        productPopup.show();
    }

    @Override
    public void dismissPopups() {
        //dismiss
        if (productPopup != null && productPopup.isShowing()) {
            productPopup.dismiss();
        } else if (specPopup != null && specPopup.isShowing()) {
            specPopup.dismiss();
        }
    }

    @Override
    public void selectChild(int groupPosition, int childPosition) {
        if (mExpandableListView != null) {
            // Passing true expands the child's group if it is collapsed before selecting.
            mExpandableListView.setSelectedChild(groupPosition, childPosition, true);
        }
    }

    public void showClearCartDialog(String title) {
        Bundle paramsDialog = CustomDialog.getDefaultParams();
        paramsDialog.putString("infoText", title);
        paramsDialog.putString("leftText", "取消");
        paramsDialog.putString("rightText", "确定");
        final CustomDialog dialog = new CustomDialog(getActivity(), paramsDialog);

        dialog.attach(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Cancel only logs the tap and closes the dialog.
                        UTVisualEvent.setViewVisualEvent(getActivity(), arg0, "Button_EmptyPopUp_Cancel", null);
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ((ShopCarPresenter) mPresenter).setRequestType(2);
                        refreshDataSet(true);
                        UTVisualEvent.setViewVisualEvent(getActivity(), arg0, "Button_EmptyPopUp_Determine", null);
                        dialog.dismiss();
                    }
                }

        );

        dialog.show();
    }

    /**
     * 启动购物车页面，context 不是 Activity 时开启新的TASK{@link Intent#FLAG_ACTIVITY_NEW_TASK}
     *
     * @param context
     */
    public static void startShopCar(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GlobalShopCarActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动购物车页面，context 不是 Activity 时开启新的TASK{@link Intent#FLAG_ACTIVITY_NEW_TASK}
     * 自动进入当前门店的购物车列表
     *
     * @param context
     */
    public static void startShopCarWithShop(Context context, String shopId) {
        Intent intent = new Intent();
        intent.setClass(context, GlobalShopCarActivity.class);
        // Read in the fragment's onCreate and used once to locate this shop after the first
        // completed refresh.
        intent.putExtra(SHOP_ID_KEY, shopId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getUTReportName() {
        // Page name reported to UT analytics.
        return "Page_ShoppingCart";
    }
}
