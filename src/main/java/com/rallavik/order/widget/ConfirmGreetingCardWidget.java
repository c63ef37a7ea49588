/*
 * Shows a greeting card entry on the order confirmation screen. It sums up the purchaser phone and
 * card text already filled in and hints at the fields still empty. setWidgetModel copies the card
 * settings from a task result into the model, or hides the widget when the result has no card
 * info. refresh then rebuilds the title and hint, or hides the widget when cards are not
 * supported. Tapping the row opens the card fragment for the activity given by setActivity.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.rallavik.order.OrderResources;
import com.rallavik.order.fragment.ConfirmGreetingCardFragment;
import com.rallavik.order.model.ConfirmGreetingCardModel;
import com.rallavik.order.model.ConfirmOrderTaskModel;

public class ConfirmGreetingCardWidget extends ConfirmOrderAbstractWidget<ConfirmGreetingCardModel, ConfirmOrderTaskModel.Result> {
    /**
     * Prefix of the hint text; refresh compares the hint with it to detect that nothing is
     * missing, and strips it when nothing is filled.
     */
    private static final String HINT_LABEL = "还可填写:";

    private ViewGroup rootView;
    private RelativeLayout container;
    private TextView titleView;
    private TextView hintView;
    private View splitLine;
    private Activity activity;
    private int wishCount = 0;

    @Override
    public ConfirmGreetingCardModel createModel() {
        // The model comes from the factory rather than from a new object, unlike the other
        // widgets' createModel.
        return ConfirmSendInfoModelFactory.getGreetingCardModel();
    }

    public ConfirmGreetingCardWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmGreetingCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = (ViewGroup) inflate(context, OrderResources.Layout.order_confirm_greeting_card_widget, this);
        container = (RelativeLayout) findViewById(OrderResources.Id.confirm_greeting_card_container);
        titleView = (TextView) findViewById(OrderResources.Id.greeting_card_title);
        hintView = (TextView) findViewById(OrderResources.Id.greeting_card_hint);
        splitLine = findViewById(OrderResources.Id.split_line);

        container.setOnTouchListener(new AlphaOnTouchListener());
        container.setOnClickListener(this);
    }

    public void setWidgetModel(final ConfirmOrderTaskModel.Result result) {
        if (result.getGreetingCardInfo() != null) {
            // A phone already in the model is kept; only a null or empty one is filled from the
            // purchaser phone.
            if (model.getOrderPersonPhone() == null || model.getOrderPersonPhone().isEmpty()) {
                model.setOrderPersonPhone(result.getPurchaser_phone());
            }
            model.setGreetingcard_title(result.getGreetingCardInfo().getGreetingcard_title());
            model.setIs_support_greetingcard(result.getGreetingCardInfo().getIs_support_greetingcard());
            model.setBirthdayWishList(result.getGreetingCardInfo().getBirthdayWishList());
            model.setFestivalBlessingList(result.getGreetingCardInfo().getFestivalBlessingList());
            model.setSweetTalkList(result.getGreetingCardInfo().getSweetTalkList());
            refresh();
        } else {
            // Missing card info hides the widget without touching the model or calling refresh.
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        if (v.getId() == OrderResources.Id.confirm_greeting_card_container) {
            ConfirmGreetingCardFragment.launch(activity);
            StatUtils.sendStatistic("submitorderpg.card", "click");
        }
    }

    @Override
    public void refresh() {
        // Only the exact string "1" counts as supported; any other value hides the widget.
        if (model.getIs_support_greetingcard().equals("1")) {
            Spanny spanny = new Spanny();
            Spanny sbHint = new Spanny().append(HINT_LABEL);
            String valueText = "";
            // validCount counts the filled fields (0 to 2), and valueText ends as the last filled
            // value, which is what the single-field case shows.
            int validCount = 0;

            // Each filled field goes into spanny after a slash, and each empty field adds its
            // label to the hint after a slash.
            if (model.getOrderPersonPhone() != null && !model.getOrderPersonPhone().isEmpty()) {
                validCount++;
                valueText = model.getOrderPersonPhone();
                spanny.append("/")
                        .append(valueText);
            } else {
                sbHint.append("/")
                        .append("订购人电话");
            }

            if (model.getGreetingCardContent() != null && !model.getGreetingCardContent().isEmpty()) {
                validCount++;
                valueText = model.getGreetingCardContent();
                spanny.append("/")
                        .append(valueText);
            } else {
                sbHint.append("/")
                        .append("贺卡内容");
            }

            // Only the first slash, the one right after the label, is removed. Example: with both
            // fields empty the hint becomes the label followed by the two field names joined by
            // one slash.
            String hint = sbHint.toString().replaceFirst("/", "");

            if (validCount == 0) {
                // With nothing filled, the title shows the missing field names without the label,
                // in the placeholder colour.
                titleView.setText(hint.replace(HINT_LABEL, ""));
                titleView.setTextColor(getResources().getColor(OrderResources.Color.custom_text_onbg));
                hintView.setVisibility(View.GONE);
            } else if (validCount == 1) {
                titleView.setText(valueText);
                titleView.setTextColor(getResources().getColor(OrderResources.Color.waimai_text_black));
                hintView.setVisibility(View.VISIBLE);
            } else {
                // With both fields filled, the title is phone and content joined by a slash, with
                // the leading slash removed.
                titleView.setText(spanny.toString().replaceFirst("/", ""));
                titleView.setTextColor(getResources().getColor(OrderResources.Color.waimai_text_black));
                hintView.setVisibility(View.VISIBLE);
            }

            // With both fields filled the hint is only the label, so it is hidden. Otherwise it
            // names the missing field. This overrides the hint visibility set just above.
            if (HINT_LABEL.equals(hint) || validCount == 0) {
                hintView.setVisibility(View.GONE);
            } else {
                hintView.setText(hint);
                hintView.setVisibility(View.VISIBLE);
            }

            this.setVisibility(VISIBLE);
            StatUtils.sendStatistic("submitorderpg.card", "show");
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Returns "" when cards are unsupported or no phone is set, so callers never get null.
     */
    public String getDisplayPhone() {
        if (!model.getIs_support_greetingcard().equals("1")) {
            return "";
        }

        if (model.getOrderPersonPhone() != null && !model.getOrderPersonPhone().isEmpty()) {
            return model.getOrderPersonPhone();
        } else {
            return "";
        }
    }

    /**
     * Same rule as getDisplayPhone, applied to the card content.
     */
    public String getDisplayContent() {
        if (!model.getIs_support_greetingcard().equals("1")) {
            return "";
        }

        if (model.getGreetingCardContent() != null && !model.getGreetingCardContent().isEmpty()) {
            return model.getGreetingCardContent();
        } else {
            return "";
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
