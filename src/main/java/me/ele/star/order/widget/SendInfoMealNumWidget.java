/*
 * Lets the user choose a tableware count from -1 to 99 with plus and minus buttons, where -1 means
 * no special requirement and 0 means no tableware is needed. The starting value comes from the
 * shared ConfirmSendInfoModel: the group-order cache when the order is a group order, otherwise
 * the current meal number. Each change goes through updateMealNumView, which refreshes the label
 * and the minus button and writes the value back to the model as a string. Only for a count of 0
 * does it show the green note banner, and only when the model has a note text.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.ConfirmSendInfoModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class SendInfoMealNumWidget extends LinearLayout implements View.OnClickListener {
    private Context context;

    private ImageView plusButton;
    private ImageView minusButton;
    private TextView mealNumText;
    private LinearLayout saveLayout;
    private TextView saveText;

    /**
     * Holds -1 until a stored value is loaded; -1 stands for "no special requirement" and is
     * written to the model as an empty string.
     */
    private int mealNum = -1;
    private ConfirmSendInfoModel sendInfoModel;

    public SendInfoMealNumWidget(Context context) {
        super(context);
        this.initView(context);
    }

    public SendInfoMealNumWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, OrderResources.LayoutRes2.order_send_info_mealnum_widget, this);
        plusButton = (ImageView) findViewById(OrderResources.IdRes2.meal_plus);
        minusButton = (ImageView) findViewById(OrderResources.IdRes2.meal_minus);
        mealNumText = (TextView) findViewById(OrderResources.IdRes2.meal_num_text);
        this.saveLayout = (LinearLayout) this.findViewById(OrderResources.IdRes2.save_layout);
        this.saveText = (TextView) this.findViewById(OrderResources.IdRes2.save_text);
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);

        // Reads the model before loadMealNum, because loading and every later update read from and
        // write to this shared instance.
        this.sendInfoModel = ConfirmModelHolder.getSendInfoModel();
        this.loadMealNum();
    }

    private void loadMealNum() {
        // If the chosen source value is null, the view is not refreshed, so the model's local meal
        // number stays unset until the first click.
        if (this.sendInfoModel.getIsPindan()) {
            //拼单情况下缓存过
            if (this.sendInfoModel.getPindanCacheMealNum() != null) {
                this.mealNum = NumberUtils.parseInt(this.sendInfoModel.getPindanCacheMealNum());
                this.updateMealNumView();
            }
        } else {
            //正常流程
            if (this.sendInfoModel.getCurMealNum() != null) {
                // An empty stored value maps back to the -1 sentinel, matching what
                // updateMealNumView writes for -1.
                this.mealNum = this.sendInfoModel.getCurMealNum().equals("") ? -1 : NumberUtils.parseInt(this.sendInfoModel.getCurMealNum());

                this.updateMealNumView();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == OrderResources.IdRes2.meal_plus) {
            // Caps the count at 99: from 98 a click gives 99, and a click at 99 only shows the
            // out-of-range toast. Incrementing re-enables minus, which the -1 state disabled.
            if (this.mealNum < 99) {
                this.mealNum++;
                minusButton.setEnabled(true);
            } else {
                new CustomToast(this.context, "超出餐具数量范围").show();
            }
            this.updateMealNumView();
            StatReporter2.sendStatistic("submitorderpg.remindpg.numberbtn", "click");
        } else if (v.getId() == OrderResources.IdRes2.meal_minus) {
            // Lowest value is -1: from 0 a click gives -1 and the "no special requirement" label;
            // the else branch only disables the button again.
            if (this.mealNum > -1) {
                this.mealNum--;
            } else {
                minusButton.setEnabled(false);
            }
            this.updateMealNumView();
            StatReporter2.sendStatistic("submitorderpg.remindpg.numberbtn", "click");
        }
    }

    private void updateMealNumView() {
        // Disables minus at -1 so the count cannot go below the sentinel. The other branch swaps
        // the icon back but does not re-enable the button; the plus handler does that.
        if (this.mealNum == -1) {
            this.mealNumText.setText("无特殊要求");
            this.sendInfoModel.setLocalMealNum("");
            minusButton.setEnabled(false);
            minusButton.setImageResource(OrderResources.DrawableRes2.confirm_minus_disable);
            this.updateSaveLayout(false);
        } else {
            if (this.mealNum == 0) {
                this.mealNumText.setText("0(无需餐具)");
                this.updateSaveLayout(true);
            } else {
                this.mealNumText.setText("" + mealNum);
                this.updateSaveLayout(false);
            }
            // For 0 and above the model stores the plain number, e.g. "0" or "3", even though the
            // label for 0 shows extra text.
            this.sendInfoModel.setLocalMealNum("" + mealNum);
            minusButton.setImageResource(OrderResources.DrawableRes2.confirm_minus);
        }
    }

    private void updateSaveLayout(boolean show) {
        // Shows the banner only when asked and when the model has a non-empty green note;
        // otherwise the banner is hidden with GONE.
        if (show && !TextUtils.isEmpty(this.sendInfoModel.getGreen_note())) {
            this.saveLayout.setVisibility(VISIBLE);
            this.saveText.setText(this.sendInfoModel.getGreen_note());
        } else {
            this.saveLayout.setVisibility(GONE);
        }
    }
}
