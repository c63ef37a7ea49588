/*
 * Builds a signed cart operation request for one shop and attaches the request's shop info and
 * cart type to the parsed ShopCarOperModel. The constructor fixes an AES key, adds the URL and
 * form params, and then derives a sign from a sorted, URL-encoded parameter string that ends with
 * that key. It also sends the key RSA-encrypted as wmtoken. createSign, buildSignContent and
 * getUrlParamValue form the signing chain and read the task's own URL params, so signing must run
 * after those params and the key are in place.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.lbs.waimai.antispam.WMAESHelper;
import com.baidu.lbs.waimai.antispam.WMRSAHelper;

import app.network.JsonHttpTask;
import app.network.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.ele.star.shopmenu.model.shopcar.ShopCarItemModel;
import me.ele.star.shopmenu.model.shopcar.ShopCarOperModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 购物车操作
 */
public class ShopCarOperTask extends JsonHttpTask<ShopCarOperModel> {

    /**
     * Appended to the end of the sign content and sent encrypted as wmtoken, so both use the same
     * value. It is fixed once per task in the constructor.
     */
    public String aesKey;
    public ShopCarItemModel.ShopInfo shopInfo;
    public String cartType;

    public ShopCarOperTask(HttpCallBack callback, Context context, ShopCarItemModel.ShopInfo shopInfo, String siId,
            String oldSiId, String operType, String products, String isSelect, int number,
            String cartType) {
        super(callback, context, ApiEndpoints.SHOP_CAR_OPER_URL);

        // 没有AES密钥时用当前时间代替
        aesKey = TextUtils.isEmpty(WMAESHelper.getAesKey()) ? "" + System.currentTimeMillis()
                : WMAESHelper.getAesKey();

        this.shopInfo = shopInfo;
        this.cartType = cartType;

        String shopId = shopInfo.getShopId();
        String brandType = shopInfo.getBrandType();
        addURLParams("shop_id", shopId);
        addURLParams("brand_type", brandType);
        addFormParams("products", products);
        addURLParams("o_type", operType);
        addURLParams("cart_type", cartType);
        addURLParams("only_calculate_select", "1");

        if (!TextUtils.isEmpty(siId)) {
            addFormParams("si_id", siId);
        }
        // num is sent only when it is positive, whereas the sign includes it for add, minus and
        // delete whatever its value, giving num=0 for a zero count.
        if (number > 0) {
            addURLParams("num", "" + number);
        }
        // Only change sends old_si_id and only select sends is_select; other operations send
        // neither.
        if ("change".equals(operType)) {
            addFormParams("old_si_id", oldSiId);
        } else if ("select".equals(operType)) {
            addURLParams("is_select", isSelect);
        }

        // lng and lat are always sent empty, and the address coordinates from UserSession go out
        // as e_lng and e_lat.
        addURLParams("lng", "");
        addURLParams("lat", "");
        addURLParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addURLParams("e_lat", String.valueOf(UserSession.getAddressLat()));

        // This must follow the aesKey assignment, because the sign content ends with that key.
        String sing = createSign(operType, siId, shopId, oldSiId, number);
        addFormParams("sign", sing);
        // Sends the same aesKey that closes the sign content, encrypted with WMRSAHelper.
        String encoderKey = new WMRSAHelper().encrypt(aesKey);
        addFormParams("wmtoken", encoderKey);

    }

    /**
     * 签名计算
     */
    public String createSign(String shopCarType, String siId, String shopId,
            String oldSiId, int num) {
        String content = buildSignContent(shopCarType, siId, shopId, oldSiId, num);
        // getBytes uses the platform default charset; the bytes pass through Utils.encodeBytes before
        // the digest is upper-cased.
        byte[] bytes = content.getBytes();
        String data = Utils.encodeBytes(bytes, true);
        return CommonUtils.sha1(data).toUpperCase();
    }

    /**
     * 签名内容拼接
     */
    public String buildSignContent(String shopCarType, String siId,
            String shopId, String oldSiId, int num) {
        // Keys sort in plain String order, so the content does not depend on insertion order. For
        // an add with shop_id 7, si_id s1 and num 2, it reads
        // cuid=…&from=na-android&num=2&o_type=add&request_time=…&shop_id=7&si_id=s1&sv=…& followed
        // by aesKey.
        Map<String, String> paramsMap = new TreeMap<>(new Comparator<String>() {
            public int compare(String obj1, String obj2) {
                return compareKeys(obj1, obj2);
            }

            public int compareKeys(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });

        // cuid, request_time and sv are read back from the task's URL params, and a key that is
        // absent there contributes an empty value.
        paramsMap.put("cuid", getUrlParamValue("cuid"));
        paramsMap.put("from", "na-android");
        paramsMap.put("request_time", getUrlParamValue("request_time"));
        paramsMap.put("sv", getUrlParamValue("sv"));

        paramsMap.put("o_type", shopCarType);
        paramsMap.put("shop_id", shopId);

        // change signs si_id and old_si_id; add, minus and delete sign si_id and num; any other
        // o_type, such as select, signs neither.
        if ("change".equals(shopCarType)) {
            paramsMap.put("si_id", siId);
            paramsMap.put("old_si_id", oldSiId);
        } else if ("add".equals(shopCarType)
                || "minus".equals(shopCarType)
                || "delete".equals(shopCarType)) {
            paramsMap.put("si_id", siId);
            paramsMap.put("num", "" + num);
        }

        StringBuilder signContent = new StringBuilder();
        for (String key : paramsMap.keySet()) {
            try {
                String value = paramsMap.get(key);
                // Null or empty values are encoded as empty strings, so every key still appears as
                // "key=". UTF-8 is always supported by Java, so the catch branch does not run.
                signContent.append(URLEncoder.encode(key, "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(TextUtils.isEmpty(value) ? "" : value, "UTF-8"))
                        .append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The key follows the last '&' directly, with no name of its own.
        signContent.append(aesKey);
        return signContent.toString();
    }

    /**
     * Returns the value of the first pair whose key matches and skips null pairs. A null or empty
     * key, or no match, yields an empty string.
     */
    public String getUrlParamValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        List<Pair<String, String>> pairList = getUrlParams();
        if (pairList != null && pairList.size() > 0) {
            for (int i = 0; i < pairList.size(); i++) {
                Pair<String, String> pair = pairList.get(i);
                if (pair != null) {
                    if (key.equals(pair.first)) {
                        return pair.second;
                    }
                }
            }
        }
        return "";
    }

    @Override
    public ShopCarOperModel getModel() {
        return getShopCarOperModel();
    }

    /**
     * 操作购物车产生的Model
     */
    public ShopCarOperModel getShopCarOperModel() {
        // A null parsed model is passed through without shop info or cart type.
        ShopCarOperModel model = super.getModel();
        if (model != null) {
            model.setShopInfo(shopInfo);
            model.setCartType(cartType);
        }
        return model;
    }
}
