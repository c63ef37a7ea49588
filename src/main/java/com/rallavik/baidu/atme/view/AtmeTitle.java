/*
 * Shows the account header: the login button or the user's name and avatar, an optional tag line,
 * and a VIP icon whose state also switches the text and avatar-border styling. setData stores the
 * latest Result and applies the login state, and updateVipIcon later reads that stored Result.
 * Each style change posts a MessageEvent on the default EventBus, so listeners elsewhere can
 * switch the header background to match. Taps on the user area either open account management or
 * start login, with a one-shot route to account management once login succeeds.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.manager.SharedPrefManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.GetVipInfoModel;
import com.rallavik.baidu.atme.model.UserCenterInfoModel;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;
import trace.VipInfoManager;

public class AtmeTitle extends RelativeLayout{
	private ImageView vipIcon;
	private LinearLayout userNameLayout;

	private TextView userName;

	private Context context;
	private SimpleDraweeView userAvatar;
	private TextView emotionTag;
	private RelativeLayout userInfoContainer;
	private RelativeLayout loginBtnLayout;
	private TextView loginBtn;
	private VipInfoManager vipInfoHolder;

	/**
	 * Last Result passed to setData. It stays null until the first non-null setData call, and
	 * updateVipIcon and applyNormalStyle read it.
	 */
	UserCenterInfoModel.Result result;

	/**
	 * Static, so the value is shared by every AtmeTitle instance and is set without an instance
	 * through setmRealShowTagCount.
	 */
	public static int realShowTagCount;

	/**
	 * A single listener serves both the user-info container and the login button, told apart by
	 * view id.
	 */
	View.OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == AtmeResources.Id.user_info_container) {
				if (HostBridge.isLogin()) {
					// already login
					HostBridge.toAccountManagerActivity(context);
					StatUtils.sendStatistic("wodepg.username", "click");
				} else {
					// open the account page once login succeeds
					GlobalListenerManager.getInstance().registerLoginListener(new GlobalListenerManager.LoginListener() {
						@Override
						public void onSuccess() {
							HostBridge.toAccountManagerActivity(context);
						}
						@Override
						public void onFailure() {
						}
					});
					// The login listener is registered before the login screen opens, so it is
					// already in place when the login result arrives.
					toLogin();
				}
			} else if (view.getId() == AtmeResources.Id.login_btn_layout) {
				toLogin();
			}
		}
	};

	public AtmeTitle(Context context) {
		super(context);
		initView(context);
	}

	public AtmeTitle(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * The context is stored before inflating because the click handlers and style methods use it
	 * later.
	 */
	private void initView(Context context){
		this.context = context;
		inflate(context, AtmeResources.Layout.atme_frag_title_layout, this);
		userNameLayout = (LinearLayout) findViewById(AtmeResources.Id.user_name_layout);
		userName = (TextView) findViewById(AtmeResources.Id.user_name);
		vipIcon = (ImageView) findViewById(AtmeResources.Id.vip_icon);
		emotionTag = (TextView) findViewById(AtmeResources.Id.emotion_tag);

		userAvatar = (SimpleDraweeView) findViewById(AtmeResources.Id.user_avatar);
		loginBtnLayout = (RelativeLayout) findViewById(AtmeResources.Id.login_btn_layout);
		loginBtn = (TextView) findViewById(AtmeResources.Id.login_btn);
		userInfoContainer = (RelativeLayout)findViewById(AtmeResources.Id.user_info_container);
		userInfoContainer.setOnClickListener(clickListener);
		userInfoContainer.setOnTouchListener(new AlphaOnTouchListener());
		loginBtnLayout.setOnClickListener(clickListener);
		loginBtnLayout.setOnTouchListener(new AlphaOnTouchListener());
	}

	/**
	 * A null result leaves the previous state and stored Result untouched.
	 */
	public void setData(UserCenterInfoModel.Result result){

		if (null == result) {
			return ;
		}

		this.result = result;

		// The login state is refreshed on every data update, since the user may have logged in or
		// out since the last bind.
		updateLoginState();

		// The tag line shows only for a logged-in user with a non-empty tag.
		if (HostBridge.isLogin() && !TextUtils.isEmpty(result.getEmotionTag())) {
			emotionTag.setText(result.getEmotionTag());
			emotionTag.setVisibility(VISIBLE);
		} else {
			emotionTag.setVisibility(GONE);
		}
	}

	/**
	 * The logged-in path posts no background event; the VIP style methods post it instead. The
	 * logged-out path posts the no-login background here.
	 */
	public void updateLoginState(){
		if(HostBridge.isLogin()){
			loginBtnLayout.setVisibility(GONE);
			userName.setVisibility(VISIBLE);
			userName.setText(HostBridge.getDisplayName());

			userAvatar.setVisibility(VISIBLE);
		}else{
			loginBtnLayout.setVisibility(VISIBLE);
			userName.setVisibility(GONE);
			userAvatar.setVisibility(GONE);
			vipIcon.setVisibility(GONE);
			EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ATME_TITLE_NO_LOGIN_BG));
		}
	}

	/**
	 * Does nothing when logged out, leaving the logged-out layout from updateLoginState in place.
	 * A mainStatus of "1" on the stored Result's VIP card selects the gold style; anything else,
	 * or a missing Result or card, selects the normal style.
	 */
	public void updateVipIcon(){
		if(HostBridge.isLogin()){
			if (result != null && result.getVipCardInfo() != null) {
				if (!TextUtils.isEmpty(result.getVipCardInfo().getMainStatus()) && "1".equals(result.getVipCardInfo().getMainStatus())) {
					applyGoldStyle();
					vipIcon.setVisibility(VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the icon's space in the layout, so the name
					// does not shift.
					vipIcon.setVisibility(INVISIBLE);
					applyNormalStyle();
				}
			} else {
				vipIcon.setVisibility(INVISIBLE);
				applyNormalStyle();
			}
		}
	}

	/**
	 * Compares the stored VIP expiry state and end time with the current values and shows the
	 * expiry dialog on certain changes, then saves the current values. On first run both stored
	 * strings are empty, so no dialog appears and only the save happens.
	 */
	private void checkExpireNotify(){
		String last_expire_status = SharedPrefManager.getStringInSharePref(SharedPrefManager.getSystemSharedPref(context),"last_vip_state","");
		String last_end_time = SharedPrefManager.getStringInSharePref(SharedPrefManager.getSystemSharedPref(context),"last_vip_end_time","");
		if(last_expire_status!=null && !"".equals(last_expire_status) && last_end_time!=null && !"".equals(last_end_time)) {
			if(vipInfoHolder.getVipInfoModel().getResult().getExpire_notify() != null && !last_expire_status.equals(vipInfoHolder.getVipInfoModel().getResult().getExpire_notify())){
				// A dialog is shown when moving away from "0", or from "1" to "2". For example,
				// "1" to "2" shows it, but "2" to "1" does not.
				if("0".equals(last_expire_status) || ("1".equals(last_expire_status) && "2".equals(vipInfoHolder.getVipInfoModel().getResult().getExpire_notify()))){
					showExpireDialog();
				}
			}else if(vipInfoHolder.getVipInfoModel().getResult().getEnd_time() != null && !last_end_time.equals(vipInfoHolder.getVipInfoModel().getResult().getEnd_time()) && !"0".equals(last_expire_status)){
				// Reached only when the state is unchanged or null. A changed end time then
				// triggers the dialog unless the stored state is "0".
				showExpireDialog();
			}
		}
		// The values are saved only when a current state exists, so a missing state keeps the
		// previous baseline for the next comparison.
		if (vipInfoHolder.getVipInfoModel().getResult() != null && vipInfoHolder.getVipInfoModel().getResult().getExpire_notify() != null) {
			SharedPrefManager.saveStringInSharePref(SharedPrefManager.getSystemSharedPref(context), "last_vip_state", vipInfoHolder.getVipInfoModel().getResult().getExpire_notify());
			SharedPrefManager.saveStringInSharePref(SharedPrefManager.getSystemSharedPref(context), "last_vip_end_time", vipInfoHolder.getVipInfoModel().getResult().getEnd_time());
		}
	}
	/**
	 * Fills the default dialog parameters with the message and button label from the VIP result.
	 * The URL is captured as final so the click handler can use it.
	 */
	private void showExpireDialog(){
		Bundle bundle = CustomDialog.getDefaultParams();
		String msg = vipInfoHolder.getVipInfoModel().getResult().getExpire_notify_title();
		final String url = vipInfoHolder.getVipInfoModel().getResult().getExpire_notify_url();
		bundle.putString("infoText", msg);
		bundle.putString("leftText", vipInfoHolder.getVipInfoModel().getResult().getExpire_notify_btn_title());
		final CustomDialog dialog = new CustomDialog(context,bundle);
		dialog.getmVdialogInfoText().setGravity(Gravity.LEFT);
		// The dialog is dismissed before navigating, so it does not stay over the opened page.
		dialog.attach(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				WebRouter.openUrl(url,context);
			}
		});
		dialog.show();
	}

	/**
	 * Sets the name, tag and avatar border to the same colour, then reloads the avatar so the new
	 * rounding applies. Afterward it posts the gold background event.
	 */
	private void applyGoldStyle(){
		userName.setTextColor(Color.parseColor("#FCEAC0"));
		emotionTag.setTextColor(Color.parseColor("#FCEAC0"));
		RoundingParams params = new RoundingParams();
		params.setRoundAsCircle(true);
		params.setBorder(Color.parseColor("#FCEAC0"),Utils.dip2px(context, 3.0F));
		userAvatar.getHierarchy().setRoundingParams(params);
		String portraitUrl = HostBridge.getPortraitUrl();
		if (!TextUtils.isEmpty(portraitUrl)) {
			userAvatar.setImageURI(Uri.parse(portraitUrl));
		} else {
			userAvatar.setImageURI(Uri.parse("res://com.rallavik.baidu.elepassport/" + AtmeResources.Drawable2.vip_user_photo));
		}

		EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ATME_TITLE_GOLD_BG));
	}
	/**
	 * Mirrors applyGoldStyle with the normal colour and placeholder. The background event depends
	 * on the stored Result: the red background when the VIP card's isShow is "1", otherwise the
	 * no-login background.
	 */
	private void applyNormalStyle(){
		userName.setTextColor(Color.parseColor("#FFFFFF"));
		emotionTag.setTextColor(Color.parseColor("#FFFFFF"));
		RoundingParams params = new RoundingParams();
		params.setRoundAsCircle(true);
		params.setBorder(Color.parseColor("#FFFFFF"),Utils.dip2px(context, 3.0F));
		userAvatar.getHierarchy().setRoundingParams(params);
		String portraitUrl = HostBridge.getPortraitUrl();
		if (!TextUtils.isEmpty(portraitUrl)) {
			userAvatar.setImageURI(Uri.parse(portraitUrl));
		} else {
			userAvatar.setImageURI(Uri.parse("res://com.rallavik.baidu.elepassport/" + AtmeResources.Drawable2.no_vip_user_photo));
		}

		if (result != null && result.getVipCardInfo() != null && "1".equals(result.getVipCardInfo().getIsShow())) {
			EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ATME_TITLE_RED_BG));
		} else {
			EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ATME_TITLE_NO_LOGIN_BG));
		}
	}

	/**
	 * Drives the icon from a separate VIP result: hidden with normal style when absent or not
	 * shown. Valid "1" selects the active icon and gold style; "0" selects the deprecated icon and
	 * normal style. Any other value leaves the icon visible with its previous background and
	 * style.
	 */
	@SuppressWarnings("deprecation")
	private void updateVipInfo(){
		GetVipInfoModel.Result result = vipInfoHolder.getVipInfoModel().getResult();
		if (result != null) {
			String url = "";
			if (!TextUtils.isEmpty(result.getCommon_url())) {
				url = result.getCommon_url();
			}
			if (result.isShowVip()) {
				vipIcon.setVisibility(View.VISIBLE);
				// The lambda needs an effectively final variable, and url is reassigned above, so
				// it is copied here.
				String clickUrl = url;
				vipIcon.setOnClickListener(view -> WebRouter.openUrl(clickUrl, context));
				if ("1".equals(result.getValid())) {
					vipIcon.setBackgroundDrawable(getResources().getDrawable(AtmeResources.Drawable2.atme_title_vip_icon));
					applyGoldStyle();
				} else if ("0".equals(result.getValid())) {
					vipIcon.setBackgroundDrawable(getResources().getDrawable(AtmeResources.Drawable2.vip_deprecated));
					applyNormalStyle();
				}
			} else {
				vipIcon.setVisibility(INVISIBLE);
				applyNormalStyle();
			}
		} else {
			vipIcon.setVisibility(INVISIBLE);
			applyNormalStyle();
		}
	}
	private void toLogin(){
		HostBridge.toLoginActivity(context);
	}

	/**
	 * This writes the static count shared by all instances.
	 */
	public static void setmRealShowTagCount(int count) {
		AtmeTitle.realShowTagCount = count;
	}

	public LinearLayout getUserNameLayout(){
		return userNameLayout;
	}

	public TextView getUserName(){
		return userName;
	}

	public ImageView getVipIcon(){
		return vipIcon;
	}
}
