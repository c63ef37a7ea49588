/*
 * Runs the order-confirmation screen as the view side of ConfirmOrderPresenter. onCreate puts the
 * shop id, products and shopping cart from the launch intent into the presenter's order params.
 * onViewCreated waits for antispam parameters and then issues the first confirm-order request. The
 * presenter answers through the view callbacks (setWidgetDatas, setBottomBarData and the rest),
 * which fill the widgets. Later user changes to pay type, coupon, delivery, send time or activity
 * results write into the same order params and usually request confirm-order data again.
 * Submitting copies widget values into the order params and calls requestBook, with error codes
 * routed to login, bind, jump or alert dialogs.
 */
package com.baidu.lbs.waimai.confirmorder;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.passport.BindWidgetActivity;
import com.baidu.lbs.passport.LoginActivity;
import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.ConfirmOrderActivity;
import com.baidu.lbs.waimai.PassportCallbackManager;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.address.AddressSelectFragment;
import com.baidu.lbs.waimai.antispam.AntispamManager;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmAddressWidget;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmPayTypeWidget;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmSendInfoWidget;
import com.baidu.lbs.waimai.confirmorder.widget.CouponWidget;
import com.baidu.lbs.waimai.confirmorder.widget.SendInfoPhoneCallWidget;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.fragment.ChangeFragment;
import com.baidu.lbs.waimai.fragment.ConfirmOrderCouponListFragment;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.fragment.mvp.base.MVPBaseFragment;
import com.baidu.lbs.waimai.model.AddressItemModel;
import com.baidu.lbs.waimai.model.BookTaskModel;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.SendTimeInfo;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmSendInfoModel;
import com.baidu.lbs.waimai.net.http.task.json.ShopAddressTask;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCart;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.stat.DATraceManager;
import com.baidu.lbs.waimai.stat.StatEventLogger;
import com.baidu.lbs.waimai.stat.StatInfoProvider;
import com.baidu.lbs.waimai.util.AntispamUtil;
import com.baidu.lbs.waimai.util.NumberUtil;
import com.baidu.lbs.waimai.util.StringUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.widget.AlertDialogBuilder;
import com.baidu.lbs.waimai.widget.ActionPopupMenu;
import com.baidu.lbs.waimai.widget.CommonDialog;
import com.baidu.lbs.waimai.widget.ConfirmOrderBottomBar;
import com.baidu.lbs.waimai.widget.ConfirmOrderTipWidget;
import com.baidu.lbs.waimai.widget.DeliverySelectedListener;
import com.baidu.lbs.waimai.widget.DiscountHelpPopup;
import com.baidu.lbs.waimai.widget.ObservableScrollView;
import com.baidu.lbs.waimai.widget.OrderPreviewWidget;
import com.baidu.lbs.waimai.widget.ScrollCallbacks;
import com.baidu.lbs.waimai.widget.ScrollState;
import com.baidu.lbs.waimai.widget.ShopMenuCountDownView;
import com.baidu.lbs.waimai.widget.ToastMessage;
import com.baidu.lbs.waimai.widget.WhiteTitleBar;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

import gpt.AddressCheckDialog;
import gpt.AntispamVerifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as ConfirmOrderView and as the listener for pay-type, coupon, send-time and delivery
 * changes. Each of those writes into mPresenter.getOrderParams(), the state shared by every path
 * in this class.
 */
public class MVPConfirmOrderFragment extends MVPBaseFragment<ConfirmOrderView, ConfirmOrderPresenter> implements
        ConfirmOrderView, ConfirmPayTypeWidget.PayTypeChangeListener, CouponWidget.CouponWidgetInterface,
        SendTimeInfo.SendTimeSelect, DeliverySelectedListener {
    /**
     * Request code that onActivityResult acts on regardless of the result code. Any result
     * carrying it reloads the confirm-order data.
     */
    public static final int REQUEST_FROM_VIPINFO = 114;

    /**
     * pageStartTime is stamped once in onCreate.
     */
    private long pageStartTime = 0L, lastTime = 0L;
    /**
     * Lets onResume log the page "ready" event at most once per fragment instance; it only ever
     * goes from 0 to 1.
     */
    private int readyReportCount = 0;

    private WhiteTitleBar titleBar;

    private ObservableScrollView contentScrollView;
    private ConfirmPayTypeWidget payTypeWidget;
    private ConfirmAddressWidget addressWidget;
    private ConfirmSendInfoWidget sendInfoWidget;
    private SendInfoPhoneCallWidget phoneCallWidget;
    private CouponWidget couponWidget;
    private OrderPreviewWidget orderPreviewWidget;
    private ShopMenuCountDownView countDownBar;
    private ConfirmOrderBottomBar bottomBar;
    private TextView discountHelpView, autoCancelNoticeView;
    private ConfirmOrderTipWidget tipWidget;

    private AntispamVerifyDialog antispamDialog;

    /**
     * Becomes true after the arrival-time notice dialog is first shown, so later confirm-order
     * responses don't show it again.
     */
    private boolean arriveTimeNoticeShown;
    private ShoppingCart shoppingCart;
    private ActionPopupMenu unreachableAddressPopup = null;
    /**
     * Products string from the launch intent, or from saved state after recreation; it is written
     * into the order params and saved again in onSaveInstanceState.
     */
    private String products;
    private ActionPopupMenu invalidAddressPopup = null;
    /**
     * First popup handler of the latest confirm-order result, or null. When it is non-null and
     * isCheckPopupData is true, checkBeforeRequestBook shows its dialog instead of letting the
     * booking continue.
     */
    private ConfirmOrderTaskModel.Result.PopupHandler popupHandler;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras take priority; the saved bundle below only fills gaps the intent leaves.
        String shopId = getActivity().getIntent().getStringExtra("shop_id");
        products = getActivity().getIntent().getStringExtra("products");
        // The cart is looked up with the intent's shop id, before any saved shop id replaces it.
        shoppingCart = ShoppingCartManager.getInstance().getShoppingCart(shopId);
        // Saved state supplies the shop id only when the intent has none, and products only when
        // both the intent and the cart have none.
        if (null != savedInstanceState) {
            if (TextUtils.isEmpty(shopId)) {
                shopId = savedInstanceState.getString("shop_id");
            }
            if (StringUtil.isEmpty(products) && StringUtil.isEmpty(shoppingCart.getProducts())) {
                products = savedInstanceState.getString("products");
                mPresenter.getOrderParams().setProducts(products);
            }
        }
        // These must be in the order params before onCreateView, because bindViews reads the shop
        // id from them and the first request in onViewCreated sends them.
        mPresenter.getOrderParams().setShoppingCart(shoppingCart);
        mPresenter.getOrderParams().setShopId(shopId);
        mPresenter.getOrderParams().setProducts(products);

        pageStartTime = System.currentTimeMillis();
        // Paired with AntispamUtil.release in onDestroy.
        AntispamUtil.init(getActivity());
    }

    @Override
    public String getCurrentReference() {
        // This reference is also the current reference in the "ready" page event logged by
        // onResume.
        return StatInfoProvider.getReference(MVPConfirmOrderFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without a parent; the returned view is attached by the fragment framework.
        rootView = inflater.inflate(R.layout.gw_order_confirmorder, null, false);

        // Every widget field is assigned here, before onViewCreated starts the request whose
        // responses call back into these widgets.
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first confirm-order request waits for the antispam parameters. They are handed to
        // the presenter before requestConfirmOrder, so that request is made with them already set.
        AntispamUtil.requestParams(getActivity(), new AntispamManager.ParamsCallback() {

            @Override
            public void onParamsReady(HashMap<String, String> confirmOrderParams) {
                // The callback can arrive after the fragment has left its activity, when
                // getActivity is null; the request is then skipped.
                if (null == getActivity()) {
                    return;
                }
                mPresenter.setAntispamParams(confirmOrderParams);
                mPresenter.requestConfirmOrder();
            }
        });
    }

    /**
     * Looks up each widget, gives widgets the host activity and registers this fragment as their
     * listener. The content stays hidden until the presenter calls setRootViewVisibility.
     */
    private void bindViews(View view) {

        contentScrollView = (ObservableScrollView) view.findViewById(R.id.confirm_content);
        contentScrollView.setVisibility(View.GONE);
        contentScrollView.setScrollViewCallbacks(new ScrollCallbacks() {

            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // The address tip in the bottom bar follows the scroll offset: scrollY 151 shows
                // it, while 150 or less hides it.
                if (scrollY > 150) {
                    bottomBar.showAddressTip();
                } else {
                    bottomBar.hideAddressTip();
                }
            }

            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollEnd(ScrollState scrollState) {
            }
        });
        titleBar = (WhiteTitleBar) view.findViewById(R.id.title_bar);
        payTypeWidget = (ConfirmPayTypeWidget) view.findViewById(R.id.pay_type_widget);
        payTypeWidget.setActivity(getActivity());
        payTypeWidget.setTypeChangeListener(this);
        addressWidget = (ConfirmAddressWidget) view.findViewById(R.id.address);
        addressWidget.setActivity(getActivity());
        // The shop id comes from the order params, which onCreate has already filled.
        addressWidget.setShopId(mPresenter.getOrderParams().getShopId());
        // This fragment is the address widget's send-time and delivery listener, so sendTimeSelect
        // and onDeliverySelected are called back from it, and both re-request confirm-order data.
        addressWidget.setSendInfoInterface(this);
        addressWidget.setDeliverySeletedListener(this);
        couponWidget = (CouponWidget) view.findViewById(R.id.couponwidget);
        couponWidget.setCouponWidgetInterface(this);
        sendInfoWidget = (ConfirmSendInfoWidget) view.findViewById(R.id.con_send_info_widget);
        sendInfoWidget.setActivity(getActivity());
        phoneCallWidget = (SendInfoPhoneCallWidget) view.findViewById(R.id.phone_call_widget);
        phoneCallWidget.setActivity(getActivity());
        tipWidget = (ConfirmOrderTipWidget) view.findViewById(R.id.confirmorder_tip_linearlayout);
        orderPreviewWidget = (OrderPreviewWidget) view.findViewById(R.id.preview);
        orderPreviewWidget.setActivity(getActivity());

        titleBar.setTitle("");
        titleBar.setTitleBarBackgroundColor(R.color.custom_background);
        titleBar.setLeftListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        countDownBar = (ShopMenuCountDownView) view.findViewById(R.id.count_down_bar);
        countDownBar.setOnCountDownListener(new ShopMenuCountDownView.OnCountDownListener() {

            @Override
            public void onCountDownEnd() {

            }
        });

        bottomBar = (ConfirmOrderBottomBar) view.findViewById(R.id.bottom_bar);
        bottomBar.setActivity(getActivity());
        discountHelpView = (TextView) view.findViewById(R.id.confirmorder_discount_help_tv);
        discountHelpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status of 0 is treated as no network: a toast is shown instead of the discount
                // help popup.
                if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                    new ToastMessage(getActivity(), "当前网络不可用，请稍后重试").show(0);
                } else {
                    DiscountHelpPopup _DiscountHelpPopupWindow = new DiscountHelpPopup(getActivity());
                    // The popup is centred on the fragment's root view, which onCreateView stored
                    // before this listener can fire.
                    _DiscountHelpPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                }
            }
        });
        autoCancelNoticeView = (TextView) view.findViewById(R.id.confirmorder_auto_cancel_notice);
    }

    /**
     * Starts ConfirmOrderActivity with only a shop id. The products extra is absent, so onCreate's
     * products stay null unless saved state supplies them.
     */
    public static void toConfirmOrder(Context context, String shopId) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.setClass(context, ConfirmOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * The products extra set here is what onCreate stores in the order params and what
     * onSaveInstanceState saves later.
     */
    public static void toConfirmOrder(Context context, String shopId, String products) {
        Intent intent = new Intent();
        intent.putExtra("shop_id", shopId);
        intent.putExtra("products", products);
        intent.setClass(context, ConfirmOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setWidgetDatas(ConfirmOrderTaskModel.Result result) {
        addressWidget.setWidgetModel(result);
        mPresenter.getOrderParams().setDeliveryType(addressWidget.getWidgetModel().getSelectedDeliveryType());
        sendInfoWidget.setWidgetModel(result);
        phoneCallWidget.setWidgetModel(result);
        payTypeWidget.setWidgetModel(result);
        couponWidget.setWidgetModel(result);
        mPresenter.getOrderParams().setCouponId(couponWidget.getWidgetModel().getCurCouponId());
        // The bottom bar gets an empty string when there is no current address or the address has
        // no text.
        if(addressWidget.getCurrentAddress() != null && addressWidget.getCurrentAddress().getAddress() != null){
            bottomBar.setAddress(addressWidget.getCurrentAddress().getAddress());
        }else{
            bottomBar.setAddress("");
        }
    }

    @Override
    public void setAutoCancelNotice(ConfirmOrderTaskModel.Result result) {
        // An empty or null notice hides the view instead of showing blank text.
        if (!TextUtils.isEmpty(result.getAuto_cancel_notice())) {
            autoCancelNoticeView.setVisibility(View.VISIBLE);
            autoCancelNoticeView.setText(result.getAuto_cancel_notice());
        } else {
            autoCancelNoticeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setArriveTimeDialogData(ConfirmOrderTaskModel.Result result) {
        // showArriveTimeNotice itself skips empty notices and any notice after the first one
        // shown.
        showArriveTimeNotice(result.getArrived_time_notice());
    }

    @Override
    public void setBottomBarData(ConfirmOrderTaskModel.Result result) {
        // Prices are combined with the pay-type widget's current model, so they reflect whatever
        // pay state that widget holds at this moment.
        bottomBar.setPriceInfo(result.getCfShopInfo(), result.getVip_info(), result.getOrderInfo(), payTypeWidget
                .getWidgetModel());
    }

    @Override
    public void setDelayPopupHandlerData(ConfirmOrderTaskModel.Result result) {
        // Only the first handler is kept. An absent or empty list clears the field, so a popup
        // from an earlier response is not shown again.
        if (result.getPopup_handler() != null && result.getPopup_handler().size() > 0) {
            popupHandler = (ConfirmOrderTaskModel.Result.PopupHandler) result.getPopup_handler().get(0);
        } else {
            popupHandler = null;
        }
    }

    @Override
    public void setTipWidgetData(ConfirmOrderTaskModel.Result result) {
        tipWidget.setTitleTipInfo(result);
    }

    @Override
    public void setOrderPreviewWidgetDeliverInfo(ConfirmOrderTaskModel.Result result) {
        orderPreviewWidget.setProductDeliverInfo(result);
    }

    /**
     * Mixes server data from the result with client-side pay state from the pay-type widget
     * (balance and card flags and the split amounts) and with the address widget's send type.
     */
    @Override
    public void setOrderPreviewWidgetPriceInfo(ConfirmOrderTaskModel model) {
        ConfirmOrderTaskModel.Result result = model.getResult();
        orderPreviewWidget.setPriceInfo(model,
                result.getDiscountInfo().getDiscountLists(), // 折扣显示
                result.getOrderInfo(),
                payTypeWidget.getWidgetModel().isCurLeftPayStatus(), // 余额支付,得到当前余额支付状态
                payTypeWidget.getWidgetModel().isCurCardPayStatus(), // 卡支付,得到当前卡支付状态
                payTypeWidget.getWidgetModel().getCurNeedOtherPayAmount(),
                payTypeWidget.getWidgetModel().getCurNeedLeftOrCardPayAmount(),
                addressWidget.getSendType());
    }

    /**
     * The submit listener is installed here rather than in bindViews, so submission is wired only
     * once the presenter shows the content; each call replaces the previous listener.
     */
    @Override
    public void setRootViewVisibility(int visibility) {
        contentScrollView.setVisibility(visibility);
        bottomBar.setSubmitListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored while the global isClickLocked flag is true; otherwise
                // submitOrder(true, true) asks for both the pre-check and the popup-handler check.
                if (com.baidu.lbs.waimai.util.Utils.isClickLocked) {
                    return;
                }
                // 提交订单
                submitOrder(true, true);
            }
        });
    }

    @Override
    public void showLoadingDialog(boolean showCancelButton) {
        super.showLoadingDialog(showCancelButton);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    public int getSendType() {

        return -1;
    }

    public String getSendTime() {
        return "";
    }

    /**
     * Shows the notice at most once per fragment instance. The flag is set only after a dialog was
     * really shown, so empty notices don't use up the single showing.
     */
    private void showArriveTimeNotice(String arriveTimeNotice) {
        if (arriveTimeNoticeShown || TextUtils.isEmpty(arriveTimeNotice)) {
            return;
        }
        Bundle bundle = CommonDialog.createBundle();
        bundle.putString("infoText", arriveTimeNotice);
        bundle.putString("leftText", "");
        // The local variable shadows the CommonDialog class; from here on, CommonDialog means this
        // instance, which the listener dismisses.
        final CommonDialog CommonDialog = new CommonDialog(getActivity(), bundle);
        CommonDialog.setSingleButtonListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonDialog.dismiss();
            }
        });
        CommonDialog.show();
        arriveTimeNoticeShown = true;
    }

    @Override
    public void showTakeoutPriceDialog(final ConfirmOrderTaskModel.Result.TakeoutPrice takeoutPrice) {
        CommonDialog.createBundle();
        Bundle bundle = CommonDialog.createBundle();
        bundle.putString("title", takeoutPrice.getTitle());
        bundle.putString("infoText", takeoutPrice.getMessage());
        bundle.putString("leftText", takeoutPrice.getLeftButton());
        bundle.putString("rightText", takeoutPrice.getRightButton());
        bundle.putBoolean("rightRed", true);
        final CommonDialog CommonDialog = new CommonDialog(getActivity(), bundle);
        CommonDialog.setButtonListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.dismiss();
                AddressSelectFragment.toAddressSelect(getActivity(), mPresenter.getOrderParams().getShopId(),
                        ConfirmAddressWidget.getAddressId());
                StatEventLogger.logEvent("submitorderpg.startpricepg.adrbtn", "click");
            }
        }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonDialog.dismiss();

                        // The address is stored in the shared singleton before the event is
                        // posted; only after that does the page finish.
                        ShopAddressTask.CallbackAddressParams.getInstance().setAddress(addressWidget.getCurrentAddress());
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CALLBACK_ADDRESS_CHANGED));
                        getActivity().finish();
                        StatEventLogger.logEvent("submitorderpg.startpricepg.addbtn", "click");
                    }
                });
        // Not cancelable, so the dialog closes only through one of its two buttons, each of which
        // also logs a click event.
        CommonDialog.setCancelable(false);
        CommonDialog.show();
        StatEventLogger.logEvent("submitorderpg.startpricepg", "show");
    }

    @Override
    public boolean checkBeforeRequestBook(boolean isCheckPopupData) {

        try {
            if (0 == NetworkStatsUtil.checkNetStatus(getActivity())) {
                new ToastMessage(getActivity(), "当前网络不可用，请稍后重试").show(0);
                return false;
            } else if (getAddressId().equals("") || getAddressText().equals("") || getCurrentAddressParams() == null) {
                new ToastMessage(getActivity(), "请填写收货地址").show(0);
                return false;
            }

            // A pending popup handler blocks booking only when isCheckPopupData is true; the
            // dialog's resubmits pass false, so they get past this step.
            if (isCheckPopupData && null != popupHandler) {
                showPopupHandlerDialog();
                return false;
            }

            if (!addressWidget.isChecked()) {
                new AddressCheckDialog(getActivity()).show();
                return false;
            }

            // 对sendInfoModel里电话号做判断
            if (sendInfoWidget.getWidgetModel().isDisplayPhoneCall()) {
                String telNum = sendInfoWidget.getWidgetModel().getCurPurPhone();
                if (!Utils.isEmpty(telNum)) {
                    // Only a non-empty phone is checked, and only when the phone-call row is
                    // displayed. After trimming it must be exactly 11 characters: " 0123456789 "
                    // trims to 10 characters and is rejected.
                    if (telNum.trim().length() != 11) {
                        new ToastMessage(getActivity(), "").show(0);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    /**
     * Copies the widgets' current values into the order params, then calls requestBook. Both flags
     * are passed through unchanged.
     */
    private void submitOrder(boolean checkBeforeRequest, boolean isCheckPopupData) {

        if (payTypeWidget != null) {
            mPresenter.getOrderParams().setLeftOrCardPayAmount(
                    payTypeWidget.getWidgetModel().getCurNeedLeftOrCardPayAmount());
        }

        // model转map
        ConfirmSendInfoModel sendModel = sendInfoWidget.getWidgetModel();
        mPresenter.getOrderParams().setRemark(sendModel.getCurRemarkString());
        // A null or empty phone is sent as an empty string.
        mPresenter.getOrderParams().setPhone(Utils.isEmpty(sendModel.getCurPurPhone()) ? "" : sendModel.getCurPurPhone());
        mPresenter.getOrderParams().setInvoiceInfo(sendModel.getInvoiceInfo());
        mPresenter.getOrderParams().setMealNum(NumberUtil.parse(sendModel.getLocalMealNum()));
        // Delivery type, send time and send type are re-read from the address widget at submit
        // time, overwriting anything set by earlier callbacks.
        mPresenter.getOrderParams().setDeliveryType(addressWidget.getWidgetModel().getSelectedDeliveryType());
        mPresenter.getOrderParams().setSendTime(addressWidget.getSendTime());
        mPresenter.getOrderParams().setSendType(addressWidget.getSendType());
        // The total price is the one the bottom bar computed in setPriceInfo.
        mPresenter.getOrderParams().setTotalPrice(bottomBar.getmTotalPrice());
        // request
        mPresenter.requestBook(checkBeforeRequest, isCheckPopupData);
    }

    /**
     * Writes the field directly, then reloads so prices reflect the new delivery type.
     */
    public void onDeliverySelected(String type) {
        mPresenter.getOrderParams().deliveryType = type;
        mPresenter.requestConfirmOrder();
    }

    // 选择配送时间后的回调
    @Override
    public void sendTimeSelect() {
        // Delivery type, send type and send time are all copied before the reload, because the
        // confirm request and a later submit read them from the order params.
        mPresenter.getOrderParams().deliveryType = addressWidget.getWidgetModel().getSelectedDeliveryType();
        mPresenter.getOrderParams().setSendType(addressWidget.getSendType());
        mPresenter.getOrderParams().setSendTime(addressWidget.getSendTime());
        mPresenter.requestConfirmOrder();
    }

    /**
     * Returns the chosen coupon id under result code 10001 and closes the coupon list.
     * onActivityResult acts on it only when the request code is also 10001.
     */
    public static void backFromConfrimOrderCouponList(Activity context, String couponId) {
        Intent intent = new Intent();
        intent.putExtra("extra_key_coupon", couponId);
        context.setResult(10001, intent);
        context.finish();
    }

    /**
     * Returns the remark text to the caller under result code 10003 and closes the activity.
     */
    public static void backFromRemark(Activity context, String string) {
        Intent intent = new Intent();
        intent.putExtra("extra_key_remarks", string);
        context.setResult(10003, intent);
        context.finish();
    }

    /**
     * Reports RESULT_OK with an intent carrying no extras, then closes the activity.
     */
    public static void backFromSendInfo(Activity context) {
        Intent intent = new Intent();
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    /**
     * Every branch except 40001 re-requests confirm-order data. The coupon, 11001 and 12001
     * branches reset the antispam info in the order params before reloading.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10001. The returned coupon id replaces the one in the order params
        // before the reload.
        if (requestCode == 10001 && resultCode == 10001) {
            String couponId = data.getExtras().getString("extra_key_coupon");
            mPresenter.getOrderParams().setCouponId(couponId);
            mPresenter.getOrderParams().antispamInfo.reset();

            mPresenter.requestConfirmOrder();

        } else if (requestCode == 11001 && resultCode == -1) {
            mPresenter.getOrderParams().antispamInfo.reset();
            mPresenter.requestConfirmOrder();
        } else if (requestCode == REQUEST_FROM_VIPINFO) {
            mPresenter.requestConfirmOrder();
        } else if (requestCode == 12001) {
            mPresenter.getOrderParams().antispamInfo.reset();
            mPresenter.requestConfirmOrder();

        } else if (requestCode == 40001 && resultCode == -1) {
            sendInfoWidget.notifyWidgetDataChanged();
        }
    }

    @Override
    public void dismissAntispamVerifyDialog() {
        // antispamDialog stays null until showAntispamVerifyDialog first runs.
        if (null != antispamDialog) {
            antispamDialog.dismiss();
        }
    }

    @Override
    public void clearSendInfoCache() {
        if (sendInfoWidget != null) {
            sendInfoWidget.clearCacheRemark();
        }
    }

    /**
     * The action runs when the dialog is dismissed, not on a button press. jumpPageCode 10 or 20
     * goes home; 30 posts refresh events and finishes; 40 reloads. Any other code reloads when
     * reload is true, and otherwise finishes after handing the current address back.
     */
    @Override
    public void showErrorAlertDialog(String title, String message, int picId, final boolean reload,
            final int jumpPageCode, final String shop_id) {

        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);

        android.content.DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        builder.setPositiveButton("", buttonListener);// 去除确定按钮

        builder.setIcon(getResources().getDrawable(picId));

        Dialog msgDialog = builder.create();
        // Cancelling with back also dismisses the dialog, so the jump action below runs however
        // the dialog is closed.
        msgDialog.setCancelable(true); // 按返回键可取消

        msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                switch (jumpPageCode) {
                case 10:
                case 20:
                    // 跳转首页
                    toHome();
                    break;
                case 30:
                    // 发送通知非外卖页刷新，店铺购物车刷新
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.NON_CATERING_NEED_REFRESH));
                    // The non-catering refresh is always posted; the cart refresh is posted only
                    // when a shop id is given.
                    if (!TextUtils.isEmpty(shop_id)) {
                        EventBus.getDefault().post(new MessageEvent(shop_id, MessageEvent.Type.SHOPCAR_NEED_REFRESH));
                    }
                    getActivity().finish();
                    break;
                case 40:
                    mPresenter.requestConfirmOrder();
                    break;
                default:
                    if (!reload) {
                        getActivity().finish();
                        // The address is stored only when present, but the change event is posted
                        // either way.
                        if (addressWidget.getCurrentAddress() != null) {
                            ShopAddressTask.CallbackAddressParams.getInstance().setAddress(addressWidget.getCurrentAddress());

                        }
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CALLBACK_ADDRESS_CHANGED));
                    } else {
                        mPresenter.requestConfirmOrder();
                    }
                    break;
                }
            }
        });
        msgDialog.show();
    }

    @Override
    public void showErrorAlertDialog(final BookTaskModel.Result mResult) {
        StringBuilder builder = new StringBuilder();

        if (mResult.getJump_content().getItem() != null && mResult.getJump_content().getItem().size() > 0) {
            for (String item : mResult.getJump_content().getItem()) {
                builder.append(item).append("\n");
            }
        }
        showErrorAlertDialog(mResult.getJump_content().getJump_title(), builder.toString(),
                R.drawable.order_status_net_error, false, mResult.getJump_content().getJump_type(), mResult
                        .getJump_content().getJump_type_value());
    }

    /**
     * Same item joining and dialog as the booking variant, but fed from a confirm-order result's
     * jump content.
     */
    private void showJumpDialog(ConfirmOrderTaskModel.Result result) {
        StringBuilder builder = new StringBuilder();

        if (result.getJumpContent().getItem() != null && result.getJumpContent().getItem().size() > 0) {
            for (String item : result.getJumpContent().getItem()) {
                builder.append(item).append("\n");
            }
        }
        showErrorAlertDialog(result.getJumpContent().getJump_title(), builder.toString(),
                R.drawable.order_status_net_error, false, result.getJumpContent().getJump_type(), result
                        .getJumpContent().getJump_type_value());
    }

    @Override
    public void showUnreachableAddressPopup() {

        if (null == unreachableAddressPopup) {
            unreachableAddressPopup = new ActionPopupMenu(getActivity());
            unreachableAddressPopup.setIcon(R.drawable.address_unreachable);
            unreachableAddressPopup.setOnActionItemClickListener(new ActionPopupMenu.ActionItemClickListener() {
                @Override
                public void onActionItemClick(int index) {
                    // Index 0 is the only action item. The address is read again at click time, so
                    // the home page opens at whatever address is current then.
                    if (0 == index && null != getCurrentAddressParams()) {
                        AddressItemModel addressInfo = getCurrentAddressParams();
                        toHomeAt(addressInfo.getLat(), addressInfo.getLng(), addressInfo.getSug_address());
                    }
                }
            });
        }

        String address = "";
        if (null != getCurrentAddressParams()) {
            address = getCurrentAddressParams().getSug_address();
        }

        unreachableAddressPopup.setMessage(getString(R.string.hint_address_no_delivery_with, address));

        List<String> actionItems = new ArrayList<String>();
        actionItems.add(getString(R.string.try_nearby_shop_with, address));
        unreachableAddressPopup.setActionItems(actionItems);

        unreachableAddressPopup.showAtLocation(addressWidget, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean showInvalidAddressIfNeeded() {
        if (null == invalidAddressPopup) {
            invalidAddressPopup = new ActionPopupMenu(getActivity());
            invalidAddressPopup.setIcon(R.drawable.address_invalid);
            invalidAddressPopup.setMessage(getString(R.string.hint_address_invalid));
            List<String> actionItems = new ArrayList<String>();
            actionItems.add(getString(R.string.go_to_modify));
            invalidAddressPopup.setActionItems(actionItems);
            invalidAddressPopup.setOnActionItemClickListener(new ActionPopupMenu.ActionItemClickListener() {
                @Override
                public void onActionItemClick(int index) {
                    toChangeAddress();
                }
            });
        }
        invalidAddressPopup.showAtLocation(addressWidget, Gravity.CENTER, 0, 0);
        return true;
    }

    @Override
    public void refreshAntispamVerifyDialog(BookTaskModel model) {

        if (null != antispamDialog && antispamDialog.isShowing()) {
            if (antispamDialog.isShowing()) {
                antispamDialog.refresh(model);
            }
        } else {
            showAntispamVerifyDialog(model);
        }
    }

    @Override
    public void showAntispamVerifyDialog(BookTaskModel model) {
        antispamDialog = new AntispamVerifyDialog(getActivity(), getAddressId(), model);
        antispamDialog.setVerifyCallback(new AntispamVerifyDialog.VerifyCallback() {
            @Override
            public void onVerifyResult(String retryFlag, int retryType, String promot, HashMap<Object, Object> params) {

                mPresenter.getOrderParams().antispamInfo.retryFlag = retryFlag;

                if (!TextUtils.isEmpty(promot)) {
                    // An empty prompt and a null params map leave the previously stored values in
                    // place.
                    mPresenter.getOrderParams().antispamInfo.prompt = promot;
                }

                if (null != params) {
                    mPresenter.getOrderParams().antispamInfo.params = params;
                }

                switch (retryType) {
                case 0:
                    mPresenter.requestBook(true, true);
                    break;
                case 1:
                case 2:
                    mPresenter.getOrderParams().setPayPlat("-1");
                    mPresenter.requestConfirmOrder();
                    break;
                }
            }
        });

        antispamDialog.show();
    }

    private String getAddressId() {
        // Read from a static on ConfirmAddressWidget, not from this fragment's addressWidget
        // instance.
        return ConfirmAddressWidget.getAddressId();
    }

    private String getAddressText() {
        // Returns an empty string when there is no address or no address text, which
        // checkBeforeRequestBook compares with equals.
        AddressItemModel addressInfo = addressWidget.getCurrentAddress();
        return (null != addressInfo && null != addressInfo.getAddress()) ? addressInfo.getAddress() : "";
    }

    @Override
    public AddressItemModel getCurrentAddressParams() {
        AddressItemModel addressInfo = addressWidget.getCurrentAddress();
        return addressInfo;
    }

    /**
     * 显示弹窗
     */
    @Override
    public void showFarAddressDialog() {
        Bundle bundle = CommonDialog.createBundle();
        bundle.putString("infoText", "您的收餐地址与您当前位置距离较大，是否继续下单");
        bundle.putString("leftText", "");
        bundle.putString("rightText", "");
        bundle.putBoolean("rightRed", true);
        final CommonDialog CommonDialog = new CommonDialog(getActivity(), bundle);
        CommonDialog.setButtonListeners(new OnClickListener() { // 继续下单
            @Override
            public void onClick(View v) {
                CommonDialog.dismiss();
                mPresenter.getOrderParams().checkFarAddress = false;
                submitOrder(true, false);
            }
        }, new OnClickListener() { // 更改地址
                    @Override
                    public void onClick(View v) {
                        CommonDialog.dismiss();
                        toChangeAddress();
                    }
                });
        CommonDialog.show();
    }

    /**
     * 跳转到更改地址页面
     */
    private void toChangeAddress() {
        ChangeFragment.toChange(getActivity(), true,true);
    }

    /**
     * The coordinates come from the shared callback address params, while the address text comes
     * from this page's current address, or is empty when there is none.
     */
    private void toHome() {
        String address = "";
        if (getCurrentAddressParams() != null) {
            address = getCurrentAddressParams().getSug_address();
        }
        com.baidu.lbs.waimai.fragment.HomeFragment.toHome(getActivity(), String.valueOf(ShopAddressTask.CallbackAddressParams
                .getInstance().getLat()), String.valueOf(ShopAddressTask.CallbackAddressParams.getInstance().getLng()), address);
    }

    /**
     * 跳转到指定位置的首页
     */
    private void toHomeAt(double lat, double lng, String address) {
        HomeFragment.toHome(getActivity(), String.valueOf(lat), String.valueOf(lng), address);
    }

    /**
     * 显示下单前的提示弹窗
     */
    private void showPopupHandlerDialog() {
        Bundle bundle = CommonDialog.createBundle();
        bundle.putString("infoText", popupHandler.getPopup_sub_msg());
        bundle.putString("leftText", popupHandler.getLeftbutton_msg());
        if ("2".equals(popupHandler.getBol_can_book()) || "3".equals(popupHandler.getBol_can_book())) {
            bundle.putString("rightText", popupHandler.getRightbutton_msg());
        }
        final CommonDialog CommonDialog = new CommonDialog(getActivity(), bundle);
        CommonDialog.setButtonListeners(new OnClickListener() { // 添加或取消，具体视不同的布尔值走不同逻辑
                    @Override
                    public void onClick(View v) {
                        if ("0".equals(popupHandler.getBol_can_book())) {
                            submitOrder(true, false);
                        } else if ("1".equals(popupHandler.getBol_can_book())
                                || "2".equals(popupHandler.getBol_can_book())) {
                            toHome();
                        }
                        CommonDialog.dismiss();
                    }
                }, new OnClickListener() { // 确定
                    @Override
                    public void onClick(View v) {
                        CommonDialog.dismiss();
                        submitOrder(true, false);
                    }
                });
        CommonDialog.show();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (null != antispamDialog) {
            antispamDialog.dismiss();
        }

        if (bottomBar != null) {
            bottomBar.canelTime();
        }

        AntispamManager.destroy();

        AntispamUtil.release();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter();
    }

    @Override
    public void callBackChangeCoupon(String currentCouponId) {
        if (!"-1".equals(mPresenter.getOrderParams().getCouponId())) {
            mPresenter.getOrderParams().setCouponId(currentCouponId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged only while the fragment is the visible one, and only on the first such resume.
        if (checkVisableFragment() && readyReportCount == 0) {
            StatEventLogger.logPageEvent(this.getCurrentReference(), this.getLastReference(), "ready", "");
            readyReportCount++;
        }

        // Clears trace items at this page's level on every resume, not just the first.
        DATraceManager.getInstance().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.CONFIRMORDER_PAGE.mLevel);
    }

    @Override
    public void notifyPayPlatChanged(boolean isInit, String payPlat) {
        mPresenter.getOrderParams().setPayPlat(payPlat);
        couponWidget.setPayType(payPlat);
        if (!isInit) {
            mPresenter.requestConfirmOrder();
        }
    }

    @Override
    public void callBackClick(String couponInfo, String couponListTip, boolean canUse) {
        StatEventLogger.logEvent("confirmpg.coupon.click", "click");
        ConfirmOrderCouponListFragment.toCouponList(getActivity(), couponInfo, couponListTip, mPresenter
                .getOrderParams().getCouponId());
    }

    @Override
    public void handleConfirmOrderError(int errno, String errMsg, ConfirmOrderTaskModel.Result result) {
        if (errno == 102) {
            // 登录状态丧失
            PassportCallbackManager.LoginListener loginListener = new PassportCallbackManager.LoginListener() {
                @Override
                public void onLoginSuccess() {
                    if (getActivity() != null) {
                        mPresenter.requestConfirmOrder();
                    }
                }

                @Override
                public void onLoginCancel() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            };
            // The listener is registered before the login activity starts, so it is in place when
            // the login outcome is reported.
            PassportCallbackManager.getInstance().setLoginListener(loginListener);
            PassportHelper.clearLoginInfo();
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else if (errno == 113) {
            PassportCallbackManager.BindListener bindListener = new PassportCallbackManager.BindListener() {

                @Override
                public void onBindSuccess() {
                    mPresenter.requestConfirmOrder();
                }

                @Override
                public void onBindCancel() {
                    // isAdded guards the finish call, since the bind result may arrive after the
                    // fragment has left its activity.
                    if (isAdded()) {
                        getActivity().finish();
                    }
                }
            };
            PassportCallbackManager.getInstance().setBindListener(bindListener);
            final Intent intentC = new Intent(getActivity(), BindWidgetActivity.class);
            intentC.putExtra("EXTRA_BIND_WIDGET_ACTION", BindWidgetAction.BIND_MOBILE);
            intentC.putExtra("EXTRA_BDUSS", PassportHelper.getBDUSS());
            startActivity(intentC);
        } else if (errno == 111008 && result != null && 1 == result.getNeedJump()
                && result.getJumpContent() != null) {
            showJumpDialog(result);
        } else if (errno == 111077 && result != null && 1 == result.getNeedJump()
                && result.getJumpContent() != null) {
            mPresenter.getOrderParams().expressFlag = "";
            showJumpDialog(result);
        } else if (errno == 111007 && result != null && 1 == result.getNeedJump()
                && result.getJumpContent() != null) {
            showJumpDialog(result);
        } else if (errno == 111025 && result != null && 1 == result.getNeedJump()
                && result.getJumpContent() != null) {
            showJumpDialog(result);
        } else if (result != null && 1 == result.getNeedJump() && result.getJumpContent() != null) {
            showJumpDialog(result);
        } else {
            // 其它错误
            showErrorAlertDialog(errMsg, "", R.drawable.order_status_net_error, false, -1, "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (!TextUtils.isEmpty(mPresenter.getOrderParams().getShopId())) {
                outState.putString("shop_id", mPresenter.getOrderParams().getShopId());
            }
            if (!TextUtils.isEmpty(products)) {
                outState.putString("products", products);
            } else if (!TextUtils.isEmpty(shoppingCart.getProducts())) {
                outState.putString("products", shoppingCart.getProducts());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
