/*
 * Binds one refund record to a list row. setItemModel stores the model, and updateView fills the
 * optional shop name, a status icon and label, the styled refund amount and the formatted creation
 * time. updateView then attaches a click listener that opens the refund detail screen for that
 * record. The flag field decides whether the shop name rows show and is read at bind time, so
 * setFlag must run before setItemModel. The listener reads the model through modelOf at click
 * time, so a reused row opens whichever record was bound last.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.activity.RefundDetailActivity;
import me.ele.star.atme.model.RefundItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class RefundItemView extends BaseListItemView<RefundItemModel> {
    public TextView mShopNameView;
    public TextView mShopTitle;
    public TextView mRefundStatusView;
    public NumberTextView mRefundAmountView;
    public TextView mRefundTimeView;
    public RelativeLayout mRefundDetailLayout;
    public Context context;
    /**
     * The last model passed to setItemModel; updateView attaches the click listener only after
     * this has been assigned.
     */
    public RefundItemModel mModel;
    /**
     * Defaults to true, so the shop name and its title show unless setFlag(false) is called before
     * binding.
     */
    public boolean flag = true;

    /**
     * Static accessor that the anonymous click listener uses to read mModel of the row it belongs
     * to.
     */
    public static RefundItemModel modelOf(RefundItemView view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1712, 10482);
        return incrementalChange != null ? (RefundItemModel) incrementalChange._access$dispatch(10482, view) : view.mModel;
    }

    public RefundItemView(Context context) {
        super(context);
        InstantFixClassMap.get(1712, 10475);
        this.context = context;
        this.initView(context);
    }

    @Override
    public void setItemModel(RefundItemModel refundItemModel, int pos) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1712, 10476);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10476, this, refundItemModel, pos);
        } else {
            // The model is stored before updateView so the listener, which reads it through
            // modelOf, sees the same record that was just drawn; pos is ignored.
            this.mModel = refundItemModel;
            this.updateView(this.mModel);
        }
    }

    private void initView(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1712, 10477);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10477, this, context);
        } else {
            inflate(context, AtmeResource.layout.atme_my_refund_item, this);
            this.mShopNameView = (TextView) this.findViewById(AtmeResource.id.refund_item_shopname);
            this.mShopTitle = (TextView) this.findViewById(AtmeResource.id.refund_item_title_shopname);
            this.mRefundStatusView = (TextView) this.findViewById(AtmeResource.id.refund_item_status);
            this.mRefundAmountView = (NumberTextView) this.findViewById(AtmeResource.id.refund_item_amount);
            this.mRefundTimeView = (TextView) this.findViewById(AtmeResource.id.refund_item_text);
            this.mRefundDetailLayout = (RelativeLayout) this.findViewById(AtmeResource.id.refund_detail_bar);
        }
    }

    private void updateView(RefundItemModel refundItemModel) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1712, 10478);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10478, this, refundItemModel);
        } else {
            RefundItemModel.RefundInfo refundInfo = refundItemModel.getRefund_info();
            Drawable statusIcon;
            String refundStatus;
            // The name and its title label are toggled together, so neither one shows alone.
            if (flag) {
                this.mShopNameView.setText(refundItemModel.getShop_name());
                this.mShopNameView.setVisibility(View.VISIBLE);
                this.mShopTitle.setVisibility(View.VISIBLE);
            } else {
                this.mShopTitle.setVisibility(View.GONE);
                this.mShopNameView.setVisibility(View.GONE);
            }
            String strTime;
            // Only the exact string "0" means in progress; any other value, including an empty
            // one, gets the completed icon and label.
            if (refundInfo.getRefund_completed().equals("0")) {
                statusIcon = this.getResources().getDrawable(AtmeResource.drawable.atme_refund_status_doing_icon);
                // setCompoundDrawables draws nothing unless bounds are set, so the bounds are
                // sized to the drawable's minimum width and height.
                statusIcon.setBounds(0, 0, statusIcon.getMinimumWidth(), statusIcon.getMinimumHeight());
                refundStatus = "退款进行中";
            } else {
                statusIcon = this.getResources().getDrawable(AtmeResource.drawable.atme_refund_status_completed_icon);
                statusIcon.setBounds(0, 0, statusIcon.getMinimumWidth(), statusIcon.getMinimumHeight());
                refundStatus = "退款完成";
            }

            this.mRefundStatusView.setCompoundDrawables(statusIcon, null, null, null);
            this.mRefundStatusView.setText(refundStatus);
            this.setupLargeSmallAmount(this.context, this.mRefundAmountView, refundInfo.getRefund_price());

            // SimpleDateFormat uses the device's default time zone, so the same record shows a
            // different clock time in different zones; a new formatter is built on each bind.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // create time is in seconds
            Timestamp time = new Timestamp(NumberUtils.parseLong(refundInfo.getCreate_time()) * 1000L);
            strTime = simpleDateFormat.format(time);

            this.mRefundTimeView.setText(strTime);
            // Reattaching the same listener instance on each bind just replaces it with itself.
            this.setOnClickListener(this.onClickListener);
        }
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {

        {
            InstantFixClassMap.get(1711, 10473);
        }

        @Override
        public void onClick(View v) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(1711, 10474);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(10474, this, v);
            } else if (!ClickThrottle.isFastClick(v)) {
                RefundDetailActivity.startRefundDetail(RefundItemView.this.getContext(), RefundItemView.modelOf(RefundItemView.this).getRefund_info().getSp_refund_no(), RefundItemView.modelOf(RefundItemView.this).getRefund_info().getOrder_id());
            }
        }
    };

    // integer part in the large style, decimals (cut to two digits) and currency in the small style
    private void setupLargeSmallAmount(Context context, NumberTextView tvView, String amount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1712, 10479);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10479, this, context, tvView, amount);
        } else {
            try {
                int startPos = 0;
                int endPos = amount.length();
                int dotIdx = amount.indexOf(".");
                SpannableString ss;
                // dotIdx > 0 takes the split path, while a leading dot (0) or no dot (-1) falls to
                // the else branch, where the number and the currency are all large. Example:
                // "12.345" has dotIdx 2 and dotDigit 4, so it is cut to "12.34" and becomes
                // "12.34元". The part ".34元" (2 to 6) is styled small and "12" (0 to 2) large.
                if (dotIdx > 0) {
                    int dotDigit = endPos - dotIdx;
                    String shownAmount = amount;
                    // dotDigit counts the dot itself, so a value above 3 means more than two
                    // decimals; "12.3" (dotDigit 2) is kept as it is.
                    if (dotDigit > 3) {
                        shownAmount = amount.substring(0, dotIdx + 3);
                    }

                    ss = new SpannableString(shownAmount + "元");
                    endPos = ss.length();
                    ss.setSpan(new TextAppearanceSpan(context, AtmeResource.style.refund_amount_text_small), dotIdx, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // endPos now marks the dot, so the large span below stops before the decimals.
                    endPos = dotIdx;
                } else {
                    ss = new SpannableString(amount + "元");
                    endPos = ss.length();
                }

                ss.setSpan(new TextAppearanceSpan(context, AtmeResource.style.refund_amount_text_large), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvView.setText(ss);
            } catch (Exception e) {
                tvView.setText(amount);
                ThrowableExtension.printStackTrace(e);
            }

        }
    }

    /**
     * Only stores the value; it takes effect on the next setItemModel, not on the row as already
     * drawn.
     */
    public void setFlag(boolean flagStatus) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1712, 10480);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10480, this, flagStatus);
        } else {
            this.flag = flagStatus;
        }
    }
}
