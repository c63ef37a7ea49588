/*
 * Fills an order-detail view from one OrderDetailData. bindData stores the order, then pushes
 * consignee, delivery time, delivery service, rider, order number, time and payment, purchaser
 * phone, add-on items, greeting card, note, prescription, cutlery, invoice and identity fields to
 * the OrderActionView, calling a different view method when a field is absent. getOrderId and
 * callRider later read the stored order, so they need bindData to have run first. Each method
 * first looks up an IncrementalChange; when one is returned, the call and its arguments are
 * forwarded to it and the body is skipped.
 */
package app.network;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.order.base.OrderContactHelper;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.OrderActionView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;
import me.ele.star.waimaihostutils.model.FrontLogisticsBrand;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

/**
 * 订单详情信息
 *
 */
public class OrderDetailInfoPresenter extends BasePresenter<OrderActionView> {

    /**
     * Order last passed to bindData; null until then. getOrderId and callRider read it.
     */
    public OrderModel.OrderDetailData orderData;

    public OrderDetailInfoPresenter() {
        super();
        InstantFixClassMap.get(719, 5146);
    }

    /**
     * orderData must be non-null, since almost every section below reads from it before any null
     * check.
     */
    public void bindData(OrderModel.OrderDetailData orderData) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(719, 5147);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5147, this, orderData);
            return;
        }
        this.orderData = orderData;

        String userIdentity;
        String gender = orderData.getGender();
        String userName = orderData.getUserRealName();
        // genderTitle adds a suffix: a name N with gender "1" becomes N followed by 先生, any other
        // non-empty gender gives N followed by 女士, and an empty gender leaves N alone.
        String consignee = userName + genderTitle(gender);
        String phoneNum = orderData.getUserPhone();
        String address = orderData.getUserAddress();
        userIdentity = consignee + "  " + phoneNum + "\n" + address;
        getViewInterface().showAction(userIdentity);

        // 送达时间
        if (TextUtils.isEmpty(orderData.getSendTime())) {
            getViewInterface().setButtonText("无");
        } else {
            getViewInterface().setButtonText(orderData.getSendTime());
        }

        // 配送服务
        FrontLogisticsBrand frontBrand = orderData.getFront_logistics_brand();
        String deliverService;
        // The front logistics brand is used when present with a non-empty name; otherwise the
        // order's source name goes to the same subtitle slot.
        if (frontBrand != null && !TextUtils.isEmpty(frontBrand.getBrand())) {
            deliverService = frontBrand.getBrand();
            getViewInterface().setSubtitle(deliverService);
        } else {
            deliverService = orderData.getSourceCnName();
            getViewInterface().setSubtitle(deliverService);
        }

        String riderName;
        String phoneNo;
        String orderId, orderTime;
        String payType;
        OrderModel.OrderDetailData.RiderInfo riderInfo = orderData.getRiderInfo();
        // The rider section needs a non-empty delivery name. The rider phone is passed as null
        // when phone_info or its rider_phone is missing or empty, so the view still gets the name
        // and rider URL.
        if (riderInfo != null && !TextUtils.isEmpty(riderInfo.getDelivery_name())) {
            riderName = riderInfo.getDelivery_name();
            if (orderData.getPhone_info() != null && !TextUtils.isEmpty(orderData.getPhone_info().getRider_phone())) {
                phoneNo = orderData.getPhone_info().getRider_phone();
            } else {
                phoneNo = null;
            }
            getViewInterface().showActionWithTip(riderName, riderInfo.getUrl(), phoneNo);
        } else {
            getViewInterface().initPresenter();
        }

        // 订单信息
        orderId = orderData.getOrderId();
        // Date and time are joined by a single space.
        orderTime = orderData.getDate() + " " + orderData.getTime();
        payType = orderData.getPayTypeDesc();
        getViewInterface().setCancelText(orderId);
        getViewInterface().setConfirmText(orderTime);
        getViewInterface().setReminder(payType);

        if (!CommonUtils.isStringEmpty(orderData.getPurchaser_phone())) {
            getViewInterface().setHint(orderData.getPurchaser_phone());
        } else {
            getViewInterface().hideButtons();
        }

        //搭售商品
        if (orderData == null) {
            getViewInterface().showTyingZsdAction(null);
        } else {
            getViewInterface().showTyingZsdAction(orderData.getTying_zsd_plus());
        }

        // 心意卡
        if (!CommonUtils.isStringEmpty(orderData.getGetGreetingcard_content())) {
            getViewInterface().setSecondaryText(orderData.getGetGreetingcard_content());
        } else {
            getViewInterface().clearButtons();
        }
        // 备注
        if (TextUtils.isEmpty(orderData.getUserNote())) {
            getViewInterface().showCancelButton();
        } else {
            getViewInterface().setNotice(orderData.getUserNote());
        }

        // 处方
        if (orderData.getPrescription_id() != null && !orderData.getPrescription_id().isEmpty()) {
            getViewInterface().setWarning(orderData.getPrescription_id());
        } else {
            getViewInterface().hideCancelButton();
        }

        // 餐具
        // meal_num == 0  不显示值
        if (NumberUtils.parseInt(orderData.getMeal_num()) > 0) {
            getViewInterface().setLabel(orderData.getMeal_num());
        } else if (NumberUtils.parseInt(orderData.getMeal_num()) == -1) {
            getViewInterface().setLabel("无需餐具");
        } else {
            getViewInterface().showConfirmButton();
        }

//         getTaxer_id : 纳税人识别号
//         个人且纳税人识别号为空时，不展示识别号
//         无发票信息时，不展示识别号
        String invoiceInfo = orderData.getInvoiceInfo();
        // Worked cases: invoice 个人 (personal) with an empty taxer id gives null; any other invoice
        // text, or 个人 with a taxer id, gives getIdentityNum(). An empty invoice then forces null
        // below whatever this line chose.
        String identity = "个人".equals(invoiceInfo) && TextUtils.isEmpty(orderData.getTaxer_id()) ?
                null : orderData.getIdentityNum();
        if (TextUtils.isEmpty(invoiceInfo)) {
            getViewInterface().hideConfirmButton();
            identity = null;
        } else {
            getViewInterface().setFooter(invoiceInfo);
        }

        // So the identity row is filled only when invoice info exists and the chosen identity is
        // non-empty.
        if (TextUtils.isEmpty(identity)) {
            getViewInterface().showSecondaryButton();
        } else {
            getViewInterface().setDescription(identity);
        }

        // 发票
        OrderModel.OrderDetailData.InvoiceModule invoiceModule = orderData.getInvoiceModule();
        if (invoiceModule != null) {
            getViewInterface().showActionWithSub(invoiceModule.getDesc(), invoiceModule.getUrl());
        } else {
            getViewInterface().dismissActions();
        }
        // Runs after both invoice branches, so it is called on each bind.
        getViewInterface().hideSecondaryButton();
    }

    /**
     * Returns "" for null or empty, 先生 for exactly "1", and 女士 for any other value, such as "0" or
     * "2".
     */
    private String genderTitle(String gender) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(719, 5148);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(5148, this, gender);
        }
        if (TextUtils.isEmpty(gender)) {
            return "";
        }
        return gender.equals("1") ? "先生" : "女士";
    }

    /**
     * Null until bindData has stored an order.
     */
    public String getOrderId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(719, 5149);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(5149, this) : this.orderData == null ? null : this.orderData.getOrderId();
    }

    /**
     * Needs a bound order. Only the first number of a comma-separated rider phone list is dialled,
     * after trimming: " 123,456 " trims to "123,456" and yields "123". A missing phone becomes "".
     * The short-number choice and order id go with it to the OrderContactHelper singleton.
     */
    public void callRider() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(719, 5150);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5150, this);
            return;
        }
        String riderNumber = (this.orderData == null || this.orderData.getPhone_info() == null || this.orderData.getPhone_info().getRider_phone() == null) ? "" : this.orderData.getPhone_info().getRider_phone().trim().split(",")[0];
        OrderContactHelper.getInstance().dispatchCall(getContext(), this.orderData.getShortNumberSelected(), riderNumber, this.orderData.getOrderId());
    }
}
