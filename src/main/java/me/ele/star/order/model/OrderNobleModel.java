/*
 * Holds an order's direct-delivery option as plain strings: support flag, icon, title,
 * description, service fee, selection flag, rule link and a select reminder. Each field has a
 * setter named after it. Its getter drops the direct_delivery_ prefix, so getService_fee reads
 * direct_delivery_service_fee. Every setter and getter first asks InstantFixClassMap for a
 * replacement and forwards the call when one is returned, in which case the setter leaves the
 * field unchanged. OrderNobleContainerModel reads the icon, title, fee and rule getters to build
 * its display values.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class OrderNobleModel {

    public OrderNobleModel() {
        InstantFixClassMap.get(565, 4021);
    }

    /**
     * This is a flag kept as text and never turned into a boolean here, so callers decide which
     * strings mean supported.
     */
    public String direct_delivery_is_support;

    /**
     * Setters and public fields write the same storage. A direct field write skips the replacement
     * check that the setter performs.
     */
    public void setDirect_delivery_is_support(String direct_delivery_is_support) {
        IncrementalChange change = InstantFixClassMap.get(565, 4022);
        if (change != null) {
            change._access$dispatch(4022, this, direct_delivery_is_support);
        } else {
            this.direct_delivery_is_support = direct_delivery_is_support;
        }
    }

    public String direct_delivery_icon_url;

    public void setDirect_delivery_icon_url(String direct_delivery_icon_url) {
        IncrementalChange change = InstantFixClassMap.get(565, 4023);
        if (change != null) {
            change._access$dispatch(4023, this, direct_delivery_icon_url);
        } else {
            this.direct_delivery_icon_url = direct_delivery_icon_url;
        }
    }

    public String direct_delivery_title;

    public void setDirect_delivery_title(String direct_delivery_title) {
        IncrementalChange change = InstantFixClassMap.get(565, 4024);
        if (change != null) {
            change._access$dispatch(4024, this, direct_delivery_title);
        } else {
            this.direct_delivery_title = direct_delivery_title;
        }
    }

    /**
     * Read back through getDesc, not a method carrying the field's full name.
     */
    public String direct_delivery_desc;

    public void setDirect_delivery_desc(String direct_delivery_desc) {
        IncrementalChange change = InstantFixClassMap.get(565, 4025);
        if (change != null) {
            change._access$dispatch(4025, this, direct_delivery_desc);
        } else {
            this.direct_delivery_desc = direct_delivery_desc;
        }
    }

    /**
     * Fee stays a string, and OrderNobleContainerModel copies it unchanged into servicePrice.
     */
    public String direct_delivery_service_fee;

    public void setDirect_delivery_service_fee(String direct_delivery_service_fee) {
        IncrementalChange change = InstantFixClassMap.get(565, 4026);
        if (change != null) {
            change._access$dispatch(4026, this, direct_delivery_service_fee);
        } else {
            this.direct_delivery_service_fee = direct_delivery_service_fee;
        }
    }

    /**
     * Selection state is also text. Nothing in this class reacts when it changes.
     */
    public String direct_delivery_is_selected;

    public void setDirect_delivery_is_selected(String direct_delivery_is_selected) {
        IncrementalChange change = InstantFixClassMap.get(565, 4027);
        if (change != null) {
            change._access$dispatch(4027, this, direct_delivery_is_selected);
        } else {
            this.direct_delivery_is_selected = direct_delivery_is_selected;
        }
    }

    /**
     * OrderNobleContainerModel copies this into statementUrl.
     */
    public String direct_delivery_rule_url;

    public void setDirect_delivery_rule_url(String direct_delivery_rule_url) {
        IncrementalChange change = InstantFixClassMap.get(565, 4028);
        if (change != null) {
            change._access$dispatch(4028, this, direct_delivery_rule_url);
        } else {
            this.direct_delivery_rule_url = direct_delivery_rule_url;
        }
    }

    /**
     * The only value read through getSelect_remind. The container model does not use it.
     */
    public String direct_delivery_select_remind;

    public void setDirect_delivery_select_remind(String direct_delivery_select_remind) {
        IncrementalChange change = InstantFixClassMap.get(565, 4029);
        if (change != null) {
            change._access$dispatch(4029, this, direct_delivery_select_remind);
        } else {
            this.direct_delivery_select_remind = direct_delivery_select_remind;
        }
    }

    /**
     * Getter names lose the direct_delivery_ prefix, so a search for the field name will not find
     * readers that go through these methods.
     */
    public String getIs_support() {
        IncrementalChange change = InstantFixClassMap.get(565, 4030);
        if (change != null) {
            return (String) change._access$dispatch(4030, this);
        }
        return direct_delivery_is_support;
    }

    public String getIcon_url() {
        IncrementalChange change = InstantFixClassMap.get(565, 4031);
        if (change != null) {
            return (String) change._access$dispatch(4031, this);
        }
        return direct_delivery_icon_url;
    }

    public String getTitle() {
        IncrementalChange change = InstantFixClassMap.get(565, 4032);
        if (change != null) {
            return (String) change._access$dispatch(4032, this);
        }
        return direct_delivery_title;
    }

    public String getDesc() {
        IncrementalChange change = InstantFixClassMap.get(565, 4033);
        if (change != null) {
            return (String) change._access$dispatch(4033, this);
        }
        return direct_delivery_desc;
    }

    /**
     * Returns the raw fee string, which may be null if the setter was never called.
     */
    public String getService_fee() {
        IncrementalChange change = InstantFixClassMap.get(565, 4034);
        if (change != null) {
            return (String) change._access$dispatch(4034, this);
        }
        return direct_delivery_service_fee;
    }

    /**
     * Returns the selection flag text unchanged, or null if it was never set.
     */
    public String getIs_selected() {
        IncrementalChange change = InstantFixClassMap.get(565, 4035);
        if (change != null) {
            return (String) change._access$dispatch(4035, this);
        }
        return direct_delivery_is_selected;
    }

    public String getRule_url() {
        IncrementalChange change = InstantFixClassMap.get(565, 4036);
        if (change != null) {
            return (String) change._access$dispatch(4036, this);
        }
        return direct_delivery_rule_url;
    }

    public String getSelect_remind() {
        IncrementalChange change = InstantFixClassMap.get(565, 4037);
        if (change != null) {
            return (String) change._access$dispatch(4037, this);
        }
        return direct_delivery_select_remind;
    }
}
