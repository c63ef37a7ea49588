/*
 * Collects coupon exposure records for the visible list items into a shared map, then sends them
 * later as one statistics event. exposeCoupons and reportCollectedCouponsAsync each start a
 * one-item Observable on CouponRepository's executor. The first runs through CouponExposeFunc into
 * exposeCouponItems, which records entries into exposeParams. The second runs through
 * CouponExposeMapper into sendCollectedCouponStats, which drains that map into a JSON array.
 * Errors in either chain are replaced by an empty string, so failures are dropped without reaching
 * a subscriber.
 */
package app.network;

import java.util.HashMap;
import java.util.List;

import me.ele.star.atme.model.CouponItemModel;
import me.ele.star.waimaihostutils.model.ExposeJsonItemModel;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专门用来统计优惠券曝光的辅助类
 */
public class CouponExposer {

    /**
     * Keyed by item position as a string; exposeCouponItems fills it and sendCollectedCouponStats
     * reads it, both from tasks scheduled on the repository executor.
     */
    public HashMap<String, JSONObject> exposeParams = new HashMap<>();//保存曝光的数据

    public void reportCollectedCouponsAsync() {
        rx.Observable.just("").flatMap(new CouponExposeMapper(this)).onErrorReturn(SilentErrorFunc.INSTANCE).observeOn(RxSchedulers.from(CouponRepository.getExecutor())).subscribeOn(RxSchedulers.from(CouponRepository.getExecutor())).subscribe();
    }

    public final rx.Observable flushCollectedCouponsFor(String value) {
        sendCollectedCouponStats();
        return rx.Observable.just("");
    }

    public static final Object suppressErrorSilently(Throwable throwable) {
        return "";
    }

    public void exposeCoupons(final List<CouponItemModel> items, final ExposureInfo stat) {
        rx.Observable.just("").flatMap(new CouponExposeFunc(this, items, stat)).onErrorReturn(SuppressedErrorFunc.INSTANCE).subscribeOn(RxSchedulers.from(CouponRepository.getExecutor())).observeOn(RxSchedulers.from(CouponRepository.getExecutor())).subscribe();
    }

    public final rx.Observable exposeCouponItems(List coupons, ExposureInfo stat, String value) {

        if (coupons != null && Utils.isNotEmpty(coupons)) {
            // Walks only the visible window: with first visible index 3 and visible count 2, items
            // 3 and 4 are recorded.
            for (int i = 0; i < stat.getVisibleCount(); i++) {
                CouponItemModel item = (CouponItemModel) coupons.get(stat.getFirstVisibleIndex() + i);
                CouponRepository.recordExposeOnce(exposeParams, item.getPosition() + "", stat, new JSONObject(), new ExposeJsonItemModel("type", "voucher"),//组装数据
                        new ExposeJsonItemModel("id", item.getId()),
                        new ExposeJsonItemModel("rank", String.valueOf(item.getPosition())),
                        new ExposeJsonItemModel("count", 1));
            }
            CouponRepository.moveMap(stat.getParams(), stat.getExtras());
        }
        return rx.Observable.just("");
    }

    public static final Object suppressError(Throwable throwable) {
        return "";
    }

    private void sendCollectedCouponStats() {

        JSONArray params = CouponRepository.drainToJsonArray(exposeParams);//将数据放到数组中

        // When the drain yields null, no event is sent; otherwise the array is wrapped under
        // common_info and sent with action collect.
        if (params != null) {
            JSONObject jSONObject = CouponRepository.putJsonValue(new JSONObject(), "common_info", params);//重新组装，添加一层外包装
            StatReporter2.sendEvent("couponlistpg.couponibg", CouponRepository.getStatId(), "collect", jSONObject.toString());//发送统计数据
        }
    }


}
