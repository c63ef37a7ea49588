/*
 * Renders a horizontal row of order action buttons for either the order list page or the order
 * detail page, and carries out what each button does when tapped. A layout method first copies the
 * order's fields into an OrderButtonModel. It then inflates one TextView per server-supplied
 * button code, tags the view with that code, and colors it through resolveButtonState and
 * getButtonBackground. A single shared click listener switches on the tag. On the list page it
 * runs the action here (cancel, pay, remind, confirm delivery, phone calls); on the detail page it
 * mostly posts an ORDER_OPERATE MessageEvent on EventBus for the hosting page. Most actions read
 * buttonModel and pageType, so one of the two layout methods must run before any click is handled.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallavik.bumblebee.RouteBuilder;

import de.greenrobot.event.EventBus;

import app.network.CancelOrderRequest;
import app.network.EndTimeCache;
import app.network.HttpTask;
import app.network.OnlineCancelRequest;
import app.network.OrderCommentRequest;
import app.network.OrderJsonRequest;
import app.network.OrderStatusRequest;
import app.network.OverTimeCancelSubmitRequest;
import app.network.PressAlphaTouchListener;
import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.AddCommentActivity;
import me.ele.star.order.activity.AddCommentDialogActivity;
import me.ele.star.order.base.OrderContactHelper;
import me.ele.star.order.base.OrderRefundPresenter;
import me.ele.star.order.base.OrderStatusText;
import me.ele.star.order.fragment.OnlineServiceJoinFragment;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.fragment.OrderListFragment;
import me.ele.star.order.fragment.PindanSplitFragment;
import me.ele.star.order.fragment.QueryCommentFragment;
import me.ele.star.order.fragment.QueryComplainFragment;
import me.ele.star.order.model.CancelPopupModel;
import me.ele.star.order.model.OnlineCancelModel;
import me.ele.star.order.model.OrderButtonModel;
import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.VirtualRiderPhoneModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.pay.PayCallback;
import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;
import me.ele.star.waimaihostutils.widget.ImageDialogBuilder;

import org.json.JSONObject;

public class DynamicLayoutFilterButton extends LinearLayout {
    /**
     * Cap on buttons drawn inline. The list page simply drops any code past the third. The detail
     * page moves the remaining codes into moreButtons, behind an extra "more" view.
     */
    public static final int MAX_VISIBLE_BUTTONS = 3;

    /**
     * 订单列表页的按钮标识
     */
    public static final int ORDER_LIST_PAGE = 0;
    /**
     * 订单详情页的按钮标识
     */
    public static final int ORDER_DETAIL_PAGE = 2;

    /**
     * Kept from the constructor and used for dialogs, toasts, routing and requests. Several paths
     * cast it to Activity (pay, refund presenters, call dialog, cancel popup), so those paths need
     * the view to be inflated with an Activity context.
     */
    public Context context;

    /**
     * Snapshot of the order fields the click handlers read. It is rebuilt on every successful
     * layout call and stays null until the first one.
     */
    public OrderButtonModel buttonModel;
    public LayoutInflater inflater;
    /**
     * Set to this view in the constructor, so buttons are added directly to this LinearLayout
     * rather than to a child.
     */
    public LinearLayout buttonContainer;

    /**
     * The callbacks read their response model back through these request fields. Each field
     * therefore holds the most recently started request of its kind.
     */
    public CancelOrderRequest cancelRequest;
    public OrderStatusRequest confirmRequest;
    public OrderJsonRequest remindRequest;
    public OrderCommentRequest virtualPhoneRequest;
    public OverTimeCancelSubmitRequest orderActionTask;

    /**
     * Assigned only by setOrderListButtonLayout; the detail layout neither sets nor clears it. The
     * tracking helpers fall back to empty ids when it is null.
     */
    public OrderItemModel orderItem;
    /**
     * Becomes ORDER_LIST_PAGE or ORDER_DETAIL_PAGE once a layout method runs. The initial -1
     * matches neither, so click handlers take their non-list branch and send no page-specific
     * statistic.
     */
    public int pageType = -1;

    /**
     * A single LayoutParams instance reused for the buttons. Its margins are set again before each
     * setLayoutParams call that uses it.
     */
    public LinearLayout.LayoutParams buttonLayoutParams;
    /**
     * Detail-page buttons beyond MAX_VISIBLE_BUTTONS. Cleared at the start of setOrderDetailLayout
     * and handed to the popup by showMoreButtons. getButtonBackground also checks it to pick a
     * transparent background.
     */
    public List<TextView> moreButtons = new ArrayList<>();
    /**
     * When set, the list page's remind button (code 2) is delegated to this listener instead of
     * remindOrder.
     */
    public RemindListener remindListener = null;
    /**
     * The detail page's single running remind countdown. startCountDown replaces it and
     * cancelTimer stops and clears it.
     */
    public CountDownTimer countDownTimer = null;

    /**
     * Caches the inflater and makes this view its own button container. Sets wrap-content params
     * for the buttons and lays children out horizontally.
     */
    public DynamicLayoutFilterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        buttonContainer = this;
        buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setOrientation(HORIZONTAL);
    }

    public void setRemindListener(RemindListener remindListener){
        this.remindListener = remindListener;
    }

    /**
     * Callback for the list page's remind button. It receives the clicked TextView so the host can
     * change its text or color.
     */
    public interface RemindListener{
        void onRemind(TextView view);
    }

    /**
     * 加载订单列表页的按钮
     */
    public void setOrderListButtonLayout(OrderItemModel orderItem, int pageType) {

        // Stored before the null check, so a call with a null item also clears the previously
        // bound item.
        this.orderItem = orderItem;

        this.pageType = pageType;

        // A missing item, feed or button list hides the whole row. The previous children and
        // buttonModel are left untouched.
        if (orderItem == null || orderItem.getOrder_feed_last() == null || orderItem.getOrder_feed_last().getButton_list() == null) {
            setVisibility(GONE);
            return;
        }
        buttonModel = toButtonModel(orderItem);

        ArrayList<Integer> buttons = orderItem.getOrder_feed_last().getButton_list();

        // Codes past the cap are discarded here. For example, a list of five codes yields three
        // buttons, and this page has no overflow for the other two.
        int count = Math.min(MAX_VISIBLE_BUTTONS, buttons.size());

        // Rows get rebound, so old buttons are removed first; gravity END right-aligns the new
        // row.
        if (buttonContainer != null) {
            buttonContainer.removeAllViews();
            buttonContainer.setGravity(Gravity.END);
        }

        // 从后往前加按钮
        for (int i = count - 1; i >= 0; i--) {

            // Because the loop runs backwards, index count-1 is added first and index 0 last. With
            // codes [3, 1, 9] the row reads 9, 1, 3 from left to right, so the first code sits at
            // the right edge. Inflating with a null parent ignores the XML layout attributes,
            // which is why explicit params are applied below.
            TextView tv = (TextView) inflater.inflate(OrderResources.LayoutRes2.order_button, null);

            // Every button shares buttonClickListener, which dispatches on the Integer tag set
            // below.
            tv.setOnClickListener(buttonClickListener);
            tv.setOnTouchListener(new PressAlphaTouchListener());
            int status = buttons.get(i);

            // Code 10 with score info gets the score amount appended in #f5c143. For example, an
            // amount of 5 turns the label into the status text followed by " +5" in yellow. It
            // also registers an exposure event for the button.
            if (buttons.get(i) == 10 && orderItem.hasUserScoreInfo()) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#f5c143"));
                SpanTextBuilder textBuilder = new SpanTextBuilder(" +" + orderItem.getUserScoreInfo().getScore_amout(), span);
                tv.setText(TextUtils.concat(OrderStatusText.getStatusTexts().get(status), textBuilder));
                trackButtonShow(tv,"Button-Show_HistoryOrder_Evaluation");
            } else {
                tv.setText(OrderStatusText.getStatusTexts().get(status));
            }
            // setStatusText may adjust the label according to the order status. It is skipped only
            // for code 9 on an order that has shop-card info, which keeps the plain text.
            if (status != 9 || orderItem.getShopCardInfo() == null) {
                OrderStatusText.setStatusText(tv, status, orderItem.getOrderStatus());
            }
            // The text color comes from resolveButtonState first; for code 2 it is overwritten a
            // few lines below.
            tv.setTextColor(resolveButtonState(buttons.get(i), buttonModel));
            // Codes 3, 6, 9 and 19 get the red background, matching the white text
            // getButtonTextColor gives them.
            tv.setBackgroundResource(getButtonBackground(status));
            // The tag is the button code the click listener switches on. It must be an Integer, or
            // the cast in onClick and in hasButtonWithTag fails.
            tv.setTag(buttons.get(i));
            // A left margin separates adjacent buttons. Every iteration writes the same value into
            // the shared params object.
            buttonLayoutParams.setMargins(getResources().getDimensionPixelSize(OrderResources.DimenRes2.order_button_margin_horizontal), 0, 0, 0);
            tv.setLayoutParams(buttonLayoutParams);
            buttonContainer.addView(tv);

            // On this page the remind button's color depends only on whether EndTimeCache has a
            // running countdown for the order, replacing the color resolveButtonState chose. No
            // countdown text is shown here.
            if (status == 2) { // 更新催单按钮
                String orderId = buttonModel.getOrderId();
                if (EndTimeCache.getInstance().isRunning(orderId)) {
                    tv.setTextColor(getContext().getResources().getColor(OrderResources.ColorRes2.waimai_text_gray));
                } else {
                    tv.setTextColor(getContext().getResources().getColor(OrderResources.ColorRes2.waimai_text_black));
                }
            }
        }
        // Shown only after a successful bind, which undoes a GONE left by an earlier empty call.
        setVisibility(VISIBLE);
    }

    /**
     * Registers an exposure for the view with the order and shop ids from orderItem, or empty
     * strings when no item is bound. The SpmSource reports the given spmc and a null spmd.
     */
    private void trackButtonShow(View tv, final String spmc){
        Map<String, String> map = new HashMap<>();
        if (orderItem != null) {
            map.put("order_id",orderItem.getOrderId());
            map.put("restaurant_id",orderItem.getShopId());
        }else{
            map.put("order_id","");
            map.put("restaurant_id","");
        }
        SpmViewTracker.expose(tv, spmc, map, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return spmc;
            }

            @Override
            public String getSpmd() {
                return null;
            }
        });
    }

    /**
     * 加载订单详情页的按钮
     */
    public void setOrderDetailLayout(OrderModel.OrderDetailData orderDetail, int pageType) {

        // pageType is set before the null check, so even a hidden row switches click and timer
        // handling to this page type.
        this.pageType = pageType;
        if (orderDetail == null) {
            setVisibility(GONE);
            return;
        }
        // Unlike the list page, this method calls getOrder_feed_last() on the detail object
        // itself, both here and on the next line.
        buttonModel = toButtonModelFromDetail(orderDetail);

        ArrayList<Integer> buttons = orderDetail.getOrder_feed_last().getButton_list();

        // A null button list returns without clearing the old children or changing visibility,
        // unlike the null-detail case above.
        if (buttons == null) {
            return;
        }

        if (buttonContainer != null) {
            buttonContainer.removeAllViews();
            // Gravity START left-aligns the row, opposite to the list page's END.
            buttonContainer.setGravity(Gravity.START);
        }

        int count = buttons.size();

        // Reset so overflow buttons from a previous bind neither reach the popup nor affect
        // getButtonBackground.
        moreButtons.clear();

        // 从前往后加按钮
        for (int i = 0; i < count; i++) {
            // Buttons are added in forward order here, so index 0 is leftmost. With five codes,
            // indices 0 to 2 become inline buttons. Indices 3 and 4 are inflated from the
            // container layout and collected for the popup.
            int status = buttons.get(i);

            TextView tv;
            if (i < MAX_VISIBLE_BUTTONS) {
                // Inflating with this view as parent and attachToRoot false keeps the XML layout
                // attributes without attaching the view yet.
                tv = (TextView) inflater.inflate(OrderResources.LayoutRes2.order_button, this, false);
            } else {
                tv = (TextView) inflater.inflate(OrderResources.LayoutRes2.order_button_in_container, this, false);
                // Added to moreButtons before its tag is set. getButtonBackground runs after
                // setTag, so at that point this button's own tag is present for hasButtonWithTag
                // to match.
                moreButtons.add(tv);
            }

            tv.setText(OrderStatusText.getStatusTexts().get(status));
            OrderStatusText.setStatusText(tv, status, orderDetail.getOrderStatus());
            tv.setOnClickListener(buttonClickListener);
            tv.setOnTouchListener(new PressAlphaTouchListener());
            tv.setTag(status);
            tv.setTextColor(resolveButtonState(status, buttonModel));
            // Inline buttons are all processed before any overflow button, so moreButtons is still
            // empty for them and they get the normal red or gray drawable. Each overflow button
            // matches its own tag and gets translate_color instead.
            tv.setBackgroundResource(getButtonBackground(status));

            // Here the score suffix is a plain string rather than the colored span used on the
            // list page. It is added only when the amount is non-empty.
            if (orderDetail.hasUserScoreInfo()) {
                OrderItemModel.UserScoreInfo scoreInfo = orderDetail.getUserScoreInfo();
                if (10 == status && scoreInfo != null && !TextUtils.isEmpty(scoreInfo.getScore_amout())) {
                    String btnText = OrderStatusText.getStatusTexts().get(status) + " +" + scoreInfo.getScore_amout();
                    tv.setText(btnText);
                }
            }

            // Only the first three buttons are attached. Each gets a right margin unless it is the
            // last code overall. With two codes only index 0 gets the margin; with five codes all
            // three inline buttons do.
            if (i < MAX_VISIBLE_BUTTONS) {
                if (i != count - 1) {
                    buttonLayoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(OrderResources.DimenRes2.order_button_margin_horizontal), 0);
                    tv.setLayoutParams(buttonLayoutParams);
                }
                buttonContainer.addView(tv);
            }

            // Unlike the list page, a running EndTimeCache entry starts a live countdown on this
            // button from the cached remaining time. This happens even when the remind button sits
            // in the overflow list.
            if (status == 2) { // 更新催单按钮
                String orderId = orderDetail.getOrderId();
                if (EndTimeCache.getInstance().isRunning(orderId)) {
                    startCountDown(tv, EndTimeCache.getInstance().getRemaining(orderId));
                } else {
                    tv.setTextColor(getContext().getResources().getColor(OrderResources.ColorRes2.waimai_text_black));
                }
            }
        }
        if (moreButtons.size() > 0) {
            // The "more" view is appended after the inline buttons, and only when overflow exists.
            // Its click listener is built around this view.
            View moreView = LayoutInflater.from(getContext()).inflate(OrderResources.LayoutRes2.order_more_button_layout, null);
            moreView.setOnClickListener(new FilterButtonClickListener(this));
            buttonContainer.addView(moreView);
        }

        setVisibility(View.VISIBLE);
    }

    /**
     * Casts the clicked view's context to Activity. The popup's buttons get the same click
     * listener, so overflow taps run the same code paths as inline ones.
     */
    public final void showMoreButtons(View view) {
        MoreButtonsPopup popup = new MoreButtonsPopup((Activity) view.getContext());
        popup.showButtons(moreButtons, buttonClickListener);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Only the detail page starts a countdown, so only there is the timer cancelled when the
        // window becomes GONE. INVISIBLE or VISIBLE changes leave it running.
        if ((pageType == ORDER_DETAIL_PAGE) && (visibility == GONE)) {
            cancelTimer();
        }
    }

    /**
     * 结束倒计时
     */
    private void cancelTimer() {
        // Nulling the field after cancelling lets startCountDown and later calls treat the timer
        // as absent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 按剩余时间启动倒计时
     */
    private void startCountDown(final TextView countDownView, final long remaining) {
        // Ticks every 1000 ms, showing "催单 mm:ss" in gray; onFinish restores the word in black
        // and clears the field.
        cancelTimer();
        // cancelTimer runs first, so at most one timer ticks at a time. The remaining time is
        // taken from EndTimeCache, so a rebind continues from the cached value rather than from a
        // fixed start.
        countDownTimer = new OrderCountDownTimer(this, remaining, 1000L, countDownView);
        countDownTimer.start();
    }

    /**
     * 订单按钮状态
     *
     * @return 改变订单按钮的颜色
     */
    private int resolveButtonState(int status, OrderButtonModel orderButtonModel) {

        // Starts from the code itself. 201 is a pseudo-code that getButtonTextColor maps to gray
        // #999999, and none of the rules below resets it once set.
        int buttonColor = status;

        //"无法取消" 取消变灰按钮：状态 12/13 且 cancel_apply_valid 为 0
        if ((status == 12 || status == 13) && orderButtonModel.getCancel_apply_valid() == 0) {
            // Cancel codes 12 and 13 turn gray when cancel_apply_valid is 0. With any other value
            // they keep their own code and get the default dark color.
            buttonColor = 201;
        }

        //"催单" 催单变灰按钮: 状态 2 且 权限位 0
        if (status == 2 && "0".equals(orderButtonModel.getUserRemindValid())) {
            // userRemindValid is compared as a string, so a null value does not gray the button
            // through this rule.
            buttonColor = 201;
        }

        //"催单" 催单变灰按钮: 状态 2 且 订单状态小于 5 且已催过单
        if (status == 2 && (TextUtils.isEmpty(buttonModel.getOrderStatus()) || NumberUtils.parseDouble(buttonModel.getOrderStatus()) < 5)
                && OrderListFragment.orderIds.contains(buttonModel.getOrderId())) {
            // This rule reads the buttonModel field rather than the parameter; both callers pass
            // that same field. An empty status or a status below 5 whose order id is already in
            // the static OrderListFragment.orderIds set grays the remind button. remindOrder's
            // local branch adds ids to that set.
            buttonColor = 201;
        }

        // Example: code 13 with cancel_apply_valid 0 becomes 201 and gets #999999; with
        // cancel_apply_valid 1 it stays 13 and gets #333333.
        return getButtonTextColor(buttonColor);
    }

    /**
     * White text goes to the codes that getButtonBackground draws red, and the 201 pseudo-code
     * from resolveButtonState gives gray. Every other code, including codes with no case, gets
     * #333333.
     */
    public int getButtonTextColor(int statusType) {

        int color;
        switch (statusType) {
            case 3:     //去支付
            case 6:     //确认送达
            case 9:     //再来一单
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
     * 订单按钮背景
     */
    public int getButtonBackground(int statusType) {
        int bg;
        // Overflow codes get a color resource rather than a drawable; setBackgroundResource
        // accepts either kind of resource id.
        if (hasButtonWithTag(statusType, moreButtons)) {
            bg = OrderResources.ColorRes2.translate_color;
        } else {
            switch (statusType) {
                case 3:     //去支付
                case 6:     //确认送达
                case 9:     //再来一单
                case 19:
                    bg = OrderResources.DrawableRes2.order_item_button_red_bg;
                    break;
                default:
                    bg = OrderResources.DrawableRes2.order_item_button_bg;
                    break;
            }
        }
        return bg;
    }

    /**
     * A linear scan over the tags that returns on the first match. Every button in the list must
     * already carry an Integer tag, because a null tag fails the unboxing comparison. An empty
     * list returns false.
     */
    public boolean hasButtonWithTag(int tag, List<TextView> buttons) {
        if (buttons.size() > 0) {
            for (TextView textView : buttons) {
                if ((Integer) textView.getTag() == tag) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies list-item fields into a fresh OrderButtonModel, and a null model yields an empty one.
     * It calls getOrder_feed_last() directly, which setOrderListButtonLayout has already
     * null-checked before calling.
     */
    public OrderButtonModel toButtonModel(OrderItemModel model) {
        OrderButtonModel orderButton = new OrderButtonModel();

        if (model == null) {
            return orderButton;
        }

        orderButton.set_bdstoken(model.get_bdstoken());
        orderButton.setShort_number_selected(model.getShortNumberSelect());
        orderButton.setJump_info(model.getJump_info());
        orderButton.setOrder_id(model.getOrderId());
        orderButton.setOtcancel_notice(model.getCancelNotice());
        orderButton.setPay_params(model.getPay_params());
        orderButton.setPay_type(model.getPayType());
        orderButton.setShop_id(model.getShopId());
        orderButton.setUser_phone(model.getUserPhone());
        orderButton.setPhone_info(model.getPhone_info());
        orderButton.setDisplay_cancel(model.getDisplayCancel());
        orderButton.setUser_can_cancel(model.getUserCanCancel());
        orderButton.setIs_refund_account(model.getIsRefundAccount());
        orderButton.setPay_status(model.getPayStatus());
        orderButton.setOrder_status(model.getOrderStatus());
        orderButton.setFan_yue_info(model.getFan_yue_info());
        orderButton.setDisplay_remind(model.getDisplayRemind());
        orderButton.setUser_can_otcancel(model.getUserCanOtcancel());
        orderButton.setTotal_price(model.getTotal_price());
        orderButton.setDisplay_remind_type(model.getDisplayRemindType());
        orderButton.setUser_remind_valid(model.getUserRemindValid());
        orderButton.setRemind_prompt_msg(model.getRemindPromptMsg());
        orderButton.setUser_can_remind(model.getUserCanRemind());
        orderButton.setRemind_phone_rider(model.getRemindPhoneRider());
        orderButton.setDisplay_phone(model.getDisplayPhone());
        orderButton.setCancel_apply_valid(model.getCancel_apply_valid());
        orderButton.setElmFeedbackUrl(model.getOrder_feed_last().getElm_feedback_url());
        orderButton.setKefuJoinMsg(model.getKefuJoinMsg());

        return orderButton;
    }

    /**
     * Copies a different field set than toButtonModel. The logistics brand, rider info and virtual
     * delivery phone read by cases 26 and 22 are included. The pay, cancel-permission and
     * remind-display fields that the list-page handlers read are not copied.
     */
    public OrderButtonModel toButtonModelFromDetail(OrderModel.OrderDetailData orderDetail) {
        OrderButtonModel orderButton = new OrderButtonModel();

        if (orderDetail == null) {
            return orderButton;
        }

        orderButton.setOrder_id(orderDetail.getOrderId());
        orderButton.setOtcancel_notice(orderDetail.getCancelNotice());
        orderButton.setShop_id(orderDetail.getShopId());
        orderButton.set_bdstoken(orderDetail.get_Bdstoken());
        orderButton.setJump_info(orderDetail.getJump_info());
        orderButton.setPhone_info(orderDetail.getPhone_info());
        orderButton.setIs_virtual_delivery_phone(orderDetail.getVirtualDeliveryPhone());
        orderButton.setCancel_apply_valid(orderDetail.getCancel_apply_valid());
        orderButton.setUser_remind_valid(orderDetail.getUserRemindValid());
        orderButton.setUser_phone(orderDetail.getUserPhone());
        orderButton.setShort_number_selected(orderDetail.getShortNumberSelected());
        orderButton.setElmFeedbackUrl(orderDetail.getOrder_feed_last().getElm_feedback_url());
        orderButton.setFront_logistics_brand(orderDetail.getFront_logistics_brand());
        orderButton.setRiderInfo(orderDetail.getRiderInfo());
        orderButton.setKefuJoinMsg(orderDetail.getKefuJoinMsg());

        return orderButton;
    }

    /**
     * Dispatches on the Integer tag set during layout. On ORDER_LIST_PAGE most actions run here;
     * otherwise an ORDER_OPERATE MessageEvent carrying a code string is posted for the host page.
     * A statistic whose key depends on pageType usually follows. Tags with no case do nothing.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (((Integer) v.getTag())) {

                case 17:
                    // Online cancel is guarded against repeat taps within 1000 ms. The detail page
                    // posts event code "14", the same code case 24 posts.
                    if (!TimeFormatter.isFastClick(1000)) {
                        if (pageType == ORDER_LIST_PAGE) {
                            requestOnlineCancel(buttonModel.getOrderId());
                        } else {
                            EventBus.getDefault().post(new MessageEvent("14", MessageEvent.Type.ORDER_OPERATE));
                        }
                        if (pageType == ORDER_LIST_PAGE) {
                            StatReporter2.sendStatistic("orderlistpg.onlinecancel", "click");
                        } else if (pageType == ORDER_DETAIL_PAGE) {
                            StatReporter2.sendStatistic("orderdetailpg.onlinecancel", "click");
                        }
                    }
                    break;

                case 1:
                    // Cancel, with the same 1000 ms guard. On the list page showCancelDialog
                    // chooses between a refund choice, a confirm dialog, online cancel or a phone
                    // call. The statistic key changes when a cancel notice is present.
                    if (!TimeFormatter.isFastClick(1000)) {
                        if (pageType == ORDER_LIST_PAGE) {
                            showCancelDialog();
                        } else {
                            EventBus.getDefault().post(new MessageEvent("1", MessageEvent.Type.ORDER_OPERATE));
                        }
                        if (pageType == ORDER_LIST_PAGE) {
                            if (buttonModel != null && !TextUtils.isEmpty(buttonModel.getCancelNotice())) {
                                StatReporter2.sendStatistic("orderlistpg.timeoutcancellbtn", "click");
                            } else {
                                StatReporter2.sendStatistic("orderlist.button.to.cancel", "click");
                            }
                        } else if (pageType == ORDER_DETAIL_PAGE) {
                            if (buttonModel != null && !TextUtils.isEmpty(buttonModel.getCancelNotice())) {
                                StatReporter2.sendStatistic("orderdetailpg.timeoutcancellbtn", "click");
                            } else {
                                StatReporter2.sendStatistic("orderdetail.f.canel", "click");
                            }
                        }
                    }
                    break;
                case 3:
                    // Pay has no fast-click guard; the list page pays directly through payOrder.
                    if (pageType == ORDER_LIST_PAGE) {
                        payOrder();
                    } else {
                        EventBus.getDefault().post(new MessageEvent("3", MessageEvent.Type.ORDER_OPERATE));
                    }

                    if (pageType == ORDER_LIST_PAGE) {
                        StatReporter2.sendStatistic("orderlist.button.to.pay", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetailpg.immediatelypay.button", "click");
                    }

                    break;
                case 6:

                    // Confirm delivery goes through a yes/no dialog on the list page, while the
                    // detail page posts "7".
                    if (pageType == ORDER_LIST_PAGE) {
                        showConfirmDelivered();
                    } else {
                        EventBus.getDefault().post(new MessageEvent("7", MessageEvent.Type.ORDER_OPERATE));
                    }

                    if (pageType == ORDER_LIST_PAGE) {
                        StatReporter2.sendStatistic("orderlistpg.okservicebtn", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetailpg.confirmeddelivery.button", "click");
                    }

                    break;
                case 2:

                    // Remind on the list page prefers remindListener and falls back to
                    // remindOrder. The detail event carries the clicked view so the host can
                    // update it.
                    if (pageType == ORDER_LIST_PAGE) {
                        if (remindListener != null) {
                            remindListener.onRemind((TextView)v);
                        } else {
                            remindOrder((TextView)v);
                        }
                    } else {
                        EventBus.getDefault().post(new MessageEvent("2", MessageEvent.Type.ORDER_OPERATE, v));
                    }

                    if (pageType == ORDER_LIST_PAGE) {
                        StatReporter2.sendStatistic("orderlist.button.to.reminder", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetail.f.remind", "click");
                    }

                    break;
                case 16:
                    // Calls customer service only when phone info exists, but the statistic is
                    // sent either way.
                    if (buttonModel.getPhone_info() != null) {
                        OrderContactHelper.getInstance().showCallDialog(context, buttonModel.getPhone_info().getService_phone());
                    }

                    if (pageType == ORDER_LIST_PAGE) {
                        StatReporter2.sendStatistic("orderlistpg.phonetocustomerservice", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetailpg.phonetocustomerservice", "click");
                    }
                    break;
                case 8:
                    // Calls the first listed rider number through OrderContactHelper, with no
                    // confirmation dialog in this class.
                    callRider();
                    if (pageType == ORDER_LIST_PAGE) {
                        StatReporter2.sendStatistic("orderlist.button.to.contact.rider", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetail.f.callrider", "click");
                    }
                    break;

                case 4:
                    // Complaint opens the feedback URL when one is present; without it nothing
                    // opens, but the statistic still fires.
                    if (buttonModel != null && !TextUtils.isEmpty(buttonModel.getElmFeedbackUrl())) {
                        UrlRouter.route(buttonModel.getElmFeedbackUrl(), context);
                    }

                    if (pageType == ORDER_LIST_PAGE) {
                        StatReporter2.sendStatistic("orderlist.button.to.complain", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetail.f.complain", "click");
                    }

                    break;
                case 5:
                    // Opens the refund detail route with this order id on both page types; no
                    // detail event is posted.
                    openRefundDetail(context);
                    if (pageType == ORDER_LIST_PAGE) {
                        //退款详情页
                        StatReporter2.sendStatistic("orderlistpg.checkrefundbtn", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetail.f.refund", "click");
                    }
                    break;

                case 7:
                    // Opens the home page and sends no statistic.
                    openHome(context);
                    break;

                case 9:
                    // Routes the order-again jump, records click tracking and a trace item whose
                    // code suffix depends on the page. It then sends a statistic whose body is
                    // {"common":{"shop_id":...}}. A JSON exception is caught and ignored, so the
                    // click completes regardless.
                    reorder();
                    trackButtonClick(v,"Button-Click_HistoryOrder_Again");
                    if (pageType == ORDER_LIST_PAGE) {
                        if (orderItem != null && orderItem.getShopCardInfo() != null) {
                            StatReporter2.sendEventSimple("orderList.jidianka.againorder", "click");
                        }
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-8-1", "", buttonModel.getShopId());
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mLevel, DATraceManager.PageCodeAndLevel.ORDERDETAIL_PAGE.mCode + "-1-1", "", "");
                    }
                    try {
                        JSONObject obj = new JSONObject();
                        JSONObject common = new JSONObject();
                        common.put("shop_id", buttonModel.getShopId());
                        obj.put("common", common);

                        if (pageType == ORDER_LIST_PAGE) {
                            //再来一单
                            StatReporter2.sendStatisticRequest("orderlistpg.orderagainbtn", "click", obj.toString());
                        } else if (pageType == ORDER_DETAIL_PAGE) {
                            StatReporter2.sendStatisticRequest("orderdetail.f.orderagain", "click", obj.toString());
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 10:
                    // The comment screen opens directly on both page types.
                    openComment();
                    if (pageType == ORDER_LIST_PAGE) {
                        StatReporter2.sendStatistic("orderlist.button.to.remark", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetail.f.comment", "click");
                    }
                    trackButtonClick(v,"Button-Click_HistoryOrder_Evaluation");
                    break;

                case 14:

                    if (pageType == ORDER_LIST_PAGE) {
                        // Contact: the list page opens CallPhoneDialog with page value 2, while
                        // the detail page posts "11".
                        startPhoneCall(buttonModel.getPhone_info(), buttonModel.getOrderId(), 2, buttonModel.getShortNumberSelected());
                    } else {
                        EventBus.getDefault().post(new MessageEvent("11", MessageEvent.Type.ORDER_OPERATE));
                    }

                    if (pageType == ORDER_LIST_PAGE) {
                        StatReporter2.sendStatistic("orderlistpg.phonebtn", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetailpg.phonebtn", "click");
                    }
                    break;

                case 15:
                    // Shop call, passing the short-number selection; skipped when no phone info
                    // exists.
                    if (buttonModel.getPhone_info() != null) {
                        OrderContactHelper.getInstance().callOrder(context, buttonModel.getShortNumberSelected(),
                            buttonModel.getPhone_info().getShop_phone(), buttonModel.getOrderId());
                    }

                    if (pageType == ORDER_LIST_PAGE) {
                        StatReporter2.sendStatistic("orderlistpg.phonetoshop", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetailpg.phonetoshop", "click");
                    }
                    break;

                case 18:    //查看投诉
                    // View complaint prefers the feedback URL and falls back to
                    // QueryComplainFragment with the order id.
                    if (buttonModel != null && !TextUtils.isEmpty(buttonModel.getElmFeedbackUrl())) {
                        UrlRouter.route(buttonModel.getElmFeedbackUrl(), context);
                    } else {
                        QueryComplainFragment.startActivity(getContext(), buttonModel.getOrderId());
                    }
                    if (pageType == ORDER_LIST_PAGE) {
                        StatReporter2.sendStatistic("orderlistpg.viewcomplaintbtn", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetailpg.viewcomplaintbtn", "click");
                    }
                    break;
                case 19:    //同意申请部分退款
                    // The list page shows the presenter's partial-refund confirmation and posts
                    // PARTIAL_REFUND_FINISH when it completes. Needs an Activity context.
                    if (pageType == ORDER_LIST_PAGE) {
                        OrderRefundPresenter presenter = new OrderRefundPresenter((Activity) context);
                        presenter.showPartialRefundConfirm(buttonModel.getOrderId(), new OrderRefundPresenter.RefundCallback() {
                            @Override
                            public void onComplete() {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new MessageEvent("19", MessageEvent.Type.ORDER_OPERATE));
                    }
                    if (pageType == ORDER_LIST_PAGE) {
                        StatReporter2.sendStatistic("orderlistpg.tongyibtn", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetailpg.tongyibtn", "click");
                    }
                    break;
                case 20:    //拒绝申请部分退款
                    // Mirrors case 19, but uses the presenter's cancel confirmation instead.
                    if (pageType == ORDER_LIST_PAGE) {
                        OrderRefundPresenter presenter = new OrderRefundPresenter((Activity) context);
                        presenter.showCancelConfirm(buttonModel.getOrderId(), new OrderRefundPresenter.RefundCallback() {
                            @Override
                            public void onComplete() {
                                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PARTIAL_REFUND_FINISH));
                            }
                        });
                    } else {
                        EventBus.getDefault().post(new MessageEvent("20", MessageEvent.Type.ORDER_OPERATE));
                    }
                    if (pageType == ORDER_LIST_PAGE) {
                        StatReporter2.sendStatistic("orderlistpg.jujuebtn", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetailpg.jujuebtn", "click");
                    }
                    break;
                case 11:    //查询评论订单
                    // Opens the comment query screen for this order on both page types.
                    QueryCommentFragment.start(context, buttonModel.getOrderId());
                    if (pageType == ORDER_LIST_PAGE) {
                        StatReporter2.sendStatistic("orderlist.button.to.commentlist", "click");
                    } else if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendStatistic("orderdetail.f.gocomment", "click");
                    }
                    break;
                case 21: // 拼单分摊
                    // Passes the order id and token, and sends no statistic.
                    PindanSplitFragment.start(context, buttonModel.getOrderId(), buttonModel.get_bdstoken());
                    break;
                case 22:
                    // Opens the rider URL if one is present. The statistic key is chosen by page
                    // type, with the list key as the fallback for any non-detail value.
                    if (buttonModel.getRiderInfo() != null && !TextUtils.isEmpty(buttonModel.getRiderInfo().getUrl())) {
                        UrlRouter.route(buttonModel.getRiderInfo().getUrl(), context);
                    }
                    if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendEventSimple("orderdetailpg.rewardknight.button", "click");
                    } else {
                        StatReporter2.sendStatistic("orderlistpg.knightbtn", "click");
                    }
                    break;
                case 24: // 退款
                    // Posts the same "14" event as case 17 on either page type, behind the 1000 ms
                    // guard.
                    if (!TimeFormatter.isFastClick(1000)) {
                        EventBus.getDefault().post(new MessageEvent("14", MessageEvent.Type.ORDER_OPERATE));
                        if (pageType == ORDER_DETAIL_PAGE) {
                            StatReporter2.sendStatistic("orderdetailpg.refundbtn", "click");
                        }
                    }
                    break;
                case 25://开启相似商家
                    openSimilarShops(buttonModel.getShopId());
                    // Sends the list statistic key whatever the page type.
                    StatReporter2.sendStatistic("orderlistpg.similarshopbtn", "click");
                    break;
                case 26:// 未送达意见反馈
                    // The statistic is chosen by whether a non-empty logistics brand string is
                    // present. The route then reads the feedback jump from the model's jump info.
                    boolean isBaidu = buttonModel.getFront_logistics_brand() != null && !TextUtils.isEmpty(buttonModel.getFront_logistics_brand().getBrand());
                    if (isBaidu) {
                        StatReporter2.sendStatistic("orderdetail.baidureceivedmealbtn", "click");
                    } else {
                        StatReporter2.sendStatistic("orderdetail.zireceivedmealbtn", "click");
                    }
                    if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendEventSimple("orderdetailpg.notdelivered.button", "click");
                    }
                    UrlRouter.route(buttonModel.getJump_info().getFeedback_normeal_jump(), context);
                    break;
                case 27:
                    // A non-empty kefuJoinMsg opens the online service screen with false and the
                    // list statistic. Otherwise it opens with true and the detail statistic.
                    if (!TextUtils.isEmpty(buttonModel.getKefuJoinMsg())) {
                        StatReporter2.sendStatistic("orderlistpg.helptocustomerservice", "click");
                        OnlineServiceJoinFragment.start(context, buttonModel.getOrderId(), false);
                    } else {
                        StatReporter2.sendStatistic("orderdetail.customerservicebtn", "click");
                        OnlineServiceJoinFragment.start(context, buttonModel.getOrderId(), true);
                    }
                    if (pageType == ORDER_DETAIL_PAGE) {
                        StatReporter2.sendEventSimple("orderdetailpg.customerservice.intervention.button", "click");
                    }
                    break;
            }
        }
    };

    /**
     * Decision chain: displayCancel "0" does nothing. userCanCancel "1" cancels, through a
     * refund-choice dialog when isRefundAccount and payStatus are both 1, or a confirm dialog
     * otherwise. Failing that, userCanOtcancel 1 requests online cancel. Any other case opens the
     * phone call dialog with page value 1.
     */
    private void showCancelDialog() {

        if (buttonModel.getDisplayCancel().equals("0")) {
            return;
        }
        if (buttonModel.getUserCanCancel().equals("1")) {

            StatReporter2.sendStatistic("orderlistpg.unconfirmedcancelbtn", "click");
            if (buttonModel.getIsRefundAccount() == 1 && buttonModel.getPayStatus() == 1) {
                RefundChoiceDialog refundDialog = new RefundChoiceDialog(context);
                refundDialog.setAmount(buttonModel.getTotal_price());
                refundDialog.setListener(new RefundChoiceDialog.RefundChoiceListener() {
                    @Override
                    public void onChoose(String refundWay) {
                        // The chosen refund way is sent as the cancel request's parameter.
                        requestCancelOrder(refundWay);
                    }

                });
                refundDialog.createDialog().show();

            } else {

                // showFanxian becomes true when fan_yue_amount parses above 0, and showMianDan
                // additionally needs is_show_fan_yue "1". Example: amount "3" with flag "1" shows
                // the free-order warning and a right button labelled 取消. Amount "0" shows the
                // plain question with 确定.
                boolean showMianDan = false;
                boolean showFanxian = false;

                Bundle bundle = CommonDialog.createArguments();
                OrderModel.OrderDetailData.FanYueInfo fanYueInfo = buttonModel.getFan_yue_info();
                if (fanYueInfo != null) {//有返现时按钮显示取消
                    String fan_yue = fanYueInfo.getFan_yue_amount();
                    if (!TextUtils.isEmpty(fan_yue) && NumberUtils.parseFloat(fan_yue) > 0) {
                        showFanxian = true;
                        String is_free = fanYueInfo.getIs_show_fan_yue();
                        if (("1").equals(is_free)) {//是否是免单
                            showMianDan = true;
                        }
                    }
                }

                if (!showFanxian) {
                    bundle.putString("infoText", "确定要取消订单？");
                } else {
                    bundle.putString("infoText", showMianDan ? "订单取消后，免单机会也将取消" : "订单取消后，返现机会也将取消");
                }
                bundle.putString("leftText", "不取消");
                bundle.putString("rightText", showFanxian ? "取消" : "确定");
                bundle.putBoolean("rightRed", true);
                final CommonDialog dialog = new CommonDialog(context, bundle);
                dialog.setButtonClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The plain confirm path cancels with an empty refund way.
                        requestCancelOrder("");
                    }
                });
                dialog.show();
            }
        } else if (buttonModel.getUserCanOtcancel() == 1) {
            requestOnlineCancel(buttonModel.getOrderId());
        } else {
            StatReporter2.sendStatistic("orderlistpg.confirmedcancelbtn", "click");
            startPhoneCall(buttonModel.getPhone_info(), buttonModel.getOrderId(), 1, buttonModel.getShortNumberSelected());
        }

    }

    public void payOrder() {

        // Network type 0 means no connection: the user sees a toast and no payment starts.
        if (NetworkUtils.getNetworkType(context) == 0) {
            CustomToast toast = new CustomToast(context, getResources().getString(OrderResources.StringRes2.waimai_showtips_net_error));
            toast.showFor(Toast.LENGTH_SHORT);
            return;
        }
        // PayHelp builds the params from the order id and pays with the server's pay_params and
        // the pay type as a string. Results come back through payCallback.
        HashMap<String, Object> map = PayHelp.buildParams(buttonModel.getOrderId());
        String payParams = buttonModel.getPay_params();
        String payType = String.valueOf(buttonModel.getPayType());
        PayHelp.pay((Activity) context, payType, payParams, map, payCallback);

    }

    /**
     * A success with a null result is ignored. A real success posts BOOK_SUCCESS and opens the
     * order detail with the hongbao flag. Failure posts PAY_FAILED, and the processing callback
     * posts PAY_CANCEL.
     */
    public PayCallback payCallback = new PayCallback() {

        @Override
        public void onPaySuccess(HashMap<String, Object> result) {
            if (result == null) {
                return;
            }
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.BOOK_SUCCESS));
            OrderDetailFragment.startOrderDetailWithHongbao(context, buttonModel.getOrderId(), "orderlist", null, true);
        }

        @Override
        public void onPayFailed(HashMap<String, Object> result) {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PAY_FAILED));
        }

        @Override
        public void onPayProcessing(HashMap<String, Object> result) {

            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.PAY_CANCEL));
        }

    };

    /**
     * param is the refund way from RefundChoiceDialog, or an empty string from the plain confirm
     * dialog.
     */
    private void requestCancelOrder(String param) {
        cancelRequest = new CancelOrderRequest(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                // The response is read through the cancelRequest field, not the task argument, so
                // it reflects whichever cancel request was stored last. A missing model shows
                // nothing at all.
                if (cancelRequest == null || cancelRequest.getModel() == null) {
                    return;
                }
                // errorNo "0" is success; any other value, including null, shows the failure
                // alert, as does a network exception.
                if ("0".equals(cancelRequest.getModel().getErrorNo())) {
                    new CustomToast(context, "订单取消成功").showFor(Toast.LENGTH_SHORT);
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                } else {
                    showAlert("订单取消失败，请刷新试试", OrderResources.DrawableRes2.order_status_net_error);
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                showAlert("订单取消失败，请刷新试试", OrderResources.DrawableRes2.order_status_net_error);
            }

        }, context, buttonModel.getOrderId(), param, "");
        cancelRequest.execute();
    }

    /**
     * Generic alert with a title and an OK button. Pass -1 as iconRes to omit the image.
     * Cancelable, so the back key also dismisses it.
     */
    private void showAlert(String errMes, int iconRes) {
        ImageDialogBuilder builder = new ImageDialogBuilder(context);
        builder.setTitle(errMes);
        builder.setOkButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        if (-1 != iconRes) {
            builder.setImage(getResources().getDrawable(iconRes));
        }
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    private void startPhoneCall(OrderModel.OrderDetailData.PhoneInfo phoneinfo, String orderId, int page, String shortNumber) {


        // Returns silently without phone info or an order id. page is the caller's value: 1 from
        // the cancel path, 2 from contact and online cancel.
        if (phoneinfo == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        new CallPhoneDialog((Activity) context, phoneinfo, orderId, page, 100, shortNumber).show();
    }

    /**
     * Choosing yes dismisses the dialog and sends requestConfirmArrived; choosing no only
     * dismisses.
     */
    private void showConfirmDelivered() {

        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", "是否确认商品已经送达？");
        bundle.putString("leftText", "否");
        bundle.putString("rightText", "是");
        bundle.putBoolean("rightRed", true);
        final CommonDialog dialog = new CommonDialog(context, bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                requestConfirmArrived();
            }
        });
        dialog.show();
    }

    private void requestConfirmArrived() {
        confirmRequest = new OrderStatusRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                // On errorNo "0" it toasts, posts CONFIRM_ARRIVED and opens the comment screen;
                // any other value toasts a failure. Exceptions inside this handler are caught and
                // ignored.
                try {
                    if (confirmRequest == null || confirmRequest.getModel() == null) {
                        return;
                    }
                    if ("0".equals(confirmRequest.getModel().getErrorNo())) {
                        new CustomToast(context, "确认成功").showFor(Toast.LENGTH_SHORT);
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CONFIRM_ARRIVED));
                        openComment();
                    } else {
                        new CustomToast(context, "确认失败").showFor(Toast.LENGTH_SHORT);
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                showAlert("网络延迟了，请刷新试试", OrderResources.DrawableRes2.order_status_net_error);
            }

        }, context, buttonModel.getOrderId());
        confirmRequest.execute();

    }

    private void remindOrder(TextView btnRemind) {
        // Two branches on order status. With a status of at least 5 the path is server-driven:
        // phone when displayRemindType is "0", a prompt toast when userRemindValid is "0", a
        // request when userCanRemind is "1", and phone otherwise. With an empty status or one
        // below 5, no request is sent and only the local orderIds set is used.
        if ("0".equals(buttonModel.getDisplayRemind())) {
            return;
        }

        if (!TextUtils.isEmpty(buttonModel.getOrderStatus()) && !(NumberUtils.parseDouble(buttonModel.getOrderStatus()) < 5)) {
            if ("0".equals(buttonModel.getDisplayRemindType())) {
                remindByPhone();
            } else if ("0".equals(buttonModel.getUserRemindValid())) {
                if (TextUtils.isEmpty(buttonModel.getRemindPromptMsg())) {
                    new CustomToast(context, "10分钟后才能再催单").show();
                } else {
                    new CustomToast(context, buttonModel.getRemindPromptMsg()).show();
                    StatReporter2.sendStatistic("orderlistpg.reminder.undelivered", "click");
                }
            } else {
                if ("1".equals(buttonModel.getUserCanRemind())) {
                    requestRemind();
                    StatReporter2.sendStatistic("orderlistpg.remindershop", "click");
                } else {
                    remindByPhone();
                }
            }
        } else {
            if (NetworkUtils.getNetworkType(context) == 0) {
                CustomToast toast = new CustomToast(context, context.getResources().getString(OrderResources.StringRes2.waimai_showtips_net_error));
                toast.showFor(Toast.LENGTH_SHORT);
            } else {
                // Example for status "3": the first tap adds the id and shows 催单成功, and a second
                // tap shows 10分钟后才能再催单. The set is static, so it persists beyond this view.
                if (OrderListFragment.orderIds.contains(buttonModel.getOrderId())) {
                    new CustomToast(context, "10分钟后才能再催单").showFor(Toast.LENGTH_SHORT);
                } else {
                    OrderListFragment.orderIds.add(buttonModel.getOrderId());
                    new CustomToast(context, "催单成功").showFor(Toast.LENGTH_SHORT);
                }
                // The button turns gray on both outcomes, which matches the orderIds rule in
                // resolveButtonState on the next bind.
                btnRemind.setTextColor(getResources().getColor(OrderResources.ColorRes2.waimai_text_gray));// 按钮文字置灰
            }
            StatReporter2.sendStatistic("orderlistpg.reminder.beforeconfirm", "click");
        }
    }

    private void remindByPhone() {
        // With remindPhoneRider 1 the rider is called directly, using the first comma-separated
        // number after trimming (for example "a,b" gives "a"). Otherwise a dialog shows the prompt
        // text and displayPhone, and 呼叫 dials displayPhone. A missing number gives a toast
        // instead.
        if (1 == buttonModel.getRemindPhoneRider()) {
            if (buttonModel.getPhone_info() == null || TextUtils.isEmpty(buttonModel.getPhone_info().getRider_phone())) {
                new CustomToast(context, "无法获取骑士电话").showFor(Toast.LENGTH_SHORT);
            } else {
                StatReporter2.sendStatistic("orderlistpg.reminderknight", "click");
                String phone = "";
                if (buttonModel != null && buttonModel.getPhone_info() != null && buttonModel.getPhone_info().getRider_phone() != null) {
                    phone = buttonModel.getPhone_info().getRider_phone().trim().split(",")[0];
                }

                OrderContactHelper.getInstance().dispatchCall(getContext(), buttonModel.getShortNumberSelected(), phone, buttonModel.getOrderId());
            }
        } else {
            Bundle bundle = CommonDialog.createArguments();
            if (TextUtils.isEmpty(buttonModel.getDisplayPhone())) {
                new CustomToast(context, "无法获取客服电话").showFor(Toast.LENGTH_SHORT);
            } else {
                bundle.putString("infoText", buttonModel.getRemindPromptMsg() + "\n\n" + buttonModel.getDisplayPhone());
                bundle.putString("leftText", "取消");
                bundle.putString("rightText", "呼叫");
                bundle.putBoolean("rightRed", true);
                final CommonDialog dialog = new CommonDialog(context, bundle);
                dialog.setButtonClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.callPhone(context, buttonModel.getDisplayPhone());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    private void callRider() {
        String phone = "";
        // When no rider number exists, phone stays empty and is still passed to dispatchCall.
        if (buttonModel != null && buttonModel.getPhone_info() != null && buttonModel.getPhone_info().getRider_phone() != null) {
            phone = buttonModel.getPhone_info().getRider_phone().trim().split(",")[0];
        }

        OrderContactHelper.getInstance().dispatchCall(getContext(), buttonModel.getShortNumberSelected(), phone, buttonModel.getOrderId());
    }

    /**
     * 有虚拟号码返回接口，使用此方法调用骑手电话
     */
    private void requestVirtualRiderPhone(final String orderId, final String riderPhone, final int from) {
        // Registers a callback through RequestDispatcherImpl, and each outcome ends in
        // showCallRiderDialog. A success with errorNo "0" shows the virtual message if there is
        // one, else the model's rider phone. A null model, another errorNo or a failure falls back
        // to the riderPhone argument.
        virtualPhoneRequest = new OrderCommentRequest(context, orderId);
        RequestDispatcherImpl.getInstance().setPrimary(virtualPhoneRequest).removeCallback(new ResponseCallback2() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            public void handleVirtualPhone(VirtualRiderPhoneModel model) {
                if (model != null && "0".equals(model.getErrorNo())) {
                    if (!TextUtils.isEmpty(model.getVirtualMsg())) {
                        showCallRiderDialog(model.getVirtualMsg(), model.getVirtualPhone(), from);
                    } else {
                        showCallRiderDialog("", model.getRiderPhone(), from);
                    }
                } else {
                    showCallRiderDialog("", riderPhone, from);
                }
            }

            @Override
            public void onSuccess(Object model) {
                handleVirtualPhone((VirtualRiderPhoneModel) model);
            }

            @Override
            public void onFailure(Throwable e) {
                showCallRiderDialog("", riderPhone, from);
            }
        });
    }

    /**
     * A non-empty message is shown under a 联系骑士 heading; otherwise the phone number itself becomes
     * the text. from values 100 and 101 select the statistic sent on call, and other values send
     * none.
     */
    private void showCallRiderDialog(String message, final String display_phone, final int from) {
        Bundle bundle = CommonDialog.createArguments();
        if (!TextUtils.isEmpty(message)) {
            bundle.putString("infoText", "联系骑士\n\n" + message);
        } else {
            bundle.putString("infoText", display_phone);
        }
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "呼叫");
        bundle.putBoolean("rightRed", true);
        final CommonDialog dialog = new CommonDialog(context, bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.callPhone(context, display_phone);
                if (100 == from) {
                    StatReporter2.sendStatistic("orderlistpg.callknight", "click");
                } else if (101 == from) {
                    StatReporter2.sendStatistic("orderlistpg.reminder.callknight", "click");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void openComment() {
        // Opens the comment screen for the order. The callback forwards its showDashang and
        // showRefundDashang arguments to AddCommentDialogActivity.
        AddCommentActivity.launch((context), buttonModel.getOrderId(), new AddCommentActivity.DashangDialogCallback() {
            @Override
            public void showDashang(String id, String dashangAmount, String rider_Name, String score, String score_amout,
                                    String rider_url, String dashangJumpPage) {
                AddCommentDialogActivity.start(context, id, dashangAmount, rider_Name, score, score_amout, rider_url,
                    dashangJumpPage);
            }

            @Override
            public void showRefundDashang(String dashangJumpPage, String order_id, String token) {
                AddCommentDialogActivity.startWithRefund(context, dashangJumpPage, order_id, token);
            }
        });
    }

    private void requestRemind() {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("order_id", buttonModel.getOrderId());
        remindRequest = new OrderJsonRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                // The response is read through the remindRequest field, like the other request
                // fields. Success toasts and posts REFRESHORDERLIST.
                if (remindRequest == null || remindRequest.getModel() == null) {
                    return;
                }
                if ("0".equals(remindRequest.getModel().getErrorNo())) {
                    new CustomToast(context, "催单成功").showFor(Toast.LENGTH_SHORT);
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFRESHORDERLIST));
                } else {
                    showAlert("催单失败，请刷新试试", OrderResources.DrawableRes2.order_status_net_error);
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                showAlert("网络延迟了，请刷新试试", OrderResources.DrawableRes2.order_status_net_error);
            }

        }, context, buttonModel.getOrderId());
        remindRequest.execute();
    }

    /**
     * 处理在线取消请求
     */
    public void requestOnlineCancel(String order_id) {

        // The model is read from the task argument. On errorNo "0", a non-empty toastMsg is shown
        // and the list refreshed. Then showPhone 1 opens the call dialog; otherwise a notice plus
        // a non-empty button list opens OrderCancelPopup over the activity's decor view. Other
        // errorNo values toast errorMsg, and a null model does nothing.
        new OnlineCancelRequest(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                OnlineCancelModel reModel = ((OnlineCancelRequest) task).getModel();
                if (reModel != null) {
                    if ("0".equals(reModel.getErrorNo())) {

                        if (!TextUtils.isEmpty(reModel.getToastMsg())) {
                            new CustomToast(context, reModel.getToastMsg()).show();
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFRESHORDERLIST));
                        }

                        if (1 == reModel.getShowPhone()) {
                            startPhoneCall(buttonModel.getPhone_info(), buttonModel.getOrderId(), 2, buttonModel.getShortNumberSelected());
                        } else {
                            if (!TextUtils.isEmpty(reModel.getNotice()) && CommonUtils.isListNotEmpty(reModel.getButtonList())) {
                                new OrderCancelPopup((Activity) context, ((Activity) context).getWindow().getDecorView(), CancelPopupModel.createFrom(reModel, buttonModel, "onlineCancel")).show();
                            }
                        }
                    } else {
                        new CustomToast(context, reModel.getErrorMsg()).show();
                    }

                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                showAlert("订单取消失败，请刷新试试", OrderResources.DrawableRes2.order_status_net_error);
            }

        }, context, order_id).execute();
    }

    private void reorder() {
        // Does nothing when there is no order-again jump URL.
        if (buttonModel.getJump_info() == null || TextUtils.isEmpty(buttonModel.getJump_info().getOrderagain_jump())) {
            return;
        }
        UrlRouter.route(buttonModel.getJump_info().getOrderagain_jump(), context);
    }

    /**
     * Removes the buttons only; visibility, buttonModel and moreButtons stay as they were.
     */
    public void clearButtons() {

        if (buttonContainer != null) {
            buttonContainer.removeAllViews();
        }
    }

    public void openSimilarShops(String shopId) {
        // Routes to the home module's "similiar_shops" page with the shop id as a parameter.
        RouteBuilder.module("home")
                .withContext(context)
                .page("similiar_shops")
                .param("shopId", shopId)
                .build().call();
    }

    /**
     * Uses the context parameter, which shadows the field.
     */
    public void openHome(Context context) {
        RouteBuilder.module("home").withContext(context)
                .page("home")
                .build().call();
    }

    public void openRefundDetail(Context context) {
        // Opens the atme module's refund detail page for this order's id.
        RouteBuilder.module("atme").withContext(context).page("refundDetail")
                .param("refund_no", "")
                .param("order_id", buttonModel.getOrderId())
                .build().call();
    }


    private void trackButtonClick(View view,final String spmc){
        // Any pageType other than ORDER_LIST_PAGE is reported as the detail page. The ids come
        // from orderItem, or are empty strings when it is null.
        trackButtonEvent(view, pageType == ORDER_LIST_PAGE ? "Page_OrderList" : "Page_OrderDetail", orderItem != null ? orderItem.getOrderId() : "", orderItem != null ? orderItem.getShopId() : "", null, spmc);
    }

    private void trackButtonEvent(View view, String pageName, String orderId, String restaurantId, final String spmd, final String spmc) {
        Map<String, String> map = new HashMap<>();
        // The index entry is added only for a non-empty spmd. Both SpmSource getters return the
        // captured values.
        if (!TextUtils.isEmpty(spmd)) {
            map.put("index", spmd);
        }
        map.put("order_id", orderId);
        map.put("restaurant_id", restaurantId);
        SpmEventHelper.trackViewWithPre(view, pageName, spmc, map, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return spmc;
            }

            @Override
            public String getSpmd() {
                return spmd;
            }
        });
    }
}
