package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): the order and my-pages endpoints
 * that WaimaiBackend does not answer itself. It keeps the user's invoice titles (receiptlist, add, edit,
 * detail), the orders the user confirmed as arrived (completeorder) and the comments on orders
 * (gocomment, with when the order was due and delivered, commentadd, uncommentorderlist; a comment on an order a rider brought
 * answers the pop that thanks the rider, dashang_info); it places the rider of a paid order on the line from the
 * shop to the address by the time gone since booking (ordertrack) and lists the refunds of the orders
 * (refundlist, refunddetail); a cancel with a reason (overtimecancelcreate, onlinecancelcreatesubmit) cancels as
 * cancelorder does; complaints about a shop (shopcomplainreasons, shopcomplainsubmit, and the paid orders at the shop to
 * choose from, feedbackorderlist) and the user's feedback
 * (feedbackreasons, feedbacksubmit) are kept. An order is
 * finished once the user confirms it or its delivery time has passed. It lists an order's steps for its detail (history).
 */
final class OrderAtmeEndpoints {

    private final Map<String, WaimaiBackend.Order> orders;
    private final Function<WaimaiBackend.Order, JsonObject> orderItem;
    private final Function<String, String> cancelOrder;
    private final Map<String, JsonObject> receipts = new LinkedHashMap<>();
    private final Map<String, Long> confirmed = new HashMap<>();
    private final Map<String, String> comments = new HashMap<>();
    /** Complaints about shops, as shop id and reason id. */
    private final List<String> complaints = new ArrayList<>();
    /** The reasons a shop can be complained about; the last one needs the user's words. */
    private static final Map<String, String> COMPLAIN_REASONS = new LinkedHashMap<>();
    /** The kinds of feedback; the last one needs the user's words. */
    private static final Map<String, String> FEEDBACK_REASONS = new LinkedHashMap<>();

    static {
        COMPLAIN_REASONS.put("1", "Food was cold");
        COMPLAIN_REASONS.put("2", "Missing dishes");
        COMPLAIN_REASONS.put("9", "Other");
        FEEDBACK_REASONS.put("1", "App problem");
        FEEDBACK_REASONS.put("2", "Suggestion");
        FEEDBACK_REASONS.put("9", "Other");
    }
    /** The feedback sent, as kind, contact and words. */
    private final List<String[]> feedback = new ArrayList<>();
    private int nextReceiptId = 1;
    /** The toast a cancel with a reason answers (see WaimaiBackend.setCancelToast). */
    volatile String cancelToast = "Order cancelled";

    /** Works on the back end's orders, listed as orderItem lists them and cancelled as cancelOrder (by id) cancels them. */
    OrderAtmeEndpoints(Map<String, WaimaiBackend.Order> orders, Function<WaimaiBackend.Order, JsonObject> orderItem,
                       Function<String, String> cancelOrder) {
        this.orders = orders;
        this.orderItem = orderItem;
        this.cancelOrder = cancelOrder;
    }

    /** The answer to endpoint name, or null when WaimaiBackend answers it. */
    String answer(String name, Map<String, String> params) {
        WaimaiBackend.Order order = orders.get(params.get("order_id"));
        switch (name) {
            case "receiptlist":
                JsonArray list = new JsonArray();
                receipts.values().forEach(list::add);
                return ok(obj("invoice_data", list));
            case "receiptadd":
            case "receiptedit":
                if (isEmpty(params.get("name")) || "receiptedit".equals(name) && !receipts.containsKey(params.get("id"))) {
                    return error(isEmpty(params.get("name")) ? "invoice title missing" : "no such invoice title");
                }
                String id = "receiptadd".equals(name) ? String.valueOf(nextReceiptId++) : params.get("id");
                receipts.put(id, obj("id", id, "name", params.get("name"), "taxer_id", params.getOrDefault("taxer_id", ""), "setted", false));
                return ok(receipts.get(id));
            case "receiptdetail":
                return receipts.containsKey(params.get("id")) ? ok(receipts.get(params.get("id"))) : error("no such invoice title");
            case "ordertrack":
                return order == null ? error("no such order") : ok(track(order));
            case "overtimecancelcreate":
            case "onlinecancelcreatesubmit":
                if ("overtimecancelcreate".equals(name) && "0".equals(params.get("submit"))) {
                    return order == null ? error("no such order") : ok(obj("toast_msg", ""));
                }
                String cancelled = cancelOrder.apply(params.get("order_id"));
                return cancelled.contains("\"error_no\":\"0\"") ? ok(obj("toast_msg", cancelToast)) : cancelled;
            case "completeorder":
                if (order == null || !order.paid || order.cancelled) {
                    return error(order == null ? "no such order" : "order not on its way");
                }
                confirmed.putIfAbsent(order.id, now());
                return ok(new JsonObject());
            case "uncommentorderlist":
                List<WaimaiBackend.Order> uncommented = new ArrayList<>();
                for (WaimaiBackend.Order each : orders.values()) {
                    if (finished(each) && !comments.containsKey(each.id)) {
                        uncommented.add(0, each);
                    }
                }
                int start = (int) Math.max(0, number(params.get("start")));
                int count = (int) Math.max(1, number(params.getOrDefault("count", "20")));
                JsonArray data = new JsonArray();
                uncommented.subList(Math.min(start, uncommented.size()), Math.min(uncommented.size(), start + count))
                        .forEach(each -> {
                            JsonObject item = orderItem.apply(each);
                            // its finish time: when it was delivered
                            item.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(finishTime(each) * 1000)));
                            data.add(item);
                        });
                return ok(obj("total", uncommented.size(), "orderlist_data", data));
            case "feedbackorderlist":
                // the shop complaint's orders: the paid ones at the shop (shop_id), newest first, a page of count from start
                List<WaimaiBackend.Order> paid = new ArrayList<>();
                for (WaimaiBackend.Order each : orders.values()) {
                    if (each.paid && !each.cancelled && each.shop.id.equals(params.get("shop_id"))) {
                        paid.add(0, each);
                    }
                }
                int from = (int) Math.max(0, number(params.get("start")));
                JsonArray page = new JsonArray();
                paid.subList(Math.min(from, paid.size()), Math.min(paid.size(), from + (int) Math.max(1, number(params.getOrDefault("count", "10")))))
                        .forEach(each -> page.add(orderItem.apply(each)));
                return ok(obj("total", paid.size(), "orderlist_data", page));
            case "gocomment":
                if (order == null || !finished(order) || comments.containsKey(order.id)) {
                    return error(order == null ? "no such order" : "order can't be commented");
                }
                JsonArray products = new JsonArray();
                for (JsonElement product : orderItem.apply(order).getAsJsonObject("order_detail").getAsJsonArray("products")) {
                    JsonObject item = product.getAsJsonObject();
                    products.add(obj("id", item.get("id").getAsString(), "product_id", item.get("id").getAsString(), "name", item.get("name").getAsString()));
                }
                return ok(obj("shop_id", order.shop.id, "shop_name", order.shop.name, "date", String.valueOf(order.created),
                        "expected_send_time", String.valueOf(order.created + order.shop.deliveryMinutes * 60L),
                        "finished_time", String.valueOf(finishTime(order)), "products", products, "show_comment_picture_upload", "1",
                        "product_labels", labels("Not tasty", "Tasty"), "logistics_labels", labels("Late", "On time")));
            case "commentadd":
                if (order == null || !finished(order) || comments.containsKey(order.id)) {
                    return error(order == null ? "no such order" : "order can't be commented");
                }
                if (number(params.get("dish_score")) < 1 || number(params.get("dish_score")) > 5) {
                    return error("score out of range");
                }
                comments.put(order.id, "c" + order.id);
                JsonObject added = obj("comment_id", comments.get(order.id));
                if ("0".equals(orderItem.apply(order).getAsJsonObject("order_feed_last").get("is_self_delivery").getAsString())) {
                    // a rider brought it: the pop after the comment thanks the rider and leads to the order's rider
                    added.add("dashang_info", obj("is_show_dashang", "1", "dashang_jump_url", "bdwm://native?pageName=riderLocation&orderId=" + order.id,
                            "main_title", "Thanks for your comment", "sub_title", "Your rider brought it in "
                                    + Math.max(1, (finishTime(order) - order.created) / 60) + " min", "button_text", "See the rider", "pop_picture_url", ""));
                }
                return ok(added);
            case "shopcomplainreasons":
            case "feedbackreasons":
                JsonArray reasons = new JsonArray();
                ("feedbackreasons".equals(name) ? FEEDBACK_REASONS : COMPLAIN_REASONS).forEach((key, text) -> reasons.add(obj("id", key, "content", text, "need_feedback", "9".equals(key) ? "1" : "0",
                        "need_photo", "0", "can_online_refund", 0)));
                return ok(obj("complaints_reasons", reasons, "pass_phone", ""));
            case "shopcomplainsubmit":
                String reason = String.valueOf(params.get("checkbox_feedback")).replaceAll(".*\"id\":\"([^\"]*)\".*", "$1");
                if (isEmpty(params.get("shop_id")) || !COMPLAIN_REASONS.containsKey(reason) || isEmpty(params.get("contact"))) {
                    return error(isEmpty(params.get("shop_id")) ? "no shop" : isEmpty(params.get("contact")) ? "contact missing" : "no such reason");
                }
                complaints.add(params.get("shop_id") + ":" + reason);
                return ok(obj("complaint_id", String.valueOf(complaints.size())));
            case "feedbacksubmit":
                String kind = params.get("category_id");
                if (!FEEDBACK_REASONS.containsKey(kind) || isEmpty(params.get("contact")) || "9".equals(kind) && isEmpty(params.get("content"))) {
                    return error(isEmpty(params.get("contact")) ? "contact missing" : FEEDBACK_REASONS.containsKey(kind) ? "words missing" : "no such kind");
                }
                feedback.add(new String[]{kind, params.get("contact"), params.getOrDefault("content", "")});
                return ok(obj("feedback_id", String.valueOf(feedback.size()), "contact", params.get("contact"), "content", params.getOrDefault("content", "")));
            case "refundlist":
            case "refunddetail":
                JsonArray refunds = new JsonArray();
                for (WaimaiBackend.Order each : orders.values()) {
                    if (each.refunded > 0 && ("refundlist".equals(name)
                            || each.id.equals(params.get("order_id")) && ("R" + each.id).equals(params.get("sp_refund_no")))) {
                        refunds.add(refund(each, orderItem.apply(each)));
                    }
                }
                return "refunddetail".equals(name) && refunds.size() == 0 ? error("no such refund")
                        : ok(obj("total", refunds.size(), "data", refunds, "shop_name", refunds.size() == 0 ? ""
                        : refunds.get(0).getAsJsonObject().get("shop_name").getAsString()));
            default:
                return null;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Paid, not cancelled, and confirmed by the user or past its delivery time. */
    boolean finished(WaimaiBackend.Order order) {
        return order.paid && !order.cancelled && now() >= finishTime(order);
    }

    private long finishTime(WaimaiBackend.Order order) {
        return confirmed.containsKey(order.id) ? confirmed.get(order.id) : order.created + order.shop.deliveryMinutes * 60L;
    }

    /**
     * The order's steps by time, as the detail's status list shows them (order_history): placed, paid, on its way (when
     * ordertrack's rider leaves the shop, or at its delivery when delivered sooner), delivered, cancelled and refunded, each with its words, time and who took it.
     */
    JsonArray history(WaimaiBackend.Order order) {
        List<Object[]> steps = new ArrayList<>();
        steps.add(new Object[]{order.created, "Order placed", "user"});
        if (order.paid) {
            steps.add(new Object[]{order.paidTime, "Order paid", "money"});
        }
        if (order.paid && !order.cancelled && (finished(order) || now() >= order.created + 60)) {
            steps.add(new Object[]{Math.min(order.created + 60, finishTime(order)), "On its way", "logistics"});
        }
        if (finished(order)) {
            steps.add(new Object[]{finishTime(order), "Delivered", "logistics"});
        }
        if (order.cancelled) {
            steps.add(new Object[]{order.cancelledTime, "Order cancelled", "user"});
        }
        if (order.refunded > 0) {
            steps.add(new Object[]{order.refundedTime, "Refunded", "money"});
        }
        steps.sort(java.util.Comparator.comparingLong(step -> (Long) step[0]));
        JsonArray history = new JsonArray();
        for (Object[] step : steps) {
            history.add(obj("msg", step[1], "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date((Long) step[0] * 1000)),
                    "role", step[2]));
        }
        return history;
    }

    /** One group of comment labels for each star from 1 to 5: the low reason below 3 stars, else the high one. */
    private static JsonArray labels(String low, String high) {
        JsonArray groups = new JsonArray();
        for (int star = 1; star <= 5; star++) {
            JsonArray labels = new JsonArray();
            labels.add(obj("label_id", String.valueOf(star), "content", star < 3 ? low : high, "is_checked", false));
            groups.add(obj("star", String.valueOf(star), "labels", labels));
        }
        return groups;
    }

        /** The shop, the address, and the rider's path from the shop a minute at a time, up to now. */
    private JsonObject track(WaimaiBackend.Order order) {
        String[] location = String.valueOf(order.address.get("location")).split(",");
        double lng = location.length == 2 ? number(location[0]) : order.shop.lng;
        double lat = location.length == 2 ? number(location[1]) : order.shop.lat;
        JsonArray track = new JsonArray();
        long minutes = order.shop.deliveryMinutes;
        long gone = finished(order) ? minutes : Math.min(minutes, (now() - order.created) / 60);
        for (long minute = 1; order.paid && !order.cancelled && minute <= gone; minute++) {
            double part = (double) minute / minutes;
            track.add(obj("e_lng", order.shop.lng + (lng - order.shop.lng) * part, "e_lat", order.shop.lat + (lat - order.shop.lat) * part,
                    "time", String.valueOf(order.created + minute * 60)));
        }
        double left = track.size() == 0 ? 0 : WaimaiBackend.distance(lat, lng,
                track.get(track.size() - 1).getAsJsonObject().get("e_lat").getAsDouble(), track.get(track.size() - 1).getAsJsonObject().get("e_lng").getAsDouble());
        return obj("shop_point", obj("e_lng", order.shop.lng, "e_lat", order.shop.lat), "destination", obj("e_lng", lng, "e_lat", lat),
                "track", track, "show_track_line", "1", "shop_logo", "", "track_rider_icon_url", "",
                "rider_distance_prompt", track.size() == 0 ? "" : Math.round(left) + "m",
                "rider_location_prompt", track.size() == 0 ? "" : Math.round(left) + "m|" + Math.max(0, minutes - gone) + "min");
    }

    /** A refund of the order: the refunded amount back to the pay account, with its steps and, when whole, its dishes. */
    private static JsonObject refund(WaimaiBackend.Order order, JsonObject item) {
        boolean whole = order.refunded >= order.total;
        JsonArray history = new JsonArray();
        history.add(obj("msg", "Refund requested", "status", "1", "timestamp", String.valueOf(order.created), "content", "",
                "format_time", item.get("date").getAsString()));
        history.add(obj("msg", "Refund completed", "status", "1", "timestamp", String.valueOf(order.created), "content", "",
                "format_time", item.get("date").getAsString()));
        return obj("order_id", order.id, "shop_id", order.shop.id, "shop_name", order.shop.name, "create_time", String.valueOf(order.created),
                "total_price", price(order.total), "refund_history", history,
                "refund_products", whole ? item.getAsJsonObject("order_detail").getAsJsonArray("products") : new JsonArray(),
                "refund_info", obj("order_id", order.id, "sp_refund_no", "R" + order.id, "refund_price", price(order.refunded),
                        "amount", price(order.refunded), "total_amount", price(order.total), "refund_completed", "1",
                        "create_time", String.valueOf(order.created), "refund_type", whole ? "Whole order" : "Part of the order",
                        "refund_reason", order.cancelled ? "Order cancelled" : "Dishes refunded", "refund_detail", "Back to the pay account"));
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                object.add((String) pairs[i], (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty((String) pairs[i], (Number) value);
            } else if (value instanceof Boolean) {
                object.addProperty((String) pairs[i], (Boolean) value);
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

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
