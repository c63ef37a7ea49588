/*
 * Builds the settings screen as a RecyclerView of SettingItem rows and reacts to taps and toggles
 * on those rows. onCreate fills settingItems according to login state and the saved auto-update
 * preference. onCreateView then passes that same list to SettingAdapter, together with a click
 * listener and a switch listener that both look up the row's Settings constant by position. Later
 * edits change the items directly and then call the adapter's notify methods. The cache row shows
 * a size measured in the background from Fresco's main disk cache, and clearing the caches
 * measures it again. Holding the title bar for five seconds unlocks an operations page, which gets
 * device, location and account data through an IOMPipeline whose asynchronous answers go to a
 * shared handler as numbered messages.
 */
package com.rallavik.baidu.atme.setting;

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
import com.baidu.iwm.wmopm.HandlerHelper;
import com.baidu.iwm.wmopm.OperationActivity;
import com.baidu.iwm.wmopm.model.IOMPipeline;
import com.baidu.lbs.waimai.WMPerformanceManger;
import com.baidu.lbs.waimai.antispam.CheatInfoHelper;
import com.baidu.lbs.waimai.waimaihostutils.HttpDNS.HttpDNSUtil;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.location.LocationCallback;
import com.baidu.lbs.waimai.waimaihostutils.model.StartUpModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.task.StartUpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.HTTPAnalUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.PhoneInfoUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SharedPrefUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.SystemUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.rallavik.baidu.atme.activity.DownloadTestActivity;
import com.rallavik.baidu.atme.activity.PrivacyAndPermessionActivity;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.fragment.PushMessageFragment;
import com.rallavik.baidu.atme.model.NearbyTaskModel;
import com.rallavik.baidu.atme.view.OptionDialog;
import com.rallavik.bumblebee.Router;
import com.rallavik.router.reactnative.WMReactDebugActivity;
import com.rallavik.router.web.WebRouter;

import gpt.NearbyTaskRequest;
import gpt.StokenTask;
import gpt.UpdateChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The listeners, the unlock timer and the list are instance fields, so every callback reads this
 * fragment's current settingItems, titleBar and settingAdapter.
 */
public class SettingFragment extends BaseFragment {
    /**
     * Returns null, so this fragment supplies no reference string to BaseFragment.
     */
    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * 是否已解锁运维入口
     */
    private boolean debugUnlocked = false;

    /**
     * 设置页面白色的titlebar
     */
    WhiteTitleBar titleBar;

    /**
     * 设置页面的列表
     */
    RecyclerView settingList;

    /**
     * 设置页面的适配器
     */
    SettingAdapter settingAdapter;

    /**
     * 设置项参数，包括数据和说明
     */
    ArrayList<SettingItem> settingItems;

    /**
     * 缓存大小文字
     */
    String cacheSizeText;
    /**
     * Interval in milliseconds between ticks of unlockTimer. Its onTick is empty, so only the 5000
     * ms total matters to behaviour.
     */
    private static final int TICK_INTERVAL = 1000;

    /**
     * Rows are added in display order. The adapter receives this list in onCreateView, so this
     * method must finish before the view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化项目
        settingItems = new ArrayList<SettingItem>();

        // The account-manager row is added only for a logged-in user, and it becomes the first
        // row. Every later row's position therefore shifts by one compared with the logged-out
        // list.
        if (HostBridge.isLogin()) {
            if (!settingItems.contains(new SettingItem(Settings.ACCOUNT_MANAGER, "", 0))) {
                settingItems.add(new SettingItem(Settings.ACCOUNT_MANAGER, "", 0));
            }
        } else {
            if (settingItems.contains(new SettingItem(Settings.ACCOUNT_MANAGER, "", 0))) {
                settingItems.remove(new SettingItem(Settings.ACCOUNT_MANAGER, "", 0));
            }
        }

        //新增推送开关
        settingItems.add(new SettingItem(Settings.PUSH, "", 0));
        // The cache row starts with an empty description. calculateCacheSize later finds this row
        // by its title and writes the formatted size into it.
        settingItems.add(new SettingItem(Settings.CACHE, "", 0));
        // The auto-update description mirrors the saved preference: true shows the wifi label and
        // false shows the never label. showAutoUpdateDialog rewrites it when the user picks again.
        boolean isOpen = SharedPrefUtil.getAutoUpdateSetting(getActivity());
        if (isOpen) {
            settingItems.add(new SettingItem(Settings.AUTO_UPDATE,
                    getResources().getString(AtmeResources.Str.setting_auto_update_wifi), 0));
        } else {
            settingItems.add(new SettingItem(Settings.AUTO_UPDATE,
                    getResources().getString(AtmeResources.Str.setting_auto_update_never), 0));
        }
        settingItems.add(new SettingItem(Settings.FEEDBACK, "", 0));
        settingItems.add(new SettingItem(Settings.PRIVACY, "", 0));

        settingItems.add(new SettingItem(Settings.UPDATE, "", 0));
        settingItems.add(new SettingItem(Settings.ABOUT, "", 0));


        // The exit row is last and appears only when logged in. A logged-out list has seven rows
        // (push through about), and a logged-in list has nine.
        if (HostBridge.isLogin()) {
            if (!settingItems.contains(new SettingItem(Settings.EXIT, "", 0))) {
                settingItems.add(new SettingItem(Settings.EXIT, "", 0));
            }
        } else {
            if (settingItems.contains(new SettingItem(Settings.EXIT, "", 0))) {
                settingItems.remove(new SettingItem(Settings.EXIT, "", 0));
            }
        }
    }

    /**
     * 设置点击接听
     */
    public interface ItemClickListener {
        /**
         * position is an index into settingItems, and both listeners call settingItems.get with
         * it, so it must be within the list's bounds.
         */
        void onItemClick(int position);
    }

    /**
     * 点击设置
     */
    private ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Dispatches on the row's Settings constant rather than on a fixed index. Because of
            // this, the shift caused by the login-only account row does not change which action
            // runs.
            switch (settingItems.get(position).getSetting()) {
                case ACCOUNT_MANAGER:
                    HostBridge.toAccountManagerActivity(getContext());
                    break;
                // Shows a two-button confirmation. The left button only dismisses, and the right
                // button dismisses, logs out and closes the hosting activity.
                case EXIT:
                    Bundle bundle = CustomDialog.getDefaultParams();
                    bundle.putString("infoText", "确认要退出账户吗？");
                    bundle.putString("leftText", "取消");
                    bundle.putString("rightText", "确认");
                    bundle.putBoolean("rightRed", true);
                    final CustomDialog dialog = new CustomDialog(getActivity(), bundle);
                    dialog.attach(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // During monkey testing the logout and its statistic are skipped, but
                            // the activity still finishes, so the flow can be exercised without
                            // ending the session.
                            if (!Utils.isMonkeyTest) {
                                HostBridge.logout();
                                StatUtils.sendStatistic("settingpg.signoutmd", "click");
                            }
                            getActivity().finish();
                        }
                    });
                    dialog.show();
                    // This event is recorded when the confirmation opens, separately from the
                    // event sent when the user confirms.
                    StatUtils.sendStatistic("settingpg.signoutbtn", "click");
                    break;
                case FEEDBACK:
                    // Feedback goes through sendComplaint with a fixed title and the type
                    // user_feed_back, which opens the order module's complaint page.
                    sendComplaint(getActivity(), "意见反馈", "user_feed_back");
                    StatUtils.sendStatistic("settingpg.feedbackbtn", "click");
                    break;
                case ABOUT:
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    StatUtils.sendStatistic("settingpg.aboutusbtn", "click");
                    break;
                // The row's position is passed along so that the dialog can rewrite this same
                // row's description after a choice.
                case AUTO_UPDATE:
                    String title = getResources().getString(
                            AtmeResources.Str.setting_auto_update_dialog_title);
                    showAutoUpdateDialog(title, position);
                    break;
                case RULES:
                    // Opens a fixed web page through WebRouter using an in-app scheme URL, then
                    // records the click.
                    WebRouter.open("bdwm://native?pageName=webview&url=https://shop.example/fly/h5/advancedTemplate?game_id=35176&contentType=HD&contentId=35176&header=1", getActivity());
                    StatUtils.sendStatistic("settingpg.platformrulebtn", "click");
                    break;
                case SERVICE:
                    HostBridge.toServiceRule(getActivity());
                    break;
                case OPERATION:
                    openOperationPage();
                    break;
                case RN:
                    WMReactDebugActivity.toReactDebug(getActivity());
                    break;
                case PERFORMANCE:
                    WMPerformanceManger.getInstance().toTestMainActivity(getActivity());
                    break;
                // Collects cheat information asynchronously first, then starts a StartUpTask with
                // it. The getActivity checks in each callback stop work if the fragment has
                // detached while the earlier step was pending.
                case UPDATE:
                    PhoneInfoUtil.getCheatInfo(getActivity(), new CheatInfoHelper.CheatInfoCallback() {
                        @Override
                        public void onComplete(final HashMap<String, String> cheats) {
                            if (getActivity() != null) {
                                StartUpTask task = new StartUpTask(new HttpCallBack() {
                                    @Override
                                    public void onStart(HttpTask task) {
                                    }

                                    @Override
                                    public void onSuccess(HttpTask task) {
                                        StartUpModel model = ((StartUpTask) task).getModel();
                                        // An update check runs only when the startup response has
                                        // a model with a result. Request exceptions show a toast.
                                        if (null != model && model.getResult() != null && getActivity() != null) {
                                            new UpdateChecker(getActivity()).checkUpdate(false,
                                                    model);
                                        }
                                    }

                                    @Override
                                    public void onException(HttpTask task,
                                                            EXCEPTION_TYPE type,
                                                            Exception ex) {
                                        if (getActivity() != null) {
                                            // Any exception from the startup request shows a
                                            // failure toast, provided the fragment is still
                                            // attached.
                                            new CustomToast(getActivity(), "检查更新失败").show(0);
                                        }
                                    }
                                }, getActivity(), cheats);
                                task.execute();
                            }
                        }
                    });
                    break;
                // The confirmation dialog leads to clearImageCache, which recalculates the
                // displayed size when it completes.
                case CACHE:
                    showClearCacheDialog();
                    break;
                case PUSH:
                    PushMessageFragment.launch(getActivity());
                    break;
                case PRIVACY:
                    startActivity(new Intent(getActivity(), PrivacyAndPermessionActivity.class));
                    break;
                case DOWNLOAD:
                    DownloadTestActivity.launch(getActivity());
                    break;
            }
        }
    };

    /**
     * Handles toggle rows. Only HTTPDNS, HTTPS, SCALPEL and ELEPASSEVNEXCHANGE react; any other
     * constant falls through the switch and nothing happens.
     */
    private SwitchListener switchListener = new SwitchListener() {
        @Override
        public void onSwitchChanged(boolean isOn, int position) {
            switch (settingItems.get(position).getSetting()) {
                case HTTPDNS:
                    // Persists the new on/off state through HttpDNSUtil with the activity as
                    // context; nothing else on this screen is refreshed.
                    HttpDNSUtil.saveSettingHttpDns(getActivity(), isOn);
                    break;
                case HTTPS:
                    HttpDNSUtil.saveSettingHttps(getActivity(), isOn);
                    break;
                case SCALPEL:
                    // Scalpel is toggled through a static setter on BaseFragmentActivity, not
                    // stored in preferences here.
                    BaseFragmentActivity.setScalpelEnable(isOn);
                    break;
                // The environment flag is saved first. If a user is logged in, they are then
                // logged out and the activity closes; a logged-out user stays on the screen.
                case ELEPASSEVNEXCHANGE:
                    boolean outEnv = isOn;
                    SharedPrefUtil.saveElePassEvn(getActivity(), outEnv);
                    if (HostBridge.isLogin()) {
                        HostBridge.logout();
                        getActivity().finish();
                    }
                    break;
            }
        }
    };

    /**
     * 设置页的开关接听
     */
    public interface SwitchListener {
        void onSwitchChanged(boolean isOn, int position);
    }


    /**
     * Must run after onCreate, because the adapter is built from the settingItems created there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 初始化ui
        View view = View.inflate(getActivity(), AtmeResources.Layout.atme_fragment_setting, null);
        titleBar = (WhiteTitleBar) view.findViewById(AtmeResources.Id.title_bar_setting);

        settingList = (RecyclerView) view.findViewById(AtmeResources.Id.setting_container);
        settingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) settingList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The same list instance and both listeners go to the adapter. Later description edits on
        // items of this list are followed by notify calls so that the rows redraw.
        settingAdapter = new SettingAdapter(getActivity(), settingItems, itemListener, switchListener);
        settingList.setAdapter(settingAdapter);

        // 初始化缓存大小
        updateCacheSize();
        // 初始化标题栏
        setupTitleBar();
        return view;
    }

    /**
     * Started on touch-down and cancelled on touch-up over the title bar. For example, lifting
     * after 3 s cancels it and nothing changes, while holding past 5 s runs onFinish.
     */
    private CountDownTimer unlockTimer = new CountDownTimer(5000, TICK_INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Restyles the right-hand text as the visible sign of the unlock. It reads colours
            // through getResources, so it relies on the fragment still being attached when the
            // five seconds end.
            titleBar.getRightText().setBackgroundColor(getResources().getColor(AtmeResources.Color2.waimai_red));
            titleBar.getRightText().setText("额,被发现了");
            titleBar.getRightText().setTextColor(getResources().getColor(AtmeResources.Color2.custom_white));
            // Once this is true, the touch listener stops consuming events and the right-hand text
            // opens the operations page when clicked.
            debugUnlocked = true;
        }
    };

    /**
     * 初始化标题栏，长按标题栏5秒解锁运维入口
     */
    private void setupTitleBar() {
        titleBar.setTitle("设置");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WMUtils.backWithAnim(getActivity());
            }
        });

        // Returning true for ACTION_DOWN keeps this view receiving the rest of the gesture, so the
        // matching ACTION_UP arrives to cancel the timer. Other actions return false.
        titleBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isRun = false;
                if (!debugUnlocked) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            unlockTimer.start();
                            isRun = true;
                            break;

                        case MotionEvent.ACTION_UP:
                            unlockTimer.cancel();
                            isRun = true;
                            break;

                    }
                }
                return isRun;
            }
        });

        // Before the unlock this click does nothing. After it, the click opens the operations page
        // and records the entry.
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (debugUnlocked) {
                    openOperationPage();
                    HTTPAnalUtil.sendMTJStatistic(getActivity(), "OperationMobileClick", "clickIn");
                }
            }
        });
    }

    /**
     * 获取缓存大小，在合理的时间内会异步获取并更新到列表。
     */
    private void updateCacheSize() {
        // The string returned by calculateCacheSize is ignored here, because the real value only
        // arrives later, when the background task's onPostExecute writes it into the cache row.
        calculateCacheSize();
    }


    @Override
    public void onResume() {
        // Sends the page-ready statistic on every resume, including when returning from activities
        // started by this screen.
        super.onResume();
        StatUtils.sendStatistic("settingpg", "ready");
    }

    /**
     * 设置页面自动更新选择框
     *
     * @param title 弹出框标题
     */
    @SuppressWarnings("ConstantConditions")
    private void showAutoUpdateDialog(String title, final int position) {
        // The dialog content comes from the auto-update layout, which must contain the group and
        // both radio IDs looked up below. Otherwise the findViewById results would be null.
        Bundle bundle = OptionDialog.getDefaultParams();
        bundle.putString("title", title);
        bundle.putBoolean("enableClose", true);
        bundle.putInt("contentLayout", AtmeResources.Layout.atme_dialog_auto_update_select);
        final OptionDialog dialog = new OptionDialog(getActivity(), bundle);

        RadioGroup radioGroup = (RadioGroup) dialog.getContentView().findViewById(
                AtmeResources.Id.auto_update_group);
        RadioButton wifiBtn = (RadioButton) dialog.getContentView().findViewById(
                AtmeResources.Id.auto_update_wifi);
        RadioButton neverBtn = (RadioButton) dialog.getContentView().findViewById(
                AtmeResources.Id.auto_update_never);

        // Preselects the saved choice before the change listener is attached, so this setChecked
        // call neither saves anything nor rewrites the row.
        boolean isOpen = SharedPrefUtil.getAutoUpdateSetting(getActivity());
        if (isOpen) {
            wifiBtn.setChecked(true);
        } else {
            neverBtn.setChecked(true);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Uses the checked button's label as the row's new description. For example,
                // picking the wifi button shows that button's text under the auto-update row.
                RadioButton btn = (RadioButton) group
                        .findViewById(group.getCheckedRadioButtonId());
                settingItems.get(position).setDescription((String) btn.getText());
                settingAdapter.notifyItemChanged(position);
                // Saves true only for the wifi button's ID; any other checked ID, meaning the
                // never button, saves false.
                if (group.getCheckedRadioButtonId() == AtmeResources.Id.auto_update_wifi) {
                    SharedPrefUtil.saveAutoUpdateSetting(getActivity(), true);
                } else {
                    SharedPrefUtil.saveAutoUpdateSetting(getActivity(), false);
                }
                // The dialog closes as soon as any choice is made, so each opening records exactly
                // one selection.
                dialog.dismissDialog();
            }
        });

        dialog.showDialog();
    }

    /**
     * 显示清理缓存对话框
     */
    private void showClearCacheDialog() {
        // Same confirmation pattern as the exit row: the left button only dismisses, and the right
        // button records the click and starts clearing.
        Bundle bundle = CustomDialog.getDefaultParams();
        bundle.putString("infoText", "确认要清除缓存吗？");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确认");
        bundle.putBoolean("rightRed", true);
        final CustomDialog dialog = new CustomDialog(getActivity(), bundle);
        dialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtils.sendStatistic("settingpg.emptymd", "click");
                dialog.dismiss();
                // Clearing runs after the dialog is dismissed. The size shown is refreshed only
                // when the background clearing completes.
                clearImageCache();
            }
        });
        dialog.show();
    }

    /**
     * 清理图片缓存
     */
    private void clearImageCache() {
        // Clears Fresco's caches on a background thread. onPostExecute then runs on the main
        // thread, starts a new size calculation and shows a toast.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                // If Fresco returns no pipeline, nothing is cleared, but the recalculation and the
                // success toast still follow.
                if (imagePipeline != null) {
                    imagePipeline.clearCaches();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                calculateCacheSize();
                // The toast is skipped once the fragment has detached, but calculateCacheSize has
                // already been started either way.
                if (getActivity() != null) {
                    new CustomToast(getActivity(), "清理成功").show(0);
                }
            }
        }.execute();
    }

    /**
     * 计算缓存大小，缓存大小计算时间会有时间，所以这里是一次异步操作，
     * 在合理的时间内会更新到列表。
     *
     * @return 缓存大小文字
     */
    private String calculateCacheSize() {
        // Starts the measurement and returns cacheSizeText at once, before the task finishes. The
        // returned value is therefore what a previous run stored, or null on the first call.
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                long fileSize = 0L;
                // Only Fresco's main disk cache is measured; a null cache leaves the size at 0.
                FileCache cacheDir = Fresco.getImagePipelineFactory().getMainFileCache();

                if (null != cacheDir) {
                    // Measuring reads the current size of the main disk cache without
                    // deleting cached files.
                    fileSize = cacheDir.getSize();
                }
                // A negative size from the cache is shown as 0 rather than as a negative figure.
                if (fileSize < 0) {
                    fileSize = 0;
                }
                return fileSize;
            }

            @Override
            protected void onPostExecute(Long result) {
                super.onPostExecute(result);
                // Guards again on the main thread, so the formatting below never sees null or a
                // negative value.
                if (null == result || result < 0) {
                    result = 0L;
                }

                // Converts bytes to megabytes with one decimal using the default locale. For
                // example, 5242880 bytes gives 5.0MB and 1572864 bytes gives 1.5MB.
                cacheSizeText = String.format("%.1fMB", result / 1024f / 1024);
                for (SettingItem item : settingItems) {
                    // Finds the cache row by comparing each item's title with CACHE's label.
                    // notifyDataSetChanged then redraws the whole list, not only that row.
                    if (item.getTitle().equals(Settings.CACHE.option)) {
                        item.setDescription(cacheSizeText);
                        settingAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
        return cacheSizeText;
    }

    /**
     * 设置项列表
     */
    public enum Settings {
        /**
         * Each constant carries its display label in option. The listeners switch on these
         * constants, and calculateCacheSize matches the cache row against CACHE.option, so
         * renaming a label changes that lookup.
         */
        ACCOUNT_MANAGER("账户管理"),
        PUSH("推送消息"),
        CACHE("清理缓存"),
        AUTO_UPDATE("自动下载最新安装包"),
        FEEDBACK("意见反馈"),
        SERVICE("服务条款"),
        PRIVACY("隐私"),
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
        DOWNLOAD("下载模块测试");

        public final String option;

        private Settings(String option) {
            this.option = option;
        }
    }

    /**
     * Hands the operations activity a pipeline object. Its getters build fresh maps on every call,
     * and its refresh and request methods reply through the shared OM handler: code 1 carries
     * location data, code 2 a location or request failure, code 3 pass info, code 5 cookie pass
     * info, code 7 a stoken result and code 8 a stoken failure.
     */
    private void openOperationPage() {
        OperationActivity.toOperationActivity(getActivity(), new IOMPipeline() {

            @Override
            public String getCuid() {
                // The device CUID is read from CommonParam using the current activity as context.
                return CommonParam.getCUID(getActivity());
            }

            @Override
            public LinkedHashMap<String, String> getBasicInfo() {
                // A LinkedHashMap keeps insertion order, so the entries reach the operations page
                // in the order they are put here.
                LinkedHashMap<String, String> basicInfo = new LinkedHashMap<>();

                basicInfo.put("channel", SystemUtil.getChannelID(getActivity()));

                // Concatenating with an empty string turns the location values into text, whatever
                // numeric type HostBridge returns.
                basicInfo.put("e_loc_lat", "" + HostBridge.getLocationLat());
                basicInfo.put("e_loc_lng", "" + HostBridge.getLocationLng());

                basicInfo.put("ele_city_id", HostBridge.getAddressCityId());
                basicInfo.put("aoi_id", HostBridge.getAoiId());

                basicInfo.put("address", HostBridge.getAddressName());
                return basicInfo;
            }

            @Override
            public String[] getDomainArray() {
                // A fixed list of host names for the operations page; it is rebuilt on each call.
                return new String[]{
                        "shop.example",
                        "client.shop.example",
                        "commit-client.shop.example",
                        "img-shop.cdn.example",
                        "img.images.example",
                        "log.shop.example",
                        "static.shop.example",
                        "www.pay.example"};
            }


            @Override
            public LinkedHashMap<String, String> getPassInfo() {
                // Reads the ele uss and uid values from HostBridge into an ordered two-entry map.
                LinkedHashMap<String, String> userPassInfo = new LinkedHashMap<>();
                userPassInfo.put("eleuss", HostBridge.getEleUss());
                userPassInfo.put("eleuid", HostBridge.getEleUid());
                return userPassInfo;
            }

            @Override
            public LinkedHashMap<String, String> getLocationInfo() {
                LinkedHashMap<String, String> userLocation = new LinkedHashMap<>();
                userLocation.put("cityName:", HostBridge.getAddressCityName());
                // Several keys are given empty strings, so they appear with blank values next to
                // the filled ones. Key names, including the trailing colons, are used exactly as
                // written.
                userLocation.put("cityId:", "");
                userLocation.put("addressName", HostBridge.getAddressName());
                userLocation.put("lat", "");
                userLocation.put("lng", "");

                userLocation.put("loc_lat", "");
                userLocation.put("loc_lng", "");
                userLocation.put("e_lat", "" + HostBridge.getLat());
                userLocation.put("e_lng", "" + HostBridge.getLng());

                userLocation.put("e_loc_lat", "" + HostBridge.getLocationLat());
                userLocation.put("e_loc_lng", "" + HostBridge.getLocationLng());
                userLocation.put("ele_city_id", HostBridge.getAddressCityId());

                userLocation.put("loc_cityId", "" + HostBridge.getLocationCityId());
                userLocation.put("loc_cityName", "" + HostBridge.getLocationCityName());
                return userLocation;
            }


            @Override
            public void refreshLocationInfo() {
                // The result map is created once here and filled later inside the network
                // callback. It is then posted as message 1, so the handler receives the map
                // instance built for this refresh.
                final LinkedHashMap<String, String> userLocation = new LinkedHashMap<>();
                final Handler handler = HandlerHelper.getInstance().getOMHandler();

                // Two asynchronous steps run in sequence: first the location request, then a
                // nearby request with the new coordinates. A failure in either step sends message
                // 2.
                HostBridge.requestLocation(new LocationCallback() {
                    @Override
                    public void onSuccess(final double lat, final double lng) {
                        // 确保定位成功后
                        NearbyTaskRequest r = new NearbyTaskRequest(getContext(), lat + "", lng + "");
                        r.doRequestData(new OnSubscriberListener() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onSuccess(Object object) {
                                if (object != null) {
                                    NearbyTaskModel model;
                                    // Only a NearbyTaskModel result is used. Any other object
                                    // type, or a model without an address, sends no message at
                                    // all, so the handler hears neither success nor failure.
                                    if (object != null && object instanceof NearbyTaskModel) {
                                        model = (NearbyTaskModel) object;
                                        if (userLocation != null && handler != null) {
                                            userLocation.clear();
                                            NearbyTaskModel.AddressModel addressModel = model.getAddress();
                                            if (null != addressModel) {
                                                // Longitude and latitude from the address are stored
                                                // twice, under both the plain and the e_ keys.
                                                userLocation.put("city name", addressModel.getCityName());
                                                userLocation.put("address", addressModel.getAddress());
                                                userLocation.put("lng", addressModel.getLongitude());
                                                userLocation.put("lat", addressModel.getLatitude());
                                                userLocation.put("e_lng", addressModel.getLongitude());
                                                userLocation.put("e_lat", addressModel.getLatitude());

                                                // obtainMessage takes a Message from the handler's
                                                // pool, with what set to 1 and the filled map as
                                                // obj.
                                                Message msg = handler.obtainMessage(1, userLocation);
                                                handler.sendMessage(msg);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                handler.sendEmptyMessage(2);
                            }

                        });
                    }

                    @Override
                    public void onFail(int code) {
                        handler.sendEmptyMessage(2);
                    }

                });

            }

            @Override
            public void refreshPassInfo() {
                // Posts message 3 carrying a newly created, empty map, and does no lookup of its
                // own.
                LinkedHashMap<String, String> userPass = new LinkedHashMap<>();
                Handler handler = HandlerHelper.getInstance().getOMHandler();
                userPass.clear();
                Message msg = handler.obtainMessage(3, userPass);
                handler.sendMessage(msg);
            }


            @Override
            public void requestCookiePassInfo() {
                // Like refreshPassInfo, but posts message 5 with an empty map.
                LinkedHashMap<String, String> userPassInfo = new LinkedHashMap<>();
                Handler handler = HandlerHelper.getInstance().getOMHandler();
                userPassInfo.clear();
                Message msg = handler.obtainMessage(5, userPassInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void requestNetworkByStoken(final String stoken) {

                // The map and handler are final so that the task's callbacks can use them after
                // this method has returned.
                final LinkedHashMap<String, String> networkInfo = new LinkedHashMap<>();
                final Handler handler = HandlerHelper.getInstance().getOMHandler();

                // Builds a StokenTask with the context, a callback and the arguments "0" and 10,
                // then starts it.
                StokenTask stokenTask = new StokenTask(getContext(), new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {
                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        // A success without a model sends no message. With a model, its error
                        // number and message are posted as message 7.
                        if (task != null && ((StokenTask) task).getModel() != null && networkInfo != null && handler != null) {
                            networkInfo.clear();
                            networkInfo.put("err_no", ((StokenTask) task).getModel().getErrorNo());
                            networkInfo.put("err_msg", ((StokenTask) task).getModel().getErrorMsg());
                            Message msg = handler.obtainMessage(7, networkInfo);
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception ex) {
                        // Any exception reports only the bare code 8, with no details attached.
                        handler.sendEmptyMessage(8);
                    }
                }, "0", 10);
                stokenTask.execute();
            }


        });
    }

    /**
     * 发送投诉
     *
     * @param title 投诉标题
     * @param type  投诉类型
     */
    private void sendComplaint(Context context, String title, String type) {

        // Opens the order module's complain_shop page through the Router, passing the title and
        // the type as named parameters.
        Router.with("order").context(context).page("complain_shop")
                .param("complain_title", title)
                .param("complain_type", type)
                .build().start();
    }


}
