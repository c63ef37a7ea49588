/*
 * Shows one shop's products as a three-column grid that is loaded page by page from the server,
 * and keeps the shared cart footbar in step with it. onCreate reads the launch extras from the
 * host activity's intent and builds a DataSetController whose request is a MenuListTask. It then
 * either starts the order-again flow (location request, then order submission) or refreshes the
 * shop's cart items, and it starts the two coupon requests. onCreateView inflates the layout once
 * and posts the first refresh. onRefreshComplete takes the shop info from the loaded model, can
 * add a launch item to the cart, and fills the header. Cart changes arrive through the listener
 * registered in onResume, and other screens reach the fragment through EventBus onEvent calls; the
 * static launchers supply the extras that onCreate reads.
 */
package com.baidu.lbs.waimai.noncatering;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.ActivityStack;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.comment.ShopCommentFragment;
import me.ele.star.order.fragment.ConfirmOrderFragment;
import me.ele.star.order.model.ConfirmOrderParameter;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.fragment.PullToRefreshGridFragment;
import me.ele.star.shopmenu.search.SearchInShopListFragment;
import com.baidu.lbs.waimai.model.NonCateringShopInfoModel;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;
import me.ele.star.shopmenu.model.ShareInfo;
import com.baidu.lbs.waimai.model.ShareTip;
import com.baidu.lbs.waimai.model.ShopCouponListModel;
import com.baidu.lbs.waimai.model.ShopCouponModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.ShopQuanInfoModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.net.http.task.json.CouponShopPriceTask;
import com.baidu.lbs.waimai.net.http.task.json.MenuListTask;
import com.baidu.lbs.waimai.net.http.task.json.ShopActivityTask;
import com.baidu.lbs.waimai.shopmenu.ShopMenuRecorder;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.util.NumberParser;
import app.network.DataSetListRequest;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.ShopAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.widget.DialogBuilder;
import com.baidu.lbs.waimai.widget.EcologicalShopMenuHeaderView;
import com.baidu.lbs.waimai.widget.InfoDialog;
import com.baidu.lbs.waimai.widget.MessageDialog;
import com.baidu.lbs.waimai.widget.NonCateringShopMenuHeader;
import com.baidu.lbs.waimai.widget.NonCateringShopMenuItemView;
import me.ele.star.shopmenu.widget.ShopCarWidget;
import com.baidu.lbs.waimai.widget.ShopHistoryHelper;
import com.baidu.lbs.waimai.widget.share.AllStarSharePopupWindow;
import com.baidu.lbs.waimai.woodylibrary.WoodyLogger;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.PullToRefreshGridView;

import de.greenrobot.event.EventBus;

import me.ele.star.shopmenu.shopcar.ShopCarFootPresenter;
import app.network.LocationCallback;
import me.ele.star.location.LocationHelper;

import java.util.Random;

/**
 * The grid has three columns and the pull gesture is turned off. As the cart widget's
 * CartActionListener, this fragment lets the footbar call onSubmitOrder, shouldShowDishList and
 * the open/close hooks.
 */
public class NonCateringShopMenuFragment extends PullToRefreshGridFragment<NonCateringShopViewModel, NonCateringShopMenuItemView, NonCateringShopMenuItemModel> implements ShopCarWidget.CartActionListener {
    private PullToRefreshGridView gridView;
    private TextView totalNumView;
    private TextView titleView;
    private ImageButton backButton;
    private ImageView commentButton;
    private ImageView shareButton;
    private ImageView historyButton;
    private ImageView kbView;
    /**
     * onCreate overwrites this with the "shop_id" extra, which becomes null if the bundle has no
     * such key.
     */
    private String shopId = "";
    /**
     * A shared singleton; cartListener is set on it in onResume and may be cleared in onPause.
     */
    private ShopCarManager2 cartManager = ShopCarManager2.getInstance();
    /**
     * onCartChanged refreshes the footbar and grid, and opens the dish list once if
     * onRefreshComplete has just added the launch item (cartPopupPending).
     */
    private ShopCarManager2.ShopCarListener cartListener = new ShopCarManager2.ShopCarListener() {
        @Override
        public void onCartChanged() {
            handleShoppingCartChanged();
            if (cartPopupPending && shopCarWidget != null) {
                cartPopupPending = false;
                shopCarWidget.openDishList();
            }
        }

        @Override
        public void onAddAnimation(View view, int count) {
            // The fly-to-cart animation is requested only when the manager supplies the view that
            // was tapped.
            handleShoppingCartChanged(view != null, view, count);
        }

        @Override
        public void onMinusAnimation(View view, int count) {
        }
    };
    /**
     * Passed unchanged to every item view in createItemView.
     */
    private String categoryId = "";
    private String dishActivityId = "";
    private NonCateringShopInfoModel shopInfo;
    /**
     * Set from the "add_to_cart" extra and cleared during the first refresh that reaches the add
     * step, so the launch item is added at most once.
     */
    private boolean addToCart;
    /**
     * A non-empty value switches onCreate to the order-again flow.
     */
    private String orderId = "";
    private String skuId;
    /**
     * Result of the last refreshFootBar call; goToCheckout opens the order screen only while this
     * is true.
     */
    private boolean canCheckout = false;
    /**
     * Name of the first entry in the last refresh's data set; it stays unset while that set is
     * empty.
     */
    private String firstItemName;
    private NonCateringShopMenuHeader header;

    /**
     * The footbar state is recomputed first, so the redraw and the widget sync both see the
     * current checkout state.
     */
    public void handleShoppingCartChanged() {
        updateCheckoutState();
        // the items' counts are read from the cart when they are drawn
        notifyDataSetChanged();
        if (shopCarWidget != null) {
            shopCarWidget.syncCartItems();
        }
    }

    /**
     * When showAnimal is true, view must be non-null, because its window position is read. The
     * animation runs from the item's window coordinates to those of the cart container, and
     * nothing happens until the shop info has loaded.
     */
    public void handleShoppingCartChanged(boolean showAnimal, View view, int num) {
        if (shopInfo != null) {
            if (showAnimal) {
                int[] imageLocation = new int[2];
                view.getLocationInWindow(imageLocation);
                int[] buttonLocation = new int[2];
                if (shopCarWidget != null) {
                    shopCarWidget.getCartContainer().getLocationInWindow
                            (buttonLocation);
                    shopCarWidget.setAnim(getActivity(), imageLocation, buttonLocation);
                }
            }
        }
    }

    /**
     * This does nothing until both onRefreshComplete has set shopInfo and onCreateView has
     * obtained the presenter, so early cart events leave canCheckout false.
     */
    private void updateCheckoutState() {
        if (shopInfo != null && cartPresenter != null) {
            ShopMenuModel.ShopInfo cartInfo = buildShopInfo();
            canCheckout = cartPresenter.refreshFootBar(shopId, cartInfo);
        }
    }

    /**
     * Requires shopInfo to be non-null. It copies price, cost, status and start time into the
     * shop-menu module's model and adds the cart manager's discount info for this shop.
     */
    private ShopMenuModel.ShopInfo buildShopInfo() {
        ShopMenuModel.ShopInfo info = new ShopMenuModel.ShopInfo();
        info.setShopId(shopId);
        info.setTakeoutPrice(shopInfo.getTakeoutPrice());
        info.setTakeoutCost(shopInfo.getTakeoutCost());
        info.setBusinessStatus(shopInfo.getBussinessStatus());
        info.setStartTime(shopInfo.getStartTime());
        info.setAllZheDiscountInfo(ShopCarManager2.getInstance().getAllZheDiscountInfo(shopId));
        return info;
    }

    private TextView suspensionSearch;
    private LinearLayout suspensionView;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // The extras come from the activity's intent, not from fragment arguments, so every
        // launcher below has to put them on the Intent.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            shopId = bundle.getString("shop_id");
            categoryId = bundle.getString("category_id");
            dishActivityId = bundle.getString("dish_activity_id");
            skuId = bundle.getString("sku_id");
            addToCart = bundle.getBoolean("add_to_cart", false);
            orderId = bundle.getString("order_id");
        }

        // In the order-again flow, cartRunnable submits the old order either when the location
        // request answers or 4000 ms after onCreateView posts it. cartRunDone keeps that
        // submission to one call.
        if (!TextUtils.isEmpty(orderId)) {
            LocationHelper.getInstance().requestLocation(locationCallback);
            delayedCartPopup = true;
        } else {
            // Without an order to repeat, the cart items kept for this shop are reloaded instead.
            ShopCarManager2.getInstance().refreshItemList(getActivity(), shopId);
            delayedCartPopup = false;
        }

        // Uses the application context and the superclass handler; the controller calls
        // getDataSetTask for each page it loads.
        mDataSetController = new DataSetController<NonCateringShopViewModel, NonCateringShopMenuItemModel>(getActivity().getApplicationContext(), mHandler) {

            @Override
            public DataSetListRequest<NonCateringShopViewModel, NonCateringShopMenuItemModel> getDataSetTask(me.ele.star.waimaihostutils.net.callback.HttpCallBack callBack, long offset) {
                return createMenuListTask(callBack, offset);
            }

            public MenuListTask createMenuListTask(me.ele.star.waimaihostutils.net.callback.HttpCallBack callBack, long offset) {
                // Each request carries the shop, the page from getOffset, the longitude and
                // latitude held by ShopAddressTask's callback parameters, and the optional launch
                // sku.
                return new MenuListTask(mContext, callBack, NonCateringShopMenuFragment.this.shopId, getOffset(), ShopAddressTask.CallbackAddressParams.getInstance().getLng(), ShopAddressTask.CallbackAddressParams.getInstance().getLat(), NonCateringShopMenuFragment.this.skuId);
            }

            public String getOffset() {
                // The page sent to the server is one less than the controller's page number. For
                // example, page "1" is sent as "0".
                return String.valueOf(NumberParser.parseInt(getStartId()) - 1);
            }
        };
        // Both coupon requests run alongside the menu load, and their results only touch the
        // header.
        loadShopQuanInfo();
        loadShopCoupons();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and wired only the first time; later calls reuse mViewGroup and
        // its listeners and only post a new refresh.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.non_catering_shop_menu, null, false);
            gridView = (PullToRefreshGridView) mViewGroup.findViewById(R.id.list);
            // Inflated on its own with a fixed 35 dp height; onRefreshComplete sets its text.
            totalNumView = (TextView) inflater.inflate(R.layout.tv_non_catreing_total_num, null);
            titleView = (TextView) mViewGroup.findViewById(R.id.title);
            int height = Utils.dip2px(mContext, 35.0f);
            totalNumView.setHeight(height);
            // The footer shows the load-more and no-more-data states, and it becomes a link to the
            // full menu once every item has loaded.
            mLoadingMore = inflater.inflate(R.layout.non_catering_loading_more, null, false);
            gridView.getRefreshableView().addFooterView(mLoadingMore);
            // A click on the header only redraws the grid, so item views re-read whatever the
            // header has changed.
            header = new NonCateringShopMenuHeader(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyDataSetChanged();
                }
            });

            header.setListView(gridView);
            backButton = (ImageButton) mViewGroup.findViewById(R.id.back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                    // This fragment stays registered until onDestroy and also receives this event,
                    // but its handler ignores it because the message is not "orderagain".
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPCART_EVENT));
                }
            });

            commentButton = (ImageView) mViewGroup.findViewById(R.id.comment);
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopCommentFragment.toShopComment(getActivity(), shopId, true);
                }
            });
            shareButton = (ImageView) mViewGroup.findViewById(R.id.share);
            historyButton = (ImageView) mViewGroup.findViewById(R.id.history);

            kbView = (ImageView) mViewGroup.findViewById(R.id.kb_view);
            gridView.getRefreshableView().addHeaderView(header);
            gridView.setMode(PullToRefreshBase.Mode.DISABLED);
            gridView.getRefreshableView().setNumColumns(3);
            // The footbar's presenter is taken here, so updateCheckoutState has no effect before
            // this line has run.
            shopCarWidget = (ShopCarWidget) mViewGroup.findViewById(R.id.waimai_shopmenu_footbar_container);
            shopCarWidget.setShopCarWidgetInterface(this);
            cartPresenter = shopCarWidget.getShopCarPresenter();
            if (shopCarWidget != null) {
                shopCarWidget.setShopId(shopId);
                // The delayed post is made once; if the location callback fires first,
                // cartRunnable has already submitted and the delayed run does nothing.
                if (delayedCartPopup) {
                    delayedCartPopup = false;
                    shopCarWidget.postDelayed(cartRunnable, cartPopupDelay);
                }
            }
            // One random header color is shared by kbView and the header; the floating search bar
            // later copies its background from kbView.
            int pickRandomBackgroundColor = pickRandomBackgroundColor();
            int color = getResources().getColor(pickRandomBackgroundColor);
            kbView.setBackgroundColor(color);
            header.setBackgroundColor(color);
            suspensionView = (LinearLayout) mViewGroup.findViewById(R.id.suspension_view);
            suspensionSearch = (TextView) mViewGroup.findViewById(R.id.suspension_search);
            suspensionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shopInfo != null) {
                        SearchInShopListFragment.startSearchActivity(getActivity(), shopId, shopInfo.getShopName(), shopInfo.getBussinessStatus(), null);
                    }
                }
            });

            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                /**
                 * Callback method to be invoked while the list view or grid view begins scrolling
                 *
                 * @param absListView The view whose scroll state is being reported
                 * @param i           The current scroll state.
                 */
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    // Idle restores the tip, while touch scrolling and flinging dim it;
                    // updateCouYiCouTip only acts while the tip is showing.
                    switch (i) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            updateCouYiCouTip(false);
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            updateCouYiCouTip(true);
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            updateCouYiCouTip(true);
                            break;
                        default:
                            break;

                    }
                }

                /**
                 * Callback method to be invoked when the list or grid has been scrolled. This will be called after the scroll has completed
                 *
                 * @param view             The view whose scroll state is being reported
                 * @param firstVisibleItem the index of the first visible cell (ignore if visibleItemCount == 0)
                 * @param visibleItemCount the number of visible cells
                 * @param totalItemCount   the number of items in the list adaptor
                 */
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    try {
                        //非餐的浮动搜索只有在搜索框完全和标题重叠时显示
                        int[] coordinateLoction = new int[2];
                        mViewGroup.findViewById(R.id.shop_search).getLocationOnScreen(coordinateLoction);
                        int shopSearchY = coordinateLoction[1];
                        mViewGroup.findViewById(R.id.title_bar).getLocationOnScreen(coordinateLoction);
                        int titleBarHeight = Utils.dip2px(getActivity(), 44.0f);
                        // The bar shows once the search box's top passes above the title bar's
                        // bottom (top plus 44 dp). For example, with the title bar at y=50 and 44
                        // dp = 132 px, a search box at y=180 is under 182, so the bar appears.
                        if (coordinateLoction[1] + titleBarHeight > shopSearchY) {
                            suspensionView.setVisibility(View.VISIBLE);
                            // The background is built once. kbView is drawn into a bitmap one
                            // screen wide and 250 dp tall, and a strip starting 44 dp down, as
                            // tall as the bar, is cut from it. If the bar has no height yet,
                            // createBitmap throws, the background stays null and the build is
                            // tried again on the next scroll.
                            if (mViewGroup.findViewById(R.id.suspension_view).getBackground() == null) {
                                Bitmap image = Bitmap.createBitmap(Utils.getScreenWidth((Context) getActivity()), Utils.dip2px(getActivity(), 250.0f), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(image);
                                kbView.draw(canvas);
                                Drawable drawable = new BitmapDrawable(Bitmap.createBitmap(image, 0, Utils.dip2px(getActivity(), 44.0f), image.getWidth(), suspensionView.getHeight(), null, false));
                                Utils.setBackground(mViewGroup.findViewById(R.id.suspension_view), drawable);
                            }
                        } else {
                            suspensionView.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        // the floating search bar is optional, failures are ignored
                    }
                }
            });
        }

        // Posted on every onCreateView, including when the view is reused, so each view creation
        // reloads the menu.
        mViewGroup.post(new Runnable() {
            @Override
            public void run() {
                refreshDataSet(true);
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reached only from the share button, which onRefreshComplete wires once shopInfo is non-null.
     * The channel list must contain "1" or "2" or a toast is shown, and an empty list gives the
     * other toast. The icon URL is resized to 150x150, and every intercept hook returns false.
     */
    private void showShareDialog() {
        try {
            ShareTip shareTip = shopInfo.getShareTip();
            if (shareTip != null && shareTip.getChannel().size() > 0) {
                ShareInfo shareInfo = shareTip.getShareInfo();
                if (!shareTip.getChannel().contains("1") && !shareTip.getChannel().contains("2")) {
                    Toast.makeText(mContext, "不能分享信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                String icon = Utils.resizeImageUrl(shareInfo.getIcon(), 150, 150);
                AllStarSharePopupWindow share = AllStarSharePopupWindow.getInstance(getActivity());
                share.setDescription(shareTip.getDescription());
                share.showShare(icon, shareInfo.getContent(), shareInfo.getTitle(), shareInfo.getUrl(), new AllStarSharePopupWindow.ShareClickInterceptor() {

                    @Override
                    public boolean interceptFirst() {
                        return false;
                    }

                    @Override
                    public boolean interceptFifth() {
                        return false;
                    }

                    @Override
                    public boolean interceptSixth() {
                        return false;
                    }

                    @Override
                    public boolean interceptFourth() {
                        return false;
                    }

                    @Override
                    public boolean interceptSecond() {
                        return false;
                    }

                    @Override
                    public boolean interceptThird() {
                        return false;
                    }
                });
            } else {
                Toast.makeText(mContext, "没有分享信息", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新凑一凑的提示
     * 滑动时，凑一凑的提示隐藏
     *
     * @param updateScroll true 滑动状态 false 停止滑动状态
     */
    private void updateCouYiCouTip(boolean updateScroll) {
        // The tip is dimmed or restored only while the cart widget reports it as showing.
        if (shopCarWidget != null && shopCarWidget.isCouYiCouShowing()) {
            if (updateScroll) {
                shopCarWidget.dimCouYiCou();
            } else {
                shopCarWidget.restoreCouYiCou();
            }
        }
    }

    @Override
    public PullToRefreshGridView getGridView() {
        return gridView;
    }

    @Override
    public void onSubmitOrder() {
        goToCheckout();
    }

    @Override
    public boolean shouldShowDishList() {
        return this != null && this.isVisible();
    }

    @Override
    public void onCartClosed() {

    }

    @Override
    public void onCartOpened() {

    }

    /**
     * A checkNetStatus result of 0 is treated as no connection and shows the network-error dialog.
     * Otherwise the order screen opens only when the footbar allows checkout and no submit is
     * running; in all other cases the tap does nothing.
     */
    private void goToCheckout() {
        boolean network_conn = NetworkStatsUtil.checkNetStatus(getActivity()) != 0;
        if (!network_conn) {
            MessageDialog dialog = new MessageDialog(getActivity(), WaimaiApplicationLike.getInstance().getResources().getString(R.string.waimai_showtips_net_error));
            dialog.showWithDuration(0);
        } else if (canCheckout && !ShopCarManager2.getInstance().isSubmitting()) {
            ConfirmOrderFragment.openConfirmOrder(getActivity(), new ConfirmOrderParameter().setShopId(shopId));
            // Records this class as the cart's current key, so only this fragment acts on
            // SHOPCAR_NEED_REFRESH events; the trace item put next is removed again in onResume.
            ShopCarManager2.getInstance().setCurrentKey(NonCateringShopMenuFragment.class.getName());
            DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.SUPERMARKET_PAGE.mLevel, DATraceManager.PageCodeAndLevel.SUPERMARKET_PAGE.mCode + "-0", "", "");
            StatUtils.sendTraceStatistic("storepage.toconfirmorder.btn", "click");
        }
    }

    @Override
    public NonCateringShopMenuItemView createItemView(Context context) {
        // Every item view gets this fragment, the launch category and its own ItemCartListener.
        return new NonCateringShopMenuItemView(getActivity(), this, categoryId, new ItemCartListener());
    }

    /**
     * The task model must exist and must not report a stopped service; otherwise the loading
     * dialog closes and the server-error dialog, which ends the activity, is shown. Any exception
     * in the steps below is printed and the remaining setup is skipped.
     */
    @Override
    public void onRefreshComplete(Object data) {
        super.onRefreshComplete(data);
        NonCateringShopViewModel mNonCateringShopViewModel = mDataSetController.getTaskModel();
        try {
            if (mNonCateringShopViewModel != null && !mNonCateringShopViewModel.isStopService()) {
                if (mDataSetController.getTaskModel() != null) {
                    mLoadingMore.setVisibility(View.VISIBLE);
                    totalNumView.setText("精选商品");
                    // If the first page already holds every item (for example, 12 loaded out of a
                    // total of 12), paging stops and the footer opens the full menu view.
                    if (mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()) {
                        onLoadDataDone();
                        showLoadingMore(true);
                        showNoMoreData(R.string.load_data_done);
                        mLoadingMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NonCateringShopViewFragment.toNonCateringMenu(getActivity(), shopId);
                            }
                        });
                    }
                }

                shopInfo = mDataSetController.getTaskModel().getShopInfo();
                ShoppingCartManager2.getInstance().getShopCart(shopId).setIsStore(shopInfo.getIsStore());
                // Only the first item whose id equals the launch sku is considered. Finding it
                // clears addToCart even when canAddItemToCart refuses it and shows its own dialog,
                // so the off-shelf dialog below appears only when no loaded item matched.
                if (addToCart) {
                    for (NonCateringShopMenuItemModel item : mDataSetController.getData()) {
                        if (!item.getItemId().equals(skuId)) {
                            continue;
                        }
                        addToCart = false;
                        if (this.canAddItemToCart(item)) {
                            ShopCarManager2.getInstance().addItem(getActivity(), NonCateringShopMenuItemView.toCartItem(item), null);
                            // Makes the next onCartChanged open the dish list, so the user sees
                            // the item that was added.
                            cartPopupPending = true;
                            break;
                        }
                    }
                    if (addToCart) {
                        MessageDialog dialog = new MessageDialog(mContext, 0, getResources().getString(R.string.waimai_shoplist_goods_off_shelf));
                        dialog.showWithDuration(0);
                        addToCart = false;
                    }
                } else {
                    // Without a launch add, a leftover pending popup is cancelled.
                    cartPopupPending = false;
                }
                if (mDataSetController.getTaskModel().getDataSet().size() > 0) {
                    firstItemName = mDataSetController.getTaskModel().getDataSet().get(0).getName();
                }
                header.setShopInfo(shopInfo);
                if (titleView != null && shopInfo != null) {
                    titleView.setText(shopInfo.getShopName());
                }
                suspensionSearch.setHint("搜索 " + shopInfo.getShopName() + " 商品");
                header.setCategory(mDataSetController.getTaskModel().getCategoryInfo());
                // Shop-dependent setup (welfare tips, footbar, share and history buttons, visit
                // record, price event) runs only once shop info exists.
                if (shopInfo != null) {
                    applyWelfareActs();
                    updateCheckoutState();
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShareDialog();
                        }
                    });
                    historyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new ShopHistoryHelper(view.getContext(), shopInfo.getShopId()).show();
                        }
                    });
                    ShopMenuRecorder.record(shopInfo.getShopId());
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.NONCATERING_TAKEOUT_PRICE_CHANGED, shopInfo));
                }
            } else {
                dismissLoadingDialog();
                showServerErrorDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * However the dialog is closed, its dismiss listener finishes the activity if the activity is
     * still alive; the right button only dismisses. The dialog is not shown once the activity is
     * finishing.
     */
    private void showServerErrorDialog() {
        Bundle bundle = InfoDialog.createBundle();
        String text = getString(R.string.waimai_shopmenu_server_error);
        bundle.putString("infoText", text);
        bundle.putString("rightText", getString(R.string.waimai_text_sure));
        bundle.putBoolean("rightRed", true);
        try {
            final InfoDialog infoDialog = new InfoDialog(getActivity(), bundle);
            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Utils.finishActivity(getActivity());
                    }
                }
            });
            infoDialog.setButtonListeners(null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    infoDialog.dismiss();
                    WoodyLogger.log("click dismiss");
                }
            });
            if (getActivity() != null && !getActivity().isFinishing()) {
                infoDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CouponShopPriceTask shopQuanTask;

    /**
     * Called from onCreate and again on the login-from-coupon and coupon-update events. The task
     * is kept in a field so that the callback can read its model.
     */
    private void loadShopQuanInfo() {
        shopQuanTask = new CouponShopPriceTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                try {
                    ShopQuanInfoModel shopQuanInfoModel = shopQuanTask.getModel();

                    if ("0".equals(shopQuanInfoModel.getErrorNo())) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {

            }
        }, getActivity(), shopId);
        shopQuanTask.execute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume, because onPause may have cleared the listener. The footbar
        // is refreshed so cart changes made on other screens show up, and the checkout trace item
        // put by goToCheckout is dropped.
        cartManager.setListener(cartListener);
        if (shopInfo != null)
            updateCheckoutState();
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.SUPERMARKET_PAGE.mLevel);
    }

    /**
     * Given to every item view. requestDataSet publishes the currently loaded items to the cart
     * manager as this shop's menu.
     */
    public class ItemCartListener implements NonCateringShopMenuItemView.ItemDataSetListener {

        @Override
        public void requestDataSet() {
            // the dish details page pages through the shop's menu that the shop's cart keeps: the items loaded here
            ShopMenuModel.TakeoutMenu menu = new ShopMenuModel.TakeoutMenu();
            for (NonCateringShopMenuItemModel item : mDataSetController.getData()) {
                menu.getData().add(NonCateringShopMenuItemView.toMenuDish(item));
            }
            ShopMenuModel shopMenu = new ShopMenuModel();
            shopMenu.setShopInfo(buildShopInfo());
            shopMenu.setTakeoutMenu(java.util.Collections.singletonList(menu));
            ShopCarManager2.getInstance().putShopMenu(shopId, shopMenu);
        }
    }

    /**
     * Only entries of type "mian" are used, each overwriting the cart's welfare tip, so the last
     * one wins. A null list or any other exception is swallowed.
     */
    private void applyWelfareActs() {
        try {
            for (WelfareActInfo info : shopInfo.getWelfareActInfo()) {
                String type = info.getType();
                if ("mian".equals(type)) {
                    String tips = info.getMsg();
                    String url = info.getUrl();
                    ShoppingCartManager2.getInstance().getShopCart(shopId).setWelfareInfo(tips, url);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * EventBus delivers MessageEvent here. An "orderagain" cart event shows the cart's tip as an
     * error if it has one, otherwise it opens the dish list. Refresh and address events reload the
     * menu, coupon events reload one or both coupon requests, and SHOPCAR_NEED_REFRESH acts only
     * when goToCheckout set this class as the current key, using the event message as the shop id.
     */
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            if (messageEvent.getType() == MessageEvent.Type.SHOPCART_EVENT) {
                if ("orderagain".equals(messageEvent.message)) {
                    if (!TextUtils.isEmpty(ShopCarManager2.getInstance().getCartState(shopId).getTip())) {
                        showErrorDialog(ShopCarManager2.getInstance().getCartState(shopId).getTip());
                    } else {
                        if (shopCarWidget != null) {
                            shopCarWidget.openDishList();
                        }
                    }
                }

            } else if (messageEvent.getType() == MessageEvent.Type.NON_CATERING_NEED_REFRESH) {
                if (mViewGroup != null) {
                    // Posted so the reload runs after the current event dispatch, and only once
                    // the view exists.
                    mViewGroup.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshDataSet(false);
                        }
                    });
                }
            } else if (messageEvent.getType() == MessageEvent.Type.LOGIN_FROM_GET_COUPON) {
                loadShopCoupons();
                loadShopQuanInfo();
            } else if (messageEvent.getType() == MessageEvent.Type.UPDATE_SHOP_COUPON) {
                loadShopQuanInfo();
            } else if (messageEvent.getType() == MessageEvent.Type.CALLBACK_ADDRESS_CHANGED) {
                refreshDataSet(false);
            } else if (messageEvent.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
                String lastCommerceTag = ShopCarManager2.getInstance().getCurrentKey();
                if (NonCateringShopMenuFragment.class.getName().equals(lastCommerceTag)) {
                    if (shopCarWidget != null && !shopCarWidget.isDishListShowing()) {
                        shopCarWidget.openDishList();
                    }
                    ShopCarManager2.getInstance().refreshItemList(mContext, messageEvent.message);
                }
            }
        }
    }

    /**
     * The cart (ShopCarManager2) and confirm order post the shop menu's MessageEvent; their cart
     * events are handled here as the host's.
     */
    public void onEvent(me.ele.star.waimaihostutils.event.MessageEvent event) {
        if (event != null && (event.getType() == me.ele.star.waimaihostutils.event.MessageEvent.Type.SHOPCART_EVENT
                || event.getType() == me.ele.star.waimaihostutils.event.MessageEvent.Type.SHOPCAR_NEED_REFRESH)) {
            // The type is converted by enum constant name, and the host event's key goes into the
            // first constructor argument, the slot this fragment fills with "" in its own posts.
            onEvent(new MessageEvent(event.key, MessageEvent.Type.valueOf(event.getType().name())));
        }
    }

    @Override
    public void onLoadNextComplete(boolean hasmore, Object data) {
        super.onLoadNextComplete(hasmore, data);
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.NON_CATERING_LOADING_COMPLETE));
        // When every item has loaded, the last-item listener is removed so no more pages are
        // requested, and the footer becomes a view-all link to the full menu.
        if (mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()) {
            getGridView().setOnLastItemVisibleListener(null);
            showLoadingMore(true);
            showNoMoreData(R.string.view_all_data);
            mLoadingMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NonCateringShopViewFragment.toNonCateringMenu(getActivity(), shopId);
                }
            });
        }
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        dismissLoadingDialog();
        // The empty view is set only when nothing at all has loaded, so a later page with no data
        // keeps the grid as it is.
        if (mDataSetController.getDataSize() == 0) {
            notifyDataSetChanged();
            gridView.setEmptyView(mViewGroup.findViewById(R.id.empty_view));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Balances the register call in onCreate, and takes the host activity off ActivityStack.
        EventBus.getDefault().unregister(this);
        if (getActivity() != null) {
            ActivityStack.getInstance().remove(getActivity());
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cart listener is cleared only when at most one activity remains on ActivityStack;
        // otherwise it stays set.
        if (cartManager != null && ActivityStack.getInstance().size() <= 1) {
            cartManager.clearListener();
        }
    }

    private void showErrorDialog(String errorString) {
        showNoticeDialog(errorString, R.drawable.order_status_net_error);
    }

    /**
     * The dialog cannot be cancelled, so only its button closes it; that button opens the dish
     * list when the cart holds at least one item.
     */
    private void showNoticeDialog(String text, int iconResource) {
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setMessage(text);
        builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (shopCarWidget != null && ShopCarManager2.getInstance().getCartState(shopId).getQuantity() > 0) {
                    shopCarWidget.openDishList();
                }
            }
        });
        builder.setIcon(getResources().getDrawable(iconResource));
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public boolean isBaiduShop() {
        // Returns false until the first refresh has loaded the shop info.
        return shopInfo == null ? false : shopInfo.isBaiduShop();
    }


    /**
     * Each launcher starts NonCateringActivity with the extras that onCreate reads; this one
     * passes only the shop.
     */
    public static void toNonCateringShopMenu(Context context, String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        Intent intent = new Intent(context, NonCateringActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The sku is also sent with every MenuListTask request.
     */
    public static void toNonCateringShopMenu(Context context, String shopId, String skuId) {
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("sku_id", skuId);
        Intent intent = new Intent(context, NonCateringActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * add_to_cart makes onRefreshComplete try to put this sku into the cart.
     */
    public static void toCartNonCateringShopMenu(Context context, String shopId, String skuId) {
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("sku_id", skuId);
        bundle.putBoolean("add_to_cart", true);
        Intent intent = new Intent(context, NonCateringActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * A non-empty order_id starts the location request and the later order submission in onCreate.
     */
    public static void toNonCateringShopMenuOrderAgain(Context context, String shopId, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("order_id", orderId);
        Intent intent = new Intent(context, NonCateringActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * An empty status is read as "0". Only statuses 1 and 4 count as resting; for example, "4"
     * returns true and "" returns false. Before the shop info loads, this always returns false.
     */
    public boolean isShopRest() {
        if (shopInfo != null) {
            String bussinessStatus = TextUtils.isEmpty(shopInfo.getBussinessStatus()) ? "0" : shopInfo.getBussinessStatus();
            int business_status = NumberParser.parseInt(bussinessStatus);
            if (business_status == 1 || business_status == 4) {
                return true;
            }
        }
        return false;

    }

    /**
     * The checks run in order: shop resting, then saledOut == 2, then onSale == 2. The first that
     * matches shows its dialog and returns false; a null item passes, and any exception gives
     * false.
     */
    private boolean canAddItemToCart(NonCateringShopMenuItemModel item) {
        boolean canAdd = false;
        try {
            if (isShopRest()) {
                MessageDialog dialog = new MessageDialog(mContext, 0, getResources().getString(R.string.waimai_shoplist_adapter_item_buss_status_notserver));
                dialog.showWithDuration(0);
            } else {
                if (item != null) {
                    int saledOut = NumberParser.parseInt(item.getSaledOut());
                    int onSale = NumberParser.parseInt(item.getOnSale());
                    if (saledOut == 2) {
                        MessageDialog dialog = new MessageDialog(mContext, 0, getResources().getString(R.string.waimai_shopmenu_adapter_item_sale_over));
                        dialog.showWithDuration(0);
                    } else if (onSale == 2) {
                        MessageDialog dialog = new MessageDialog(mContext, 0, getResources().getString(R.string.waimai_shopmenu_adapter_item_out_sale));
                        dialog.showWithDuration(0);
                    } else {
                        canAdd = true;
                    }
                } else {
                    canAdd = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canAdd;

    }

    /**
     * Set in onCreate for the order-again flow and consumed once in onCreateView when the delayed
     * post is made.
     */
    private boolean delayedCartPopup;
    /**
     * Delay in milliseconds before onCreateView's posted submission runs.
     */
    private final long cartPopupDelay = 4000;
    /**
     * Guards cartRunnable, which can run from the location success, the location failure and the
     * delayed post; only the first call submits.
     */
    private boolean cartRunDone;
    private Runnable cartRunnable = new Runnable() {

        @Override
        public void run() {
            if (!cartRunDone) {
                cartRunDone = true;
                try {
                    ShopCarManager2.getInstance().submitOrder(getActivity(), shopId, orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private LocationCallback locationCallback = new LocationCallback() {

        @Override
        public void onSuccess(double lat, double lng) {
            // A location failure submits the order too, so the flow never waits on the location
            // result.
            cartRunnable.run();
        }

        @Override
        public void onFail(int code) {
            cartRunnable.run();
        }
    };

    private int pickRandomBackgroundColor() {
        // Seeded with the current time; the index is the absolute random value modulo the array
        // length. For example, -7 with five colors gives 7 % 5 = 2. The result is a color resource
        // id.
        int index = Math.abs(new Random(System.currentTimeMillis()).nextInt()) % EcologicalShopMenuHeaderView.BACKGROUND_COLOR.length;
        return EcologicalShopMenuHeaderView.BACKGROUND_COLOR[index];
    }

    private ShopActivityTask shopCouponTask;
    /**
     * True when the last coupon response was displayable and could be claimed; the next response
     * passes this to the header as wasPending.
     */
    private boolean couponPending;
    private ShopCarFootPresenter cartPresenter;
    private ShopCarWidget shopCarWidget;
    private boolean cartPopupPending;
    private HttpCallBack couponCallback = new HttpCallBack() {

        @Override
        public void onStart(HttpTask task) {
            showLoadingDialog();
        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            // The previous flag is captured before it is reset, and applyCouponInfo may set it
            // again from the new coupon.
            boolean wasPending = couponPending;
            try {
                couponPending = false;
                ShopCouponListModel shopCouponListModel = shopCouponTask.getModel();

                if (shopCouponListModel != null) {
                    ShopCouponModel shopCoupon = shopCouponListModel.getShopCoupon();
                    applyCouponInfo(shopCoupon, wasPending);
                } else {
                    applyCouponInfo(null, wasPending);
                }
            } catch (Exception e) {
                e.printStackTrace();
                applyCouponInfo(null, wasPending);
                // A parsing failure clears the header's coupon and also shows the exception's
                // message.
                MessageDialog dialog = new MessageDialog(mContext, e.getLocalizedMessage());
                dialog.show();
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
            dismissLoadingDialog();
            boolean wasPending = couponPending;
            // The flag is read before being cleared, so the header still learns that a coupon was
            // pending.
            applyCouponInfo(null, wasPending);
            couponPending = false;
        }
    };

    /**
     * Uses the header, so it relies on onCreateView having already run. A null coupon clears the
     * header, and only a coupon that is both displayed and claimable marks the next response as
     * pending.
     */
    private void applyCouponInfo(ShopCouponModel couponInfo, boolean wasPending) {
        header.setCouponInfo(couponInfo, wasPending);
        if (couponInfo != null && couponInfo.isDisplay() && couponInfo.isCanGet()) {
            couponPending = true;
        }
    }

    private void loadShopCoupons() {
        // Uses the application context, and its callback shows the loading dialog while the
        // request runs.
        shopCouponTask = new ShopActivityTask(getActivity().getApplicationContext(), couponCallback, shopId);
        shopCouponTask.execute();
    }

    /**
     * False whenever the widget does not exist yet or its dish list is closed.
     */
    public boolean isShopcartPopShowing() {
        return shopCarWidget != null && shopCarWidget.isDishListShowing();
    }

    public void hideShopcartPop() {
        // Closes the dish list only when it is open, and does nothing before the widget exists.
        if (shopCarWidget != null && shopCarWidget.isDishListShowing()) {
            shopCarWidget.dismissDishListIfShown();
        }
    }
}
