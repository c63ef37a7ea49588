/*
 * Shows the address, delivery-time and courier sections of the order confirmation page, and routes
 * taps on them to address pages, a time dialog, a delivery dialog or a web page. `setActivity`
 * must be called first, because colour lookups and dialogs use that activity.
 * `setAddressAndSendTime` must also run before the time and delivery sections are tapped, because
 * it stores the `result` they read. The chosen address id and address model are static, so every
 * instance shares them, and they outlive any single widget. `sendTimeInfo` is created once and
 * kept across refreshes, so a delivery time the user already chose can survive a new result.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.address.AddressSelectFragment;
import com.baidu.lbs.waimai.address.EditFragment;
import com.baidu.lbs.waimai.model.AddressItemModel;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.DeliveryInfo;
import com.baidu.lbs.waimai.model.FrontLogisticsBrand;
import com.baidu.lbs.waimai.model.SendTimeInfo;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.web.WebLauncher;

import java.util.ArrayList;
import java.util.List;

import gpt.BottomDialog;

/**
 * 确认订单页地址与送达时间控件
 */
public class ConfirmAddressWidget extends LinearLayout implements View.OnClickListener {

    private RelativeLayout addressLayout;
    private LinearLayout timeLayout;
    private LinearLayout logisticsLayout;
    private View logisticsDivider;
    private LinearLayout addressFull;
    private LinearLayout addressEmpty;

    private TextView addressUsername;
    private TextView addressUsersex;
    private TextView addressUserphone;
    private TextView addressDesc;

    private TextView addressEmptyTitle;
    private TextView addressEmptyDesc;

    private TextView sendTimeText;
    TextView sendTimeExpectText;
    private TextView sendTimePromptText;
    private TextView brandText;
    private LinearLayout tagsContainer;
    private TextView messageText;

    private int addressType;
    /**
     * Both static fields are shared by all instances; every setter calls `clearCurrent` first, so
     * the two fields always change together.
     */
    private static AddressItemModel currentAddress;
    private static String addressId = "";
    private String shopId;
    private LinearLayout deliverySectionLayout;
    private TextView deliverySectionPrompt;
    private RelativeLayout deliverySectionPromptContainer;
    private View deliverySectionDivider;
    private TextView deliverySectionText;
    private ConfirmOrderTaskModel.Result result;
    private Activity activity;

    /**
     * Shared instance holding the address id set by the address task; new widgets seed `addressId`
     * from it.
     */
    private ShopAddressTask.CallbackAddressParams callbackAddressParams = ShopAddressTask.CallbackAddressParams.getInstance();
    /**
     * Item taps in the time dialog go to this handler, which is built with this widget.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);
    BottomDialog timeDialog;
    /**
     * Created lazily in `setAddressAndSendTime` and then reused, so the user's choice and its
     * checked flag persist between results.
     */
    SendTimeInfo sendTimeInfo;
    SendTimeInfo.SendTimeSelect sendInfoSelect;
    private DeliverySelectedListener deliverySelectedListener;
    private BottomDialog deliveryDialog;

    public ConfirmAddressWidget(Context context) {
        super(context);
        initViews(context);
    }

    public ConfirmAddressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The id is taken from the task parameters only while the static id is empty, so an id chosen
     * earlier is kept when a new widget is built.
     */
    private void initViews(Context context) {

        if (TextUtils.isEmpty(addressId)) {
            setAddressId(callbackAddressParams.getAddressId());
        }
        // One touch listener instance is shared by the address row and the time row.
        OnTouchListener onTouchListener = new ButtonTouchListener();

        inflate(context, R.layout.confirm_address_widget, this);

        addressLayout = (RelativeLayout) findViewById(R.id.confirm_address_layout);
        addressLayout.setOnTouchListener(onTouchListener);
        addressLayout.setOnClickListener(this);
        timeLayout = (LinearLayout) findViewById(R.id.confirm_time_layout);
        timeLayout.setOnTouchListener(onTouchListener);
        timeLayout.setOnClickListener(this);
        logisticsLayout = (LinearLayout) findViewById(R.id.confirm_logistics_layout);
        logisticsDivider = findViewById(R.id.confirm_logistics_divider);

        addressFull = (LinearLayout) findViewById(R.id.confirm_address_full);
        addressEmpty = (LinearLayout) findViewById(R.id.confirm_address_empty);

        addressUsername = (TextView) findViewById(R.id.address_item_username);
        addressUsersex = (TextView) findViewById(R.id.address_item_usersex);
        addressUserphone = (TextView) findViewById(R.id.address_item_userphone);
        addressDesc = (TextView) findViewById(R.id.address_item_desc);

        addressEmptyTitle = (TextView) findViewById(R.id.address_empty_title);
        addressEmptyDesc = (TextView) findViewById(R.id.address_empty_desc);

        sendTimeText = (TextView) findViewById(R.id.confirmorder_userinfo_sendtime);
        sendTimeExpectText = (TextView) findViewById(R.id.confirmorder_userinfo_sendtime_expect);
        sendTimePromptText = (TextView) findViewById(R.id.confirmorder_userinfo_sendtime_prompt);

        brandText = (TextView) findViewById(R.id.confirm_brand);
        tagsContainer = (LinearLayout) findViewById(R.id.confirm_tags);
        messageText = (TextView) findViewById(R.id.confirm_message);
        messageText.setOnClickListener(this);
        deliverySectionLayout = (LinearLayout) findViewById(R.id.confirm_delivery_section_layout);
        deliverySectionPrompt = (TextView) findViewById(R.id.confirm_delivery_section_prompt);
        deliverySectionPromptContainer = (RelativeLayout) findViewById(R.id.confirm_delivery_section_prompt_container);
        deliverySectionDivider = findViewById(R.id.confirm_delivery_section_divider);
        deliverySectionText = (TextView) findViewById(R.id.confirm_delivery_section_text);
        deliverySectionLayout.setOnClickListener(this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Resets both shared fields at once, so the model and the id never disagree.
     */
    private static void clearCurrent() {
        currentAddress = null;
        addressId = "";
    }

    /**
     * 设置选定的地址id
     */
    public static void setAddressId(String addressIdIn) {
        // Clearing first drops any stored address model, because it may not match the new id; a
        // null id is stored as "".
        clearCurrent();

        addressId = addressIdIn == null ? "" : addressIdIn;
    }

    /**
     * Never returns null, so callers can pass the result straight to `toAddressSelect`.
     */
    public static String getAddressId() {
        return addressId == null ? "" : addressId;
    }

    /**
     * A null argument leaves both fields cleared; otherwise the id is copied from the model.
     */
    public static void setCurrentAddress(AddressItemModel currentAddressIn) {
        clearCurrent();

        if (currentAddressIn != null) {
            currentAddress = currentAddressIn;
            addressId = currentAddressIn.getId();
        }
    }

    public static AddressItemModel getCurrentAddress() {
        return currentAddress;
    }

    /**
     * The whole body sits in a try block: any exception, such as a null `result`, is printed and
     * the remaining steps are skipped, leaving the views partly updated.
     */
    public void setAddressAndSendTime(ConfirmOrderTaskModel.Result resultIn) {

        this.result = resultIn;

        try {
            // Clears the shared address so that only address type 1, which has a usable first
            // address, stores one again.
            clearCurrent();

            List<AddressItemModel> addrs = this.result.getAddress();

            // 更新收货地址
            addressType = this.result.getAddressType();
            // The type is also kept in a field, because `onClick` uses it to decide between
            // selecting an address and adding a new one.
            switch (addressType) {
                case 0: // 无地址
                    addressFull.setVisibility(GONE);
                    addressEmpty.setVisibility(VISIBLE);
                    addressEmptyTitle.setText("新增地址");
                    addressEmptyDesc.setVisibility(GONE);
                    break;
                case 1:
                    // Type 1 with no addresses breaks out without touching the views, so the
                    // previous address display stays.
                    if (addrs == null || addrs.isEmpty()) {
                        break;
                    }
                    AddressItemModel item = addrs.get(0);
                    setCurrentAddress(item);

                    addressFull.setVisibility(VISIBLE);
                    addressEmpty.setVisibility(GONE);

                    addressUsername.setText(item.getUser_name());
                    // Only "1" gives 先生; any other gender value, including null, shows 女士.
                    addressUsersex.setText("1".equals(item.getGender()) ? "先生" : "女士");
                    addressDesc.setText(item.getAddress());
                    addressUserphone.setText(item.getUser_phone());
                    break;
                case 2:
                    addressFull.setVisibility(GONE);
                    addressEmpty.setVisibility(VISIBLE);
                    addressEmptyTitle.setText("请选择收货地址");
                    addressEmptyDesc.setVisibility(GONE);
                    break;
                case 3: // 已有地址都不在配送范围
                    addressFull.setVisibility(GONE);
                    addressEmpty.setVisibility(VISIBLE);
                    addressEmptyTitle.setText("新增地址");
                    addressEmptyDesc.setVisibility(VISIBLE);
                    addressEmptyDesc.setText("已有地址都不在配送范围");
                    break;
                default:
                    break;
            }

            // Created only once; later calls reuse it, so the checked state and selected slot
            // carry over from the previous result.
            if (null == sendTimeInfo) {
                sendTimeInfo = new SendTimeInfo();
            }

            sendTimeInfo.setSendTime(this.result.getSend_time());
            sendTimeInfo.setSendTimeRange(this.result.getSend_time_range());

            // A first slot on day 0 means delivery times exist; otherwise the section shows past
            // business hours and the time row is disabled.
            if (sendTimeInfo.getTimesInDay(0) != null && sendTimeInfo.getTimesInDay(0).get(0) != null) {

                // 已选时间仍然有效时保留原选择，不再重置
                boolean keepChoice = false;
                if (sendTimeInfo.isChecked()) { // 已经选择过时间
                    // The tip shows when the last timestamp differs from the selected one. For
                    // example, a last timestamp of "1" against a selected one of "1712" shows the
                    // tip, `keepChoice` stays false, and the choice is reset below.
                    boolean showTip = !sendTimeInfo.getLastTimestamp().equals(sendTimeInfo.getSelectTimestamp());
                    if (showTip) { // 提示框
                        Bundle args = ConfirmDialog.newBundle();
                        args.putString("infoText", "你选择的送达时间无法配送，已帮你选择立即送达");
                        args.putString("leftText", "知道了");
                        ConfirmDialog dialog = new ConfirmDialog(activity, args);
                        dialog.setOnConfirmListener(new ConfirmDialogListener(dialog));
                        dialog.show();
                    } else {
                        keepChoice = true;
                        // The old choice is kept, but an empty selected time clears the checked
                        // flag instead of setting the text; the row's text stays as it was.
                        if (TextUtils.isEmpty(sendTimeInfo.getSelectTime())) {
                            sendTimeInfo.setChecked(false);
                        } else {
                            setSendTimeText(sendTimeInfo.getSelectTime(), R.color.custom_title);
                        }
                    }
                }

                if (!keepChoice) {
                    // After the reset, a first slot whose timestamp is "1" is taken as chosen at
                    // once; any other value leaves nothing chosen and asks the user to pick.
                    sendTimeInfo.resetDefaultChoice();

                    if ("1".equals(((ConfirmOrderTaskModel.Result.Times) sendTimeInfo.getTimesInDay(0).get(0)).getTimestamp())) {
                        setSendTimeText(sendTimeInfo.getSelectTime(), R.color.custom_title);
                        sendTimeInfo.setChecked(true);
                        updateExpectArriveTime();
                    } else {
                        setSendTimeText("请选择送达时间", R.color.waimai_red);
                        sendTimeExpectText.setVisibility(View.GONE);
                        // -1 marks that no slot is selected.
                        sendTimeInfo.setSelectTimeIndex(-1);
                    }
                }

                // Enabling the row lets taps reach the `confirm_time_layout` branch of `onClick`.
                timeLayout.setEnabled(true);
            } else { // 已过营业时间
                setSendTimeText("已过营业时间", R.color.waimai_red);
                timeLayout.setEnabled(false);
            }

            String promptMsg = this.result.getRange_takeoutcost_msg();
            if (TextUtils.isEmpty(promptMsg)) {
                sendTimePromptText.setVisibility(View.GONE);
            } else {
                sendTimePromptText.setVisibility(View.VISIBLE);
                sendTimePromptText.setText(promptMsg);
                // Only the colour of the expected-time text changes here; its visibility is set
                // elsewhere.
                sendTimeExpectText.setTextColor(activity.getResources().getColor(R.color.custom_title));
            }

            // All three delivery views start hidden, so they show only when this result has a
            // selected logistic or a cut amount.
            deliverySectionLayout.setVisibility(View.GONE);
            deliverySectionDivider.setVisibility(View.GONE);
            deliverySectionPromptContainer.setVisibility(View.GONE);
            DeliveryInfo deliveryInfo = this.result.getDeliveryInfo();
            if (null != deliveryInfo) {
                if (null != deliveryInfo.getLogisticsList()) {
                    // Iterates over a copy of the list; null entries are skipped. If several
                    // entries have selected "1", the last one's text is the one left showing.
                    ArrayList<DeliveryInfo.Logistic> logisticsList = new ArrayList<DeliveryInfo.Logistic>(deliveryInfo.getLogisticsList());
                    for (DeliveryInfo.Logistic logistics : logisticsList) {
                        if (null == logistics) {
                            continue;
                        }
                        if ("1".equals(logistics.getSelected())) {
                            deliverySectionLayout.setVisibility(View.VISIBLE);
                            deliverySectionDivider.setVisibility(View.VISIBLE);
                            deliverySectionText.setText(logistics.getText());
                        }
                    }
                }
                if (!TextUtils.isEmpty(deliveryInfo.getFastCutAmount())) {
                    deliverySectionPromptContainer.setVisibility(View.VISIBLE);
                    // For example, an amount of "3" shows "立减3元".
                    deliverySectionPrompt.setText("立减" + deliveryInfo.getFastCutAmount() + "元");
                } else {
                    deliverySectionPromptContainer.setVisibility(View.GONE);
                }
            }

            // Runs inside the same try block, so it is skipped if an earlier step threw.
            updateLogistics();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the activity's resources, so `setActivity` must have been called.
     */
    final void setSendTimeText(String timeText, final int textColorId) {
        sendTimeText.setText(timeText);
        sendTimeText.setTextColor(activity.getResources().getColor(textColorId));
    }

    private void updateLogistics() {

        ConfirmOrderTaskModel.Result.CfShopInfo shopInfo = this.result.getCfShopInfo();
        // Without shop info, the method returns early and leaves the logistics views as they were,
        // neither shown nor hidden.
        if (shopInfo == null) return;

        FrontLogisticsBrand frontLogisticsBrand = shopInfo.getFront_logistics_brand();
        if (frontLogisticsBrand == null || TextUtils.isEmpty(frontLogisticsBrand.getBrand())) {
            logisticsLayout.setVisibility(GONE);
            logisticsDivider.setVisibility(GONE);
            return;
        }
        // 配送品牌
        logisticsLayout.setVisibility(VISIBLE);
        logisticsDivider.setVisibility(VISIBLE);
        brandText.setText(frontLogisticsBrand.getBrand());
        // 标签
        List<String> list = frontLogisticsBrand.getTag();
        if (list != null && !list.isEmpty()) {
            tagsContainer.setVisibility(VISIBLE);
            tagsContainer.removeAllViews();
            for (String text : list) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Density is cast to int before multiplying, so a density of 2.75 gives 2 × 5 = 10
                // pixels.
                layoutParams.leftMargin = (int) Utils.getDensity(getContext()) * 5;
                TextView tv = new TextView(getContext());
                tv.setText(text);
                tv.setTextSize(12);
                tv.setTextColor(Color.parseColor("#ff2d4b"));
                tv.setBackgroundResource(R.drawable.confirm_order_tag_bg);
                tagsContainer.addView(tv, layoutParams);
            }
        } else {
            tagsContainer.setVisibility(GONE);
        }
        // 消息
        if (!TextUtils.isEmpty(frontLogisticsBrand.getMessage())) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(frontLogisticsBrand.getMessage());
            // The URL is stored on the view itself, where the `confirm_message` branch of
            // `onClick` reads it back.
            messageText.setTag(frontLogisticsBrand.getUrl());
        } else {
            messageText.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.confirm_address_layout:
                // Types 1 and 2 open address selection with the current id, logging change or
                // choose respectively; 0, 3 and any other type open the editor to add an address.
                if (addressType == 1 || addressType == 2) {
                    if (addressType == 1) {
                        StatUtils.sendStatistic("confirmorderpg.address.change", "click");
                    } else {
                        StatUtils.sendStatistic("confirmorderpg.address.choose", "click");
                    }
                    AddressSelectFragment.toAddressSelect(activity, shopId, getAddressId());
                } else {
                    StatUtils.sendStatistic("confirmorderpg.address.new", "click");
                    EditFragment.toEditFromConfirmOrder(activity, shopId);
                }
                break;
            case R.id.confirm_time_layout:
                try {
                    // Does nothing until `setAddressAndSendTime` has created `sendTimeInfo`;
                    // missing guide or arrival texts become "". The statistic below is sent even
                    // when no dialog opens.
                    if (null != sendTimeInfo) {

                        String guideText = result.getSend_time_range() == null || TextUtils.isEmpty(result.getSend_time_range().getGuide_text()) ?
                                "" : result.getSend_time_range().getGuide_text();

                        String expectArriveText = result.getCfShopInfo() == null || TextUtils.isEmpty(result.getCfShopInfo().getExpect_arrived_time()) ?
                                "" : result.getCfShopInfo().getExpect_arrived_time();

                        timeDialog = new TimeDialogBuilder(activity, sendTimeInfo)
                                .setGuideText(guideText)
                                .setExpectArriveText(expectArriveText)
                                .setItemClickListener(itemClickListener).build();
                        timeDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                StatUtils.sendStatistic("submitorderpg.timebtn", "click");
                break;
            case R.id.confirm_delivery_section_layout:
                // Reads delivery info from the stored `result` and passes on the listener set
                // through `setDeliverySeletedListener`, which may be null.
                deliveryDialog = new DeliveryDialogBuilder(activity, this.result.getDeliveryInfo())
                        .setDeliverySelectedListener(deliverySelectedListener).build();
                deliveryDialog.show();
                StatUtils.sendStatistic("submitorderpg.deliverybtn", "click");
                break;
            case R.id.confirm_message:
                // Reads the URL stored by `updateLogistics`; an empty or null tag opens nothing.
                String url = (String) messageText.getTag();
                if (!TextUtils.isEmpty(url)) {
                    WebLauncher.open(url, getContext());
                }
            default:
                break;

        }
    }

    public void setDeliverySeletedListener(DeliverySelectedListener deliverySeletedListener) {
        this.deliverySelectedListener = deliverySeletedListener;
    }

    /**
     * 获取期望的送达时间
     */
    public final String getSelectTimestamp() {
        return sendTimeInfo == null ? "" : sendTimeInfo.getSelectTimestamp();
    }

    /**
     * 获取送达时间所在的tab号码
     */
    public final int getSelectTabIndex() {
        // The tab number is one-based: internal index 0 returns 1, and with no time info the
        // result is also 1.
        return sendTimeInfo == null ? 1 : sendTimeInfo.getSelectTabIndex() + 1;
    }

    /**
     * 配送时间是否已选择
     */
    public final boolean isTimeChecked() {
        // False until `setAddressAndSendTime` has created the time info.
        return sendTimeInfo == null ? false : sendTimeInfo.isChecked();
    }

    final void updateExpectArriveTime() {

        // Needs the send time in the result to be non-null. When only one day with exactly one
        // slot exists, the expected time is hidden. Without shop info or with an empty arrival
        // time, visibility is left unchanged.
        if (result.getSend_time().getDays().size() == 1 && sendTimeInfo.getTimesInDay(0).size() == 1) {
            // 只有一个可选时间时不显示预计到达时间
            sendTimeExpectText.setVisibility(View.GONE);
        } else if (result.getCfShopInfo() != null && !TextUtils.isEmpty(result.getCfShopInfo().getExpect_arrived_time())) {
            sendTimeExpectText.setVisibility(View.VISIBLE);
            String from = result.getCfShopInfo().getExpect_arrived_time();
            String expectArriveTime = com.baidu.lbs.waimai.waimaihostutils.utils.Utils.formathhMM(from);

            // The arrival time, converted by `formathhMM`, fills the placeholder in the string
            // resource.
            sendTimeExpectText.setText(String.format(WaimaiApplication.getInstance().getResources().getString(R.string.confirmorder_sendtime_expectarrive_1), expectArriveTime));
        }
    }

    /**
     * 设置选择时间回调
     */
    public void setSendInfoInterface(SendTimeInfo.SendTimeSelect sendInfoSelect) {
        // Only stored here; replacing it drops the previous callback.
        this.sendInfoSelect = sendInfoSelect;
    }

}
