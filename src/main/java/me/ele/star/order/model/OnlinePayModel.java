/*
 * Turns either of two payment sources, a PayInfo or a CashierModel, into one shape a payment
 * screen can read: a total amount plus lists of OnlinePayItemModel entries. Each constructor walks
 * its source lists and wraps every entry, and the nested item class does the field mapping through
 * one constructor per source type. The PayInfo path fills only the total and the main list. The
 * CashierModel path can also fill a folded online list and a folded balance list. Getters return
 * the stored fields as they are, unless InstantFixClassMap supplies an IncrementalChange that
 * takes over the call.
 */
package me.ele.star.order.model;

import android.support.annotation.NonNull;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.utils.NumberUtils;

public class OnlinePayModel {


    /**
     * Copied as a string from the source, with no parsing; it stays null when a CashierModel has
     * no result.
     */
    public String totalAmount;
    /**
     * Created by both constructors, so it is never null after construction, though it is empty
     * when the source has no list.
     */
    public List<OnlinePayItemModel> onlinePayList;
    /**
     * Only the CashierModel constructor creates this list and foldBalancePayList, and only when
     * the matching source list is non-null. Otherwise both stay null, so callers must null-check
     * them, unlike onlinePayList.
     */
    public List<OnlinePayItemModel> foldOnlinePayList;
    public List<AdvancePayModel> foldBalancePayList;

    public OnlinePayModel(@NonNull PayInfo payInfo) {
        InstantFixClassMap.get(515, 3474);
        // payInfo must not be null, because the price is read from it with no check.
        this.totalAmount = payInfo.getTotalPrice();
        this.onlinePayList = new ArrayList<>();
        // A null platform list leaves onlinePayList empty rather than null.
        if (payInfo.getPayPlatLists() != null) {
            for (PayInfo.PayPlatList payPlatList : payInfo.getPayPlatLists()) {
                this.onlinePayList.add(new OnlinePayItemModel(payPlatList));
            }
        }

    }

    public OnlinePayModel(@NonNull CashierModel cashierModel) {
        InstantFixClassMap.get(515, 3475);
        // A missing result leaves totalAmount null, while the lists below are still built.
        if (cashierModel.getResult() != null) {
            this.totalAmount = cashierModel.getResult().getAmount();
        }
        this.onlinePayList = new ArrayList<>();
        if (cashierModel.getPayPlats() != null) {
            for (PayPlatItemModel payPlatList : cashierModel.getPayPlats()) {
                this.onlinePayList.add(new OnlinePayItemModel(payPlatList));
            }
        }

        if (cashierModel.getFoldPayPlats() != null) {
            // The list is created only inside this branch, so a null source keeps the field null,
            // while an empty source gives an empty list.
            foldOnlinePayList = new ArrayList<>();
            for (PayPlatItemModel payPlatList : cashierModel.getFoldPayPlats()) {
                this.foldOnlinePayList.add(new OnlinePayItemModel(payPlatList));
            }
        }

        if (cashierModel.getFoldBalanceList() != null) {
            foldBalancePayList = new ArrayList<>();
            // Balance entries are wrapped as AdvancePayModel, not OnlinePayItemModel, so they keep
            // a different type from the two online lists.
            for (AdvancePayTaskModel advancePayTaskModel : cashierModel.getFoldBalanceList()) {
                AdvancePayModel advancePayModel = new AdvancePayModel(advancePayTaskModel);
                foldBalancePayList.add(advancePayModel);
            }
        }
    }


    public String getTotalAmount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(515, 3476);
        if(incrementalChange != null)
        {
            return (String)incrementalChange._access$dispatch(3476, this);
        }
        return totalAmount;
    }


    public List<OnlinePayItemModel> getOnlinePayList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(515, 3477);
        if(incrementalChange != null)
        {
            return (List)incrementalChange._access$dispatch(3477, this);
        }
        return onlinePayList;
    }

    public List<OnlinePayItemModel> getFoldOnlinePayList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(515, 3478);
        if(incrementalChange != null)
        {
            return (List)incrementalChange._access$dispatch(3478, this);
        }
        return foldOnlinePayList;
    }

    public List<AdvancePayModel> getFoldBalancePayList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(515, 3479);
        if(incrementalChange != null)
        {
            return (List)incrementalChange._access$dispatch(3479, this);
        }
        return foldBalancePayList;
    }





    /**
     * One payment option in a common form. Each constructor maps one source type, and any field a
     * source does not set keeps its Java default: null, 0 or false.
     */
    public static class OnlinePayItemModel {
        public String name;
        public String desc;
        public int payCode;
        public String marketingDesc;
        public int marketingColor;
        public String iconUrl;
        public int status;
        public boolean canWithhold;
        public String amount;
        public int selected;
        public String pay_params;


        /**
         * This source keeps type, status and selected as text, so NumberUtils.toInt turns them
         * into ints. marketingDesc and pay_params are set to empty strings, while marketingColor,
         * canWithhold and amount stay at 0, false and null.
         */
        public OnlinePayItemModel(PayInfo.PayPlatList payPlatList) {
            InstantFixClassMap.get(514, 3460);
            this.name = payPlatList.getText();
            this.desc = payPlatList.getDesc_new();
            this.payCode = NumberUtils.toInt(payPlatList.getType());
            this.marketingDesc = "";
            this.iconUrl = payPlatList.getIcon_url();
            this.status = NumberUtils.toInt(payPlatList.getStatus());
            this.selected = NumberUtils.toInt(payPlatList.getSelected());
            this.pay_params = "";
        }

        /**
         * payCode comes from the left_supplier value here, not from a type field. marketingDesc
         * stays null, and marketingColor and canWithhold keep 0 and false.
         */
        public OnlinePayItemModel(AdvancePayTaskModel advancePayTaskModel) {
            InstantFixClassMap.get(514, 3461);
            this.name = advancePayTaskModel.getName();
            this.desc = advancePayTaskModel.getDesc();
            this.payCode = NumberUtils.toInt(advancePayTaskModel.getLeft_supplier());
            this.iconUrl = advancePayTaskModel.getIcon_url();
            this.status = NumberUtils.toInt(advancePayTaskModel.getStatus());
            this.selected = NumberUtils.toInt(advancePayTaskModel.getSelected());
            this.pay_params = advancePayTaskModel.getPay_params();
            this.amount = advancePayTaskModel.getAmount();
        }

        /**
         * The only constructor that fills every field. Its source already holds ints and a
         * boolean, so values are copied with no parsing.
         */
        public OnlinePayItemModel(PayPlatItemModel payPlatList) {
            InstantFixClassMap.get(514, 3462);
            this.name = payPlatList.getName();
            this.desc = payPlatList.getDesc();
            this.payCode = payPlatList.getPay_supplier();
            this.marketingDesc = payPlatList.getMarketing_desc();
            this.marketingColor = payPlatList.getMarketing_color();
            this.iconUrl = payPlatList.getIcon_url();
            this.status = payPlatList.getStatus();
            this.selected = payPlatList.getSelected();
            this.pay_params = payPlatList.getPay_params();
            this.canWithhold = payPlatList.isPayWithhold();
            this.amount = payPlatList.getAmount();
        }

        public String getName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(514, 3463);
            if(incrementalChange != null)
            {
                return (String)incrementalChange._access$dispatch(3463, this);
            }
            return name;
        }

        public int getPayCode() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(514, 3464);
            if(incrementalChange != null)
            {
                return ((Number)incrementalChange._access$dispatch(3464, this)).intValue();
            }
            return payCode;
        }


        public String getDesc() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(514, 3465);
            if(incrementalChange != null)
            {
                return (String)incrementalChange._access$dispatch(3465, this);
            }
            return desc;
        }

        public String getMarketingDesc() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(514, 3466);
            if(incrementalChange != null)
            {
                return (String)incrementalChange._access$dispatch(3466, this);
            }
            return marketingDesc;
        }

        public int getMarketingColor() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(514, 3467);
            if(incrementalChange != null)
            {
                return ((Number)incrementalChange._access$dispatch(3467, this)).intValue();
            }
            return marketingColor;
        }

        public String getIconUrl() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(514, 3468);
            if(incrementalChange != null)
            {
                return (String)incrementalChange._access$dispatch(3468, this);
            }
            return iconUrl;
        }

        public int getStatus() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(514, 3469);
            if(incrementalChange != null)
            {
                return ((Number)incrementalChange._access$dispatch(3469, this)).intValue();
            }
            return status;
        }

        public boolean canWithhold() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(514, 3470);
            if(incrementalChange != null)
            {
                return ((Boolean)incrementalChange._access$dispatch(3470, this)).booleanValue();
            }
            return canWithhold;
        }

        public String getAmount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(514, 3471);
            if(incrementalChange != null)
            {
                return (String)incrementalChange._access$dispatch(3471, this);
            }
            return amount;
        }

        public int getSelected() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(514, 3472);
            if(incrementalChange != null)
            {
                return ((Number)incrementalChange._access$dispatch(3472, this)).intValue();
            }
            return selected;
        }

        public String getPay_params() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(514, 3473);
            if(incrementalChange != null)
            {
                return (String)incrementalChange._access$dispatch(3473, this);
            }
            return pay_params;
        }
    }
}
