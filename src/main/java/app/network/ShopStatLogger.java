/*
 * Builds statistics payloads for shop pages and sends them through StatReporter2. Each method puts
 * shuttering and shop_id into a JSON object, and the dish variant adds dish_id. The two event
 * methods wrap that object under a "common" key and pass its string to sendEvent. logShopEvent
 * sends the flat object through sendStatisticRequest and takes no action type. Each method first
 * hands the call to an IncrementalChange when InstantFixClassMap returns one.
 */
package app.network;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.json.JSONObject;

import me.ele.star.waimaihostutils.stat.StatReporter2;

public final class ShopStatLogger {
    public static final String KEY_DISH_ID = "dish_id";
    public static final String KEY_SHOP_ID = "shop_id";
    public static final String KEY_SHUTTERING = "shuttering";
    public static final String TYPE_NEW_TEMPLATE = "newtemplet";
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_SHENGTAILIAN = "shengtailian";

    public ShopStatLogger() {
        InstantFixClassMap.get(2588, 16734);
    }

    public static void logShutteringEvent(String pageCode, String actionType, String actionCode, String shuttering, String shopId) {
        IncrementalChange change = InstantFixClassMap.get(2588, 16735);
        if (change != null) {
            change._access$dispatch(16735, pageCode, actionType, actionCode, shuttering, shopId);
            return;
        }
        // The value returned by putJsonValue is used as the object filled by the next calls. With
        // shuttering "normal" and shop "12", the payload is
        // {"common":{"shuttering":"normal","shop_id":"12"}}.
        JSONObject params = StatReporter2.putJsonValue(new JSONObject(), KEY_SHUTTERING, shuttering);
        StatReporter2.putJsonValue(params, KEY_SHOP_ID, shopId);
        // Callers pass actionType before actionCode, but sendEvent receives actionCode first, so
        // the order here must be kept.
        StatReporter2.sendEvent(pageCode, actionCode, actionType,
                StatReporter2.putJsonValue(new JSONObject(), "common", params).toString());
    }

    public static void logDishEvent(String pageCode, String actionType, String actionCode, String shuttering, String shopId, String dishId) {
        IncrementalChange change = InstantFixClassMap.get(2588, 16736);
        if (change != null) {
            change._access$dispatch(16736, pageCode, actionType, actionCode, shuttering, shopId, dishId);
            return;
        }
        JSONObject params = StatReporter2.putJsonValue(new JSONObject(), KEY_SHUTTERING, shuttering);
        StatReporter2.putJsonValue(params, KEY_SHOP_ID, shopId);
        StatReporter2.putJsonValue(params, KEY_DISH_ID, dishId);
        StatReporter2.sendEvent(pageCode, actionCode, actionType,
                StatReporter2.putJsonValue(new JSONObject(), "common", params).toString());
    }

    public static void logShopEvent(String pageCode, String actionCode, String shuttering, String shopId) {
        IncrementalChange change = InstantFixClassMap.get(2588, 16737);
        if (change != null) {
            change._access$dispatch(16737, pageCode, actionCode, shuttering, shopId);
            return;
        }
        JSONObject params = StatReporter2.putJsonValue(new JSONObject(), KEY_SHUTTERING, shuttering);
        StatReporter2.putJsonValue(params, KEY_SHOP_ID, shopId);
        // The object is sent without a "common" wrapper, for example
        // {"shuttering":"normal","shop_id":"12"}.
        StatReporter2.sendStatisticRequest(pageCode, actionCode, params.toString());
    }
}
