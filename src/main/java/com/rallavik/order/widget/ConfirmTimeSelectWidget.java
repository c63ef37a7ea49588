/*
 * Shows and edits the delivery-time row of the order confirmation screen: the chosen send time, an
 * expected-arrival line, a delivery brand tag, a service tip, and a nested ConfirmThirdyBdWidget.
 * setWidgetModel copies the server result into the shared ConfirmTimeSelectModel, and refresh then
 * binds every view from that model. Tapping the row builds a SendTimeDialogBuilder dialog over the
 * same SendTimeInfo. Its time-item and send-type listeners update the row and report through the
 * SendTimeSelect callback. setActivity must run before any bind or tap, because colours and
 * dialogs are taken from that activity.
 */
package com.rallavik.order.widget;

import android.app.Activity;
import android.content.Context;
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

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.DialogView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.ConfirmOrderTaskModel;
import com.rallavik.order.model.ConfirmTimeSelectModel;
import com.rallavik.order.model.DeliveryInfo;
import com.rallavik.order.model.HighLightInfo;
import com.rallavik.order.model.SendTimeInfo;
import com.rallavik.order.view.DrawableClickHelper;
import com.rallavik.order.view.SendTimeDialogBuilder;
import com.rallavik.order.view.SendTypeRadioView;
import com.rallavik.router.web.WebRouter;

/**
 * 确认订单页送达时间选择
 */
public class ConfirmTimeSelectWidget extends ConfirmOrderAbstractWidget {

    /**
     * Compared with the delivery brand in bindDeliveryInfo; an exact match gives the brand tag the
     * blue style.
     */
    private static final String specialDeliveryBrand = "蜂鸟专送";
    private TextView sendTimeText;
    private TextView expectTimeText;
    private TextView brandText;
    private TextView timeoutTipText;
    private ImageView arrowView;
    private ConfirmThirdyBdWidget thirtyBdWidget;
    /**
     * Kept as a field because refreshTimeDisplay detaches it when only one slot exists and
     * re-attaches it otherwise.
     */
    private AlphaOnTouchListener touchListener;
    /**
     * Null until setActivity is called; showSendTimeText reads colours from it and both dialogs
     * are created with it.
     */
    private Activity activity;
    /**
     * Holds the last dialog built by showTimeSelectDialog; both listeners dismiss this instance
     * before acting.
     */
    private DialogView deliveryDialog;
    private RelativeLayout timeLayout;

    public ConfirmTimeSelectWidget(Context context) {
        super(context);
        // Reads model when setting the checked flag, so model must already be non-null when this
        // constructor body runs.
        initViews(context);
    }

    public ConfirmTimeSelectWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public Object createModel() {
        return createTimeSelectModel();
    }

    @Override
    public void setWidgetModel(Object obj) {
        // obj must be a ConfirmOrderTaskModel.Result, or the cast throws ClassCastException.
        setWidgetModel((ConfirmOrderTaskModel.Result) obj);
    }

    public ConfirmTimeSelectModel createTimeSelectModel() {
        return new ConfirmTimeSelectModel();
    }

    public void setWidgetModel(ConfirmOrderTaskModel.Result result) {
        // getDeliveryInfo() is dereferenced below without a null check, so every result must carry
        // delivery info.
        UTVisualEvent.setViewVisualEvent(timeLayout, "Button_DeliveryTime");
        ((ConfirmTimeSelectModel) this.model).getSendTimeInfo().setSendTime(result.getSend_time());
        ((ConfirmTimeSelectModel) this.model).getSendTimeInfo().setSendTimeRange(result.getSend_time_range());
        ((ConfirmTimeSelectModel) this.model).setDeliveryInfo(result.getDeliveryInfo());
        ((ConfirmTimeSelectModel) this.model).setSendTypeList(result.getDeliveryInfo().getDeliveryList());
        ((ConfirmTimeSelectModel) this.model).setShopInfo(result.getCfShopInfo());
        ((ConfirmTimeSelectModel) this.model).setThirtyBdInfo(result.getThirtybd_info());
        // Set by sendTypeListener after a send-type switch. The dialog reopens once, after the new
        // send times, delivery list and shop info are stored, and the flag is cleared so later
        // binds don't reopen it.
        if (((ConfirmTimeSelectModel) this.model).isDeliveryChange()) {
            showTimeSelectDialog();
            ((ConfirmTimeSelectModel) this.model).setDeliveryChange(false);
        }
        ((ConfirmTimeSelectModel) this.model).setStarInfo(result.getStarInfo());
        ((ConfirmTimeSelectModel) this.model).setZsd_info(result.getZsd_info());
        // Runs last, so the star and zsd info stored after the dialog check are also shown.
        refresh();
    }

    @Override
    public void refresh() {
        // Delivery info binds first, since it may reset the selection that refreshTimeDisplay and
        // the tip text then read.
        bindDeliveryInfo();
        bindZsdHighlight();
        thirtyBdWidget.setModel(((ConfirmTimeSelectModel) model).getThirtyBdInfo());
    }

    private void initViews(Context context) {
        inflate(context, OrderResources.Layout.order_confirm_time_select_widget, this);
        timeLayout = (RelativeLayout) findViewById(OrderResources.Id.confirm_time_layout);
        sendTimeText = (TextView) findViewById(OrderResources.Id.confirmorder_userinfo_sendtime);
        expectTimeText = (TextView) findViewById(OrderResources.Id.confirmorder_userinfo_sendtime_expect);
        brandText = (TextView) findViewById(OrderResources.Id.delivery_brand);
        timeoutTipText = (TextView) findViewById(OrderResources.Id.timeout_payment_tip);
        arrowView = (ImageView) findViewById(OrderResources.Id.confirm_time_arrow);
        touchListener = new AlphaOnTouchListener();
        timeLayout.setOnTouchListener(touchListener);
        // The widget is its own click handler; onClick filters on the row id.
        timeLayout.setOnClickListener(this);
        thirtyBdWidget = (ConfirmThirdyBdWidget) findViewById(OrderResources.Id.confirm_thirdyBd_widget);

        ((ConfirmTimeSelectModel) model).getSendTimeInfo().setChecked(false);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void bindDeliveryInfo() {
        SendTimeInfo sendTimeInfo = ((ConfirmTimeSelectModel) model).getSendTimeInfo();
        // No first slot for day 0 means no time can be offered, so taps are disabled. An empty
        // day 0 list is treated the same way.
        if (sendTimeInfo.getTimesInDay(0) == null || sendTimeInfo.getTimesInDay(0).isEmpty()
                || sendTimeInfo.getTimesInDay(0).get(0) == null) { //没有送达时间
            showSendTimeText("已过营业时间", OrderResources.ColorRes.waimai_red);
            timeLayout.setEnabled(false);
        } else {
            // Three cases: a checked time the model reports as changed shows the unreachable-time
            // dialog and then falls back to the default; a checked, unchanged time is shown again;
            // an unchecked time is reset.
            if (sendTimeInfo.isChecked()) {
                if (((ConfirmTimeSelectModel) model).hasSendTimeChanged()) {
                    showUnreachableTimeDialog();
                    resetSendTime();
                } else {
                    applySelectedTime();
                }
            } else {
                resetSendTime();
            }
            timeLayout.setEnabled(true);
        }

        // Delivery info is used without a null check, as in setWidgetModel.
        DeliveryInfo info = ((ConfirmTimeSelectModel) model).getDeliveryInfo();
        if (!WMUtils.isEmpty(info.getDeliveryBrand())) {
            String brand = info.getDeliveryBrand();
            brandText.setText(brand);
            brandText.setVisibility(VISIBLE);
            updateBrandStyle(specialDeliveryBrand.equals(brand));
        } else {
            brandText.setVisibility(GONE);
        }
        // The first entry whose selected flag is "1" sets the type. If none is flagged, the
        // earlier selected type is kept.
        if (info.getDeliveryList() != null) {
            for (DeliveryInfo.Delivery delivery : info.getDeliveryList()) {
                if ("1".equals(delivery.getSelected())) {
                    ((ConfirmTimeSelectModel) model).setSelectedDeliveryType(delivery.getType());
                    break;
                }
            }
        }
    }

    //应用选择送达时间
    private void applySelectedTime() {
        // An empty selected text only clears the checked flag and leaves the row text as it was,
        // so the next bind takes the reset path instead.
        if (TextUtils.isEmpty(((ConfirmTimeSelectModel) model).getSendTimeInfo().getSelectTime())) {
            ((ConfirmTimeSelectModel) model).getSendTimeInfo().setChecked(false);
        } else {
            showSendTimeText(((ConfirmTimeSelectModel) model).getSendTimeInfo().getSelectTime(), OrderResources.ColorRes.custom_title);
        }
    }

    //重置需要重选的送达时间
    private void resetSendTime() {
        // Called only from the branch where day 0 has a non-null first slot, so the get(0) below
        // cannot be null.
        SendTimeInfo sendTimeInfo = ((ConfirmTimeSelectModel) model).getSendTimeInfo();
        sendTimeInfo.resetDefaultChoice();
        String timestamp = sendTimeInfo.getTimesInDay(0).get(0).getTimestamp();
        // A first-slot timestamp of "1" or "2" lets the default choice be marked checked at once.
        // Any other value leaves the row asking the user to pick.
        if ("1".equals(timestamp) || "2".equals(timestamp)) {
            showSendTimeText(sendTimeInfo.getSelectTime(), OrderResources.ColorRes.custom_title);
            sendTimeInfo.setChecked(true);
            refreshTimeDisplay();
        } else {
            // onClick compares the row text with this exact string to choose its statistic, so the
            // two must stay identical.
            showSendTimeText("请选择送达时间", OrderResources.ColorRes.waimai_red);
            expectTimeText.setVisibility(View.GONE);
            sendTimeInfo.setSelectTimeIndex(-1);
        }
    }

    private void showSendTimeText(String timeStr, int textColorId) {
        // Text holding both "送达" and ":" is split at the first two-space gap. For "今天  12:30送达",
        // the part "今天" gets the day style and "  12:30送达" gets the time style. Pieces after a
        // second gap are dropped, and in this branch the colour argument is unused and
        // refreshTimeDisplay is not called.
        if (timeStr.contains("送达") && timeStr.contains(":")) {
            Spanny spny = new Spanny();
            spny.append(timeStr.split("  ")[0],
                    new TextAppearanceSpan(getContext(), OrderResources.StyleRes.send_time_type_day))
                    .append("  " + timeStr.split("  ")[1],
                            new TextAppearanceSpan(getContext(), OrderResources.StyleRes.send_time_type));
            sendTimeText.setText(spny);
        } else {
            Spanny spny = new Spanny();
            // activity must be set here, since the colour is resolved through it.
            spny.append(timeStr, new ForegroundColorSpan(activity.getResources().getColor(textColorId)));
            sendTimeText.setText(spny);
            refreshTimeDisplay();
        }
    }

    //所选送达时间无法配送时的提示弹窗
    private void showUnreachableTimeDialog() {
        // The dialog has a single left button, and tapping it only dismisses the dialog.
        Bundle params = CustomDialog.getDefaultParams();
        params.putString("infoText",
                "你选择的送达时间无法配送，已帮你选择立即送达");
        params.putString("leftText", "知道了");
        final CustomDialog dialog = new CustomDialog(activity, params);
        dialog.attach(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The flag is true only when the brand equals the constant: blue text on the blue tag
     * background, otherwise dark grey on grey.
     */
    private void updateBrandStyle(boolean isHuofeng) {
        if (brandText == null) {
            return;
        }
        if (isHuofeng) {
            brandText.setTextColor(Color.parseColor("#00A6FF"));
            brandText.setBackground(getResources().getDrawable(OrderResources.DrawableRes.bdexpress_tag_top_tv_blue_bg));
        } else {
            brandText.setTextColor(Color.parseColor("#333333"));
            brandText.setBackground(getResources().getDrawable(OrderResources.DrawableRes.bdexpress_tag_top_tv_gray_bg));
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and the dialog opens only for the time row.
        super.onClick(v);
        if (v.getId() == OrderResources.Id.confirm_time_layout) {
            // A tap is dropped while TimeUtil.isFastClick() reports true, so quick repeats don't
            // stack dialogs.
            if (!TimeUtil.isFastClick()) {
                showTimeSelectDialog();
                // The prompt text identifies an empty selection, which gets its own statistic key.
                if (sendTimeText.getText().toString().equals("请选择送达时间")) {
                    StatUtils.sendStatistic("submitorderpg.notimebtn", "click");
                } else {
                    StatUtils.sendStatistic("submitorderpg.timebtn", "click");
                }
            }
        }
    }

    /**
     * Set through setSendInfoInterface; each use checks for null, so with no callback set, changes
     * only update this row.
     */
    private SendTimeInfo.SendTimeSelect sendTimeSelectListener;
    private SendTypeRadioView.OnSendTypeChangeListener sendTypeListener = new SendTypeRadioView.OnSendTypeChangeListener() {

        @Override
        public void onSendTypeChanged(String type) {
            // Ignored when only one send type exists or the tapped type is already selected.
            // getSendTypeList() must be non-null here.
            if (((ConfirmTimeSelectModel) model).getSendTypeList().size() > 1
                    && !type.equals(((ConfirmTimeSelectModel) model).getSelectedDeliveryType())) {
                deliveryDialog.disMissDialog();
                ((ConfirmTimeSelectModel) model).setSelectedDeliveryType(type);
                ((ConfirmTimeSelectModel) model).setDeliveryChange(true);
                if (sendTimeSelectListener != null) {
                    sendTimeSelectListener.sendTimeSelect();
                }
            }

        }
    };
    private AdapterView.OnItemClickListener timeItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The time is read back from the same SendTimeInfo object that was passed to the
            // dialog builder.
            deliveryDialog.disMissDialog();
            showSendTimeText(((ConfirmTimeSelectModel) model).getSendTimeInfo().getSelectTime(), OrderResources.ColorRes.custom_title);
            // Only timestamp "1" shows the expected-arrival line; any other value hides it.
            if ("1".equals(((ConfirmTimeSelectModel) model).getSendTimeInfo().getSelectTimestamp())) {//显示期望送达时间
                refreshTimeDisplay();
            } else {//隐藏期望送达时间
                expectTimeText.setVisibility(View.GONE);
            }
            if (sendTimeSelectListener != null) {
                sendTimeSelectListener.sendTimeSelect();
            }
        }
    };

    /**
     * A new dialog is built on every call, so the guide text, expected time and send types reflect
     * the current model. A missing guide text or shop time becomes "".
     */
    private void showTimeSelectDialog() {
        String guideText = "";
        String expect_time = "";
        try {
            if (((ConfirmTimeSelectModel) model).getSendTimeInfo() != null) {
                SendTimeInfo.SendTimeRange sendTimeRange = ((ConfirmTimeSelectModel) model).getSendTimeInfo().getSendTimeRange();
                guideText = (sendTimeRange != null && !TextUtils.isEmpty(sendTimeRange.getGuide_text())) ? sendTimeRange.getGuide_text() : "";
                // getShopInfo() is not null-checked; any exception while building or showing is
                // caught and printed, and no dialog appears.
                String shopTime = ((ConfirmTimeSelectModel) model).getShopInfo().getExpect_arrived_time();
                expect_time = !TextUtils.isEmpty(shopTime) ? shopTime : "";
                deliveryDialog = new SendTimeDialogBuilder(activity,
                        ((ConfirmTimeSelectModel) model).getSendTimeInfo(), ((ConfirmTimeSelectModel) model).getSendTypeList())
                        .setGuideText(guideText)
                        .setExpectArrivedTime(expect_time)
                        .setOnTimeItemClickListener(timeItemClickListener)
                        .setSendTypeChangeListener(sendTypeListener)
                        .build();
                deliveryDialog.showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取选择的送达时间戳
    public String getSelectedTimestamp() {
        String ret;
        if (((ConfirmTimeSelectModel) model).getSendTimeInfo() == null) {
            // An empty string when no SendTimeInfo exists.
            ret = "";
        } else {
            ret = ((ConfirmTimeSelectModel) model).getSendTimeInfo().getSelectTimestamp();
        }
        return ret;
    }

    /**
     * Converts the zero-based tab index to one-based: index 0 gives 1, and 1 is also returned when
     * no SendTimeInfo exists.
     */
    public int getSelectTabPosition() {
        int ret;
        if (((ConfirmTimeSelectModel) model).getSendTimeInfo() == null) {
            ret = 1;
        } else {
            ret = ((ConfirmTimeSelectModel) model).getSendTimeInfo().getSelectTabIndex() + 1;
        }
        return ret;
    }

    //送达时间是否选择
    public boolean isTimeChecked() {
        boolean ret;
        if (((ConfirmTimeSelectModel) model).getSendTimeInfo() == null) {
            ret = false;
        } else {
            ret = ((ConfirmTimeSelectModel) model).getSendTimeInfo().isChecked();
        }
        return ret;
    }

    //从新计算期望送达时间
    private void refreshTimeDisplay() {
        // One day with exactly one slot leaves nothing to choose, so the arrow is hidden and the
        // row stops reacting. getDays() must be non-null.
        if (((ConfirmTimeSelectModel) model).getSendTimeInfo().getSendTime().getDays().size() == 1
                && ((ConfirmTimeSelectModel) model).getSendTimeInfo().getTimesInDay(0) != null
                && ((ConfirmTimeSelectModel) model).getSendTimeInfo().getTimesInDay(0).size() == 1) {
            arrowView.setVisibility(View.GONE);
            timeLayout.setOnTouchListener(null);
            timeLayout.setOnClickListener(null);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            // Listeners are re-attached here because the one-slot case above removes them.
            timeLayout.setOnTouchListener(touchListener);
            timeLayout.setOnClickListener(this);
        }

        // Without a shop expected time, the expected-arrival line is left exactly as it was,
        // visibility included.
        if (((ConfirmTimeSelectModel) model).getShopInfo() != null && !TextUtils.isEmpty(((ConfirmTimeSelectModel) model).getShopInfo().getExpect_arrived_time())) {
            expectTimeText.setVisibility(View.VISIBLE);
            String expect_time_st = TimeUtil.formathhMM(((ConfirmTimeSelectModel) model).getShopInfo().getExpect_arrived_time());
            // getThirtybd_user_select() is compared by calling equals on it, so it must be
            // non-null whenever ThirtyBdInfo is present. A value of "1" uses a black prefix plus
            // the red format _3 text; any other value uses format _1.
            if (((ConfirmTimeSelectModel) model).getThirtyBdInfo() != null
                    && ((ConfirmTimeSelectModel) model).getThirtyBdInfo().getThirtybd_user_select().equals("1")) {
                Spanny spny = new Spanny();
                spny.append("现在下单", new ForegroundColorSpan(Color.BLACK))
                        .append(String.format(getHostContext().getResources()
                                .getString(OrderResources.StringRes.confirmorder_sendtime_expectarrive_3), expect_time_st)
                                , new ForegroundColorSpan(getResources().getColor(OrderResources.ColorRes.waimai_red)));
                expectTimeText.setText(spny);
            } else {
                expectTimeText.setText(String.format(getHostContext().getResources()
                        .getString(OrderResources.StringRes.confirmorder_sendtime_expectarrive_1), expect_time_st));
            }
        }
    }

    /**
     * Stores the callback fired after a time pick or a send-type switch.
     */
    public void setSendInfoInterface(SendTimeInfo.SendTimeSelect sendTimeSelect) {
        this.sendTimeSelectListener = sendTimeSelect;
    }

    public ConfirmThirdyBdWidget getThirtyBdWidget() {
        return thirtyBdWidget;
    }

    /**
     * With zsd highlight info, the tip reads name and highlight text joined by a colon: name "A"
     * and text "B" give "A:B", styled through getStyleWithMultipleLight.
     */
    private void bindZsdHighlight() {
        if (((ConfirmTimeSelectModel) model).getZsd_info() != null
                && ((ConfirmTimeSelectModel) model).getZsd_info().getHighlight_info() != null) {
            HighLightInfo highLightInfo = ((ConfirmTimeSelectModel) model).getZsd_info().getHighlight_info();
            String text = String.format("%s:%s", ((ConfirmTimeSelectModel) model).getZsd_info().getName(), highLightInfo.getText());
            CharSequence cs = highLightInfo.getStyleWithMultipleLight(text,
                    getContext(), OrderResources.StyleRes.star_service_tip);
            timeoutTipText.setText(cs);
            timeoutTipText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(((ConfirmTimeSelectModel) model).getZsd_info().getRule_url())) {
                // A non-empty rule URL puts a right-side icon on the tip; without one, the
                // compound drawables are cleared so an earlier icon does not remain.
                timeoutTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, OrderResources.DrawableRes.zsd_wenhao, 0);
                timeoutTipText.setClickable(true);
                // A new helper is attached on each refresh that has a rule URL.
                new DrawableClickHelper(timeoutTipText, new DrawableClickHelper.DrawableClickListener() {

                    @Override
                    public void onDrawableDown(View view, Drawable drawable) {

                    }

                    @Override
                    public void onDrawableClick(View view, Drawable drawable) {
                        // The URL is read from the model at click time, so it follows the latest
                        // bound zsd info.
                        WebRouter.open(((ConfirmTimeSelectModel) model).getZsd_info().getRule_url(), view.getContext());
                    }
                });
            } else {
                timeoutTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {  //星级服务提示暂不展示
            if (model != null && ((ConfirmTimeSelectModel) model).getStarInfo() != null && ((ConfirmTimeSelectModel) model).getStarInfo().isShow()
                    && ((ConfirmTimeSelectModel) model).getStarInfo().getHighlightInfo() != null) {
                HighLightInfo info = null;
                if (info != null && !TextUtils.isEmpty(info.getText())) {
                    timeoutTipText.setText(info.getStyleWithMultipleLight(
                            getContext(), OrderResources.StyleRes.star_service_tip));
                    timeoutTipText.setVisibility(View.VISIBLE);
                    timeoutTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    timeoutTipText.setVisibility(View.GONE);
                }
            } else {
                timeoutTipText.setVisibility(View.GONE);
            }
        }
    }
}
