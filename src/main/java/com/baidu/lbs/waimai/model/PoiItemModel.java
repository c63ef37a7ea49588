/*
 * Describes one place entry for a list: city id and name, coordinates, address, uid, shop count,
 * name and title, all as strings. It extends BaseListItemModel and adds only field accessors, each
 * guarded so that a non-null IncrementalChange from InstantFixClassMap handles the call instead.
 * title starts as an empty string and every other field starts null. No accessor parses, checks or
 * copies what it stores.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.model.BaseListItemModel;

public class PoiItemModel extends BaseListItemModel {
    /**
     * Java serialization compares this id between writer and reader, so if the class is
     * serializable through its parent, changing it makes instances saved earlier fail to load.
     */
    public static final long serialVersionUID = -499257032074682278L;

    public String cityId;

    public String cityName;

    public String latitude;

    public String longitude;

    public String address;

    public String uid;

    /**
     * A count kept as text; any arithmetic needs parsing first, and it is null when unset.
     */
    public String shopnum;

    public String name;

    /**
     * Set to an empty string rather than null, so getTitle returns a non-null value unless
     * setTitle(null) or a direct write clears it.
     */
    public String title = "";

    public PoiItemModel() {
        // The lookup result is discarded, so construction is not redirected; title already holds
        // its initial value when this runs.
        InstantFixClassMap.get(4463, 29411);
    }

    public String getAddress() {
        // A non-null IncrementalChange takes the call through _access$dispatch and the field is
        // skipped; the same guard opens every accessor below.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29412);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29412, this);
        }
        return address;
    }

    public void setAddress(String address) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29413);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29413, this, address);
            // Returning right after dispatch stops the local assignment from also running.
            return;
        }
        this.address = address;
    }

    public String getUid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29414);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29414, this);
        }
        // Returned unchanged and null until set; nothing here checks that it is unique.
        return uid;
    }

    public void setUid(String uid) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29415);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29415, this, uid);
            return;
        }
        this.uid = uid;
    }

    public String getName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29416);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29416, this);
        }
        return name;
    }

    public void setName(String name) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29417);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29417, this, name);
            return;
        }
        this.name = name;
    }

    public String getLongitude() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29418);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29418, this);
        }
        // Kept as a string like latitude; parse it, with a null check, before any numeric use.
        return longitude;
    }

    public void setLongitude(String longitude) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29419);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29419, this, longitude);
            return;
        }
        this.longitude = longitude;
    }

    public String getLatitude() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29420);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29420, this);
        }
        return latitude;
    }

    public void setLatitude(String latitude) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29421);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29421, this, latitude);
            return;
        }
        this.latitude = latitude;
    }

    public String getShopnum() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29422);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29422, this);
        }
        return shopnum;
    }

    public void setShopnum(String shopnum) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29423);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29423, this, shopnum);
            return;
        }
        this.shopnum = shopnum;
    }

    public String getCityId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29424);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29424, this);
        }
        // Stored independently of cityName, so setting one never updates the other.
        return cityId;
    }

    public void setCityId(String cityId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29425);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29425, this, cityId);
            return;
        }
        this.cityId = cityId;
    }

    public String getCityName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29426);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29426, this);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29427);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29427, this, cityName);
            return;
        }
        this.cityName = cityName;
    }

    public String getTitle() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29428);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(29428, this);
        }
        // Starts empty, not null, so it can be shown without a null check unless someone has set
        // it to null.
        return title;
    }

    public void setTitle(String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4463, 29429);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(29429, this, title);
            return;
        }
        this.title = title;
    }
}
