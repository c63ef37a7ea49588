/*
 * Singleton Func1 for onErrorReturn that maps any error to an empty string through
 * CouponExposer.suppressError; exposeCoupons uses it.
 */
package app.network;

public final class SuppressedErrorFunc implements rx.functions.Func1 {

    public static final rx.functions.Func1 INSTANCE = new SuppressedErrorFunc();

    private SuppressedErrorFunc() {
    }

    @Override
    public Object call(Object rawThrowable) {
        return CouponExposer.suppressError((Throwable) rawThrowable);
    }
}
