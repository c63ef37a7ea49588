/*
 * Drives a confirm-order row where the user picks how many of a one-yuan lottery item to buy, kept
 * in a ConfirmFreeBillModel as string counts. setWidgetModel copies the free-bill info from the
 * order result into the model, then updateView binds the texts and wires the help, plus and minus
 * buttons, and refresh shows the row only when is_show is "1". The plus and minus handlers change
 * buy_num between 0 and max_buy_num and report the new count and click flag through
 * OneYuanLotteryListener. During a long press, each repeat changes the count silently and a single
 * report is sent when the press stops.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.ConfirmFreeBillModel;
import com.rallavik.order.model.ConfirmOrderTaskModel;
import com.rallavik.order.view.LongTouchButton;
import com.rallavik.router.web.WebRouter;

import gpt.BasePresenter2;

public class ConfirmOneYuanLotteryWidget extends ConfirmOrderAbstractWidget<BasePresenter2, ConfirmFreeBillModel, ConfirmOrderTaskModel.Result> {

    private TextView descText;
    private TextView moneyText;
    private TextView titleText;
    private ViewGroup container;
    private Activity activity;
    private LongTouchButton minusButton;
    private LongTouchButton plusButton;
    private LinearLayout helpLayout;
    private LinearLayout moneyLayout;
    private OneYuanLotteryListener listener;

    /**
     * Stays "0" until a plus or minus handler first runs, then "1"; it is passed to the listener
     * with the count so the receiver can tell a user change from the initial value.
     */
    private String clickFlag = "0";

    @Override
    public ConfirmFreeBillModel createModel() {
        return newModel();
    }

    public ConfirmOneYuanLotteryWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmOneYuanLotteryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // With this widget as the root, inflate attaches the layout and returns the root, so
        // container is the widget itself and its visibility is the whole row's visibility.
        container = (ViewGroup) inflate(context, OrderResources.Layout.order_confirm_one_yuan_widget, this);
        helpLayout = (LinearLayout) container.findViewById(OrderResources.Id.free_bill_help);
        moneyLayout = (LinearLayout)container.findViewById(OrderResources.Id.money_layout);
        descText = (TextView)container.findViewById(OrderResources.Id.free_bill_desc);
        moneyText = (TextView)container.findViewById(OrderResources.Id.money_text);
        minusButton = (LongTouchButton)container.findViewById(OrderResources.Id.free_bill_minus);
        plusButton = (LongTouchButton)container.findViewById(OrderResources.Id.free_bill_plus);
        titleText = (TextView)container.findViewById(OrderResources.Id.free_bill_title);
    }

    /**
     * Can be called again on each new result; setOnClickListener replaces the earlier listeners
     * rather than adding more.
     */
    public void updateView() {
        titleText.setText(model.getTitle());
        descText.setText(model.getWenan());
        // buy_num is parsed with Integer.valueOf, so a non-numeric count throws
        // NumberFormatException. A count of 0 hides the amount row but keeps its space and leaves
        // plus enabled.
        if(model == null || Integer.valueOf(model.getBuy_num()) < 1){
            moneyLayout.setVisibility(View.INVISIBLE);
            plusButton.setImageResource(OrderResources.Drawable2.waimai_shopmenu_plus_normal);
            plusButton.setEnabled(true);
        }else{
            moneyLayout.setVisibility(View.VISIBLE);
            moneyText.setText(String.valueOf(model.getBuy_num()));
            // The cap check compares the strings themselves, e.g. "3" equals "3" and greys out
            // plus, so both values must be written in the same form.
            if(model.getBuy_num().equals(model.getMax_buy_num())){
                plusButton.setImageResource(OrderResources.Drawable2.plus_gray);
                plusButton.setEnabled(false);
            }else{
                plusButton.setImageResource(OrderResources.Drawable2.waimai_shopmenu_plus_normal_red);
                plusButton.setEnabled(true);
            }
        }

        helpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the network check returns 0, the click only shows a toast and neither opens
                // the rule page nor sends the statistic.
                if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                    new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show(Toast.LENGTH_SHORT);
                    return;
                }
                // The rule page opens only for a non-empty URL, but the rule click statistic is
                // sent either way.
                if(model != null && model.getRule_url() != null && !model.getRule_url().isEmpty()){
                    WebRouter.open(getContext(), model.getRule_url());
                }
                StatUtils.sendStatistic("submitorderpg.rulebtn", "click");
            }
        });
        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlusClickDeal(false);
            }
        });

        // Repeats pass true so the listener is not called for each step; onStop then reports the
        // final count once through setLongTouchFinish.
        plusButton.setLongTouchListener(new LongTouchButton.LongTouchListener() {
            @Override
            public void onRepeat() {
                setPlusClickDeal(true);
            }

            @Override
            public void onStop() {
                setLongTouchFinish();
            }
        }, 350);

        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               setMinusClickDeal(false);
            }
        });

        minusButton.setLongTouchListener(new LongTouchButton.LongTouchListener() {
            @Override
            public void onRepeat() {
                setMinusClickDeal(true);
            }

            @Override
            public void onStop() {
                setLongTouchFinish();
            }
        }, 350);
    }

    public ConfirmFreeBillModel newModel() {
        return new ConfirmFreeBillModel();
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    @Override
    public void setWidgetModel(ConfirmOrderTaskModel.Result data) {
        // With no free-bill info, the whole widget is hidden and the model keeps its previous
        // values. updateView runs before refresh so the texts and buttons are bound before the row
        // becomes visible.
        if(data.getFree_bill_info() != null){
            model.setTitle(data.getFree_bill_info().getTitle());
            model.setWenan(data.getFree_bill_info().getWenan());
            model.setRule_url(data.getFree_bill_info().getRule_url());
            model.setBuy_amount(data.getFree_bill_info().getBuy_amount());
            model.setMax_buy_num(data.getFree_bill_info().getMax_buy_num());
            model.setIs_show(data.getFree_bill_info().getIs_show());
            model.setBuy_num(data.getFree_bill_info().getBuy_num());

            updateView();
            refresh();
        }else{
            setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        // Only an is_show of exactly "1" shows the row; null, "0" or any other value hides it and
        // skips the show statistic.
        if(model==null || model.getIs_show()==null || !model.getIs_show().equals("1")) {
            container.setVisibility(View.GONE);
            return;
        } else {
            container.setVisibility(View.VISIBLE);
        }

        // The count text is set even when it is "0", while the amount row stays invisible.
        moneyText.setText(model.getBuy_num());
        descText.setText(model.getWenan());
        StatUtils.sendStatistic("submitorderpg.luckymd", "show");
    }

    /**
     * longTouch is true for long-press repeats, which update the view but leave the listener call
     * to the press's end.
     */
    public void setPlusClickDeal(boolean longTouch){
        clickFlag = "1";
        // The count only increases while count + 1 <= max, e.g. buy 2 with max 3 becomes 3 and
        // locks plus. At the cap nothing changes, but the click statistic still fires and the amount row
        // is still shown.
        if(Integer.valueOf(model.getBuy_num()) + 1 <= Integer.valueOf(model.getMax_buy_num()) ){
            String temp = String.valueOf(Integer.valueOf(model.getBuy_num()) + 1);
            model.setBuy_num(temp);
            moneyText.setText(model.getBuy_num());
            descText.setText(model.getWenan());
            // Reaching the cap, e.g. 2 to 3 with max 3, shows the limit toast, sends the limit
            // statistic and disables plus, so further repeats stop adding.
            if(model.getBuy_num().equals(model.getMax_buy_num())){
                new CustomToast(getContext(), "最多购买" + model.getMax_buy_num() + "份").show();
                StatUtils.sendStatistic("submitorderpg.limitmd", "show");
                plusButton.setImageResource(OrderResources.Drawable2.plus_gray);
                plusButton.setEnabled(false);
            }else{
                plusButton.setImageResource(OrderResources.Drawable2.waimai_shopmenu_plus_normal_red);
            }
            // The listener is called without a null check, so setOnOneYuanLotteryListener must run
            // before the user can press a button.
            if(!longTouch) listener.onLotteryChanged(getBuyNum(), getClickFlag());
        }
        if(moneyLayout.getVisibility() != View.VISIBLE) moneyLayout.setVisibility(View.VISIBLE);
        StatUtils.sendStatistic("submitorderpg.plusbtn", "click");
    }

    public void setMinusClickDeal(boolean longTouch){
        clickFlag = "1";
        // Any decrease moves the count below the cap, so plus is enabled again before the count
        // changes.
        if(!plusButton.isEnabled()){
            plusButton.setEnabled(true);
        }
        // A count of 1 drops to "0", hides the amount row and resets the plus icon; a count
        // already at 0 stays "0" but still reports to the listener.
        if(Integer.valueOf(model.getBuy_num()) - 1 <= 0){
            model.setBuy_num("0");
            moneyLayout.setVisibility(View.INVISIBLE);
            plusButton.setImageResource(OrderResources.Drawable2.waimai_shopmenu_plus_normal);
            descText.setText(model.getWenan());
        }else if(Integer.valueOf(model.getBuy_num()) - 1 > 0){
            // For example, 3 becomes "2" and the amount text is updated to match.
            String temp = String.valueOf(Integer.valueOf(model.getBuy_num()) - 1);
            model.setBuy_num(temp);
            moneyText.setText(String.valueOf(model.getBuy_num()));
            descText.setText(model.getWenan());
            plusButton.setImageResource(OrderResources.Drawable2.waimai_shopmenu_plus_normal_red);
        }
        if(!longTouch)listener.onLotteryChanged(getBuyNum(), getClickFlag());
        StatUtils.sendStatistic("submitorderpg.minusbtn", "click");
    }

    /**
     * Sends the count reached by a long press on either button, so the listener gets one change
     * per press instead of one per repeat.
     */
    public void setLongTouchFinish(){
        listener.onLotteryChanged(getBuyNum(), getClickFlag());
    }

    public String getBuyNum(){
        // Returns "" while the row is hidden, so callers get no count for a lottery that is not
        // offered.
        if(model==null || model.getIs_show()==null ||!model.getIs_show().equals("1")) return "";
        return model.getBuy_num();
    }

    public String getClickFlag(){
        if(model==null || model.getIs_show()==null || !model.getIs_show().equals("1")) return "";
        return clickFlag;
    }

    public void setOnOneYuanLotteryListener(OneYuanLotteryListener listener){
        this.listener = listener;
    }

    /**
     * Receives the current buy count and click flag as strings after each single tap and at the
     * end of each long press.
     */
    public interface OneYuanLotteryListener{
        public void onLotteryChanged(String buyNum, String clickFlag);
    }
}
