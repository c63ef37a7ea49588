/*
 * A vertical panel for a shop that shows an optional banner image and a row of coupon tiles, plus
 * a button for claiming the shop's coupons. setData stores the model and the shop id, then showAll
 * sets the visibility of the whole panel, the coupon row, the banner and the divider from
 * canShowBanner and canShowCoupons. A button tap runs getCoupon. A logged-in user gets a
 * CouponRequestTask at once, while anyone else is sent to the login screen with a listener that
 * posts an event bus message on success. The request callback hides the progress dialog and shows
 * a result dialog or an error dialog. Closing that dialog can grey out the button for good.
 */
package com.baidu.lbs.waimai.ecologicalchain.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.LoginStateManager;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.dialog.CouponResultDialog;
import com.baidu.lbs.waimai.dialog.CustomProgressDialog;
import com.baidu.lbs.waimai.dialog.ErrorMessageDialog;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.EcologicalChainShopMenuModel;
import com.baidu.lbs.waimai.model.ShopCouponListModel;
import com.baidu.lbs.waimai.net.http.task.json.CouponRequestTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.WebLauncher;
import com.baidu.waimai.comuilib.log.Logger;
import com.baidu.waimai.comuilib.widget.StyledText;
import com.baidu.lbs.waimai.widget.MessageToast;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import gpt.ExceptionLogger;

import java.util.List;

public class EcologicalChainCouponView extends LinearLayout {
    SimpleDraweeView banner;
    ViewGroup couponContainer;
    ViewGroup couponRoot;
    View divider;
    TextView couponButton;
    /**
     * Model from the last setData call, or null before it. Every canShow check and both click
     * handlers read it at the time they run.
     */
    EcologicalChainShopMenuModel.TypeCast couponData;
    /**
     * Shop id sent with the coupon request. getCoupon does nothing while it is null or empty.
     */
    String shopId;
    /**
     * Built once in initViews. showProgress and hideProgress only ever show or dismiss this same
     * instance.
     */
    private Dialog progressDialog;
    /**
     * The onSuccess callback reads the response model through this field, not through its
     * taskInstance argument.
     */
    private CouponRequestTask couponTask;

    public EcologicalChainCouponView(Context context) {
        super(context);
        initViews();
    }

    public EcologicalChainCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EcologicalChainCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The layout is inflated with a null root and then added, so it gets LinearLayout's default
     * params instead of its own root layout_ attributes. The findViewById lookups must come after
     * addView, because they search the children of this view.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        final View view = inflate(getContext(), R.layout.ecological_chain_coupon_view, null);
        addView(view);
        banner = (SimpleDraweeView) findViewById(R.id.ecological_banner);
        couponContainer = (ViewGroup) findViewById(R.id.ecological_chain_coupon_container);
        couponButton = (TextView) findViewById(R.id.ecological_chain_coupon_button);
        couponRoot = (ViewGroup) findViewById(R.id.ecological_coupon_root);
        divider = findViewById(R.id.ecological_divider);
        progressDialog = CustomProgressDialog.createDialog(getContext());
    }

    /**
     * An empty list still passes, so showCoupons must cope with ending up with zero tiles.
     */
    private boolean canShowCoupons() {
        return couponData != null && couponData.getCoupons() != null && couponData.isCouponShow();
    }

    /**
     * Only the photo is checked. The click URL read in showBanner is not checked.
     */
    private boolean canShowBanner() {
        return couponData != null && couponData.getBanner() != null && couponData.getBanner().getPhoto() != null;
    }

    /**
     * Both fields are set before showAll because the render and the later button taps read them.
     * Each call rebuilds the whole panel from the new data.
     */
    public void setData(EcologicalChainShopMenuModel.TypeCast ecologicalChainCoupon, final String shopId) {
        this.shopId = shopId;
        this.couponData = ecologicalChainCoupon;
        showAll();
    }

    /**
     * Setting VISIBLE here is not final. showCoupons can set the panel back to GONE when it
     * creates no tile and there is no banner.
     */
    public void showAll() {
        if (!canShowBanner() && !canShowCoupons()) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // showCoupons checks canShowBanner itself, since showBanner has not yet updated the
            // banner for the new data.
            showCoupons();
            showBanner();
            updateDivider();
        }
    }

    private void showBanner() {
        if (canShowBanner()) {
            banner.setVisibility(View.VISIBLE);
            // The show statistic is sent on every render that has a banner, not only the first
            // one.
            StatUtils.sendStatistic("stlbanner", "show");
            banner.setImageURI(Uri.parse(couponData.getBanner().getPhoto()));
            // The listener reads couponData only when clicked, so it opens the URL from the latest
            // setData.
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatUtils.sendStatistic("stlbannerbtn", "click");
                    WebLauncher.open(couponData.getBanner().getUrl(), getContext());
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    private void showCoupons() {
        if (canShowCoupons()) {
            couponRoot.setVisibility(View.VISIBLE);
            final List<EcologicalChainShopMenuModel.TypeCast.Coupon> list = couponData.getCoupons();
            // Old tiles are removed so that repeated setData calls do not stack rows of tiles.
            if (couponContainer.getChildCount() > 0) {
                couponContainer.removeAllViews();
            }
            // All tiles share one params object: full row height, natural width, and a 10dp right
            // gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.rightMargin = Utils.dip2px(getContext(), 10);
            for (int i = 0; i < list.size(); i++) {
                final EcologicalChainShopMenuModel.TypeCast.Coupon coupon = list.get(i);
                View couponView = createCouponView(list.get(i));
                if (couponView != null) {
                    couponContainer.addView(couponView, lp);
                }
                // Every coupon whose isCatGet is false overwrites the button text in the grey
                // style, so the last such coupon in the list wins. For example, a list of A (can
                // get), B (cannot), C (cannot) leaves C's text. If every coupon can be got, the
                // button keeps its text from before.
                if (coupon != null && !coupon.isCatGet()) {
                    updateCouponButton(coupon.getDisplayWenan(), false);
                }
            }
            // No coupon view was added. Hide the whole view if the banner cannot show,
            // otherwise only the coupon row.
            if (couponContainer.getChildCount() == 0) {
                if (!canShowBanner()) {
                    setVisibility(View.GONE);
                } else {
                    couponContainer.setVisibility(View.GONE);
                }
            } else {
                // This explicit VISIBLE is needed because an earlier render may have set the
                // container to GONE.
                couponContainer.setVisibility(View.VISIBLE);
                StatUtils.sendStatistic("stlcoupon", "show");
            }
            // The listener is set on every render. It calls getCoupon whatever the button text, so
            // only the button's enabled state stops taps.
            couponButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCoupon();
                    StatUtils.sendStatistic("stlcouponbtn", "click");
                }
            });
        } else {
            couponRoot.setVisibility(View.GONE);
        }
    }

    /**
     * The divider shows only when both parts are shown.
     */
    private void updateDivider() {
        if (canShowBanner() && canShowCoupons()) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for a null coupon or for one whose isDisplay is false, and showCoupons skips
     * null results. Each tile reads as a currency sign at 0.7 of the 16sp text size, then the
     * amount formatted by Utils.getStringWithoutDot0.
     */
    private View createCouponView(EcologicalChainShopMenuModel.TypeCast.Coupon coupon) {
        View view = null;
        if (coupon == null) {
            Logger.log("EcologicalChainCouponView,the coupon data is null");
        } else if (coupon.isDisplay()) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setTextSize(16);
            tv.setText(TextUtils.concat(new StyledText("￥", new RelativeSizeSpan(0.7f)),
                    Utils.getStringWithoutDot0(String.valueOf(coupon.getAmount()))));
            tv.setBackgroundResource(R.drawable.ecological_voucher);
            view = tv;
        }
        return view;
    }

    /**
     * When the user is not logged in, the listener is registered before the login screen starts.
     * Its success path only posts LOGIN_FROM_GET_COUPON and never calls requestCoupon itself, so
     * any retry is up to the subscribers. A cancel does nothing.
     */
    private void getCoupon() {
        if (!TextUtils.isEmpty(shopId)) {
            if (PassportHelper.isLoggedIn()) {
                requestCoupon(shopId);
            } else {
                LoginStateManager.LoginStateListener loginStateListener = new LoginStateManager.LoginStateListener() {
                    @Override
                    public void onLoginSuccess() {
                        MessageEvent event = new MessageEvent("", MessageEvent.Type.LOGIN_FROM_GET_COUPON);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onLoginCancel() {

                    }
                };
                LoginStateManager.getInstance().registerListener(loginStateListener);
                PassportHelper.prepareLogin();
                Intent intent = new Intent();
                intent.setClass(getContext(), LoginActivity.class);
                getContext().startActivity(intent);
            }
        }
    }

    private void requestCoupon(final String couponShopId) {
        // A non-cancelable progress dialog is shown, and the button is disabled so repeated taps
        // cannot start more requests until a callback enables it again.
        showProgress(false);
        couponButton.setEnabled(false);
        couponTask = new CouponRequestTask(getContext(), new HttpCallBack() {
            @Override
            public void onStart(HttpTask taskInstance) {
            }

            @Override
            public void onSuccess(HttpTask taskInstance) {
                // The button is enabled first. The dismiss listeners below may disable it again
                // later.
                couponButton.setEnabled(true);
                hideProgress();
                final ShopCouponListModel model = (ShopCouponListModel) couponTask.getModel();
                try {
                    // An error number of 0 leads to the coupon list dialog and an
                    // UPDATE_SHOP_COUPON post. Any other value shows the server's error message,
                    // and the button gets a fixed grey label when that dialog closes.
                    if (model.getErrorNo() == 0) {
                        // The dialogs need an Activity. If the view's context is not one, the cast
                        // throws, the empty catch below swallows it, and no dialog appears.
                        showCouponListDialog((Activity) getContext(), model, null,
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // The button is greyed only after a dialog that listed
                                        // coupons closes. On the toast path the dismiss listener
                                        // is never attached, so the button stays enabled.
                                        if (model != null && model.hasCoupons()) {
                                            updateCouponButton("已领取", false);
                                            couponButton.setEnabled(false);
                                        }
                                    }
                                });
                        // This is posted whenever the error number is 0, even when no coupons came
                        // back.
                        MessageEvent event2 = new MessageEvent("", MessageEvent.Type.UPDATE_SHOP_COUPON);
                        EventBus.getDefault().post(event2);
                    } else {
                        showCouponStatusDialog((Activity) getContext(), model, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (model != null) {
                                    updateCouponButton("已抢光", false);
                                    couponButton.setEnabled(false);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onException(HttpTask taskInstance, EXCEPTION_TYPE exceptionType, Exception e) {
                // On a network failure the button is simply enabled again, with no message shown.
                hideProgress();
                couponButton.setEnabled(true);
            }
        }, couponShopId);
        couponTask.execute();
    }

    private void showProgress(final boolean cancelable) {
        // The show is posted to the view's queue so it runs on the UI thread. The isShowing check
        // prevents a second show, and failures such as a closed window are logged.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setCanceledOnTouchOutside(cancelable);
                        progressDialog.show();
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    private void showCouponStatusDialog(Activity activity, ShopCouponListModel model,
                                        DialogInterface.OnDismissListener dismissListener) {
        // Does nothing when the activity or the model is null.
        if (activity != null && model != null) {
            try {
                final ErrorMessageDialog dialog = new ErrorMessageDialog(activity, model.getErrorMsg());
                dialog.setDismissListener(dismissListener);
                dialog.showDialog();
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
    }

    private void hideProgress() {
        // This is posted to the same queue as showProgress, so a hide queued after a show runs
        // after it.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        });
    }

    private void showCouponListDialog(Activity activity, ShopCouponListModel model,
                                      CouponResultDialog.CouponDialogListener couponDialogListener,
                                      DialogInterface.OnDismissListener dismissListener) {
        // The dialog listener is passed straight to CouponResultDialog, and this class always
        // passes null. When there are no coupons, a toast is shown and dismissListener is not
        // used.
        if (activity != null && model != null) {
            try {
                if (model.hasCoupons()) {
                    CouponResultDialog resultDialog = new CouponResultDialog(activity, model, couponDialogListener);
                    resultDialog.initView();
                    resultDialog.setDismissListener(dismissListener);
                    resultDialog.showDialog();
                } else {
                    MessageToast messageToast = new MessageToast(activity, "不好意思，券领完了~");
                    messageToast.showToast();
                }
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
    }

    /**
     * true gives the red, rounded style and false gives grey text with no background. Every call
     * in this class passes false.
     */
    private void updateCouponButton(String text, boolean isCouponCouldGet) {
        couponButton.setText(text);
        if (isCouponCouldGet) {
            couponButton.setBackgroundResource(R.drawable.radius_2_shape_bg);
            couponButton.setTextColor(getResources().getColor(R.color.waimai_red));
        } else {
            couponButton.setBackgroundDrawable(null);
            couponButton.setTextColor(getResources().getColor(R.color.custom_hint));
        }
    }
}
