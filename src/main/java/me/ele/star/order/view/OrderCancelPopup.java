/*
 * Shows a full-screen popup with the cancel options for one order and handles the user's choice.
 * The constructor copies the page, short number and order id out of the CancelPopupModel, then
 * builds the views and binds the model's text and tags to them. show() must follow construction.
 * All four clickable views share one listener. Depending on the page, that listener sends
 * statistics, then either submits a cancel request or routes to a link, starts a call to the shop,
 * or just closes. The model's type code picks which "now" or "wait" tracking key is sent.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import app.network.HttpTask;
import app.network.OrderCancelRequest;

import java.lang.reflect.Field;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.base.OrderContactHelper;
import me.ele.star.order.fragment.OneMinuteCancelFragment;
import me.ele.star.order.model.CancelPopupModel;
import me.ele.star.order.model.OneMinCancelModel;
import me.ele.star.order.model.OverTimeCancelModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class OrderCancelPopup {
    public View contentView;

    public TextView titleText;

    public TextView onlineCancelText;

    public TextView contactShopText;

    public TextView cancelText;

    public View bgCancelView;

    public PopupWindow popupWindow;

    public Activity activity;

    public CancelPopupModel model;

    /**
     * Matched against the PARTIAL_REFUND, ONLINE_CANCEL and ONE_MIN_CANCEL constants in the click
     * listener. It picks the statistics keys, and whether the online-cancel button sends a request
     * or follows a link.
     */
    public String page;

    /**
     * Passed, along with the shop phone taken from the button's tag, to
     * OrderContactHelper.callOrder.
     */
    public String shortNumber;

    public String orderId;


    public View anchorView;

    public static final String PARTIAL_REFUND = "partialRefund";

    public static final String ONLINE_CANCEL = "onlineCancel";

    public static final String OVERTIME_CANCEL = "overtimeCancel";

    public static final String ONE_MIN_CANCEL = "oneminCancel";

    /**
     * The model must be non-null because it is read at once. The page, number and order id are
     * copied before initView() so that the listener can read them later.
     */
    public OrderCancelPopup(Activity activity, View anchorView, CancelPopupModel model) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.model = model;
        page = model.getPage();
        shortNumber = model.getShort_number_selected();
        orderId = model.getOrderId();
        initView();
    }

    public void show() {
        // A view statistic is reported on every call. The popup is then placed at the bottom of
        // the anchor's window with no offset; since it is MATCH_PARENT in both directions, it
        // covers that window.
        StatReporter2.sendStatistic("selectcancelmodelv", "show");
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void initView() {
        // Inflated with a null root, so the PopupWindow, not a parent, decides the size.
        contentView = View.inflate(activity, OrderResources.LayoutRes.order_online_cancel_view, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(OrderResources.ColorRes.wmui_primary_dialog_bg)));
        // Focusable so that the popup takes key events such as back.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//点击外部关闭
        // Must run after popupWindow is assigned, because the reflection writes into that
        // instance.
        setLayoutInScreen(true);
        titleText = (TextView) contentView.findViewById(OrderResources.IdRes.title_text);
        bgCancelView = contentView.findViewById(OrderResources.IdRes.bg_cancel_view);
        onlineCancelText = (TextView) contentView.findViewById(OrderResources.IdRes.online_cancel_text);
        contactShopText = (TextView) contentView.findViewById(OrderResources.IdRes.contact_shop_text);
        cancelText = (TextView) contentView.findViewById(OrderResources.IdRes.cancel);
        // Runs before the listeners are attached; the tags it sets here are what onClick reads
        // back.
        bindData();
        cancelText.setOnClickListener(clickListener);
        onlineCancelText.setOnClickListener(clickListener);
        contactShopText.setOnClickListener(clickListener);
        bgCancelView.setOnClickListener(clickListener);
    }

    private void bindData() {
        titleText.setText(model.getTitle());
        // The tag holds the whole button object, which onClick casts to
        // OverTimeCancelModel.Buttons to get its jump data.
        if (model.getCancelButton() != null) {
            onlineCancelText.setVisibility(View.VISIBLE);
            onlineCancelText.setText(model.getCancelButton().getMsg());
            onlineCancelText.setTag(model.getCancelButton());
        } else {
            onlineCancelText.setVisibility(View.GONE);
        }
        if (model.getShopButton() != null) {
            contactShopText.setVisibility(View.VISIBLE);
            contactShopText.setText(model.getShopButton().getMsg());
            // Only the phone string is stored as the tag; onClick reads it back as a String for
            // the call.
            contactShopText.setTag(model.getShopButton().getPhone());
        } else {
            contactShopText.setVisibility(View.GONE);
        }
        cancelText.setText(model.getClose_text());
    }


    /**
     * Dispatches by view id. The online-cancel text, the contact-shop text, and the pair of
     * background and close button are the three branches.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == OrderResources.IdRes.online_cancel_text) {
                // Each page has its own click key. Pages other than these three send no statistic
                // here.
                if (page.equals(PARTIAL_REFUND)) {
                    StatReporter2.sendStatistic("selectrefundmodelv.onlinerefund", "click");
                } else if (page.equals(ONLINE_CANCEL)) {
                    StatReporter2.sendStatistic("selectcancelmodelv.onlinecancel", "click");
                } else if (page.equals(ONE_MIN_CANCEL)) {
                    StatReporter2.sendStatistic("orderdetailpg.cancelorderbtn", "click");
                }
                final OverTimeCancelModel.Buttons buttons = (OverTimeCancelModel.Buttons) onlineCancelText.getTag();
                // On the one-minute page, the cancel request goes out directly, using the order id
                // inside jump_relate. Every other page only routes to the button's jump link, and
                // only when that link is non-empty.
                if (page.equals(ONE_MIN_CANCEL)) {
                    new OrderCancelRequest(new HttpCallBack() {
                        @Override
                        public void onStart(HttpTask task) {
                            ((BaseFragmentActivity) activity).showLoadingDialog();
                        }

                        @Override
                        public void onSuccess(HttpTask task) {
                            ((BaseFragmentActivity) activity).dismissLoadingDialog();
                            OneMinCancelModel model = ((OrderCancelRequest) task).getModel();
                            // An errorNo of "0" counts as success. An optional long toast is
                            // shown, then OneMinuteCancelFragment opens with jump_relate. Any
                            // other value shows a short retry toast.
                            if ("0".equals(model.getErrorNo())) {
                                if (!TextUtils.isEmpty(model.getToastMsg())) {
                                    new CustomToast(activity,model.getToastMsg()).showFor(Toast.LENGTH_LONG);
                                }
                                OneMinuteCancelFragment.start(activity, buttons.getJump_relate());
                            } else {
                                new CustomToast(activity,"提交失败，请重试").showFor(Toast.LENGTH_SHORT);
                            }
                            // Posted after either result of a completed response, but not when
                            // onException fires.
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                        }

                        @Override
                        public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
                            ((BaseFragmentActivity) activity).dismissLoadingDialog();
                            // On a network exception, the loading dialog closes and a long retry
                            // toast is shown; no event is posted.
                            new CustomToast(activity, "提交失败，请重试").showFor(Toast.LENGTH_LONG);
                        }
                    }, activity, buttons.getJump_relate().getOrderId()).execute();
                } else {
                    if (buttons != null && !TextUtils.isEmpty(buttons.getJump())) {
                        UrlRouter.route(buttons.getJump(), activity);
                    }
                }
                // Dismisses straight after the request starts, without waiting for it. The
                // callbacks then work through the activity, not the popup.
                dismiss();
                trackCancelNow();
            } else if (v.getId() == OrderResources.IdRes.contact_shop_text) {
                if (page.equals(PARTIAL_REFUND)) {
                    StatReporter2.sendStatistic("selectrefundmodelv.callshop", "click");
                } else if (page.equals(ONLINE_CANCEL)) {
                    StatReporter2.sendStatistic("selectcancelmodelv.phonetoshop", "click");
                }
                // Passes the short number, the phone from the tag and the order id; the popup
                // closes right after the call is started.
                OrderContactHelper.getInstance().callOrder(activity, shortNumber, (String) v.getTag(), orderId);
                dismiss();
            } else if (v.getId() == OrderResources.IdRes.bg_cancel_view || v.getId() == OrderResources.IdRes.cancel) {
                dismiss();
                trackCancelWait();
            }
        }
    };

    // Sets PopupWindow's hidden mLayoutInScreen flag via reflection
    public void setLayoutInScreen(boolean layoutInScreen) {
        // Acts only on API 21 and above; on lower levels it does nothing. If the field is missing
        // or access fails, only a stack trace is printed and the popup keeps its default layout.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(popupWindow, Boolean.valueOf(layoutInScreen));
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps type codes to the keys now01 through now06 in the order listed, not by numeric value.
     * For example, 2004 sends now03, 2010 sends now05 and 2007 sends now06. Any code not listed
     * sends nothing.
     */
    private void trackCancelNow() {
        switch (model.getTypeCode()) {
            case 2001:
                StatReporter2.sendStatistic("orderdetailpg.cancelorder.now01", "click");
                break;
            case 2002:
                StatReporter2.sendStatistic("orderdetailpg.cancelorder.now02", "click");
                break;
            case 2004:
                StatReporter2.sendStatistic("orderdetailpg.cancelorder.now03", "click");
                break;
            case 2005:
                StatReporter2.sendStatistic("orderdetailpg.cancelorder.now04", "click");
                break;
            case 2010:
                StatReporter2.sendStatistic("orderdetailpg.cancelorder.now05", "click");
                break;
            case 2007:
                StatReporter2.sendStatistic("orderdetailpg.cancelorder.now06", "click");
                break;
        }
    }

    /**
     * Uses the same code-to-suffix mapping as trackCancelNow but with "wait" keys. For example,
     * 2005 sends wait04; unlisted codes report nothing.
     */
    private void trackCancelWait() {
        switch (model.getTypeCode()) {
            case 2001:
                StatReporter2.sendStatistic("orderdetailpg.cancelorder.wait01", "click");
                break;
            case 2002:
                StatReporter2.sendStatistic("orderdetailpg.cancelorder.wait02", "click");
                break;
            case 2004:
                StatReporter2.sendStatistic("orderdetailpg.cancelorder.wait03", "click");
                break;
            case 2005:
                StatReporter2.sendStatistic("orderdetailpg.cancelorder.wait04", "click");
                break;
            case 2010:
                StatReporter2.sendStatistic("orderdetailpg.cancelorder.wait05", "click");
                break;
            case 2007:
                StatReporter2.sendStatistic("orderdetailpg.cancelorder.wait06", "click");
                break;
        }
    }


}
