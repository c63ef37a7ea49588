package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): the host's hot-sale list, the
 * home header's category entries and the home's order on its way. selldishlist ranks the dishes
 * of the shops that deliver to the address by the pieces booked in orders that were not cancelled,
 * then by the shop's month sales. cliententry is WaimaiBackend's home feed with eight_entry added
 * (one entry per dish category of those shops, with the number of shops that sell it and the shop
 * list filter that opens them) and the order on its way, which
 * deliveryorder also answers alone: the last paid order that was not cancelled, with its due time.
 * Sent no address but a location, cliententry lists from the location. A launch (return_type
 * "launch") answers as recall_info the address it lists for, which the app keeps as its address and
 * title: the address sent with its name, or else the location with the name WaimaiBackend's reverse
 * geocoding gives it; when the address sent is one of the user's saved ones (its name and position),
 * with that address's id.
 * WaimaiBackend asks it after its other endpoint classes: answer(name, params, shops, dishes).
 */
final class HomeEndpoints {

    /** Shops deliver within this many metres, as in WaimaiBackend. */
    private static final double DELIVERY_RANGE = 10000;

    private final Map<String, WaimaiBackend.Order> orders;
    private final Function<Map<String, String>, JsonObject> homeFeed;
    private final Function<Map<String, String>, JsonObject> geocoding;
    private final Map<String, Map<String, String>> addresses;

    HomeEndpoints(Map<String, WaimaiBackend.Order> orders, Function<Map<String, String>, JsonObject> homeFeed,
                  Function<Map<String, String>, JsonObject> geocoding, Map<String, Map<String, String>> addresses) {
        this.orders = orders;
        this.homeFeed = homeFeed;
        this.geocoding = geocoding;
        this.addresses = addresses;
    }

    /** The answer to endpoint name, or null when another class answers it. */
    String answer(String name, Map<String, String> params, List<WaimaiBackend.Shop> shops, List<WaimaiBackend.Dish> dishes) {
        double lat = number(params.get("e_lat"));
        double lng = number(params.get("e_lng"));
        switch (name) {
            case "selldishlist":
                return ok(hotSale(params, shops, dishes, lat, lng));
            case "cliententry":
                JsonObject recall = null;
                if (lat == 0 && lng == 0 && number(params.get("e_loc_lat")) != 0) {
                    // no address yet: the shops around the user's location
                    lat = number(params.get("e_loc_lat"));
                    lng = number(params.get("e_loc_lng"));
                    params.put("e_lat", String.valueOf(lat));
                    params.put("e_lng", String.valueOf(lng));
                }
                if ("launch".equals(params.get("return_type")) && (lat != 0 || lng != 0)) {
                    // a launch recalls the address it lists for: the one sent, or the location's place
                    Map<String, String> at = new LinkedHashMap<>();
                    at.put("e_loc_lat", params.get("e_lat"));
                    at.put("e_loc_lng", params.get("e_lng"));
                    JsonObject place = geocoding.apply(at).getAsJsonObject("current_address");
                    String sent = params.get("address");
                    recall = obj("address", sent == null || sent.isEmpty() ? place.get("name") : sent, "e_lat", place.get("latitude"), "e_lng", place.get("longitude"),
                            "ele_city_id", place.get("city_id"), "city_name", place.get("city_name"), "address_id", savedAddressId(sent, lat, lng));
                }
                JsonObject home = homeFeed.apply(params);
                if (recall != null) {
                    home.add("recall_info", recall);
                }
                home.add("eight_entry", categories(shops, dishes, lat, lng));
                home.add("deliveryorder", deliveryOrder());
                return ok(home);
            case "deliveryorder":
                return ok(deliveryOrder());
            default:
                return null;
        }
    }

    /** The id of the user's saved address of this name at this position, or null. */
    private String savedAddressId(String name, double lat, double lng) {
        for (Map<String, String> address : addresses.values()) {
            String[] at = address.get("location").split(",");
            if (address.get("address").equals(name) && at.length == 2 && number(at[0]) == lng && number(at[1]) == lat) {
                return address.get("id");
            }
        }
        return null;
    }

    /** The last booked order that is paid and not cancelled, on its way; empty when there is none. */
    private JsonObject deliveryOrder() {
        WaimaiBackend.Order last = null;
        for (WaimaiBackend.Order order : orders.values()) {
            if (order.paid && !order.cancelled) {
                last = order;
            }
        }
        return last == null ? new JsonObject() : obj("order_id", last.id, "shop_name", last.shop.name,
                "logistics_desc", last.shop.name + " is preparing your order", "order_desc", "",
                "expect_arrived_time", String.valueOf(last.created + last.shop.deliveryMinutes * 60L));
    }

    private JsonObject hotSale(Map<String, String> params, List<WaimaiBackend.Shop> shops,
                               List<WaimaiBackend.Dish> dishes, double lat, double lng) {
        Map<String, Integer> sold = new LinkedHashMap<>();
        for (WaimaiBackend.Order order : orders.values()) {
            if (!order.cancelled) {
                order.items.forEach((dishId, pieces) -> sold.merge(order.shop.id + "_" + dishId, pieces, Integer::sum));
            }
        }
        List<WaimaiBackend.Dish> list = new ArrayList<>();
        for (WaimaiBackend.Dish dish : dishes) {
            if (inRange(shop(shops, dish.shopId), lat, lng)) {
                list.add(dish);
            }
        }
        list.sort(Comparator.comparingInt((WaimaiBackend.Dish d) -> -sold.getOrDefault(d.shopId + "_" + d.id, 0))
                .thenComparingInt(d -> -shop(shops, d.shopId).monthSales));
        int count = Math.max(1, (int) number(params.getOrDefault("rn", "20")));
        int page = Math.max(1, (int) number(params.getOrDefault("pn", "1")));
        int to = Math.min(list.size(), page * count);
        JsonArray items = new JsonArray();
        for (WaimaiBackend.Dish dish : list.subList(Math.min(to, (page - 1) * count), to)) {
            items.add(obj("dish_id", dish.id, "item_id", dish.id, "shop_id", dish.shopId, "shop_name", shop(shops, dish.shopId).name,
                    "dish_name", dish.name, "name", dish.name, "category_id", dish.categoryId, "current_price", price(dish.price),
                    "saled", String.valueOf(sold.getOrDefault(dish.shopId + "_" + dish.id, 0)), "left_num", "999",
                    "on_sale", "1", "min_order_number", "1", "bussiness_status", "5", "url", ""));
        }
        return obj("dish_info", items, "count", String.valueOf(list.size()), "total", list.size());
    }

    private static JsonArray categories(List<WaimaiBackend.Shop> shops, List<WaimaiBackend.Dish> dishes, double lat, double lng) {
        Map<String, List<String>> sellers = new LinkedHashMap<>();
        for (WaimaiBackend.Dish dish : dishes) {
            List<String> ids = sellers.computeIfAbsent(dish.categoryName, k -> new ArrayList<>());
            if (inRange(shop(shops, dish.shopId), lat, lng) && !ids.contains(dish.shopId)) {
                ids.add(dish.shopId);
            }
        }
        JsonArray entries = new JsonArray();
        sellers.forEach((category, ids) -> {
            if (!ids.isEmpty()) {
                entries.add(obj("id", category, "contentid", category, "name", category, "type", "shoplist", "pic", "", "url", "",
                        "total_count", String.valueOf(ids.size()), "filter", obj("taste", category, "promotion", "", "sortby", "")));
            }
        });
        return entries;
    }

    private static WaimaiBackend.Shop shop(List<WaimaiBackend.Shop> shops, String id) {
        for (WaimaiBackend.Shop shop : shops) {
            if (shop.id.equals(id)) {
                return shop;
            }
        }
        return null;
    }

    private static boolean inRange(WaimaiBackend.Shop shop, double lat, double lng) {
        return shop != null && WaimaiBackend.distance(lat, lng, shop.lat, shop.lng) <= DELIVERY_RANGE;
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

    private static String ok(JsonObject result) {
        JsonObject answer = obj("error_no", "0", "error_msg", "");
        answer.add("result", result);
        return answer.toString();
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
