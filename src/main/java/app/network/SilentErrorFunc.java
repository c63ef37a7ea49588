/*
 * Singleton Func1 for onErrorReturn that maps any error to an empty string through
 * CouponExposer.suppressErrorSilently; reportCollectedCouponsAsync uses it.
 */
package app.network;

public final class SilentErrorFunc implements rx.functions.Func1 {

    public static final rx.functions.Func1 INSTANCE = new SilentErrorFunc();

    private SilentErrorFunc() {
    }

    @Override
    public Object call(Object rawThrowable) {
        return CouponExposer.suppressErrorSilently((Throwable) rawThrowable);
    }
}
