package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): the rank ("what to eat") page.
 * strategymainpage answers one shop card that ranks the shops delivering to the address (e_lat,
 * e_lng) by month sales, best first, with each shop's distance from the address; cardbytag answers
 * the same card with only the shops that have dishes of the category tag_id. Beside it come the dishes of
 * those shops (for cardbytag, of that category): a changeable card, the nearest shops' first, and a fixed
 * card of the four sold most; strategymainpage's header (carousel_recommand) holds each shop's best sold dish.
 * eatandeat (我常吃) lists the shops of the user's orders that were not cancelled, the most ordered first,
 * each with its count and the dishes ordered there. getusertag answers the tags the user can choose,
 * one for each category of the dishes (its id is its name), with those chosen marked; updateusertag
 * keeps tag_ids (comma separated) as the chosen ones.
 * WaimaiBackend asks it after its other endpoint classes: answer(name, params, shops).
 */
final class RankEndpoints {

    /** Shops deliver within this many metres, as in WaimaiBackend. */
    private static final double DELIVERY_RANGE = 10000;

    private final Map<String, WaimaiBackend.Order> orders;
    private final List<WaimaiBackend.Dish> dishes;
    private final BiFunction<String, Map<String, String>, String> backend;
    /** The tags the user chose. */
    private final Set<String> tags = new LinkedHashSet<>();

    RankEndpoints(Map<String, WaimaiBackend.Order> orders, List<WaimaiBackend.Dish> dishes,
                  BiFunction<String, Map<String, String>, String> backend) {
        this.orders = orders;
        this.dishes = dishes;
        this.backend = backend;
    }

    /** The answer to endpoint name, or null when another class answers it. */
    String answer(String name, Map<String, String> params, List<WaimaiBackend.Shop> shops) {
        if ("eatandeat".equals(name)) {
            return ok(oftenEaten());
        }
        Set<String> known = new LinkedHashSet<>();
        dishes.forEach(dish -> known.add(dish.categoryName));
        if ("getusertag".equals(name)) {
            JsonArray data = new JsonArray();
            known.forEach(tag -> data.add(obj("tag_id", tag, "tag_name", tag, "selected", tags.contains(tag) ? "1" : "0")));
            return ok(obj("data", data));
        }
        if ("updateusertag".equals(name)) {
            List<String> chosen = new ArrayList<>();
            for (String tag : params.getOrDefault("tag_ids", "").split(",")) {
                if (!tag.isEmpty() && !known.contains(tag)) {
                    return obj("error_no", "1", "error_msg", "no such tag", "result", new JsonObject()).toString();
                }
                chosen.add(tag);
            }
            tags.clear();
            chosen.stream().filter(tag -> !tag.isEmpty()).forEach(tags::add);
            return ok(new JsonObject());
        }
        if (!"strategymainpage".equals(name) && !"cardbytag".equals(name)) {
            return null;
        }
        // cardbytag's card holds only the shops with dishes of the tag's category
        String tag = "cardbytag".equals(name) ? params.getOrDefault("tag_id", "") : null;
        double lat = number(params.get("e_lat"));
        double lng = number(params.get("e_lng"));
        List<WaimaiBackend.Shop> ranked = new ArrayList<>();
        for (WaimaiBackend.Shop shop : shops) {
            if (WaimaiBackend.distance(lat, lng, shop.lat, shop.lng) <= DELIVERY_RANGE
                    && (tag == null || dishes.stream().anyMatch(dish -> dish.shopId.equals(shop.id) && dish.categoryName.equals(tag)))) {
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
            cards.add(obj("card_name", "rank", "card_title", tag == null ? "Best selling nearby" : tag + " nearby", "card_icon", "", "card_type", "shop",
                    "card_data", obj("shop_list", shopList, "total", shopList.size())));
        }
        // the dishes of those shops (for cardbytag, of the tag's category), each with what the orders not cancelled took of it
        Map<String, Integer> sold = new LinkedHashMap<>();
        for (WaimaiBackend.Order order : orders.values()) {
            if (!order.cancelled) {
                order.items.forEach((dishId, pieces) -> sold.merge(order.shop.id + "_" + dishId, pieces, Integer::sum));
            }
        }
        List<WaimaiBackend.Dish> offered = new ArrayList<>();
        for (WaimaiBackend.Shop shop : ranked) {
            dishes.stream().filter(dish -> dish.shopId.equals(shop.id) && (tag == null || dish.categoryName.equals(tag))).forEach(offered::add);
        }
        Comparator<WaimaiBackend.Dish> bestSold = Comparator.comparingInt(dish -> -sold.getOrDefault(dish.shopId + "_" + dish.id, 0));
        // a changeable card, three at a time: the dishes of the nearest shops first, each with its shop and distance
        List<WaimaiBackend.Dish> nearest = new ArrayList<>(offered);
        nearest.sort(Comparator.comparingDouble(dish -> distance(ranked, dish.shopId, lat, lng)));
        JsonArray nearby = new JsonArray();
        nearest.forEach(dish -> nearby.add(dish(dish, sold, shopOf(ranked, dish.shopId).name + ", "
                + (int) distance(ranked, dish.shopId, lat, lng) + " m")));
        if (nearby.size() >= 3) {
            cards.add(obj("card_name", "nearby", "card_title", tag == null ? "Dishes nearby" : tag + " dishes nearby", "card_icon", "",
                    "card_type", "changeable_dish", "card_data", obj("dish_list", nearby, "total", nearby.size())));
        }
        // a fixed card: the four dishes sold most (then those of the shops that sell most)
        List<WaimaiBackend.Dish> best = new ArrayList<>(offered);
        best.sort(bestSold);
        JsonArray hot = new JsonArray();
        best.stream().limit(4).forEach(dish -> hot.add(dish(dish, sold, shopOf(ranked, dish.shopId).name)));
        if (hot.size() == 4) {
            cards.add(obj("card_name", "hot", "card_title", tag == null ? "Best selling dishes" : "Best selling " + tag, "card_icon", "",
                    "card_type", "fixed_dish", "card_data", obj("dish_list", hot, "total", hot.size())));
        }
        JsonObject result = obj("tips", "", "card_list", cards, "tag_list", new JsonArray());
        if (tag == null) {
            // the header's daily dishes: each shop's best sold dish, the shops that sell most first
            JsonArray daily = new JsonArray();
            for (WaimaiBackend.Shop shop : ranked) {
                offered.stream().filter(dish -> dish.shopId.equals(shop.id)).min(bestSold)
                        .ifPresent(dish -> daily.add(dish(dish, sold, "Best of " + shop.name)));
            }
            result.add("carousel_recommand", obj("head_pic", "", "head_text", "", "banner_list", new JsonArray(), "dish_list", daily));
        }
        JsonObject answer = obj("error_no", "0", "error_msg", "");
        answer.add("result", result);
        return answer.toString();
    }

    /** A dish as the rank page's cards and header read it. */
    private static JsonObject dish(WaimaiBackend.Dish dish, Map<String, Integer> sold, String reason) {
        return obj("item_id", dish.id, "shop_id", dish.shopId, "category_id", dish.categoryId, "name", dish.name, "url", "",
                "current_price", price(dish.price), "saled", String.valueOf(sold.getOrDefault(dish.shopId + "_" + dish.id, 0)),
                "recommand_reason", reason);
    }

    private static WaimaiBackend.Shop shopOf(List<WaimaiBackend.Shop> shops, String id) {
        return shops.stream().filter(shop -> shop.id.equals(id)).findFirst().orElse(null);
    }

    private static double distance(List<WaimaiBackend.Shop> shops, String id, double lat, double lng) {
        WaimaiBackend.Shop shop = shopOf(shops, id);
        return WaimaiBackend.distance(lat, lng, shop.lat, shop.lng);
    }

    /** The shops of the orders not cancelled, the most ordered (then the latest) first. */
    private JsonObject oftenEaten() {
        Map<String, List<WaimaiBackend.Order>> byShop = new LinkedHashMap<>();
        List<WaimaiBackend.Order> latestFirst = new ArrayList<>(orders.values());
        java.util.Collections.reverse(latestFirst);
        for (WaimaiBackend.Order order : latestFirst) {
            if (!order.cancelled) {
                byShop.computeIfAbsent(order.shop.id, k -> new ArrayList<>()).add(order);
            }
        }
        List<List<WaimaiBackend.Order>> often = new ArrayList<>(byShop.values());
        often.sort(Comparator.comparingInt((List<WaimaiBackend.Order> list) -> -list.size()));
        JsonArray shopInfo = new JsonArray();
        for (List<WaimaiBackend.Order> list : often) {
            WaimaiBackend.Shop shop = list.get(0).shop;
            Set<String> eaten = new LinkedHashSet<>();
            for (WaimaiBackend.Order order : list) {
                for (WaimaiBackend.Dish dish : dishes) {
                    if (dish.shopId.equals(shop.id) && order.items.containsKey(dish.id)) {
                        eaten.add(dish.name);
                    }
                }
            }
            Map<String, String> comment = new LinkedHashMap<>();
            comment.put("shop_id", shop.id);
            JsonObject scores = com.google.gson.JsonParser.parseString(backend.apply("shopcomment", comment)).getAsJsonObject().getAsJsonObject("result");
            shopInfo.add(obj("shop_id", shop.id, "name", shop.name, "logo_url", "", "business_status", "3",
                    "saled_month", shop.monthSales, "average_score", scores != null && scores.has("average_dish_score") ? scores.get("average_dish_score").getAsString() : "0",
                    "front_logistics_text", "", "start_dispatch_text", "",
                    "recommand_reason", "Ordered " + list.size() + (list.size() == 1 ? " time: " : " times: ") + String.join(", ", eaten)));
        }
        return obj("title", "我常吃", "total", shopInfo.size(), "icon", "", "shop_info", shopInfo);
    }

    private static String ok(JsonObject result) {
        return obj("error_no", "0", "error_msg", "", "result", result).toString();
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
