/*
 * Drives the profile header: it switches between a login button and the signed-in user's name and
 * avatar, shows portrait tags and an emotion tag from the user-center result, and manages the VIP
 * icon. setData stores that result and refreshes login state and tags. getVipInfo separately
 * fetches VIP data; on a zero error code it compares the expiry state against values saved in
 * shared preferences, possibly showing a dialog, and then updates the icon. updateVipIcon reads
 * the stored user-center result, so setData is expected to run before a VIP request succeeds. Taps
 * on the avatar and the login button lead to login or the user center.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.AtmeFragment;
import com.baidu.lbs.waimai.model.GetVipInfoModel;
import me.ele.star.atme.model.UserCenterInfoModel;
import com.baidu.lbs.waimai.net.http.task.json.VipInfoTask;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.NotifyDialog;
import com.rallavik.passport.AvatarLoader;
import com.rallavik.router.web.WebRouter;

import gpt.FeatureSwitch;
import gpt.HttpTask;
import gpt.LoginManager;
import gpt.SharedPrefsHelper;
import gpt.TouchFeedbackListener;

import java.util.ArrayList;

/**
 * @brief 我的头部区域View
 */
public class AtmeTitle extends RelativeLayout {
    private Context context;
    private LinearLayout userNameLayout;
    private TextView userName;
    private AnyShapeImageView userAvatar;
    private RelativeLayout loginBtnLayout;
    private TextView loginBtn;
    private ImageView vipIcon;
    private VipInfoTask vipInfoTask;
    private LinearLayout tagLayout;
    private TextView emotionTag;
    /**
     * Static, so one value is shared by every instance; written through setmRealShowTagCount.
     */
    public static int mRealShowTagCount = 0;
    private AtmeTitleTagView tagView;
    /**
     * Last result passed to setData, read later by updateVipIcon from the VIP request callback.
     */
    UserCenterInfoModel.Result userInfo;

    public AtmeTitle(Context context) {
        super(context);
        initViews(context);
    }

    public AtmeTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * clickListener is a field initializer, which runs before the constructor body, so it is
     * already assigned when this method passes it to the views.
     */
    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.atme_frag_title_layout, this);
        userNameLayout = (LinearLayout) findViewById(R.id.user_name_layout);
        userName = (TextView) findViewById(R.id.user_name);
        vipIcon = (ImageView) findViewById(R.id.vip_icon);
        emotionTag = (TextView) findViewById(R.id.emotion_tag);
        userAvatar = (AnyShapeImageView) findViewById(R.id.user_avatar);
        loginBtnLayout = (RelativeLayout) findViewById(R.id.login_btn_layout);
        loginBtn = (TextView) findViewById(R.id.login_btn);
        tagLayout = (LinearLayout) findViewById(R.id.atme_tag_layout);
        userAvatar.setOnClickListener(clickListener);
        userAvatar.setOnTouchListener(new TouchFeedbackListener());
        loginBtnLayout.setOnClickListener(clickListener);
        loginBtnLayout.setOnTouchListener(new TouchFeedbackListener());
    }

    /**
     * 设置数据，及更新UI
     *
     * @param aInfo
     */
    public void setData(UserCenterInfoModel.Result aInfo) {
        // Stored first so that a VIP callback arriving later sees this result.
        this.userInfo = aInfo;
        handleLoginState();
        // aInfo is dereferenced only when logged in, because && short-circuits; tags show if
        // either portrait row has entries.
        if (FeatureSwitch.isLoggedIn() && (!(CommonUtils.isEmpty(aInfo.getFirstRowUserPortrait())) || !(CommonUtils.isEmpty(aInfo.getSecondRowUserPortrait())))) {
            showUserPortraits(aInfo.getFirstRowUserPortrait(), aInfo.getSecondRowUserPortrait());
            tagLayout.setVisibility(VISIBLE);
        } else {
            tagLayout.setVisibility(GONE);
        }
        if (FeatureSwitch.isLoggedIn() && !TextUtils.isEmpty(aInfo.getEmotionTag())) {
            emotionTag.setText(aInfo.getEmotionTag());
            emotionTag.setVisibility(VISIBLE);
        } else {
            emotionTag.setVisibility(GONE);
        }
    }

    /**
     * Creates the tag view once and adds it to tagLayout; later calls reuse it, and it is hidden
     * when both lists are null or empty.
     */
    private void showUserPortraits(ArrayList<UserCenterInfoModel.UserPortrait> frontPortraits, ArrayList<UserCenterInfoModel.UserPortrait> backPortrait) {
        if (tagView == null) {
            tagView = new AtmeTitleTagView(context);
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            tagLayout.addView(tagView, linearLayout);
        }
        if ((frontPortraits == null || frontPortraits.isEmpty()) && (backPortrait == null || backPortrait.isEmpty())) {
            tagView.setVisibility(GONE);
        } else {
            tagView.setData(frontPortraits, backPortrait);
            tagView.setVisibility(VISIBLE);
        }
    }

    /**
     * 登录状态改变，更新UI
     *
     */
    public void handleLoginState() {
        // The logged-in branch leaves the VIP icon untouched; updateVipIcon decides it after the
        // VIP request. The avatar comes from a local source or the avatar loader, depending on the
        // switch.
        if (FeatureSwitch.isLoggedIn()) {
            loginBtnLayout.setVisibility(GONE);
            userName.setVisibility(VISIBLE);
            userName.setText(FeatureSwitch.getUserName());
            userAvatar.setVisibility(VISIBLE);
            if (FeatureSwitch.useLocalAvatar()) {
                FeatureSwitch.loadLocalAvatar(userAvatar);
            } else {
                AvatarLoader.loadAvatar(userAvatar);
            }
        } else {
            // Logging out hides the VIP icon and the tags; only updateVipIcon and setData show
            // them again.
            loginBtnLayout.setVisibility(VISIBLE);
            userName.setVisibility(GONE);
            userAvatar.setVisibility(GONE);
            vipIcon.setVisibility(GONE);
            tagLayout.setVisibility(GONE);
        }
    }

    /**
     * 获取VIP信息Task
     *
     */
    public void getVipInfo() {
        // Does nothing when logged out. Each call assigns a new task to vipInfoTask, and the
        // callbacks read that field, not aTask, so they see whichever task was assigned last.
        if (FeatureSwitch.isLoggedIn()) {
            vipInfoTask = new VipInfoTask(new HttpCallBack() {

                @Override
                public void onStart(HttpTask aTask) {
                }

                @Override
                public void onSuccess(HttpTask aTask) {
                    // Only error number "0" goes on to the expiry check and the icon; the start
                    // and exception callbacks do nothing.
                    if ("0".equals((vipInfoTask.getModel().getErrorNo()))) {
                        checkExpireNotify();
                        updateVipIcon();
                    }

                }

                @Override
                public void onException(HttpTask aTask, EXCEPTION_TYPE type, Exception e) {
                }
            }, context);
            vipInfoTask.execute();
        }
    }

    //检测并提醒过期
    private void checkExpireNotify() {
        // Reads the state and end time saved by the previous successful check, defaulting to empty
        // strings.
        String vipState = SharedPrefsHelper.getString(SharedPrefsHelper.getPrefs(context), "last_vip_state", "");
        String vipEndTime = SharedPrefsHelper.getString(SharedPrefsHelper.getPrefs(context), "last_vip_end_time", "");
        // Both saved values must be non-empty, which holds only after an earlier run stored them;
        // on the first success no dialog appears and the values are just saved.
        if (vipState != null && !"".equals(vipState) && vipEndTime != null && !"".equals(vipEndTime)) {
            // State changed: a saved "0" always prompts, while a saved "1" prompts only when the
            // new state is "2". For example, "1" to "2" shows the dialog, and "1" to "0" does not.
            if ((vipInfoTask.getModel().getResult().getExpire_notify() != null) && !vipState.equals(vipInfoTask.getModel().getResult().getExpire_notify())) {
                if ("0".equals(vipState)) {
                    showExpireDialog();//显示过期弹窗
                } else if ("1".equals(vipState)) {
                    if ("2".equals(vipInfoTask.getModel().getResult().getExpire_notify())) {
                        showExpireDialog();//显示过期弹窗
                    }
                }
            } else {
                // State unchanged or new state null: a changed end time prompts unless the saved
                // state is "0".
                if (vipInfoTask.getModel().getResult().getEnd_time() != null && !vipEndTime.equals(vipInfoTask.getModel().getResult().getEnd_time())) {
                    if (!"0".equals(vipState)) {
                        showExpireDialog();//显示过期弹窗
                    }
                }
            }
        }
        // Saved after the comparison so the next success compares against this result; skipped
        // when the new state is null, leaving the old pair in place.
        if (vipInfoTask.getModel().getResult() != null && vipInfoTask.getModel().getResult().getExpire_notify() != null) {
            SharedPrefsHelper.putString(SharedPrefsHelper.getPrefs(context), "last_vip_state", vipInfoTask.getModel().getResult().getExpire_notify());
            SharedPrefsHelper.putString(SharedPrefsHelper.getPrefs(context), "last_vip_end_time", vipInfoTask.getModel().getResult().getEnd_time());
        }
    }

    /**
     * Builds the dialog text and left button label from the latest VIP result; the button
     * dismisses the dialog first, then opens the expiry URL.
     */
    private void showExpireDialog() {
        Bundle bundle = NotifyDialog.createBundle();
        String title = vipInfoTask.getModel().getResult().getExpire_notify_title();//过期提醒文案
        final String url = vipInfoTask.getModel().getResult().getExpire_notify_url();
        bundle.putString("infoText", title);
        bundle.putString("leftText", vipInfoTask.getModel().getResult().getExpire_notify_btn_title());
        final NotifyDialog dialog = new NotifyDialog(context, bundle);
        dialog.getInfoTextView().setGravity(Gravity.LEFT);
        dialog.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WebRouter.open(url, context);
            }
        });
        dialog.show();
    }

    /**
     * Needs userInfo from setData. A user-center VIP card with main status "1" takes priority: the
     * icon is shown and the state is reported to AtmeFragment with an empty URL, leaving the
     * icon's drawable and click listener as they were.
     */
    private void updateVipIcon() {
        // 优先使用用户中心的会员卡信息，否则使用VIP信息接口的结果
        if (userInfo.getVipCardInfo() != null && !TextUtils.isEmpty(userInfo.getVipCardInfo().getMainStatus()) &&  "1".equals(userInfo.getVipCardInfo().getMainStatus())) {
            AtmeFragment.setVipInfo("", "1", true);
            vipIcon.setVisibility(VISIBLE);
        } else {
            GetVipInfoModel.Result result = vipInfoTask.getModel().getResult();
            // Empty by default, so without a common URL a tap on the icon opens an empty string.
            String jumpUrl = "";
            if (result != null) {
                if (!TextUtils.isEmpty(result.getCommon_url())) {
                    jumpUrl = result.getCommon_url();
                }
                if (result.isShowVip()) {
                    vipIcon.setVisibility(VISIBLE);
                    final String commonUrl = jumpUrl;
                    vipIcon.setOnClickListener(view -> {
                        WebRouter.open(commonUrl, context);
                    });
                    // A valid value other than "1" or "0" keeps the current background.
                    if ("1".equals(result.getValid())) {
                        vipIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.atme_title_vip_icon));
                    } else if ("0".equals(result.getValid())) {
                        vipIcon.setBackgroundDrawable(getResources().getDrawable((R.drawable.vip_deprecated)));
                    }
                    AtmeFragment.setVipInfo(jumpUrl, result.getValid(), result.isShowVip());
                } else {
                    // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                    vipIcon.setVisibility(INVISIBLE);
                    AtmeFragment.setVipInfo("", "", false);
                }
            } else {
                vipIcon.setVisibility(INVISIBLE);
                AtmeFragment.setVipInfo("", "", false);
            }
        }
    }

    private void gotoLogin() {
        FeatureSwitch.startLogin(context);
    }

    /**
     * View 监听器
     */
    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.login_btn_layout:
                    gotoLogin();
                    break;
                case R.id.user_avatar:
                    if (FeatureSwitch.isLoggedIn()) {
                        FeatureSwitch.openUserCenter(context);
                        StatTracker.logEvent("wodepg.photobtn", "click");
                    } else {
                        // Registers a listener that opens the user center once login succeeds,
                        // then starts login; a failed login does nothing.
                        LoginManager.getInstance().addLoginStateListener(new LoginManager.LoginStateListener() {
                            @Override
                            public void onLoginSuccess() {
                                FeatureSwitch.openUserCenter(context);
                            }

                            @Override
                            public void onLoginFailed() {

                            }
                        });
                        gotoLogin();
                    }
                    break;

            }

        }
    };

    public static void setmRealShowTagCount(int mRealShowTagCount) {
        AtmeTitle.mRealShowTagCount = mRealShowTagCount;
    }

    /**
     * Getters expose the inner views to callers outside this header.
     */
    public LinearLayout getmUserNameLayout() {
        return userNameLayout;
    }

    public TextView getmUserName() {
        return userName;
    }

    public ImageView getmVipIcon() {
        return vipIcon;
    }

    public LinearLayout getTagLayout() {
        return tagLayout;
    }
}
