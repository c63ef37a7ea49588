/*
 * Holds a user's mobile number and uid inside a private result. getMobile() decrypts the stored
 * number on every call, and both getters return null when result is absent.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.lbs.waimai.antispam.WMAESHelper;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class UserInfoModel extends JSONModel {

    public static final String KEY_AES_USERINFO = "AES_USERINFO_KEY"; // 用户信息加解密KEY

    private class Result {

        private String mobile;
        private String uid;
    }

    private Result result;

    /**
     * 获取已解密手机号码
     */
    public String getMobile() {
        return result != null ? WMAESHelper.decrypt(KEY_AES_USERINFO, result.mobile) : null;
    }

    public String getUID() {
        return null != result ? result.uid : null;
    }

}
