/*
 * Shows the delivery and order-info section of an order detail screen, built from one inflated
 * layout whose child views are kept in public fields. setOrderDetailSendInfo hands order data to
 * the presenter, and the OrderActionView methods each fill one row and mostly show or hide it; the
 * method names don't match the rows they touch (setLabel fills the tableware count, setFooter the
 * invoice text). Setters store order ids and URLs in view tags, and onClick reads them back by
 * view id, so a row's setter must run before its click can do anything. The on-time detail row has
 * its own click handler that adds the presenter's order id to its URL. hideSecondaryButton sends
 * statistics based on current row visibility, so it only counts rows already set.
 */
package me.ele.star.order.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.network.OrderDetailInfoPresenter;
import app.network.PressAlphaTouchListener;
import app.network.UserSession;

import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.OrderActionView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.router.web.WebRouter;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;
import me.ele.star.waimaihostutils.base.mvp.MVPLinearLayout;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class OrderDetailSendInfoWidget extends MVPLinearLayout implements View.OnClickListener, OrderActionView {

    public static final String sendInfoLabel = "蜂鸟专送";

    public TextView addressText;
    public TextView deliveryTimeText;
    public TextView deliveryTypeText;
    public ViewGroup riderLayout;
    public TextView riderCallText;
    public TextView riderNameText;
    public TextView orderIdText;
    public TextView orderIdCopyText;
    public TextView timeText;
    public TextView paymentMethodText;
    public ViewGroup userPhoneLayout;
    public TextView userPhoneText;
    public ViewGroup greetingCardLayout;
    public TextView greetingCardText;
    public ViewGroup remarkLayout;
    public TextView remarkText;
    public ViewGroup prescriptionIdLayout;
    public TextView prescriptionIdText;
    public ViewGroup tablewareAmountLayout;
    public TextView tablewareAmountText;
    public ViewGroup invoiceInfoLayout;
    public TextView invoiceInfoText;
    public TextView taxpayerNumber;
    public ViewGroup taxpayerNumberLayout;
    public ViewGroup starbucksInvoiceLayout;
    public TextView starbucksInvoiceText;
    public TextView starbucksInvoiceFinishText;
    public View riderLine;
    public View ontimeLine;
    public View ontimeDetailView;

    /**
     * Delegates to createDefaultPresenter. The presenter is cast to OrderDetailInfoPresenter
     * throughout this class, so an override must return that type or those casts throw
     * ClassCastException.
     */
    @Override
    public BasePresenter createPresenter() {
        return createDefaultPresenter();
    }

    public OrderDetailSendInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDetailSendInfoWidget(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates the layout into this view and caches each child lookup. A missing id leaves its
     * field null; only the on-time row and its divider are null-checked later, so every other id
     * must exist in the layout.
     */
    private void initView(Context context) {
        inflate(context, LayoutRes2.order_detail_sendinfo, this);
        addressText = (TextView) this.findViewById(IdRes2.order_delivery_address_info);
        deliveryTimeText = (TextView) this.findViewById(IdRes2.order_delivery_time);
        deliveryTypeText = (TextView) this.findViewById(IdRes2.order_delivery_type);
        riderLine = this.findViewById(IdRes2.order_rider_line);
        riderLayout = (ViewGroup) this.findViewById(IdRes2.order_rider_layout);
        riderCallText = (TextView) this.findViewById(IdRes2.order_rider_call);
        riderNameText = (TextView) this.findViewById(IdRes2.order_rider_name);
        orderIdText = (TextView) this.findViewById(IdRes2.order_id_info);
        orderIdCopyText = (TextView) this.findViewById(IdRes2.order_id_info_copy);
        timeText = (TextView) this.findViewById(IdRes2.order_time_info);
        paymentMethodText = (TextView) this.findViewById(IdRes2.order_payment_method);
        userPhoneLayout = (ViewGroup) this.findViewById(IdRes2.order_user_phone_layout);
        userPhoneText = (TextView) this.findViewById(IdRes2.order_user_phone);
        greetingCardLayout = (ViewGroup) this.findViewById(IdRes2.order_greeting_card_content_layout);
        greetingCardText = (TextView) this.findViewById(IdRes2.order_greeting_card_content);
        remarkLayout = (ViewGroup) this.findViewById(IdRes2.order_remark_layout);
        remarkText = (TextView) this.findViewById(IdRes2.order_remark_content);
        prescriptionIdLayout = (ViewGroup) this.findViewById(IdRes2.order_prescription_id_layout);
        prescriptionIdText = (TextView) this.findViewById(IdRes2.order_prescription_id);
        tablewareAmountLayout = (ViewGroup) this.findViewById(IdRes2.order_tableware_amount_layout);
        tablewareAmountText = (TextView) this.findViewById(IdRes2.order_tableware_amount);
        invoiceInfoLayout = (ViewGroup) this.findViewById(IdRes2.order_invoice_info_layout);
        invoiceInfoText = (TextView) this.findViewById(IdRes2.order_invoice_info);
        taxpayerNumberLayout = (ViewGroup) this.findViewById(IdRes2.taxpayer_registration_number_layout);
        taxpayerNumber = (TextView) this.findViewById(IdRes2.taxpayer_registration_number);
        starbucksInvoiceLayout = (ViewGroup) this.findViewById(IdRes2.order_starbucks_invoice_info_layout);
        starbucksInvoiceText = (TextView) this.findViewById(IdRes2.order_starbucks_invoice_info);
        starbucksInvoiceFinishText = (TextView) this.findViewById(IdRes2.order_starbucks_invoice_info_finish);
        ontimeDetailView = this.findViewById(IdRes2.view_ontime_detail);
        ontimeLine = this.findViewById(IdRes2.ontime_line);
    }

    @Override
    public void showTyingZsdAction(OrderModel.OrderDetailData.TyingZsdPlus tyingZsdPlus) {
        // Without the on-time row in the layout there is nothing to show or hide, so the call does
        // nothing.
        if (ontimeDetailView == null) {
            return;
        }

        // A null argument hides the row together with its divider.
        if (tyingZsdPlus == null) {
            ontimeDetailView.setVisibility(GONE);
            if (ontimeLine != null) {
                ontimeLine.setVisibility(GONE);
            }
        } else {
            ontimeDetailView.setVisibility(VISIBLE);
            if (ontimeLine != null) {
                ontimeLine.setVisibility(VISIBLE);
            }

            // The title is looked up inside the row on every call, and the cast assumes that id is
            // a TextView.
            TextView title = (TextView) ontimeDetailView.findViewById(IdRes2.tv_ontime_title);
            title.setText(ConfirmOnTimeServiceWidget.buildTitle("服务详情"));

            // The URL is stored in the tag so onDetailClick reads it at click time. An empty or
            // null URL is only caught then, where it shows a failure toast.
            ontimeDetailView.setTag(tyingZsdPlus.getZsd_plus_url());
            // setOnClickListener replaces any earlier listener, so repeated calls don't stack
            // handlers.
            ontimeDetailView.setOnClickListener(this::onDetailClick);
        }
    }

    void onDetailClick(View view) {
        String url = (String) view.getTag();
        openOrderDetailUrl(url);
    }

    private void openOrderDetailUrl(String url) {
        // The order id is read from the presenter at click time, not when the row was bound, so
        // data bound later is used.
        String orderId = ((OrderDetailInfoPresenter) presenter).getOrderId();
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(url)) {
            new CustomToast(getContext(), "获取服务详情信息失败").show();
            return;
        }

        String pageUrl = url;
        if (url.indexOf("?") > 0) {
            pageUrl = pageUrl + "&order_id=" + orderId;
        } else {
            pageUrl = pageUrl + "?order_id=" + orderId;
        }
        WebRouter.openWebUrl(getContext(), pageUrl);
    }

    /**
     * Only forwards the data. Nothing is drawn here directly, and the cast requires the presenter
     * built by createDefaultPresenter.
     */
    public void setOrderDetailSendInfo(OrderModel.OrderDetailData data) {
        ((OrderDetailInfoPresenter) presenter).bindData(data);
    }


    public OrderDetailInfoPresenter createDefaultPresenter() {
        return new OrderDetailInfoPresenter();
    }

    @Override
    public void showAction(String arriveTime) {
        // This interface method fills the address text with its argument.
        addressText.setText(arriveTime);
    }

    @Override
    public void setButtonText(String action) {
        deliveryTimeText.setText(action);
    }

    @Override
    public void setSubtitle(String subtitle) {
        deliveryTypeText.setText(subtitle);
    }

    @Override
    public void showActionWithTip(String riderName, String riderLink, String riderTelephone) {
        // The link and the call listener are only attached when non-empty. An empty link leaves
        // the name's earlier listener and tag as they were, so initPresenter is what clears them.
        // The telephone number itself is not kept; a call click asks the presenter to place the
        // call.
        riderNameText.setText(riderName);
        if (!TextUtils.isEmpty(riderLink)) {
            riderNameText.setOnClickListener(this);
            riderNameText.setTag(riderLink);
        }
        if (!TextUtils.isEmpty(riderTelephone)) {
            riderCallText.setOnClickListener(this);
            riderCallText.setVisibility(VISIBLE);
        } else {
            riderCallText.setVisibility(GONE);
        }
        riderLayout.setVisibility(VISIBLE);
        riderLine.setVisibility(VISIBLE);
    }

    @Override
    public void initPresenter() {
        // Resets the rider row to hidden with no click handlers, undoing showActionWithTip.
        riderCallText.setOnClickListener(null);
        riderNameText.setOnClickListener(null);
        riderLayout.setVisibility(GONE);
        riderLine.setVisibility(GONE);
    }

    @Override
    public void setCancelText(String orderId) {
        // Show the order id in groups of four characters
        char[] orderIdChars = orderId.toCharArray();
        // Inserts a space before every fourth character after the first. Example: "1234567890"
        // becomes "1234 5678 90". A null id throws at toCharArray.
        StringBuilder orderIdString = new StringBuilder();
        for (int i = 0; i < orderIdChars.length; i++) {
            if (i != 0 && i % 4 == 0) {
                orderIdString.append(' ');
            }
            orderIdString.append(orderIdChars[i]);
        }
        orderIdText.setText(orderIdString.toString());
        // The tag keeps the unspaced id, and the copy click puts that on the clipboard.
        orderIdText.setTag(orderId);
        orderIdCopyText.setOnClickListener(this);
        // A new touch listener is created on each call, replacing the previous one.
        orderIdCopyText.setOnTouchListener(new PressAlphaTouchListener());
    }

    @Override
    public void setConfirmText(String confirmText) {
        timeText.setText(confirmText);
    }

    @Override
    public void setReminder(String reminder) {
        paymentMethodText.setText(reminder);
    }

    @Override
    public void setHint(String hint) {
        // setHint and hideButtons show and hide the user phone row. The statistics in
        // hideSecondaryButton read this visibility.
        userPhoneText.setText(hint);
        userPhoneLayout.setVisibility(VISIBLE);
    }

    @Override
    public void hideButtons() {
        userPhoneLayout.setVisibility(GONE);
    }

    @Override
    public void setSecondaryText(String secondaryText) {
        // setSecondaryText and clearButtons show and hide the greeting card row.
        greetingCardText.setText(secondaryText);
        greetingCardLayout.setVisibility(VISIBLE);
    }

    @Override
    public void clearButtons() {
        greetingCardLayout.setVisibility(GONE);
    }

    @Override
    public void setNotice(String notice) {
        // setNotice and showCancelButton show and hide the remark row.
        remarkText.setText(notice);
        remarkLayout.setVisibility(VISIBLE);
    }

    @Override
    public void showCancelButton() {
        remarkLayout.setVisibility(GONE);
    }

    @Override
    public void setWarning(String warning) {
        // setWarning and hideCancelButton show and hide the prescription id row.
        prescriptionIdLayout.setVisibility(VISIBLE);
        prescriptionIdText.setText(warning);
    }

    @Override
    public void hideCancelButton() {
        prescriptionIdLayout.setVisibility(GONE);
    }

    @Override
    public void setLabel(String label) {
        tablewareAmountLayout.setVisibility(VISIBLE);
        // "-1" stands for no tableware and gets fixed text; any other value is shown as a count,
        // so "3" becomes "3份". A null label throws here.
        if (label.equals("-1"))
            tablewareAmountText.setText("无需餐具");
        else
            tablewareAmountText.setText(String.format("%s份", label));
    }

    @Override
    public void showConfirmButton() {
        tablewareAmountLayout.setVisibility(GONE);
    }

    @Override
    public void setFooter(String invoiceInfo) {
        // setFooter and hideConfirmButton show and hide the invoice info row.
        invoiceInfoText.setText(invoiceInfo);
        invoiceInfoLayout.setVisibility(VISIBLE);
    }

    @Override
    public void hideConfirmButton() {
        invoiceInfoLayout.setVisibility(GONE);
    }

    @Override
    public void setDescription(String id) {
        // setDescription and showSecondaryButton show and hide the taxpayer number row.
        taxpayerNumberLayout.setVisibility(VISIBLE);
        taxpayerNumber.setText(id);
    }

    @Override
    public void showSecondaryButton() {
        taxpayerNumberLayout.setVisibility(GONE);
    }

    @Override
    public void showActionWithSub(String invoiceTitle, String InvoiceUrl) {
        starbucksInvoiceLayout.setVisibility(VISIBLE);
        // Without a URL only the plain title is shown. With one, the clickable text carries the
        // URL in its tag, and onClick routes to it.
        if (TextUtils.isEmpty(InvoiceUrl)) {
            starbucksInvoiceFinishText.setVisibility(GONE);
            starbucksInvoiceText.setVisibility(VISIBLE);
            starbucksInvoiceText.setText(invoiceTitle);
        } else {
            starbucksInvoiceText.setVisibility(GONE);
            starbucksInvoiceFinishText.setVisibility(VISIBLE);
            starbucksInvoiceFinishText.setText(invoiceTitle);
            starbucksInvoiceFinishText.setTag(InvoiceUrl);
            starbucksInvoiceFinishText.setOnClickListener(this);
        }
    }

    @Override
    public void dismissActions() {
        starbucksInvoiceLayout.setVisibility(GONE);
    }

    @Override
    public void hideSecondaryButton() {
        // Sends one event per visible row, plus a combined event once if either is visible.
        // Example: both visible sends three events, and neither visible sends none.
        if (greetingCardLayout.getVisibility() == VISIBLE) {
            StatReporter2.sendStatistic("orderdetail.cardcontent", "show");
        }
        if (userPhoneLayout.getVisibility() == VISIBLE) {
            StatReporter2.sendStatistic("orderdetail.senderphone", "show");
        }
        if (greetingCardLayout.getVisibility() == VISIBLE || userPhoneLayout.getVisibility() == VISIBLE) {
            StatReporter2.sendStatistic("orderdetailpg.card", "show");
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id. Only views given this listener by the setters above
        // reach here.
        if (v.getId() == IdRes2.order_starbucks_invoice_info_finish) {
            UrlRouter.route((String) v.getTag(), getContext());
        } else if (v.getId() == IdRes2.order_id_info_copy) {
            // The copy listener is only attached by setCancelText, which also sets the tag, so the
            // tag holds the raw order id without spaces.
            ClipboardManager ClipManager = (ClipboardManager) UserSession.getContext().getSystemService(Context
                    .CLIPBOARD_SERVICE);
            ClipManager.setPrimaryClip(ClipData.newPlainText("text", (CharSequence) orderIdText.getTag()));
            new CustomToast(getContext(), "复制成功").show();
            StatReporter2.sendStatistic("orderdetailpg.fuzhibtn", "click");
        } else if (v.getId() == IdRes2.order_rider_call) {
            ((OrderDetailInfoPresenter) presenter).callRider();
        } else if (v.getId() == IdRes2.order_rider_name) {
            // The tag comes from showActionWithTip. It is checked again so that an empty link
            // sends no statistic and routes nowhere.
            String link = (String) v.getTag();
            if (!TextUtils.isEmpty(link)) {
                StatReporter2.sendStatistic("orderdetailpg.deliveryinformation.knightpg", "click");
                UrlRouter.route(link, getContext());
            }

        }
    }
}
