/*
 * Runs the order confirmation screen. onCreate copies the launching intent's extras into the
 * presenter's shared orderInfo. onViewCreated asks the presenter to load a preview once anti-cheat
 * info arrives, and the presenter callbacks push each returned Result into the widgets. Widget
 * listeners write the user's choices back into orderInfo and call loadConfirmOrder again, so most
 * interactions are a write-then-reload loop around that one object; EventBus events and activity
 * results often clear orderInfo.snapshot first. Submitting gathers widget state in submitOrder,
 * and result codes then lead to login, phone binding, jump dialogs or an antispam dialog that can
 * resubmit.
 */
package me.ele.star.order.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.antispam.CheatInfoHelper;
import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;
import app.network.CallbackRegistry;
import app.network.ConfirmOrderPresenter;
import app.network.JsonHttpTask;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.widget.WMObservableScrollView;
import me.ele.star.comuilib.widget.ScrollCallbacks;
import me.ele.star.comuilib.widget.ScrollState;
import me.ele.star.order.R;
import me.ele.star.order.activity.ConfirmOrderActivity;
import me.ele.star.order.base.PriceWidthHolder;
import me.ele.star.order.model.AntispamVerifyModel;
import me.ele.star.order.model.BookTaskModel;
import me.ele.star.order.model.ConfirmOrderParameter;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.ConfirmSendInfoModel;
import me.ele.star.order.model.OnTimeServiceModel;
import me.ele.star.order.model.SendTimeInfo;
import me.ele.star.order.paymethod.Payment;
import me.ele.star.order.view.AddressHintPopup;
import me.ele.star.order.view.AntispamVerifyDialog;
import me.ele.star.order.view.ConfirmOrderBottomBar;
import me.ele.star.order.view.ConfirmOrderTipWidget;
import me.ele.star.order.view.NoSelectTimeDialog;
import me.ele.star.order.view.OrderTaskView;
import me.ele.star.order.widget.ConfirmAddressWidget;
import me.ele.star.order.widget.ConfirmGreetingCardWidget;
import me.ele.star.order.widget.ConfirmInvoiceWidget;
import me.ele.star.order.widget.ConfirmOnTimeServiceWidget;
import me.ele.star.order.widget.ConfirmOneYuanLotteryWidget;
import me.ele.star.order.widget.ConfirmPayTypeWidget;
import me.ele.star.order.widget.ConfirmPlatCouponWidget;
import me.ele.star.order.widget.ConfirmPrivacyProtectWidget;
import me.ele.star.order.widget.ConfirmSendInfoWidget;
import me.ele.star.order.widget.ConfirmShopCouponWidget;
import me.ele.star.order.widget.ConfirmStarServiceWidget;
import me.ele.star.order.widget.ConfirmSumPriceWidget;
import me.ele.star.order.widget.ConfirmTablewareWidget;
import me.ele.star.order.widget.ConfirmThirdyBdWidget;
import me.ele.star.order.widget.ConfirmTimeSelectWidget;
import me.ele.star.order.widget.MemberPrivilegeWidget;
import me.ele.star.order.widget.OrderConfirmFragmentTitleBar;
import me.ele.star.order.widget.OrderPreviewWidget;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;
import me.ele.star.waimaihostutils.base.mvp.MVPBaseFragment;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.AntiCheatUtils;
import me.ele.star.waimaihostutils.utils.GsonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.ImageDialogBuilder;
import me.ele.star.waimaihostutils.widget.ShopMenuCountDownView;

import org.json.JSONObject;

/**
 * Acts as the presenter's view (OrderTaskView) and as the listener for the time, on-time service,
 * lottery, pay type, privacy and thirdy-bd widgets, so each widget callback arrives here and
 * usually ends in a reload.
 */
public class ConfirmOrderFragment extends MVPBaseFragment implements SendTimeInfo.SendTimeSelect, OrderTaskView,
        ConfirmOnTimeServiceWidget.OnTimeServiceSelectedListener,
        ConfirmOneYuanLotteryWidget.OnOneYuanLotteryListener,
        ConfirmPayTypeWidget.TypeChangeListener, ConfirmPrivacyProtectWidget.PrivacySelectedListener,
        ConfirmThirdyBdWidget.ThirdyBdListener {

    /**
     * Coupon result extras: finishWithCoupon sends them with result code 10001, and
     * onActivityResult reads them back when both request and result codes are 10001.
     */
    public static final String EXTRA_KEY_COUPON = "extra_key_coupon";
    /**
     * A COUPON_PAGE value of "plat_coupon_list" sends the coupon to setOrderNo; any other page
     * sends it to setPayTime.
     */
    public static final String COUPON_PAGE = "couponPage";

    /**
     * Remarks extra, returned by finishWithRemarks with result code 10003.
     */
    public static final String EXTRA_KEY_REMARKS = "extra_key_remarks";

    /**
     * Invoice extras, returned by finishWithInvoice with RESULT_OK.
     */
    public static final String EXTRA_KEY_INVOICE_ID = "extra_key_invoice_id";
    public static final String EXTRA_KEY_INVOICE_NAME = "extra_key_invoice_name";

    /**
     * showConfirmResult compares these against the presenter's result code, not an activity
     * request code: 102 starts a logout and login, 113 starts phone binding.
     */
    public static final int REQUEST_CODE_RETRY_A = 102;
    public static final int REQUEST_CODE_RETRY_B = 113;
    /**
     * Kept so showErrorCode can look up the layout variant widgets after inflation.
     */
    public View rootView;
    public ConfirmOrderBottomBar bottomBar;
    public ConfirmAddressWidget addressWidget;
    public ConfirmSendInfoWidget sendInfoWidget;
    /**
     * payTypeWidget, sendInfoWidget and invoiceWidget are assigned only in showErrorCode.
     * setupPayType and setupSendInfo use them with no null check, so they depend on showErrorCode
     * having bound them first.
     */
    public ConfirmPayTypeWidget payTypeWidget;

    public LinearLayout starServiceContainer;
    public ConfirmStarServiceWidget starServiceWidget;
    public WMObservableScrollView scrollView;
    public LinearLayout scrollContent;
    public ConfirmTablewareWidget tablewareWidget;
    public ConfirmShopCouponWidget shopCouponWidget;
    public ConfirmPlatCouponWidget platCouponWidget;
    public ConfirmTimeSelectWidget timeSelectWidget;
    public ConfirmInvoiceWidget invoiceWidget;
    public ConfirmOrderTipWidget tipWidget;
    public ConfirmOnTimeServiceWidget onTimeServiceWidget;
    public ConfirmOneYuanLotteryWidget oneYuanLotteryWidget;
    public LinearLayout freeBillContainer;
    public OrderPreviewWidget previewWidget;
    public ConfirmGreetingCardWidget greetingCardWidget;
    public ConfirmSumPriceWidget sumPriceWidget;
    public MemberPrivilegeWidget memberPrivilegeWidget;

    public ConfirmPrivacyProtectWidget privacyProtectWidget;
    /**
     * Counts "ready" statistic events so onResume sends at most one per fragment instance.
     */
    public int readyReportCount = 0;
    /**
     * The antispam dialog currently in use; showBookTask updates it in place while it is showing
     * instead of opening another.
     */
    public AntispamVerifyDialog antispamView;
    /**
     * False on the first onResume, because onViewCreated already starts the first load; onResume
     * then sets it true so later resumes reload. showConfirmResult sets it false before login or
     * phone binding, so the resume after that flow leaves reloading to the callback.
     */
    public boolean needRefresh = false;

    public OrderConfirmFragmentTitleBar titleBar;
    public ImageView redBackground;
    /**
     * Scroll distance in pixels, 60dp, at which the title bar switches from mode 1 to mode 2.
     */
    public float titleThreshold;
    /**
     * Set in onCreate and cleared on the first positive scroll, so titleBar.setRootViewBackgroud
     * runs at most once.
     */
    public boolean titleBackgroundPending = false;

    /**
     * Products JSON string from the intent, from the shopmenu route or from saved state; saved
     * again in onSaveInstanceState.
     */
    public String products;
    /**
     * First entry of the result's popup_handler list, or null. While it is non-null, a shouldRetry
     * call with pass true shows showNoCanBookDialog and returns false.
     */
    public ConfirmOrderTaskModel.Result.PopupHandler popupHandler;
    /**
     * Keeps the arrival notice dialog to one showing per fragment instance.
     */
    public boolean infoDialogShown;
    public AddressDeleteRequest addressDeleteRequest;

    /**
     * Tracks whether the on-time service is selected. buildOnTimeJson sets it, onHidden clears it,
     * and showConfirmTaskResult passes it to timeSelectWidget before each model update.
     */
    public boolean onTimePlus = false;

    /**
     * Last Result handed to setupSendInfo; shouldRetry reads its number_of_meals for the tableware
     * check.
     */
    public ConfirmOrderTaskModel.Result orderResult;

    /**
     * Delegates to buildPresenter, which is public and not final, so overriding that method
     * changes which presenter is created here.
     */
    @Override
    public ConfirmOrderPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paints the window's decor view white behind the fragment.
        getActivity().getWindow().getDecorView().setBackground(getResources().getDrawable(R.color.custom_white));

        // The extras use the same keys that openConfirmOrder writes.
        String pindanId = getActivity().getIntent().getStringExtra("pindan_id");
        String pindanUserList = getActivity().getIntent().getStringExtra("pindan_user_list");
        String shopId = getActivity().getIntent().getStringExtra("shop_id");
        String selectedOrderId = getActivity().getIntent().getStringExtra("selected_order_id");
        String guestId = getActivity().getIntent().getStringExtra("guest_id");
        String orderJianshencan = getActivity().getIntent().getStringExtra("order_jianshencan");
        products = getActivity().getIntent().getStringExtra("products");

        // The title bar background is set once, on the first positive scroll.
        titleBackgroundPending = true;

        // When the intent carries no products, asks the shopmenu route for the shop's products by
        // shop id and uses its data string.
        if (GsonUtils.isEmptyJsonArray(products)) {
            products = RouteBuilder.obtain("shopmenu").setActionName("get_products").addParam("shopId", shopId).build().call().getDataString();
        }


        // Restores only values the intent left empty, so intent extras win. The values then go
        // into orderInfo through setters whose names do not match them: the shop id through
        // setUserId, products through setPayMode, order_jianshencan through setPaymentTitle, and
        // so on. Later code reads them back through the matching getters, for example getUserId
        // for the shop id.
        if (savedInstanceState != null) {
            if (TextUtils.isEmpty(shopId)) {
                shopId = savedInstanceState.getString("shop_id");
            }
            if (TextUtils.isEmpty(orderJianshencan)) {
                orderJianshencan = savedInstanceState.getString("order_jianshencan");
            }
            if (GsonUtils.isEmptyJsonArray(products)) {
                products = savedInstanceState.getString("products");
            }
        }

        ((ConfirmOrderPresenter) (this.mPresenter)).orderInfo.setUserId(shopId);
        ((ConfirmOrderPresenter) (this.mPresenter)).orderInfo.setPayMode(products);
        ((ConfirmOrderPresenter) (this.mPresenter)).orderInfo.setOrderSn(selectedOrderId);
        ((ConfirmOrderPresenter) (this.mPresenter)).orderInfo.setRemarkText(guestId);
        ((ConfirmOrderPresenter) (this.mPresenter)).orderInfo.setPaymentTitle(orderJianshencan);
        ((ConfirmOrderPresenter) (this.mPresenter)).orderInfo.setCouponText(pindanId);
        ((ConfirmOrderPresenter) (this.mPresenter)).orderInfo.setDiscountText(pindanUserList);

        // Sensor collection starts here and is stopped in onDestroy.
        AntiCheatUtils.startSensorCollection(getActivity());

        // Converts 60dp to pixels; at density 3.0 this gives 180 pixels.
        titleThreshold = Utils.dip2px(getContext(), 60.0F) * 1.0f;
        // Registration lets onEvent receive MessageEvent posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    /**
     * Handles address events from the address dialog. A selection clears the snapshot and reloads
     * the preview; a delete request passes the event payload, used as an address id, to
     * deleteAddress.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            switch (event.getType()) {
                case ON_DIALOG_ADDRESS_SELECT:
                    ConfirmAddressWidget.setSelectAddressFlag(true);
                    ((ConfirmOrderPresenter) mPresenter).orderInfo.snapshot.clear();
                    ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
                    break;
                case ON_DIALOG_ADDRESS_DELETE:
                    deleteAddress((String) event.getPayload());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empty model; deleteAddress reads only the inherited error number and message.
     */
    public class AddressDelModel extends JSONModel {

    }

    /**
     * Posts the address id as form field "id" to the address delete endpoint.
     */
    public class AddressDeleteRequest extends JsonHttpTask<AddressDelModel> {

        public AddressDeleteRequest(HttpCallBack cb, Context context, String id) {
            super(cb, context, ApiEndpoints.addressDelUrl);
            addFormParams("id", id);
        }
    }

    /**
     * The request is stored in a field because the callback reads the parsed model back through
     * addressDeleteRequest.
     */
    private void deleteAddress(String addressId) {
        addressDeleteRequest = new AddressDeleteRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask response) {
            }

            @Override
            public void onSuccess(HttpTask response) {
                dismissLoadingDialog();
                // Error number "0" counts as success: the snapshot is cleared and the preview
                // reloaded so the removed address drops out. Any other value shows the server's
                // error message.
                if ("0".equals(addressDeleteRequest.getModel().getErrorNo())) {
                    new CustomToast(getActivity(), "删除成功").showFor(0);
                    ((ConfirmOrderPresenter) mPresenter).orderInfo.snapshot.clear();
                    ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
                } else {
                    new CustomToast(getActivity(), addressDeleteRequest.getModel().getErrorMsg()).show();
                }
            }


            @Override
            public void onException(HttpTask response, EXCEPTION_TYPE exceptionType, Exception e) {
                // On a network exception the loading dialog is closed and a timeout toast is
                // shown; no reload happens.
                dismissLoadingDialog();
                new CustomToast(getActivity(), "连接服务超时").showFor(0);
            }
        }, getActivity(), addressId);
        // Network type 0 means no connection: only a toast is shown, no loading dialog opens and
        // the request never runs.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            new CustomToast(getActivity(), "当前网络不可用，请稍后重试").showFor(0);
        } else {
            showLoadingDialog();
            addressDeleteRequest.execute();
        }
    }

    @Override
    public String getCurrentReference() {
        // Page name used as the current reference in statistics such as the "ready" event.
        return PageNameManager.toPageName("mvpconfirmorderfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = inflater.inflate(R.layout.order_confirm, container, false);
        // Widgets must be bound before onViewCreated starts the first load, whose results write
        // into them.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first preview load waits for the cheat info, which is handed to the presenter as
        // extra params. The load is skipped if the fragment has lost its activity by the time the
        // callback runs.
        AntiCheatUtils.fetchCheatInfoWithDefaultCache(this.getActivity(), new CheatInfoHelper.CheatInfoCallback() {
            @Override
            public void onComplete(HashMap<String, String> infoMap) {
                if (ConfirmOrderFragment.this.getActivity() != null) {
                    ((ConfirmOrderPresenter) mPresenter).setExtraParams(infoMap);
                    ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload on the first resume, since onViewCreated already loads. Every later
        // resume, for example after returning from another screen, reloads unless
        // showConfirmResult turned refreshing off.
        if (isNeedRefresh()) {
            ((ConfirmOrderPresenter)this.mPresenter).loadConfirmOrder();
        }
        setNeedRefresh(true);

        // Sends the "ready" statistic once, and only while this fragment is the visible one.
        if (checkVisibleFragment() && readyReportCount == 0) {
            StatReporter2.sendEvent(getCurrentReference(), getLastReference(), "ready", "");
            readyReportCount++;
        }

        // Drops trace items at the confirm order page's level each time the page resumes.
        DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.CONFIRMORDER_PAGE.mLevel);
    }

    /**
     * Looks up and wires every fixed widget. The pay type, send info and invoice widgets are bound
     * later by showErrorCode.
     */
    private void initViews(View rootView) {
        scrollView = (WMObservableScrollView) rootView.findViewById(R.id.confirm_content);
        // Content stays hidden until setCountdown sets the scroll view's visibility.
        scrollView.setVisibility(View.GONE);
        scrollView.setScrollViewCallbacks(new ScrollCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean isDragging, boolean isTouchReleased) {
                ConfirmOrderFragment.this.onScrollChanged(scrollY);
                // Above 150 pixels of scroll the bottom bar refreshes its state; at or below it
                // the bottom bar's address container is hidden.
                if (scrollY > 150) {
                    bottomBar.refreshState();
                } else {
                    bottomBar.hideAddressContainer();
                }
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }
        });

        scrollContent = (LinearLayout) rootView.findViewById(R.id.confirm_scroll_content);

        addressWidget = (ConfirmAddressWidget) rootView.findViewById(R.id.address);
        addressWidget.setActivity(getActivity());
        // The shop id comes from orderInfo.getUserId, which onCreate filled from the shop_id
        // extra.
        addressWidget.setShopId(((ConfirmOrderPresenter) mPresenter).orderInfo.getUserId());

        timeSelectWidget = (ConfirmTimeSelectWidget) rootView.findViewById(R.id.time);
        timeSelectWidget.setActivity(getActivity());
        timeSelectWidget.setSendInfoInterface(this);
        timeSelectWidget.getThirdyBdWidget().setThirdyBdWidgetListener(this);
        // The order type here is the order_jianshencan extra, stored in onCreate through
        // setPaymentTitle.
        timeSelectWidget.setmOrderType(((ConfirmOrderPresenter) mPresenter).orderInfo.getPaymentTitle());

        tablewareWidget = (ConfirmTablewareWidget) rootView.findViewById(R.id.tableware_widget_v_wmpay);
        tablewareWidget.setActivity(getActivity());

        shopCouponWidget = (ConfirmShopCouponWidget) rootView.findViewById(R.id.shop_coupon_widget);
        platCouponWidget = (ConfirmPlatCouponWidget) rootView.findViewById(R.id.plat_coupon_widget);
        greetingCardWidget = (ConfirmGreetingCardWidget) rootView.findViewById(R.id.con_greeting_card_widget);
        greetingCardWidget.setActivity(getActivity());
        tipWidget = (ConfirmOrderTipWidget) rootView.findViewById(R.id.confirmorder_tip);

        previewWidget = (OrderPreviewWidget) rootView.findViewById(R.id.preview);
        previewWidget.setActivity(getActivity());

        memberPrivilegeWidget = (MemberPrivilegeWidget) rootView.findViewById(R.id.member_privilege_widget);
        sumPriceWidget = (ConfirmSumPriceWidget) rootView.findViewById(R.id.sum_price_widget);
        privacyProtectWidget = (ConfirmPrivacyProtectWidget) rootView.findViewById(R.id.privacy_protect_widget);
        privacyProtectWidget.setPrivacyProtectSelectedListener(this);
        onTimeServiceWidget = (ConfirmOnTimeServiceWidget) rootView.findViewById(R.id.ontime_serivce_widget);
        onTimeServiceWidget.setOnTimeServiceSelectedListener(this);
        View parentView = rootView.findViewById(R.id.ontime_serivce_widget_parent);
        // The on-time service widget also gets its parent view, so it can act on the surrounding
        // container.
        onTimeServiceWidget.setParentView(parentView);
        oneYuanLotteryWidget = (ConfirmOneYuanLotteryWidget) rootView.findViewById(R.id.free_bill_widget);
        oneYuanLotteryWidget.setActivity(getActivity());
        oneYuanLotteryWidget.setOnOneYuanLotteryListener(this);
        freeBillContainer = (LinearLayout) rootView.findViewById(R.id.free_bill_widget_container);
        starServiceWidget = (ConfirmStarServiceWidget) rootView.findViewById(R.id.star_service_widget);
        starServiceContainer = (LinearLayout) rootView.findViewById(R.id.star_service_widget_container);

        titleBar = (OrderConfirmFragmentTitleBar) rootView.findViewById(R.id.title_bar);
        // Starts in mode 1 with the fixed title and the address arrow hidden; onScrollChanged
        // switches modes later.
        titleBar.setTitle("提交订单");
        titleBar.addressRightImage.setVisibility(View.INVISIBLE);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ShopMenuCountDownView countDownBar = (ShopMenuCountDownView) rootView.findViewById(R.id.count_down_bar);
        // The countdown bar gets a listener that does nothing when the countdown ends.
        countDownBar.setOnCountDownListener(new ShopMenuCountDownView.CountDownListener() {
            @Override
            public void onCountDownFinished() {
            }
        });

        bottomBar = (ConfirmOrderBottomBar) rootView.findViewById(R.id.bottom_bar);
        bottomBar.setActivity(getActivity());
        titleBar.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The condition holds only in mode 2, when the title shows an address, and a tap
                // then acts like a tap on the address row.
                if (titleBar.getCurrentMode() != 1 && titleBar.getCurrentMode() == 2) {
                    addressWidget.onClick(addressWidget.addressLayout);
                }
            }
        });

        // setFullScreen resizes this background to cover the status bar.
        redBackground = (ImageView) rootView.findViewById(R.id.scroll_content_red_bg);
    }

    /**
     * Starts ConfirmOrderActivity with the extras onCreate reads. A null parameter starts nothing,
     * and the order type travels under "order_jianshencan".
     */
    public static void openConfirmOrder(Context context, ConfirmOrderParameter parameter) {
        if (parameter == null) return;
        Intent intent = new Intent();
        intent.putExtra("shop_id", parameter.getShopId());
        intent.putExtra("products", parameter.getProducts());
        intent.putExtra("selected_order_id", parameter.getSelectedOrderId());
        intent.putExtra("guest_id", parameter.getGuestId());
        intent.putExtra("pindan_id", parameter.getPindanId());
        intent.putExtra("pindan_user_list", parameter.getPindanUserList());
        intent.putExtra("order_jianshencan", parameter.getOrderType());
        intent.setClass(context, ConfirmOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showErrorCode(int type) {
        // Picks which of two layout variants backs the pay type, send info and invoice widgets.
        // Type 1 binds the poly variants and switches them to poly mode; type 2 binds the wmpay
        // variants. Any other type leaves the fields as they were, which is null if no earlier
        // call set them. The layout keeps every variant hidden until setupPayType and
        // setupSendInfo show the bound ones.
        switch (type) {
            case 1:
                payTypeWidget = (ConfirmPayTypeWidget) rootView.findViewById(R.id.pay_type_widget_v_poly);
                sendInfoWidget = (ConfirmSendInfoWidget) rootView.findViewById(R.id.con_send_info_widget_v_poly);
                // Only the poly variant turns on the split line for send info; the wmpay variant
                // leaves send info as the layout defines it.
                sendInfoWidget.showSplitLine();
                invoiceWidget = (ConfirmInvoiceWidget) rootView.findViewById(R.id.con_invoice_widget_v_poly);
                invoiceWidget.showSplitLine();
                break;
            case 2:
                payTypeWidget = (ConfirmPayTypeWidget) rootView.findViewById(R.id.pay_type_widget_v_wmpay);
                sendInfoWidget = (ConfirmSendInfoWidget) rootView.findViewById(R.id.con_send_info_widget_v_wmpay);
                invoiceWidget = (ConfirmInvoiceWidget) rootView.findViewById(R.id.con_invoice_widget_v_wmpay);
                invoiceWidget.hideSplitLine();
                break;
            default:
                break;
        }
    }

    /**
     * Applies a freshly loaded preview to every widget. setupPayType must run before
     * setupBottomBar, which reads the selected payment, and setupSendInfo stores orderResult for
     * shouldRetry.
     */
    @Override
    public void showConfirmTaskResult(ConfirmOrderTaskModel.Result dataDump) {
        greetingCardWidget.setWidgetModel(dataDump);
        oneYuanLotteryWidget.setWidgetModel(dataDump);
        // The free bill container is shown only when the result carries free bill info.
        if (null != dataDump.getFree_bill_info())
            freeBillContainer.setVisibility(View.VISIBLE);
        else
            freeBillContainer.setVisibility(View.GONE);

        setupPayType(dataDump);
        setupSendInfo(dataDump);
        setupTipWidget(dataDump);

        setupBottomBar(dataDump);
        setupPopupHandler(dataDump);
        // Shows the arrival time notice at most once per fragment instance.
        refreshArrivedNotice(dataDump);

        memberPrivilegeWidget.setWidgetData(dataDump.getPrivilegeInfo());
        shopCouponWidget.setWidgetData(((ConfirmOrderPresenter) mPresenter).orderInfo, dataDump);
        platCouponWidget.setWidgetData(((ConfirmOrderPresenter) mPresenter).orderInfo, dataDump);
        previewWidget.setWidgetModel(dataDump.getCfShopInfo().getBrandType(), dataDump);
        addressWidget.setWidgetModel(dataDump);
        onTimeServiceWidget.setWidgetModel(dataDump);
        // onTimePlus is passed before the model so the time widget builds its state with the
        // current on-time selection.
        timeSelectWidget.setOnTimePlus(onTimePlus);
        // The next statement stores the result's thirtybd_user_select in orderInfo through
        // setTagsText, or "0" when the result has no thirtybd info; onStateChanged writes the same
        // field when the user changes it.
        timeSelectWidget.setWidgetModel(dataDump);
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setTagsText(dataDump.getThirtybd_info() != null ? dataDump.getThirtybd_info().getThirtybd_user_select() : "0");

        sumPriceWidget.setWidgetModel(dataDump);
        privacyProtectWidget.setWidgetModel(dataDump);

        starServiceWidget.setWidgetModel(dataDump);
        // The star service container is shown only when the star info says to show it.
        if (!dataDump.getStarInfo().isShow()) {
            starServiceContainer.setVisibility(View.GONE);
        } else {
            starServiceContainer.setVisibility(View.VISIBLE);
        }

        ((ConfirmOrderPresenter) mPresenter).orderInfo.setRemark(timeSelectWidget.getModel().getSelectedDeliveryType());
        // The bottom bar shows the current address text, or an empty string when there is no
        // address or it has no text.
        if (addressWidget.getCurrentAddress() != null && addressWidget.getCurrentAddress().getAddress() != null)
            bottomBar.setAddress(addressWidget.getCurrentAddress().getAddress());
        else
            bottomBar.setAddress("");
        // When the title is already in mode 2 it shows the address, so it is refreshed here with
        // the newly loaded address instead of waiting for the next scroll.
        if (titleBar.getCurrentMode() == 2) {
            updateTitleMode(2, (addressWidget.getCurrentAddress() != null && addressWidget.getCurrentAddress().getAddress() != null) ? addressWidget.getCurrentAddress().getAddress() : "");
        }
    }

    private void setupPayType(ConfirmOrderTaskModel.Result dataDump) {
        payTypeWidget.setVisibility(View.VISIBLE);
        payTypeWidget.setActivity(getActivity());
        // Registers this fragment so that a pay type change reaches onPayTypeChanged and reloads
        // the preview.
        payTypeWidget.setTypeChangeListener(this);
        payTypeWidget.setWidgetModel(dataDump);
    }

    private void setupSendInfo(ConfirmOrderTaskModel.Result dataDump) {
        // Stored for shouldRetry's tableware check.
        orderResult = dataDump;
        tablewareWidget.setWidgetModel(dataDump);
        tablewareWidget.setActivity(getActivity());
        sendInfoWidget.setWidgetModel(dataDump);
        sendInfoWidget.setActivity(getActivity());
        invoiceWidget.setWidgetModel(dataDump);
        invoiceWidget.setActivity(getActivity());
        invoiceWidget.setVisibility(View.VISIBLE);
        // Both the invoice and pay type variants start hidden in the layout, so they are shown
        // explicitly here.
        payTypeWidget.setVisibility(View.VISIBLE);
    }

    private void refreshArrivedNotice(ConfirmOrderTaskModel.Result dataDump) {
        showInfoDialog(dataDump.getArrived_time_notice());
    }

    private void setupBottomBar(ConfirmOrderTaskModel.Result dataDump) {
        // The bottom bar gets the payment the pay type widget has selected, which can be null.
        bottomBar.setWidgetModel(dataDump, payTypeWidget.getSelectedPayment());
    }

    private void setupPopupHandler(ConfirmOrderTaskModel.Result dataDump) {
        // Only the first handler is kept. An absent or empty list sets the field to null, so a
        // popup from an earlier load stops blocking submission.
        if (dataDump.getPopup_handler() != null && dataDump.getPopup_handler().size() > 0) {
            popupHandler = dataDump.getPopup_handler().get(0);
        } else {
            popupHandler = null;
        }
    }

    private void setupTipWidget(ConfirmOrderTaskModel.Result dataDump) {
        tipWidget.setAdaptiveNeighborView(scrollContent);
        // The scroll content is passed so the tip widget can adapt its layout to it.
        tipWidget.setTitleTipInfo(dataDump);
    }

    @Override
    public void setCountdown(int countdownSec) {
        ConfirmSendInfoModel model = sendInfoWidget.getSendInfoModel();

        // countdownSec is passed straight to setVisibility, so View.VISIBLE reveals the content
        // hidden in initViews.
        scrollView.setVisibility(countdownSec);
        // Installs the submit action on the bottom bar each time this is called.
        bottomBar.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils.isSubmitting blocks a second submit while one is still in flight. An
                // accepted tap submits with pass and checkAddress both true, then records a pay
                // button click with index 1.
                if (!Utils.isSubmitting) {
                    submitOrder(true, true);

                    Map<String, String> params = new HashMap<>();
                    params.put("index", "1");
                    SpmEventHelper.trackViewWithPre(v, "Page_SubmitOrder", "Button_Pay", params, new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Button_Pay";
                        }

                        @Override
                        public String getSpmd() {
                            return "1";
                        }
                    });

                }
            }
        });
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        super.showLoadingDialog(cancelable);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    private void showInfoDialog(String info) {
        // Does nothing for empty text and leaves the flag false, so a later load with a real
        // notice can still show it.
        if (!infoDialogShown && !TextUtils.isEmpty(info)) {
            Bundle args = CommonDialog.createArguments();
            args.putString("infoText", info);
            args.putString("leftText", "知道了");
            CommonDialog dialog = new CommonDialog(getActivity(), args);
            dialog.setButtonClickListener(v -> closeDialog(dialog, v));
            dialog.show();
            infoDialogShown = true;
        }
    }

    /**
     * Used as the notice dialog's button handler; it only dismisses the dialog.
     */
    public static final void closeDialog(CommonDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void showConfirmTaskResult(ConfirmOrderTaskModel.Result data, boolean dataDumped) {
        ConfirmOrderTaskModel.Result.TakeoutPrice takeoutPrice = data.getTakeoutPriceNotice();
        if (takeoutPrice != null && dataDumped) {
            Bundle args = CommonDialog.createArguments();
            args.putString("title", takeoutPrice.getTitle());
            args.putString("infoText", takeoutPrice.getMessage());
            args.putString("leftText", takeoutPrice.getLeftButton());
            args.putString("rightText", takeoutPrice.getRightButton());
            args.putBoolean("rightRed", true);
            CommonDialog dialog = new CommonDialog(getActivity(), args);
            dialog.setButtonClickListeners(v -> goToAddressSelect(dialog, v), v -> addAddressAndFinish(dialog, v));
            dialog.setCancelable(false);
            dialog.show();
            StatReporter2.sendStatistic("submitorderpg.startpricepg", "show");
        }
    }

    /**
     * Opens address selection with the shop id stored through setUserId and the currently selected
     * address id.
     */
    public final void goToAddressSelect(CommonDialog dialog, View v) {
        dialog.dismiss();
        AddressSelectFragment.launch(getActivity(), ((ConfirmOrderPresenter) mPresenter).orderInfo.getUserId(), ConfirmAddressWidget.getCurrentAddressId());
        StatReporter2.sendStatistic("submitorderpg.startpricepg.adrbtn", "click");
    }

    /**
     * Copies the current address into UserSession, posts an address-changed event and finishes the
     * activity. With no current address only the event and the finish happen.
     */
    public final void addAddressAndFinish(CommonDialog dialog, View v) {
        dialog.dismiss();
        AddressItemModel item = addressWidget.getCurrentAddress();
        if (item != null) {
            HashMap<String, Object> addressMap = new HashMap<String, Object>();
            addressMap.put("location_address_id", item.getId());
            addressMap.put("location_lat", item.getLat());
            addressMap.put("location_lng", item.getLng());
            addressMap.put("location_address_name", item.getAddress());
            addressMap.put("location_city_id", item.getCityId());
            addressMap.put("location_city_name", item.getCityName());
            addressMap.put("location_poi_id", item.getPoiId());
            UserSession.setAddress(addressMap);
        }
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CALLBACK_ADDRESS_CHANGED));
        getActivity().finish();
        StatReporter2.sendStatistic("submitorderpg.startpricepg.addbtn", "click");
    }

    /**
     * Runs the pre-submit checks in order and stops at the first failure, after showing the
     * matching toast or dialog. Any exception gives false, for example when orderResult or its
     * meals info is still null at the last check.
     */
    @Override
    public boolean shouldRetry(boolean pass) {
        try {
            if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                new CustomToast(getActivity(), "当前网络不可用，请稍后重试").showFor(0);
                return false;
            } else if (!addressWidget.isAddressValid()) {
                return false;
            } else if (pass && popupHandler != null) {
                showNoCanBookDialog();
                return false;
            } else if (!timeSelectWidget.isTimeChecked()) {
                new NoSelectTimeDialog(getActivity()).show();
                return false;
            } else if (((ConfirmOrderPresenter) mPresenter).orderInfo.getPayment() == null || payTypeWidget.getSelectedPayment() == null) {
                new CustomToast(getActivity(), "请选择支付方式").showFor(0);
                return false;
            } else if (!TextUtils.isEmpty(orderResult.getNumber_of_meals().getIs_cancel_disposable_tableware()) && TextUtils.isEmpty(((ConfirmOrderPresenter) mPresenter).orderInfo.getAmount())) {
                tablewareWidget.showTablewareDialog();
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies the current widget state into orderInfo and then lets the presenter submit. Only
     * payTypeWidget is null-checked; the other widgets are used directly, so they must already be
     * bound.
     */
    private void submitOrder(boolean pass, boolean checkAddress) {
        if (payTypeWidget != null) {
            ((ConfirmOrderPresenter) mPresenter).orderInfo.setPayment(payTypeWidget.getSelectedPayment());
        }

        // The remark string goes in through setTitleText and the invoice info through setTags.
        ConfirmSendInfoModel sinfoModel = sendInfoWidget.getSendInfoModel();
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setTitleText(sinfoModel.getCurRemarkString());
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setTags(sinfoModel.getInvoiceInfo());
        // A local meal count of "0" is sent as "-1"; any other value, including null, passes
        // through unchanged. For example "0" becomes "-1" and "2" stays "2".
        if (sinfoModel.getLocalMealNum() != null && sinfoModel.getLocalMealNum().equals("0")) {
            ((ConfirmOrderPresenter) mPresenter).orderInfo.setAmount("-1");
        } else {
            ((ConfirmOrderPresenter) mPresenter).orderInfo.setAmount(sinfoModel.getLocalMealNum());
        }
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setRemark(timeSelectWidget.getModel().getSelectedDeliveryType());
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setSubtitle(timeSelectWidget.getSelectedTimestamp());
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setStatusCode(timeSelectWidget.getSelectTabPosition());
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setDueTime(greetingCardWidget.getOrderPersonPhone());
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setEndTime(greetingCardWidget.getGreetingCardContent());
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setRiderPhone(oneYuanLotteryWidget.getBuyNum());
        ((ConfirmOrderPresenter) mPresenter).submitOrder(pass, checkAddress);
    }


    /**
     * Stores the privacy protection choice as "1" or "0" and reloads the preview with it.
     */
    @Override
    public void onSelectedChanged(boolean beSelect) {
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setStatus(beSelect ? "1" : "0");
        ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();

    }

    @Override
    public void onSelectChanged(OnTimeServiceModel model) {
        // A null result, from a null model or a JSON failure, leaves orderInfo unchanged and skips
        // the reload.
        String newPresente = buildOnTimeJson(model);
        if (!TextUtils.isEmpty(newPresente)) {
            ((ConfirmOrderPresenter) mPresenter).orderInfo.setDetailText(newPresente);
            ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
        }
    }

    @Override
    public void onHidden() {
        onTimePlus = false;
    }

    /**
     * Builds the item JSON for the on-time service and updates onTimePlus along the way. A
     * selected model gives {"category_id":…,"id":…,"operation":"0","quantity":1}; a deselected one
     * uses "-1" for operation. A null model returns null and clears onTimePlus.
     */
    private String buildOnTimeJson(OnTimeServiceModel model) {
        String newPresent = null;
        if (model == null) {
            onTimePlus = false;
            return newPresent;
        }
        try {
            onTimePlus = model.getBeSelect();
            String operation;
            if (model.getBeSelect()) {
                operation = "0";
            } else {
                operation = "-1";
            }
            JSONObject json = new JSONObject();
            json.put("category_id", model.getCategoryId());
            json.put("id", model.getId());
            json.put("operation", operation);
            json.put("quantity", 1);
            newPresent = json.toString();
        } catch (Exception e) {
        }
        return newPresent;
    }

    @Override
    public void onLotteryChange(String id, String attach) {
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setRiderPhone(id);
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setContactPhone(attach);
        ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setContactPhone("0");
    }

    @Override
    public void sendTimeSelect() {
        ((ConfirmOrderPresenter) mPresenter).orderInfo.description = timeSelectWidget.getModel().getSelectedDeliveryType();
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setStatusCode(timeSelectWidget.getSelectTabPosition());
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setSubtitle(timeSelectWidget.getSelectedTimestamp());
        ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
    }

    @Override
    public void onStateChanged(String state) {
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setTagsText(state);
        ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
    }


    public static void finishWithInvoice(Activity activity, String invoiceId, String invoiceName) {
        Intent data = new Intent();
        data.putExtra(EXTRA_KEY_INVOICE_ID, invoiceId);
        data.putExtra(EXTRA_KEY_INVOICE_NAME, invoiceName);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public static void finishWithCoupon(Activity activity, String couponPage, String coupon) {
        Intent data = new Intent();
        data.putExtra(EXTRA_KEY_COUPON, coupon);
        data.putExtra(COUPON_PAGE, couponPage);
        activity.setResult(10001, data);
        activity.finish();
    }

    public static void finishWithRemarks(Activity activity, String remarks) {
        Intent data = new Intent();
        data.putExtra(EXTRA_KEY_REMARKS, remarks);
        activity.setResult(10003, data);
        activity.finish();
    }

    public static void finishWithResult(Activity activity) {
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }


    /**
     * Only four request codes are handled. A coupon chosen under 10001/10001 and a new address
     * under 11001 with RESULT_OK clear the snapshot and reload. Request 12001 does the same
     * whatever the result code. 40001 with RESULT_OK only refreshes banners.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == 10001) {
            String coupon = data.getExtras().getString(EXTRA_KEY_COUPON);
            if (data.getExtras().getString(COUPON_PAGE).equals("plat_coupon_list")) {
                ((ConfirmOrderPresenter) mPresenter).orderInfo.setOrderNo(coupon);
            } else {
                ((ConfirmOrderPresenter) mPresenter).orderInfo.setPayTime(coupon);
            }
            ((ConfirmOrderPresenter) mPresenter).orderInfo.snapshot.clear();
            ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
        } else if (requestCode == 11001 && resultCode == Activity.RESULT_OK) {
            // Refreshes the address dialog's list before the reload so it matches the new address.
            addressWidget.refreshAddressDialog();
            ((ConfirmOrderPresenter) mPresenter).orderInfo.snapshot.clear();
            ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
        } else if (requestCode == 12001) {
            ((ConfirmOrderPresenter) mPresenter).orderInfo.snapshot.clear();
            ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
        } else if (requestCode == 40001 && resultCode == Activity.RESULT_OK) {
            // The null checks cover a result that arrives before showErrorCode has bound these
            // variants.
            if (sendInfoWidget != null) {
                sendInfoWidget.updateBanner();
            }
            if (invoiceWidget != null) {
                invoiceWidget.updateBanner();
            }
        }
    }

    @Override
    public void clearTask() {
        if (antispamView != null) {
            antispamView.dismiss();
        }
    }

    @Override
    public void resetView() {
        if (sendInfoWidget != null) {
            sendInfoWidget.clearRemarkCache();
        }
    }

    @Override
    public void showTaskInfo(String title, String message, int titleDrawable, final boolean newOrder, final int jumpType, final String jumpValue) {
        ImageDialogBuilder dialog = new ImageDialogBuilder(getActivity());
        dialog.setTitle(title);
        dialog.setContent(message);
        dialog.setOkButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setImage(getResources().getDrawable(titleDrawable));
        Dialog taskDialog = dialog.create();
        taskDialog.setCancelable(true);
        taskDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                switch (jumpType) {
                    // Types 10 and 20 open the home address screen; 30 posts a shop cart refresh
                    // carrying jumpValue, if any, and finishes; 40 reloads; 50 just finishes.
                    case 10:
                        openAddressSelect();
                        break;
                    case 20:
                        openAddressSelect();
                        break;
                    case 30:
                        if (!TextUtils.isEmpty(jumpValue)) {
                            EventBus.getDefault().post(new MessageEvent(jumpValue, MessageEvent.Type.SHOPCAR_NEED_REFRESH));
                        }
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                    case 40:
                        ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
                        break;
                    case 50:
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                    default:
                        // newOrder true reloads the preview. Otherwise the activity finishes, the
                        // current address, if any, is saved to UserSession and an address-changed
                        // event is posted.
                        if (newOrder) {
                            ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
                        } else {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            AddressItemModel item = addressWidget.getCurrentAddress();
                            if (item != null) {
                                HashMap<String, Object> addressMap = new HashMap<String, Object>();
                                addressMap.put("location_address_id", item.getId());
                                addressMap.put("location_lat", item.getLat());
                                addressMap.put("location_lng", item.getLng());
                                addressMap.put("location_address_name", item.getAddress());
                                addressMap.put("location_city_id", item.getCityId());
                                addressMap.put("location_city_name", item.getCityName());
                                addressMap.put("location_poi_id", item.getPoiId());
                                UserSession.setAddress(addressMap);
                            }
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CALLBACK_ADDRESS_CHANGED));
                        }
                        break;
                }

            }
        });
        taskDialog.show();
    }

    @Override
    public void showBookResult(BookTaskModel.Result result) {
        StringBuilder builder = new StringBuilder();
        if (result.getJump_content().getItem() != null && result.getJump_content().getItem().size() > 0) {
            for (String hint : result.getJump_content().getItem()) {
                builder.append(hint).append("\n");
            }
        }
        showTaskInfo(result.getJump_content().getJump_title(), builder.toString(), R.drawable.order_status_net_error, false, result.getJump_content().getJump_type(), result.getJump_content().getJump_type_value());
    }

    /**
     * Same as showBookResult, but reads the confirm result's jump content; showConfirmResult calls
     * it only after checking that content is non-null.
     */
    private void showJumpContent(ConfirmOrderTaskModel.Result result) {
        StringBuilder builder = new StringBuilder();
        if (result.getJumpContent().getItem() != null && result.getJumpContent().getItem().size() > 0) {
            for (String hint : result.getJumpContent().getItem()) {
                builder.append(hint).append("\n");
            }
        }
        showTaskInfo(result.getJumpContent().getJump_title(), builder.toString(), R.drawable.order_status_net_error, false, result.getJumpContent().getJump_type(), result.getJumpContent().getJump_type_value());
    }

    /**
     * Both popups are created on first use and reused afterwards.
     */
    public AddressHintPopup addressUnreachableDialog = null;
    public AddressHintPopup addressInvalidDialog = null;

    @Override
    public void onRetry() {
        if (addressUnreachableDialog == null) {
            addressUnreachableDialog = new AddressHintPopup(getActivity());
            addressUnreachableDialog.setTopIcon(R.drawable.address_unreachable);
            addressUnreachableDialog.setOnHintSelectListener(new AddressHintPopup.OnHintSelectListener() {
                @Override
                public void onHintSelected(int index) {
                    // Only the first hint, index 0, acts, and only while a current address exists:
                    // it opens the home screen at that address's coordinates.
                    if (index == 0 && getCurrentAddress() != null) {
                        AddressItemModel addressItemModel = getCurrentAddress();
                        openHomeWithPoi(addressItemModel.getLat(), addressItemModel.getLng(), addressItemModel.getSug_address());
                    }
                }
            });
        }
        String addressText = "";
        if (getCurrentAddress() != null) {
            addressText = getCurrentAddress().getSug_address();
        }
        addressUnreachableDialog.setHeaderText(getString(R.string.hint_address_no_delivery_with, addressText));
        List<String> hints = new ArrayList<>();
        hints.add(getString(R.string.try_nearby_shop_with, addressText));
        addressUnreachableDialog.setHints(hints);
        addressUnreachableDialog.showAtLocation(addressWidget, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean isTaskRunning() {
        if (addressInvalidDialog == null) {
            addressInvalidDialog = new AddressHintPopup(getActivity());
            addressInvalidDialog.setTopIcon(R.drawable.address_invalid);
            addressInvalidDialog.setHeaderText(getString(R.string.hint_address_invalid));
            List<String> hints = new ArrayList<>();
            hints.add(getString(R.string.go_to_modify));
            addressInvalidDialog.setHints(hints);
            addressInvalidDialog.setOnHintSelectListener(new AddressHintPopup.OnHintSelectListener() {
                @Override
                public void onHintSelected(int index) {
                    openChangeAddress();
                }
            });
        }
        addressInvalidDialog.showAtLocation(addressWidget, Gravity.CENTER, 0, 0);
        return true;
    }

    @Override
    public void showToast(String message) {
        Bundle args = CommonDialog.createArguments();
        args.putString("infoText", message);
        args.putString("leftText", "我知道了");
        args.putBoolean("leftRed", true);
        final CommonDialog dialog = new CommonDialog(getActivity(), args);
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
            }
        });
        dialog.show();
    }

    @Override
    public void showBookTask(BookTaskModel data) {
        if (antispamView == null || !antispamView.isShowing()) {
            updateBookTask(data);
            return;
        }
        if (antispamView.isShowing()) {
            antispamView.updateErrorInfo(new AntispamVerifyModel(data));
        }
    }

    @Override
    public void updateBookTask(BookTaskModel data) {
        antispamView = new AntispamVerifyDialog(getActivity(), getAddressId(), new AntispamVerifyModel(data));
        antispamView.setCallback(new AntispamVerifyDialog.VerifyCallback() {
            @Override
            public void onVerifyResult(String antiId, int code, String message, HashMap<Object, Object> discountInfo) {
                ((ConfirmOrderPresenter) mPresenter).orderInfo.snapshot.logisticsCode = antiId;

                if (!TextUtils.isEmpty(message)) {
                    ((ConfirmOrderPresenter) mPresenter).orderInfo.snapshot.logisticsText = message;
                }
                if (discountInfo != null) {
                    ((ConfirmOrderPresenter) mPresenter).orderInfo.snapshot.extras = discountInfo;
                }

                // Code 0 resubmits through the presenter directly, without submitOrder re-reading
                // the widgets. Codes 1 and 2 clear the chosen payment and reload. Any other code
                // does nothing further.
                switch (code) {
                    case 0:
                        ((ConfirmOrderPresenter) mPresenter).submitOrder(true, true);
                        break;
                    case 1:
                    case 2:
                        clearPayType();
                        ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
                        break;
                    default:
                        break;
                }
            }
        });
        antispamView.show();
    }

    /**
     * Clears both the widget selection and orderInfo's payment, so the pay type check in
     * shouldRetry fails until the user picks again.
     */
    private void clearPayType() {
        if (payTypeWidget != null) {
            payTypeWidget.clearSelection();
            ((ConfirmOrderPresenter) mPresenter).orderInfo.setPayment((Payment) null);
        }
    }

    private String getAddressId() {
        // Reads the current address id from ConfirmAddressWidget's static state, not from this
        // fragment's widget.
        return ConfirmAddressWidget.getCurrentAddressId();
    }

    private String getAddressText() {
        // Returns the current address text, or an empty string when there is no address or it has
        // no text.
        String addressText = "";
        AddressItemModel item = addressWidget.getCurrentAddress();
        if (item != null && item.getAddress() != null) {
            addressText = item.getAddress();
        }
        return addressText;
    }

    @Override
    public AddressItemModel getCurrentAddress() {
        return addressWidget.getCurrentAddress();
    }

    /**
     * Shows a dialog saying the delivery address is far from the current location. Continuing sets
     * orderInfo.enabled to false and submits without the address check; the other button opens the
     * change-address route.
     */
    @Override
    public void refreshOrder() {
        Bundle args = CommonDialog.createArguments();
        args.putString("infoText", "您的收餐地址与您当前位置距离较大，是否继续下单");
        args.putString("leftText", "继续下单");
        args.putString("rightText", "去修改");
        args.putBoolean("rightRed", true);
        final CommonDialog dialog = new CommonDialog(getActivity(), args);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((ConfirmOrderPresenter) mPresenter).orderInfo.enabled = false;
                submitOrder(true, false);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openChangeAddress();
            }
        });
        dialog.show();
    }

    private void openChangeAddress() {
        RouteBuilder.obtain("home").setContext(getContext()).setActionName("changeAddress").build().call();
    }

    private void openAddressSelect() {
        // The map position comes from UserSession's saved coordinates, but the sug address comes
        // from the current address, or is empty when there is none.
        String sugAddress = getCurrentAddress() != null ? getCurrentAddress().getSug_address() : "";
        openSecondHome(getActivity(), String.valueOf(UserSession.getAddressLat()),
                String.valueOf(UserSession.getAddressLng()), sugAddress);
    }

    private void openHomeWithPoi(double lat, double lng, String sugAddress) {
        openSecondHome(getActivity(), String.valueOf(lat), String.valueOf(lng), sugAddress);
    }

    /**
     * The right button appears only when bol_can_book is "2" or "3" and always submits without the
     * address check. The left button submits for "0" and opens the home address screen for "1" or
     * "2"; for any other value, "3" included, it only dismisses the dialog.
     */
    private void showNoCanBookDialog() {
        Bundle args = CommonDialog.createArguments();
        args.putString("infoText", popupHandler.getPopup_sub_msg());
        args.putString("leftText", popupHandler.getLeftbutton_msg());
        if ("2".equals(popupHandler.getBol_can_book()) || "3".equals(popupHandler.getBol_can_book())) {
            args.putString("rightText", popupHandler.getRightbutton_msg());
        }
        final CommonDialog dialog = new CommonDialog(getActivity(), args);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(popupHandler.getBol_can_book())) {
                    submitOrder(true, false);
                } else if ("1".equals(popupHandler.getBol_can_book())) {
                    openAddressSelect();
                } else if ("2".equals(popupHandler.getBol_can_book())) {
                    openAddressSelect();
                }

                dialog.dismiss();
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submitOrder(true, false);
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (antispamView != null) {
            antispamView.dismiss();
        }
        if (bottomBar != null) {
            bottomBar.cancelCountdown();
        }
        ConfirmAddressWidget.clearSelectMode();
        CheatInfoHelper.cleanPhoneInfo();
        AntiCheatUtils.stopSensorCollection();
        EventBus.getDefault().unregister(this);
        PriceWidthHolder.resetInstance();
        ((ConfirmOrderPresenter) this.mPresenter).cancelOrderRequest();
    }

    public ConfirmOrderPresenter buildPresenter() {
        return new ConfirmOrderPresenter();
    }

    @Override
    public void onPayTypeChanged(Payment payment) {
        ((ConfirmOrderPresenter) mPresenter).orderInfo.setPayment(payment);
        ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
    }


    @Override
    public void showConfirmResult(int code, String message, ConfirmOrderTaskModel.Result dataDump) {
        if (code == REQUEST_CODE_RETRY_A) {
            setNeedRefresh(false);
            CallbackRegistry.ResultCallback callback = new CallbackRegistry.ResultCallback() {
                @Override
                public void onSuccess() {
                    // The reload is skipped if the fragment has lost its activity by the time
                    // login completes.
                    if (getActivity() != null) {
                        ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
                    }
                }

                @Override
                public void onFailure() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            };
            CallbackRegistry.getInstance().setResultCallback(callback);
            // Logging out first makes the following login a fresh one; the registered callback
            // receives its outcome.
            UserSession.logout();
            UserSession.login(getActivity());
        } else if (code == REQUEST_CODE_RETRY_B) {
            setNeedRefresh(false);
            CallbackRegistry.ActionCallback callback = new CallbackRegistry.ActionCallback() {
                @Override
                public void onSuccess() {
                    ((ConfirmOrderPresenter) mPresenter).loadConfirmOrder();
                }

                @Override
                public void onFailure() {
                    if (isAdded()) {
                        getActivity().finish();
                    }
                }
            };
            CallbackRegistry.getInstance().setActionCallback(callback);
            UserSession.bindPhone(getActivity());
        } else if (code == 111008 && dataDump != null && 1 == dataDump.getNeedJump() && dataDump.getJumpContent() != null) {
            showJumpContent(dataDump);
        } else if (code == 111077 && dataDump != null && 1 == dataDump.getNeedJump() && dataDump.getJumpContent() != null) {
            ((ConfirmOrderPresenter) mPresenter).orderInfo.emptyText = "1";
            showJumpContent(dataDump);
        } else if (code == 111007 && dataDump != null && 1 == dataDump.getNeedJump() && dataDump.getJumpContent() != null) {
            showJumpContent(dataDump);
        } else if (code == 111025 && dataDump != null && 1 == dataDump.getNeedJump() && dataDump.getJumpContent() != null) {
            showJumpContent(dataDump);
        } else if (dataDump != null && 1 == dataDump.getNeedJump() && dataDump.getJumpContent() != null) {
            showJumpContent(dataDump);
        } else {
            // With nothing to jump to, the message becomes the dialog title, and jump type -1 with
            // newOrder false leads showTaskInfo to finish the screen when the dialog closes.
            showTaskInfo(message, "", R.drawable.order_status_net_error, false, -1, "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (!TextUtils.isEmpty(((ConfirmOrderPresenter) mPresenter).orderInfo.getUserId())) {
                outState.putString("shop_id", ((ConfirmOrderPresenter) mPresenter).orderInfo.getUserId());
            }
            if (!TextUtils.isEmpty(products)) {
                outState.putString("products", products);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accessors for needRefresh, which onResume and showConfirmResult use.
     */
    private boolean isNeedRefresh() {
        return needRefresh;
    }

    private void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Opens the home route's second_home action at the given coordinates and POI name.
     */
    public void openSecondHome(Context context, String location_lat, String location_lng, String address_name) {
        RouteBuilder.obtain("home").setContext(context).setActionName("second_home").addParam("poi_name", address_name).addParam("poi_lat", location_lat).addParam("poi_lng", location_lng).build().call();
    }

    @Override
    public String getUTPageName() {
        return "Page_SubmitOrder";
    }

    /**
     * Keeps setFullScreen from adding the status bar height more than once.
     */
    public boolean fullScreenApplied;

    /**
     * Applies only on API 23 or higher and only once. The red background becomes 140dp plus the
     * status bar height; at density 3.0 with a 72 pixel status bar that is 420 + 72 = 492 pixels.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !fullScreenApplied) {
            titleBar.setFullScreen(Utils.getStatusBarHeight(getActivity()), getActivity());
            ViewGroup.LayoutParams params = redBackground.getLayoutParams();
            params.height = Utils.dip2px(getContext(), 140.0F) + Utils.getStatusBarHeight(getActivity());
            redBackground.setLayoutParams(params);
            fullScreenApplied = true;
        }
    }

    /**
     * Fades the title bar with the scroll. Up to titleThreshold it stays in mode 1 and the title
     * alpha falls from 1 to 0 while the background alpha rises from 0 to 0.5; past it, mode 2
     * shows the address and both alphas rise toward 1. With a 180 pixel threshold, scrollY 90
     * gives title 0.5 and background 0.25; 270 gives 0.5 and 0.75; 360 or more gives 1 and 1.
     */
    public void onScrollChanged(int scrollY) {
        if (scrollY > 0 && titleBackgroundPending) {
            titleBackgroundPending = false;
            titleBar.setRootViewBackgroud();
        }
        String title = "";
        if (addressWidget.getCurrentAddress() != null && addressWidget.getCurrentAddress().getAddress() != null) {
            title = addressWidget.getCurrentAddress().getAddress();
        }
        if (scrollY <= titleThreshold) {
            updateTitleMode(1, title);
            float alpha = (titleThreshold - scrollY) * 1.0f / titleThreshold;
            alpha = alpha <= 0 ? 0 : alpha;
            titleBar.setmTitleAlpha(alpha);
            titleBar.setmBackGroundAlpha(0.5f - (alpha / 2));
        } else if (scrollY > titleThreshold) {
            updateTitleMode(2, title);
            float alpha = (scrollY - titleThreshold) * 1.0f / titleThreshold;
            alpha = alpha > 1 ? 1 : alpha;
            titleBar.setmTitleAlpha(alpha);
            titleBar.setmBackGroundAlpha(0.5f + (alpha / 2));
        }
    }

    /**
     * Mode 1 shows the fixed title with the address arrow hidden. Mode 2 shows the address, or a
     * prompt to pick a delivery address when the title is empty, with the arrow visible in both
     * cases. Other modes change nothing.
     */
    public void updateTitleMode(int mode, String title) {
        if (mode == 1) {
            titleBar.setTitle("提交订单");
            titleBar.addressRightImage.setVisibility(View.INVISIBLE);
            titleBar.setCurrentMode(1);
        } else if (mode == 2) {
            if (!TextUtils.isEmpty(title)) {
                titleBar.setTitle(title);
                titleBar.addressRightImage.setVisibility(View.VISIBLE);
                titleBar.setCurrentMode(2);
            } else {
                titleBar.setTitle("请选择收货地址");
                titleBar.addressRightImage.setVisibility(View.VISIBLE);
                titleBar.setCurrentMode(2);
            }
        }

    }
}
