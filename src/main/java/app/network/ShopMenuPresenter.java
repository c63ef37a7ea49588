/*
 * Runs a shop menu screen: it reads the shop id and business status from the launching intent,
 * listens on the default EventBus while a view is attached, and sends the user on to order
 * confirmation. Events reload the shop info, close the activity after a booking, or refresh the
 * cart. loadShopMenu stores whether ordering is allowed in canConfirmOrder. onOrderButtonClick
 * reads that flag before it starts a category check, and a good check result routes to the order
 * component. Call loadIntentExtras before anything that uses shopId, and pair each attach with
 * detachView.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.CheckCategoryModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.net.task.CheckCategoryTask;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.shoptopic.ShopTopicActivity;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

public class ShopMenuPresenter extends BasePresenter2<ShopMenuView> {

    public static final String SHOP_ID_EXTRA = "shop_id";
    public static final String BUSINESS_STATUS_EXTRA = "businessStatus";

    public String shopId;
    /**
     * Never empty after loadIntentExtras, because an empty value from the cart manager becomes
     * "0"; it is sent as the order_jianshencan route parameter.
     */
    public String cartCount;

    public CheckCategoryTask menuRequest;
    /**
     * Set only from bindShopInfo's result in loadShopMenu, so the order button does nothing until
     * shop info has been bound.
     */
    public boolean canConfirmOrder = false;

    public String businessStatus;

    @Override
    public void attachView(ShopMenuView viewCallback) {
        // Both attach paths go through bindView, so the view and the EventBus registration always
        // start together.
        bindView(viewCallback);
    }


    public void loadIntentExtras() {

        Intent intent = getActivity().getIntent();
        shopId = intent.getStringExtra(SHOP_ID_EXTRA);
        businessStatus = intent.getStringExtra(BUSINESS_STATUS_EXTRA);
        cartCount = ShopCarManager2.getInstance().getJianshencanId();
        cartCount = TextUtils.isEmpty(cartCount) ? "0" : cartCount;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public String getShopId() {
        return shopId;
    }

    public void bindView(ShopMenuView viewCallback) {
        super.attachView(viewCallback);
        // This registration matches the unregister in detachView, and onEvent only receives events
        // between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(MessageEvent event) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
                loadShopMenu();
            } else if (event.getType() == MessageEvent.Type.BOOK_SUCCESS) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (event.getType() == MessageEvent.Type.SHOPCAR_NEED_REFRESH) {

                String currentName = ShopCarManager2.getInstance().getCurrentKey();
                // The cart is refreshed only when the manager's current key is the topic
                // activity's class name, which requestConfirmOrder sets after routing to the order
                // component.
                if (ShopTopicActivity.class.getName().equals(currentName)) {
                    getViewInterface().refreshCart();
                    ShopCarManager2.getInstance().refreshItemList(getActivity(), event.key);
                }
            }
        }
    }

    public void loadShopMenu() {
        ShopMenuModel shopModel = ShopCarManager2.getInstance().getShopMenu(shopId);
        // With no cached menu for shopId or no attached view, canConfirmOrder keeps its previous
        // value.
        if (shopModel != null && isViewAttached() && shopModel != null) {
            canConfirmOrder = getViewInterface().bindShopInfo(shopId, shopModel.getShopInfo());
        }
    }

    public void onOrderButtonClick() {
        // A network type of 0 gets the net-error toast and no request.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            new CustomToast(getActivity(), getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error)).showFor(0);
        } else if (canConfirmOrder && !ShopCarManager2.getInstance().isSubmitting()) {
            requestConfirmOrder();
        }
    }

    private void requestConfirmOrder() {
        // The task is kept in menuRequest because onSuccess reads its model through that field. It
        // is built with the original price from shopId's cart state.
        menuRequest = new CheckCategoryTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                if (isViewAttached()) {
                    getViewInterface().showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(HttpTask task) {
                if (isViewAttached()) {
                    getViewInterface().dismissLoadingDialog();
                }
                CheckCategoryModel cModel = menuRequest.getModel();
                if (cModel != null) {
                    String name = cModel.getRequireCategoryName();
                    // A non-empty required category name stops the flow here: the name is shown
                    // and no routing happens.
                    if (!TextUtils.isEmpty(name) && isViewAttached()) {
                        getViewInterface().showRequireCategory(name);
                        return;
                    }
                }
                // Otherwise the check passed, and the order component receives the shop id, the
                // order id and the cart count read at load time.
                RouteBuilder.forComponent("order").withContext((Context) getActivity())
                        .setActionName("shopmenu2ConfirmOrder")
                        .addParam("shopId", shopId)
                        .addParam("products", "")
                        .addParam("order_id", ShopCarManager2.getInstance().getOrderId())
                        .addParam("order_jianshencan", cartCount)
                        .build().call();
                ShopCarManager2.getInstance().setCurrentKey(ShopTopicActivity.class.getName());
                StatReporter2.sendStatistic("shopmenu.banner.toconfirmordebtn", "click");
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE error, Exception exception) {
                // On failure only the dialog closes, and canConfirmOrder is unchanged, so the user
                // can press the button again.
                if (isViewAttached()) {
                    getViewInterface().dismissLoadingDialog();
                }
            }

        }, getActivity(), shopId, ShopCarManager2.getInstance().getCartState(shopId).getOriginalPrice());
        menuRequest.execute();
    }

}
