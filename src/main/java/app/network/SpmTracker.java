/*
 * Wraps the EUT tracking library in static calls: addCommonParams fills in missing global
 * properties, sendShow and sendClick push an spm map into the current or next page's properties,
 * trackFromUri copies a link's spm parameter into the next page, and bindObject and unbindObject
 * attach page objects.
 */
package app.network;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.tracking.EUT;
import me.ele.star.waimaihostutils.utils.DeviceInfo;

/**
 * spm 统计工具类
 */
public class SpmTracker {

    /**
     * spmAlias and spmKey share the value 'spm'; trackFromUri reads the query parameter through
     * spmAlias.
     */
    public final static String spmAlias = "spm";
    public final static String spmKey = "spm";
    public final static String spmUrlKey = "spm-url";
    public final static String spmPreKey = "spm-pre";
    public final static String spmCntKey = "spm-cnt";

    public final static String a2f1lKey = "a2f1l";

    /**
     * Supplies the c and d parts of an spm; the helper classes wrap them in a Spm page info.
     */
    public interface SpmSource {

        String getSpmc();

        String getSpmd();
    }

    /**
     * Passing null makes addCommonParams start from a new map, so every default below gets set.
     */
    public static void initDefaultParams() {
        addCommonParams((Map<String, String>) null);
    }

    /**
     * 为EUT添加公共参数
     *
     * @param params 公共参数
     */
    public static void addCommonParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        // Each key is filled only when absent, so values a caller already put in the map are kept;
        // a map that already has from keeps that value.
        if (!params.containsKey("from")) {
            params.put("from", "na-android");
        }

        if (!params.containsKey("eleuid")) {
            String userId = UserSession.getUserId();
            // A null or empty user id is replaced by a fixed placeholder rather than left blank.
            params.put("eleuid", TextUtils.isEmpty(userId) ? "886" : userId);
        }

        if (!params.containsKey("cuid")) {
            String cuid = DeviceInfo.getEncodedSimOperator(UserSession.getContext());
            params.put("cuid", ((TextUtils.isEmpty(cuid)) ? "" : cuid));
        }

        if (!params.containsKey("city_id")) {
            String cityId = UserSession.getAddressCityId();
            params.put("city_id", TextUtils.isEmpty(cityId) ? "" : cityId);
        }

        if (!params.containsKey("district_id")) {
            String aoiId = UserSession.getAoiId();
            params.put("district_id", TextUtils.isEmpty(aoiId) ? "" : aoiId);
        }

        EUT.setGlobalProperties(params);
    }

    /**
     * 发送曝光
     */
    public static void sendShow(Map<String, String> spm) {
        EUT.updatePageProperties(spm);
    }

    public static void sendClick(Map<String, String> spm) {
        EUT.updateNextPageProperties(spm);
    }

    /**
     * 页面链接中的spm参数
     */
    public static void trackFromUri(Uri uri) {
        if (uri == null) {
            return;
        }

        // Only a non-empty spm parameter is copied, under the spm-url key; a link without one
        // leaves the next-page properties untouched.
        String spm = uri.getQueryParameter(spmAlias);
        if (!TextUtils.isEmpty(spm)) {
            Map<String, String> spmMap = new HashMap<>();
            spmMap.put(SpmTracker.spmUrlKey, spm);
            EUT.updateNextPageProperties(spmMap);
        }
    }

    /**
     * 获取当前页面spm
     */
    public static String getCurrentSpm() {
        String spm = EUT.generateUuid();

        if (TextUtils.isEmpty(spm)) {
            spm = "";
        }

        return spm;
    }

    /**
     * 手动绑定页面对象
     */
    public static void bindObject(Object pageObj) {
        EUT.bindPage(pageObj);
    }

    /**
     * 手动解绑页面对象
     */
    public static void unbindObject(Object pageObj) {
        EUT.unbindPage(pageObj);
    }

    public SpmTracker() {

    }
}
