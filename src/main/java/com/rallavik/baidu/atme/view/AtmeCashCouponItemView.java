/*
 * Shows one cash coupon card with its amount, name, spending threshold and expiry note, choosing
 * the card's width and colors per item. setData fills the views from an item model and wires a
 * click. After a connectivity check, the click sends a CouponClosureTask built from the item's use
 * condition. The response either shows the server's error message in a toast or opens a returned
 * URL. The click also reports a statistic keyed by the item's position plus one.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.CouponClosureModel;
import com.rallavik.baidu.atme.model.UserCenterInfoModel;
import com.rallavik.router.web.WebRouter;

import trace.CouponClosureTask;

public class AtmeCashCouponItemView extends LinearLayout {

    private Context context;
    private CurrencyTextView amountText;
    private TextView nameText;
    private TextView limitText;
    private TextView validityText;
    private RelativeLayout rootContainer;

    /**
     * Holds the most recently started request. The success callback reads the response model
     * through this field, not through its task argument.
     */
    private CouponClosureTask closureTask;

    public AtmeCashCouponItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AtmeCashCouponItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AtmeCashCouponItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, AtmeResources.Layout.atme_cash_coupon_item_layout, this);
        rootContainer = (RelativeLayout)findViewById(AtmeResources.Id.root_container);
        amountText = (CurrencyTextView) findViewById(AtmeResources.Id.coupon_amount);
        nameText = (TextView) findViewById(AtmeResources.Id.coupon_name);
        limitText = (TextView) findViewById(AtmeResources.Id.coupon_limit);
        validityText = (TextView) findViewById(AtmeResources.Id.coupon_validity);
    }

    /**
     * 根据数据，显示内容。
     */
    public void setData(final UserCenterInfoModel.CashQouponModel.CashQouponItemModel itemModel, boolean isSingle) {
        // A null item leaves the view as it was, including earlier text and listeners.
        if (itemModel != null) {
            if (isSingle) {
                // 单条红包，则修改宽度为屏幕宽度减去边距
                ViewGroup.LayoutParams params = rootContainer.getLayoutParams();
                // A lone card spans the screen width minus 30dp; on a 360dp-wide screen that is
                // 330dp. Its name may run to 15 ems, against 7 in the fixed 205dp multi-card
                // width.
                params.width = Utils.getScreenWidth(context) - Utils.dip2px(context, 30);
                rootContainer.setLayoutParams(params);
                nameText.setMaxEms(15);
            } else {
                // 多条红包，使用固定宽度
                ViewGroup.LayoutParams params = rootContainer.getLayoutParams();
                params.width = Utils.dip2px(context, 205);
                rootContainer.setLayoutParams(params);
                nameText.setMaxEms(7);
            }

            // Calling equals on the literal tolerates a null source. Every value other than
            // "privilege_card" gets the default background and color.
            if ("privilege_card".equals(itemModel.getUse_get_source())) {
                // privilege_card 来源的红包
                rootContainer.setBackground(getResources().getDrawable(AtmeResources.Drawable2.atme_cash_coupon_gold_item_bg));
                amountText.setTextColor(Color.parseColor("#333333"));
                amountText.setSymbolColor(Color.parseColor("#333333"));
            } else {
                // 默认普通红包
                rootContainer.setBackground(getResources().getDrawable(AtmeResources.Drawable2.atme_cash_coupon_item_bg));
                amountText.setTextColor(Color.parseColor("#F0142D"));
                amountText.setSymbolColor(Color.parseColor("#F0142D"));
            }

            String content = itemModel.getAmount();
            SpannableString spanString = null;
            try {
                spanString = new SpannableString(content);
                int length = content.length();
                int dotIndex = length;
                // A leading point counts as no point, as in the header view. For example, "8.505"
                // has its point at 1; 5-1 = 4 > 3, so it is cut to "8.50".
                if (content.indexOf(".") > 0) {
                    dotIndex = content.indexOf(".");
                    if (length - dotIndex > 3) {
                        spanString = (SpannableString) spanString.subSequence(0, dotIndex + 3);
                        length = spanString.length();
                    }
                    // The same large style is applied to the decimal part here and to the integer
                    // part below, so both halves end up the same size.
                    spanString.setSpan(new TextAppearanceSpan(context, AtmeResources.StyleRes.atme_coupon_amount_text_large), dotIndex, length, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spanString.setSpan(new TextAppearanceSpan(context, AtmeResources.StyleRes.atme_coupon_amount_text_large), 0, dotIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                amountText.setText(spanString);
            } catch (Exception e) {
                // Any failure, such as a null amount, falls back to the raw string with no style
                // spans.
                amountText.setText(content);
                e.printStackTrace();
            }

            if (itemModel.getName() != null) {
                nameText.setText(itemModel.getName());
            } else {
                nameText.setText("");
            }

            int limitAmount = TypeUtil.parseInt(itemModel.getLimit_amount());
            // Only a parsed value above zero fills the coupon_limit format string; zero or below
            // shows the no-limit text.
            if (limitAmount > 0) {
                limitText.setText(String.format(context.getResources().getString(AtmeResources.Str.coupon_limit), limitAmount));
            } else {
                limitText.setText(AtmeResources.Str.coupon_no_limit);
            }

            // Flag 0 gives the default dark color and 1 the red one. Any other value leaves the
            // color and text from the previous bind, which matters because the list recycles these
            // views.
            if (itemModel.getExpire_msg_alert() == 0) {
                validityText.setTextColor(Color.parseColor("#333333"));
                if (itemModel.getExpire_msg() != null) {
                    validityText.setText(itemModel.getExpire_msg());
                } else {
                    validityText.setText("");
                }
            } else if (itemModel.getExpire_msg_alert() == 1) {
                validityText.setTextColor(Color.parseColor("#f0142d"));
                if (itemModel.getExpire_msg() != null) {
                    validityText.setText(itemModel.getExpire_msg());
                } else {
                    validityText.setText("");
                }
            }

            rootContainer.setOnTouchListener(new AlphaOnTouchListener());
            rootContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request goes out first, then the statistic. The adapter sets the
                    // position before binding, so position 0 reports "wodepg.redpacketclick1".
                    requestClosure(itemModel.getUse_condition());
                    //统计
                    int index = itemModel.getPosition() + 1;
                    StatUtils.sendStatistic(String.format("wodepg.redpacketclick%s", String.valueOf(index)), "click");
                }
            });
        }
    }

    /**
     * 发起请求(点击任意一个item，均走这个逻辑)
     *
     * @param use_condition 传入此条目条件跳转的URL。
     */
    private void requestClosure(String use_condition) {
        // A status of 0 only shows a toast and returns, so no task is created.
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            new CustomToast(context, "当前网络不可用，请稍后重试").show();
            return;
        }

        closureTask = new CouponClosureTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                CouponClosureModel closureModel = (CouponClosureModel) closureTask.getModel();
                // An error takes precedence: a non-"0" errorNo with a non-empty message shows that
                // message. A non-"0" errorNo with an empty message falls through to the URL check.
                // When neither branch matches, the tap has no visible effect.
                if (closureModel != null && !closureModel.getErrorNo().equals("0") && !TextUtils.isEmpty(closureModel.getErrorMsg())) {
                    // 服务端报错，显示错误信息
                    new CustomToast(context, closureModel.getErrorMsg()).show();
                } else if (closureModel != null && closureModel.getResult() != null && !TextUtils.isEmpty(closureModel.getResult().getUrl())) {
                    // 服务端返回URL，跳转URL
                    WebRouter.open(closureModel.getResult().getUrl(), context);
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
                // Any request failure shows the same generic network toast, whatever the exception
                // type.
                new CustomToast(context, "当前网络异常，请稍后重试").show();
            }
        }, context, use_condition);
        closureTask.execute();
    }

}
