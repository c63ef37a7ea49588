/*
 * Renders one coupon, picked by couponIndex from a PrivilegeInfo's coupon list, and lets the user
 * claim or exchange it. setData stores the shop name, index and stat page, fills in the condition
 * and deadline text, formats the amount through setAmount, and then calls updateButtonState to
 * wire up the action button. A button click goes through handleExchange for the network and login
 * checks, then to dispatchCouponAction, which picks a popup by coupon type or falls back to the
 * open-VIP popup. Each popup is built on first use with the privilegeInfo and couponIndex current
 * at that moment, and is reused on later clicks. The context must be an Activity, because every
 * popup is attached to its window's decor view.
 */
package me.ele.star.shopmenu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.CallbackRegistry;
import app.network.PressAlphaTouchListener;
import app.network.UserSession;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopMenuBigPrivilegeCouponView extends RelativeLayout {
    public LinearLayout couponLayout;
    public TextView leftUnit;//货币单位
    public NumberTextView leftAmount;//货币金额
    public TextView rightTitle;//卡券条件
    public TextView rightContent;//截止时间
    public TextView getStatus;

    public Activity activity;
    public String tag;

    public PressAlphaTouchListener touchListener = new PressAlphaTouchListener();

    public ShopMenuModel.PrivilegeInfo privilegeInfo;

    /**
     * Position in privilegeInfo.getCouponInfo() used by every lookup in this view; it must be a
     * valid index for that list, or List.get throws.
     */
    public int couponIndex;
    public TextView goldView;

    /**
     * Popups stay null until first needed and are then kept, so later setData calls do not rebuild
     * them with new data.
     */
    public PrivilegeOpenVipPopup privilegeDialog;

    public SvipCouponPopup drawDialog;
    public PrivilegeCouponPopup typeThreeDialog;
    public PrivilegeCouponGetPopup exchangeDialog;
    public String statPage;
    /**
     * Layout-defined size of the amount text in pixels, since getTextSize returns px; it is
     * restored for short amounts.
     */
    private float defaultAmountTextSize;
    public ShopMenuBigPrivilegeCouponView(Context context) {
        super(context);
        initViews(context);
    }

    public ShopMenuBigPrivilegeCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShopMenuBigPrivilegeCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // The cast throws for a non-Activity context; the Activity is kept so that popups can
        // reach its window.
        activity = (Activity)context;
        inflate(context, ShopMenuResources.LayoutRes2.shop_menu_big_privilege_coupon_view, this);
        couponLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes2.privilege_coupon_layout);
        leftUnit = (TextView) findViewById(ShopMenuResources.IdRes2.card_coupon_left_unit);
        leftAmount = (NumberTextView) findViewById(ShopMenuResources.IdRes2.privileg_coupon_left_amount);
        // Captured before setAmount can change the size, so it always holds the layout's original
        // value.
        defaultAmountTextSize = leftAmount.getTextSize();
        rightTitle = (TextView) findViewById(ShopMenuResources.IdRes2.privileg_coupon_right_title);
        rightContent = (TextView) findViewById(ShopMenuResources.IdRes2.privileg_coupon_right_content);
        getStatus = (TextView) findViewById(ShopMenuResources.IdRes2.coupon_get);
        goldView = (TextView) findViewById(ShopMenuResources.IdRes2.privilege_coupon_jinbi);
    }

    public String getRecordTag(){
        return this.tag;
    }

    public void setData(String shopId, String shopName,
                        ShopMenuModel.PrivilegeInfo privilegeInfo, int couponIndex,String statPage) {
        this.statPage =  statPage;
        this.couponIndex = couponIndex;
        this.tag = shopName;
        this.privilegeInfo = privilegeInfo;
        // When the user has a non-empty gold amount, the title shows the spend threshold and the
        // content shows the end time. Otherwise the title is a fixed label and the content joins
        // the shop restriction with the threshold.
        if (this.privilegeInfo != null && this.privilegeInfo.getUserPrivilegeInfo() != null
                && !TextUtils.isEmpty(this.privilegeInfo.getUserPrivilegeInfo().getGoldAmount())) {
            // An empty limit counts as 0. For example, "20" parses to 20 > 0, which gives the
            // threshold wording with 20 in it, while "" or "0" gives the any-amount wording.
            if ((TextUtils.isEmpty(privilegeInfo.getCouponInfo().get(this.couponIndex).getCouponLimitAmount()) ? 0.0f
                    : Float.parseFloat(privilegeInfo.getCouponInfo().get(this.couponIndex).getCouponLimitAmount())) > 0) {
                rightTitle.setText("满" + privilegeInfo.getCouponInfo().get(this.couponIndex).getCouponLimitAmount() + "元使用");
            } else {
                rightTitle.setText("满任意金额可用");
            }
            rightContent.setText(privilegeInfo.getCouponInfo().get(this.couponIndex).getEndTime());
        } else {
            rightTitle.setText("超级会员专享红包");
            if ((TextUtils.isEmpty(privilegeInfo.getCouponInfo().get(couponIndex).getCouponLimitAmount()) ? 0.0f : Float
                    .parseFloat(privilegeInfo.getCouponInfo().get(couponIndex).getCouponLimitAmount())) > 0) {
                rightContent.setText("限本店使用," + "满" + privilegeInfo.getCouponInfo().get(couponIndex).getCouponLimitAmount()
                        + "元使用");
            } else {
                rightContent.setText("限本店使用,满任意金额可用");
            }
        }
        // The amount is turned into text first, so setAmount can locate a decimal point, if there
        // is one.
        setAmount(String.valueOf(privilegeInfo.getCouponInfo().get(this.couponIndex).getCouponAmount()));
        updateButtonState(privilegeInfo);
    }

    /**
     * The button style depends on the selected coupon's isCanDraw flag and then on its type (2 and
     * 3 exchange, others claim). Data is read from the field, not from the argument.
     */
    private void updateButtonState(ShopMenuModel.PrivilegeInfo privilegeInfo) {
        ShopMenuModel.PrivilegeCouponInfo privilegeCouponInfo = this.privilegeInfo.getCouponInfo().get(couponIndex);
        if (privilegeCouponInfo.isCanDraw()) {
            couponLayout.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.shopmenu_coupon_privilege_yellow_bg_corner9));
            if (privilegeCouponInfo.getCouponType() == 2) {
                // The required-gold label is shown only when the value is non-empty and parses
                // above 0. For example, "30" shows the label with 30, while "0" or "" hides it.
                if (!TextUtils.isEmpty(privilegeCouponInfo.getRequiredGoldAmount())
                        && !(Float.parseFloat(privilegeCouponInfo.getRequiredGoldAmount()) <= 0)) {
                    goldView.setVisibility(View.VISIBLE);
                    goldView.setText(privilegeCouponInfo.getRequiredGoldAmount() + " 个奖励金");
                } else {
                    goldView.setVisibility(View.GONE);
                }
                getStatus.setText("兑换");
            } else if (privilegeCouponInfo.getCouponType() == 3) {
                goldView.setVisibility(View.GONE);
                getStatus.setText("兑换");
            } else {
                goldView.setVisibility(View.GONE);
                getStatus.setText("领取");
            }
            getStatus.setTextColor(getResources().getColor(ShopMenuResources.Color2.custom_white));
            getStatus.setBackground(getResources().getDrawable(ShopMenuResources.Drawable2.shopmenu_coupon_privilege_yellow_bg_conor15));
            getStatus.setOnTouchListener(touchListener);
            // A new listener replaces the old one on each setData call; it reads the field when
            // clicked, so it acts on the latest privilegeInfo.
            getStatus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleExchange(ShopMenuBigPrivilegeCouponView.this.privilegeInfo);
                    StatReporter2.sendEventSimple("shopmenupage.exchangebtn", "click");
                }
            });
        } else {
            // A coupon that cannot be drawn turns the button into plain text and drops both
            // listeners, so it no longer reacts to presses.
            getStatus.setBackground(null);
            if (privilegeCouponInfo.getCouponType() == 2 || privilegeCouponInfo.getCouponType() == 3) {
                goldView.setVisibility(View.GONE);
                getStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                getStatus.setText("已兑换");
            } else {
                goldView.setVisibility(View.GONE);
                getStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                getStatus.setText("已领取");
            }
            getStatus.setTextColor(getResources().getColor(ShopMenuResources.Color2.shopmenu_color_40210A));
            getStatus.setBackground(null);
            getStatus.setOnTouchListener(null);
            getStatus.setOnClickListener(null);
        }
    }

    private void handleExchange(ShopMenuModel.PrivilegeInfo privilegeInfo) {
        // Network type 0 is treated as no connection: a toast is shown and nothing else happens.
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            new CustomToast(getContext(), getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_showtips_net_error)).showFor(0);
            return;
        }
        // Nothing happens when the selected coupon has an empty shop id.
        if (!TextUtils.isEmpty(privilegeInfo.getCouponInfo().get(couponIndex).getShopId())) {
            if (UserSession.isLogin()) {
                dispatchCouponAction();
            } else {
                // Both callback methods are empty, so nothing here resumes the coupon action after
                // login finishes.
                CallbackRegistry.ResultCallback callback = new CallbackRegistry.ResultCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                    }
                };
                CallbackRegistry.getInstance().setResultCallback(callback);
                // Logout runs before login so that the login flow starts from a cleared session.
                UserSession.logout();
                UserSession.login(getContext());
            }
        }
    }

    private void dispatchCouponAction() {
        // The type-specific popups need user privilege info with a non-zero type and a non-empty
        // coupon list; in any other case the open-VIP popup is shown.
        if (privilegeInfo != null && privilegeInfo.getUserPrivilegeInfo() != null
                && privilegeInfo.getUserPrivilegeInfo().getType() != 0 && privilegeInfo.getCouponInfo() != null && privilegeInfo
                .getCouponInfo().size() > 0) {
            ShopMenuModel.PrivilegeCouponInfo info = privilegeInfo.getCouponInfo().get(couponIndex);
            // Type 1 opens the draw popup, type 2 checks gold first, and type 3 opens its own
            // popup; any other type does nothing.
            if (info.getCouponType() == 1) {
                showDrawDialog();
            } else if (info.getCouponType() == 2) {
                // The coupon-level shortfall is parsed as a float. For example, "15" shows a toast
                // naming 15, while "0" continues to the exchange popup.
                if (info != null && Float.parseFloat(info.getNeedGold()) > 0) {
                    new CustomToast(getContext(), "奖励金不足,还差" + info.getNeedGold() + "个奖励金才可兑换\n超级会员下单可获得奖励金").show();
                } else {
                    showExchangeDialog();
                }
            } else if (info.getCouponType() == 3) {
                showTypeThreeDialog();
            }
        } else {
            if (privilegeDialog == null) {
                privilegeDialog = new PrivilegeOpenVipPopup(getContext(),
                        activity.getWindow().getDecorView(),
                        null,
                        privilegeInfo,
                        couponIndex);
            }
            privilegeDialog.show();
        }
    }

    private void showDrawDialog() {
        if (drawDialog == null) {
            drawDialog = new SvipCouponPopup(getContext(),
                    activity.getWindow().getDecorView(),
                    null,
                    privilegeInfo,
                    couponIndex);
        }
        drawDialog.show();
    }

    private void showExchangeDialog() {
        // A second, user-level check that must match the exact string "0". For example, "0.0" or
        // "" shows the shortfall toast instead of the popup.
        if ("0".equals(privilegeInfo.getUserPrivilegeInfo().getNeedGold())) {
            if (exchangeDialog == null) {
                exchangeDialog = new PrivilegeCouponGetPopup(getContext(),
                        activity.getWindow().getDecorView(),
                        null,
                        privilegeInfo,
                        couponIndex,
                        statPage);
            }
            exchangeDialog.show();
        } else {
            new CustomToast(getContext(), "还差" + privilegeInfo.getUserPrivilegeInfo().getNeedGold() + "个金币才可兑换会员红包\n尊享会员下单即可获得金币")
                    .show();
        }
    }

    private void showTypeThreeDialog() {
        if (typeThreeDialog == null) {
            typeThreeDialog = new PrivilegeCouponPopup(getContext(),
                    activity.getWindow().getDecorView(),
                    null,
                    privilegeInfo,
                    couponIndex,
                    statPage);
        }
        typeThreeDialog.show();
    }

    /**
     * Styles the integer part large and the point plus decimals small, keeps at most two decimal
     * digits, and picks a text size from the final length.
     */
    private void setAmount(String amout) {
        try {
            SpannableString moneySpannable = new SpannableString(amout);
            int moneyBoundaryEndIndex = amout.length();
            // indexOf > 0 requires at least one digit before the point, so a string like ".5" is
            // styled entirely large.
            if (amout.indexOf(".") > 0) {
                int moneyBoundaryIndex = amout.indexOf(".");
                // moneyDec counts the point plus the decimal digits. For "12.345", the boundary is
                // 2 and moneyDec is 4 > 3, so the text is cut to "12.34"; this cuts digits rather
                // than rounding.
                int moneyDec = amout.length() - moneyBoundaryIndex;
                if (moneyDec > 3) { // 如果小数的长度大于2，只取前两位
                    moneySpannable = (SpannableString)moneySpannable.subSequence(0, moneyBoundaryIndex + 3);
                    moneyBoundaryEndIndex = moneySpannable.length();
                }
                moneySpannable.setSpan(
                        new TextAppearanceSpan(getContext(), ShopMenuResources.Style.shopmenu_coupon_text_little),
                        moneyBoundaryIndex, moneyBoundaryEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Moves the end back to the point so that the large span that follows covers only
                // the integer digits, for example "12" in "12.34".
                moneyBoundaryEndIndex = moneyBoundaryIndex;
            }
            moneySpannable.setSpan(
                    new TextAppearanceSpan(getContext(), ShopMenuResources.Style.shopmenu_coupon_text_large),
                    0, moneyBoundaryEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The length includes the point and decimals. "12.34" (length 5) gets the fixed 32dp
            // size, while "5" or "10" keeps the default.
            if (moneySpannable.length() >= 3) {
                leftAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dip2px(getContext(), 32.0F));
            } else {
                leftAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultAmountTextSize);
            }
            leftAmount.setText(moneySpannable);
        } catch (Exception e) {
            leftAmount.setText(amout);
            e.printStackTrace();
        }
    }
}
