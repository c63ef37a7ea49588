/*
 * Drives the delivery-time row of an order confirmation screen. setWidgetModel copies send-time,
 * delivery, shop and on-time-service data from a task result into the widget's model, and
 * updateBanner then redraws the time text, the expected-arrival line and the service tip. Tapping
 * the row opens a SendTimePicker popup that shares the model's SendTimeInfo. Picking a time, or
 * switching the delivery type, updates the model and calls the registered SendTimeSelect callback.
 * A delivery-type change also sets a flag, so the next setWidgetModel reopens the picker. activity
 * must be set before any plain-coloured time text is shown, because showTimeText and the dialogs
 * read resources from it.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import app.network.CashierBasePresenter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.R;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.ConfirmTimeSelectModel;
import me.ele.star.order.model.DeliveryInfo;
import me.ele.star.order.model.HighLightInfo;
import me.ele.star.order.model.SendTimeInfo;
import me.ele.star.order.view.DrawableTouchHelper;
import me.ele.star.order.view.SendTimePicker;
import me.ele.star.order.view.SendTypeRadioView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.router.web.WebRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

public class ConfirmTimeSelectWidget extends ConfirmOrderAbstractWidget<CashierBasePresenter, ConfirmTimeSelectModel, ConfirmOrderTaskModel.Result> {
    public RelativeLayout timeLayout;
    public TextView sendTimeText;
    public TextView expectArrivalText;
    public TextView deliveryBrandText;
    public TextView serviceTipText;

    public Activity activity;
    public String orderType;

    /**
     * Called after a time item is clicked or the delivery type changes. When it is null, those
     * changes only update this widget.
     */
    public SendTimeInfo.SendTimeSelect sendTimeSelectCallback;
    public static final String deliveryTypeLabel = "飞燕速递";
    public ConfirmThirdyBdWidget thirdyBdWidget;
    public ImageView arrowImage;
    public PressAlphaTouchListener touchListener;

    /**
     * Acts only when more than one delivery type exists and the tapped type differs from the
     * current one. For example, with types "a" and "b" and "a" selected, tapping "b" dismisses the
     * popup, stores "b" and sets deliveryChange, while tapping "a" does nothing.
     */
    public SendTypeRadioView.OnSendTypeChangeListener deliveryTypeListener = new SendTypeRadioView.OnSendTypeChangeListener() {
        @Override
        public void onSendTypeSelected(String type) {
            if (model.getSendTypeList().size() > 1 && !type.equals(model.getSelectedDeliveryType())) {
                sendTimePopup.dismiss();
                model.setSelectedDeliveryType(type);
                // Read in setWidgetModel to reopen the picker once the next result arrives for the
                // new type.
                model.setDeliveryChange(true);
                if (sendTimeSelectCallback != null) {
                    sendTimeSelectCallback.sendTimeSelect();
                }
            }
        }
    };
    /**
     * Ignores the clicked position and reads the choice back from the model's SendTimeInfo, which
     * was handed to the picker when it was built.
     */
    public AdapterView.OnItemClickListener timeItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            sendTimePopup.dismiss();
            showTimeText(model.getSendTimeInfo().getSelectTime(), R.color.custom_title);

            // A selected timestamp of "1" refreshes the arrow and the expected-arrival line. Any
            // other timestamp hides the expected-arrival line.
            if ("1".equals(model.getSendTimeInfo().getSelectTimestamp())) {
                updateTimeViews();
            } else {
                expectArrivalText.setVisibility(GONE);
            }

            if (sendTimeSelectCallback != null) {
                sendTimeSelectCallback.sendTimeSelect();
            }
        }
    };
    /**
     * Rebuilt on every showSendTimePopup call and stays null until the first one.
     */
    public PopupDialog sendTimePopup;
    /**
     * Chooses between the plus text and the regular name:text form in updateServiceTip.
     */
    public boolean onTimePlus = false;

    @Override
    public ConfirmTimeSelectModel createModel() {
        return new ConfirmTimeSelectModel();
    }

    public ConfirmTimeSelectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConfirmTimeSelectWidget(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        // A null result is ignored and leaves the current views unchanged.
        if (result != null) {
            model.getSendTimeInfo().setSendTime(result.getSend_time());
            model.getSendTimeInfo().setSendTimeRange(result.getSend_time_range());
            model.setDeliveryInfo(result.getDeliveryInfo());
            // The send time, range, delivery list and shop info are stored before the possible
            // reopen below, so the reopened picker already shows the new times and types.
            model.setSendTypeList(result.getDeliveryInfo().getDeliveryList());
            model.setShopInfo(result.getCfShopInfo());
            model.setThirtyBdInfo(result.getThirtybd_info());  //30分钟送达

            // The flag is cleared right after reopening, so each delivery-type change reopens the
            // picker only once.
            if (model.isDeliveryChange()) {
                showSendTimePopup();
                model.setDeliveryChange(false);
            }

            model.setStarInfo(result.getStarInfo());
            model.setZsd_info(result.getZsd_info());
            model.setZsd_plus_text(result.getZsd_plus_text());
            // When there is no tying info, zsd_plus_url keeps its earlier value.
            if (result.getTying_zsd_plus() != null) {
                String url = result.getTying_zsd_plus().getTipScheme();
                model.setZsd_plus_url(url);
            }

            updateBanner();
        }
    }

    @Override
    public void updateBanner() {
        // The time state runs first because it can reset the selection that the later views depend
        // on.
        updateSendTimeState();
        updateServiceTip();
        thirdyBdWidget.setModel(model.getThirtyBdInfo());
    }

    /**
     * Inflates the layout into this view and makes the row react to presses and clicks. Clearing
     * checked means the first updateSendTimeState takes the default-time path.
     */
    private void initView(Context context) {
        View view = inflate(context, R.layout.order_confirm_time_select_widget, this);
        timeLayout = (RelativeLayout) view.findViewById(R.id.confirm_time_layout);
        sendTimeText = (TextView) view.findViewById(R.id.confirmorder_userinfo_sendtime);
        expectArrivalText = (TextView) view.findViewById(R.id.confirmorder_userinfo_sendtime_expect);
        deliveryBrandText = (TextView)view.findViewById(R.id.delivery_brand);
        serviceTipText = (TextView)view.findViewById(R.id.timeout_payment_tip);
        arrowImage = (ImageView)view.findViewById(R.id.confirm_time_arrow);

        touchListener = new PressAlphaTouchListener();
        timeLayout.setOnTouchListener(touchListener);

        timeLayout.setOnClickListener(this);
        thirdyBdWidget = (ConfirmThirdyBdWidget) findViewById(R.id.confirm_thirdyBd_widget);
        model.getSendTimeInfo().setChecked(false);
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * When the first day has no list, an empty list or a null first entry, the closed-hours text
     * is shown and the row is disabled. A checked time that has changed shows a dialog and falls
     * back to the default. A checked, unchanged time is reapplied. An unchecked time gets the
     * default.
     */
    private void updateSendTimeState() {
        SendTimeInfo sendTimeInfo = model.getSendTimeInfo();
        if (sendTimeInfo.getTimesInDay(0) == null || sendTimeInfo.getTimesInDay(0).size() <= 0 || sendTimeInfo.getTimesInDay(0).get(0) == null) {
            showTimeText("已过营业时间", R.color.waimai_red);
            timeLayout.setEnabled(false);
        } else {
            if (sendTimeInfo.isChecked()) {
                if (model.hasSendTimeChanged()) {
                    showImmediateDeliveryDialog();
                    resetDefaultSendTime();
                } else {
                    applySelectTime();
                }
            } else {
                resetDefaultSendTime();
            }
            timeLayout.setEnabled(true);
        }
        // The selected delivery type comes from the first entry whose selected is "1". If no entry
        // matches, the previous type stays.
        DeliveryInfo deliveryInfo = model.getDeliveryInfo();
        if (deliveryInfo.getDeliveryList() != null) {
            for (DeliveryInfo.Delivery delivery : deliveryInfo.getDeliveryList()) {
                if ("1".equals(delivery.getSelected())) {
                    model.setSelectedDeliveryType(delivery.getType());
                    break;
                }
            }
        }
    }

    private void applySelectTime() {
        // An empty selection clears checked, so the next update falls back to the default time.
        if (TextUtils.isEmpty(model.getSendTimeInfo().getSelectTime())) {
            model.getSendTimeInfo().setChecked(false);
        } else {
            showTimeText(model.getSendTimeInfo().getSelectTime(), R.color.custom_title);
        }
    }

    /**
     * The caller has already checked that the first day holds a non-null first entry, which the
     * get(0) below needs.
     */
    private void resetDefaultSendTime() {
        SendTimeInfo sendTimeInfo = model.getSendTimeInfo();
        sendTimeInfo.resetDefaultChoice();
        String defaultString = sendTimeInfo.getTimesInDay(0).get(0).getTimestamp();
        // Auto-selects only when orderType is not "1" and the first timestamp is "1" or "2". For
        // example, orderType "0" with first timestamp "2" shows the selected time and marks it
        // checked. With orderType "1" the red prompt is always shown.
        if (!"1".equals(orderType) && ("1".equals(defaultString) || "2".equals(defaultString))) {
            showTimeText(sendTimeInfo.getSelectTime(), R.color.custom_title);
            sendTimeInfo.setChecked(true);
            updateTimeViews();
        } else {
            showTimeText("请选择送达时间", R.color.waimai_red);
            expectArrivalText.setVisibility(GONE);
            // An index of -1 marks that no time is chosen.
            sendTimeInfo.setSelectTimeIndex(-1);
        }
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * Read by resetDefaultSendTime, so it must be set before updateBanner for the default choice
     * to depend on it.
     */
    public void setmOrderType(String OrderType) {
        this.orderType = OrderType;

    }

    private void showTimeText(String strTime, int resId) {
        // Text that holds both markers is split on a double space. For "A  B", "A" gets the day
        // style and "  B" gets the time style. This branch leaves updateTimeViews to the caller.
        if (strTime.contains("送达") && strTime.contains(":")) {
            SpanTextBuilder builder = new SpanTextBuilder();
            builder
                    //日期样式
                    .append(strTime.split("  ")[0], new TextAppearanceSpan(getContext(), R.style.send_time_type_day))
                    //时间样式
                    .append("  " + strTime.split("  ")[1], new TextAppearanceSpan(getContext(), R.style.send_time_type));
            sendTimeText.setText(builder);
        } else {
            SpanTextBuilder builder = new SpanTextBuilder();
            // Other text is coloured with resId through activity, so activity must already be set.
            builder.append(strTime, new ForegroundColorSpan(activity.getResources().getColor(resId)));
            sendTimeText.setText(builder);
            updateTimeViews();
        }
    }

    /**
     * One-button dialog shown when a previously checked time has changed. It only dismisses
     * itself.
     */
    private void showImmediateDeliveryDialog() {
        Bundle arguments = CommonDialog.createArguments();
        arguments.putString("infoText", "你选择的送达时间无法配送，已帮你选择立即送达");
        arguments.putString("leftText", "知道了");
        final CommonDialog dialog = new CommonDialog(activity, arguments);
        dialog.setButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setBrandHighlight(boolean isHighlight) {
        if (deliveryBrandText == null)
            return;

        if (isHighlight) {
            //蓝色文字蓝色背景
            deliveryBrandText.setTextColor(Color.parseColor("#00A6FF"));
            deliveryBrandText.setBackground(getResources().getDrawable(R.drawable.bdexpress_tag_top_tv_blue_bg));
        } else {
            //灰色文字灰色背景
            deliveryBrandText.setTextColor(Color.parseColor("#333333"));
            deliveryBrandText.setBackground(getResources().getDrawable(R.drawable.bdexpress_tag_top_tv_gray_bg));
        }
    }

    /**
     * Clicks on the time row within the fast double-click window are dropped.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.confirm_time_layout) {
            if (!TimeFormatter.isFastDoubleClick()) {
                showSendTimePopup();
                // The statistic sent depends on whether the row still shows the select-a-time
                // prompt.
                if (sendTimeText.getText().toString().equals("请选择送达时间")) {
                    StatReporter2.sendStatistic("submitorderpg.notimebtn", "click");
                } else {
                    StatReporter2.sendStatistic("submitorderpg.timebtn", "click");
                }
            }
        }
    }

    /**
     * The guide text and title fall back to empty strings. The picker is rebuilt on every call
     * from the current SendTimeInfo and delivery list.
     */
    private void showSendTimePopup() {
        String guideText = "";
        String expectArrivedTime = "";
        try {
            if (null != model.getSendTimeInfo()) {
                SendTimeInfo.SendTimeRange sendTimeRange = model.getSendTimeInfo().getSendTimeRange();
                if (sendTimeRange != null && !TextUtils.isEmpty(sendTimeRange.getGuide_text())) {
                    guideText = sendTimeRange.getGuide_text();
                }
                String expectArrivedTime2 = model.getShopInfo().getExpect_arrived_time();
                if (!TextUtils.isEmpty(expectArrivedTime2)) {
                    expectArrivedTime = expectArrivedTime2;
                }
                sendTimePopup = new SendTimePicker(activity, model.getSendTimeInfo(), model.getSendTypeList())
                        .setDiscountText(guideText)
                        .setTitle(expectArrivedTime)
                        .setItemClickListener(timeItemClickListener)
                        .setTypeChangeListener(deliveryTypeListener)
                        .buildPopup();
                sendTimePopup.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSelectedTimestamp() {

        // Returns an empty string when there is no SendTimeInfo.
        return model.getSendTimeInfo() == null ? "" : model.getSendTimeInfo().getSelectTimestamp();
    }

    public int getSelectTabPosition() {
        // Converts the zero-based tab index to one-based, so index 0 returns 1. It also returns 1
        // when there is no SendTimeInfo.
        return model.getSendTimeInfo() == null ? 1 : model.getSendTimeInfo().getSelectTabIndex() + 1;
    }

    public boolean isTimeChecked() {
        // Returns false when there is no SendTimeInfo.
        return model.getSendTimeInfo() == null ? false : model.getSendTimeInfo().isChecked();
    }

    /**
     * With a single day holding a single time there is nothing to choose, so the arrow is hidden
     * and the row's touch and click handlers are removed. Otherwise they are restored.
     */
    private void updateTimeViews() {
        //时间只有一个menu
        if (model.getSendTimeInfo().getSendTime().getDays().size() == 1 && model.getSendTimeInfo().getTimesInDay(0) != null && model.getSendTimeInfo().getTimesInDay(0).size() == 1) {
            arrowImage.setVisibility(GONE);
            timeLayout.setOnTouchListener(null);
            timeLayout.setOnClickListener(null);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            timeLayout.setOnTouchListener(touchListener);
            timeLayout.setOnClickListener(this);
        }

        // Sets the expected-arrival text only when the shop has an expected time. Without one, the
        // line keeps its earlier visibility.
        if (model.getShopInfo() != null && !TextUtils.isEmpty(model.getShopInfo().getExpect_arrived_time())) {
            expectArrivalText.setVisibility(View.VISIBLE);
            String expectTime = TimeFormatter.formatDisplayTime(model.getShopInfo().getExpect_arrived_time());
            // When the thirty-minute user selection is "1", the text has a black lead-in followed
            // by the formatted time in red. Otherwise the plain format string is used.
            if (model.getThirtyBdInfo() != null && model.getThirtyBdInfo().getThirtybd_user_select().equals("1")) {
                SpanTextBuilder mTextBuilder = new SpanTextBuilder();
                mTextBuilder
                        .append("现在下单", new ForegroundColorSpan(Color.BLACK))
                        .append(String.format(getActivity().getResources().getString(R.string.confirmorder_sendtime_expectarrive_3), expectTime),
                                new ForegroundColorSpan(getResources().getColor(R.color.waimai_red)));
                expectArrivalText.setText(mTextBuilder);
            } else {
                expectArrivalText.setText(String.format(getActivity().getResources().getString(R.string.confirmorder_sendtime_expectarrive_1), expectTime));
            }
        }

    }

    public void setSendInfoInterface(SendTimeInfo.SendTimeSelect callback) {
        sendTimeSelectCallback = callback;
    }

    public ConfirmThirdyBdWidget getThirdyBdWidget() {
        return thirdyBdWidget;
    }

    /**
     * The zsd highlight info takes priority. Next comes star info that is shown and has non-empty
     * text. Otherwise the tip is hidden.
     */
    private void updateServiceTip() {
        if (model.getZsd_info() != null && model.getZsd_info().getHighlight_info() != null) {
            if (onTimePlus) {
                serviceTipText.setText(ConfirmOnTimeServiceWidget.buildServiceTitle(model.getZsd_plus_text()));
            } else {
                HighLightInfo info = model.getZsd_info().getHighlight_info();
                String content = String.format("%s:%s", model.getZsd_info().getName(), info.getText());

                serviceTipText.setText(info.getStyleWithMultipleLight(content, getContext(), R.style.star_service_tip));
            }
            serviceTipText.setVisibility(VISIBLE);
            // Only the right-side icon reacts. With onTimePlus and a plus URL it opens the
            // protocol page. Otherwise a rule URL routes to the rules. With neither, the icon is
            // removed.
            if (onTimePlus && !TextUtils.isEmpty(model.getZsd_plus_url())) {
                serviceTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zsd_wenhao, 0);
                serviceTipText.setClickable(true);
                new DrawableTouchHelper(serviceTipText, new DrawableTouchHelper.DrawableClickListener() {
                    @Override
                    public void onLeftClick(View target, Drawable drawable) {
                    }

                    @Override
                    public void onRightClick(View target, Drawable drawable) {
                        // The click event is reported before the page opens and the show event
                        // after it.
                        StatReporter2.sendEventSimple("submitorderpg.punctualityplus.protocol", "click");
                        WebRouter.openWebUrlWithTitle(target.getContext(), model.getZsd_plus_url(), "准时达PLUS服务协议");
                        StatReporter2.sendEventSimple("submitorderpg.punctualityplus.protocol", "show");
                    }
                });
            } else if (!TextUtils.isEmpty(model.getZsd_info().getRule_url())) {
                serviceTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zsd_wenhao, 0);
                serviceTipText.setClickable(true);
                new DrawableTouchHelper(serviceTipText, new DrawableTouchHelper.DrawableClickListener() {
                    @Override
                    public void onLeftClick(View target, Drawable drawable) {
                    }

                    @Override
                    public void onRightClick(View target, Drawable drawable) {
                        //准时达规则
                        UrlRouter.route(model.getZsd_info().getRule_url(), target.getContext());
                    }
                });
            } else {
                serviceTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else if (model != null && model.getStarInfo() != null &&
                model.getStarInfo().isShow() && model.getStarInfo().getHighlightInfo() != null) {
            HighLightInfo starInfo = model.getStarInfo().getHighlightInfo();
            if (starInfo != null && !TextUtils.isEmpty(starInfo.getText())) {
                serviceTipText.setText(starInfo.getStyleWithMultipleLight(getContext(), R.style.star_service_tip));
                serviceTipText.setVisibility(VISIBLE);
                serviceTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                serviceTipText.setVisibility(GONE);
            }

        } else {
            serviceTipText.setVisibility(GONE);
        }
    }

    /**
     * Only stores the flag. It takes effect on the next updateBanner.
     */
    public void setOnTimePlus(boolean onTimePlus) {
        this.onTimePlus = onTimePlus;
    }
}
