/*
 * Builds the data for a cancel-order popup from either of two cancel responses, plus the order's
 * button model and a page string. Each static createFrom copies the title, order id, short number
 * and type code. It then sorts the response's buttons into a cancel button and a contact-shop
 * button. The two factories differ in where the title and close text come from: the online one
 * copies a close text, while the overtime one takes it from a button with neither jump nor phone.
 */
package me.ele.star.order.model;

import android.text.TextUtils;

import java.util.List;

import me.ele.star.waimaihostutils.utils.CommonUtils;

public class CancelPopupModel {

    public String title;
    public String close_text;
    public OverTimeCancelModel.Buttons cancelButton;
    public OverTimeCancelModel.Buttons shopButton;
    public String page;
    public String short_number_selected;
    public String orderId;
    public int typeCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClose_text() {
        return close_text;
    }

    public void setClose_text(String close_text) {
        this.close_text = close_text;
    }

    public OverTimeCancelModel.Buttons getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(OverTimeCancelModel.Buttons cancelButton) {
        this.cancelButton = cancelButton;
    }

    public OverTimeCancelModel.Buttons getShopButton() {
        return shopButton;
    }

    public void setShopButton(OverTimeCancelModel.Buttons shopButton) {
        this.shopButton = shopButton;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getShort_number_selected() {
        return short_number_selected;
    }

    public void setShort_number_selected(String short_number_selected) {
        this.short_number_selected = short_number_selected;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * Fills a popup from an online cancel response: the title is the response's notice, and the
     * close text is copied after the button loop. A null cancelModel or orderButton throws
     * NullPointerException on its first call.
     */
    public static CancelPopupModel createFrom(OnlineCancelModel cancelModel, OrderButtonModel orderButton, String page) {
        CancelPopupModel popupModel = new CancelPopupModel();
        popupModel.setTitle(cancelModel.getNotice());

        popupModel.setPage(page);
        popupModel.setOrderId(orderButton.getOrderId());
        popupModel.setShort_number_selected(orderButton.getShortNumberSelected());
        popupModel.setTypeCode(orderButton.getTypeCode());
        List<OverTimeCancelModel.Buttons> buttonList = cancelModel.getButtonList();
        // An empty or null list leaves both buttons null. A button with a non-empty jump becomes
        // the cancel button even if it also has a phone. Otherwise a non-empty phone makes it the
        // shop button, and a button with neither is skipped. Later matches overwrite earlier ones,
        // so if two buttons have a jump, the second wins.
        if (CommonUtils.isListNotEmpty(buttonList)) {
            // 有跳转的是取消按钮，有电话的是联系商家按钮
            for (OverTimeCancelModel.Buttons buttons : buttonList) {
                String jump = buttons.getJump();
                if (!TextUtils.isEmpty(jump)) {
                    popupModel.setCancelButton(buttons);
                } else {
                    String phone = buttons.getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        popupModel.setShopButton(buttons);
                    }
                }
            }
        }
        popupModel.setClose_text(cancelModel.getCloseText());
        return popupModel;
    }


    /**
     * Sorts buttons the same way as the online variant, but both the title and the button list
     * come from the overtime response's button info. A button with neither jump nor phone sets the
     * close text to its msg, or to "关闭" when msg is empty. For buttons [{jump}, {phone}, {msg:
     * ""}], the result has both buttons and close text "关闭". With no such button, close_text stays
     * null.
     */
    public static CancelPopupModel createFrom(OverTimeCancelModel cancelModel, OrderButtonModel orderButton, String page) {
        CancelPopupModel popupModel = new CancelPopupModel();
        popupModel.setTitle(cancelModel.getButtonInfo().getTitle());

        popupModel.setPage(page);
        popupModel.setOrderId(orderButton.getOrderId());
        popupModel.setShort_number_selected(orderButton.getShortNumberSelected());
        popupModel.setTypeCode(orderButton.getTypeCode());
        List<OverTimeCancelModel.Buttons> buttonList = cancelModel.getButtonInfo().getButton();
        if (CommonUtils.isListNotEmpty(buttonList)) {
            for (OverTimeCancelModel.Buttons buttons : buttonList) {
                String jump = buttons.getJump();
                if (!TextUtils.isEmpty(jump)) {
                    popupModel.setCancelButton(buttons);
                } else {
                    String phone = buttons.getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        popupModel.setShopButton(buttons);
                    } else {
                        String msg = buttons.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            popupModel.setClose_text(msg);
                        } else
                            popupModel.setClose_text("关闭");
                    }
                }
            }
        }
        return popupModel;
    }
}
