/*
 * Holds one place entry for a list: a display title, coordinates, distance, city and district
 * names and ids, full and short address, a geohash, an id and a request id, all kept as strings.
 * Every accessor first asks InstantFixClassMap for an IncrementalChange under a fixed pair of
 * numbers. When one is returned, the call goes to its _access$dispatch with the receiver and
 * arguments; only when none is returned does it read or write the field. The fields are public, so
 * code elsewhere can also set them directly and skip that dispatch.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.model.BaseListItemModel;

public class PoiSugItem extends BaseListItemModel {
    /**
     * Starts as an empty string, unlike every other field here, which stays null until parsing, a
     * setter or a direct assignment fills it.
     */
    public String title = "";
    /**
     * Coordinates are kept as text, so callers must parse them; getLat and getLatitude both read
     * this field, as getLng and getLongitude both read longitude.
     */
    public String latitude;
    public String longitude;
    /**
     * Distance is stored as the text it was given, with no unit or number format enforced here.
     */
    public String distance;
    public String city;
    public String district;
    public String name;
    public String address;
    public String city_id;
    public String district_id;
    public String geohash;
    public String id;
    public String request_id;
    public String short_address;

    /**
     * Field initializers, including title's empty string, run right after super() and before this
     * lookup; the lookup's result is discarded, so construction itself never delegates.
     */
    public PoiSugItem() {
        super();
        InstantFixClassMap.get(4466, 29447);
    }

    /**
     * When a change is present, returns whatever the delegate returns, cast to String; otherwise
     * returns the title field, which is empty rather than null if never set.
     */
    public String getTitle() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29448);
        return change != null ? (String)change._access$dispatch(29448, new Object[]{this}):this.title;
    }

    /**
     * When a delegate exists the field is left untouched and assignment is up to the delegate;
     * passing null stores null, so getTitle then no longer returns an empty string.
     */
    public void setTitle(String title) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29449);
        if(change != null) {
            change._access$dispatch(29449, new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    /**
     * Reads the same field as getLatitude but under a separate dispatch key, so a delegate may
     * answer the two differently.
     */
    public String getLat() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29450);
        return change != null ? (String)change._access$dispatch(29450, new Object[]{this}):this.latitude;
    }

    /**
     * Reads longitude, like getLongitude; both return the raw string or null.
     */
    public String getLng() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29451);
        return change != null ? (String)change._access$dispatch(29451, new Object[]{this}):this.longitude;
    }

    public String getDistance() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29452);
        return change != null ? (String)change._access$dispatch(29452, new Object[]{this}):this.distance;
    }

    public String getCity() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29453);
        return change != null ? (String)change._access$dispatch(29453, new Object[]{this}):this.city;
    }

    public String getDistrict() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29454);
        return change != null ? (String)change._access$dispatch(29454, new Object[]{this}):this.district;
    }

    public String getName() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29455);
        return change != null ? (String)change._access$dispatch(29455, new Object[]{this}):this.name;
    }

    public void setCity(String city) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29456);
        if(change != null) {
            change._access$dispatch(29456, new Object[]{this, city});
        } else {
            this.city = city;
        }
    }

    public void setName(String name) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29457);
        if(change != null) {
            change._access$dispatch(29457, new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public void setDistrict(String district) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29458);
        if(change != null) {
            change._access$dispatch(29458, new Object[]{this, district});
        } else {
            this.district = district;
        }
    }

    public String getAddress() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29459);
        return change != null ? (String)change._access$dispatch(29459, new Object[]{this}):this.address;
    }

    public void setAddress(String address) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29460);
        if(change != null) {
            change._access$dispatch(29460, new Object[]{this, address});
        } else {
            this.address = address;
        }
    }

    /**
     * The city and district ids are strings kept beside the city and district names; nothing here
     * keeps an id consistent with its name.
     */
    public String getCity_id() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29461);
        return change != null ? (String)change._access$dispatch(29461, new Object[]{this}):this.city_id;
    }

    public void setCity_id(String city_id) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29462);
        if(change != null) {
            change._access$dispatch(29462, new Object[]{this, city_id});
        } else {
            this.city_id = city_id;
        }
    }

    public void setDistance(String distance) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29463);
        if(change != null) {
            change._access$dispatch(29463, new Object[]{this, distance});
        } else {
            this.distance = distance;
        }
    }

    public String getDistrict_id() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29464);
        return change != null ? (String)change._access$dispatch(29464, new Object[]{this}):this.district_id;
    }

    public void setDistrict_id(String district_id) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29465);
        if(change != null) {
            change._access$dispatch(29465, new Object[]{this, district_id});
        } else {
            this.district_id = district_id;
        }
    }

    /**
     * Returns the stored geohash text untouched; nothing here derives it from latitude and
     * longitude or checks that they agree.
     */
    public String getGeohash() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29466);
        return change != null ? (String)change._access$dispatch(29466, new Object[]{this}):this.geohash;
    }

    public void setGeohash(String geohash) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29467);
        if(change != null) {
            change._access$dispatch(29467, new Object[]{this, geohash});
        } else {
            this.geohash = geohash;
        }
    }

    /**
     * Overrides the id accessor of BaseListItemModel, so list code that asks the base type for an
     * id gets this entry's id field.
     */
    @Override
    public String getId() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29468);
        return change != null ? (String)change._access$dispatch(29468, new Object[]{this}):this.id;
    }

    public void setId(String id) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29469);
        if(change != null) {
            change._access$dispatch(29469, new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getLatitude() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29470);
        return change != null ? (String)change._access$dispatch(29470, new Object[]{this}):this.latitude;
    }

    /**
     * Also changes what getLat returns, since both read latitude.
     */
    public void setLatitude(String latitude) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29471);
        if(change != null) {
            change._access$dispatch(29471, new Object[]{this, latitude});
        } else {
            this.latitude = latitude;
        }
    }

    public String getLongitude() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29472);
        return change != null ? (String)change._access$dispatch(29472, new Object[]{this}):this.longitude;
    }

    /**
     * Also changes what getLng returns; no check is made that the text is a number.
     */
    public void setLongitude(String longitude) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29473);
        if(change != null) {
            change._access$dispatch(29473, new Object[]{this, longitude});
        } else {
            this.longitude = longitude;
        }
    }

    /**
     * request_id is stored apart from id and has its own accessors; neither value is generated
     * here.
     */
    public String getRequest_id() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29474);
        return change != null ? (String)change._access$dispatch(29474, new Object[]{this}):this.request_id;
    }

    public void setRequest_id(String request_id) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29475);
        if(change != null) {
            change._access$dispatch(29475, new Object[]{this, request_id});
        } else {
            this.request_id = request_id;
        }
    }

    public String getShort_address() {
        IncrementalChange change = InstantFixClassMap.get(4466, 29476);
        return change != null ? (String)change._access$dispatch(29476, new Object[]{this}):this.short_address;
    }

    /**
     * Stores the value as given, null included; getAddress still returns the separate address
     * field, which this does not touch.
     */
    public void setShort_address(String short_address) {
        IncrementalChange change = InstantFixClassMap.get(4466, 29477);
        if(change != null) {
            change._access$dispatch(29477, new Object[]{this, short_address});
        } else {
            this.short_address = short_address;
        }
    }
}
