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
 * messages, push and withhold settings). It keeps the user's addresses, acknowledged red dots, carts (each signed-in user's apart),
 * orders, favourites, coupons, messages and switches, and works out shop lists (distance
 * from the given position, sort, paging), places and order totals from its own shop, dish and place
 * tables. No third-party pay goes through on its own: an order stays unpaid until a test calls setPaid,
 * or the balance pays it (OrderEndpoints).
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

    /** A position this many metres or less from a place is at that place. */
    private static final double AT_PLACE = 50;

    /** Fields the app's common form holds (the device's position) that a request may also give in its URL. */
    private static final List<String> COMMON_FORM_FIELDS = java.util.Arrays.asList("e_loc_lat", "e_loc_lng");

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
        /** The link that opens the shop from a list: its menu, or the page of its kind (tpl KA or starbucks, ecological chain, superMarket). */
        final String link;
        /** 1 for a non-catering shop (a store), as the lists' is_store says. */
        final int isStore;

        Shop(String id, String name, double lat, double lng, double avgPrice, double takeoutCost,
             double takeoutPrice, int deliveryMinutes, int monthSales) {
            this(id, name, lat, lng, avgPrice, takeoutCost, takeoutPrice, deliveryMinutes, monthSales, "shopMenu&shopId=" + id);
        }

        /** A shop whose link is bdwm://native?pageName= and page. */
        Shop(String id, String name, double lat, double lng, double avgPrice, double takeoutCost,
             double takeoutPrice, int deliveryMinutes, int monthSales, String page) {
            this.link = "bdwm://native?pageName=" + page;
            this.isStore = page.startsWith("superMarket") ? 1 : 0;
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
        /** The set-meal groups of each of its dishes (setGroupons), else null. */
        JsonArray groupons;
        /** When it was paid, cancelled and last refunded, in seconds. */
        long paidTime, cancelledTime, refundedTime;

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
    /** The signed-in user's (the request's eleuid) carts, marks and quotes; see signedIn. */
    private Map<String, Map<String, Integer>> carts = new LinkedHashMap<>();
    /** The cart items (by shop) that the global cart's marks left out; the rest are chosen. */
    private Map<String, java.util.Set<String>> unchosen = new HashMap<>();
    private Map<String, Map<String, Integer>> quoted = new HashMap<>();
    /** Each signed-in account's carts, marks and quotes, by user id; "" is the device's (signed out, or a client that sends none), which a sign-in hands to the account (carryCarts). */
    private final Map<String, Object[]> userCarts = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Coupon> coupons = new ArrayList<>();
    private final List<String> favourites = new ArrayList<>();
    private final List<Map<String, String>> messages = new ArrayList<>();
    private final Map<String, String> switches = new LinkedHashMap<>();
    private final Map<String, String> withholdSigns = new LinkedHashMap<>();
    /** Each no-secret pay sign-up's token (the sign answer's order_id) and the channel it signed. */
    private final Map<String, String> withholdSignTokens = new HashMap<>();
    private boolean smartSigned;
    private int nextOrderId = 1;
    private int nextMessageId = 1;
    private final List<Place> places = new ArrayList<>();
    private final List<Shop> shops = new ArrayList<>();
    private final Map<String, Map<String, String>> addresses = new LinkedHashMap<>();
    private final Map<String, Boolean> ackedRedDots = new HashMap<>();
    private int nextAddressId = 1;
    private final HostEndpoints hostEndpoints = new HostEndpoints(this::answer);
    private final ShopMenuEndpoints shopMenuEndpoints = new ShopMenuEndpoints();
    private final ShopDetailsEndpoints shopDetailsEndpoints = new ShopDetailsEndpoints();
    private final ShopVariantEndpoints shopVariantEndpoints = new ShopVariantEndpoints(this::answer);
    private final OrderAtmeEndpoints orderAtmeEndpoints = new OrderAtmeEndpoints(orders, this::orderItem, this::cancelOrder);
    private final AtmeEndpoints atmeEndpoints = new AtmeEndpoints(this::answer);
    private final HomeEndpoints homeEndpoints = new HomeEndpoints(orders, this::homeFeed, this::reverseGeocoding, addresses);
    private final OrderEndpoints orderEndpoints = new OrderEndpoints(this::answer, atmeEndpoints, this::setPaid);
    private final RankEndpoints rankEndpoints = new RankEndpoints(orders, dishes, this::answer);
    private final GroupOrderEndpoints groupOrderEndpoints = new GroupOrderEndpoints(this::answer, shops, dishes, this::cartsOf);
    private final OnlineCancelEndpoints onlineCancelEndpoints = new OnlineCancelEndpoints(orders, this::cancelOrder, orderAtmeEndpoints::finished);

    private WaimaiBackend(HttpServer server) {
        this.server = server;
        places.add(new Place("Central Square", "1 Central Road", "131", "Beijing", 39.9087, 116.3975));
        places.add(new Place("North Station", "8 Station Street", "131", "Beijing", 39.9450, 116.4100));
        places.add(new Place("Harbour Plaza", "3 Harbour Avenue", "289", "Shanghai", 31.2304, 121.4737));
        shops.add(new Shop("1001", "Noodle House", 39.9100, 116.3990, 25, 3, 20, 30, 1200));
        shops.add(new Shop("1002", "Dumpling Corner", 39.9150, 116.4050, 18, 2, 15, 25, 860));
        shops.add(new Shop("1003", "Rice Bowl Kitchen", 39.9300, 116.4200, 32, 5, 30, 40, 430));
        shops.add(new Shop("2001", "Harbour Grill", 31.2310, 121.4750, 48, 6, 40, 35, 300));
        // two branches of Noodle House's brand (HostEndpoints.brand), which lists show under their lead
        shops.add(new Shop("2002", "Noodle House (Xintiandi)", 31.2200, 121.4750, 25, 3, 20, 30, 520));
        shops.add(new Shop("2003", "Noodle House (Bund)", 31.2400, 121.4900, 25, 3, 20, 35, 380));
        shops.add(new Shop("3001", "Wok Express", 39.8500, 116.3500, 24, 4, 20, 45, 260, "shopMenu&shopId=3001&tpl=KA_1"));
        shops.add(new Shop("3002", "Bean Coffee", 39.8480, 116.3520, 30, 5, 25, 40, 240, "shopMenu&shopId=3002&tpl=starbucks"));
        shops.add(new Shop("3003", "Daily Mart", 39.8460, 116.3480, 22, 3, 20, 35, 220, "superMarket&shopId=3003"));
        shops.add(new Shop("3004", "Green Farm", 39.8520, 116.3460, 28, 4, 20, 50, 200, "ecochainShopMenu&shopId=3004"));
        dishes.add(new Dish("11", "1001", "1", "Noodles", "Beef Noodles", 22, 1));
        dishes.add(new Dish("12", "1001", "1", "Noodles", "Cold Noodles", 16, 1));
        dishes.add(new Dish("13", "1001", "2", "Drinks", "Plum Juice", 6, 0));
        dishes.add(new Dish("21", "1002", "1", "Dumplings", "Pork Dumplings", 18, 1));
        dishes.add(new Dish("22", "1002", "1", "Dumplings", "Shrimp Dumplings", 26, 1));
        dishes.add(new Dish("23", "1002", "3", "Tableware", "Chopsticks", 0.5, 0));
        dishes.add(new Dish("31", "1003", "1", "Rice Bowls", "Chicken Rice", 28, 2));
        dishes.add(new Dish("32", "1003", "1", "Rice Bowls", "Pork Rice", 30, 2));
        dishes.add(new Dish("41", "2001", "1", "Grill", "Grilled Fish", 45, 3));
        dishes.add(new Dish("91", "2002", "1", "Noodles", "Beef Noodles", 22, 1));
        dishes.add(new Dish("92", "2002", "2", "Drinks", "Plum Juice", 6, 0));
        dishes.add(new Dish("93", "2003", "1", "Noodles", "Beef Noodles", 22, 1));
        dishes.add(new Dish("94", "2003", "2", "Drinks", "Plum Juice", 6, 0));
        dishes.add(new Dish("51", "3001", "1", "Wok", "Fried Noodles", 18, 1));
        dishes.add(new Dish("52", "3001", "1", "Wok", "Fried Rice", 16, 1));
        dishes.add(new Dish("61", "3002", "1", "Coffee", "Latte", 28, 0));
        dishes.add(new Dish("62", "3002", "1", "Coffee", "Americano", 22, 0));
        dishes.add(new Dish("63", "3002", "1", "Coffee", "Mocha", 30, 0));
        dishes.add(new Dish("71", "3003", "1", "Groceries", "Mineral Water", 2, 0));
        dishes.add(new Dish("72", "3003", "1", "Groceries", "Cola", 3, 0));
        dishes.add(new Dish("81", "3004", "1", "Salads", "Garden Salad", 22, 1));
        dishes.add(new Dish("82", "3004", "1", "Salads", "Fruit Cup", 12, 1));
        coupons.add(new Coupon("501", "Off 5 from 30", 5, 30));
        coupons.add(new Coupon("502", "Off 12 from 60", 12, 60));
        switches.put("1", "1");
        switches.put("2", "1");
        withholdSigns.put("1", "0");
        signedIn("");
    }

    /** A shop that asks for a dish of this category in every order (tableware). */
    private static final Map<String, String> REQUIRED_CATEGORY = java.util.Collections.singletonMap("1002", "3");

    /** Sets a booked order paid, as a pay would: the balance (OrderEndpoints) or a test. */
    public synchronized void setPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order != null && !order.cancelled) {
            order.paidTime = order.paid ? order.paidTime : System.currentTimeMillis() / 1000;
            order.paid = true;
            orderEndpoints.paid(orderId);
            message("1", "Order paid", order.id);
        }
    }

    /** Makes a booked order's dishes set meals of these groups, as its details show them: each group its name, then its dishes' names. */
    public synchronized void setGroupons(String orderId, String[]... groups) {
        Order order = orders.get(orderId);
        if (order != null) {
            order.groupons = new JsonArray();
            for (String[] group : groups) {
                JsonArray dishes = new JsonArray();
                for (int i = 1; i < group.length; i++) {
                    dishes.add(obj("name", group[i]));
                }
                order.groupons.add(obj("name", group[0], "dishes", dishes));
            }
        }
    }

    /** Coupon codes not yet redeemed, by code: each adds its coupon to the user's once (judgecode). */
    private final Map<String, Coupon> couponCodes = new HashMap<>();

    /** Hands out a coupon code, as the operators would: redeeming it adds this coupon (yuan off from limit) to the user's. */
    public synchronized void setCouponCode(String code, String name, double amount, double limit) {
        couponCodes.put(code, new Coupon(code, name, amount, limit));
    }

    /** The confirm answer's send_time (setSendTime), else null for today's times (sendTimes). */
    private JsonObject sendTime;

    /** Makes confirm answer this send_time (JSON), as a shop past its hours may. */
    public synchronized void setSendTime(String json) {
        sendTime = GSON.fromJson(json, JsonObject.class);
    }

    /** Sets the toast that a cancel with a reason (overtimecancelcreate, onlinecancelcreatesubmit) answers; "" answers none. */
    public void setCancelToast(String toast) {
        orderAtmeEndpoints.cancelToast = toast;
    }

    /** Shops whose carts the global cart lists as out of their delivery range (setOutOfRange). */
    private final java.util.Set<String> outOfRange = new java.util.HashSet<>();

    /** Makes the global cart list shop shopId's cart under cart_list_not_inregion, as when it no longer delivers to the address. */
    public synchronized void setOutOfRange(String shopId) {
        outOfRange.add(shopId);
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
        if (PlatformEndpoints.handle(exchange, url())) {
            return;
        }
        if (WindmillEndpoints.handle(exchange, url())) {
            return;
        }
        if (SignInEndpoints.handle(exchange, this::carryCarts)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if ("/h5/orderactivity".equals(exchange.getRequestURI().getPath())) {
            page(exchange, orderActivityPage(params.get("order_id")));
            return;
        }
        if ("/h5/foodsafety".equals(exchange.getRequestURI().getPath()) && !params.containsKey("shop_id")) {
            page(exchange, foodSafetyPage(params));
            return;
        }
        if ("/h5/couponcenter".equals(exchange.getRequestURI().getPath())) {
            page(exchange, couponCenterPage());
            return;
        }
        String shopPage = shopDetailsEndpoints.page(exchange.getRequestURI().getPath(), shop(params.get("shop_id")), dishes, url());
        if (shopPage != null) {
            page(exchange, shopPage);
            return;
        }
        Map<String, String> own = new HashMap<>(params);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("boundary=")) {
                parseMultipart(readBody(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params);
            } else {
                parseForm(readBody(exchange.getRequestBody()), params);
            }
            // a request's own URL parameter goes before the common form field of its name
            COMMON_FORM_FIELDS.stream().filter(own::containsKey).forEach(key -> params.put(key, own.get(key)));
        }
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String body;
        synchronized (this) {
            signedIn(params.get("eleuid"));
            body = shopDetailsEndpoints.amend(name, params, answer(name, params), url());
            body = shopVariantEndpoints.amend(name, params, body);
            body = HomeWidgetsEndpoints.amend(name, params, body, shops, url());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The page of a paid order's activity (the detail's usermarketing_info): its shop and what it paid. */
    private synchronized String orderActivityPage(String orderId) {
        Order order = orders.get(orderId);
        String text = order == null || !order.paid ? "No activity for this order."
                : "Thank you for your order at " + order.shop.name + ": " + price(order.total) + " yuan paid.";
        return "<html><head><meta charset=\"utf-8\"><title>Order activity</title></head><body><p>"
                + text.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
    }

    /** Home's food-safety notice (食安公示, the home feed's safe_announcement): the shops that deliver to the position sent. */
    private synchronized String foodSafetyPage(Map<String, String> params) {
        StringBuilder list = new StringBuilder();
        for (Shop shop : hostEndpoints.listed(params, shops, dishes)) {
            list.append("<li>").append(shop.name.replace("&", "&amp;").replace("<", "&lt;")).append("</li>");
        }
        return "<html><head><meta charset=\"utf-8\"><title>Food safety notices</title></head><body><p>"
                + (list.length() == 0 ? "No shop delivers here." : "The shops that deliver here:</p><ul>" + list + "</ul><p>") + "</p></body></html>";
    }

    /** The coupon centre (领券中心, the user center's hongbao_coupon): the coupon codes handed out and not yet redeemed. */
    private synchronized String couponCenterPage() {
        StringBuilder list = new StringBuilder();
        couponCodes.forEach((code, coupon) -> list.append("<li>").append(coupon.name.replace("&", "&amp;").replace("<", "&lt;"))
                .append(": ").append(price(coupon.amount)).append(" yuan off from ").append(price(coupon.limit))
                .append(", code ").append(code.replace("&", "&amp;").replace("<", "&lt;")).append("</li>"));
        return "<html><head><meta charset=\"utf-8\"><title>Coupon centre</title></head><body><p>"
                + (list.length() == 0 ? "No coupons to collect now." : "Coupons to collect (redeem a code under your coupons):</p><ul>" + list + "</ul><p>") + "</p></body></html>";
    }

    private static void page(HttpExchange exchange, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The key of user userId's carts: an account's id (SignInEndpoints), else "", the device's (signed out: "0" or the trackers' "886"). */
    private static String cartKey(String userId) {
        return SignInEndpoints.mobile(userId) == null ? "" : userId;
    }

    /** The carts (by shop) of user userId; made if new. */
    @SuppressWarnings("unchecked")
    Map<String, Map<String, Integer>> cartsOf(String userId) {
        return (Map<String, Map<String, Integer>>) userCarts.computeIfAbsent(cartKey(userId),
                id -> new Object[]{new LinkedHashMap<>(), new HashMap<>(), new HashMap<>()})[0];
    }

    /** At a sign-in on the device, the device's carts (filled signed out) go to the account userId: their items join its carts with their marks. */
    @SuppressWarnings("unchecked")
    private synchronized void carryCarts(long userId) {
        Object[] device = userCarts.remove("");
        Map<String, Map<String, Integer>> own = cartsOf(String.valueOf(userId));
        Map<String, java.util.Set<String>> marks = (Map<String, java.util.Set<String>>) userCarts.get(cartKey(String.valueOf(userId)))[1];
        if (device != null) {
            Map<String, java.util.Set<String>> left = (Map<String, java.util.Set<String>>) device[1];
            ((Map<String, Map<String, Integer>>) device[0]).forEach((shopId, cart) -> cart.forEach((siId, num) -> {
                own.computeIfAbsent(shopId, id -> new LinkedHashMap<>()).merge(siId, num, Integer::sum);
                java.util.Set<String> shopLeft = marks.computeIfAbsent(shopId, id -> new java.util.HashSet<>());
                if (left.getOrDefault(shopId, java.util.Collections.emptySet()).contains(siId)) {
                    shopLeft.add(siId);
                } else {
                    shopLeft.remove(siId);
                }
            }));
        }
    }

    /** Takes the carts, marks and quotes of the signed-in user userId for this request. */
    @SuppressWarnings("unchecked")
    private void signedIn(String userId) {
        carts = cartsOf(userId);
        Object[] own = userCarts.get(cartKey(userId));
        unchosen = (Map<String, java.util.Set<String>>) own[1];
        quoted = (Map<String, Map<String, Integer>>) own[2];
    }

    String answer(String name, Map<String, String> params) {
        String spell = groupOrderEndpoints.answer(name, params);
        if (spell != null) {
            return spell;
        }
        String own = orderEndpoints.answer(name, params);
        if (own != null) {
            return own;
        }
        String part = hostEndpoints.answer(name, params, shops, dishes, places);
        if (part == null) {
            part = shopMenuEndpoints.answer(name, params, shops, dishes);
        }
        if (part == null) {
            part = shopVariantEndpoints.answer(name, params);
        }
        if (part == null) {
            part = orderAtmeEndpoints.answer(name, params);
            if (part != null) {
                shopMenuEndpoints.observe(name, params, part);
            }
        }
        if (part == null) {
            part = atmeEndpoints.answer(name, params);
        }
        if (part == null) {
            part = homeEndpoints.answer(name, params, shops, dishes);
        }
        if (part == null) {
            part = rankEndpoints.answer(name, params, shops);
        }
        if (part == null) {
            part = CustomerServiceCancelEndpoints.answer(name, params, orders, this::cancelOrder);
        }
        if (part == null) {
            part = onlineCancelEndpoints.answer(name, params);
        }
        if (part == null) {
            part = BillSplitAndCommentEndpoints.answer(name, params, this::answer);
        }
        if (part != null) {
            return part;
        }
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
                return ok(addressList(shop(params.get("shop_id"))));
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
            case "shopmenu":
                return shop(params.get("shop_id")) == null ? error("1", "no such shop") : ok(shopMenu(shop(params.get("shop_id"))));
            case "searchinshop":
                return ok(searchInShop(params, false));
            case "searchinshopsug":
                return ok(searchInShop(params, true));
            case "shopcaroper":
            case "shoppingcart":
                return shop(params.get("shop_id")) == null ? error("1", "no such shop") : ok(cartOper(params));
            case "shopcardish":
                Dish cartDish = dish(params.get("shop_id"), dishIdOf(params.get("si_id")));
                return cartDish == null ? error("1", "no such dish") : ok(obj("dish", menuDish(cartDish, params.get("si_id"))));
            case "shopcarlist":
            case "shopcarbaselist":
                if ("clear".equals(params.get("o_carts_type"))) {
                    carts.clear();
                }
                return ok(cartList());
            case "cartitemtotal":
                return ok(obj("all_unique_items", carts.values().stream().mapToInt(Map::size).sum()));
            case "checkcategory":
                return ok(checkCategory(params));
            case "confirmorder":
            case "newconfirmorder":
                return confirmOrder(params);
            case "bookorder":
            case "book":
                return bookOrder(params);
            case "cashier":
                return orderOf(params.get("params")) == null ? error("1", "no such order") : ok(cashier(orderOf(params.get("params"))));
            case "gotopay":
                return orderOf(params.get("params")) == null ? error("1", "no such order") : ok(goToPay(orderOf(params.get("params"))));
            case "checkpay":
                return orders.containsKey(params.get("order_id"))
                        ? ok(obj("status", orders.get(params.get("order_id")).paid ? 1 : 0, "status_msg", orders.get(params.get("order_id")).paid ? "paid" : "unpaid"))
                        : error("1", "no such order");
            case "orderlist":
                return ok(orderList(params));
            case "orderdetail":
            case "payorderdetail":
                return orders.containsKey(params.get("order_id")) ? ok(orderDetail(orders.get(params.get("order_id")))) : error("1", "no such order");
            case "cancelorder":
                return cancelOrder(params.get("order_id"));
            case "gopartrefund":
                return orders.containsKey(params.get("order_id")) ? ok(partRefundInfo(orders.get(params.get("order_id")))) : error("1", "no such order");
            case "partrefundsubmit":
                return partRefund(params);
            case "favoritelist":
                return ok(favouriteList(params));
            case "favoriteadd":
                if (shop(params.get("shop_id")) == null) {
                    return error("1", "no such shop");
                }
                if (!favourites.contains(params.get("shop_id"))) {
                    favourites.add(0, params.get("shop_id"));
                }
                return ok(new JsonObject());
            case "favoritedel":
                return favourites.remove(params.get("shop_id")) ? ok(new JsonObject()) : error("1", "not a favourite");
            case "couponlist":
            case "couponlistalt":
                return ok(couponList(!"expired".equals(params.get("type"))));
            case "usercenter":
                return ok(userCenter());
            case "couponclosure":
                // use_condition is the coupon's id; it is used at any shop that delivers here: the list titled with its name
                for (Coupon coupon : coupons) {
                    if (!coupon.used && coupon.id.equals(params.get("use_condition"))) {
                        return ok(obj("url", "bdwm://native?pageName=shopList&title="
                                + java.net.URLEncoder.encode(coupon.name, StandardCharsets.UTF_8)));
                    }
                }
                return error("1", "no such coupon");
            case "judgecode":
                Coupon given = couponCodes.remove(String.valueOf(params.get("code")));
                if (given == null) {
                    return error("1", "invalid code");
                }
                coupons.add(new Coupon(String.valueOf(501 + coupons.size()), given.name, given.amount, given.limit));
                return ok(new JsonObject());
            case "refundlist":
                return ok(refundList());
            case "pushbuttonlist":
                return ok(pushButtons());
            case "changepushbutton":
                // switch_status maps each switch id to its new state, e.g. {"1":"0"}
                JsonObject changed = GSON.fromJson(params.getOrDefault("switch_status", "{}"), JsonObject.class);
                if (changed == null || changed.size() == 0 || !changed.keySet().stream().allMatch(switches::containsKey)) {
                    return error("1", "no such switch");
                }
                changed.entrySet().forEach(entry -> switches.put(entry.getKey(), entry.getValue().getAsString()));
                return ok(new JsonObject());
            case "messagetype":
                return ok(messageTypes());
            case "messagelist":
                return ok(messageList(params));
            case "deletemessagetype":
                messages.removeIf(m -> java.util.Arrays.asList(params.getOrDefault("type_ids", "").split(",")).contains(m.get("type_id")));
                return ok(new JsonObject());
            case "deletemessageid":
                messages.removeIf(m -> m.get("type_id").equals(params.get("type_id"))
                        && java.util.Arrays.asList(params.getOrDefault("msg_ids", "").split(",")).contains(m.get("msg_id")));
                return ok(new JsonObject());
            case "withholdsignlist":
                return ok(withholdList());
            case "sign":
            case "unsign":
                if (!withholdSigns.containsKey(params.get("sign_channel"))) {
                    return error("1", "no such channel");
                }
                withholdSigns.put(params.get("sign_channel"), "sign".equals(name) ? "1" : "0");
                if ("unsign".equals(name)) {
                    // the close screen reads status "2" as closed
                    return ok(obj("sign_channel", params.get("sign_channel"), "status", "2"));
                }
                String signToken = String.valueOf(withholdSignTokens.size() + 1);
                withholdSignTokens.put(signToken, params.get("sign_channel"));
                return ok(obj("sign_url", "", "sign_channel", params.get("sign_channel"), "order_id", signToken,
                        "status", withholdSigns.get(params.get("sign_channel"))));
            case "smartstatus":
            case "smartsign":
            case "smartunsign":
                smartSigned = "smartstatus".equals(name) ? smartSigned : "smartsign".equals(name);
                JsonArray signText = new JsonArray();
                signText.add(smartSigned ? "Smart pay on" : "Smart pay off");
                // smartstatus answers the state (1 on); a sign or unsign that went through answers 1
                return ok(obj("status", smartSigned || "smartunsign".equals(name) ? 1 : 0, "show", 1, "sign_text", signText));
            case "smartpay":
            case "smartcheckpay":
                return orderOf(params.get("params")) == null ? error("1", "no such order")
                        : ok(obj("status", orderOf(params.get("params")).paid ? 1 : 0, "status_msg", orderOf(params.get("params")).paid ? "paid" : "unpaid",
                        "params", params.get("params")));
            case "checksign":
                // the sign-up that the token names: status "1" while its channel stays signed
                String checked = withholdSignTokens.get(params.get("order_id"));
                return checked == null ? error("1", "no such sign-up")
                        : ok(obj("status", withholdSigns.get(checked), "sign_channel", checked, "sign_channel_msg", "Balance"));
            default:
                return ok(new JsonObject());
        }
    }

    /** A JSON object from key, value pairs; numbers stay numbers, JSON stays JSON, the rest is text. */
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

    private Shop shop(String id) {
        for (Shop shop : shops) {
            if (shop.id.equals(id)) {
                return shop;
            }
        }
        return null;
    }

    private Dish dish(String shopId, String id) {
        for (Dish dish : dishes) {
            if (dish.shopId.equals(shopId) && dish.id.equals(id)) {
                return dish;
            }
        }
        JsonObject set = id != null && id.contains("-groupons") ? shopVariantEndpoints.set(shopId, id) : null;
        return set == null ? null : new Dish(id, shopId, "sets", "Set meals", set.get("name").getAsString(), set.get("price").getAsDouble(), 0);
    }

    private JsonObject shopInfo(Shop shop) {
        return obj("shop_id", shop.id, "shop_name", shop.name, "bussiness_status", "5", "brand_type", "",
                "takeout_price", price(shop.takeoutPrice), "takeout_cost", price(shop.takeoutCost),
                "saled_month", shop.monthSales, "delivery_time", String.valueOf(shop.deliveryMinutes), "is_store", favourites.contains(shop.id) ? "1" : "0",
                "is_favorited", favourites.contains(shop.id) ? "1" : "0",
                "latitude", String.valueOf(shop.lat), "longitude", String.valueOf(shop.lng),
                "comment_num", String.valueOf(shopMenuEndpoints.commentCount(shop.id)));
    }

    private JsonObject shopMenu(Shop shop) {
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        for (Dish dish : dishes) {
            if (!dish.shopId.equals(shop.id)) {
                continue;
            }
            JsonObject category = categories.computeIfAbsent(dish.categoryId,
                    id -> obj("catalog", dish.categoryName, "category_id", id, "data", new JsonArray()));
            category.getAsJsonArray("data").add(dishItem(dish));
        }
        JsonArray menu = new JsonArray();
        categories.values().forEach(menu::add);
        JsonObject result = obj("shop_info", shopInfo(shop), "takeout_menu", menu);
        // the header's topic (dish_special_topic): the shop's dishes that orders not cancelled took, the most taken first
        Map<String, Integer> taken = new HashMap<>();
        for (Order order : orders.values()) {
            if (order.shop.id.equals(shop.id) && !order.cancelled) {
                order.items.forEach((id, pieces) -> taken.merge(id, pieces, Integer::sum));
            }
        }
        JsonArray topic = new JsonArray();
        dishes.stream().filter(dish -> dish.shopId.equals(shop.id) && taken.containsKey(dish.id))
                .sorted(Comparator.comparingInt(dish -> -taken.get(dish.id))).forEach(dish -> {
                    JsonObject item = dishItem(dish);
                    item.addProperty("recommend_text", "Ordered " + taken.get(dish.id) + " times");
                    topic.add(item);
                });
        if (topic.size() > 0) {
            JsonArray topics = new JsonArray();
            topics.add(obj("child_topic_name", "Most ordered", "child_topic_dish", topic));
            result.add("dish_special_topic", obj("topic_data", topics));
        }
        return result;
    }

    private static JsonObject dishItem(Dish dish) {
        return obj("item_id", dish.id, "name", dish.name, "url", "", "category_id", dish.categoryId,
                "category_name", dish.categoryName, "current_price", price(dish.price), "origin_price", price(dish.price),
                "packge_box_price", price(dish.boxPrice), "packge_box_number", "1", "on_sale", "1", "left_num", "999",
                "min_order_number", "1", "shopId", dish.shopId, "require_category_id", REQUIRED_CATEGORY.getOrDefault(dish.shopId, ""));
    }

    /**
     * The shop's dishes whose name holds the word wd, case aside; without a word, none, or for the
     * suggestions (searchinshopsug, which the app asks without one) all of them.
     */
    private JsonObject searchInShop(Map<String, String> params, boolean suggest) {
        JsonArray list = new JsonArray();
        String word = params.getOrDefault("wd", "").toLowerCase();
        for (Dish dish : dishes) {
            if (dish.shopId.equals(params.get("shop_id")) && (word.isEmpty() ? suggest : dish.name.toLowerCase().contains(word))) {
                list.add(dishItem(dish));
            }
        }
        return obj("dish_list", list, "total", list.size());
    }

    /** Reads a products list: a JSON array of {id (or item_id, dish_id, product_index), quantity (or num, number, product_quantity)}. */
    private static Map<String, Integer> products(String text) {
        Map<String, Integer> items = new LinkedHashMap<>();
        if (isEmpty(text)) {
            return items;
        }
        try {
            for (com.google.gson.JsonElement element : com.google.gson.JsonParser.parseString(text).getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                String id = null;
                int quantity = 1;
                for (String key : new String[]{"id", "item_id", "dish_id", "product_index"}) {
                    id = id == null && item.has(key) ? item.get(key).getAsString() : id;
                }
                for (String key : new String[]{"quantity", "num", "number", "product_quantity"}) {
                    quantity = item.has(key) ? item.get(key).getAsInt() : quantity;
                }
                if (id != null && quantity > 0) {
                    items.merge(id, quantity, Integer::sum);
                }
            }
        } catch (RuntimeException e) {
            items.clear();
        }
        return items;
    }

    private static String productsText(Map<String, Integer> items) {
        JsonArray array = new JsonArray();
        items.forEach((id, quantity) -> array.add(obj("id", id, "quantity", quantity)));
        return array.toString();
    }

    /** The dish id in a cart item id "pocket:dish[-features,][@...]", or the id itself; a set meal's "set-groupons[...]" whole. */
    static String dishIdOf(String siId) {
        String id = siId == null ? "" : siId.substring(siId.indexOf(':') + 1);
        if (id.contains("-groupons[")) {
            return id;
        }
        for (char end : new char[]{'-', '@'}) {
            id = id.indexOf(end) > 0 ? id.substring(0, id.indexOf(end)) : id;
        }
        return id;
    }

    /** The cart's pieces by dish id. */
    private static Map<String, Integer> byDish(Map<String, Integer> cart) {
        Map<String, Integer> items = new LinkedHashMap<>();
        cart.forEach((siId, quantity) -> items.merge(dishIdOf(siId), quantity, Integer::sum));
        return items;
    }

    /**
     * Cart operation o_type on item si_id, num pieces (1 when absent): add, minus, modify (set to num),
     * delete, change (old_si_id to si_id), clear, order (the dishes of order order_id), select (is_select
     * "1" chooses item si_id, or every item without one, "0" leaves it out); itemlist and the rest only
     * list the shop's cart, which the server keeps by item id. An item put in again comes chosen.
     */
    private JsonObject cartOper(Map<String, String> params) {
        Shop shop = shop(params.get("shop_id"));
        Map<String, Integer> cart = carts.computeIfAbsent(shop.id, id -> new LinkedHashMap<>());
        String siId = params.get("si_id");
        int num = Math.max(1, (int) number(params.get("num")));
        String type = String.valueOf(params.get("o_type"));
        boolean known = dish(shop.id, dishIdOf(siId)) != null;
        java.util.Set<String> left = unchosen.computeIfAbsent(shop.id, id -> new java.util.HashSet<>());
        left.retainAll(cart.keySet());
        if (known && ("add".equals(type) || "change".equals(type))) {
            if ("change".equals(type)) {
                num = Math.max(num, cart.getOrDefault(params.get("old_si_id"), 0));
                cart.remove(params.get("old_si_id"));
            }
            cart.merge(siId, num, Integer::sum);
        } else if (known && "modify".equals(type)) {
            cart.put(siId, num);
        } else if ("minus".equals(type) && cart.containsKey(siId)) {
            cart.put(siId, cart.get(siId) - num);
        } else if ("delete".equals(type)) {
            cart.remove(siId);
        } else if ("clear".equals(type)) {
            cart.clear();
        } else if ("order".equals(type) && orders.containsKey(params.get("order_id"))) {
            orders.get(params.get("order_id")).items.forEach((id, quantity) -> cart.merge("0:" + id, quantity, Integer::sum));
        } else if ("select".equals(type)) {
            for (String id : isEmpty(siId) ? cart.keySet() : java.util.Collections.singleton(siId)) {
                if ("0".equals(params.get("is_select"))) {
                    left.add(id);
                } else {
                    left.remove(id);
                }
            }
        }
        cart.values().removeIf(n -> n <= 0);
        if (cart.isEmpty()) {
            carts.remove(shop.id);
        }
        return cartItem(shop, cart);
    }

    /** A shop's cart; its totals, products and select_kind_num count the chosen items only. */
    private JsonObject cartItem(Shop shop, Map<String, Integer> cart) {
        Map<String, Integer> chosen = new LinkedHashMap<>(cart);
        chosen.keySet().removeAll(unchosen.getOrDefault(shop.id, java.util.Collections.emptySet()));
        Quote quote = quote(shop, byDish(chosen), null);
        JsonArray items = new JsonArray();
        int number = 0;
        for (Map.Entry<String, Integer> entry : cart.entrySet()) {
            Dish dish = dish(shop.id, dishIdOf(entry.getKey()));
            number += entry.getValue();
            items.add(obj("si_id", entry.getKey(), "item_id", dish.id, "name", dish.name, "num", entry.getValue(), "c_price", price(dish.price),
                    "o_price", price(dish.price), "category_id", dish.categoryId, "is_select", chosen.containsKey(entry.getKey()) ? "1" : "0",
                    "item_status", "1", "min_order_number", 1, "arr_dish_tip", chosenOptions(menuDish(dish, entry.getKey())),
                    "bdwm_url", shop.link + (shop.isStore == 1 ? "&itemId=" : "&categoryId=" + dish.categoryId + "&dishId=") + dish.id));
        }
        JsonArray pockets = new JsonArray();
        pockets.add(obj("pocket_id", 0, "pocket_name", "", "item_list", items));
        JsonObject shopInfo = shopInfo(shop);
        shopInfo.addProperty("bdwm_url", shop.link);
        return obj("shop_info", shopInfo, "cart_type", "cater", "number", number, "origin_price", price(quote.dishes + quote.box),
                "current_price", price(quote.dishes + quote.box), "package_price", price(quote.box), "products", productsText(byDish(chosen)),
                "diff_takeout_price", price(Math.max(0, shop.takeoutPrice - quote.dishes)), "origin_takeout_cost", price(shop.takeoutCost),
                "select_kind_num", chosen.size(), "item_list", items, "pocket_list", pockets);
    }

    /**
     * The dish as the shop's menu gives it, with its options (dish_features) and optional ingredients (ingredient_groups);
     * the options that cart item siId names after its '-' chosen, and the ingredients its "-items[...]" names (product_id).
     */
    private JsonObject menuDish(Dish dish, String siId) {
        Map<String, String> query = new HashMap<>();
        query.put("shop_id", dish.shopId);
        JsonArray list = new JsonArray();
        list.add(dishItem(dish));
        JsonObject item = com.google.gson.JsonParser.parseString(shopDetailsEndpoints.amend("searchinshop", query, ok(obj("dish_list", list)), url()))
                .getAsJsonObject().getAsJsonObject("result").getAsJsonArray("dish_list").get(0).getAsJsonObject();
        String id = siId.substring(siId.indexOf(':') + 1).split("@")[0];
        List<String> extras = new ArrayList<>();
        if (id.contains("-items[")) {
            for (com.google.gson.JsonElement extra : com.google.gson.JsonParser.parseString(id.substring(id.indexOf("-items[") + 6)).getAsJsonArray()) {
                extras.add(extra.getAsJsonObject().get("product_id").getAsString());
            }
            id = id.substring(0, id.indexOf("-items["));
        }
        List<String> chosen = java.util.Arrays.asList(id.contains("-") ? id.substring(id.indexOf('-') + 1).split(",") : new String[0]);
        for (com.google.gson.JsonElement group : item.has("dish_features") ? item.getAsJsonArray("dish_features") : new JsonArray()) {
            for (com.google.gson.JsonElement choice : group.getAsJsonObject().getAsJsonArray("dish_features_data")) {
                choice.getAsJsonObject().addProperty("is_select", chosen.contains(choice.getAsJsonObject().get("id").getAsString()) ? "1" : "0");
            }
        }
        for (JsonObject block : ingredientBlocks(item)) {
            boolean any = false;
            for (JsonObject extra : ingredientItems(block)) {
                any |= extras.contains(extra.get("item_sku_id").getAsString());
                extra.addProperty("is_select", extras.contains(extra.get("item_sku_id").getAsString()) ? "1" : "0");
            }
            block.addProperty("is_selected", any ? "1" : "0");
        }
        return item;
    }

    private static List<JsonObject> ingredientBlocks(JsonObject item) {
        List<JsonObject> blocks = new ArrayList<>();
        for (com.google.gson.JsonElement block : item.has("ingredient_groups") ? item.getAsJsonArray("ingredient_groups") : new JsonArray()) {
            blocks.add(block.getAsJsonObject());
        }
        return blocks;
    }

    /** The items of an ingredient block, whether listed (ingredient_item) or in named groups (ingredient_items). */
    private static List<JsonObject> ingredientItems(JsonObject block) {
        List<JsonObject> items = new ArrayList<>();
        JsonArray groups = new JsonArray();
        if (block.has("ingredient_item")) {
            groups.add(block);
        }
        for (com.google.gson.JsonElement group : block.has("ingredient_items") ? block.getAsJsonArray("ingredient_items") : new JsonArray()) {
            groups.add(group);
        }
        for (com.google.gson.JsonElement group : groups) {
            for (com.google.gson.JsonElement each : group.getAsJsonObject().getAsJsonArray("ingredient_item")) {
                items.add(each.getAsJsonObject());
            }
        }
        return items;
    }

    /** The names of a menu dish's chosen options and ingredients, as a cart item shows them. */
    private static JsonArray chosenOptions(JsonObject item) {
        JsonArray names = new JsonArray();
        for (com.google.gson.JsonElement group : item.has("dish_features") ? item.getAsJsonArray("dish_features") : new JsonArray()) {
            for (com.google.gson.JsonElement choice : group.getAsJsonObject().getAsJsonArray("dish_features_data")) {
                if ("1".equals(choice.getAsJsonObject().get("is_select").getAsString())) {
                    names.add(choice.getAsJsonObject().get("name"));
                }
            }
        }
        for (JsonObject block : ingredientBlocks(item)) {
            for (JsonObject extra : ingredientItems(block)) {
                if ("1".equals(extra.get("is_select").getAsString())) {
                    names.add(extra.get("name"));
                }
            }
        }
        return names;
    }

    /** Every shop's cart; the global cart's 清空 asks it with o_carts_type "clear", which empties them all first. */
    private JsonObject cartList() {
        JsonArray list = new JsonArray();
        JsonArray away = new JsonArray();
        carts.forEach((shopId, cart) -> (outOfRange.contains(shopId) ? away : list).add(cartItem(shop(shopId), cart)));
        return obj("cart_list", list, "cart_list_not_inregion", away, "total", list.size() + away.size());
    }

    private JsonObject checkCategory(Map<String, String> params) {
        String required = REQUIRED_CATEGORY.get(params.get("shop_id"));
        if (required != null) {
            for (String id : products(params.get("products")).keySet()) {
                Dish dish = dish(params.get("shop_id"), id);
                if (dish != null && dish.categoryId.equals(required)) {
                    required = null;
                    break;
                }
            }
        }
        String name = "";
        for (Dish dish : dishes) {
            if (required != null && dish.shopId.equals(params.get("shop_id")) && dish.categoryId.equals(required)) {
                name = dish.categoryName;
            }
        }
        return obj("require_category_id", required == null ? "" : required, "require_category_name", name, "prescription_msg", "", "bdwm_url", "");
    }

    /** Totals of the items at the shop's prices: dishes, boxes, delivery fee, less the coupon when its limit is met. */
    private Quote quote(Shop shop, Map<String, Integer> items, String couponId) {
        Quote quote = new Quote();
        for (Map.Entry<String, Integer> entry : items.entrySet()) {
            Dish dish = dish(shop.id, entry.getKey());
            if (dish != null) {
                quote.dishes += dish.price * entry.getValue();
                quote.box += dish.boxPrice * entry.getValue();
            }
        }
        for (Coupon coupon : coupons) {
            if (coupon.id.equals(couponId) && !coupon.used && quote.dishes >= coupon.limit) {
                quote.coupon = coupon;
                quote.discount = coupon.amount;
            }
        }
        quote.total = Math.max(0, quote.dishes + quote.box + shop.takeoutCost - quote.discount);
        return quote;
    }

    private JsonArray couponItems(double dishesPrice) {
        JsonArray list = new JsonArray();
        for (Coupon coupon : coupons) {
            list.add(obj("id", coupon.id, "name", coupon.name, "amount", price(coupon.amount), "limit_amount", price(coupon.limit),
                    "is_available", !coupon.used && dishesPrice >= coupon.limit ? "1" : "0",
                    "amount_to_available", price(Math.max(0, coupon.limit - dishesPrice)), "coupon_state", coupon.used ? "1" : "0",
                    "use_condition", coupon.id));
        }
        return list;
    }

    private String confirmOrder(Map<String, String> params) {
        Shop shop = shop(params.get("shop_id"));
        Map<String, Integer> items = products(params.get("products"));
        items.keySet().removeIf(id -> shop == null || dish(shop.id, id) == null);
        if (shop == null || items.isEmpty()) {
            return error("1", shop == null ? "no such shop" : "no dishes");
        }
        String couponId = first(params, "coupon_id", "plat_coupon_id");
        Quote quote = quote(shop, items, couponId);
        quoted.put(shop.id, items);
        // a row for each chosen cart item of a dish, with the choices the cart keeps for it (dish_features)
        Map<String, Integer> lines = new LinkedHashMap<>(carts.getOrDefault(shop.id, java.util.Collections.emptyMap()));
        lines.keySet().removeAll(unchosen.getOrDefault(shop.id, java.util.Collections.emptySet()));
        JsonArray products = new JsonArray();
        for (Map.Entry<String, Integer> entry : items.entrySet()) {
            Dish dish = dish(shop.id, entry.getKey());
            int left = entry.getValue();
            for (Map.Entry<String, Integer> line : lines.entrySet()) {
                if (left > 0 && dish.id.equals(dishIdOf(line.getKey()))) {
                    int number = Math.min(left, line.getValue());
                    left -= number;
                    JsonArray features = new JsonArray();
                    chosenOptions(menuDish(dish, line.getKey())).forEach(choice -> features.add(obj("option_value", choice.getAsString())));
                    products.add(obj("id", dish.id, "name", dish.name, "number", String.valueOf(number),
                            "total_price", price(dish.price * number), "dish_features", features));
                }
            }
            if (left > 0) {
                products.add(obj("id", dish.id, "name", dish.name, "number", String.valueOf(left), "total_price", price(dish.price * left)));
            }
        }
        // the user's saved addresses, those the shop delivers to first (the chosen one first among them), then the others
        List<com.google.gson.JsonElement> saved = new ArrayList<>();
        addressList(shop).getAsJsonArray("address_data").forEach(saved::add);
        saved.sort(Comparator.comparingInt(each -> 2 * (1 - each.getAsJsonObject().get("in_regions").getAsInt())
                + (each.getAsJsonObject().get("id").getAsString().equals(params.get("address_id")) ? 0 : 1)));
        JsonArray address = new JsonArray();
        saved.forEach(address::add);
        String total = price(quote.total);
        // ordered now, it arrives after the shop's delivery time
        JsonObject shopInfo = shopInfo(shop);
        shopInfo.addProperty("expect_arrived_time", String.valueOf(System.currentTimeMillis() / 1000 + shop.deliveryMinutes * 60L));
        JsonObject result = obj("order_info", obj("dishes_price", price(quote.dishes), "box_price", price(quote.box), "total_price", total,
                        "total_order_price", price(quote.dishes + quote.box + shop.takeoutCost), "sub_total_price", total,
                        "sub_total_order_price", price(quote.dishes + quote.box + shop.takeoutCost),
                        "save_price", price(quote.discount), "total_discount_price", price(quote.discount)),
                "pay_info", obj("totalPrice", total, "is_support_pay", "1", "pay_plat_list", payPlats()), "address_type", address.size() == 0 ? 0 : 1,
                "shop_info", shopInfo, "productlist", products, "address", address,
                "coupon_info", couponItems(quote.dishes), "coupon_available", quote.coupon == null ? "0" : "1",
                "total_discount_price", price(quote.discount), "is_support_pay", "1",
                "left_pay_info", new JsonObject(), "card_pay_info", new JsonObject(), "star_info", obj("is_show", "0"),
                "number_of_meals", new JsonObject(), "greetingcard_info", obj("is_support_greetingcard", "0"),
                "send_time", sendTime != null ? sendTime : sendTimes(shop), "delivery_info", new JsonObject(), "invoice_info", new JsonObject(), "guest_info", new JsonObject(),
                "takeout_cost_info_ext", obj("takeout_cost", price(shop.takeoutCost), "send_price", price(shop.takeoutCost)),
                "takeoutcost_msg", price(shop.takeoutCost), "start_dispatch_text",
                quote.dishes < shop.takeoutPrice ? "Add " + price(shop.takeoutPrice - quote.dishes) + " more" : "");
        if (address.size() > 0 && address.get(0).getAsJsonObject().get("in_regions").getAsInt() == 0
                && address.get(0).getAsJsonObject().get("id").getAsString().equals(params.get("address_id"))) {
            // the chosen address, and every other, is beyond the shop's delivery range
            result.add("takeout_price_notice", obj("title", "Out of delivery range", "message", shop.name + " delivers within "
                    + price(DELIVERY_RANGE / 1000) + " km of the shop", "left_button", "Change address", "right_button", "Back to shops"));
        }
        return ok(result);
    }

    /** Whether the address lies within the shop's delivery range. */
    private static boolean inRegions(JsonObject address, Shop shop) {
        String[] at = address.get("location").getAsString().split(",");
        return at.length == 2 && distance(number(at[1]), number(at[0]), shop.lat, shop.lng) <= DELIVERY_RANGE;
    }

    /** Delivery times offered today: as soon as possible (timestamp "1", which the app takes as the default), then each half hour after the shop's delivery time. */
    private static JsonObject sendTimes(Shop shop) {
        JsonArray times = new JsonArray();
        times.add(obj("time", "As soon as possible", "timestamp", "1", "takeout_cost", price(shop.takeoutCost)));
        long first = (System.currentTimeMillis() / 1000 / 1800 + 1) * 1800 + shop.deliveryMinutes * 60L;
        for (int i = 0; i < 4; i++) {
            long at = first + i * 1800L;
            times.add(obj("time", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(at * 1000)), "timestamp", String.valueOf(at),
                    "takeout_cost", price(shop.takeoutCost)));
        }
        JsonArray days = new JsonArray();
        days.add(obj("day", "Today", "times", times));
        return obj("days", days);
    }

    /** The pay methods offered on confirm: online pay through the cashier (code 6), chosen. */
    private static JsonArray payPlats() {
        JsonArray plats = new JsonArray();
        plats.add(obj("type", "6", "text", "Online pay", "status", "1", "selected", "1"));
        return plats;
    }

    private String bookOrder(Map<String, String> params) {
        Shop shop = shop(params.get("shop_id"));
        Map<String, Integer> items = shop == null ? null
                : quoted.containsKey(shop.id) ? quoted.get(shop.id) : carts.containsKey(shop.id) ? byDish(carts.get(shop.id)) : null;
        if (shop == null || items == null || items.isEmpty()) {
            return error("1", shop == null ? "no such shop" : "no dishes");
        }
        if (!addresses.containsKey(params.get("address_id"))) {
            return error("1", "no such address");
        }
        Quote quote = quote(shop, items, first(params, "coupon_id", "plat_coupon_id"));
        if (quote.dishes < shop.takeoutPrice) {
            return error("1", "below the minimum order of " + price(shop.takeoutPrice));
        }
        Order order = new Order(String.valueOf(nextOrderId++), shop, new LinkedHashMap<>(items), addresses.get(params.get("address_id")), quote);
        order.note = params.getOrDefault("user_note", "");
        if (quote.coupon != null) {
            quote.coupon.used = true;
        }
        orders.put(order.id, order);
        quoted.remove(shop.id);
        // only the chosen items were ordered; those the marks left out stay in the cart
        carts.computeIfPresent(shop.id, (id, cart) -> {
            cart.keySet().retainAll(unchosen.getOrDefault(id, java.util.Collections.emptySet()));
            return cart.isEmpty() ? null : cart;
        });
        message("1", "Order booked at " + shop.name, order.id);
        return ok(obj("order_id", order.id, "pay_params", "order_" + order.id, "total_price", price(order.total), "need_jump", 0));
    }

    /** The order that pay params ("order_<id>") name. */
    private Order orderOf(String payParams) {
        return payParams != null && payParams.startsWith("order_") ? orders.get(payParams.substring(6)) : null;
    }

    private JsonObject cashier(Order order) {
        JsonArray plats = new JsonArray();
        plats.add(obj("name", "Alipay", "pay_supplier", 3, "amount", price(order.total), "status", 1,
                "selected", 1, "pay_params", "order_" + order.id));
        return obj("order_id", order.id, "left_time", order.paid || order.cancelled ? 0 : 900, "goods_name", order.shop.name,
                "amount", price(order.total), "balance_conflict", "", "pay_plat_list", plats);
    }

    private JsonObject goToPay(Order order) {
        return obj("order_id", order.id, "shop_id", order.shop.id, "pay_params", "order_" + order.id, "can_withhold", withholdSigns.get("1"));
    }

    private JsonObject orderItem(Order order) {
        JsonArray products = new JsonArray();
        int count = 0;
        for (Map.Entry<String, Integer> entry : order.items.entrySet()) {
            Dish dish = dish(order.shop.id, entry.getKey());
            count += entry.getValue();
            JsonObject product = obj("id", dish.id, "name", dish.name, "number", String.valueOf(entry.getValue()), "cart_id", "0",
                    "product_index", dish.id, "total_price", price(dish.price * entry.getValue()));
            if (order.groupons != null) {
                product.add("groupons", order.groupons);
            }
            products.add(product);
        }
        String status = order.cancelled ? "Cancelled" : order.paid ? "Paid" : "Waiting for pay";
        return obj("order_id", order.id, "shop_id", order.shop.id, "shop_name", order.shop.name, "status", order.cancelled ? 1 : 2,
                "order_status", order.cancelled ? "10" : order.paid ? "1" : "0", "pay_status", order.paid ? 1 : 0, "total_price", price(order.total),
                "order_feed_last", obj("stype", "0", "is_self_delivery", "0", "msg", status, "prompt", status, "time", String.valueOf(order.created),
                        "timestamp", String.valueOf(order.created), "show_track", order.paid && !order.cancelled ? 1 : 0, "button_list", new JsonArray()),
                "user_can_cancel", order.cancelled ? "0" : "1", "display_cancel", order.cancelled ? "0" : "1", "cancel_apply_valid", order.cancelled ? 0 : 1,
                "is_history", order.cancelled ? "1" : "0", "create_time", String.valueOf(order.created), "time", String.valueOf(order.created),
                "date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(order.created * 1000)),
                "pay_params", order.paid || order.cancelled ? "" : "order_" + order.id, "user_real_name", order.address.get("user_name"),
                "user_phone", order.address.get("user_phone"), "user_address", order.address.get("address"),
                "user_note", order.note, "show_discount_price", price(order.discount), "is_refund", order.refunded > 0 ? 1 : 0,
                "order_detail", obj("products", products, "product_num_total", String.valueOf(count), "box_price", price(order.box),
                        "send_price", price(order.total - order.dishes - order.box + order.discount), "total_price", price(order.total),
                        "real_total_price", price(order.total - order.refunded)));
    }

    private JsonObject orderList(Map<String, String> params) {
        boolean history = "1".equals(params.get("is_history"));
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.cancelled == history) {
                list.add(0, order);
            }
        }
        int start = Math.max(0, (int) number(params.get("start")));
        int count = Math.max(1, (int) number(params.getOrDefault("count", "10")));
        JsonArray data = new JsonArray();
        for (Order order : list.subList(Math.min(start, list.size()), Math.min(list.size(), start + count))) {
            data.add(orderItem(order));
        }
        return obj("total", list.size(), "orderlist_data", data);
    }

    private JsonObject orderDetail(Order order) {
        JsonObject detail = orderItem(order);
        // the detail's info block shows its order time as date, a space and time: the day and the time of day
        detail.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(order.created * 1000)));
        detail.addProperty("time", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(order.created * 1000)));
        detail.add("order_history", orderAtmeEndpoints.history(order));
        if (order.paid) {
            // the order's activity page: a link the app's router leaves to its translucent web view, which opens its url
            detail.add("usermarketing_info", obj("order_activity_h5_url", "bdwm://h5activity?url="
                    + java.net.URLEncoder.encode(url() + "/h5/orderactivity?order_id=" + order.id, StandardCharsets.UTF_8)));
        }
        return obj("pay_params", detail.get("pay_params"), "orderdetail_data", detail, "order_id", order.id, "status", order.paid ? 1 : 0);
    }

    private String cancelOrder(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.cancelled) {
            return error("1", order == null ? "no such order" : "already cancelled");
        }
        order.cancelled = true;
        order.cancelledTime = order.refundedTime = System.currentTimeMillis() / 1000;
        for (Coupon coupon : coupons) {
            if (coupon.id.equals(order.couponId)) {
                coupon.used = false;
            }
        }
        if (order.paid) {
            order.refunded = order.total;
        }
        message("1", "Order cancelled", order.id);
        return ok(obj("jump_order_detail", "1"));
    }

    private JsonObject partRefundInfo(Order order) {
        JsonObject detail = orderItem(order);
        JsonArray reasons = new JsonArray();
        reasons.add(obj("code", "1", "reason", "Dish missing"));
        return obj("is_can_partrefund", order.paid && !order.cancelled ? "1" : "0", "apply_type", 1,
                "total_products", detail.getAsJsonObject("order_detail").get("products"), "refund_products", new JsonArray(),
                "reasons", reasons, "refund_info", obj("refund_price", price(order.refunded), "origin_total_price", price(order.total), "prompt", ""));
    }

    /** Refunds the given products (refund_products list) of a paid order at their prices. */
    private String partRefund(Map<String, String> params) {
        Order order = orders.get(params.get("order_id"));
        if (order == null || !order.paid || order.cancelled) {
            return error("1", order == null ? "no such order" : "order can't be refunded");
        }
        double amount = 0;
        for (Map.Entry<String, Integer> entry : products(params.get("refund_products")).entrySet()) {
            Dish dish = dish(order.shop.id, entry.getKey());
            if (dish != null && order.items.containsKey(dish.id)) {
                amount += (dish.price + dish.boxPrice) * Math.min(entry.getValue(), order.items.get(dish.id));
            }
        }
        order.refunded = Math.min(order.total, order.refunded + amount);
        order.refundedTime = System.currentTimeMillis() / 1000;
        return ok(obj("order_id", order.id, "refund_amount", price(amount)));
    }

    private JsonObject refundList() {
        JsonArray data = new JsonArray();
        for (Order order : orders.values()) {
            if (order.refunded > 0) {
                data.add(obj("order_id", order.id, "shop_name", order.shop.name, "refund_amount", price(order.refunded)));
            }
        }
        return obj("total", data.size(), "data", data);
    }

    private JsonObject favouriteList(Map<String, String> params) {
        double lat = number(params.get("e_lat"));
        double lng = number(params.get("e_lng"));
        JsonArray list = new JsonArray();
        for (String id : favourites) {
            Shop shop = shop(id);
            JsonObject item = shopInfo(shop);
            item.addProperty("distance", (int) Math.round(distance(lat, lng, shop.lat, shop.lng)));
            item.add("brand_combine_shops", hostEndpoints.branches(shop, shops, lat, lng));
            list.add(item);
        }
        return obj("total", list.size(), "shop_info", list);
    }

    private JsonObject couponList(boolean usable) {
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement item : couponItems(Double.MAX_VALUE)) {
            if ("0".equals(item.getAsJsonObject().get("coupon_state").getAsString()) == usable) {
                list.add(item);
            }
        }
        return obj("coupon_list_result", obj("coupon_data", list, "shop_coupon_data", new JsonArray(), "tab_data", new JsonArray(), "coupon_center_url", ""));
    }

    private JsonObject userCenter() {
        int usable = couponList(true).getAsJsonObject("coupon_list_result").getAsJsonArray("coupon_data").size();
        JsonArray info = new JsonArray();
        info.add(obj("type", "left", "name", "Balance", "amount", price(0), "unit", ""));
        info.add(obj("type", "promos", "name", "Coupons", "amount", String.valueOf(usable), "unit", ""));
        info.add(obj("type", "favorite", "name", "Favourites", "amount", String.valueOf(favourites.size()), "unit", ""));
        // 我的's cash coupons: the user's unused ones, each opening its shops by its use condition (couponclosure)
        JsonArray unused = new JsonArray();
        for (Coupon coupon : coupons) {
            if (!coupon.used) {
                unused.add(obj("amount", price(coupon.amount), "name", coupon.name, "use_condition", coupon.id, "limit_amount", price(coupon.limit)));
            }
        }
        JsonObject hongbao = obj("coupon_center_url", url() + "/h5/couponcenter", "coupon_list_url", "bdwm://native?pageName=coupon",
                "coupon_numbers", String.valueOf(unused.size()), "coupon_list", unused);
        return obj("user_info", info, "user_center_list", new JsonArray(), "common_list", new JsonArray(), "activity_list", new JsonArray(),
                "hongbao_coupon", hongbao);
    }

    private JsonObject pushButtons() {
        JsonArray list = new JsonArray();
        switches.forEach((id, status) -> list.add(obj("switch_id", id, "switch_name", "1".equals(id) ? "Order updates" : "Offers",
                "switch_content", "", "switch_status", status)));
        return obj("switch_data", list);
    }

    private JsonObject withholdList() {
        JsonArray list = new JsonArray();
        withholdSigns.forEach((channel, status) -> {
            JsonArray signText = new JsonArray();
            signText.add("1".equals(status) ? "Signed" : "Not signed");
            list.add(obj("name", "Balance", "sign_channel", channel, "sign_channel_msg", "Balance", "status", status, "sign_text", signText));
        });
        return obj("channel_list", list);
    }

    private void message(String typeId, String alert, String orderId) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("msg_id", String.valueOf(nextMessageId++));
        message.put("type_id", typeId);
        message.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        message.put("alert", alert + " (" + orderId + ")");
        message.put("is_read", "0");
        message.put("url", "");
        messages.add(0, message);
    }

    private JsonObject messageTypes() {
        Map<String, JsonObject> types = new LinkedHashMap<>();
        for (Map<String, String> message : messages) {
            JsonObject type = types.computeIfAbsent(message.get("type_id"), id -> obj("type_id", id, "type_name", "Orders",
                    "new_msg_num", 0, "time", message.get("time"), "alert", message.get("alert"), "url", ""));
            if ("0".equals(message.get("is_read"))) {
                type.addProperty("new_msg_num", type.get("new_msg_num").getAsInt() + 1);
            }
        }
        JsonArray list = new JsonArray();
        types.values().forEach(list::add);
        return obj("total", list.size(), "message_type", list);
    }

    /** Messages of a type, newest first, paged; listing them marks them read. */
    private JsonObject messageList(Map<String, String> params) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> message : messages) {
            if (message.get("type_id").equals(params.get("type_id"))) {
                list.add(message);
            }
        }
        int count = Math.max(1, (int) number(params.getOrDefault("count", "20")));
        int page = Math.max(1, (int) number(params.getOrDefault("page", "1")));
        JsonArray array = new JsonArray();
        for (Map<String, String> message : list.subList(Math.min(list.size(), (page - 1) * count), Math.min(list.size(), page * count))) {
            array.add(GSON.toJsonTree(message));
            message.put("is_read", "1");
        }
        return obj("total", list.size(), "type_name", "Orders", "last_msg_id", list.isEmpty() ? "" : list.get(list.size() - 1).get("msg_id"), "message_list", array);
    }

    private JsonObject startUp() {
        JsonObject result = new JsonObject();
        result.addProperty("service_time", System.currentTimeMillis() / 1000);
        JsonObject privacy = new JsonObject();
        privacy.addProperty("version", PRIVACY_VERSION);
        privacy.addProperty("privacySwitch", "on");
        result.add("privacyManage", privacy);
        JsonObject appSwitch = new JsonObject();
        appSwitch.addProperty("httpdns", 0);
        appSwitch.addProperty("skyactivity", "0");
        appSwitch.addProperty("negfeedback", 1);
        result.add("app_switch", appSwitch);
        PlatformEndpoints.addToStartUp(result, url());
        return result;
    }

    private JsonObject homeFeed(Map<String, String> params) {
        final double lat = number(params.get("e_lat"));
        final double lng = number(params.get("e_lng"));
        List<Shop> list = hostEndpoints.leads(hostEndpoints.listed(params, shops, dishes));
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
            item.addProperty("bdwm_url", shop.link);
            item.addProperty("is_store", shop.isStore);
            item.add("brand_combine_shops", hostEndpoints.branches(shop, shops, lat, lng));
            shopInfo.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("shop_info", shopInfo);
        result.addProperty("total", list.size());
        result.addProperty("has_next_page", to < list.size() ? 1 : 0);
        result.addProperty("nearshop_msg", "（" + list.size() + "家）");
        result.add("shopfilter", hostEndpoints.shopFilter(shops, dishes, lat, lng));
        if (!list.isEmpty()) {
            // home's 食安公示 entry: the food-safety notices of the shops that deliver here
            result.add("safe_announcement", obj("food_safe_announcement", "Food safety notices of the shops near you",
                    "show_url", url() + "/h5/foodsafety?e_lat=" + lat + "&e_lng=" + lng));
        }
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

    /**
     * The position sent, named after the nearest place: the place's own name and address when it
     * is within AT_PLACE metres, else "near" them.
     */
    private JsonObject reverseGeocoding(Map<String, String> params) {
        Place place = nearest(params);
        String lat = first(params, "e_loc_lat", "e_lat", "lat");
        String lng = first(params, "e_loc_lng", "e_lng", "lng");
        String near = distance(number(lat), number(lng), place.lat, place.lng) <= AT_PLACE ? "" : "near ";
        JsonObject address = new JsonObject();
        address.addProperty("name", near + place.name);
        address.addProperty("address", near + place.address);
        address.addProperty("latitude", lat);
        address.addProperty("longitude", lng);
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

    /** The user's addresses, last used first; asked for a shop, each says whether the shop delivers there (in_regions). */
    private JsonObject addressList(Shop shop) {
        List<Map<String, String>> sorted = new ArrayList<>(addresses.values());
        sorted.sort(Comparator.comparingLong((Map<String, String> a) -> -(long) number(a.get("last_used_time"))));
        JsonArray list = new JsonArray();
        for (Map<String, String> address : sorted) {
            JsonObject item = GSON.toJsonTree(address).getAsJsonObject();
            if (shop != null) {
                item.addProperty("in_regions", inRegions(item, shop) ? 1 : 0);
            }
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("address_data", list);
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
        address.put("e_location", address.get("location"));
        address.put("last_used_time", String.valueOf(System.currentTimeMillis() / 1000));
        addresses.put(id, address);
        JsonObject result = new JsonObject();
        result.addProperty("address_id", id);
        result.addProperty("id", id);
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

    static String price(double value) {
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

    /** Reads the text parts of a multipart form; file parts are left out. */
    private static void parseMultipart(String body, String boundary, Map<String, String> into) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split || part.substring(0, split).contains("filename=")) {
                continue;
            }
            String value = part.substring(split + 4);
            into.put(part.substring(name + 6, part.indexOf('"', name + 6)), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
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
