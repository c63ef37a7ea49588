/*
 * Collects device and user context into ordered key/value maps and hands them to Deadpool as event
 * reports for app open, login, cart, order, payment and address changes. A single instance is
 * reached through getInstance. initialize must run first with a non-null Context, because it
 * registers the app key and an initial gps value with Deadpool and sets the initialized flag that
 * every track method and getUserToken check. Each track method builds a fresh LinkedHashMap, fills
 * shared fields from getTime, UserSession, getGps and CommonUtils, adds its own phase label and
 * flags, and sends it through shooting on the application context.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.LinkedHashMap;

import me.ele.deadpool.Deadpool;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class AnalyticsTracker {

    /**
     * Holder class: instance is created when InstanceHolder is first initialized, which happens on
     * the first getInstance call, so construction is lazy without explicit locking.
     */
    public static class InstanceHolder {
        public static final AnalyticsTracker instance = new AnalyticsTracker();

        private InstanceHolder() {
            InstantFixClassMap.get(3265, 21207);
        }
    }

    /**
     * Returns the shared tracker. When a replacement implementation is registered for a method,
     * the call is forwarded to it instead; every method here starts with this same guard.
     */
    public static AnalyticsTracker getInstance() {
        IncrementalChange $change = InstantFixClassMap.get(3266, 21210);
        if ($change != null) {
            return (AnalyticsTracker) $change._access$dispatch(21210);
        }
        return InstanceHolder.instance;
    }

    /**
     * Becomes true only after initialize receives a non-null Context, and nothing here resets it.
     * Until then getUserToken returns an empty string and every track call returns without sending
     * anything.
     */
    public boolean initialized = false;

    private AnalyticsTracker() {
        InstantFixClassMap.get(3266, 21209);
    }

    public void initialize(Context context) {
        IncrementalChange $change = InstantFixClassMap.get(3266, 21211);
        if ($change != null) {
            $change._access$dispatch(21211, this, context);
            return;
        }
        // A null Context skips setup entirely and leaves initialized false, so later reports are
        // dropped.
        if (context != null) {
            LinkedHashMap<String, Object> custom = new LinkedHashMap<>();
            // The gps value here is captured once at setup. The track calls read it again, so each
            // report carries the position at the time of the event.
            custom.put("gps", getGps());
            Deadpool.getInstance(context.getApplicationContext()).initialize("YOUR_APP_KEY", custom);
            initialized = true;
        }
    }

    public String getUserToken(Context context) {
        IncrementalChange $change = InstantFixClassMap.get(3266, 21212);
        if ($change != null) {
            return (String) $change._access$dispatch(21212, this, context);
        }
        // Starts empty so every path returns a non-null string. Not initialized, a null context,
        // no Deadpool instance, or an empty or null token all yield an empty string.
        String uToken = "";
        if (initialized && context != null && Deadpool.getInstance(context) != null) {
            uToken = Deadpool.getInstance(context).getUToken();
            if (TextUtils.isEmpty(uToken)) {
                uToken = "";
            }
        }
        return uToken;
    }

    public void trackAppOpen(Context context, boolean actStatus) {
        IncrementalChange $change = InstantFixClassMap.get(3266, 21213);
        if ($change != null) {
            $change._access$dispatch(21213, this, context, actStatus);
            return;
        }

        // A missed initialize or a null context drops the event silently; there is no queue or
        // retry.
        if (initialized && context != null) {
            // LinkedHashMap keeps put order, so this payload iterates as time, euser_id, gps, ip,
            // phase, act_status, version_code.
            LinkedHashMap<String, Object> data = new LinkedHashMap<>();
            data.put("time", getTime());
            data.put("euser_id", UserSession.getUserId());
            data.put("gps", getGps());
            data.put("ip", CommonUtils.getIpAddress(context));
            data.put("phase", "XXWM_OPEN_ANDROID");
            data.put("act_status", actStatus);
            data.put("version_code", CommonUtils.getVersionName(context));
            // Deadpool is reached through the application context rather than the caller's, so an
            // Activity passed in is not what Deadpool.getInstance receives.
            Deadpool.getInstance(context.getApplicationContext()).shooting(data, true);
        }
    }

    public void trackLogin(Context context, int type, boolean pwSuc, boolean otpSuc, boolean actStatus) {
        IncrementalChange $change = InstantFixClassMap.get(3266, 21214);
        if ($change != null) {
            $change._access$dispatch(21214, this, context, type, pwSuc, otpSuc, actStatus);
            return;
        }

        if (initialized && context != null) {

            LinkedHashMap<String, Object> data = new LinkedHashMap<>();
            data.put("time", getTime());
            data.put("euser_id", UserSession.getUserId());
            data.put("gps", getGps());
            data.put("ip", CommonUtils.getIpAddress(context));
            // login_type is sent as text, so type 2 becomes "2", while the two success flags stay
            // booleans.
            data.put("login_type", String.valueOf(type));
            data.put("pw_success", pwSuc);
            data.put("otp_success", otpSuc);
            data.put("phase", "XXWM_LOGIN_ANDROID");
            data.put("act_status", actStatus);
            data.put("version_code", CommonUtils.getVersionName(context));
            Deadpool.getInstance(context.getApplicationContext()).shooting(data, true);
        }
    }

    public void trackCart(Context context, String restaurantId, String restaurantAddress,
            String cartId, String restaurantPhone, String phone, String bkPhone, String orderAddress,
            String name, String memo, boolean ifHb, boolean actStatus) {
        IncrementalChange $change = InstantFixClassMap.get(3266, 21215);
        if ($change != null) {
            $change._access$dispatch(21215, this, context, restaurantId, restaurantAddress, cartId,
                    restaurantPhone, phone, bkPhone, orderAddress, name, memo, ifHb, actStatus);
            return;
        }

        if (initialized && context != null) {

            // Every caller-supplied string passes through nullToEmpty, so a null name or memo is
            // sent as an empty string rather than a null value. euser_id from UserSession is not
            // normalized this way.
            LinkedHashMap<String, Object> data = new LinkedHashMap<>();
            data.put("restaurant_id", nullToEmpty(restaurantId));
            data.put("restaurant_address", nullToEmpty(restaurantAddress));
            data.put("cart_id", nullToEmpty(cartId));
            data.put("restaurant_phoneA", nullToEmpty(restaurantPhone));
            data.put("phone_number", nullToEmpty(phone));
            data.put("bk_phone_number", nullToEmpty(bkPhone));
            data.put("order_address", nullToEmpty(orderAddress));
            data.put("name", nullToEmpty(name));
            data.put("memo", nullToEmpty(memo));

            data.put("time", getTime());
            data.put("euser_id", UserSession.getUserId());
            data.put("gps", getGps());
            data.put("ip", CommonUtils.getIpAddress(context));
            data.put("phase", "XXWM_GWC_ANDROID");
            data.put("if_hb", ifHb);
            data.put("act_status", actStatus);
            data.put("version_code", CommonUtils.getVersionName(context));
            Deadpool.getInstance(context.getApplicationContext()).shooting(data, true);
        }
    }

    public void trackOrder(Context context, String restaurantId, String restaurantAddress,
            String orderId, String cartId, String restaurantPhone, String phone, String bkPhone,
            String orderAddress, String name, String memo, boolean otpSuccess, boolean ifHb,
            boolean actStatus) {
        IncrementalChange $change = InstantFixClassMap.get(3266, 21216);
        if ($change != null) {
            $change._access$dispatch(21216, this, context, restaurantId, restaurantAddress, orderId,
                    cartId, restaurantPhone, phone, bkPhone, orderAddress, name, memo, otpSuccess, ifHb,
                    actStatus);
            return;
        }

        if (initialized && context != null) {

            // Same field set as trackCart plus order_id and otp_success, with its own phase label.
            LinkedHashMap<String, Object> data = new LinkedHashMap<>();
            data.put("restaurant_id", nullToEmpty(restaurantId));
            data.put("restaurant_address", nullToEmpty(restaurantAddress));
            data.put("order_id", nullToEmpty(orderId));
            data.put("cart_id", nullToEmpty(cartId));
            data.put("restaurant_phoneA", nullToEmpty(restaurantPhone));
            data.put("phone_number", nullToEmpty(phone));
            data.put("bk_phone_number", nullToEmpty(bkPhone));
            data.put("order_address", nullToEmpty(orderAddress));
            data.put("name", nullToEmpty(name));
            data.put("memo", nullToEmpty(memo));

            data.put("time", getTime());
            data.put("euser_id", UserSession.getUserId());
            data.put("gps", getGps());
            data.put("ip", CommonUtils.getIpAddress(context));
            data.put("otp_success", otpSuccess);
            data.put("phase", "XXWM_XD_ANDROID");
            data.put("if_hb", ifHb);
            data.put("act_status", actStatus);
            data.put("version_code", CommonUtils.getVersionName(context));
            Deadpool.getInstance(context.getApplicationContext()).shooting(data, true);
        }
    }

    public void trackPayment(Context context, String orderId, String merchantId, boolean otpSuccess,
            boolean pwSuccess, boolean actStatus) {
        IncrementalChange $change = InstantFixClassMap.get(3266, 21217);
        if ($change != null) {
            $change._access$dispatch(21217, this, context, orderId, merchantId, otpSuccess, pwSuccess,
                    actStatus);
            return;
        }

        if (initialized && context != null) {

            LinkedHashMap<String, Object> data = new LinkedHashMap<>();
            // Payment reports carry only the order and merchant ids from the caller; pwSuccess
            // goes out under pay_psw_suc rather than pw_success.
            data.put("order_id", nullToEmpty(orderId));
            data.put("merchantId", nullToEmpty(merchantId));
            data.put("time", getTime());
            data.put("euser_id", UserSession.getUserId());
            data.put("gps", getGps());
            data.put("ip", CommonUtils.getIpAddress(context));
            data.put("otp_success", otpSuccess);
            data.put("phase", "XXWM_PAY_ANDROID");
            data.put("pay_psw_suc", pwSuccess);
            data.put("act_status", actStatus);
            data.put("version_code", CommonUtils.getVersionName(context));
            Deadpool.getInstance(context.getApplicationContext()).shooting(data, true);
        }
    }

    public void trackAddressChange(Context context, int property, String oldInfo, String newInfo,
            boolean success) {
        IncrementalChange $change = InstantFixClassMap.get(3266, 21218);
        if ($change != null) {
            $change._access$dispatch(21218, this, context, property, oldInfo, newInfo, success);
            return;
        }

        if (initialized && context != null) {
            LinkedHashMap<String, Object> data = new LinkedHashMap<>();
            data.put("time", getTime());
            data.put("euser_id", UserSession.getUserId());
            data.put("gps", getGps());
            data.put("ip", CommonUtils.getIpAddress(context));
            data.put("phase", "XXWM_ADDRESS_ANDROID");
            data.put("property", property);
            data.put("old_info", nullToEmpty(oldInfo));
            data.put("new_info", nullToEmpty(newInfo));
            // The success argument is stored under the act_status key used by the other reports.
            // property is stored as an int, not as text.
            data.put("act_status", success);
            data.put("version_code", CommonUtils.getVersionName(context));
            Deadpool.getInstance(context.getApplicationContext()).shooting(data, true);
        }
    }

    /**
     * Wall-clock time in milliseconds since the Unix epoch, so it follows any change to the device
     * clock.
     */
    private long getTime() {
        IncrementalChange $change = InstantFixClassMap.get(3266, 21219);
        if ($change != null) {
            return ((Number) $change._access$dispatch(21219, this)).longValue();
        }
        return System.currentTimeMillis();
    }

    /**
     * Prefers the saved address coordinates and falls back to the device location. A zero latitude
     * or longitude in either pair counts as missing. Example: address (0, 121.5) and location
     * (31.2, 121.4) give "31.2,121.4". If both pairs contain a zero, the result is an empty
     * string.
     */
    private String getGps() {
        IncrementalChange $change = InstantFixClassMap.get(3266, 21220);
        if ($change != null) {
            return (String) $change._access$dispatch(21220, this);
        }

        double lat = UserSession.getAddressLat();
        double lng = UserSession.getAddressLng();
        if (0 == lat || 0 == lng) {
            lat = UserSession.getLocationLat();
            lng = UserSession.getLocationLng();
            if (0 == lat || 0 == lng) {
                return "";
            }
        }

        // Uses Java's default double-to-string form, so 31.0 prints as "31.0" and very small
        // values may use exponent notation.
        return lat + "," + lng;
    }

    /**
     * Maps null and empty input to the empty literal and returns any other value unchanged.
     */
    private String nullToEmpty(String to) {
        IncrementalChange $change = InstantFixClassMap.get(3266, 21221);
        if ($change != null) {
            return (String) $change._access$dispatch(21221, this, to);
        }

        return TextUtils.isEmpty(to) ? "" : to;
    }
}
