/*
 * Wraps one row of a home list: an int type taken from the ITEM_TYPE constants, an optional
 * ShopItemModel or ShopHotItemModel, and a string-keyed map of extra values. The type is supplied
 * through the constructor and has no setter, though the field is public. Each method first checks
 * InstantFixClassMap for an IncrementalChange and hands the call to it when one is returned;
 * otherwise it runs the local body.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.HashMap;

public class HomeItemModel {
    public static final int ITEM_TYPE_HOME = 0;
    public static final int ITEM_TYPE_HOT = 1;
    public static final int ITEM_TYPE_DUMMY_BTM = 2;
    public static final int ITEM_TYPE_HOME_RANK = 3;
    public static final int ITEM_TYPE_HOME_AMOUNT = 4;
    public static final int ITEM_TYPE_HOMEA = 5;
    /**
     * Equals the number of row kinds, because the types run 0 through 5. It is one past the
     * largest type, so it suits sizing per-type tables.
     */
    public static final int ITEM_TYPE_TOTAL_COUNT = 6;
    public int type;
    public ShopItemModel shopItemModel;
    public ShopHotItemModel hotItemModel;
    /**
     * Created eagerly, so addExt and getExt find a map. Their null checks only matter if the
     * public field is later set to null.
     */
    public HashMap<String, Object> mExt = new HashMap<>();

    /**
     * The lookup result is ignored, and the type is then stored as given, with no check against
     * the constants.
     */
    public HomeItemModel(int type) {
        InstantFixClassMap.get(4398, 28785);
        this.type = type;
    }

    /**
     * Putting an existing key replaces its earlier value. When mExt is null, the call quietly does
     * nothing.
     */
    public void addExt(String key, Object value) {
        IncrementalChange change = InstantFixClassMap.get(4398, 28783);
        if (change != null) {
            change._access$dispatch(28783, this, key, value);
        } else if (mExt != null) {
            mExt.put(key, value);
        }
    }

    /**
     * Returns null both for an absent key and for a key stored with a null value, and the caller
     * has to cast the Object itself.
     */
    public Object getExt(String key) {
        Object ext = null;
        IncrementalChange change = InstantFixClassMap.get(4398, 28784);
        if (change != null) {
            return change._access$dispatch(28784, this, key);
        }
        if (mExt != null) {
            ext = mExt.get(key);
        }
        return ext;
    }

    public int getType() {
        IncrementalChange change = InstantFixClassMap.get(4398, 28786);
        return change != null ? ((Number) change._access$dispatch(28786, this)).intValue() : this.type;
    }

    public ShopItemModel getShopItemModel() {
        IncrementalChange change = InstantFixClassMap.get(4398, 28787);
        return change != null ? (ShopItemModel) change._access$dispatch(28787, this) : this.shopItemModel;
    }

    public void setShopItemModel(ShopItemModel shopItemModel) {
        IncrementalChange change = InstantFixClassMap.get(4398, 28788);
        if (change != null) {
            change._access$dispatch(28788, this, shopItemModel);
        } else {
            this.shopItemModel = shopItemModel;
        }
    }

    public ShopHotItemModel getHotItemModel() {
        IncrementalChange change = InstantFixClassMap.get(4398, 28789);
        return change != null ? (ShopHotItemModel) change._access$dispatch(28789, this) : this.hotItemModel;
    }

    public void setHotItemModel(ShopHotItemModel hotItemModel) {
        IncrementalChange change = InstantFixClassMap.get(4398, 28790);
        if (change != null) {
            change._access$dispatch(28790, this, hotItemModel);
        } else {
            this.hotItemModel = hotItemModel;
        }
    }
}
