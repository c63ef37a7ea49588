/*
 * Holds one address record with its id, text, coordinates and city, all kept as strings. The
 * getters return the fields unchanged, though some names differ from the fields: getCity_id reads
 * ele_city_id, and getLng and getLat read e_lng and e_lat. toString prints every field in a
 * readable form. Each method first hands off to an IncrementalChange from InstantFixClassMap when
 * one is returned.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class RecallInfo {
    public String address_id;
    public String address;
    /**
     * Kept as text; no parsing into a number happens in this class.
     */
    public String e_lng;
    public String e_lat;
    public String ele_city_id;
    public String city_name;

    public RecallInfo() {
        InstantFixClassMap.get(4474, 29524);
    }

    public String getAddress_id() {
        IncrementalChange change = InstantFixClassMap.get(4474, 29525);
        if(change != null){
            return (String) change._access$dispatch(29525, this);
        }
        return address_id;
    }

    /**
     * Name differs from the field it reads: returns ele_city_id.
     */
    public String getCity_id() {
        IncrementalChange change = InstantFixClassMap.get(4474, 29526);
        if(change != null){
            return (String) change._access$dispatch(29526, this);
        }
        return ele_city_id;
    }

    public String getCity_name() {
        IncrementalChange change = InstantFixClassMap.get(4474, 29527);
        if(change != null){
            return (String) change._access$dispatch(29527, this);
        }
        return city_name;
    }

    public String getAddress() {
        IncrementalChange change = InstantFixClassMap.get(4474, 29528);
        if(change != null){
            return (String) change._access$dispatch(29528, this);
        }
        return address;
    }

    /**
     * Returns e_lng unchanged, so any malformed value reaches the caller as is.
     */
    public String getLng() {
        IncrementalChange change = InstantFixClassMap.get(4474, 29529);
        if(change != null){
            return (String) change._access$dispatch(29529, this);
        }
        return e_lng;
    }

    public String getLat() {
        IncrementalChange change = InstantFixClassMap.get(4474, 29530);
        if(change != null){
            return (String) change._access$dispatch(29530, this);
        }
        return e_lat;
    }

    @Override
    public String toString() {
        IncrementalChange change = InstantFixClassMap.get(4474, 29531);
        if(change != null){
            return (String) change._access$dispatch(29531, this);
        }
        StringBuilder sb = new StringBuilder();
        // A null field prints as the text null inside the quotes, e.g. address='null'.
        sb.append("RecallInfo{").append("address='").append(address).append("', ");
        sb.append("address_id='").append(address_id).append("', ");
        sb.append("e_lng='").append(e_lng).append("', ");
        sb.append("e_lat='").append(e_lat).append("', ");
        sb.append("ele_city_id='").append(ele_city_id).append("', ");
        sb.append("city_name='").append(city_name).append("'}");
        return sb.toString();
    }
}
