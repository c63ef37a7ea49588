/*
 * Builds and runs a settings screen. onCreate fills a list of typed rows, and onCreateView binds
 * that same list to a RecyclerView through an adapter. Two listener objects then handle taps and
 * switch changes by looking up the row type at the reported position. Values that change later,
 * the image-cache size and the auto-update choice, are written back into the shared rows, and the
 * adapter is told to redraw. Cache sizing and cache clearing run on AsyncTasks whose results come
 * back on the main thread. Holding the title bar for five seconds enables a right-hand button that
 * opens the operation page, whose callback supplies it with device, location, cookie and error
 * data, partly through Handler messages.
 */
package com.baidu.lbs.waimai.setting;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.android.common.util.CommonParam;
import com.baidu.iwm.wmopm.OperationActivity;
import com.baidu.iwm.wmopm.OperationMessenger;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.AppUpdater;
import com.baidu.lbs.waimai.PerformanceTool;
import com.baidu.lbs.waimai.fragment.PushMessageFragment;
import com.baidu.lbs.waimai.manager.DownloadTestActivity;
import com.baidu.lbs.waimai.model.NearbyTaskModel;
import com.baidu.lbs.waimai.net.http.task.json.NearbyAddressTask;
import com.baidu.lbs.waimai.net.http.task.json.ErrorInfoTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.model.StartUpModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.utils.HTTPAnalUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.UpdateUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkSettings;
import com.baidu.lbs.waimai.waimaihostutils.utils.ChannelUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.SelectDialog;
import com.baidu.lbs.waimai.antispam.callback.AntiSpamCallback;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.baidu.waimai.comuilib.widget.ToastHelper;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.rallavik.bumblebee.ComponentRouter;
import com.rallavik.router.reactnative.WMReactDebugActivity;
import com.rallavik.router.web.WebRouter;

import gpt.NetworkSwitch;
import gpt.FeatureSwitch;
import gpt.HttpTask;
import gpt.LocationCallback;
import gpt.OperationCallback;
import gpt.StartUpTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SettingFragment extends BaseFragment {
    /**
     * Row list shared with the adapter: every position passed to the click, switch and dialog
     * callbacks is an index into this list, so rows must not be reordered without telling the
     * adapter.
     */
    ArrayList<SettingItem> items;
    WhiteTitleBar titleBar;
    RecyclerView recyclerView;
    SettingAdapter adapter;
    /**
     * Last formatted cache size, written only in calculateCacheSize's onPostExecute; it stays null
     * until the first size calculation finishes.
     */
    String cacheSize;
    // note: 长按彩蛋相关变量
    private boolean rightEnabled = false;

    /**
     * No reference string is supplied for this page.
     */
    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows appear in the order they are added here. ACCOUNT_MANAGER leads the list and EXIT
        // ends it, and each is present only while the user is logged in.
        items = new ArrayList<>();
        // The list was created on the line above and is still empty at this check, so the contains
        // test cannot find an earlier ACCOUNT_MANAGER row.
        if (FeatureSwitch.isLogin()) {
            if (!items.contains(new SettingItem(Settings.ACCOUNT_MANAGER, "", 0))) {
                items.add(new SettingItem(Settings.ACCOUNT_MANAGER, "", 0));
            }
        } else {
            if (items.contains(new SettingItem(Settings.ACCOUNT_MANAGER, "", 0))) {
                items.remove(new SettingItem(Settings.ACCOUNT_MANAGER, "", 0));
            }
        }
        items.add(new SettingItem(Settings.PUSH, "", 0));
        items.add(new SettingItem(Settings.CACHE, "", 0));
        // The AUTO_UPDATE row starts with the label of the stored choice. showAutoUpdateDialog
        // later replaces it with the text of the radio button the user picks.
        if (NetworkSettings.isAutoUpdateOnWifi(getActivity())) {
            items.add(new SettingItem(Settings.AUTO_UPDATE, getResources().getString(R.string.setting_auto_update_wifi), 0));
        } else {
            items.add(new SettingItem(Settings.AUTO_UPDATE, getResources().getString(R.string.setting_auto_update_never), 0));
        }
        items.add(new SettingItem(Settings.FEEDBACK, "", 0));
        items.add(new SettingItem(Settings.SERVICE, "", 0));
        items.add(new SettingItem(Settings.PRIVACY, "", 0));
        items.add(new SettingItem(Settings.RULES, "", 0));
        items.add(new SettingItem(Settings.UPDATE, "", 0));
        items.add(new SettingItem(Settings.ABOUT, "", 0));
        if (FeatureSwitch.isLogin()) {
            if (!items.contains(new SettingItem(Settings.EXIT, "", 0))) {
                items.add(new SettingItem(Settings.EXIT, "", 0));
            }
        } else {
            if (items.contains(new SettingItem(Settings.EXIT, "", 0))) {
                items.remove(new SettingItem(Settings.EXIT, "", 0));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so the container passed in is not used for layout
        // parameters here.
        View view = View.inflate(getActivity(), R.layout.fragment_setting, null);
        titleBar = (WhiteTitleBar) view.findViewById(R.id.title_bar_setting);
        recyclerView = (RecyclerView) view.findViewById(R.id.setting_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter receives the same items list and both listeners, so later edits to items
        // show only after a notify call on this adapter.
        adapter = new SettingAdapter(getActivity(), items, itemClickListener, switchListener);
        recyclerView.setAdapter(adapter);
        // The adapter is assigned before the size calculation starts, because its onPostExecute
        // calls adapter.notifyDataSetChanged.
        refreshCache();
        initTitleBar();
        return view;
    }

    /**
     * Row types for the screen. Each constant carries the label text in option. Only some of these
     * types are added as rows in onCreate.
     */
    public enum Settings {
        ACCOUNT_MANAGER("账户管理"),
        PUSH("推送消息"),
        CACHE("清理缓存"),
        AUTO_UPDATE("自动下载最新安装包"),
        FEEDBACK("意见反馈"),
        SERVICE("服务条款"),
        PRIVACY("隐私政策"),
        RULES("平台规则"),
        UPDATE("检查更新"),
        ABOUT("关于我们"),
        HTTPDNS("开启 httpdns"),
        HTTPS("开启 https"),
        SCALPEL("开启 scalpel"),
        ELEPASSEVNEXCHANGE("开启elepass线下环境"),
        OPERATION("移动运维"),
        RN("RN入口"),
        PERFORMANCE("性能检测入口"),
        EXIT("退出当前帐号"),
        DOWNLOAD("下载模块测试")
        ;
        public final String option;

        Settings(String option) {
            this.option = option;
        }
    }

    /**
     * Wires the back action, the five-second long-press detector and the right-hand button. The
     * right-hand button only acts after the detector has set rightEnabled.
     */
    private void initTitleBar() {
        titleBar.setTitle("设置");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.goBack(getActivity());
            }
        });
        // Until rightEnabled is set, ACTION_DOWN starts the five-second timer and ACTION_UP
        // cancels it, so only an unbroken hold reaches onFinish. Once the flag is true, the
        // listener returns false, and touches are handled normally again.
        titleBar.setOnTouchListener((view, event) -> {
            boolean consume = false;
            if (!rightEnabled) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        longPressTimer.start();
                        consume = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        longPressTimer.cancel();
                        consume = true;
                        break;
                }
            }
            return consume;
        });
        // A click before the long press has completed does nothing, because rightEnabled is still
        // false.
        titleBar.setRightListener(v -> {
            if (rightEnabled) {
                // 跳转到运维页面
                openOperationPage();
                HTTPAnalUtil.sendEvent(getActivity(), "OperationMobileClick", "clickIn");
            }
        });
    }

    /**
     * Dispatches a row tap by the type of items.get(pos). Types without a case, such as the
     * switch-only types, are ignored.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {

        @Override
        public void onItemClick(int pos) {
            final SettingItem settingItem = items.get(pos);
            switch (settingItem.getType()) {
                case ABOUT:
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    StatTracker.onEvent("settingpg.aboutusbtn", "click");
                    break;
                case AUTO_UPDATE:
                    showAutoUpdateDialog(getResources().getString(R.string.setting_auto_update_dialog_title), pos);
                    break;
                case PRIVACY:
                    if (FeatureSwitch.isElePassMode()) {
                        FeatureSwitch.openPrivacyPolicy(getActivity());
                    } else {
                        // The inner page address is percent-encoded, so its own '?' and '&' stay
                        // inside the url value and are not read as parameters of the outer route.
                        WebRouter.route("bdwm://native?pageName=webview&url=https%3A%2F%2Fapp.delivery.example%2Ffly%2Fh5%2FadvancedTemplate%3Fgame_id%3D26362%26noshare%3D1&contentType=HD&contentId=26362&header=1", getActivity());
                        StatTracker.onEvent("settingpg.privacybtn", "click");
                    }
                    break;
                case UPDATE:
                    // checkUpdate calls back with extra headers, and those headers are passed on
                    // to the StartUpTask request. Each step checks getActivity() again because the
                    // fragment may have been detached by the time an asynchronous result arrives.
                    UpdateUtils.checkUpdate(getActivity(), new AntiSpamCallback() {
                        @Override
                        public void onResult(HashMap<String, String> appendHeaders) {
                            if (getActivity() != null) {
                                new StartUpTask(new HttpCallBack() {
                                    @Override
                                    public void onStart(HttpTask task) {
                                    }

                                    @Override
                                    public void onSuccess(HttpTask task) {
                                        StartUpModel startUpModel = ((StartUpTask) task).getModel();
                                        // processUpdate runs only when both the model and its
                                        // result exist. Empty responses are silently ignored;
                                        // failures show a toast.
                                        if (startUpModel != null && startUpModel.getResult() != null && getActivity() != null) {
                                            new AppUpdater(getActivity()).processUpdate(false, startUpModel);

                                        }
                                    }

                                    @Override
                                    public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception exception) {
                                        if (getActivity() != null) {
                                            new ToastHelper(getActivity(), "检查更新失败").show(0);
                                        }
                                    }
                                }, getActivity(), appendHeaders).execute();
                            }
                        }
                    });
                    break;
                case FEEDBACK:
                    // Feedback goes through startComplain with a fixed title and the type key
                    // user_feed_back.
                    startComplain(getActivity(), "意见反馈", "user_feed_back");
                    StatTracker.onEvent("settingpg.feedbackbtn", "click");
                    break;
                case SERVICE:
                    if (FeatureSwitch.isElePassMode()) {
                        FeatureSwitch.openServiceTerms(getActivity());
                    } else {
                        startActivity(new Intent(getActivity(), ServiceReservedActivity.class));
                        StatTracker.onEvent( "settingpg.servicebtn", "click");
                    }
                    break;
                case RULES:
                    WebRouter.route("bdwm://native?pageName=webview&url=https://app.delivery.example/fly/h5/advancedTemplate?game_id=35176&contentType=HD&contentId=35176&header=1", getActivity());
                    StatTracker.onEvent("settingpg.platformrulebtn", "click");
                    break;
                case ACCOUNT_MANAGER:
                    FeatureSwitch.openAccountManager(getContext());
                    break;
                case PUSH:
                    PushMessageFragment.toPushMsgActivity(getActivity());
                    break;
                case CACHE:
                    showClearCacheDialog();
                    break;
                case OPERATION:
                    openOperationPage();
                    break;
                case EXIT:
                    // The confirm dialog is built from a parameter Bundle. The left button only
                    // dismisses it; the right button is shown in red and performs the exit.
                    Bundle params = ConfirmDialog.createParams();
                    params.putString("infoText", "确认要退出账户吗？");
                    params.putString("leftText", "取消");
                    params.putString("rightText", "确认");
                    params.putBoolean("rightRed", true);
                    final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), params);
                    confirmDialog.setButtonListeners(v -> confirmDialog.dismiss(), v -> {
                        confirmDialog.dismiss();
                        // When Utils.skipLogout is set, the logout call and its stat event are
                        // skipped, but the activity is still finished.
                        if (!Utils.skipLogout) {
                            FeatureSwitch.logout();
                            StatTracker.onEvent("settingpg.signoutmd", "click");
                        }
                        getActivity().finish();
                    });
                    confirmDialog.show();
                    StatTracker.onEvent("settingpg.signoutbtn", "click");
                    break;
                case DOWNLOAD:
                    DownloadTestActivity.toDownloadTest(getActivity());
                    break;
                case RN:
                    WMReactDebugActivity.toReactDebug(getActivity());
                    break;
                case PERFORMANCE:
                    PerformanceTool.getInstance().open(getActivity());
                    break;
            }
        }
    };

    /**
     * Handles switch rows by the type at pos; isChecked is the new switch state, which is stored
     * through the matching setter. Types other than the four listed here fall through with no
     * effect.
     */
    private SwitchListener switchListener = new SwitchListener() {
        @Override
        public void onSwitchChanged(boolean isChecked, int pos) {
            final SettingItem settingItem = items.get(pos);
            switch (settingItem.getType()) {
                case HTTPDNS:
                    NetworkSwitch.setHttpDnsEnabled(getActivity(), isChecked);
                    break;
                case HTTPS:
                    NetworkSwitch.setHttpsEnabled(getActivity(), isChecked);
                    break;
                case SCALPEL:
                    BaseFragmentActivity.setScalpelEnable(isChecked);
                    break;
                case ELEPASSEVNEXCHANGE:
                    NetworkSettings.setElePassOffline(getActivity(), isChecked);
                    // After the ElePass environment setting changes, a session that is both in
                    // ElePass mode and logged in is logged out, and the screen is closed.
                    if (FeatureSwitch.isElePassMode() && FeatureSwitch.isLogin()) {
                        FeatureSwitch.logout();
                        getActivity().finish();
                    }
                    break;
            }
        }
    };

    /**
     * Callback the adapter uses to report a row tap, given as an index into items.
     */
    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Callback the adapter uses to report a switch toggle, with the new checked state and the row
     * index.
     */
    public interface SwitchListener {
        void onSwitchChanged(boolean isChecked, int pos);
    }

    /**
     * Starts an asynchronous size calculation and returns at once, so the returned value is the
     * previous result held in cacheSize, which is null on the first call. The fresh value reaches
     * the screen only through onPostExecute; refreshCache ignores the return value.
     */
    private String calculateCacheSize() {
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Long doInBackground(Void... params) {
                long result = 0;
                FileCache defaultFileCache = Fresco.getImagePipelineFactory().getMainFileCache();
                if (defaultFileCache != null) {
                    // A negative size is reported as 0.
                    long size = defaultFileCache.getSize();
                    result = size >= 0 ? size : 0;
                }
                return result;
            }

            @Override
            protected void onPostExecute(Long figure) {
                super.onPostExecute(figure);
                // Guards again against a null or negative result before formatting, so the row
                // never shows a negative size.
                if (figure == null || figure < 0) {
                    figure = 0l;
                }
                // Bytes are divided by 1024 twice to give megabytes with one decimal place. For
                // example, 5,242,880 bytes becomes 5120.0 here and "5.0MB" after the second
                // division.
                float sizeMB =  figure / 1024f;
                cacheSize = String.format("%.1fMB", sizeMB / 1024f);
                for (SettingItem item : items) {
                    // Only rows of type CACHE are updated. The whole
                    // list is refreshed once per match.
                    if (item.getType() == Settings.CACHE) {
                        item.setValue(cacheSize);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.execute();
        return cacheSize;
    }

    /**
     * Recomputes and redisplays the cache size. It is called when the view is created and again
     * after the caches are cleared.
     */
    private void refreshCache() {
        calculateCacheSize();
    }

    /**
     * Asks for confirmation before clearing the image caches. Only the right-hand button logs the
     * stat event and starts clearImageCache; the left-hand button just closes the dialog.
     */
    private void showClearCacheDialog() {
        Bundle params = ConfirmDialog.createParams();
        params.putString("infoText", "确认要清除缓存吗？");
        params.putString("leftText", "取消");
        params.putString("rightText", "确认");
        params.putBoolean("rightRed", true);
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), params);
        confirmDialog.setButtonListeners((v) -> confirmDialog.dismiss(),
                (v) -> {
                    StatTracker.onEvent("settingpg.emptymd", "click");
                    confirmDialog.dismiss();
                    clearImageCache();
                });
        confirmDialog.show();
    }

    /**
     * Clears Fresco's image caches on a background thread, then on the main thread recomputes the
     * displayed size and shows a success toast if the fragment is still attached.
     */
    private void clearImageCache() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                if (imagePipeline != null) {
                    imagePipeline.clearCaches();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                refreshCache();
                if (getActivity() != null) {
                    new ToastHelper(getActivity(), "清理成功").show(0);
                }
            }
        }.execute();
    }

    /**
     * Opens the operation page with a callback object. Each callback method reads the current
     * values when it is called, not when the page is opened.
     */
    private void openOperationPage() {
        OperationActivity.toOperationActivity(getActivity(), new OperationCallback() {
            @Override
            public String getCuid() {
                return CommonParam.getCUID(getActivity());
            }

            @Override
            public LinkedHashMap<String, String> getCommonParams() {
                // The location values are numbers turned into strings with "" + value. The map
                // keeps insertion order because it is a LinkedHashMap.
                LinkedHashMap<String, String> param = new LinkedHashMap<>();
                param.put("channel", ChannelUtils.getChannel(getActivity()));
                param.put("loc_lat", "" + FeatureSwitch.getLocLat());
                param.put("loc_lng", "" + FeatureSwitch.getLocLng());
                param.put("city_id", FeatureSwitch.getCityId());
                param.put("aoi_id", FeatureSwitch.getAoiId());
                param.put("address", FeatureSwitch.getAddress());
                return param;
            }

            @Override
            public String[] getHosts() {
                // Fixed list of ten host names given to the operation page.
                return new String[]{
                        "www.portal.example",
                        "app.delivery.example",
                        "api.app.delivery.example",
                        "upload-api.app.delivery.example",
                        "img.delivery-cdn.example",
                        "img.food-cdn.example",
                        "log.app.delivery.example",
                        "static.app.delivery.example",
                        "account.portal.example",
                        "www.wallet.example"
                };
            }

            @Override
            public LinkedHashMap<String, String> getCookies() {
                // Login credentials read from FeatureSwitch at the moment of the call, returned as
                // a two-entry map.
                LinkedHashMap<String,String> param = new LinkedHashMap();
                param.put("bduss", FeatureSwitch.getBduss());
                param.put("stoken", FeatureSwitch.getStoken());
                return param;
            }

            @Override
            public LinkedHashMap<String, String> getLocationInfo() {
                // Holds two coordinate pairs: lat and lng come from the chosen address, and
                // loc_lat and loc_lng come from the raw location fix. The key strings are used
                // exactly as written.
                LinkedHashMap<String, String> param = new LinkedHashMap<>();
                param.put("cityName:", FeatureSwitch.getCityName());
                param.put("cityId:", FeatureSwitch.getCityId());
                param.put("addressName", FeatureSwitch.getAddress());
                //选择地址的坐标
                param.put("lat", "" + FeatureSwitch.getLat());
                param.put("lng", "" + FeatureSwitch.getLng());
                //原始定位的坐标
                param.put("loc_lat", "" + FeatureSwitch.getLocLat());
                param.put("loc_lng", "" + FeatureSwitch.getLocLng());
                param.put("loc_cityId", "" + FeatureSwitch.getLocCityId());
                param.put("loc_cityName", "" + FeatureSwitch.getLocCityName());
                return param;
            }

            @Override
            public void requestNearbyAddress() {
                final LinkedHashMap<String, String> param = new LinkedHashMap<>();
                // init is called before getHandler here and in each later callback method, so the
                // handler is requested only after setup.
                OperationMessenger.init();
                final Handler handler = OperationMessenger.getHandler();
                FeatureSwitch.requestLocation(new LocationCallback() {
                    @Override
                    public void onSuccess(double lat, double lng) {
                        new NearbyAddressTask(new HttpCallBack() {
                            @Override
                            public void onStart(HttpTask task) {
                            }

                            @Override
                            public void onSuccess(HttpTask task) {
                                // If the task, its model or its address is missing, nothing is
                                // posted, and the operation page gets neither message 1 nor
                                // message 2.
                                if (task != null && ((NearbyAddressTask) task).getModel() != null && param != null && handler != null) {
                                    param.clear();
                                    NearbyTaskModel nearbyTaskModel = ((NearbyAddressTask) task).getModel();
                                    if (nearbyTaskModel != null && handler != null) {
                                        NearbyTaskModel.AddressModel mAddressModel = nearbyTaskModel.getAddress();
                                        if (mAddressModel != null) {
                                            param.put("city name", mAddressModel.getCityName());
                                            param.put("address", mAddressModel.getAddress());
                                            param.put("lng", mAddressModel.getLng());
                                            param.put("lat", mAddressModel.getLat());
                                            // obtainMessage puts the map in the message's obj,
                                            // with 1 as its what code.
                                            Message message = handler.obtainMessage(1, param);
                                            handler.sendMessage(message);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception exception) {
                                handler.sendEmptyMessage(2);
                            }
                        }, getContext(), "" + lat, "" + lng).execute();
                    }

                    @Override
                    public void onFail(int errCode) {
                        handler.sendEmptyMessage(2);
                    }
                });
            }

            @Override
            public void queryStoken() {
                final LinkedHashMap<String, String> param = new LinkedHashMap<>();
                OperationMessenger.init();
                final Handler handler = OperationMessenger.getHandler();
                param.clear();
                param.put("stoken", FeatureSwitch.getStoken());
                Message message = handler.obtainMessage(3, param);
                handler.sendMessage(message);
            }

            @Override
            public void verifyStoken() {
                final LinkedHashMap<String, String> param = new LinkedHashMap<>();
                OperationMessenger.init();
                final Handler handler = OperationMessenger.getHandler();
                param.clear();
                param.put("stoken", FeatureSwitch.getStoken());
                Message message = handler.obtainMessage(5, param);
                handler.sendMessage(message);
            }

            @Override
            public void queryErrorInfo(String errCode) {
                final LinkedHashMap<String, String> param = new LinkedHashMap<>();
                OperationMessenger.init();
                final Handler handler = OperationMessenger.getHandler();
                new ErrorInfoTask(getContext(), new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask task) {
                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        if (task != null && ((ErrorInfoTask) task).getModel() != null && param != null && handler != null) {
                            param.clear();
                            param.put("err_no", ((ErrorInfoTask) task).getModel().getErrorNo());
                            param.put("err_msg", ((ErrorInfoTask) task).getModel().getErrorMsg());
                            Message message = handler.obtainMessage(7, param);
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception exception) {
                        handler.sendEmptyMessage(8);
                    }
                }, errCode, 10).execute();
            }
        });
    }

    /**
     * Five-second countdown that ticks every second with an empty onTick. onFinish changes the
     * right-hand title text and colours and sets rightEnabled. That flag is never reset in this
     * class, so the hold works only once per fragment instance.
     */
    private CountDownTimer longPressTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // onFinish uses titleBar and getResources, so it depends on the view having been
            // created and the fragment still being attached when the five seconds end.
            titleBar.getRightText().setBackgroundColor(getResources().getColor(R.color.waimai_red));
            titleBar.getRightText().setText("额,被发现了");
            titleBar.getRightText().setTextColor(getResources().getColor(R.color.custom_white));
            rightEnabled = true;
        }
    };

    /**
     * Shows a radio choice for automatic downloads, preselected from the stored setting. pos is
     * the AUTO_UPDATE row, which is updated in place when the user picks an option.
     */
    private void showAutoUpdateDialog(String title, int pos) {
        Bundle params = SelectDialog.createParams();
        params.putString("title", title);
        params.putBoolean("enableClose", true);
        params.putInt("contentLayout", R.layout.dialog_auto_update_select);
        SelectDialog dialog = new SelectDialog(getActivity(), params);
        RadioGroup radioGroup = (RadioGroup) dialog.getContentView().findViewById(R.id.auto_update_group);
        RadioButton autoUpdateWifi = (RadioButton) dialog.getContentView().findViewById(R.id.auto_update_wifi);
        RadioButton autoUpdateNever = (RadioButton) dialog.getContentView().findViewById(R.id.auto_update_never);
        if (NetworkSettings.isAutoUpdateOnWifi(getActivity())) {
            autoUpdateWifi.setChecked(true);
        } else {
            autoUpdateNever.setChecked(true);
        }
        // Fires once per selection. It copies the chosen button's label into the row, redraws only
        // that row, stores true only for the WiFi button and false for any other, and then closes
        // the dialog.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton rb = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
            items.get(pos).setValue((String) rb.getText());
            adapter.notifyItemChanged(pos);
            if (group.getCheckedRadioButtonId() == R.id.auto_update_wifi) {
                NetworkSettings.setAutoUpdateOnWifi(getActivity(), true);
            } else {
                NetworkSettings.setAutoUpdateOnWifi(getActivity(), false);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the page-ready event every time the fragment resumes, not just the first time it is
        // shown.
        StatTracker.onEvent("settingpg", "ready");
    }

    private void startComplain(Context context, String title, String type) {
        // Calls the order component's complain_shop action through the router, passing the title
        // and type as named parameters.
        ComponentRouter.component("order").context(context).action("complain_shop").param("complain_title",title).param("complain_type", type).build().call();
    }
}
