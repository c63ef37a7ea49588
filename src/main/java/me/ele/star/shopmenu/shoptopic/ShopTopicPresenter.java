/*
 * Drives a shop topic screen: initData reads shop id, banner id, business status and group text
 * from the launching Intent, then requests the topic and stamps each returned dish with those
 * values before the view shows it. An EventBus subscription, added in bindView and removed in
 * detachView, reacts to menu-loaded, booking-success and cart-refresh events. Binding shop info
 * from the cached menu sets hasShopInfo, which gates checkOrderAvailable. That check posts a
 * category request, then either shows a required category or routes to order confirmation.
 */
package me.ele.star.shopmenu.shoptopic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;

import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.CheckCategoryModel;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopTopicModel;
import me.ele.star.shopmenu.net.task.CheckCategoryTask;
import me.ele.star.shopmenu.net.task.ShopTopicTask;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import com.rallavik.bumblebee.RouteBuilder;

public class ShopTopicPresenter extends BasePresenter2<ShopTopicView> {
    /**
     * Intent extra keys read in initData, so a caller launching this screen must use these exact
     * strings.
     */
    public static final String SHOP_ID_EXTRA = "shop_id";
    public static final String BANNER_ID_EXTRA = "banner_id";
    public static final String BUSINESS_STATUS_EXTRA = "bussiness_status";
    public static final String GROUP_TEXT_EXTRA = "group_text";

    public String shopId;
    public String bannerId;
    public String businessStatus;
    public String groupText;
    /**
     * Sent as the order_jianshencan route parameter, and set to "0" when the cart manager has no
     * id.
     */
    public String orderSource;

    /**
     * Set only by refreshShopMenu from the view's bindShopInfo result; while false,
     * checkOrderAvailable returns without a request.
     */
    public boolean hasShopInfo = false;

    public ShopTopicTask shopTopicTask;
    public ShopTopicModel topicModel;
    public CheckCategoryTask checkCategoryTask;

    @Override
    public void attachView(ShopTopicView view) {
        // Routes through bindView so that attaching a view also registers this presenter on
        // EventBus.
        bindView(view);
    }

    public void initData() {
        Intent intent = getActivity().getIntent();
        shopId = intent.getStringExtra(SHOP_ID_EXTRA);
        bannerId = intent.getStringExtra(BANNER_ID_EXTRA);
        businessStatus = intent.getStringExtra(BUSINESS_STATUS_EXTRA);
        groupText = intent.getStringExtra(GROUP_TEXT_EXTRA);
        orderSource = ShopCarManager2.getInstance().getJianshencanId();
        // A null or empty id becomes "0", so the order route always gets a value.
        orderSource =
                TextUtils.isEmpty(orderSource) ? "0" : orderSource;
        // Must run after a view is attached, because onStart calls showLoadingDialog without
        // checking attachment.
        fetchData();
    }

    public void fetchData() {
        requestTopic();
    }

    public String getShopId() {
        return shopId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void bindView(ShopTopicView topicView) {
        super.attachView(topicView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    private void requestTopic() {
        // The callbacks read the model through the shopTopicTask field, so that field must hold
        // this task when it completes; a second request replaces it.
        shopTopicTask = new ShopTopicTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask response) {
                getViewInterface().showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask response) {
                if (!isViewAttached()) {
                    return;
                }
                getViewInterface().dismissLoadingDialog();
                topicModel = shopTopicTask.getModel();
                if (topicModel != null) {
                    // Only an error number of "0" shows content; any other value shows the load
                    // error. A null model leaves the screen with the dialog dismissed and nothing
                    // else shown.
                    if ("0".equals(topicModel.getErrorNo())) {
                        getViewInterface().showContent();
                        List<ShopMenuContentItemModel> items = topicModel.getDishList();
                        if (Utils.isNotEmpty(items)) {
                            // Each dish takes the shop id, status and button text from the Intent,
                            // since the topic response is stamped with them here before showTopic.
                            for (ShopMenuContentItemModel item : items) {
                                item.setShopId(shopId);
                                item.setBusinessStatus(businessStatus);
                                item.setStarbucksCombineBtnText(groupText);
                            }
                        }
                        getViewInterface().showTopic(topicModel);
                    } else {
                        getViewInterface().showLoadError();
                    }
                }
            }

            @Override
            public void onException(HttpTask response, EXCEPTION_TYPE type, Exception exception) {
                if (!isViewAttached()) {
                    return;
                }
                getViewInterface().dismissLoadingDialog();
                getViewInterface().showLoadError();
            }
        }, getActivity(), shopId, bannerId);
        shopTopicTask.execute();
    }

    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }
        // Menu data being ready means shop info can now be bound, which unlocks
        // checkOrderAvailable.
        if (event.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
            refreshShopMenu();
        } else if (event.getType() == MessageEvent.Type.BOOK_SUCCESS) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (event.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {
            // Cart refreshes are handled only when the cart manager's current key is this
            // activity's class name, which requestCheckCategory sets after routing to order
            // confirmation.
            if (!ShopTopicActivity.class.getName().equals(ShopCarManager2.getInstance().getCurrentKey())) {
                return;
            }
            getViewInterface().refreshCart();
            ShopCarManager2.getInstance().refreshItemList(getActivity(), event.key);
        }
    }

    public void refreshShopMenu() {
        ShopMenuModel shopMenuModel = ShopCarManager2.getInstance().getShopMenu(shopId);
        // With no cached menu for this shop, or no view, hasShopInfo keeps its previous value.
        if (shopMenuModel == null ||
                !isViewAttached()) {
            return;
        }
        if (shopMenuModel != null) {
            hasShopInfo = getViewInterface().bindShopInfo(shopId, shopMenuModel.getShopInfo());
        }
    }

    public void checkOrderAvailable() {
        // A network type of 0 shows the net-error toast and stops before any request.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            new CustomToast(getActivity(), getActivity().getResources().getString(R.string.waimai_showtips_net_error))
                    .showFor(0);
            return;
        }
        // Nothing is sent until shop info is bound and the cart manager is not busy.
        if (!hasShopInfo || ShopCarManager2.getInstance().isBusy()) {
            return;
        }
        requestCheckCategory();
    }

    private void requestCheckCategory() {
        checkCategoryTask = new CheckCategoryTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask response) {
                if (!isViewAttached()) {
                    return;
                }
                getViewInterface().showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask response) {
                if (isViewAttached()) {
                    getViewInterface().dismissLoadingDialog();
                }
                CheckCategoryModel model = checkCategoryTask.getModel();
                if (model != null) {
                    String categoryName = model.getRequireCategoryName();
                    // A non-empty required category name is shown to the user and stops here;
                    // otherwise, including a null model, the flow goes on to order confirmation.
                    if (!TextUtils.isEmpty(categoryName) && isViewAttached()) {
                        getViewInterface().showRequireCategory(categoryName);
                        return;
                    }
                }
                // Opens order confirmation with an empty products value, the cart manager's order
                // id and orderSource.
                RouteBuilder.create("order").context((Context) getActivity()).actionName("shopmenu2ConfirmOrder")
                        .param("shopId", getShopId())
                        .param("products", "")
                        .param("order_id", ShopCarManager2.getInstance().getOrderId())
                        .param("order_jianshencan", orderSource)
                        .build().call();
                // Marks this activity as the cart's current key so later SHOPCAR_NEED_REFRESH
                // events are handled by onEvent.
                ShopCarManager2.getInstance().setCurrentKey(ShopTopicActivity.class.getName());
                StatReporter2.sendStatistic("shopmenu.banner.toconfirmordebtn", "click");
            }

            @Override
            public void onException(HttpTask response, EXCEPTION_TYPE type, Exception exception) {
                if (!isViewAttached()) {
                    return;
                }
                // A failed check only dismisses the dialog; no error message is shown.
                getViewInterface().dismissLoadingDialog();
            }
        }, getActivity(), shopId, ShopCarManager2.getInstance().getCartState(shopId).getOriginalPrice());
        // The task is built with this shop's original cart price from the cart manager.
        checkCategoryTask.execute();
    }
}
