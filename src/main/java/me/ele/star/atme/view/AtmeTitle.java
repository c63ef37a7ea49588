/*
 * Shows the header of a user-center screen, either as the signed-in user's name, avatar and
 * optional emotion tag or as a login button, and restyles the text and avatar by VIP status.
 * setData stores the server result and refreshes the login state, and updateVipStyle later reads
 * that stored result to pick a style. Each style method posts a MessageEvent on the default
 * EventBus so that a listener elsewhere can change the background to match. Taps on the user area
 * and the login button share one throttled listener that opens account management or starts login.
 * A separate path compares VIP expiry values saved in shared preferences with the provider's
 * current ones and shows a notice dialog when they change.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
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

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import app.network.CallbackRegistry;
import app.network.PressAlphaTouchListener;
import app.network.SharedPrefsUtil2;
import app.network.UserSession;
import app.network.VipInfoRequest;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.GetVipInfoModel;
import me.ele.star.atme.model.UserCenterInfoModel;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * Expects the inflated layout to contain every id looked up in initView, because each lookup
 * result is used without a null check.
 */
public class AtmeTitle extends RelativeLayout {

    /**
     * Held so that preferences, dialogs, login, account management and URL routing all run against
     * the same context.
     */
    public Context context;
    /**
     * Holds the last non-null result passed to setData and stays null until then, which sends
     * updateVipStyle to its non-VIP branch.
     */
    public UserCenterInfoModel.Result userCenterResult;
    /**
     * Public and set from outside; checkVipExpireNotify, showExpireNotifyDialog and updateVipIcon
     * dereference it without a null check, so it must be set before any of them runs.
     */
    public VipInfoRequest vipInfoProvider;

    public LinearLayout userNameLayout;
    public TextView userName;
    public ImageView vipIcon;
    public TextView emotionTag;

    public SimpleDraweeView userAvatar;
    public RelativeLayout loginBtnLayout;
    public TextView loginBtn;
    public RelativeLayout userInfoContainer;

    /**
     * Static, so one value is shared by every AtmeTitle instance and is written only through
     * setmRealShowTagCount.
     */
    public static int realShowTagCount;

    public AtmeTitle(Context context) {
        super(context);
        initView(context);
    }

    public AtmeTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout is inflated into this view first so that findViewById can resolve its children.
     * clickListener is a field initializer, which runs before the constructor body calls this
     * method, so it is already non-null when it is attached here.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, AtmeResource.layout.atme_frag_title_layout, this);

        userNameLayout = (LinearLayout) findViewById(AtmeResource.id.user_name_layout);

        userName = (TextView) findViewById(AtmeResource.id.user_name);
        vipIcon = (ImageView) findViewById(AtmeResource.id.vip_icon);
        emotionTag = (TextView) findViewById(AtmeResource.id.emotion_tag);

        userAvatar = (SimpleDraweeView) findViewById(AtmeResource.id.user_avatar);

        loginBtnLayout = (RelativeLayout) findViewById(AtmeResource.id.login_btn_layout);
        loginBtn = (TextView) findViewById(AtmeResource.id.login_btn);

        userInfoContainer = (RelativeLayout) findViewById(AtmeResource.id.user_info_container);
        userInfoContainer.setOnClickListener(clickListener);
        userInfoContainer.setOnTouchListener(new PressAlphaTouchListener());
        loginBtnLayout.setOnClickListener(clickListener);
        loginBtnLayout.setOnTouchListener(new PressAlphaTouchListener());
    }

    /**
     * A null result returns early and keeps the previous result and views. The emotion tag is
     * shown only when the user is logged in and the tag text is non-empty, and is GONE otherwise.
     */
    public void setData(UserCenterInfoModel.Result result) {
        if (result == null) {
            return;
        }
        userCenterResult = result;

        updateUserInfo();

        if (UserSession.isLogin() && !TextUtils.isEmpty(result.getEmotionTag())) {
            emotionTag.setText(result.getEmotionTag());
            emotionTag.setVisibility(View.VISIBLE);
        } else {
            emotionTag.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the session on every call. Only the logged-out branch posts a background event; when
     * logged in, the background is set later by updateVipStyle.
     */
    public void updateUserInfo() {
        if (UserSession.isLogin()) {
            loginBtnLayout.setVisibility(GONE);
            userName.setVisibility(VISIBLE);
            userName.setText(UserSession.getUserName());
            userAvatar.setVisibility(VISIBLE);
        } else {
            loginBtnLayout.setVisibility(VISIBLE);
            userName.setVisibility(GONE);
            userAvatar.setVisibility(GONE);
            //hide vip
            vipIcon.setVisibility(GONE);
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ATME_TITLE_NO_LOGIN_BG));
        }
    }

    /**
     * Does nothing while logged out. is_taobao_vip of "1" takes priority over mainStatus of "1".
     * For example, is_taobao_vip "0" with mainStatus "1" applies the gold style. In every branch
     * the icon is INVISIBLE, so it keeps its layout space.
     */
    public void updateVipStyle() {
        if (UserSession.isLogin()) {
            if (userCenterResult != null && userCenterResult.getVipCardInfo() != null
                    && !TextUtils.isEmpty(userCenterResult.getVipCardInfo().getIs_taobao_vip()) && "1".equals(userCenterResult.getVipCardInfo().getIs_taobao_vip())) {
                applyVip88GoldStyle();
                vipIcon.setVisibility(INVISIBLE);
            } else if (userCenterResult != null && userCenterResult.getVipCardInfo() != null
                    && !TextUtils.isEmpty(userCenterResult.getVipCardInfo().getMainStatus()) && "1".equals(userCenterResult.getVipCardInfo().getMainStatus())) {
                applyGoldStyle();
                vipIcon.setVisibility(INVISIBLE);
            } else {
                //hide vip
                vipIcon.setVisibility(INVISIBLE);
                applyNoVipStyle();
            }

        }
    }

    /**
     * Decides on a dialog only when both stored values are non-empty, so on a first run nothing is
     * shown and the current values are just saved. If expire_notify differs from the stored state,
     * a stored "0" always notifies, and a stored "1" notifies only when the new state is "2". For
     * example, "2" to "1" does not notify. If the state is unchanged but end_time differs, it
     * notifies unless the stored state is "0".
     */
    private void checkVipExpireNotify() {
        String lastVipState = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(context), "last_vip_state", "");
        String lastVipEndTime = SharedPrefsUtil2.getString(SharedPrefsUtil2.getDefaultPrefs(context), "last_vip_end_time", "");
        if (lastVipState != null && !"".equals(lastVipState) && lastVipEndTime != null && !"".equals(lastVipEndTime)) {
            if (vipInfoProvider.getVipInfo().getResult().getExpire_notify() != null
                    && !lastVipState.equals(vipInfoProvider.getVipInfo().getResult().getExpire_notify())) {
                if ("0".equals(lastVipState)) {
                    showExpireNotifyDialog();
                } else if ("1".equals(lastVipState)
                        && "2".equals(vipInfoProvider.getVipInfo().getResult().getExpire_notify())) {
                    showExpireNotifyDialog();
                }
            } else if (vipInfoProvider.getVipInfo().getResult().getEnd_time() != null
                    && !lastVipEndTime.equals(vipInfoProvider.getVipInfo().getResult().getEnd_time())) {
                if (!"0".equals(lastVipState)) {
                    showExpireNotifyDialog();
                }
            }
        }
        //上报状态，下次进入时用这个状态继续判断
        if (vipInfoProvider.getVipInfo().getResult() != null && vipInfoProvider.getVipInfo().getResult().getExpire_notify() != null) {
            SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(context), "last_vip_state",
                    vipInfoProvider.getVipInfo().getResult().getExpire_notify());
            SharedPrefsUtil2.putString(SharedPrefsUtil2.getDefaultPrefs(context), "last_vip_end_time",
                    vipInfoProvider.getVipInfo().getResult().getEnd_time());
        }
    }

    /**
     * The title and button text go into the "infoText" and "leftText" keys of CommonDialog's
     * argument bundle. The URL is captured as final so the click handler can route to it after the
     * dialog is gone.
     */
    private void showExpireNotifyDialog() {
        Bundle bundle = CommonDialog.createArguments();
        String title = vipInfoProvider.getVipInfo().getResult().getExpire_notify_title();
        final String url = vipInfoProvider.getVipInfo().getResult().getExpire_notify_url();
        bundle.putString("infoText", title);
        bundle.putString("leftText", vipInfoProvider.getVipInfo().getResult().getExpire_notify_btn_title());
        final CommonDialog dialog = new CommonDialog(context, bundle);
        dialog.getInfoTextView().setGravity(Gravity.LEFT);
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeat tap is ignored. Otherwise the dialog is dismissed before routing.
                if (ClickThrottle.isFastClick(v)) {
                    return;
                }
                dialog.dismiss();
                openUrl(url, v);
            }
        });
        dialog.show();
    }

    /**
     * 88VIP 的用户显示金色覆层界面
     */
    private void applyVip88GoldStyle() {
        userName.setTextColor(Color.parseColor("#F2D499"));
        emotionTag.setTextColor(Color.parseColor("#F2D499"));

        String url = UserSession.getPortraitUrl();
        if (!TextUtils.isEmpty(url)) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            roundingParams.setBorder(Color.parseColor("#FCEAC0"), Utils.dip2px(context, 3));
            userAvatar.getHierarchy().setRoundingParams(roundingParams);
            userAvatar.setImageURI(Uri.parse(url));
        } else {
            userAvatar.getHierarchy().setRoundingParams(null);
            userAvatar.setImageURI(Uri.parse("res://atme.example/" + AtmeResource.drawable.atme_vip_photo_new));
        }
        // Only the posted event type differs from applyGoldStyle, so listeners can tell an 88VIP
        // user from an ordinary VIP.
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ATME_TITLE_88GOLD_BG));
    }

    /**
     * Vip 用户显示金色界面
     */
    private void applyGoldStyle() {
        userName.setTextColor(Color.parseColor("#F2D499"));
        emotionTag.setTextColor(Color.parseColor("#F2D499"));

        String url = UserSession.getPortraitUrl();
        if (!TextUtils.isEmpty(url)) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            roundingParams.setBorder(Color.parseColor("#FCEAC0"), Utils.dip2px(context, 3));
            userAvatar.getHierarchy().setRoundingParams(roundingParams);
            userAvatar.setImageURI(Uri.parse(url));
        } else {
            userAvatar.getHierarchy().setRoundingParams(null);
            userAvatar.setImageURI(Uri.parse("res://atme.example/" + AtmeResource.drawable.atme_vip_photo_new));
        }
        // Posts the ordinary gold background event; everything above it matches the 88VIP style.
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ATME_TITLE_GOLD_BG));
    }

    /**
     * 非Vip 用户的界面样式
     */
    private void applyNoVipStyle() {
        userName.setTextColor(Color.parseColor("#FFFFFF"));
        emotionTag.setTextColor(Color.parseColor("#FFFFFF"));

        // Rounding is set before the URL check, so the bundled placeholder is also drawn as a
        // bordered circle, unlike in the two gold styles.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorder(Color.parseColor("#FFFFFF"), Utils.dip2px(context, 3));
        userAvatar.getHierarchy().setRoundingParams(roundingParams);

        String url = UserSession.getPortraitUrl();
        if (!TextUtils.isEmpty(url)) {
            userAvatar.setImageURI(Uri.parse(url));
        } else {
            userAvatar.setImageURI(Uri.parse("res://passport.example/" + AtmeResource.drawable.no_vip_user_photo));
        }
        //判断显示红色背景还是未登录背景
        if (userCenterResult != null && userCenterResult.getVipCardInfo() != null && "1".equals(userCenterResult.getVipCardInfo().getIsShow())) {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ATME_TITLE_RED_BG));
        } else {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ATME_TITLE_NO_LOGIN_BG));
        }
    }

    /**
     * commonUrl stays empty unless the result supplies one, and it is passed to the icon's click
     * listener either way. A valid value of "1" applies the VIP drawable and gold style, and "0"
     * applies the deprecated drawable and the non-VIP style. Any other valid value changes only
     * the icon's visibility and listener, leaving the current style in place.
     */
    private void updateVipIcon() {
        GetVipInfoModel.Result result = vipInfoProvider.getVipInfo().getResult();
        String commonUrl = "";
        if (result != null) {
            if (!TextUtils.isEmpty(result.getCommon_url())) {
                commonUrl = result.getCommon_url();
            }
            if (result.isShowVip()) {
                vipIcon.setVisibility(INVISIBLE);
                vipIcon.setOnClickListener(new AtmeTitleClickListener(this, commonUrl));
                if ("1".equals(result.getValid())) {
                    vipIcon.setBackgroundDrawable(getResources().getDrawable(AtmeResource.drawable.atme_title_vip_icon));
                    applyGoldStyle();
                } else if ("0".equals(result.getValid())) {
                    vipIcon.setBackgroundDrawable(getResources().getDrawable(AtmeResource.drawable.vip_deprecated));
                    applyNoVipStyle();
                }
            } else {
                vipIcon.setVisibility(INVISIBLE);
                applyNoVipStyle();
            }
        } else {
            vipIcon.setVisibility(INVISIBLE);
            applyNoVipStyle();
        }
    }

    /**
     * Both attached views go through this listener, which tells them apart by id after the
     * fast-click check.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickThrottle.isFastClick(v)) {
                return;
            }

            if (v.getId() == AtmeResource.id.user_info_container) {
                // A logged-in tap opens account management and records a statistic. A logged-out
                // tap first logs in and opens account management only after that login succeeds.
                if (UserSession.isLogin()) {
                    UserSession.openAccountManager(context);
                    StatReporter2.sendStatistic("wodepg.username", "click");
                } else {
                    // The callback is registered before login starts so it is in place when login
                    // reports back. A failed login does nothing.
                    CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            UserSession.openAccountManager(context);
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                    launchLogin();
                }
            } else if (v.getId() == AtmeResource.id.login_btn_layout) {
                // Unlike the user-area tap, the login button registers no callback, so a
                // successful login leads to no further screen from here.
                launchLogin();
            }
        }
    };

    private void launchLogin() {
        UserSession.login(context);
    }

    /**
     * Static setter for the count shared across instances.
     */
    public static void setmRealShowTagCount(int mRealShowTagCount) {
        AtmeTitle.realShowTagCount = mRealShowTagCount;
    }

    /**
     * Routes the URL through UrlRouter with the context stored in initView.
     */
    public final void openUrl(String url, View view) {
        UrlRouter.route(url, context);
    }

    /**
     * Returns the same view instances that initView found and that the style methods recolor, so
     * changes made by callers can be overwritten by later style calls.
     */
    public LinearLayout getUserNameLayout() {
        return userNameLayout;
    }

    public TextView getUserName() {
        return userName;
    }

    public ImageView getVipIcon() {
        return vipIcon;
    }
}
