/*
 * Picks at most one status notice for an order-detail view and records its dismissal. bindNotice
 * checks candidates in a fixed order: the title bar as a feed notice or a sync-status notice, then
 * VIP mission, shop card and fan card. It shows the first one whose per-order key is not marked
 * dismissed in FlagStore and stores its kind as noticeType 1 to 5. dismissNotice rebuilds the same
 * key from noticeType and marks it, so that notice is skipped on later binds of that order.
 * showNotice sends show statistics and, for types 3 to 5, posts an AutoDismissTask that dismisses
 * after 15 seconds unless it is removed first.
 */
package app.network;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.order.base.FlagStore;
import me.ele.star.order.base.StatusMonitor;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.MemberTaskView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;
import me.ele.star.waimaihostutils.stat.StatReporter2;

/**
 * 状态提醒
 *
 */
public class StatusNoticePresenter extends BasePresenter<MemberTaskView> {
    /**
     * Created on the constructing thread's Looper; the auto-dismiss task is posted to and removed
     * from it.
     */
    public Handler handler = new Handler();
    /**
     * One shared instance, so removeCallbacks in dismissNotice and cancelAutoDismiss finds the
     * posted task.
     */
    public Runnable hideRunnable = new AutoDismissTask(this);

    /**
     * Order from the last bindNotice; refreshNotice rebinds it and dismissNotice reads it to
     * rebuild keys.
     */
    public OrderModel.OrderDetailData orderData;

    /**
     * 1 feed, 2 sync status, 3 VIP mission, 4 shop card, 5 fan card. It is 0 until a notice is
     * shown and is set only when one is shown, so a bind that shows nothing keeps the previous
     * value.
     */
    public int noticeType;

    /**
     * Rebuilt on each bind; showNotice and onCloseVisualEvent read its service type, so they need
     * bindNotice first.
     */
    public StatusMonitor statusMonitor;

    public StatusNoticePresenter() {
        super();
        InstantFixClassMap.get(720, 5151);
    }

    public void bindNotice(OrderModel.OrderDetailData orderData) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(720, 5152);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5152, this, orderData);
            return;
        }
        this.orderData = orderData;

        statusMonitor = new StatusMonitor(orderData);
        String msg = "";
        boolean showFeed = false;
        boolean showSyncStatus = false;

        // Only the first title bar entry counts, and only with non-empty content. Service type
        // 21018, 21016, 21046 or 21044 routes it to the feed notice; any other value routes it to
        // the sync-status notice.
        if (orderData.getExplosion_title_bar() != null
                && orderData.getExplosion_title_bar().size() > 0
                && !TextUtils.isEmpty(orderData.getExplosion_title_bar().get(0).getContent())) {

            if (statusMonitor.getServiceType() == 21018 || statusMonitor.getServiceType() == 21016 || statusMonitor.getServiceType() == 21046 || statusMonitor.getServiceType() == 21044) {
                showFeed = true;
            } else {
                showSyncStatus = true;
            }
            msg = orderData.getExplosion_title_bar().get(0).getContent();
        }

        if (showFeed) {
            // Order id, the literal stype, then the last feed's stype: id 42 with stype 3 gives
            // "42stype3". getOrder_feed_last must be non-null on this path.
            String feedKey = String.format("%sstype%s", orderData.getOrderId(), orderData.getOrder_feed_last().getStype());

            // Each candidate also needs a view and no running shake animator; when either fails,
            // control falls through to the next candidate instead of returning.
            if (!FlagStore.getInstance().isDismissed(feedKey) && getViewInterface() != null
                    && getViewInterface().getShakeAnimator() == null) {
                noticeType = 1;
                getViewInterface().showMemberTask(orderData.getOrder_feed_last().getMsg(), msg);

                return;
            }
        }

        if (showSyncStatus) {
            // The key includes the order status: order 42 with status 5 gives "42#5". A dismissed
            // sync notice can therefore show again once the status changes.
            String key = String.format("%s#%s", orderData.getOrderId(), orderData.getOrderStatus());

            if (!FlagStore.getInstance().isDismissed(key) && getViewInterface() != null
                    && getViewInterface().getShakeAnimator() == null) {
                noticeType = 2;
                getViewInterface().showMemberTask(msg, null);

                return;
            }
        }

        //会员任务
        if (orderData.getSuper_vip_mission() != null && !TextUtils.isEmpty(orderData.getSuper_vip_mission().getMission_title())) {
            // The VIP mission, shop card and fan card keys use fixed suffixes, so their dismissal
            // does not depend on order status.
            String key = String.format("%s#%s", orderData.getOrderId(), "vip_mission");

            if (!FlagStore.getInstance().isDismissed(key) && getViewInterface() != null
                    && getViewInterface().getShakeAnimator() == null) {
                noticeType = 3;
                OrderModel.OrderDetailData.MemberTask memData = orderData.getSuper_vip_mission();
                getViewInterface().showMemberTaskInfo(memData);
                return;
            }
        }

        // 记点卡
        if (orderData.getShop_card_info() != null) {
            String key = String.format("%s#%s", orderData.getOrderId(), "shopcard");

            if (!FlagStore.getInstance().isDismissed(key) && getViewInterface() != null
                    && getViewInterface().getShakeAnimator() == null) {
                noticeType = 4;
                getViewInterface().showShopCard(orderData.getShop_card_info());

                return;
            }
        }

        //粉丝卡
        if (orderData.getFan_sum() != null && !TextUtils.isEmpty(orderData.getFan_sum().getOrder_head_label())) {
            String key = String.format("%s#%s", orderData.getOrderId(), "fansum");

            if (!FlagStore.getInstance().isDismissed(key) && getViewInterface() != null
                    && getViewInterface().getShakeAnimator() == null) {
                noticeType = 5;
                getViewInterface().showMemberTask(orderData.getFan_sum().getOrder_head_label(), null);
                return;
            }
        }

        //判断当中是否有正在执行的隐藏动画
        if (getViewInterface() != null && getViewInterface().getShakeAnimator() != null) {
            getViewInterface().initPresenter();
        }
    }

    /**
     * The pending auto-dismiss is removed first, so the task cannot dismiss a second time. Each
     * key here must match the one bindNotice builds for the same type; changing a format in only
     * one place would let a dismissed notice show again.
     */
    public void dismissNotice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(720, 5153);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5153, this);
            return;
        }
        //手动取消后取消倒数播放
        handler.removeCallbacks(hideRunnable);
        if (noticeType == 1) {
            String feedKey = String.format("%sstype%s", orderData.getOrderId(), orderData.getOrder_feed_last().getStype());
            FlagStore.getInstance().setDismissed(feedKey, true);
        } else if (noticeType == 2) {
            String feedKey = String.format("%s#%s", orderData.getOrderId(), orderData.getOrderStatus());
            FlagStore.getInstance().setDismissed(feedKey, true);
        } else if (noticeType == 3) {
            String feedKey = String.format("%s#%s", orderData.getOrderId(), "vip_mission");
            FlagStore.getInstance().setDismissed(feedKey, true);
        } else if (noticeType == 4) {
            String feedKey = String.format("%s#%s", orderData.getOrderId(), "shopcard");
            FlagStore.getInstance().setDismissed(feedKey, true);
        } else if (noticeType == 5) {
            String feedKey = String.format("%s#%s", orderData.getOrderId(), "fansum");
            FlagStore.getInstance().setDismissed(feedKey, true);
        }

        // playAnimation runs even when no key was marked, for example while noticeType is still 0.
        if (getViewInterface() != null) {
            getViewInterface().playAnimation();
        }
    }

    /**
     * Selection runs again on the stored order, so a notice just marked dismissed is skipped and
     * the next candidate, if any, is shown.
     */
    public void refreshNotice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(720, 5154);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5154, this);
            return;
        }
        bindNotice(orderData);
    }


    /**
     * Called by AutoDismissTask; it does exactly what a manual dismiss does.
     */
    public final void onAutoDismiss() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(720, 5158);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5158, this);
            return;
        }
        dismissNotice();
    }

    /**
     * The rejection statistics follow the service type alone, not noticeType, so they are also
     * sent while another notice type is up.
     */
    public void showNotice() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(720, 5155);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5155, this);
            return;
        }
        if (noticeType == 4) {
            StatReporter2.sendStatistic("orderdetailpg.jidiankanotice", "show");
        }

        if (noticeType == 3) {
            StatReporter2.sendStatistic("orderdetailpg.tasknotice", "show");
        }

        if (statusMonitor.getServiceType() == 21018 || statusMonitor.getServiceType() == 21046) {
            StatReporter2.sendStatistic("orderdetailpg.kefurejection.notice", "show");
        } else if (statusMonitor.getServiceType() == 21016 || statusMonitor.getServiceType() == 21044) {
            StatReporter2.sendStatistic("orderdetailpg.merchantrejection.notice", "show");
        }

        if (noticeType == 3 || noticeType == 4 || noticeType == 5) {
            // Only types 3, 4 and 5 are auto-dismissed here. Each call posts another delayed run,
            // and removeCallbacks clears them all.
            handler.postDelayed(hideRunnable, 15000);
        }
    }

    /**
     * Removes the pending task without marking any key, so the notice is still picked on the next
     * bind.
     */
    public void cancelAutoDismiss() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(720, 5156);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5156, this);
            return;
        }
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * Sends close statistics only; nothing is dismissed. Types 2 and 5 send nothing, and type 1
     * sends only for the four listed service types.
     */
    public void onCloseVisualEvent(View v) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(720, 5157);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(5157, this, v);
            return;
        }
        if (noticeType == 1) {
            if (statusMonitor.getServiceType() == 21018 || statusMonitor.getServiceType() == 21046) {
                StatReporter2.sendStatistic("orderdetailpg.kefurejection.notice.closed", "click");
            } else if (statusMonitor.getServiceType() == 21016 || statusMonitor.getServiceType() == 21044) {
                StatReporter2.sendStatistic("orderdetailpg.merchantrejection.notice.closed", "click");
            }
        } else if (noticeType == 3) {
            StatReporter2.sendStatistic("orderdetailpg.tasknotice.closed", "click");
        } else if (noticeType == 4) {
            StatReporter2.sendStatistic("orderdetailpg.jidiankanotice.closed", "click");
        }
    }
}
