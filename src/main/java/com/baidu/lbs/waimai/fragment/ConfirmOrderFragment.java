/*
 * Runs the order confirmation screen for one shop: it loads a priced preview of the order from the
 * server, lets the user change address, delivery, coupon, pay type and remarks, and then submits
 * the order. Changes such as delivery type, send time, pay type, coupon or a returned sub-screen
 * call loadConfirmOrder again, which fills the widgets and keeps the popup handler, send price,
 * discount flag and selected address for later requests. Submitting checks the form, fetches
 * submit anti-spam params and sends a BookTask. handleBookResult then starts payment, shows a
 * dialog chosen by error code, or calls submitOrder again from a dialog. Payment callbacks either
 * open the order page and finish, or cancel the order on the server and reload the preview.
 */
package com.baidu.lbs.waimai.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.lbs.passport.BindWidgetActivity;
import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.pay.PayHelp;
import com.baidu.lbs.pay.PayCallbacks;
import com.baidu.lbs.waimai.AccountCallbacks;
import com.baidu.lbs.waimai.ConfirmOrderActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.address.AddressSelectFragment;
import com.baidu.lbs.waimai.antispam.AntiSpamManager;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmAddressWidget;
import com.baidu.lbs.waimai.confirmorder.widget.CouponWidget;
import com.baidu.lbs.waimai.confirmorder.widget.PayTypeSwitchWidget;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.AddressItemModel;
import com.baidu.lbs.waimai.model.BookTaskModel;
import com.baidu.lbs.waimai.model.CancelOrderModel;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.SendTimeInfo;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.net.http.task.json.BookTask;
import com.baidu.lbs.waimai.net.http.task.json.CancelOrderTask;
import com.baidu.lbs.waimai.net.http.task.json.ConfirmOrderTask;
import com.baidu.lbs.waimai.shoppingcart.CartManager;
import com.baidu.lbs.waimai.shoppingcart.ShopCart;
import com.baidu.lbs.waimai.stat.DATraceManager;
import com.baidu.lbs.waimai.stat.StatEventLogger;
import com.baidu.lbs.waimai.stat.StatInfoProvider;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.util.PayPlatUtils;
import com.baidu.lbs.waimai.util.StrUtils;
import com.baidu.lbs.waimai.util.AntiSpamHelper;
import com.baidu.lbs.waimai.util.OrderCache;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.widget.ConfirmOrderBottomBar;
import com.baidu.lbs.waimai.widget.ConfirmOrderTipWidget;
import com.baidu.lbs.waimai.widget.OrderPreviewWidget;
import com.baidu.lbs.waimai.widget.SendInfoWidget;
import com.baidu.lbs.waimai.widget.ShopMenuCountDownView;
import com.baidu.lbs.waimai.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.AlertDialogBuilder;
import com.baidu.lbs.waimai.widget.DeliverySelectedListener;
import com.baidu.lbs.waimai.widget.FixedNotePopup;
import com.baidu.lbs.waimai.widget.DiscountHelpPopup;
import com.baidu.lbs.waimai.widget.CommonDialog;
import com.baidu.lbs.waimai.widget.ActionPopupMenu;
import com.baidu.lbs.waimai.widget.ToastMessage;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

import gpt.OrderDialog;
import gpt.AgreementDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the widget callbacks (coupon, pay type, send time, delivery) so that each widget can
 * report a change and trigger a reload of the preview.
 */
public class ConfirmOrderFragment extends BaseFragment implements CouponWidget.CouponWidgetInterface,
        PayTypeSwitchWidget.PayTypeInterface, SendTimeInfo.SendTimeSelect, DeliverySelectedListener {

    /**
     * Request code for the VIP info screen; onActivityResult reloads the preview for it whatever
     * the result code is.
     */
    public static final int REQUEST_FROM_VIPINFO = 114;

    ConfirmAddressWidget addressWidget;

    CouponWidget couponWidget;

    private ShopCart shopCart;

    /**
     * Sent with both the preview and the book request; starts empty and is set only by
     * onDeliverySelected.
     */
    private String deliveryType = "";

    ConfirmOrderBottomBar bottomBar;

    String shopId;

    private OrderDialog orderDialog;

    private HashMap<String, String> antiSpamParams;

    /**
     * Reset to "0" at the start of every preview load, then set from the shop info of a successful
     * result, or to "1" on error 111077.
     */
    private String isStore = "0";

    private String productsJson;

    ConfirmOrderTask orderTask;

    private BookTask bookTask;

    /**
     * Passed to the book request. The "continue anyway" button of the far-address dialog sets it
     * to false, and the next successful preview load sets it back to true.
     */
    private boolean canSubmit = true;

    /**
     * Holds payment and discount choices from the order dialog and the server, shared by the
     * preview and book requests until something calls reset.
     */
    private DiscountState discountState = new DiscountState();

    /**
     * Copied onto the book result in the 118451–118499 error branch before the order dialog shows
     * it.
     */
    private String userPhone = "";

    /**
     * Current pay platform code; "-1" is the starting value, and the order dialog's result 1 or 2
     * puts it back to "-1" before reloading.
     */
    public String mPay_plat = "-1";

    /**
     * Coupon id sent with every preview and book request; an empty string is the starting value.
     */
    String couponId = "";

    private PayTypeSwitchWidget payTypeWidget;

    private WhiteTitleBar titleBar;

    /**
     * Sent with the book request and cleared to empty after every book response, successful or
     * not.
     */
    private String submitToken = "";

    CancelOrderTask cancelOrderTask;

    private View rootView;

    SendInfoWidget sendInfoWidget;

    View couponView;

    private OrderPreviewWidget orderPreview;

    private ShopMenuCountDownView countDownBar;

    private TextView discountHelpView;

    private TextView autoCancelNotice;

    private ScrollView contentScrollView;

    /**
     * Makes showTakeoutNotice show its dialog at most once per fragment instance, even across
     * reloads.
     */
    private boolean noticeShown;

    /**
     * Taken from the order info of each successful preview and sent back with the next preview
     * request.
     */
    private String sendPrice;

    /**
     * First address of the last successful preview; the takeout-price dialog and the default
     * result-dialog path hand it to ShopAddressTask as the callback address.
     */
    private AddressItemModel selectedAddress;

    ConfirmOrderTipWidget tipWidget;

    /**
     * First popup handler of the last successful preview, or null. While it is non-null, a submit
     * that checks popups shows this popup instead of booking.
     */
    private ConfirmOrderTaskModel.Result.PopupHandler popupHandler;

    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Counts page-ready events so that onResume logs "ready" only once per instance.
     */
    private int resumeCount = 0;

    /**
     * Given to PayHelp.pay. Success opens the order page and finishes; failure and cancel both
     * cancel the server order through cancelOrder.
     */
    private PayCallbacks.Callback payCallback = new PayCallbacks.Callback() {
        @Override
        public void onPaymentSuccess(HashMap<String, Object> params) {
            openOrderAndFinish(params, "ACTION_CHECK_HONGBAO");
        }

        @Override
        public void onPaymentFailed(HashMap<String, Object> params) {
            cancelOrder(params);
        }

        @Override
        public void onPaymentCancel(HashMap<String, Object> params) {
            cancelOrder(params);
        }
    };

    /**
     * Remarks keyed by shop id. The field is static, so a remark typed for a shop is still there
     * when this screen opens again for the same shop in the same process, until a successful order
     * removes it.
     */
    public static HashMap<String, String> sRemarkMap = new HashMap<String, String>(16);

    private long startTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "products" extra, when present, takes priority over the cart's products in
        // getProductsOrCart.
        shopId = getActivity().getIntent().getStringExtra("shop_id");
        productsJson = getActivity().getIntent().getStringExtra("products");
        shopCart = CartManager.getInstance().getCart(shopId);
        // The saved state fills only values the intent does not supply, for example after the
        // process is recreated; it matches the keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            if (TextUtils.isEmpty(shopId)) {
                shopId = savedInstanceState.getString("shop_id");
            }

            // Saved products are used only when both the intent and the cart have none. If
            // CartManager returned null for this shop, getProducts would throw here.
            if (StrUtils.isBlank(productsJson) && StrUtils.isBlank(shopCart.getProducts())) {
                productsJson = savedInstanceState.getString("products");
            }
        }
        startTime = System.currentTimeMillis();
        // Only prepares anti-spam; the params arrive later through fetchAntiSpam in onViewCreated.
        AntiSpamHelper.prepareAntiSpam(getActivity());
    }

    @Override
    public String getCurrentReference() {
        return StatInfoProvider.getReference(ConfirmOrderFragment.class);
    }

    private ActionPopupMenu noDeliveryDialog = null;

    private ActionPopupMenu invalidAddressDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so layout params from the container are not applied; the view
        // is returned to the framework to attach.
        rootView = inflater.inflate(R.layout.gw_order_confirmorder, null, false);
        initViews(rootView);

        // restoreRemarks and initSendInfo use sendInfoWidget, so they must run after initViews has
        // looked it up.
        restoreRemarks();

        initSendInfo();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first preview load waits for the anti-spam params, because loadConfirmOrder sends
        // them with the request.
        AntiSpamHelper.fetchAntiSpam(getActivity(), new AntiSpamManager.Callback() {
            @Override
            public void onAntiSpamParams(HashMap<String, String> antiSpamParams) {

                // The callback can arrive after the fragment has left its activity; without this
                // check, getActivity and the widget calls inside loadConfirmOrder would fail.
                if (getActivity() != null) {
                    ConfirmOrderFragment.this.antiSpamParams = antiSpamParams;
                    if (!TextUtils.isEmpty(shopId)) {
                        loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
                    }
                }
            }
        });
    }

    private void initViews(View rootView) {

        contentScrollView = (ScrollView)rootView.findViewById(R.id.confirm_content);
        // Hidden until the first successful preview makes it visible, so a failed first load never
        // shows empty widgets.
        contentScrollView.setVisibility(View.GONE);

        titleBar = (WhiteTitleBar)rootView.findViewById(R.id.title_bar);

        payTypeWidget = (PayTypeSwitchWidget)rootView.findViewById(R.id.pay_type_switch_widget);
        payTypeWidget.setPayTypeInterface(this);

        addressWidget = (ConfirmAddressWidget)rootView.findViewById(R.id.address);
        addressWidget.setActivity(getActivity());
        addressWidget.setShopId(shopId);
        addressWidget.setSendInfoInterface(this);
        addressWidget.setDeliverySeletedListener(this);

        couponWidget = (CouponWidget)rootView.findViewById(R.id.couponwidget);
        couponWidget.setCouponWidgetInterface(this);

        tipWidget = (ConfirmOrderTipWidget)rootView.findViewById(R.id.confirmorder_tip_linearlayout);

        sendInfoWidget = (SendInfoWidget)rootView.findViewById(R.id.send_info_widget);

        orderPreview = (OrderPreviewWidget)rootView.findViewById(R.id.preview);
        orderPreview.setActivity(getActivity());

        couponView = rootView.findViewById(R.id.coupon_view1);

        titleBar.setTitle("提交订单");

        titleBar.setLeftListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        countDownBar = (ShopMenuCountDownView)rootView.findViewById(R.id.count_down_bar);
        countDownBar.setOnCountDownListener(new ShopMenuCountDownView.CountDownListener() {

            @Override
            public void onCountDown() {
            }
        });

        bottomBar = (ConfirmOrderBottomBar)rootView.findViewById(R.id.bottom_bar);
        bottomBar.setActivity(getActivity());
        bottomBar.setSubmitListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils.isBusy is a shared flag; while it is set, taps on submit are ignored.
                // Submit from this button always checks the popup handler first.
                if (!Utils.isBusy) {
                    submitOrder(true, true);
                }
            }
        });

        discountHelpView = (TextView)rootView.findViewById(R.id.confirmorder_discount_help_tv);
        discountHelpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkNetStatus returning 0 means no network here; in that case the help popup is
                // replaced by a toast.
                if (com.baidu.lbs.waimai.waimaihostutils.utils.Utils.checkNetStatus(getActivity()) == 0) {
                    new ToastMessage(getActivity(), "当前网络不可用，请稍后重试").show(0);
                } else {
                    DiscountHelpPopup popup = new DiscountHelpPopup(getActivity());
                    popup.showAtLocation(ConfirmOrderFragment.this.rootView, Gravity.CENTER, 0, 0);
                }
            }
        });

        autoCancelNotice = (TextView)rootView.findViewById(R.id.confirmorder_auto_cancel_notice);

    }

    /**
     * Opens the confirm screen with only a shop id, so the order content comes from that shop's
     * cart.
     */
    public static void toConfirmOrder(Context context, String shopId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.setClass(context, ConfirmOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * The products string passed here overrides the cart for this screen; it is saved in
     * onSaveInstanceState and sent instead of cart products.
     */
    public static void toConfirmOrder(Context context, String shopId, String products) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("products", products);
        intent.setClass(context, ConfirmOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds the preview request from the current state (address id, anti-spam params, last send
     * price, send time and type, discount extra params, delivery type) and shows a blocking
     * loading dialog until the response arrives. On success it refreshes every widget and keeps
     * the values needed later. On a non-zero error it hands off to handleOrderError. On an
     * exception it only dismisses the dialog, so the screen keeps its previous content.
     */
    private void loadConfirmOrder(final String shopId, final String products, final String couponId,
                          final String pay_plat) {
        // Reset before the request so that a failed load does not keep the store flag of an
        // earlier result.
        isStore = "0";

        String addIds = getAddressId();

        orderTask = new ConfirmOrderTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // A new preview always re-enables submission, which undoes the false set by the
                // far-address dialog.
                canSubmit = true;
                if (orderTask != null && orderTask.getModel() != null) {
                    if (orderTask.getModel().getError_no() == 0 && orderTask.getModel().getResult() != null) {
                        final ConfirmOrderTaskModel.Result result = orderTask.getModel().getResult();

                        //保存下即将提交时的地址信息
                        if (com.baidu.lbs.waimai.waimaihostutils.utils.Utils.hasContent(result.getAddress())) {
                            // Only the first address of the result is kept; an empty list leaves
                            // the previous selectedAddress in place.
                            selectedAddress = result.getAddress().get(0);
                        }

                        contentScrollView.setVisibility(View.VISIBLE);

                        // The minimum-price dialog needs an address, because its right button
                        // passes selectedAddress back to the address callback.
                        if (result.getTakeoutPriceNotice() != null && selectedAddress != null) {
                            showTakeoutPrice(result.getTakeoutPriceNotice());
                        }

                        // Read without a null check, so a successful result is expected to carry
                        // order info.
                        sendPrice = result.getOrderInfo().getSendPrice();

                        orderPreview.setProductDeliverInfo(result);
                        sendInfoWidget.setSendInfo(result, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                FixedNotePopup popup = new FixedNotePopup(getActivity());
                                popup.setNote(result.getFixedNote());
                                popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                            }
                        });

                        // Applied after setSendInfo so that the stored remark for this shop is
                        // placed on the widget again after the result has been filled in; the
                        // widget's remark is then written back to the map when non-empty.
                        restoreRemarks();

                        if (!TextUtils.isEmpty(ConfirmOrderFragment.this.shopId) && !TextUtils.isEmpty(sendInfoWidget.getRemarks())) {
                            sRemarkMap.put(ConfirmOrderFragment.this.shopId, sendInfoWidget.getRemarks());
                        }

                        isStore = result.getCfShopInfo().getIs_store();

                        tipWidget.setTitleTipInfo(result);

                        if (result.getDefault_title_bar() != null && result.getDefault_title_bar().size() > 0) {
                            ConfirmOrderTaskModel.Result.DefaultTitleBar bar;
                            bar = result.getDefault_title_bar().get(0);
                            // Only the first default title bar is checked; non-empty content is
                            // reported as an "AntiCheating" event.
                            if (!"".equals(bar.getContent())) {
                                Utils.reportEvent(getActivity(), "AntiCheating", bar.getContent());
                            }
                        }

                        // Cleared to null when the result has no popup handler, so a popup from an
                        // earlier preview is not shown after a reload.
                        if (result.getPopup_handler() != null && result.getPopup_handler().size() > 0) {
                            popupHandler = result.getPopup_handler().get(0);
                        } else {
                            popupHandler = null;
                        }
                        // Overwrites the flag on every successful load; the book request then
                        // sends the latest value.
                        discountState.xinDiscountFlag = result.getXinDiscountFlag();

                        // Shows the arrival-time notice only the first time it is non-empty (see
                        // noticeShown).
                        showTakeoutNotice(result.getArrived_time_notice());

                        // The notice is hidden again when a later result has no auto-cancel text.
                        if (!TextUtils.isEmpty(result.getAuto_cancel_notice())) {
                            autoCancelNotice.setVisibility(View.VISIBLE);
                            autoCancelNotice.setText(result.getAuto_cancel_notice());
                        } else {
                            autoCancelNotice.setVisibility(View.GONE);
                        }

                    } else {

                        // Errors use the model's own error number, message and result, which may
                        // be null; handleOrderError checks result before using it.
                        handleOrderError(orderTask.getModel().getError_no(), orderTask.getModel().getError_msg(), orderTask.getModel().getResult());
                    }
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception exception) {
                dismissLoadingDialog();
            }

        }, getActivity(), shopId, products, couponId, pay_plat, addIds, antiSpamParams, sendPrice, addressWidget.getSendTime(),
                addressWidget.getSendType(), discountState.extraParams, deliveryType);
        // The dialog is shown before execute, and every callback path except onStart dismisses it.
        showLoadingDialog(false);
        orderTask.execute();
    }

    /**
     * 显示起送价提示对话框
     *
     * @param priceNotice
     *            返回的数据
     */
    private void showTakeoutPrice(final ConfirmOrderTaskModel.Result.TakeoutPrice priceNotice) {
        // Shown when the order is below the shop's minimum price for the selected address. It
        // cannot be cancelled, so the user must pick a button.
        final CommonDialog dialog;
        CommonDialog.newBundle();
        Bundle data = CommonDialog.newBundle();
        data.putString("title", priceNotice.getTitle());
        data.putString("infoText", priceNotice.getMessage());
        data.putString("leftText", priceNotice.getLeftButton());
        data.putString("rightText", priceNotice.getRightButton());
        data.putBoolean("rightRed", true);
        dialog = new CommonDialog(getActivity(), data);
        // Left button opens the address picker for this shop. Right button publishes
        // selectedAddress as the callback address, posts CALLBACK_ADDRESS_CHANGED and finishes
        // this screen.
        dialog.setButtonClickListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 跳转地址添加页面
                AddressSelectFragment.toAddressSelect(getActivity(), shopId, ConfirmAddressWidget
                        .getAddressId());
                StatEventLogger.logEvent("submitorderpg.startpricepg.adrbtn", "click");
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 设置回调地址
                ShopAddressTask.CallbackAddressParams.getInstance().setAddress(selectedAddress);
                de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CALLBACK_ADDRESS_CHANGED));
                getActivity().finish();
                StatEventLogger.logEvent("submitorderpg.startpricepg.addbtn", "click");
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        StatEventLogger.logEvent("submitorderpg.startpricepg", "show");
    }

    private long lastClickTime = 0;

    /**
     * 订单提交
     */
    private void submitOrder(boolean isUserSubmit, boolean checkPopupHandler) {
        // The checks run in order: network, address, popup handler (only when checkPopupHandler is
        // true), agreement checkbox, and phone number (only when a call is needed and a number was
        // entered). The first one that fails shows its message and returns without booking.
        try{
            if (com.baidu.lbs.waimai.waimaihostutils.utils.Utils.checkNetStatus(getActivity()) == 0) {
                new ToastMessage(getActivity(), "当前网络不可用，请稍后重试").show(0);
                return;
            }
            String addressId = getAddressId();
            String addressText = getAddressText();

            // Both an id and an address text are required, along with a current address object; an
            // empty string for either counts as no address.
            if (addressId.equals("") || addressText.equals("") || null == getCurrentAddress()) {
                new ToastMessage(getActivity(), "请填写收货地址").show(0);
                return;
            }
            // Dialog buttons pass false here after the user has already answered the popup, so it
            // is not shown again for the same submit.
            if(checkPopupHandler)
            {
                if(popupHandler != null){
                    showPopupHandler();
                    return;
                }
            }

            // The agreement dialog is shown when the address widget's checkbox is not checked.
            if(!addressWidget.isChecked()){

                new AgreementDialog(getActivity()).show();
                return;
            }

            if(sendInfoWidget.isPhoneCallNeed()){
                String phoneNum = sendInfoWidget.getPhonecallInfo();
                if(!com.baidu.lbs.waimai.waimaihostutils.utils.Utils.isEmpty(phoneNum)){
                    if(!sendInfoWidget.isPhonecallInfoLegal(phoneNum)){
                        new ToastMessage(getActivity(), "请输入正确的电话号码").show(0);
                        return;
                    }
                }
            }
        }catch(Exception e){
            // Any exception during these checks ends the submit silently, without showing a dialog
            // or starting a request.
            return;
        }

        // Group pay sends a price JSON with a null left amount, which buildPriceJson treats as
        // empty, so no left_pay_amount is added. Every other pay type sends the total-only form.
        // Both read the bottom bar's total price.
        final String priceJsonStr = PayTypeSwitchWidget.isGroupPay(PayPlatUtils.toPayType(mPay_plat)) &&
                payTypeWidget != null ? buildPriceParams(bottomBar.getmTotalPrice(),
                null) : buildTotalPriceParams(bottomBar.getmTotalPrice());

        // Records a trace item for this page; onResume removes items at this level when the screen
        // is shown again.
        DATraceManager.getInstance().putTraceItem(DATraceManager.PageCodeAndLevel.CONFIRMORDER_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.CONFIRMORDER_PAGE.mCode + "-" + "0", "", "");
        try {
            JSONObject infoJson = new JSONObject();
            JSONObject commonJson = new JSONObject();
            commonJson.put("shop_id", shopId);
            infoJson.put("common", commonJson);
            StatEventLogger.logEventWithExtra("submitorderpg.submitbk.submitbtn", "click", infoJson.toString());
        } catch (Exception ignore) {
        }

        // Copied into a final local so that the anonymous anti-spam callback can read it.
        final boolean bookFlag = isUserSubmit;
        // The book request is built inside the anti-spam callback, so it uses the submit-time
        // params and reads widget values (remarks, phone, send time, invoice, meal count) at the
        // moment the params arrive.
        AntiSpamHelper.fetchSubmitAntiSpam(getActivity(), new AntiSpamManager.Callback() {
            @Override
            public void onAntiSpamParams(HashMap<String, String> params) {

                bookTask = new BookTask(new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {
                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        dismissLoadingDialog();
                        // The token is cleared after every response, so the next book request
                        // starts with an empty token again.
                        submitToken = "";
                        if (bookTask != null && bookTask.getModel() != null) {
                            handleBookResult(bookTask.getModel());
                        }
                    }

                    @Override
                    public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception exception) {
                        dismissLoadingDialog();
                        submitToken = "";
                    }

                }, getActivity(), getCurrentAddress(), shopId, mPay_plat, sendInfoWidget.getRemarks(),
                        sendInfoWidget.getPhonecallInfo(), addressWidget.getSendTime(), addressWidget
                        .getSendType(), couponId, priceJsonStr, sendInfoWidget.getInvoiceInfo(),
                        sendInfoWidget.getMealNum(), bookFlag, canSubmit, discountState.payPlat, discountState.payInfo,
                        discountState.extraParams, discountState.xinDiscountFlag, submitToken, params, deliveryType);

                bookTask.execute();
            }
        });
        // Shown right after the fetch starts; only the book callbacks dismiss it.
        showLoadingDialog(false);
    }

    /**
     * The new delivery type is stored first because loadConfirmOrder reads the field when it
     * builds the request.
     */
    public void onDeliverySelected(String deliveryType) {
        this.deliveryType = deliveryType;
        loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
    }

    @Override
    public void sendTimeSelect() {

        loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);

    }

    /**
     * 优惠券返回界面
     */
    public static void backFromConfrimOrderCouponList(Activity activity, String couponId) {
        // Result code 10001 and key "extra_key_coupon" match the 10001 case in onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("extra_key_coupon", couponId);
        activity.setResult(10001, intent);
        activity.finish();
    }

    /**
     * 跳转到备注界面返回
     */
    public static void backFromRemark(Activity activity, String remark) {
        // Result code 10003 and key "extra_key_remarks" match the 10003 case in onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("extra_key_remarks", remark);
        activity.setResult(10003, intent);
        activity.finish();
    }

    /**
     * 跳转到发票跳回
     */
    public static void backFromReceipt(Activity activity, String receiptId, String receiptType) {
        // Returns RESULT_OK with the invoice keys read by the 40001 case in onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("extra_key_invoice_id", receiptId);
        intent.putExtra("extra_key_invoice_name", receiptType);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 页面返回结果处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code checks the result code its sub-screen sets. Cases 114 and 12001 reload
        // whatever the result code is, and 12001 also resets the discount state.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001: // 优惠券
                if (resultCode == 10001) {
                    // getExtras is used without a null check, so a matching result code is
                    // expected to come with the coupon extra.
                    couponId = data.getExtras().getString("extra_key_coupon");
                    // 优惠券重新选择后，清空其它的优惠
                    discountState.reset();
                    loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
                }
                break;
            case 10003: // 备注
                if (resultCode == 10003) {
                    String remarks = data.getExtras().getString("extra_key_remarks");
                    if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(remarks)) {
                        // A non-empty remark is stored for the shop. An empty string removes the
                        // shop's entry, and a null remark leaves the map unchanged. The widget
                        // then shows whatever the map holds, which can be null.
                        sRemarkMap.put(shopId, remarks);
                    } else if ("".equals(remarks)) {
                        sRemarkMap.remove(shopId);
                    }
                    sendInfoWidget.setRemarks(sRemarkMap.get(shopId));
                }
                break;
            case 11001:
                if (resultCode == Activity.RESULT_OK) {
                    // Clears discount choices before reloading so that the new preview is not
                    // priced with stale pay info.
                    discountState.reset();
                    loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
                }
                break;
            case REQUEST_FROM_VIPINFO:
                loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
                break;
            case 12001:
                discountState.reset();
                loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
                break;
            case 40001:
                if (resultCode == Activity.RESULT_OK) {
                    String invoiceId = data.getExtras().getString("extra_key_invoice_id");
                    String invoiceName = data.getExtras().getString("extra_key_invoice_name");
                    // 设置发票跳回
                    sendInfoWidget.updateInvoice(invoiceId, invoiceName);
                }
                break;
            default:
                break;
        }

    }

    /**
     * For example, a shop with no stored remark leaves the widget unchanged, while an empty shop
     * id clears the widget's remark.
     */
    private void restoreRemarks() {
        // 从sRemarkMap中恢复该店铺上次输入的备注
        if (!TextUtils.isEmpty(this.shopId)) {
            String remarks = sRemarkMap.get(shopId);
            if (!TextUtils.isEmpty(remarks)) {
                sendInfoWidget.setRemarks(remarks);
            }
        } else {
            sendInfoWidget.setRemarks("");
        }
    }

    private void initSendInfo() {
        // Gives the widget the shop id before fillMealNumRecord, which runs right after it.
        sendInfoWidget.setShopId(this.shopId);
        sendInfoWidget.fillMealNumRecord();
    }

    /**
     * 判断从服务端返回的信息，分别显示不同的菜单
     */
    private void handleBookResult(final BookTaskModel bookModel) {

        // Runs for every book response, successful or not.
        BannerStatUtil.clear();

        if (bookModel.getErrorNo() == 0) {
            // On success the cached order is cleared and any open order dialog is closed before
            // payment starts.
            OrderCache.clearOrderCache();
            if (null != orderDialog) {
                orderDialog.dismiss();
            }
            // A success without a result stops here, without payment or navigation.
            if(bookModel.getResult() == null){
                return;
            }
            HashMap<String, Object> params = PayHelp.createOrderParams(bookModel.getResult().getOrderId());
            // When PayHelp.pay returns true, payCallback finishes the flow. When it returns false,
            // only offline, balance or fanka pay counts as already done: a success toast is shown
            // and the order page opens. Any other pay type returning false does nothing more here.
            if (!PayHelp.pay(getActivity(), mPay_plat, bookModel.getResult().getPayParams(), params, payCallback)) {
                if (PayHelp.SupportOnline.OffLinePay.value.equals(mPay_plat)
                        || PayHelp.SupportOnline.WaimaiLeft.value.equals(mPay_plat)
                        || PayHelp.SupportOnline.WaimaiFanka.value.equals(mPay_plat)) {
                    new ToastMessage(getActivity(), R.drawable.book_success, "订单提交成功").show(0);
                    openOrderAndFinish(params, "ACTION_CHECK_HONGBAO");
                }
            }
        } else if (111056 == bookModel.getErrorNo()) {
            // Error codes 111056, 111057 and 111070 each open one address dialog: no delivery,
            // invalid address, and far address.
            showNoDeliveryDialog();
        } else if (111057 == bookModel.getErrorNo()) {
            showInvalidAddressDialog();
        } else if (111070 == bookModel.getErrorNo()) {
            showFarAddressDialog();
        } else if (118450 == bookModel.getErrorNo()) {
            // Error 118450 always opens a new order dialog.
            showBookDialog(bookModel);
        } else if (bookModel.getErrorNo() >= 118451
                && bookModel.getErrorNo() <= 118499) {
            // For errors 118451–118499, the stored pay platform and pay info are cleared so that
            // the retry from the dialog starts fresh; an order dialog that is already showing
            // displays the error itself, otherwise a new one is created. This line expects the
            // result to be non-null.
            bookModel.getResult().setUserPhone(this.userPhone);
            discountState.payPlat = "";
            discountState.payInfo = "";

            if (orderDialog != null && orderDialog.isShowing()) {
                if (orderDialog.isShowing()) {
                    orderDialog.showErrorDialog(bookModel);
                }

            } else {
                showBookDialog(bookModel);
            }
        } else if (bookModel.getErrorNo() == 118500) {
            // Error 118500 is handled like the 118451–118499 range, except that the discount state
            // is kept.
            if (orderDialog != null && orderDialog.isShowing()) {
                if (orderDialog.isShowing()) {
                    orderDialog.showErrorDialog(bookModel);
                }

            } else {
                showBookDialog(bookModel);
            }

        } else {
            try {
                // A result that asks for a jump shows its jump content. Otherwise the error
                // message is shown, and needRefresh is true only when need_refresh equals "1": for
                // example "1" reloads the preview on dismiss, while "0" or an empty value finishes
                // the screen.
                if (bookModel.getResult() != null
                        && 1 == bookModel.getResult().getNeed_jump()
                        && bookModel.getResult().getJump_content() != null) {
                    showJumpDialog(bookModel.getResult());
                } else {
                    showResultDialog(bookTask.getModel().getErrorMsg(), "",
                            R.drawable.order_status_net_error, "".equals(bookTask.getModel().getNeed_refresh())
                                    || !bookTask.getModel().getNeed_refresh().equals("1") ? false : true, -1, "");
                }

            } catch (Exception ignore) {
                // If anything in the try throws, the same error dialog is shown with needRefresh
                // false, so dismissing it finishes the screen.
                showResultDialog(bookTask.getModel().getErrorMsg(), "", R.drawable.order_status_net_error, false, -1,
                        "");
            }
        }
        if (bookModel.getErrorNo() != 0) {
            // Every non-zero book error is reported with its code as text.
            Utils.reportEvent(getActivity(), "book_error", String.valueOf(bookModel.getErrorNo()));
        }
    }

    /**
     * Does nothing when params is null. Otherwise it opens the order page for params' "order_id",
     * posts BOOK_SUCCESS, empties this shop's cart and remark, and finishes this screen.
     */
    private void openOrderAndFinish(HashMap<String, Object> params,String action) {
        if (params != null) {
            OrderFragment.toOrder(getActivity(), String.valueOf(params.get("order_id")),
                    "confirmOrder", action);
            de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.BOOK_SUCCESS));
            CartManager.getInstance().clearCart(getActivity(), shopId);
            sRemarkMap.remove(shopId);
            getActivity().finish();
        }
    }

    /**
     * Called after payment failed or was cancelled. It cancels the booked order on the server with
     * the order id from params; when the server sets jump_order_detail to "1" the order page
     * opens, otherwise the preview reloads so that the user can try again. A network exception
     * also reloads.
     */
    private void cancelOrder(final HashMap<String, Object> params) {
        if (params != null) {
            String orderId = String.valueOf(params.get("order_id"));
            showLoadingDialog();
            this.cancelOrderTask = new CancelOrderTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask task) {
                }

                @Override
                public void onSuccess(HttpTask task) {
                    dismissLoadingDialog();
                    CancelOrderModel cancelOrderModel = cancelOrderTask.getModel();
                    if (cancelOrderModel != null) {
                        String jumpOrderDetail = cancelOrderModel.getJumpOrderDetail();
                        if (!TextUtils.isEmpty(jumpOrderDetail) && jumpOrderDetail.equals("1")) {
                            openOrderAndFinish(params, "ACTION_CHECK_HONGBAO");
                        } else {
                            loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
                        }

                        // CANCEL_SUCCESS is posted only when the cancel response has a model, in
                        // both the jump and reload paths.
                        de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                    }
                }

                @Override
                public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception exception) {
                    dismissLoadingDialog();
                    loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
                }

            }, getActivity(), orderId, "", "1");
            cancelOrderTask.execute();
        }
    }

    /**
     * The positive button does nothing itself; all behaviour runs on dismiss, so closing the
     * dialog by back or outside touch has the same effect as pressing the button. action selects
     * the follow-up: 10 and 20 go home, 30 posts refresh events and finishes, 40 reloads, and any
     * other value (callers pass -1) uses needRefresh.
     */
    private void showResultDialog(final String title, final String msg, final int iconId, final boolean needRefresh,
                          final int action, final String actionValue) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setIcon(getResources().getDrawable(iconId));
        final Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                switch (action) {
                    case 10:
                        goHome();
                        break;
                    case 20:
                        goHome();
                        break;
                    case 30:
                        // Action 30 always posts NON_CATERING_NEED_REFRESH; SHOPCAR_NEED_REFRESH
                        // is posted only when actionValue is non-empty, and it carries that value
                        // as its payload.
                        de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.NON_CATERING_NEED_REFRESH));
                        if (!TextUtils.isEmpty(actionValue)) {
                            de.greenrobot.event.EventBus.getDefault().post(new MessageEvent(actionValue, MessageEvent.Type.SHOPCAR_NEED_REFRESH));
                        }
                        getActivity().finish();
                        break;
                    case 40:
                        loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
                        break;
                    default:
                        if (!needRefresh) {
                            // Finishes first and then publishes the last selected address as the
                            // callback address, if there is one, so that the previous screen can
                            // pick it up from the event.
                            getActivity().finish();
                            // 设置回调地址
                            if (selectedAddress != null) {
                                ShopAddressTask.CallbackAddressParams.getInstance().setAddress(selectedAddress);
                            }

                            de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CALLBACK_ADDRESS_CHANGED));
                        } else {
                            loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Joins the jump items with a newline after each one, for example items "a" and "b" give
     * "a\nb\n", and shows them with needRefresh false. The jump type and value become the dismiss
     * action.
     */
    private void showJumpDialog(final BookTaskModel.Result result) {
        StringBuilder msgBuilder = new StringBuilder();
        if (result.getJump_content().getItem() != null && result.getJump_content().getItem().size() > 0) {
            Iterator<String> it = result.getJump_content().getItem().iterator();
            while (it.hasNext()) {
                String item = it.next();
                msgBuilder.append(item).append("\n");
            }
        }

        showResultDialog(result.getJump_content().getJump_title(), msgBuilder.toString(), R.drawable.order_status_net_error,
                false, result.getJump_content().getJump_type(), result.getJump_content().getJump_type_value());
    }

    /**
     * Same as the other overload, reading the preview model, whose getters are named
     * getJumpContent instead of getJump_content.
     */
    private void showJumpDialog(final ConfirmOrderTaskModel.Result result) {
        StringBuilder msgBuilder = new StringBuilder();
        if (result.getJumpContent().getItem() != null && result.getJumpContent().getItem().size() > 0) {
            Iterator<String> it = result.getJumpContent().getItem().iterator();
            while (it.hasNext()) {
                String item = it.next();
                msgBuilder.append(item).append("\n");
            }
        }

        showResultDialog(result.getJumpContent().getJump_title(), msgBuilder.toString(), R.drawable.order_status_net_error,
                false, result.getJumpContent().getJump_type(), result.getJumpContent().getJump_type_value());
    }

    /**
     * 该收货地址不在配送范围
     */
    private void showNoDeliveryDialog() {
        // The popup is created once and reused; only its title and action text are rebuilt on each
        // show, so they always name the current address.
        if (this.noDeliveryDialog == null) {
            noDeliveryDialog = new ActionPopupMenu(getActivity());
            noDeliveryDialog.setIcon(R.drawable.address_unreachable);
            noDeliveryDialog.setOnActionItemClickListener(new ActionPopupMenu.ActionItemClickListener() {

                @Override
                public void onActionItemClick(int position) {
                    // The popup has a single action, at position 0, which goes home at the current
                    // address's coordinates; it is skipped when there is no current address.
                    if (position == 0) {
                        if (null != getCurrentAddress()) {
                            AddressItemModel address = getCurrentAddress();
                            goHomeAt(address.getLat(), address.getLng(), address.getSug_address());
                        }
                    }
                }
            });
        }

        // An address with no current value falls back to an empty string in the title and action
        // text.
        String addrText = "";
        if (null != getCurrentAddress()) {
            addrText = getCurrentAddress().getSug_address();
        }
        noDeliveryDialog.setTitle(getString(R.string.hint_address_no_delivery_with, addrText));
        List<String> actions = new ArrayList<String>();
        actions.add(getString(R.string.try_nearby_shop_with, addrText));
        noDeliveryDialog.setActions(actions);

        noDeliveryDialog.showAtLocation(this.addressWidget, Gravity.CENTER, 0, 0);
    }

    /**
     * Built once with fixed text; any action goes to the change-address screen. The method returns
     * true on every call.
     */
    private boolean showInvalidAddressDialog() {
        boolean result = true;
        if (invalidAddressDialog == null) {
            invalidAddressDialog = new ActionPopupMenu(getActivity());
            invalidAddressDialog.setIcon(R.drawable.address_invalid);
            invalidAddressDialog.setTitle(getString(R.string.hint_address_invalid));
            List<String> actions = new ArrayList<String>();
            actions.add(getString(R.string.go_to_modify));
            invalidAddressDialog.setActions(actions);
            invalidAddressDialog.setOnActionItemClickListener(new ActionPopupMenu.ActionItemClickListener() {

                @Override
                public void onActionItemClick(int position) {
                    gotoChangeAddress();
                }
            });
        }

        invalidAddressDialog.showAtLocation(this.addressWidget, Gravity.CENTER, 0, 0);

        return result;
    }

    /**
     * Creates a new OrderDialog for each call and replaces the field, so later error codes update
     * this latest dialog.
     */
    private void showBookDialog(BookTaskModel bookTaskModel) {
        orderDialog = new OrderDialog(getActivity(), getAddressId(), bookTaskModel);
        orderDialog.setListener(new OrderDialog.Listener() {
            @Override
            public void onResult(String payPlat, int result, String leftPayAmount, HashMap<Object, Object> extraParms) {
                // payPlat is always stored, while leftPayAmount and extraParms are kept only when
                // non-empty or non-null, so earlier values stay in place otherwise.
                discountState.payPlat = payPlat;
                if (!TextUtils.isEmpty(leftPayAmount)) {
                    discountState.payInfo = leftPayAmount;
                }
                if (extraParms != null) {
                    discountState.extraParams = extraParms;
                }
                // Result 0 resubmits with the popup check; results 1 and 2 reset the pay platform
                // to "-1" and reload the preview; any other result does nothing.
                switch (result) {
                    case 0:
                        submitOrder(true, true);
                        break;
                    case 1:
                    case 2:

                        mPay_plat = "-1";
                        loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
                        break;
                    default:
                        break;
                }
            }

        });
        orderDialog.show();
    }

    private String getAddressId() {
        // Reads the address id from a static method of ConfirmAddressWidget, not from this
        // fragment's widget instance.
        return ConfirmAddressWidget.getAddressId();
    }

    /**
     * Returns an empty string when there is no current address or its text is null; submitOrder
     * treats that as no address.
     */
    private String getAddressText() {
        String addressText = "";
        AddressItemModel address = addressWidget.getCurrentAddress();
        if (address != null && address.getAddress() != null) {
            addressText = address.getAddress();
        }
        return addressText;
    }

    private AddressItemModel getCurrentAddress() {
        return addressWidget.getCurrentAddress();
    }

    /**
     * Left button ("continue") submits again without the popup check and with canSubmit false;
     * right button opens the change-address screen.
     */
    private void showFarAddressDialog() {

        final CommonDialog dialog;
        Bundle data = CommonDialog.newBundle();
        data.putString("infoText", "您的收餐地址与您当前位置距离较大，是否继续下单");
        data.putString("leftText", "继续下单");
        data.putString("rightText", "去修改");
        data.putBoolean("rightRed", true);
        dialog = new CommonDialog(getActivity(), data);
        dialog.setButtonClickListeners(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                canSubmit = false;
                submitOrder(true, false);
            }
        }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoChangeAddress();
            }
        });
        dialog.show();
    }

    private void gotoChangeAddress() {
        // Opens the change screen with both flags set to true.
        ChangeFragment.toChange(getActivity(), true, true);
    }

    /**
     * Takes the coordinates from ShopAddressTask's callback address and the text from the current
     * address (empty when there is none), so the two can refer to different places.
     */
    private void goHome() {
        String addr = "";
        if (null != getCurrentAddress()) {
            addr = getCurrentAddress().getSug_address();
        }
        HomeFragment.toHome(getActivity(), String.valueOf(ShopAddressTask.CallbackAddressParams.getInstance().getLat()),
                String.valueOf(ShopAddressTask.CallbackAddressParams.getInstance().getLng()), addr);
    }

    private void goHomeAt(double lat, double lng, String addr) {
        HomeFragment.toHome(getActivity(), String.valueOf(lat), String.valueOf(lng), addr);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderDialog != null) {
            orderDialog.dismiss();
        }

        if (null != bottomBar) {
            bottomBar.canelTime();
        }
        AntiSpamManager.reset();
        AntiSpamHelper.clearAntiSpam();

        de.greenrobot.event.EventBus.getDefault().post(this);
    }

    /**
     * Replaces couponId only while it is not "-1"; once it is "-1", later calls leave it
     * unchanged.
     */
    @Override
    public void callBackChangeCoupon(String id) {
        /** 更改couponid */
        if (!couponId.equals("-1")) {
            couponId = id;
        }
    }

    /**
     * 切换支付时的接口
     *
     * @param isInit
     * @param payplat
     */
    @Override
    public void setChangePayPlat(boolean isInit, String payplat) {
        // The coupon widget gets the new pay type in every case, but the preview reloads only for
        // a user change (isInit false), not for the initial setting.
        mPay_plat = payplat;
        couponWidget.setPayType(mPay_plat);
        if (!isInit) {
            loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
        }
    }

    @Override
    public void callBackClick(String couponInfo, String couponListTip, boolean ismOnline) {
        // Passes the current couponId so that the list screen can mark it; the chosen coupon
        // returns through result code 10001.
        StatEventLogger.logEvent("confirmpg.coupon.click", "click");
        /** 跳转优惠券页面并传递参数 */
        ConfirmOrderCouponListFragment.toCouponList(getActivity(), couponInfo, couponListTip, couponId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ready event needs the fragment to be visible and is counted once; the trace item
        // added by submitOrder is removed on every resume.
        if (checkVisableFragment()) {
            if (resumeCount == 0) {
                StatEventLogger.logPageEvent(getCurrentReference(), getLastReference(), "ready", "");
                resumeCount++;
            }
        }
        DATraceManager.getInstance().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.CONFIRMORDER_PAGE.mLevel);
    }

    /**
     * Error 102 starts login and error 113 starts phone binding. Both register callbacks: success
     * reloads the preview, cancel finishes the screen. Otherwise a result with need_jump 1 and
     * jump content shows the jump dialog, and any remaining error shows its message, which
     * finishes the screen on dismiss.
     */
    private void handleOrderError(int errorNo, String errors, final ConfirmOrderTaskModel.Result result) {
        if (errorNo == 102) {
            AccountCallbacks.LoginCallback onloginCallBack = new AccountCallbacks.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    // Login callbacks can arrive after the fragment is detached; the reload and
                    // finish run only while an activity is attached.
                    if (getActivity() != null) {
                        loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
                    }

                }

                @Override
                public void onLoginCancel() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }

                }
            };

            AccountCallbacks.getInstance().registerLoginCallback(onloginCallBack);
            PassportHelper.prepareLogin();
            Intent loginIntent = new Intent();
            loginIntent.setClass(getActivity(), LoginActivity.class);
            startActivity(loginIntent);
        } else if (errorNo == 113) {
            AccountCallbacks.BindCallback bindCallback = new AccountCallbacks.BindCallback() {
                @Override
                public void onBindSuccess() {
                    loadConfirmOrder(shopId, getProductsOrCart(), couponId, mPay_plat);
                }

                @Override
                public void onBindCancel() {
                    // isAdded guards the finish; the bind success path reloads without a check.
                    if (isAdded()) {
                        getActivity().finish();
                    }
                }
            };
            AccountCallbacks.getInstance().registerBindCallback(bindCallback);
            Intent bindIntent = new Intent(getActivity(), BindWidgetActivity.class);
            bindIntent.putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.BIND_MOBILE);
            bindIntent.putExtra("EXTRA_BDUSS", PassportHelper.getBDUSS());
            startActivity(bindIntent);

        } else if (errorNo == 111008 && result != null
                && 1 == result.getNeedJump() && result.getJumpContent() != null) {
            showJumpDialog(result);

        } else if (errorNo == 111077 && result != null && 1 == result.getNeedJump()
                && result.getJumpContent() != null) {
            // Error 111077 is the only code that also changes state here, setting the store flag
            // to "1" before the jump dialog.
            isStore = "1";
            showJumpDialog(result);
        } else if (errorNo == 111007 && result != null && 1 == result.getNeedJump()
                && result.getJumpContent() != null) {

            showJumpDialog(result);

        } else if (errorNo == 111025 && result != null
                && 1 == result.getNeedJump() && result.getJumpContent() != null) {

            showJumpDialog(result);
        } else if (result != null && 1 == result.getNeedJump() && result.getJumpContent() != null) {
            showJumpDialog(result);
        } else {
            showResultDialog(errors, "", R.drawable.order_status_net_error, false, -1, "");
        }
    }

    /**
     * An empty or null products string from the intent falls back to the cart, for example when
     * the screen is opened through the shop-id-only overload.
     */
    String getProductsOrCart() {
        return TextUtils.isEmpty(productsJson) ? shopCart.getProducts() : productsJson;
    }

    /**
     * Uses the cart's price JSON unless products came from the intent; a null or empty leftPrice
     * adds no left amount.
     */
    private String buildPriceParams(String totalPrice, String leftPrice) {
        return TextUtils.isEmpty(productsJson) ? shopCart.getPriceJson(totalPrice, leftPrice) : buildPriceJson(totalPrice, leftPrice, productsJson).toString();
    }

    private String buildTotalPriceParams(String mTotalPrice) {
        return TextUtils.isEmpty(productsJson) ? shopCart.getPriceJsonNoLeft(mTotalPrice) : buildPriceJsonNoLeft(mTotalPrice, productsJson).toString();
    }

    /**
     * For example total "25", left "" and products "[{...}]" give
     * {"total_price":"25","products":[{...}]}. If products is not a JSON array, the exception is
     * printed and the object keeps only total_price, because that key is put first.
     */
    private JSONObject buildPriceJson(String totalPrice, String leftPrice, String products) {
        JSONObject priceJsonObject = new JSONObject();
        try {
            priceJsonObject.put("total_price", totalPrice);
            JSONArray productsArray = new JSONArray(products);
            priceJsonObject.put("products", productsArray);
            if (!TextUtils.isEmpty(leftPrice)) {
                priceJsonObject.put("left_pay_amount", leftPrice);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return priceJsonObject;
    }

    private JSONObject buildPriceJsonNoLeft(String totalPrice, String products) {
        return buildPriceJson(totalPrice, "", products);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (!TextUtils.isEmpty(shopId)) {
                outState.putString("shop_id", shopId);
            }
            if (!TextUtils.isEmpty(productsJson)) {
                outState.putString("products", productsJson);
            } else if (!TextUtils.isEmpty(shopCart.getProducts())) {
                outState.putString("products", shopCart.getProducts());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Payment and discount choices carried between requests; reset clears all four fields after a
     * coupon change or a returned discount screen.
     */
    private static class DiscountState {

        public String xinDiscountFlag;

        public String payPlat;

        /**
         * Filled from the order dialog's left pay amount only when that amount is non-empty.
         */
        public String payInfo = "";

        /**
         * Extra params from the order dialog, sent with both preview and book requests; null when
         * none are set.
         */
        public HashMap<Object, Object> extraParams = null;

        public void reset() {
            xinDiscountFlag = "";
            payPlat = "";
            payInfo = "";
            extraParams = null;
        }
    }

    private void showTakeoutNotice(String notice) {
        // noticeShown is set only after the dialog is shown, so an empty notice does not use up
        // the single showing.
        if (noticeShown || TextUtils.isEmpty(notice)) {
            return;
        }

        final Bundle data = CommonDialog.newBundle();
        data.putString("infoText", notice);
        data.putString("leftText", "知道了");
        final CommonDialog dialog = new CommonDialog(getActivity(), data);

        dialog.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        noticeShown = true;
    }

    private void showPopupHandler() {
        final Bundle data = CommonDialog.newBundle();
        data.putString("infoText", popupHandler.getPopup_sub_msg());
        data.putString("leftText", popupHandler.getLeftbutton_msg());
        String bol_can_book = popupHandler.getBol_can_book();
        // bol_can_book "2" or "3" adds the right button, which submits without the popup check.
        if("2".equals(bol_can_book) || "3".equals(bol_can_book)){
            data.putString("rightText", popupHandler.getRightbutton_msg());
        }

        final CommonDialog dialog = new CommonDialog(getActivity(), data);

        OnClickListener leftLis = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time. "0" submits without the popup check, "1" and "2" go
                // home, and any other value only closes the dialog.
                String bol_can_book = popupHandler.getBol_can_book();
                if("0".equals(bol_can_book)){
                    submitOrder(true, false);
                }else if("1".equals(bol_can_book) || "2".equals(bol_can_book)){
                    goHome();
                }
                dialog.dismiss();
            }
        };

        OnClickListener rightLis = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submitOrder(true, false);
            }
        };

        dialog.setButtonClickListeners(leftLis, rightLis);
        dialog.show();
    }

}
