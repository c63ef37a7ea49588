/*
 * Shows the settings screen for one password-free payment channel and hosts a PayView button that
 * acts on it. The launch parameters arrive as intent extras: toNoSecretPayClose writes them, and
 * onCreate reads them once, so the activity's intent must carry them before the fragment is
 * created. onCreateView binds the views, builds the PayView through initPayView, and then styles
 * the title and channel header through updateView. When the PayView listener reports status "2",
 * the fragment sets status to 0 and rebuilds the button in btnContainer.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.NoSecretPayCloseActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.pay.PayView;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.widget.WhiteTitleBarWithRightImg;
import com.rallavik.router.web.WebRouterHelper;

public class NoSecretPayCloseFragment extends BaseFragment {

	/**
	 * Taken from the "status" extra, defaulting to 1; the pay listener overwrites it with 0.
	 */
	private int status;

	private ViewGroup rootView;
	private WhiteTitleBarWithRightImg titleBar;
	private LinearLayout payTypeBg;
	private ImageView payTypeIcon;
	private TextView payTypeView;
	private TextView signTextView;

	private String payTypeName; // 支付渠道
	/**
	 * Chooses the drawables in updateView and initPayView: 1, 2 and 3 each map to their own
	 * background and icon, and any other value leaves the existing backgrounds untouched.
	 */
	private int signChannel; // 支付渠道
	private String signText;

	private LinearLayout btnContainer;
	private PayView payView;
	private PayView.PayListener payListener;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadIntentExtras();
		// Created before onCreateView so that initPayView can attach it to the first PayView; the
		// same instance is reused for every rebuilt PayView.
		payListener = new PayView.PayListener(){

			@Override
			public void onStatusChange(String status) {
				if(status.equals("2")){
					NoSecretPayCloseFragment.this.status = 0;
					// Rebuilding relies on btnContainer, which is bound only in onCreateView.
					initPayView();
				}
			}};
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = (ViewGroup) inflater.inflate(R.layout.get_with_hold_close , null , false);

		titleBar = (WhiteTitleBarWithRightImg) rootView.findViewById(R.id.title_bar);
		payTypeBg = (LinearLayout) rootView.findViewById(R.id.pay_type_bg);
		payTypeIcon = (ImageView) rootView.findViewById(R.id.pay_type_icon);
		payTypeView = (TextView) rootView.findViewById(R.id.pay_type);
		signTextView = (TextView) rootView.findViewById(R.id.sign_text);
		btnContainer = (LinearLayout) rootView.findViewById(R.id.btn_container);
		// initPayView adds the button to btnContainer, so it must run after the findViewById calls
		// above.
		initPayView();
		updateView();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-attaches the listener to whichever PayView is current, since initPayView may have
		// replaced it.
		payView.setPayListener(payListener);
	}

	private void loadIntentExtras() {
		payTypeName = getActivity().getIntent().getStringExtra("pay_type");
		// Missing extras default to 1 for status and sign channel; the two string extras stay
		// null.
		status = getActivity().getIntent().getIntExtra("status", 1);
		signChannel = getActivity().getIntent().getIntExtra("sign_channel", 1);
		signText = getActivity().getIntent().getStringExtra("sign_text");

	}

	private void updateView() {
		// With no pay_type extra, nothing here is styled and the title bar gets neither its title
		// nor its back and help listeners.
		if (payTypeName != null) {
			if (signChannel == 1) {
				payTypeBg.setBackgroundResource(R.drawable.no_secret_bdpay_close_bg);
				payTypeIcon.setBackgroundResource(R.drawable.bdwallet_icon);
			} else if(signChannel == 2){
				payTypeBg.setBackgroundResource(R.drawable.no_secret_alipay_close_bg);
				payTypeIcon.setBackgroundResource(R.drawable.alipay_icon);
			} else if(signChannel == 3){
				payTypeBg.setBackgroundResource(R.drawable.no_secret_wechat_close_bg);
				payTypeIcon.setBackgroundResource(R.drawable.wechat_wallet_icon);
			}
			payTypeView.setText(payTypeName);
			titleBar.setTitle(payTypeName + "免密支付");

			// A null or empty sign text keeps whatever text the layout already shows.
			if (signText != null && !signText.isEmpty()) {
				signTextView.setText(signText);
			}
            titleBar.setRightImg(R.drawable.global_question_icon);
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });

			titleBar.setRightListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					WebRouterHelper.openUrl(getActivity(), "http://help.example/fly/h5/noneedpwd");
				}
			});
		}
	}

	private void initPayView(){
		payView = new PayView(getActivity());
		payView.setSignChannel(signChannel);
		payView.setPayListener(payListener);
		if (signChannel == 1) {
			payView.getView().setBackgroundResource(R.drawable.open);
		} else if (signChannel == 2) {
			payView.getView().setBackgroundResource(R.drawable.zfbicon);
		} else if (signChannel == 3) {
			payView.getView().setBackgroundResource(R.drawable.wechatbtn);
		}

		// Clearing first keeps exactly one PayView in the container across rebuilds.
		btnContainer.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		btnContainer.addView(payView.getView(), params);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	/**
	 * Puts the extras under the same keys that loadIntentExtras reads back, then starts the host
	 * activity.
	 */
	public static void toNoSecretPayClose(Context context, String paytype, int sign_channel, int status, String signString) {
		Intent intent = new Intent();
		intent.putExtra("pay_type", paytype);
		intent.putExtra("sign_channel", sign_channel);
		intent.putExtra("status", status);
		intent.putExtra("sign_text", signString);
		intent.setClass(context, NoSecretPayCloseActivity.class);
		context.startActivity(intent);
	}
}
