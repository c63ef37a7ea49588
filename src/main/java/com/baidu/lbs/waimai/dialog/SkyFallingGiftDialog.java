/*
 * Builds a full-screen reward dialog in one of four layouts chosen by an integer type, then shows
 * it and reports statistics. Two types use coupon-list layouts: a falling one and a shake one. The
 * other two share one layout, for a user who is not logged in or has no coupons. The constructor
 * picks the layout, and initCommon then binds the views and wires the close, share and login
 * buttons; for the coupon layouts it also fills a vertical list of coupon rows. show records a
 * start time and reports an exposure event. In the coupon layouts, dismissing posts an EventBus
 * event, reports how long the dialog was visible and then clears the context.
 */
package com.baidu.lbs.waimai.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.like.widget.ExplosionView;
import com.baidu.lbs.waimai.model.SkyFallingGiftModel;
import com.baidu.lbs.waimai.widget.SkyFallingGiftItemView;
import com.baidu.lbs.waimai.widget.SkyFallingGiftPicView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.bumblebee.RouteBuilder;

import app.network.CallbackRegistry;
import app.network.UserSession;

import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.ShareLayoutBtnCallback;
import me.ele.star.waimaihostutils.model.UniversalShareBean;
import me.ele.star.waimaihostutils.model.gson.GsonConverter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkyFallingGiftDialog {
    /**
     * Only these four values select a layout in the constructor, and the same value drives every
     * later branch on mDialogType.
     */
    public static final int SKY_FALLING_TYPE = 0;
    public static final int SHAKE_FALLING_TYPE = 1;
    public static final int NO_LOGIN_TYPE = 2;
    public static final int NO_COUPONS_TYPE = 3;

    public Context mContext;
    public Dialog fullScreenDialog;
    public SkyFallingGiftModel mModel;
    public View mBgRoot;
    public ImageView mClose;
    public View mContent;
    public LinearLayout mQuanContainer;
    public ExplosionView mExplosionView;
    /**
     * Cap on coupon rows drawn in initCommon; for example, a model with 9 coupons gets 6 rows, but
     * sendShowExt still reports all of mCouponData.
     */
    public static final int MAX_COUPON_DISPLAY_NUM = 6;
    /**
     * mShare is bound only for the two coupon layouts, while the hongbao and tips views are bound
     * only for the not-logged-in/no-coupon layout; the rest stay null for other types.
     */
    public TextView mTitleTv, mAmountTv, mShare, mBtmTv, mHongbaoButton, mHongbaoWenan, mHongbaoTitle, mGetTips;
    public View.OnClickListener mCouponItemClickListener;
    public int mDialogType;
    public RelativeLayout mContentHeader, mContentFooter;
    public SimpleDraweeView mOperatePic;
    public List<SkyFallingGiftModel.Detail> mCouponData;
    public LinearLayout mCloseLayout;
    public TextView mHongbaoAmount;
    public View mHongBaoAmountContainer;
    /**
     * Set in show and read on dismiss; their difference, in seconds, becomes the reported display
     * duration.
     */
    public long startShowTime = 0;
    public long endShowTime = 0;


    /**
     * A null model returns before the dialog is created, leaving fullScreenDialog null, so
     * isShowing returns false and show and dismissDialog do nothing.
     */
    public SkyFallingGiftDialog(Context context, SkyFallingGiftModel model,
                                View.OnClickListener couponItemClickListener, int dialogType) {
        if (model == null) {
            return;
        }
        mContext = context;
        mModel = model;
        mCouponItemClickListener = couponItemClickListener;
        mDialogType = dialogType;
        mCouponData = model.getCoupons();

        fullScreenDialog = new Dialog(context, R.style.FullScreenDialog);

        if (mDialogType == SKY_FALLING_TYPE) {
            fullScreenDialog.setContentView(R.layout.sky_falling_dialog_layout);
        } else if (mDialogType == SHAKE_FALLING_TYPE) {
            fullScreenDialog.setContentView(R.layout.shake_dialog_layout);
        } else if (mDialogType == NO_LOGIN_TYPE || mDialogType == NO_COUPONS_TYPE) {
            fullScreenDialog.setContentView(R.layout.sky_falling_nologin_dialog);
        }

        // Must run before the falling-type block below, because mShare, used there, is only
        // assigned inside initCommon.
        initCommon();

        if (mDialogType == SKY_FALLING_TYPE) {
            mBtmTv = (TextView) fullScreenDialog.findViewById(R.id.btm_msg);
            mBtmTv.setText(model.getPageWenan());
            mTitleTv = (TextView) fullScreenDialog.findViewById(R.id.skyfalling_title);
            mTitleTv.setText(model.getPageTitle());
            mAmountTv = (TextView) fullScreenDialog.findViewById(R.id.skyfalling_amount_tv);
            // setAmount styles the integer and decimal parts of the amount differently instead of
            // setting plain text.
            setAmount(mAmountTv, model.getAmount());
            mShare.setText(model.getButtonWenan());
        }
    }

    /**
     * 通用的初始化
     */
    private void initCommon() {

        // Only the coupon layouts get the enter/exit animation and the dismiss listener, so
        // dismissal statistics, the EventBus post and the clearing of mContext happen only for
        // these two types.
        if (mDialogType == SKY_FALLING_TYPE || mDialogType == SHAKE_FALLING_TYPE) {
            fullScreenDialog.getWindow().setWindowAnimations(R.style.dialog_skyfalling_animation);
            fullScreenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    onDialogDismiss();
                }
            });
        }

        // Sizes the window to the full screen dimensions reported by CommonUtils, overriding the
        // dialog style's default size.
        WindowManager.LayoutParams winParams = fullScreenDialog.getWindow().getAttributes();
        winParams.width = CommonUtils.getScreenWidth(mContext);
        winParams.height = CommonUtils.getScreenHeight(mContext);
        fullScreenDialog.getWindow().setAttributes(winParams);
        // Touches outside do not close the dialog, so it closes only through the close view, the
        // action buttons or the share callbacks.
        fullScreenDialog.setCanceledOnTouchOutside(false);

        mBgRoot = fullScreenDialog.findViewById(R.id.root);
        mClose = (ImageView) fullScreenDialog.findViewById(R.id.close);
        // Reports a type-specific close statistic (none for the other two types) before
        // dismissing.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mDialogType == SKY_FALLING_TYPE) {
                    StatReporter2.sendStatistic("tianjiang.closebtn.click", "click");
                } else if (mDialogType == SHAKE_FALLING_TYPE) {
                    StatReporter2.sendStatistic("yaoyiyaoguanbibtn.click", "click");
                }

                dismissDialog();
            }
        });
        mContent = fullScreenDialog.findViewById(R.id.content);

        mContentFooter = (RelativeLayout) fullScreenDialog.findViewById(R.id.content_footer);

        if (mDialogType == SKY_FALLING_TYPE || mDialogType == SHAKE_FALLING_TYPE) {
            mQuanContainer = (LinearLayout) fullScreenDialog.findViewById(R.id.quan_container);

            mExplosionView = (ExplosionView) fullScreenDialog.findViewById(R.id.like_view);
            // Returning true makes the listener consume every touch on the explosion view, so the
            // view's own touch handling never runs while it is visible.
            mExplosionView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    return true;
                }
            });
            mExplosionView.setAnimationListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Hiding the view when its animation ends also stops it from taking touches,
                    // because a GONE view receives no events.
                    mExplosionView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // When the model asks for the animation, a click is simulated on the explosion view
            // 680 ms later, posted through the decor view so it runs on the UI thread; if posting
            // throws, the view is hidden instead.
            if (mModel.playAni()) {
                try {
                    fullScreenDialog.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mExplosionView.performClick();
                        }
                    }, 680);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mExplosionView != null) {
                        mExplosionView.setVisibility(View.GONE);
                    }
                }
            }
            mShare = (TextView) fullScreenDialog.findViewById(R.id.share_tv);

            // The click only acts for the shake type, reporting a statistic and opening the share
            // panel; in the falling layout the button shows model text but its click does nothing.
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mModel != null) {
                        if (mDialogType == SHAKE_FALLING_TYPE) {
                            StatReporter2.sendStatistic("yaoyiyaofenxiangbtn.click", "click");

                            shareSNS(mModel.getShare());
                        }
                    }
                }
            });
            int size = mModel.getCouponCount();
            // Clamps the row count to MAX_COUPON_DISPLAY_NUM, so a count of 8 becomes 6 and a
            // count of 4 stays 4.
            size = size > MAX_COUPON_DISPLAY_NUM ? MAX_COUPON_DISPLAY_NUM : size;
            addCouponView(size);
        } else if (mDialogType == NO_LOGIN_TYPE || mDialogType == NO_COUPONS_TYPE) {
            mHongbaoTitle = (TextView) fullScreenDialog.findViewById(R.id.hongbao_title);
            mHongBaoAmountContainer = fullScreenDialog.findViewById(R.id.hongbao_amount_container);
            mHongbaoAmount = (TextView) fullScreenDialog.findViewById(R.id.hongbao_amount);
            mHongbaoButton = (TextView) fullScreenDialog.findViewById(R.id.hongbao_open_btn);
            mHongbaoWenan = (TextView) fullScreenDialog.findViewById(R.id.hongbao_wenan);
            mGetTips = (TextView) fullScreenDialog.findViewById(R.id.coupon_get_tips);
            mOperatePic = (SimpleDraweeView) fullScreenDialog.findViewById(R.id.operate_pic);
            mCloseLayout = (LinearLayout) fullScreenDialog.findViewById(R.id.close_layout);

            // When a header image URL is present, the image is loaded and the close layout gets a
            // 32dp right margin.
            if (!TextUtils.isEmpty(mModel.getNotLoginHeader_img())) {
                mOperatePic.setImageURI(Uri.parse(mModel.getNotLoginHeader_img()));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCloseLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, CommonUtils.dipToPx(mContext, 32.0F), 0);
                mCloseLayout.setLayoutParams(layoutParams);
            }
            mHongbaoButton.setText(mModel.getButtonWenan());
            mHongbaoTitle.setText(mModel.getPageTitle());

            // Only the not-logged-in type starts login; both types then close the dialog, and
            // since these types have no dismiss listener, nothing is reported on closing.
            mHongbaoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogType == NO_LOGIN_TYPE) {
                        StatReporter2.sendStatistic("homepg.tianjiangdenglu", "click");
                        goToLogin();
                    }

                    dismissDialog();
                }
            });

            // The not-logged-in case shows the amount and the page text; the no-coupon case hides
            // both and shows the page text in the tips view instead.
            if (mDialogType == NO_LOGIN_TYPE) {
                mHongBaoAmountContainer.setVisibility(View.VISIBLE);
                mHongbaoWenan.setVisibility(View.VISIBLE);
                mGetTips.setVisibility(View.GONE);
                mHongbaoAmount.setText(mModel.getAmount());

                mHongbaoWenan.setText(mModel.getPageWenan());
            } else {
                mHongBaoAmountContainer.setVisibility(View.GONE);
                mHongbaoWenan.setVisibility(View.GONE);
                mGetTips.setVisibility(View.VISIBLE);

                mGetTips.setText(mModel.getPageWenan());
            }
        }
    }

    /**
     * dailog 添加优惠券view
     *
     * @param couponNum 实际添加优惠券的数量
     */
    private void addCouponView(int couponNum) {
        // With zero coupons the container keeps whatever its layout defines, because nothing is
        // removed or added.
        if (couponNum == 0) {
            return;
        }

        // Clears any existing children so rows are not duplicated if the list is rebuilt.
        mQuanContainer.removeAllViews();
        mQuanContainer.setOrientation(LinearLayout.VERTICAL);
        // The optional header image is added first, so it sits above the first coupon row.
        if (!TextUtils.isEmpty(mModel.getHeader_img())) {
            SkyFallingGiftPicView imageView = new SkyFallingGiftPicView(mContext);
            imageView.setData(mModel.getHeader_img());
            mQuanContainer.addView(imageView);
        }
        // Assumes mCouponData holds at least couponNum entries, since get(i) is called for each
        // index below couponNum.
        for (int i = 0; i < couponNum; i++) {
            SkyFallingGiftItemView giftItemView = new SkyFallingGiftItemView(mContext, mCouponData.get(i));
            // Each row is tagged with its coupon's use condition, and every row shares the click
            // listener passed to the constructor.
            giftItemView.setTag(mCouponData.get(i).getUse_condition());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // The first row sits flush against what precedes it; later rows get a 10dp top gap.
            if (i == 0) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(0, CommonUtils.dipToPx(mContext, 10.0F), 0, 0);
            }
            giftItemView.setOnClickListener(mCouponItemClickListener);
            giftItemView.setLayoutParams(params);
            mQuanContainer.addView(giftItemView);
        }
    }

    /**
     * 设置文字格式
     */
    private void setAmount(TextView amountTv, String amount) {
        // A null view or an empty amount leaves the view unchanged.
        if (amountTv == null || TextUtils.isEmpty(amount)) {
            return;
        }
        SpannableString spannableString = new SpannableString(amount);
        int end = amount.length();
        // Example "12.345": the dot is at 2 and end is 6, so the text is cut to "12.34". The small
        // style then covers ".34" (indexes 2 to 5), and the large style covers "12" (0 to 2). Text
        // without a dot, or with a leading dot such as ".5", is all large.
        if (amount.indexOf(".") > 0) {
            int start = amount.indexOf(".");
            if (end - start > 3) {
                // Keeps at most two digits after the dot; the cast holds because subSequence on a
                // SpannableString returns a SpannableString.
                spannableString = (SpannableString) spannableString.subSequence(0, start + 3);
                end = spannableString.length();
            }
            TextAppearanceSpan smalltextSize = new TextAppearanceSpan(mContext, R.style.skyfalling_gift_amount_little);
            spannableString.setSpan(smalltextSize, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            end = start;
        }
        TextAppearanceSpan textSize = new TextAppearanceSpan(mContext, R.style.skyfalling_gift_amount_large);
        spannableString.setSpan(textSize, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        amountTv.setText(spannableString);
    }

    /**
     * Returns false when the constructor returned early on a null model.
     */
    public boolean isShowing() {
        if (fullScreenDialog != null) {
            return fullScreenDialog.isShowing();
        }
        return false;
    }

    private void shareSNS(SkyFallingGiftModel.Share share) {

        // A model without share data makes the share button do nothing.
        if (null == share) {
            return;
        }

        //1，设置微信分享和朋友圈分享按钮
        UniversalShareBean universalShareBean = new UniversalShareBean();
        // The same item is registered under both WeChat keys, so timeline and chat sharing use
        // identical icon, text, title and URL.
        UniversalShareBean.UniversalShareItem shareItem = new UniversalShareBean.UniversalShareItem(0,
                share.getShare_h5_Icon(), share.getShare_wenan(),
                share.getShare_title(), share.getShare_h5_url(),
                null, null);
        universalShareBean.addShareItem("WXTimelineShare", shareItem);
        universalShareBean.addShareItem("WXSessionShare", shareItem);

        //2，点击分享按钮之后的回调函数
        ShareLayoutBtnCallback shareLayoutBtnCallback = new ShareLayoutBtnCallback() {
            @Override
            public boolean onEachBtnClick() {
                return false;
            }

            // Sharing to a WeChat friend or to the timeline closes the dialog; every callback
            // returns false, and other share targets leave it open.
            @Override
            public boolean onShareFriendClick() {
                dismissDialog();
                return false;
            }

            @Override
            public boolean onShareTimeLineClick() {
                dismissDialog();
                return false;
            }

            @Override
            public boolean onShareWeiboClick() {
                return false;
            }

            @Override
            public boolean onShareQQFriendClick() {
                return false;
            }

            @Override
            public boolean onShareQQZoneClick() {
                return false;
            }

        };

        // Opens the share panel through the router's "share" target with the bean and callback as
        // parameters.
        RouteBuilder.obtain("share").setContext(mContext)
                .setActionName("share_by_bean").
                addParam("param_share_bean", universalShareBean).
                addParam("param_share_btn_callback", shareLayoutBtnCallback).build().call();
    }

    public void dismissDialog() {
        // Guarded so calling it twice, or before show, does nothing.
        if (fullScreenDialog != null && fullScreenDialog.isShowing()) {
            fullScreenDialog.dismiss();
        }
    }

    private void goToLogin() {
        CallbackRegistry.ResultCallback loginCallback = new CallbackRegistry.ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                new CustomToast(mContext, "登陆失败").show();
            }
        };
        // The callback is registered on the shared registry before login starts, so the login
        // result can reach it; on failure a toast is shown and success does nothing here.
        CallbackRegistry.getInstance().setResultCallback(loginCallback);

        UserSession.login(mContext);
    }

    public void show() {
        // Does nothing once mContext is null; for the coupon layouts onDialogDismiss clears it, so
        // a dismissed instance cannot be shown again.
        if (mContext != null && fullScreenDialog != null) {
            startShowTime = System.currentTimeMillis();
            // Exposure is reported before the window opens, with the coupon list captured at
            // construction.
            sendShowExt(mCouponData);
            fullScreenDialog.show();

            if (mDialogType == NO_LOGIN_TYPE) {
                StatReporter2.sendStatistic("homepg.tianjiangweidenglu", "show");
            }
        }
    }

    /**
     * 统计天将红包展示
     */
    private void sendShowExt(final List<SkyFallingGiftModel.Detail> couponDetails) {
        // A null or empty coupon list sends nothing.
        if (!CommonUtils.isListNotEmpty(couponDetails)) {
            return;
        }
        try {
            BaseFragmentActivity context = (BaseFragmentActivity) mContext;
            JSONObject object = new JSONObject();
            JSONObject common = new JSONObject();
            common.put("show_time", System.currentTimeMillis());
            JSONArray couponArray = new JSONArray();
            // Each coupon is serialized to JSON with Gson and parsed back into a JSONObject, so
            // the array holds structured objects rather than strings.
            for (int i = 0; i < couponDetails.size(); i++) {
                String json = new GsonConverter<SkyFallingGiftModel.Detail>().to(couponDetails.get(i));
                couponArray.put(new JSONObject(json));
            }
            common.put("coupon", couponArray);
            object.put("common", common);
            if (mContext instanceof BaseFragmentActivity) {
                // Only the falling type sends this exposure event; any exception while building or
                // sending it is printed and ignored.
                if (mDialogType == SKY_FALLING_TYPE) {
                    StatReporter2.sendEvent("tianjiang.show", context.getLastReference(), "collect", object.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDialogDismiss() {

        try {
            // Posted first so listeners learn of the dismissal even if the duration reporting
            // below fails.
            de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SKYFALLING_DIALOG_DISMISS));

            endShowTime = System.currentTimeMillis();
            // Example: start 1000 ms, end 3500 ms gives 2.5 seconds; a zero duration is not
            // reported, and only the falling type sends it.
            double showTime = (endShowTime - startShowTime) / 1000.0F;
            if (showTime > 0) {
                if (mContext instanceof BaseFragmentActivity) {
                    BaseFragmentActivity context = (BaseFragmentActivity) mContext;
                    JSONObject object = new JSONObject();
                    JSONObject common = new JSONObject();
                    common.put("show_time", startShowTime);
                    common.put("shown_time", showTime);
                    object.put("common", common);
                    if (mDialogType == SKY_FALLING_TYPE) {
                        StatReporter2.sendEvent("tianjiang.showtime", context.getLastReference(), "collect", object.toString());
                    } else if (mDialogType == NO_LOGIN_TYPE) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared last, after the duration event has used it; this also makes any later show call
        // a no-op.
        mContext = null;
    }

    public long getStartShowTime() {
        return startShowTime;
    }
}
