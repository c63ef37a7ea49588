/*
 * Shows a horizontal row of order action buttons built from a server-supplied list of integer
 * button codes, and runs the action behind each tap. setOrderListButtonLayout and
 * setOrderDetailLayout each store the page mode, copy the order into an OrderButtonModel snapshot,
 * and inflate buttons whose tag holds their code. The shared click listener reads that tag. On the
 * list page it runs most actions here: network tasks, dialogs, payment and routing. In any other
 * mode several actions are instead posted as ORDER_OPERATE events on the EventBus for the page to
 * handle. Results reach other screens as EventBus messages such as CANCEL_SUCCESS or
 * REFRESHORDERLIST, so one of the two layout calls must run before any click.
 */
package com.rallavik.order.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.pay.PayCallBack;
import com.baidu.lbs.waimai.waimaihostutils.pay.PayHelp;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.TasksRepository;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTClickEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.ImageDialogBuilder;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.rallavik.bumblebee.Router;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.AddCommentActivity;
import com.rallavik.order.activity.AddCommentDialogActivity;
import com.rallavik.order.base.KeyTransformer;
import com.rallavik.order.base.OrderButtonText;
import com.rallavik.order.base.PartialRefundHelper;
import com.rallavik.order.fragment.OrderDetailFragment;
import com.rallavik.order.fragment.OrderListFragment;
import com.rallavik.order.fragment.PindanSplitFragment;
import com.rallavik.order.fragment.QueryCommentFragment;
import com.rallavik.order.fragment.QueryComplainFragment;
import com.rallavik.order.model.CancelOrderModel;
import com.rallavik.order.model.CancelPopupModel;
import com.rallavik.order.model.OnlineCancelModel;
import com.rallavik.order.model.OrderButtonModel;
import com.rallavik.order.model.OrderItemModel;
import com.rallavik.order.model.OrderModel;
import com.rallavik.order.model.OverTimeCancelModel;
import com.rallavik.order.model.VirtualRiderPhoneModel;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;

import gpt.CancelOrderTask;
import gpt.ConfirmArrivedTask;
import gpt.OnlineCancelTask;
import gpt.OverTimeCancelTask;
import gpt.UrgeOrderTask;
import gpt.VirtualPhoneTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The view is its own button container, so clearing the container removes every child, including
 * the SuspendButtonContainer added for overflow buttons on the detail page.
 */
public class DynamicLayoutFilterButton extends LinearLayout {

    /**
     * The page mode picks between acting locally and posting ORDER_OPERATE events, and it picks
     * the statistics key. Any mode other than MODE_ORDER_LIST takes the event-posting branches.
     */
    public static final int MODE_ORDER_LIST = 0;
    public static final int MODE_ORDER_DETAIL = 2;

    /**
     * The list layout drops codes past this count, so a list of five codes shows only the first
     * three. The detail layout moves the extra codes into hiddenButtons instead.
     */
    private static final int MAX_VISIBLE_BUTTONS = 3;

    private Context context;
    private LayoutInflater inflater;
    private LinearLayout buttonContainer;
    private LinearLayout.LayoutParams buttonLayoutParams;

    /**
     * Stays -1 until a layout call sets it. A click in that state takes the non-list branches and
     * sends no mode-specific statistic.
     */
    private int pageMode = -1;
    /**
     * Rebuilt on every layout call. Every action reads it, so a click always acts on the order
     * passed to the most recent layout call.
     */
    private OrderButtonModel buttonModel;
    /**
     * Overflow buttons of the detail layout, cleared at the start of each setOrderDetailLayout.
     * getButtonBackground also reads this list, so a button's background depends on what the list
     * holds when that button is styled.
     */
    private List<TextView> hiddenButtons = new ArrayList<>();

    /**
     * The request callbacks read each result through these fields, not through the task argument,
     * so each field is reassigned just before its task executes.
     */
    private CancelOrderTask cancelOrderTask;
    private OverTimeCancelTask overTimeCancelTask;
    private ConfirmArrivedTask confirmArrivedTask;
    private UrgeOrderTask urgeOrderTask;
    private VirtualPhoneTask virtualPhoneTask;

    /**
     * Shared by every button this view inflates. It dispatches on the button code and usually
     * sends a statistic whose key depends on pageMode.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Posted before the code is examined, so an open overflow popup closes on any button
            // tap, even one whose code has no case below.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.DISMISS_SUSPENDBUTTONCONTAINER));
            // The tag is the Integer code that the layout methods set on each button.
            int buttonCode = ((Integer) v.getTag());
            // Codes without a case, such as 12, 13 or 23, do nothing beyond the dismiss event
            // above.
            switch (buttonCode) {
                case 1:
                    // When TimeUtil.isFastClick(1000) reports a fast click, the tap is dropped
                    // entirely, statistic included.
                    if (!TimeUtil.isFastClick(1000)) {
                        if (pageMode == MODE_ORDER_LIST) {
                            cancelOrder();
                        } else {
                            EventBus.getDefault().post(new MessageEvent("1", MessageEvent.Type.ORDER_OPERATE));
                        }
                        if (pageMode == MODE_ORDER_LIST) {
                            // The statistic key depends on whether the order carries a cancel
                            // notice, which the list model copies from getCancelNotice.
                            if (null != buttonModel && !TextUtils.isEmpty(buttonModel.getCancelNotice())) {
                                StatUtils.sendStatistic("orderlistpg.timeoutcancellbtn", "click");
                            } else {
                                StatUtils.sendStatistic("orderlist.button.to.cancel", "click");
                            }
                        } else if (pageMode == MODE_ORDER_DETAIL) {
                            if (null != buttonModel && !TextUtils.isEmpty(buttonModel.getCancelNotice())) {
                                StatUtils.sendStatistic("orderdetailpg.timeoutcancellbtn", "click");
                            } else {
                                StatUtils.sendStatistic("orderdetail.f.canel", "click");
                            }
                        }

                    }
                    break;
                case 2:
                    if (pageMode == MODE_ORDER_LIST) {
                        // The list path passes the tapped view so remind can turn its text gray.
                        remind((TextView) v);
                    } else {
                        // In other modes the tapped view travels with the event so the handler can
                        // update it.
                        EventBus.getDefault().post(new MessageEvent("2", MessageEvent.Type.ORDER_OPERATE, v));
                    }
                    if (pageMode == MODE_ORDER_LIST) {
                        StatUtils.sendStatistic("orderlist.button.to.reminder", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetail.f.remind", "click");
                    }
                    break;
                case 3:
                    if (pageMode == MODE_ORDER_LIST) {
                        pay();
                    } else {
                        EventBus.getDefault().post(new MessageEvent("3", MessageEvent.Type.ORDER_OPERATE));
                    }
                    if (pageMode == MODE_ORDER_LIST) {
                        StatUtils.sendStatistic("orderlist.button.to.pay", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetail.f.pay", "click");
                    }
                    break;
                case 4:
                    // Opens the feedback URL only when one is present. Otherwise only the
                    // statistic is sent.
                    if (null != buttonModel && !TextUtils.isEmpty(buttonModel.getElmFeedbackUrl())) {
                        WebRouter.open(buttonModel.getElmFeedbackUrl(), context);
                    }
                    if (pageMode == MODE_ORDER_LIST) {
                        StatUtils.sendStatistic("orderlist.button.to.complain", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetail.f.complain", "click");
                    }
                    break;
                case 5:
                    // Runs in every mode and needs only the order id from buttonModel.
                    openRefundDetail(context);
                    if (pageMode == MODE_ORDER_LIST) {
                        StatUtils.sendStatistic("orderlistpg.checkrefundbtn", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetail.f.refund", "click");
                    }
                    break;
                case 6:
                    if (pageMode == MODE_ORDER_LIST) {
                        confirmDelivery();
                    } else {
                        // The event payload here is "7", not the button code 6. Likewise code 14
                        // posts "11", and codes 17 and 24 both post "14", so a handler keyed on
                        // payload strings sees these values.
                        EventBus.getDefault().post(new MessageEvent("7", MessageEvent.Type.ORDER_OPERATE));
                    }
                    if (pageMode == MODE_ORDER_LIST) {
                        StatUtils.sendStatistic("orderlistpg.okservicebtn", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetail.f.firmedarrived", "click");
                    }
                    break;
                case 7:
                    // Opens the home page in every mode and sends no statistic.
                    openHomeFeed(context);
                    break;
                case 8:
                    // Calls the rider directly in every mode, with no confirmation dialog.
                    callRider();
                    if (pageMode == MODE_ORDER_LIST) {
                        StatUtils.sendStatistic("orderlist.button.to.contact.rider", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetail.f.callrider", "click");
                    }
                    break;
                case 9:
                    // Opens the order-again link when there is one. The tracing below still runs
                    // when there is no link.
                    orderAgain();
                    if (pageMode == MODE_ORDER_LIST) {
                        UTClickEvent.sendClickEvent("Page_OrderList", "Button-Click_AnotherOrder");
                        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-8-1", "", buttonModel.getShopId());
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mLevel, DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mCode + "-1-1", "", "");
                    }
                    // Builds {"common":{"shop_id":id}} as the statistic extension. For shop id
                    // "42" the extension is {"common":{"shop_id":"42"}}. Any exception is
                    // swallowed, so the tap never fails because of tracing.
                    try {
                        JSONObject root = new JSONObject();
                        JSONObject common = new JSONObject();
                        common.put("shop_id", buttonModel.getShopId());
                        root.put("common", common);
                        if (pageMode == MODE_ORDER_LIST) {
                            StatUtils.sendTraceStatisticWithExt("orderlistpg.orderagainbtn", "click", root.toString());
                        } else if (pageMode == MODE_ORDER_DETAIL) {
                            StatUtils.sendTraceStatisticWithExt("orderdetail.f.orderagain", "click", root.toString());
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 10:
                    // Opens the comment page in every mode. Only the list page sends both a UT
                    // click event and a statistic.
                    addComment();
                    if (pageMode == MODE_ORDER_LIST) {
                        UTClickEvent.sendClickEvent("Page_OrderList", "Module-Click_Evaluate");
                        StatUtils.sendStatistic("orderlist.button.to.remark", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetail.f.comment", "click");
                    }
                    break;
                case 11:
                    // Opens the comment query page for this order in every mode.
                    QueryCommentFragment.start(context, buttonModel.getOrderId());
                    if (pageMode == MODE_ORDER_LIST) {
                        StatUtils.sendStatistic("orderlist.button.to.commentlist", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetail.f.gocomment", "click");
                    }
                    break;
                case 14:
                    if (pageMode == MODE_ORDER_LIST) {
                        // On the list page the phone dialog opens with isPaysuccess 2. Other modes
                        // forward "11".
                        showPhoneCallDialog(buttonModel.getPhone_info(), buttonModel.getOrderId(), 2, buttonModel.getShortNumberSelected());
                    } else {
                        EventBus.getDefault().post(new MessageEvent("11", MessageEvent.Type.ORDER_OPERATE));
                    }
                    if (pageMode == MODE_ORDER_LIST) {
                        StatUtils.sendStatistic("orderlistpg.phonebtn", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetailpg.phonebtn", "click");
                    }
                    break;
                case 15:
                    if (buttonModel.getPhone_info() != null) {
                        // Calls the shop only when phone info is present. The statistic is sent
                        // either way.
                        KeyTransformer.getInstance().callShop(context, buttonModel.getShortNumberSelected(), buttonModel.getPhone_info().getShop_phone(), buttonModel.getOrderId());
                    }
                    if (pageMode == MODE_ORDER_LIST) {
                        StatUtils.sendStatistic("orderlistpg.phonetoshop", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetailpg.phonetoshop", "click");
                    }
                    break;
                case 16:
                    if (buttonModel.getPhone_info() != null) {
                        // Calls the service phone under the same phone-info condition as code 15.
                        KeyTransformer.getInstance().callService(context, buttonModel.getPhone_info().getService_phone());
                    }
                    if (pageMode == MODE_ORDER_LIST) {
                        StatUtils.sendStatistic("orderlistpg.phonetocustomerservice", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetailpg.phonetocustomerservice", "click");
                    }
                    break;
                case 17:
                    if (!TimeUtil.isFastClick(1000)) {
                        if (pageMode == MODE_ORDER_LIST) {
                            // The order id is sent as the only request parameter of the online
                            // cancel request.
                            requestOnlineCancel(buttonModel.getOrderId());
                        } else {
                            EventBus.getDefault().post(new MessageEvent("14", MessageEvent.Type.ORDER_OPERATE));
                        }
                        if (pageMode == MODE_ORDER_LIST) {
                            StatUtils.sendStatistic("orderlistpg.onlinecancel", "click");
                        } else if (pageMode == MODE_ORDER_DETAIL) {
                            StatUtils.sendStatistic("orderdetailpg.onlinecancel", "click");
                        }
                    }
                    break;
                case 18:
                    if (null != buttonModel && !TextUtils.isEmpty(buttonModel.getElmFeedbackUrl())) {
                        WebRouter.open(buttonModel.getElmFeedbackUrl(), context);
                    } else {
                        // With no feedback URL, the complaint query page for this order opens
                        // instead.
                        QueryComplainFragment.start(getContext(), buttonModel.getOrderId());
                    }
                    if (pageMode == MODE_ORDER_LIST) {
                        StatUtils.sendStatistic("orderlistpg.viewcomplaintbtn", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetailpg.viewcomplaintbtn", "click");
                    }
                    break;
                case 19:
                    if (pageMode == MODE_ORDER_LIST) {
                        // Needs an Activity context because of the cast. When the refund flow
                        // finishes, PARTIAL_REFUND_FINISH is posted so listeners can refresh.
                        new PartialRefundHelper((Activity) context).agreeRefund(buttonModel.getOrderId(), new PartialRefundHelper.Callback() {
                            @Override
                            public void onRefundFinished() {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new MessageEvent("19", MessageEvent.Type.ORDER_OPERATE));
                    }
                    if (pageMode == MODE_ORDER_LIST) {
                        StatUtils.sendStatistic("orderlistpg.tongyibtn", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetailpg.tongyibtn", "click");
                    }
                    break;
                case 20:
                    if (pageMode == MODE_ORDER_LIST) {
                        // Mirrors code 19 with rejectRefund and posts the same
                        // PARTIAL_REFUND_FINISH event.
                        new PartialRefundHelper((Activity) context).rejectRefund(buttonModel.getOrderId(), new PartialRefundHelper.Callback() {
                            @Override
                            public void onRefundFinished() {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new MessageEvent("20", MessageEvent.Type.ORDER_OPERATE));
                    }
                    if (pageMode == MODE_ORDER_LIST) {
                        StatUtils.sendStatistic("orderlistpg.jujuebtn", "click");
                    } else if (pageMode == MODE_ORDER_DETAIL) {
                        StatUtils.sendStatistic("orderdetailpg.jujuebtn", "click");
                    }
                    break;
                case 21:
                    // Opens the split page with the order id and token in every mode, and sends no
                    // statistic.
                    PindanSplitFragment.start(context, buttonModel.getOrderId(), buttonModel.get_bdstoken());
                    break;
                case 22:
                    // Reads this button's URL under key 22 of the button jump data. Nothing opens
                    // when it is absent or empty.
                    if (buttonModel.getJump_info() != null && buttonModel.getJump_info().getButton_jump() != null
                            && buttonModel.getJump_info().getButton_jump().get(22) != null
                            && !TextUtils.isEmpty(buttonModel.getJump_info().getButton_jump().get(22).toString())) {
                        WebRouter.open(buttonModel.getJump_info().getButton_jump().get(22).toString(), context);
                        // Uses the list-page key in every mode and only when a URL was opened.
                        StatUtils.sendStatistic("orderlistpg.knightbtn", "click");
                    }
                    break;
                case 24:
                    // Unlike the other forwarded codes, this one posts "14" in every mode, list
                    // page included. Only the detail page sends a statistic.
                    if (!TimeUtil.isFastClick(1000)) {
                        EventBus.getDefault().post(new MessageEvent("14", MessageEvent.Type.ORDER_OPERATE));
                        if (pageMode == MODE_ORDER_DETAIL) {
                            StatUtils.sendStatistic("orderdetailpg.refundbtn", "click");
                        }
                    }
                    break;
                case 25:
                    // Opens the similar-shops page with this order's shop id in every mode.
                    openSimilarShops(buttonModel.getShopId());
                    StatUtils.sendStatistic("orderlistpg.similarshopbtn", "click");
                    break;
            }
        }
    };

    /**
     * Receives the outcome of pay(). Only paySuccess with non-null params posts BOOK_SUCCESS and
     * opens the order detail with source "orderlist". Failure and cancel always post their events.
     */
    private PayCallBack payCallback = new PayCallBack() {
        @Override
        public void paySuccess(HashMap<String, Object> params) {
            if (params != null) {
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.BOOK_SUCCESS));
                OrderDetailFragment.launch(context, buttonModel.getOrderId(), "orderlist", null);
            }
        }

        @Override
        public void payFailed(HashMap<String, Object> params) {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PAY_FAILED));
        }

        @Override
        public void payCancel(HashMap<String, Object> params) {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PAY_CANCEL));
        }
    };

    /**
     * This two-argument form is the one layout inflation uses. One LayoutParams instance, with a
     * right margin from a dimension resource, is shared by every button that gets it.
     */
    public DynamicLayoutFilterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.buttonContainer = this;
        this.buttonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        this.buttonLayoutParams.setMargins(0, 0,
                getResources()
                        .getDimensionPixelSize(OrderResources.Dimen.order_button_margin_horizontal),
                0);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Empty or missing button data hides the whole view. Otherwise the view rebuilds the model and
     * its children and shows up to MAX_VISIBLE_BUTTONS buttons. For codes [3,1,10,9], buttons 3, 1
     * and 10 appear and 9 is not shown anywhere.
     */
    public void setOrderListButtonLayout(OrderItemModel orderItem, int mode) {
        this.pageMode = mode;

        if (null != orderItem && orderItem.getOrder_feed_last() != null
                && orderItem.getOrder_feed_last().getButton_list() != null) {
            // Must come before the loop, because resolveButtonState reads buttonModel for each
            // button.
            buttonModel = toButtonModel(orderItem);

            final ArrayList<Integer> buttonNames = orderItem.getOrder_feed_last()
                    .getButton_list();
            int maxCount = MAX_VISIBLE_BUTTONS < buttonNames.size() ? MAX_VISIBLE_BUTTONS
                    : buttonNames.size();

            if (null != buttonContainer) {
                // Clears the previous order's buttons so repeated calls don't stack children.
                buttonContainer.removeAllViews();
            }

            for (int i = 0; i < maxCount; i++) {
                // Inflated without a parent, so the layout params at the end of the loop are what
                // size the button.
                TextView button = (TextView) inflater
                        .inflate(OrderResources.Layout.order_button, null);
                button.setOnClickListener(buttonClickListener);
                button.setOnTouchListener(new AlphaOnTouchListener());
                int buttonCode = buttonNames.get(i);
                // Code 10 with score info gets " +" and the amount appended as a colored span.
                // With amount "5" the label becomes the code-10 text followed by a colored " +5".
                if (buttonNames.get(i) == 10 && orderItem.hasUserScoreInfo()) {
                    Spanny spanny = new Spanny(" +"+orderItem.getUserScoreInfo().getScore_amout(), new ForegroundColorSpan(Color.parseColor("#f5c143")));
                    button.setText(TextUtils.concat(OrderButtonText.getTexts().get(buttonCode), spanny));
                } else {
                    button.setText(OrderButtonText.getTexts().get(buttonCode));
                }
                // Text color and background are set after applyStyle, so whatever applyStyle sets
                // for those two is replaced.
                OrderButtonText.applyStyle(button, buttonCode, orderItem.getOrderStatus());
                button.setTextColor(resolveButtonState(buttonNames.get(i), buttonModel));
                button.setBackgroundResource(getButtonBackground(buttonCode));
                // The click listener reads this tag to choose the action.
                button.setTag(buttonNames.get(i));
                button.setLayoutParams(buttonLayoutParams);
                buttonContainer.addView(button);
            }
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the list layout, every code gets a button: the first MAX_VISIBLE_BUTTONS go into the
     * row and the rest go into an overflow container. If the data is present but the button list
     * is null, visibility is left unchanged.
     */
    public void setOrderDetailLayout(OrderModel.OrderDetailData orderDetailData, int mode) {
        this.pageMode = mode;

        if (null != orderDetailData) {
            buttonModel = toButtonModelFromDetail(orderDetailData);
            ArrayList<Integer> buttons = orderDetailData.getOrder_feed_last().getButton_list();
            if (buttons != null) {
                if (null != buttonContainer) {
                    buttonContainer.removeAllViews();
                }
                TextView mButton;
                int buttonSize = buttons.size();
                // Cleared before the loop so that getButtonBackground, called inside it, sees only
                // overflow buttons from this call.
                hiddenButtons.clear();
                for (int i = 0; i < buttonSize; i++) {
                    int buttonCode = buttons.get(i);
                    if (i < MAX_VISIBLE_BUTTONS) {
                        mButton = (TextView) inflater.inflate(OrderResources.Layout.order_button, this, false);
                    } else {
                        // Overflow buttons use a different layout and are not added to the row.
                        // They are collected for the SuspendButtonContainer.
                        mButton = (TextView) inflater.inflate(OrderResources.Layout.order_button_in_container, this, false);
                        hiddenButtons.add(mButton);
                    }
                    mButton.setText(OrderButtonText.getTexts().get(buttonCode));
                    OrderButtonText.applyStyle(mButton, buttonCode, orderDetailData.getOrderStatus());
                    mButton.setOnClickListener(buttonClickListener);
                    mButton.setOnTouchListener(new AlphaOnTouchListener());
                    // The tag is set before getButtonBackground runs, so an overflow button
                    // already matches itself in hiddenButtons. For codes [1,2,10,11], code 11 gets
                    // translate_color and the first three get the normal background.
                    mButton.setTag(buttonCode);
                    mButton.setTextColor(resolveButtonState(buttonCode, buttonModel));
                    mButton.setBackgroundResource(getButtonBackground(buttonCode));

                    // On this page the score is appended as plain text, without the colored span
                    // used in the list layout.
                    if (orderDetailData.hasUserScoreInfo()) {
                        OrderItemModel.UserScoreInfo userScoreInfo = orderDetailData.getUserScoreInfo();
                        if (10 == buttonCode && null != userScoreInfo && !TextUtils.isEmpty(userScoreInfo.getScore_amout())) {
                            mButton.setText(OrderButtonText.getTexts().get(buttonCode) + " +" + userScoreInfo.getScore_amout());
                        }
                    }
                    if (i < MAX_VISIBLE_BUTTONS) {
                        // The last button keeps the params from its own layout, so no right margin
                        // trails the row. With two codes only the first gets the shared params;
                        // with five codes all three visible buttons get them.
                        if (i != buttonSize - 1) {
                            mButton.setLayoutParams(buttonLayoutParams);
                        }
                        buttonContainer.addView(mButton);
                    }
                }

                // The container goes after the visible buttons with a 10dp left margin and
                // receives the overflow buttons with the "location_adaptive" mode.
                if (hiddenButtons.size() > 0) {
                    SuspendButtonContainer container = new SuspendButtonContainer(getContext());
                    container.setData(hiddenButtons, "location_adaptive");
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    params.setMargins(WMUtils.dip2px(getContext(), 10.0F), 0, 0, 0);
                    buttonContainer.addView(container, params);
                }

                this.setVisibility(View.VISIBLE);
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a text color, substituting code 201 (gray #999999) in three cases: code 12 or 13
     * when cancel_apply_valid is 0; code 2 when the remind-valid flag is "0"; code 2 when the
     * status is empty or below 5 and the order id is already in OrderListFragment.orderIds. For
     * example, code 2 with status "3" and an id that remind has already added is gray. Callers
     * pass buttonModel, so the parameter and the field are the same object.
     */
    private int resolveButtonState(int buttonCode, OrderButtonModel OrderButtonModel) {
        if ((buttonCode == 12 || buttonCode == 13) && OrderButtonModel.getCancel_apply_valid() == 0) {
            buttonCode = 201;
        }

        if (buttonCode == 2 && "0".equals(OrderButtonModel.getUserRemindValid())) {
            buttonCode = 201;
        }

        if (buttonCode == 2 && (TextUtils.isEmpty(buttonModel.getOrderStatus()) || TypeUtil.parseDouble(buttonModel.getOrderStatus()) < 5) && OrderListFragment.orderIds.contains(buttonModel.getOrderId())) {
            buttonCode = 201;
        }

        return getButtonTextColor(buttonCode);
    }

    public int getButtonTextColor(int buttonCode) {
        int color;
        // Codes 3, 7, 9 and 19 get white text to match the red background that getButtonBackground
        // gives them.
        switch (buttonCode) {
            case 3:
            case 7:
            case 9:
            case 19:
                color = Color.parseColor("#FFFFFF");
                break;
            case 201:
                color = Color.parseColor("#999999");
                break;
            default:
                color = Color.parseColor("#333333");
                break;
        }
        return color;
    }

    /**
     * Codes 3, 7, 9 and 19 get the red background. Any other code gets the transparent color when
     * a button with that code is in hiddenButtons, and the normal button background otherwise.
     */
    public int getButtonBackground(int buttonCode) {
        int bg;
        switch (buttonCode) {
            case 3:
            case 7:
            case 9:
            case 19:
                bg = OrderResources.Drawable2.order_item_button_red_bg;
                break;
            default:
                if (containsButtonCode(buttonCode, hiddenButtons)) {
                    bg = OrderResources.Colors.translate_color;
                } else {
                    bg = OrderResources.Drawable2.order_item_button_bg;
                }
                break;
        }
        return bg;
    }

    /**
     * Unboxes each tag as an int, so every button in the list must carry an Integer tag. An empty
     * list returns false.
     */
    public boolean containsButtonCode(int buttonCode, List<TextView> buttons) {
        if (buttons.size() > 0) {
            Iterator<TextView> iterator = buttons.iterator();
            while (iterator.hasNext()) {
                if ((int) iterator.next().getTag() == buttonCode) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null item yields an empty model. The feedback URL line reads getOrder_feed_last, which
     * setOrderListButtonLayout has already checked is non-null.
     */
    public OrderButtonModel toButtonModel(OrderItemModel item) {
        OrderButtonModel model = new OrderButtonModel();
        if (item != null) {
            model.set_bdstoken(item.get_bdstoken());
            model.setShort_number_selected(item.getShortNumberSelect());
            model.setJump_info(item.getJump_info());
            model.setOrder_id(item.getOrderId());
            model.setOtcancel_notice(item.getCancelNotice());
            model.setPay_params(item.getPay_params());
            model.setPay_type(item.getPayType());
            model.setShop_id(item.getShopId());
            model.setUser_phone(item.getUserPhone());
            model.setPhone_info(item.getPhone_info());
            model.setDisplay_cancel(item.getDisplayCancel());
            model.setUser_can_cancel(item.getUserCanCancel());
            model.setIs_refund_account(item.getIsRefundAccount());
            model.setPay_status(item.getPayStatus());
            model.setOrder_status(item.getOrderStatus());
            model.setFan_yue_info(item.getFan_yue_info());
            model.setDisplay_remind(item.getDisplayRemind());
            model.setUser_can_otcancel(item.getUserCanOtcancel());
            model.setTotal_price(item.getTotal_price());
            model.setDisplay_remind_type(item.getDisplayRemindType());
            model.setUser_remind_valid(item.getUserRemindValid());
            model.setRemind_prompt_msg(item.getRemindPromptMsg());
            model.setUser_can_remind(item.getUserCanRemind());
            model.setRemind_phone_rider(item.getRemindPhoneRider());
            model.setDisplay_phone(item.getDisplayPhone());
            model.setCancel_apply_valid(item.getCancel_apply_valid());
            model.setElmFeedbackUrl(item.getOrder_feed_last().getElm_feedback_url());
        }
        return model;
    }

    /**
     * Copies a smaller set than toButtonModel. Pay, cancel-display, refund and most remind fields
     * are left unset, and the detail page forwards codes 1, 2, 3 and 6 as events rather than
     * calling cancelOrder, remind, pay or confirmDelivery.
     */
    public OrderButtonModel toButtonModelFromDetail(OrderModel.OrderDetailData orderDetailData) {
        OrderButtonModel model = new OrderButtonModel();
        if (orderDetailData != null) {
            model.setOrder_id(orderDetailData.getOrderId());
            model.setOtcancel_notice(orderDetailData.getCancelNotice());
            model.setShop_id(orderDetailData.getShopId());
            model.set_bdstoken(orderDetailData.get_Bdstoken());
            model.setJump_info(orderDetailData.getJump_info());
            model.setPhone_info(orderDetailData.getPhone_info());
            model.setIs_virtual_delivery_phone(orderDetailData.getVirtualDeliveryPhone());
            model.setCancel_apply_valid(orderDetailData.getCancel_apply_valid());
            model.setUser_remind_valid(orderDetailData.getUserRemindValid());
            model.setUser_phone(orderDetailData.getUserPhone());
            model.setShort_number_selected(orderDetailData.getShortNumberSelected());
            model.setElmFeedbackUrl(orderDetailData.getOrder_feed_last().getElm_feedback_url());
        }
        return model;
    }

    /**
     * Cancel flow for the list page. A display-cancel of "0" does nothing. When the user can
     * cancel, a refundable paid order gets the refund-reason dialog and any other order gets a
     * confirm dialog. Otherwise an order allowed overtime cancel gets that request, and any
     * remaining order gets the phone dialog with isPaysuccess 1.
     */
    private void cancelOrder() {
        if (buttonModel.getDisplayCancel().equals("0"))
            return;
        if (buttonModel.getUserCanCancel().equals("1")) {
            StatUtils.sendStatistic("orderlistpg.unconfirmedcancelbtn", "click");
            if (buttonModel.getIsRefundAccount() == 1 && buttonModel.getPayStatus() == 1) {//退款
                // The reason chosen in this dialog goes straight to requestCancelOrder.
                final PartialRefundDialog refundDialog = new PartialRefundDialog(context);
                refundDialog.setTotalPrice(buttonModel.getTotal_price());
                refundDialog.setCallback(new PartialRefundDialog.OnRefundConfirmListener() {
                    @Override
                    public void onConfirm(String reason) {
                        requestCancelOrder(reason);
                    }
                });
                refundDialog.build().show();

            } else {
                // The confirm text and the right button label depend on whether the order has a
                // positive fan-yue amount.
                final Bundle aaaParams = CustomDialog.getDefaultParams();
                boolean hasFanYue = false;
                boolean isFanYue = true;
                OrderModel.OrderDetailData.FanYueInfo fanYueInfo = buttonModel.getFan_yue_info();
                if (fanYueInfo != null) {
                    String fanYueValue = fanYueInfo.getFan_yue_amount();
                    // The amount must parse above zero. For amount "2.5" with is_show_fan_yue "0",
                    // hasFanYue is true and isFanYue is false, so the second fan-yue message is
                    // shown.
                    if (!TextUtils.isEmpty(fanYueValue) && TypeUtil.parseFloat(fanYueValue) > 0) {
                        if ("1".equals(fanYueInfo.getIs_show_fan_yue())) {
                            isFanYue = true;
                            hasFanYue = true;
                        } else {
                            hasFanYue = true;
                            isFanYue = false;
                        }
                    }
                }

                if (!hasFanYue) {
                    aaaParams.putString("infoText", "确定要取消订单？");
                } else {
                    aaaParams
                            .putString("infoText",
                                    isFanYue ? "订单取消后，免单机会也将取消"
                                            : "订单取消后，返现机会也将取消");
                }
                aaaParams.putString("leftText", "不取消");
                // The right button is the destructive action and is styled red.
                aaaParams.putString("rightText", hasFanYue ? "取消" : "确定");
                aaaParams.putBoolean("rightRed", true);
                final CustomDialog aaaDialog = new CustomDialog(context, aaaParams);
                aaaDialog.attach(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                aaaDialog.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                aaaDialog.dismiss();
                                // The plain confirm path cancels with an empty reason.
                                requestCancelOrder("");
                            }
                        });
                aaaDialog.show();
            }
        } else if (buttonModel.getUserCanOtcancel() == 1) {
            // Requests overtime cancel with type 0 and an empty reason id and memo.
            requestOverTimeCancel(0, "", "");
        } else {
            StatUtils.sendStatistic("orderlistpg.confirmedcancelbtn", "click");
            showPhoneCallDialog(buttonModel.getPhone_info(), buttonModel.getOrderId(), 1, buttonModel.getShortNumberSelected());
        }
    }

    /**
     * When checkNetStatus returns 0, only a network-error toast is shown. Otherwise payment is
     * dispatched with an Activity cast of the context, and the result returns through payCallback.
     */
    public void pay() {
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            CustomToast toast = new CustomToast(context, getResources().getString(OrderResources.Strings.waimai_showtips_net_error));
            toast.show(0);
        } else {
            HashMap<String, Object> PayPara = PayHelp.GetPayPara(buttonModel.getOrderId());
            String pay_params = buttonModel.getPay_params();
            String payCode = String.valueOf(buttonModel.getPayType());
            PayHelp.distributePay((Activity) context, payCode, pay_params, PayPara, payCallback);
        }
    }

    private void requestCancelOrder(String reason) {
        // errorNo "0" is success and posts CANCEL_SUCCESS. Any other value shows the retry dialog,
        // as does a network exception.
        cancelOrderTask = new CancelOrderTask(
                new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        // Reads the result through the field, which holds the task created by the
                        // latest call.
                        if (cancelOrderTask != null
                                && cancelOrderTask.getModel() != null) {
                            CancelOrderModel result = (CancelOrderModel) cancelOrderTask.getModel();
                            if ("0".equals(result.getErrorNo())) {

                                CustomToast toast = new CustomToast(context, "订单取消成功");
                                toast.show(0);

                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));

                            } else {
                                showMessageDialog("订单取消失败，请刷新试试", OrderResources.Drawable2.order_status_net_error);
                            }
                        }
                    }

                    @Override
                    public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type,
                                            Exception e) {
                        showMessageDialog("订单取消失败，请刷新试试", OrderResources.Drawable2.order_status_net_error);
                    }
                },
                context,
                buttonModel.getOrderId(),
                reason,
                ""
        );
        cancelOrderTask.execute();
    }

    /**
     * A drawable id of -1 leaves out the image. The positive button only closes the dialog, and a
     * back press can also close it.
     */
    private void showMessageDialog(String info, int drawableResId) {
        ImageDialogBuilder messageDailog = new ImageDialogBuilder(context);
        messageDailog.setMessage(info);
        messageDailog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        if (-1 != drawableResId)
            messageDailog.setImgDrawable(getResources().getDrawable(drawableResId));
        Dialog dlg = messageDailog.create();
        dlg.setCancelable(true);
        dlg.show();
    }

    /**
     * Handles the overtime cancel response on the list page. A null result does nothing. With
     * errorNo "0", a toast message wins: the toast shows and the list refreshes, and no dialog
     * opens. Without one, the response may ask for the phone dialog or supply buttons for a choice
     * dialog.
     */
    private void requestOverTimeCancel(final int cancel_type, final String cancel_reason_id,
                                       final String cancel_memo) {

        overTimeCancelTask = new OverTimeCancelTask(
                new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        if (overTimeCancelTask != null
                                && overTimeCancelTask.getModel() != null) {
                            if (((OverTimeCancelModel) overTimeCancelTask.getModel()).getResult() == null) {
                                return;
                            }
                            OverTimeCancelModel model = (OverTimeCancelModel) overTimeCancelTask.getModel();
                            if ("0".equals(model.getErrorNo())) {
                                if (!TextUtils.isEmpty(model.getToastMsg())) {
                                    CustomToast toast = new CustomToast(context, model.getToastMsg());
                                    toast.show();
                                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFRESHORDERLIST));
                                } else {
                                    // A showPhone of 1 shows the phone dialog and ignores any
                                    // buttons in the response.
                                    if (1 == model.getShowPhone()) {//显示电话
                                        StatUtils.sendStatistic("orderlistpg.timeoutthirtyphonebtn", "click");
                                        showPhoneCallDialog(buttonModel.getPhone_info(), buttonModel.getOrderId(), 1, buttonModel.getShortNumberSelected());
                                    } else if (null != model.getButtonInfo() && WMUtils.hasContent(model.getButtonInfo().getButton())) {
                                        StatUtils.sendStatistic("orderlistpg.timeoutthirtycancelbtn", "click");
                                        final List<OverTimeCancelModel.Buttons> buttons = model.getButtonInfo().getButton();
                                        // More than two buttons go to OverTimeButtonDialog.
                                        // Exactly two fill a CustomDialog, with button 0 on the
                                        // left and button 1 on the right. A single button shows
                                        // nothing.
                                        if (buttons.size() > 2) {
                                            OverTimeButtonDialog dialog = new OverTimeButtonDialog((Activity) context, model.getButtonInfo());
                                            dialog.showDialog();
                                        } else if (buttons.size() == 2) {
                                            final Bundle aaaParams = CustomDialog.getDefaultParams();
                                            aaaParams.putString("infoText", model.getButtonInfo().getTitle());
                                            aaaParams.putString("leftText", buttons.get(0).getMsg());
                                            aaaParams.putString("rightText", buttons.get(1).getMsg());
                                            aaaParams.putBoolean("rightRed", true);
                                            final CustomDialog aaaDialog = new CustomDialog(context, aaaParams);
                                            aaaDialog.attach(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            StatUtils.sendStatistic("orderlistpg.waitlv.cancelorderbtn", "click");
                                                            aaaDialog.dismiss();
                                                            // Each side opens its button's jump link only when
                                                            // that link is non-empty, and the dialog closes
                                                            // either way.
                                                            if (!TextUtils.isEmpty(buttons.get(0).getJump())) {
                                                                WebRouter.open(buttons.get(0).getJump(), context);
                                                            }
                                                        }
                                                    },
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            StatUtils.sendStatistic("orderlistpg.waitlv.waitbtn", "click");
                                                            aaaDialog.dismiss();
                                                            if (!TextUtils.isEmpty(buttons.get(1).getJump())) {
                                                                WebRouter.open(buttons.get(1).getJump(), context);
                                                            }
                                                        }
                                                    });
                                            aaaDialog.show();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type,
                                            Exception e) {
                        // A network failure shows the same cancel-failed dialog as
                        // requestCancelOrder.
                        showMessageDialog("订单取消失败，请刷新试试", OrderResources.Drawable2.order_status_net_error);
                    }
                },
                context,
                buttonModel.getOrderId(),
                cancel_type, cancel_reason_id, cancel_memo, "0", null);

        overTimeCancelTask.execute();
    }

    /**
     * 展示电话弹层
     */
    private void showPhoneCallDialog(OrderModel.OrderDetailData.PhoneInfo phoneInfo, String orderId, int isPaysuccess, String stmt) {
        // Shows nothing when phone info is missing or the order id is empty. The callers pass
        // isPaysuccess 1 from the cancel paths and 2 from code 14 and online cancel.
        if (phoneInfo != null && !TextUtils.isEmpty(orderId)) {
            ServicePhoneDialog dialog = new ServicePhoneDialog((Activity) context, phoneInfo, orderId, isPaysuccess, 100, stmt);
            dialog.showDialog();
        }
    }

    /**
     * Asks for confirmation first. Only the right button sends the arrival request.
     */
    private void confirmDelivery() {
        final Bundle aaaParams = CustomDialog.getDefaultParams();
        aaaParams.putString("infoText", "是否确认商品已经送达？");
        aaaParams.putString("leftText", "否");
        aaaParams.putString("rightText", "是");
        aaaParams.putBoolean("rightRed", true);
        final CustomDialog aaaDialog = new CustomDialog(context, aaaParams);
        aaaDialog.attach(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aaaDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aaaDialog.dismiss();
                        requestConfirmArrived();
                    }
                });
        aaaDialog.show();
    }

    /**
     * 订单送达确认
     */
    private void requestConfirmArrived() {

        // On errorNo "0" it shows a success toast, posts CONFIRM_ARRIVED, then opens the comment
        // page through addComment. Any other code shows a failure toast, and exceptions thrown
        // while handling the result are swallowed.
        confirmArrivedTask = new ConfirmArrivedTask(
                new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        try {
                            if (confirmArrivedTask != null
                                    && confirmArrivedTask.getModel() != null) {
                                JSONModel result = (JSONModel) confirmArrivedTask.getModel();
                                if ("0".equals(result.getErrorNo())) {
                                    CustomToast toast = new CustomToast(context, "确认成功");
                                    toast.show(0);
                                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CONFIRM_ARRIVED));
                                    addComment();
                                } else {
                                    CustomToast toast = new CustomToast(context, "确认失败");
                                    toast.show(0);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type,
                                            Exception e) {
                        showMessageDialog("网络延迟了，请刷新试试", OrderResources.Drawable2.order_status_net_error);
                    }
                },
                context,
                buttonModel.getOrderId());
        confirmArrivedTask.execute();
    }

    /**
     * Reminder flow for the list page. It returns at once when display-remind is "0". An empty
     * status or one below 5 takes a local branch. Otherwise the remind type and flags choose
     * between calling the rider, a toast, and a server request.
     */
    private void remind(TextView button) {
        if ("0".equals(buttonModel.getDisplayRemind()))
            return;

        // This branch makes no request. The static OrderListFragment.orderIds set records reminded
        // ids, so the first tap on status "4" adds the id and toasts success, and any later tap
        // toasts the wait message.
        if (TextUtils.isEmpty(buttonModel.getOrderStatus())
                || TypeUtil.parseDouble(buttonModel.getOrderStatus()) < 5) {

            if (NetworkStatsUtil.checkNetStatus(context) == 0) {
                CustomToast toast = new CustomToast(context, context.getResources().getString(OrderResources.Strings.waimai_showtips_net_error));
                toast.show(0);
            } else {
                if (OrderListFragment.orderIds.contains(buttonModel.getOrderId())) {
                    CustomToast toast = new CustomToast(context, "10分钟后才能再催单");
                    toast.show(0);
                } else {
                    OrderListFragment.orderIds.add(buttonModel.getOrderId());
                    CustomToast toast = new CustomToast(context, "催单成功");
                    toast.show(0);
                }
                // Grays the tapped button at once. resolveButtonState grays code 2 on later
                // layouts because the id is now in orderIds.
                button.setTextColor(getResources().getColor(OrderResources.Colors.waimai_text_gray));
            }
            // Sent even when offline, because it sits outside the network check.
            StatUtils.sendStatistic("orderlistpg.reminder.beforeconfirm", "click");

            return;
        }

        // A remind type of "0" skips the validity checks and goes straight to the rider.
        if ("0".equals(buttonModel.getDisplayRemindType())) {
            remindRider();
        } else {
            // Remind-valid "0" only shows a toast, using the server prompt when there is one.
            if ("0".equals(buttonModel.getUserRemindValid())) {
                if (TextUtils.isEmpty(buttonModel.getRemindPromptMsg())) {
                    CustomToast toast = new CustomToast(context, "10分钟后才能再催单");
                    toast.show();
                } else {
                    CustomToast toast = new CustomToast(context, buttonModel.getRemindPromptMsg());
                    toast.show();
                    StatUtils.sendStatistic("orderlistpg.reminder.undelivered", "click");
                }
                return;
            }

            // Only user-can-remind "1" sends the server request. Anything else falls back to the
            // rider.
            if ("1".equals(buttonModel.getUserCanRemind())) {
                urgeOrder();
                StatUtils.sendStatistic("orderlistpg.remindershop", "click");
            } else {
                remindRider();
            }
        }
    }

    /**
     * With remind-phone-rider 1, it calls the first rider number, or toasts when there is none.
     * Otherwise it shows a dialog with the display phone, which needs a non-empty number.
     */
    private void remindRider() {
        if (buttonModel.getRemindPhoneRider() == 1) {
            if (buttonModel.getPhone_info() != null && !TextUtils.isEmpty(buttonModel.getPhone_info().getRider_phone())) {
                StatUtils.sendStatistic("orderlistpg.reminderknight", "click");
                String riderPhone = "";
                if (null != buttonModel && null != buttonModel.getPhone_info() && null != buttonModel.getPhone_info().getRider_phone()) {
                    // Rider phone may hold several comma-separated numbers; only the first after
                    // trimming is used, so "A,B" dials A.
                    riderPhone = buttonModel.getPhone_info().getRider_phone().trim().split(",")[0];
                }
                KeyTransformer.getInstance().callRider(getContext(), buttonModel.getShortNumberSelected(), riderPhone, buttonModel.getOrderId());
            } else {
                CustomToast toast = new CustomToast(context, "无法获取骑士电话");
                toast.show(0);
            }
        } else {
            final Bundle aaaParams = CustomDialog.getDefaultParams();
            if (TextUtils.isEmpty(buttonModel.getDisplayPhone())) {
                CustomToast toast = new CustomToast(context, "无法获取客服电话");
                toast.show(0);
            } else {
                // The dialog text is the prompt message, a blank line, then the phone that the
                // right button dials.
                aaaParams.putString(
                        "infoText",
                        buttonModel.getRemindPromptMsg()
                                + "\n\n"
                                + buttonModel.getDisplayPhone());
                aaaParams.putString("leftText", "取消");
                aaaParams.putString("rightText", "呼叫");
                aaaParams.putBoolean("rightRed", true);

                final CustomDialog aaaDialog = new CustomDialog(context, aaaParams);
                aaaDialog.attach(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                aaaDialog.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WMUtils.call(context, buttonModel.getDisplayPhone());
                                aaaDialog.dismiss();
                            }
                        });

                aaaDialog.show();
            }
        }
    }

    /**
     * Unlike remindRider, this calls the rider even when no number is known, passing an empty
     * string.
     */
    private void callRider() {
        String riderPhone = "";
        if (null != buttonModel && null != buttonModel.getPhone_info() && null != buttonModel.getPhone_info().getRider_phone()) {
            riderPhone = buttonModel.getPhone_info().getRider_phone().trim().split(",")[0];
        }
        KeyTransformer.getInstance().callRider(getContext(), buttonModel.getShortNumberSelected(), riderPhone, buttonModel.getOrderId());
    }

    /**
     * Fetches a rider number before showing the call dialog. With errorNo "0", the virtual phone
     * is used when a virtual message is present, and the response's rider phone otherwise. Any
     * other response, or a failure, falls back to the riderPhone argument.
     */
    private void requestVirtualRiderPhone(final String orderId, final String riderPhone, final int isUserConfirmOrder) {
        virtualPhoneTask = new VirtualPhoneTask(context, orderId);
        TasksRepository.getInstance()
                .buildTask(virtualPhoneTask)
                .activateTask(new OnSubscriberListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object virtualRiderPhoneModel) {
                        handleVirtualPhone((VirtualRiderPhoneModel) virtualRiderPhoneModel);
                    }

                    private void handleVirtualPhone(VirtualRiderPhoneModel response) {
                        if (response != null && "0".equals(response.getErrorNo())) {
                            if (!TextUtils.isEmpty(response.getVirtualMsg())) {
                                showRiderCallDialog(response.getVirtualMsg(), response.getVirtualPhone(), isUserConfirmOrder);
                            } else {
                                showRiderCallDialog("", response.getRiderPhone(), isUserConfirmOrder);
                            }
                        } else {
                            showRiderCallDialog("", riderPhone, isUserConfirmOrder);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        showRiderCallDialog("", riderPhone, isUserConfirmOrder);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * With a contact message, the dialog shows a heading, a blank line and the message. Otherwise
     * it shows only the phone number.
     */
    private void showRiderCallDialog(String riderContactMsg, final String riderPhone,
                                     final int isUserConfirmOrder) {
        final Bundle aaaParams = CustomDialog.getDefaultParams();
        if (!TextUtils.isEmpty(riderContactMsg)) {
            aaaParams.putString("infoText", "联系骑士" + '\n' + '\n' + riderContactMsg);
        } else {
            aaaParams.putString("infoText", riderPhone);
        }
        aaaParams.putString("leftText", "取消");
        aaaParams.putString("rightText", "呼叫");
        aaaParams.putBoolean("rightRed", true);
        final CustomDialog aaaDialog = new CustomDialog(context, aaaParams);
        aaaDialog.attach(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        aaaDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //调用外部打电话界面
                        WMUtils.call(context, riderPhone);
                        // isUserConfirmOrder picks the statistic: 100 and 101 each have a key, and
                        // other values send none. The call is placed first in every case.
                        if (100 == isUserConfirmOrder) {
                            StatUtils.sendStatistic("orderlistpg.callknight", "click");
                        } else if (101 == isUserConfirmOrder) {
                            StatUtils.sendStatistic("orderlistpg.reminder.callknight",
                                    "click");
                        }
                        aaaDialog.dismiss();
                    }
                });

        aaaDialog.show();
    }

    /**
     * Opens the comment page for the current order. Its two callbacks open the follow-up dialog
     * activity in either the dashang or the refund form.
     */
    private void addComment() {
        AddCommentActivity.startCommentActivity(context, buttonModel.getOrderId(), new AddCommentActivity.DashangCallback() {
            @Override
            public void onDashang(String dashangTitle, String dashangAdv, String dashangImg, String dashangButton, String orderId, String daShangShow, String refundShow) {
                AddCommentDialogActivity.startComment(context, dashangTitle, dashangAdv, dashangImg, dashangButton, orderId, daShangShow, refundShow);
            }

            @Override
            public void onRefundDashang(String refundTitle, String refundContent, String refundButton) {
                AddCommentDialogActivity.startRefund(context, refundTitle, refundContent, refundButton);
            }
        });
    }

    private void urgeOrder() {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("order_id", buttonModel.getOrderId());

        // The task receives the order id directly. On errorNo "0" it toasts success and posts
        // REFRESHORDERLIST, and any other code shows a failure dialog.
        urgeOrderTask = new UrgeOrderTask(
                new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        if (urgeOrderTask != null
                                && urgeOrderTask.getModel() != null) {
                            JSONModel result = (JSONModel) urgeOrderTask.getModel();
                            if ("0".equals(result.getErrorNo())) {
                                CustomToast toast = new CustomToast(context, "催单成功");
                                toast.show(0);

                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFRESHORDERLIST));
                            } else {
                                showMessageDialog("催单失败，请刷新试试", OrderResources.Drawable2.order_status_net_error);
                            }
                        }
                    }

                    @Override
                    public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type,
                                            Exception e) {
                        showMessageDialog("网络延迟了，请刷新试试", OrderResources.Drawable2.order_status_net_error);
                    }
                },
                context,
                buttonModel.getOrderId()
        );
        urgeOrderTask.execute();
    }

    /**
     * The argument is sent as the request parameter, and the click listener passes the order id. A
     * null model does nothing. A non-zero errorNo toasts the server's error message.
     */
    public void requestOnlineCancel(String params) {
        OnlineCancelTask onlineCandelTask = new OnlineCancelTask(
                new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        OnlineCancelTask onlineTask = (OnlineCancelTask) task;
                        OnlineCancelModel model = onlineTask.getModel();
                        if (model != null) {
                            if ("0".equals(model.getErrorNo())) {
                                // Unlike overtime cancel, the toast here does not stop the checks
                                // below, so a toast and a dialog can both appear.
                                if (!TextUtils.isEmpty(model.getToastMsg())) {
                                    CustomToast toast = new CustomToast(context, model.getToastMsg());
                                    toast.show();
                                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFRESHORDERLIST));
                                }
                                if (1 == model.getShowPhone()) {//显示电话
                                    showPhoneCallDialog(buttonModel.getPhone_info(), buttonModel.getOrderId(), 2, buttonModel.getShortNumberSelected());
                                } else if (!TextUtils.isEmpty(model.getNotice()) && WMUtils.hasContent(model.getButtonList())) {
                                    // The popup is anchored to the Activity's decor view, so the
                                    // context must be an Activity.
                                    CancelPopupView cancelPopupView = new CancelPopupView((Activity) context, ((Activity) context).getWindow().getDecorView(), CancelPopupModel.createFrom(model, buttonModel, "onlineCancel"));
                                    cancelPopupView.show();
                                }
                            } else {
                                CustomToast toast = new CustomToast(context, model.getErrorMsg());
                                toast.show();
                                return;
                            }
                        }
                    }

                    @Override
                    public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type,
                                            Exception e) {
                        showMessageDialog("订单取消失败，请刷新试试", OrderResources.Drawable2.order_status_net_error);
                    }
                },
                context,
                params);
        onlineCandelTask.execute();
    }

    /**
     * Opens the order-again link only when jump info carries a non-empty one.
     */
    private void orderAgain() {
        if (buttonModel.getJump_info() != null) {
            String orderAgainJump = buttonModel.getJump_info().getOrderagain_jump();
            if (!TextUtils.isEmpty(orderAgainJump)) {
                WebRouter.open(orderAgainJump, context);
            }
        }
    }

    /**
     * Removes every child, including any overflow container, without changing visibility or
     * buttonModel.
     */
    public void clearButtons() {
        if (buttonContainer != null) {
            buttonContainer.removeAllViews();
        }
    }

    /**
     * Routes to the home module's similar-shops page with the shop id as "shopId".
     */
    public void openSimilarShops(String shopId) {
        Router.module("home").withContext(context).page("similiar_shops").withParam("shopId", shopId).build().go();
    }

    public void openHomeFeed(Context context) {
        Router.module("home").withContext(context).page("home").build().go();
    }

    /**
     * The refund number is sent empty, so the order id is the only key this page receives.
     */
    public void openRefundDetail(Context context) {
        Router.module("atme").withContext(context)
                .page("refundDetail")
                .withParam("refund_no", "")
                .withParam("order_id", buttonModel.getOrderId())
                .build().go();
    }
}
