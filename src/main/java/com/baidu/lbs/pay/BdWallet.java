/*
 * Implements the wallet SDK's host callbacks. It opens wallet pages in the SDK's web view, starts
 * the app's login screen, and supplies the current passport session as login data. The light-app,
 * share, location and method-list hooks are stubs that do nothing or return false or null.
 */
package com.baidu.lbs.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.apollon.lightapp.ILightappInvokerCallback;
import com.baidu.apollon.lightapp.LightAppWrapper;
import com.baidu.lbs.passport.LoginActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;
import com.baidu.wallet.paysdk.ui.WebViewActivity;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public class BdWallet implements IWalletListener {
    public static final String TAG = "BdWallet";
    private Context mContext;

    public BdWallet(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean startPage(String url) {
        // The stored context may not be an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from it. Returning true tells the SDK that the page was handled.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("jump_url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        return true;
    }

    @Override
    public void login(ILoginBackListener loginBackListener) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //不加这个会抛异常
        mContext.startActivity(intent);
        try {
            // Any exception raised while handing the listener to the login screen is swallowed, so
            // the login screen that was already started stays open.
            LoginActivity.setLitenter(loginBackListener);
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the uid, display name and BDUSS from the SAPI session. A Hashtable rejects null
     * values, so this relies on getSession returning non-null for each of the three keys.
     */
    public Map<String, String> getLoginData() {
        Hashtable<String, String> map = new Hashtable<String, String>();

        SapiAccountManager accountManager = SapiAccountManager.getInstance();
        map.put("pass_uid", accountManager.getSession("uid"));
        map.put("pass_user_name", accountManager.getSession("displayname"));
        map.put("pass_bduss", accountManager.getSession("bduss"));
        // The login type is fixed at 0 and is sent as the string "0".
        int loginType = 0;
        map.put("loginType", String.valueOf(loginType));

        return map;
    }

    @Override
    public void lightappInvoke(Context context, String s, ILightappInvokerCallback iLightappInvokerCallback) {

    }

    @Override
    public Set<String> getMethodList() {
        return null;
    }

    @Override
    public boolean callShare(Activity activity, Map<String, String> map, ILightappInvokerCallback callback) {
        return false;
    }

    @Override
    public boolean getCurrentLocation(LightAppWrapper.ILocationCallback iLocationCallback) {
        return false;
    }


}
