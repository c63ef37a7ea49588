/*
 * Lists push-notification switches and lets the user turn each one on or off. loadSettings runs
 * LoadPushSettingsTask, whose shared callback fills the adapter, shows a toast, or shows a retry
 * view; it runs in onCreate and again in onNewIntent. Toggle requests arrive as
 * CHANGE_PUSH_MSG_STATE events on the default EventBus, carrying the row position as a string. The
 * bus is registered in onCreate and unregistered in onDestroy. onEvent checks the network and
 * login before toggleSwitch sends the flipped value, and the row changes only when the server
 * reports success.
 */
package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.SettingPushModel;
import com.rallavik.baidu.atme.setting.PushMsgActivity;

import de.greenrobot.event.EventBus;

import trace.PushMessageAdapter;
import trace.SwitchPushTask;
import trace.LoadPushSettingsTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageFragment extends BaseFragment {
	/**
	 * Holds the most recent load task; loadCallback reads its model from this field rather than
	 * from the task argument.
	 */
	private LoadPushSettingsTask loadTask;
	private SwitchPushTask switchTask;
	private ViewGroup rootView;
	private WhiteTitleBar titleBar;
	private ListView listView;
	private ErrorView errorView;
	private PushMessageAdapter adapter;

	/**
	 * One callback is shared by every load: onStart opens the loading dialog, and both onSuccess
	 * and onException close it.
	 */
	private HttpCallBack loadCallback = new HttpCallBack() {
		@Override
		public void onStart(HttpTask task) {
			showLoadingDialog();
		}

		@Override
		public void onSuccess(HttpTask task) {
			dismissLoadingDialog();
			SettingPushModel model = (SettingPushModel) loadTask.getModel();
			if (model != null) {
				// Error number "0" means success; any other value shows the server's message and
				// leaves the list as it was. A null model only closes the dialog.
				if ("0".equals(model.getErrorNo())) {
					adapter.setGroup(model.getSwitchData());
				} else {
					new CustomToast(getActivity(), model.getErrorMsg()).show();
				}
			}
		}

		@Override
		public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type , Exception e) {
			dismissLoadingDialog();
			errorView.setVisibility(View.VISIBLE);
			errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
			// The retry button hides the error view and reloads through the same callback.
			errorView.setBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoadingDialog();
					errorView.setVisibility(View.GONE);
					loadSettings();
				}
			});
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadSettings();
		// Pairs with the unregister in onDestroy, so onEvent receives events only between those
		// two calls.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads the switches whenever a new intent reaches the fragment, so the list is current
		// if the page is opened again.
		loadSettings();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (ViewGroup) inflater.inflate(
				AtmeResources.Layout.atme_push_list_fragment, null, false);
		initViews();
		bindListeners();
		return rootView;
	}

	/**
	 * EventBus calls this for each MessageEvent. The message is parsed as a row index, so "3"
	 * selects adapter item 3, and only CHANGE_PUSH_MSG_STATE events act on it.
	 */
	public void onEvent(MessageEvent event) {
		if (event.getType() != null) {
			int pos = TypeUtil.parseInt(event.message);
			if (event.getType() == MessageEvent.Type.CHANGE_PUSH_MSG_STATE) {
				// A result of 0 is treated as no network, and only a short toast is shown.
				if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
					new CustomToast(getActivity(), getResources().getString
							(AtmeResources.Str.waimai_showtips_net_error)).show(Toast.LENGTH_SHORT);
				} else if (HostBridge.isLogin()) {
					SettingPushModel.PushListModel model = adapter.getItem(pos);
					// A position with no item gives a null model, and the event is dropped.
					if (model != null) {
						toggleSwitch(pos, model);
					}
				} else {
					// When the user is not logged in, this listener reopens the page after a
					// successful login. The requested toggle itself is not replayed, and a failed
					// login does nothing.
					GlobalListenerManager.getInstance().registerLoginListener(new GlobalListenerManager.LoginListener() {
						@Override
						public void onSuccess() {
							if (getActivity() != null) {
								PushMessageFragment.launch(getActivity());
							}
						}

						@Override
						public void onFailure() {

						}
					});

					HostBridge.toLoginActivity(getActivity());
				}
			}
		}
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	private void loadSettings() {
		loadTask = new LoadPushSettingsTask(loadCallback, getActivity(), "");
		loadTask.execute();
	}

	private void initViews() {
		titleBar = (WhiteTitleBar) rootView.findViewById(AtmeResources.Id.title_bar);
		listView = (ListView) rootView.findViewById(AtmeResources.Id.push_list);
		errorView = (ErrorView) rootView.findViewById(AtmeResources.Id.error);

		titleBar.setTitle("推送消息");
		// The adapter is kept across view re-creation, so a rebuilt list reuses the rows already
		// loaded.
		if (adapter == null) {
			adapter = new PushMessageAdapter(getActivity());
		}
		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		titleBar.setLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		// Row taps do nothing; switches change only through CHANGE_PUSH_MSG_STATE events.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	/**
	 * Sends the opposite of the current status: "1" becomes "0", and any other value becomes "1".
	 * The body is a JSON object with the switch id as its single key, for example {"id":"0"}.
	 */
	private void toggleSwitch(final int position, final SettingPushModel.PushListModel model) {
		JSONObject params = new JSONObject();
		final String result = "1".equals(model.getSwitch_status()) ? "0" : "1";
		try {
			params.put(model.getSwitch_id(), result);
		} catch (JSONException e) {
			// A failed put is only logged, and the request still goes out with whatever params
			// then holds.
			e.printStackTrace();
		}

		switchTask = new SwitchPushTask(new HttpCallBack() {
			@Override
			public void onStart(HttpTask task) {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(HttpTask task) {
				dismissLoadingDialog();
				// Reads the task that delivered this result, so each toggle uses its own
				// reply.
				JSONModel ret = (JSONModel) ((SwitchPushTask) task).getModel();
				if (ret != null) {
					if ("0".equals(ret.getErrorNo())) {
						// The local model and the row change only after the server confirms. On an
						// error code a toast is shown; on an exception the row keeps its old
						// status.
						model.setSwitch_status(result);
						adapter.replaceItem(position, model);
					} else {
						new CustomToast(getActivity(), ret.getErrorMsg()).show();
					}
				}
			}

			@Override
			public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type , Exception e) {
				dismissLoadingDialog();
			}
		}, getActivity(), "", params.toString());
		switchTask.execute();
	}

	/**
	 * 启动推送消息页面
	 *
	 * @param context
	 */
	public static void launch(Context context) {
		// The intent carries no extras. The login listener in onEvent also uses this method to
		// return here after login.
		Intent intent = new Intent();
		intent.setClass(context, PushMsgActivity.class);
		context.startActivity(intent);
	}

}
