/*
 * Builds the signed cart request and parses its reply as a ShoppingCartModel. The constructor
 * first picks signKey. It then adds the URL and form parameters and signs a sorted subset of them
 * with signKey appended. Last, it sends signKey RSA-encrypted as wmtoken. buildSignSource reads
 * cuid, request_time and sv back from the URL parameters through getUrlParam, so those must
 * already be on the task when the constructor signs.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.lbs.waimai.antispam.WMAESHelper;
import com.baidu.lbs.waimai.antispam.WMRSAHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.ele.star.shopmenu.model.ShoppingCartModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.constant.UrlConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 购物车接口，请求带签名
 */

public class ShoppingCartRequest extends JsonHttpTask<ShoppingCartModel> {

    public String signKey;

    public ShoppingCartRequest(HttpCallBack callBack, Context context, String shopId,
                               String siId, String products, int pocketId, String orderId, String orderType,
                               int noorder, int num) {
        super(callBack, context, UrlConstants.SHOPPING_CART_URL);
        // The helper's AES key is used when it has one; otherwise the current time in milliseconds
        // is used, so signKey is never empty. It must be set before buildSign runs, because
        // buildSignSource appends it to the signed string.
        signKey = TextUtils.isEmpty(WMAESHelper.getAesKey()) ? ""
                + System.currentTimeMillis() : WMAESHelper.getAesKey();
        addURLParams("shop_id", shopId);
        addURLParams("brand_type", ShopCarManager2.getInstance().getCartState(shopId).getBrandType());
        if (!TextUtils.isEmpty(siId)) {
            addFormParams("si_id", siId);
        }
        if ("pocket".equals(orderType)) {
            addURLParams("pocket_id", pocketId + "");
        } else if ("order".equals(orderType)) {
            addURLParams("order_id", orderId);
        }
        if (num > 0) {
            addURLParams("num", num + "");
        }
        addURLParams("noorder", noorder + "");
        addFormParams("products", products);
        addURLParams("o_type", orderType);
        addURLParams("lat", "");
        addURLParams("lng", "");
        addURLParams("e_lat", "" + UserSession.getAddressLat());
        addURLParams("e_lng", "" + UserSession.getAddressLng());
        // Signing comes after every other parameter is added. The sign covers only the fields
        // chosen in buildSignSource, not products or the coordinates.
        addFormParams("sign", buildSign(context, num, orderType, siId, shopId, pocketId, orderId));
        // The receiver needs signKey to recompute the sign, so it travels only in encrypted form.
        WMRSAHelper helper = new WMRSAHelper();
        String result = helper.encrypt(signKey);
        addFormParams("wmtoken", result);
    }


    public String buildSign(Context context, int num, String orderType,
                            String siId, String shopId, int pocketId, String orderId) {
        String sourceStr = buildSignSource(context, orderType, num, siId, shopId, pocketId, orderId);
        // The source string becomes bytes in the platform default charset and is encoded with
        // Utils.encodeBytes. The result is the upper-cased SHA-1 of that text.
        String sign = Utils.encodeBytes(sourceStr.getBytes(), true);
        return CommonUtils.sha1(sign).toUpperCase();
    }

    public String buildSignSource(Context context, String orderType, int num, String siId,
                                  String shopId, int package_id, String orderId) {
        // Plain lexicographic String order, the same as TreeMap's natural order.
        Comparator<String> comparator = new Comparator<String>() {

            @Override
            public int compare(String lhs, String rhs) {
                return compareKeys(lhs, rhs);
            }

            public int compareKeys(String key1, String key2) {
                return key1.compareTo(key2);
            }
        };
        // Sorting makes the signed string independent of insertion order. For "add" with num 2,
        // si_id 5 and shop_id 9 it yields
        // cuid=..&from=na-android&num=2&o_type=add&request_time=..&shop_id=9&si_id=5&sv=..&
        // followed by signKey.
        Map<String, String> sortedParams = new TreeMap<String, String>(comparator);

        sortedParams.put("cuid", getUrlParam("cuid"));
        sortedParams.put("from", "na-android");
        sortedParams.put("request_time", getUrlParam("request_time"));
        sortedParams.put("sv", getUrlParam("sv"));
        sortedParams.put("o_type", orderType);
        // 添加shopId
        sortedParams.put("shop_id", shopId);
        // "itemlist", "clear" and any unrecognised order type sign only the common fields.
        if ("add".equals(orderType) || "minus".equals(orderType) || "modify".equals(orderType)) {
            sortedParams.put("num", num + "");
            sortedParams.put("si_id", siId);
        } else if ("itemlist".equals(orderType) || "clear".equals(orderType)) {
            // Nothing
        } else if ("pocket".equals(orderType)) {
            sortedParams.put("si_id", siId);
            sortedParams.put("pocket_id", package_id + "");
        } else if ("order".equals(orderType)) {
            sortedParams.put("order_id", orderId);
        }
        StringBuilder sb = new StringBuilder();
        // 生成stringA
        for (String key : sortedParams.keySet()) {
            try {
                String value = sortedParams.get(key);
                sb.append(URLEncoder.encode(key, "UTF-8")).append("=");
                // Null or empty values are signed as key=&. Every pair, the last included, ends
                // with &, so signKey follows directly after an &.
                sb.append(URLEncoder.encode(TextUtils.isEmpty(value) ? "" : value, "UTF-8"))
                        .append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // 生成stringSignTemp
        return sb.append(signKey).toString();
    }

    /**
     * Returns the value of the first matching URL parameter and skips null entries. An empty name,
     * an absent name or no parameters at all each give "".
     */
    public String getUrlParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        List<Pair<String, String>> pairs = getUrlParams();
        if (pairs != null && pairs.size() > 0) {
            for (int i = 0; i < pairs.size(); i++) {
                Pair<String, String> pair = pairs.get(i);
                if (pair != null) {
                    if (param.equals(pair.first)) {
                        return pair.second;
                    }
                }
            }
        }
        return "";
    }
}
