/*
 * A list-item model for one search-history entry, holding a name, ids for the entry, shop and
 * city, two URL strings and a shop-icon flag. Every field is public and also reachable through a
 * getter and setter pair. Each accessor hands its call to a loaded hot-fix patch when one exists
 * and otherwise reads or writes the field directly.
 */
package com.baidu.lbs.waimai.search;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.model.BaseListItemModel;

public class SearchHistoryItemModel extends BaseListItemModel {
    /**
     * A fixed value keeps Java serialization treating stored instances as compatible; changing it
     * makes previously serialized data unreadable.
     */
    public static final long serialVersionUID = -8050293710888483800L;
    public String bdwmURL;
    public String cityId;
    public String id;
    /**
     * Unlike the String fields, which start as null, this flag reads false until
     * setShopIconVisible(true) is called.
     */
    public boolean isShopIconVisible;
    public String name;
    public String shopId;
    public String url;

    public SearchHistoryItemModel() {
        super();
        InstantFixClassMap.get(4744, 31282);
    }

    // Each accessor defers to a loaded hot-fix patch, if any
    public String getShopId() {
        IncrementalChange change = InstantFixClassMap.get(4744, 31283);
        return change != null ? (String) change._access$dispatch(31283, this) : this.shopId;
    }

    public void setShopId(String shopId) {
        IncrementalChange change = InstantFixClassMap.get(4744, 31284);
        if (change != null) {
            change._access$dispatch(31284, this, shopId);
        } else {
            this.shopId = shopId;
        }
    }

    public String getBdwmURL() {
        IncrementalChange change = InstantFixClassMap.get(4744, 31285);
        return change != null ? (String) change._access$dispatch(31285, this) : this.bdwmURL;
    }

    public void setBdwmURL(String bdwmURL) {
        IncrementalChange change = InstantFixClassMap.get(4744, 31286);
        if (change != null) {
            change._access$dispatch(31286, this, bdwmURL);
        } else {
            this.bdwmURL = bdwmURL;
        }
    }

    /**
     * Overrides the base model's getId, so base-class code asking for an id receives this id
     * field.
     */
    @Override
    public String getId() {
        IncrementalChange change = InstantFixClassMap.get(4744, 31287);
        return change != null ? (String) change._access$dispatch(31287, this) : this.id;
    }

    public void setId(String id) {
        IncrementalChange change = InstantFixClassMap.get(4744, 31288);
        if (change != null) {
            change._access$dispatch(31288, this, id);
        } else {
            this.id = id;
        }
    }

    public String getName() {
        IncrementalChange change = InstantFixClassMap.get(4744, 31289);
        return change != null ? (String) change._access$dispatch(31289, this) : this.name;
    }

    public void setName(String name) {
        IncrementalChange change = InstantFixClassMap.get(4744, 31290);
        if (change != null) {
            change._access$dispatch(31290, this, name);
        } else {
            this.name = name;
        }
    }

    public String getUrl() {
        IncrementalChange change = InstantFixClassMap.get(4744, 31291);
        return change != null ? (String) change._access$dispatch(31291, this) : this.url;
    }

    public void setUrl(String url) {
        IncrementalChange change = InstantFixClassMap.get(4744, 31292);
        if (change != null) {
            change._access$dispatch(31292, this, url);
        } else {
            this.url = url;
        }
    }

    public String getCityId() {
        IncrementalChange change = InstantFixClassMap.get(4744, 31293);
        return change != null ? (String) change._access$dispatch(31293, this) : this.cityId;
    }

    public void setCityId(String cityId) {
        IncrementalChange change = InstantFixClassMap.get(4744, 31294);
        if (change != null) {
            change._access$dispatch(31294, this, cityId);
        } else {
            this.cityId = cityId;
        }
    }

    public boolean isShopIconVisible() {
        IncrementalChange change = InstantFixClassMap.get(4744, 31295);
        // The patch's answer comes back boxed and is unboxed here, matching how the setter boxes
        // its argument.
        return change != null ? ((Boolean) change._access$dispatch(31295, this)).booleanValue() : this.isShopIconVisible;
    }

    public void setShopIconVisible(boolean isShopIconVisible) {
        IncrementalChange change = InstantFixClassMap.get(4744, 31296);
        if (change != null) {
            // The argument is boxed because _access$dispatch accepts only objects.
            change._access$dispatch(31296, this, new Boolean(isShopIconVisible));
        } else {
            this.isShopIconVisible = isShopIconVisible;
        }
    }
}
