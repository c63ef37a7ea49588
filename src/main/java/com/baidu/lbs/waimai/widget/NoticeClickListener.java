/*
 * Handles clicks inside the order-list notice banner, telling them apart by view id.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.UnCommentOrderListFragment;
import com.baidu.lbs.waimai.util.Utils;

final class NoticeClickListener implements View.OnClickListener {

    private OrderListNoticeView view;

    NoticeClickListener(OrderListNoticeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Tapping the notice opens the list of orders still awaiting comments and then hides the
        // banner.
        case R.id.notice:
            Utils.sendStatistic("orderlist.notice.click", "click");
            UnCommentOrderListFragment.launch(view.context);
            view.closeNotice();
            break;

        // The close button only records the statistic and hides the banner.
        case R.id.cancel_button:
            Utils.sendStatistic("orderlist.notice.closed", "click");
            view.closeNotice();
            break;

        // Clicks from any other view are ignored.
        default:
            break;
        }
    }

}
