/*
 * A list row for one refund. setItemModel stores the model and fills in the shop name, refund
 * status, amount and creation time, then makes the whole row open the refund detail page. The shop
 * name and its title are shown or hidden according to flag, which is read during that update. The
 * amount is split into a large integer part and a smaller decimal part, followed by 元.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.activity.RefundDetailActivity;
import com.rallavik.baidu.atme.model.RefundItemModel;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * 我的退款页Item
 */
public class RefundItemView extends BaseListItemView<RefundItemModel> {

    public TextView mShopNameView;
    public TextView mRefundStatusView;
    public NumberTextView mRefundAmountView;
    public TextView mRefundTimeView;
    public TextView mShopTitle;
    public RelativeLayout mRefundDetailLayout;
    private RefundItemModel mModel;

    private Context context;
    private boolean flag = true;  //用于判断是否是只有一家商家时，隐藏商家名称

    public RefundItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    @Override
    public void setItemModel(RefundItemModel model, int pos) {
        mModel = model;
        updateView(mModel);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        inflate(context, AtmeResources.Layout.atme_my_refund_item, this);
        mShopNameView = (TextView) findViewById(AtmeResources.Id.refund_item_shopname);
        mShopTitle = (TextView) findViewById(AtmeResources.Id.refund_item_title_shopname);
        mRefundStatusView = (TextView) findViewById(AtmeResources.Id.refund_item_status);
        mRefundAmountView = (NumberTextView) findViewById(AtmeResources.Id.refund_item_amount);
        mRefundTimeView = (TextView) findViewById(AtmeResources.Id.refund_item_text);
        mRefundDetailLayout = (RelativeLayout) findViewById(AtmeResources.Id.refund_detail_bar);
    }

    /**
     * 更新视图
     */
    private void updateView(RefundItemModel itemModel) {
        RefundItemModel.RefundInfo refundInfo = itemModel.getRefund_info();
        // flag is read on each update, so a setFlag call shows only at the next setItemModel.
        if(flag) {
            mShopNameView.setText(itemModel.getShop_name());
            mShopNameView.setVisibility(VISIBLE);
            mShopTitle.setVisibility(VISIBLE);
        }else{
            mShopTitle.setVisibility(GONE);
            mShopNameView.setVisibility(GONE);
        }
        String status = "";
        // A refund_completed value of "0" means in progress; every other value is shown as
        // completed.
        if(refundInfo.getRefund_completed().equals("0")) {
            status = "退款进行中";
            Drawable errImage = getResources().getDrawable(AtmeResources.Drawable2.atme_refund_status_doing_icon);
            // setCompoundDrawables uses the drawable's own bounds, so they are set here from its
            // minimum size.
            errImage.setBounds(0,0,errImage.getMinimumWidth(), errImage.getMinimumHeight());
            mRefundStatusView.setCompoundDrawables(errImage,null,null,null);
            mRefundStatusView.setText(status);
        }else{
            status = "退款完成";
            Drawable errImage = getResources().getDrawable(AtmeResources.Drawable2.atme_refund_status_completed_icon);
            errImage.setBounds(0,0,errImage.getMinimumWidth(), errImage.getMinimumHeight());
            mRefundStatusView.setCompoundDrawables(errImage,null,null,null);
            mRefundStatusView.setText(status);
        }
        setupLargeSmallAmount(context, mRefundAmountView, refundInfo.getRefund_price());
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // create_time is taken as seconds since the epoch and multiplied by 1000 to get
        // milliseconds; SimpleDateFormat formats it in the device's default time zone.
        String refunding_time = sdf.format(new Timestamp(TypeUtil.parseLong(refundInfo.getCreate_time())*1000L));
        mRefundTimeView.setText(refunding_time);
        // The listener reads mModel at click time, so it opens the detail page for the model bound
        // most recently.
        setOnClickListener(onClickListener);
    }

    /**
     * 用于两种字号设置
     */
    private void setupLargeSmallAmount(Context context, NumberTextView view, String amount) {
        try {
            int totalLen = amount.length();
            int dotPosition;
            SpannableString spanText;
            // indexOf > 0 needs at least one digit before the dot; a leading dot or no dot takes
            // the else branch.
            if (amount.indexOf(".") > 0) {
                dotPosition = amount.indexOf(".");
                String shownAmount = amount;
                // Truncates to two decimals without rounding: for "12.345" the dot is at 2 and the
                // length is 6, so the text becomes "12.34".
                if (totalLen - dotPosition > 2) {
                    shownAmount = amount.substring(0, dotPosition + 3);
                }
                spanText = new SpannableString(shownAmount+"元");
                totalLen = spanText.length();
                // The small style covers the dot, the decimals and 元: for "12.34元" that is indices
                // 2 to 6.
                spanText.setSpan(new TextAppearanceSpan(context, AtmeResources.StyleRes.refund_amount_text_small), dotPosition, totalLen,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                spanText = new SpannableString(amount+"元");
                // With no dot, the large style covers the whole text, including 元.
                dotPosition = spanText.length();
            }
            // The large style covers everything before the dot, which is "12" in the example
            // above.
            spanText.setSpan(new TextAppearanceSpan(context, AtmeResources.StyleRes.refund_amount_text_large), 0, dotPosition,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spanText);
        } catch (Exception e) {
            // Any exception, such as a null amount, falls back to the plain amount text with no
            // styling.
            view.setText(amount);
            e.printStackTrace();

        }
    }

    /**
     * 点击事件
     */
    private OnClickListener onClickListener = new OnClickListener() {
        // Opens the detail page with the refund's sp_refund_no and order_id.
        @Override
        public void onClick(View v) {
            //启动退款详情页面
            RefundDetailActivity.start(getContext(), mModel.getRefund_info().getSp_refund_no(), mModel.getRefund_info().getOrder_id());
        }
    };

    /**
     * 设置是否显示商家名称。
     * @param flag  true：显示商家名称；false：隐藏商家名称。
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    
}
