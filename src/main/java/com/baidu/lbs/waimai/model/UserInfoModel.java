/*
 * Holds a user's uid and a mobile string that getMobile decrypts with the class key on each call.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.antispam.WMAESHelper;

import me.ele.star.waimaihostutils.model.JSONModel;

public class UserInfoModel extends JSONModel {

    private class Result {
        private String uid;

        private String mobile;
    }

    public static final String KEY_AES_USERINFO = "YOUR_AES_KEY_16B";

    private Result result;

    public String getMobile() {
        // Without a result, decrypt is not called and null is returned.
        return result != null ? WMAESHelper.decrypt(KEY_AES_USERINFO, result.mobile) : null;
    }

    public String getUID() {
        return result != null ? result.uid : null;
    }
}
