/*
 * RxJava Func1 that, for each emitted string, makes its CouponExposer send the collected coupon
 * stats and returns that method's Observable.
 */
package app.network;

public final class CouponExposeMapper implements rx.functions.Func1 {

    public final CouponExposer exposer;

    public CouponExposeMapper(CouponExposer exposer) {
        this.exposer = exposer;
    }

    @Override
    public Object call(Object value) {
        return exposer.flushCollectedCouponsFor((String) value);
    }
}
