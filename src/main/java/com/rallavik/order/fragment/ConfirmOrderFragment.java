/*
 * Drives the order confirmation screen as the view half of a presenter pair: it collects launch
 * parameters, has the presenter load an order quote, binds the returned result into a column of
 * widgets, and turns user edits and dialog choices back into presenter parameters. Intent extras,
 * saved state or a shop-menu router lookup seed the presenter's shared parameter object in
 * onCreate. The first load starts only once device cheat info arrives, and each later change of
 * payment, time, coupon, lottery or switch reloads. Submitting copies widget state into that same
 * parameter object before the presenter sends it, and the presenter answers through the view
 * callbacks that show error, antispam, address and jump dialogs.
 */
package com.rallavik.order.fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.antispam.CheatInfoHelper;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPBaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.model.AddressItemModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.JsonUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.PhoneInfoUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.ImageDialogBuilder;
import com.baidu.lbs.waimai.waimaihostutils.widget.ShopMenuCountDownView;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ObservableScrollView;
import com.baidu.waimai.comuilib.widget.ObservableScrollViewCallbacks;
import com.baidu.waimai.comuilib.widget.ScrollState;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.R;
import com.rallavik.order.activity.ConfirmOrderActivity;
import com.rallavik.order.base.OffsetSettings;
import com.rallavik.order.model.AntispamVerifyModel;
import com.rallavik.order.model.BookTaskModel;
import com.rallavik.order.model.ConfirmOrderParameter;
import com.rallavik.order.model.ConfirmOrderTaskModel;
import com.rallavik.order.model.ConfirmSendInfoModel;
import com.rallavik.order.model.ConfirmTimeSelectModel;
import com.rallavik.order.model.SendTimeInfo;
import com.rallavik.order.paymethod.Payment;
import com.rallavik.order.view.AntiSpamVerifyDialog;
import com.rallavik.order.view.ConfirmOrderBottomBar;
import com.rallavik.order.view.ConfirmOrderTipWidget;
import com.rallavik.order.view.ConfirmOrderView;
import com.rallavik.order.view.DeliveryTimeDialog;
import com.rallavik.order.view.OrderPopupDialog;
import com.rallavik.order.widget.ConfirmAddressWidget;
import com.rallavik.order.widget.ConfirmGreetingCardWidget;
import com.rallavik.order.widget.ConfirmOneYuanLotteryWidget;
import com.rallavik.order.widget.ConfirmPayTypeWidget;
import com.rallavik.order.widget.ConfirmPlatCouponWidget;
import com.rallavik.order.widget.ConfirmPrivacyProtectWidget;
import com.rallavik.order.widget.ConfirmSendInfoWidget;
import com.rallavik.order.widget.ConfirmShopCouponWidget;
import com.rallavik.order.widget.ConfirmStarServiceWidget;
import com.rallavik.order.widget.ConfirmSumPriceWidget;
import com.rallavik.order.widget.ConfirmThirdyBdWidget;
import com.rallavik.order.widget.ConfirmTimeSelectWidget;
import com.rallavik.order.widget.MemberPrivilegeWidget;
import com.rallavik.order.widget.OrderPreviewWidget;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import trace.ConfirmOrderPresenter;

/**
 * Every use of mPresenter casts it to ConfirmOrderPresenter, so whatever createPresenter builds
 * must be that type or a subclass of it. The listener interfaces let the time, lottery, pay-type,
 * privacy and switch widgets report straight into this fragment, which then updates the parameters
 * and reloads.
 */
public class ConfirmOrderFragment extends MVPBaseFragment
        implements SendTimeInfo.SendTimeSelect, ConfirmOrderView,
        ConfirmOneYuanLotteryWidget.OneYuanLotteryListener,
        ConfirmPayTypeWidget.TypeChangeListener,
        ConfirmPrivacyProtectWidget.PrivacyProtectSelectedListener, ConfirmThirdyBdWidget.SwitchListener {

    /**
     * Extra keys used by the static finishWith helpers to hand results back to this screen's
     * hosting activity.
     */
    private static final String EXTRA_KEY_COUPON = "extra_key_coupon";
    private static final String EXTRA_KEY_INVOICE_ID = "extra_key_invoice_id";
    private static final String EXTRA_KEY_INVOICE_NAME = "extra_key_invoice_name";
    private static final String EXTRA_KEY_REMARKS = "extra_key_remarks";
    /**
     * Carries which coupon list produced the result; onActivityResult compares it against
     * "plat_coupon_list" to choose between the platform and the shop coupon id.
     */
    private static final String COUPON_PAGE_KEY = "couponPage";

    /**
     * Error codes handed to handleSubmitError, not Android request codes; 102 sends the user to
     * log in and 113 to phone binding.
     */
    private static final int LOGIN_REQUEST_CODE = 102;
    private static final int BIND_PHONE_REQUEST_CODE = 113;

    private ConfirmOrderBottomBar bottomBar;

    private ConfirmTimeSelectWidget timeSelectWidget;

    private ConfirmAddressWidget addressWidget;

    private OrderPreviewWidget previewWidget;

    /**
     * Stays null until switchPayChannel assigns it to one of two layout variants; bindPayType,
     * bindBottomBar and validateSubmit dereference it.
     */
    private ConfirmPayTypeWidget payTypeWidget;

    /**
     * Assigned together with payTypeWidget by switchPayChannel; refreshOrder, showContent,
     * submitOrder and showPayTypeMessage read it without a null check.
     */
    private ConfirmSendInfoWidget sendInfoWidget;

    private ConfirmShopCouponWidget shopCouponWidget;

    private ConfirmPlatCouponWidget platCouponWidget;

    private ConfirmGreetingCardWidget greetingCardWidget;

    private ConfirmSumPriceWidget sumPriceWidget;

    private ConfirmPrivacyProtectWidget privacyProtectWidget;

    private ConfirmOneYuanLotteryWidget oneYuanLotteryWidget;

    private ConfirmStarServiceWidget starServiceWidget;

    private TextView autoCancelNotice;

    private TextView partialRefundNotice;

    private TextView electronicDeviceNotice;

    /**
     * First popup handler from the latest load, or null; while it is set, validateSubmit shows the
     * popup instead of passing a submit.
     */
    private ConfirmOrderTaskModel.Result.PopupHandler popupHandler;

    /**
     * The most recent antispam dialog; handleAntispamVerify reuses it while it is showing, and
     * onDestroy dismisses it.
     */
    private AntiSpamVerifyDialog antispamDialog;

    private LinearLayout scrollContent;

    private ConfirmOrderTipWidget tipWidget;

    private View rootView;

    private MemberPrivilegeWidget memberPrivilegeWidget;

    private ObservableScrollView contentScrollView;

    /**
     * Makes the "ready" statistic fire at most once per fragment instance: onResume sends it only
     * while this is 0 and then bumps it to 1.
     */
    private int readyStatCount = 0;

    /**
     * False until the first onResume finishes, so that first resume does not reload (the
     * cheat-info callback does the first load). handleSubmitError sets it back to false before
     * opening login or phone binding, so returning from there does not reload through onResume;
     * the registered listener reloads instead.
     */
    private boolean visibleState = false;

    /**
     * Products JSON kept across recreation; onSaveInstanceState stores it when it is not empty.
     */
    private String products;

    /**
     * Set only once the arrived-time dialog has actually been shown, so empty notices do not use
     * up the single showing.
     */
    private boolean arrivedNoticeShown;

    /**
     * Both popups are built lazily on first use and then reused on every later call.
     */
    private OrderPopupDialog addressUnreachableDialog = null;
    private OrderPopupDialog addressInvalidDialog = null;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply another ConfirmOrderPresenter.
        return this.newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mPresenter is dereferenced below, so it must already be non-null once the superclass
        // call returns.
        super.onCreate(savedInstanceState);
        getActivity().getWindow().getDecorView()
                .setBackground(getResources().getDrawable(R.color.custom_white));
        // 设置上个界面传过来的数据
        String paramsId = getActivity().getIntent().getStringExtra("pindan_id");
        // Each extra may be missing, which gives null; the same keys are written by start().
        String paramsUserList = getActivity().getIntent().getStringExtra("pindan_user_list");
        String paramsShopId = getActivity().getIntent().getStringExtra("shop_id");
        String paramsOrderId = getActivity().getIntent().getStringExtra("selected_order_id");
        String paramsGuestId = getActivity().getIntent().getStringExtra("guest_id");
        products = getActivity().getIntent().getStringExtra("products");

        // The products fallback order is: intent extra first, then the shop menu component's
        // get_products for this shop id, then saved state. Saved state is used only if both
        // earlier sources gave an empty JSON array.
        if (JsonUtils.isEmptyJsonArray(products)) {
            products = Router.component("shopmenu")
                    .action("get_products")
                    .param("shopId", paramsShopId)
                    .build().call()
                    .getData();
        }

        // On recreation the intent extras still win; saved values fill in only a shop id that is
        // empty and products that are still an empty array.
        if (savedInstanceState != null) {
            if (TextUtils.isEmpty(paramsShopId)) {
                paramsShopId = savedInstanceState.getString("shop_id");
            }
            if (JsonUtils.isEmptyJsonArray(products)) {
                products = savedInstanceState.getString("products");
            }
        }
        ((ConfirmOrderPresenter) mPresenter).getParams().setShopId(paramsShopId);
        ((ConfirmOrderPresenter) mPresenter).getParams().setProducts(products);
        ((ConfirmOrderPresenter) mPresenter).getParams().setSelectedOrderId(paramsOrderId);
        ((ConfirmOrderPresenter) mPresenter).getParams().setGuestId(paramsGuestId);
        ((ConfirmOrderPresenter) mPresenter).getParams().setPindanId(paramsId);
        ((ConfirmOrderPresenter) mPresenter).getParams().setPindanUserList(paramsUserList);
        // onDestroy later calls PhoneInfoUtil.unRegisterAccelerometer.
        PhoneInfoUtil.initSensor(getActivity());
    }

    protected ConfirmOrderPresenter newPresenter() {
        return new ConfirmOrderPresenter();
    }

    @Override
    public String getCurrentReference() {
        // Statistics page name; onResume also passes it as the current reference with the "ready"
        // event.
        return StatReferManager.findStatisticsName("mvpconfirmorderfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // bindViews reads the shop id from the presenter parameters, which onCreate has already
        // set by this point.
        rootView = inflater.inflate(R.layout.order_confirm, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first loadOrder waits for this callback so the cheat info is set on the presenter
        // before the initial request is built.
        PhoneInfoUtil.getCheatInfo(getActivity(), new CheatInfoHelper.CheatInfoCallback() {
            @Override
            public void onComplete(HashMap<String, String> cheatinfos) {

                // The callback can arrive after the fragment has left its activity; in that case
                // the info is dropped and no load starts.
                if (getActivity() != null) {
                    ((ConfirmOrderPresenter) mPresenter).setCheatInfo(cheatinfos);
                    ((ConfirmOrderPresenter) mPresenter).loadOrder();
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume after the first one, for example on return from a coupon or
        // address screen, unless handleSubmitError cleared the flag.
        if (isVisibleState()) {
            ((ConfirmOrderPresenter) mPresenter).loadOrder();
        }
        setVisibleState(true);
        // Needs both a visible fragment and a zero counter, so a resume while hidden does not use
        // up the one-time "ready" event.
        if (checkVisableFragment() && readyStatCount == 0) {
            StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(), "ready", "");
            readyStatCount++;
        }
        // Clears trace items at the confirm-order page level each time the screen resumes.
        DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.CONFIRMORDER_PAGE.mLevel);
    }

    private void bindViews(View view) {
        contentScrollView = view.findViewById(R.id.confirm_content);
        // Content stays hidden until the presenter calls showContent after a load.
        contentScrollView.setVisibility(View.GONE);

        contentScrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Past 150 px of scroll the bottom bar shows the address strip; for example
                // scrollY 200 shows it and 100 hides it. The check runs on every scroll change.
                if (scrollY > 150) {
                    bottomBar.showAddressBar();
                } else {
                    bottomBar.hideAddressBar();
                }
            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }
        });

        scrollContent = view.findViewById(R.id.confirm_scroll_content);

        addressWidget = view.findViewById(R.id.address);
        addressWidget.setActivity(getActivity());
        // Reads the shop id placed in the parameters during onCreate.
        addressWidget.setShopId(((ConfirmOrderPresenter) mPresenter).getParams().getShopId());

        timeSelectWidget = view.findViewById(R.id.time);
        timeSelectWidget.setActivity(getActivity());
        timeSelectWidget.setSendInfoInterface(this);
        // Routes the switch inside the time widget to onSwitchChanged, which stores the choice and
        // reloads.
        timeSelectWidget.getThirtyBdWidget().setThirdyBdWidgetListener(this);

        shopCouponWidget = view.findViewById(R.id.shop_coupon_widget);
        platCouponWidget = view.findViewById(R.id.plat_coupon_widget);

        greetingCardWidget = view.findViewById(R.id.con_greeting_card_widget);
        greetingCardWidget.setActivity(getActivity());

        tipWidget = view.findViewById(R.id.confirmorder_tip_linearlayout);

        previewWidget = view.findViewById(R.id.preview);
        previewWidget.setActivity(getActivity());

        memberPrivilegeWidget = view.findViewById(R.id.member_privilege_widget);

        sumPriceWidget = view.findViewById(R.id.sum_price_widget);

        privacyProtectWidget = view.findViewById(R.id.privacy_protect_widget);
        privacyProtectWidget.setPrivacyProtectSelectedListener(this);

        oneYuanLotteryWidget = view.findViewById(R.id.free_bill_widget);
        oneYuanLotteryWidget.setActivity(getActivity());
        oneYuanLotteryWidget.setOnOneYuanLotteryListener(this);

        starServiceWidget = view.findViewById(R.id.star_service_widget);

        WhiteTitleBar titleBar = view.findViewById(R.id.title_bar);
        titleBar.setTitle("提交订单");
        titleBar.setTitleBarBackgroundColor(R.color.custom_white);
        titleBar.setLeftListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        ShopMenuCountDownView countDownView = view.findViewById(R.id.count_down_bar);
        // Listener is empty, so the countdown reaching its refresh point does nothing on this
        // screen.
        countDownView.setOnCountDownListener(new ShopMenuCountDownView.OnCountDownListener() {
            @Override
            public void onRefresh() {
            }
        });

        bottomBar = view.findViewById(R.id.bottom_bar);
        bottomBar.setActivity(getActivity());

        TextView tvDiscountHelp = view.findViewById(R.id.confirmorder_discount_help_tv);
        UTVisualEvent.setViewVisualEvent(tvDiscountHelp, "Button_PreferentialRules");
        tvDiscountHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network status of 0 means no connection; in that case the rules page is not
                // opened and a toast is shown instead.
                if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                    new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show(0);
                } else {
                    WebRouter.open(getContext(),
                            "http://promo.example/fly/h5/privilegeRule.html");
                }
            }
        });


        autoCancelNotice = view.findViewById(R.id.confirmorder_auto_cancel_notice);

        partialRefundNotice = view.findViewById(R.id.confirmorder_partial_refunding_notice);

        electronicDeviceNotice = view.findViewById(R.id.confirmorder_electronic_device);

    }

    /**
     * Launches the confirm activity with extras under the same keys onCreate reads back; a null
     * parameter object launches nothing.
     */
    public static void start(Context context, ConfirmOrderParameter temp) {
        if (temp == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("shop_id", temp.getShopId());
        intent.putExtra("products", temp.getProducts());
        intent.putExtra("selected_order_id", temp.getSelectedOrderId());
        intent.putExtra("guest_id", temp.getGuestId());
        intent.putExtra("pindan_id", temp.getPindanId());
        intent.putExtra("pindan_user_list", temp.getPindanUserList());
        intent.setClass(context, ConfirmOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void switchPayChannel(int type) {
        // Picks one of two layout variants for the pay-type and send-info widgets: 1 uses the
        // variant with a split line and 2 the one without. Any other value leaves both references
        // unchanged. This must run with 1 or 2 before refreshOrder or showContent, since both use
        // these widgets.
        switch (type) {
            case 1:
                payTypeWidget = rootView.findViewById(R.id.pay_type_widget_v_poly);
                sendInfoWidget = rootView.findViewById(R.id.con_send_info_widget_v_poly);
                sendInfoWidget.showSplitLine();
                break;
            case 2:
                payTypeWidget = rootView.findViewById(R.id.pay_type_widget_v_wmpay);
                sendInfoWidget = rootView.findViewById(R.id.con_send_info_widget_v_wmpay);
                sendInfoWidget.hideSplitLine();
                break;
            default:
                break;
        }
    }

    /**
     * Binds a freshly loaded result into every widget. Pay type is bound before the bottom bar
     * because bindBottomBar reads the selected payment from payTypeWidget.
     */
    @Override
    public void refreshOrder(ConfirmOrderTaskModel.Result model) {
        // 礼品卡信息
        greetingCardWidget.setWidgetModel(model);
        oneYuanLotteryWidget.setWidgetModel(model);//1分转抽奖
        // 支付方式
        bindPayType(model);
        // 发票
        bindSendInfo(model);
        // Tip
        bindTipWidget(model);
        // 提交
        bindBottomBar(model);
        // Notice text
        bindNoticeTexts(model);
        // Popup Handler
        bindPopupHandler(model);
        // 弹出送达提示对话框
        bindArrivedNotice(model);

        // Coupon widgets get the live parameter object with the model so they can show which
        // coupon ids are selected.
        memberPrivilegeWidget.setWidgetData(model.getPrivilegeInfo());
        shopCouponWidget.setWidgetData(((ConfirmOrderPresenter) mPresenter).getParams(), model);
        platCouponWidget.setWidgetData(((ConfirmOrderPresenter) mPresenter).getParams(), model);
        previewWidget.setWidgetModel(model.getCfShopInfo().getBrandType(), model);
        addressWidget.setWidgetModel(model);
        timeSelectWidget.setWidgetModel(model);
        ((ConfirmOrderPresenter) mPresenter).getParams().setThirtybdUserSelect(
                model.getThirtybd_info() != null ? model.getThirtybd_info().getThirtybd_user_select() : "0");
        sumPriceWidget.setWidgetModel(model);
        privacyProtectWidget.setWidgetModel(model);
        starServiceWidget.setWidgetModel(model);
        ((ConfirmOrderPresenter) mPresenter).getParams()
                .setDeliveryType(((ConfirmTimeSelectModel) timeSelectWidget.getModel()).getSelectedDeliveryType());
        // The bottom bar gets an empty address when there is no current address or it has no text.
        if (addressWidget.getCurrentAddress() == null
                || addressWidget.getCurrentAddress().getAddress() == null) {
            bottomBar.setAddress("");
        } else {
            bottomBar.setAddress(addressWidget.getCurrentAddress().getAddress());
        }
    }

    private void bindPayType(ConfirmOrderTaskModel.Result model) {
        // Runs on every refresh, so the listener and model are re-attached on each load.
        payTypeWidget.setVisibility(View.VISIBLE);
        payTypeWidget.setActivity(getActivity());
        payTypeWidget.setTypeChangeListener(this);
        payTypeWidget.setWidgetModel(model);
    }

    private void bindSendInfo(ConfirmOrderTaskModel.Result model) {
        sendInfoWidget.setWidgetModel(model);
        sendInfoWidget.setActivity(getActivity());
        payTypeWidget.setVisibility(View.VISIBLE);
    }

    private void bindNoticeTexts(ConfirmOrderTaskModel.Result model) {
        // The invoice info must be non-null here. This notice is only shown or hidden and its text
        // is not set from the model.
        if (!TextUtils.isEmpty(model.getInvoiceInfo().getInvoiceStarbucksDescShow())) {
            electronicDeviceNotice.setVisibility(View.VISIBLE);
        } else {
            electronicDeviceNotice.setVisibility(View.GONE);
        }

        // The two notices below are shown only with non-empty text, which is taken from the model,
        // and are hidden otherwise.
        if (!TextUtils.isEmpty(model.getAuto_cancel_notice())) {
            autoCancelNotice.setVisibility(View.VISIBLE);
            autoCancelNotice.setText(model.getAuto_cancel_notice());
        } else {
            autoCancelNotice.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(model.getPartRefundNotice())) {
            partialRefundNotice.setVisibility(View.VISIBLE);
            partialRefundNotice.setText(model.getPartRefundNotice());
        } else {
            partialRefundNotice.setVisibility(View.GONE);
        }
    }

    private void bindArrivedNotice(ConfirmOrderTaskModel.Result model) {
        // Only the first non-empty notice is shown, via showArrivedNotice; later loads do not show
        // it again.
        this.showArrivedNotice(model.getArrived_time_notice());
    }

    private void bindBottomBar(ConfirmOrderTaskModel.Result model) {
        // Passes the payment selected in the widget, not the one stored in the parameters, which
        // can still be null before the first submit.
        bottomBar.setWidgetModel(model, payTypeWidget.getSelectedPayment());
    }

    private void bindPopupHandler(ConfirmOrderTaskModel.Result model) {
        // Only the first entry is kept; a null or empty list clears any handler from an earlier
        // load.
        if (model.getPopup_handler() != null && model.getPopup_handler().size() > 0) {
            popupHandler = model.getPopup_handler().get(0);
        } else {
            popupHandler = null;
        }
    }

    private void bindTipWidget(ConfirmOrderTaskModel.Result model) {
        // The tip widget is handed the scroll content as its neighbour view before its info is
        // set.
        tipWidget.setAdaptiveNeighborView(scrollContent);
        tipWidget.setTitleTipInfo(model);
    }

    @Override
    public void showContent(int visibility) {
        ConfirmSendInfoModel sendInfoModel = (ConfirmSendInfoModel) sendInfoWidget.getModel();
        // The submit listener is set again on each call, so the latest one replaces the previous
        // one.
        contentScrollView.setVisibility(visibility);
        // 提交
        bottomBar.setSubmitListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With the monkey-test flag set, tapping submit does nothing.
                if (!Utils.isMonkeyTest) {
                    // Both confirm flags are true on the first tap; dialog paths call submitOrder
                    // again with confirmAddress false.
                    submitOrder(true, true);
                }
            }
        });
    }

    @Override
    public void showLoadingDialog(boolean isBlock) {
        super.showLoadingDialog(isBlock);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    private void showArrivedNotice(String content) {
        // Shows at most once per fragment instance, with a single dismiss button.
        if (!arrivedNoticeShown) {
            if (!TextUtils.isEmpty(content)) {
                Bundle myDialogParams = CustomDialog.getDefaultParams();
                myDialogParams.putString("infoText", content);
                myDialogParams.putString("leftText", "知道了");
                final CustomDialog dialog = new CustomDialog(getActivity(), myDialogParams);
                dialog.attach(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                arrivedNoticeShown = true;
            }
        }
    }

    @Override
    public void showTakeoutPriceDialog(ConfirmOrderTaskModel.Result model, boolean cancellableOnTouchOutside) {
        final ConfirmOrderTaskModel.Result.TakeoutPrice notice = model.getTakeoutPriceNotice();
        // The dialog appears only when the result has a takeout-price notice and the caller passes
        // true; otherwise the call does nothing.
        if (notice != null && cancellableOnTouchOutside) {
            Bundle myDialogParams = CustomDialog.getDefaultParams();
            myDialogParams.putString("title", notice.getTitle());
            myDialogParams.putString("infoText", notice.getMessage());
            myDialogParams.putString("leftText", notice.getLeftButton());
            myDialogParams.putString("rightText", notice.getRightButton());
            myDialogParams.putBoolean("rightRed", true);
            final CustomDialog dialog = new CustomDialog(getActivity(), myDialogParams);
            dialog.attach(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Left button: opens address selection for this shop, with the current address
                    // id preselected.
                    dialog.dismiss();
                    // 切换地址
                    AddressSelectFragment.start(getActivity(),
                            ((ConfirmOrderPresenter) mPresenter).getParams().getShopId(),
                            ConfirmAddressWidget.getAddressId()
                    );
                    StatUtils.sendStatistic("submitorderpg.startpricepg.adrbtn", "click");
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Right button: passes the current address back through HostBridge, fires the
                    // address-changed event and closes this screen. The event fires even when
                    // there is no current address.
                    dialog.dismiss();
                    AddressItemModel address = addressWidget.getCurrentAddress();
                    if (address != null) {

                        HashMap<String, Object> addrParam = new HashMap<>();
                        addrParam.put("location_address_id", address.getId());
                        addrParam.put("location_lat", address.getLat());
                        addrParam.put("location_lng", address.getLng());
                        addrParam.put("location_address_name", address.getAddress());
                        addrParam.put("location_city_id", address.getCityId());
                        addrParam.put("location_city_name", address.getCityName());
                        addrParam.put("location_poi_id", address.getPoiId());

                        HostBridge.setCallbackAddress(addrParam);
                    }
                    EventBus.getDefault().e(new MessageEvent("",
                            MessageEvent.Type.CALLBACK_ADDRESS_CHANGED));
                    getActivity().finish();
                    StatUtils.sendStatistic("submitorderpg.startpricepg.addbtn", "click");
                }
            });
            // Not cancelable, so one of the two buttons must be used.
            dialog.setCancelabe(false);
            dialog.show();
            StatUtils.sendStatistic("submitorderpg.startpricepg", "show");
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own toast or
     * dialog: network, address, popup handler (only when isSubmit is true), delivery time, then
     * payment.
     */
    @Override
    public boolean validateSubmit(boolean isSubmit) {
        boolean valid = true;
        try {

            if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show(0);
                valid = false;
            } else if (getAddressId().equals("")
                    || getAddressText().equals("") || getSelectedAddress() == null) {
                new CustomToast(getActivity(), "请填写收货地址").show(0);
                valid = false;
            } else if (isSubmit && popupHandler != null) {
                showPopupDialog();
                valid = false;
            } else if (!timeSelectWidget.isTimeChecked()) {
                new DeliveryTimeDialog(getActivity()).showDialog();
                valid = false;
            } else if (((ConfirmOrderPresenter) mPresenter).getParams().getPayment() == null
                    || payTypeWidget.getSelectedPayment() == null) {
                new CustomToast(getActivity(), "请选择支付方式").show(0);
                valid = false;
            }
        } catch (Exception e) {
            valid = false;
        }
        return valid;
    }

    /**
     * Copies all user-editable widget state into the presenter parameters, then hands off to the
     * presenter. The flags are passed through unchanged to the presenter's submitOrder.
     */
    private void submitOrder(boolean confirmPopup, boolean confirmAddress) {
        // With no pay-type widget the earlier payment in the parameters is kept.
        if (payTypeWidget != null) {
            ((ConfirmOrderPresenter) mPresenter).getParams().setPayment(payTypeWidget.getSelectedPayment());
        }
        // 发票
        ConfirmSendInfoModel sendInfoModel = (ConfirmSendInfoModel) sendInfoWidget.getModel();
        ((ConfirmOrderPresenter) mPresenter).getParams().setRemark(sendInfoModel.getCurRemarkString());
        ((ConfirmOrderPresenter) mPresenter).getParams().setInvoiceInfo(sendInfoModel.getInvoiceInfo());
        // A local meal count of "0" is sent as "-1"; any other value, including null, is passed on
        // as is. For example "0" becomes "-1" and "3" stays "3".
        if (sendInfoModel.getLocalMealNum() != null && sendInfoModel.getLocalMealNum().equals("0")) {
            ((ConfirmOrderPresenter) mPresenter).getParams().setMealNum("-1");
        } else {
            ((ConfirmOrderPresenter) mPresenter).getParams().setMealNum(sendInfoModel.getLocalMealNum());
        }

        ((ConfirmOrderPresenter) mPresenter).getParams()
                .setDeliveryType(((ConfirmTimeSelectModel) timeSelectWidget.getModel()).getSelectedDeliveryType());

        ((ConfirmOrderPresenter) mPresenter).getParams().setSelectTimestamp(timeSelectWidget.getSelectedTimestamp());
        ((ConfirmOrderPresenter) mPresenter).getParams().setSelectTabPosition(timeSelectWidget.getSelectTabPosition());
        ((ConfirmOrderPresenter) mPresenter).getParams().setGreetingPhone(greetingCardWidget.getDisplayPhone());
        ((ConfirmOrderPresenter) mPresenter).getParams().setGreetingContent(greetingCardWidget.getDisplayContent());
        ((ConfirmOrderPresenter) mPresenter).getParams().setBuyNum(oneYuanLotteryWidget.getBuyNum());
        ((ConfirmOrderPresenter) mPresenter).submitOrder(confirmPopup, confirmAddress);
    }

    @Override
    public void setDeliveryFlag(boolean isDelivery) {
        ((ConfirmOrderPresenter) mPresenter).getParams().setDeliveryFlag(isDelivery ? "1" : "0");
        ((ConfirmOrderPresenter) mPresenter).loadOrder();
    }

    @Override
    public void onLotteryChanged(String buyNum, String clickFlag) {
        ((ConfirmOrderPresenter) mPresenter).getParams().setBuyNum(buyNum);
        ((ConfirmOrderPresenter) mPresenter).getParams().setClickFlag(clickFlag);
        ((ConfirmOrderPresenter) mPresenter).loadOrder();
        ((ConfirmOrderPresenter) mPresenter).getParams().setClickFlag("0");
    }

    @Override
    public void sendTimeSelect() {
        ((ConfirmOrderPresenter) mPresenter).getParams().deliveryType =
                ((ConfirmTimeSelectModel) timeSelectWidget.getModel()).getSelectedDeliveryType();
        ((ConfirmOrderPresenter) mPresenter).getParams().setSelectTabPosition(timeSelectWidget.getSelectTabPosition());
        ((ConfirmOrderPresenter) mPresenter).getParams().setSelectTimestamp(timeSelectWidget.getSelectedTimestamp());
        ((ConfirmOrderPresenter) mPresenter).loadOrder();
    }

    @Override
    public void onSwitchChanged(String isSwitch) {
        ((ConfirmOrderPresenter) mPresenter).getParams().setThirtybdUserSelect(isSwitch);
        ((ConfirmOrderPresenter) mPresenter).loadOrder();
    }

    /**
     * Finishes the given activity with RESULT_OK and the invoice id and name as extras.
     */
    public static void finishWithInvoice(Activity context, String id, String name) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_INVOICE_ID, id);
        intent.putExtra(EXTRA_KEY_INVOICE_NAME, name);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    /**
     * Result code 10001 matches the coupon branch of onActivityResult, which also needs request
     * code 10001.
     */
    public static void finishWithCoupon(Activity context, String type, String id) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_COUPON, id);
        intent.putExtra(COUPON_PAGE_KEY, type);
        context.setResult(10001, intent);
        context.finish();
    }

    /**
     * Finishes the given activity with result code 10003 and the remarks as an extra.
     */
    public static void finishWithRemarks(Activity context, String remarks) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_REMARKS, remarks);
        context.setResult(10003, intent);
        context.finish();
    }

    /**
     * Finishes the given activity with RESULT_OK and an empty intent.
     */
    public static void finishOk(Activity context) {
        context.setResult(Activity.RESULT_OK, new Intent());
        context.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coupon result: the page type chooses which coupon id is updated, then verifyInfo is
        // reset and the order reloads.
        if (requestCode == 10001 && resultCode == 10001) {
            String id = data.getExtras().getString(EXTRA_KEY_COUPON);
            String type = data.getExtras().getString(COUPON_PAGE_KEY);
            if (type.equals("plat_coupon_list")) {
                ((ConfirmOrderPresenter) mPresenter).getParams().setPlatCouponId(id);
            } else {
                ((ConfirmOrderPresenter) mPresenter).getParams().setShopCouponId(id);
            }
            ((ConfirmOrderPresenter) mPresenter).getParams().verifyInfo.reset();
            ((ConfirmOrderPresenter) mPresenter).loadOrder();
        } else if (requestCode == 11001 && resultCode == Activity.RESULT_OK) {
            ((ConfirmOrderPresenter) mPresenter).getParams().verifyInfo.reset();
            ((ConfirmOrderPresenter) mPresenter).loadOrder();
        } else if (requestCode == 12001) {
            ((ConfirmOrderPresenter) mPresenter).getParams().verifyInfo.reset();
            ((ConfirmOrderPresenter) mPresenter).loadOrder();
        } else if (requestCode == 40001 && resultCode == Activity.RESULT_OK && sendInfoWidget != null) {
            // A send-info result only refreshes that widget; no reload happens here.
            sendInfoWidget.refresh();
        }
    }

    @Override
    public void onAntispamDismissed() {
        // Called back by the presenter; a null dialog means none was ever created.
        if (antispamDialog != null) {
            antispamDialog.disMissDialog();
        }
    }

    @Override
    public void onAntispamRetry() {
        // Clears the cached remark in the send-info widget when the presenter asks for an antispam
        // retry.
        if (sendInfoWidget != null) {
            sendInfoWidget.clearCacheRemark2();
        }
    }

    @Override
    public void showImageDialog(String title, String message, int resId, boolean OnRefresh, final int jumpType, final String jumpTypeValue) {
        ImageDialogBuilder Dialogbuilder = new ImageDialogBuilder(getActivity());
        Dialogbuilder.setMessage(title);
        Dialogbuilder.setContent(message);
        Dialogbuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        Dialogbuilder.setImgDrawable(getResources().getDrawable(resId));
        Dialog dialog = Dialogbuilder.create();
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                switch (jumpType) {
                    // Jump types 10 and 20 both open the secondary home at the host location.
                    case 10: {
                        returnToHomeWithLocation();
                        break;
                    }
                    case 20: {
                        returnToHomeWithLocation();
                        break;
                    }
                    // 30 optionally fires a cart-refresh event carrying the value, then closes the
                    // screen.
                    case 30: {
                        if (!TextUtils.isEmpty(jumpTypeValue)) {
                            EventBus.getDefault().e(
                                    new MessageEvent(jumpTypeValue, MessageEvent.Type.SHOPCAR_NEED_REFRESH));//购物车需要刷新
                        }
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                    }
                    case 40: {
                        ((ConfirmOrderPresenter) mPresenter).loadOrder();
                        break;
                    }
                    case 50: {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                    }
                    // Any other type, including -1 from handleSubmitError: OnRefresh true reloads;
                    // false closes the screen and sends the current address back through
                    // HostBridge. The address-changed event fires even without an address.
                    default:
                        if (OnRefresh) {
                            ((ConfirmOrderPresenter) mPresenter).loadOrder();
                        } else {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            // 切换地址后的回调
                            AddressItemModel addressItemModel = addressWidget.getCurrentAddress();
                            if (addressItemModel != null) {

                                HashMap<String, Object> addrParam = new HashMap<>();
                                addrParam.put("location_address_id", addressItemModel.getId());
                                addrParam.put("location_lat", addressItemModel.getLat());
                                addrParam.put("location_lng", addressItemModel.getLng());
                                addrParam.put("location_address_name", addressItemModel.getAddress());
                                addrParam.put("location_city_id", addressItemModel.getCityId());
                                addrParam.put("location_city_name", addressItemModel.getCityName());
                                addrParam.put("location_poi_id", addressItemModel.getPoiId());

                                HostBridge.setCallbackAddress(addrParam);
                            }
                            EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.CALLBACK_ADDRESS_CHANGED));
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    @Override
    public void showBookJump(BookTaskModel.Result result) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each item is followed by a newline; for example ["a","b"] gives "a\nb\n", and a null or
        // empty list gives "".
        if (result.getJump_content().getItem() != null && result.getJump_content().getItem().size() > 0) {
            for (String content : result.getJump_content().getItem()) {
                stringBuilder.append(content).append("\n");
            }
        }
        // OnRefresh is false, so unknown jump types close the screen.
        showImageDialog(result.getJump_content().getJump_title(), stringBuilder.toString(), R.drawable.order_status_net_error, false, result.getJump_content().getJump_type(), result.getJump_content().getJump_type_value());
    }

    /**
     * Same message building as showBookJump, but it reads the confirm-order result's jump content.
     */
    private void showJumpContent(ConfirmOrderTaskModel.Result result) {
        StringBuilder stringBuilder = new StringBuilder();
        if (result.getJumpContent().getItem() != null && result.getJumpContent().getItem().size() > 0) {
            for (String content : result.getJumpContent().getItem()) {
                stringBuilder.append(content).append("\n");
            }
        }
        showImageDialog(result.getJumpContent().getJump_title(), stringBuilder.toString(), R.drawable.order_status_net_error, false, result.getJumpContent().getJump_type(), result.getJumpContent().getJump_type_value());
    }

    @Override
    public void showAddressUnreachable() {
        // The popup and its listener are built once; the listener reads the selected address when
        // it is clicked, not when it is built.
        if (addressUnreachableDialog == null) {
            addressUnreachableDialog = new OrderPopupDialog(getActivity());
            addressUnreachableDialog.setImageResource(R.drawable.address_unreachable);
            addressUnreachableDialog.setItemListener(new OrderPopupDialog.PopupItemListener() {
                @Override
                public void onItemClick(int position) {
                    // Only the first item acts: it opens the secondary home at the selected
                    // address's coordinates and name.
                    if (position == 0 && getSelectedAddress() != null) {
                        AddressItemModel model = (getSelectedAddress());
                        openHomeLocation(model.getLat(), model.getLng(), model.getSug_address());
                    }
                }
            });
        }

        // Message and items are rebuilt on every call with the current address name, or with an
        // empty name when no address is selected.
        String address = "";
        if (getSelectedAddress() != null) {
            address = getSelectedAddress().getSug_address();
        }
        addressUnreachableDialog.setMessage(getString(R.string.hint_address_no_delivery_with, address));
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.try_nearby_shop_with, address));
        addressUnreachableDialog.setItems(items);
        addressUnreachableDialog.showAtLocation(addressWidget, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean showAddressInvalid() {
        // Everything is fixed on first creation; later calls just show the same popup again.
        if (addressInvalidDialog == null) {
            addressInvalidDialog = new OrderPopupDialog(getActivity());
            addressInvalidDialog.setImageResource(R.drawable.address_invalid);
            addressInvalidDialog.setMessage(getString(R.string.hint_address_invalid));
            List<String> items = new ArrayList<>();
            items.add(getString(R.string.go_to_modify));
            addressInvalidDialog.setItems(items);
            addressInvalidDialog.setItemListener(new OrderPopupDialog.PopupItemListener() {
                @Override
                public void onItemClick(int position) {
                    openAddressChange();
                }
            });
        }
        addressInvalidDialog.showAtLocation(addressWidget, Gravity.CENTER, 0, 0);
        // Always returns true.
        return true;
    }

    @Override
    public void showPayTypeMessage(String message) {
        Bundle myDialogParams = CustomDialog.getDefaultParams();
        myDialogParams.putString("infoText", message);
        myDialogParams.putString("leftText", "我知道了");
        myDialogParams.putBoolean("leftRed", true);
        final CustomDialog dialog = new CustomDialog(getActivity(), myDialogParams);
        // Closing the dialog reloads the order.
        dialog.attach(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((ConfirmOrderPresenter) mPresenter).loadOrder();
            }
        });
        dialog.show();

        // The invoice is cleared as soon as the dialog shows, not when it is dismissed.
        sendInfoWidget.clearInvoice();
    }

    @Override
    public void handleAntispamVerify(BookTaskModel model) {
        // While a dialog is showing its model is updated in place; otherwise a new dialog is
        // created, replacing the reference.
        if (antispamDialog != null && antispamDialog.isShowing()) {
            if (antispamDialog.isShowing()) {
                antispamDialog.updateModel(new AntispamVerifyModel(model));
            }
        } else {
            showAntispamDialog(model);
        }
    }

    @Override
    public void showAntispamDialog(BookTaskModel model) {
        // Each call builds a new dialog bound to the current address id.
        antispamDialog = new AntiSpamVerifyDialog(getActivity(), getAddressId(),
                new AntispamVerifyModel(model));
        antispamDialog.setVerifyListener(new AntiSpamVerifyDialog.AntiSpamVerifyListener() {
            @Override
            public void onVerifyResult(final String token, final int type, final String orderId, HashMap<Object, Object> claw) {
                ((ConfirmOrderPresenter) mPresenter).getParams().verifyInfo.token = token;
                if (!TextUtils.isEmpty(orderId)) {
                    ((ConfirmOrderPresenter) mPresenter).getParams().verifyInfo.orderId = orderId;
                }
                if (claw != null) {
                    ((ConfirmOrderPresenter) mPresenter).getParams().verifyInfo.extras = claw;
                }
                // 0 resubmits straight through the presenter, without copying widget state again;
                // 1 and 2 clear the payment and reload; any other type only updates verifyInfo.
                switch (type) {
                    case 0: {
                        ((ConfirmOrderPresenter) mPresenter).submitOrder(true, true);
                    }
                    break;
                    case 1: {
                        clearPayType();
                        ((ConfirmOrderPresenter) mPresenter).loadOrder();
                    }
                    break;
                    case 2: {
                        clearPayType();
                        ((ConfirmOrderPresenter) mPresenter).loadOrder();
                    }
                    break;
                }
            }
        });
        antispamDialog.showDialog();
    }

    private void clearPayType() {
        // Both the widget and the parameter payment are cleared together, and only when the widget
        // exists.
        if (payTypeWidget != null) {
            payTypeWidget.clearSelection();
            ((ConfirmOrderPresenter) mPresenter).getParams().setPayment((Payment) null);
        }
    }

    private String getAddressId() {
        return ConfirmAddressWidget.getAddressId();
    }

    private String getAddressText() {
        AddressItemModel model = addressWidget.getCurrentAddress();
        // Empty string when there is no current address or it has no text; validateSubmit treats
        // "" as missing.
        return model != null && model.getAddress() != null ? model.getAddress() : "";
    }

    @Override
    public AddressItemModel getSelectedAddress() {
        return addressWidget.getCurrentAddress();
    }

    @Override
    public void showAddressMismatchDialog() {
        Bundle myDialogParams = CustomDialog.getDefaultParams();
        myDialogParams.putString("infoText", "您的收餐地址与您当前位置距离较大，是否继续下单");
        myDialogParams.putString("leftText", "继续下单");
        myDialogParams.putString("rightText", "去修改");
        myDialogParams.putBoolean("rightRed", true);
        final CustomDialog dialog = new CustomDialog(getActivity(), myDialogParams);
        dialog.attach(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue turns off the distance check in the parameters and submits with
                // confirmAddress false; modify opens address change instead.
                dialog.dismiss();
                ((ConfirmOrderPresenter) mPresenter).getParams().checkDistance = false;
                submitOrder(true, false);
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openAddressChange();
            }
        });
        dialog.show();
    }

    private void openAddressChange() {
        // Asks the home component to run its change-address action.
        Router.component("home")
                .context(getContext())
                .action("changeAddress")
                .build().call();
    }

    /**
     * Uses the host's latitude and longitude, not the selected address's, paired with the selected
     * address's name or "" when none is selected.
     */
    private void returnToHomeWithLocation() {
        String addressName = "";
        if (getSelectedAddress() != null) {
            addressName = getSelectedAddress().getSug_address();
        }
        openSecondHome(getActivity(), String.valueOf(HostBridge.getLat()),
                String.valueOf(HostBridge.getLng()), addressName);
    }

    private void openHomeLocation(double lat, double lng, String address) {
        // Coordinates are sent as their String.valueOf text.
        openSecondHome(getActivity(), String.valueOf(lat), String.valueOf(lng), address);
    }

    /**
     * Reads popupHandler, which validateSubmit ensures is non-null before calling this.
     */
    private void showPopupDialog() {
        Bundle myDialogParams = CustomDialog.getDefaultParams();
        myDialogParams.putString("infoText", popupHandler.getPopup_sub_msg());
        myDialogParams.putString("leftText", popupHandler.getLeftbutton_msg());
        // A right button label is added only when bol_can_book is "2" or "3".
        if ("2".equals(popupHandler.getBol_can_book()) || "3".equals(popupHandler.getBol_can_book())) {
            myDialogParams.putString("rightText", popupHandler.getRightbutton_msg());
        }
        final CustomDialog dialog = new CustomDialog(getActivity(), myDialogParams);
        dialog.attach(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left button by bol_can_book: "0" submits without the address confirmation, "1"
                // and "2" return home, and "3" or anything else only closes the dialog.
                if ("0".equals(popupHandler.getBol_can_book())) {
                    submitOrder(true, false);
                } else if ("1".equals(popupHandler.getBol_can_book()) || "2".equals(popupHandler.getBol_can_book())) {
                    returnToHomeWithLocation();
                }
                dialog.dismiss();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Right button always submits, with confirmAddress false.
                submitOrder(true, false);
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the dialog, bottom bar, cheat info, accelerometer and event bus registration
        // before the presenter is destroyed last.
        if (antispamDialog != null) {
            antispamDialog.disMissDialog();
        }
        if (bottomBar != null) {
            bottomBar.release();
        }
        CheatInfoHelper.cleanPhoneInfo();
        PhoneInfoUtil.unRegisterAccelerometer();
        EventBus.getDefault().d(this);
        OffsetSettings.reset();
        ((ConfirmOrderPresenter) mPresenter).destroy();
    }

    @Override
    public void onSelected(Payment payment) {
        ((ConfirmOrderPresenter) mPresenter).getParams().setPayment(payment);
        ((ConfirmOrderPresenter) mPresenter).loadOrder();
    }

    @Override
    public void handleSubmitError(int i, String errormsg, ConfirmOrderTaskModel.Result model) {
        // Login: visibleState is cleared so onResume won't reload. The listener reloads on
        // success, or closes the screen on failure, when the fragment is still attached; the user
        // is logged out before the login screen opens.
        if (i == LOGIN_REQUEST_CODE) {
            setVisibleState(false);
            GlobalListenerManager.LoginListener listener = new GlobalListenerManager.LoginListener() {
                @Override
                public void onSuccess() {
                    if (getActivity() != null) {
                        ((ConfirmOrderPresenter) mPresenter).loadOrder();
                    }
                }

                @Override
                public void onFailure() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            };
            GlobalListenerManager.getInstance().registerLoginListener(listener);
            HostBridge.logout();
            HostBridge.toLoginActivity(getActivity());
        } else if (i == BIND_PHONE_REQUEST_CODE) {
            setVisibleState(false);
            GlobalListenerManager.BindPhoneListener listener = new GlobalListenerManager.BindPhoneListener() {
                @Override
                public void onSuccess() {
                    ((ConfirmOrderPresenter) mPresenter).loadOrder();
                }

                @Override
                public void onFailure() {
                    if (isAdded()) {
                        getActivity().finish();
                    }
                }
            };
            GlobalListenerManager.getInstance().registerBindPhoneListener(listener);
            HostBridge.toBindWidgetActivity(getActivity());
        } else if (i == 111008 && model != null && 1 == model.getNeedJump() && model.getJumpContent() != null) {
            showJumpContent(model);
        } else if (i == 111077 && model != null && 1 == model.getNeedJump() && model.getJumpContent() != null) {
            ((ConfirmOrderPresenter) mPresenter).getParams().jumpFlag = "1";
            showJumpContent(model);
        } else if (i == 111007 && model != null && 1 == model.getNeedJump() && model.getJumpContent() != null) {
            showJumpContent(model);
        } else if (i == 111025 && model != null && 1 == model.getNeedJump() && model.getJumpContent() != null) {
            showJumpContent(model);
        } else if (model != null && 1 == model.getNeedJump() && model.getJumpContent() != null) {
            showJumpContent(model);
        } else {
            // Fallback: errormsg becomes the title, with jump type -1 and OnRefresh false, so
            // dismissing closes the screen and sends the address back.
            showImageDialog(errormsg, "", R.drawable.order_status_net_error, false, -1, "");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty values are saved, under the keys onCreate reads back; any exception is
        // only printed.
        try {
            if (!TextUtils.isEmpty(((ConfirmOrderPresenter) mPresenter).getParams().getShopId())) {
                outState.putString("shop_id", ((ConfirmOrderPresenter) mPresenter).getParams().getShopId());
            }
            if (!TextUtils.isEmpty(products)) {
                outState.putString("products", products);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isVisibleState() {
        return visibleState;
    }

    private void setVisibleState(boolean visibleState) {
        this.visibleState = visibleState;
    }

    /**
     * Asks the home component to open its second_home action with the given point name and
     * coordinates.
     */
    public void openSecondHome(Context context, String lat, String lng, String addressName) {
        Router.component("home")
                .context(context)
                .action("second_home")
                .param("poi_name", addressName)
                .param("poi_lat", lat)
                .param("poi_lng", lng)
                .build().call();
    }

    @Override
    protected String getUTReportName() {
        // Page name reported to the UT statistics.
        return "Page_SubmitOrder";
    }

}
