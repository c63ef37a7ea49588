package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): the shop menu's "fill the cart"
 * suggestions (couyicou), the shop's comments (shopcomment) and a dish's (dishcomment). When the
 * cart is diff_price short of the shop's next threshold, couyicou offers the shop's dishes that are
 * not in the cart yet (products): first those that alone cover the gap, cheapest first, then the
 * others, dearest first. shopcomment lists the comments made on the shop's orders, newest first, with
 * their counts and average scores; rank picks all (0), good (1: dish score 4-5), medium (2: 3) or bad
 * (3: 1-2) ones, filter_tab 1 only those with text. dishcomment lists the comments that rated the dish
 * (product_recommend), newest first, with their time as the dish page reads it (yyyy-MM-dd HH:mm:ss).
 * WaimaiBackend hands it each request first: answer(name, params, dishes); and each answer that an
 * endpoint gave: observe(name, params, answer), which keeps the comments that commentadd accepted;
 * the shop info's comment_num is commentCount(shop id); commentlist lists them all as the user's own, and
 * commentaction (comment_id) deletes one. It also answers a non-catering shop's pages
 * (shopview, shopviewcategory) from the back end's shops and dishes: answer(name, params, shops, dishes).
 */
final class ShopMenuEndpoints {

    /** At most this many dishes are offered. */
    private static final int MAX_DISHES = 10;

    /** A comment as shopcomment lists it, and the dishes it rated ({id, name, recommend_type 1 good, 2 bad}). */
    private static final class Comment {
        final JsonObject item = new JsonObject();
        JsonArray rated = new JsonArray();
    }

    /** The comments, oldest first. */
    private final List<Comment> comments = new ArrayList<>();

    /** Keeps the comment of an accepted commentadd (its order, shop, scores and text). */
    void observe(String name, Map<String, String> params, String answer) {
        if ("commentadd".equals(name) && answer.contains("\"error_no\":\"0\"")) {
            Comment comment = new Comment();
            JsonObject item = comment.item;
            item.addProperty("comment_id", "c" + params.get("order_id"));
            item.addProperty("order_id", params.get("order_id"));
            item.addProperty("shop_id", params.getOrDefault("shop_id", ""));
            item.addProperty("score", params.get("dish_score"));
            item.addProperty("dish_score", params.get("dish_score"));
            item.addProperty("service_score", params.getOrDefault("service_score", "0"));
            item.addProperty("content", params.getOrDefault("content", ""));
            item.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            item.addProperty("is_deleted", "0");
            JsonArray liked = new JsonArray();
            try {
                comment.rated = JsonParser.parseString(params.get("product_recommend")).getAsJsonArray();
            } catch (RuntimeException e) {
                // no dishes rated
            }
            for (JsonElement dish : comment.rated) {
                if ("1".equals(text(dish.getAsJsonObject(), "recommend_type"))) {
                    JsonObject recommended = new JsonObject();
                    recommended.addProperty("dish_id", text(dish.getAsJsonObject(), "id"));
                    recommended.addProperty("dish_name", text(dish.getAsJsonObject(), "name"));
                    recommended.addProperty("scheme_url", "");
                    liked.add(recommended);
                }
            }
            item.add("recommend_dishes", liked);
            item.add("comment_pics", new JsonArray());
            item.add("comment_labels", new JsonArray());
            comments.add(comment);
        }
    }

    /** How many comments the shop has (the shop info's comment_num). */
    int commentCount(String shopId) {
        int count = 0;
        for (Comment comment : comments) {
            count += comment.item.get("shop_id").getAsString().equals(shopId) ? 1 : 0;
        }
        return count;
    }

    /** The answer to endpoint name, or null when WaimaiBackend answers it. */
    String answer(String name, Map<String, String> params, List<WaimaiBackend.Shop> shops, List<WaimaiBackend.Dish> dishes) {
        if ("shopview".equals(name) || "shopviewcategory".equals(name)) {
            for (WaimaiBackend.Shop shop : shops) {
                if (shop.id.equals(params.get("shop_id"))) {
                    return ok(shopView(shop, dishes, params));
                }
            }
            return error("1", "no such shop");
        }
        if ("commentlist".equals(name)) {
            return ok(userComments(params, shops));
        }
        if ("commentaction".equals(name)) {
            // the user deletes one of their comments: the shop and its dishes no longer list it
            return comments.removeIf(each -> text(each.item, "comment_id").equals(params.get("comment_id")))
                    ? ok(new JsonObject()) : error("1", "no such comment");
        }
        return answer(name, params, dishes);
    }

    /**
     * The user's own comments (commentlist), newest first, a page of count from start, with their shop's name and link
     * and their time as the list reads it (yyyy-MM-dd HH:mm:ss); total counts them all.
     */
    private JsonObject userComments(Map<String, String> params, List<WaimaiBackend.Shop> shops) {
        List<JsonObject> shown = new ArrayList<>();
        for (Comment each : comments) {
            JsonObject comment = each.item.deepCopy();
            for (WaimaiBackend.Shop shop : shops) {
                if (shop.id.equals(text(comment, "shop_id"))) {
                    comment.addProperty("shop_name", shop.name);
                    comment.addProperty("shopmenu_jump", shop.link);
                    comment.addProperty("is_store", shop.isStore);
                }
            }
            comment.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .format(new Date(comment.get("create_time").getAsLong() * 1000)));
            shown.add(0, comment);
        }
        int start = Math.max(0, (int) number(params.get("start")));
        int count = params.containsKey("count") ? (int) number(params.get("count")) : shown.size();
        JsonArray list = new JsonArray();
        shown.subList(Math.min(start, shown.size()), Math.min(shown.size(), start + Math.max(0, count))).forEach(list::add);
        JsonObject result = new JsonObject();
        result.addProperty("total", shown.size());
        result.add("usercomment_list", list);
        return result;
    }

    /** The answer to endpoint name, or null when WaimaiBackend answers it. */
    String answer(String name, Map<String, String> params, List<WaimaiBackend.Dish> dishes) {
        if ("shopcomment".equals(name)) {
            return ok(shopComments(params));
        }
        if ("dishcomment".equals(name)) {
            return ok(dishComments(params));
        }
        if (!"couyicou".equals(name)) {
            return null;
        }
        double diff = number(params.get("diff_price"));
        Set<String> inCart = productIds(params.get("products"));
        List<WaimaiBackend.Dish> offered = new ArrayList<>();
        for (WaimaiBackend.Dish dish : dishes) {
            if (dish.shopId.equals(params.get("shop_id")) && !inCart.contains(dish.id)) {
                offered.add(dish);
            }
        }
        offered.sort((a, b) -> a.price >= diff && b.price >= diff ? Double.compare(a.price, b.price)
                : a.price >= diff ? -1 : b.price >= diff ? 1 : Double.compare(b.price, a.price));
        JsonArray list = new JsonArray();
        for (WaimaiBackend.Dish dish : offered.subList(0, Math.min(MAX_DISHES, offered.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("item_id", dish.id);
            item.addProperty("name", dish.name);
            item.addProperty("current_price", price(dish.price));
            item.addProperty("origin_price", price(dish.price));
            item.addProperty("left_num", "999");
            item.addProperty("have_attr", "0");
            item.addProperty("have_feature", "0");
            item.addProperty("on_sale", 1);
            item.add("dish_activity", new JsonArray());
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("dish_list", list);
        return ok(result);
    }

    /**
     * A non-catering shop's page: its info (with its welfare activities: none), its categories
     * ({category_id, category_name, num}) and one page (curr_page from 0, page_size, 21 when absent) of
     * its items; a category_id other than "0" keeps that category's items, a dish_activity_id those of
     * the activity (the shops have none). The item sku_id names comes first.
     */
    private JsonObject shopView(WaimaiBackend.Shop shop, List<WaimaiBackend.Dish> dishes, Map<String, String> params) {
        String categoryId = params.getOrDefault("category_id", "0");
        String skuId = params.getOrDefault("sku_id", "");
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        List<WaimaiBackend.Dish> shown = new ArrayList<>();
        for (WaimaiBackend.Dish dish : dishes) {
            if (!dish.shopId.equals(shop.id)) {
                continue;
            }
            JsonObject category = categories.computeIfAbsent(dish.categoryId, id -> new JsonObject());
            category.addProperty("category_id", dish.categoryId);
            category.addProperty("category_name", dish.categoryName);
            category.addProperty("dish_activity_id", "");
            category.addProperty("num", String.valueOf((int) number(text(category, "num")) + 1));
            boolean inCategory = "0".equals(categoryId) || categoryId.isEmpty() || categoryId.equals(dish.categoryId);
            if (inCategory && !params.containsKey("dish_activity_id")) {
                shown.add(dish.id.equals(skuId) ? 0 : shown.size(), dish);
            }
        }
        int pageSize = params.containsKey("page_size") ? Math.max(1, (int) number(params.get("page_size"))) : 21;
        int from = Math.min(shown.size(), Math.max(0, (int) number(params.get("curr_page"))) * pageSize);
        JsonArray list = new JsonArray();
        for (WaimaiBackend.Dish dish : shown.subList(from, Math.min(shown.size(), from + pageSize))) {
            JsonObject item = new JsonObject();
            item.addProperty("item_id", dish.id);
            item.addProperty("name", dish.name);
            item.addProperty("category_id", dish.categoryId);
            item.addProperty("current_price", price(dish.price));
            item.addProperty("origin_price", price(dish.price));
            item.addProperty("packge_box_price", price(dish.boxPrice));
            item.addProperty("left_num", "999");
            item.addProperty("on_sale", "1");
            item.addProperty("have_attr", "0");
            item.addProperty("url", "");
            list.add(item);
        }
        JsonObject shopInfo = new JsonObject();
        shopInfo.addProperty("shop_id", shop.id);
        shopInfo.addProperty("shop_name", shop.name);
        shopInfo.addProperty("bussiness_status", "5");
        shopInfo.addProperty("takeout_price", price(shop.takeoutPrice));
        shopInfo.addProperty("takeout_cost", price(shop.takeoutCost));
        shopInfo.addProperty("start_time", "");
        shopInfo.addProperty("logo_url", "");
        shopInfo.addProperty("delivery_time", String.valueOf(shop.deliveryMinutes));
        shopInfo.addProperty("saled_month", String.valueOf(shop.monthSales));
        // the shops run no welfare activities
        shopInfo.add("welfare_act_info", new JsonArray());
        shopInfo.add("welfare_basic_info", new JsonArray());
        JsonArray categoryInfo = new JsonArray();
        categories.values().forEach(categoryInfo::add);
        JsonObject menuInfo = new JsonObject();
        menuInfo.addProperty("total_num", shown.size());
        menuInfo.add("menu_list", list);
        JsonObject result = new JsonObject();
        result.add("shop_info", shopInfo);
        result.add("category_info", categoryInfo);
        result.add("menu_info", menuInfo);
        return result;
    }

    private JsonObject shopComments(Map<String, String> params) {
        int rank = (int) number(params.get("rank"));
        int[] counts = new int[6];
        double dishSum = 0, serviceSum = 0;
        List<JsonObject> shown = new ArrayList<>();
        for (Comment each : comments) {
            JsonObject comment = each.item;
            if (!comment.get("shop_id").getAsString().equals(params.get("shop_id"))) {
                continue;
            }
            int score = (int) number(comment.get("dish_score").getAsString());
            counts[score]++;
            dishSum += score;
            serviceSum += number(comment.get("service_score").getAsString());
            boolean inRank = rank == 1 ? score >= 4 : rank == 2 ? score == 3 : rank == 3 ? score <= 2 : rank == 0;
            if (inRank && !("1".equals(params.get("filter_tab")) && comment.get("content").getAsString().isEmpty())) {
                shown.add(0, comment);
            }
        }
        int total = counts[1] + counts[2] + counts[3] + counts[4] + counts[5];
        int start = Math.max(0, (int) number(params.get("start")));
        int count = params.containsKey("count") ? (int) number(params.get("count")) : shown.size();
        JsonArray list = new JsonArray();
        shown.subList(Math.min(start, shown.size()), Math.min(shown.size(), start + Math.max(0, count))).forEach(list::add);
        JsonArray scoreDetail = new JsonArray();
        for (int star = 5; star >= 1; star--) {
            scoreDetail.add(String.valueOf(counts[star]));
        }
        JsonObject result = new JsonObject();
        result.addProperty("comment_num", String.valueOf(total));
        result.addProperty("good_comment_num", String.valueOf(counts[4] + counts[5]));
        result.addProperty("medium_comment_num", String.valueOf(counts[3]));
        result.addProperty("bad_comment_num", String.valueOf(counts[1] + counts[2]));
        result.addProperty("average_dish_score", average(dishSum, total));
        result.addProperty("average_score", average(dishSum, total));
        result.addProperty("average_service_score", average(serviceSum, total));
        result.add("score_detail", scoreDetail);
        result.add("labels", new JsonArray());
        result.add("comments_strategy", new JsonArray());
        result.add("shopcomment_list", list);
        return result;
    }

    private JsonObject dishComments(Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (Comment comment : comments) {
            if (!comment.item.get("shop_id").getAsString().equals(params.get("shop_id"))) {
                continue;
            }
            for (JsonElement dish : comment.rated) {
                JsonObject rated = dish.getAsJsonObject();
                if (text(rated, "id").equals(params.get("product_id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("content", comment.item.get("content").getAsString());
                    item.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                            .format(new Date(comment.item.get("create_time").getAsLong() * 1000)));
                    item.addProperty("dish_score", comment.item.get("dish_score").getAsString());
                    item.addProperty("is_recommend", "1".equals(text(rated, "recommend_type")) ? 1 : 0);
                    item.add("comment_pics", new JsonArray());
                    list.add(item);
                    break;
                }
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        JsonObject productComments = new JsonObject();
        productComments.addProperty("comment_count", newestFirst.size());
        productComments.add("comment_list", newestFirst);
        JsonObject result = new JsonObject();
        result.add("product_comments", productComments);
        return result;
    }

    /** sum / count with one decimal, "0" for no comments. */
    private static String average(double sum, int count) {
        return count == 0 ? "0" : String.valueOf(Math.round(sum * 10 / count) / 10.0);
    }

    private static String ok(JsonObject result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_no", "0");
        answer.addProperty("error_msg", "");
        answer.add("result", result);
        return answer.toString();
    }

    private static String error(String number, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_no", number);
        answer.addProperty("error_msg", message);
        answer.add("result", new JsonObject());
        return answer.toString();
    }

    /** The dish ids of a products list (a JSON array of {id, item_id, dish_id or product_index}). */
    private static Set<String> productIds(String text) {
        Set<String> ids = new HashSet<>();
        try {
            for (JsonElement element : JsonParser.parseString(text).getAsJsonArray()) {
                for (String key : new String[]{"id", "item_id", "dish_id", "product_index"}) {
                    if (element.getAsJsonObject().has(key)) {
                        ids.add(element.getAsJsonObject().get(key).getAsString());
                        break;
                    }
                }
            }
        } catch (RuntimeException e) {
            // no or unreadable products: nothing is in the cart
        }
        return ids;
    }

    /** The value of key as text, "" when it is missing or null. */
    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String price(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
