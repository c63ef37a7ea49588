/*
 * Holds seven String values (is_show, wenan, max_buy_num, buy_amount, rule_url, buy_num and
 * title), each with a setter and a getter that store and return it unchanged. Flag-like and
 * count-like values stay Strings, so any parsing, comparison or formatting has to happen in the
 * calling code. Each accessor first asks InstantFixClassMap for a replacement and forwards the
 * call to it when one exists; otherwise it touches the field directly.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ConfirmFreeBillModel {
    /**
     * A String, not a boolean. No method here interprets it, so callers decide which text counts
     * as shown, and null means it was never set.
     */
    public String is_show;
    public String wenan;
    /**
     * Kept as text, and nothing here compares it with buy_num, so a buy_num above it is stored
     * without complaint.
     */
    public String max_buy_num;
    /**
     * Stored exactly as given, with no number parsing or rounding, so text such as 12.50 comes
     * back unchanged.
     */
    public String buy_amount;
    public String rule_url;
    public String buy_num;
    public String title;

    public ConfirmFreeBillModel() {
        InstantFixClassMap.get(454, 2764);
    }

    public void setIs_show(String is_show) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2765);
        if (incrementalChange != null) {
            // When a replacement exists, the field is not assigned here, so is_show keeps its
            // previous value unless the forwarded call changes it.
            incrementalChange._access$dispatch(2765, this, is_show);
        } else {
            this.is_show = is_show;
        }
    }

    public void setWenan(String wenan) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2766);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2766, this, wenan);
        } else {
            this.wenan = wenan;
        }
    }

    public void setMax_buy_num(String max_buy_num) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2767);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2767, this, max_buy_num);
        } else {
            // Accepts null or non-numeric text alike; the setter never converts or validates.
            this.max_buy_num = max_buy_num;
        }
    }

    public void setBuy_amount(String buy_amount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2768);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2768, this, buy_amount);
        } else {
            this.buy_amount = buy_amount;
        }
    }

    public void setBuy_num(String buy_num) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2769);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2769, this, buy_num);
        } else {
            this.buy_num = buy_num;
        }
    }

    public void setRule_url(String rule_url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2770);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2770, this, rule_url);
        } else {
            this.rule_url = rule_url;
        }
    }

    public void setTitle(String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2771);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2771, this, title);
        } else {
            this.title = title;
        }
    }

    public String getIs_show() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2772);
        // Returns null until setIs_show runs or the public field is assigned, because the
        // constructor sets no field.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2772, this) : is_show;
    }

    public String getWenan() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2773);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2773, this) : wenan;
    }

    public String getMax_buy_num() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2774);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2774, this) : max_buy_num;
    }

    public String getBuy_amount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2775);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2775, this) : buy_amount;
    }

    public String getRule_url() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2776);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2776, this) : rule_url;
    }

    public String getBuy_num() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2777);
        // Returns the raw text; a caller needing a count must parse it and handle null or bad
        // input itself.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2777, this) : buy_num;
    }

    public String getTitle() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(454, 2778);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(2778, this) : title;
    }
}
