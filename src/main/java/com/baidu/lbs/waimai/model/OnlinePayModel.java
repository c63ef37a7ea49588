/*
 * Normalizes payment options from one of two sources, a PayInfo or a CashierModel, into one shape:
 * a total amount plus lists of OnlinePayItemModel entries. The PayInfo constructor fills only the
 * main list. The CashierModel constructor also builds the folded pay list and a folded list of
 * AdvancePayModel balance entries. The nested item class has one constructor per source type and
 * copies fields across, converting string codes to ints where the source holds strings. No setters
 * exist, and the getters return the stored lists themselves.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.order.model.AdvancePayTaskModel;
import me.ele.star.order.model.CashierModel;
import me.ele.star.order.model.PayPlatItemModel;

import android.support.annotation.NonNull;

import com.baidu.lbs.waimai.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlinePayModel {
    private String totalAmount;
    /**
     * Both constructors create this list, possibly empty, so callers can iterate it without a null
     * check.
     */
    private List<OnlinePayItemModel> onlinePayList;
    /**
     * This field and foldBalancePayList stay null unless built from a CashierModel whose matching
     * source list is non-null. An empty source list gives an empty list, not null.
     */
    private List<OnlinePayItemModel> foldOnlinePayList;
    private List<AdvancePayModel> foldBalancePayList;

    public OnlinePayModel(@NonNull PayInfo payInfo) {
        totalAmount = payInfo.getTotalPrice();
        onlinePayList = new ArrayList<>();
        if (payInfo.getPayPlatLists() != null) {
            for (PayInfo.PayPlatList payPlatList : payInfo.getPayPlatLists()) {
                onlinePayList.add(new OnlinePayItemModel(payPlatList));
            }
        }
    }

    public OnlinePayModel(@NonNull CashierModel cashierModel) {
        // If getResult() is null, totalAmount stays null while the pay lists are still built.
        if (cashierModel.getResult() != null) {
            totalAmount = cashierModel.getResult().getAmount();
        }
        onlinePayList = new ArrayList<>();
        if (cashierModel.getPayPlats() != null) {
            for (PayPlatItemModel payPlatList : cashierModel.getPayPlats()) {
                onlinePayList.add(new OnlinePayItemModel(payPlatList));
            }
        }
        if (cashierModel.getFoldPayPlats() != null) {
            foldOnlinePayList = new ArrayList<>();
            for (PayPlatItemModel payPlatList : cashierModel.getFoldPayPlats()) {
                foldOnlinePayList.add(new OnlinePayItemModel(payPlatList));
            }
        }
        if (cashierModel.getFoldBalanceList() != null) {
            foldBalancePayList = new ArrayList<>();
            for (AdvancePayTaskModel model : cashierModel.getFoldBalanceList()) {
                foldBalancePayList.add(new AdvancePayModel(model));
            }
        }
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<OnlinePayItemModel> getOnlinePayList() {
        return onlinePayList;
    }

    public List<OnlinePayItemModel> getFoldOnlinePayList() {
        return foldOnlinePayList;
    }

    public List<AdvancePayModel> getFoldBalancePayList() {
        return foldBalancePayList;
    }

    public static class OnlinePayItemModel {
        private int selected;
        private String pay_params;
        private String name;
        private String desc;
        private String marketingDesc;
        private int marketingColor;
        private String iconUrl;
        private String amount;

        private int status;
        private int payCode;//	支付通道信息
        private boolean canWithhold;//	是否可以代扣

        /**
         * String type, status and selected values are converted with NumberUtils.toInt.
         * marketingDesc and pay_params are set to "", while marketingColor stays 0, canWithhold
         * stays false and amount stays null.
         */
        OnlinePayItemModel(PayInfo.PayPlatList payPlatList) {
            name = payPlatList.getText();
            desc = payPlatList.getDesc_new();
            payCode = NumberUtils.toInt(payPlatList.getType());
            marketingDesc = "";
            iconUrl = payPlatList.getIcon_url();
            status = NumberUtils.toInt(payPlatList.getStatus());
            selected = NumberUtils.toInt(payPlatList.getSelected());
            pay_params = "";
        }

        /**
         * Maps a balance task model, with left_supplier becoming payCode. marketingDesc is not set
         * and stays null here, unlike the "" set by the PayInfo constructor.
         */
        OnlinePayItemModel(AdvancePayTaskModel model) {
            name = model.getName();
            desc = model.getDesc();
            payCode = NumberUtils.toInt(model.getLeft_supplier());
            iconUrl = model.getIcon_url();
            status = NumberUtils.toInt(model.getStatus());
            selected = NumberUtils.toInt(model.getSelected());
            pay_params = model.getPay_params();
            amount = model.getAmount();
        }


        /**
         * The only constructor that sets canWithhold and the marketing color. Its source already
         * holds ints for supplier, status and selected, so no conversion is needed.
         */
        OnlinePayItemModel(PayPlatItemModel model) {
            name = model.getName();
            desc = model.getDesc();
            payCode = model.getPay_supplier();
            marketingDesc = model.getMarketing_desc();
            marketingColor = model.getMarketing_color();
            iconUrl = model.getIcon_url();
            status = model.getStatus();
            selected = model.getSelected();
            pay_params = model.getPay_params();
            canWithhold = model.isPayWithhold();
            amount = model.getAmount();
        }

        public String getName() {
            return name;
        }

        public int getPayCode() {
            return payCode;
        }

        public String getDesc() {
            return desc;
        }

        public String getMarketingDesc() {
            return marketingDesc;
        }

        public int getMarketingColor() {
            return marketingColor;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getStatus() {
            return status;
        }


        public boolean canWithhold() {
            return canWithhold;
        }

        public String getAmount() {
            return amount;
        }

        public int getSelected() {
            return selected;
        }

        public String getPay_params() {
            return pay_params;
        }


    }
}
