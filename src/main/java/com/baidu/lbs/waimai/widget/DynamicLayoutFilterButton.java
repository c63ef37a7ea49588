/*
 * Builds a row of order action buttons from a server-supplied list of integer button keys, and
 * carries out the action when one is tapped. setOrderListButtonLayout or setOrderDetailLayout
 * first flattens the order into an OrderButtonModel kept in buttonModel and records the page flag.
 * It then inflates one TextView per key and tags each view with its key. On the detail page, keys
 * from the fourth on go into a SuspendButtonContainer. buttonClickListener reads the tag and sends
 * a page-specific statistic. On list pages it runs most actions here: cancel, remind, pay, confirm
 * arrival, calls and network tasks. On any other page flag it posts many of them as ORDER_OPERATE
 * events through EventBus instead. A layout method must run before any tap, because click handling
 * reads buttonModel and pageFlag.
 */
package com.baidu.lbs.waimai.widget;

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
import android.widget.Toast;

import com.baidu.lbs.waimai.AddCommentDialogActivity;
import com.baidu.lbs.waimai.ComplainShopActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.RefundDetailActivity;
import com.baidu.lbs.waimai.comment.AddCommentActivity;
import com.baidu.lbs.waimai.dialog.CallPhoneDialog;
import com.baidu.lbs.waimai.dialog.CancelOptionsDialog;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.fragment.OrderListFragment;
import com.baidu.lbs.waimai.fragment.PindanSplitFragment;
import com.baidu.lbs.waimai.fragment.QueryCommentFragment;
import com.baidu.lbs.waimai.fragment.QueryComplainFragment;
import com.baidu.lbs.waimai.model.CancelOrderModel;
import com.baidu.lbs.waimai.model.OnlineCancelModel;
import com.baidu.lbs.waimai.model.OrderButtonModel;
import com.baidu.lbs.waimai.model.OrderItemModel;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.model.OverTimeCancelModel;
import com.baidu.lbs.waimai.net.http.task.json.OnlineCancelTask;
import com.baidu.lbs.waimai.net.http.task.json.CancelOrderTask;
import com.baidu.lbs.waimai.net.http.task.json.RemindTask;
import com.baidu.lbs.waimai.net.http.task.json.CancelOrderTask2;
import com.baidu.lbs.waimai.net.http.task.json.ConfirmArrivedTask;
import com.baidu.lbs.waimai.orderdetail.OrderDetailFragment;
import com.baidu.lbs.waimai.util.OrderButtonTexts;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.pay.PayHelp;
import com.baidu.lbs.waimai.waimaihostutils.pay.callback.PayCallback;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.ClickThrottle;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.widget.TipDialogBuilder;
import com.baidu.lbs.waimai.widget.order.SuspendButtonContainer;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.StyledTextBuilder;
import com.rallavik.bumblebee.BumblebeeRequest;
import com.rallavik.router.web.WebRouter;

import de.greenrobot.event.EventBus;

import gpt.ButtonTouchListener;
import gpt.OnlineCancelDialog;
import gpt.PartialRefundHelper;
import gpt.PhoneCallHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单动态按钮布局
 *
 */
public class DynamicLayoutFilterButton extends LinearLayout {

    /**
     * 订单列表页
     */
    public final static int ORDER_LIST_PAGE = 0;

    /**
     * 全部订单页
     */
    public final static int All_ORDER_LIST_PAGE = 1;

    /**
     * 订单详情页
     */
    public final static int ORDER_DETAIL_PAGE = 2;

    /**
     * Page this row is shown on, one of the three constants above. It stays -1 until a layout
     * method stores it. With -1, clicks take the else branches that post events, and no
     * page-specific statistic is sent.
     */
    private int pageFlag = -1;

    /**
     * Context given to the constructor. Payment, partial refund, call and cancel dialogs cast it
     * to Activity, so those buttons need the view to be created inside an Activity.
     */
    private Context context;

    /**
     * Used to inflate each button from button_in_order or button_in_container.
     */
    private LayoutInflater inflater;

    /**
     * Child with id btn_box of the inflated dynamic_button_layout; each layout method clears it
     * before adding the new buttons.
     */
    private LinearLayout buttonBox;

    /**
     * Order data from the last converteModel call. Every click and every network callback reads
     * this field when it runs, so a late callback sees whichever order was bound most recently.
     */
    private OrderButtonModel buttonModel;

    /**
     * One wrap-content params object with a right margin from order_button_margin_horizontal,
     * shared by every button that receives it.
     */
    private LinearLayout.LayoutParams buttonLayoutParams;

    /**
     * Each request field holds the most recent task so its callback can read getModel() from it;
     * starting a new request replaces the field.
     */
    private CancelOrderTask2 cancelOrderTask;

    private CancelOrderTask overTimeCancelTask;

    private ConfirmArrivedTask confirmArrivedTask;

    private RemindTask remindTask;

    /**
     * Detail-page buttons from index 3 onward, rebuilt in setOrderDetailLayout. getDynamicBtnBg
     * checks it to give overflow buttons a transparent background. setOrderListButtonLayout does
     * not clear it.
     */
    private List<TextView> moreButtonList = new ArrayList<TextView>();

    /**
     * Shared by every button: the integer tag selects the action. Most branches then send a
     * statistic named for list pages (both list constants) or for the detail page.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

            // Posted first on every tap so any open suspend container is closed before the action
            // runs, even for keys that reach the default branch.
            EventBus.getDefault().post(new MessageEvent("", com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent.Type.DISMISS_SUSPENDBUTTONCONTAINER));

            // The tag must be the Integer key set by a layout method; unboxing a missing tag
            // throws.
            switch ((int) (Integer) view.getTag()) {
                // 再来一单
                case 9:
                    // Runs on every page. The trace code depends on the page; on the all-orders
                    // page, for example, it is the ALL_ORDER_PAGE code followed by "-1-1" with the
                    // shop id. The detail page passes an empty shop id.
                    orderAgain();
                    if (pageFlag == All_ORDER_LIST_PAGE) {
                        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.ALL_ORDER_PAGE.mLevel, DATraceManager.PageCodeAndLevel.ALL_ORDER_PAGE.mCode + "-" + "1" + "-" + "1", "", buttonModel.getShopId());
                    } else if (pageFlag == ORDER_LIST_PAGE) {
                        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-" + "8" + "-" + "1", "", buttonModel.getShopId());
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mLevel, DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mCode + "-" + "1" + "-" + "1", "", "");
                    }
                    // Builds the ext payload {"common":{"shop_id":...}}. Any exception is
                    // swallowed, so a failed statistic never undoes the order-again jump that
                    // already ran.
                    try {
                        JSONObject traceStatJo = new JSONObject();
                        JSONObject traceStatJoCom = new JSONObject();
                        traceStatJoCom.put("shop_id", buttonModel.getShopId());
                        traceStatJo.put("common", traceStatJoCom);

                        if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                            StatUtils.sendTraceStatisticWithExt("orderlistpg.orderagainbtn", "click", traceStatJo.toString());
                        } else if (pageFlag == ORDER_DETAIL_PAGE) {
                            StatUtils.sendTraceStatisticWithExt("orderdetail.f.orderagain", "click", traceStatJo.toString());
                        }
                    } catch (Exception e) {

                    }
                    break;
                // 去点评
                case 10:
                    // Comment entry opens on every page, unlike most actions, which the detail
                    // page routes through events.
                    addComment();
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlist.button.to.remark", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetail.f.comment", "click");
                    }
                    break;
                // 取消订单
                case 1:
                    // 防抖
                    if (ClickThrottle.isFastClick(new long[]{1000})) {
                        break;
                    }
                    // On list pages cancelOrder decides locally between normal cancel, timeout
                    // cancel and calling the shop; on any other page code "1" is posted for the
                    // receiver to handle.
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        cancelOrder();
                    } else {
                        EventBus.getDefault().post(new MessageEvent("1", MessageEvent.Type.ORDER_OPERATE));
                    }
                    // A non-empty cancel notice marks a timeout cancel and selects the timeout
                    // statistic. For example, on the detail page a notice of "..." sends
                    // orderdetailpg.timeoutcancellbtn instead of orderdetail.f.canel.
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        if (buttonModel != null && !TextUtils.isEmpty(buttonModel.getCancelNotice())) {
                            StatUtils.sendStatistic("orderlistpg.timeoutcancellbtn", "click");
                        } else {
                            StatUtils.sendStatistic("orderlist.button.to.cancel", "click");
                        }
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        if (buttonModel != null && !TextUtils.isEmpty(buttonModel.getCancelNotice())) {
                            StatUtils.sendStatistic("orderdetailpg.timeoutcancellbtn", "click");
                        } else {
                            StatUtils.sendStatistic("orderdetail.f.canel", "click");
                        }
                    }
                    break;
                // 确认收货
                case 6:
                    // List pages ask for confirmation here; other pages post code "7".
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        showConfirmArrivedDialog();
                    } else {
                        EventBus.getDefault().post(new MessageEvent("7", MessageEvent.Type.ORDER_OPERATE));
                    }
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlistpg.okservicebtn", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetail.f.firmedarrived", "click");
                    }
                    break;
                // 回首页
                case 7:
                    // Goes home from any page, with no statistic.
                    HomeFragment.toHome(context);
                    break;
                // 联系配送员
                case 8:
                    // The rider call is placed directly on every page.
                    callRider();
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlist.button.to.contact.rider", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetail.f.callrider", "click");
                    }
                    break;
                // 催单
                case 2:
                    // The tapped view goes to remindOrder so it can grey the text; on other pages
                    // the view travels in the event for the receiver.
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        remindOrder((TextView) view);
                    } else {
                        EventBus.getDefault().post(new MessageEvent("2", MessageEvent.Type.ORDER_OPERATE, view));
                    }
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlist.button.to.reminder", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetail.f.remind", "click");
                    }
                    break;
                // 支付
                case 3:
                    // List pages start payment here with the stored pay params; other pages post
                    // code "3".
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        payOrder();
                    } else {
                        EventBus.getDefault().post(new MessageEvent("3", MessageEvent.Type.ORDER_OPERATE));
                    }
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlist.button.to.pay", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetail.f.pay", "click");
                    }
                    break;
                // 投诉
                case 4:
                    // The complaint page opens only with a non-empty order id, but the statistic
                    // is still sent.
                    if (buttonModel != null && !TextUtils.isEmpty(buttonModel.getOrderId())) {
                        ComplainShopActivity.toComplainActivity(context, buttonModel.getOrderId(),
                                buttonModel.getUserPhone(), "投诉", "user_service_complain");
                    }
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlist.button.to.complain", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetail.f.complain", "click");
                    }
                    break;
                // 退款详情
                case 5:
                    // Opens refund detail with an empty first argument and the order id.
                    RefundDetailActivity.toRefundDetail(context, "", buttonModel.getOrderId());
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlistpg.checkrefundbtn", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetail.f.refund", "click");
                    }
                    break;
                // 评论详情
                case 11:
                    // Opens the comment query for the order on any page.
                    QueryCommentFragment.toQueryComment(context, buttonModel.getOrderId());
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlist.button.to.commentlist", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetail.f.gocomment", "click");
                    }
                    break;
                // 电话
                case 14:
                    // The list page opens the call dialog with type 2; cancelOrder uses type 1 for
                    // the same dialog. Other pages post code "11".
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        showCallDialog(buttonModel.getPhone_info(), buttonModel.getOrderId(), 2, buttonModel.getShortNumberSelected());
                    } else {
                        EventBus.getDefault().post(new MessageEvent("11", MessageEvent.Type.ORDER_OPERATE));
                    }
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlistpg.phonebtn", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetailpg.phonebtn", "click");
                    }
                    break;
                // 联系商家(页面)
                case 15:
                    // Without phone_info no call is placed, but the statistic is still sent.
                    if (buttonModel.getPhone_info() != null) {
                        PhoneCallHelper.getInstance().callShop(context, buttonModel.getShortNumberSelected(), buttonModel.getPhone_info().getShop_phone(), buttonModel.getOrderId());
                    }
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlistpg.phonetoshop", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetailpg.phonetoshop", "click");
                    }
                    break;
                // 联系客服(页面)
                case 16:
                    // Service call likewise needs phone_info; only the service phone is passed.
                    if (buttonModel.getPhone_info() != null) {
                        PhoneCallHelper.getInstance().callService(context, buttonModel.getPhone_info().getService_phone());
                    }
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlistpg.phonetocustomerservice", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetailpg.phonetocustomerservice", "click");
                    }
                    break;
                // 在线取消
                case 17:
                    // Unlike key 1, a fast repeat tap here also skips the statistics, because the
                    // whole body sits inside the throttle check.
                    if (!ClickThrottle.isFastClick(new long[]{1000})) {
                        if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                            requestOnlineCancel(buttonModel.getOrderId());
                        } else {
                            EventBus.getDefault().post(new MessageEvent("14", MessageEvent.Type.ORDER_OPERATE));
                        }
                        if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                            StatUtils.sendStatistic("orderlistpg.onlinecancel", "click");
                        } else if (pageFlag == ORDER_DETAIL_PAGE) {
                            StatUtils.sendStatistic("orderdetailpg.onlinecancel", "click");
                        }
                    }
                    break;
                // 查看投诉
                case 18:
                    // Uses getContext(), which is the same Context the constructor received.
                    QueryComplainFragment.toQueryComplain(getContext(), buttonModel.getOrderId());
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlistpg.viewcomplaintbtn", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetailpg.viewcomplaintbtn", "click");
                    }
                    break;
                // List pages agree to the partial refund through PartialRefundHelper; when it
                // finishes, PARTIAL_REFUND_FINISH is posted so the list can react. Other pages
                // post code "19".
                case 19:
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        new PartialRefundHelper((Activity) context).agreePartialRefund(buttonModel.getOrderId(), new PartialRefundHelper.Callback() {
                            @Override
                            public void onFinish() {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new MessageEvent("19", MessageEvent.Type.ORDER_OPERATE));
                    }
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlistpg.tongyibtn", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetailpg.tongyibtn", "click");
                    }
                    break;
                // Mirror of key 19 for rejecting the partial refund; it posts the same finish
                // event, or code "20" on other pages.
                case 20:
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        new PartialRefundHelper((Activity) context).rejectPartialRefund(buttonModel.getOrderId(), new PartialRefundHelper.Callback() {
                            @Override
                            public void onFinish() {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new MessageEvent("20", MessageEvent.Type.ORDER_OPERATE));
                    }
                    if (pageFlag == ORDER_LIST_PAGE || pageFlag == All_ORDER_LIST_PAGE) {
                        StatUtils.sendStatistic("orderlistpg.jujuebtn", "click");
                    } else if (pageFlag == ORDER_DETAIL_PAGE) {
                        StatUtils.sendStatistic("orderdetailpg.jujuebtn", "click");
                    }
                    break;
                // Opens the Pindan bill with the order id and the _bdstoken value; no statistic.
                case 21:
                    PindanSplitFragment.toPindanBill(context, buttonModel.getOrderId(),
                            buttonModel.get_bdstoken());
                    break;
                // Opens the URL stored under key 22 in the jump map only when the entry exists and
                // its text is non-empty. The statistic, always the list-page name, is sent only
                // when a link was opened.
                case 22:
                    if (buttonModel.getJump_info() != null && buttonModel.getJump_info().getButton_jump() != null
                            && buttonModel.getJump_info().getButton_jump().get(22) != null
                            && !TextUtils.isEmpty(buttonModel.getJump_info().getButton_jump()
                            .get(22).toString())) {
                        WebRouter.open(buttonModel.getJump_info().getButton_jump()
                                .get(22)
                                .toString(), context);
                        StatUtils.sendStatistic("orderlistpg.knightbtn", "click");
                    }
                    break;
                // Throttled like key 17 and posts code "14" on every page; only the detail page
                // sends a statistic.
                case 24:
                    if (!ClickThrottle.isFastClick(new long[]{1000})) {
                        EventBus.getDefault().post(new MessageEvent("14", MessageEvent.Type.ORDER_OPERATE));
                        if (pageFlag == ORDER_DETAIL_PAGE) {
                            StatUtils.sendStatistic("orderdetailpg.refundbtn", "click");
                        }
                    }
                    break;
                case 25:
                    // Opens similar shops for the order's shop on any page, always with the
                    // list-page statistic.
                    toSimilarShops(buttonModel.getShopId());
                    StatUtils.sendStatistic("orderlistpg.similarshopbtn", "click");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Inflates dynamic_button_layout into this view, then caches the inflater and btn_box. It also
     * prepares the shared button params with only a right margin, so buttons are spaced apart on
     * the right.
     */
    public DynamicLayoutFilterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dynamic_button_layout, this);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        buttonBox = (LinearLayout) findViewById(R.id.btn_box);
        buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.setMargins(0, 0,
                getResources().getDimensionPixelSize(R.dimen.order_button_margin_horizontal), 0);
    }

    /**
     * 列表页动态按钮布局 item
     *
     * @param list
     * @param page_flag
     */
    public void setOrderListButtonLayout(OrderItemModel list, int page_flag) {
        // The flag is stored before the null checks, so even a hidden row remembers its page.
        pageFlag = page_flag;
        // The row is hidden when the item, its order_feed_last or its button list is null. Nothing
        // else is touched then: buttonModel keeps the previous order.
        if (list != null && list.getOrder_feed_last() != null && list.getOrder_feed_last().getButton_list() != null) {

            buttonModel = converteModel(list);
            ArrayList<Integer> buttonList = list.getOrder_feed_last().getButton_list();
            // 列表页最多显示3个按钮
            int buttonLv;
            // At most three keys are shown and the rest are dropped. For example, keys [3,1,2,4,5]
            // show 3, 1 and 2. The detail layout moves extra keys into a container instead.
            if (3 < buttonList.size()) {
                buttonLv = 3;
            } else {
                buttonLv = buttonList.size();
            }
            if (buttonBox != null) {
                buttonBox.removeAllViews();
            }

            for (int i = 0; i < buttonLv; i++) {
                // Inflated with no parent, so the params are set explicitly below before adding.
                TextView textView = (TextView) inflater.inflate(R.layout.button_in_order, null);
                textView.setOnClickListener(buttonClickListener);
                textView.setOnTouchListener(new ButtonTouchListener());

                int buttonKey = buttonList.get(i);
                // Comment key 10 with score info appends " +amount" in colour #f5c143 to the
                // normal label. For example, amount "20" gives the label followed by " +20".
                if (buttonList.get(i) == 10 && list.hasUserScoreInfo()) {
                    StyledTextBuilder ustb = new StyledTextBuilder(" +" + list.getUserScoreInfo().getScore_amout(), new ForegroundColorSpan(Color.parseColor("#f5c143")));
                    textView.setText(TextUtils.concat((CharSequence) OrderButtonTexts.getTexts().get(buttonKey), ustb));
                } else {
                    textView.setText((CharSequence) OrderButtonTexts.getTexts().get(buttonKey));
                }

                // Colour may be greyed by resolveButtonKey, for example for an already-reminded
                // key 2.
                textView.setTextColor(resolveButtonKey(buttonList.get(i), buttonModel));

                // Keys 3, 7, 9 and 19 get the red drawable. Other keys get the standard drawable,
                // or a transparent colour if getDynamicBtnBg finds the key among moreButtonList
                // tags.
                textView.setBackgroundResource(getDynamicBtnBg(buttonKey));

                // Integer key read back by buttonClickListener and isButtonInContainer.
                textView.setTag(buttonList.get(i));
                textView.setLayoutParams(buttonLayoutParams);

                buttonBox.addView(textView);
            }
            // An empty non-null list still makes the row visible, with no buttons in it.
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 订单详情动态按钮布局
     *
     * @param orderDetailModel
     * @param page_flag
     */
    public void setOrderDetailLayout(OrderModel.OrderDetailData orderDetailModel, int page_flag) {
        // Stored before the null check, as in the list layout.
        pageFlag = page_flag;
        if (orderDetailModel != null) {
            // buttonModel is replaced before the button list is checked. When the list is null,
            // the old buttons and the visibility stay as they were, but clicks now act on the new
            // order.
            buttonModel = converteModel(orderDetailModel);
            ArrayList<Integer> buttonList = orderDetailModel.getOrder_feed_last().getButton_list();
            if (buttonList != null) {

                if (buttonBox != null) {
                    buttonBox.removeAllViews();
                }
                int buttonLv = buttonList.size();
                // Cleared before the loop because getDynamicBtnBg reads it for each button. The
                // first three buttons are styled before any overflow view is added, so they never
                // get the transparent background.
                moreButtonList.clear();
                for (int i = 0; i < buttonLv; i++) {
                    TextView textView;
                    int buttonKey = buttonList.get(i);
                    // 前3个按钮直接显示，其余放入悬浮容器
                    if (i < 3) {
                        textView = (TextView) inflater.inflate(R.layout.button_in_order, this, false);
                    } else {
                        textView = (TextView) inflater.inflate(R.layout.button_in_container, this, false);
                        moreButtonList.add(textView);
                    }

                    textView.setText((CharSequence) OrderButtonTexts.getTexts().get(buttonKey));
                    textView.setOnClickListener(buttonClickListener);
                    textView.setOnTouchListener(new ButtonTouchListener());
                    // The tag is set before getDynamicBtnBg runs, so isButtonInContainer can read
                    // this view's own tag. An overflow key therefore matches itself and gets
                    // translate_color, while overflow keys 3, 7, 9 and 19 still get the red
                    // drawable.
                    textView.setTag(buttonKey);
                    textView.setTextColor(resolveButtonKey(buttonList.get(i), buttonModel));
                    textView.setBackgroundResource(getDynamicBtnBg(buttonKey));
                    // The score suffix is plain uncoloured text here, added only for key 10 with a
                    // non-empty score amount.
                    if (orderDetailModel.hasUserScoreInfo()) {
                        OrderItemModel.UserScoreInfo userScoreInfo = orderDetailModel.getUserScoreInfo();

                        if (10 == buttonKey) {
                            if (userScoreInfo != null && !TextUtils.isEmpty(userScoreInfo.getScore_amout())) {
                                textView.setText(OrderButtonTexts.getTexts().get(buttonKey) +
                                        " +" + userScoreInfo.getScore_amout());
                            }
                        }
                    }

                    // Only the first three are added directly. The button at index buttonLv - 1
                    // keeps its inflated params, so a final visible button has no trailing margin.
                    // For example, with two keys only the first gets buttonLayoutParams. With five
                    // keys the third still gets the margin, which leaves a gap before the
                    // container.
                    if (i < 3) {
                        if (i != (buttonLv - 1)) {
                            textView.setLayoutParams(buttonLayoutParams);
                        }
                        buttonBox.addView(textView);
                    }

                }
                // Overflow views are handed to a new SuspendButtonContainer placed 10dp after the
                // visible buttons; "location_adaptive" is passed to it unchanged.
                if (moreButtonList.size() > 0) {
                    SuspendButtonContainer suspendButtonContainer = new SuspendButtonContainer(getContext());
                    suspendButtonContainer.setData(moreButtonList, "location_adaptive");
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    params.setMargins(DensityUtils.dip2px(getContext(), 10.0f), 0, 0, 0);
                    buttonBox.addView(suspendButtonContainer, params);
                }
                setVisibility(View.VISIBLE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 按钮文字颜色
     *
     * @param buttonKey
     * @param buttonModel
     * @return
     */
    private int resolveButtonKey(int buttonKey, OrderButtonModel buttonModel) {
        // Maps a key to 201, the greyed-out key, in three cases. Keys 12 and 13 map when
        // cancel_apply_valid is 0. Key 2 maps when user_remind_valid is "0". Key 2 also maps when
        // the order status is empty or below 5 and the order id is in
        // OrderListFragment.remindOrderList. Example: key 2, status "3", id already reminded → 201
        // → #999999.
        if ((buttonKey == 12 || buttonKey == 13) && buttonModel.getCancel_apply_valid() == 0) {
            buttonKey = 201;
        }
        if (buttonKey == 2 && "0".equals(buttonModel.getUserRemindValid())) {
            buttonKey = 201;
        }
        // 已点击过的催单按钮要置灰
        if (buttonKey == 2 && (TextUtils.isEmpty(this.buttonModel.getOrderStatus()) || NumberParser.toDouble(this.buttonModel.getOrderStatus()) < 5) && OrderListFragment.remindOrderList.contains(this.buttonModel.getOrderId())) {
            buttonKey = 201;
        }
        return specifyDynamicBtnTxtColor(buttonKey);
    }

    /**
     * 区分需要特殊处理的按钮
     *
     * @param button
     * @return
     */
    public int specifyDynamicBtnTxtColor(int button) {
        // Returns a parsed ARGB colour, not a resource. Keys 3, 7, 9 and 19 (the red-background
        // keys) get white, 201 gets grey #999999, and every other key gets #333333. Keys are
        // greyed only from 2, 12 and 13, which are not in the white group.
        int bg = -1;
        switch (button) {
            case 3:
            case 7:
            case 9:
            case 19:
                bg = Color.parseColor("#FFFFFF");
                break;
            case 201:
                bg = Color.parseColor("#999999");
                break;
            default:
                bg = Color.parseColor("#333333");
                break;
        }
        return bg;
    }

    /**
     * 动态设置按钮背景
     *
     * @param button
     * @return
     */
    public int getDynamicBtnBg(int button) {
        // Returns a resource id for setBackgroundResource. The default branch may return a colour
        // resource, translate_color, rather than a drawable.
        int bg = -1;
        switch (button) {
            case 3:
            case 7:
            case 9:
            case 19:
                bg = R.drawable.order_item_button_red_bg;
                break;
            default:
                bg = isButtonInContainer(button, moreButtonList)
                        ? R.color.translate_color : R.drawable.order_item_button_bg;
                break;
        }
        return bg;
    }

    /**
     * Matches by the Integer tag each view carries, so it answers whether any collected view has
     * this key. An empty list returns false.
     */
    public boolean isButtonInContainer(int button, List<TextView> buttonList) {
        if (buttonList.size() > 0) {
            for (TextView textView : buttonList) {
                int tag = (int) textView.getTag();
                if (tag == button) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 订单列表页数据转换
     *
     * @param orderList
     * @return
     */
    public OrderButtonModel converteModel(OrderItemModel orderList) {
        // A new model is always returned; null input gives an empty model. List items supply every
        // field the list-page actions read: cancel flags, pay params, remind flags and phone data.
        OrderButtonModel buttonModel = new OrderButtonModel();
        if (orderList != null) {
            buttonModel.set_bdstoken(orderList.get_bdstoken());
            buttonModel.setShort_number_selected(orderList.getShortNumberSelect());
            buttonModel.setJump_info(orderList.getJump_info());
            buttonModel.setOrder_id(orderList.getOrderId());
            buttonModel.setOtcancel_notice(orderList.getCancelNotice());
            buttonModel.setPay_params(orderList.getPay_params());
            buttonModel.setPay_type(orderList.getPayType());
            buttonModel.setShop_id(orderList.getShopId());
            buttonModel.setUser_phone(orderList.getUserPhone());
            buttonModel.setPhone_info(orderList.getPhone_info());
            buttonModel.setDisplay_cancel(orderList.getDisplayCancel());
            buttonModel.setUser_can_cancel(orderList.getUserCanCancel());
            buttonModel.setIs_refund_account(orderList.getIsRefundAccount());
            buttonModel.setPay_status(orderList.getPayStatus());
            buttonModel.setOrder_status(orderList.getOrderStatus());
            buttonModel.setFan_yue_info(orderList.getFan_yue_info());
            buttonModel.setDisplay_remind(orderList.getDisplayRemind());
            buttonModel.setUser_can_otcancel(orderList.getUserCanOtcancel());
            buttonModel.setTotal_price(orderList.getTotal_price());
            buttonModel.setDisplay_remind_type(orderList.getDisplayRemindType());
            buttonModel.setUser_remind_valid(orderList.getUserRemindValid());
            buttonModel.setRemind_prompt_msg(orderList.getRemindPromptMsg());
            buttonModel.setUser_can_remind(orderList.getUserCanRemind());
            buttonModel.setRemind_phone_rider(orderList.getRemindPhoneRider());
            buttonModel.setDisplay_phone(orderList.getDisplayPhone());
            buttonModel.setCancel_apply_valid(orderList.getCancel_apply_valid());
        }
        return buttonModel;
    }

    /**
     * 订单详情页数据转换
     *
     * @param orderDetail
     * @return
     */
    public OrderButtonModel converteModel(OrderModel.OrderDetailData orderDetail) {
        // Copies only ids, jump and phone data, the remind and cancel-apply flags, and the short
        // number. Cancel, remind and pay flags are left unset. On the detail page those keys post
        // events instead of reading them.
        OrderButtonModel buttonModel = new OrderButtonModel();
        if (orderDetail != null) {
            buttonModel.setOrder_id(orderDetail.getOrderId());
            buttonModel.setOtcancel_notice(orderDetail.getCancelNotice());
            buttonModel.setShop_id(orderDetail.getShopId());
            buttonModel.set_bdstoken(orderDetail.get_Bdstoken());
            buttonModel.setJump_info(orderDetail.getJump_info());
            buttonModel.setPhone_info(orderDetail.getPhone_info());
            buttonModel.setIs_virtual_delivery_phone(orderDetail.getVirtualDeliveryPhone());
            buttonModel.setCancel_apply_valid(orderDetail.getCancel_apply_valid());
            buttonModel.setUser_remind_valid(orderDetail.getUserRemindValid());
            buttonModel.setUser_phone(orderDetail.getUserPhone());
            buttonModel.setShort_number_selected(orderDetail.getShortNumberSelected());
        }
        return buttonModel;
    }

    /**
     * 普通取消单 申请退款
     */
    private void cancelOrder() {
        // Does nothing when display_cancel is "0". If the user can cancel ("1"), a paid order on a
        // refund account picks a reason first; other orders get a plain confirm. Otherwise, when
        // user_can_otcancel is 1, a timeout cancel is requested with isListInfo 0 and empty ids.
        // In all remaining cases the shop call dialog opens with type 1.
        if (!buttonModel.getDisplayCancel().equals("0")) {
            if (buttonModel.getUserCanCancel().equals("1")) {
                StatUtils.sendStatistic("orderlistpg.unconfirmedcancelbtn", "click");
                // A refund needs both is_refund_account and pay_status equal to 1. The chosen
                // reason is sent with the cancel request.
                if (buttonModel.getIsRefundAccount() == 1 && buttonModel.getPayStatus() == 1) {
                    RefundReasonDialog dlg = new RefundReasonDialog(context);
                    dlg.setTotalPrice(buttonModel.getTotal_price());
                    dlg.setCallback(new RefundReasonDialog.Callback() {

                        @Override
                        public void onReasonSelected(String reason) {
                            requestCancelOrder(reason);
                        }
                    });
                    dlg.create().show();
                } else {
                    // hasFanYue is set when fan_yue_amount parses above 0, and fanYue when
                    // is_show_fan_yue is also "1". Example: amount "5", show "1" → first warning
                    // text. Amount "5", show "0" → second. Amount "0" → the plain question with
                    // "确定" as the right button.
                    boolean hasFanYue = false;
                    boolean fanYue = false;
                    Bundle bundle = ConfirmDialog.createBundle();
                    OrderModel.OrderDetailData.FanYueInfo fanYueInfo = buttonModel.getFan_yue_info();
                    if (fanYueInfo != null) {
                        String fanYueAmount = fanYueInfo.getFan_yue_amount();
                        if (!TextUtils.isEmpty(fanYueAmount)
                                && NumberParser.toFloat(fanYueAmount) > 0) {
                            if ("1".equals(fanYueInfo.getIs_show_fan_yue())) {
                                hasFanYue = true;
                                fanYue = true;
                            } else {
                                hasFanYue = true;
                            }
                        }
                    }
                    if (!hasFanYue) {
                        bundle.putString("infoText", "确定要取消订单？");
                    } else {
                        String infoText = fanYue ? "订单取消后，免单机会也将取消" : "订单取消后，返现机会也将取消";
                        bundle.putString("infoText", infoText);
                    }
                    bundle.putString("leftText", "不取消");

                    bundle.putString("rightText", hasFanYue ? "取消" : "确定");
                    // 只是点亮确定按钮
                    bundle.putBoolean("rightRed", true);
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, bundle);
                    confirmDialog.setButtonClickListeners(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismissDialog();
                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismissDialog();
                            // Cancel without a reason sends an empty string.
                            requestCancelOrder("");
                        }
                    });
                    confirmDialog.showDialog();
                }
            } else if (buttonModel.getUserCanOtcancel() == 1) {
                // 超时取消
                requestOverTimeCancel(0, "", "");
            } else {
                // 已确认联系商家
                StatUtils.sendStatistic("orderlistpg.confirmedcancelbtn", "click");
                // Falls through here when neither normal nor timeout cancel is allowed; type 1 is
                // passed to CallPhoneDialog.
                showCallDialog(buttonModel.getPhone_info(),
                        buttonModel.getOrderId(),
                        1, buttonModel.getShortNumberSelected());
            }
        }

    }

    /**
     * 在线支付
     */
    private PayCallback payCallback =
            new PayCallback() {

                // A null result is ignored. Otherwise BOOK_SUCCESS is posted and the order detail
                // opens with "orderlist" as its source.
                @Override
                public void onSuccess(HashMap<String, Object> result) {
                    if (result != null) {
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.BOOK_SUCCESS));
                        OrderDetailFragment.toOrder(context, buttonModel.getOrderId(), "orderlist");

                    }
                }

                // Cancel and failure only post events; no UI is shown here.
                @Override
                public void onCancel(HashMap<String, Object> cancel) {
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PAY_CANCEL));
                }

                @Override
                public void onFailed(HashMap<String, Object> failed) {
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PAY_FAILED));
                }

            };

    /**
     * 支付订单
     */
    public void payOrder() {
        // A status of 0 means no network: a toast is shown and payment is not started. Otherwise
        // the pay type is passed as its decimal string, and the context must be an Activity.
        if (NetworkStatsUtil.checkNetStatus(context) == 0) {
            CustomToast toast = new CustomToast(context, getResources().getString(R.string.waimai_showtips_net_error));
            toast.show(0);
        } else {
            HashMap<String, Object> params = PayHelp.buildPayParams(buttonModel.getOrderId());
            String payParams = buttonModel.getPay_params();
            String payPlatform = String.valueOf(buttonModel.getPayType());
            PayHelp.pay((Activity) context, payPlatform, payParams, params, payCallback);
        }
    }

    /**
     * 普通取消单
     */
    private void requestCancelOrder(String reason) {
        // The callback reads the task back from cancelOrderTask. Error number "0" shows a toast
        // and posts CANCEL_SUCCESS. Any other number shows the failure tip. A null model does
        // nothing.
        cancelOrderTask = new CancelOrderTask2(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                if (cancelOrderTask != null && cancelOrderTask.getModel() != null) {
                    CancelOrderModel model = cancelOrderTask.getModel();
                    if ("0".equals(model.getErrorNo())) {
                        CustomToast toast = new CustomToast(context, "订单取消成功");
                        toast.show(Toast.LENGTH_SHORT);
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                    } else {
                        showTipDialog("订单取消失败，请刷新试试", R.drawable.order_status_net_error);
                    }
                }

            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                showTipDialog("订单取消失败，请刷新试试", R.drawable.order_status_net_error);
            }
        }, context, buttonModel.getOrderId(), reason, "");
        cancelOrderTask.execute();
    }

    /**
     * Pass -1 as resId to show the tip without an icon; the dialog can be cancelled by the back
     * key.
     */
    private void showTipDialog(String info, int resId) {
        TipDialogBuilder builder =
                new TipDialogBuilder(context);
        builder.setMessage(info);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        if (-1 != resId) {
            builder.setIcon(getResources().getDrawable(resId));
        }
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * isListInfo and the two ids are forwarded to CancelOrderTask with a final "0". A success
     * needs a model with a non-null result. Outcomes are tried in order: a toast message refreshes
     * the list; showPhone 1 opens the call dialog; otherwise the server's buttons decide the
     * dialog.
     */
    private void requestOverTimeCancel(final int isListInfo, String parentOId, String otherOId) {
        overTimeCancelTask = new CancelOrderTask(new HttpCallBack() {

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                showTipDialog("订单取消失败，请刷新试试", R.drawable.order_status_net_error);
            }

            @Override
            public void onSuccess(HttpTask task) {
                if (overTimeCancelTask != null && overTimeCancelTask.getModel() != null
                        && overTimeCancelTask.getModel().getResult() != null) {
                    OverTimeCancelModel model = overTimeCancelTask.getModel();
                    if ("0".equals(model.getErrorNo())) {
                        if (!TextUtils.isEmpty(model.getToastMsg())) {
                            CustomToast toast = new CustomToast(context, model.getToastMsg());
                            toast.show();
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFRESHORDERLIST));
                        } else if (1 == model.getShowPhone()) {
                            StatUtils.sendStatistic("orderlistpg.timeoutthirtyphonebtn", "click");
                            showCallDialog(buttonModel.getPhone_info(),
                                    buttonModel.getOrderId(), 1,
                                    buttonModel.getShortNumberSelected());
                        } else if (model.getButtonInfo() != null && DensityUtils.isNotEmpty(model.getButtonInfo().getButton())) {
                            StatUtils.sendStatistic("orderlistpg.timeoutthirtycancelbtn", "click");
                            final List<OverTimeCancelModel.Buttons> buttons = model.getButtonInfo().getButton();
                            // More than two buttons → CancelOptionsDialog. Exactly two → a confirm
                            // dialog titled by the server, with each side opening its own jump
                            // link if it has one. One button shows nothing.
                            if (buttons.size() > 2) {
                                new CancelOptionsDialog((Activity) context, model.getButtonInfo()).show();
                            } else if (buttons.size() == 2) {
                                Bundle bundle = ConfirmDialog.createBundle();
                                bundle.putString("infoText", model.getButtonInfo().getTitle());
                                bundle.putString("leftText", buttons.get(0).getMsg());
                                bundle.putString("rightText", buttons.get(1).getMsg());
                                bundle.putBoolean("rightRed", true);
                                final ConfirmDialog confirmDialog = new ConfirmDialog(context, bundle);
                                confirmDialog.setButtonClickListeners(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        StatUtils.sendStatistic("orderlistpg.waitlv.cancelorderbtn", "click");
                                        confirmDialog.dismissDialog();
                                        if (!TextUtils.isEmpty(buttons.get(0).getJump())) {
                                            WebRouter.open(buttons.get(0).getJump(), context);
                                        }
                                    }
                                }, new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        StatUtils.sendStatistic("orderlistpg.waitlv.waitbtn", "click");
                                        confirmDialog.dismissDialog();
                                        if (!TextUtils.isEmpty(buttons.get(1).getJump())) {
                                            WebRouter.open(buttons.get(1).getJump(), context);
                                        }
                                    }
                                });
                                confirmDialog.showDialog();
                            }
                        }
                    }
                }
            }

            @Override
            public void onStart(HttpTask task) {

            }
        }, context, buttonModel.getOrderId(), isListInfo, parentOId, otherOId, "0");
        overTimeCancelTask.execute();
    }

    /**
     * Nothing is shown unless phone info exists and the order id is non-empty. The type and short
     * number come from the caller, and 100 is passed unchanged.
     */
    private void showCallDialog(OrderModel.OrderDetailData.PhoneInfo phoneInfo, String orderId, int type, String shortNum) {
        if (phoneInfo != null && !TextUtils.isEmpty(orderId)) {
            CallPhoneDialog dialog = new CallPhoneDialog((Activity) context, phoneInfo, orderId, type, 100, shortNum);
            dialog.show();
        }
    }

    /**
     * 确认收货
     */
    private void showConfirmArrivedDialog() {
        // Arrival is confirmed only after the user taps the right ("是") button.
        Bundle bundle = ConfirmDialog.createBundle();
        bundle.putString("infoText", "是否确认商品已经送达？");
        bundle.putString("leftText", "否");
        bundle.putString("rightText", "是");
        bundle.putBoolean("rightRed", true);
        final ConfirmDialog confirmDialog = new ConfirmDialog(context, bundle);
        confirmDialog.setButtonClickListeners(new OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismissDialog();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismissDialog();
                requestConfirmArrived();
            }
        });
        confirmDialog.showDialog();
    }

    /**
     * On error number "0" a toast is shown, CONFIRM_ARRIVED is posted and addComment opens the
     * comment page. Other numbers only toast. Exceptions inside the success path are swallowed.
     * Network failure shows a tip dialog.
     */
    private void requestConfirmArrived() {
        confirmArrivedTask = new ConfirmArrivedTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                try {
                    if (confirmArrivedTask != null && confirmArrivedTask.getModel() != null) {
                        JSONModel model = confirmArrivedTask.getModel();
                        if ("0".equals(model.getErrorNo())) {
                            CustomToast toast = new CustomToast(context, "确认成功");
                            toast.show(Toast.LENGTH_SHORT);
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CONFIRM_ARRIVED));
                            addComment();
                        } else {
                            CustomToast toast = new CustomToast(context, "确认失败");
                            toast.show(Toast.LENGTH_SHORT);
                        }

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                showTipDialog("网络延迟了，请刷新试试", R.drawable.order_status_net_error);
            }
        }, context, buttonModel.getOrderId());
        confirmArrivedTask.execute();
    }

    /**
     * 催单
     */
    private void remindOrder(TextView textView) {
        // Does nothing, not even a statistic, when display_remind is "0". An empty order status or
        // one below 5 is handled locally with no request. Higher statuses follow the server flags
        // checked below.
        if ("0".equals(buttonModel.getDisplayRemind())) {
            return;
        }
        // 订单状态为空或小于5时只在本地记录催单
        if (TextUtils.isEmpty(buttonModel.getOrderStatus()) || NumberParser.toDouble(buttonModel.getOrderStatus()) < 5) {
            // Offline, the toast is shown and the button stays as it is, but the statistic is
            // still sent. Online, the first tap records the order id in the static remindOrderList
            // and toasts success; a later tap for the same id toasts the wait message. Either way
            // the text turns grey.
            if (NetworkStatsUtil.checkNetStatus(context) == 0) {
                CustomToast toast = new CustomToast(context, context.getResources().getString(R.string.waimai_showtips_net_error));
                toast.show(Toast.LENGTH_SHORT);
            } else {
                if (OrderListFragment.remindOrderList.contains(buttonModel.getOrderId())) {
                    CustomToast toast = new CustomToast(context, "10分钟后才能再催单");
                    toast.show(Toast.LENGTH_SHORT);
                } else {
                    OrderListFragment.remindOrderList.add(buttonModel.getOrderId());
                    CustomToast toast = new CustomToast(context, "催单成功");
                    toast.show(Toast.LENGTH_SHORT);
                }
                // 点击后置灰显示
                textView.setTextColor(getResources().getColor(R.color.waimai_text_gray));
            }
            StatUtils.sendStatistic("orderlistpg.reminder.beforeconfirm", "click");
            return;
        } else {
            // Checked in order. display_remind_type "0" → call rider or service. Else
            // user_remind_valid "0" → toast the server prompt, or the wait text if the prompt is
            // empty. Else user_can_remind "1" → server remind. Anything else → call.
            if ("0".equals(buttonModel.getDisplayRemindType())) {
                callRiderOrService();
            } else if ("0".equals(buttonModel.getUserRemindValid())) {
                if (TextUtils.isEmpty(buttonModel.getRemindPromptMsg())) {
                    CustomToast toast = new CustomToast(context, "10分钟后才能再催单");
                    toast.show();
                } else {
                    CustomToast toast = new CustomToast(context, buttonModel.getRemindPromptMsg());
                    toast.show();
                    StatUtils.sendStatistic("orderlistpg.reminder.undelivered", "click");
                }
            } else if ("1".equals(buttonModel.getUserCanRemind())) {
                requestRemind();
                StatUtils.sendStatistic("orderlistpg.remindershop", "click");
            } else {
                callRiderOrService();
            }
        }
    }


    /**
     * 催单时联系骑手或客服
     */
    private void callRiderOrService() {
        // remind_phone_rider 1 calls the rider; any other value offers the display phone in a
        // confirm dialog. Each path toasts instead when its number is missing.
        if (buttonModel.getRemindPhoneRider() == 1) {
            if (buttonModel.getPhone_info() == null || TextUtils.isEmpty(buttonModel.getPhone_info().getRider_phone())) {
                CustomToast mTopToast = new CustomToast(context, "无法获取骑士电话");
                mTopToast.show(0);
            } else {
                String phone = "";
                StatUtils.sendStatistic("orderlistpg.reminderknight", "click");
                if (buttonModel != null && buttonModel.getPhone_info() != null && buttonModel.getPhone_info().getRider_phone() != null) {
                    // Only the first of a comma-separated rider list is dialled. For example, "
                    // 138xx,139xx " trims and splits to "138xx".
                    phone = buttonModel.getPhone_info().getRider_phone().trim().split(",")[0];
                }
                PhoneCallHelper.getInstance().callRider(getContext(), buttonModel.getShortNumberSelected(), phone, buttonModel.getOrderId());
            }
        } else {  //拨打客服

            Bundle bundle = ConfirmDialog.createBundle();
            if (TextUtils.isEmpty(buttonModel.getDisplayPhone())) {
                CustomToast mTopToast = new CustomToast(context, "无法获取客服电话");
                mTopToast.show(0);
            } else {
                // The dialog text is the remind prompt, a blank line, then the phone number; "呼叫"
                // dials it through DensityUtils.callPhone.
                bundle.putString("infoText", buttonModel.getRemindPromptMsg() + "\n\n" + buttonModel.getDisplayPhone());
                bundle.putString("leftText", "取消");
                bundle.putString("rightText", "呼叫");
                bundle.putBoolean("rightRed", true);
                final ConfirmDialog confirmDialog = new ConfirmDialog(context, bundle);
                confirmDialog.setButtonClickListeners(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismissDialog();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        DensityUtils.callPhone(context, buttonModel.getDisplayPhone());
                        confirmDialog.dismissDialog();
                    }
                });
                confirmDialog.showDialog();
            }
        }
    }

    /**
     * 联系配送员 拨打骑手电话
     */
    private void callRider() {
        // With no phone info or rider phone, an empty number is passed to callRider; otherwise the
        // first comma-separated entry is used.
        String phone = "";
        if (buttonModel != null && buttonModel.getPhone_info() != null && buttonModel.getPhone_info().getRider_phone() != null) {
            phone = buttonModel.getPhone_info().getRider_phone().trim().split(",")[0];
        }
        PhoneCallHelper.getInstance().callRider(getContext(), buttonModel.getShortNumberSelected(), phone, buttonModel.getOrderId());
    }

    /**
     * 添加评论
     */
    private void addComment() {
        // The comment page receives a DashangCallback whose two methods forward their arguments
        // unchanged to the matching AddCommentDialogActivity screens.
        AddCommentActivity.toAddComment(context, buttonModel.getOrderId(), new AddCommentActivity.DashangCallback() {
            @Override
            public void onThank(String orderId, String bdussToken, String userToken, String txni, String user_price, String shopId, String phoneNo) {
                AddCommentDialogActivity.toThank(context, orderId, bdussToken, userToken, txni,
                        user_price, shopId, phoneNo);
            }

            @Override
            public void onRefund(String orderId, String bdussToken, String userToken) {
                AddCommentDialogActivity.toRefund(context, orderId, bdussToken, userToken);
            }
        });
    }

    /**
     * 催单
     */
    private void requestRemind() {
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("order_id", buttonModel.getOrderId());
        // The task receives the order id directly. Error number "0" shows a toast and posts
        // REFRESHORDERLIST; other numbers show the failure tip.
        remindTask = new RemindTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                if (remindTask != null && remindTask.getModel() != null) {
                    JSONModel model = remindTask.getModel();
                    if ("0".equals(model.getErrorNo())) {
                        CustomToast toast = new CustomToast(context, "催单成功");
                        toast.show(Toast.LENGTH_SHORT);
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFRESHORDERLIST));
                    } else {
                        showTipDialog("催单失败，请刷新试试", R.drawable.order_status_net_error);
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                showTipDialog("网络延迟了，请刷新试试", R.drawable.order_status_net_error);
            }
        }, context, buttonModel.getOrderId());
        remindTask.execute();
    }


    /**
     * The callback casts its task argument instead of using a field. The toast branch is not
     * exclusive: after a toast, showPhone 1 still opens the call dialog, or a notice with buttons
     * opens OnlineCancelDialog on the Activity's decor view. Non-zero error numbers toast the
     * server message.
     */
    public void requestOnlineCancel(String order_id) {
        OnlineCancelTask task;
        task = new OnlineCancelTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                OnlineCancelModel model = ((OnlineCancelTask) task).getModel();
                if (model != null) {
                    if ("0".equals(model.getErrorNo())) {
                        if (!TextUtils.isEmpty(model.getToastMsg())) {
                            CustomToast toast = new CustomToast(context, model.getToastMsg());
                            toast.show();
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFRESHORDERLIST));
                        }
                        if (1 == model.getShowPhone()) {
                            showCallDialog(buttonModel.getPhone_info(),
                                    buttonModel.getOrderId(), 2,
                                    buttonModel.getShortNumberSelected());
                        } else if (!TextUtils.isEmpty(model.getNotice()) && DensityUtils.isNotEmpty(model.getButtonList())) {
                            new OnlineCancelDialog((Activity) context, ((Activity) context).getWindow().getDecorView(),
                                    model, "onlineCancel", buttonModel.getShortNumberSelected(), buttonModel.getOrderId()).show();
                        }
                    } else {
                        CustomToast toast = new CustomToast(context, model.getErrorMsg());
                        toast.show();
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                showTipDialog("订单取消失败，请刷新试试", R.drawable.order_status_net_error);
            }
        }, context, order_id);
        task.execute();
    }

    /***
     * 再来一单
     */
    private void orderAgain() {
        // Opens the order-again link only when jump info exists and the link is non-empty;
        // otherwise the tap does nothing beyond its statistics.
        if (buttonModel.getJump_info() != null) {
            if (!TextUtils.isEmpty(buttonModel.getJump_info().getOrderagain_jump())) {
                WebRouter.open(buttonModel.getJump_info().getOrderagain_jump(), context
                );
            }
        }
    }

    /**
     * Clears the buttons only; visibility, buttonModel and moreButtonList keep their values.
     */
    public void removeAllButtons() {
        if (buttonBox != null) {
            buttonBox.removeAllViews();
        }
    }

    /**
     * Sends a request to the "home" target with action "similiar_shops" and the shop id as shopId.
     */
    public void toSimilarShops(String shop_id) {
        BumblebeeRequest.create("home").context(context).action("similiar_shops").param("shopId", shop_id).build().execute();
    }
}
