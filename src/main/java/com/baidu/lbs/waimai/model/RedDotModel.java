/*
 * Wraps a red-dot response whose two string lists sit under result. Both getters return null when
 * result is missing and otherwise the lists themselves, which may also be null. Each getter
 * delegates to an IncrementalChange from InstantFixClassMap when one is returned.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

public class RedDotModel extends JSONModel {
    public Result result;

    public RedDotModel() {
        InstantFixClassMap.get(4476, 29533);
    }

    public List<String> getUserCenterRedDots() {
        IncrementalChange change = InstantFixClassMap.get(4476, 29534);
        if(change != null){
            return (List<String>) change._access$dispatch(29534, this);
        }
        return result != null ? result.usercenter_reddot : null;
    }

    public List<String> getCommonRedDots() {
        IncrementalChange change = InstantFixClassMap.get(4476, 29535);
        if(change != null){
            return (List<String>) change._access$dispatch(29535, this);
        }
        return result != null ? result.common_reddot : null;
    }

    /**
     * Same two list fields as PushMessageModel.RedDot, kept as a separate type.
     */
    public static class Result {
        public List<String> usercenter_reddot;
        public List<String> common_reddot;

        public Result() {
            InstantFixClassMap.get(4475, 29532);
        }
    }
}
