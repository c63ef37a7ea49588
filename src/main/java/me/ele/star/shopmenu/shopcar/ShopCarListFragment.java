/*
 * Drives a global shopping-cart screen: a pull-to-refresh expandable list whose data and state
 * live in a ShopCarPresenter, while the fragment carries out the view callbacks that presenter
 * invokes. The lifecycle starts at onCreate, which reads an optional shop id from the launching
 * intent. onCreateView wires the views, and onActivityCreated starts the first reload. Each
 * refresh result comes back through onRefreshComplete, onRefreshFail or onNoDataFound. Those
 * callbacks read and reset the presenter's mode, and clearing the cart is itself a reload with the
 * mode set to clear.
 */
package me.ele.star.shopmenu.shopcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;
import app.network.RecommendStats;

import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshAdapterViewBase;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshExpandableListView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.shopcar.adapter.ShopCarOutRangeGroup;
import me.ele.star.shopmenu.widget.DishParameterDialog;
import me.ele.star.shopmenu.widget.ShopMultiAttrPopup;
import me.ele.star.waimaihostutils.base.GroupAdapter;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.pulltorefresh.MVPPullToRefreshExpListFragment;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class ShopCarListFragment extends MVPPullToRefreshExpListFragment implements ShopCartListView {

    /**
     * Intent extra key shared by launchForShop, which writes it, and onCreate, which reads it.
     */
    public static final String shopIdExtra = "shop_id";
    public WhiteTitleBar titleBar;
    public TextView receiveAddressText;
    public View addressContainer;
    public PullToRefreshExpandableListView pullToRefreshList;
    public ExpandableListView expandableList;
    // 购物车加菜弹框
    public ShopMultiAttrPopup cartItemPopup;
    public DishParameterDialog shopMenuPopup;
    /**
     * One press-alpha listener instance, reattached to the title bar's right text every time
     * showDialogText runs.
     */
    public PressAlphaTouchListener touchListener = new PressAlphaTouchListener();
    /**
     * Shop to highlight after the first successful refresh; onRefreshComplete sets it to null so
     * the highlight happens only once.
     */
    public String shopId;
    /**
     * Counts onScroll callbacks between visible-range reports; reset to 0 after each fifth
     * callback.
     */
    public int scrollCount;


    /**
     * Every cast of mPresenter to ShopCarPresenter in this class depends on this factory returning
     * that type.
     */
    @Override
    public BasePresenter2 createPresenter() {
        return initExpList();
    }

    /**
     * Returns pullToRefreshList, which stays null until initViews has run inside onCreateView.
     */
    @Override
    public PullToRefreshAdapterViewBase getListView() {
        return getExpandableListView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the screen was opened through launch rather than launchForShop.
        shopId = getActivity().getIntent().getStringExtra(shopIdExtra);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so only the fragment layout's own background shows.
        getActivity().getWindow().getDecorView().setBackground(null);
        // The layout is inflated only once, so a recreated view keeps the same view group, but
        // initViews and bindListeners still run again on every call.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater
                .inflate(ShopMenuResources.LayoutRes2.fragment_shop_car_list, null, false);
        }
        initViews();
        bindListeners();

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadInitialData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so a later resume does not reload again, and the
        // mode goes back to default before the fetch.
        if (((ShopCarPresenter)mPresenter).getNeedRefresh()) {
            ((ShopCarPresenter)mPresenter).setNeedRefresh(false);
            ((ShopCarPresenter)mPresenter).setMode(ShopCarPresenter.MODE_DEFAULT);
            loadInitialData();
        }
        // The "ready" statistic is sent on every resume, whether or not a reload happened.
        StatReporter2.sendEvent(getCurrentReference(), getLastReference(), "ready", "");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pending cart exposure statistics are flushed asynchronously whenever the screen leaves
        // the foreground.
        RecommendStats.getInstance().getShopCarExposure().flushAsync();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cart managers are singletons that outlive this fragment, so their current item and
        // selected ids are reset here on destroy.
        ShopCarManager2.getInstance().setCurrentItem((ShopMenuContentItemModel) null);
        ShopCarManager.getInstance().clearSelectedIds();
    }

    @Override
    public BaseExpandableListAdapter initAdapter() {
        // setFilterItems casts the adapter to GroupAdapter, so this must keep returning one.
        return new GroupAdapter();
    }


    @Override
    public PullToRefreshExpandableListView getExpandableListView() {
        return pullToRefreshList;
    }


    @Override
    public void onRefreshComplete(Object result) {
        ((ShopCarPresenter)mPresenter).updateView();
        super.onRefreshComplete(result);
        if (!TextUtils.isEmpty(shopId)) {
            ((ShopCarPresenter)mPresenter).highlightShop(shopId);
            shopId = null;
        }

        onLoadDataDone();
    }

    @Override
    public void onRefreshFail(Object result) {
        // Stops the pull-to-refresh indicator, resets the mode and shows the request-failure
        // state.
        pullToRefreshList.onRefreshComplete();
        ((ShopCarPresenter)mPresenter).setMode(ShopCarPresenter.MODE_DEFAULT);
        mErrorView.setStatus(ErrorView.ErrorStaus.FAILURE_REQUEST);
    }

    @Override
    public void onLoadNextComplete(boolean isHasMore, Object result) {
        super.onLoadNextComplete(isHasMore, result);
    }


    @Override
    public void onNoDataFound() {
        // Only modes other than 0 and 2 show the empty state. Mode 0 or 2 switches to MODE_LIST
        // and reloads instead of showing an empty cart.
        if (((ShopCarPresenter)mPresenter).getMode() != 0 && ((ShopCarPresenter)mPresenter).getMode() != 2) {
            super.onNoDataFound();
            ((ShopCarPresenter)mPresenter).setMode(ShopCarPresenter.MODE_DEFAULT);
            StatReporter2.sendStatistic("shoppingcartpg.null", "show");
            setFilterItems(null);
            // Empties both the list groups and the cart items shared through the ShopCarManager
            // singleton.
            ShopCarManager.getInstance().setShopCarItems(null);
        } else {
            ((ShopCarPresenter)mPresenter).setMode(ShopCarPresenter.MODE_LIST);
            reloadDataSet(true);
        }

    }

    @Override
    public void onLoadDataDone() {
        super.onLoadDataDone();
    }

    private void initViews() {
        // Looks up the title bar, address views and list in the inflated layout, then sets the
        // list to refresh only by pulling from the start and drops the default group indicator.
        titleBar = (WhiteTitleBar)mViewGroup.findViewById(ShopMenuResources.IdRes2.title_bar);
        receiveAddressText = (TextView)mViewGroup.findViewById(ShopMenuResources.IdRes2.user_receive_add_text);
        addressContainer = mViewGroup.findViewById(ShopMenuResources.IdRes2.address_container);

        pullToRefreshList = (PullToRefreshExpandableListView)mViewGroup.findViewById(ShopMenuResources.IdRes2.shop_car_list);
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        expandableList = pullToRefreshList.getRefreshableView();
        expandableList.setGroupIndicator(null);
        // Placeholder title showing zero items until showShopTip supplies the real count.
        titleBar.setTitle("购物车(0)");
        titleBar.setRightTextColor(ShopMenuResources.Color2.gray_66);
        titleBar.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    private void bindListeners() {

        // The back button on the title bar finishes the host activity.
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Group expand and collapse events are passed on to the adapter so its group state follows
        // the list.
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                mExpAdapter.onGroupExpanded(groupPosition);
            }
        });

        expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                mExpAdapter.onGroupCollapsed(groupPosition);
            }
        });

        expandableList.setOnScrollListener(new AbsListView.OnScrollListener() {
                                               @Override
                                               public void onScrollStateChanged(AbsListView view, int scrollState) {

                                               }

                                               @Override
                                               public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                                   // 每滚动5次上报一次可见范围
                                                   scrollCount++;
                                                   // Only every fifth scroll callback reports:
                                                   // callbacks 1 to 4 only increase the counter, and
                                                   // callback 5 reports firstVisibleItem and
                                                   // visibleItemCount and resets the counter. The
                                                   // report is skipped while the mode is 1.
                                                   if (scrollCount == 5) {
                                                        if (((ShopCarPresenter)mPresenter).getMode() != 1) {
                                                            ((ShopCarPresenter)mPresenter).trackShopCarEvent(firstVisibleItem, visibleItemCount);
                                                        }
                                                       scrollCount = 0;
                                                    }

                                               }
                                           }

        );
    }

    /**
     * The first load runs through the same reloadDataSet(true) path as onResume and the retry
     * paths.
     */
    private void loadInitialData() {
        reloadDataSet(true);
    }

    @Override
    public String getCurrentReference() {
        return PageNameManager.toPageName("shopcarlistfragment");
    }


    public ShopCarPresenter initExpList() {

        return new ShopCarPresenter();
    }


    @Override
    public void showShopTip(String count) {
        if (titleBar != null) {
            // The count string is placed into the title resource's format; for "3", the title and
            // the stored preference both reflect 3.
            titleBar.setTitle(String.format(getResources().getString(ShopMenuResources.ShopMenuStringResources.shopcar_title_bar), count));
        }

        // Saves the parsed count under "global_shopcar_num" so code outside this screen can read
        // the cart size.
        AppSettings.saveIntPreference(getContext(), "global_shopcar_num", NumberUtils.parseCount(count));
    }

    /**
     * The right title-bar action asks for confirmation before clearing and records the click
     * statistic.
     */
    public View.OnClickListener clearAllClickListener = new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               showClearCartDialog("确定清空购物车全部商品？");
                                                               StatReporter2.sendStatistic("shoppingcartpg.deleteallbtn.all", "click");
                                                           }
                                                       }

            ;

    @Override
    public void showDialogText(String text) {
        if (titleBar != null) {

            // The clear-all listener is attached only for non-empty text, so a blank right label
            // cannot be clicked.
            if (!TextUtils.isEmpty(text)) {
                titleBar.setRightListener(clearAllClickListener);
            } else {
                titleBar.setRightListener(null);
            }
            titleBar.setRightText(text);
            titleBar.getRightTextView().setOnTouchListener(touchListener);
        }
    }

    /**
     * 设置地址区域
     */

    @Override
    public void removeItem(String address) {
        // Despite its name, this sets the address area: a non-empty address is shown in the
        // container, and an empty one hides it.
        if (!TextUtils.isEmpty(address)) {
            addressContainer.setVisibility(View.VISIBLE);
            receiveAddressText.setText(address);
        } else {
            addressContainer.setVisibility(View.GONE);
        }
    }

    // 设置购物车地址显示状态
    @Override
    public void setCartVisible(boolean flag) {
        // Hides the address area when flag is true and shows it when false.
        if (flag) {
            addressContainer.setVisibility(View.GONE);
        } else {
            addressContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setFilterItems(List<ExpandableGroupItem> items) {
        ((GroupAdapter)mExpAdapter).setGroup(items);
        if (mExpAdapter.getGroupCount() > 0) {
            // Every out-of-range group except the one at position 0 is collapsed. Example:
            // [out-of-range, normal, out-of-range] ends up expanded, expanded, collapsed.
            for (int i = 0; i < mExpAdapter.getGroupCount(); i++) {
                // 超出范围的分组只在第一位时展开，其余分组都展开
                if (mExpAdapter.getGroup(i) instanceof ShopCarOutRangeGroup) {
                    if (i == 0) {
                        expandableList.expandGroup(i);
                    } else {
                        expandableList.collapseGroup(i);
                    }
                } else {
                    expandableList.expandGroup(i);
                }
            }
        } else {
            // With no groups, the title count, the address area and the clear action are all
            // reset, and the empty-cart error status is shown.
            removeItem("");
            showShopTip("0");
            showDialogText("");
            mErrorView.setStatus(ErrorView.ErrorStaus.NO_SHOPCAR_RESULT_LIST);
        }
        mExpAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(final String msg, final String schema) {
        // An empty message shows no dialog at all. Otherwise a one-button dialog either reloads
        // when schema is empty or routes to schema.
        if (!TextUtils.isEmpty(msg)) {
            Bundle bundle = CommonDialog.createArguments();
            bundle.putString("infoText", msg);
            bundle.putString("leftText", "确定");
            final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
            dialog.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (TextUtils.isEmpty(schema)) {
                        reloadDataSet(true);
                    } else {
                        UrlRouter.route(schema, getActivity());
                    }
                }
            });
            dialog.show();
        }
    }


    @Override
    public void showAddAnimation(View view) {
        // The view is added only when the list has no header, so this path never stacks a second
        // header.
        if (expandableList != null && expandableList.getHeaderViewsCount() == 0) {
            expandableList.addHeaderView(view);
        }
    }

    @Override
    public void onCartItemClick(View clickedView) {
        if (expandableList != null) {
            // Removes the header view that showAddAnimation may have added.
            expandableList.removeHeaderView(clickedView);
        }
    }

    @Override
    public void addDishToCartWithCount(ShopMenuContentItemModel dish, String oldSiId, String oldExtension, int count) {
        // Opens the parameter dialog with a preset count and keeps it in shopMenuPopup so
        // refreshCart can close it.
        shopMenuPopup = new DishParameterDialog(getActivity(), mViewGroup.getRootView(), dish, true, oldSiId, oldExtension, count);
        shopMenuPopup.show();
    }

    @Override
    public void addDishToCart(ShopMenuContentItemModel dish, String oldSiId, String oldExtension) {
        // Passes the dish, the old si id, a global-cart flag and the old extension as "products"
        // to the multi-attribute popup.
        Intent intent = new Intent();
        intent.putExtra("shop_menu_item", dish);
        intent.putExtra("old_si_id", oldSiId);
        intent.putExtra("is_from_globalcar", true);
        intent.putExtra("products", oldExtension);
        cartItemPopup = new ShopMultiAttrPopup(getActivity(), mViewGroup.getRootView(), dish, intent);
        cartItemPopup.show();
    }

    @Override
    public void refreshCart() {
        // Dismisses at most one popup; when both are showing, only the cart-item popup is closed.
        if (cartItemPopup != null && cartItemPopup.isPopupShowing()) {
            cartItemPopup.dismiss();
        } else if (shopMenuPopup != null && shopMenuPopup.isShowing()) {
            shopMenuPopup.dismiss();
        }
    }

    @Override
    public void updateItemQuantity(int groupPosition, int childPosition) {
        if (expandableList != null) {
            // Passing true also expands the group before selecting the child.
            expandableList.setSelectedChild(groupPosition, childPosition, true);
        }
    }

    public void showClearCartDialog(String text) {
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", text);
        // The left "cancel" button only dismisses the dialog, and the right "confirm" button sets
        // MODE_CLEAR and reloads. The clear happens through that reload with the presenter in
        // clear mode.
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确定");
        final CommonDialog dialog = new CommonDialog(getActivity(), bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        },
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ShopCarPresenter)mPresenter).setMode(ShopCarPresenter.MODE_CLEAR);
                    reloadDataSet(true);
                    dialog.dismiss();
                }
            });
        dialog.show();
    }


    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GlobalShopCarActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK for startActivity to
        // work.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as launch but adds the shop id that onCreate reads and onRefreshComplete highlights.
     */
    public static void launchForShop(Context context, String shopId) {
        Intent intent = new Intent();
        intent.setClass(context, GlobalShopCarActivity.class);
        intent.putExtra(shopIdExtra, shopId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getUTPageName() {
        return "Page_ShoppingCart";
    }
}
