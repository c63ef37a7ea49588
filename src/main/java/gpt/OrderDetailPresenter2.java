/*
 * Fills the order detail bill from one OrderDetailData. Dishes, send box and discounts become the
 * host's models, are sized together by OrderPreviewCalculator, and are then handed to their
 * containers, followed by the lottery line and the payment amounts. setData keeps the data for the
 * action methods (openShop, orderAgain, showPindanSplit, callShop), and each of them does nothing
 * until a setData with an order detail has run.
 */
package gpt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.fragment.PindanSplitFragment;
import com.baidu.lbs.waimai.model.OneYuanLotteryContainerModel;
import com.baidu.lbs.waimai.model.OrderDiscountModel;
import com.baidu.lbs.waimai.model.OrderProduct;
import com.baidu.lbs.waimai.model.OrderProductContainerModel;
import com.baidu.lbs.waimai.model.OrderSendBoxModel;
import com.baidu.lbs.waimai.model.PindanModel;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.widget.order.OrderPreviewCalculator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.base.OrderContactHelper;
import me.ele.star.order.model.OrderModel;
import me.ele.star.router.web.UrlRouter;

/**
 * Fills the order detail's bill from the order. The order module's dish, group-order and lottery
 * models are read as the host's models of the same JSON, which the bill's containers take.
 */
public class OrderDetailPresenter2 extends BaseLayoutPresenter<OrderDetailView2> {
    /**
     * One shared Gson serves every model conversion here, each done by writing an object to JSON
     * text and reading it back as another type.
     */
    private static final Gson GSON = new Gson();

    private OrderModel.OrderDetailData detailData;

    public void setData(OrderModel.OrderDetailData data) {
        OrderDetailView2 view = getViewInterface();
        // Without a view, data or order detail nothing is drawn, and any earlier detailData is
        // kept.
        if (view == null || data == null || data.getOrderDetail() == null) {
            return;
        }
        detailData = data;
        OrderModel.OrderDetailData.OrderDetail detail = data.getOrderDetail();
        // Gson writes a null product list as "null" and reads it back as null, which leaves
        // containers null.
        List<OrderProduct> products = GSON.fromJson(GSON.toJson(detail.getProducts()),
                new TypeToken<List<OrderProduct>>() { }.getType());
        List<OrderProductContainerModel> containers = null;
        if (products != null) {
            containers = new ArrayList<OrderProductContainerModel>();
            for (OrderProduct product : products) {
                containers.add(new OrderProductContainerModel(product));
            }
        }
        OrderSendBoxModel sendBox = new OrderSendBoxModel(data);
        // Discounts stay null when the order has no discount info.
        List<OrderDiscountModel> discounts = data.getDiscountInfo() == null ? null
                : OrderDiscountModel.transFromOrderList(data.getDiscountInfo().getDiscountLists());

        view.showShopName(data.getShopName());
        view.showShopIcon(data.getTakeoutShopLogo());
        // The column widths must be known before any container lays out its prices.
        OrderPreviewCalculator.getInstance().calculate(containers, sendBox, discounts);
        List<PindanModel> pindanUsers = GSON.fromJson(GSON.toJson(detail.getPindan_user_list()),
                new TypeToken<List<PindanModel>>() { }.getType());
        // A non-empty group-order user list selects the dish container's grouped form; a null or
        // empty list selects the plain form.
        if (pindanUsers != null && !pindanUsers.isEmpty()) {
            view.getDishContainer().setData(containers, pindanUsers, getContext());
        } else {
            view.getDishContainer().setData(containers, getContext());
        }
        // The send box container takes an Activity, so getContext() must be one here, or the cast
        // throws ClassCastException.
        view.getSendBoxContainer().setData((Activity) getContext(), sendBox);
        view.getDiscountContainer().setData(discounts);

        OneYuanLotteryContainerModel oneYuan = GSON.fromJson(GSON.toJson(data.getOneyuan_info()), OneYuanLotteryContainerModel.class);
        // The split line shows only when is_show is exactly "1". The model still goes to the
        // container whenever is_show is present: "0" gives a hidden line but a model, while a null
        // is_show gives a null model.
        if (oneYuan != null && "1".equals(oneYuan.getIs_show())) {
            view.showOneYuanSplitLine();
        } else {
            view.hideOneYuanSplitLine();
        }
        view.getOneYuanContainer().setModel(oneYuan != null && oneYuan.getIs_show() != null ? oneYuan : null);

        // What is left to pay after other means (balance, cards) is the actual payment.
        String actual = TextUtils.isEmpty(detail.getLeft_pay_amount()) ? detail.getTotalPrice() : detail.getLeft_pay_amount();
        view.showActualPayAmount(actual, "实付 ");
        // The discount row shows only when the amount parses above zero, e.g. "3.5"; "0" hides it.
        // The deducted amount below follows the same rule.
        if (TypeUtil.parseDouble(data.getShow_discount_price()) > 0) {
            view.showDiscountAmount(data.getShow_discount_price(), "已优惠 ");
        } else {
            view.hideDiscountAmount();
        }
        if (TypeUtil.parseDouble(detail.getOther_pay_amount()) > 0) {
            view.showAdvancedPayAmount(detail.getOther_pay_amount(), "已抵扣 ");
        } else {
            view.hideAdvancedPayAmount();
        }
        // The order-again button is enabled only when there is an order-again link, the same link
        // that orderAgain routes to.
        view.setOrderAgain(data.getJump_info() != null && !TextUtils.isEmpty(data.getJump_info().getOrderagain_jump()));
    }

    public void openShop() {
        if (detailData != null && detailData.getJump_info() != null
                && !TextUtils.isEmpty(detailData.getJump_info().getShopmenu_jump())) {
            UrlRouter.route(detailData.getJump_info().getShopmenu_jump(), getContext());
        }
    }

    public void orderAgain() {
        if (detailData != null && detailData.getJump_info() != null
                && !TextUtils.isEmpty(detailData.getJump_info().getOrderagain_jump())) {
            UrlRouter.route(detailData.getJump_info().getOrderagain_jump(), getContext());
        }
    }

    public void showPindanSplit(Context context) {
        if (detailData != null) {
            PindanSplitFragment.toPindanBill(context, detailData.getOrderId(), "");
        }
    }

    public void callShop() {
        if (detailData == null || detailData.getPhone_info() == null) {
            return;
        }
        // Calls using the shop's phone, the order's short-number setting and the order id; with no
        // phone info there is no call.
        OrderContactHelper.getInstance().callOrder(getContext(), detailData.getShortNumberSelected(),
                detailData.getPhone_info().getShop_phone(), detailData.getOrderId());
    }
}
