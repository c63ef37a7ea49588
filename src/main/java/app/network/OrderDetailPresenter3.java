/*
 * Fills an order-detail screen from one OrderDetailData object. bindOrderDetail is the entry
 * point. It stores the data and wraps products into container models. It builds the send box and
 * discount lists, lets PriceWidthHolder measure all three, then pushes each piece to the view's
 * containers, ending with the total price. goToShopMenu and callShop read the stored detailData,
 * so they rely on a prior successful bind, since detailData stays null until then.
 */
package app.network;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.base.OrderContactHelper;
import me.ele.star.order.base.PriceWidthHolder;
import me.ele.star.order.model.OneYuanLotteryContainerModel;
import me.ele.star.order.model.OrderDiscountModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderProductBase;
import me.ele.star.order.model.OrderProductContainerModel;
import me.ele.star.order.model.OrderSendBoxModel;
import me.ele.star.order.view.PreviewView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

public class OrderDetailPresenter3 extends BasePresenter<PreviewView> {
    /**
     * Public state rewritten on every successful bind, so nothing from an earlier order carries
     * over into a new one.
     */
    public List<OrderProductContainerModel> productContainers;
    public OrderSendBoxModel sendBox;
    public List<OrderDiscountModel> discounts;
    public OrderModel.OrderDetailData detailData;

    public void bindOrderDetail(OrderModel.OrderDetailData data) {
        // Missing data or order detail leaves both fields and view untouched, keeping whatever was
        // bound before.
        if (data == null || data.getOrderDetail() == null) {
            return;
        }
        detailData = data;
        // 统一数据结构
        productContainers = transformProducts(data.getOrderDetail().getProducts());
        sendBox = new OrderSendBoxModel(data);
        // 折扣信息
        discounts = null;
        if (data.getDiscountInfo() != null) {
            discounts = OrderDiscountModel.transFromOrderList(data.getDiscountInfo().getDiscountLists());
        }
        // 商户信息
        bindShopInfo(data);
        // Runs only after products, send box and discounts all exist, and before any container
        // receives data, since it takes all three together.
        PriceWidthHolder.getInstance().calculateWidths(productContainers, sendBox, discounts);
        // 绑定商品列表
        if (Utils.isNotEmpty(data.getOrderDetail().getPindan_user_list())) {
            getViewInterface().getDishContainer().setData(productContainers, data.getOrderDetail().getPindan_user_list(),
                    getContext());
        } else {
            getViewInterface().getDishContainer().setData(detailData.getBrandType(), productContainers, getContext());
        }
        // The cast requires the presenter's context to be an Activity, or a ClassCastException is
        // thrown here.
        getViewInterface().getSendBoxContainer().setData((Activity) getContext(), sendBox);
        OrderModel.OrderDetailData.TyingZsdPlus tying_zsd_plus = data.getTying_zsd_plus();
        if (tying_zsd_plus == null) {
            getViewInterface().setPreviewEnabled("", false);
        } else {
            // With a bonus, the exchange bonus text is shown and the flag is true; otherwise the
            // price is shown with false. No tying data at all passes an empty string and false.
            boolean isExchange = tying_zsd_plus.isHaveBonus();
            String value = isExchange ? tying_zsd_plus.getExchange_bonus() : tying_zsd_plus.getPrice();
            getViewInterface().setPreviewEnabled(value, isExchange);
        }
        bindDiscounts(discounts);
        bindOneYuanLottery(data);
        bindTotalPrice(data);
    }

    private void bindDiscounts(List<OrderDiscountModel> discounts) {
        getViewInterface().getDiscountContainer().setData(discounts);
    }

    private void bindOneYuanLottery(OrderModel.OrderDetailData data) {
        OneYuanLotteryContainerModel oneyuanModel = data.getOneyuan_info();
        // Only the exact string "1" shows the split. A null model, a null flag or any other value
        // resets the preview, and setModel still receives the model, even when null.
        if (oneyuanModel != null && oneyuanModel.getIs_show() != null
                && oneyuanModel.getIs_show().equals("1")) {
            getViewInterface().showOneYuanSplit();
        } else {
            getViewInterface().resetPreview();
        }
        getViewInterface().getOneYuanContainer().setModel(oneyuanModel);
    }

    private void bindShopInfo(OrderModel.OrderDetailData data) {
        getViewInterface().showPreviewTip(data.getShopName());
        // Phone info decides the button here; callShop checks the same field before dialing.
        if (detailData.getPhone_info() != null) {
            getViewInterface().showPreview();
        } else {
            getViewInterface().hidePreviewButton();
        }
    }

    private void bindTotalPrice(OrderModel.OrderDetailData data) {
        getViewInterface().showPreviewPrice(data.getOrderDetail().getTotalPrice(), "合计 ");
        String displayDiscountPrice = data.getShow_discount_price();

        // For example, "3.5" parses above zero and is shown, while an empty string hides the
        // discount.
        if (!TextUtils.isEmpty(displayDiscountPrice) &&
            NumberUtils.parseFloat(displayDiscountPrice) > 0.00f) {
            getViewInterface().showDiscountPrice(String.valueOf(displayDiscountPrice), " ");
        } else {
            // hidden
            getViewInterface().hidePreview();
        }
    }

    public void goToShopMenu() {
        // Without a jump URL nothing runs: no routing, no trace and no stat.
        if (detailData.getJump_info() == null || TextUtils.isEmpty(
                detailData.getJump_info().getShopmenu_jump())) {
            return;
        }
        UrlRouter.route(detailData.getJump_info().getShopmenu_jump(), getContext());
        // The trace code is the order-detail page code with "-4-1" appended.
        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mCode + "-4-1", "", "");

        // The stat payload nests shop_id under "common". Any exception here is caught and ignored,
        // after routing has already happened.
        try {
            JSONObject param = new JSONObject();
            JSONObject common = new JSONObject();
            common.put("shop_id",detailData.getShopId());
            param.put("common",common);
            StatReporter2.sendStatisticRequest("orderdetail.go.shopmenu","click",param.toString());
        }catch (Exception e){

        }

    }

    public void callShop() {
        if (detailData.getPhone_info() == null) {
            return;
        }
        OrderContactHelper.getInstance()
                .callOrder(getContext(), detailData.getShortNumberSelected(), detailData.getPhone_info().getShop_phone(),
                        detailData.getOrderId());
    }

    private List<OrderProductContainerModel> transformProducts(
            List<? extends OrderProductBase> order_products) {
        List<OrderProductContainerModel> models = new ArrayList<>();
        // Null input yields null rather than an empty list; otherwise each product is wrapped in
        // its original order.
        if (order_products == null) {
            models = null;
        } else {
            for (OrderProductBase product : order_products) {
                models.add(new OrderProductContainerModel(product));
            }
        }
        return models;
    }
}
