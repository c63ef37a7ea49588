/*
 * Holds a shop id, its list of category strings, and two flags recording whether the item was
 * shown and whether its animation started. Getter and setter pairs read and write these public
 * fields. Each one first forwards to an IncrementalChange when InstantFixClassMap returns one,
 * boxing boolean arguments for that dispatch.
 */
package me.ele.star.waimaihostutils.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

public class ShopListGuessModel {

    public List<String> mShopCategory;
    public String mShopId;
    /**
     * Both flags start false. The boolean getters share the field names, which Java allows because
     * fields and methods live in separate namespaces.
     */
    public boolean is_showed;
    public boolean is_animation_started;

    /**
     * Sets both flags to false explicitly, the same as their default; the id and the category list
     * stay null.
     */
    public ShopListGuessModel() {
        InstantFixClassMap.get(3382, 21887);
        this.is_showed = false;
        this.is_animation_started = false;
    }

    public List<String> getShopCategory() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3382, 21888);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(21888, this) : this.mShopCategory;
    }

    /**
     * Stores the given list reference itself, so later changes made through the caller's list are
     * visible here.
     */
    public void setShopCategory(List<String> mShopCategory) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3382, 21889);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21889, this, mShopCategory);
        } else {
            this.mShopCategory = mShopCategory;
        }
    }

    public String getShopId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3382, 21890);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21890, this) : this.mShopId;
    }

    public void setShopId(String mShopId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3382, 21891);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21891, this, mShopId);
        } else {
            this.mShopId = mShopId;
        }
    }

    public boolean is_showed() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3382, 21892);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(21892, this)).booleanValue() : this.is_showed;
    }

    public void setIs_showed(boolean is_showed) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3382, 21893);
        if (incrementalChange != null) {
            // The dispatch path takes Objects, so the flag is wrapped in a Boolean before
            // forwarding.
            incrementalChange._access$dispatch(21893, this, new Boolean(is_showed));
        } else {
            this.is_showed = is_showed;
        }
    }

    public boolean is_animation_started() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3382, 21894);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(21894, this)).booleanValue() : this.is_animation_started;
    }

    public void setIs_animation_started(boolean is_animation_started) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3382, 21895);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21895, this, new Boolean(is_animation_started));
        } else {
            this.is_animation_started = is_animation_started;
        }
    }
}
