/*
 * Returns the two red-dot string lists from the response's result; both getters return null when
 * result is absent, and may also return null when a list itself is missing.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.List;

/**
 *主页红点数据
 */
public class RedDotModel extends JSONModel{
    private Result result;

    public List<String> getUserCenterRedDots(){
        return result!=null?result.usercenter_reddot:null;
    }

    public List<String> getCommonRedDots(){
        return result!=null?result.common_reddot:null;
    }

    static class Result{
        List<String> usercenter_reddot;
        List<String> common_reddot;
    }
}
