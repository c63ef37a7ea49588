package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): the online cancel's choice and the
 * refund appeal. Asked about a paid order (onlinecancelcreate), it answers a notice and its buttons: within
 * ONE_MINUTE of paying and not yet delivered, the one-minute cancel (online_cancle_type "3"), whose cancel button carries the
 * reasons the user then picks from; later, a button to the refund screen. The one-minute cancel
 * (onlinecanceloneminupdate, type 1) cancels the order within that minute as cancelorder does, and then
 * (type 2) keeps the reason picked for it. An order refunded in part can be appealed to customer service
 * once (gopartrefundappeal answers its form, partrefundappeal keeps the user's words).
 */
final class OnlineCancelEndpoints {

    /** How long after paying an order can be cancelled at once, in seconds. */
    static final int ONE_MINUTE = 60;
    /** The reasons of a one-minute cancel; "0" needs the user's words. */
    private static final Map<String, String> CANCEL_REASONS = new LinkedHashMap<>();

    static {
        CANCEL_REASONS.put("1", "Ordered by mistake");
        CANCEL_REASONS.put("2", "Wrong address");
        CANCEL_REASONS.put("0", "Other");
    }

    private final Map<String, WaimaiBackend.Order> orders;
    private final Function<String, String> cancelOrder;
    private final java.util.function.Predicate<WaimaiBackend.Order> delivered;
    /** The reason given for each order cancelled in its first minute, by order id. */
    private final Map<String, String> cancelReasons = new HashMap<>();
    /** The user's words of each refund appeal, by order id. */
    private final Map<String, String> appeals = new HashMap<>();

    /** Works on the back end's orders, cancelled as cancelOrder (by id) cancels them and delivered as delivered tells. */
    OnlineCancelEndpoints(Map<String, WaimaiBackend.Order> orders, Function<String, String> cancelOrder,
                          java.util.function.Predicate<WaimaiBackend.Order> delivered) {
        this.orders = orders;
        this.cancelOrder = cancelOrder;
        this.delivered = delivered;
    }

    /** The answer to endpoint name, or null when the rest of the back end answers it. */
    String answer(String name, Map<String, String> params) {
        WaimaiBackend.Order order = orders.get(params.get("order_id"));
        switch (name) {
            case "onlinecancelcreate":
                if (order == null || !order.paid || order.cancelled) {
                    return error(order == null ? "no such order" : "order can't be cancelled online");
                }
                String jump = "bdwm://native?pageName=onlinecancel&orderId=" + order.id;
                if (secondsLeft(order) > 0 && !delivered.test(order)) {
                    JsonArray reasons = new JsonArray();
                    CANCEL_REASONS.forEach((code, reason) -> reasons.add(obj("code", code, "reason", reason)));
                    JsonObject cancel = obj("msg", "Cancel now", "jump", jump, "jump_relate", obj("orderId", order.id, "reason_list", reasons,
                            "cancel_type", "3", "apply_second", String.valueOf(secondsLeft(order))));
                    return ok(obj("button_notice", "Paid under a minute ago: cancel now and ¥" + price(order.total) + " goes back at once",
                            "button_list", list(cancel), "online_cancle_type", "3", "online_cancle_type_dsec", "One-minute cancel",
                            "close_button_text", "Keep the order", "show_phone", 0, "toast_msg", ""));
                }
                return ok(obj("button_notice", "Apply to the shop to have ¥" + price(order.total - order.refunded) + " back",
                        "button_list", list(obj("msg", "Apply for a refund", "jump", jump)), "online_cancle_type", "0",
                        "online_cancle_type_dsec", "Refund", "close_button_text", "Close", "show_phone", 0, "toast_msg", ""));
            case "onlinecanceloneminupdate":
                if ("2".equals(params.get("type"))) {
                    String reason = CANCEL_REASONS.get(params.get("type_code"));
                    if (order == null || !order.cancelled || cancelReasons.containsKey(order.id) || reason == null
                            || "0".equals(params.get("type_code")) && isEmpty(params.get("reason"))) {
                        return error(order == null || !order.cancelled ? "order not cancelled" : reason == null ? "no such reason"
                                : cancelReasons.containsKey(order.id) ? "reason already given" : "words missing");
                    }
                    cancelReasons.put(order.id, "0".equals(params.get("type_code")) ? params.get("reason") : reason);
                    return ok(obj("toast_msg", ""));
                }
                if (order == null || !order.paid || order.cancelled || secondsLeft(order) <= 0 || delivered.test(order)) {
                    return error(order == null ? "no such order" : "the minute to cancel has passed");
                }
                String cancelled = cancelOrder.apply(order.id);
                return cancelled.contains("\"error_no\":\"0\"") ? ok(obj("toast_msg", "Order cancelled, ¥" + price(order.total) + " goes back")) : cancelled;
            case "gopartrefundappeal":
            case "partrefundappeal":
                if (order == null || order.cancelled || order.refunded <= 0 || order.refunded >= order.total || appeals.containsKey(order.id)) {
                    return error(order == null ? "no such order" : appeals.containsKey(order.id) ? "already appealed" : "no part refund to appeal");
                }
                if ("gopartrefundappeal".equals(name)) {
                    return ok(obj("cancel_reason", "Refunded ¥" + price(order.refunded) + " of ¥" + price(order.total),
                            "refuse_reason", "¥" + price(order.total - order.refunded) + " not refunded", "user_photo", "", "shop_logo", "",
                            "request_pics", new JsonArray()));
                }
                if (isEmpty(params.get("extra_reason_detail"))) {
                    return error("words missing");
                }
                appeals.put(order.id, params.get("extra_reason_detail"));
                return ok(obj("toast_msg", "Customer service will look at the refund"));
            default:
                return null;
        }
    }

    /** The seconds left of the minute after the order was paid in which it can be cancelled at once. */
    private static long secondsLeft(WaimaiBackend.Order order) {
        return Math.max(0, order.paidTime + ONE_MINUTE - System.currentTimeMillis() / 1000);
    }

    private static JsonArray list(JsonObject item) {
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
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
        return obj("error_no", "0", "error_msg", "", "result", result).toString();
    }

    private static String error(String message) {
        return obj("error_no", "1", "error_msg", message, "result", new JsonObject()).toString();
    }

    private static String price(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
