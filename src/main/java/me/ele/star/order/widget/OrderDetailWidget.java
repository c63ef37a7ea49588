/*
 * Order detail preview that inflates its layout in either constructor and keeps the child views in
 * public fields. It serves as the PreviewView for the OrderDetailPresenter3 returned by
 * createPresenter. setData passes order data to the presenter, which fills the screen by calling
 * back the show, hide and reset methods and the container getters. Clicks on the shop name and the
 * phone icon go back to the presenter, and a phone click is also reported as a statistic.
 * setActivity passes the activity on to the one-yuan container too.
 */
package me.ele.star.order.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.OrderDetailPresenter3;
import app.network.PressAlphaTouchListener;

import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.OneYuanContainer;
import me.ele.star.order.view.PreviewDiscountContainer;
import me.ele.star.order.view.PreviewDishContainer;
import me.ele.star.order.view.PreviewSendBoxContainer;
import me.ele.star.order.view.PreviewView;
import me.ele.star.waimaihostutils.base.mvp.MVPLinearLayout;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class OrderDetailWidget extends MVPLinearLayout<PreviewView, OrderDetailPresenter3> implements View.OnClickListener, PreviewView {
    public TextView shopNameView;
    public ImageView phoneCallView;
    public PreviewDishContainer dishContainer;
    public PreviewSendBoxContainer sendBoxContainer;
    public PreviewDiscountContainer discountContainer;

    public OneYuanContainer oneYuanContainer;
    public View oneYuanSplit;
    public Activity activity;
    public CurrencyTextView discountAmountView;
    public TextView discountTextView;
    public CurrencyTextView totalAmountView;
    public View onTimeView;

    public OrderDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailWidget(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating into this view lets the findViewById calls below find its children. Each cast
        // assumes the layout has that id with that view type, or a ClassCastException is thrown.
        inflate(context, OrderResources.LayoutRes2.order_detail_preview, this);
        shopNameView = (TextView) findViewById(OrderResources.IdRes2.order_detail_shop_name);
        phoneCallView = (ImageView) findViewById(OrderResources.IdRes2.order_detail_shop_phone_call);
        dishContainer = (PreviewDishContainer) findViewById(OrderResources.IdRes2.dishs_container);
        sendBoxContainer = (PreviewSendBoxContainer) findViewById(OrderResources.IdRes2.send_price_container);
        discountContainer = (PreviewDiscountContainer) findViewById(OrderResources.IdRes2.order_price_info_container);
        oneYuanContainer = (OneYuanContainer) findViewById(OrderResources.IdRes2.one_yuan_container);
        oneYuanSplit = findViewById(OrderResources.IdRes2.oneyuan_split);
        discountAmountView = (CurrencyTextView) findViewById(OrderResources.IdRes2.order_discount_amount);
        discountTextView = (TextView) findViewById(OrderResources.IdRes2.order_discount_text);
        totalAmountView = (CurrencyTextView) findViewById(OrderResources.IdRes2.order_total_amount);

        onTimeView = findViewById(OrderResources.IdRes2.view_ontime);
    }

    @Override
    public void setPreviewEnabled(String onTimePrice, boolean isShowBonus) {
        // A null or empty price hides the whole on-time row. Otherwise isShowBonus picks whether
        // the price text or the bonus text is visible, never both.
        if (TextUtils.isEmpty(onTimePrice)) {
            onTimeView.setVisibility(View.GONE);
        } else {
            onTimeView.setVisibility(View.VISIBLE);
            CurrencyTextView tvOnTimePrice = (CurrencyTextView) onTimeView.findViewById(OrderResources.IdRes2.tv_ontime_price);
            TextView tvBonus = (TextView) onTimeView.findViewById(OrderResources.IdRes2.tv_ontime_bonus);
            if (isShowBonus) {
                tvOnTimePrice.setVisibility(View.GONE);
                tvBonus.setVisibility(View.VISIBLE);
                // For example, "5" is shown as "5个奖励金" with only the suffix made smaller.
                SpannableStringBuilder ssb = buildBonusText(onTimePrice);
                tvBonus.setText(ssb);
            } else {
                tvOnTimePrice.setVisibility(View.VISIBLE);
                tvBonus.setVisibility(View.GONE);
                tvOnTimePrice.setText(onTimePrice);
            }
            TextView tvTitle = (TextView) onTimeView.findViewById(OrderResources.IdRes2.tv_ontime_title);
            // The title is set each time the row is shown, in both the bonus and the price branch.
            tvTitle.setText(ConfirmOnTimeServiceWidget.buildTitle("配送增值服务"));
        }
    }

    /**
     * The span runs from text.length() to the end, so only the appended suffix is drawn at 0.8
     * size. For "12" the result has six characters and the span covers 2 to 6. A null text would
     * throw here.
     */
    private SpannableStringBuilder buildBonusText(String text) {
        SpannableStringBuilder ssb;
        String title = text + "个奖励金";
        ssb = new SpannableStringBuilder(title);
        ssb.setSpan(new RelativeSizeSpan(0.8f), text.length(), title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }


    public void setData(final OrderModel.OrderDetailData orderDetailData) {
        // Nothing is drawn here directly; the presenter renders through this widget's PreviewView
        // callbacks.
        presenter.bindOrderDetail(orderDetailData);
    }

    @Override
    public OrderDetailPresenter3 createPresenter() {
        return new OrderDetailPresenter3();
    }


    @Override
    public void showOneYuanSplit() {
        oneYuanSplit.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetPreview() {
        // Only the one-yuan split line is reset; the other views keep their current state.
        oneYuanSplit.setVisibility(GONE);
    }

    @Override
    public PreviewDishContainer getDishContainer() {
        return dishContainer;
    }

    @Override
    public PreviewSendBoxContainer getSendBoxContainer() {
        return sendBoxContainer;
    }

    @Override
    public PreviewDiscountContainer getDiscountContainer() {
        return discountContainer;
    }

    @Override
    public OneYuanContainer getOneYuanContainer() {
        return oneYuanContainer;
    }

    @Override
    public void showPreviewTip(String tip) {
        shopNameView.setText(tip);
        // The shop name is clickable only after a tip has been shown. Its clicks reach onClick
        // through this widget.
        shopNameView.setOnClickListener(this);
        shopNameView.setOnTouchListener(new PressAlphaTouchListener());
    }

    @Override
    public void showPreview() {
        phoneCallView.setVisibility(View.VISIBLE);
        phoneCallView.setOnClickListener(this);
    }

    @Override
    public void hidePreviewButton() {
        phoneCallView.setVisibility(View.GONE);
        // The listener is cleared as well, so the hidden icon cannot trigger a call.
        phoneCallView.setOnClickListener(null);
    }

    @Override
    public void showPreviewPrice(CharSequence price, CharSequence decimalPart) {

        totalAmountView.setText(price, decimalPart, null);
    }

    @Override
    public void showDiscountPrice(CharSequence price, CharSequence decimalPart) {
        // The amount and its label are shown together here and hidden together in hidePreview.
        discountAmountView.setText(price, decimalPart, " ");
        discountAmountView.setVisibility(View.VISIBLE);
        discountTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePreview() {
        // Only the discount views are hidden; the total and the phone icon are left as they are.
        discountAmountView.setVisibility(GONE);
        discountTextView.setVisibility(GONE);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // oneYuanContainer is always set by the constructors, so this forwarding works right after
        // construction.
        oneYuanContainer.setActivity(activity);
    }

    @Override
    public void onClick(View view) {
        // One listener serves both the shop name and the phone icon, so the view id decides the
        // action. Clicks from any other view are ignored.
        if (view.getId() == OrderResources.IdRes2.order_detail_shop_name) {
            presenter.goToShopMenu();
        } else if (view.getId() == OrderResources.IdRes2.order_detail_shop_phone_call) {
            presenter.callShop();
            // The statistic is sent after callShop returns, and only for the phone icon.
            StatReporter2.sendStatistic("orderdetail.middlecallshopbtn", "click");
        }
    }
}
