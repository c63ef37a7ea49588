package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): a shop's share and its group
 * orders (拼单). Every shop menu's shop_info carries the shop's share tip (share_tip: channels "1"
 * and "2", its name, words and link) and its group order state (shop_pindan_info): whether it takes
 * group orders (the KA and the ecological-chain shop do), and its open group order's id, empty when
 * there is none. "pindan" keeps each group order: create opens one at the shop (or joins the one
 * open there) with the signed-in user (eleuid) as its starter, join adds the signed-in user, unlock
 * and pindanlist answer it, cancel with an empty tag_uid ends it when its starter asks (another
 * member leaves it), and with a member's tag_uid (the member's user id) takes that member out, when
 * the starter asks. Each answer lists every member with the items of their own cart for the shop,
 * their prices and the totals; a finished group order, and one whose member was taken out, answers
 * that member error 114013. Confirm order with its pindan_id lists the dishes by member's cart
 * (cart_id) and the members (pindan_info); booking it keeps the members and their dishes for the
 * order's detail (order_detail.products by cart_id, pindan_user_list) and its bill split, empties the
 * other members' carts for the shop and ends the group order. WaimaiBackend asks it first.
 */
final class GroupOrderEndpoints {

    /** The shops that take group orders: the KA and the ecological-chain shop. */
    private static final Set<String> GROUP_SHOPS = new HashSet<>(Arrays.asList("3001", "3004"));
    /** The error of a finished group order, which the group order's page shows and leaves. */
    private static final String ENDED = "114013";

    /** A member: the signed-in user, as the app named them, and the number of their cart in the group order. */
    private static final class Member {
        final String userId;
        final String cartId;
        String name = "";
        String pic = "";

        Member(String userId, String cartId) {
            this.userId = userId;
            this.cartId = cartId;
        }
    }

    /** A group order at a shop: its members, the first its starter, and those taken out. */
    private static final class Spell {
        final String id;
        final WaimaiBackend.Shop shop;
        final List<Member> members = new ArrayList<>();
        final Set<String> takenOut = new HashSet<>();
        int carts;
        boolean ended;

        Spell(String id, WaimaiBackend.Shop shop) {
            this.id = id;
            this.shop = shop;
        }

        Member member(String userId) {
            return members.stream().filter(m -> m.userId.equals(userId)).findFirst().orElse(null);
        }
    }

    private final BiFunction<String, Map<String, String>, String> backend;
    private final List<WaimaiBackend.Shop> shops;
    private final List<WaimaiBackend.Dish> dishes;
    /** Each user's carts by shop (item id to pieces), by user id. */
    private final Function<String, Map<String, Map<String, Integer>>> carts;
    private final Map<String, Spell> spells = new HashMap<>();
    /** The open group order of each shop, by shop id. */
    private final Map<String, Spell> open = new HashMap<>();
    /** The members (pindan_user_list) and dishes by cart (products) of each booked group order, by order id. */
    private final Map<String, JsonArray[]> booked = new HashMap<>();
    /** The endpoints this class is asking the back end for, which it leaves to the rest meanwhile. */
    private final Set<String> asking = new HashSet<>();
    private int nextId = 1;

    GroupOrderEndpoints(BiFunction<String, Map<String, String>, String> backend, List<WaimaiBackend.Shop> shops,
            List<WaimaiBackend.Dish> dishes, Function<String, Map<String, Map<String, Integer>>> carts) {
        this.backend = backend;
        this.shops = shops;
        this.dishes = dishes;
        this.carts = carts;
    }

    /** The answer to endpoint name, or null when the rest of the back end answers it. */
    String answer(String name, Map<String, String> params) {
        if (asking.contains(name)) {
            return null;
        }
        Spell spell = spells.get(params.getOrDefault("pindan_id", ""));
        switch (name) {
            case "pindan":
                return pindan(params);
            case "shopmenu":
                return amend(name, params, result -> shopInfo(result.getAsJsonObject("shop_info")));
            case "confirmorder":
            case "newconfirmorder":
                return spell == null ? null : amend(name, params, result -> confirm(result, spell, params.get("products")));
            case "bookorder":
            case "book":
                if (spell == null || spell.ended) {
                    return null;
                }
                JsonArray[] kept = {members(spell), products(spell)};
                return amend(name, params, result -> book(result.get("order_id").getAsString(), spell, kept, params.get("eleuid")));
            case "orderdetail":
            case "payorderdetail":
                JsonArray[] order = booked.get(params.getOrDefault("order_id", ""));
                return order == null ? null : amend(name, params, result -> {
                    JsonObject content = result.getAsJsonObject("orderdetail_data").getAsJsonObject("order_detail");
                    content.add("products", order[1].deepCopy());
                    content.add("pindan_user_list", order[0].deepCopy());
                });
            default:
                return null;
        }
    }

    /** The back end's answer to name, with change made to its result when it succeeded. */
    private String amend(String name, Map<String, String> params, java.util.function.Consumer<JsonObject> change) {
        asking.add(name);
        String answer;
        try {
            answer = backend.apply(name, params);
        } finally {
            asking.remove(name);
        }
        JsonObject whole = JsonParser.parseString(answer).getAsJsonObject();
        if (!"0".equals(whole.get("error_no").getAsString()) || !whole.get("result").isJsonObject()) {
            return answer;
        }
        change.accept(whole.getAsJsonObject("result"));
        return whole.toString();
    }

    /** A shop's share tip and group order state. */
    private void shopInfo(JsonObject info) {
        WaimaiBackend.Shop shop = shop(info.get("shop_id").getAsString());
        Spell spell = open.get(shop.id);
        JsonObject spellInfo = new JsonObject();
        spellInfo.addProperty("is_support_pindan", GROUP_SHOPS.contains(shop.id) ? 1 : 0);
        spellInfo.addProperty("pindan_id", spell == null ? "" : spell.id);
        spellInfo.addProperty("pindan_status", spell == null ? 0 : 10);
        info.add("shop_pindan_info", spellInfo);
        JsonArray channels = new JsonArray();
        channels.add("1");
        channels.add("2");
        JsonObject share = new JsonObject();
        share.addProperty("title", shop.name);
        share.addProperty("content", shop.name + ": delivered in " + shop.deliveryMinutes + " min, from ¥" + price(shop.takeoutPrice));
        share.addProperty("icon", "");
        share.addProperty("url", shop.link);
        JsonObject tip = new JsonObject();
        tip.add("channel", channels);
        // no tip words: the share panel takes a tip for a screenshot's path (AllStarSharePopupActivity.setupShareHelper)
        tip.addProperty("description", "");
        tip.add("share_info", share);
        info.add("share_tip", tip);
    }

    private String pindan(Map<String, String> params) {
        String user = params.getOrDefault("eleuid", "");
        WaimaiBackend.Shop shop = shop(params.get("shop_id"));
        String type = String.valueOf(params.get("o_type"));
        Spell spell = spells.get(params.getOrDefault("pindan_id", ""));
        if (user.isEmpty() || "0".equals(user)) {
            return error(ENDED, "Please sign in first");
        }
        if ("create".equals(type)) {
            if (shop == null || !GROUP_SHOPS.contains(shop.id)) {
                return error(ENDED, "This shop takes no group orders");
            }
            // a shop has one open group order: creating another joins it
            spell = open.get(shop.id);
            if (spell == null) {
                spell = new Spell("pd" + nextId++, shop);
                spells.put(spell.id, spell);
                open.put(shop.id, spell);
            }
            type = "join";
        }
        if (spell == null || spell.ended) {
            return error(ENDED, "The group order has ended");
        }
        Member member = spell.member(user);
        if ("join".equals(type)) {
            if (member == null) {
                member = new Member(user, String.valueOf(++spell.carts));
                spell.members.add(member);
                spell.takenOut.remove(user);
            }
            member.name = name(params.get("user_name"), user);
            member.pic = params.getOrDefault("user_pic", "");
        } else if (member == null && spell.takenOut.contains(user)) {
            return error(ENDED, "You were taken out of the group order");
        } else if ("cancel".equals(type) && member != null) {
            String tag = params.getOrDefault("tag_uid", "");
            boolean starter = spell.members.get(0) == member;
            if (tag.isEmpty() && starter) {
                spell.ended = true;
                open.remove(spell.shop.id);
            } else if (tag.isEmpty() || starter && spell.member(tag) != null) {
                // a member leaves, or the starter takes a member out
                Member out = tag.isEmpty() ? member : spell.member(tag);
                spell.members.remove(out);
                spell.takenOut.add(out.userId);
            }
        }
        return ok(state(spell, user));
    }

    /** The group order as its page reads it, for the signed-in user. */
    private JsonObject state(Spell spell, String user) {
        JsonArray rows = new JsonArray();
        double dishTotal = 0;
        double boxTotal = 0;
        int pieces = 0;
        for (Member member : spell.members) {
            double dishPrice = 0;
            double box = 0;
            JsonArray items = new JsonArray();
            for (Map.Entry<String, Integer> entry : items(spell, member).entrySet()) {
                WaimaiBackend.Dish dish = dish(spell.shop.id, entry.getKey());
                dishPrice += dish.price * entry.getValue();
                box += dish.boxPrice * entry.getValue();
                pieces += entry.getValue();
                JsonObject item = new JsonObject();
                item.addProperty("name", dish.name);
                item.addProperty("num", String.valueOf(entry.getValue()));
                item.addProperty("si_id", dish.id);
                item.addProperty("o_price", price(dish.price * entry.getValue()));
                item.addProperty("c_price", price(dish.price * entry.getValue()));
                item.addProperty("dish_tip", "");
                items.add(item);
            }
            dishTotal += dishPrice;
            boxTotal += box;
            JsonObject row = new JsonObject();
            row.addProperty("tag_uid", member.userId);
            row.addProperty("shop_id", spell.shop.id);
            row.addProperty("user_name", member.name);
            row.addProperty("user_pic", member.pic);
            row.addProperty("is_own", member.userId.equals(user) ? "1" : "0");
            row.addProperty("role", spell.members.get(0) == member ? "1" : "2");
            row.addProperty("status", "1");
            row.addProperty("current_price", price(dishPrice + box));
            row.add("item_list", items);
            rows.add(row);
        }
        WaimaiBackend.Shop shop = spell.shop;
        JsonObject shopInfo = new JsonObject();
        shopInfo.addProperty("shop_id", shop.id);
        shopInfo.addProperty("shop_name", shop.name);
        shopInfo.addProperty("shop_logo", "");
        shopInfo.addProperty("bussiness_status", "5");
        shopInfo.add("welfare_act_info", new JsonArray());
        Member starter = spell.members.isEmpty() ? null : spell.members.get(0);
        JsonObject share = new JsonObject();
        share.addProperty("title", (starter == null ? "" : starter.name + " invites you to ") + "order together at " + shop.name);
        share.addProperty("description", "Group order at " + shop.name);
        share.addProperty("image", "");
        share.addProperty("path", "pages/pindan/index?pindan_id=" + spell.id + "&shop_id=" + shop.id);
        share.addProperty("webpage_url", shop.link);
        share.addProperty("user_name", "");
        JsonObject result = new JsonObject();
        result.addProperty("pindan_id", spell.id);
        result.addProperty("is_support_pindan", 1);
        result.addProperty("pindan_status", spell.ended ? "100" : "10");
        result.add("shop_info", shopInfo);
        result.add("pindan_list", rows);
        result.addProperty("pindan_persons_number", spell.members.size());
        result.addProperty("is_empty_cart", pieces == 0 ? 1 : 0);
        result.addProperty("current_price", price(dishTotal + boxTotal));
        result.addProperty("package_price", price(boxTotal));
        result.addProperty("total_discount_price", "0");
        result.addProperty("takeout_cost_tip", "Delivery ¥" + price(shop.takeoutCost));
        result.addProperty("diff_takeout_price", price(Math.max(0, shop.takeoutPrice - dishTotal)));
        result.addProperty("left_num_nothing_tip", "");
        result.addProperty("products", products(spell).toString());
        result.addProperty("pindan_user_list", members(spell).toString());
        result.add("share_pindan", share);
        result.addProperty("cur_user_role", starter != null && starter.userId.equals(user) ? "1" : "2");
        result.addProperty("cur_user_status", "1");
        result.addProperty("sponsor_user_name", starter == null ? "" : starter.name);
        result.addProperty("sponsor_user_pic", starter == null ? "" : starter.pic);
        return result;
    }

    /** The member's own cart for the group order's shop, pieces by dish id. */
    private Map<String, Integer> items(Spell spell, Member member) {
        Map<String, Integer> items = new LinkedHashMap<>();
        carts.apply(member.userId).getOrDefault(spell.shop.id, new HashMap<>())
                .forEach((siId, pieces) -> items.merge(WaimaiBackend.dishIdOf(siId), pieces, Integer::sum));
        items.keySet().removeIf(id -> dish(spell.shop.id, id) == null);
        return items;
    }

    /** Every member's dishes: {id, quantity, cart_id}, as the page sends them to confirm order. */
    private JsonArray products(Spell spell) {
        JsonArray products = new JsonArray();
        for (Member member : spell.members) {
            items(spell, member).forEach((id, pieces) -> {
                JsonObject product = new JsonObject();
                product.addProperty("id", id);
                product.addProperty("quantity", pieces);
                product.addProperty("cart_id", member.cartId);
                products.add(product);
            });
        }
        return products;
    }

    /** The members: cart_id, user_name, nickname, user_pic. */
    private static JsonArray members(Spell spell) {
        JsonArray members = new JsonArray();
        for (Member member : spell.members) {
            JsonObject each = new JsonObject();
            each.addProperty("cart_id", member.cartId);
            each.addProperty("user_name", member.name);
            each.addProperty("nickname", member.name);
            each.addProperty("user_pic", member.pic);
            members.add(each);
        }
        return members;
    }

    /** Confirm order lists the dishes sent (products with their cart_id) by cart, and the group order's members. */
    private void confirm(JsonObject result, Spell spell, String sent) {
        JsonArray list = new JsonArray();
        for (JsonElement element : JsonParser.parseString(sent == null || sent.isEmpty() ? "[]" : sent).getAsJsonArray()) {
            JsonObject product = element.getAsJsonObject();
            WaimaiBackend.Dish dish = dish(spell.shop.id, product.get("id").getAsString());
            if (dish != null) {
                list.add(row(dish, product.get("quantity").getAsInt(), product.has("cart_id") ? product.get("cart_id").getAsString() : "0"));
            }
        }
        result.add("productlist", list);
        JsonObject info = new JsonObject();
        info.addProperty("pindan_id", spell.id);
        info.add("pindan_user_list", members(spell));
        result.add("pindan_info", info);
    }

    /** A booked group order keeps its members and dishes; the other members' carts for the shop empty and it ends. */
    private void book(String orderId, Spell spell, JsonArray[] kept, String booker) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : kept[1]) {
            JsonObject product = element.getAsJsonObject();
            rows.add(row(dish(spell.shop.id, product.get("id").getAsString()), product.get("quantity").getAsInt(), product.get("cart_id").getAsString()));
        }
        booked.put(orderId, new JsonArray[]{kept[0], rows});
        for (Member member : spell.members) {
            if (!member.userId.equals(booker)) {
                carts.apply(member.userId).remove(spell.shop.id);
            }
        }
        spell.ended = true;
        open.remove(spell.shop.id);
    }

    /** A dish row of an order: its pieces and what they cost (no real_price, which the app shows beside a struck total), in a member's cart. */
    private static JsonObject row(WaimaiBackend.Dish dish, int pieces, String cartId) {
        JsonObject row = new JsonObject();
        row.addProperty("id", dish.id);
        row.addProperty("name", dish.name);
        row.addProperty("number", String.valueOf(pieces));
        row.addProperty("cart_id", cartId);
        row.addProperty("product_index", dish.id);
        row.addProperty("total_price", price(dish.price * pieces));
        return row;
    }

    /** The name the app sent for the user, else their account's mobile, masked. */
    private static String name(String sent, String user) {
        String mobile = SignInEndpoints.mobile(user);
        return sent != null && !sent.isEmpty() ? sent : mobile == null ? "User " + user : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private WaimaiBackend.Shop shop(String id) {
        return shops.stream().filter(shop -> shop.id.equals(id)).findFirst().orElse(null);
    }

    private WaimaiBackend.Dish dish(String shopId, String id) {
        return dishes.stream().filter(dish -> dish.shopId.equals(shopId) && dish.id.equals(id)).findFirst().orElse(null);
    }

    private static String ok(JsonObject result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_no", "0");
        answer.addProperty("error_msg", "");
        answer.add("result", result);
        return answer.toString();
    }

    private static String error(String errorNo, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_no", errorNo);
        answer.addProperty("error_msg", message);
        answer.add("result", new JsonObject());
        return answer.toString();
    }

    private static String price(double value) {
        double cents = Math.round(value * 100) / 100.0;
        return cents == Math.floor(cents) ? String.valueOf((long) cents) : String.valueOf(cents);
    }
}
