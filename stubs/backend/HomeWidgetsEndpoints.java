package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's back end (see WaimaiBackend): the home header's banners and
 * the shop lists' price filter. The home feed (cliententry) gets activity_mobile: one banner for
 * each shop that delivers to the address (e_lat, e_lng), best selling first, each linking to the
 * shop's menu. The home feed and the shop list (shoplist) get a filter group of the per-person price
 * bands that the shops around fall into, and with promotion sent (band types or express, comma-separated) list
 * only the shops of that answer's page whose average price lies in those bands (express: that the
 * platform's riders deliver; the stand-in's shops deliver themselves).
 * The start-up answer (startup) carries the care campaign that the operators set up (setCareCampaign;
 * none at first) as index_explosion_care, to pop up at once on the home screen (trigger 0).
 * WaimaiBackend hands it each answer: amend(name, params, answer, shops, url()).
 */
public final class HomeWidgetsEndpoints {

    /** Shops deliver within this many metres, as in WaimaiBackend. */
    private static final double DELIVERY_RANGE = 10000;

    /** The per-person price bands of the list's filter (the app's own types): type, name, from, below. */
    private static final Object[][] PRICE_BANDS = {
            {"less_twenty", "Under 20", 0.0, 20.0},
            {"twenty_to_forty", "20-40", 20.0, 40.0},
            {"above_forty", "40 and more", 40.0, Double.MAX_VALUE},
    };

    /** The care campaign set up: its text and link; null when there is none. */
    private static String careText;
    private static String careLink;
    private static int careId;

    private HomeWidgetsEndpoints() {
    }

    /** Sets up the care campaign that the next start-up answers carry; a null text takes it down. */
    public static synchronized void setCareCampaign(String text, String link) {
        careText = text;
        careLink = link;
        careId++;
    }

    /** The address of the campaign's background picture on the back end at host; null when there is no campaign. */
    public static synchronized String careImage(String host) {
        return careText == null ? null : host + "/images/care/" + careId + ".png";
    }

    /** The start-up answer with the care campaign set up, if any, to show at once (trigger 0). */
    private static synchronized String careCampaign(String answer, String host) {
        JsonObject startUp = JsonParser.parseString(answer).getAsJsonObject();
        JsonObject result = startUp.getAsJsonObject("result");
        if (careText == null || result == null) {
            return answer;
        }
        JsonObject care = new JsonObject();
        care.addProperty("trigger", 0);
        care.addProperty("activity_id", String.valueOf(careId));
        care.addProperty("desc", careText);
        care.addProperty("image", careImage(host));
        care.addProperty("bdwm_url", careLink);
        result.add("index_explosion_care", care);
        return startUp.toString();
    }

    /** The answer with the price filter added to a shop list or home feed, and the banners to a home feed; any other as it is. */
    static String amend(String name, Map<String, String> params, String answer, List<WaimaiBackend.Shop> shops, String host) {
        if ("startup".equals(name) && answer.startsWith("{")) {
            return careCampaign(answer, host);
        }
        if (!("cliententry".equals(name) || "shoplist".equals(name)) || !answer.startsWith("{")) {
            return answer;
        }
        JsonObject home = JsonParser.parseString(answer).getAsJsonObject();
        JsonObject result = home.getAsJsonObject("result");
        if (result == null || !result.has("shop_info")) {
            return answer;
        }
        priceBands(params, result, shops);
        if ("shoplist".equals(name)) {
            return home.toString();
        }
        double lat = number(params.get("e_lat"));
        double lng = number(params.get("e_lng"));
        List<WaimaiBackend.Shop> around = new ArrayList<>();
        for (WaimaiBackend.Shop shop : shops) {
            if (WaimaiBackend.distance(lat, lng, shop.lat, shop.lng) <= DELIVERY_RANGE) {
                around.add(shop);
            }
        }
        around.sort(Comparator.comparingInt((WaimaiBackend.Shop s) -> -s.monthSales));
        JsonArray banners = new JsonArray();
        for (WaimaiBackend.Shop shop : around) {
            JsonObject banner = new JsonObject();
            banner.addProperty("image_id", shop.id);
            banner.addProperty("img_title", shop.name);
            banner.addProperty("img", host + "/images/banner/" + shop.id + ".png");
            banner.addProperty("img_big", host + "/images/banner/" + shop.id + "_big.png");
            banner.addProperty("img_link", "bdwm://native?pageName=shopMenu&shopId=" + shop.id);
            banners.add(banner);
        }
        result.add("activity_mobile", banners);
        return home.toString();
    }

    /**
     * Adds to the filter the per-person price bands that the shops around fall into; with
     * promotion sent, keeps the shops of the answer's page whose average price lies in every band sent.
     */
    private static void priceBands(Map<String, String> params, JsonObject result, List<WaimaiBackend.Shop> shops) {
        double lat = number(params.get("e_lat"));
        double lng = number(params.get("e_lng"));
        JsonArray bands = new JsonArray();
        for (Object[] band : PRICE_BANDS) {
            for (WaimaiBackend.Shop shop : shops) {
                if (WaimaiBackend.distance(lat, lng, shop.lat, shop.lng) <= DELIVERY_RANGE && inBand(shop.avgPrice, band)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", (String) band[0]);
                    item.addProperty("msg", (String) band[1]);
                    bands.add(item);
                    break;
                }
            }
        }
        JsonArray groups = new JsonArray();
        if (bands.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("select_type", "single");
            // the title the app's filter knows as ShopWelfareInfoArea.CONSUMPTION_PER_PERSON
            group.addProperty("title", "人均");
            group.add("filter", bands);
            groups.add(group);
        }
        JsonObject filter = result.has("shopfilter") ? result.getAsJsonObject("shopfilter") : new JsonObject();
        filter.add("welfare_group", groups);
        result.add("shopfilter", filter);
        String promotion = params.getOrDefault("promotion", "");
        if (promotion.isEmpty()) {
            return;
        }
        JsonArray kept = new JsonArray();
        for (com.google.gson.JsonElement item : result.getAsJsonArray("shop_info")) {
            String shopId = item.getAsJsonObject().get("shop_id").getAsString();
            for (WaimaiBackend.Shop shop : shops) {
                boolean inAll = shop.id.equals(shopId);
                for (String type : promotion.split(",")) {
                    for (Object[] band : PRICE_BANDS) {
                        inAll &= !band[0].equals(type) || inBand(shop.avgPrice, band);
                    }
                    // express: only shops that the platform's riders deliver
                    inAll &= !"express".equals(type) || item.getAsJsonObject().has("front_logistics_type")
                            && EXPRESS.contains(item.getAsJsonObject().get("front_logistics_type").getAsString());
                }
                if (inAll) {
                    kept.add(item);
                }
            }
        }
        result.add("shop_info", kept);
        result.addProperty("total", kept.size());
    }

    private static final java.util.List<String> EXPRESS = java.util.Arrays.asList("peterpan", "baidulogistics");

    private static boolean inBand(double price, Object[] band) {
        return price >= (Double) band[2] && price < (Double) band[3];
    }

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
