package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.function.BiFunction;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): the shop variants' pages, built
 * on the back end's own shop menu answer.
 * answer(name, params) gives the answer's JSON, or null when another part answers the endpoint:
 * ecologicalchainshopmenu is the shop's menu with its typecast, whose recommend holds the first dish
 * of each category.
 * amend(name, params, answer) completes a shopmenu answer from this class's tables: the shop's
 * posters (menu_posters: name, id and the dishes of one of its categories) and its set meals (a
 * "Set meals" category whose dishes, dish_type 2, have one group per category named in the table:
 * choose one of that category's dishes; a set costs the sum of the chosen dishes). set(shopId, key)
 * prices a set meal in the cart from the dishes chosen in its groups.
 */
final class ShopVariantEndpoints {

    /** Posters: shop id, poster id, name, the category whose dishes it shows. */
    private static final String[][] POSTERS = {{"2001", "p1", "Grill week", "1"}, {"1001", "p2", "Noodle week", "1"}};

    /** Set meals: shop id, dish id, name, then a group name and category id for each group. */
    private static final String[][] SETS = {{"1003", "s1", "Rice bowl set", "Rice bowl", "1"}};

    private final BiFunction<String, Map<String, String>, String> backend;

    ShopVariantEndpoints(BiFunction<String, Map<String, String>, String> backend) {
        this.backend = backend;
    }

    /** The answer to endpoint name, or null when another part answers it. */
    String answer(String name, Map<String, String> params) {
        if ("ecologicalchainshopmenu".equals(name)) {
            JsonObject menu = JsonParser.parseString(backend.apply("shopmenu", params)).getAsJsonObject();
            JsonObject result = menu.getAsJsonObject("result");
            if (result != null && result.has("takeout_menu")) {
                JsonArray recommend = new JsonArray();
                for (JsonElement category : result.getAsJsonArray("takeout_menu")) {
                    JsonArray data = category.getAsJsonObject().getAsJsonArray("data");
                    if (data.size() > 0) {
                        recommend.add(data.get(0));
                    }
                }
                JsonObject typecast = new JsonObject();
                typecast.add("recommend", recommend);
                typecast.add("activity", new JsonArray());
                result.add("typecast", typecast);
            }
            return menu.toString();
        }
        return null;
    }

    /** The shopmenu answer with the shop's posters and set meals; other answers as they are. */
    String amend(String name, Map<String, String> params, String answer) {
        if (!"shopmenu".equals(name) || !answer.startsWith("{")) {
            return answer;
        }
        JsonObject menu = JsonParser.parseString(answer).getAsJsonObject();
        JsonObject result = menu.getAsJsonObject("result");
        if (result == null || !result.has("takeout_menu")) {
            return answer;
        }
        String shopId = params.get("shop_id");
        JsonArray categories = result.getAsJsonArray("takeout_menu");
        JsonArray posters = new JsonArray();
        for (String[] poster : POSTERS) {
            if (poster[0].equals(shopId)) {
                JsonObject item = new JsonObject();
                item.addProperty("shoptopic_id", poster[1]);
                item.addProperty("name", poster[2]);
                item.addProperty("banner_icon", "");
                item.add("dish_list", dishesOf(categories, poster[3]).deepCopy());
                posters.add(item);
            }
        }
        result.add("menu_posters", posters);
        JsonArray sets = new JsonArray();
        for (String[] set : SETS) {
            if (set[0].equals(shopId)) {
                sets.add(setMeal(set, categories));
            }
        }
        if (sets.size() > 0) {
            JsonObject category = new JsonObject();
            category.addProperty("catalog", "Set meals");
            category.addProperty("category_id", "sets");
            category.add("data", sets);
            categories.add(category);
        }
        return menu.toString();
    }

    /**
     * The set meal that a cart key "setId-groupons[...]" names at shop shopId, as the group menu
     * sends it (each group's dish_group_id and ids: product_id, product_quantity): its name and its
     * price, the sum of the chosen dishes at the menu's prices; null when the shop has no such set,
     * a group is left out or a choice isn't one of its group's dishes.
     */
    JsonObject set(String shopId, String key) {
        int cut = key == null ? -1 : key.indexOf("-groupons");
        for (String[] set : cut < 0 ? new String[0][] : SETS) {
            if (!set[0].equals(shopId) || !set[1].equals(key.substring(0, cut))) {
                continue;
            }
            Map<String, String> query = new java.util.HashMap<>();
            query.put("shop_id", shopId);
            JsonObject menu = JsonParser.parseString(backend.apply("shopmenu", query)).getAsJsonObject().getAsJsonObject("result");
            JsonArray chosen;
            try {
                chosen = JsonParser.parseString(key.substring(cut + "-groupons".length())).getAsJsonArray();
            } catch (RuntimeException e) {
                return null;
            }
            double price = 0;
            java.util.Set<Integer> groups = new java.util.HashSet<>();
            for (JsonElement element : chosen) {
                JsonObject group = element.getAsJsonObject();
                String groupId = group.has("dish_group_id") ? group.get("dish_group_id").getAsString() : "";
                String number = groupId.startsWith(set[1] + "_") ? groupId.substring(set[1].length() + 1) : "";
                int index = number.matches("\\d{1,3}") ? Integer.parseInt(number) : -1;
                if (index < 1 || 2 * index + 2 >= set.length || !groups.add(index)
                        || !group.has("ids") || group.getAsJsonArray("ids").size() == 0) {
                    return null;
                }
                for (JsonElement id : group.getAsJsonArray("ids")) {
                    JsonObject dish = null;
                    for (JsonElement item : dishesOf(menu.getAsJsonArray("takeout_menu"), set[2 * index + 2])) {
                        dish = item.getAsJsonObject().get("item_id").getAsString().equals(id.getAsJsonObject().get("product_id").getAsString())
                                ? item.getAsJsonObject() : dish;
                    }
                    if (dish == null) {
                        return null;
                    }
                    int quantity = id.getAsJsonObject().has("product_quantity") ? id.getAsJsonObject().get("product_quantity").getAsInt() : 1;
                    price += dish.get("current_price").getAsDouble() * Math.max(1, quantity);
                }
            }
            if (groups.size() != (set.length - 3) / 2) {
                return null;
            }
            JsonObject found = new JsonObject();
            found.addProperty("name", set[2]);
            found.addProperty("price", price);
            return found;
        }
        return null;
    }

    /** A set meal dish: one group a category, each choice one of the category's dishes. */
    private static JsonObject setMeal(String[] set, JsonArray categories) {
        JsonArray groups = new JsonArray();
        double cheapest = 0;
        for (int i = 3; i + 1 < set.length; i += 2) {
            JsonArray choices = new JsonArray();
            double least = Double.MAX_VALUE;
            for (JsonElement element : dishesOf(categories, set[i + 1])) {
                JsonObject dish = element.getAsJsonObject();
                JsonObject choice = new JsonObject();
                for (String key : new String[]{"item_id", "name", "url", "current_price", "origin_price"}) {
                    choice.add(key, dish.get(key));
                }
                choice.addProperty("have_attr", "0");
                choice.addProperty("have_feature", "0");
                choice.addProperty("is_select", "0");
                choices.add(choice);
                least = Math.min(least, dish.get("current_price").getAsDouble());
            }
            cheapest += choices.size() > 0 ? least : 0;
            JsonObject group = new JsonObject();
            group.addProperty("dish_group_id", set[1] + "_" + (i - 1) / 2);
            group.addProperty("name", set[i]);
            group.addProperty("min_num", "1");
            group.addProperty("max_num", "1");
            group.addProperty("is_fixed_group", "0");
            group.add("ids", choices);
            groups.add(group);
        }
        JsonObject dish = new JsonObject();
        dish.addProperty("item_id", set[1]);
        dish.addProperty("name", set[2]);
        dish.addProperty("url", "");
        dish.addProperty("category_id", "sets");
        dish.addProperty("current_price", String.valueOf(cheapest));
        dish.addProperty("origin_price", String.valueOf(cheapest));
        dish.addProperty("dish_type", "2");
        dish.addProperty("is_fixed_price", "0");
        dish.addProperty("have_attr", "0");
        dish.addProperty("have_feature", "0");
        dish.addProperty("on_sale", "1");
        dish.addProperty("left_num", "999");
        dish.addProperty("min_order_number", "1");
        dish.addProperty("shopId", set[0]);
        dish.add("groupons", groups);
        return dish;
    }

    /** The dishes of the menu's category categoryId (none when it has no such category). */
    private static JsonArray dishesOf(JsonArray categories, String categoryId) {
        for (JsonElement category : categories) {
            if (categoryId.equals(category.getAsJsonObject().get("category_id").getAsString())) {
                return category.getAsJsonObject().getAsJsonArray("data");
            }
        }
        return new JsonArray();
    }
}
