package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): the rank ("what to eat") page.
 * strategymainpage answers one shop card that ranks the shops delivering to the address (e_lat,
 * e_lng) by month sales, best first, with each shop's distance from the address.
 * WaimaiBackend asks it after its other endpoint classes: answer(name, params, shops).
 */
final class FeatureEndpoints2 {

    /** Shops deliver within this many metres, as in WaimaiBackend. */
    private static final double DELIVERY_RANGE = 10000;

    private FeatureEndpoints2() {
    }

    /** The answer to endpoint name, or null when another class answers it. */
    static String answer(String name, Map<String, String> params, List<WaimaiBackend.Shop> shops) {
        if (!"strategymainpage".equals(name)) {
            return null;
        }
        double lat = number(params.get("e_lat"));
        double lng = number(params.get("e_lng"));
        List<WaimaiBackend.Shop> ranked = new ArrayList<>();
        for (WaimaiBackend.Shop shop : shops) {
            if (WaimaiBackend.distance(lat, lng, shop.lat, shop.lng) <= DELIVERY_RANGE) {
                ranked.add(shop);
            }
        }
        ranked.sort(Comparator.comparingInt((WaimaiBackend.Shop s) -> -s.monthSales));
        JsonArray shopList = new JsonArray();
        for (WaimaiBackend.Shop shop : ranked) {
            shopList.add(obj("shop_id", shop.id, "name", shop.name, "logo_url", "", "business_status", "5",
                    "saled_month", shop.monthSales, "takeout_cost", price(shop.takeoutCost), "takeout_price", price(shop.takeoutPrice),
                    "takeout_average_time", String.valueOf(shop.deliveryMinutes),
                    "distance", (int) WaimaiBackend.distance(lat, lng, shop.lat, shop.lng)));
        }
        JsonArray cards = new JsonArray();
        if (shopList.size() > 0) {
            cards.add(obj("card_name", "rank", "card_title", "Best selling nearby", "card_icon", "", "card_type", "shop",
                    "card_data", obj("shop_list", shopList, "total", shopList.size())));
        }
        JsonObject result = obj("tips", "", "card_list", cards, "tag_list", new JsonArray());
        JsonObject answer = obj("error_no", "0", "error_msg", "");
        answer.add("result", result);
        return answer.toString();
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof com.google.gson.JsonElement) {
                object.add((String) pairs[i], (com.google.gson.JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty((String) pairs[i], (Number) value);
            } else {
                object.addProperty((String) pairs[i], value == null ? "" : value.toString());
            }
        }
        return object;
    }

    private static String price(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
