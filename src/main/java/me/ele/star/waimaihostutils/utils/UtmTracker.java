/*
 * Holds one process-wide set of attribution values (five utm_* strings and cid) in static fields
 * and copies the non-empty ones into outgoing request data. Values come from a parsed link, a
 * RankStatistics object, explicit arguments or fixed presets, and each of these setters replaces
 * all six fields together. Readers add the values to a pair list, a map or a URL query string.
 * Values are cleared either at once through clearUtmValues, or later: a caller raises a
 * pendingReset flag, and the matching clearIfPendingReset call consumes that flag and wipes the
 * values.
 */
package me.ele.star.waimaihostutils.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import me.ele.star.waimaihostutils.model.RankStatistics;

/**
 * utm/cid 来源归因的保存与附加。
 * 归因值保存在静态字段中，可附加到 List、Map 或 URL query 上。
 *
 * pendingReset* 为延迟清除标志，置位后由对应的 clearIfPendingReset* 清空归因值。
 */
public class UtmTracker {

    /** 来源 utm_source 点击来源 */
    public static String utmSource;
    /** utm_medium 点击移动媒介 */
    public static String utmMedium;
    /** utm_content 点击内容 */
    public static String utmContent;
    /** utm_term  点击关键词 */
    public static String utmTerm;
    /** utm_campaign 点击活动 */
    public static String utmCampaign;
    /** cid 渠道号 */
    public static String cid;

    // ---------- pendingReset：延迟清除标志 ----------
    public static boolean pendingReset1 = false;
    /**
     * The flags are independent of each other, but each one, when consumed, clears the same shared
     * values.
     */
    public static boolean pendingReset2 = false;
    public static boolean pendingReset3 = false;
    public static boolean pendingReset4 = false;
    public static boolean pendingReset5 = false;

    /**
     * These setters only raise or lower a flag. Nothing is cleared until the matching
     * clearIfPendingReset runs.
     */
    public static void setPendingReset1(boolean pendingReset1) {
        UtmTracker.pendingReset1 = pendingReset1;
    }

    public static void setPendingReset2(boolean pendingReset2) {
        UtmTracker.pendingReset2 = pendingReset2;
    }

    public static void setPendingReset3(boolean pendingReset3) {
        UtmTracker.pendingReset3 = pendingReset3;
    }

    public static void setPendingReset4(boolean pendingReset4) {
        UtmTracker.pendingReset4 = pendingReset4;
    }

    public static void setPendingReset5(boolean pendingReset5) {
        UtmTracker.pendingReset5 = pendingReset5;
    }

    /**
     * 解析外链 URL query，提取 cid 及 utm_ 参数并写入静态字段。
     * cid 为空时直接忽略整条 URI（外链无 cid 不采纳）；utm_* 允许单独缺失。
     */
    public static void loadFromUri(String uri) {
        try {
            Uri parsedUri = Uri.parse(uri);
            // getQueryParameter decodes the value and returns null for an absent key. A null or
            // opaque uri makes parse or getQueryParameter throw, and the catch leaves every field
            // untouched.
            String cid = parsedUri.getQueryParameter("cid");
            if(TextUtils.isEmpty(cid)) {
                return;
            }
            // Missing utm_* keys become null and overwrite earlier values. For example,
            // "?cid=7&utm_source=a" leaves utmMedium, utmContent, utmTerm and utmCampaign null.
            String utmSource = parsedUri.getQueryParameter("utm_source");
            String utmMedium = parsedUri.getQueryParameter("utm_medium");
            String utmContent = parsedUri.getQueryParameter("utm_content");
            String utmTerm = parsedUri.getQueryParameter("utm_term");
            String utmCampaign = parsedUri.getQueryParameter("utm_campaign");
            UtmTracker.utmSource = utmSource;
            UtmTracker.utmMedium = utmMedium;
            UtmTracker.utmContent = utmContent;
            UtmTracker.utmTerm = utmTerm;
            UtmTracker.utmCampaign = utmCampaign;
            UtmTracker.cid = cid;
        } catch (Exception ignore) {
        }
    }

    /**
     * rexiao 入口默认归因：utm_source=waimai，utm_medium=rexiao_icon，其余为 default，cid=993941。
     */
    public static void applyRexiaoDefaults() {
        UtmTracker.utmSource = "waimai";
        UtmTracker.utmMedium = "rexiao_icon";
        UtmTracker.utmContent = "default";
        UtmTracker.utmTerm = "default";
        UtmTracker.utmCampaign = "default";
        UtmTracker.cid = "993941";
    }

    /**
     * statistics must be non-null; a null argument throws NullPointerException, which is not
     * caught here. Each getter's result, null included, replaces the current field.
     */
    public static void applyStatistics(RankStatistics statistics) {
        utmSource = statistics.getUtm_source();
        utmMedium = statistics.getUtm_medium();
        utmContent = statistics.getUtm_content();
        utmTerm = statistics.getUtm_term();
        utmCampaign = statistics.getUtm_campaign();
        cid = statistics.getCid();
    }

    /**
     * Null or empty arguments are stored as given, and the append methods later skip them.
     */
    public static void setUtmValues(String s, String medium, String content, String term, String campaign, String cidValue) {
        utmSource = s;
        utmMedium = medium;
        utmContent = content;
        utmTerm = term;
        utmCampaign = campaign;
        cid = cidValue;
    }

    /**
     * 门店列表（shoplist）默认归因：
     * utm_source=waimai, utm_medium=shoplist, utm_content=default,
     * utm_term=default, utm_campaign=default, cid=988272
     */
    public static void applyShoplistDefaults() {
        utmSource = "waimai";
        utmMedium = "shoplist";
        utmContent = "default";
        utmTerm = "default";
        utmCampaign = "default";
        cid = "988272";
    }

    /**
     * 与 setUtmValues 相同：直接覆盖全部 utm 与 cid 值。
     */
    public static void setUtmValuesCopy(String utmSourceVal, String utmMediumVal, String utmContentVal, String utmTermVal, String utmCampaignVal, String cidVal) {
        utmSource = utmSourceVal;
        utmMedium = utmMediumVal;
        utmContent = utmContentVal;
        utmTerm = utmTermVal;
        utmCampaign = utmCampaignVal;
        cid = cidVal;
    }

    /**
     * 将非空的 utm 字段以键值对追加到 values（list）
     */
    public static void appendUtmPairs(List<Pair<String, String>> values) {
        // Pairs are added in a fixed order: source, medium, content, term, campaign, cid. An
        // exception, such as a null or unmodifiable list, is swallowed, and any pairs already
        // added stay in the list.
        try {
            if (!TextUtils.isEmpty(utmSource)) {
                values.add(new Pair<>("utm_source", utmSource));
            }
            if (!TextUtils.isEmpty(utmMedium)) {
                values.add(new Pair<>("utm_medium", utmMedium));
            }
            if (!TextUtils.isEmpty(utmContent)) {
                values.add(new Pair<>("utm_content", utmContent));
            }
            if (!TextUtils.isEmpty(utmTerm)) {
                values.add(new Pair<>("utm_term", utmTerm));
            }
            if (!TextUtils.isEmpty(utmCampaign)) {
                values.add(new Pair<>("utm_campaign", utmCampaign));
            }
            if (!TextUtils.isEmpty(cid)) {
                values.add(new Pair<>("cid", cid));
            }
        } catch (Exception ignore) {}
    }

    /**
     * 将 utm 字段放入 params（map）
     */
    public static void putUtmParams(Map<String, String> params) {
        // An existing entry with the same key is overwritten. Keys whose field is empty are left
        // in the map as they were, not removed.
        try {
            if (!TextUtils.isEmpty(utmSource)) {
                params.put("utm_source", utmSource);
            }
            if (!TextUtils.isEmpty(utmMedium)) {
                params.put("utm_medium", utmMedium);
            }
            if (!TextUtils.isEmpty(utmContent)) {
                params.put("utm_content", utmContent);
            }
            if (!TextUtils.isEmpty(utmTerm)) {
                params.put("utm_term", utmTerm);
            }
            if (!TextUtils.isEmpty(utmCampaign)) {
                params.put("utm_campaign", utmCampaign);
            }
            if (!TextUtils.isEmpty(cid)) {
                params.put("cid", cid);
            }
        } catch (Exception ignore) {}
    }

    /**
     * 将 utm 字段追加到 URL query（每条前先加 "&"）
     */
    public static void appendUtmQuery(StringBuilder urlBuilder) {
        // Every parameter is preceded by "&", so the builder should already hold "?" and at least
        // one parameter. Example: with only utmSource="a b" and cid="9" set, "x?p=1" becomes
        // "x?p=1&utm_source=a+b&cid=9".
        try {
            if (!TextUtils.isEmpty(utmSource)) {
                urlBuilder.append("&");
                appendEncodedParam(urlBuilder, "utm_source", utmSource);
            }
            if (!TextUtils.isEmpty(utmMedium)) {
                urlBuilder.append("&");
                appendEncodedParam(urlBuilder, "utm_medium", utmMedium);
            }
            if (!TextUtils.isEmpty(utmContent)) {
                urlBuilder.append("&");
                appendEncodedParam(urlBuilder, "utm_content", utmContent);
            }
            if (!TextUtils.isEmpty(utmTerm)) {
                urlBuilder.append("&");
                appendEncodedParam(urlBuilder, "utm_term", utmTerm);
            }
            if (!TextUtils.isEmpty(utmCampaign)) {
                urlBuilder.append("&");
                appendEncodedParam(urlBuilder, "utm_campaign", utmCampaign);
            }
            if (!TextUtils.isEmpty(cid)) {
                urlBuilder.append("&");
                appendEncodedParam(urlBuilder, "cid", cid);
            }
        } catch (Exception ignore) {}
    }

    /**
     * URLEncoder form-encodes as UTF-8: a space becomes "+", and "&" and "=" inside a value become
     * %26 and %3D, so they are not read as separators.
     */
    private static void appendEncodedParam(StringBuilder builder, String key, String value) {
        try {
            builder.append(URLEncoder.encode(key, "UTF-8"));
            builder.append("=");
            String encodedValue = (value == null || TextUtils.isEmpty(value)) ? "" : value;
            builder.append(URLEncoder.encode(encodedValue, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------- clearXXX ----------

    public static void clearUtmValues() {
        // After this call every append method adds nothing until a setter runs again.
        utmSource = null;
        utmMedium = null;
        utmContent = null;
        utmTerm = null;
        utmCampaign = null;
        cid = null;
    }

    /**
     * The flag is lowered before clearing, so a second call does nothing until
     * setPendingReset1(true) is called again.
     */
    public static void clearIfPendingReset1() {
        if (pendingReset1) {
            pendingReset1 = false;
            clearUtmValues();
        }
    }

    /**
     * Consumes pendingReset2 in the same way as clearIfPendingReset1.
     */
    public static void clearIfPendingReset2() {
        if (pendingReset2) {
            pendingReset2 = false;
            clearUtmValues();
        }
    }

    /**
     * Consumes pendingReset4 in the same way as clearIfPendingReset1.
     */
    public static void clearIfPendingReset4() {
        if (pendingReset4) {
            pendingReset4 = false;
            clearUtmValues();
        }
    }

    /**
     * Consumes pendingReset5 in the same way as clearIfPendingReset1.
     */
    public static void clearIfPendingReset5() {
        if (pendingReset5) {
            pendingReset5 = false;
            clearUtmValues();
        }
    }

    /**
     * Only sets pendingReset1. The values stay until clearIfPendingReset1 is called.
     */
    public static void setClicked(boolean clicked) {
        setPendingReset1(clicked);
    }

    /**
     * Applies the shoplist presets and overwrites any values already held.
     */
    public static void record() {
        applyShoplistDefaults();
    }
}
