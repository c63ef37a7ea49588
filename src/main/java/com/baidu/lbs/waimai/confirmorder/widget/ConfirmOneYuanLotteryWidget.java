/*
 * Shows the free-bill lottery row on the confirm-order page: a title, promo text, a rule-help link
 * and a count stepper with plus and minus buttons. setWidgetModel copies free_bill_info from the
 * order result into widgetModel; initData then binds the views and handlers, and
 * notifyWidgetDataChanged sets visibility from is_show. Taps and long presses move buy_num, a
 * decimal string, between 0 and max_buy_num. A single tap reports the count and operateFlag to the
 * OneYuanLotteryListener at once, while a long press reports only when it ends.
 * setOnOneYuanLotteryListener must be called before the stepper is used, and setActivity before
 * the help popup opens.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmFreeBillModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.widget.ServiceInfoPopup;
import com.baidu.lbs.waimai.widget.ConfirmOrderAbstractWidget;
import com.baidu.waimai.comuilib.widget.CustomToast;

public class ConfirmOneYuanLotteryWidget extends ConfirmOrderAbstractWidget<ConfirmOrderWidgetListener, ConfirmFreeBillModel, ConfirmOrderTaskModel.Result> {
    private ViewGroup container;
    private LinearLayout freeBillHelp;
    private LinearLayout moneyLayout;
    private TextView freeBillDesc; //免单宣传语
    private TextView moneyText;//购买份数
    private LongTouchButton minusButton;
    private LongTouchButton plusButton;
    private OneYuanLotteryListener listener;
    private Activity activity;
    /**
     * Set to "1" by any plus or minus handler and never reset here, so after the first change
     * every report carries "1".
     */
    private String operateFlag = "0";//当前是否是修改了份数1已修改0未修改
    private TextView freeBillTitle; //福袋免单活动名称

    public ConfirmOneYuanLotteryWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmOneYuanLotteryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        container = (ViewGroup) inflate(context, R.layout.confirm_one_yuan_widget, this);
        freeBillHelp = (LinearLayout) container.findViewById(R.id.free_bill_help);
        moneyLayout = (LinearLayout) container.findViewById(R.id.money_layout);
        freeBillDesc = (TextView) container.findViewById(R.id.free_bill_desc);
        moneyText = (TextView) container.findViewById(R.id.money_text);
        minusButton = (LongTouchButton) container.findViewById(R.id.free_bill_minus);
        plusButton = (LongTouchButton) container.findViewById(R.id.free_bill_plus);
        freeBillTitle = (TextView) container.findViewById(R.id.free_bill_title);
    }

    public void initData() {
        freeBillTitle.setText(widgetModel.getTitle());
        freeBillDesc.setText(widgetModel.getWenan());
        // The count row shows only when buy_num parses to 1 or more; Integer.valueOf throws on a
        // non-integer string. The plus button is greyed when buy_num and max_buy_num are equal as
        // text.
        if (widgetModel != null && Integer.valueOf(widgetModel.getBuy_num()) >= 1) {
            moneyLayout.setVisibility(View.VISIBLE);
            moneyText.setText(String.valueOf(widgetModel.getBuy_num()));
            if (widgetModel.getBuy_num().equals(widgetModel.getMax_buy_num())) {
                plusButton.setImageResource(R.drawable.plus_gray);
                plusButton.setEnabled(false);
            } else {
                plusButton.setImageResource(R.drawable.order_plus_solid);
                plusButton.setEnabled(true);
            }
        } else {
            // INVISIBLE rather than GONE keeps the row's space reserved while the count is 0.
            moneyLayout.setVisibility(View.INVISIBLE);
            plusButton.setImageResource(R.drawable.order_plus);
            plusButton.setEnabled(true);
        }
        freeBillHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status of 0 counts as offline. When online, the rule statistic is sent even if
                // there is no rule_url to show.
                if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                    new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show();
                } else {
                    if (widgetModel != null && widgetModel.getRule_url() != null && !widgetModel.getRule_url().isEmpty()) {
                        final ServiceInfoPopup dialog = new ServiceInfoPopup(getActivity());
                        dialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        dialog.setUrl(widgetModel.getRule_url());
                        dialog.loadPage();
                    }
                    StatUtils.sendStatistic("submitorderpg.rulebtn", "click");
                }
            }
        });
        //增加
        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlusClickDeal(false);
            }
        });
        //处理长按增加
        plusButton.setLongTouchListener(new LongTouchButton.LongTouchListener() {
            @Override
            public void onLongTouch() {
                setPlusClickDeal(true);
            }

            @Override
            public void onLongTouchEnd() {
                setLongTouchFinish();
            }
        }, 350);

        //减少份数
        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMinusClickDeal(false);
            }
        });
        //处理长按减少份数
        minusButton.setLongTouchListener(new LongTouchButton.LongTouchListener() {
            @Override
            public void onLongTouch() {
                setMinusClickDeal(true);
            }

            @Override
            public void onLongTouchEnd() {
                setLongTouchFinish();
            }
        }, 350);
    }

    @Override
    public ConfirmFreeBillModel createWidgetModel() {
        return new ConfirmFreeBillModel();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        // Without free_bill_info the whole widget is GONE and the model is left as it was.
        // Otherwise initData sets the stepper state before notifyWidgetDataChanged decides
        // visibility.
        if (result.getFree_bill_info() != null) {
            widgetModel.setTitle(result.getFree_bill_info().getTitle());
            widgetModel.setWenan(result.getFree_bill_info().getWenan());
            widgetModel.setRule_url(result.getFree_bill_info().getRule_url());
            widgetModel.setBuy_amount(result.getFree_bill_info().getBuy_amount());
            widgetModel.setMax_buy_num(result.getFree_bill_info().getMax_buy_num());
            widgetModel.setIs_show(result.getFree_bill_info().getIs_show());
            widgetModel.setBuy_num(result.getFree_bill_info().getBuy_num());
            initData();
            notifyWidgetDataChanged();
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyWidgetDataChanged() {
        // Only is_show "1" shows the row, and each such call sends the show statistic again.
        if (widgetModel != null && widgetModel.getIs_show() != null && widgetModel.getIs_show().equals("1")) {
            container.setVisibility(View.VISIBLE);
            moneyText.setText(widgetModel.getBuy_num());
            freeBillDesc.setText(widgetModel.getWenan());
            StatUtils.sendStatistic("submitorderpg.luckymd", "show");
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * 处理加增加份数
     */
    public void setPlusClickDeal(boolean isLongTouch) {
        operateFlag = "1";
        // Example: buy_num "2" and max "3" gives 3 <= 3, so the count becomes "3", equals the max,
        // shows the limit toast and disables plus. At the max the count stays unchanged, but the
        // row is still shown and the click statistic is still sent.
        if (Integer.valueOf(widgetModel.getBuy_num()) + 1 <= Integer.valueOf(widgetModel.getMax_buy_num())) {
            String buy_num = String.valueOf(Integer.valueOf(widgetModel.getBuy_num()) + 1);
            widgetModel.setBuy_num(buy_num);
            moneyText.setText(widgetModel.getBuy_num());
            freeBillDesc.setText(widgetModel.getWenan());
            if (widgetModel.getBuy_num().equals(widgetModel.getMax_buy_num())) {
                new CustomToast(getContext(), "最多购买" + widgetModel.getMax_buy_num() + "份").show();
                StatUtils.sendStatistic("submitorderpg.limitmd", "show");
                plusButton.setImageResource(R.drawable.plus_gray);
                plusButton.setEnabled(false);
            } else {
                plusButton.setImageResource(R.drawable.order_plus_solid);
            }
            if (!isLongTouch) {
                listener.oneYuanLotteryChange(getOneYuan_buy_num(), getOneYuanOperate());
            }
        }

        // Going up from 0, the row was INVISIBLE, so the first increment reveals it.
        if (moneyLayout.getVisibility() != View.VISIBLE) {
            moneyLayout.setVisibility(View.VISIBLE);
        }
        StatUtils.sendStatistic("submitorderpg.plusbtn", "click");
    }

    /**
     * 处理减小份数的逻辑
     */
    public void setMinusClickDeal(boolean isLongTouch) {
        operateFlag = "1";
        // Any decrement leaves the count below the max, so plus is usable again.
        if (!plusButton.isEnabled()) {
            plusButton.setEnabled(true);
        }
        // Example: "1" gives 0, so the count is stored as "0", the row is hidden and plus gets its
        // outline icon. "0" lands here too, so the count never goes negative. moneyText is not
        // updated because the row is hidden.
        if (Integer.valueOf(widgetModel.getBuy_num()) - 1 <= 0) {
            widgetModel.setBuy_num("0");
            moneyLayout.setVisibility(View.INVISIBLE);
            plusButton.setImageResource(R.drawable.order_plus);
            freeBillDesc.setText(widgetModel.getWenan());
        } else if (Integer.valueOf(widgetModel.getBuy_num()) - 1 > 0) {
            String buy_num = String.valueOf(Integer.valueOf(widgetModel.getBuy_num()) - 1);
            widgetModel.setBuy_num(buy_num);
            moneyText.setText(String.valueOf(widgetModel.getBuy_num()));
            freeBillDesc.setText(widgetModel.getWenan());
            plusButton.setImageResource(R.drawable.order_plus_solid);
        }
        // A tap reports even when the count was already 0 and stayed there.
        if (!isLongTouch) {
            listener.oneYuanLotteryChange(getOneYuan_buy_num(), getOneYuanOperate());
        }
        StatUtils.sendStatistic("submitorderpg.minusbtn", "click");
    }

    /**
     * 点击结束后请求一次解算
     */
    public void setLongTouchFinish() {
        // Sends the count that long-press steps changed without reporting.
        listener.oneYuanLotteryChange(getOneYuan_buy_num(), getOneYuanOperate());
    }

    /**
     * Returns an empty string while the row is hidden, so callers get no count for an option the
     * user cannot see.
     */
    public String getOneYuan_buy_num() {
        if (widgetModel != null && widgetModel.getIs_show() != null && widgetModel.getIs_show().equals("1")) {
            return widgetModel.getBuy_num();
        } else {
            return "";
        }
    }

    /**
     * Uses the same is_show gate as getOneYuan_buy_num, so both values are either present or empty
     * together.
     */
    public String getOneYuanOperate() {
        if (widgetModel != null && widgetModel.getIs_show() != null && widgetModel.getIs_show().equals("1")) {
            return operateFlag;
        } else {
            return "";
        }
    }

    public void setOnOneYuanLotteryListener(final OneYuanLotteryListener onOneYuanLotteryListener) {
        this.listener = onOneYuanLotteryListener;
    }

    /**
     * one_num receives getOneYuan_buy_num and operateFlag receives getOneYuanOperate.
     */
    public interface OneYuanLotteryListener {
        void oneYuanLotteryChange(String one_num, String operateFlag);
    }
}
