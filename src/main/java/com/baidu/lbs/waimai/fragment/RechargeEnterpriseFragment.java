/*
 * Lets the user redeem an enterprise code. A text watcher shows the clear button and enables
 * commit only while the trimmed input is non-empty. Commit sends the trimmed code through a
 * RechargeTask with a loading dialog shown. Error number 0 shows a success dialog whose second
 * listener closes the activity; other numbers toast the server message, and a network exception
 * toasts a retry hint. A third button opens the cooperation page through the web router.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.RechargeEnterpriseActivity;
import com.baidu.lbs.waimai.model.RechargeModel;
import com.baidu.lbs.waimai.net.http.task.json.RechargeTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.router.web.WebRouterHelper;

import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;

public class RechargeEnterpriseFragment extends BaseFragment {

	private WhiteTitleBar titleBar;

	private EditText enterpriseCodeInput;
	private ImageView clearButton;
	private TextView commitButton;
	private TextView cooperationButton;

	private RechargeTask rechargeTask;

	/**
	 * The page opened by the cooperation button.
	 */
	private String cooperationUrl = "http://help.example/pay/rechargecardsmtpl";

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View root = inflater.inflate(R.layout.recharge_enterprise_fragment, null);

		titleBar = (WhiteTitleBar) root.findViewById(R.id.title_bar);
		initTitleBar();

		enterpriseCodeInput = (EditText) root.findViewById(R.id.et_enterprise);
		clearButton = (ImageView) root.findViewById(R.id.iv_enterprise_clear);
		commitButton = (TextView) root.findViewById(R.id.tv_enterprise_commit);
		cooperationButton = (TextView) root.findViewById(R.id.btn_enterprise_cooperation);

		enterpriseCodeInput.addTextChangedListener(textWatcher);
		clearButton.setOnClickListener(clickListener);
		commitButton.setOnClickListener(clickListener);
		cooperationButton.setOnClickListener(clickListener);

		// Gives the code field focus as soon as the view is built.
		enterpriseCodeInput.requestFocus();
		enterpriseCodeInput.setFocusable(true);

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initTitleBar() {
		titleBar.setTitle("企业兑换码充值");
		titleBar.setLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	private void requestRecharge(String code) {
		rechargeTask = new RechargeTask(new HttpCallBack() {
			@Override
			public void onStart(final HttpTask task) {
			}

			@Override
			public void onSuccess(final HttpTask task) {
				// The callback can arrive after the fragment is detached; returning early avoids
				// calling into a null activity.
				if (getActivity() == null) {
					return;
				}
				dismissLoadingDialog();
				// Reads the model from the rechargeTask field, which holds the latest request.
				RechargeModel model = (RechargeModel) rechargeTask.getModel();
				if (model.getErrorNo() == 0) {
					Bundle bundle = CustomDialog.createBundle();
					bundle.putString("infoText","兑换成功");
					bundle.putString("rightText","确定");
					final CustomDialog dialog = new CustomDialog(
							getActivity(), bundle);
					// Only the second listener acts: it dismisses the dialog and then finishes the
					// activity.
					dialog.setListeners(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							getActivity().finish();
						}
					});
					dialog.show();
				} else {
					new CustomToast(getActivity(), model.getErrorMsg()).show();
				}
			}

			@Override
			public void onException(final HttpTask task, final EXCEPTION_TYPE type,
									final Exception e) {
				// Same detached-fragment guard as in onSuccess; in that case the loading dialog is
				// not dismissed here.
				if (getActivity() == null) {
					return;
				}
				dismissLoadingDialog();
				new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show();
			}
		}, getActivity(), code);
		// The loading dialog is shown here rather than in onStart, which is empty.
		showLoadingDialog();
		rechargeTask.execute();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// One listener serves all three buttons, told apart by view id.
			switch (v.getId()) {
				case R.id.iv_enterprise_clear:
					enterpriseCodeInput.setText("");
					break;

				case R.id.tv_enterprise_commit:
					// Trimmed so surrounding spaces are not sent; the watcher already disables
					// commit when the trimmed input is blank.
					String code = enterpriseCodeInput.getText().toString().trim();
					requestRecharge(code);
					break;

				case R.id.btn_enterprise_cooperation:
					WebRouterHelper.openUrl(getActivity(), cooperationUrl);
					break;
			}
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			// For example, input of two spaces trims to length 0, so the clear button hides and
			// commit is disabled; "A1" shows the clear button and enables commit.
			if (s.toString().trim().length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
				commitButton.setBackgroundResource(R.drawable.balance_recharge_enterprise_btn_background_selector);
				commitButton.setEnabled(true);
			} else {
				clearButton.setVisibility(View.GONE);
				commitButton.setBackgroundResource(R.drawable.withdrawal_commit_disabled_bg);
				commitButton.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(final Editable s) {

		}
	};

	@Override
	public String getCurrentReference() {
		return null;
	}

	/**
	 * Starts the host activity with no extras, since this screen reads none.
	 */
	public static void toEnterpriseRecharge(Context context) {
		context.startActivity(new Intent(context, RechargeEnterpriseActivity.class));
	}
}
