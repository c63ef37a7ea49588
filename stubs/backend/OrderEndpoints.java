package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): what confirm order, book order
 * and order detail need beyond WaimaiBackend's own answers. On confirm it tells which of the user's
 * coupons the dishes reach (coupon_available: "1" some, "3" none of them, "0" the user has none),
 * which one the quote applied (coupon_used, from the coupon sent and the discount the quote gave),
 * and that the shop takes invoices and greeting cards, the purchaser's phone being the chosen
 * address's. On booking it keeps the remark's invoice title, taxer id, greeting card and purchaser
 * phone that were sent with the order, its pay type (pay_plat, 6: online through the cashier),
 * group order (pindan_id) and delivery time (send_time), and the order detail and the order lists' items (orders, those to comment on and a shop's to complain about) show them, with the
 * order's state and its buttons by that state (pay, cancel, bill split, remind, confirm delivered,
 * comment, see comment, order again, complain or see the complaint); the order list carries a notice
 * (arrBar) while orders wait for a comment. A paid order not yet delivered can be reminded (remind) once
 * every REMIND_MINUTES: it keeps the reminders, and the detail's order_remind_section tells whether one is due ("2") or the last one is too recent ("1"). The cashier also
 * offers WeChat pay and the user's balance; an order paid from the balance alone is paid on the spot
 * (gotopay), its amount taken off the balance, or refused when the balance is short; beside another
 * channel, the balance part sent comes off when that channel has paid. It keeps one
 * complaint about each paid order (complainreasons, complainsubmit) and answers the complaint's
 * query (orderfeedbackfeed). The refund screen first offers the whole order back
 * (onlinecancelcreateshow), from the partial refund information (gopartrefund), whose dishes it
 * numbers by their place in the order, as the screen counts them, with what the chosen ones give
 * back; a partial refund's dishes go on by id (partrefundsubmit).
 */
final class OrderEndpoints {

    /** WaimaiBackend's own answer to an endpoint; asked from inside answer(), it leaves this class out. */
    private final BiFunction<String, Map<String, String>, String> backend;
    /** The user's balance, which pays an order alone (pay code 10), and what sets an order paid. */
    private final AtmeEndpoints balance;
    private final java.util.function.Consumer<String> setPaid;
    /** The reasons an order can be complained about; the last one needs the user's words. */
    private static final Map<String, String> COMPLAIN_REASONS = new java.util.LinkedHashMap<>();

    static {
        COMPLAIN_REASONS.put("1", "Rider was late");
        COMPLAIN_REASONS.put("2", "Rider was rude");
        COMPLAIN_REASONS.put("9", "Other");
    }

    /** Complaints about orders, by order id: reason id, contact, words, photo count, time. */
    private final Map<String, String[]> complaints = new HashMap<>();
    /** What was sent with each booked order, by order id. */
    private final Map<String, JsonObject> extras = new HashMap<>();
    /** The balance part of orders paid with the balance beside another channel, by order id. */
    private final Map<String, Double> balanceParts = new HashMap<>();
    /** The reminders sent about each order, by order id: their times in seconds. */
    private final Map<String, java.util.List<Long>> reminders = new HashMap<>();
    /** How long after a reminder the next one may be sent. */
    private static final int REMIND_MINUTES = 5;
    private boolean asking;

    OrderEndpoints(BiFunction<String, Map<String, String>, String> backend, AtmeEndpoints balance,
            java.util.function.Consumer<String> setPaid) {
        this.backend = backend;
        this.balance = balance;
        this.setPaid = setPaid;
    }

    /** The answer to endpoint name, or null when the rest of the back end answers it. */
    String answer(String name, Map<String, String> params) {
        if (asking) {
            return null;
        }
        switch (name) {
            case "confirmorder":
            case "newconfirmorder":
                return amend(name, params, result -> confirm(result, params));
            case "bookorder":
            case "book":
                return amend(name, params, result -> keep(result.get("order_id").getAsString(), params));
            case "cashier":
                return amend(name, params, this::cashier);
            case "gotopay":
                // the balance alone: pay_supplier 0 beside left_supplier 10 (pay code 10)
                if (balance == null || !"10".equals(params.get("left_supplier"))) {
                    return null;
                }
                return "0".equals(params.get("pay_supplier")) ? payFromBalance(params) : keepBalancePart(params);
            case "remind":
                return remind(params.get("order_id"));
            case "complainreasons":
                return complainReasons(params);
            case "complainsubmit":
                return complain(params);
            case "orderfeedbackfeed":
                return complaint(params.get("order_id"));
            case "onlinecancelcreateshow":
                return wholeRefund(params);
            case "gopartrefund":
                return amend(name, params, result -> partRefund(result, params));
            case "partrefundsubmit":
                return submitPartRefund(params);
            case "orderdetail":
            case "payorderdetail":
                return amend(name, params, result -> {
                    if (result.has("orderdetail_data")) {
                        withExtras(result.getAsJsonObject("orderdetail_data"));
                    }
                });
            case "orderlist":
            case "uncommentorderlist":
            case "feedbackorderlist":
                return amend(name, params, result -> {
                    for (JsonElement order : result.getAsJsonArray("orderlist_data")) {
                        withExtras(order.getAsJsonObject());
                    }
                    if ("orderlist".equals(name)) {
                        commentNotice(result);
                    }
                });
            default:
                return null;
        }
    }

    /**
     * An order (of the detail or the list) with what was sent when it was booked, its state as StatusMonitor reads it (status
     * 0 cancelled, 1 finished: delivered, 2 in progress), the words the detail's header shows for it (display_msg) and its buttons by that state: an unpaid online one its pay button
     * (3), one the user can still cancel and not delivered its cancel button (1), or within a minute of paying the
     * one-minute cancel (17), one refunded in part and not yet appealed its 申请客服介入 (27), a delivered one with money
     * left to refund its 申请退款 (24), a paid group order (booked with a
     * pindan_id) its bill split (21), a paid one not yet delivered its remind (2) and confirm delivered (6) buttons, a
     * delivered one its comment button (10) or, once the back end took its comment, its "see comment" button (11), and a
     * delivered or cancelled one its order again button (9), which opens the shop's menu with the order's dishes, and a paid one
     * its complain button (4, leading to the complaint form by the feedback route, elm_feedback_url) or, once complained
     * about, its "see complaint" button (18).
     */
    private void withExtras(JsonObject order) {
        JsonObject sent = extras.get(order.get("order_id").getAsString());
        if (sent != null) {
            sent.entrySet().forEach(e -> order.add(e.getKey(), e.getValue()));
            JsonArray buttons = order.getAsJsonObject("order_feed_last").getAsJsonArray("button_list");
            String status = order.get("order_status").getAsString();
            Map<String, String> query = new HashMap<>();
            query.put("order_id", order.get("order_id").getAsString());
            boolean commented = "0".equals(JsonParser.parseString(ask("ordercomment", query)).getAsJsonObject().get("error_no").getAsString());
            boolean delivered = commented || "1".equals(status) && delivered(query);
            order.addProperty("status", "10".equals(status) ? 0 : delivered ? 1 : 2);
            order.addProperty("is_commented", commented ? 1 : 0);
            JsonObject feed = order.getAsJsonObject("order_feed_last");
            feed.addProperty("display_msg", delivered ? "Delivered" : feed.get("msg").getAsString());
            if (order.get("pay_type").getAsInt() > 0 && "0".equals(status)) {
                buttons.add(3);
            }
            if ("1".equals(status) && !sent.get("pindan_id").getAsString().isEmpty()) {
                buttons.add(21);
            }
            if (commented) {
                buttons.add(11);
            } else if (delivered) {
                buttons.add(10);
            } else if ("1".equals(status)) {
                buttons.add(2);
                buttons.add(6);
                long wait = remindWait(order.get("order_id").getAsString());
                order.addProperty("order_remind_section", wait > 0 ? "1" : "2");
                order.addProperty("default_remind_minute", String.valueOf(REMIND_MINUTES));
                order.addProperty("remind_prompt_msg", wait > 0 ? "Reminded, remind again in " + (wait + 59) / 60 + " min" : "");
            }
            if ("0".equals(JsonParser.parseString(ask("gopartrefundappeal", query)).getAsJsonObject().get("error_no").getAsString())) {
                buttons.add(27);
            }
            if (delivered && order.getAsJsonObject("order_detail").get("real_total_price").getAsDouble() > 0) {
                buttons.add(24);
            }
            if ("1".equals(order.get("user_can_cancel").getAsString()) && !delivered) {
                String online = ask("onlinecancelcreate", query);
                buttons.add(online.contains("\"online_cancle_type\":\"3\"") ? 17 : 1);
            }
            if (delivered || "10".equals(status)) {
                buttons.add(9);
                JsonObject jump = new JsonObject();
                jump.addProperty("orderagain_jump", "bdwm://native?pageName=shopMenuOrderAgain&shopId=" + order.get("shop_id").getAsString()
                        + "&orderId=" + order.get("order_id").getAsString());
                order.add("jump_info", jump);
            }
            if ("1".equals(status)) {
                boolean complained = complaints.containsKey(order.get("order_id").getAsString());
                buttons.add(complained ? 18 : 4);
                feed.addProperty("elm_feedback_url", complained ? "" : "bdwm://native?pageName=feedback&orderId=" + order.get("order_id").getAsString());
            }
        }
    }

    /** The order list's notice (arrBar) while orders wait for a comment: it leads to them. */
    private void commentNotice(JsonObject result) {
        JsonObject waiting = JsonParser.parseString(ask("uncommentorderlist", new HashMap<>())).getAsJsonObject();
        int total = "0".equals(waiting.get("error_no").getAsString()) ? waiting.getAsJsonObject("result").get("total").getAsInt() : 0;
        if (total > 0) {
            JsonObject bar = new JsonObject();
            bar.addProperty("isBar", 1);
            bar.addProperty("barMsg", total + " order(s) waiting for your comment");
            result.add("arrBar", bar);
        }
    }

    /** Whether the uncommented order (order_id of query) is delivered: the back end then takes its comment. */
    private boolean delivered(Map<String, String> query) {
        return "0".equals(JsonParser.parseString(ask("gocomment", query)).getAsJsonObject().get("error_no").getAsString());
    }

    /** The seconds until the order may be reminded again, 0 when a reminder is due. */
    private long remindWait(String orderId) {
        java.util.List<Long> times = reminders.get(orderId);
        long last = times == null ? Long.MIN_VALUE / 2 : times.get(times.size() - 1);
        return Math.max(0, last + REMIND_MINUTES * 60L - System.currentTimeMillis() / 1000);
    }

    /** Keeps a reminder about a paid order not yet delivered, when the last one is old enough. */
    private String remind(String orderId) {
        JsonObject order = order(orderId);
        String section = order == null || !order.has("order_remind_section") ? "" : order.get("order_remind_section").getAsString();
        if (!"2".equals(section)) {
            return error(order == null ? "no such order" : "1".equals(section) ? order.get("remind_prompt_msg").getAsString() : "order can't be reminded");
        }
        java.util.List<Long> times = reminders.computeIfAbsent(orderId, id -> new java.util.ArrayList<>());
        times.add(System.currentTimeMillis() / 1000);
        JsonObject result = new JsonObject();
        result.addProperty("remind_prompt_msg", "The shop has been reminded (" + times.size() + ")");
        result.addProperty("next_remind_interval", String.valueOf(REMIND_MINUTES * 60));
        result.addProperty("remind_phone_type", "-1");
        return ok(result);
    }

    /** The rest of the back end's answer, its result changed by change when it succeeded. */
    private String amend(String name, Map<String, String> params, java.util.function.Consumer<JsonObject> change) {
        String base = ask(name, params);
        JsonObject answer = JsonParser.parseString(base).getAsJsonObject();
        if (!"0".equals(answer.get("error_no").getAsString())) {
            return base;
        }
        change.accept(answer.getAsJsonObject("result"));
        return answer.toString();
    }

    /** The rest of the back end's answer. */
    private String ask(String name, Map<String, String> params) {
        asking = true;
        try {
            return backend.apply(name, params);
        } finally {
            asking = false;
        }
    }

    private static void confirm(JsonObject result, Map<String, String> params) {
        JsonArray coupons = result.getAsJsonArray("coupon_info");
        String available = coupons == null || coupons.size() == 0 ? "0" : "3";
        for (JsonElement coupon : coupons == null ? new JsonArray() : coupons) {
            if ("1".equals(coupon.getAsJsonObject().get("is_available").getAsString())) {
                available = "1";
            }
        }
        result.addProperty("coupon_available", available);
        result.addProperty("coupon_desc", "Coupon");
        String discount = result.getAsJsonObject("order_info").get("save_price").getAsString();
        for (JsonElement coupon : coupons == null ? new JsonArray() : coupons) {
            JsonObject item = coupon.getAsJsonObject();
            if (item.get("id").getAsString().equals(params.get("coupon_id")) && Double.parseDouble(discount) > 0) {
                JsonObject used = new JsonObject();
                used.addProperty("id", item.get("id").getAsString());
                used.addProperty("amount", discount);
                result.add("coupon_used", used);
            }
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("is_support_invoice", "1");
        invoice.addProperty("is_can_invoice", "1");
        invoice.addProperty("invoice_support_show", "");
        invoice.addProperty("invoice_support_bak_show", "");
        result.add("invoice_info", invoice);
        JsonObject card = new JsonObject();
        card.addProperty("is_support_greetingcard", "1");
        card.addProperty("greetingcard_title", "Greeting card");
        for (String list : new String[]{"birthdaywish_list", "festivalblessing_list", "sweettalk_list"}) {
            card.add(list, new JsonArray());
        }
        result.add("greetingcard_info", card);
        JsonArray address = result.getAsJsonArray("address");
        result.addProperty("purchaser_phone", address == null || address.size() == 0 ? ""
                : address.get(0).getAsJsonObject().get("user_phone").getAsString());
    }

    /**
     * The cashier offers WeChat pay beside the pay methods the rest of the back end lists, and the
     * user's balance (left_supplier 10), which pays the order alone only when it covers the amount.
     */
    private void cashier(JsonObject result) {
        if (result.get("order_id").getAsString().isEmpty()) {
            return; // a balance recharge: paid by Alipay only
        }
        JsonArray plats = result.getAsJsonArray("pay_plat_list");
        JsonObject wechat = plats.get(0).getAsJsonObject().deepCopy();
        wechat.addProperty("name", "WeChat Pay");
        wechat.addProperty("pay_supplier", 4);
        wechat.addProperty("selected", 0);
        plats.add(wechat);
        double amount = Double.parseDouble(result.get("amount").getAsString());
        double balance = Double.parseDouble(JsonParser.parseString(backend.apply("userleft", new HashMap<>()))
                .getAsJsonObject().getAsJsonObject("result").get("left_amount").getAsString());
        double fromBalance = Math.min(balance, amount);
        JsonObject left = new JsonObject();
        left.addProperty("name", "Balance");
        left.addProperty("left_supplier", "10");
        left.addProperty("desc", "Balance " + price(balance));
        left.addProperty("amount", price(balance));
        left.addProperty("balance_pay_amount", price(fromBalance));
        left.addProperty("other_pay_amount", price(amount - fromBalance));
        left.addProperty("all_left", balance >= amount ? "1" : "0");
        left.addProperty("selected", "0");
        left.addProperty("status", balance > 0 ? "1" : "0");
        left.addProperty("pay_params", wechat.get("pay_params").getAsString());
        JsonArray balances = new JsonArray();
        balances.add(left);
        result.add("balance_plat_list", balances);
    }

    /**
     * Pays an unpaid order from the balance: its whole amount comes off the balance, with a trading
     * record, and the order is paid; a short balance pays nothing.
     */
    private String payFromBalance(Map<String, String> params) {
        String base = ask("gotopay", params);
        JsonObject answer = JsonParser.parseString(base).getAsJsonObject();
        if (!"0".equals(answer.get("error_no").getAsString())) {
            return base;
        }
        String orderId = answer.getAsJsonObject("result").get("order_id").getAsString();
        JsonObject order = order(orderId);
        if (!"0".equals(order.get("order_status").getAsString())) {
            return error("order can't be paid");
        }
        if (!balance.pay(Double.parseDouble(order.get("total_price").getAsString()), orderId)) {
            return error("balance not enough");
        }
        setPaid.accept(orderId);
        return base;
    }

    /**
     * The balance beside another channel: the part sent (balance_pay_amount) is kept for the order
     * and comes off the balance when the other channel has paid it (paid).
     */
    private String keepBalancePart(Map<String, String> params) {
        String base = ask("gotopay", params);
        JsonObject answer = JsonParser.parseString(base).getAsJsonObject();
        if ("0".equals(answer.get("error_no").getAsString()) && params.get("balance_pay_amount") != null) {
            balanceParts.put(answer.getAsJsonObject("result").get("order_id").getAsString(),
                    Double.parseDouble(params.get("balance_pay_amount")));
        }
        return base;
    }

    /** Called when an order is paid: the balance part kept for it comes off the balance. */
    void paid(String orderId) {
        Double part = balanceParts.remove(orderId);
        if (part != null) {
            balance.pay(part, orderId);
        }
    }

    /** The order as the order detail lists it, or null when there is no such order. */
    private JsonObject order(String orderId) {
        Map<String, String> query = new HashMap<>();
        query.put("order_id", orderId == null ? "" : orderId);
        JsonObject answer = JsonParser.parseString(backend.apply("orderdetail", query)).getAsJsonObject();
        return "0".equals(answer.get("error_no").getAsString())
                ? answer.getAsJsonObject("result").getAsJsonObject("orderdetail_data") : null;
    }

    private String complainReasons(Map<String, String> params) {
        JsonObject order = order(params.get("order_id"));
        if (order == null) {
            return error("no such order");
        }
        JsonArray reasons = new JsonArray();
        COMPLAIN_REASONS.forEach((id, text) -> {
            JsonObject reason = new JsonObject();
            reason.addProperty("id", id);
            reason.addProperty("content", text);
            reason.addProperty("need_feedback", "9".equals(id) ? "1" : "0");
            reason.addProperty("need_photo", "0");
            reason.addProperty("can_online_refund", 0);
            reasons.add(reason);
        });
        JsonObject result = new JsonObject();
        result.add("complaints_reasons", reasons);
        result.addProperty("pass_phone", order.get("user_phone").getAsString());
        return ok(result);
    }

    /**
     * The refund screen first offers the whole order back: the order's refund information from the
     * rest of the back end (gopartrefund) in whole-order mode (apply_type 0), every dish going back and
     * the price still paid as the refund.
     */
    private String wholeRefund(Map<String, String> params) {
        Map<String, String> whole = new HashMap<>(params);
        whole.remove("refund_products");
        String base = ask("gopartrefund", whole);
        JsonObject answer = JsonParser.parseString(base).getAsJsonObject();
        if (!"0".equals(answer.get("error_no").getAsString())) {
            return base;
        }
        JsonObject result = answer.getAsJsonObject("result");
        partRefund(result, whole);
        result.addProperty("apply_type", 0);
        result.addProperty("online_cancle_type", "0");
        result.add("refund_products", result.get("total_products").deepCopy());
        JsonObject info = result.getAsJsonObject("refund_info");
        double left = Double.parseDouble(info.get("origin_total_price").getAsString()) - Double.parseDouble(info.get("refund_price").getAsString());
        info.addProperty("refund_price", price(left));
        return answer.toString();
    }

    /**
     * The order's dishes numbered by their place in the list (product_index, from 1), as the refund
     * screen counts them, and the dishes chosen so far (refund_products: place and quantity) with what
     * they give back, price and box each.
     */
    private void partRefund(JsonObject result, Map<String, String> params) {
        JsonArray products = result.getAsJsonArray("total_products");
        for (int i = 0; i < products.size(); i++) {
            products.get(i).getAsJsonObject().addProperty("product_index", String.valueOf(i + 1));
        }
        if (!params.containsKey("refund_products")) {
            return;
        }
        Map<String, Double> boxes = boxPrices(params.get("order_id"));
        JsonArray chosen = new JsonArray();
        double refund = 0;
        for (JsonElement each : refundList(params.get("refund_products"))) {
            int place = each.getAsJsonObject().get("product_index").getAsInt();
            if (place < 1 || place > products.size()) {
                continue;
            }
            JsonObject product = products.get(place - 1).getAsJsonObject().deepCopy();
            int quantity = Math.min(each.getAsJsonObject().get("product_quantity").getAsInt(), product.get("number").getAsInt());
            double unit = product.get("total_price").getAsDouble() / product.get("number").getAsInt();
            product.addProperty("number", String.valueOf(quantity));
            product.addProperty("total_price", price(unit * quantity));
            chosen.add(product);
            refund += (unit + boxes.getOrDefault(product.get("id").getAsString(), 0.0)) * quantity;
        }
        result.add("refund_products", chosen);
        result.getAsJsonObject("refund_info").addProperty("refund_price", price(refund));
    }

    /** The box price of each dish of the order's shop, by dish id. */
    private Map<String, Double> boxPrices(String orderId) {
        Map<String, Double> boxes = new HashMap<>();
        JsonObject order = order(orderId);
        if (order == null) {
            return boxes;
        }
        Map<String, String> query = new HashMap<>();
        query.put("shop_id", order.get("shop_id").getAsString());
        JsonObject menu = JsonParser.parseString(ask("shopmenu", query)).getAsJsonObject().getAsJsonObject("result");
        for (JsonElement category : menu.has("takeout_menu") ? menu.getAsJsonArray("takeout_menu") : new JsonArray()) {
            for (JsonElement dish : category.getAsJsonObject().getAsJsonArray("data")) {
                boxes.put(dish.getAsJsonObject().get("item_id").getAsString(), dish.getAsJsonObject().get("packge_box_price").getAsDouble());
            }
        }
        return boxes;
    }

    private static JsonArray refundList(String text) {
        try {
            return text == null || text.isEmpty() ? new JsonArray() : JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    /** The dishes the refund screen sends by place go to the rest of the back end by dish id. */
    private String submitPartRefund(Map<String, String> params) {
        JsonObject order = order(params.get("order_id"));
        if (order == null) {
            return ask("partrefundsubmit", params);
        }
        JsonArray products = order.getAsJsonObject("order_detail").getAsJsonArray("products");
        JsonArray byId = new JsonArray();
        for (JsonElement each : refundList(params.get("refund_products"))) {
            int place = each.getAsJsonObject().get("product_index").getAsInt();
            if (place >= 1 && place <= products.size()) {
                JsonObject item = new JsonObject();
                item.addProperty("id", products.get(place - 1).getAsJsonObject().get("id").getAsString());
                item.addProperty("quantity", each.getAsJsonObject().get("product_quantity").getAsInt());
                byId.add(item);
            }
        }
        Map<String, String> sent = new HashMap<>(params);
        sent.put("refund_products", byId.toString());
        return ask("partrefundsubmit", sent);
    }

    /** Takes one complaint about a paid order, with a known reason and a contact. */
    private String complain(Map<String, String> params) {
        String orderId = params.get("order_id");
        JsonObject order = order(orderId);
        if (order == null || !"1".equals(order.get("order_status").getAsString())) {
            return error(order == null ? "no such order" : "order can't be complained about");
        }
        if (complaints.containsKey(orderId) || !COMPLAIN_REASONS.containsKey(params.get("reason_id"))
                || params.getOrDefault("contact", "").isEmpty()) {
            return error(complaints.containsKey(orderId) ? "already complained" : COMPLAIN_REASONS.containsKey(params.get("reason_id"))
                    ? "contact missing" : "no such reason");
        }
        String images = params.getOrDefault("images", "");
        complaints.put(orderId, new String[]{params.get("reason_id"), params.get("contact"), params.getOrDefault("feedback", ""),
                String.valueOf(images.isEmpty() ? 0 : images.split(",").length), String.valueOf(System.currentTimeMillis() / 1000)});
        JsonObject result = new JsonObject();
        result.addProperty("complaint_id", orderId);
        return ok(result);
    }

    /** The complaint about the order and its steps: submitted, then with customer service. */
    private String complaint(String orderId) {
        String[] complaint = complaints.get(orderId);
        if (complaint == null) {
            return error("no complaint about this order");
        }
        JsonObject info = new JsonObject();
        info.addProperty("tel", complaint[1]);
        info.addProperty("reason", COMPLAIN_REASONS.get(complaint[0]));
        info.addProperty("desc", complaint[2]);
        info.add("photos", new JsonArray());
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(complaint[4]) * 1000));
        JsonArray feed = new JsonArray();
        feed.add(step("Complaint submitted", 0, complaint[3] + " photo(s)", time));
        feed.add(step("Customer service is handling it", 1, "", time));
        JsonObject result = new JsonObject();
        result.add("feedback_info", info);
        result.add("feed", feed);
        result.addProperty("status", 1);
        return ok(result);
    }

    private static JsonObject step(String title, int highlight, String content, String time) {
        JsonObject step = new JsonObject();
        step.addProperty("title", title);
        step.addProperty("highlight", highlight);
        step.addProperty("content", content);
        step.addProperty("time", time);
        return step;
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

    private static String price(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** Keeps the invoice title, taxer id, greeting card, purchaser phone, pay type, group order (pindan_id) and delivery time (send_time: "1" as soon as possible, else the time in seconds) sent with the order. */
    private void keep(String orderId, Map<String, String> params) {
        JsonObject sent = new JsonObject();
        boolean invoice = params.get("invoice_id") != null && !params.get("invoice_id").startsWith("-");
        sent.addProperty("invoice_title", invoice ? params.getOrDefault("invoice_title", "") : "");
        sent.addProperty("taxer_id", invoice ? params.getOrDefault("taxer_id", "") : "");
        sent.addProperty("greetingcard_content", params.getOrDefault("greetingcard_content", ""));
        sent.addProperty("purchaser_phone", params.getOrDefault("purchaser_phone", ""));
        sent.addProperty("pay_type", params.getOrDefault("pay_plat", "").matches("\\d{1,3}") ? Integer.parseInt(params.get("pay_plat")) : 0);
        sent.addProperty("pindan_id", params.getOrDefault("pindan_id", ""));
        String sendTime = params.getOrDefault("send_time", "");
        sent.addProperty("send_time", sendTime.matches("\\d{9,}")
                ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(sendTime) * 1000))
                : "1".equals(sendTime) ? "As soon as possible" : "");
        extras.put(orderId, sent);
    }
}
