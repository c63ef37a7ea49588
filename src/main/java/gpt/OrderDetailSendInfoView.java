/*
 * Declares the display calls for the delivery block, mostly as a show/hide pair per row. The
 * presenter makes exactly one call of each pair per fill. Send time, user name, order id, creation
 * time and pay method have only a show call. Distribution tags are built by the caller and handed
 * in as views.
 */
package gpt;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutViewInterface;

/**
 * The order detail's delivery block (time, receiver, delivery, order number, payment, remark,
 * greeting card, tableware, prescription, invoice) as {@link OrderDetailSendInfoPresenter} fills it.
 */
public interface OrderDetailSendInfoView extends BaseLayoutViewInterface {

    void hideGreetingCardPhone();

    void showGreetingCardPhone(String cardPhone);

    void hideGreetingCardContent();

    void showGreetingCardContent(String cardContent);

    void showUserName(String username);

    /**
     * identityNo is either non-empty or null.
     */
    void showInvoice(String invoiceTitle, String identityNo);

    void hideInvoice();

    void showOrderId(String orderId);

    void showPayMethod(String paymentMethod);

    void showRemark(String remark);

    void hideRemark();

    void showSendTime(String time);

    void showDistributeMessage(String message, String url);

    void hideDistributeMessage();

    void hideLogisticsBrand(String shopName);

    void showLogisticsBrand(String brandMessage);

    void hideDistributeTags();

    void showDistributeTags();

    void removeAllDistributeTags();

    /**
     * Called once per tag, after removeAllDistributeTags and before showDistributeTags.
     */
    void addDistributeTags(View tags);

    /**
     * Receives either a positive count or "-1".
     */
    void showMealNum(String mealNum);

    void showPrescriptionId(String prescriptionId);

    void hideMealNum();

    void hidePrescriptionId();

    void showOrderCreateTime(String orderCreateTime);

    void addStatConstants();
}
