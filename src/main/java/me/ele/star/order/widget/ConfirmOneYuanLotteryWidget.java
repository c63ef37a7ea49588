/*
 * Shows an order-confirmation banner where the user picks how many lottery shares to buy, using
 * plus and minus buttons capped by a maximum count. setWidgetModel copies the order result's
 * free-bill info into the model, then calls refreshView to draw the count and wire the click and
 * long-press handlers, then calls updateBanner to show or hide the banner by is_show. Counts live
 * in the model as decimal strings and are parsed on every change. Count changes reach the
 * registered OnOneYuanLotteryListener once per single tap, and once at the end of a long press
 * rather than on every repeat.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.ConfirmFreeBillModel;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.view.LongTouchButton;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

import app.network.CashierBasePresenter;

public class ConfirmOneYuanLotteryWidget extends ConfirmOrderAbstractWidget<CashierBasePresenter, ConfirmFreeBillModel, ConfirmOrderTaskModel.Result> {

    public LinearLayout freeBillHelpLayout;

    public LinearLayout moneyLayout;

    public TextView freeBillDesc;

    public TextView moneyText;

    public TextView freeBillTitle;

    public LongTouchButton minusButton;

    public LongTouchButton plusButton;

    public ViewGroup rootView;

    // becomes "1" once the user has changed the amount with the plus or minus button
    public String userClicked = "0";

    public Activity activity;

    public ConfirmOneYuanLotteryWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmOneYuanLotteryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates the layout into this widget, and every view field is looked up from it, so
        // refreshView and the click handlers depend on this having run in the constructor.
        rootView = (ViewGroup) inflate(context, OrderResources.LayoutRes2.order_confirm_one_yuan_widget, this);
        freeBillHelpLayout = (LinearLayout) rootView.findViewById(OrderResources.IdRes2.free_bill_help);
        moneyLayout = (LinearLayout) rootView.findViewById(OrderResources.IdRes2.money_layout);
        freeBillDesc = (TextView) rootView.findViewById(OrderResources.IdRes2.free_bill_desc);
        moneyText = (TextView) rootView.findViewById(OrderResources.IdRes2.money_text);
        minusButton = (LongTouchButton) rootView.findViewById(OrderResources.IdRes2.free_bill_minus);
        plusButton = (LongTouchButton) rootView.findViewById(OrderResources.IdRes2.free_bill_plus);
        freeBillTitle = (TextView) rootView.findViewById(OrderResources.IdRes2.free_bill_title);

    }

    /**
     * Draws the count from the model and sets the click listeners again on each call;
     * setOnClickListener replaces the earlier listener, so repeated calls do not stack click
     * handlers.
     */
    public void refreshView() {
        freeBillTitle.setText(model.getTitle());

        freeBillDesc.setText(model.getWenan());
        // A count below 1 hides the amount row and leaves plus enabled, so buy_num "0" shows no
        // number; a non-numeric count throws NumberFormatException here.
        if (model == null || Integer.valueOf(model.getBuy_num()) < 1) {
            moneyLayout.setVisibility(View.INVISIBLE);
            plusButton.setImageResource(OrderResources.DrawableRes2.waimai_shopmenu_plus_normal);
            plusButton.setEnabled(true);
        } else {
            moneyLayout.setVisibility(View.VISIBLE);
            moneyText.setText(String.valueOf(model.getBuy_num()));
            // The maximum check compares the strings, so buy_num "3" with max_buy_num "3" greys
            // out and disables plus.
            if (model.getBuy_num().equals(model.getMax_buy_num())) {
                plusButton.setImageResource(OrderResources.DrawableRes2.plus_gray);
                plusButton.setEnabled(false);
            } else {
                plusButton.setImageResource(OrderResources.DrawableRes2.waimai_shopmenu_plus_normal_red);
                plusButton.setEnabled(true);
            }

        }

        freeBillHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Network type 0 is treated as no connection: only a short toast is shown, and
                // neither the rule page nor the rule-click stat is sent.
                if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                    new CustomToast(getActivity(),"当前网络不可用，请稍后重试").showFor(Toast.LENGTH_SHORT);

                }else{
                    // The rule page opens only for a non-null, non-empty URL, but the rule-click
                    // stat below is sent either way.
                    if (model != null && model.getRule_url() != null && !model.getRule_url().isEmpty()) {
                        UrlRouter.routeNativePage(getContext(), model.getRule_url());
                    }
                    StatReporter2.sendStatistic("submitorderpg.rulebtn", "click");
                }

            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlusClickDeal(false);
            }
        });

        // Each repeat passes true, so the listener is not told about every step; onLongPressStop
        // reports the final count once through setLongTouchFinish.
        plusButton.setLongTouchListener(new LongTouchButton.LongTouchListener() {
            @Override
            public void onLongPressRepeat() {
                setPlusClickDeal(true);
            }

            @Override
            public void onLongPressStop() {
                setLongTouchFinish();

            }

        }, 350);

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMinusClickDeal(false);
            }
        });
        // Minus follows the same pattern as plus, with silent repeats and a single report on
        // release.
        minusButton.setLongTouchListener(new LongTouchButton.LongTouchListener() {
            @Override
            public void onLongPressRepeat() {
                setMinusClickDeal(true);

            }

            @Override
            public void onLongPressStop() {
                setLongTouchFinish();

            }
        }, 350);
    }

    @Override
    public ConfirmFreeBillModel createModel() {
        return new ConfirmFreeBillModel();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        // Without free-bill info the whole widget is hidden, and the model keeps whatever values
        // it held before.
        if (result.getFree_bill_info() != null) {
            model.setTitle(result.getFree_bill_info().getTitle());
            model.setWenan(result.getFree_bill_info().getWenan());
            model.setRule_url(result.getFree_bill_info().getRule_url());
            model.setBuy_amount(result.getFree_bill_info().getBuy_amount());
            model.setMax_buy_num(result.getFree_bill_info().getMax_buy_num());
            model.setIs_show(result.getFree_bill_info().getIs_show());
            model.setBuy_num(result.getFree_bill_info().getBuy_num());
            // refreshView sets the amount row and plus state first, then updateBanner decides
            // overall visibility by is_show and writes the count and text again.
            refreshView();
            updateBanner();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void updateBanner() {
        // Only the exact string "1" shows the banner, while null or any other value hides it; the
        // show stat fires on every call that shows it.
        if (model != null && model.getIs_show() != null && model.getIs_show().equals("1")) {
            rootView.setVisibility(VISIBLE);
            moneyText.setText(model.getBuy_num());
            freeBillDesc.setText(model.getWenan());
            StatReporter2.sendStatistic("submitorderpg.luckymd", "show");
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * At the maximum the count is left unchanged, but the click stat still fires and the amount row is
     * still shown. For example, buy_num "2" with max "3" becomes "3", shows the limit toast, and
     * disables plus. Non-numeric counts throw NumberFormatException.
     */
    public void setPlusClickDeal(boolean isTouch) {
        userClicked = "1";
        if (Integer.valueOf(model.getBuy_num()) + 1 > Integer.valueOf(model.getMax_buy_num())) {
        } else {
            String newAmount = String.valueOf(Integer.valueOf(model.getBuy_num()) + 1);
            model.setBuy_num(newAmount);
            moneyText.setText(model.getBuy_num());
            freeBillDesc.setText(model.getWenan());
            if (model.getBuy_num().equals(model.getMax_buy_num())) {
                new CustomToast(getContext(), "最多购买" + model.getMax_buy_num() + "份").show();
                StatReporter2.sendStatistic("submitorderpg.limitmd", "show");
                plusButton.setImageResource(OrderResources.DrawableRes2.plus_gray);
                plusButton.setEnabled(false);
            } else {
                plusButton.setImageResource(OrderResources.DrawableRes2.waimai_shopmenu_plus_normal_red);
            }
            if (!isTouch) {
                lotteryListener.onLotteryChange(getBuyNum(), getUserClicked());
            }

        }
        if (moneyLayout.getVisibility() != VISIBLE) {
            moneyLayout.setVisibility(VISIBLE);
        }
        StatReporter2.sendStatistic("submitorderpg.plusbtn", "click");

    }

    /**
     * Lowers the count by one and clamps it at "0": "3" becomes "2", while "1" or "0" becomes "0"
     * and hides the amount row. Plus is re-enabled first, since any decrease leaves room under the
     * maximum.
     */
    public void setMinusClickDeal(boolean isTouch) {
        userClicked = "1";
        if (!plusButton.isEnabled()) {
            plusButton.setEnabled(true);
        }
        if (Integer.valueOf(model.getBuy_num()) - 1 <= 0) {
            model.setBuy_num("0");
            moneyLayout.setVisibility(INVISIBLE);
            plusButton.setImageResource(OrderResources.DrawableRes2.waimai_shopmenu_plus_normal);
            freeBillDesc.setText(model.getWenan());
        } else if (Integer.valueOf(model.getBuy_num()) - 1 > 0) {
            String newAmount = String.valueOf(Integer.valueOf(model.getBuy_num()) - 1);
            model.setBuy_num(newAmount);
            moneyText.setText(String.valueOf(model.getBuy_num()));
            freeBillDesc.setText(model.getWenan());
            plusButton.setImageResource(OrderResources.DrawableRes2.waimai_shopmenu_plus_normal_red);
        }
        // The listener is called without a null check, so setOnOneYuanLotteryListener must be
        // called before the user can tap.
        if (!isTouch) {
            lotteryListener.onLotteryChange(getBuyNum(), getUserClicked());
        }
        StatReporter2.sendStatistic("submitorderpg.minusbtn", "click");
    }

    /**
     * Sends the count reached by a long press in one callback, since the repeats themselves passed
     * true and skipped the listener.
     */
    public void setLongTouchFinish() {
        lotteryListener.onLotteryChange(getBuyNum(), getUserClicked());
    }

    /**
     * Returns "" unless is_show is "1", so listeners get an empty amount rather than a stale count
     * while the banner is hidden.
     */
    public String getBuyNum() {
        return model != null && model.getIs_show() != null && model.getIs_show().equals("1") ? model.getBuy_num() : "";
    }

    /**
     * Uses the same is_show gate as getBuyNum; the value stays "0" until the user first taps plus
     * or minus.
     */
    public String getUserClicked() {
        return model != null && model.getIs_show() != null && model.getIs_show().equals("1") ? userClicked : "";
    }

    public OnOneYuanLotteryListener lotteryListener;

    public void setOnOneYuanLotteryListener(OnOneYuanLotteryListener listener) {
        this.lotteryListener = listener;
    }

    /**
     * Receives the count and the tapped flag as strings, or empty strings for both when the banner
     * is hidden.
     */
    public interface OnOneYuanLotteryListener {
        void onLotteryChange(String amount, String userClick);
    }

}
