/*
 * Shows a pop-up of contact buttons for an order. The constructor finds the cancel button and
 * title in the inflated layout, then adds one row for each non-empty contact in PhoneInfo. Each
 * row keeps its action code (0 service, 1 shop, 2 rider, 3 online service) as a tag on its title
 * view, and its phone number or URL as a tag on the row itself. A click reads both tags back,
 * sends a click statistic chosen by source and pageType, starts the call or URL route, and
 * dismisses the dialog.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.OrderResources;
import me.ele.star.order.base.OrderContactHelper;
import me.ele.star.order.model.OrderModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 电话弹出窗，悬浮
 */
public class CallPhoneDialog extends PopupDialog {

    /**
     * 弹窗来源，决定显示的按钮和统计项
     */
    public static final int FROM_ICON = 0;
    public static final int FROM_DETAIL_PAGE = 1;
    public static final int FROM_CALL_PHONE = 2;

    /**
     * SOURCE_LIST 是列表进来的 SOURCE_DETAIL 是详情进来的
     */
    public static final int SOURCE_LIST = 100;
    public static final int SOURCE_DETAIL = 101;


    public LinearLayout buttonContainer;
    public Button cancelButton;
    public Activity activity2;
    public TextView titleView;
    /**
     * Holds a SOURCE_* value. A value that is neither SOURCE_LIST nor SOURCE_DETAIL makes every
     * track method send nothing.
     */
    public int pageType;
    /**
     * shopId and orderId go to OrderContactHelper for shop and rider rows only; service and online
     * service rows don't read them.
     */
    public String shopId;
    public String orderId;

    /**
     * 弹窗来源，取值见 FROM_*
     */
    public int source;

    /**
     * inflateContentView must run before addPhoneButtons, because addButton appends to
     * buttonContainer, which only inflateContentView sets. from is a FROM_* value and pageType a
     * SOURCE_* value; both are stored after the buttons exist, which works because only click
     * handlers read them.
     */
    public CallPhoneDialog(Activity handler, OrderModel.OrderDetailData.PhoneInfo phoneInfo, String shopId, int from,
                           int pageType, String orderId) {
        super(handler, me.ele.star.order.OrderResources.LayoutRes2.order_detail_call_phone_dialog);
        this.activity2 = handler;
        inflateContentView(from);
        addPhoneButtons(phoneInfo, from);
        this.source = from;
        this.pageType = pageType;
        this.shopId = shopId;
        this.orderId = orderId;
    }

    /**
     * Adds rows in a fixed order: service, shop, rider, online service. Empty or null values are
     * skipped, and rider and online service rows appear only when from is FROM_ICON. A null
     * phoneInfo adds no rows, leaving only cancel.
     */
    private void addPhoneButtons(OrderModel.OrderDetailData.PhoneInfo phoneInfo, int from) {
        if (phoneInfo == null) {
            return;
        }
        if (!android.text.TextUtils.isEmpty(phoneInfo.getService_phone())) {
            addButton("联系客服", 0, "", phoneInfo.getService_phone());
        }
        if (!android.text.TextUtils.isEmpty(phoneInfo.getShop_phone())) {
            addButton("联系商户", 1, "", phoneInfo.getShop_phone());
        }
        if (!android.text.TextUtils.isEmpty(phoneInfo.getRider_phone()) && (from == FROM_ICON)) {
            // Trims the whole string, then keeps only the first comma-separated number: " 138,139
            // " gives "138". Spaces around the comma stay, so "138 , 139" gives "138 ".
            addButton("联系骑士", 2, "", phoneInfo.getRider_phone().trim().split(",")[0]);
        }
        if (!TextUtils.isEmpty(phoneInfo.getKefu_url()) && (from == FROM_ICON)) {
            addButton("在线客服", 3, "", phoneInfo.getKefu_url());
        }
    }


    /**
     * 增加一个按钮到悬浮窗中
     *
     * @param title    标题
     * @param action   按钮类型
     * @param subtitle 上行标题
     * @param mobile   电话号码或跳转地址
     */
    public void addButton(String title, int action, String subtitle, String mobile) {
        // Each call inflates a new row. onClick finds the action tag by position, so this layout's
        // root must be a LinearLayout whose first child is a LinearLayout whose first child is the
        // title view.
        View view = View.inflate(activity2,
                OrderResources.LayoutRes2
                        .order_dynamic_button_dialog_item, null);
        TextView titleTextView = (TextView) view.findViewById(OrderResources.IdRes2.button_item_title);
        titleTextView.setText(title);
        // The action code is stored as a boxed Integer; onClick unboxes it with an int cast.
        titleTextView.setTag(action);

        TextView smallTitleTextView = (TextView) view.findViewById(OrderResources.IdRes2.button_item_small_title);
        if (!android.text.TextUtils.isEmpty(subtitle)) {
            smallTitleTextView.setVisibility(View.VISIBLE);
            smallTitleTextView.setText(subtitle);
        } else {
            smallTitleTextView.setVisibility(View.GONE);
        }

        // The row's own tag holds the number or URL, and onClick reads it back from the clicked
        // view.
        view.setTag(mobile);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception in this block is caught and dropped, whether from a layout that
                // doesn't match the casts, a missing tag or a call that throws. The dialog is
                // dismissed afterwards in every case.
                try {
                    LinearLayout layout = (LinearLayout) v;
                    LinearLayout linearLayout = (LinearLayout) layout.getChildAt(0);
                    View tv = linearLayout.getChildAt(0);
                    // A code outside 0–3, possible only through direct calls to public addButton,
                    // runs no branch and just dismisses.
                    int code = (int) tv.getTag();
                    if (code == 0) {
                        trackServiceCall();
                        CommonUtils.callPhone(activity2, (String) v.getTag());
                    } else if (1 == code) {
                        trackShopCall();
                        OrderContactHelper.getInstance().callOrder(activity2, orderId, (String) v.getTag(),
                                shopId);
                    } else if (2 == code) {
                        trackRiderCall();
                        // For rider rows the tag is the first rider number, which is passed to
                        // dispatchCall as its dispatch id argument.
                        String dispatchId = (String) v.getTag();
                        OrderContactHelper.getInstance().dispatchCall(activity2, orderId, dispatchId, shopId);
                    } else if (3 == code) {//在线客服

                        trackOnlineServiceCall();
                        String onlineKfUrl = (String) v.getTag();
                        UrlRouter.route(onlineKfUrl, activity2);
                    }
                } catch (Exception e) {
                }
                dismiss();
            }
        });
        buttonContainer.addView(view);
    }

    /**
     * Reads views from contentView, which must already be set when super is called with the
     * layout. The title is shown only for FROM_DETAIL_PAGE.
     */
    private void inflateContentView(int from) {
        //拿到根布局, 也就改按钮的地方了，LinearLayout
        buttonContainer = (LinearLayout) contentView.findViewById(OrderResources.IdRes2.orderdetail_callphone_root);
        cancelButton = (Button) contentView.findViewById(OrderResources.IdRes2.orderdetail_callphone_canel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = (TextView) contentView.findViewById(OrderResources.IdRes2.orderdetail_callphone_title);
        if (from == FROM_DETAIL_PAGE) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the event name from source and pageType, as set at the end of the constructor. For
     * example, FROM_DETAIL_PAGE with SOURCE_LIST sends orderlistpg.callcustomservice, while
     * FROM_ICON with SOURCE_LIST sends nothing.
     */
    private void trackServiceCall() {
        if (source == FROM_ICON) {
            if (pageType == SOURCE_DETAIL) {
                StatReporter2.sendStatistic("orderdetailpg.iocn.callcustomservice", "click");
            }
        } else if (source == FROM_DETAIL_PAGE) {
            if (pageType == SOURCE_DETAIL) {
                StatReporter2.sendStatistic("orderdetailpg.callcustomservice", "click");
            } else if (pageType == SOURCE_LIST) {
                StatReporter2.sendStatistic("orderlistpg.callcustomservice", "click");
            }
        } else if (source == FROM_CALL_PHONE) {
            if (pageType == SOURCE_DETAIL) {
                StatReporter2.sendStatistic("orderdetailpg.callcustomservicephone", "click");
            } else if (pageType == SOURCE_LIST) {
                StatReporter2.sendStatistic("orderlistpg.callcustomservicephone", "click");
            }
        }
    }

    /**
     * Uses the same source and pageType table as trackServiceCall, with shop event names.
     */
    private void trackShopCall() {
        if (source == FROM_ICON) {
            if (pageType == SOURCE_DETAIL) {
                StatReporter2.sendStatistic("orderdetailpg.iocn.callshop", "click");
            }
        } else if (source == FROM_DETAIL_PAGE) {
            if (pageType == SOURCE_DETAIL) {
                StatReporter2.sendStatistic("orderdetailpg.callshop", "click");
            } else if (pageType == SOURCE_LIST) {
                StatReporter2.sendStatistic("orderlistpg.callshop", "click");
            }
        } else if (source == FROM_CALL_PHONE) {
            if (pageType == SOURCE_DETAIL) {
                StatReporter2.sendStatistic("orderdetailpg.callshopphone", "click");
            } else if (pageType == SOURCE_LIST) {
                StatReporter2.sendStatistic("orderlistpg.callshopphone", "click");
            }
        }
    }

    /**
     * Sends only for FROM_ICON with SOURCE_DETAIL; any other pair sends nothing.
     */
    private void trackRiderCall() {
        if (source == FROM_ICON && pageType == SOURCE_DETAIL) {
            StatReporter2.sendStatistic("orderdetailpg.iocn.callknight", "click");
        }
    }

    /**
     * Follows the same single-case rule as trackRiderCall.
     */
    private void trackOnlineServiceCall() {
        if (source == FROM_ICON && pageType == SOURCE_DETAIL) {
            StatReporter2.sendStatistic("orderdetailpg.iocn.customserviceonline", "click");
        }
    }
}
