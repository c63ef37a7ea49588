/*
 * Binds one refund record to a list row: setItemModel stores the model, and updateView fills in
 * the shop name, a status icon and label, a styled amount and a formatted creation time, then
 * makes the whole row open the refund detail screen. The constructor inflates the row's layout
 * once, and each later bind only rewrites the same child views. The flag field decides whether the
 * shop name and its title are shown. It is read during each bind, so setFlag must be called before
 * setItemModel to affect that row.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.RefundDetailActivity;
import com.baidu.lbs.waimai.model.RefundItemModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.NumberTextView;

import gpt.ExceptionReporter;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class RefundItemView extends BaseListItemView<RefundItemModel> {
    /**
     * Kept so the click listener reads whichever model is bound when the click happens, not when
     * the listener was created.
     */
    RefundItemModel mModel;
    /**
     * Defaults to showing the shop name; only setFlag changes it.
     */
    private boolean flag = true;
    
    public TextView mShopNameView;
    public TextView mShopTitle;
    public TextView mRefundStatusView;
    public NumberTextView mRefundAmountView;
    public TextView mRefundTimeView;
    public RelativeLayout mRefundDetailLayout;
    private Context context;

    public RefundItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    @Override
    public void setItemModel(RefundItemModel model) {
        // Stored before updateView, so a click that arrives after this bind reaches this model.
        mModel = model;
        updateView(model);
    }

    private void initView(Context context) {
        inflate(context, R.layout.my_refund_item, this);
        mShopNameView = (TextView) findViewById(R.id.refund_item_shopname);
        mShopTitle = (TextView) findViewById(R.id.refund_item_title_shopname);
        mRefundStatusView = (TextView) findViewById(R.id.refund_item_status);
        mRefundAmountView = (NumberTextView) findViewById(R.id.refund_item_amount);
        mRefundTimeView = (TextView) findViewById(R.id.refund_item_text);
        mRefundDetailLayout = (RelativeLayout) findViewById(R.id.refund_detail_bar);
    }

    private void updateView(RefundItemModel model) {
        
        RefundItemModel.RefundInfo refundInfo = model.getRefund_info();
        if (flag) {
            mShopNameView.setText(model.getShop_name());
            mShopNameView.setVisibility(View.VISIBLE);
            mShopTitle.setVisibility(View.VISIBLE);
        } else {
            mShopTitle.setVisibility(View.GONE);
            mShopNameView.setVisibility(View.GONE);
        }
        
        Drawable drawable;
        String refundStatus;
        // Only the exact string "0" selects the in-progress icon and label; any other value
        // selects the completed ones.
        if (refundInfo.getRefund_completed().equals("0")) { // 未完成
            drawable = getResources().getDrawable(R.drawable.refund_status_doing);
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set from its minimum size first; without this the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            refundStatus = "退款进行中";
        } else {
            drawable = getResources().getDrawable(R.drawable.refund_status_completed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            refundStatus = "退款完成";
        }
        mRefundStatusView.setCompoundDrawables(drawable, null, null, null);
        mRefundStatusView.setText(refundStatus);
        
        setupLargeSmallAmount(context, mRefundAmountView, refundInfo.getRefund_price());
        
        // create_time is read as seconds and multiplied by 1000 to give the milliseconds that
        // Timestamp expects, so 60 becomes 60000. The pattern is applied in the device's default
        // time zone.
        String refundTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Timestamp(TypeUtil.parseLong(refundInfo.getCreate_time()) * 1000L));
        mRefundTimeView.setText(refundTime);
        
        setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            RefundDetailActivity.toRefundDetail(getContext(), mModel.getRefund_info().getSp_refund_no(), mModel
                    .getRefund_info().getOrder_id());
        }
    };

    /**
     * Splits the amount at its first dot: the integer part gets the large style, and the fraction
     * plus the trailing 元 get the small style. Extra decimals are cut, not rounded. For "12.345",
     * end is 2 and 6 - 2 > 3, so "12.34元" is shown with "12" large and ".34元" small. With no dot,
     * or a dot at index 0, the whole text including 元 is large.
     */
    private void setupLargeSmallAmount(Context context, NumberTextView amountView, String amount) {
        try {
            int length = amount.length();
            int end;
            SpannableString span;
            if (amount.indexOf(".") > 0) {
                end = amount.indexOf(".");
                // 最多保留两位小数
                String shownAmount = length - end > 3 ? amount.substring(0, end + 3) : amount;
                span = new SpannableString(shownAmount + "元");
                span.setSpan(new TextAppearanceSpan(context, R.style.refund_amount_text_small),
                        end, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                span = new SpannableString(amount + "元");
                end = span.length();
            }
            span.setSpan(new TextAppearanceSpan(context, R.style.refund_amount_text_large), 0, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountView.setText(span);
        } catch (Exception e) {
            amountView.setText(amount);
            ExceptionReporter.report(e);
        }
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

}
