/*
 * Shows the details of one refund. The caller passes a RefundItemModel to setData, and
 * onViewCreated then calls initdata to fill the shop name, the amount, the status, the order
 * fields and a timeline of history rows. If no model is set by that point, the content scroll view
 * is hidden. Context and resources are captured in onCreate and used for the toast, the text
 * styles, row inflation and opening the balance page. The amount is split into a large integer
 * part and a smaller decimal-and-unit part. The last row of the timeline can offer a link to the
 * balance page.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.atme.fragment.MyBalanceSimpleFragment;
import com.baidu.lbs.waimai.model.RefundItemModel;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberTextView;

import gpt.ExceptionLogger;

import java.util.List;

public class RefundDetailFragment extends BaseFragment {

    private WhiteTitleBar titleBar;
    /**
     * Captured in onCreate; setData uses it for its toast, and row inflation and the balance link
     * use it as well.
     */
    Context context;
    private Resources resources;
    private NumberTextView amountView;
    private TextView statusView;
    private TextView orderIdView;
    private TextView periodView;
    private TextView payChannelView;
    private TextView refundWayView;
    private TextView shopNameView;
    private LinearLayout historyContainer;
    RefundItemModel refundItem;
    private ScrollView contentScrollView;
    /**
     * Layout inflated once for each refund history row.
     */
    private int historyItemLayout = R.layout.my_refund_history_item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These must be set before initdata or addHistoryViews run, because both use them to load
        // colors and drawables.
        context = getActivity();
        resources = context.getResources();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.refund_detail_fragment, null);
        titleBar = (WhiteTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitle("退款详情");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        amountView = (NumberTextView) rootView.findViewById(R.id.refund_amount);
        statusView = (TextView) rootView.findViewById(R.id.refund_status);
        orderIdView = (TextView) rootView.findViewById(R.id.refund_order_id);
        periodView = (TextView) rootView.findViewById(R.id.refund_period);
        payChannelView = (TextView) rootView.findViewById(R.id.pay_channel);
        refundWayView = (TextView) rootView.findViewById(R.id.refund_way);
        shopNameView = (TextView) rootView.findViewById(R.id.refund_shop_name);
        historyContainer = (LinearLayout) rootView.findViewById(R.id.refund_history_container);
        contentScrollView= (ScrollView) rootView.findViewById(R.id.refund_detail_content);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initdata();
    }

    /**
     * A null model only shows a toast and keeps any model set earlier. Data passed after
     * onViewCreated shows only if initdata is called again.
     */
    public void setData(RefundItemModel mRefundDetail) {
        if (mRefundDetail == null) {
            new CustomToast(context, "退款详情列表获取失败").show();
        } else {
            this.refundItem = mRefundDetail;
        }
    }

    public void initdata() {
        if (refundItem != null) {
            shopNameView.setText(refundItem.getShop_name());
            RefundItemModel.RefundInfo info = refundItem.getRefund_info();
            setAmountText(context,amountView, info.getRefund_price());
            // 设置退款状态
            if (info.getRefund_completed().equals("0")) {
                Drawable doingDrawable = resources.getDrawable(R.drawable.refund_status_doing);
                // Bounds are set by hand because setCompoundDrawables draws each drawable at its
                // own bounds, which would otherwise be empty.
                doingDrawable.setBounds(0, 0, doingDrawable.getMinimumWidth(), doingDrawable.getMinimumHeight());
                statusView.setCompoundDrawables(doingDrawable, null, null, null);
                statusView.setText("退款进行中");
            } else {
                Drawable completedDrawable = resources.getDrawable(R.drawable.refund_status_completed);
                completedDrawable.setBounds(0, 0, completedDrawable.getMinimumWidth(), completedDrawable.getMinimumHeight());
                statusView.setCompoundDrawables(completedDrawable, null, null, null);
                statusView.setText("退款完成");
            }
            orderIdView.setText(info.getSp_refund_no());
            periodView.setText(info.getRefund_period());
            payChannelView.setText(info.getPay_channel_msg());
            refundWayView.setText(info.getRefund_way_msg());
            // 设置退款历史记录
            historyContainer.setVisibility(View.VISIBLE);
            addHistoryViews(historyContainer,refundItem.getRefund_history(),info.getIs_return_to_left());
            contentScrollView.setVisibility(View.VISIBLE);
        } else {
            contentScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置退款记录状态
     *
     * @param vg              退款记录视图
     * @param history         退款记录数据
     * @param isReturnToLeft  为"1"时显示前往余额入口
     */
    private void addHistoryViews(ViewGroup vg, List<RefundItemModel.RefundHistory> history, final String isReturnToLeft) {
        // Builds one timeline row per entry. A "0" status gets a grey title, a hidden time and the
        // not-complete icon, and it restyles the row before it. Any other status shows its time;
        // the last such row gets the ok icon and, when isReturnToLeft is "1", the balance link,
        // while earlier ones get the gray icon. For example, statuses ["1","1","0"] give gray,
        // gray and not-complete icons, and the second row is then turned to the ok icon with a red
        // title.
        if (history == null || history.size() == 0) {
            return;
        }
        int historySize = history.size();
        // Clearing first keeps child index i equal to history index i, which
        // updatePreviousHistoryIcon relies on through getChildAt(index - 1).
        vg.removeAllViews();
        for (int i = 0; i < historySize; ++i) {
            RefundItemModel.RefundHistory refundHistory = history.get(i);
            String status = refundHistory.getStatus();
            View view = LayoutInflater.from(context).inflate(historyItemLayout, null);
            TextView titleView = (TextView) view.findViewById(R.id.my_refund_history_item_title);
            TextView timeView = (TextView) view.findViewById(R.id.my_refund_history_item_time);
            TextView contentView = (TextView) view.findViewById(R.id.my_refund_history_item_content);
            ImageView historyIcon = (ImageView) view.findViewById(R.id.history_icon);
            View bottomLine = view.findViewById(R.id.history_line_bottom);
            final LinearLayout gotoBalanceLayout = (LinearLayout) view.findViewById(R.id.btn_goto_mybalance);
            titleView.setText(refundHistory.getMsg());
            if ("0".equals(status)) {
                titleView.setTextColor(resources.getColor(R.color.seekbar_bg));
                timeView.setVisibility(View.GONE);
                historyIcon.setBackgroundResource(R.drawable.refund_ok_in_line_not_complete);
                // Runs before this row is added, so the previous row is already the container's
                // last child.
                updatePreviousHistoryIcon(i, history, vg);
            } else {
                titleView.setTextColor(resources.getColor(R.color.custom_title));
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(refundHistory.getFormat_time());
                // Only the final entry, when it is not "0", gets the ok icon and may offer the
                // balance link.
                if (i == historySize - 1) {
                    historyIcon.setBackgroundResource(R.drawable.refund_ok_in_line);
                    if (isReturnToLeft.equals("1")) {
                        gotoBalanceLayout.setVisibility(View.VISIBLE);
                        gotoBalanceLayout.setOnClickListener(balanceClickListener);
                    } else {
                        gotoBalanceLayout.setVisibility(View.GONE);
                    }
                } else {
                    historyIcon.setBackgroundResource(R.drawable.refund_gray_in_line);
                }
            }
            // Rows with empty extra content hide that text view instead of leaving a blank line.
            if (!CommonUtils.isEmpty(refundHistory.getContent())) {
                contentView.setText(refundHistory.getContent());
            } else {
                contentView.setVisibility(View.GONE);
            }
            // The last row hides its connecting line but keeps its space, so the timeline ends at
            // the final icon.
            if (i == historySize - 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            vg.addView(view);
        }

    }

    /**
     * 设置退款金额大小
     */
    private void setAmountText(Context context, NumberTextView amountView, String refound_amount) {
        // Example: "12.345" has its point at 2 and length 6, and 6 - 2 > 3, so it is cut to
        // "12.34". The text becomes "12.34元", with "12" large and ".34元" small. "12.5" keeps both
        // digits because 4 - 2 is not more than 3. "12" has no point, so the large style covers
        // all of "12元". A leading point fails the > 0 test, so ".5" is styled large as a whole.
        // Any exception falls back to the unstyled raw string.
        SpannableString amountSpannable;
        try {
            int amountLength = refound_amount.length();
            int decimalEnd = 0;
            if (refound_amount.indexOf(".") > 0) {
                decimalEnd = refound_amount.indexOf(".");
                // 只显示小数点后面两位
                String displayAmount = amountLength - decimalEnd > 3 ? refound_amount.substring(0, decimalEnd + 3) : refound_amount;
                amountSpannable = new SpannableString(displayAmount + "元");
                int end = amountSpannable.length();
                amountSpannable.setSpan(new TextAppearanceSpan(context, R.style.refund_amount_text_small), decimalEnd, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                amountSpannable = new SpannableString(refound_amount + "元");
                decimalEnd = amountSpannable.length();
            }
            amountSpannable.setSpan(new TextAppearanceSpan(context, R.style.refund_amount_text_large), 0, decimalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountView.setText(amountSpannable);
        } catch (Exception e) {
            amountView.setText(refound_amount);
            ExceptionLogger.logException(e);
        }
    }

    /**
     * 更新退款记录前一个图标的式样
     */
    private void updatePreviousHistoryIcon(int index, List<RefundItemModel.RefundHistory> refundHistoryList, ViewGroup historyContainer) {
        // The first row has no previous row to restyle.
        if (index == 0) {
            return;
        }
        String preStatus = refundHistoryList.get(index - 1).getStatus();
        View v = historyContainer.getChildAt(index - 1);
        ImageView icon = (ImageView) v.findViewById(R.id.history_icon);
        TextView historyItemTitle = (TextView) v.findViewById(R.id.my_refund_history_item_title);
        // Only a previous row whose status is not "0" is marked with the ok icon and a red title
        // as the last step reached.
        if (!"0".equals(preStatus)) {
            icon.setBackgroundResource(R.drawable.refund_ok_in_line);
            historyItemTitle.setTextColor(getResources().getColor(R.color.refund_history_completed_red));
        }
    }

    /**
     * 前往我的余额页面
     */
    private View.OnClickListener balanceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyBalanceSimpleFragment.launch(context);
        }
    };
}
