package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): the host's search, shop list,
 * city and place endpoints that WaimaiBackend does not answer itself. It searches its shops and
 * dishes by word in the order sortby asks for, with the sort bar of the results (shopsearch) and the
 * page of its shops that don't deliver to the address (shopoutrange); where a shop listed holds the
 * word in its dishes, the results show each shop's matching dishes (display_dish_ui "1"), each with
 * its link in the shop, how many the orders hold (month_sale, as the hot-sale list selldishlist counts
 * them) and how many comments liked it (recommend_num, from dishcomment); and
 * for suggestions (shopsuggest, shopdishsuggest), counts the words searched and offers
 * the most searched ones (hotword, defaultsearchword), says which shops of the search history still
 * deliver to the address (judgeshopstatus) and whether a shop delivers to a point (checkinregions),
 * lists the shops around the address by category and sort (shoplist: listed and shopFilter, which
 * the home feed uses too; a brand's shops listed once, the first with the others that deliver there as
 * its branch shops, brand_combine_shops), the categories with their
 * shop counts (subclassify), the dishes of a category (tastelist), the shops like a given one
 * (similarshop; not its own brand's) and a shop's discovery page (shopdiscovery: its tags and the shops near it), and
 * suggests places, hot cities and the city list by first letter from its place table (geosuggestlist,
 * hotcity, city_list_group_by_letter.json).
 * WaimaiBackend hands it each request first: answer(name, params, shops, dishes, places). A shop's
 * score for the "comment" sort is the average dish score of its comments, which it asks the back end
 * for (shopcomment).
 */
final class HostEndpoints {

    /** Shops deliver within this many metres, as in WaimaiBackend. */
    private static final double DELIVERY_RANGE = 10000;

    /**
     * The sorts the shop list's filter offers: the type that the app's sort controls send back as
     * sortby (ShopFilterView's SORT_ values), and its label.
     */
    private static final String[][] SORTS = {{"", "Overall"}, {"month_sales", "Best selling"},
            {"distance", "Nearest"}, {"comment", "Best rated"}, {"dtime", "Fastest delivery"},
            {"takeout_price", "Lowest minimum order"}, {"avg_price_asc", "Lowest price per person"},
            {"avg_price_desc", "Highest price per person"}};

    private final Map<String, Integer> searched = new LinkedHashMap<>();

    /** The whole back end, asked for a shop's comments (shopcomment). */
    private final BiFunction<String, Map<String, String>, String> backend;

    HostEndpoints(BiFunction<String, Map<String, String>, String> backend) {
        this.backend = backend;
    }

    /** The answer to endpoint name, or null when WaimaiBackend answers it. */
    String answer(String name, Map<String, String> params, List<WaimaiBackend.Shop> shops,
                  List<WaimaiBackend.Dish> dishes, List<WaimaiBackend.Place> places) {
        double lat = number(params.get("e_lat"));
        double lng = number(params.get("e_lng"));
        String wd = params.getOrDefault("wd", "").trim();
        switch (name) {
            case "shopsearch":
                return ok(search(wd, params, shops, dishes, lat, lng));
            case "shopoutrange":
                return ok(outOfRange(wd, params, shops, dishes, lat, lng));
            case "shopsuggest":
                return ok(suggest(wd, shops, dishes, lat, lng));
            case "hotword":
                JsonArray words = new JsonArray();
                for (String word : hotWords(shops, lat, lng)) {
                    words.add(obj("word", word, "flag", "", "is_red", "0", "url", ""));
                }
                return ok(obj("hotword_suggest", words, "shop_suggest", new JsonArray(), "dish_suggest", new JsonArray()));
            case "defaultsearchword":
                List<String> hot = hotWords(shops, lat, lng);
                return ok(hot.isEmpty() ? new JsonObject()
                        : obj("default_searchword", obj("word", hot.get(0), "show_text", hot.get(0), "flag", "", "url", "")));
            case "judgeshopstatus":
                JsonArray open = new JsonArray();
                for (String id : params.getOrDefault("shop_ids", "").split(",")) {
                    for (WaimaiBackend.Shop shop : shops) {
                        if (shop.id.equals(id) && inRange(shop, lat, lng)) {
                            open.add(id);
                        }
                    }
                }
                return ok(obj("can_dump", open));
            case "checkinregions":
                for (WaimaiBackend.Shop shop : shops) {
                    if (shop.id.equals(params.get("shop_id"))) {
                        return ok(obj("in_regions", inRange(shop, number(params.get("e_latitude")), number(params.get("e_longitude"))) ? 1 : 0));
                    }
                }
                return ok(obj("in_regions", 0));
            case "shoplist":
                return ok(shopList(params, shops, dishes, lat, lng));
            case "shopdishsuggest":
                return ok(shopDishSuggest(params, shops, dishes));
            case "subclassify":
                Map<String, List<String>> sellers = new LinkedHashMap<>();
                for (WaimaiBackend.Shop shop : shops) {
                    for (WaimaiBackend.Dish dish : dishes) {
                        List<String> ids = sellers.computeIfAbsent(dish.categoryName, k -> new ArrayList<>());
                        if (dish.shopId.equals(shop.id) && inRange(shop, lat, lng) && !ids.contains(shop.id)) {
                            ids.add(shop.id);
                        }
                    }
                }
                JsonArray entries = new JsonArray();
                sellers.forEach((category, ids) -> entries.add(obj("id", category, "name", category, "type", "shoplist",
                        "total_count", String.valueOf(ids.size()), "filter", obj("taste", category, "sortby", "", "promotion", ""))));
                JsonArray groups = new JsonArray();
                groups.add(obj("contentid", "0", "name", "All", "two_level", entries));
                return ok(obj("subclassify", groups));
            case "tastelist":
                JsonArray data = new JsonArray();
                for (WaimaiBackend.Shop shop : sorted(shops, "month_sales", lat, lng)) {
                    for (WaimaiBackend.Dish dish : dishes) {
                        if (inRange(shop, lat, lng) && dish.shopId.equals(shop.id) && dish.categoryName.equals(params.get("taste_id"))) {
                            data.add(obj("item_id", dish.id, "name", dish.name, "shop_name", shop.name, "description", price(dish.price)));
                        }
                    }
                }
                return ok(obj("dishes", obj("title", params.getOrDefault("taste_id", ""), "data", data)));
            case "similarshop":
                return ok(similar(params.getOrDefault("shop_id", ""), shops, dishes, lat, lng));
            case "shopdiscovery":
                return ok(discovery(params.getOrDefault("shop_id", ""), shops, dishes));
            case "geosuggestlist":
                return ok(placeSuggest(params, places));
            case "city_list_group_by_letter.json":
                Map<String, JsonArray> letters = new java.util.TreeMap<>();
                List<String> listed = new ArrayList<>();
                for (WaimaiBackend.Place place : places) {
                    if (!listed.contains(place.cityId)) {
                        listed.add(place.cityId);
                        letters.computeIfAbsent(place.cityName.substring(0, 1).toUpperCase(Locale.ROOT), k -> new JsonArray())
                                .add(obj("id", place.cityId, "code", place.cityId, "name", place.cityName, "abbr", place.cityName,
                                        "pinyin", place.cityName.toLowerCase(Locale.ROOT), "latitude", String.valueOf(place.lat),
                                        "longitude", String.valueOf(place.lng)));
                    }
                }
                JsonArray cityList = new JsonArray();
                letters.forEach((letter, cities) -> cityList.add(obj("first_letter", letter, "cities", cities)));
                return obj("cityList", cityList).toString();
            case "hotcity":
                JsonArray cities = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (WaimaiBackend.Place place : places) {
                    if (!seen.contains(place.cityId)) {
                        seen.add(place.cityId);
                        cities.add(obj("id", place.cityId, "name", place.cityName, "fullName", place.cityName,
                                "latitude", String.valueOf(place.lat), "longitude", String.valueOf(place.lng)));
                    }
                }
                return ok(obj("hot_city", cities));
            default:
                return null;
        }
    }

    private JsonObject search(String wd, Map<String, String> params, List<WaimaiBackend.Shop> shops,
                              List<WaimaiBackend.Dish> dishes, double lat, double lng) {
        if (!wd.isEmpty()) {
            searched.merge(wd, 1, Integer::sum);
        }
        List<WaimaiBackend.Shop> near = new ArrayList<>();
        JsonArray outRange = new JsonArray();
        for (WaimaiBackend.Shop shop : sorted(shops, params.get("sortby"), lat, lng)) {
            if (!matching(shop, wd, dishes).isEmpty() || contains(shop.name, wd)) {
                if (inRange(shop, lat, lng)) {
                    near.add(shop);
                } else {
                    outRange.add(searchItem(shop, wd, dishes, lat, lng));
                }
            }
        }
        for (com.google.gson.JsonElement each : outRange) {
            // the out-of-range row counts the shops its page (shopoutrange, asked with alter_wd) lists
            each.getAsJsonObject().addProperty("out_of_range_shops_num", outRange.size());
            each.getAsJsonObject().addProperty("alter_wd", wd);
        }
        int count = Math.max(1, (int) number(params.getOrDefault("count", "20")));
        int page = Math.max(1, (int) number(params.getOrDefault("page", "1")));
        JsonArray shopInfo = new JsonArray();
        boolean dishesMatch = false;
        for (WaimaiBackend.Shop shop : near.subList(Math.min(near.size(), (page - 1) * count), Math.min(near.size(), page * count))) {
            shopInfo.add(searchItem(shop, wd, dishes, lat, lng));
            dishesMatch |= !matching(shop, wd, dishes).isEmpty();
        }
        if (dishesMatch) {
            Map<String, Integer> sold = sold(lat, lng);
            for (com.google.gson.JsonElement shop : shopInfo) {
                for (com.google.gson.JsonElement dish : shop.getAsJsonObject().getAsJsonArray("dish_list")) {
                    JsonObject item = dish.getAsJsonObject();
                    String key = shop.getAsJsonObject().get("shop_id").getAsString() + "_" + item.get("item_id").getAsString();
                    item.addProperty("month_sale", String.valueOf(sold.getOrDefault(key, 0)));
                    item.addProperty("recommend_num", String.valueOf(liked(shop.getAsJsonObject().get("shop_id").getAsString(),
                            item.get("item_id").getAsString())));
                }
            }
        }
        return obj("shop_info", shopInfo, "out_range_shop_info", page == 1 ? outRange : new JsonArray(), "total", near.size(),
                "shopfilter", searchFilter(), "display_dish_ui", dishesMatch ? "1" : "0");
    }

    /** How many of each dish ("shop_dish") the orders hold, as the hot-sale list (selldishlist) of the shops around counts them. */
    private Map<String, Integer> sold(double lat, double lng) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("e_lat", String.valueOf(lat));
        params.put("e_lng", String.valueOf(lng));
        params.put("rn", String.valueOf(Integer.MAX_VALUE));
        Map<String, Integer> sold = new LinkedHashMap<>();
        String answer = backend.apply("selldishlist", params);
        if (answer != null) {
            for (com.google.gson.JsonElement dish : com.google.gson.JsonParser.parseString(answer).getAsJsonObject()
                    .getAsJsonObject("result").getAsJsonArray("dish_info")) {
                JsonObject item = dish.getAsJsonObject();
                sold.put(item.get("shop_id").getAsString() + "_" + item.get("item_id").getAsString(), (int) number(item.get("saled").getAsString()));
            }
        }
        return sold;
    }

    /** How many comments on the shop's orders liked the dish (dishcomment). */
    private int liked(String shopId, String dishId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("shop_id", shopId);
        params.put("product_id", dishId);
        String answer = backend.apply("dishcomment", params);
        int liked = 0;
        if (answer != null) {
            for (com.google.gson.JsonElement comment : com.google.gson.JsonParser.parseString(answer).getAsJsonObject()
                    .getAsJsonObject("result").getAsJsonObject("product_comments").getAsJsonArray("comment_list")) {
                liked += comment.getAsJsonObject().get("is_recommend").getAsInt();
            }
        }
        return liked;
    }

    /** The shops that hold the word (in their name or dishes) but don't deliver to e_lat/e_lng, nearest first, by page. */
    private static JsonObject outOfRange(String wd, Map<String, String> params, List<WaimaiBackend.Shop> shops,
                                         List<WaimaiBackend.Dish> dishes, double lat, double lng) {
        List<WaimaiBackend.Shop> list = new ArrayList<>();
        for (WaimaiBackend.Shop shop : shops) {
            if (!wd.isEmpty() && !inRange(shop, lat, lng) && (contains(shop.name, wd) || !matching(shop, wd, dishes).isEmpty())) {
                list.add(shop);
            }
        }
        list.sort(Comparator.comparingDouble((WaimaiBackend.Shop s) -> WaimaiBackend.distance(lat, lng, s.lat, s.lng)));
        int count = Math.max(1, (int) number(params.getOrDefault("count", "20")));
        int page = Math.max(1, (int) number(params.getOrDefault("page", "1")));
        JsonArray shopInfo = new JsonArray();
        for (WaimaiBackend.Shop shop : list.subList(Math.min(list.size(), (page - 1) * count), Math.min(list.size(), page * count))) {
            JsonObject item = shopItem(shop, lat, lng);
            JsonArray words = new JsonArray();
            words.add(wd);
            item.add("keywd", words);
            shopInfo.add(item);
        }
        return obj("shop_info", shopInfo, "total", list.size(), "out_of_range", 1);
    }

    /**
     * The search results' sort bar (SearchFilterView): the sorts of its menu (comb_sort) and its
     * sales and distance buttons, each a label and the type sent back as sortby.
     */
    private static JsonObject searchFilter() {
        JsonArray comb = new JsonArray();
        for (String[] sort : SORTS) {
            comb.add(obj("msg", sort[1], "type", sort[0]));
        }
        return obj("comb_sort", comb, "month_sale_sort", obj("msg", SORTS[1][1], "type", SORTS[1][0]),
                "distance_sort", obj("msg", SORTS[2][1], "type", SORTS[2][0]));
    }

    private JsonObject searchItem(WaimaiBackend.Shop shop, String wd, List<WaimaiBackend.Dish> dishes, double lat, double lng) {
        JsonObject item = shopItem(shop, lat, lng);
        JsonArray list = new JsonArray();
        for (WaimaiBackend.Dish dish : matching(shop, wd, dishes)) {
            list.add(obj("id", dish.id, "item_id", dish.id, "name", dish.name, "highlight", highlight(dish.name, wd), "current_price", price(dish.price),
                    "origin_price", price(dish.price), "category_id", dish.categoryId, "bdwm_url",
                    shop.link + (shop.isStore == 1 ? "&itemId=" : "&categoryId=" + dish.categoryId + "&dishId=") + dish.id));
        }
        item.add("dish_list", list);
        item.addProperty("search_word", wd);
        return item;
    }

    private JsonObject suggest(String wd, List<WaimaiBackend.Shop> shops, List<WaimaiBackend.Dish> dishes, double lat, double lng) {
        JsonArray shopSug = new JsonArray();
        Map<String, Integer> dishSug = new LinkedHashMap<>();
        for (WaimaiBackend.Shop shop : sorted(shops, "distance", lat, lng)) {
            if (wd.isEmpty() || !inRange(shop, lat, lng)) {
                continue;
            }
            if (contains(shop.name, wd)) {
                JsonObject item = shopItem(shop, lat, lng);
                item.addProperty("key_word", wd);
                shopSug.add(item);
            }
            for (WaimaiBackend.Dish dish : matching(shop, wd, dishes)) {
                dishSug.merge(dish.name, 1, Integer::sum);
            }
        }
        JsonArray words = new JsonArray();
        dishSug.forEach((dish, shopCount) -> words.add(obj("name", dish, "keyword", wd, "search_num", String.valueOf(shopCount))));
        return obj("sug_shop", shopSug, "sug_word", words);
    }

    /** The most searched words first; without searches, the best selling shops that deliver here. */
    private List<String> hotWords(List<WaimaiBackend.Shop> shops, double lat, double lng) {
        List<String> words = new ArrayList<>(searched.keySet());
        words.sort(Comparator.comparingInt((String w) -> -searched.get(w)));
        for (WaimaiBackend.Shop shop : sorted(shops, "month_sales", lat, lng)) {
            if (words.size() < 10 && inRange(shop, lat, lng) && !words.contains(shop.name)) {
                words.add(shop.name);
            }
        }
        return words.subList(0, Math.min(10, words.size()));
    }

    private JsonObject shopList(Map<String, String> params, List<WaimaiBackend.Shop> shops,
                                List<WaimaiBackend.Dish> dishes, double lat, double lng) {
        List<WaimaiBackend.Shop> list = leads(listed(params, shops, dishes));
        int count = Math.max(1, (int) number(params.getOrDefault("count", "20")));
        int page = Math.max(1, (int) number(params.getOrDefault("page", "1")));
        int to = Math.min(list.size(), page * count);
        JsonArray shopInfo = new JsonArray();
        for (WaimaiBackend.Shop shop : list.subList(Math.min(to, (page - 1) * count), to)) {
            JsonObject item = shopItem(shop, lat, lng);
            item.addProperty("average_score", score(shop));
            item.add("brand_combine_shops", branches(shop, shops, lat, lng));
            shopInfo.add(item);
        }
        return obj("shop_info", shopInfo, "total", list.size(), "has_next_page", to < list.size() ? 1 : 0,
                "shopfilter", shopFilter(shops, dishes, lat, lng));
    }

    /**
     * The shops that deliver to e_lat/e_lng, of the category sent as taste and holding the word wd
     * (in their name or dishes), in the order that sortby asks for.
     */
    List<WaimaiBackend.Shop> listed(Map<String, String> params, List<WaimaiBackend.Shop> shops, List<WaimaiBackend.Dish> dishes) {
        double lat = number(params.get("e_lat"));
        double lng = number(params.get("e_lng"));
        String wd = params.getOrDefault("wd", "").trim();
        String taste = params.getOrDefault("taste", "");
        List<WaimaiBackend.Shop> list = new ArrayList<>();
        for (WaimaiBackend.Shop shop : sorted(shops, params.get("sortby"), lat, lng)) {
            boolean ofTaste = taste.isEmpty();
            for (WaimaiBackend.Dish dish : dishes) {
                ofTaste |= dish.shopId.equals(shop.id) && dish.categoryName.equals(taste);
            }
            if (inRange(shop, lat, lng) && ofTaste && (wd.isEmpty() || contains(shop.name, wd) || !matching(shop, wd, dishes).isEmpty())) {
                list.add(shop);
            }
        }
        return list;
    }

    /** A shop's brand: its name before the branch's place in brackets ("Noodle House (Bund)" is a Noodle House). */
    private static String brand(WaimaiBackend.Shop shop) {
        int place = shop.name.indexOf(" (");
        return place < 0 ? shop.name : shop.name.substring(0, place);
    }

    /** The list without the shops whose brand a shop before them leads (they are its branches). */
    List<WaimaiBackend.Shop> leads(List<WaimaiBackend.Shop> list) {
        List<WaimaiBackend.Shop> leads = new ArrayList<>();
        for (WaimaiBackend.Shop shop : list) {
            if (leads.stream().noneMatch(lead -> brand(lead).equals(brand(shop)))) {
                leads.add(shop);
            }
        }
        return leads;
    }

    /** The other shops of shop's brand that deliver to lat/lng, nearest first: a list row's branch shops (brand_combine_shops). */
    JsonArray branches(WaimaiBackend.Shop shop, List<WaimaiBackend.Shop> shops, double lat, double lng) {
        JsonArray branches = new JsonArray();
        for (WaimaiBackend.Shop other : sorted(shops, "distance", lat, lng)) {
            if (other != shop && brand(other).equals(brand(shop)) && inRange(other, lat, lng)) {
                branches.add(obj("shop_id", other.id, "shop_name", other.name, "logo_url", "",
                        "delivery_time", String.valueOf(other.deliveryMinutes), "bdwm_url", other.link,
                        "distance", String.valueOf(Math.round(WaimaiBackend.distance(lat, lng, other.lat, other.lng)))));
            }
        }
        return branches;
    }

    /** The list's filter menus: the sorts offered and the dish categories of the shops that deliver here. */
    JsonObject shopFilter(List<WaimaiBackend.Shop> shops, List<WaimaiBackend.Dish> dishes, double lat, double lng) {
        JsonArray sorts = new JsonArray();
        for (String[] sort : SORTS) {
            sorts.add(obj("type", sort[0], "msg", sort[1]));
        }
        List<String> categories = new ArrayList<>();
        for (WaimaiBackend.Shop shop : sorted(shops, "distance", lat, lng)) {
            for (WaimaiBackend.Dish dish : dishes) {
                if (inRange(shop, lat, lng) && dish.shopId.equals(shop.id) && !categories.contains(dish.categoryName)) {
                    categories.add(dish.categoryName);
                }
            }
        }
        JsonArray classify = new JsonArray();
        for (String category : categories) {
            classify.add(obj("id", category, "name", category));
        }
        return obj("sortby", sorts, "classify", classify);
    }

    /** Shops (only the given one, when shop_id is sent) whose name or dishes hold the word, and those dishes' names. */
    private JsonObject shopDishSuggest(Map<String, String> params, List<WaimaiBackend.Shop> shops, List<WaimaiBackend.Dish> dishes) {
        String word = params.getOrDefault("word", "").trim();
        String shopId = params.get("shop_id");
        double lat = number(params.get("lat"));
        double lng = number(params.get("lng"));
        JsonArray list = new JsonArray();
        Map<String, Integer> names = new LinkedHashMap<>();
        for (WaimaiBackend.Shop shop : sorted(shops, "distance", lat, lng)) {
            if (word.isEmpty() || shopId != null && !shop.id.equals(shopId)) {
                continue;
            }
            JsonArray dishList = new JsonArray();
            for (WaimaiBackend.Dish dish : matching(shop, word, dishes)) {
                dishList.add(obj("id", dish.id, "name", dish.name, "price", price(dish.price), "category_id", dish.categoryId));
                names.merge(dish.name, 1, Integer::sum);
            }
            if (dishList.size() > 0 || contains(shop.name, word)) {
                list.add(obj("id", shop.id, "name", shop.name, "sell_month_count", String.valueOf(shop.monthSales),
                        "takeout_price", price(shop.takeoutPrice), "takeout_cost", price(shop.takeoutCost),
                        "takeout_delivery_time", String.valueOf(shop.deliveryMinutes), "dish_list", dishList));
            }
        }
        JsonArray keywords = new JsonArray();
        names.forEach((name, count) -> keywords.add(obj("id", name, "keyword", name, "total", String.valueOf(count))));
        return obj("list", list, "kwd_list", keywords);
    }

    /** Shops that deliver here and sell dishes of a category the given shop sells; else the other shops here. */
    private JsonObject similar(String shopId, List<WaimaiBackend.Shop> shops, List<WaimaiBackend.Dish> dishes, double lat, double lng) {
        List<String> categories = new ArrayList<>();
        JsonObject current = new JsonObject();
        String brand = null;
        for (WaimaiBackend.Shop shop : shops) {
            if (shop.id.equals(shopId)) {
                current = shopItem(shop, lat, lng);
                brand = brand(shop);
            }
        }
        for (WaimaiBackend.Dish dish : dishes) {
            if (dish.shopId.equals(shopId)) {
                categories.add(dish.categoryName);
            }
        }
        JsonArray similar = new JsonArray();
        JsonArray others = new JsonArray();
        for (WaimaiBackend.Shop shop : sorted(shops, "distance", lat, lng)) {
            // the shop's own brand (its branches) is no other shop
            if (shop.id.equals(shopId) || brand(shop).equals(brand) || !inRange(shop, lat, lng)) {
                continue;
            }
            boolean alike = false;
            for (WaimaiBackend.Dish dish : dishes) {
                alike |= dish.shopId.equals(shop.id) && categories.contains(dish.categoryName);
            }
            (alike ? similar : others).add(shopItem(shop, lat, lng));
        }
        return obj("current_shop", current, "similar_shop", obj("header", "Similar shops", "shops", similar),
                "suggest_shop", obj("header", "Shops nearby", "shops", others));
    }

    /**
     * A shop's discovery page: its categories as tags, and the other shops that deliver where it is
     * (those selling its categories first), each with its first three dishes (the page shows three:
     * none for a shop with fewer).
     */
    private JsonObject discovery(String shopId, List<WaimaiBackend.Shop> shops, List<WaimaiBackend.Dish> dishes) {
        JsonArray tags = new JsonArray();
        JsonArray recommend = new JsonArray();
        for (WaimaiBackend.Shop shop : shops) {
            if (!shop.id.equals(shopId)) {
                continue;
            }
            for (WaimaiBackend.Dish dish : dishes) {
                if (dish.shopId.equals(shopId) && !tags.contains(obj("tag_name", dish.categoryName))) {
                    tags.add(obj("tag_name", dish.categoryName));
                }
            }
            JsonObject similar = similar(shopId, shops, dishes, shop.lat, shop.lng);
            for (String group : new String[]{"similar_shop", "suggest_shop"}) {
                for (com.google.gson.JsonElement each : similar.getAsJsonObject(group).getAsJsonArray("shops")) {
                    JsonObject item = each.getAsJsonObject();
                    String id = item.get("shop_id").getAsString();
                    JsonArray dishInfo = new JsonArray();
                    for (WaimaiBackend.Dish dish : dishes) {
                        if (dish.shopId.equals(id) && dishInfo.size() < 3) {
                            dishInfo.add(obj("category_id", dish.categoryId, "item_id", dish.id, "name", dish.name, "url", "",
                                    "current_price", price(dish.price), "left_num", "999", "saled", "0"));
                        }
                    }
                    dishInfo = dishInfo.size() == 3 ? dishInfo : new JsonArray();
                    String score = "0";
                    for (WaimaiBackend.Shop other : shops) {
                        score = other.id.equals(id) ? score(other) : score;
                    }
                    recommend.add(obj("shop_id", id, "name", item.get("shop_name"), "bussiness_status", "3", "average_score", score,
                            "takeout_average_time", item.get("delivery_time"), "takeout_price", item.get("takeout_price"),
                            "takeout_cost", item.get("takeout_cost"), "bdwm_url", item.get("bdwm_url"), "dish_info", dishInfo));
                }
            }
        }
        return obj("shop_tag", tags, "marketing_tag", new JsonArray(), "shop_info", recommend);
    }

    private JsonObject placeSuggest(Map<String, String> params, List<WaimaiBackend.Place> places) {
        String keyword = params.getOrDefault("keyword", "").trim();
        double lat = number(params.get("city_e_lat"));
        double lng = number(params.get("city_e_lng"));
        List<WaimaiBackend.Place> list = new ArrayList<>();
        for (WaimaiBackend.Place place : places) {
            if (!keyword.isEmpty() && (contains(place.name, keyword) || contains(place.address, keyword))) {
                list.add(place);
            }
        }
        list.sort(Comparator.comparingDouble((WaimaiBackend.Place p) -> WaimaiBackend.distance(lat, lng, p.lat, p.lng)));
        JsonArray sug = new JsonArray();
        for (WaimaiBackend.Place place : list) {
            sug.add(obj("id", String.valueOf(places.indexOf(place) + 1), "name", place.name, "address", place.address,
                    "short_address", place.address, "latitude", String.valueOf(place.lat), "longitude", String.valueOf(place.lng),
                    "distance", String.valueOf(Math.round(WaimaiBackend.distance(lat, lng, place.lat, place.lng))),
                    "city", place.cityName, "city_id", place.cityId));
        }
        return obj("sug_list", sug);
    }

    /** The shop's dishes whose name or category holds the word; none for an empty word. */
    private static List<WaimaiBackend.Dish> matching(WaimaiBackend.Shop shop, String wd, List<WaimaiBackend.Dish> dishes) {
        List<WaimaiBackend.Dish> list = new ArrayList<>();
        for (WaimaiBackend.Dish dish : dishes) {
            if (!wd.isEmpty() && dish.shopId.equals(shop.id) && (contains(dish.name, wd) || contains(dish.categoryName, wd))) {
                list.add(dish);
            }
        }
        return list;
    }

    /**
     * The shops in the order that sortby asks for: most sold this month (month_sales), best average
     * comment score (comment), shortest delivery (dtime), lowest minimum order (takeout_price), lowest
     * or highest price per person (avg_price_asc, avg_price_desc); nearest first for distance, the
     * overall sort ("") and anything else. Ties keep the nearest first.
     */
    List<WaimaiBackend.Shop> sorted(List<WaimaiBackend.Shop> shops, String sortby, double lat, double lng) {
        Comparator<WaimaiBackend.Shop> nearest = Comparator.comparingDouble((WaimaiBackend.Shop s) -> WaimaiBackend.distance(lat, lng, s.lat, s.lng));
        Comparator<WaimaiBackend.Shop> order;
        switch (sortby == null ? "" : sortby) {
            case "month_sales":
                order = Comparator.comparingInt((WaimaiBackend.Shop s) -> -s.monthSales);
                break;
            case "comment":
                Map<String, Double> scores = new LinkedHashMap<>();
                for (WaimaiBackend.Shop shop : shops) {
                    scores.put(shop.id, number(score(shop)));
                }
                order = Comparator.comparingDouble((WaimaiBackend.Shop s) -> -scores.get(s.id));
                break;
            case "dtime":
                order = Comparator.comparingInt((WaimaiBackend.Shop s) -> s.deliveryMinutes);
                break;
            case "takeout_price":
                order = Comparator.comparingDouble((WaimaiBackend.Shop s) -> s.takeoutPrice);
                break;
            case "avg_price_asc":
                order = Comparator.comparingDouble((WaimaiBackend.Shop s) -> s.avgPrice);
                break;
            case "avg_price_desc":
                order = Comparator.comparingDouble((WaimaiBackend.Shop s) -> -s.avgPrice);
                break;
            default:
                order = nearest;
        }
        List<WaimaiBackend.Shop> list = new ArrayList<>(shops);
        list.sort(order.thenComparing(nearest));
        return list;
    }

    /** The average dish score of the shop's comments, as shopcomment gives it; "0" without comments. */
    private String score(WaimaiBackend.Shop shop) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("shop_id", shop.id);
        String answer = backend.apply("shopcomment", params);
        if (answer == null) {
            return "0";
        }
        JsonObject result = com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("result");
        return result != null && result.has("average_dish_score") ? result.get("average_dish_score").getAsString() : "0";
    }

    private static JsonObject shopItem(WaimaiBackend.Shop shop, double lat, double lng) {
        return obj("shop_id", shop.id, "shop_name", shop.name, "avg_price", price(shop.avgPrice),
                "takeout_cost", price(shop.takeoutCost), "takeout_price", price(shop.takeoutPrice),
                "delivery_time", String.valueOf(shop.deliveryMinutes), "saled", String.valueOf(shop.monthSales),
                "saled_month", shop.monthSales, "bussiness_status", "5",
                "distance", (int) Math.round(WaimaiBackend.distance(lat, lng, shop.lat, shop.lng)),
                "shop_lat", shop.lat, "shop_lng", shop.lng, "bdwm_url", shop.link, "is_store", shop.isStore);
    }

    private static boolean inRange(WaimaiBackend.Shop shop, double lat, double lng) {
        return WaimaiBackend.distance(lat, lng, shop.lat, shop.lng) <= DELIVERY_RANGE;
    }

    /** The name with each place that holds the word marked as the results colour it ("<em>...</em>"). */
    private static String highlight(String name, String word) {
        String lower = name.toLowerCase(Locale.ROOT);
        String sought = word.toLowerCase(Locale.ROOT);
        StringBuilder marked = new StringBuilder();
        int from = 0;
        for (int at = lower.indexOf(sought); !sought.isEmpty() && at >= 0; at = lower.indexOf(sought, from)) {
            marked.append(name, from, at).append("<em>").append(name, at, at + sought.length()).append("</em>");
            from = at + sought.length();
        }
        return marked.append(name.substring(from)).toString();
    }

    private static boolean contains(String text, String word) {
        return text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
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
