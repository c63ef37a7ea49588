/*
 * Holds the content of a privacy-protection option: whether to show it, its title, description,
 * selection state and a rule link, all as strings. Every field has a getter and a setter. Each of
 * these asks InstantFixClassMap for an IncrementalChange and, if one exists, hands the call and
 * its arguments to _access$dispatch. Otherwise it reads or writes the field directly. No values
 * are defaulted, converted or validated.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class PrivacyProtectContainerModel {
    /**
     * is_show and selected are flags stored as strings, so callers must compare their text;
     * neither has a default, so both start null.
     */
    public String is_show;
    public String title;
    public String desc;
    public String selected;
    public String rule_url;

    public PrivacyProtectContainerModel() {
        InstantFixClassMap.get(611, 4382);
    }

    /**
     * When a patch is found, each setter passes this and the value to dispatch and leaves the
     * field untouched; otherwise it stores the value as given, null included.
     */
    public void setIs_show(String is_show) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(611, 4383);
        if (incrementalChange != null) {
            int methodId = 4383;
            Object[] args = new Object[]{this, is_show};
            incrementalChange._access$dispatch(methodId, args);
        } else {
            this.is_show = is_show;
        }
    }

    public void setTitle(String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(611, 4384);
        if (incrementalChange != null) {
            int methodId = 4384;
            Object[] args = new Object[]{this, title};
            incrementalChange._access$dispatch(methodId, args);
        } else {
            this.title = title;
        }
    }

    public void setDesc(String desc) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(611, 4385);
        if (incrementalChange != null) {
            int methodId = 4385;
            Object[] args = new Object[]{this, desc};
            incrementalChange._access$dispatch(methodId, args);
        } else {
            this.desc = desc;
        }
    }

    /**
     * Stores selected as given; nothing converts it to a boolean or limits it to any set of
     * allowed values.
     */
    public void setSelected(String selected) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(611, 4386);
        if (incrementalChange != null) {
            int methodId = 4386;
            Object[] args = new Object[]{this, selected};
            incrementalChange._access$dispatch(methodId, args);
        } else {
            this.selected = selected;
        }
    }

    /**
     * rule_url is kept exactly as received; nothing here checks its form before a caller uses it.
     */
    public void setRule_url(String rule_url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(611, 4387);
        if (incrementalChange != null) {
            int methodId = 4387;
            Object[] args = new Object[]{this, rule_url};
            incrementalChange._access$dispatch(methodId, args);
        } else {
            this.rule_url = rule_url;
        }
    }

    /**
     * Getters return fields unchanged, so a model built by the no-argument constructor and never
     * set yields null from every one.
     */
    public String getIs_show() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(611, 4388);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4388, new Object[]{this}) : this.is_show;
    }

    public String getTitle() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(611, 4389);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4389, new Object[]{this}) : this.title;
    }

    public String getDesc() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(611, 4390);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4390, new Object[]{this}) : this.desc;
    }

    public String getSelected() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(611, 4391);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4391, new Object[]{this}) : this.selected;
    }

    public String getRule_url() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(611, 4392);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4392, new Object[]{this}) : this.rule_url;
    }
}
