/*
 * Exchanges a login token for a stored "bduss" credential and answers device-identity queries.
 * setLoginToken with a non-empty token builds a JSON body holding an MD5 device id and the token,
 * then sends it with BdussRequest. The response arrives later on the listener: on success the
 * payload is Base64-decoded, saved through NullLoginImpl, and passed back with the success code;
 * on failure the network-error code and an empty string come back. isAvailable always reports
 * true, and the CUID comes straight from the SDK config.
 */
package com.baidu.duersdk.sysinfo;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.common.security.Base64;
import com.baidu.duersdk.DuerSDKImpl;
import com.baidu.duersdk.login.NullLoginImpl;
import com.baidu.duersdk.sdkverify.SdkVerifyManager;
import com.baidu.duersdk.sysinfo.http.request.BdussRequest;
import com.baidu.duersdk.utils.AppLogger;
import com.baidu.duersdk.utils.Md5Util;
import com.baidu.robot.framework.network.http.BaseResponse;
import com.baidu.robot.framework.network.http.IResponseListener;

import gpt.ExceptionLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class NullSysInfoImpl implements SysInfoInterface {
    private static final String TAG = "NullSysInfoImpl";
    /**
     * Used only by the response callback, to hand to NullLoginImpl.saveBduss.
     */
    private Context mContext = null;

    public NullSysInfoImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void destory() {
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getCUID() {
        return DuerSDKImpl.getSdkConfig().getCUID();
    }

    @Override
    public void setLoginToken(String token, ISetLoginTokenListener loginTokenListener) {
        // A null or empty token returns at once and the listener is never called, so a caller
        // waiting on onResult gets no reply.
        if (!TextUtils.isEmpty(token)) {
            getBduss(token, loginTokenListener);
        }
    }

    private void getBduss(String token, final ISetLoginTokenListener loginTokenListener) {
        JSONObject json = new JSONObject();
        // Example: app id "A" and CUID "C" give "A|C", and the MD5 of that string is sent as
        // device_id.
        String needToMd5 = SdkVerifyManager.getInstance().getAppId() + "|" + DuerSDKImpl.getSdkConfig().getCUID();
        try {
            json.put("device_id", Md5Util.stringToMD5(needToMd5));
            json.put("auth_token", token);
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        new BdussRequest(json.toString()).StartRequest(new IResponseListener() {
            @Override
            public void onRequestComplete(BaseResponse response) {
                if (response.isSuccess()) {
                    // The payload is cast to String before decoding, so a payload of any other
                    // type throws ClassCastException here.
                    byte[] data = Base64.decode(((String) response.getData()).getBytes());
                    AppLogger.w(TAG, "get bduss");
                    String bduss = new String(data);
                    // The credential is saved before the listener runs, so the listener can
                    // already read the stored value.
                    NullLoginImpl.saveBduss(mContext, bduss);
                    loginTokenListener.onResult(ISetLoginTokenListener.ERROR_CODE_SUCESS, bduss);
                } else {
                    // A failure reports an empty string, not null.
                    loginTokenListener.onResult(ISetLoginTokenListener.ERROR_CODE_NETERROR, "");
                }
            }
        });
    }

}
