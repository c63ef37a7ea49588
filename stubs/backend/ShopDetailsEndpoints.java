package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): what a shop's menu tells beyond
 * its dishes and prices. WaimaiBackend hands it each answer: amend(name, params, answer, host)
 * completes the shop menu (shopmenu, ecologicalchainshopmenu; its dishes and its header topic's), search-in-shop (searchinshop, searchinshopsug) and shop phone (shopphone) answers
 * from this class's own tables: each shop's address, phones, opening hours, notice (also the tip that
 * the ecological-chain menu greets with, special_category_tip), logo and photos (addresses under host; no image
 * is served, the viewers show their placeholder) and delivery (by the shop itself), and each dish's
 * options (features such as spice, which keep the dish's price, so the cart's totals stay those of
 * WaimaiBackend). A dish with options says have_feature "1" and lists them in dish_features; every
 * other dish says "0". A dish with optional ingredients (extras such as a coffee's syrup, free as its
 * options) says have_ingredient "1" and lists them in ingredient_groups (require 0): a block of items
 * (ingredient_item, is_ingredient_group 0) or of named groups of items (ingredient_items,
 * is_ingredient_group 1). A dish with photos lists them in display_url, a shop with an album its photos
 * and their captions in shop_album (addresses under host, as the shop's photos). A shop with details has a brand
 * story (brand_story: its name, its notice or else its hours and address, and a link to its page), a shop with
 * photos a food-safety record (shop_safety_url, a page of its photos), and every shop's delivery
 * (front_logistics_brand) names the shop's riders and its 超时赔付: later than its delivery time, its delivery fee back,
 * with a link to the page that tells it; page(...) serves these pages. It also gives the shop's comments (shopcomment) their time as the comment list
 * reads it, the global cart (shopcarlist, shopcarbaselist) its count of different items, and a
 * shop's cart (shoppingcart, shopcaroper) the line on its delivery fee that the cart bar shows.
 */
final class ShopDetailsEndpoints {

    /** A shop's details as its page shows them. */
    private static final class ShopDetails {
        final String address;
        final List<String> phones;
        final String hours;
        final String notice;
        final int photos;

        ShopDetails(String address, List<String> phones, String hours, String notice, int photos) {
            this.address = address;
            this.phones = phones;
            this.hours = hours;
            this.notice = notice;
            this.photos = photos;
        }
    }

    /** An option group of a dish: its name and choices (ids unique within the dish). */
    private static final class Option {
        final String name;
        final String[][] choices;

        Option(String name, String[]... choices) {
            this.name = name;
            this.choices = choices;
        }
    }

    /** An optional ingredient block of a dish: its name, the group its items are in (null: not grouped) and its items ({sku id, name}). */
    private static final class Ingredient {
        final String name;
        final String group;
        final String[][] items;

        Ingredient(String name, String group, String[]... items) {
            this.name = name;
            this.group = group;
            this.items = items;
        }
    }

    private final Map<String, ShopDetails> details = new HashMap<>();
    private final Map<String, Option> options = new HashMap<>();
    private final Map<String, List<Ingredient>> ingredients = new HashMap<>();
    /** How many photos a dish ("shop/dish") has. */
    private final Map<String, Integer> dishPhotos = new HashMap<>();
    /** The captions of a shop's album photos. */
    private final Map<String, List<String>> albums = new HashMap<>();

    ShopDetailsEndpoints() {
        details.put("1001", new ShopDetails("1 Central Road, shop 3", Arrays.asList("010-5550101"), "10:00-21:30",
                "Fresh noodles made every morning", 2));
        details.put("1002", new ShopDetails("8 Station Street", Arrays.asList("010-5550102", "010-5550103"), "09:00-22:00",
                "Dumplings are wrapped to order", 1));
        details.put("1003", new ShopDetails("20 Garden Lane", Collections.singletonList("010-5550104"), "10:30-20:30", "", 0));
        details.put("2001", new ShopDetails("3 Harbour Avenue", Collections.singletonList("021-5550105"), "11:00-23:00", "", 1));
        details.put("3002", new ShopDetails("9 South Market Road", Collections.singletonList("010-5550108"), "07:30-21:00", "", 1));
        details.put("3001", new ShopDetails("12 South Market Road", Collections.singletonList("010-5550106"), "10:00-22:00", "", 0));
        details.put("3004", new ShopDetails("6 South Market Road", Collections.singletonList("010-5550107"), "08:00-20:00",
                "Salads are picked and mixed the same morning", 1));
        options.put("1001/12", new Option("Spice", new String[]{"1", "Mild"}, new String[]{"2", "Spicy"}));
        options.put("1002/22", new Option("Dip", new String[]{"1", "Vinegar"}, new String[]{"2", "Chili oil"}));
        options.put("3002/61", new Option("Temperature", new String[]{"1", "Hot"}, new String[]{"2", "Iced"}));
        ingredients.put("3002/61", Arrays.asList(
                new Ingredient("Syrup", null, new String[]{"6101", "Vanilla"}, new String[]{"6102", "Caramel"}),
                new Ingredient("Topping", "Cream", new String[]{"6103", "Whipped cream"}, new String[]{"6104", "Milk foam"})));
        dishPhotos.put("1001/12", 2);
        albums.put("1001", Arrays.asList("Front door", "Dining room", "Window seats", "Kitchen", "Noodle bar", "Terrace"));
    }

    /** The answer to name, completed with the shop's details and its dishes' options; others as they are. */
    String amend(String name, Map<String, String> params, String answer, String host) {
        if (("shopcarlist".equals(name) || "shopcarbaselist".equals(name)) && answer.startsWith("{")) {
            return cartList(answer);
        }
        if (("shoppingcart".equals(name) || "shopcaroper".equals(name)) && answer.startsWith("{")) {
            return deliveryFee(answer);
        }
        if ("shopcomment".equals(name) && answer.startsWith("{")) {
            return commentTimes(answer);
        }
        if ("shopphone".equals(name) && answer.startsWith("{")) {
            return phone(params.getOrDefault("shop_id", ""), answer);
        }
        boolean chain = "ecologicalchainshopmenu".equals(name);
        if (!"shopmenu".equals(name) && !name.startsWith("searchinshop") && !chain || !answer.startsWith("{")) {
            return answer;
        }
        JsonObject whole = JsonParser.parseString(answer).getAsJsonObject();
        if (!whole.has("result") || !whole.get("result").isJsonObject()) {
            return answer;
        }
        JsonObject result = whole.getAsJsonObject("result");
        String shopId = params.getOrDefault("shop_id", "");
        if (result.has("shop_info")) {
            shopInfo(result.getAsJsonObject("shop_info"), host, chain);
        }
        if (result.has("takeout_menu")) {
            for (JsonElement category : result.getAsJsonArray("takeout_menu")) {
                dishes(shopId, category.getAsJsonObject().getAsJsonArray("data"), host);
            }
        }
        dishes(shopId, result.has("dish_list") ? result.getAsJsonArray("dish_list") : null, host);
        if (result.has("dish_special_topic")) {
            for (JsonElement topic : result.getAsJsonObject("dish_special_topic").getAsJsonArray("topic_data")) {
                dishes(shopId, topic.getAsJsonObject().getAsJsonArray("child_topic_dish"), host);
            }
        }
        return whole.toString();
    }

    /** The global cart says how many different items all the carts hold, and which welfare icons its shops use (none). */
    private static String cartList(String answer) {
        JsonObject whole = JsonParser.parseString(answer).getAsJsonObject();
        JsonObject result = whole.has("result") && whole.get("result").isJsonObject() ? whole.getAsJsonObject("result") : null;
        if (result == null || !result.has("cart_list")) {
            return answer;
        }
        int items = 0;
        for (JsonElement cart : result.getAsJsonArray("cart_list")) {
            items += cart.getAsJsonObject().getAsJsonArray("item_list").size();
        }
        result.addProperty("all_unique_items", String.valueOf(items));
        result.add("welfare_icon", new JsonObject());
        return whole.toString();
    }

    /**
     * A shop's cart tells its delivery fee as the cart bar's line (the shop's fee, takeout_cost of its
     * shop_info); the fee before a discount only where one lowered it (the stand-in gives none).
     */
    private static String deliveryFee(String answer) {
        JsonObject whole = JsonParser.parseString(answer).getAsJsonObject();
        JsonObject result = whole.has("result") && whole.get("result").isJsonObject() ? whole.getAsJsonObject("result") : null;
        if (result == null || !result.has("shop_info") || !result.getAsJsonObject("shop_info").has("takeout_cost")) {
            return answer;
        }
        String fee = result.getAsJsonObject("shop_info").get("takeout_cost").getAsString();
        result.addProperty("takeout_cost_tip", "Delivery fee ¥" + fee);
        if (result.has("origin_takeout_cost") && fee.equals(result.get("origin_takeout_cost").getAsString())) {
            result.addProperty("origin_takeout_cost", "");
        }
        return whole.toString();
    }

    /** A shop's comments carry their time as the comment list shows it ("yyyy-MM-dd HH:mm:ss"), not in seconds. */
    private static String commentTimes(String answer) {
        JsonObject whole = JsonParser.parseString(answer).getAsJsonObject();
        JsonObject result = whole.has("result") && whole.get("result").isJsonObject() ? whole.getAsJsonObject("result") : null;
        if (result == null || !result.has("shopcomment_list")) {
            return answer;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (JsonElement element : result.getAsJsonArray("shopcomment_list")) {
            JsonObject comment = element.getAsJsonObject();
            String time = comment.has("create_time") ? comment.get("create_time").getAsString() : "";
            if (time.matches("[0-9]+")) {
                comment.addProperty("create_time", format.format(new Date(Long.parseLong(time) * 1000)));
            }
        }
        return whole.toString();
    }

    /** The shop's phone (asked by its encrypt_id, which is its id) as the contact the app dials; the first where it has several. */
    private String phone(String shopId, String answer) {
        JsonObject whole = JsonParser.parseString(answer).getAsJsonObject();
        ShopDetails shopDetails = details.get(shopId);
        if (shopDetails == null || !whole.has("result") || !whole.get("result").isJsonObject()) {
            return answer;
        }
        whole.getAsJsonObject("result").addProperty("contact", shopDetails.phones.get(0));
        return whole.toString();
    }

    /** Completes a shop's info; the ecological-chain menu (chain) greets with the shop's notice as its tip. */
    private void shopInfo(JsonObject shop, String host, boolean chain) {
        String id = shop.get("shop_id").getAsString();
        ShopDetails shopDetails = details.get(id);
        JsonArray phones = new JsonArray();
        JsonArray photos = new JsonArray();
        if (shopDetails != null) {
            shopDetails.phones.forEach(phones::add);
            for (int i = 1; i <= shopDetails.photos; i++) {
                photos.add(host + "/images/shop/" + id + "/" + i + ".png");
            }
        }
        shop.addProperty("encrypt_id", id);
        // the shop's logo (an address under host, as its photos), which 举报商家 needs to open the complaint page
        shop.addProperty("logo_url", host + "/images/shop/" + id + "/logo.png");
        shop.addProperty("address", shopDetails == null ? "" : shopDetails.address);
        shop.addProperty("bussiness_time", shopDetails == null ? "" : shopDetails.hours);
        String notice = shopDetails == null ? "" : shopDetails.notice;
        shop.addProperty("shop_announcement", notice);
        // the notice page (opened from the tip) shows the notice under this name
        shop.addProperty("title_name", notice);
        if (chain && !notice.isEmpty()) {
            JsonObject tip = new JsonObject();
            tip.addProperty("str", notice);
            JsonArray tips = new JsonArray();
            tips.add(tip);
            shop.add("special_category_tip", tips);
        }
        shop.add("shop_phone_arr", phones);
        shop.add("shop_photo_info", photos);
        shop.add("cooking_stove_info", new JsonArray());
        List<String> captions = albums.get(id);
        if (captions != null) {
            JsonArray albumPhotos = new JsonArray();
            for (int i = 0; i < captions.size(); i++) {
                JsonObject photo = new JsonObject();
                photo.addProperty("photo_url", host + "/images/album/" + id + "/" + (i + 1) + ".png");
                photo.addProperty("photo_describe", captions.get(i));
                albumPhotos.add(photo);
            }
            JsonObject album = new JsonObject();
            album.addProperty("num", captions.size());
            album.add("photos", albumPhotos);
            shop.add("shop_album", album);
        }
        String name = shop.has("shop_name") ? shop.get("shop_name").getAsString() : "";
        if (shopDetails != null) {
            // the brand story: the shop's name, its notice (else its hours and address) and its page
            JsonObject introduce = new JsonObject();
            introduce.addProperty("brief", notice.isEmpty() ? "Open " + shopDetails.hours + " at " + shopDetails.address : notice);
            JsonArray introduces = new JsonArray();
            introduces.add(introduce);
            JsonObject story = new JsonObject();
            story.addProperty("id", id);
            story.addProperty("title", name);
            story.addProperty("h5_jump_url", host + "/h5/brandstory?shop_id=" + id);
            story.add("brand_introduce", introduces);
            shop.add("brand_story", story);
        }
        if (shopDetails != null && shopDetails.photos > 0) {
            // the food-safety record of a shop with photos: its page shows them
            shop.addProperty("shop_safety_url", host + "/h5/foodsafety?shop_id=" + id);
        }
        // delivery by the shop's own riders, and its 超时赔付: later than its delivery time, its delivery fee back (its page tells)
        JsonObject delivery = new JsonObject();
        delivery.addProperty("brand", name + " riders");
        delivery.addProperty("icon", "");
        delivery.add("tag", new JsonArray());
        if (shop.has("delivery_time") && shop.has("takeout_cost")) {
            delivery.addProperty("message", "Later than " + shop.get("delivery_time").getAsString() + " min: the ¥"
                    + shop.get("takeout_cost").getAsString() + " delivery fee back");
            delivery.addProperty("url", host + "/h5/ontime?shop_id=" + id);
        }
        shop.add("front_logistics_brand", delivery);
        if (shop.has("takeout_cost") && !shop.has("takeout_cost_range")) {
            shop.add("takeout_cost_range", shop.get("takeout_cost"));
        }
    }

    /**
     * The shop's page at path, or null for another path: its brand story (/h5/brandstory: name, notice, hours,
     * address and dishes), its delivery promise (/h5/ontime) or its food-safety record (/h5/foodsafety: its photos,
     * addresses under host).
     */
    String page(String path, WaimaiBackend.Shop shop, List<WaimaiBackend.Dish> dishes, String host) {
        if (!Arrays.asList("/h5/brandstory", "/h5/ontime", "/h5/foodsafety").contains(path)) {
            return null;
        }
        ShopDetails shopDetails = shop == null ? null : details.get(shop.id);
        StringBuilder body = new StringBuilder();
        String title;
        if (shopDetails == null) {
            title = "No such shop";
        } else if ("/h5/brandstory".equals(path)) {
            title = shop.name;
            body.append(shopDetails.notice.isEmpty() ? "" : "<p>" + escape(shopDetails.notice) + "</p>").append("<p>Open ").append(escape(shopDetails.hours))
                    .append(" at ").append(escape(shopDetails.address)).append("</p><ul>");
            dishes.stream().filter(dish -> dish.shopId.equals(shop.id))
                    .forEach(dish -> body.append("<li>").append(escape(dish.name)).append("</li>"));
            body.append("</ul>");
        } else if ("/h5/ontime".equals(path)) {
            title = shop.name + " on time";
            body.append("<p>").append(escape(shop.name)).append(" delivers within ").append(shop.deliveryMinutes)
                    .append(" minutes; an order that comes later gets its ¥").append(WaimaiBackend.price(shop.takeoutCost))
                    .append(" delivery fee back.</p>");
        } else {
            title = shop.name + " food safety";
            body.append("<p>").append(escape(shop.name)).append(", ").append(escape(shopDetails.address)).append("</p>");
            for (int i = 1; i <= shopDetails.photos; i++) {
                body.append("<img src=\"").append(host).append("/images/shop/").append(shop.id).append("/").append(i).append(".png\">");
            }
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>" + escape(title)
                + "</h1>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    /** Marks each dish of list with its options (have_attr is always "0": no dish has sizes of other prices), optional ingredients and photos. */
    private void dishes(String shopId, JsonArray list, String host) {
        if (list == null) {
            return;
        }
        for (JsonElement element : list) {
            JsonObject dish = element.getAsJsonObject();
            String key = shopId + "/" + dish.get("item_id").getAsString();
            Option option = options.get(key);
            if (dishPhotos.containsKey(key)) {
                JsonArray photos = new JsonArray();
                for (int i = 1; i <= dishPhotos.get(key); i++) {
                    photos.add(host + "/images/dish/" + key + "/" + i + ".png");
                }
                JsonObject displayUrl = new JsonObject();
                displayUrl.add("img_url", photos);
                JsonArray displayUrls = new JsonArray();
                displayUrls.add(displayUrl);
                dish.add("display_url", displayUrls);
            }
            dish.addProperty("have_attr", "0");
            dish.addProperty("have_feature", option == null ? "0" : "1");
            if (option != null) {
                JsonArray choices = new JsonArray();
                for (String[] choice : option.choices) {
                    JsonObject data = new JsonObject();
                    data.addProperty("id", choice[0]);
                    data.addProperty("name", choice[1]);
                    data.addProperty("is_select", choices.size() == 0 ? "1" : "0");
                    data.addProperty("left_num", 999);
                    data.addProperty("price", "0");
                    choices.add(data);
                }
                JsonObject group = new JsonObject();
                group.addProperty("name", option.name);
                group.add("dish_features_data", choices);
                JsonArray features = new JsonArray();
                features.add(group);
                dish.add("dish_features", features);
            }
            dish.addProperty("have_ingredient", ingredients.containsKey(key) ? "1" : "0");
            if (ingredients.containsKey(key)) {
                JsonArray blocks = new JsonArray();
                for (Ingredient ingredient : ingredients.get(key)) {
                    JsonArray items = new JsonArray();
                    for (String[] item : ingredient.items) {
                        JsonObject data = new JsonObject();
                        data.addProperty("item_sku_id", item[0]);
                        data.addProperty("name", item[1]);
                        data.addProperty("is_select", "0");
                        data.addProperty("left_num", 999);
                        data.addProperty("price", "0");
                        items.add(data);
                    }
                    JsonObject block = new JsonObject();
                    block.addProperty("name", ingredient.name);
                    block.addProperty("require", 0);
                    block.addProperty("is_selected", "0");
                    block.addProperty("is_ingredient_group", ingredient.group == null ? 0 : 1);
                    if (ingredient.group == null) {
                        block.add("ingredient_item", items);
                    } else {
                        JsonObject group = new JsonObject();
                        group.addProperty("name", ingredient.group);
                        group.add("ingredient_item", items);
                        JsonArray groups = new JsonArray();
                        groups.add(group);
                        block.add("ingredient_items", groups);
                    }
                    blocks.add(block);
                }
                dish.add("ingredient_groups", blocks);
            }
        }
    }
}
