/*
 * Implements LoginInterface without a login flow: login, logout and listener access do nothing,
 * and uid and display name are empty. Login state comes only from a BDUSS value that saveBduss
 * writes to preferences and getBduss reads back.
 */
package com.baidu.duersdk.login;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.duersdk.utils.PreferenceUtil;

public class NullLoginImpl implements LoginInterface {
    private Context mContext = null;
    private final static String bdussSaveKey ="com.baidu.duersdk.login.NullNlpImpl.bdusssavekey";

    public NullLoginImpl(Context context){
        mContext = context;
    }

    public static void saveBduss(Context context,String bduss){
        // Empty or null values are ignored, so once a value is saved this method cannot clear it.
        if(!TextUtils.isEmpty(bduss)){
            PreferenceUtil.saveString(context,bdussSaveKey,bduss);
        }
    };

    @Override
    public boolean isLogin(){
        return !TextUtils.isEmpty(getBduss());
    }

    @Override
    public void login(LoginInterface.LoginLisenter loginLisenter) {

    }

    @Override
    public LoginInterface.LoginLisenter getmLoginListener(){
        return null;
    }

    @Override
    public void logout() {

    }

    @Override
    public String getBduss() {
        return  PreferenceUtil.getString(mContext,bdussSaveKey,"");
    }

    @Override
    public String getBaiduUid() {
        return "";
    }

    @Override
    public String getDisPlayName() {
        return "";
    }

    @Override
    public void destory() {

    }

    @Override
    public boolean isAvailable() {
        // Unlike the other empty implementations, this reports available as soon as a BDUSS is
        // stored.
        return !TextUtils.isEmpty(getBduss());
    }
}
