/*
 * Holds the payment section of an order: the total price, several text fields and a list of
 * PayPlatList entries, filled through public fields and read through getters. Every getter and
 * setter uses the same pattern: it looks up an IncrementalChange in InstantFixClassMap and, when
 * one exists, forwards the call through _access$dispatch with its method number and an array
 * holding this plus any argument. When none exists, it reads or writes the field directly. Neither
 * class computes or checks anything, so null and empty values pass through unchanged.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class PayInfo {
    /**
     * Kept as text, not as a number, so any arithmetic needs parsing first; setTotalPrice is the
     * only setter among the outer fields.
     */
    public String totalPrice;
    public String baidu_more;
    public String online_pay_desc;
    public String payment;
    public String last_pay_type;
    public String last_na_pay_type;
    public String last_map_pay_type;
    /**
     * A flag held as a string rather than a boolean, so callers must compare its text instead of
     * testing it directly.
     */
    public String is_support_pay;
    /**
     * Null until assigned, since the constructor sets nothing; getPayPlatLists hands out this same
     * list reference, so changes made through it change this model.
     */
    public List<PayPlatList> pay_plat_list;
    public String first_smartpay;

    public PayInfo() {
        InstantFixClassMap.get(602, 4310);
    }

    public String getTotalPrice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(602, 4311);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4311, new Object[]{this}) : this.totalPrice;
    }

    /**
     * With a patch present the value is passed to dispatch and this method does not assign the
     * field itself; otherwise the value is stored as given, null included.
     */
    public void setTotalPrice(String totalPrice) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(602, 4312);
        if (incrementalChange != null) {
            int methodId = 4312;
            Object[] args = new Object[]{this, totalPrice};
            incrementalChange._access$dispatch(methodId, args);
        } else {
            this.totalPrice = totalPrice;
        }
    }


    public String getBaidu_more() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(602, 4313);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4313, new Object[]{this}) : this.baidu_more;
    }

    public String getOnline_pay_desc() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(602, 4314);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4314, new Object[]{this}) : this.online_pay_desc;
    }

    public List<PayPlatList> getPayPlatLists() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(602, 4315);
        // The dispatch result is cast to a raw List, so a patch's return value is not checked
        // against the PayPlatList element type at this point.
        return incrementalChange != null ? (List)incrementalChange._access$dispatch(4315, new Object[]{this}) : this.pay_plat_list;
    }

    public String getPayment() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(602, 4316);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4316, new Object[]{this}) : this.payment;
    }

    public String getIsSupportPay() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(602, 4317);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4317, new Object[]{this}) : this.is_support_pay;
    }

    public String getLastPayType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(602, 4318);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4318, new Object[]{this}) : this.last_pay_type;
    }

    public String getLastNaPayType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(602, 4319);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4319, new Object[]{this}) : this.last_na_pay_type;
    }

    public String getLastMapPayType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(602, 4320);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4320, new Object[]{this}) : this.last_map_pay_type;
    }

    public String getFirst_smartpay() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(602, 4321);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4321, new Object[]{this}) : this.first_smartpay;
    }

    /**
     * One entry of pay_plat_list, with every field a string, including status and selected, which
     * PayPlatItemModel keeps as int. Its constructor sets nothing, so each field stays null until
     * filled.
     */
    public static class PayPlatList {
        public String desc_new;
        public String status;
        public String notice;
        public String baidu_more;
        public String pc_desc;
        public String selected;
        public String icon_url;
        public String text;
        public String type;

        public PayPlatList() {
            InstantFixClassMap.get(601, 4294);
        }

        public String getDesc_new() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4295);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(4295, new Object[]{this}) : this.desc_new;
        }

        public String getStatus() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4296);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(4296, new Object[]{this}) : this.status;
        }

        public String getNotice() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4297);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(4297, new Object[]{this}) : this.notice;
        }

        public String getBaidu_more() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4298);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(4298, new Object[]{this}) : this.baidu_more;
        }

        /**
         * Returns the same field as getPcDesc; the two differ only in their dispatch number, so a
         * patch may change one without the other.
         */
        public String getPc_desc() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4299);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(4299, new Object[]{this}) : this.pc_desc;
        }

        /**
         * Setters exist only for pc_desc, selected, icon_url, text and type; desc_new, status,
         * notice and baidu_more can be changed only through their public fields.
         */
        public void setPc_desc(String pc_desc) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4300);
            if (incrementalChange != null) {
                int methodId = 4300;
                Object[] args = new Object[]{this, pc_desc};
                incrementalChange._access$dispatch(methodId, args);
            } else {
                this.pc_desc = pc_desc;
            }
        }

        public String getSelected() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4301);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(4301, new Object[]{this}) : this.selected;
        }

        /**
         * Writes this entry alone; nothing here clears selected on the other entries of
         * pay_plat_list, so a caller that wants a single choice must do that itself.
         */
        public void setSelected(String selected) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4302);
            if (incrementalChange != null) {
                int methodId = 4302;
                Object[] args = new Object[]{this, selected};
                incrementalChange._access$dispatch(methodId, args);
            } else {
                this.selected = selected;
            }
        }

        public String getIcon_url() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4303);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(4303, new Object[]{this}) : this.icon_url;
        }

        public void setIcon_url(String icon_url) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4304);
            if (incrementalChange != null) {
                int methodId = 4304;
                Object[] args = new Object[]{this, icon_url};
                incrementalChange._access$dispatch(methodId, args);
            } else {
                this.icon_url = icon_url;
            }
        }

        public void setText(String text) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4305);
            if (incrementalChange != null) {
                int methodId = 4305;
                Object[] args = new Object[]{this, text};
                incrementalChange._access$dispatch(methodId, args);
            } else {
                this.text = text;
            }
        }

        /**
         * Like the other setters, under a patch this leaves the field untouched and relies on
         * dispatch to apply the change.
         */
        public void setType(String type) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4306);
            if (incrementalChange != null) {
                int methodId = 4306;
                Object[] args = new Object[]{this, type};
                incrementalChange._access$dispatch(methodId, args);
            } else {
                this.type = type;
            }
        }

        public String getText() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4307);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(4307, new Object[]{this}) : this.text;
        }

        /**
         * Second getter for pc_desc; both getters return the identical field value when no patch
         * is active.
         */
        public String getPcDesc() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4308);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(4308, new Object[]{this}) : this.pc_desc;
        }

        public String getType() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(601, 4309);
            return incrementalChange != null ? (String)incrementalChange._access$dispatch(4309, new Object[]{this}) : this.type;
        }
    }


}
