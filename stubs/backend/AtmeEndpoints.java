package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.ele.star.atme.model.UserInfoModel;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): the my-pages endpoints. It keeps the
 * user's balance and its trading records (userleft, withdraw, mywallet), which grow when an enterprise
 * recharge card is exchanged (exchangecode; each card of its table can be used once) and shrink when an
 * order is paid from it (pay), the recharges asked for (recharge; the cashier and gotopay answer for them, and third-party
 * pay leaves them unpaid), the user's meal cards with their records (cardlist, translist), and the
 * day's pay limit, which changeaccountlimit sets with the code that sendvercode texted to the signed-in
 * user's mobile (the sign-in service's, SignInEndpoints); userinfo answers that mobile encrypted with
 * the key that the app's model decrypts it with. The user center (usercenter) is the back end's own
 * answer with each entry's value in its description, the balance taken from here, and each entry
 * leading to its screen.
 */
final class AtmeEndpoints {

    /** Enterprise recharge cards that can be exchanged, by code, with their value in yuan. */
    private static final Map<String, Double> ENTERPRISE_CARDS = new LinkedHashMap<>();

    static {
        ENTERPRISE_CARDS.put("QY20001", 50.0);
        ENTERPRISE_CARDS.put("QY20002", 100.0);
    }

    /** The screen each user center entry type leads to. */
    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("left", "myBalance");
        PAGES.put("promos", "coupon");
        PAGES.put("favorite", "myFavorite");
    }

    private final BiFunction<String, Map<String, String>, String> backend;
    private final List<String> usedCards = new ArrayList<>();
    /** Recharges asked for, by their pay params; third-party pay leaves them unpaid. */
    private final Map<String, Double> recharges = new LinkedHashMap<>();
    private final List<JsonObject> trans = new ArrayList<>();
    private final Map<String, JsonObject> mealCards = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> mealCardTrans = new LinkedHashMap<>();
    private double balance;
    private String dayPayLimit = "500";
    private boolean asking;

    /** Reshapes the answers of backend (the whole back end, asked by endpoint name). */
    AtmeEndpoints(BiFunction<String, Map<String, String>, String> backend) {
        this.backend = backend;
        long now = now();
        mealCard("9001", "Lunch card", 100, 20, now, now + 365L * 24 * 3600);
    }

    /** The answer to endpoint name, or null when another part answers it. */
    String answer(String name, Map<String, String> params) {
        switch (name) {
            case "usercenter":
                return asking ? null : userCenter(params);
            case "userleft":
                return ok(userLeft(params));
            case "userinfo":
                String mobile = SignInEndpoints.mobile(params.get("eleuid"));
                // without a result: the model would read a result's missing mobile
                return mobile == null ? obj("error_no", "1", "error_msg", "not logged in").toString()
                        : ok(obj("uid", params.get("eleuid"), "mobile", encrypted(mobile)));
            case "sendvercode":
                String texted = SignInEndpoints.mobile(params.get("eleuid"));
                if (texted == null) {
                    return error("not logged in");
                }
                SignInEndpoints.sendCode(texted);
                return ok(new JsonObject());
            case "changeaccountlimit":
                String sent = SignInEndpoints.sentCode(SignInEndpoints.mobile(params.get("eleuid")));
                if (sent == null || !sent.equals(params.get("ver_code"))) {
                    return error("Wrong verification code");
                }
                if (number(params.get("limit_amount")) <= 0) {
                    return error("invalid limit");
                }
                dayPayLimit = price(number(params.get("limit_amount")));
                return ok(obj("day_pay_limit", dayPayLimit));
            case "mywallet":
                JsonArray walletFuncs = new JsonArray();
                walletFuncs.add(obj("name", "Payment settings", "notice_desc", "", "type", "pay_settings", "url", "bdwm://native?pageName=myWithhold"));
                return ok(obj("left_pay_info", obj("name", "Balance", "amount", price(balance), "type", "left",
                        "url", "bdwm://native?pageName=myBalance"), "func_list", walletFuncs, "third_list", new JsonArray()));
            case "exchangecode":
                String code = String.valueOf(params.get("cardcode")).trim();
                if (!ENTERPRISE_CARDS.containsKey(code) || usedCards.contains(code)) {
                    return error(usedCards.contains(code) ? "card already used" : "invalid code");
                }
                usedCards.add(code);
                return record(ENTERPRISE_CARDS.get(code), "Enterprise recharge " + code);
            case "recharge":
                if (number(params.get("cash_amount")) <= 0) {
                    return error("invalid amount");
                }
                recharges.put("recharge_" + (recharges.size() + 1), number(params.get("cash_amount")));
                return ok(obj("pay_params", obj("app_params", "recharge_" + recharges.size(), "url", "")));
            case "cashier":
            case "gotopay":
                if (!recharges.containsKey(params.get("params"))) {
                    return null;
                }
                String due = price(recharges.get(params.get("params")));
                JsonArray plats = new JsonArray();
                plats.add(obj("name", "Alipay", "pay_supplier", 3, "amount", due, "status", 1, "selected", 1, "pay_params", params.get("params")));
                return ok(obj("order_id", "", "left_time", 900, "goods_name", "Balance recharge", "amount", due, "balance_conflict", "0",
                        "pay_plat_list", plats, "pay_params", params.get("params")));
            case "withdraw":
                double amount = number(params.get("cash_amount"));
                return amount <= 0 || amount > balance ? error("amount exceeds the balance") : record(-amount, "Withdrawal");
            case "cardlist":
                int count = Math.max(1, (int) number(params.getOrDefault("count", "10")));
                int page = Math.max(1, (int) number(params.getOrDefault("page", "1")));
                List<JsonObject> cards = new ArrayList<>(mealCards.values());
                JsonArray list = new JsonArray();
                cards.subList(Math.min(cards.size(), (page - 1) * count), Math.min(cards.size(), page * count)).forEach(list::add);
                return ok(obj("total", cards.size(), "card_list", list));
            case "translist":
                JsonObject card = mealCards.get(params.get("card_id"));
                if (card == null) {
                    return error("no such meal card");
                }
                JsonArray records = new JsonArray();
                mealCardTrans.get(params.get("card_id")).forEach(records::add);
                return ok(obj("card_info", obj("card_id", card.get("card_id").getAsString(), "pay_amount", card.get("pay_amount").getAsString(),
                        "add_amount", card.get("add_amount").getAsString(), "remain_amount", card.get("remain_amount").getAsString(),
                        "start_time", card.get("start_time").getAsString(), "expire_time", card.get("expire_time").getAsString(),
                        "status", card.get("status").getAsInt(), "msg", ""), "trans_list", records));
            default:
                return null;
        }
    }

    /** The back end's user center, with each entry's value shown and the balance from here. */
    private String userCenter(Map<String, String> params) {
        String own;
        asking = true;
        try {
            own = backend.apply("usercenter", params);
        } finally {
            asking = false;
        }
        JsonObject answer = JsonParser.parseString(own).getAsJsonObject();
        JsonObject result = answer.getAsJsonObject("result");
        if (result != null && result.has("user_info")) {
            for (JsonElement each : result.getAsJsonArray("user_info")) {
                JsonObject item = each.getAsJsonObject();
                String type = item.get("type").getAsString();
                item.addProperty("desc", "left".equals(type) ? price(balance) : item.get("amount").getAsString());
                item.addProperty("url", PAGES.containsKey(type) ? "bdwm://native?pageName=" + PAGES.get(type) : "");
            }
            JsonArray common = new JsonArray();
            common.add(obj("type", "fanka", "name", "Meal cards", "desc", String.valueOf(mealCards.size()), "url", "bdwm://native?pageName=myMealCard"));
            common.add(obj("type", "wmwallet", "name", "Wallet", "desc", "", "url", "bdwm://native?pageName=myWallet"));
            common.add(obj("type", "refund", "name", "Refunds", "desc", "", "url", "bdwm://native?pageName=myRefund"));
            common.add(obj("type", "address", "name", "My addresses", "desc", "", "url", "bdwm://native?pageName=myAddress"));
            result.add("common_list", common);
        }
        return answer.toString();
    }

    /** The balance with a page of its records, newest first. */
    private JsonObject userLeft(Map<String, String> params) {
        int count = Math.max(1, (int) number(params.getOrDefault("count", "20")));
        int page = Math.max(1, (int) number(params.getOrDefault("page", "1")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(trans.size(), page * count); i++) {
            list.add(trans.get(trans.size() - 1 - i));
        }
        JsonArray goods = new JsonArray();
        goods.add("50");
        goods.add("100");
        goods.add("200");
        JsonArray funcs = new JsonArray();
        funcs.add(obj("type", "recharge", "name", "Recharge", "is_show", "1"));
        funcs.add(obj("type", "withdraw", "name", "Withdraw", "is_show", balance > 0 ? "1" : "0"));
        return obj("left_amount", price(balance), "refund_amount", price(balance), "day_pay_limit", dayPayLimit, "is_freeze", "0", "pay_plat", "6",
                "good_list", goods, "recharge_text", new JsonArray(), "withdraw_text", new JsonArray(), "func_list", funcs,
                "waimaies_left", obj("status", 0, "url", ""), "trans_list", list, "trans_total_count", String.valueOf(trans.size()));
    }

    /** Pays the order's amount from the balance, keeping the record of it; false when the balance is short. */
    boolean pay(double amount, String orderId) {
        if (amount <= 0 || amount > balance) {
            return false;
        }
        record(-amount, "Order " + orderId);
        trans.get(trans.size() - 1).addProperty("order_id", orderId);
        return true;
    }

    /** Changes the balance by amount and keeps the record of it. */
    private String record(double amount, String message) {
        balance = Math.round((balance + amount) * 100) / 100.0;
        trans.add(obj("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date()),
                "trans_type", amount > 0 ? "1" : "2", "trans_msg", message, "order_id", "", "channel_from", "",
                "trans_amount", price(Math.abs(amount)), "left_amount", price(balance)));
        return ok(obj("left_amount", price(balance)));
    }

    private void mealCard(String id, String cardName, double paid, double added, long start, long expire) {
        mealCards.put(id, obj("card_id", id, "card_name", cardName, "pay_amount", price(paid), "add_amount", price(added),
                "remain_amount", price(paid + added), "expired", 0, "start_time", date(start), "expire_time", date(expire),
                "status", 1, "status_name", "In use"));
        List<JsonObject> records = new ArrayList<>();
        records.add(obj("order_id", "", "trans_title", "Card bought", "create_time", date(start), "amount", price(paid + added),
                "trans_type", 1));
        mealCardTrans.put(id, records);
    }

    /**
     * The mobile as UserInfoModel decrypts it: AES/ECB with PKCS#7 padding (Java's name: PKCS5Padding),
     * its key's bytes in a 16-byte key, in Base64.
     */
    private static String encrypted(String mobile) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(UserInfoModel.KEY_AES_USERINFO.getBytes(), 16), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(mobile.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String date(long seconds) {
        return new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.US).format(new java.util.Date(seconds * 1000));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                object.add((String) pairs[i], (JsonElement) value);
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

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
