package gpt;

/**
 * Holds the listeners that a page opened for a result answers: the coupon or address chosen for a
 * web page, and the outcome of a log-in or verification asked for by the confirm-order page. Each
 * notify hands the result to its listener once and forgets it; release tells a coupon or address
 * listener that got no result yet that the choice failed, and forgets it.
 */
public class ErrorListenerManager {

    private static final ErrorListenerManager INSTANCE = new ErrorListenerManager();

    private OnLoginResultListener loginResultListener;
    private OnVerifyResultListener verifyResultListener;
    private OnCouponSelectedListener couponSelectedListener;
    private OnAddressSelectedListener addressSelectedListener;

    public static ErrorListenerManager getInstance() {
        return INSTANCE;
    }

    public interface OnLoginResultListener {
        void onSuccess();

        void onFail();
    }

    public interface OnVerifyResultListener {
        void onSuccess();

        void onFail();
    }

    public interface OnCouponSelectedListener {
        void onCouponSelected(String couponId);

        void onFailure();
    }

    public interface OnAddressSelectedListener {
        void onAddressChanged(String addressId);

        void onFailure();
    }

    public void setLoginResultListener(OnLoginResultListener listener) {
        loginResultListener = listener;
    }

    public void setVerifyResultListener(OnVerifyResultListener listener) {
        verifyResultListener = listener;
    }

    public void setCouponSelectedListener(OnCouponSelectedListener listener) {
        couponSelectedListener = listener;
    }

    public void setAddressSelectedListener(OnAddressSelectedListener listener) {
        addressSelectedListener = listener;
    }

    public void notifyCouponSelected(String couponId) {
        OnCouponSelectedListener listener = couponSelectedListener;
        couponSelectedListener = null;
        if (listener != null) {
            listener.onCouponSelected(couponId);
        }
    }

    public void notifyAddressSelected(String addressId) {
        OnAddressSelectedListener listener = addressSelectedListener;
        addressSelectedListener = null;
        if (listener != null) {
            listener.onAddressChanged(addressId);
        }
    }

    public void release() {
        OnCouponSelectedListener coupon = couponSelectedListener;
        OnAddressSelectedListener address = addressSelectedListener;
        couponSelectedListener = null;
        addressSelectedListener = null;
        if (coupon != null) {
            coupon.onFailure();
        }
        if (address != null) {
            address.onFailure();
        }
    }
}
