// Stand-in for the app's two servers, which can't be had here: the HTTP gateway (the Retrofit
// interfaces in colorful_travel/api and the image URLs of MUser/MDriver) and the TCP order socket
// (SystemService, SocketOrderMessages, ScheduledConnector). Test code only (a test source root):
// started in-process by the tests and the start command, on 127.0.0.1 only, at the addresses the
// app's settings (AppConfig, system properties ct.*) name. It keeps all its state in memory and
// does the work itself; its fixed data (standin.json) and RSA key pair (standin-key.properties)
// are made up. Dispatch is played through driver(orderId), the control API.
package com.zalronia.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps one running instance per class loader: start builds it after checking that the settings
 * name loopback addresses, and stop closes the gateway and the socket and forgets it. All state
 * lives in in-memory maps and lists, which the control methods and the Driver steps change while
 * holding the instance's lock. Driver walks an order through its states and throws
 * IllegalStateException when a step comes out of order. A net-car order goes 1, then 5 on accept,
 * 6 on start, 7 on finish and 10 once paid. Cancel turns 1 into 3 and 5 into 8. An intercity order
 * goes 2, 3, 4, 5, and cancelling it from 2 or 3 gives 8 and a refund. Net-car and taxi steps tell
 * the passenger through socket pushes, which wait in a queue until the app connects.
 */
public final class StandIn {

    static final Gson GSON = new Gson();
    static final SecureRandom RANDOM = new SecureRandom();
    static final long TOKEN_LIFETIME_MS = 30L * 24 * 3600 * 1000;
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    /** Estimates without a planned route: road distance = straight line x ROAD_FACTOR, at 30 km/h. */
    static final double ROAD_FACTOR = 1.3, KMH = 30;

    private static StandIn instance;

    final JsonObject data;
    final JsonObject tariff;
    final String publicKey;
    final PrivateKey privateKey;
    final Gateway gateway;
    final OrderSocket socket;

    // ---- state ----
    final Map<String, Account> accountsByPhone = new HashMap<>();
    final Map<String, Account> accountsById = new HashMap<>();
    final Map<String, Account> accountsByToken = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();          // phone -> {code, expiry}
    final Map<String, Order> orders = new LinkedHashMap<>();      // S.. net car, T.. taxi
    final Map<String, CityOrder> cityOrders = new LinkedHashMap<>();
    final Map<String, Object[]> files = new HashMap<>();          // fileId -> {contentType, bytes}
    final List<Map<String, Object>> receipts = new ArrayList<>();
    final List<Map<String, Object>> complaints = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> alarms = new ArrayList<>();
    private int seq = 1000, accountSeq = 10000;
    long messageSeq = 1000;

    static final class Account {
        String id, phone, pwHash, token, name, sex = "0", ageGroup = "0", head, emergName, emergPhone;
        String realName, idCard, idPhoto;
        int authState = -1;                                       // -1 none, 0 auditing, 1 passed, 2 refused
        long tokenExpiry, registered = System.currentTimeMillis(), integral;
        final Map<Integer, Map<String, Object>> addresses = new LinkedHashMap<>();   // type 1 home, 2 company
        final List<Map<String, Object>> coupons = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final Set<Long> readSystemMessages = new TreeSet<>();
        final List<Map<String, Object>> devices = new ArrayList<>();
        final List<Map<String, Object>> blacklist = new ArrayList<>();      // drivers, newest first
    }

    /** A net-car (S..) or taxi (T..) order; states as model/OrderStatus. */
    static final class Order {
        String id, phone, startAddress, endAddress, note, addressCode, departTime, createAddress, tags, evalDetail, couponId;
        boolean taxi, receipted;
        Account passenger;
        double sLat, sLng, eLat, eLng, cLat, cLng, dLat, dLng, statedFare = -1, discount;
        int state = 1, orderType, cancelReason, score, payType;
        long created = System.currentTimeMillis(), accepted, upAt, downAt;
        JsonObject driver;
        final List<double[]> track = new ArrayList<>();
        final List<String> heard = new ArrayList<>();
    }

    /** An intercity order; states as model/CityCarOrderStatus. */
    static final class CityOrder {
        String id, lineId, phone, vehicleTypeId, note, couponId, startAddress, endAddress, evaluation;
        Account passenger;
        JsonObject line, driver;
        int state = 1, travelMode, count, star;
        long created = System.currentTimeMillis(), departAt, upAt, downAt;
        double sLat, sLng, eLat, eLng, km, price, discount, refund, charge;
        boolean receipted;
    }

    private StandIn() throws Exception {
        data = new JsonParser().parse(new InputStreamReader(resource("standin.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        tariff = data.getAsJsonObject("tariff");
        Properties keys = new Properties();
        keys.load(resource("standin-key.properties"));
        publicKey = keys.getProperty("publicKey");
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(keys.getProperty("privateKey"))));
        for (JsonElement d : data.getAsJsonArray("drivers")) {
            files.put("head-" + str(d, "driverId"), new Object[]{"image/png", png(0x3366cc)});
        }
        for (JsonElement v : data.getAsJsonArray("vehicleTypes")) {
            files.put("car-" + str(v, "serviceVehicleId"), new Object[]{"image/png", png(0x999999)});
        }
        URI gatewayUrl = URI.create(setting("ct.gateway.url"));
        String socketHost = setting("ct.socket.host");
        if (!"http".equals(gatewayUrl.getScheme()) || !loopback(gatewayUrl.getHost()) || !loopback(socketHost)) {
            throw new IllegalStateException("the stand-in runs on 127.0.0.1 only: set ct.gateway.url=http://127.0.0.1:<port> and ct.socket.host=127.0.0.1");
        }
        gateway = new Gateway(this, gatewayUrl.getPort());
        socket = new OrderSocket(this, Integer.parseInt(setting("ct.socket.port")));
    }

    private static String setting(String name) {
        String value = System.getProperty(name);
        if (value == null) throw new IllegalStateException("system property " + name + " is not set (see pom.xml)");
        return value;
    }

    private static boolean loopback(String host) {
        return "127.0.0.1".equals(host) || "localhost".equals(host);
    }

    private static InputStream resource(String name) {
        InputStream in = StandIn.class.getClassLoader().getResourceAsStream(name);
        if (in == null) throw new IllegalStateException(name + " is not on the class path");
        return in;
    }

    /** Starts the stand-in once per class loader (further calls return the running one). */
    public static synchronized StandIn start() {
        if (instance == null) {
            try {
                instance = new StandIn();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static StandIn get() {
        return start();
    }

    /** Stops the servers and forgets all state (the next start() begins afresh). */
    public static synchronized void stop() {
        if (instance != null) {
            instance.gateway.stop();
            instance.socket.stop();
            instance = null;
        }
    }

    public String gatewayUrl() {
        return "http://127.0.0.1:" + gateway.port();
    }

    public int socketPort() {
        return socket.port();
    }

    // =========================================================================================
    // Control API: what the outside world does (a tester, the start command, a tried run).
    // =========================================================================================

    /** The SMS inbox of a phone: the last verify code issued to it, or null. */
    public synchronized String lastCode(String phone) {
        String[] code = codes.get(phone);
        return code == null ? null : code[0];
    }

    /** Registers the phone (if new) with the password and logs it in; returns the login reply's
     *  data (an MUser as JSON), as passengerLogin would. */
    public synchronized String session(String phone, String password) {
        Account account = accountsByPhone.get(phone);
        if (account == null) account = register(phone, password);
        return GSON.toJson(user(login(account)));
    }

    /** The payment provider's notice that an order was paid. */
    public synchronized void paid(String orderId) {
        CityOrder city = cityOrders.get(orderId);
        if (city != null) {
            if (city.state != 1) throw new IllegalStateException("intercity order " + orderId + " is not awaiting payment");
            city.state = 2;
            useCoupon(city.passenger, city.couponId);
            message(city.passenger, "支付成功", "城际订单" + orderId + "已支付" + money(city.price - city.discount) + "元");
            return;
        }
        Order order = order(orderId);
        if (order.taxi || order.state != 7) throw new IllegalStateException("order " + orderId + " is not awaiting payment");
        order.state = 10;
        useCoupon(order.passenger, order.couponId);
        message(order.passenger, "支付成功", "订单" + orderId + "已支付" + money(payable(order)) + "元");
        push(order, order.taxi ? 2003 : 1004, "订单已支付", orderRef(order));
    }

    /** The back office issues a receipt: state "2" (已开票), sent by e-mail (isSend "2"). */
    public synchronized void issueReceipt(String receiptId) {
        for (Map<String, Object> receipt : receipts) {
            if (receipt.get("receiptId").equals(receiptId)) {
                receipt.put("state", "2");
                receipt.put("isSend", "2");
                return;
            }
        }
        throw new IllegalStateException("no receipt " + receiptId);
    }

    /** A net-car trip the phone's account (see session) took and paid before, with a roster
     *  driver; returns the order as the gateway gives it (getPassengerOrderDetail's "order"). */
    public synchronized String trip(String phone) {
        Order order = new Order();
        order.passenger = accountsByPhone.get(phone);
        order.phone = phone;
        order.id = nextId("S");
        order.orderType = 1;
        order.startAddress = "贵阳站";
        order.endAddress = "贵阳北站";
        order.sLat = 26.56398;
        order.sLng = 106.70915;
        order.eLat = order.dLat = 26.62155;
        order.eLng = order.dLng = 106.67646;
        order.driver = freeDriver("special", null);
        order.created = order.accepted = System.currentTimeMillis() - 3600000;
        order.departTime = String.valueOf(order.created);
        order.upAt = order.created + 600000;
        order.downAt = order.upAt + 1200000;
        order.track.add(new double[]{order.sLat, order.sLng});
        order.track.add(new double[]{order.eLat, order.eLng});
        order.state = 10;
        orders.put(order.id, order);
        return GSON.toJson(gateway.orderJson(order));
    }

    /** The driver side of an order: dispatch as a plain stand-in. */
    public Driver driver(String orderId) {
        return new Driver(orderId);
    }

    public final class Driver {
        private final String orderId;

        Driver(String orderId) {
            this.orderId = orderId;
        }

        /** A free driver of the order's business takes it (state 5 / intercity 3). */
        public Driver accept() {
            synchronized (StandIn.this) {
                CityOrder city = cityOrders.get(orderId);
                if (city != null) {
                    expect(city.state == 2, "paid and waiting for a driver");
                    city.driver = freeDriver("intercity", city.vehicleTypeId);
                    city.state = 3;
                    return this;
                }
                Order order = order(orderId);
                expect(order.state == 1, "dispatching");
                order.driver = freeDriver(order.taxi ? "taxi" : "special", null);
                double[] p = offset(order.sLat, order.sLng, order.driver.get("bearing").getAsDouble(), order.driver.get("meters").getAsDouble());
                order.dLat = p[0];
                order.dLng = p[1];
                order.state = 5;
                order.accepted = System.currentTimeMillis();
                // the dispatch screens open the detail on 1001 / 2001, the detail screens take 1002 / 2002
                push(order, order.taxi ? 2001 : 1001, "司机已接单", orderRef(order));
                push(order, order.taxi ? 2002 : 1002, "司机已接单", orderRef(order));
                pushLocation(order);
                return this;
            }
        }

        /** The driver is at the pickup point. */
        public Driver arrive() {
            synchronized (StandIn.this) {
                if (cityOrders.containsKey(orderId)) return this;
                Order order = order(orderId);
                expect(order.state == 5, "accepted");
                order.dLat = order.sLat;
                order.dLng = order.sLng;
                pushLocation(order);
                push(order, order.taxi ? 2003 : 1004, "司机已到达上车点", orderRef(order));
                return this;
            }
        }

        /** The passenger is on board (state 6 / intercity 4). */
        public Driver start() {
            synchronized (StandIn.this) {
                CityOrder city = cityOrders.get(orderId);
                if (city != null) {
                    expect(city.state == 3, "waiting for the car");
                    city.state = 4;
                    city.upAt = System.currentTimeMillis();
                    return this;
                }
                Order order = order(orderId);
                expect(order.state == 5, "accepted");
                order.dLat = order.sLat;
                order.dLng = order.sLng;
                order.state = 6;
                order.upAt = System.currentTimeMillis();
                order.track.add(new double[]{order.sLat, order.sLng});
                push(order, order.taxi ? 2003 : 1004, "乘客已上车", orderRef(order));
                return this;
            }
        }

        /** The driver's position: pushed to the app; on a trip it extends the track and the
         *  running fare. */
        public Driver at(double lat, double lng) {
            synchronized (StandIn.this) {
                Order order = order(orderId);
                expect(order.state == 5 || order.state == 6, "accepted or on a trip");
                order.dLat = lat;
                order.dLng = lng;
                if (order.state == 6) {
                    order.track.add(new double[]{lat, lng});
                    if (!order.taxi) push(order, 1010, "行程费用", map("orderId", order.id, "price", fare(order).total));
                }
                pushLocation(order);
                return this;
            }
        }

        /** The passenger got off at the destination; the fare comes from the tariff over the track. */
        public Driver finish() {
            return finish(-1);
        }

        /** The passenger got off; fare >= 0 is the fare the driver states (a taxi meter). */
        public Driver finish(double fare) {
            synchronized (StandIn.this) {
                CityOrder city = cityOrders.get(orderId);
                if (city != null) {
                    expect(city.state == 4, "on board");
                    city.state = 5;
                    city.downAt = System.currentTimeMillis();
                    return this;
                }
                Order order = order(orderId);
                expect(order.state == 6, "on a trip");
                order.track.add(new double[]{order.eLat, order.eLng});
                order.dLat = order.eLat;
                order.dLng = order.eLng;
                order.downAt = System.currentTimeMillis();
                order.statedFare = fare;
                order.state = 7;
                if (!order.taxi) push(order, 1010, "行程费用", map("orderId", order.id, "price", fare(order).total));
                message(order.passenger, "行程结束", "订单" + order.id + "行程结束，费用" + money(fare(order).total) + "元");
                push(order, order.taxi ? 2003 : 1004, "行程结束", orderRef(order));
                return this;
            }
        }

        /** The driver (or the dispatch, before anyone accepted) gives the order up. */
        public Driver cancel() {
            synchronized (StandIn.this) {
                CityOrder city = cityOrders.get(orderId);
                if (city != null) {
                    expect(city.state >= 2 && city.state <= 3, "paid, not yet on board");
                    city.state = 8;
                    city.refund = city.price - city.discount;
                    return this;
                }
                Order order = order(orderId);
                if (order.state == 1) {
                    order.state = 3;
                    push(order, order.taxi ? 1012 : 2012, "暂无司机接单，请稍后再试", orderRef(order));
                    return this;
                }
                expect(order.state == 5, "dispatching or accepted");
                order.state = 8;
                push(order, order.taxi ? 2007 : 1007, "司机已取消订单", orderRef(order));
                push(order, order.taxi ? 2003 : 1004, "司机已取消订单", orderRef(order));
                return this;
            }
        }

        /** A chat message from the driver (stored and notified by the app). */
        public Driver say(String text) {
            synchronized (StandIn.this) {
                Order order = order(orderId);
                expect(order.driver != null, "accepted");
                push(order, order.taxi ? 2011 : 1011, "司机消息",
                        map("orderId", order.id, "passengerId", order.passenger.id, "message", text, "messageType", 0));
                return this;
            }
        }

        /** What the passenger sent the driver (SendMessToDriver), oldest first. */
        public List<String> heard() {
            synchronized (StandIn.this) {
                return new ArrayList<>(order(orderId).heard);
            }
        }

        /** The order's state as the gateway keeps it. */
        public int state() {
            synchronized (StandIn.this) {
                CityOrder city = cityOrders.get(orderId);
                return city != null ? city.state : order(orderId).state;
            }
        }

        private void expect(boolean ok, String what) {
            if (!ok) throw new IllegalStateException("order " + orderId + " is not " + what + " (state " + state() + ")");
        }
    }

    // =========================================================================================
    // Shared work
    // =========================================================================================

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    Order order(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) throw new Gateway.Fail(404, "订单不存在");
        return order;
    }

    Account register(String phone, String password) {
        Account account = new Account();
        account.id = String.valueOf(++accountSeq);
        account.phone = phone;
        account.pwHash = password == null ? null : hash(phone, password);
        accountsByPhone.put(phone, account);
        accountsById.put(account.id, account);
        long now = System.currentTimeMillis();
        for (JsonElement k : data.getAsJsonArray("couponKinds")) {
            JsonObject kind = k.getAsJsonObject();
            account.coupons.add(map("couponId", nextId("Q"), "kind", str(kind, "kind"), "businessId", str(kind, "businessId"),
                    "couponType", kind.get("couponType").getAsInt(), "couponName", str(kind, "couponName"),
                    "couponAmount", kind.get("couponAmount").getAsDouble(), "fullAmount", kind.get("fullAmount").getAsDouble(),
                    "validityStartTime", String.valueOf(now), "validityEndTime", String.valueOf(now + kind.get("days").getAsLong() * 86400000L),
                    "end", now + kind.get("days").getAsLong() * 86400000L, "instructions", str(kind, "instructions"), "used", false));
        }
        message(account, "注册成功", "欢迎加入多彩出行，新人优惠券已放入您的账户。");
        return account;
    }

    /** Issues a new token; the older one stops working (a socket heartbeat with it is told "[6]"). */
    Account login(Account account) {
        if (account.token != null) accountsByToken.remove(account.token);
        account.token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        account.tokenExpiry = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        accountsByToken.put(account.token, account);
        return account;
    }

    Account byToken(String token) {
        Account account = token == null ? null : accountsByToken.get(token);
        if (account == null || account.tokenExpiry < System.currentTimeMillis()) return null;
        return account;
    }

    String issueCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MS)});
        return code;
    }

    void useCode(String phone, String code) {
        String[] issued = codes.get(phone);
        if (issued == null || !issued[0].equals(code) || Long.parseLong(issued[1]) < System.currentTimeMillis()) {
            throw new Gateway.Fail(402, "验证码错误或已过期");
        }
        codes.remove(phone);
    }

    static String hash(String phone, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((phone + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void message(Account account, String title, String text) {
        account.messages.add(0, map("id", ++messageSeq, "passengerId", Long.parseLong(account.id), "title", title,
                "message", text, "createTime", time(System.currentTimeMillis()), "state", 0));
    }

    void useCoupon(Account account, String couponId) {
        Map<String, Object> coupon = coupon(account, couponId);
        if (coupon != null) coupon.put("used", true);
    }

    Map<String, Object> coupon(Account account, String couponId) {
        for (Map<String, Object> c : account.coupons) {
            if (c.get("couponId").equals(couponId)) return c;
        }
        return null;
    }

    /** The discount a usable coupon gives on an amount (0 without one). */
    double discount(Account account, String couponId, String businessId, double amount) {
        if (couponId == null || couponId.isEmpty()) return 0;
        Map<String, Object> c = coupon(account, couponId);
        if (c == null || (Boolean) c.get("used") || !businessId.equals(c.get("businessId"))
                || (Long) c.get("end") < System.currentTimeMillis() || (Double) c.get("fullAmount") > amount) {
            throw new Gateway.Fail(406, "优惠券不可用");
        }
        double value = (Double) c.get("couponAmount");
        return round1(((Integer) c.get("couponType")) == 1 ? amount * (1 - value) : Math.min(value, amount));
    }

    JsonObject freeDriver(String business, String vehicleTypeId) {
        JsonObject fallback = null;
        for (JsonElement e : data.getAsJsonArray("drivers")) {
            JsonObject d = e.getAsJsonObject();
            if (!business.equals(str(d, "business")) || busy(str(d, "driverId"))) continue;
            if (vehicleTypeId == null || vehicleTypeId.equals(str(d, "vehicleTypeId"))) return d;
            if (fallback == null) fallback = d;
        }
        if (fallback == null) throw new IllegalStateException("no free " + business + " driver in the roster");
        return fallback;
    }

    boolean busy(String driverId) {
        for (Order o : orders.values()) {
            if ((o.state == 5 || o.state == 6) && driverId.equals(str(o.driver, "driverId"))) return true;
        }
        for (CityOrder o : cityOrders.values()) {
            if ((o.state == 3 || o.state == 4) && driverId.equals(str(o.driver, "driverId"))) return true;
        }
        return false;
    }

    void push(Order order, int state, String msg, Object content) {
        socket.push(order.passenger, state, msg, content);
    }

    void pushLocation(Order order) {
        push(order, order.taxi ? 2013 : 1013, "司机位置", map("driverId", str(order.driver, "driverId"),
                "latitude", order.dLat, "longitude", order.dLng, "direction", 0, "speed", 0,
                "positionTime", System.currentTimeMillis() / 1000 * 1000, "addressCode", order.addressCode));
    }

    Map<String, Object> orderRef(Order order) {
        return map("orderId", order.id, "orderState", order.state);
    }

    // ---- fares: ONE tariff (standin.json "tariff") ----

    static final class Fare {
        double km, minutes, start, mile, time, far, total;
    }

    Fare fare(double km, double minutes) {
        Fare f = new Fare();
        f.km = km;
        f.minutes = minutes;
        f.start = tariff.get("startPrice").getAsDouble();
        f.mile = round1(Math.max(0, km - tariff.get("startKm").getAsDouble()) * tariff.get("perKm").getAsDouble());
        f.time = round1(minutes * tariff.get("perMinute").getAsDouble());
        f.far = round1(Math.max(0, km - tariff.get("farKm").getAsDouble()) * tariff.get("farPerKm").getAsDouble());
        f.total = round1(f.start + f.mile + f.time + f.far);
        return f;
    }

    /** Planned estimate (straight line x ROAD_FACTOR at KMH) before the trip ends; afterwards the
     *  driven track and the minutes between boarding and getting off (or the stated fare). */
    Fare fare(Order o) {
        if (o.state < 6 || o.state == 8 || o.upAt == 0) {
            double km = distanceKm(o.sLat, o.sLng, o.eLat, o.eLng) * ROAD_FACTOR;
            return fare(km, km / KMH * 60);
        }
        double km = 0;
        for (int i = 1; i < o.track.size(); i++) {
            km += distanceKm(o.track.get(i - 1)[0], o.track.get(i - 1)[1], o.track.get(i)[0], o.track.get(i)[1]);
        }
        long end = o.downAt > 0 ? o.downAt : System.currentTimeMillis();
        Fare f = fare(km, (end - o.upAt) / 60000.0);
        if (o.statedFare >= 0) {
            f.start = f.mile = f.time = f.far = 0;
            f.total = round1(o.statedFare);
        }
        return f;
    }

    double payable(Order o) {
        return round1(fare(o).total - o.discount);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The point the given metres away from (lat, lng) in the given bearing (degrees). */
    static double[] offset(double lat, double lng, double bearing, double meters) {
        double rad = Math.toRadians(bearing);
        return new double[]{lat + meters * Math.cos(rad) / 111320.0,
                lng + meters * Math.sin(rad) / (111320.0 * Math.cos(Math.toRadians(lat)))};
    }

    // ---- small helpers ----

    /** A 16x16 PNG of one colour (driver photos, vehicle pictures). */
    static byte[] png(int rgb) {
        try {
            java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
            for (int y = 0; y < 16; y++) {
                raw.write(0);
                for (int x = 0; x < 16; x++) {
                    raw.write(rgb >> 16);
                    raw.write(rgb >> 8);
                    raw.write(rgb);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
            java.io.ByteArrayOutputStream idat = new java.io.ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(idat)) {
                z.write(raw.toByteArray());
            }
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] body) throws java.io.IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** An ordered map of key/value pairs; null values are left out. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String str(JsonElement object, String key) {
        JsonElement value = object == null ? null : object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    JsonObject find(String array, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (value != null && value.equals(str(e, key))) return e.getAsJsonObject();
        }
        return null;
    }

    JsonArray list(String array) {
        return data.getAsJsonArray(array);
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    /** The login reply: MUser fields (no empty values, see LoginAndRegisterPresenter). */
    Map<String, Object> user(Account a) {
        return map("passengerId", a.id, "passengerPhone", a.phone, "passengerHeaderImageUrl", a.head, "passengerName", a.name,
                "passengerSex", a.sex, "ageGroup", a.ageGroup, "registerTime", String.valueOf(a.registered),
                "emergContactor", a.emergName, "emergPhone", a.emergPhone, "vipName", "普通会员", "VipGrade", "1",
                "isBlack", "0", "currentIntegral", a.integral, "isAuthenticated", a.authState == 1 ? "1" : "0",
                "authenticateState", a.authState, "token", a.token);
    }
}
