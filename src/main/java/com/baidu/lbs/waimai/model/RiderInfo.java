/*
 * Holds rider details, all as strings: name, score, order count, on-time rate, phone, picture,
 * links and a few texts. The getters return the fields unchanged, each first delegating to an
 * IncrementalChange from InstantFixClassMap when one is returned. Only some fields have getters;
 * delivery_phone and delivery_id are read only through the public fields.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class RiderInfo {
    public String delivery_name;
    /**
     * Kept as text, not a number, so any formatting comes from whoever set it.
     */
    public String service_score;
    public String total_order_count;
    /**
     * Text as received; no percentage conversion is done here.
     */
    public String on_time_rate;
    public String delivery_phone;
    public String picture;
    public String url;
    public String delivery_id;
    public String dashang_text;
    public String track_rider_icon_url;

    public RiderInfo() {
        InstantFixClassMap.get(4477, 29536);
    }

    /**
     * The only getter named in camel case instead of following the field name.
     */
    public String getTrackRiderIconUrl() {
        IncrementalChange change = InstantFixClassMap.get(4477, 29537);
        if(change != null){
            return (String) change._access$dispatch(29537, this);
        }
        return track_rider_icon_url;
    }

    public String getDelivery_name() {
        IncrementalChange change = InstantFixClassMap.get(4477, 29538);
        if(change != null){
            return (String) change._access$dispatch(29538, this);
        }
        return delivery_name;
    }

    public String getService_score() {
        IncrementalChange change = InstantFixClassMap.get(4477, 29539);
        if(change != null){
            return (String) change._access$dispatch(29539, this);
        }
        return service_score;
    }

    public String getTotal_order_count() {
        IncrementalChange change = InstantFixClassMap.get(4477, 29540);
        if(change != null){
            return (String) change._access$dispatch(29540, this);
        }
        return total_order_count;
    }

    public String getOn_time_rate() {
        IncrementalChange change = InstantFixClassMap.get(4477, 29541);
        if(change != null){
            return (String) change._access$dispatch(29541, this);
        }
        return on_time_rate;
    }

    public String getPicture() {
        IncrementalChange change = InstantFixClassMap.get(4477, 29542);
        if(change != null){
            return (String) change._access$dispatch(29542, this);
        }
        return picture;
    }

    public String getUrl() {
        IncrementalChange change = InstantFixClassMap.get(4477, 29543);
        if(change != null){
            return (String) change._access$dispatch(29543, this);
        }
        return url;
    }

    /**
     * Returns dashang_text unchanged, null when it was never set.
     */
    public String getDashang_text() {
        IncrementalChange change = InstantFixClassMap.get(4477, 29544);
        if(change != null){
            return (String) change._access$dispatch(29544, this);
        }
        return dashang_text;
    }
}
