/*
 * Handles the reply to an order-cancel HTTP request from CanelOrderFragement, showing the
 * fragment's loading dialog at start and hiding it on any outcome. The reply is read from
 * fragment.cancelTask's model, not from the task argument. Error number "0" either lists apply
 * reasons (type "0") or, for type "1", shows any message, posts refresh events through EventBus
 * and finishes the activity. Three listed error numbers open a dialog with two labels and a
 * listener that holds this callback, so it can reach the order id and reason. Any other error
 * number toasts the message, posts the same refresh events and finishes the activity.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.TextUtils;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.MessageToast;

import de.greenrobot.event.EventBus;

final class CancelOrderCallback implements HttpCallBack {
	/**
	 * Chooses the success branch: "0" shows apply reasons and "1" toasts and closes. Any other
	 * value, or "0" with no reasons, leaves the screen as it is once the loading dialog has
	 * closed.
	 */
	private String type;
	/**
	 * orderId and reason are read by the dialog listeners when they resend the request.
	 */
	final String orderId;
	final String reason;
	final CanelOrderFragement fragment;

	CancelOrderCallback(CanelOrderFragement fragment, String type, String orderId,
			String reason) {
		this.fragment = fragment;
		this.type = type;
		this.orderId = orderId;
		this.reason = reason;
	}

	@Override
	public final void onException(HttpTask task, EXCEPTION_TYPE exceptionType,
			Exception e) {
		fragment.dismissLoadingDialog();
	}

	@Override
	public final void onStart(HttpTask cancelTask) {
		fragment.showLoadingDialog();
	}

	@Override
	public final void onSuccess(HttpTask task) {
		fragment.dismissLoadingDialog();

		// With no model there is no error number to branch on, so the reply is ignored.
		if (fragment.cancelTask.getModel() == null) {
			return;
		}

		if ("0".equals(fragment.cancelTask.getModel().getErrorNo())) {
			if (("0".equals(type))
					&& (fragment.cancelTask.getModel().getResult() != null)
					&& (Utils.hasContent(fragment.cancelTask.getModel()
							.getResult().getApply_reason()))) {
				fragment.showReasons(fragment.cancelTask.getModel()
						.getResult().getApply_reason());
			} else if ("1".equals(type)) {
				// The toast is optional; the refresh and finish still happen when the message is
				// empty or missing.
				if ((fragment.cancelTask.getModel().getResult() != null)
						&& (!TextUtils.isEmpty(fragment.cancelTask.getModel()
								.getResult().getShow_msg())))
					new MessageToast(fragment.getActivity(), fragment.cancelTask
							.getModel().getResult().getShow_msg()).show();
                // fromSource decides which MessageEvent goes to EventBus.getDefault().c. An unrecognised
                // value sends both the list and the detail event. fromSource must be non-null.
                if (fragment.fromSource.equals("orderlist")) {
                    EventBus.getDefault().post(
							new MessageEvent(
									"",
									MessageEvent.Type.REFRESHORDERLIST));
                } else if (fragment.fromSource.equals("ordertail")) {
                    EventBus.getDefault().post(
							new MessageEvent(
									"ordertail",
									MessageEvent.Type.REFRESHORDERDETAIL));
                } else if (fragment.fromSource.equals("orderstates")) {
                    EventBus.getDefault().post(
							new MessageEvent(
									"orderstates",
									MessageEvent.Type.REFRESHORDERDETAIL));
                } else {
                    EventBus.getDefault().post(
							new MessageEvent(
									"",
									MessageEvent.Type.REFRESHORDERLIST));
                    EventBus.getDefault().post(
							new MessageEvent(
									"ordertail",
									MessageEvent.Type.REFRESHORDERDETAIL));
                }
				fragment.getActivity().finish();
			}
		} else if ("111308".equals(fragment.cancelTask.getModel()
				.getErrorNo())) {
			// For each of these three error numbers a dialog appears only if the message is
			// non-empty; otherwise nothing more happens and the activity stays open.
			if (!TextUtils.isEmpty(fragment.cancelTask.getModel()
					.getErrorMsg())) {
                // CancelOrderListClickListener takes this callback so it can reach the fragment's
                // order id and dialog.
                CanelOrderFragement.showOrderDialog(fragment, fragment.cancelTask
						.getModel().getErrorMsg(), "知道了", "查看",
						new CancelOrderListClickListener(this));
			}
		} else if ("111306".equals(fragment.cancelTask.getModel()
				.getErrorNo())) {
			if (!TextUtils.isEmpty(fragment.cancelTask.getModel()
					.getErrorMsg())) {
                // CancelOrderServiceClickListener resends the cancel with the service source value
                // and type "1".
                CanelOrderFragement
						.showOrderDialog(fragment, fragment.cancelTask
                                .getModel().getErrorMsg(), "不了",
                                "申请客服介入", new CancelOrderServiceClickListener(this));
			}
		} else if ("111309".equals(fragment.cancelTask.getModel()
				.getErrorNo())) {
			if (!TextUtils.isEmpty(fragment.cancelTask.getModel()
					.getErrorMsg())) {
                CanelOrderFragement
						.showOrderDialog(fragment, fragment.cancelTask
                                .getModel().getErrorMsg(), "先不取消了",
                                "继续取消", new CancelOrderContinueClickListener(this));
			}
		} else {
			// Any other error number toasts the message if one is present, then refreshes and
			// closes just as a type "1" success does.
			if (!TextUtils.isEmpty(fragment.cancelTask.getModel()
					.getErrorMsg())) {
				new MessageToast(fragment.getActivity(), fragment.cancelTask
						.getModel().getErrorMsg()).show();
			}
            // This routing repeats the success branch; the two copies must stay in step so that
            // both outcomes refresh the same screens.
            if (fragment.fromSource.equals("orderlist")) {
                EventBus.getDefault().post(
						new MessageEvent(
								"",
								MessageEvent.Type.REFRESHORDERLIST));
            } else if (fragment.fromSource.equals("ordertail")) {
                EventBus.getDefault().post(
						new MessageEvent(
								"ordertail",
								MessageEvent.Type.REFRESHORDERDETAIL));
            } else if (fragment.fromSource.equals("orderstates")) {
                EventBus.getDefault().post(
						new MessageEvent(
								"orderstates",
								MessageEvent.Type.REFRESHORDERDETAIL));
            } else {
                EventBus.getDefault().post(
						new MessageEvent(
								"",
								MessageEvent.Type.REFRESHORDERLIST));
                EventBus.getDefault().post(
						new MessageEvent(
								"ordertail",
								MessageEvent.Type.REFRESHORDERDETAIL));
            }
			fragment.getActivity().finish();
		}
	}
}
