/*
 * Shows the user's wallet balance screen: it confirms the login session, fetches balance data,
 * fills in the balance and daily pay limit, and shows or hides the recharge and withdrawal buttons
 * as the server's function list says. onCreateView binds the views and calls checkSession, which
 * loads the balance at once when the session is valid, or starts a relogin and loads after it
 * succeeds. onResume reloads on every resume after the first. The values stored by onBalanceLoaded
 * are shared with the click listener, which passes them to the recharge, withdrawal and limit
 * screens.
 */
package com.baidu.lbs.waimai.fragment.balanceFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.MyBalanceActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.ModifyLimitFragment;
import com.baidu.lbs.waimai.fragment.RechargeEnterpriseFragment;
import com.baidu.lbs.waimai.fragment.RechargeFragment;
import com.baidu.lbs.waimai.fragment.WithdrawalFragment;
import com.baidu.lbs.waimai.model.GetUserLeftModel;
import com.baidu.lbs.waimai.model.UserInfoModel;
import com.baidu.lbs.waimai.net.http.task.json.UserInfoTask;
import com.baidu.lbs.waimai.net.http.task.json.GetUserLeftTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.baidu.waimai.comuilib.widget.MessageAlertDialog;

import gpt.FeatureSwitch;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import gpt.SessionManager;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import org.json.JSONObject;

public class MyBalanceSimpleFragment extends BaseFragment {
	private WhiteTitleBar titleBar;
	private NumberTextView balanceText;
	private TextView withdrawalButton;
	private TextView rechargeButton;
	private TextView limitText;
	private RelativeLayout limitContainer;
	private LinearLayout balanceContainer;
	private TextView enterpriseRechargeButton;
	private TextView tradeRecordButton;
	/**
	 * Copy of the result's good_list, kept as an ArrayList so it can be handed straight to the
	 * recharge screen.
	 */
	private ArrayList<String> goodList;
	private String leftAmount;
	private String refundAmount;
	private String dayPayLimit;
	/**
	 * Null until the first successful load; the recharge click then falls back to "6".
	 */
	private String payPlat;
	//是否要提现
	private String withdrawShown;
	//是否要充值
	private String rechargeShown;
	/**
	 * Only holds the type of the func_list entry being examined inside the onBalanceLoaded loop.
	 */
	private String funcType;
	private List<String> withdrawTexts;
	private List<String> rechargeTexts;
	private List<GetUserLeftModel.MyBalanceEntranceModel> funcList;
	//是否第一次resume
	private boolean isFirstResume = true;
	/**
	 * onBalanceLoaded reads the model from this field, so it must refer to the task whose callback
	 * fired; each loadBalance replaces it.
	 */
	private GetUserLeftTask balanceTask;
	private UserInfoTask limitTask;
	
	/**
	 * Taken from the enterprise food allowance part of the balance result on each successful load.
	 */
	private int foodAllowanceStatus = 0;
	private String foodAllowanceUrl = "";

	/**
	 * Sent as the page argument of GetUserLeftTask, together with "1" and a size of 10; it stays 1
	 * in this class.
	 */
	private int page = 1;

	/**
	 * One listener serves every button and dispatches on the view id; ids not listed fall through
	 * to the default branch and do nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.my_balance_recharge:
				// The casts require the text lists from the model to be ArrayList instances at
				// runtime.
				RechargeFragment.toRecharge(getActivity(), goodList, payPlat == null ? "6" : payPlat,
						(ArrayList<String>) rechargeTexts);
				break;
			case R.id.my_balance_withdrawal:
				WithdrawalFragment.toWithdrawal(getActivity(), leftAmount, refundAmount, (ArrayList<String>) withdrawTexts);
				StatTracker.trackEvent("wmwalletpg.tixianbtn", "click");
				break;
			case R.id.btn_trade_record:
				MyBalanceTradingRecordFragment.toMyBalance(getActivity());
				break;
			case R.id.my_limit_container:
			    // Does not open the limit screen directly: openModifyLimit first fetches user info
			    // to get the mobile number.
			    openModifyLimit(dayPayLimit);
			    break;
			case R.id.btn_recharge_enterprise:
			    RechargeEnterpriseFragment.toEnterpriseRecharge(getActivity());
			    break;
			default:
				break;
			}
		}
	};
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loading dialog shown here is shown again in checkSession and is closed by whichever
		// task or session callback finishes.
		showLoadingDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with no parent, so the layout's root layout params come from the layout file
		// alone.
		View view = inflater.inflate(R.layout.my_balance_simple_fragment, null, false);
		titleBar = (WhiteTitleBar) view.findViewById(R.id.title_bar);
		titleBar.setTitle("我的余额");
		titleBar.setLeftListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		balanceText = (NumberTextView) view.findViewById(R.id.my_balance);
		balanceContainer = (LinearLayout) view.findViewById(R.id.my_balance_container);
		withdrawalButton = (TextView) view.findViewById(R.id.my_balance_withdrawal);
		rechargeButton = (TextView) view.findViewById(R.id.my_balance_recharge);
		tradeRecordButton = (TextView) view.findViewById(R.id.btn_trade_record);
		limitText = (TextView) view.findViewById(R.id.my_limit);
		limitContainer = (RelativeLayout) view.findViewById(R.id.my_limit_container);
		enterpriseRechargeButton = (TextView) view.findViewById(R.id.btn_recharge_enterprise);
		
		withdrawalButton.setOnClickListener(clickListener);
		rechargeButton.setOnClickListener(clickListener);
		tradeRecordButton.setOnClickListener(clickListener);
		limitContainer.setOnClickListener(clickListener);
		enterpriseRechargeButton.setOnClickListener(clickListener);
		// Both buttons stay disabled until onBalanceLoaded enables them from func_list, so they
		// cannot be clicked before the amounts are known.
		rechargeButton.setEnabled(false);
		withdrawalButton.setEnabled(false);
		checkSession();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume is skipped because checkSession, started from onCreateView, already
		// triggers the first load; later resumes refresh the data.
		if (!isFirstResume) {
			loadBalance();
		}
		isFirstResume = false;
	}

	private void loadBalance() {
		balanceTask = new GetUserLeftTask(new HttpCallBack() {

			@Override
			public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(HttpTask task) {
				dismissLoadingDialog();
				onBalanceLoaded();
			}

			@Override
			public void onStart(HttpTask task) {
			}
		}, getActivity(), "1", 10, page);
		balanceTask.execute();
	}

	private void onBalanceLoaded() {
		GetUserLeftModel model = balanceTask.getModel();
		// An errorNo of "0" marks success; any other value, or no model, leaves the fields and
		// views exactly as they were.
		if (model == null || !model.getErrorNo().equals("0")) {
			return;
		}
		leftAmount = model.getResult().getLeftAmount();
		refundAmount = model.getResult().getRefundAmount();
		dayPayLimit = model.getResult().getDayPayLimit();
		goodList = new ArrayList<String>(model.getResult().getGood_list());
		payPlat = model.getResult().getPay_plat();
		foodAllowanceStatus = model.getResult().getEnterpriseFoodAllowance().getStatus();
		foodAllowanceUrl = model.getResult().getEnterpriseFoodAllowance().getUrl();
		withdrawTexts = model.getResult().getWithdraw_text();
		rechargeTexts = model.getResult().getRecharge_text();
		funcList = model.getResult().getFunc_list();
		// An is_show other than "1" hides and disables a button. A type missing from func_list
		// keeps its previous flag, which may still be null.
		int funcListNum = funcList.size();
		for(int i = 0 ; i< funcListNum ; i++){
			funcType = funcList.get(i).getType();
			if("recharge".equals(funcType)){
				rechargeShown = funcList.get(i).getIs_show();
				if("1".equals(rechargeShown)){
					rechargeButton.setVisibility(View.VISIBLE);
					rechargeButton.setEnabled(true);
				}else{
					rechargeButton.setVisibility(View.GONE);
					rechargeButton.setEnabled(false);
				}
			}else if("withdraw".equals(funcType)){
				withdrawShown = funcList.get(i).getIs_show();
				if("1".equals(withdrawShown)){
					withdrawalButton.setVisibility(View.VISIBLE);
					withdrawalButton.setEnabled(true);
				}else{
					withdrawalButton.setVisibility(View.GONE);
					withdrawalButton.setEnabled(false);
				}
			}
		}
		// Margins depend on both flags. Both "1": withdrawal gets 15dp top and 57dp bottom. Both
		// "0": the balance block gets a 20dp bottom. Every other mix, including a null flag (for
		// example recharge "1" and withdraw missing), takes the last branch with a 57dp bottom.
		if("1".equals(rechargeShown) && "1".equals(withdrawShown)){
			//充值和提现同时显示的调整
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)withdrawalButton.getLayoutParams();
			// Margins are given in dp and converted to pixels for the current screen density.
			layoutParams.topMargin = Utils.dpToPx(getActivity(), 15);
			layoutParams.bottomMargin = Utils.dpToPx(getActivity(), 57);
			withdrawalButton.setLayoutParams(layoutParams);
		}else  if("0".equals(rechargeShown) && "0".equals(withdrawShown)){
			//充值和提现都不显示的调整
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)balanceContainer.getLayoutParams();
			layoutParams.bottomMargin = Utils.dpToPx(getActivity(), 20);
			balanceContainer.setLayoutParams(layoutParams);
		}else{
			//充值和提现只有一个显示时的调整
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)balanceContainer.getLayoutParams();
			layoutParams.bottomMargin = Utils.dpToPx(getActivity(), 57);
			balanceContainer.setLayoutParams(layoutParams);
		}
		
		showBalance(leftAmount);
		showDayPayLimit(dayPayLimit);
	}

	private void showBalance(String balanceStr) {
		// parseDouble throws on a null or non-numeric string. A value such as "12.5" is shown as
		// "12.50"; Formatter without a locale uses the device's default locale.
		double balance = Double.parseDouble(balanceStr);
		if (balanceText != null) {
			balanceText.setText(new Formatter().format("%.2f", balance).toString());
		}
	}

	private void showDayPayLimit(String dayPayLimit) {
		 if (limitText != null) {
		 // Only appends a closing parenthesis to the raw limit string; no number formatting is
		 // applied.
		 limitText.setText(dayPayLimit + ")");
		 }
	}

	@Override
	public String getCurrentReference() {
		// Returns null for this screen's reference.
		return null;
	}
	/**
	 * 检查身份
	 */
	private void checkSession() {
		showLoadingDialog();
		// onReceived is left empty; only onFailure and onResult act on the outcome.
		FeatureSwitch.checkLogin(new SessionManager.SessionCallback() {

			@Override
			public void onReceived(JSONObject strBaiduId) {
			}

			@Override
			public void onFailure(JSONObject baiDuId, String errorMsg) {
				// A failure closes the loading dialog and shows the error message, with no load
				// and no relogin.
				dismissLoadingDialog();
				MessageAlertDialog alert = new MessageAlertDialog(getActivity(), errorMsg);
			    alert.show(0);
			}

			@Override
			public void onResult(JSONObject baiDuId, String loginKey) {
				dismissLoadingDialog();
				// Both an id object and a non-empty login key are needed to skip relogin.
				if (baiDuId != null && !TextUtils.isEmpty(loginKey)) {
					//二者都获取成功，无需重新登录
					loadBalance();
				}else {
					//两个都获取失败或者任何一个没有成功，都需要重置session
					SessionManager.LoginCallback callback = new SessionManager.LoginCallback() {

						@Override
						public void onLoginSuccess() {
							loadBalance();
						}
						@Override
						public void onLoginCancel() {
							// Cancelling the login closes the whole screen, since nothing can be
							// shown without a session.
							getActivity().finish();
						}
					};
					// The callback is registered on the shared SessionManager before relogin
					// starts, so the login result reaches this fragment.
					SessionManager.getInstance().setLoginCallback(callback);
					FeatureSwitch.relogin(getActivity());
				}
			}
		}, true);
	}
	/**
	 * Opens the balance screen through MyBalanceActivity.
	 */
	public static void toMyBalance(Context context) {
		Intent intent = new Intent(context, MyBalanceActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 打开调整日额度界面
	 */
	private void openModifyLimit(final String dayPayLimit) {
	    // The limit passed in is the value captured at click time, not a fresh one from the user
	    // info request.
	    showLoadingDialog();
        final HttpCallBack userInfoCallback = new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
                
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception error) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // If the request fails or returns no model, the dialog just closes and the limit
                // screen does not open.
                if (limitTask != null && limitTask.getModel() != null) {
                    UserInfoModel model = (UserInfoModel)limitTask.getModel();
                    ModifyLimitFragment.toModifyLimit(getActivity(), model.getMobile(), dayPayLimit);
                }
            }
        };
        // Assigned before execute so the success callback can read the model from limitTask; a
        // second click replaces it.
        limitTask = new UserInfoTask(userInfoCallback, getActivity());
        limitTask.execute();
	}
}
