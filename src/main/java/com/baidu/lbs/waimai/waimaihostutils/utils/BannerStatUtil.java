/*
 * Holds one app-wide set of campaign tracking values (utm_source, utm_medium, utm_content,
 * utm_term, utm_campaign and cid) in static fields and copies them into outgoing request
 * parameters. Several entry points overwrite all six values at once: parsing a banner URL, the
 * fixed values for two entries, a RankStatistics object, or raw strings. The addBannerStatParams
 * overloads then copy the non-empty values into a list, a map or a query-string builder. The
 * values stay until clear runs, either directly or through a backFrom method whose jump flag was
 * raised earlier, so the expected order is to set the flag and values, add the params, and then
 * call backFrom on return.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.lbs.waimai.waimaihostutils.model.RankStatistics;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class BannerStatUtil {
    /**
     * Shared by every setter and read by every addBannerStatParams overload; a null or empty value
     * means that key is left out of the request.
     */
    private static String utmSource;
    private static String utmMedium;
    private static String utmContent;
    private static String utmTerm;
    private static String utmCampaign;
    private static String utmCid;
    // Set when a page was opened from an entry; coming back from it clears the stat params

    private static boolean jumpShopMenu = false;
    private static boolean jumpWMShop = false;
    private static boolean jumpHome = false;
    private static boolean jumpBDExpress = false;
    private static boolean jumpConv = false;

    /**
     * Each setter only raises or lowers a flag; the matching backFrom method later reads the flag
     * to decide whether to clear the stored values.
     */
    public static void setJumConv(boolean jumpConv) {
        BannerStatUtil.jumpConv = jumpConv;
    }

    public static void setJumpWMShop(boolean jumpWMShop) {
        BannerStatUtil.jumpWMShop = jumpWMShop;
    }

    public static void setJumpHome(boolean jumpHome) {
        BannerStatUtil.jumpHome = jumpHome;
    }

    public static void setJumpBDExpress(boolean jumpBDExpress) {
        BannerStatUtil.jumpBDExpress = jumpBDExpress;
    }

    public static void setJumpShopMenu(boolean jumpShopMenu) {
        BannerStatUtil.jumpShopMenu = jumpShopMenu;
    }

    /**
     * Only a URL that carries a non-empty cid replaces the stored values, and then all six are
     * replaced together; a utm parameter missing from the URL becomes null and is later skipped.
     */
    public static void processBannerUrl(String url) {
        // A null url or a non-hierarchical URI makes Uri throw; the exception is swallowed and the
        // stored values stay as they were.
        try {
            Uri uri = Uri.parse(url);
            String cid = uri.getQueryParameter("cid");
            if (TextUtils.isEmpty(cid)) {
                // Leaves the values from any earlier source untouched, so banners without a cid do
                // not wipe existing attribution.
                return;
            }

            String utmSource = uri.getQueryParameter("utm_source");
            String utmMedium = uri.getQueryParameter("utm_medium");
            String utmContent = uri.getQueryParameter("utm_content");
            String utmTerm = uri.getQueryParameter(("utm_term"));
            String utmCampaign = uri.getQueryParameter("utm_campaign");

            BannerStatUtil.utmSource = utmSource;
            BannerStatUtil.utmMedium = utmMedium;
            BannerStatUtil.utmContent = utmContent;
            BannerStatUtil.utmTerm = utmTerm;
            BannerStatUtil.utmCampaign = utmCampaign;
            BannerStatUtil.utmCid = cid;
        } catch (Exception e) {
            // ignore.
        }
    }

    /**
     * 热销入口点击
     */
    public static void setHotSaleInfo() {
        // Overwrites all six values with constants, so any earlier source is replaced rather than
        // merged.
        BannerStatUtil.utmSource = "waimai";
        BannerStatUtil.utmMedium = "rexiao_icon";
        BannerStatUtil.utmContent = "default";
        BannerStatUtil.utmTerm = "default";
        BannerStatUtil.utmCampaign = "default";
        BannerStatUtil.utmCid = "993941";
    }

    /**
     * rankStatistics must be non-null or this throws before any field changes; nulls returned by
     * its getters are stored as-is and skipped when adding params.
     */
    public static void setRankStat(RankStatistics rankStatistics) {
        BannerStatUtil.utmSource = rankStatistics.getUtm_source();
        BannerStatUtil.utmMedium = rankStatistics.getUtm_medium();
        BannerStatUtil.utmContent = rankStatistics.getUtm_content();
        BannerStatUtil.utmTerm = rankStatistics.getUtm_term();
        BannerStatUtil.utmCampaign = rankStatistics.getUtm_campaign();
        BannerStatUtil.utmCid = rankStatistics.getCid();
    }

    /**
     * Same effect as processEightEntryData: every argument replaces its field, including nulls.
     */
    public static void processRawData(String utmSource, String utmMedium, String utmContent,
            String utmTerm, String utmCampaign, String utmCid) {
        BannerStatUtil.utmSource = utmSource;
        BannerStatUtil.utmMedium = utmMedium;
        BannerStatUtil.utmContent = utmContent;
        BannerStatUtil.utmTerm = utmTerm;
        BannerStatUtil.utmCampaign = utmCampaign;
        BannerStatUtil.utmCid = utmCid;
    }

    public static void setHomeShoplistData() {
        BannerStatUtil.utmSource = "waimai";
        BannerStatUtil.utmMedium = "shoplist";
        BannerStatUtil.utmContent = "default";
        BannerStatUtil.utmTerm = "default";
        BannerStatUtil.utmCampaign = "default";
        BannerStatUtil.utmCid = "988272";
    }

    public static void processEightEntryData(String utmSource, String utmMedium,
            String utmContent, String utmTerm, String utmCampaign, String utmCid) {
        BannerStatUtil.utmSource = utmSource;
        BannerStatUtil.utmMedium = utmMedium;
        BannerStatUtil.utmContent = utmContent;
        BannerStatUtil.utmTerm = utmTerm;
        BannerStatUtil.utmCampaign = utmCampaign;
        BannerStatUtil.utmCid = utmCid;
    }

    /**
     * Appends pairs in a fixed order (source, medium, content, term, campaign, cid), so a list
     * that already holds one of these keys ends up with it twice.
     */
    public static void addBannerStatParams(List<Pair<String, String>> params) {
        try {
            if (!TextUtils.isEmpty(utmSource)) {
                params.add(new Pair<>("utm_source", utmSource));
            }
            if (!TextUtils.isEmpty(utmMedium)) {
                params.add(new Pair<>("utm_medium", utmMedium));
            }
            if (!TextUtils.isEmpty(utmContent)) {
                params.add(new Pair<>("utm_content", utmContent));
            }
            if (!TextUtils.isEmpty(utmTerm)) {
                params.add(new Pair<>("utm_term", utmTerm));
            }
            if (!TextUtils.isEmpty(utmCampaign)) {
                params.add(new Pair<>("utm_campaign", utmCampaign));
            }
            if (!TextUtils.isEmpty(utmCid)) {
                params.add(new Pair<>("cid", utmCid));
            }
        } catch (Exception e) {
            // ignore.
        }
    }

    /**
     * Map.put replaces any value the caller already stored under the same key.
     */
    public static void addBannerStatParams(Map<String, String> params) {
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
            if (!TextUtils.isEmpty(utmCid)) {
                params.put("cid", utmCid);
            }
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * Each pair is preceded by "&", so the builder should already end inside a query string; with
     * only utmSource "waimai" and utmCid "988272" set, it gains "&utm_source=waimai&cid=988272".
     */
    public static void addBannerStatParams(StringBuilder params) {
        try {
            if (!TextUtils.isEmpty(utmSource)) {
                params.append("&");
                addUrlParams(params, "utm_source", utmSource);
            }
            if (!TextUtils.isEmpty(utmMedium)) {
                params.append("&");
                addUrlParams(params, "utm_medium", utmMedium);
            }
            if (!TextUtils.isEmpty(utmContent)) {
                params.append("&");
                addUrlParams(params, "utm_content", utmContent);
            }
            if (!TextUtils.isEmpty(utmTerm)) {
                params.append("&");
                addUrlParams(params, "utm_term", utmTerm);
            }
            if (!TextUtils.isEmpty(utmCampaign)) {
                params.append("&");
                addUrlParams(params, "utm_campaign", utmCampaign);
            }
            if (!TextUtils.isEmpty(utmCid)) {
                params.append("&");
                addUrlParams(params, "cid", utmCid);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Both key and value are form-encoded as UTF-8, so a space in a value becomes "+"; an empty
     * value produces "key=".
     */
    private static void addUrlParams(StringBuilder url, String key, String value) {
        try {
            url.append(URLEncoder.encode(key, "UTF-8"))
                    .append("=").append(URLEncoder.encode(TextUtils.isEmpty(value) ? "" : value,
                    "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this every addBannerStatParams overload adds nothing until a setter runs again.
     */
    public static void clear() {
        BannerStatUtil.utmSource = null;
        BannerStatUtil.utmMedium = null;
        BannerStatUtil.utmContent = null;
        BannerStatUtil.utmTerm = null;
        BannerStatUtil.utmCampaign = null;
        BannerStatUtil.utmCid = null;
    }

    /**
     * The flag is reset before clearing, so a second return without a new jump leaves any newly
     * set values alone.
     */
    public static void backFromShopMenu() {
        if (jumpShopMenu) {
            jumpShopMenu = false;
            BannerStatUtil.clear();
        }
    }

    public static void backFromConvList() {
        if (jumpConv) {
            jumpConv = false;
            BannerStatUtil.clear();
        }
    }

    public static void backFromWMList() {
        if (jumpWMShop) {
            jumpWMShop = false;
            BannerStatUtil.clear();
        }
    }

    public static void backFromBDExpressList() {
        if (jumpBDExpress) {
            jumpBDExpress = false;
            BannerStatUtil.clear();
        }
    }
}
