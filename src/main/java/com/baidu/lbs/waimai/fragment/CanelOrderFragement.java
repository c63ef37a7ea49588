/*
 * Runs a screen for cancelling an order. startCancelOrder packs an order id, a FROMCANCELORDER
 * value, a source tag and an optional reason list into an Intent for CanelOrderActivity, and
 * onCreate reads those extras back. onCreateView either lists the given reasons as selectable
 * items or, with no list, sends a request with cancelFlag "0" and an empty reason and detail. On
 * submit, onClick takes the selected reason, checks the optional detail text and sends a request
 * with cancelFlag "1". The package-level static helpers let other classes send a request or show a
 * confirm dialog on a given fragment.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.CanelOrderActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopCancelTaskModel.ApplyReason;
import com.baidu.lbs.waimai.net.http.task.json.ShopCancelApplyTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.CancelOrderOptionItem;
import com.baidu.lbs.waimai.widget.ConfirmDialog;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.util.ArrayList;
import java.util.List;

/**
 * [该页面调用式样参考 CanelOrderActivity.java  应当用 startCancelOrder(..)方法调用]
 * 取消订单页面
 */
public class CanelOrderFragement extends BaseFragment implements View.OnClickListener {

	private TextView submitButton;

	private ImageButton backButton;

	private EditText inputView; // 输入框

	TextView inputTipView; // 输入框提示文本

	LinearLayout optionsContainer; // 所有选项的外容器

	String orderId = ""; // 订单id

	/**
	 * Holds the int from the "requeststates" extra, which startCancelOrder fills from
	 * FROMCANCELORDER.value (shop 0, service 1).
	 */
	private int requestStates = 0;

	ConfirmDialog confirmDialog;

	private ApplyReason selectedReason;

	ShopCancelApplyTask cancelTask;

	private ArrayList<ApplyReason> reasons;
	
	String fromSource = "";

	/**
	 * Each call replaces cancelTask with a new task. The callback gets this fragment and the same
	 * flag, reason status and detail that go to the task.
	 */
	private void requestCancel(int states, String orderId, String reasonStatus, String detail, String cancelFlag) {
		cancelTask = new ShopCancelApplyTask(new CancelOrderCallback(this, cancelFlag, reasonStatus, detail),
				getActivity(), states, orderId, reasonStatus, detail, cancelFlag);
		cancelTask.execute();
	}

	/**
	 * These extra keys must match the ones onCreate reads.
	 */
	public static void startCancelOrder(Context context, String from, String orderId, FROMCANCELORDER states,
			ArrayList<ApplyReason> reason) {
		Intent i = new Intent();
		i.putExtra("orderid", orderId);
		i.putExtra("requeststates", states.value);
		i.putExtra("from",from);
		i.putParcelableArrayListExtra("reason", reason);
		i.setClass(context, CanelOrderActivity.class);
		context.startActivity(i);
	}

	static void sendCancelRequest(CanelOrderFragement fragement, int states, String orderId, String reasonStatus,
			String detail, String cancelFlag) {
		fragement.requestCancel(states, orderId, reasonStatus, detail, cancelFlag);
	}

	/**
	 * 弹出确认对话框，左侧按钮关闭对话框，右侧按钮使用传入的listener
	 */
	static void showConfirmDialog(CanelOrderFragement fragement, String infoText, String leftText, String rightText,
			View.OnClickListener rightListener) {
		Bundle bundle = ConfirmDialog.createBundle();
		bundle.putString("infoText", infoText);
		bundle.putString("leftText", leftText);
		bundle.putString("rightText", rightText);
		bundle.putBoolean("rightRed", true);
		// The dialog is kept in the fragment's confirmDialog field. The left button gets
		// ConfirmDialogCancelListener and the right button gets the caller's listener.
		fragement.confirmDialog = new ConfirmDialog(fragement.getActivity(), bundle);
		fragement.confirmDialog.setButtonListeners(new ConfirmDialogCancelListener(fragement), rightListener);
		fragement.confirmDialog.show();
	}

	/**
	 * 填入选项
	 * 
	 * @param reasons
	 */
	final void showReasons(List<ApplyReason> reasons) {
		// Clearing first keeps items from piling up, because onCreateView can run again on the
		// cached root view and call this once more.
		optionsContainer.removeAllViews();
		optionsContainer.setVisibility(View.VISIBLE); // 显示所有reason内容
		int size = reasons.size();
		for (int i = 0; i < size; i++) {
			ApplyReason reason = reasons.get(i);
			CancelOrderOptionItem item = new CancelOrderOptionItem(getActivity());
			item.setData(reason);
			item.setOnClickListener(new CancelOrderReasonSelectListener(this));
			// Only the last item hides its divider. With 3 reasons, that is the item at i == 2.
			if (i == size - 1) {
				item.hideDivider(); // 底部分隔线
			}
			optionsContainer.addView(item);
		}
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			// The submit path runs only when isFastClick(1000) is false and checkNetStatus is
			// non-zero. A zero status shows the network toast instead.
			if (!Utils.isFastClick(1000)) {
				if (Utils.checkNetStatus(getActivity()) != 0) {

					// Resetting here stops a reason from an earlier tap from passing the null
					// check below.
					selectedReason = null;
					String InputText = inputView.getText().toString().trim();

					try {
						int count = optionsContainer.getChildCount();

						// If several children are selected, the loop keeps the last one.
						for (int i = 0; i < count; i++) {
							View v1 = optionsContainer.getChildAt(i);

							if (v1.isSelected() && optionsContainer.getChildAt(i) instanceof CancelOrderOptionItem) {
								selectedReason = ((CancelOrderOptionItem) optionsContainer.getChildAt(i))
										.getApplyReason();
							}
						}

						if (selectedReason == null) {
							new MessageToast(getActivity(), "请选择取消理由").show();
							return;
						}

						// Detail is optional, so empty text skips the checks. Otherwise the
						// trimmed length must be 5 to 30: "abcd" (4) is rejected, and so is a
						// 31-character text.
						if (!TextUtils.isEmpty(InputText)) {
							if (InputText.length() < 5) {
								new MessageToast(getActivity(), "详情信息不足5个字").show();
								return;
							}

							if (InputText.length() > 30) {
								new MessageToast(getActivity(), "详情信息不能多于30个字").show();
								return;
							}
						}

						requestCancel(requestStates, orderId, selectedReason.getReason_status(), InputText, "1");
					} catch (Exception e) {
					}
				} else {
					new MessageToast(getActivity(), "当前网络不可用，请稍后重试").showForDuration(0);
				}
			}
		} else if (v == backButton) {
			getActivity().finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity().getIntent() != null) {
			// getStringExtra returns null when the extra is missing, which replaces the ""
			// default.
			orderId = getActivity().getIntent().getStringExtra("orderid");
			requestStates = getActivity().getIntent().getIntExtra("requeststates", 0);
			reasons = getActivity().getIntent().getParcelableArrayListExtra("reason");
			fromSource = getActivity().getIntent().getStringExtra("from");
		}
	}

	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The layout is inflated and its listeners attached only on the first call. The reason
		// display or request below still runs on every call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.canel_order, null, false);
			optionsContainer = (LinearLayout) rootView.findViewById(R.id.canel_order_options_container);

			submitButton = (TextView) rootView.findViewById(R.id.canelorder_actionbar_submit);
			submitButton.setOnClickListener(this);

			backButton = (ImageButton) rootView.findViewById(R.id.canelorder_actionbar_back);
			backButton.setOnClickListener(this);

			inputView = (EditText) rootView.findViewById(R.id.cancel_order_inputer);
			inputTipView = (TextView) rootView.findViewById(R.id.cancel_order_inputer_tv);

			inputView.addTextChangedListener(new CancelOrderTextWatcher(this));
		}

		// No reason list came in the Intent, so a request goes out with flag "0" and an empty
		// reason status and detail.
		if (reasons == null) {
			requestCancel(requestStates, orderId, "", "", "0");
		} else {
			showReasons(reasons);
		}

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Each constant's value travels through the Intent as the "requeststates" int.
	 */
	public enum FROMCANCELORDER {
		shop(0), service(1);
		public int value;

		private FROMCANCELORDER(int states) {
			value = states;
		}
	}

}
