/*
 * Shows a list of push-message switches and lets the user flip them. onCreate starts a
 * PushListTask and registers for EventBus. On error code "0", listCallback fills the
 * PushListAdapter; on other codes it toasts the server message; on a network exception it shows an
 * ErrorView whose button reloads. Toggle requests arrive as CHANGE_PUSH_MSG_STATE events carrying
 * a row position. When offline, the user gets a toast; when logged in, a SwitchPushTask is sent;
 * when logged out, the user goes to login and then to PushMsgActivity. The adapter row changes
 * only after the server confirms.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.PushListAdapter;
import me.ele.star.atme.model.SettingPushModel;
import com.baidu.lbs.waimai.net.http.task.json.PushListTask;
import com.baidu.lbs.waimai.net.http.task.json.SwitchPushTask;
import com.baidu.lbs.waimai.setting.PushMsgActivity;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.utils.ParseUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.baidu.waimai.comuilib.widget.CustomToast;

import de.greenrobot.event.EventBus;

import gpt.FeatureSwitch;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import gpt.LoginListenerManager;
import gpt.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageFragment extends BaseFragment {
	private WhiteTitleBar titleBar;
	private ListView pushListView;
	private ErrorView errorView;
	private ViewGroup rootView;
	private PushListTask pushListTask;
	private SwitchPushTask switchTask;
	private PushListAdapter pushAdapter;
	/**
	 * One callback serves every list load, and onSuccess reads the model from the pushListTask
	 * field, so it reflects the most recently started task.
	 */
	private HttpCallBack listCallback = new HttpCallBack() {

		@Override
		public void onStart(HttpTask t) {
			showLoadingDialog();
		}

		@Override
		public void onSuccess(HttpTask t) {
			dismissLoadingDialog();
			final SettingPushModel model = (SettingPushModel) pushListTask.getModel();
			// A null model leaves the list unchanged and shows no toast.
			if (null != model) { // 接口解析错误
				if ("0".equals(model.getErrorNo())) {
					pushAdapter.setData(model.getSwitchData());
				} else {
					new CustomToast(getActivity(), model.getErrorMsg()).show();
				}
			}
		}

		@Override
		public void onException(HttpTask t, EXCEPTION_TYPE type, Exception e) {
			dismissLoadingDialog();
			errorView.setVisibility(View.VISIBLE);
			errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
			errorView.setBtnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showLoadingDialog();
					// Hides the error view before retrying; if the retry fails, this same callback
					// shows it again.
					errorView.setVisibility(View.GONE);
					loadPushList();
				}
			});
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPushList();
		// Paired with unregister(this) in onDestroy, so events reach onEvent only while this fragment
		// exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reloads the list each time the host delivers a new intent.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadPushList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (ViewGroup) inflater.inflate(R.layout.push_list_fragment, null, false);
		initViews();
		bindListeners();
		return rootView;
	}

	/**
	 * EventBus calls this for each posted MessageEvent; an event with a null type is ignored.
	 */
	public void onEvent(MessageEvent event) {
		if (null == event.getType())
			return;
		// event.getData() carries the adapter row position.
		int position = ParseUtils.toInt(event.getData());
		if (event.getType() == MessageEvent.Type.CHANGE_PUSH_MSG_STATE) {
			// 无网
			if (0 == NetworkUtils.getNetworkState(getActivity())) {
				new CustomToast(getActivity(), getResources().getString(R.string.waimai_showtips_net_error))
						.show(0);
			} else {
				if(FeatureSwitch.isLogin()){
					//用户已登录
					SettingPushModel.PushListModel item = pushAdapter.getItem(position);
					if (null != item) {
						toggleSwitch(position, item);
					}
				}else{
					//用户未登录
					LoginListenerManager.getInstance().setLoginListener(new LoginListenerManager.LoginListener() {

						@Override
						public void onLoginSuccess() {
							// After login, this opens PushMsgActivity rather than retrying the
							// toggle.
							toPushMsgActivity(getActivity());
						}

						@Override
						public void onLoginFailed() {

						}
					});
					FeatureSwitch.login(getActivity());
				}
			}
		}
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	private void loadPushList() {
		// Each call creates a new task and replaces the field, which listCallback then reads.
		pushListTask = new PushListTask(listCallback, getActivity(), "");
		pushListTask.execute();
	}

	private void initViews() {
		titleBar = (WhiteTitleBar) rootView.findViewById(R.id.title_bar);
		pushListView = (ListView) rootView.findViewById(R.id.push_list);
		errorView = (ErrorView) rootView.findViewById(R.id.error);
		titleBar.setTitle("推送消息");
		// The adapter outlives view recreation, so data loaded earlier stays in place when
		// onCreateView runs again.
		if (null == pushAdapter) {
			pushAdapter = new PushListAdapter(getActivity());
		}
		pushListView.setAdapter(pushAdapter);
	}

	private void bindListeners() {
		titleBar.setLeftListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		pushListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}
	private void toggleSwitch(final int position, final SettingPushModel.PushListModel item) {
		JSONObject object = new JSONObject();
		// Flips the status: "1" becomes "0", and anything else, including null, becomes "1".
		final String newStatus = "1".equals(item.getSwitch_status()) ? "0" : "1";
		try {
			// The request body maps the switch id to the new status; for example, a current status
			// of "1" sends {switch_id: "0"}.
			object.put(item.getSwitch_id(), newStatus);
		} catch (JSONException e) {
			LogUtils.printStackTrace(e);
		}
		switchTask = new SwitchPushTask(new HttpCallBack() {

			@Override
			public void onStart(HttpTask t) {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(HttpTask t) {
				dismissLoadingDialog();
				// Casts t instead of reading switchTask, so the result belongs to this request
				// even if another toggle has replaced the field.
				final JSONModel model = (JSONModel) ((SwitchPushTask) t).getModel();
				if (null != model) {
					if ("0".equals(model.getErrorNo())) {
						// The item changes only on error code "0", so a rejected request leaves
						// the row as it was.
						item.setSwitch_status(newStatus);
						pushAdapter.updateItem(position, item);
					} else {
						new CustomToast(getActivity(), model.getErrorMsg()).show();
					}
				}
			}

			@Override
			public void onException(HttpTask t, EXCEPTION_TYPE type, Exception e) {
				// A network failure only hides the loading dialog; the row keeps its old state and
				// no message is shown.
				dismissLoadingDialog();
			}

		}, getActivity(), "", object.toString());
		switchTask.execute();
	}

	public static void toPushMsgActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, PushMsgActivity.class);
		context.startActivity(intent);
	}
}
