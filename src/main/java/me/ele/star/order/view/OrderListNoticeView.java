/*
 * Notice banner for the order list, built on BaseNoticeView with its own layout. Tapping the
 * cancel button, or the notice text, reports a statistic and closes the banner; tapping the text
 * also opens the uncommented order list first. Closing hides the banner and calls resetMargin,
 * which this class overrides to record today's date in the default shared preferences under
 * "last_closed_date".
 */
package me.ele.star.order.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.SharedPrefsUtil2;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.UnCommentOrderListFragment;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class OrderListNoticeView extends BaseNoticeView {

    public LinearLayout cancelButton;
    /**
     * Static so it can be passed to the super constructor, which runs before any instance field
     * exists.
     */
    public static final int noticeLayoutId = OrderResources.LayoutRes2.order_list_notice_layout;
    public TextView noticeText;
    public Context context;

    public OrderListNoticeView(Context context) {
        super(context, noticeLayoutId);
        this.context = context;
        // clickListener is set up by its field initializer, which runs after super returns but
        // before this call, so initViews never attaches a null listener.
        initViews();
    }

    public OrderListNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs, noticeLayoutId);
        this.context = context;
        initViews();
    }

    public void initViews() {
        // Both views are looked up in contentView from the base class, so it must already hold the
        // inflated notice layout.
        cancelButton = (LinearLayout) contentView.findViewById(OrderResources.IdRes2.cancel_button);
        noticeText = (TextView) contentView.findViewById(OrderResources.IdRes2.notice);
        cancelButton.setOnClickListener(clickListener);
        noticeText.setOnClickListener(clickListener);
    }

    /**
     * Both clickable views share this one listener and are told apart by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == OrderResources.IdRes2.cancel_button) {
                StatReporter2.sendStatistic("orderlist.notice.closed", "click");
                close();

            } else if (v.getId() == OrderResources.IdRes2.notice) {
                StatReporter2.sendStatistic("orderlist.notice.click", "click");
                UnCommentOrderListFragment.launch(context);
                close();
            }
        }
    };

    public void close() {
        hide();
        resetMargin();
    }

    public void showNotice() {
        show();
    }

    public void setNoticeMsg(String msg) {
        if (noticeText != null) {
            noticeText.setText(msg);
        }
    }

    @Override
    public void resetMargin() {
        super.resetMargin();
        // Remember the day the notice was closed
        String dateNow = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SharedPreferences sharedPreferences = SharedPrefsUtil2.getDefaultPrefs(context);
        SharedPrefsUtil2.putString(sharedPreferences, "last_closed_date", dateNow);
    }
}
