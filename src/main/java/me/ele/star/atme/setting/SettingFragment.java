/*
 * Builds the settings screen as a list of rows. onCreate fills settingItems with SettingItem rows
 * chosen by login state and by the stored auto-update preference. onCreateView hands that list and
 * the two listener fields to a SettingAdapter inside a RecyclerView, and each listener maps a
 * tapped or toggled row's position back to its Settings constant to pick an action. The
 * auto-update dialog and the background cache-size task later change row subtitles in place and
 * notify the adapter. Holding the title bar arms a timer that sets operationEnabled, after which
 * the right title text opens an operation page fed by an IOMPipeline that answers through a shared
 * handler.
 */
package me.ele.star.atme.setting;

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
import android.widget.Toast;

import com.baidu.iwm.wmopm.HandlerHelper;
import com.baidu.iwm.wmopm.OperationActivity;
import com.baidu.iwm.wmopm.model.IOMPipeline;
import com.baidu.lbs.waimai.antispam.CheatInfoHelper;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.CurrentAddressRequest;
import app.network.DownloadCenter;
import app.network.FavoriteShopsRequest;
import app.network.HttpTask;
import app.network.LocationCallback;
import app.network.ResponseCallback2;
import app.network.StartUpRequest;
import app.network.UpdateManager2;
import app.network.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.DownloadTestActivity;
import me.ele.star.atme.activity.PrivacyAndPermessionActivity;
import me.ele.star.atme.fragment.PushMessageFragment;
import me.ele.star.atme.model.NearbyTaskModel;
import me.ele.star.atme.view.CustomDialog;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.reactnative.WMReactDebugActivity;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.model.StartUpModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.AntiCheatUtils;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.DeviceInfo;
import me.ele.star.waimaihostutils.utils.HTTPAnalUtil;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class SettingFragment extends BaseFragment {

    public static final int DELAY_MS = 1000;
    public WhiteTitleBar titleBar;
    /**
     * Rows in display order. The positions passed to itemListener and switchListener index
     * straight into this list, so its order must match the adapter's rows.
     */
    public ArrayList<SettingItem> settingItems;
    public RecyclerView settingList;
    public SettingAdapter adapter;
    /**
     * Set on the main thread by refreshCacheSize's task once the disk size is known, as megabytes
     * with one decimal place.
     */
    public String cacheSizeText;
    /**
     * Created lazily by the first successful update check or by showUpdateDialog, then reused by
     * both.
     */
    public UpdateManager2 updateDialog;
    /**
     * Becomes true only in longPressTimer.onFinish. Once it is true, onTitleTouch stops consuming
     * touches and onTitleClick opens the operation page.
     */
    public boolean operationEnabled = false;

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Each constant carries its row label in option. The listeners switch on the constant itself,
     * not on the label.
     */
    public enum Settings {
        ACCOUNT_MANAGER("账户管理"),
        PUSH("推送消息"),
        CACHE("清理缓存"),
        AUTO_UPDATE("自动下载最新安装包"),
        FEEDBACK("意见反馈"),
        SERVICE("服务条款"),
        PRIVACY("隐私"),
        PERSONALIZE("个性化推荐设置"),
        RULES("平台规则"),
        UPDATE("检查更新"),
        ABOUT("关于我们"),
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
     * The adapter calls this with the tapped row's position, and the row's Settings constant picks
     * the action. Constants with no case, such as the switch rows handled by switchListener, reach
     * default and do nothing.
     */
    public ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            switch (settingItems.get(position).getSettings()) {
                case ACCOUNT_MANAGER:
                    UserSession.openAccountManager(getContext());
                    break;
                case PUSH:
                    PushMessageFragment.startPushMsgActivity(getActivity());
                    break;
                case FEEDBACK:
                    submitComplaint(getActivity(), "意见反馈", "user_feed_back");
                    StatReporter2.sendStatistic("settingpg.feedbackbtn", "click");
                    break;
                case ABOUT:
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    StatReporter2.sendStatistic("settingpg.aboutusbtn", "click");
                    break;
                case AUTO_UPDATE:
                    // The position is passed along so that onAutoUpdateChecked can write the
                    // chosen option back as this row's subtitle.
                    showAutoUpdateOptionsDialog(getResources().getString(R.string.setting_auto_update_dialog_title), position);
                    break;
                case UPDATE:
                    // Update checking is a chain: anti-cheat data is fetched first,
                    // CheatInfoListener then sends a StartUpRequest carrying it, and
                    // StartUpCallback hands the result to UpdateManager2.
                    AntiCheatUtils.fetchCheatInfoWithDefaultCache(getActivity(), new CheatInfoListener());
                    break;
                case SERVICE:
                    UserSession.goProtocol(getActivity());
                    break;
                case CACHE:
                    showClearCacheDialog();
                    break;
                case PRIVACY:
                    startActivity(new Intent(getActivity(), PrivacyAndPermessionActivity.class));
                    break;
                case PERSONALIZE:
                    startActivity(new Intent(getActivity(), PersonalizeActivity.class));
                    break;
                case RULES:
                    // Opens the rules page through UrlRouter's native webview scheme and then
                    // records a click statistic.
                    UrlRouter.route("bdwm://native?pageName=webview&url=https://app.example/fly/h5/advancedTemplate?game_id=35176&contentType=HD&contentId=35176&header=1", getActivity());
                    StatReporter2.sendStatistic("settingpg.platformrulebtn", "click");
                    break;
                case OPERATION:
                    openOperationPage();
                    break;
                case RN:
                    WMReactDebugActivity.toReactDebug(getActivity());
                    break;
                case PERFORMANCE:
                    DownloadCenter.getInstance().attach(getActivity());
                    break;
                case DOWNLOAD:
                    DownloadTestActivity.start(getActivity());
                    break;
                case EXIT:
                    // In this dialog the left button only dismisses, and the right button confirms
                    // the logout.
                    Bundle bundle = CommonDialog.createArguments();
                    bundle.putString("infoText", "确认要退出账户吗？");
                    bundle.putString("leftText", "取消");
                    bundle.putString("rightText", "确认");
                    bundle.putBoolean("rightRed", true);
                    final CommonDialog commonDialog = new CommonDialog(getActivity(), bundle);
                    commonDialog.setButtonClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View button) {
                            commonDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View button) {
                            commonDialog.dismiss();
                            // When Utils.isElePassConfigNoticeOn is set, confirming skips the
                            // logout and its statistic. The activity is still finished in both
                            // cases, so the screen always closes after confirmation.
                            if (!Utils.isElePassConfigNoticeOn) {
                                UserSession.logout();
                                StatReporter2.sendStatistic("settingpg.signoutmd", "click");
                            }
                            getActivity().finish();
                        }
                    });
                    commonDialog.show();
                    // This statistic records that the dialog was opened. The one sent inside the
                    // confirm handler records the logout itself.
                    StatReporter2.sendStatistic("settingpg.signoutbtn", "click");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the anti-cheat map and forwards it as a parameter of the start-up request. If the
     * fragment has no activity by then, the chain stops here and no check runs.
     */
    private class CheatInfoListener implements CheatInfoHelper.CheatInfoCallback {

        @Override
        public void onComplete(HashMap<String, String> cheatMap) {
            if (getActivity() != null) {
                new StartUpRequest(new StartUpCallback(), getActivity(), cheatMap).execute();
            }
        }
    }

    /**
     * Handles the reply to the start-up request sent by CheatInfoListener. onStart does nothing.
     */
    private class StartUpCallback implements HttpCallBack {

        @Override
        public void onStart(HttpTask response) {

        }

        @SuppressWarnings({"ConstantConditions"})
        @Override
        public void onSuccess(HttpTask response) {
            // An update check only runs with a model that has a non-null result. A failed request
            // shows a toast.
            StartUpModel model = ((StartUpRequest) response).getModel();
            // The getActivity() check covers a fragment that is detached when the callback runs,
            // because UpdateManager2 needs an activity.
            if ((model != null) && (model.getResult() != null) && (getActivity() != null)) {
                if (updateDialog == null) {
                    updateDialog = new UpdateManager2(getActivity());
                }
                updateDialog.onCheckUpdate(false, model);
            }
        }

        @Override
        public void onException(HttpTask response, EXCEPTION_TYPE type, Exception exception) {
            if (getActivity() != null) {
                new CustomToast(getActivity(), "检查更新失败").showFor(Toast.LENGTH_SHORT);
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int postion);
    }

    /**
     * The adapter calls this with the new checked state and the row's position for rows shown as
     * switches. Only ELEPASSEVNEXCHANGE and SCALPEL react; any other constant does nothing.
     */
    public SwitchChangeListener switchListener = new SwitchChangeListener() {
        @Override
        public void onSwitchChanged(boolean checked, int position) {
            switch (settingItems.get(position).getSettings()) {
                case ELEPASSEVNEXCHANGE:
                    // The environment flag is stored before any logout. For a logged-in user the
                    // session is then ended and the activity finished, while a logged-out user
                    // just stays on the screen.
                    AppSettings.setElePassEvn(getActivity(), checked);
                    if (UserSession.isLogin()) {
                        UserSession.logout();
                        getActivity().finish();
                    }
                    break;
                case SCALPEL:
                    BaseFragmentActivity.setScalpelEnable(checked);
                    break;

                default:
                    break;
            }
        }
    };

    public interface SwitchChangeListener {
        void onSwitchChanged(boolean checked, int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is rebuilt on every onCreate, which fixes its order here. The account row comes
        // first and appears only when logged in. Then come push, cache, auto-update, feedback,
        // privacy, personalize, update and about, and the exit row comes last, only when logged
        // in.
        settingItems = new ArrayList<>();
        // 判断是否登录，如果登录
        if (UserSession.isLogin()) {
            if (!settingItems.contains(new SettingItem(Settings.ACCOUNT_MANAGER, "", 0))) {
                settingItems.add(new SettingItem(Settings.ACCOUNT_MANAGER, "", 0));
            }
        } else {
            if (settingItems.contains(new SettingItem(Settings.ACCOUNT_MANAGER, "", 0))) {
                settingItems.remove(new SettingItem(Settings.ACCOUNT_MANAGER, "", 0));
            }
        }
        settingItems.add(new SettingItem(Settings.PUSH, "", 0));
        // The CACHE row starts with an empty subtitle. refreshCacheSize fills it in once the disk
        // size has been read.
        settingItems.add(new SettingItem(Settings.CACHE, "", 0));
        if (AppSettings.isAutoUpdateEnable(getActivity())) {
            // The AUTO_UPDATE subtitle reflects the stored preference: the Wi-Fi string when
            // enabled, the never string otherwise. onAutoUpdateChecked later replaces it with the
            // chosen button's text.
            settingItems.add(new SettingItem(Settings.AUTO_UPDATE, getResources().getString(R.string.setting_auto_update_wifi), 0));
        } else {
            settingItems.add(new SettingItem(Settings.AUTO_UPDATE, getResources().getString(R.string.setting_auto_update_never), 0));
        }
        settingItems.add(new SettingItem(Settings.FEEDBACK, "", 0));
        settingItems.add(new SettingItem(Settings.PRIVACY, "", 0));
        settingItems.add(new SettingItem(Settings.PERSONALIZE, "", 0));
        settingItems.add(new SettingItem(Settings.UPDATE, "", 0));
        settingItems.add(new SettingItem(Settings.ABOUT, "", 0));
        if (UserSession.isLogin()) {
            if (!settingItems.contains(new SettingItem(Settings.EXIT, "", 0))) {
                settingItems.add(new SettingItem(Settings.EXIT, "", 0));
            }
        } else {
            if (settingItems.contains(new SettingItem(Settings.EXIT, "", 0))) {
                settingItems.remove(new SettingItem(Settings.EXIT, "", 0));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the container passed to this method plays no
        // part in the root's layout parameters.
        View view = View.inflate(getActivity(), R.layout.atme_fragment_setting, null);
        titleBar = (WhiteTitleBar) view.findViewById(R.id.title_bar_setting);
        settingList = (RecyclerView) view.findViewById(R.id.setting_container);
        settingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) settingList.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new SettingAdapter(getActivity(), settingItems, itemListener, switchListener);
        settingList.setAdapter(adapter);
        // This runs after setAdapter because the cache task's onPostExecute calls
        // adapter.notifyDataSetChanged.
        loadCacheSize();
        initTitleBar();
        return view;
    }

    /**
     * The left button closes the activity. Touches anywhere on the bar drive the long-press timer,
     * and the right text opens the operation page only once that timer has finished.
     */
    private void initTitleBar() {
        titleBar.setTitle("设置");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreClick(view);
            }
        });
        titleBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTitleTouch(v, event);
            }
        });
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTitleClick(view);
            }
        });
    }

    void onMoreClick(View view) {
        CommonUtils.finishActivity(getActivity());
    }

    // Holding the title bar for five seconds unlocks the operation page
    public CountDownTimer longPressTimer = new CountDownTimer(5000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // The right title text is restyled as the visible sign that the operation entry has
            // been unlocked.
            titleBar.getRightTextView().setBackgroundColor(getResources().getColor(R.color.waimai_red));
            titleBar.getRightTextView().setText("额,被发现了");
            titleBar.getRightTextView().setTextColor(getResources().getColor(R.color.custom_white));
            operationEnabled = true;
        }
    };

    /**
     * While locked, ACTION_DOWN starts the timer and ACTION_UP cancels it. Returning true for DOWN
     * keeps the rest of the gesture coming to this listener. Other actions, including
     * ACTION_CANCEL, fall through and return false without touching the timer. Once unlocked,
     * every touch returns false and is left to the bar's own handling.
     */
    boolean onTitleTouch(View view, MotionEvent event) {
        if (!operationEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    longPressTimer.start();
                    return true;
                case MotionEvent.ACTION_UP:
                    longPressTimer.cancel();
                    return true;
            }
        }
        return false;
    }

    /**
     * Does nothing until the timer has unlocked the entry. After that, each click opens the
     * operation page and saves a click record.
     */
    void onTitleClick(View view) {
        if (operationEnabled) {
            openOperationPage();
            HTTPAnalUtil.saveRecord(getActivity(), "OperationMobileClick", "clickIn");
        }
    }

    /**
     * Only starts the asynchronous refresh. The CACHE subtitle is filled in later by the task's
     * onPostExecute.
     */
    private void loadCacheSize() {
        refreshCacheSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so returning from a sub-page counts again.
        StatReporter2.sendStatistic("settingpg", "ready");
    }

    /**
     * Builds the dialog from a layout that holds the radio group, pre-checks the button matching
     * the stored preference, and only then attaches the change listener.
     */
    private void showAutoUpdateOptionsDialog(String dialogTitle, final int position) {
        Bundle bundle = CustomDialog.defaultArgs();
        bundle.putString("title", dialogTitle);
        bundle.putBoolean("enableClose", true);
        bundle.putInt("contentLayout", R.layout.atme_dialog_auto_update_select);
        final CustomDialog dialog = new CustomDialog(getActivity(), bundle);
        RadioGroup radioGroup = (RadioGroup) dialog.getContentView().findViewById(R.id.auto_update_group);
        RadioButton autoRb = (RadioButton) dialog.getContentView().findViewById(R.id.auto_update_wifi);
        RadioButton neverRb = (RadioButton) dialog.getContentView().findViewById(R.id.auto_update_never);
        // The initial check is made before the listener is attached, so opening the dialog is not
        // itself taken as a choice.
        if (AppSettings.isAutoUpdateEnable(getActivity())) {
            autoRb.setChecked(true);
        } else {
            neverRb.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                onAutoUpdateChecked(position, dialog, group, checkedId);
            }
        });
        dialog.show();
    }

    /**
     * Reads the checked button from the group, copies its text into the row subtitle, stores true
     * only when it is the Wi-Fi button, and closes the dialog. For example, tapping the never
     * button stores false and the row shows that button's label.
     */
    void onAutoUpdateChecked(int position, final CustomDialog dialog, final RadioGroup group, final int checkedId) {
        RadioButton selectedRadioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        settingItems.get(position).setSubtitle((String) selectedRadioButton.getText());
        // Only the AUTO_UPDATE row at the saved position is redrawn.
        adapter.notifyItemChanged(position);
        if (group.getCheckedRadioButtonId() == R.id.auto_update_wifi) {
            AppSettings.setAutoUpdateEnable(getActivity(), true);
        } else {
            AppSettings.setAutoUpdateEnable(getActivity(), false);
        }
        dialog.dismiss();
    }

    /**
     * The left button only dismisses. The right button records a statistic, dismisses and starts
     * the cache clear.
     */
    private void showClearCacheDialog() {
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", "确认要清除缓存吗？");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确认");
        bundle.putBoolean("rightRed", true);
        final CommonDialog commonDialog = new CommonDialog(getActivity(), bundle);
        commonDialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                onClearCacheCancel(commonDialog, button);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                onClearCacheConfirm(commonDialog, button);
            }
        });
        commonDialog.show();
    }

    static final void onClearCacheCancel(CommonDialog dialog, View button) {
        dialog.dismiss();
    }

    /**
     * The dialog is closed before the background clear starts, so the UI does not wait on it.
     */
    final void onClearCacheConfirm(CommonDialog dialog, View button) {
        StatReporter2.sendStatistic("settingpg.emptymd", "click");
        dialog.dismiss();
        clearImageCache();
    }

    /**
     * Clears Fresco's image caches off the main thread. Then, back on the main thread, it re-reads
     * the disk size so the CACHE subtitle updates, and it shows a success toast only while an
     * activity is attached.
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
                // A null pipeline skips the clear, but onPostExecute still refreshes the size and
                // shows the toast.
                if (null != imagePipeline) {
                    imagePipeline.clearCaches();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                refreshCacheSize();
                if (getActivity() != null) {
                    new CustomToast(getActivity(), "清理成功").showFor(Toast.LENGTH_SHORT);
                }
            }
        }.execute();
    }

    /**
     * Reads the size of Fresco's main disk cache in the background, then writes it on the main
     * thread as the CACHE row's subtitle and sets cacheSizeText.
     */
    private String refreshCacheSize() {
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Long doInBackground(Void... params) {
                FileCache fileCache = Fresco.getImagePipelineFactory().getMainFileCache();
                if (null != fileCache) {
                    long fileSize = fileCache.getSize();
                    // A missing cache or a negative size both yield 0, so the task never reports a
                    // negative size.
                    if (fileSize >= 0) {
                        return fileSize;
                    }
                }
                return (long) 0;
            }

            @Override
            protected void onPostExecute(Long size) {
                super.onPostExecute(size);
                // Null or negative results are turned into 0 again before formatting.
                long pSize = (null == size || size < 0) ? 0 : size;
                // The byte count is divided by 1024 twice: 5,242,880 bytes gives 5.0MB and
                // 1,572,864 gives 1.5MB. String.format uses the default locale, so the decimal
                // separator can be a comma.
                cacheSizeText = String.format("%.1fMB", pSize / 1024f / 1024f);
                for (SettingItem settingItem : settingItems) {
                    // The row is found by its label text, not by a fixed position, so the match
                    // still works when the account row shifts positions by one.
                    if (settingItem.getText().equals(Settings.CACHE.option)) {
                        settingItem.setSubtitle(cacheSizeText);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }.execute();
        return cacheSizeText;
    }

    /**
     * Opens the operation page with an IOMPipeline. Its getters build and return values at once,
     * while its refresh and request methods reply by posting messages to the handler from
     * HandlerHelper with fixed what codes: 3 for pass info, 1 and 2 for location success and
     * failure, 7 and 8 for network success and failure, and 5 for cookie pass info.
     */
    private void openOperationPage() {
        OperationActivity.toOperationActivity(getActivity(), new IOMPipeline() {
            @Override
            public String getCuid() {
                return Utils.getCuid(getActivity());
            }

            @Override
            public LinkedHashMap<String, String> getBasicInfo() {
                // A LinkedHashMap keeps the insertion order, so entries reach the caller in the
                // order written. Numeric coordinates become strings by concatenation with an empty
                // string.
                LinkedHashMap<String, String> infoMap = new LinkedHashMap<>();
                infoMap.put("channel", DeviceInfo.getChannelId(getActivity()));
                infoMap.put("e_loc_lat", UserSession.getLocationLat() + "");
                infoMap.put("e_loc_lng", UserSession.getLocationLng() + "");
                infoMap.put("ele_city_id", UserSession.getAddressCityId());
                infoMap.put("aoi_id", UserSession.getAoiId());
                infoMap.put("address", UserSession.getAddressName());
                return infoMap;
            }

            @Override
            public LinkedHashMap<String, String> getLocationInfo() {
                LinkedHashMap<String, String> infoMap = new LinkedHashMap<>();
                // The keys cityName: and cityId: include the colon as part of the key. lat, lng,
                // loc_lat and loc_lng are written with empty values.
                infoMap.put("cityName:", UserSession.getAddressCityName());
                infoMap.put("cityId:", "");
                infoMap.put("addressName", UserSession.getAddressName());
                infoMap.put("lat", "");
                infoMap.put("lng", "");
                infoMap.put("loc_lat", "");
                infoMap.put("loc_lng", "");

                infoMap.put("e_lat", UserSession.getAddressLat() + "");
                infoMap.put("e_lng", UserSession.getAddressLng() + "");

                infoMap.put("e_loc_lat", UserSession.getLocationLat() + "");
                infoMap.put("e_loc_lng", UserSession.getLocationLng() + "");

                infoMap.put("ele_city_id", UserSession.getAddressCityId());

                // Concatenation turns a null city id or name into the text null instead of storing
                // a null value.
                infoMap.put("loc_cityId", UserSession.getLocationCityId() + "");
                infoMap.put("loc_cityName", UserSession.getLocationCityName() + "");

                return infoMap;
            }

            @Override
            public String[] getDomainArray() {
                return new String[]{
                    "app.example",
                    "client.app.example",
                    "commit-client.app.example",
                    "img.cdn.example",
                    "img.media.example",
                    "log.app.example",
                    "static.app.example",
                    "www.pay.example",
                };
            }

            @Override
            public LinkedHashMap<String, String> getPassInfo() {
                LinkedHashMap<String, String> passInfo = new LinkedHashMap<>();
                // Reads the session token and user id at the moment of the call, so each call
                // reflects the current session.
                passInfo.put("eleuss", UserSession.getEleUss());
                passInfo.put("eleuid", UserSession.getUserId());
                return passInfo;
            }

            @Override
            public void refreshPassInfo() {
                final LinkedHashMap<String, String> readPassInfo = new LinkedHashMap<>();
                HandlerHelper handlerHelper = HandlerHelper.getInstance();
                Handler handler = handlerHelper.getOMHandler();
                readPassInfo.clear();
                // The map travels as the message's obj under what code 3.
                Message msg = handler.obtainMessage(3, readPassInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void refreshLocationInfo() {
                // Runs in two asynchronous steps: a location fix, then an address lookup for that
                // fix. Success posts what code 1 with the filled map. A failed fix or a failed
                // lookup posts what code 2. A reply that is not a NearbyTaskModel, or one without
                // an address, posts nothing.
                final LinkedHashMap<String, Object> readLocationInfo = new LinkedHashMap<>();
                HandlerHelper handlerHelper = HandlerHelper.getInstance();
                final Handler handler = handlerHelper.getOMHandler();
                UserSession.requestLocation(new LocationCallback() {
                    @Override
                    public void onSuccess(double latitude, double longitude) {
                        // The fix's coordinates are passed to the request as strings built by
                        // concatenation.
                        new CurrentAddressRequest(SettingFragment.this.getContext(), latitude + "", longitude + "").doRequestData(new ResponseCallback2() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onSuccess(Object object) {
                                if (object != null && object instanceof NearbyTaskModel) {
                                    if (readLocationInfo != null && handler != null) {
                                        readLocationInfo.clear();
                                        NearbyTaskModel.AddressModel addressModel = ((NearbyTaskModel) object).getAddress();
                                        if (addressModel != null) {
                                            readLocationInfo.put("city name", addressModel.getCityName());
                                            readLocationInfo.put("address", addressModel.getAddress());
                                            // lng and e_lng, like lat and e_lat, carry the same
                                            // values taken from the address model.
                                            readLocationInfo.put("lng", addressModel.getLongitude());
                                            readLocationInfo.put("lat", addressModel.getLatitude());

                                            readLocationInfo.put("e_lng", addressModel.getLongitude());
                                            readLocationInfo.put("e_lat", addressModel.getLatitude());

                                            Message msg = handler.obtainMessage(1, readLocationInfo);
                                            handler.sendMessage(msg);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                handler.sendEmptyMessage(2);
                            }
                        });
                    }

                    @Override
                    public void onFail(int errorCode) {
                        handler.sendEmptyMessage(2);
                    }
                });
            }

            @Override
            public void requestNetworkByStoken(String stoken) {
                final LinkedHashMap<String, String> readNetworkInfo = new LinkedHashMap<>();
                HandlerHelper handlerHelper = HandlerHelper.getInstance();
                final Handler handler = handlerHelper.getOMHandler();
                // Sends a FavoriteShopsRequest and reports the model's error number and message
                // under what code 7, or what code 8 on an exception. A success with no model posts
                // nothing.
                FavoriteShopsRequest request = new FavoriteShopsRequest(getContext(), new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask response) {

                    }

                    @Override
                    public void onSuccess(HttpTask response) {
                        if (response != null && ((FavoriteShopsRequest) response).getModel() != null) {
                            if (readNetworkInfo != null && handler != null) {
                                readNetworkInfo.clear();
                                readNetworkInfo.put("err_no", ((FavoriteShopsRequest) response).getModel().getErrorNo());
                                readNetworkInfo.put("err_msg", ((FavoriteShopsRequest) response).getModel().getErrorMsg());
                                Message msg = handler.obtainMessage(7, readNetworkInfo);
                                handler.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onException(HttpTask response, EXCEPTION_TYPE type, Exception exception) {
                        handler.sendEmptyMessage(8);
                    }
                }, "0", 10);
                request.execute();
            }

            @Override
            public void requestCookiePassInfo() {
                final LinkedHashMap<String, String> readCookiePassInfo = new LinkedHashMap<>();
                HandlerHelper handlerHelper = HandlerHelper.getInstance();
                Handler handler = handlerHelper.getOMHandler();
                readCookiePassInfo.clear();
                // The map travels as the message's obj under what code 5.
                Message msg = handler.obtainMessage(5, readCookiePassInfo);
                handler.sendMessage(msg);
            }
        });
    }

    @SuppressWarnings({"SameParameterValue", "unchecked"})
    private void submitComplaint(Context context, String subject, String intent) {
        // Routes to the order module's complain_shop action, passing subject as complain_title and
        // the intent string as complain_type.
        RouteBuilder.obtain("order")
                .context(context)
                .action("complain_shop")
                .param("complain_title", subject)
                .param("complain_type", intent)
                .build()
                .call();
    }

    /**
     * Reuses or creates the same UpdateManager2 that the update check uses, and asks it to install
     * a package that has already been downloaded.
     */
    public void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new UpdateManager2(getActivity());
        }
        updateDialog.installDownloadedApk();
    }
}
