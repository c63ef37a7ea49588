/*
 * Process-wide holder that hands one-shot results from a flow back to whoever asked, for
 * bind-phone, login, address select, address add and coupon select. For each kind it keeps at most
 * one listener. A caller registers before opening the flow, the flow calls the matching notify
 * method, and that method invokes the listener once and then clears it. A notify without a prior
 * register does nothing. Registering again replaces the earlier listener without calling it.
 */
package com.baidu.lbs.waimai.waimaihostutils.manager;

import org.json.JSONObject;

public class GlobalListenerManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static GlobalListenerManager manager = new GlobalListenerManager();

    /**
     * Each field holds only the current listener of its kind; there is no list, so only the latest
     * registrant is told.
     */
    private AddressSelectListener mAddressSelectListener;
    private AddressAddListener mAddressAddListener;
    private BindPhoneListener mBindPhoneListener;
    private LoginListener mLoginListener;
    private CouponSelectListener mCouponSelectListener;

    public static GlobalListenerManager getInstance() {
        return manager;
    }

    /**
     * Declared for use elsewhere; this class neither stores nor calls it.
     */
    public interface GetUserInfoListener {

        public void onStart();

        public void onSuccess(JSONObject json, String accessToken);

        public void onFailure(JSONObject json, String accessToken);

        public void onFinish();

        void onBdussExpired(JSONObject resJsonObject);
    }

    /**
     * 绑定手机号的回调接口
     */
    public interface BindPhoneListener {

        public void onSuccess();

        public void onFailure();

    }

    public void registerBindPhoneListener(BindPhoneListener listener) {
        mBindPhoneListener = listener;
    }

    public void unRegisterBindPhoneListener() {
        mBindPhoneListener = null;
    }

    /**
     * Clearing runs after onSuccess returns, so a listener registered from inside the callback is
     * cleared too; every notify method below uses the same order.
     */
    public void notifyBindPhoneSuccess() {
        if (mBindPhoneListener != null) {
            mBindPhoneListener.onSuccess();
            unRegisterBindPhoneListener();
        }
    }

    /**
     * Failure is final as well: the listener is dropped and will not hear a later success.
     */
    public void notifyBindPhoneFailure() {
        if (mBindPhoneListener != null) {
            mBindPhoneListener.onFailure();
            unRegisterBindPhoneListener();
        }
    }

    /**
     * 登陆事件的回调接口
     */
    public interface LoginListener {

        public void onSuccess();

        public void onFailure();

    }

    public void registerLoginListener(LoginListener listener) {
        mLoginListener = listener;
    }

    public void unRegisterLoginListener() {
        mLoginListener = null;
    }

    public void notifyLoginSuccess() {
        if (mLoginListener != null) {
            mLoginListener.onSuccess();
            unRegisterLoginListener();
        }
    }

    public void notifyLoginFailure() {
        if (mLoginListener != null) {
            mLoginListener.onFailure();
            unRegisterLoginListener();
        }
    }

    /**
     * 地址选择界面返回回调接口
     */
    public interface AddressSelectListener {

        public void onSuccess(String addressId);

        public void onFailure();

    }

    public void registerAddressSelectListener(AddressSelectListener listener) {
        mAddressSelectListener = listener;
    }

    public void unRegisterAddressSelectListener() {
        mAddressSelectListener = null;
    }

    /**
     * addressId is handed to the listener exactly as passed in.
     */
    public void notifyAddressSelectSuccess(String addressId) {
        if (mAddressSelectListener != null) {
            mAddressSelectListener.onSuccess(addressId);
            unRegisterAddressSelectListener();
        }
    }

    public void notifyAddressSelectFailure() {
        if (mAddressSelectListener != null) {
            mAddressSelectListener.onFailure();
            unRegisterAddressSelectListener();
        }
    }

    /**
     * 地址添加后的回调接口
     * 
     */
    public interface AddressAddListener {

        public void onSuccess(String addressId);

        public void onFailure();

    }

    /**
     * Replaces any earlier address-add listener; the old one gets no callback.
     */
    public void registerAddressAddListener(AddressAddListener listener) {
        mAddressAddListener = listener;
    }

    public void unRegisterAddressAddListener() {
        mAddressAddListener = null;
    }

    public void notifyAddressAddSuccess(String addressId) {
        if (mAddressAddListener != null) {
            mAddressAddListener.onSuccess(addressId);
            unRegisterAddressAddListener();
        }
    }

    public void notifyAddressAddFailure() {
        if (mAddressAddListener != null) {
            mAddressAddListener.onFailure();
            unRegisterAddressAddListener();
        }
    }

    /**
     * 优惠券选择后的回调接口
     * 
     */
    public interface CouponSelectListener {

        public void onSuccess(String couponId);

        public void onFailure();

    }

    public void registerCouponSelectListener(CouponSelectListener listener) {
        mCouponSelectListener = listener;
    }

    public void unRegisterCouponSelectListener() {
        mCouponSelectListener = null;
    }

    /**
     * Same pattern for coupons: call the listener, then clear it.
     */
    public void notifyCouponSelectSuccess(String couponId) {
        if (mCouponSelectListener != null) {
            mCouponSelectListener.onSuccess(couponId);
            unRegisterCouponSelectListener();
        }
    }

    public void notifyCouponSelectFailure() {
        if (mCouponSelectListener != null) {
            mCouponSelectListener.onFailure();
            unRegisterCouponSelectListener();
        }
    }
}
