/*
 * Shows the user's push-notification switches in a list and toggles one when an event asks for it.
 * Creation starts a settings request and registers on the default EventBus. The request's callback
 * fills the adapter, or shows an error view whose button retries. A CHANGE_PUSH_MSG_STATE event,
 * whose key holds a list position, flips that row's switch through a second request, and the row
 * is updated only if the server's error number is "0". When the user is not logged in, the event
 * starts login instead and opens the push settings activity once login succeeds.
 */
package me.ele.star.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.network.CallbackRegistry;
import app.network.HttpTask;
import app.network.PushListAdapter;
import app.network.PushSettingRequest;
import app.network.SwitchStatusRequest;
import app.network.UserSession;

import de.greenrobot.event.EventBus;

import me.ele.star.atme.R;
import me.ele.star.atme.model.SettingPushModel;
import me.ele.star.atme.setting.PushMsgActivity;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageFragment extends BaseFragment {

    public WhiteTitleBar titleBar;
    public ListView pushListView;
    public ViewGroup rootView;
    public PushListAdapter adapter;

    /**
     * loadCallback reads its parsed model from here, and each loadData call replaces it with a new
     * task.
     */
    public PushSettingRequest loadTask;
    public ErrorView errorView;
    public SwitchStatusRequest switchTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts before the view exists, and registering here keeps MessageEvents arriving
        // until onDestroy unregisters.
        loadData();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(R.layout.atme_push_list_fragment, null, false);

        // initViews must run first, because initListeners attaches to the title bar and list view
        // that it looks up.
        initViews();
        initListeners();
        
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Settings are fetched again each time the host passes a new intent.
        loadData();
    }

    public void onEvent(MessageEvent event) {
        if (event.getType() == null) {
            return;
        }
        // The event key is parsed into the adapter row index that the toggle applies to.
        int position = NumberUtils.parseInt(event.key);
        if (event.getType() == MessageEvent.Type.CHANGE_PUSH_MSG_STATE) {
            // A network type of 0 is treated as offline, so a toast is shown and no request is
            // sent.
            if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                new CustomToast(getActivity(), getResources().getString(R.string.waimai_showtips_net_error)).showFor(0);
                return;
            }
            if (UserSession.isLogin()) {
                SettingPushModel.PushListModel item = adapter.getItem(position);
                if(item==null){
                    return;
                }
                updateSwitch(position, item);
            } else {
                // after a successful login, reopen the push settings screen
                CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (getActivity() != null) {
                            startPushMsgActivity(getActivity());
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                UserSession.login(getActivity());
            }
        }
    }


    @Override
    public String getCurrentReference() {
        return null;
    }

    private void loadData() {
        loadTask = new PushSettingRequest(loadCallback, getActivity(), "");
        loadTask.execute();
    }

    private void initViews() {
        titleBar = (WhiteTitleBar) rootView.findViewById(R.id.title_bar);
        pushListView = (ListView) rootView.findViewById(R.id.push_list);
        errorView = (ErrorView) rootView.findViewById(R.id.error);

        titleBar.setTitle("推送消息");
        // The adapter is kept when the view is recreated, so rows already loaded stay in the new
        // list.
        if (adapter == null) {
            adapter = new PushListAdapter(getActivity());
        }
        pushListView.setAdapter(adapter);
    }

    private void initListeners() {
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickThrottle drops rapid repeated taps so finish is not called twice.
                if (!ClickThrottle.isFastClick(v)) {
                    getActivity().finish();
                }
            }
        });

        pushListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * A status of "1" becomes "0", and any other status, null included, becomes "1"; for example a
     * row with switch id "a" and status "1" sends the body {"a":"0"}.
     */
    private void updateSwitch(final int position, final SettingPushModel.PushListModel item) {
        String value;
        if ("1".equals(item.getSwitch_status())) {
            value = "0";
        } else {
            value = "1";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(item.getSwitch_id(), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The anonymous callback needs a final copy of the chosen value.
        final String finalValue = value;
        switchTask = new SwitchStatusRequest(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                JSONModel resModel = ((SwitchStatusRequest) task).getModel();
                // The row changes only after the server reports error number "0", so the list
                // follows the server's state; otherwise the server's message is shown, and a null
                // model only closes the dialog.
                if (resModel != null) {
                    if ("0".equals(resModel.getErrorNo())) {
                        item.setSwitch_status(finalValue);
                        adapter.replaceItem(position, item);
                    } else {
                        new CustomToast(getActivity(), resModel.getErrorMsg()).show();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                // On failure the row keeps its old status and only the dialog is closed.
                dismissLoadingDialog();
            }
        }, getActivity(), "", jsonObject.toString());

        switchTask.execute();
    }

    /**
     * The field is initialized when the fragment is constructed, so it already exists when
     * onCreate starts the first load.
     */
    public HttpCallBack loadCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {
            showLoadingDialog();
        }

        @Override
        public void onSuccess(HttpTask task) {
            dismissLoadingDialog();
            SettingPushModel resModel = loadTask.getModel();
            if (resModel != null) {
                // A success code replaces the whole list with the returned switch data.
                if ("0".equals(resModel.getErrorNo())) {
                    adapter.setGroup(resModel.getSwitchData());
                } else {
                    new CustomToast(getActivity(), resModel.getErrorMsg()).show();
                }

            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
            dismissLoadingDialog();
            // A failed load shows the network-error view, and its button hides the view and calls
            // loadData again.
            errorView.setVisibility(View.VISIBLE);
            errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
            errorView.setBtnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isFastClick(v)) {
                        showLoadingDialog();
                        errorView.setVisibility(View.GONE);
                        loadData();
                    }
                }
            });

        }
    };


    /**
     * Any Context can start the push settings activity this way; it is called after a successful
     * login.
     */
    public static void startPushMsgActivity(Context paramActivity) {
        Intent intent = new Intent();
        intent.setClass(paramActivity, PushMsgActivity.class);
        paramActivity.startActivity(intent);
    }
}
