/*
 * Builds the view model for an order-cancel popup from one of two server responses plus the
 * order's button data. Each createFrom overload copies the title, page, order id, short number and
 * type code. It then walks the response's button list and sorts each entry into a cancel button, a
 * contact-shop button or close text. The popup reads the result through plain getters, and the
 * setters exist so the factories can fill a fresh instance. Nothing here validates the values.
 */
package com.rallavik.order.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;

import java.util.List;

public class CancelPopupModel {

    /**
     * The order id, short number and type code are copied from the OrderButtonModel by both
     * factories, while page is the caller's string passed through unchanged.
     */
    private String orderId;
    private String short_number_selected;
    private int typeCode;
    private String title;
    /**
     * Each button stays null when no list entry of its kind is found, so the popup must handle its
     * absence.
     */
    private Button cancelButton;
    private Button shopButton;
    /**
     * The two factories fill this differently: one takes the online response's close text, the
     * other takes it from a list entry that has neither jump nor phone.
     */
    private String close_text;
    private String page;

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

    public Button getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(Button cancelButton) {
        this.cancelButton = cancelButton;
    }

    public Button getShopButton() {
        return shopButton;
    }

    public void setShopButton(Button shopButton) {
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
     * Requires non-null onlineModel and orderButtonModel, because both are dereferenced before any
     * check. The button list is optional: when WMUtils.hasContent rejects it, both buttons stay
     * null, yet the close text is still copied afterwards.
     */
    public static CancelPopupModel createFrom(OnlineCancelModel onlineModel, OrderButtonModel orderButtonModel, String page) {
        CancelPopupModel popupModel = new CancelPopupModel();
        popupModel.setTitle(onlineModel.getNotice());
        popupModel.setPage(page);
        popupModel.setOrderId(orderButtonModel.getOrderId());
        popupModel.setShort_number_selected(orderButtonModel.getShortNumberSelected());
        popupModel.setTypeCode(orderButtonModel.getTypeCode());

        List<OverTimeCancelModel.Buttons> buttonList = onlineModel.getButtonList();
        if (WMUtils.hasContent(buttonList)) {
            // Later entries of the same kind replace earlier ones, so with two jump entries the
            // last one becomes the cancel button. Jump is tested first, so an entry with both jump
            // and phone becomes only a cancel button, and an entry with neither is ignored in this
            // overload.
            for (OverTimeCancelModel.Buttons buttons : buttonList) {
                // 有 jump 的是取消订单按钮，有 phone 的是联系商家按钮
                if (!TextUtils.isEmpty(buttons.getJump())) {
                    Button button = new Button();
                    button.setMsg(buttons.getMsg());
                    button.setJump(buttons.getJump());
                    popupModel.setCancelButton(button);
                } else if (!TextUtils.isEmpty(buttons.getPhone())) {
                    Button button = new Button();
                    button.setMsg(buttons.getMsg());
                    button.setPhone(buttons.getPhone());
                    popupModel.setShopButton(button);
                }
            }
        }
        popupModel.setClose_text(onlineModel.getCloseText());

        return popupModel;
    }

    /**
     * model.getButtonInfo() is dereferenced twice, so it must not be null. Unlike the online
     * overload, close text comes only from the list, so an empty list leaves it null.
     */
    public static CancelPopupModel createFrom(OverTimeCancelModel model, OrderButtonModel orderButtonModel, String page) {
        CancelPopupModel popupModel = new CancelPopupModel();
        popupModel.setTitle(model.getButtonInfo().getTitle());
        popupModel.setPage(page);
        popupModel.setOrderId(orderButtonModel.getOrderId());
        popupModel.setShort_number_selected(orderButtonModel.getShortNumberSelected());
        popupModel.setTypeCode(orderButtonModel.getTypeCode());

        List<OverTimeCancelModel.Buttons> buttonList = model.getButtonInfo().getButton();
        if (WMUtils.hasContent(buttonList)) {
            for (OverTimeCancelModel.Buttons buttons : buttonList) {
                if (!TextUtils.isEmpty(buttons.getJump())) {
                    Button button = new Button();
                    button.setMsg(buttons.getMsg());
                    button.setJump(buttons.getJump());
                    popupModel.setCancelButton(button);
                } else if (!TextUtils.isEmpty(buttons.getPhone())) {
                    Button button = new Button();
                    button.setMsg(buttons.getMsg());
                    button.setPhone(buttons.getPhone());
                    popupModel.setShopButton(button);
                } else if (!TextUtils.isEmpty(buttons.getMsg())) {
                    popupModel.setClose_text(buttons.getMsg());
                } else {
                    popupModel.setClose_text("关闭");
                }
            }
        }
        return popupModel;
    }

    /**
     * Holds a label plus either a jump or a phone value; the factories never set both on one
     * button.
     */
    public static class Button {
        private String msg;
        private String jump;
        private String phone;

        public String getPhone() {
            return phone;
        }

        public String getMsg() {
            return msg;
        }

        public String getJump() {
            return jump;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
