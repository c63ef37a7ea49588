/*
 * Exposes the status string of a response's result, returning null both when result is absent and
 * when its status is empty, so callers need only a null check.
 */
package com.rallavik.baidu.atme.model;

import android.text.TextUtils;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class PayWithHoldCloseTaskModel extends JSONModel {

    public Result result;

    public String  getStatus(){
    return result!=null && !TextUtils.isEmpty(result.status)?result.status:null;
    }





    private class Result {
        private String status;

        private  String sign_channel;


        public void setStatus(String status) {
            this.status = status;
        }

        public String getSign_channel() {
            return sign_channel;
        }

        public void setSign_channel(String sign_channel) {
            this.sign_channel = sign_channel;
        }
    }
}
