/*
 * Exposes a user id as stored and a mobile number that is held encrypted and decrypted with
 * WMAESHelper under the fixed key below on each getMobile call.
 */
package me.ele.star.atme.model;

import com.baidu.lbs.waimai.antispam.WMAESHelper;

import me.ele.star.waimaihostutils.model.JSONModel;

/**
 * 获取用户信息
 * 
 */
public class UserInfoModel extends JSONModel {

    public static final String KEY_AES_USERINFO = "AES_KEY_PLACEHOLDER";

    private Result result;

    public String getMobile() {
        if (result != null) {
            return WMAESHelper.decrypt(KEY_AES_USERINFO, result.mobile);
        }
        return null;
    }

    public String getUID() {
        return result != null ? result.uid : null;
    }

    private class Result {
        private String mobile;
        private String uid;
    }
}
