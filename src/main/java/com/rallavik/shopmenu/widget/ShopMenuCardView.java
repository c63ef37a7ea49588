/*
 * Shows a collect-card coupon. setData binds the amount, a rating bar of collected stamps out of
 * the card limit, and a title that opens the card's rule page. requestCollect sends a
 * CollectCardCouponTask and shows the shared progress dialog while it runs. Once a model comes
 * back, it shows any server error and passes an UPDATE_SHOP_COUPON message to the default
 * EventBus. Dialog changes go through post, so they run on the view's UI thread in the order they
 * were called.
 */
package com.rallavik.shopmenu.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTExposureEvent;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.router.web.WebRouter;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopCardModel;

import de.greenrobot.event.EventBus;

/**
 * This view represents the ui of collect card
 */
public class ShopMenuCardView extends LinearLayout {
    private ShopCardModel cardModel;

    private TextView unitView;
    private NumberTextView amountView;
    private TextView descView;
    private RatingBar ratingBar;
    private Dialog progressDialog;

    private com.rallavik.shopmenu.net.task.CollectCardCouponTask couponTask;

    private String shopId;

    /**
     * The shorter constructors delegate to the three-argument one, so initViews runs once per
     * instance whichever constructor is used.
     */
    public ShopMenuCardView(Context context) {
        this(context, null);
    }

    public ShopMenuCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopMenuCardView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, ShopMenuResources.LayoutRes.shopmenu_card_coupon, this);

        unitView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_shopcard_left_unit);
        amountView = (NumberTextView) findViewById(ShopMenuResources.IdRes.shopmenu_shopcard_left_amount);
        descView = (TextView) findViewById(ShopMenuResources.IdRes.shopmenu_shopcard_desc);
        // Converts 5 dp to pixels for the gap between the title text and its compound drawable.
        descView.setCompoundDrawablePadding(Utils.dip2px(context, 5.0F));
        ratingBar = (RatingBar) findViewById(ShopMenuResources.IdRes.shopmenu_shopcard_ratingbar);
        
        descView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a card has been bound and it carries a non-empty rule URL;
                // the click statistic is sent only when the page opens.
                if (cardModel != null && !TextUtils.isEmpty(cardModel.getRuleUrl())) {
                    WebRouter.open(cardModel.getRuleUrl(), getContext());
                    StatUtils.sendStatistic("shopmenu.jidiankarule", "click");
                }
            }
        });

        // One dialog is created per view and reused by every request.
        progressDialog = CustomProgressDialog.createDialog(context);
    }

    /**
     * 进行收集
     */
    private void collectIfLoggedIn() {
        if (HostBridge.isLogin()) {
            requestCollect(cardModel.getCouponId(), cardModel.getId());
        }
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * A null model, or one without a coupon, skips binding, so the view keeps whatever it showed
     * before. The exposure and visual events are registered on every call either way.
     */
    public void setData(String shopId, ShopCardModel shopCardModel) {
        this.shopId = shopId;
        if (shopCardModel != null && shopCardModel.getCoupon() != null) {
            bindCard(shopCardModel);
        }
        
        UTExposureEvent.setExposureInfo(ShopMenuCardView.this, "MModule-Show_CollectCard", "0", null);
        UTVisualEvent.setViewVisualEvent(getContext(),this, "Module_CollectCard", null);
    }

    private void bindCard(ShopCardModel cardModel) {
        this.cardModel = cardModel;
        setAmountText(cardModel);
        // The star count comes from the card limit and the rating from the collected count, in
        // whole steps; a limit of 5 with 3 collected shows 3 of 5 stars filled.
        ratingBar.setNumStars(cardModel.getCard_limit());
        ratingBar.setStepSize(1);
        ratingBar.setRating(cardModel.getCard_num());
        descView.setText(cardModel.getTitle());
    }

    /**
     * Uses the same split as the coupon amount: the integer part gets the collect-card text style,
     * and the dot plus up to two decimals get the small style, with extra decimals cut off.
     * Example: "8.5" has its dot at 1 and length 3, so nothing is cut; ".5" gets the small span
     * over 1..3 and "8" the large span over 0..1. Any exception falls back to the plain text.
     */
    private void setAmountText(ShopCardModel cardModel) {
        String text = cardModel.getAmount();
        SpannableString spanAmount;
        try {
            spanAmount = new SpannableString(text);
            int cursor_start = 0;
            int cursor_end = text.length();
            int digits = text.indexOf(".");
            // 小数部分用小号字体，最多保留两位小数
            if (digits > 0) {
                if (text.length() - digits > 3) {
                    spanAmount = (SpannableString) spanAmount.subSequence(0, digits + 2 + 1);
                    cursor_end = spanAmount.length();
                }
                spanAmount.setSpan(new TextAppearanceSpan(getContext(), ShopMenuResources.StyleRes.shopmenu_coupon_text_little), digits, cursor_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cursor_end = digits;
            }
            spanAmount.setSpan(new TextAppearanceSpan(getContext(), ShopMenuResources.StyleRes.shopmenu_jidian_coupon_text), cursor_start, cursor_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountView.setText(spanAmount);
        } catch (Exception e) {
            amountView.setText(text);
            e.printStackTrace();
        }
    }

    /**
     * cancelable only controls cancel-on-touch-outside. The isShowing check makes a repeat call a
     * no-op, and exceptions thrown while showing are printed and ignored.
     */
    private void showProgress(final boolean cancelable) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setCanceledOnTouchOutside(cancelable);
                        progressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Mirrors showProgress; because both are posted, a hide requested after a show is processed
     * after it.
     */
    private void hideProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Without a network, only the error toast appears and no task is created. Each call replaces
     * couponTask with a new task.
     */
    private void requestCollect(final String couponId, final String cardId) {
        if (NetworkStatsUtil.checkNetStatus(getContext()) == 0) {
            new CustomToast(getContext(), getResources().getString(ShopMenuResources.StringRes.waimai_showtips_net_error)).show(Toast.LENGTH_SHORT);
        } else {
            couponTask = new com.rallavik.shopmenu.net.task.CollectCardCouponTask(new HttpCallBack() {

                @Override
                public void onStart(HttpTask task) {
                    showProgress(false);
                }

                @Override
                public void onSuccess(HttpTask task) {
                    hideProgress();
                    // The model is read back from the task itself; with a null model, the only
                    // effect is the hidden dialog.
                    JSONModel model = (JSONModel) ((com.rallavik.shopmenu.net.task.CollectCardCouponTask) task).getModel();
                    if (model != null) {
                        // An error number other than "0" shows the server message, but the
                        // UPDATE_SHOP_COUPON message below is still passed on whatever the error
                        // number is.
                        if (!"0".equals(model.getErrorNo())) {
                            Toast.makeText(ShopMenuCardView.this.getContext(), model.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                        EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.UPDATE_SHOP_COUPON));
                    }
                }

                @Override
                public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
                    // A failed request only dismisses the dialog; no message is shown.
                    hideProgress();
                }
            }, getContext(), couponId, cardId);
            couponTask.execute();
        }
    }
}
