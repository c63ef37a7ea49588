/*
 * Connects the wallet payment library to the app's passport login: it reports login state and the
 * BDUSS token, builds session data for the wallet, opens login and wallet web screens from the
 * held context, and logs both accounts out on one wallet error code.
 */
package com.baidu.lbs.pay;

import android.content.Context;
import android.content.Intent;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.paysdk.ui.WebViewActivity;

import java.util.Hashtable;
import java.util.Map;

public final class WalletLoginListener implements IWalletListener {
	
	private Context context;
	
	public WalletLoginListener(Context context) {
		this.context = context;
	}
	
	@Override
	public int getLoginType() {
		return 0;
	}

	@Override
	public String getLoginToken() {
		return PassportHelper.getBDUSS();
	}

	@Override
	public void login(ILoginBackListener listener) {
		Intent intent = new Intent(context, LoginActivity.class);
		// The held context need not be an Activity, and Android requires this flag to start an
		// activity from any other context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		try{
            // The wallet's callback is handed to LoginActivity through a static setter after the
            // screen is launched.
            LoginActivity.setLoginBackListener(listener);
        }catch(Exception e){


        }
	}

	@Override
	public boolean isLogin() {
		return PassportHelper.isSapiLoggedIn();
	}

	@Override
	public Map<String, String> getLoginData() {
		// Hashtable rejects null values, so each session lookup must return a non-null string.
		Hashtable<String, String> params = new Hashtable<String, String>();
		SapiAccountManager accountManager = SapiAccountManager.getInstance();
		// 登录基本参数
		params.put("pass_uid", accountManager.getSession("uid"));
		params.put("pass_user_name", accountManager.getSession("displayname"));
		params.put("pass_bduss", accountManager.getSession("bduss"));
		// Matches the 0 returned by getLoginType.
		params.put("loginType", "0");
		return params;
	}

	@Override
	public void handlerWalletError(int errno) {
		// Only code 5003 acts: the passport session ends first, then the wallet account; other
		// codes are ignored.
		if(errno == 5003){
			PassportHelper.logout();
			//注销钱包
			AccountManager.getInstance(context).logout();
		}
	}

	@Override
	public void startPage(String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("jump_url", url);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onLoginChanaged(Context changedContext, Map loginData) {
		
	}

}
