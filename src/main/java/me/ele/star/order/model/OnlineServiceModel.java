/*
 * Wraps the reply for an order's online service request, giving access to the cancel and refuse
 * reasons, a user photo, a shop logo and a list of request pictures held in a nested Result. When
 * result is null, each string getter returns an empty string and the picture list returns null.
 * Each getter hands the call to an IncrementalChange when InstantFixClassMap supplies one.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.JSONModel;

public class OnlineServiceModel extends JSONModel {

    public Result result;

    public OnlineServiceModel() {
        InstantFixClassMap.get(517, 3486);
    }

    public String getCancelReason() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(517, 3487);
        if(incrementalChange != null)
        {
            return (String)incrementalChange._access$dispatch(3487, this);
        }
        return result == null ? "" : result.cancel_reason;
    }

    public String getRefuseReason() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(517, 3488);
        if(incrementalChange != null)
        {
            return (String)incrementalChange._access$dispatch(3488, this);
        }
        return result == null ? "" : result.refuse_reason;
    }

    public String getUserPhoto() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(517, 3489);
        if(incrementalChange != null)
        {
            return (String)incrementalChange._access$dispatch(3489, this);
        }
        return result == null ? "" : result.user_photo;
    }

    public String getShopPhoto() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(517, 3490);
        if(incrementalChange != null)
        {
            return (String)incrementalChange._access$dispatch(3490, this);
        }
        // The shop photo comes from the shop_logo field.
        return result == null ? "" : result.shop_logo;
    }

    public ArrayList<String> getRequestPics() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(517, 3491);
        if(incrementalChange != null)
        {
            return (ArrayList)incrementalChange._access$dispatch(3491, this);
        }
        // Returns null rather than an empty list when result is missing, so check it before
        // iterating.
        return result == null ? null : result.request_pics;
    }


    /**
     * Plain field holder; a present result with a null field still makes the matching getter
     * return null.
     */
    public static class Result {
        public String cancel_reason;
        public String refuse_reason;
        public String user_photo;
        public String shop_logo;
        public ArrayList<String> request_pics;

        public Result() {
            InstantFixClassMap.get(516, 3480);
        }

    }
}
