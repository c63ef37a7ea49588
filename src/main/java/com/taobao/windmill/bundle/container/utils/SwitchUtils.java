/*
 * Reads feature switches and tuning values from the group_windmill_common header group of the
 * HeaderProvider service registered on WindmillContext. Each accessor looks up the service and the
 * group afresh on every call, so values are not cached and a provider-side change shows on the
 * next read. Boolean switches are on only when the value is exactly the string true. The
 * exceptions are isEnableShowBonusTaskDirectly and isEnablePullRefreshJs, which default to on and
 * parse leniently. Numeric values fall back to a fixed number when absent or unparsable, and with
 * no provider each accessor returns a fixed fallback.
 */
package com.taobao.windmill.bundle.container.utils;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.service.HeaderProvider;

import java.util.Map;

public class SwitchUtils {
    private static final String TAG = "SwitchUtils";

    /**
     * 是否跳过整体预埋模式
     */
    public static boolean isSkipOnlinePlusMode() {
        // Closing ZCache forces the skip whatever skipOnlinePlusMode says; this reads the header
        // group a second time, through isCloseZCache.
        if (isCloseZCache()) {
            return true;
        }
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            // An empty group returns false before skipOnlinePlusMode is read, but only after the
            // ZCache check above has already run.
            if (headers == null || headers.isEmpty()) {
                return false;
            }
            boolean res = "true".equals(headers.get("skipOnlinePlusMode"));
            if (res) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否开启AppKey支持
     */
    public static boolean isOpenAppKeySupport() {
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                return false;
            }
            // The comparison is case-sensitive, so TRUE, True or 1 leave the switch off; the other
            // exact-true switches below follow the same rule.
            return "true".equals(headers.get("openAppKeySupport"));
        }
        return false;
    }

    /**
     * zcache超时时间
     */
    public static int getZcacheTimeOut() {
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                return 10;
            }

            // The integer is returned with no range check, so 0 or a negative number comes back as
            // given. For example, 30 gives 30, while 30s fails to parse and gives the fallback 10.
            String zcacheTimeOut = headers.get("zcacheTimeOut");
            if (!TextUtils.isEmpty(zcacheTimeOut)) {
                try {
                    return Integer.parseInt(zcacheTimeOut);
                } catch (Exception ignore) {
                }
            }
        }
        return 10;
    }


    /**
     * 是否开启本地预埋包缓存
     */
    public static boolean isOpenLocalPackageCache() {
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                return false;
            }
            return "true".equals(headers.get("openLocalPackageCache"));
        }
        return false;
    }

    /**
     * 分享链接的新域名
     */
    public static String getShareNewDomain() {
        // Three different results are possible here, so callers should test with TextUtils.isEmpty
        // rather than against null alone.
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                // An empty group gives null, while a missing provider gives an empty string;
                // AppUrlBuilder treats both alike and falls back to its fixed host.
                return null;
            }
            // The raw header is returned, so an absent key also gives null.
            return headers.get("openShareNewDomain");
        }
        return "";
    }

    /**
     * mtop请求是否降级
     */
    public static boolean isOpenMtopDowngrade() {
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                return false;
            }
            return "true".equals(headers.get("openMtopDowngrade"));
        }
        return false;
    }

    /**
     * 是否关闭鉴权
     */
    public static boolean isCloseAuth() {
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                return false;
            }
            // Any value other than the exact string true, including an absent key, returns false.
            return "true".equals(headers.get("closeAuth"));
        }
        return false;
    }

    /**
     * 是否关闭自定义编码功能
     */
    public static boolean isCloseCustomEncode() {
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                return false;
            }
            return "true".equals(headers.get("closeCustomEncode"));
        }
        return false;
    }


    /**
     * 是否关闭ZCache资源管理能力
     */
    public static boolean isCloseZCache() {
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                return false;
            }
            return "true".equals(headers.get("closeZCache"));
        }
        return false;
    }

    /**
     * 是否关闭预加载package方案
     */
    public static boolean isClosePrefetchPackage() {
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                return false;
            }
            return "true".equals(headers.get("closePrefetchPackage"));
        }
        return false;
    }

    /**
     * Uses the same exact-true rule as the close switches above; a missing provider, group or key
     * returns false.
     */
    public static boolean isCloseFollowSuccessNormalGuide4HugeCycle() {
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                return false;
            }
            boolean res = "true".equals(headers.get("closeFollowSuccessNormalGuide4HugeCycle"));
            if (res) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新按钮跳转的url
     */
    public static String getUpdateBtnUrl() {
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                return null;
            }
            // The header is passed through unchanged, so callers get null both when the group is
            // empty and when the key is absent.
            return headers.get("updateBtnUrl");
        }
        return null;
    }

    public static int getBonusGuideTimes() {
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                return 1;
            }
            // Unlike getZcacheTimeOut, an empty string reaches parseInt here, which throws, logs
            // and falls back to 1. For example, 3 gives 3, while abc logs and gives 1.
            String strTimes = headers.get("bonusGuideTimes");
            if(strTimes != null){
                try {
                    return Integer.parseInt(strTimes);
                }catch (Exception e){
                    Log.e(TAG, "getBonusGuideTimes: ", e);
                }
            }
        }
        return 1;
    }

    /**
     * Defaults to true when the provider, group or key is missing. Boolean.parseBoolean treats any
     * text other than true, in any case, as false, so a value such as no or an empty string turns
     * this off.
     */
    public static boolean isEnableShowBonusTaskDirectly() {
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                return true;
            }
            String value = headers.get("enableShowBonusTaskDirectly");
            if(value != null){
                try {
                    return Boolean.parseBoolean(value);
                }catch (Exception e){
                    Log.e(TAG, "enableShowBonusTaskDirectly: ", e);
                }
            }
        }
        return true;
    }

    public static boolean isEnablePullRefreshJs() {
        HeaderProvider service = WindmillContext.getInstance().getService(HeaderProvider.class);
        if (service != null) {
            Map<String, String> headers = service.getHeaders("group_windmill_common");
            if (headers == null || headers.isEmpty()) {
                return true;
            }
            // Parses leniently in the same way: TRUE enables, yes or an empty string disable, and
            // an absent key keeps the default true.
            String value = headers.get("enablePullRefreshJs");
            if(value != null){
                try {
                    return Boolean.parseBoolean(value);
                }catch (Exception e){
                    Log.e(TAG, "enablePullRefreshJS: ", e);
                }
            }
        }
        return true;
    }
}
