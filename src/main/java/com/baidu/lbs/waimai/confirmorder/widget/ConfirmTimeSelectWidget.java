/*
 * Shows the delivery time row of the order confirmation screen, along with the delivery brand, its
 * description, a tip line and an embedded ThirtyBd child widget. setWidgetModel copies the send
 * time, delivery info, shop info and ThirtyBd info from a task result into widgetModel.
 * notifyWidgetDataChanged then redraws the time text, the delivery rows and the child widget.
 * Tapping the time row opens a dialog built by SendTimeDialogBuilder. Picking a time or a
 * different delivery type reports back through sendTimeSelectCallback, and a type change sets a
 * flag so that the next setWidgetModel reopens the dialog. Text colours, the dialog and the
 * overdue notice all read the activity field, so setActivity is needed before those paths run.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.DeliveryInfo;
import com.baidu.lbs.waimai.model.SendTimeInfo;
import com.baidu.lbs.waimai.model.ThirtyBdInfo;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmTimeSelectModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ClickThrottle;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.widget.ConfirmOrderAbstractWidget;
import com.baidu.lbs.waimai.widget.SendTimeDialogBuilder;
import com.baidu.lbs.waimai.widget.order.ConfirmThirdyBdWidget;
import com.baidu.waimai.comuilib.widget.BottomDialog;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.rallavik.router.web.WebRouter;

import gpt.ButtonTouchListener;
import gpt.ErrorLogger;

/**
 * 结算页配送时间Widget
 */
public class ConfirmTimeSelectWidget extends ConfirmOrderAbstractWidget<ConfirmOrderWidgetListener, ConfirmTimeSelectModel, ConfirmOrderTaskModel.Result> {
    private RelativeLayout confirmTimeLayout;
    private TextView sendTimeText;  //送达时间
    private TextView expectSendTimeText;    //期望送达时间
    private Activity activity;
    private TextView deliveryBrandText;     //物流品牌
    private TextView deliveryBrandDescText; //描述
    private ImageView questionMarkView;     //问号
    private TextView deliveryTipText;       //提示信息

    /**
     * Child widget from the inflated layout; it receives the ThirtyBd info on every refresh and is
     * exposed through getConfirmThirdyBdWidget.
     */
    private ConfirmThirdyBdWidget thirdyBdWidget;
    /**
     * Holds the dialog that showTimeDialog built most recently, so both listeners below can
     * dismiss it; it stays null until the first dialog is shown.
     */
    private BottomDialog timeSelectDialog;

    public ConfirmTimeSelectWidget(Context context) {
        super(context);
        initView(context);
    }

    public ConfirmTimeSelectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public ConfirmTimeSelectModel createWidgetModel() {
        return ConfirmPayTypeModelFactory.createConfirmTimeSelectModel();
    }

    @Override
    public void setWidgetModel(ConfirmOrderTaskModel.Result model) {
        // The result must carry a non-null DeliveryInfo, because its delivery list is read
        // directly; a null would throw here, outside the catch in notifyWidgetDataChanged.
        widgetModel.getSendTimeInfo().setSendTime(model.getSend_time());
        widgetModel.getSendTimeInfo().setSendTimeRange(model.getSend_time_range());
        widgetModel.setDeliveryInfo(model.getDeliveryInfo());
        widgetModel.setSendTypeList(model.getDeliveryInfo().getDeliveryList());
        widgetModel.setShopInfo(model.getCfShopInfo());
        widgetModel.setThirtyBdInfo(model.getThirtybd_info());

        // The flag is set by the delivery type listener. The dialog is reopened on the fresh data,
        // and the flag is cleared so the dialog opens only once per change.
        if (widgetModel.isDeliveryChange()) {
            showTimeDialog();
            widgetModel.setDeliveryChange(false);
        }

        notifyWidgetDataChanged();
    }

    @Override
    public void notifyWidgetDataChanged() {
        // An exception in any step is logged instead of thrown, so the steps after a failing one
        // are skipped for that refresh.
        try {
            refreshSendTime();
            updateDeliveryInfo();
            setConfirmThirdyBdWidget(widgetModel.getThirtyBdInfo());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void initView(Context context) {
        ButtonTouchListener listener = new ButtonTouchListener();
        inflate(context, R.layout.confirm_time_select_widget, this);
        confirmTimeLayout = (RelativeLayout)findViewById(R.id.confirm_time_layout);
        confirmTimeLayout.setOnTouchListener(listener);
        confirmTimeLayout.setOnClickListener(this);

        sendTimeText = (TextView) findViewById(R.id.confirmorder_userinfo_sendtime);
        expectSendTimeText = (TextView) findViewById(R.id.confirmorder_userinfo_sendtime_expect);

        deliveryBrandText = (TextView) findViewById(R.id.delivery_brand);
        deliveryBrandDescText = (TextView) findViewById(R.id.delivery_brand_desc);
        deliveryBrandDescText.setOnClickListener(this);
        questionMarkView = (ImageView) findViewById(R.id.question_mark);
        questionMarkView.setOnClickListener(this);
        deliveryTipText = (TextView) findViewById(R.id.delivery_tip);
        thirdyBdWidget = (ConfirmThirdyBdWidget) findViewById(R.id.confirm_thirdyBd_widget);
        // Starts with nothing checked, so the first refreshSendTime takes the chooseDefaultTime
        // path.
        widgetModel.getSendTimeInfo().setChecked(false);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setConfirmThirdyBdWidget(ThirtyBdInfo model) {
        thirdyBdWidget.setModel(model);
    }

    private void refreshSendTime() {
        SendTimeInfo sendTimeInfo = widgetModel.getSendTimeInfo();
        // A missing first slot on the first day means nothing can be delivered. The layout is
        // disabled so the time dialog cannot open. An empty list is treated the same way.
        if (sendTimeInfo.getTimesInDay(0) == null
                || sendTimeInfo.getTimesInDay(0).isEmpty()
                || sendTimeInfo.getTimesInDay(0).get(0) == null) {
            showTimeText("已过营业时间", R.color.waimai_red);
            confirmTimeLayout.setEnabled(false);
        } else {
            // A prior choice is kept unless hasSendTimeChanged reports that the new data no longer
            // fits it; in that case the user is told and the default is chosen again.
            if (sendTimeInfo.isChecked()) {
                if (widgetModel.hasSendTimeChanged()) {
                    showOverdueDialog();
                    chooseDefaultTime();
                } else {
                    showSelectedTime();
                }
            } else {
                chooseDefaultTime();
            }

            confirmTimeLayout.setEnabled(true);
        }
    }

    private void showSelectedTime() {
        // An empty stored choice only clears the checked flag, so the text view keeps whatever it
        // showed before.
        if (TextUtils.isEmpty(widgetModel.getSendTimeInfo().getSelectTime())) {
            widgetModel.getSendTimeInfo().setChecked(false);
        } else {
            showTimeText(widgetModel.getSendTimeInfo().getSelectTime(), R.color.custom_title);
        }
    }

    private void chooseDefaultTime() {
        SendTimeInfo sendTimeInfo = widgetModel.getSendTimeInfo();
        // The selection is reset before the first slot is inspected, and the text shown below
        // comes from whatever selection the reset leaves.
        sendTimeInfo.resetDefaultChoice();

        String timestamp = sendTimeInfo
                .getTimesInDay(0)
                .get(0).getTimestamp();
        // Only a first-slot timestamp of "1" or "2" is accepted automatically. For any other value
        // the red prompt is drawn, the expected-arrival line is hidden and the select index
        // becomes -1.
        if (!"1".equals(timestamp)
                && !"2".equals(timestamp)) {
            showTimeText("请选择送达时间", R.color.waimai_red);
            expectSendTimeText.setVisibility(View.GONE);
            sendTimeInfo.setSelectTimeIndex(-1);
        } else {
            showTimeText(sendTimeInfo.getSelectTime(), R.color.custom_title);
            sendTimeInfo.setChecked(true);
            updateExpectArrivedText();
        }
    }

    private void showTimeText(String time, int color) {
        // Text containing both the delivery marker word and a colon must hold a double space. For
        // "A  B", "A" gets the day style and "  B" gets the time style.
        if (time.contains("送达") && time.contains(":")) {
            StyledTextBuilder builder = new StyledTextBuilder();
            builder.appendSpan(time.split("  ")[0], new TextAppearanceSpan(getContext(), R.style.send_time_type_day))
                    .appendSpan("  "+ time.split("  ")[1], new TextAppearanceSpan(getContext(), R.style.send_time_type));
            sendTimeText.setText(builder);
        } else {
            StyledTextBuilder builder = new StyledTextBuilder();
            // A single colour span comes from the resource id. Only this branch also refreshes the
            // expected-arrival line.
            builder.appendSpan(time, new ForegroundColorSpan(activity.getResources().getColor(color)));
            sendTimeText.setText(builder);
            updateExpectArrivedText();
        }
    }

    private void showOverdueDialog() {
        Bundle bundle = com.baidu.waimai.comuilib.widget.ConfirmDialog.createBundle();
        // These keys set the dialog's message and its single left button, and that button only
        // dismisses the dialog.
        bundle.putString("infoText", "你选择的送达时间无法配送，已帮你选择立即送达");
        bundle.putString("leftText", "知道了");
        final com.baidu.waimai.comuilib.widget.ConfirmDialog confirmDialog = new com.baidu.waimai.comuilib.widget.ConfirmDialog(activity, bundle);
        confirmDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    private void updateDeliveryInfo() {
        DeliveryInfo deliveryInfo = widgetModel.getDeliveryInfo();
        if (!DensityUtils.isEmpty(deliveryInfo.getDeliveryBrand())) {
            deliveryBrandText.setText(deliveryInfo.getDeliveryBrand());
            deliveryBrandText.setVisibility(View.VISIBLE);
        } else {
            deliveryBrandText.setVisibility(View.GONE);
        }

        if (widgetModel.getSendTypeList() != null) {
            // Only the first entry marked "1" is used: its description fills the text and its type
            // becomes the selected delivery type. If no entry is marked, the description keeps its
            // previous text.
            for (DeliveryInfo.Delivery delivery : widgetModel.getSendTypeList()) {
                if ("1".equals(delivery.getSelected())) {
                    deliveryBrandDescText.setText(delivery.getDesc());
                    widgetModel.setSelectedDeliveryType(delivery.getType());
                    break;
                }
            }
        }

        // The overtime URL is stored as the tag so onClick can read it for both the description
        // and the question mark. The mark is shown only when a URL exists.
        deliveryBrandDescText.setTag(deliveryInfo.getOvertimeUrl());
        questionMarkView.setVisibility(!DensityUtils.isEmpty(deliveryInfo.getOvertimeUrl()) ? View.VISIBLE : View.GONE);

        // Visibility follows the text currently in the view, so text left over from an earlier
        // refresh still counts.
        if (!DensityUtils.isEmpty(deliveryBrandDescText.getText().toString())) {
            deliveryBrandDescText.setVisibility(View.VISIBLE);
        } else {
            deliveryBrandDescText.setVisibility(View.GONE);
        }

        if (!DensityUtils.isEmpty(deliveryInfo.getDeliveryTip())) {
            // A tip containing both '#' and ',' is read as text, then a colour hex, then coloured
            // text. "Late#FF0000,refund" splits into ["Late","FF0000","refund"], giving "Late" in
            // the title colour followed by "refund" in #FF0000.
            if (deliveryInfo.getDeliveryTip().contains("#") && deliveryInfo.getDeliveryTip().contains(",")) {
                StyledTextBuilder builder = new StyledTextBuilder();
                if (deliveryBrandDescText.getVisibility() == View.GONE
                        || deliveryBrandDescText.getVisibility() == View.INVISIBLE) {
                    builder.appendSpan(deliveryInfo.getDeliveryTip().split("#|,")[0], new ForegroundColorSpan(activity.getResources().getColor(R.color.custom_title)))
                            .appendSpan(deliveryInfo.getDeliveryTip().split("#|,")[2], new ForegroundColorSpan(Color.parseColor("#" + deliveryInfo.getDeliveryTip().split("#|,")[1])));
                } else {
                    // While the description is visible, a grey " / " separator is added after the
                    // coloured part.
                    builder.appendSpan(deliveryInfo.getDeliveryTip().split("#|,")[0], new ForegroundColorSpan(activity.getResources().getColor(R.color.custom_title)))
                            .appendSpan(deliveryInfo.getDeliveryTip().split("#|,")[2], new ForegroundColorSpan(Color.parseColor("#" + deliveryInfo.getDeliveryTip().split("#|,")[1])))
                            .appendSpan(" / ", new ForegroundColorSpan(activity.getResources().getColor(R.color.custom_text_onbg)));
                }
                deliveryTipText.setText(builder);
            } else {
                // A tip without markers is shown as it is, or all in grey with the separator when
                // the description is visible.
                if (deliveryBrandDescText.getVisibility() == View.GONE
                        || deliveryBrandDescText.getVisibility() == View.INVISIBLE) {
                    deliveryTipText.setText(deliveryInfo.getDeliveryTip());
                } else {
                    StyledTextBuilder builder = new StyledTextBuilder();
                    builder.appendSpan(deliveryInfo.getDeliveryTip()
                            +" / ", new ForegroundColorSpan(activity.getResources().getColor(R.color.custom_text_onbg)));
                    deliveryTipText.setText(builder);
                }
            }
            deliveryTipText.setVisibility(View.VISIBLE);
        } else {
            deliveryTipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_time_layout:
                // Rapid repeat taps are suppressed. The statistic key depends on whether the row
                // still shows the unselected prompt text.
                if (!ClickThrottle.isFastClick()) {
                    showTimeDialog();
                    if (sendTimeText.getText().toString().equals("请选择送达时间")) {
                        StatUtils.sendStatistic("submitorderpg.notimebtn", "click");
                    } else {
                        StatUtils.sendStatistic("submitorderpg.timebtn", "click");
                    }
                }
                break;

            case R.id.delivery_brand_desc:
            case R.id.question_mark:
            {
                // The tag holds the URL set by updateDeliveryInfo; a null or empty tag opens
                // nothing.
                String overtimeUrl = (String) deliveryBrandDescText.getTag();
                if (!TextUtils.isEmpty(overtimeUrl)) {
                    WebRouter.open(overtimeUrl, getContext());
                }

                break;
            }
        }
    }

    private void showTimeDialog() {
        try {
            // Guide text and expected arrival time default to empty strings. getShopInfo must be
            // non-null; any exception is logged and the tap then shows nothing.
            if (widgetModel.getSendTimeInfo() != null) {
                SendTimeInfo.SendTimeRange sendTimeRange = widgetModel.getSendTimeInfo().getSendTimeRange();
                String tips = "";
                if (sendTimeRange != null &&
                        !TextUtils.isEmpty(sendTimeRange.getGuide_text())){
                    tips = sendTimeRange.getGuide_text();
                }
                String expectArriveTime = "";
                String tempTime = widgetModel.getShopInfo().getExpect_arrived_time();
                if (!TextUtils.isEmpty(tempTime)) {
                    expectArriveTime = tempTime;
                }
                // The dialog receives the live SendTimeInfo and delivery list, and the item
                // listener reads the choice back from widgetModel instead of from the clicked
                // position.
                timeSelectDialog = new SendTimeDialogBuilder(activity,
                        widgetModel.getSendTimeInfo(), widgetModel.getSendTypeList())
                        .setGuideText(tips)
                        .setExpectArriveTime(expectArriveTime)
                        .setOnTimeItemClickListener(timeItemClickListener)
                        .setSendTypeListener(sendTypeChangeListener)
                        .build();
                timeSelectDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private AdapterView.OnItemClickListener timeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position argument is ignored. Only a selected timestamp of "1" keeps the
            // expected-arrival line; any other timestamp hides it.
            timeSelectDialog.dismiss();
            showTimeText(widgetModel.getSendTimeInfo().getSelectTime(), R.color.custom_title);
            if ("1".equals(widgetModel.getSendTimeInfo().getSelectTimestamp())) {
                updateExpectArrivedText();

            } else {
                expectSendTimeText.setVisibility(View.GONE);
            }

            if (sendTimeSelectCallback != null) {
                sendTimeSelectCallback.sendTimeSelect();
            }
        }
    };

    private SendTypeRadioView.SendTypeListener sendTypeChangeListener = new SendTypeRadioView.SendTypeListener() {
        @Override
        public void onSelected(String selectedType) {
            // Taps are ignored when there is a single type or the type is unchanged. Otherwise the
            // dialog closes, the new type and the change flag are stored, and the callback is
            // notified; the next setWidgetModel sees the flag and reopens the dialog.
            if (widgetModel.getSendTypeList().size() > 1
                    && !selectedType.equals(widgetModel.getSelectedDeliveryType())) {
                timeSelectDialog.dismiss();
                widgetModel.setSelectedDeliveryType(selectedType);
                widgetModel.setDeliveryChange(true);

                if (sendTimeSelectCallback != null) {
                    sendTimeSelectCallback.sendTimeSelect();
                }
            }

        }
    };

    public String getSendTime() {
        // Returns the selected timestamp, or an empty string when there is no SendTimeInfo.
        return widgetModel.getSendTimeInfo() == null ? "" : widgetModel.getSendTimeInfo().getSelectTimestamp();
    }

    public int getSendType() {
        // The tab index is zero-based and the returned type is one-based: tab 0 gives 1, and 1 is
        // also the fallback when there is no SendTimeInfo.
        return widgetModel.getSendTimeInfo() == null ? 1 : widgetModel.getSendTimeInfo().getSelectTabIndex() + 1;
    }

    public boolean isChecked() {
        return widgetModel.getSendTimeInfo() == null ? false : widgetModel.getSendTimeInfo().isChecked();
    }

    private void updateExpectArrivedText() {
        if (widgetModel.getSendTimeInfo().getSendTime().getDays().size() == 1
                && widgetModel.getSendTimeInfo().getTimesInDay(0) != null
                && widgetModel.getSendTimeInfo().getTimesInDay(0).size() == 1) {
            //只有一天且只有一个可选时间
            expectSendTimeText.setVisibility(View.GONE);
        } else {
            //期望送达时间
            if (widgetModel.getShopInfo() != null && !TextUtils.isEmpty(widgetModel.getShopInfo().getExpect_arrived_time())) {
                // If the shop has no expected arrival time, the view keeps its current visibility
                // and text.
                expectSendTimeText.setVisibility(View.VISIBLE);
                String expectTime =  ClickThrottle.formatExpectArriveTime(widgetModel
                                .getShopInfo()
                                .getExpect_arrived_time());
                // A ThirtyBd selection of "1" shows a black lead-in plus the formatted time in red
                // using string _3; otherwise string _1 is used. The selection value must be
                // non-null whenever the info exists.
                if (widgetModel.getThirtyBdInfo() != null
                        && widgetModel.getThirtyBdInfo().getThirtybd_user_select().equals("1")) {
                    StyledTextBuilder builder = new StyledTextBuilder();
                    builder.appendSpan("现在下单", new ForegroundColorSpan(Color.BLACK))
                            .appendSpan(String.format(WaimaiApplicationLike.getInstance().getResources().getString(R.string.confirmorder_sendtime_expectarrive_3), expectTime), new ForegroundColorSpan(getResources().getColor(R.color.waimai_red)));
                    expectSendTimeText.setText(builder);
                } else {
                    expectSendTimeText.setText(
                            String.format(WaimaiApplicationLike.getInstance().getResources().getString(R.string.confirmorder_sendtime_expectarrive_1), expectTime));
                }
            }
        }
    }

    /**
     * Optional; both dialog listeners skip the call while it is null.
     */
    private SendTimeInfo.SendTimeSelect sendTimeSelectCallback;
    public void setSendInfoInterface(SendTimeInfo.SendTimeSelect mSendTimeSelect) {
        this.sendTimeSelectCallback = mSendTimeSelect;
    }

    public ConfirmThirdyBdWidget getConfirmThirdyBdWidget() {
        return thirdyBdWidget;
    }
}
