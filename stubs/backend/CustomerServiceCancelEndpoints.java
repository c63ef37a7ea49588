package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): customer service stepping into an
 * order's cancel. Asked for an order (onlinecancelkefujoin), it answers the form of a standing order:
 * the stand-in's shop has refused no cancel and holds no photos, so the reasons and pictures are empty.
 * The user's request with its reason (onlinecancelkefujoinsubmit) is granted by its customer service at
 * once: the order is cancelled as cancelorder cancels it (a paid one refunded). WaimaiBackend asks it
 * with answer(name, params, orders, this::cancelOrder).
 */
final class CustomerServiceCancelEndpoints {

    private CustomerServiceCancelEndpoints() {
    }

    /** The answer to endpoint name, or null when the rest of the back end answers it. */
    static String answer(String name, Map<String, String> params, Map<String, WaimaiBackend.Order> orders,
                         Function<String, String> cancelOrder) {
        if (!"onlinecancelkefujoin".equals(name) && !"onlinecancelkefujoinsubmit".equals(name)) {
            return null;
        }
        WaimaiBackend.Order order = orders.get(params.get("order_id"));
        if (order == null || order.cancelled) {
            return error(order == null ? "no such order" : "order already cancelled");
        }
        if ("onlinecancelkefujoin".equals(name)) {
            JsonObject form = new JsonObject();
            form.addProperty("cancel_reason", "");
            form.addProperty("refuse_reason", "");
            form.addProperty("user_photo", "");
            form.addProperty("shop_logo", "");
            form.add("request_pics", new JsonArray());
            return ok(form);
        }
        String reason = params.get("kefu_join_reason");
        if (reason == null || reason.trim().isEmpty()) {
            return error("no reason given");
        }
        String cancelled = cancelOrder.apply(order.id);
        if (!cancelled.contains("\"error_no\":\"0\"")) {
            return cancelled;
        }
        JsonObject result = new JsonObject();
        result.addProperty("toast_msg", "Customer service cancelled order " + order.id);
        return ok(result);
    }

    private static String ok(JsonObject result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_no", "0");
        answer.addProperty("error_msg", "");
        answer.add("result", result);
        return answer.toString();
    }

    private static String error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_no", "1");
        answer.addProperty("error_msg", message);
        answer.add("result", new JsonObject());
        return answer.toString();
    }
}
