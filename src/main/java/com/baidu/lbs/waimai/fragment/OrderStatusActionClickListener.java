/*
 * Dispatches the order status page's action buttons, each of which carries an Integer tag. Most
 * tags post an ORDERSTATUSJUMP MessageEvent with a code string on the default EventBus. A few tags
 * act directly instead: they launch the feedback plug-in, open a home tab or open the comment
 * list. Most branches also send a click statistic. Tags 1, 12 and 13 are guarded against fast
 * repeated clicks.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.plugmanager.PlugManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import de.greenrobot.event.EventBus;

final class OrderStatusActionClickListener implements View.OnClickListener {

    private OrderStatusFragment fragment;

    OrderStatusActionClickListener(final OrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer. A missing tag fails on unboxing, and any other type fails on
        // the cast. Unknown tags fall to default and do nothing.
        int type = (Integer)v.getTag();
        switch (type) {
            case 1:
                // isFastClick(1000L) suppresses a repeat click inside that window. When a click is
                // suppressed, neither the event nor the statistic is sent.
                if (!Utils.isFastClick(1000L)) {
                    EventBus.getDefault().post(
                            new MessageEvent(
                                    "1",
                                    MessageEvent.Type.ORDERSTATUSJUMP));
                    Utils.sendStatistic("orderdetail.s.canel", "click");
                }
                break;
            case 2:
                // The posted code strings do not follow the tag numbers: tag 2 posts "3" and tag 3
                // posts "4".
                EventBus.getDefault().post(
                        new MessageEvent(
                                "3",
                                MessageEvent.Type.ORDERSTATUSJUMP));
                Utils.sendStatistic("orderdetail.s.remind", "click");
                break;
            case 3:
                // 直接去支付
                EventBus.getDefault().post(
                        new MessageEvent(
                                "4",
                                MessageEvent.Type.ORDERSTATUSJUMP));
                Utils.sendStatistic("orderdetail.s.pay", "click");
                break;
            case 4: {
                // The whole branch is skipped when there is no order detail or its id is empty, so
                // no statistic is sent either.
                if (fragment.orderDetail != null && !TextUtils.isEmpty(fragment.orderDetail.getOrderId())) {
                    // 投诉
                    Intent intent = PlugManager.createComponentIntent("com.baidu.waimai.plugs.feedback");
                    intent.putExtra("order_id", fragment.orderDetail.getOrderId());
                    intent.putExtra("user_phone", fragment.orderDetail.getUserPhone());
                    PlugManager.launchWithIntent(fragment.getActivity(), "com.baidu.waimai.plugs.feedback", intent);
                    Utils.sendStatistic("orderdetail.s.complain", "click");
                }
                break;
            }
            case 5:
                // Tag 5 posts the same string as its tag, as do tags 12 and 13. Tags 6, 8, 9 and
                // 10 post "8", "6", "7" and "9".
                EventBus.getDefault().post(
                        new MessageEvent(
                                "5",
                                MessageEvent.Type.ORDERSTATUSJUMP));
                Utils.sendStatistic("orderdetail.s.refund", "click");
                break;
            case 6:
                EventBus.getDefault().post(
                        new MessageEvent(
                                "8",
                                MessageEvent.Type.ORDERSTATUSJUMP));
                Utils.sendStatistic("orderdetail.s.firmedarrived", "click");
                break;
            case 7:
                // This branch navigates directly rather than posting an event.
                HomeFragment.openWaimaiTab2(fragment.getActivity());
                Utils.sendStatistic("orderdetail.s.togohome", "click");
                break;
            case 8:
                EventBus.getDefault().post(
                        new MessageEvent(
                                "6",
                                MessageEvent.Type.ORDERSTATUSJUMP));
                Utils.sendStatistic("orderdetail.s.callrider", "click");
                break;
            case 9:
                EventBus.getDefault().post(
                        new MessageEvent(
                                "7",
                                MessageEvent.Type.ORDERSTATUSJUMP));
                Utils.sendStatistic("orderdetail.s.orderagain", "click");
                break;
            case 10:
                EventBus.getDefault().post(
                        new MessageEvent(
                                "9",
                                MessageEvent.Type.ORDERSTATUSJUMP));
                Utils.sendStatistic("orderdetail.s.comment", "click");
                break;
            case 11:
                // The lazy helper's comment flag is cleared before the comment list opens.
                WaimaiApplication.getInstance().getLazyHelper().setCommentFlag(false);
                CommentListFragment.launch(fragment.getActivity());
                Utils.sendStatistic("orderdetail.s.gocomment", "click");
                break;
            case 12:
                // Tags 12 and 13 are debounced like tag 1 but send no statistic.
                if (!Utils.isFastClick(1000L)) {
                    EventBus.getDefault().post(
                            new MessageEvent(
                                    "12",
                                    MessageEvent.Type.ORDERSTATUSJUMP));
                }
                break;
            case 13:
                if (!Utils.isFastClick(1000L)) {
                    EventBus.getDefault().post(new MessageEvent("13", MessageEvent.Type.ORDERSTATUSJUMP));
                }
                break;
            default:
                break;
        }
    }
}
