/*
 * RxJava Func1 that binds a coupon list and exposure info, then forwards each emitted string to
 * CouponExposer.exposeCouponItems.
 */
package app.network;

import java.util.List;

import me.ele.star.waimaihostutils.stat.ExposureInfo;

public final class CouponExposeFunc implements rx.functions.Func1 {

    public final CouponExposer exposer;
    public final List items;
    public final ExposureInfo stat;

    public CouponExposeFunc(CouponExposer exposer, List items, ExposureInfo stat) {
        this.exposer = exposer;
        this.items = items;
        this.stat = stat;
    }


    @Override
    public Object call(Object value) {
        // The cast requires the upstream to emit strings; exposeCoupons emits a single empty
        // string.
        return exposer.exposeCouponItems(this.items, this.stat, (String) value);
    }
}
