package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend), for two order screens:
 * <ul><li>the bill split of a group order (pindanbilllist, asked by the order's split screen with
 * order_id and _bdstoken). It reads the order as the order detail lists it and splits it by cart:
 * each cart of the order is one member (with the name and picture of the group order's member of that
 * cart), who pays the dishes of the cart, a share of the box fee in
 * proportion to the cart's dish count and an equal share of the delivery fee (cents left over go to
 * the first cart). The token is not checked.</li>
 * <li>an order's comment (ordercomment with order_id): the comment the back end took for the order
 * (commentadd), as the order's shop lists it (its time as "yyyy-MM-dd HH:mm:ss"), with the order's shop.</li></ul>
 * WaimaiBackend asks it after its other endpoint classes: answer(name, params, backend).
 */
final class BillSplitAndCommentEndpoints {

    private BillSplitAndCommentEndpoints() {
    }

    /** The answer to endpoint name, or null when another class answers it. */
    static String answer(String name, Map<String, String> params, BiFunction<String, Map<String, String>, String> backend) {
        if ("ordercomment".equals(name)) {
            return orderComment(params, backend);
        }
        if (!"pindanbilllist".equals(name)) {
            return null;
        }
        Map<String, String> query = new HashMap<>();
        query.put("order_id", params.getOrDefault("order_id", ""));
        JsonObject detail = JsonParser.parseString(backend.apply("orderdetail", query)).getAsJsonObject();
        if (!"0".equals(detail.get("error_no").getAsString())) {
            return detail.toString();
        }
        JsonObject order = detail.getAsJsonObject("result").getAsJsonObject("orderdetail_data");
        JsonObject content = order.getAsJsonObject("order_detail");
        JsonArray products = content.getAsJsonArray("products");

        // the carts in the order of their first dish: dish count and dish amount in cents
        Map<String, long[]> carts = new LinkedHashMap<>();
        long dishCount = 0;
        for (JsonElement element : products) {
            JsonObject product = element.getAsJsonObject();
            String cart = product.has("cart_id") ? product.get("cart_id").getAsString() : "0";
            long[] sums = carts.computeIfAbsent(cart, key -> new long[2]);
            long number = Math.round(number(product, "number"));
            sums[0] += number;
            sums[1] += cents(number(product, "total_price"));
            dishCount += number;
        }
        long box = cents(number(content, "box_price"));
        long send = cents(number(content, "send_price"));
        JsonArray members = new JsonArray();
        long boxLeft = box;
        long sendLeft = send;
        for (Map.Entry<String, long[]> cart : carts.entrySet()) {
            long cartBox = dishCount == 0 ? 0 : box * cart.getValue()[0] / dishCount;
            long cartSend = send / carts.size();
            boxLeft -= cartBox;
            sendLeft -= cartSend;
            JsonObject member = new JsonObject();
            member.addProperty("cart_id", cart.getKey());
            member.addProperty("nickname", members.size() == 0 && order.has("user_real_name") ? order.get("user_real_name").getAsString() : "");
            // a group order's member of this cart gives their name and picture
            for (JsonElement each : content.has("pindan_user_list") ? content.getAsJsonArray("pindan_user_list") : new JsonArray()) {
                if (cart.getKey().equals(each.getAsJsonObject().get("cart_id").getAsString())) {
                    member.add("user_name", each.getAsJsonObject().get("user_name"));
                    member.add("user_pic", each.getAsJsonObject().get("user_pic"));
                }
            }
            member.addProperty("dish", cart.getValue()[1]);
            member.addProperty("box", cartBox);
            member.addProperty("send", cartSend);
            members.add(member);
        }
        for (int i = 0; i < members.size(); i++) {
            JsonObject member = members.get(i).getAsJsonObject();
            long memberBox = member.remove("box").getAsLong() + (i == 0 ? boxLeft : 0);
            long memberSend = member.remove("send").getAsLong() + (i == 0 ? sendLeft : 0);
            long dishes = member.remove("dish").getAsLong();
            member.addProperty("package_box_price", price(memberBox));
            member.addProperty("takeout_cost", price(memberSend));
            member.addProperty("discount_price", "0");
            member.addProperty("total_price", price(dishes + memberBox + memberSend));
        }

        JsonObject result = new JsonObject();
        result.addProperty("shop_name", order.has("shop_name") ? order.get("shop_name").getAsString() : "");
        result.addProperty("shop_logo", "");
        result.addProperty("total_price", order.get("total_price").getAsString());
        result.addProperty("number", String.valueOf(members.size()));
        result.add("product_list", products);
        result.add("pindan_user_list", members);
        JsonObject answer = new JsonObject();
        answer.addProperty("error_no", "0");
        answer.addProperty("error_msg", "");
        answer.add("result", result);
        return answer.toString();
    }

    private static String orderComment(Map<String, String> params, BiFunction<String, Map<String, String>, String> backend) {
        Map<String, String> query = new HashMap<>();
        query.put("order_id", params.getOrDefault("order_id", ""));
        JsonObject detail = JsonParser.parseString(backend.apply("orderdetail", query)).getAsJsonObject();
        if (!"0".equals(detail.get("error_no").getAsString())) {
            return detail.toString();
        }
        JsonObject order = detail.getAsJsonObject("result").getAsJsonObject("orderdetail_data");
        query.clear();
        query.put("shop_id", order.get("shop_id").getAsString());
        JsonObject comments = JsonParser.parseString(backend.apply("shopcomment", query)).getAsJsonObject();
        JsonObject found = null;
        for (JsonElement each : comments.getAsJsonObject("result").getAsJsonArray("shopcomment_list")) {
            if (params.get("order_id").equals(each.getAsJsonObject().get("order_id").getAsString())) {
                found = each.getAsJsonObject().deepCopy();
            }
        }
        JsonObject answer = new JsonObject();
        if (found == null) {
            answer.addProperty("error_no", "1");
            answer.addProperty("error_msg", "no comment");
            return answer.toString();
        }
        found.addProperty("shop_name", order.get("shop_name").getAsString());
        // its time as the shop's comments give it, not in seconds
        found.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                .format(new java.util.Date(found.get("create_time").getAsLong() * 1000)));
        found.addProperty("takeout_shop_logo", "");
        found.addProperty("is_rider_delivery", "0");
        found.add("bad_dishes", new JsonArray());
        found.add("product_labels", found.remove("comment_labels"));
        found.add("logistics_labels", new JsonArray());
        JsonObject result = new JsonObject();
        result.add("order_comment", found);
        answer.addProperty("error_no", "0");
        answer.addProperty("error_msg", "");
        answer.add("result", result);
        return answer.toString();
    }

    private static double number(JsonObject object, String key) {
        try {
            return object.has(key) ? Double.parseDouble(object.get(key).getAsString().trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long cents(double yuan) {
        return Math.round(yuan * 100);
    }

    private static String price(long cents) {
        return cents % 100 == 0 ? String.valueOf(cents / 100) : String.valueOf(cents / 100.0);
    }
}
