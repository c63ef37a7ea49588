package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's back end, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the endpoints the jobs call (certification, start-up, home feed, places, addresses,
 * red dots, shop menus, carts, confirm and book order, cashier, orders, favourites, coupons, balance,
 * messages, push and withhold settings). It keeps the user's addresses, acknowledged red dots, carts,
 * orders, favourites, coupons, balance, messages and switches, and works out shop lists (distance
 * from the given position, sort, paging), places and order totals from its own shop, dish and place
 * tables. No pay goes through on its own: an order stays unpaid until a test calls setPaid.
 * Addresses are listed last used first. Every endpoint is HOST + "/mobileui/" + name; the app reaches it when the system property
 * "waimai.api.host" (read by me.ele.star.waimaihostutils.ApiEndpoints) is this server's url().
 * Endpoints it does not know answer error_no "0" with an empty result.
 */
public class WaimaiBackend {

    /** Version of the privacy protocol the start-up answer announces. */
    public static final int PRIVACY_VERSION = 64;

    private static final Gson GSON = new Gson();

    /** Shops deliver within this many metres. */
    private static final double DELIVERY_RANGE = 10000;

    /** A place the geocoding answers from: name, address, city, position. */
    static final class Place {
        final String name;
        final String address;
        final String cityId;
        final String cityName;
        final double lat;
        final double lng;

        Place(String name, String address, String cityId, String cityName, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.cityId = cityId;
            this.cityName = cityName;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** A shop of the home feed. Prices are in yuan. */
    static final class Shop {
        final String id;
        final String name;
        final double lat;
        final double lng;
        final double avgPrice;
        final double takeoutCost;
        final double takeoutPrice;
        final int deliveryMinutes;
        final int monthSales;

        Shop(String id, String name, double lat, double lng, double avgPrice, double takeoutCost,
             double takeoutPrice, int deliveryMinutes, int monthSales) {
            this.id = id;
            this.name = name;
            this.lat = lat;
            this.lng = lng;
            this.avgPrice = avgPrice;
            this.takeoutCost = takeoutCost;
            this.takeoutPrice = takeoutPrice;
            this.deliveryMinutes = deliveryMinutes;
            this.monthSales = monthSales;
        }
    }

    /** A dish of a shop's menu; prices in yuan, box price per piece. */
    static final class Dish {
        final String id;
        final String shopId;
        final String categoryId;
        final String categoryName;
        final String name;
        final double price;
        final double boxPrice;

        Dish(String id, String shopId, String categoryId, String categoryName, String name, double price, double boxPrice) {
            this.id = id;
            this.shopId = shopId;
            this.categoryId = categoryId;
            this.categoryName = categoryName;
            this.name = name;
            this.price = price;
            this.boxPrice = boxPrice;
        }
    }

    /** A coupon the user holds: off this much once the dishes reach the limit. */
    static final class Coupon {
        final String id;
        final String name;
        final double amount;
        final double limit;
        boolean used;

        Coupon(String id, String name, double amount, double limit) {
            this.id = id;
            this.name = name;
            this.amount = amount;
            this.limit = limit;
        }
    }

    /** An order the user booked, with the totals worked out when it was booked. */
    static final class Order {
        final String id;
        final Shop shop;
        final Map<String, Integer> items;
        final Map<String, String> address;
        final double dishes;
        final double box;
        final double discount;
        final double total;
        final long created = System.currentTimeMillis() / 1000;
        final String couponId;
        String note = "";
        boolean paid;
        boolean cancelled;
        double refunded;

        Order(String id, Shop shop, Map<String, Integer> items, Map<String, String> address, Quote quote) {
            this.id = id;
            this.shop = shop;
            this.items = items;
            this.address = address;
            this.dishes = quote.dishes;
            this.box = quote.box;
            this.discount = quote.discount;
            this.total = quote.total;
            this.couponId = quote.coupon == null ? "" : quote.coupon.id;
        }
    }

    /** Totals of a shop's dishes with a coupon. */
    static final class Quote {
        double dishes;
        double box;
        double discount;
        double total;
        Coupon coupon;
    }

    private final HttpServer server;
    private final List<Dish> dishes = new ArrayList<>();
    private final Map<String, Map<String, Integer>> carts = new LinkedHashMap<>();
    private final Map<String, Map<String, Integer>> quoted = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<String> favourites = new ArrayList<>();
    private final List<Map<String, String>> messages = new ArrayList<>();
    private final List<JsonObject> trans = new ArrayList<>();
    private final Map<String, String> switches = new LinkedHashMap<>();
    private final Map<String, String> withholdSigns = new LinkedHashMap<>();
    private double balance;
    private int nextOrderId = 1;
    private int nextMessageId = 1;
    private final List<Place> places = new ArrayList<>();
    private final List<Shop> shops = new ArrayList<>();
    private final Map<String, Map<String, String>> addresses = new LinkedHashMap<>();
    private final Map<String, Boolean> ackedRedDots = new HashMap<>();
    private int nextAddressId = 1;

    private WaimaiBackend(HttpServer server) {
        this.server = server;
        places.add(new Place("Central Square", "1 Central Road", "131", "Beijing", 39.9087, 116.3975));
        places.add(new Place("North Station", "8 Station Street", "131", "Beijing", 39.9450, 116.4100));
        places.add(new Place("Harbour Plaza", "3 Harbour Avenue", "289", "Shanghai", 31.2304, 121.4737));
        shops.add(new Shop("1001", "Noodle House", 39.9100, 116.3990, 25, 3, 20, 30, 1200));
        shops.add(new Shop("1002", "Dumpling Corner", 39.9150, 116.4050, 18, 2, 15, 25, 860));
        shops.add(new Shop("1003", "Rice Bowl Kitchen", 39.9300, 116.4200, 32, 5, 30, 40, 430));
        shops.add(new Shop("2001", "Harbour Grill", 31.2310, 121.4750, 48, 6, 40, 35, 300));
        dishes.add(new Dish("11", "1001", "1", "Noodles", "Beef Noodles", 22, 1));
        dishes.add(new Dish("12", "1001", "1", "Noodles", "Cold Noodles", 16, 1));
        dishes.add(new Dish("13", "1001", "2", "Drinks", "Plum Juice", 6, 0));
        dishes.add(new Dish("21", "1002", "1", "Dumplings", "Pork Dumplings", 18, 1));
        dishes.add(new Dish("22", "1002", "1", "Dumplings", "Shrimp Dumplings", 26, 1));
        dishes.add(new Dish("23", "1002", "3", "Tableware", "Chopsticks", 0.5, 0));
        dishes.add(new Dish("31", "1003", "1", "Rice Bowls", "Chicken Rice", 28, 2));
        dishes.add(new Dish("32", "1003", "1", "Rice Bowls", "Pork Rice", 30, 2));
        dishes.add(new Dish("41", "2001", "1", "Grill", "Grilled Fish", 45, 3));
        coupons.add(new Coupon("501", "Off 5 from 30", 5, 30));
        coupons.add(new Coupon("502", "Off 12 from 60", 12, 60));
        switches.put("1", "1");
        switches.put("2", "1");
        withholdSigns.put("1", "0");
    }

    /** A shop that asks for a dish of this category in every order (tableware). */
    private static final Map<String, String> REQUIRED_CATEGORY = java.util.Collections.singletonMap("1002", "3");

    /** Sets a booked order paid, as a pay would; only a test calls it. */
    public synchronized void setPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order != null && !order.cancelled) {
            order.paid = true;
            message("1", "Order paid", order.id);
        }
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static WaimaiBackend start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        WaimaiBackend backend = new WaimaiBackend(httpServer);
        httpServer.createContext("/", backend::handle);
        httpServer.setExecutor(Executors.newFixedThreadPool(4));
        httpServer.start();
        return backend;
    }

    /** Starts on the port of the "waimai.api.host" setting, where the app sends its requests. */
    public static WaimaiBackend startAtApiHost() throws IOException {
        return start(java.net.URI.create(System.getProperty("waimai.api.host")).getPort());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WaimaiBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("back end at " + backend.url() + " (run the app with -Dwaimai.api.host=" + backend.url() + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            parseForm(readBody(exchange.getRequestBody()), params);
        }
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String body;
        synchronized (this) {
            body = answer(name, params);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(String name, Map<String, String> params) {
        switch (name) {
            case "certification":
                return isEmpty(params.get("data")) ? "0" : "1";
            case "startup":
                return ok(startUp());
            case "cliententry":
                return ok(homeFeed(params));
            case "reversegeocoding":
                return ok(reverseGeocoding(params));
            case "currentcity":
                return ok(currentCity(params));
            case "geonear":
                return ok(nearby(params));
            case "addresslist":
                return ok(addressList());
            case "addressadd":
                return ok(saveAddress(null, params));
            case "addressupdate":
                return addresses.containsKey(params.get("id")) ? ok(saveAddress(params.get("id"), params))
                        : error("1", "no such address");
            case "addressdel":
                return addresses.remove(params.get("id")) != null ? ok(new JsonObject()) : error("1", "no such address");
            case "updatelastusedtime":
                if (!addresses.containsKey(params.get("address_id"))) {
                    return error("1", "no such address");
                }
                addresses.get(params.get("address_id")).put("last_used_time", String.valueOf(System.currentTimeMillis() / 1000));
                return ok(new JsonObject());
            case "reddot":
                return ok(redDots());
            case "reddotack":
                ackedRedDots.put(params.containsKey("type") ? params.get("type") : "", true);
                return ok(new JsonObject());
            default:
                return ok(new JsonObject());
        }
    }

    private JsonObject startUp() {
        JsonObject result = new JsonObject();
        result.addProperty("service_time", System.currentTimeMillis() / 1000);
        JsonObject privacy = new JsonObject();
        privacy.addProperty("version", PRIVACY_VERSION);
        privacy.addProperty("privacySwitch", "on");
        result.add("privacyManage", privacy);
        return result;
    }

    private JsonObject homeFeed(Map<String, String> params) {
        final double lat = number(params.get("e_lat"));
        final double lng = number(params.get("e_lng"));
        List<Shop> list = new ArrayList<>();
        for (Shop shop : shops) {
            if (distance(lat, lng, shop.lat, shop.lng) <= DELIVERY_RANGE) {
                list.add(shop);
            }
        }
        if ("month_sales".equals(params.get("sortby"))) {
            list.sort(Comparator.comparingInt((Shop s) -> -s.monthSales));
        } else {
            list.sort(Comparator.comparingDouble((Shop s) -> distance(lat, lng, s.lat, s.lng)));
        }
        int count = Math.max(1, (int) number(params.getOrDefault("count", "20")));
        int page = Math.max(1, (int) number(params.getOrDefault("page", "1")));
        int from = Math.min(list.size(), (page - 1) * count);
        int to = Math.min(list.size(), from + count);
        JsonArray shopInfo = new JsonArray();
        for (Shop shop : list.subList(from, to)) {
            JsonObject item = new JsonObject();
            item.addProperty("shop_id", shop.id);
            item.addProperty("shop_name", shop.name);
            item.addProperty("avg_price", price(shop.avgPrice));
            item.addProperty("takeout_cost", price(shop.takeoutCost));
            item.addProperty("takeout_price", price(shop.takeoutPrice));
            item.addProperty("delivery_time", String.valueOf(shop.deliveryMinutes));
            item.addProperty("saled", String.valueOf(shop.monthSales));
            item.addProperty("saled_month", shop.monthSales);
            item.addProperty("bussiness_status", "5");
            item.addProperty("distance", (int) Math.round(distance(lat, lng, shop.lat, shop.lng)));
            item.addProperty("shop_lat", shop.lat);
            item.addProperty("shop_lng", shop.lng);
            shopInfo.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("shop_info", shopInfo);
        result.addProperty("total", list.size());
        result.addProperty("has_next_page", to < list.size() ? 1 : 0);
        result.addProperty("nearshop_msg", "（" + list.size() + "家）");
        return result;
    }

    /** The first of the given parameters that holds a value. */
    private static String first(Map<String, String> params, String... keys) {
        for (String key : keys) {
            if (!isEmpty(params.get(key))) {
                return params.get(key);
            }
        }
        return null;
    }

    private Place nearest(Map<String, String> params) {
        double lat = number(first(params, "e_loc_lat", "e_lat", "lat"));
        double lng = number(first(params, "e_loc_lng", "e_lng", "lng"));
        Place best = places.get(0);
        for (Place place : places) {
            if (distance(lat, lng, place.lat, place.lng) < distance(lat, lng, best.lat, best.lng)) {
                best = place;
            }
        }
        return best;
    }

    private JsonObject reverseGeocoding(Map<String, String> params) {
        Place place = nearest(params);
        JsonObject address = new JsonObject();
        address.addProperty("name", place.name);
        address.addProperty("address", place.address);
        address.addProperty("latitude", String.valueOf(place.lat));
        address.addProperty("longitude", String.valueOf(place.lng));
        address.addProperty("city_id", place.cityId);
        address.addProperty("city_name", place.cityName);
        JsonObject result = new JsonObject();
        result.add("current_address", address);
        return result;
    }

    private JsonObject currentCity(Map<String, String> params) {
        Place place = nearest(params);
        JsonObject city = new JsonObject();
        city.addProperty("id", place.cityId);
        city.addProperty("full_name", place.cityName);
        city.addProperty("latitude", String.valueOf(place.lat));
        city.addProperty("longitude", String.valueOf(place.lng));
        JsonObject result = new JsonObject();
        result.add("current_city", city);
        return result;
    }

    private JsonObject nearby(Map<String, String> params) {
        final Place here = nearest(params);
        List<Place> list = new ArrayList<>(places);
        list.sort(Comparator.comparingDouble((Place p) -> distance(here.lat, here.lng, p.lat, p.lng)));
        JsonArray array = new JsonArray();
        for (Place place : list) {
            if (!place.cityId.equals(here.cityId)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", place.name);
            item.addProperty("address", place.address);
            item.addProperty("latitude", String.valueOf(place.lat));
            item.addProperty("longitude", String.valueOf(place.lng));
            item.addProperty("distance", String.valueOf(Math.round(distance(here.lat, here.lng, place.lat, place.lng))));
            item.addProperty("city_id", place.cityId);
            item.addProperty("city", place.cityName);
            array.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("nearby_address", array);
        return result;
    }

    private JsonObject addressList() {
        List<Map<String, String>> sorted = new ArrayList<>(addresses.values());
        sorted.sort(Comparator.comparingLong((Map<String, String> a) -> -(long) number(a.get("last_used_time"))));
        JsonArray list = new JsonArray();
        for (Map<String, String> address : sorted) {
            list.add(GSON.toJsonTree(address));
        }
        JsonObject result = new JsonObject();
        result.add("address_list", list);
        return result;
    }

    private JsonObject saveAddress(String id, Map<String, String> params) {
        if (id == null) {
            id = String.valueOf(nextAddressId++);
        }
        Map<String, String> address = new LinkedHashMap<>();
        address.put("id", id);
        for (String key : new String[]{"user_name", "user_phone", "gender", "sug_address", "detail_address"}) {
            address.put(key, params.getOrDefault(key, ""));
        }
        address.put("address", params.getOrDefault("sug_address", ""));
        address.put("location", params.getOrDefault("e_lng", "") + "," + params.getOrDefault("e_lat", ""));
        address.put("last_used_time", String.valueOf(System.currentTimeMillis() / 1000));
        addresses.put(id, address);
        JsonObject result = new JsonObject();
        result.addProperty("address_id", id);
        return result;
    }

    private JsonObject redDots() {
        JsonObject result = new JsonObject();
        result.addProperty("address", ackedRedDots.containsKey("address") || addresses.isEmpty() ? 0 : 1);
        return result;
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

    /** Metres between two positions (haversine); 0 when either position is unknown. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        if ((lat1 == 0 && lng1 == 0) || (lat2 == 0 && lng2 == 0)) {
            return 0;
        }
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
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

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (isEmpty(text)) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }
}
