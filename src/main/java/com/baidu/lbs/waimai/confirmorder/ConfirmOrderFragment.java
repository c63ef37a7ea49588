/*
 * Drives the order-confirmation screen. It reads the shop id, products, selected order and pindan
 * extras into the presenter's shared order parameters, then builds the address, time, coupon,
 * payment, preview and summary widgets. It fills them each time the presenter hands back a confirm
 * result through setWidgetDatas. Widget callbacks write the user's choices into the same
 * parameters and ask the presenter to refresh. Submitting copies the remaining widget state into
 * the parameters and calls requestBook, and errors, antispam checks and pre-booking notices come
 * back here as dialogs that resubmit, refresh or leave the screen.
 */
package com.baidu.lbs.waimai.confirmorder;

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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.ConfirmOrderActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.address.AddressSelectFragment;
import com.baidu.lbs.waimai.antispam.AntispamManager;
import com.baidu.lbs.waimai.confirmorder.paymethod.Payment;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmAddressWidget;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmGreetingCardWidget;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmOneYuanLotteryWidget;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmPayTypeWidget;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmPrivacyProtectWidget;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmSendInfoWidget;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmSumPriceWidget;
import com.baidu.lbs.waimai.confirmorder.widget.ConfirmTimeSelectWidget;
import com.baidu.lbs.waimai.confirmorder.widget.CouponWidget;
import com.baidu.lbs.waimai.confirmorder.widget.PlatCouponWidget;
import com.baidu.lbs.waimai.confirmorder.widget.CouponPresenter;
import com.baidu.lbs.waimai.confirmorder.widget.PlatCouponPresenter;
import com.baidu.lbs.waimai.dialog.ConfirmTipDialog;
import com.baidu.lbs.waimai.fragment.ChangeFragment;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.model.AddressItemModel;
import com.baidu.lbs.waimai.model.AntispamVerifyModel;
import com.baidu.lbs.waimai.model.BookTaskModel;
import com.baidu.lbs.waimai.model.ConfirmOrderTaskModel;
import com.baidu.lbs.waimai.model.SendTimeInfo;
import com.baidu.lbs.waimai.model.confirmorderwidgets.ConfirmSendInfoModel;
import com.baidu.lbs.waimai.util.StringUtil;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.AntispamParamsHelper;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.CustomAlertDialogBuilder;
import com.baidu.lbs.waimai.waimaihostutils.widget.ServiceInfoPopup;
import com.baidu.lbs.waimai.waimaihostutils.widget.ShopMenuCountDownView;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.ConfirmOrderBottomBar;
import com.baidu.lbs.waimai.widget.ConfirmOrderTipWidget;
import com.baidu.lbs.waimai.widget.ActionPopup;
import com.baidu.lbs.waimai.widget.order.ConfirmThirdyBdWidget;
import com.baidu.lbs.waimai.widget.order.OrderPreviewCalculator;
import com.baidu.lbs.waimai.widget.order.OrderPreviewWidget;
import com.baidu.waimai.comuilib.widget.ConfirmDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ObservableScrollView;
import com.baidu.waimai.comuilib.widget.ScrollState;
import com.baidu.waimai.comuilib.widget.ScrollViewCallbacks;
import com.rallavik.bumblebee.BumblebeeRequest;

import de.greenrobot.event.EventBus;

import gpt.AntispamVerifyDialog;
import gpt.ErrorListenerManager;
import gpt.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * View half of the MVP pair: the presenter calls the ConfirmOrderView methods to push data and
 * dialogs, while the widget listener interfaces feed user changes back into the presenter's order
 * parameters.
 */
public class ConfirmOrderFragment extends MVPBaseFragment<ConfirmOrderView, ConfirmOrderPresenter> implements ConfirmOrderView, ConfirmOneYuanLotteryWidget.OneYuanLotteryListener,
        ConfirmPayTypeWidget.TypeChangeListener, ConfirmPrivacyProtectWidget.PrivacyProtectSelectedListener, SendTimeInfo.SendTimeSelect, ConfirmThirdyBdWidget.ThirdyBdWidgetListener {

    /**
     * Used both as an intent extra key and as a saved-state key, so toConfirmOrder, onCreate and
     * onSaveInstanceState must agree on it.
     */
    private static final String BUNDLE_KEY_SHOP_ID = "shop_id";
    /**
     * Same dual role as the shop id key, for the product list string.
     */
    private static final String BUNDLE_KEY_PRODUCTS = "products";

    private View rootView;
    private ObservableScrollView scrollView;
    private LinearLayout scrollContent;
    private ConfirmAddressWidget addressWidget;
    private ConfirmGreetingCardWidget greetingCardWidget;
    private ConfirmOrderTipWidget tipWidget;
    private ConfirmTimeSelectWidget timeSelectWidget;
    private OrderPreviewWidget previewWidget;
    private ConfirmPrivacyProtectWidget privacyProtectWidget;
    private ConfirmOneYuanLotteryWidget oneYuanLotteryWidget;

    private ConfirmPayTypeWidget payTypeWidget;
    private ConfirmSendInfoWidget sendInfoWidget;
    private ConfirmOrderBottomBar bottomBar;
    private AntispamVerifyDialog antispamDialog;
    private TextView autoCancelNotice;
    private TextView partialRefundNotice;

    /**
     * Makes sure the arrival-time notice dialog appears at most once per fragment instance, even
     * though setWidgetDatas runs again on every refresh.
     */
    private boolean noticeShowed;
    /**
     * Kept on the fragment as well as in the order parameters so onSaveInstanceState can write it
     * back without asking the presenter.
     */
    private String products;

    /**
     * Created lazily on first use and reused afterwards, so its click listener is attached only
     * once.
     */
    private ActionPopup unreachableAddressPopup = null;
    private ActionPopup invalidAddressPopup = null;

    /**
     * First entry of the result's popup handler list, or null. A non-null value makes
     * checkBeforeRequestBook show a pre-booking dialog instead of letting the booking go ahead.
     */
    private ConfirmOrderTaskModel.Result.PopupHandler popupHandler;
    private CouponWidget couponWidget;
    private PlatCouponWidget platCouponWidget;
    private ConfirmSumPriceWidget sumPriceWidget;

    private boolean mIsFragmentVisible = false;//在resume中设置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Product and shop data are resolved here, before onCreateView, because initViews reads
        // the shop id back from the order parameters.
        super.onCreate(savedInstanceState);
        getActivity().getWindow().getDecorView().setBackground(getResources().getDrawable(R.color.custom_background));

        String pindan_id = getActivity().getIntent().getStringExtra("pindan_id");
        String pindan_user_list = getActivity().getIntent().getStringExtra("pindan_user_list");
        String shopId = getActivity().getIntent().getStringExtra(BUNDLE_KEY_SHOP_ID);
        String selectedOrderId = getActivity().getIntent().getStringExtra("selected_order_id");
        products = getActivity().getIntent().getStringExtra(BUNDLE_KEY_PRODUCTS);
        // If the launching intent carried no products, they are fetched with a direct call to the
        // "shopmenu" get_products action for this shop, and the call's data string is used as the
        // product list.
        if (StringUtil.isEmpty(products)) {
            products = BumblebeeRequest.obtainBuilder("shopmenu").setActionName("get_products").addParam("shopId", shopId)
                    .build().call().getDataString();
        }

        // Saved state is only a fallback. It fills the shop id or products only when both the
        // intent and the fetch above left them empty, which covers a process restart where the
        // intent extras were lost.
        if (savedInstanceState != null) {
            if (TextUtils.isEmpty(shopId)) {
                shopId = savedInstanceState.getString(BUNDLE_KEY_SHOP_ID);
            }

            if (StringUtil.isEmpty(products)) {
                products = savedInstanceState.getString(BUNDLE_KEY_PRODUCTS);
            }
        }

        // From here on the presenter's order parameters hold the request inputs that later
        // refreshes and the booking call build on.
        mPresenter.getOrderParams().setShopId(shopId);
        mPresenter.getOrderParams().setProducts(products);
        mPresenter.getOrderParams().setSelectedOrderId(selectedOrderId);
        mPresenter.getOrderParams().setPindanId(pindan_id);
        mPresenter.getOrderParams().setPindanUserList(pindan_user_list);

        AntispamParamsHelper.init(getActivity());
    }

    /**
     * Counts "ready" statistics already sent, so onResume reports the page as ready only on the
     * first visible resume of this instance.
     */
    private int readyStatCount = 0;

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("mvpconfirmorderfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.gw_order_confirmorder, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first order refresh waits until antispam parameters arrive. The null-activity check
        // drops the result if the fragment has already been detached, so the presenter is not
        // driven for a dead screen.
        AntispamParamsHelper.requestParams(getActivity(), new AntispamManager.OnParamsListener() {

            @Override
            public void onParams(HashMap<String, String> params) {
                if (null != getActivity()) {
                    mPresenter.setAntispamParams(params);
                    mPresenter.refreshOrder();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is false on the first resume, so only the antispam callback in onViewCreated
        // triggers the initial load. On later resumes, such as coming back from another page, the
        // order is refreshed here. handleConfirmOrderError clears the flag before sending the user
        // to login or verification, so the listener's refresh runs instead of a second one here.
        if (isFragmentVisible()) {
            mPresenter.refreshOrder();
        }

        setFragmentVisible(true);

        // The "ready" statistic is sent once per instance and only when the fragment is the
        // visible one.
        if (checkVisableFragment()) {
            if (readyStatCount == 0) {
                StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(), "ready", "");
                readyStatCount++;
            }
        }
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.CONFIRMORDER_PAGE.mLevel);
    }

    /**
     * initialize all the views of this fragment
     */
    private void initViews(View content) {
        // The scrolling content stays hidden until the presenter calls setRootViewVisibility, so
        // an empty form is never shown before the first result arrives.
        scrollView = (ObservableScrollView) content.findViewById(R.id.confirm_content);
        scrollView.setVisibility(View.GONE);
        scrollView.setScrollViewCallbacks(new ScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean first, boolean dragging) {
                // Past 150 px of scroll the address block has scrolled away, so the bottom bar
                // shows an address tip instead. For example, scrollY 200 shows it, and scrolling
                // back to 100 hides it again.
                if (scrollY > 150) {
                    bottomBar.showAddressTip();
                } else {
                    bottomBar.hideAddressTip();
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState state) {

            }
        });
        scrollContent = (LinearLayout) content.findViewById(R.id.confirm_scroll_content);


        addressWidget = (ConfirmAddressWidget) content.findViewById(R.id.address);
        addressWidget.setActivity(getActivity());
        // The shop id must already be in the order parameters here, which is why onCreate sets it
        // first.
        addressWidget.setShopId(mPresenter.getOrderParams().getShopId());

        timeSelectWidget = (ConfirmTimeSelectWidget) content.findViewById(R.id.time);
        timeSelectWidget.setActivity(getActivity());
        timeSelectWidget.setSendInfoInterface(this);
        timeSelectWidget.getConfirmThirdyBdWidget().setThirdyBdWidgetListener(this);

        couponWidget = (CouponWidget) content.findViewById(R.id.couponwidget);
        // Both coupon widgets are driven by their own sub-presenters registered with the main
        // presenter, rather than by calls in setWidgetDatas.
        mPresenter.addWidgetPresenter(new CouponPresenter(mPresenter, couponWidget));

        platCouponWidget = (PlatCouponWidget) content.findViewById(R.id.plat_coupon_widget);
        mPresenter.addWidgetPresenter(new PlatCouponPresenter(mPresenter, platCouponWidget));

        greetingCardWidget = (ConfirmGreetingCardWidget) content.findViewById(R.id.con_greeting_card_widget);
        greetingCardWidget.setActivity(getActivity());

        tipWidget = (ConfirmOrderTipWidget) content.findViewById(R.id.confirmorder_tip_linearlayout);
        previewWidget = (OrderPreviewWidget) content.findViewById(R.id.preview);
        previewWidget.setActivity(getActivity());

        sumPriceWidget = (ConfirmSumPriceWidget) content.findViewById(R.id.sum_price_widget);

        privacyProtectWidget = (ConfirmPrivacyProtectWidget) content.findViewById(R.id.privacy_protect_widget);
        privacyProtectWidget.setPrivacyProtectSelectedListener(this);

        oneYuanLotteryWidget = (ConfirmOneYuanLotteryWidget) content.findViewById(R.id.free_bill_widget);
        oneYuanLotteryWidget.setActivity(getActivity());
        oneYuanLotteryWidget.setOnOneYuanLotteryListener(this);
        // The title reads "Submit order", and the back arrow simply finishes the hosting activity.
        WhiteTitleBar titleBar = (WhiteTitleBar) content.findViewById(R.id.title_bar);
        titleBar.setTitle("提交订单");
        titleBar.setTitleBarBackgroundColor(R.color.custom_background);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        ShopMenuCountDownView countDownBar = (ShopMenuCountDownView) content.findViewById(R.id.count_down_bar);
        countDownBar.setOnCountDownListener(new ShopMenuCountDownView.OnCountDownListener() {
            @Override
            public void onCountDownEnd() {

            }
        });

        bottomBar = (ConfirmOrderBottomBar) content.findViewById(R.id.bottom_bar);
        bottomBar.setActivity(getActivity());

        content.findViewById(R.id.confirmorder_discount_help_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero network status means no connection, so a toast is shown instead of
                // opening the rules popup.
                if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                    new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show(0);
                    return;
                }
                // Opens a centered web popup over the root view that loads the discount rules
                // page.
                ServiceInfoPopup popup = new ServiceInfoPopup(getActivity());
                popup.showAtLocation(rootView, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                popup.setUrl("http://takeout.example/fly/h5/privilegeRule.html");
                popup.load();
            }
        });
        autoCancelNotice = (TextView) content.findViewById(R.id.confirmorder_auto_cancel_notice);
        partialRefundNotice = (TextView) content.findViewById(R.id.confirmorder_partial_refunding_notice);
    }

    /**
     * Starts the confirm screen for a normal order. The extra keys must match the ones read in
     * onCreate.
     */
    public static void toConfirmOrder(Context context, String shopId, String products, String selectedOrderId) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_KEY_SHOP_ID, shopId);
        intent.putExtra(BUNDLE_KEY_PRODUCTS, products);
        intent.putExtra("selected_order_id", selectedOrderId);
        intent.setClass(context, ConfirmOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * Variant used for pindan orders. It passes the pindan id and user list instead of a selected
     * order id.
     */
    public static void toConfirmOrder(Context context, String shopId, String products, String pindanId,
                                      String pindanUserList) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_KEY_SHOP_ID, shopId);
        intent.putExtra(BUNDLE_KEY_PRODUCTS, products);
        intent.putExtra("pindan_id", pindanId);
        intent.putExtra("pindan_user_list", pindanUserList);
        intent.setClass(context, ConfirmOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * Chooses which of two layout variants of the payment and send-info widgets is used. Version 1
     * uses the poly widgets with a top split line, and version 2 uses the wmpay widgets without
     * it. Any other value leaves both fields as they were, and setWidgetDatas, submitOrder and
     * setRootViewVisibility dereference them, so one of these two versions must be set before the
     * first result is applied.
     */
    @Override
    public void difPaymentVersion(int paymentVersion) {
        switch (paymentVersion) {
            case 1:
                payTypeWidget = (ConfirmPayTypeWidget) rootView.findViewById(R.id.pay_type_widget_v_poly);
                sendInfoWidget = (ConfirmSendInfoWidget) rootView.findViewById(R.id.con_send_info_widget_v_poly);
                sendInfoWidget.showTopSplitLine();
                break;
            case 2:
                payTypeWidget = (ConfirmPayTypeWidget) rootView.findViewById(R.id.pay_type_widget_v_wmpay);
                sendInfoWidget = (ConfirmSendInfoWidget) rootView.findViewById(R.id.con_send_info_widget_v_wmpay);
                sendInfoWidget.hideTopSplitLine();
                break;
        }
    }

    @Override
    public void setWidgetDatas(ConfirmOrderTaskModel.Result result) {
        //贺卡Model赋值
        greetingCardWidget.setWidgetModel(result);
        //一元抽奖Model赋值
        oneYuanLotteryWidget.setWidgetModel(result);
        // The payment widget is filled before updateBottomBar because the bottom bar reads the
        // currently selected payment from it.
        initPayTypeWidget(result);
        updateSendInfoWidget(result);
        updateTipWidget(result);
        updateBottomBar(result);
        updateNotices(result);
        updatePopupHandler(result);

        // Shown through showNoticeDialog, so the arrival-time notice appears only the first time a
        // non-empty text arrives.
        showArrivedTimeNotice(result);
        previewWidget.setWidgetModel(result);
        addressWidget.setWidgetModel(result);
        timeSelectWidget.setWidgetModel(result);
        // Falls back to "0" when the result has no thirtybd info, so the parameter never keeps a
        // stale selection from an earlier result.
        mPresenter.getOrderParams().setThirtybdUserSelect(result.getThirtybd_info() != null ? result.getThirtybd_info().getThirtybd_user_select() : "0");
        sumPriceWidget.setWidgetModel(result);
        privacyProtectWidget.setWidgetModel(result);

        // Read only after the time widget has its new model, so the delivery type in the
        // parameters matches what the widget now shows.
        mPresenter.getOrderParams().setDeliveryType(timeSelectWidget.getWidgetModel().getSelectedDeliveryType());

        // The bottom bar shows an empty address when there is no current address or it has no
        // text, instead of keeping the previous one.
        if (addressWidget.getCurrentAddress() != null && addressWidget.getCurrentAddress().getAddress() != null) {
            bottomBar.setAddress(addressWidget.getCurrentAddress().getAddress());
        } else {
            bottomBar.setAddress("");
        }
    }

    /**
     * 初始化支付Widget
     */
    private void initPayTypeWidget(ConfirmOrderTaskModel.Result result) {
        // The listener and activity are re-attached on every result. The widget can change between
        // the two layout variants chosen in difPaymentVersion.
        payTypeWidget.setVisibility(View.VISIBLE);
        payTypeWidget.setActivity(getActivity());
        payTypeWidget.setTypeChangeListener(this);
        payTypeWidget.setWidgetModel(result);
    }

    /**
     * 送餐信息
     */
    private void updateSendInfoWidget(ConfirmOrderTaskModel.Result result) {
        sendInfoWidget.setWidgetModel(result);
        sendInfoWidget.setActivity(getActivity());
        payTypeWidget.setVisibility(View.VISIBLE);
    }

    /**
     * 自动取消的提醒 和 用于退款的提醒
     */
    private void updateNotices(ConfirmOrderTaskModel.Result result) {
        // Each notice is hidden when its text is null or empty, so a later result without the
        // notice removes one shown earlier.
        if (!TextUtils.isEmpty(result.getAuto_cancel_notice())) {
            autoCancelNotice.setVisibility(View.VISIBLE);
            autoCancelNotice.setText(result.getAuto_cancel_notice());
        } else {
            autoCancelNotice.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(result.getPartRefundNotice())) {
            partialRefundNotice.setVisibility(View.VISIBLE);
            partialRefundNotice.setText(result.getPartRefundNotice());
        } else {
            partialRefundNotice.setVisibility(View.GONE);
        }
    }

    /**
     * 送达时间的提示弹框
     */
    private void showArrivedTimeNotice(ConfirmOrderTaskModel.Result result) {
        showNoticeDialog(result.getArrived_time_notice());
    }

    /**
     * 初始化底部的提交
     */
    private void updateBottomBar(ConfirmOrderTaskModel.Result result) {
        // Combines shop info, order info and the payment picked in the pay-type widget, so it must
        // run after initPayTypeWidget in setWidgetDatas.
        bottomBar.setWidgetModel(result.getCfShopInfo(), result.getOrderInfo(), payTypeWidget.getSelectedPayment());
    }

    /**
     * 下单前的提示弹框数据
     */
    private void updatePopupHandler(ConfirmOrderTaskModel.Result result) {
        // Only the first popup entry is kept. An empty or missing list clears the handler, so
        // checkBeforeRequestBook skips the popup branch.
        if (result.getPopup_handler() != null && result.getPopup_handler().size() > 0) {
            popupHandler = (ConfirmOrderTaskModel.Result.PopupHandler) result.getPopup_handler().get(0);
        } else {
            popupHandler = null;
        }

    }

    private void updateTipWidget(ConfirmOrderTaskModel.Result result) {
        // The tip widget is given the scroll content as its neighbour view before its tip info is
        // set.
        tipWidget.setAdaptiveNeighborView(scrollContent);
        tipWidget.setTitleTipInfo(result);
    }

    @Override
    public void setRootViewVisibility(int visibility) {
        // Besides showing or hiding the scroll view, this is where the submit button is wired.
        // Until the presenter calls it, the bottom bar has no submit listener.
        ConfirmSendInfoModel sendInfoModel = sendInfoWidget.getWidgetModel();
        scrollView.setVisibility(visibility);
        bottomBar.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the shared click lock is set, taps are ignored. Otherwise the order is
                // submitted with the error-code check on and clearAddress true.
                if (!Utils.clickLocked)
                    submitOrder(true, true);
            }
        });
    }

    @Override
    public void showLoadingDialog(boolean isCancable) {
        super.showLoadingDialog(isCancable);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    /**
     * 返回从发票页面
     *
     * @param activity
     * @param invoiceID
     * @param invoiceTitle
     */
    public static void backFromReceipt(Activity activity, String invoiceID, String invoiceTitle) {
        // Result for the invoice page. RESULT_OK plus the invoice id and name go back to whichever
        // activity started it.
        Intent intent = new Intent();
        intent.putExtra("extra_key_invoice_id", invoiceID);
        intent.putExtra("extra_key_invoice_name", invoiceTitle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 返回从优惠券列表页面
     *
     * @param activity
     * @param coupon
     */
    public static void backFromConfrimOrderCouponList(Activity activity, String pageName, String coupon) {
        // Uses result code 10001, which onActivityResult accepts only together with request code
        // 10001. The page name tells the platform coupon list apart from the shop coupon list.
        Intent intent = new Intent();
        intent.putExtra("extra_key_coupon", coupon);
        intent.putExtra("couponPage", pageName);
        activity.setResult(10001, intent);
        activity.finish();
    }

    /**
     * 返回从留言页面
     *
     * @param activity
     * @param remark
     */
    public static void backFromRemark(Activity activity, String remark) {
        // Returns the remark with result code 10003.
        Intent intent = new Intent();
        intent.putExtra("extra_key_remarks", remark);
        activity.setResult(10003, intent);
        activity.finish();
    }

    /**
     * 返回从送餐信息页面
     *
     * @param activity
     */
    public static void backFromSendInfo(Activity activity) {
        // Plain RESULT_OK with no data. The caller reloads send info from its own source, as the
        // 40001 branch in onActivityResult does.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coupon page returned. A page name of "plat_coupon_list" sets the platform coupon id, and
        // any other name sets the shop coupon id. As with the other branches, antispam info is
        // reset before refreshing so the new request does not carry an old verification.
        if (requestCode == 10001 && resultCode == 10001) {
            String coupon = data.getExtras().getString("extra_key_coupon");
            /**
             plat_coupon_list: 平台优惠券
             */
            final String pageName = data.getExtras().getString("couponPage");
            if (pageName.equals("plat_coupon_list")) {
                mPresenter.getOrderParams().setPlatCouponId(coupon);
            } else {
                mPresenter.getOrderParams().setCouponId(coupon);
            }
            mPresenter.getOrderParams().antispamInfo.reset();
            mPresenter.refreshOrder();
        } else if (requestCode == 11001 && resultCode == Activity.RESULT_OK) {
            mPresenter.getOrderParams().antispamInfo.reset();
            mPresenter.refreshOrder();
        } else if (requestCode == 12001) {
            mPresenter.getOrderParams().antispamInfo.reset();
            mPresenter.refreshOrder();
        } else if (requestCode == 40001 && resultCode == Activity.RESULT_OK && sendInfoWidget != null) {
            //从送餐信息页返回，更新送餐信息widget
            sendInfoWidget.notifyWidgetDataChanged();
        }
    }

    @Override
    public void dismissAntispamVerifyDialog() {
        if (antispamDialog != null) {
            antispamDialog.dismiss();
        }
    }

    @Override
    public void clearSendInfoCache() {
        // Null-checked because the send-info widget exists only after difPaymentVersion has chosen
        // a layout variant.
        if (sendInfoWidget != null) {
            sendInfoWidget.clearCacheRemark();
        }
    }

    /**
     * 接口错误弹框
     *
     * @param dialogTitle
     * @param dialogMsg
     * @param resId
     * @param doReafdh    点击确定关闭弹框后，是否刷新页面
     *                    如果不刷新页面，关闭 -》 finish
     */
    @Override
    public void showErrorAlertDialog(String dialogTitle, String dialogMsg, int resId, final boolean doReafdh,
                                     final int jumpType, final String shopId) {
        // Builds an icon alert whose positive button does nothing itself. The follow-up action
        // depends on jumpType and runs on dismissal.
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity());
        builder.setTitleText(dialogTitle);
        builder.setMessageText(dialogMsg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

        });
        builder.setIconDrawable(getResources().getDrawable(resId));

        Dialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        // Because the action hangs on dismissal and the dialog is cancelable, closing it with back
        // or the button both perform the jump. Types 10 and 20 go home with the current location,
        // 30 posts a shop-cart refresh for a non-empty shop id and finishes, 40 refreshes, and 50
        // finishes.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                switch (jumpType) {
                    case 10:
                        toHomeWithCurrentAddress();
                        break;
                    case 20:
                        toHomeWithCurrentAddress();
                        break;
                    case 30:
                        if (!TextUtils.isEmpty(shopId)) {
                            EventBus.getDefault().post(new MessageEvent(shopId, MessageEvent.Type.SHOPCAR_NEED_REFRESH));
                        }
                        getActivity().finish();
                        break;
                    case 40:
                        mPresenter.refreshOrder();
                        break;
                    case 50:
                        getActivity().finish();
                        break;
                    default:
                        // For any other jump type, doReafdh decides: true refreshes the order.
                        // False finishes the screen and, if an address is selected, saves it as
                        // the host's location, then posts an address-changed event so other pages
                        // reload for it.
                        if (doReafdh) {
                            mPresenter.refreshOrder();
                        } else {
                            getActivity().finish();
                            AddressItemModel currentAddress = addressWidget.getCurrentAddress();
                            if (currentAddress != null) {
                                final HashMap<String, Object> params = new HashMap<String, Object>();
                                params.put("location_address_id", currentAddress.getId());
                                params.put("location_lat", currentAddress.getLat());
                                params.put("location_lng", currentAddress.getLng());
                                params.put("location_address_name", currentAddress.getAddress());
                                params.put("location_city_id", currentAddress.getCityId());
                                params.put("location_city_name", currentAddress.getCityName());
                                params.put("location_poi_id", currentAddress.getPoiId());
                                HostBridge.saveLocation(params);
                            }
                            MessageEvent event = new MessageEvent("", MessageEvent.Type.CALLBACK_ADDRESS_CHANGED);
                            EventBus.getDefault().post(event);
                        }
                        break;
                }
            }
        });
        alertDialog.show();
    }

    @Override
    public void showErrorAlertDialog(BookTaskModel.Result mResult) {
        // Joins the jump content items with a newline after each. For example, items "a" and "b"
        // give "a\nb\n", and a null or empty list gives an empty message. The jump type and value
        // then drive the dismissal action.
        StringBuilder builder = new StringBuilder();
        if (mResult.getJump_content().getItem() != null && mResult.getJump_content().getItem().size() > 0) {
            for (String item : mResult.getJump_content().getItem()) {
                builder.append(item).append("\n");
            }
        }
        showErrorAlertDialog(mResult.getJump_content().getJump_title(), builder.toString(),
                R.drawable.order_status_net_error, false, mResult.getJump_content().getJump_type(),
                mResult.getJump_content().getJump_type_value());
    }

    /**
     * Same message building as the booking-result variant, but for a confirm result. doReafdh is
     * always false, so an unknown jump type ends on the finish-and-save-location path.
     */
    private void showJumpDialog(ConfirmOrderTaskModel.Result mResult) {
        StringBuilder builder = new StringBuilder();
        if (mResult.getJumpContent().getItem() != null && mResult.getJumpContent().getItem().size() > 0) {
            for (String item : mResult.getJumpContent().getItem()) {
                builder.append(item).append("\n");
            }
        }
        showErrorAlertDialog(mResult.getJumpContent().getJump_title(), builder.toString(),
                R.drawable.order_status_net_error, false, mResult.getJumpContent().getJump_type(),
                mResult.getJumpContent().getJump_type_value());
    }

    @Override
    public void showUnreachableAddressPopup() {
        // The popup and its listener are built once. The hint and action texts are rebuilt on
        // every call because the current address can change between calls.
        if (unreachableAddressPopup == null) {
            unreachableAddressPopup = new ActionPopup(getActivity());
            unreachableAddressPopup.setIconResource(R.drawable.address_unreachable);
            unreachableAddressPopup.setOnActionItemClickListener(new ActionPopup.OnActionItemClickListener() {
                @Override
                public void onActionItemClick(int itemId) {
                    // Item 0 is the only action added below. Choosing it sends the user home at
                    // the selected address's coordinates to look for nearby shops.
                    if (itemId == 0 && getCurrentAddressParams() != null) {
                        AddressItemModel addressModel = getCurrentAddressParams();
                        toHomeAt(addressModel.getLat(), addressModel.getLng(), addressModel.getSug_address());
                    }
                }
            });
        }
        // Falls back to an empty string when no address is selected, so the formatted hints still
        // render.
        String sugAddress = "";
        if (getCurrentAddressParams() != null) {
            sugAddress = getCurrentAddressParams().getSug_address();
        }
        unreachableAddressPopup.setHintText(getString(R.string.hint_address_no_delivery_with, sugAddress));
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.try_nearby_shop_with, sugAddress));
        unreachableAddressPopup.setActionItems(list);
        unreachableAddressPopup.showAtLocation(addressWidget, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean showInvalidAddressIfNeeded() {
        // Built once with a fixed hint and a single "modify" action that opens the change-address
        // page. Despite the name, it shows the popup and returns true on every call.
        if (invalidAddressPopup == null) {
            invalidAddressPopup = new ActionPopup(getActivity());
            invalidAddressPopup.setIconResource(R.drawable.address_invalid);
            invalidAddressPopup.setHintText(getString(R.string.hint_address_invalid));
            List<String> list = new ArrayList<String>();
            list.add(getString(R.string.go_to_modify));
            invalidAddressPopup.setActionItems(list);
            invalidAddressPopup.setOnActionItemClickListener(new ActionPopup.OnActionItemClickListener() {
                @Override
                public void onActionItemClick(int itemId) {
                    toChangeAddress();
                }
            });
        }
        invalidAddressPopup.showAtLocation(addressWidget, Gravity.CENTER, 0, 0);
        return true;
    }

    @Override
    public void showInvalidInvoiceIfNeeded(String errorMsg) {
        // Shows the invoice error with a single button that refreshes the order on close.
        Bundle args = ConfirmDialog.createArgs();
        args.putString("infoText", errorMsg);
        args.putString("leftText", "我知道了");
        args.putBoolean("leftRed", true);
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), args);
        dialog.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                mPresenter.refreshOrder();
            }
        });
        dialog.showDialog();

        // Clear the invoice data
        sendInfoWidget.clearInvoiceInfo();
    }

    @Override
    public void refreshAntispamVerifyDialog(BookTaskModel mResult) {
        // Refreshes the dialog in place when it is already on screen, otherwise builds and shows a
        // new one.
        if (antispamDialog != null && antispamDialog.isShowing()) {
            if (antispamDialog.isShowing()) {
                antispamDialog.refresh(new AntispamVerifyModel(mResult));
            }
        } else {
            showAntispamVerifyDialog(mResult);
        }
    }

    @Override
    public void showAntispamVerifyDialog(BookTaskModel mResult) {
        AntispamVerifyModel verifyModel = new AntispamVerifyModel(mResult);
        // A new dialog replaces the field each time, so only the latest instance is dismissed by
        // dismissAntispamVerifyDialog and onDestroy.
        antispamDialog = new AntispamVerifyDialog(getActivity(), getAddressId(), verifyModel);

        antispamDialog.setOnVerifyListener(new AntispamVerifyDialog.OnVerifyListener() {
            @Override
            public void onVerify(String signId, int action, String pageUrl, HashMap<Object, Object> params) {
                // The sign id is always stored, but the page url and params only overwrite earlier
                // values when present.
                mPresenter.getOrderParams().antispamInfo.signId = signId;

                if (!TextUtils.isEmpty(pageUrl)) {
                    mPresenter.getOrderParams().antispamInfo.pageUrl = pageUrl;
                }
                if (params != null) {
                    mPresenter.getOrderParams().antispamInfo.params = params;
                }

                // Action 0 retries the booking with both flags on. Actions 1 and 2 drop the chosen
                // payment and refresh the order, so the user must pick a payment again before
                // checkBeforeRequestBook passes. Other actions only store the verification data.
                switch (action) {
                    case 0: {
                        mPresenter.requestBook(true, true);
                    }
                    break;

                    case 1:
                    case 2:
                        clearSelectedPayment();
                        mPresenter.refreshOrder();

                        break;
                }
            }
        });

        antispamDialog.show();
    }

    /**
     * Clears both the widget selection and the parameter. Nothing happens when the payment widget
     * has not been chosen yet.
     */
    private void clearSelectedPayment() {
        if (payTypeWidget != null) {
            payTypeWidget.clearSelectedPayment();
            mPresenter.getOrderParams().setPayment((Payment) null);
        }
    }

    /**
     * Comes from a static accessor on the address widget, not from this fragment's widget
     * instance.
     */
    private String getAddressId() {
        return ConfirmAddressWidget.getAddressId();
    }

    /**
     * 当前选中地址的文本，无地址时返回空串
     *
     * @return
     */
    private String getCurrentAddressText() {
        AddressItemModel mAddressItemModel = addressWidget.getCurrentAddress();
        return mAddressItemModel != null && mAddressItemModel.getAddress() != null ? mAddressItemModel.getAddress() : "";
    }

    @Override
    public AddressItemModel getCurrentAddressParams() {
        return addressWidget.getCurrentAddress();
    }

    /**
     * Two-button dialog for a delivery address far from the current position. "Continue" turns off
     * the far-address check in the parameters and resubmits without clearing the address. "Modify"
     * opens the change-address page.
     */
    @Override
    public void showFarAddressDialog() {
        Bundle args = ConfirmDialog.createArgs();
        args.putString("infoText", "您的收餐地址与您当前位置距离较大，是否继续下单");
        args.putString("leftText", "继续下单");
        args.putString("rightText", "去修改");
        args.putBoolean("rightRed", true);
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), args);
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                mPresenter.getOrderParams().checkFarAddress = false;
                submitOrder(true, false);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                toChangeAddress();
            }
        });
        dialog.showDialog();
    }

    /**
     * 跳转到修改地址界面
     */
    private void toChangeAddress() {
        // Both boolean arguments are passed as true.
        ChangeFragment.toChange(getActivity(), true, true);
    }

    /**
     * 跳转到首页《使用当前地址》
     */
    private void toHomeWithCurrentAddress() {
        // Mixes sources: coordinates come from the host's current location, while the hint text
        // comes from the selected address, or an empty string when there is none.
        String sugAddress = "";
        if (getCurrentAddressParams() != null) {
            sugAddress = getCurrentAddressParams().getSug_address();
        }
        HomeFragment.toHome(getActivity(), String.valueOf(HostBridge.getLat()), String.valueOf(HostBridge.getLng()), sugAddress);
    }

    /**
     * 跳转到首页《使用指定地址》
     *
     * @param lat
     * @param lng
     * @param sugAddress
     */
    private void toHomeAt(double lat, double lng, String sugAddress) {
        HomeFragment.toHome(getActivity(), String.valueOf(lat), String.valueOf(lng), sugAddress);
    }

    @Override
    public void oneYuanLotteryChange(String oneyuan_buy_num, String oneyuan_operate) {
        mPresenter.getOrderParams().setOneYuanBuyNum(oneyuan_buy_num);
        mPresenter.getOrderParams().setOneYuanOperate(oneyuan_operate);
        mPresenter.refreshOrder();
        mPresenter.getOrderParams().setOneYuanOperate("0");
    }

    @Override
    public void sendTimeSelect() {
        // Copies delivery type, send type and send time from the time widget into the parameters
        // before refreshing, so the new quote uses the chosen slot.
        mPresenter.getOrderParams().deliveryType = timeSelectWidget.getWidgetModel().getSelectedDeliveryType();
        mPresenter.getOrderParams().setSendType(timeSelectWidget.getSendType());
        mPresenter.getOrderParams().setSendTime(timeSelectWidget.getSendTime());
        mPresenter.refreshOrder();
    }

    @Override
    public void ThirdyBdWidgetChange(String thirtybd_user_select) {
        // Stores the user's thirtybd choice and re-quotes the order. setWidgetDatas later
        // overwrites the value with the result's own selection, or "0".
        mPresenter.getOrderParams().setThirtybdUserSelect(thirtybd_user_select);
        mPresenter.refreshOrder();
    }

    private void showPopupHandlerDialog() {
        Bundle args = ConfirmDialog.createArgs();
        // The bol_can_book value decides the buttons. The right button is added only for "2" or
        // "3", and it always submits. The left button submits for "0", goes home with the current
        // location for "1" or "2", and just closes for "3".
        args.putString("infoText", popupHandler.getPopup_sub_msg());
        args.putString("leftText", popupHandler.getLeftbutton_msg());
        if ("2".equals(popupHandler.getBol_can_book()) || "3".equals(popupHandler.getBol_can_book()))
            args.putString("rightText", popupHandler.getRightbutton_msg());
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), args);
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(popupHandler.getBol_can_book())) {
                    // Resubmits with the error-code check still on and clearAddress false.
                    submitOrder(true, false);
                } else if ("1".equals(popupHandler.getBol_can_book()) || "2".equals(popupHandler.getBol_can_book())) {
                    toHomeWithCurrentAddress();
                }
                dialog.dismissDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                submitOrder(true, false);
            }
        });
        dialog.showDialog();
    }

    /**
     * Skipped when a notice was already shown or the text is null or empty. The flag is set after
     * showing, so repeated results do not reopen the dialog.
     */
    private void showNoticeDialog(String text) {
        if (!noticeShowed && !TextUtils.isEmpty(text)) {
            Bundle args = ConfirmDialog.createArgs();
            args.putString("infoText", text);
            args.putString("leftText", "知道了");
            final ConfirmDialog dialog = new ConfirmDialog(getActivity(), args);
            dialog.setButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
            dialog.showDialog();
            noticeShowed = true;
        }
    }

    @Override
    public void showTakeoutPriceDialog(ConfirmOrderTaskModel.Result property, final boolean useCurrentAddress) {
        ConfirmOrderTaskModel.Result.TakeoutPrice takeoutPrice = property.getTakeoutPriceNotice();
        // Nothing is shown when the result has no takeout price notice, nor when useCurrentAddress
        // is false.
        if (takeoutPrice == null) {
            return;
        }
        if (useCurrentAddress) {
            Bundle args = ConfirmDialog.createArgs();
            args.putString("title", takeoutPrice.getTitle());
            args.putString("infoText", takeoutPrice.getMessage());
            args.putString("leftText", takeoutPrice.getLeftButton());
            args.putString("rightText", takeoutPrice.getRightButton());
            args.putBoolean("rightRed", true);
            final ConfirmDialog dialog = new ConfirmDialog(getActivity(), args);
            // The left button opens address selection for this shop and current address id. The
            // right button adopts the selected address as the host location, posts an
            // address-changed event and leaves the screen. Each button records its own click
            // statistic.
            dialog.setButtonListeners(v -> {
                dialog.dismissDialog();
                AddressSelectFragment.toAddressSelect(
                        getActivity(), mPresenter.getOrderParams().getShopId(), ConfirmAddressWidget.getAddressId());
                StatUtils.sendStatistic("submitorderpg.startpricepg.adrbtn", "click");
            }, v -> {
                dialog.dismissDialog();
                AddressItemModel currentAddress = addressWidget.getCurrentAddress();
                if (currentAddress != null) {
                    HashMap<String, Object> params1 = new HashMap<String, Object>();
                    params1.put("location_address_id", currentAddress.getId());
                    params1.put("location_lat", currentAddress.getLat());
                    params1.put("location_lng", currentAddress.getLng());
                    params1.put("location_address_name", currentAddress.getAddress());
                    params1.put("location_city_id", currentAddress.getCityId());
                    params1.put("location_city_name", currentAddress.getCityName());
                    params1.put("location_poi_id", currentAddress.getPoiId());
                    HostBridge.saveLocation(params1);
                }
                MessageEvent event2 = new MessageEvent("", MessageEvent.Type.CALLBACK_ADDRESS_CHANGED);
                EventBus.getDefault().post(event2);
                getActivity().finish();
                StatUtils.sendStatistic("submitorderpg.startpricepg.addbtn", "click");
            }
            );
            // Touching outside cannot dismiss it, so the user must pick one of the two buttons.
            dialog.setOutsideCancelable(false);
            dialog.showDialog();
            StatUtils.sendStatistic("submitorderpg.startpricepg", "show");
        }
    }


    @Override
    public boolean checkBeforeRequestBook(boolean checkErrorCode) {
        // Checks run in a fixed order and stop at the first failure, each with its own feedback:
        // network, address id, address text and address model, the pending popup handler (only
        // when checkErrorCode is true), the time-selection check, then payment in both the
        // parameters and the widget. Any exception in these checks also yields false.
        boolean flag = true;
        try {
            if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show(0);
                flag = false;
            } else if (getAddressId().equals("") || getCurrentAddressText().equals("") || getCurrentAddressParams() == null) {
                new CustomToast(getActivity(), "请填写收货地址").show(0);
                flag = false;
            } else if (checkErrorCode && popupHandler != null) {
                showPopupHandlerDialog();
                flag = false;
            } else if (!timeSelectWidget.isChecked()) {
                new ConfirmTipDialog(getActivity()).showUncheckedTip();
                flag = false;
            } else if (mPresenter.getOrderParams().getPayment() == null || payTypeWidget.getSelectedPayment() == null) {
                new CustomToast(getActivity(), "请选择支付方式").show(0);
                flag = false;
            }
        } catch (Exception e) {
            flag = false;
        }

        return flag;
    }

    private void submitOrder(boolean checkErrorCode, boolean clearAddress) {
        // Copies the latest widget state into the order parameters right before booking, because
        // widgets such as remark, invoice, meal count and greeting card do not push every edit to
        // the presenter.
        if (payTypeWidget != null) {
            mPresenter.getOrderParams().setPayment(payTypeWidget.getSelectedPayment());
        }
        ConfirmSendInfoModel sendInfoModel = sendInfoWidget.getWidgetModel();
        mPresenter.getOrderParams().setRemark(sendInfoModel.getCurRemarkString());
        mPresenter.getOrderParams().setInvoiceInfo(sendInfoModel.getInvoiceInfo());
        // A meal count of "0" is sent as "-1". For example, a local value "0" becomes "-1", "2" is
        // sent unchanged, and null is passed through as null.
        if (sendInfoModel.getLocalMealNum() != null && sendInfoModel.getLocalMealNum().equals("0")) {//当选择0份的时候就返回-1
            mPresenter.getOrderParams().setMealNum("-1");
        } else {
            mPresenter.getOrderParams().setMealNum(sendInfoModel.getLocalMealNum());
        }
        mPresenter.getOrderParams().setDeliveryType(timeSelectWidget.getWidgetModel().getSelectedDeliveryType());
        mPresenter.getOrderParams().setSendTime(timeSelectWidget.getSendTime());
        mPresenter.getOrderParams().setSendType(timeSelectWidget.getSendType());
        mPresenter.getOrderParams().setGreetingCardPhone(greetingCardWidget.getGreetingCardPhone());
        mPresenter.getOrderParams().setGreetingCardContent(greetingCardWidget.getGreetingCardContent());
        mPresenter.getOrderParams().setOneYuanBuyNum(oneYuanLotteryWidget.getOneYuan_buy_num());//一元购参数
        // checkErrorCode and clearAddress are passed through unchanged to the presenter's booking
        // call.
        mPresenter.requestBook(checkErrorCode, clearAddress);

    }

    @Override
    public void callbackFromWidgetPaymentChanged(Payment payMethod) {
        // A new payment method changes the quote, so the order is refreshed right away.
        mPresenter.getOrderParams().setPayment(payMethod);
        mPresenter.refreshOrder();
    }

    @Override
    public void onSelectChanged(boolean isOpen) {
        // The privacy flag is stored as "1" or "0" before re-quoting.
        mPresenter.getOrderParams().setPrivacyProtect(isOpen ? "1" : "0");
        mPresenter.refreshOrder();
    }

    @Override
    public void onDestroy() {
        // Releases in order: the antispam dialog, the bottom bar's timer, the antispam manager and
        // helper, the EventBus registration for this instance, the preview calculator, and finally
        // the presenter.
        super.onDestroy();
        if (antispamDialog != null) {
            antispamDialog.dismiss();
        }
        if (bottomBar != null) {
            bottomBar.canelTime();
        }
        AntispamManager.clear();
        AntispamParamsHelper.release();
        EventBus.getDefault().unregister(this);
        OrderPreviewCalculator.release();
        mPresenter.destroy();
    }

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter();
    }


    @Override
    public void handleConfirmOrderError(int errNo, String errMsg, ConfirmOrderTaskModel.Result result) {
        // Code 102 hides the visibility flag, registers a login listener and forces a fresh login.
        // A later success refreshes and a failure finishes, both only while still attached.
        if (errNo == 102) {
            setFragmentVisible(false);
            ErrorListenerManager.OnLoginResultListener createNewListener = new ErrorListenerManager.OnLoginResultListener() {
                @Override
                public void onSuccess() {
                    if (getActivity() != null) {
                        mPresenter.refreshOrder();
                    }
                }

                @Override
                public void onFail() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            };
            ErrorListenerManager.getInstance().setLoginResultListener(createNewListener);
            HostBridge.logout();
            HostBridge.login(getActivity());
        } else if (errNo == 113) {
            setFragmentVisible(false);
            ErrorListenerManager.OnVerifyResultListener mListener = new ErrorListenerManager.OnVerifyResultListener() {
                @Override
                public void onSuccess() {
                    mPresenter.refreshOrder();
                }

                @Override
                public void onFail() {
                    if (isAdded()) {
                        getActivity().finish();
                    }
                }
            };
            ErrorListenerManager.getInstance().setVerifyResultListener(mListener);
            HostBridge.startVerify(getActivity());
        } else if (errNo == 111008 && result != null &&
                1 == result.getNeedJump() && null != result.getJumpContent()) {
            showJumpDialog(result);
        } else if (errNo == 111077
                && result != null && 1 == result.getNeedJump() && null != result.getJumpContent()) {
            mPresenter.getOrderParams().validationFailed = "1";
            showJumpDialog(result);
        } else if (errNo == 111007 && result != null &&
                1 == result.getNeedJump() && null != result.getJumpContent()) {
            showJumpDialog(result);
        } else if (errNo == 111025 && result != null &&
                1 == result.getNeedJump() && null != result.getJumpContent()) {
            showJumpDialog(result);
        } else if (result != null && 1 == result.getNeedJump() && null != result.getJumpContent()) {
            showJumpDialog(result);
        } else {
            showErrorAlertDialog(errMsg, "", R.drawable.order_status_net_error, false, -1, "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only non-empty values are written, matching how onCreate falls back to saved state only
        // for values still empty. Exceptions are logged rather than thrown.
        try {
            if (!TextUtils.isEmpty(mPresenter.getOrderParams().getShopId())) {
                outState.putString(BUNDLE_KEY_SHOP_ID, mPresenter.getOrderParams().getShopId());
            }

            if (!TextUtils.isEmpty(products)) {
                outState.putString(BUNDLE_KEY_PRODUCTS, products);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Reads the flag that onResume uses to decide whether to refresh.
     */
    private boolean isFragmentVisible() {
        return mIsFragmentVisible;
    }

    private void setFragmentVisible(boolean mIsFragmentVisible) {
        this.mIsFragmentVisible = mIsFragmentVisible;
    }

}
