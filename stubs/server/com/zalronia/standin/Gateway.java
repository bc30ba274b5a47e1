// Stand-in for the HTTP gateway (see StandIn): every path the app's Retrofit interfaces call, with
// their query parameters, answering HttpResponse JSON {code, msg, data}; 200 is success, 444 a
// wrong or expired token. A router table from path to handler over StandIn's in-memory state.
package com.zalronia.standin;

import com.google.gson.JsonElement;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zalronia.standin.StandIn.map;
import static com.zalronia.standin.StandIn.money;
import static com.zalronia.standin.StandIn.round1;
import static com.zalronia.standin.StandIn.str;
import static com.zalronia.standin.StandIn.time;

/**
 * Runs a small local HTTP server that answers the app's API paths from StandIn's shared state.
 * Each request goes through the same steps. The URL query is parsed into a Req, and so is any form
 * or multipart body. The head-image path is folded into a single route, with its last segment kept
 * in r.rest. The matching Route then runs while holding the lock on the StandIn object, so
 * handlers run one at a time. A FileReply is sent as raw bytes. Any other result is wrapped as
 * {code 200, msg, data}. A thrown Fail keeps its own code, and any other RuntimeException becomes
 * code 500. The HTTP status is 200 in every case.
 */
final class Gateway {

    /** An error reply: {code, msg}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A success reply with its own msg. */
    static final class Reply {
        final String msg;
        final Object data;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** A file answer (images). */
    static final class FileReply {
        final String type;
        final byte[] bytes;

        FileReply(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    interface Route {
        Object handle(Req r);
    }

    /** Query (and form/multipart) parameters of one request. */
    static final class Req {
        final Map<String, List<String>> params = new HashMap<>();
        String rest = "", fileName, fileType;
        byte[] file;

        String o(String key) {
            List<String> values = params.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String s(String key) {
            String value = o(key);
            if (value == null || value.trim().isEmpty()) throw new Fail(400, "缺少参数" + key);
            return value;
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数有误" + key);
            }
        }

        double d(String key) {
            try {
                return Double.parseDouble(s(key).trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数有误" + key);
            }
        }

        List<String> all(String key) {
            List<String> values = params.get(key);
            return values == null ? Collections.<String>emptyList() : values;
        }
    }

    private static final int PAGE = 10;
    private final StandIn s;
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();

    Gateway(StandIn s, int port) throws IOException {
        this.s = s;
        // Binds only to the loopback address, so only clients on the same machine can reach this
        // gateway. A port of 0 from the caller lets the system pick a free port, which port() then
        // reports.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-gateway");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        routes();
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    private void on(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String type = "application/json;charset=UTF-8";
        byte[] body;
        try {
            Req r = parse(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/passenger/getPassengerHeaderImage/")) {
                r.rest = path.substring(path.lastIndexOf('/') + 1);
                path = "/passenger/getPassengerHeaderImage";
            }
            Route route = routes.get(path);
            if (route == null) throw new Fail(404, "没有这个接口" + path);
            Object result;
            synchronized (s) {
                result = route.handle(r);
            }
            if (result instanceof FileReply) {
                type = ((FileReply) result).type;
                body = ((FileReply) result).bytes;
            } else {
                String msg = "成功";
                if (result instanceof Reply) {
                    msg = ((Reply) result).msg;
                    result = ((Reply) result).data;
                }
                body = json(map("code", 200, "msg", msg, "data", result == null ? "" : result));
            }
        } catch (Fail fail) {
            body = json(map("code", fail.code, "msg", fail.getMessage()));
        } catch (RuntimeException e) {
            body = json(map("code", 500, "msg", "服务器错误: " + e));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] json(Object o) {
        return StandIn.GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static Req parse(HttpExchange exchange) throws IOException {
        Req r = new Req();
        addPairs(r, exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            addPairs(r, new String(body, StandardCharsets.UTF_8));
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            multipart(r, body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return r;
    }

    private static void addPairs(Req r, String query) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            r.params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** multipart/form-data: file parts go to r.file, others to the parameters. */
    private static void multipart(Req r, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);   // byte-preserving
        String marker = "--" + boundary;
        for (String part : text.split(Pattern.quote(marker))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));   // drop the CRLF before the next marker
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher ctype = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(headers);
            if (file.find()) {
                r.fileName = file.group(1);
                r.fileType = ctype.find() ? ctype.group(1) : "application/octet-stream";
                r.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name.find()) {
                r.params.computeIfAbsent(name.group(1), k -> new ArrayList<>())
                        .add(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---- shared checks and shapes ----

    private StandIn.Account acc(Req r) {
        StandIn.Account account = s.byToken(r.o("token"));
        if (account == null) throw new Fail(444, "登录已失效，请重新登录");
        return account;
    }

    private StandIn.Account byPhone(String phone) {
        StandIn.Account account = s.accountsByPhone.get(phone);
        if (account == null) throw new Fail(403, "该手机号未注册");
        return account;
    }

    private static String phone(Req r, String key) {
        String phone = r.s(key).trim();
        if (!phone.matches("^1[0-9]{10}$")) throw new Fail(401, "手机号格式不正确");
        return phone;
    }

    private StandIn.Order mine(Req r, StandIn.Account a, boolean taxi) {
        StandIn.Order order = s.orders.get(r.s("orderId"));
        if (order == null || order.passenger != a || order.taxi != taxi) throw new Fail(404, "订单不存在");
        return order;
    }

    private StandIn.CityOrder cityMine(Req r, StandIn.Account a) {
        StandIn.CityOrder order = s.cityOrders.get(r.s("orderId"));
        if (order == null || (a != null && order.passenger != a)
                || (a == null && !order.passenger.id.equals(r.o("passengerId")))) {
            throw new Fail(404, "订单不存在");
        }
        return order;
    }

    private static <T> List<T> page(List<T> all, int pageNum, int size, int first) {
        int from = Math.max(0, pageNum - first) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int size(Req r) {
        String size = r.o("pageSize");
        return size == null || size.isEmpty() ? PAGE : Math.max(1, Integer.parseInt(size));
    }

    private static void checkPoint(double lat, double lng) {
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new Fail(400, "坐标有误");
    }

    Object orderJson(StandIn.Order o) {
        StandIn.Fare f = s.fare(o);
        JsonObject d = o.driver;
        return map("id", Integer.parseInt(o.id.substring(1)), "orderId", o.id, "orderType", o.orderType,
                "startAddress", o.startAddress, "endAddress", o.endAddress, "companyId", "CT01", "companyName", "多彩出行",
                "driverPhone", str(d, "phone"), "driverId", str(d, "driverId"), "carID", str(d, "driverId"),
                "carCardNum", str(d, "car"), "carColor", str(d, "color"), "orderState", o.state, "billingType", 1,
                "pushPrice", 0, "passengerNote", o.note, "isDeleted", 0, "createTime", time(o.created),
                "dePartTime", o.departTime, "responseTime", o.accepted > 0 ? time(o.accepted) : null,
                "distributeTime", o.accepted > 0 ? time(o.accepted) : null, "upTime", o.upAt > 0 ? time(o.upAt) : null,
                "downTime", o.downAt > 0 ? time(o.downAt) : null, "startPrice", money(f.start), "pushNum", 0,
                "passengerId", Integer.parseInt(o.passenger.id), "passengerPhone", o.phone, "areaId", 0,
                "startLongitude", o.sLng, "startLatitude", o.sLat, "endLongitude", o.eLng, "endLatitude", o.eLat,
                "upLongitude", o.upAt > 0 ? o.sLng : null, "upLatitude", o.upAt > 0 ? o.sLat : null,
                "downLongitude", o.downAt > 0 ? o.eLng : null, "downLatitude", o.downAt > 0 ? o.eLat : null,
                "replayerLongitude", d != null ? o.dLng : null, "replayerLatitude", d != null ? o.dLat : null,
                "payType", o.payType, "pEvaluateScore", o.score, "dEvaluateScore", 0, "dEvaluateDetail", o.evalDetail,
                "cancelReasonID", o.cancelReason, "driverMile", money(f.km), "driverTime", String.valueOf(Math.round(f.minutes)),
                "milePrice", money(f.mile), "farWayPrice", money(f.far), "otherFeePrice", "0.00",
                "cashTicketDedPrice", money(o.discount), "pPayPrice", money(s.payable(o)),
                "dPaidPrice", o.state >= 9 ? money(s.payable(o)) : "0.00", "orderPlanMile", money(
                        StandIn.distanceKm(o.sLat, o.sLng, o.eLat, o.eLng) * StandIn.ROAD_FACTOR));
    }

    private Object priceJson(StandIn.Order o) {
        StandIn.Fare f = s.fare(o);
        return map("factPrice", money(s.payable(o)), "price", f.total, "startPrice", f.start, "milePrice", f.mile,
                "timePrice", f.time, "farUpPrice", f.far, "peakUpPrice", 0, "nightUpPrice", 0, "otherUpPrice", 0);
    }

    private Object detailJson(StandIn.Order o) {
        JsonObject d = o.driver;
        return map("order", orderJson(o), "priceBean", priceJson(o), "driverTaxi", d == null ? null
                : map("driverId", str(d, "driverId"), "name", str(d, "name"), "headImageUrl", "head-" + str(d, "driverId"),
                "evaluate", d.get("evaluate").getAsInt(), "orderReceivingCount", d.get("orders").getAsInt()));
    }

    private Object cityJson(JsonObject city, String lineId) {
        List<Object> ids = new ArrayList<>();
        int n = 0;
        for (JsonElement id : city.getAsJsonArray("addressIds")) ids.add(map("id", String.valueOf(++n), "addressId", id.getAsString()));
        return map("cityId", str(city, "cityId"), "cityName", str(city, "cityName"), "lineId", lineId, "addressIds", ids);
    }

    private JsonObject line(String lineId) {
        JsonObject line = s.find("lines", "lineId", lineId);
        if (line == null) throw new Fail(404, "该条线路暂未开通");
        return line;
    }

    private JsonObject vehicle(String id) {
        JsonObject type = s.find("vehicleTypes", "serviceVehicleId", id);
        if (type == null) throw new Fail(404, "车型不存在");
        return type;
    }

    /** Intercity fare: per seat x passengers, or the whole car, from the line's km. */
    private double cityPrice(JsonObject line, JsonObject type, int travelMode, int count) {
        double km = line.get("km").getAsDouble();
        if (travelMode == 2) return round1(km * type.get("charterPerKm").getAsDouble());
        if (count < 1 || count > type.get("seats").getAsInt()) throw new Fail(400, "乘车人数有误");
        return round1(km * type.get("seatPerKm").getAsDouble() * count);
    }

    private Object cityOrderJson(StandIn.CityOrder o) {
        JsonObject from = s.find("cities", "cityId", str(o.line, "from")), to = s.find("cities", "cityId", str(o.line, "to"));
        JsonObject d = o.driver, type = vehicle(o.vehicleTypeId);
        return map("orderId", o.id, "lineId", o.lineId, "orderState", String.valueOf(o.state), "createTime", time(o.created),
                "startCityId", str(from, "cityId"), "startCityName", str(from, "cityName"), "endCityId", str(to, "cityId"),
                "endCityName", str(to, "cityName"), "startAddress", o.startAddress, "endAddress", o.endAddress,
                "startLatitude", String.valueOf(o.sLat), "startLongitude", String.valueOf(o.sLng),
                "endLatitude", String.valueOf(o.eLat), "endLongitude", String.valueOf(o.eLng),
                "startTravelTime", String.valueOf(o.departAt), "upTime", o.upAt > 0 ? time(o.upAt) : null,
                "endTravelTime", o.downAt > 0 ? time(o.downAt) : null, "travelMode", String.valueOf(o.travelMode),
                "passengerNumber", String.valueOf(o.count), "passengerId", o.passenger.id, "passengerPhone", o.phone,
                "passengerNode", o.note, "orderMile", money(o.km), "orderPrice", money(o.price), "discountPrice", money(o.discount),
                "pPayPrice", money(o.price - o.discount), "refundAmount", money(o.refund), "serviceCharge", money(o.charge),
                "vehicleTypeId", o.vehicleTypeId, "vehicleTypeName", str(type, "serviceVehicleType"),
                "driverId", str(d, "driverId"), "driverName", str(d, "name"), "driverPhone", str(d, "phone"),
                "vehicleId", str(d, "driverId"), "vehicleNo", str(d, "car"), "vehicleColor", str(d, "color"),
                "vehicleBrand", str(d, "brand"), "evaluateContent", o.evaluation,
                "driverEvaluateStar", str(d, "evaluate"));
    }

    /** {chargeMoney, chargeRatio, refundMoney} of cancelling now. */
    private double[] refund(StandIn.CityOrder o) {
        if (o.state == 1) return new double[]{0, 0, 0};
        double hours = (o.departAt - System.currentTimeMillis()) / 3600000.0;
        JsonObject rule = s.data.getAsJsonObject("refund");
        double ratio = hours < 1 ? rule.get("within1h").getAsDouble() : hours < 3 ? rule.get("within3h").getAsDouble() : 0;
        double paid = o.price - o.discount, charge = round1(paid * ratio);
        return new double[]{charge, ratio, round1(paid - charge)};
    }

    /**
     * Builds the payment string locally, using fixed app and partner ids and a "wx"+orderId prepay
     * id signed with StandIn.hash. Real WeChat Pay and Alipay app payments need a prepay id or a
     * signed order issued through those services. Neither service is contacted here, and this
     * method does not change the order's state.
     */
    private static String payMessage(String orderId, double amount, int payType) {
        if (payType == 2) {
            return StandIn.GSON.toJson(map("appid", "standin-wx", "partnerid", "1000000001", "prepayid", "wx" + orderId,
                    "noncestr", Long.toHexString(StandIn.RANDOM.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", StandIn.hash(orderId, money(amount))));
        }
        if (payType != 1) throw new Fail(400, "支付方式有误");
        return "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + orderId + "&total_amount=" + money(amount)
                + "&sign=" + StandIn.hash(orderId, money(amount));
    }

    private Object tempOrder(String businessId, String orderId, long at, double price, String start, String end, double km) {
        return map("businessId", businessId, "orderId", orderId, "orderTime", time(at), "orderPrice", money(price),
                "startAddress", start, "endAddress", end, "upCarTime", String.valueOf(at), "city", "贵阳市",
                "driverMile", Math.round(km * 1000), "isSelected", false);
    }

    private List<StandIn.Order> history(StandIn.Account a, boolean taxi) {
        List<StandIn.Order> list = new ArrayList<>();
        for (StandIn.Order o : s.orders.values()) {
            if (o.passenger == a && o.taxi == taxi) list.add(0, o);
        }
        return list;
    }

    // ---- the router table ----

    private void routes() {
        // ---------------- accounts (/vipserver) ----------------
        on("/vipserver/getServerPublicKey", r -> s.publicKey);
        on("/vipserver/getVerifyCode", r -> new Reply("验证码已发送", s.issueCode(phone(r, "passengerPhone"))));
        on("/vipserver/getVerifyCodeForDeleteUser", r -> new Reply("验证码已发送", s.issueCode(byPhone(phone(r, "passengerPhone")).phone)));
        on("/vipserver/checkPassengerPhone", r -> {
            if (s.accountsByPhone.containsKey(phone(r, "passengerPhone"))) throw new Fail(405, "该手机号已注册");
            return "该手机号可以使用";
        });
        on("/vipserver/checkDebugPassword", r -> {
            if (!r.s("password").equals(str(s.data, "debugPassword"))) throw new Fail(403, "调试密码错误");
            return "调试密码正确";
        });
        on("/vipserver/registerPassenger", r -> {
            String phone = phone(r, "passengerPhone"), password = r.s("password");
            if (s.accountsByPhone.containsKey(phone)) throw new Fail(405, "该手机号已注册");
            if (password.length() < 6 || password.length() > 16) throw new Fail(400, "密码长度应为6-16位");
            s.useCode(phone, r.s("verifyCode"));
            return new Reply("注册成功", s.user(s.login(s.register(phone, password))));
        });
        on("/vipserver/passengerLogin", r -> {
            StandIn.Account a = byPhone(phone(r, "passengerPhone"));
            if (a.pwHash == null || !a.pwHash.equals(StandIn.hash(a.phone, r.s("password")))) throw new Fail(403, "手机号或密码错误");
            return new Reply("登录成功", s.user(s.login(a)));
        });
        on("/vipserver/passengerLoginByCode", r -> {
            String phone = phone(r, "passengerPhone");
            s.useCode(phone, r.s("verifyCode"));
            StandIn.Account a = s.accountsByPhone.get(phone);
            return new Reply("登录成功", s.user(s.login(a != null ? a : s.register(phone, null))));
        });
        on("/vipserver/resetPassword", r -> {
            StandIn.Account a = byPhone(phone(r, "passengerPhone"));
            String password = r.s("password");
            if (password.length() < 6 || password.length() > 16) throw new Fail(400, "密码长度应为6-16位");
            s.useCode(a.phone, r.s("verifyCode"));
            a.pwHash = StandIn.hash(a.phone, password);
            return new Reply("密码已重置", s.user(s.login(a)));
        });
        on("/vipserver/selfMotionPassengerLogin", r -> new Reply("登录成功", s.user(acc(r))));
        on("/vipserver/getPassengerInfo", r -> s.user(acc(r)));
        on("/vipserver/setPassengerInfo", r -> {
            StandIn.Account a = acc(r);
            a.sex = r.o("sex") != null ? r.o("sex") : a.sex;
            a.ageGroup = r.o("ageGroup") != null ? r.o("ageGroup") : a.ageGroup;
            a.name = r.o("userName") != null && !r.o("userName").isEmpty() ? r.o("userName") : a.name;
            a.head = r.o("imageId") != null && !r.o("imageId").isEmpty() ? r.o("imageId") : a.head;
            return "修改成功";
        });
        on("/vipserver/modifyPassengerPhone", r -> {
            StandIn.Account a = acc(r);
            String newPhone = phone(r, "newPhone");
            if (!a.phone.equals(r.s("oldPhone"))) throw new Fail(403, "原手机号不正确");
            if (a.pwHash != null && !a.pwHash.equals(StandIn.hash(a.phone, r.s("password")))) throw new Fail(403, "密码错误");
            if (s.accountsByPhone.containsKey(newPhone)) throw new Fail(405, "该手机号已注册");
            s.useCode(newPhone, r.s("verifyCode"));
            s.accountsByPhone.remove(a.phone);
            if (a.pwHash != null) a.pwHash = StandIn.hash(newPhone, r.s("password"));
            a.phone = newPhone;
            s.accountsByPhone.put(newPhone, a);
            return "手机号修改成功";
        });
        on("/vipserver/deleteUserInfo", r -> {
            StandIn.Account a = acc(r);
            if (!a.phone.equals(r.s("passengerPhone"))) throw new Fail(403, "手机号不正确");
            s.useCode(a.phone, r.s("verifyCode"));
            s.accountsByPhone.remove(a.phone);
            s.accountsById.remove(a.id);
            s.accountsByToken.remove(a.token);
            return "账户已注销";
        });
        on("/vipserver/getAddress", r -> new ArrayList<>(acc(r).addresses.values()));
        on("/vipserver/addAndModifyAddress", r -> {
            StandIn.Account a = acc(r);
            int type = r.i("type");
            if (type != 1 && type != 2) throw new Fail(400, "地址类型有误");
            double lng = r.d("longitude"), lat = r.d("latitude");
            checkPoint(lat, lng);
            String id = s.nextId("A");
            a.addresses.put(type, map("id", id, "addreDesc", r.s("addreDesc"), "shortAddress", r.o("shortAddress"),
                    "longitude", lng, "latitude", lat, "type", type));
            return id;
        });
        on("/vipserver/removeFrequentAddress", r -> {
            StandIn.Account a = acc(r);
            String id = r.s("id");
            if (!a.addresses.values().removeIf(address -> id.equals(address.get("id")))) throw new Fail(404, "地址不存在");
            return "删除成功";
        });
        on("/vipserver/getEmergencyContactorList", r -> {
            StandIn.Account a = acc(r);
            return map("emergContactor", a.emergName, "emergPhone", a.emergPhone);
        });
        on("/vipserver/addEmergencyContactor", r -> {
            StandIn.Account a = acc(r);
            a.emergPhone = phone(r, "emergPhone");
            a.emergName = r.s("emergContactor");
            return "紧急联系人已保存";
        });
        on("/vipserver/setAuthentication", r -> {
            StandIn.Account a = acc(r);
            String name = r.s("realName").trim(), card = r.s("identityCard").trim().toUpperCase(), photo = r.s("fileId");
            if (name.length() < 2) throw new Fail(412, "请填写有效的姓名信息");
            if (!validIdCard(card)) throw new Fail(412, "身份证号码校验未通过");
            if (!s.files.containsKey(photo)) throw new Fail(412, "请上传身份证人像面照片");
            a.realName = name;
            a.idCard = card;
            a.idPhoto = photo;
            a.authState = 1;
            return "实名认证通过";
        });
        on("/vipserver/getAuthenticationState", r -> {
            StandIn.Account a = acc(r);
            return map("passengerId", Integer.parseInt(a.id), "realName", a.realName, "identityCard",
                    a.idCard == null ? null : a.idCard.substring(0, 4) + "**********" + a.idCard.substring(14),
                    "identityCardUrl", a.idPhoto, "state", a.authState);
        });
        on("/vipserver/getPassengerQrCode", r -> {
            // the boarding code: the passenger's latest order whose car is on its way (net car or
            // taxi 5, intercity 3); ScanActivity reads data's "{code=...}" as the order id
            StandIn.Account a = acc(r);
            String orderId = null;
            long latest = 0;
            for (StandIn.Order o : s.orders.values()) {
                if (o.passenger == a && o.state == 5 && o.created >= latest) {
                    orderId = o.id;
                    latest = o.created;
                }
            }
            for (StandIn.CityOrder o : s.cityOrders.values()) {
                if (o.passenger == a && o.state == 3 && o.created >= latest) {
                    orderId = o.id;
                    latest = o.created;
                }
            }
            if (orderId == null) throw new Fail(404, "暂无待上车的订单");
            return map("code", orderId);
        });
        on("/vipserver/getEnableCoupons", r -> {
            StandIn.Account a = acc(r);
            String business = r.o("businessId");
            boolean any = business == null || business.isEmpty();          // browsing: every unused coupon, any amount
            double money = any || r.o("money") == null || r.o("money").isEmpty() ? Double.MAX_VALUE : r.d("money");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : a.coupons) {
                if (!(Boolean) c.get("used") && (any || business.equals(c.get("businessId"))) && (Long) c.get("end") > System.currentTimeMillis()
                        && (Double) c.get("fullAmount") <= money) {
                    Map<String, Object> copy = new java.util.LinkedHashMap<>(c);
                    copy.remove("used");
                    copy.remove("end");
                    copy.remove("kind");
                    list.add(copy);
                }
            }
            return list;
        });
        on("/vipserver/getAddressCodeWithParentId", r -> {
            String parent = r.o("parentId") == null || r.o("parentId").isEmpty() ? "0" : r.o("parentId");
            List<Object> list = new ArrayList<>();
            for (JsonElement region : s.list("regions")) {
                if (parent.equals(str(region, "parentId"))) list.add(region);
            }
            return list;
        });
        on("/vipserver/getTagList", r -> {
            acc(r);
            return s.list("driverTags");
        });
        on("/vipserver/callPolice", r -> {
            StandIn.Account a = acc(r);
            double lng = r.d("policeLongitude"), lat = r.d("policeLatitude");
            checkPoint(lat, lng);
            s.alarms.add(map("passengerId", a.id, "address", r.o("policeAddress"), "longitude", lng, "latitude", lat, "time", time(System.currentTimeMillis())));
            s.message(a, "一键报警", "报警信息已记录" + (a.emergPhone != null ? "，并已通知紧急联系人" + a.emergName : ""));
            return map("state", "0");                   // AlarmActivity reads "1" as a failure
        });
        on("/vipserver/addBlacklist", r -> {
            StandIn.Account a = acc(r);
            StandIn.Order o = s.orders.get(r.s("orderId"));
            if (o == null || o.passenger != a) throw new Fail(404, "订单不存在");
            JsonObject d = o.driver;
            if (d == null || !str(d, "driverId").equals(r.s("driverId"))) throw new Fail(400, "该订单没有这位司机");
            for (Map<String, Object> b : a.blacklist) {
                if (str(d, "driverId").equals(b.get("blackUserId"))) throw new Fail(405, "该司机已在黑名单中");
            }
            a.blacklist.add(0, map("blackUserId", str(d, "driverId"), "blackUserPhone", str(d, "phone"), "orderId", o.id,
                    "orderType", String.valueOf(o.orderType), "orderDriverId", str(d, "driverId"), "orderDriverName", str(d, "name"),
                    "orderDriverPhone", str(d, "phone"), "orderCarCardNum", str(d, "car"), "orderCarColor", str(d, "color"),
                    "orderCarBrand", str(d, "brand"), "orderStartAddress", o.startAddress, "orderEndAddress", o.endAddress,
                    "orderCreateTime", time(o.created), "orderDePartTime", o.departTime,
                    "orderUpTime", o.upAt > 0 ? time(o.upAt) : null, "orderDownTime", o.downAt > 0 ? time(o.downAt) : null,
                    "orderPassengerId", a.id, "orderPassengerPhone", o.phone, "userPhone", a.phone, "userType", "1",
                    "reason", r.s("reason"), "updateTime", System.currentTimeMillis()));
            return "已加入黑名单";
        });
        on("/vipserver/getBlacklist", r -> page(acc(r).blacklist, r.i("pageNum"), size(r), 1));
        on("/vipserver/removeBlacklist", r -> {
            String driverId = r.s("blackUserId");
            if (!acc(r).blacklist.removeIf(b -> driverId.equals(b.get("blackUserId")))) throw new Fail(404, "该司机不在黑名单中");
            return "已移出黑名单";
        });
        on("/vipserver/getReceiptableOrderList", r -> {
            StandIn.Account a = acc(r);
            String business = r.o("businessId");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> receipt : s.receipts) {
                if (a.id.equals(receipt.get("passengerId")) && (business == null || business.isEmpty() || business.equals(receipt.get("businessId")))) {
                    list.add(0, receipt);
                }
            }
            return page(list, Integer.parseInt(r.s("pageNum")), size(r), 0);
        });
        on("/vipserver/setReceiptableOrder", r -> {
            StandIn.Account a = acc(r);
            String business = r.s("businessId");
            List<Object> details = new ArrayList<>();
            List<Runnable> mark = new ArrayList<>();
            double amount = 0;
            String receiptId = s.nextId("R");
            for (String id : r.all("orderIds")) {
                StandIn.Order o = s.orders.get(id);
                StandIn.CityOrder c = s.cityOrders.get(id);
                if (o != null && o.passenger == a && !o.taxi && "DCCX201801".equals(business) && o.state >= 9 && o.state <= 11 && !o.receipted) {
                    amount += s.payable(o);
                    details.add(map("receiptId", receiptId, "orderId", id, "orderTime", time(o.created), "startAddress", o.startAddress,
                            "endAddress", o.endAddress, "orderPrice", money(s.payable(o))));
                    mark.add(() -> o.receipted = true);
                } else if (c != null && c.passenger == a && "DCCX201802".equals(business) && (c.state == 5 || c.state == 6) && !c.receipted) {
                    amount += c.price - c.discount;
                    details.add(map("receiptId", receiptId, "orderId", id, "orderTime", time(c.created), "startAddress", c.startAddress,
                            "endAddress", c.endAddress, "orderPrice", money(c.price - c.discount)));
                    mark.add(() -> c.receipted = true);
                } else {
                    throw new Fail(413, "订单" + id + "不可开票");
                }
            }
            if (details.isEmpty()) throw new Fail(400, "请选择开票订单");
            if (r.o("receiptAmount") != null && Math.abs(r.d("receiptAmount") - amount) > 0.005) throw new Fail(413, "开票金额与订单金额不符");
            mark.forEach(Runnable::run);
            s.receipts.add(map("receiptId", receiptId, "passengerId", a.id, "businessId", business, "receiptType", r.s("receiptType"),
                    "receiptTitle", r.s("receiptTitle"), "taxNumber", r.o("taxNumber"), "receiptAmount", money(amount),
                    "mailingAddress", r.o("mailingAddress"), "emailAddress", r.o("emailAddress"),
                    "createTime", String.valueOf(System.currentTimeMillis()), "isSend", "0", "state", "1", "details", details));
            return receiptId;
        });
        on("/vipserver/askToResendReceipt", r -> {
            StandIn.Account a = acc(r);
            for (Map<String, Object> receipt : s.receipts) {
                if (receipt.get("receiptId").equals(r.s("receiptId")) && a.id.equals(receipt.get("passengerId"))) {
                    if (!"2".equals(receipt.get("state"))) throw new Fail(420, "发票尚未开具");
                    s.message(a, "电子发票", "发票" + receipt.get("receiptId") + "已发送至" + receipt.get("emailAddress"));
                    return "发票已发送至" + receipt.get("emailAddress");
                }
            }
            throw new Fail(404, "发票不存在");
        });
        // ---------------- files ----------------
        on("/fileserver/uploadImage", r -> {
            acc(r);
            if (r.file == null || r.file.length == 0) throw new Fail(400, "缺少文件");
            String id = s.nextId("F");
            s.files.put(id, new Object[]{r.fileType, r.file});
            return map("fileId", id);
        });
        on("/fileserver/downFile", r -> {
            acc(r);
            Object[] file = s.files.get(r.s("fileId"));
            if (file == null) throw new Fail(404, "文件不存在");
            return new FileReply((String) file[0], (byte[]) file[1]);
        });
        on("/passenger/getPassengerHeaderImage", r -> {
            acc(r);
            Object[] file = s.files.get(r.rest);
            if (file == null) throw new Fail(404, "文件不存在");
            return new FileReply((String) file[0], (byte[]) file[1]);
        });
        // ---------------- messages, feedback, version ----------------
        on("/messageserver/uploadDeviceInfo", r -> {
            StandIn.Account a = acc(r);
            Map<String, Object> device = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
                if (!e.getKey().equals("token")) device.put(e.getKey(), e.getValue().get(0));
            }
            a.devices.add(device);
            return "";
        });
        on("/messageserver/getPassengerSysMessageList", r -> {
            StandIn.Account a = acc(r);
            List<Object> list = new ArrayList<>();
            for (JsonElement m : s.list("systemMessages")) {
                long id = m.getAsJsonObject().get("id").getAsLong();
                list.add(map("id", id, "passengerId", 0L, "title", str(m, "title"), "message", str(m, "message"),   // 0: a system message (MMessage)
                        "createTime", str(m, "createTime"), "state", a.readSystemMessages.contains(id) ? 1 : 0));
            }
            return list;
        });
        on("/messageserver/getPassengerMessageList", r -> {
            StandIn.Account a = acc(r);
            long max = r.o("maxMessageId") == null || r.o("maxMessageId").isEmpty() ? 0 : Long.parseLong(r.o("maxMessageId"));
            int size = r.o("pageSize") == null ? PAGE : r.i("pageSize");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : a.messages) {
                if ((max <= 0 || (Long) m.get("id") < max) && list.size() < size) list.add(m);
            }
            return list;
        });
        on("/messageserver/setPassengerMessageRead", r -> {
            StandIn.Account a = acc(r);
            long id = Long.parseLong(r.s("messageId"));
            for (Map<String, Object> m : a.messages) {
                if ((Long) m.get("id") == id) m.put("state", 1);
            }
            for (JsonElement m : s.list("systemMessages")) {
                if (m.getAsJsonObject().get("id").getAsLong() == id) a.readSystemMessages.add(id);
            }
            return "";
        });
        on("/messageserver/setFeedback", r -> {
            StandIn.Account a = acc(r);
            s.feedback.add(map("passengerId", a.id, "phone", r.o("userPhone"), "system", r.o("userSystem"), "message", r.s("message"),
                    "time", time(System.currentTimeMillis())));
            return "感谢您的反馈";
        });
        on("/messageserver/checkVersion", r -> s.data.get("version"));
        on("/specialpassenger/getCommonTag", r -> {
            acc(r);
            return s.list("commonPhrases");
        });
        // ---------------- net car (/specialpassenger) and taxi (/taxipassenger) ----------------
        for (String base : new String[]{"/specialpassenger", "/taxipassenger"}) {
            boolean taxi = base.equals("/taxipassenger");
            on(base + "/getNearbyDriverLocation", r -> {
                double lng = r.d("longitude"), lat = r.d("latitude");
                checkPoint(lat, lng);
                List<Object> list = new ArrayList<>();
                double drift = (System.currentTimeMillis() / 10000) % 360;    // drivers circle slowly, 1 degree per 10 s
                for (JsonElement e : s.list("drivers")) {
                    JsonObject d = e.getAsJsonObject();
                    if (!(taxi ? "taxi" : "special").equals(str(d, "business")) || s.busy(str(d, "driverId"))) continue;
                    double bearing = d.get("bearing").getAsDouble() + drift, meters = d.get("meters").getAsDouble();
                    double[] now = StandIn.offset(lat, lng, bearing, meters), before = StandIn.offset(lat, lng, bearing - 1, meters);
                    list.add(map("driverPhone", str(d, "phone"), "latitude", now[0], "longitude", now[1],
                            "beforeLatitude", before[0], "beforeLongitude", before[1], "time", 10, "direction", (int) ((bearing + 90) % 360)));
                }
                return new Reply("获取附近车辆成功", list);
            });
            on(base + "/getPassengerOrderDetail", r -> detailJson(mine(r, acc(r), taxi)));
            on(base + "/getPassengerHistoryOrderList", r -> {
                List<Object> list = new ArrayList<>();
                for (StandIn.Order o : page(history(acc(r), taxi), r.i("currentPage"), PAGE, 1)) list.add(orderJson(o));
                return list;
            });
            on(base + "/getOrderPriceDetail", r -> {
                StandIn.Order o = mine(r, acc(r), taxi);
                StandIn.Fare f = s.fare(o);
                return map("startPrice", f.start, "milePrice", f.mile, "timePrice", f.time, "farUpPrice", f.far, "peakUpPrice", 0,
                        "nightUpPrice", 0, "otherPrice", 0, "discountsPrice", o.discount, "factPrice", s.payable(o),
                        "totalPrice", f.total, "totalMileage", (int) Math.round(f.km * 1000), "totalTime", (int) Math.round(f.minutes * 60));
            });
            on(base + "/getSpecialOrderLocation", r -> {
                List<Object> list = new ArrayList<>();
                for (double[] p : mine(r, acc(r), taxi).track) list.add(map("latitude", p[0], "longitude", p[1]));
                return list;
            });
            on(base + "/changeOrderEndAddress", r -> {
                StandIn.Order o = mine(r, acc(r), taxi);
                if (o.state != 5 && o.state != 6) throw new Fail(420, "当前订单状态不能修改目的地");
                double lat = r.d("endLatitude"), lng = r.d("ebdLongitude");
                checkPoint(lat, lng);
                o.endAddress = r.s("endAddress");
                o.eLat = lat;
                o.eLng = lng;
                return new Reply("修改成功", map("order", orderJson(o), "priceBean", priceJson(o)));
            });
            on(base + "/passengerDEvaluateScore", r -> {
                StandIn.Order o = mine(r, acc(r), taxi);
                int score = r.i("dEvaluateScore");
                if (score < 1 || score > 5) throw new Fail(400, "评分应为1-5");
                if (o.state != (taxi ? 7 : 10)) throw new Fail(420, taxi ? "行程结束后才能评价" : "支付后才能评价");
                o.score = score;
                o.evalDetail = r.o("dEvaluateDetail");
                o.tags = r.o("tagIdList");
                o.state = 11;
                return "评价成功";
            });
            on(base + "/SendMessToDriver", r -> {
                StandIn.Order o = mine(r, acc(r), taxi);
                if (o.driver == null || o.state > 7) throw new Fail(420, "当前订单不能联系司机");
                o.heard.add(r.s("message"));
                return "";
            });
        }
        on("/specialpassenger/getFuturePrices", r -> {
            acc(r);
            checkPoint(r.d("startLat"), r.d("startLng"));
            checkPoint(r.d("endLat"), r.d("endLng"));
            return money(s.fare(r.d("distance") / 1000.0, r.d("time") / 60.0).total);
        });
        on("/specialpassenger/setSpecialOrderPay", r -> {
            StandIn.Account a = acc(r);
            StandIn.Order o = mine(r, a, false);
            if (o.state != 7) throw new Fail(420, "订单当前不需要支付");
            o.discount = s.discount(a, r.o("couponId"), "DCCX201801", s.fare(o).total);
            o.couponId = r.o("couponId");
            o.payType = r.i("payType");
            return map("orderId", o.id, "payMessage", payMessage(o.id, s.payable(o), o.payType));
        });
        on("/specialpassenger/getSpecailEnableReceiptOrderList", r -> {
            StandIn.Account a = acc(r);
            List<Object> list = new ArrayList<>();
            for (StandIn.Order o : history(a, false)) {
                if (o.state >= 9 && o.state <= 11 && !o.receipted) {
                    list.add(tempOrder("DCCX201801", o.id, o.upAt, s.payable(o), o.startAddress, o.endAddress, s.fare(o).km));
                }
            }
            return page(list, r.i("pageNum"), size(r), 1);
        });
        // ---------------- intercity (/intercitypassenger) ----------------
        on("/intercitypassenger/getCity", r -> {
            String id = r.s("addressId");
            for (JsonElement c : s.list("cities")) {
                for (JsonElement a : c.getAsJsonObject().getAsJsonArray("addressIds")) {
                    if (a.getAsString().equals(id) || id.equals(str(c, "cityId"))) return cityJson(c.getAsJsonObject(), null);
                }
            }
            throw new Fail(404, "该城市暂未开通城际业务");
        });
        on("/intercitypassenger/getServiceArea", r -> {
            JsonObject city = s.find("cities", "cityId", r.s("cityId"));
            if (city == null) throw new Fail(404, "该城市暂未开通城际业务");
            List<Object> points = new ArrayList<>();
            for (JsonElement p : city.getAsJsonArray("area")) {
                points.add(map("latitude", p.getAsJsonArray().get(0).getAsString(), "longitude", p.getAsJsonArray().get(1).getAsString(),
                        "sortId", String.valueOf(points.size() + 1)));
            }
            return map("serviceAreas", Collections.singletonList(map("serviceAreaId", "A" + str(city, "cityId"), "points", points)));
        });
        on("/intercitypassenger/getServiceStartCity", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement c : s.list("cities")) {
                for (JsonElement l : s.list("lines")) {
                    if (str(l, "from").equals(str(c, "cityId"))) {
                        list.add(cityJson(c.getAsJsonObject(), null));
                        break;
                    }
                }
            }
            return list;
        });
        on("/intercitypassenger/getServiceEndCity", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement l : s.list("lines")) {
                if (str(l, "from").equals(r.s("cityId"))) list.add(cityJson(s.find("cities", "cityId", str(l, "to")), str(l, "lineId")));
            }
            return list;
        });
        on("/intercitypassenger/getServiceCitySite", r -> {
            JsonObject city = s.find("cities", "cityId", r.s("cityId"));
            if (city == null) throw new Fail(404, "该城市暂未开通城际业务");
            List<Object> list = new ArrayList<>();
            for (JsonElement st : city.getAsJsonArray("stations")) {
                JsonObject o = st.getAsJsonObject();
                list.add(map("siteName", str(o, "siteName"), "siteShortName", str(o, "siteShortName"),
                        "latitude", o.get("lat").getAsDouble(), "longitude", o.get("lng").getAsDouble()));
            }
            return list;
        });
        on("/intercitypassenger/getServiceVehicleType", r -> {
            line(r.s("lineId"));
            List<Object> list = new ArrayList<>();
            for (JsonElement v : s.list("vehicleTypes")) {
                list.add(map("serviceVehicleId", str(v, "serviceVehicleId"), "serviceVehicleType", str(v, "serviceVehicleType"),
                        "seats", str(v, "seats"), "imageUrl", "car-" + str(v, "serviceVehicleId")));
            }
            return list;
        });
        on("/intercitypassenger/getOrderContent", r -> s.list("orderRemarks"));
        // ---------------- bus tickets (汽车票) ----------------
        on("/intercitypassenger/getBusStationList", r -> {
            acc(r);
            String city = r.s("cityId"), keyword = r.o("keyword") == null ? "" : r.o("keyword").toLowerCase();
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.list("busStations")) {
                JsonObject st = e.getAsJsonObject().deepCopy();
                if (!city.equals(str(st, "cityId")) || !(str(st, "placeName").contains(keyword)
                        || str(st, "sortName").toLowerCase().contains(keyword) || str(st, "englishName").contains(keyword))) continue;
                st.remove("cityId");
                st.addProperty("state", 1);
                list.add(st);
            }
            return page(list, r.i("pageNum"), size(r), 1);
        });
        on("/intercitypassenger/getBusTicketList", r -> {
            acc(r);
            JsonObject from = s.find("busStations", "placeName", r.s("startSite")), to = s.find("busStations", "placeName", r.s("endSite"));
            if (from == null || to == null) throw new Fail(404, "车站不存在");
            String day = StandIn.day(Long.parseLong(r.s("requestTime")));
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonObject("busSchedules").getAsJsonArray("list")) {
                if (!str(e, "from").equals(str(from, "placeId")) || !str(e, "to").equals(str(to, "placeId"))) continue;
                long departs;
                try {
                    departs = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " " + str(e, "time")).getTime();
                } catch (java.text.ParseException ex) {
                    throw new IllegalStateException(ex);
                }
                if (departs <= System.currentTimeMillis()) continue;                 // gone already
                list.add(map("id", str(e, "schId") + "-" + day, "schId", str(e, "schId"), "dispatchId", str(e, "schId") + "-" + day,
                        "drvDateTime", String.valueOf(departs), "startStationId", str(from, "placeId"), "startStationName", str(from, "placeName"),
                        "endStationId", str(to, "placeId"), "endStationName", str(to, "placeName"), "fullPrice", str(e, "fullPrice"),
                        "halfPrice", str(e, "halfPrice"), "sitNum", str(e, "seats"), "mile", str(e, "mile"), "busTypeName", str(e, "busType"),
                        "facilitatorName", str(e, "facilitator"), "evaTime", str(e, "hours")));
            }
            return page(list, r.i("pageNum"), PAGE, 1);
        });
        on("/intercitypassenger/getOrderPrice", r -> {
            StandIn.Account a = s.accountsById.get(r.s("passengerId"));
            double price = cityPrice(line(r.s("lineId")), vehicle(r.s("vehicleTypeId")), r.i("travelMode"), r.i("passengerNumber"));
            double discount = a == null ? 0 : s.discount(a, r.o("couponId"), "DCCX201802", price);
            return map("price", money(price), "discountsPrice", money(discount), "payPrice", money(price - discount));
        });
        on("/intercitypassenger/submitOrder", r -> {
            StandIn.Account a = acc(r);
            StandIn.CityOrder o = new StandIn.CityOrder();
            o.line = line(r.s("lineId"));
            o.lineId = r.s("lineId");
            o.vehicleTypeId = r.s("vehicleTypeId");
            o.travelMode = r.i("travelMode");
            o.count = o.travelMode == 2 ? vehicle(o.vehicleTypeId).get("seats").getAsInt() : r.i("passengerNumber");
            o.departAt = Long.parseLong(r.s("startTravelTime"));
            if (o.departAt < System.currentTimeMillis() + 25 * 60 * 1000) throw new Fail(400, "出行时间需晚于当前时间30分钟");
            o.phone = phone(r, "passengerPhone");
            o.sLat = r.d("startLatitude");
            o.sLng = r.d("startLongitude");
            o.eLat = r.d("endLatitude");
            o.eLng = r.d("endLongitude");
            checkPoint(o.sLat, o.sLng);
            checkPoint(o.eLat, o.eLng);
            o.startAddress = r.s("startAddress");
            o.endAddress = r.s("endAddress");
            o.note = r.o("passengerNode");
            o.km = o.line.get("km").getAsDouble();
            o.price = cityPrice(o.line, vehicle(o.vehicleTypeId), o.travelMode, o.count);
            o.discount = s.discount(a, r.o("couponId"), "DCCX201802", o.price);
            o.couponId = r.o("couponId");
            o.passenger = a;
            o.id = s.nextId("C");
            s.cityOrders.put(o.id, o);
            return new Reply("下单成功", map("orderId", o.id));
        });
        on("/intercitypassenger/getOrderList", r -> {
            StandIn.Account a = acc(r);
            int state = r.o("orderState") == null ? 0 : r.i("orderState");
            List<StandIn.CityOrder> mine = new ArrayList<>();
            for (StandIn.CityOrder o : s.cityOrders.values()) {
                if (o.passenger == a && (state == 0 || o.state == state)) mine.add(0, o);
            }
            List<Object> list = new ArrayList<>();
            for (StandIn.CityOrder o : page(mine, r.i("pageNum"), PAGE, 0)) {
                list.add(map("orderId", o.id, "orderState", o.state, "startAddress", o.startAddress, "endAddress", o.endAddress,
                        "startTravelTime", String.valueOf(o.departAt), "travelModel", o.travelMode, "passengerNumber", o.count));
            }
            return list;
        });
        on("/intercitypassenger/getOrderDetail", r -> cityOrderJson(cityMine(r, acc(r))));
        on("/intercitypassenger/getRefundCharge", r -> {
            StandIn.CityOrder o = cityMine(r, null);
            if (o.state > 3) throw new Fail(420, "行程已开始，无法取消");
            double[] refund = refund(o);
            return map("chargeMoney", String.valueOf(refund[0]), "chargeRatio", String.valueOf(refund[1]), "refundMoney", String.valueOf(refund[2]));
        });
        on("/intercitypassenger/setOrderCancel", r -> {
            StandIn.CityOrder o = cityMine(r, acc(r));
            if (o.state > 3) throw new Fail(420, "行程已开始，无法取消");
            double[] refund = refund(o);
            o.charge = refund[0];
            o.refund = refund[2];
            o.state = o.state == 1 ? 7 : 9;
            return new Reply("订单已取消", "");
        });
        on("/intercitypassenger/setOrderPay", r -> {
            StandIn.Account a = acc(r);
            StandIn.CityOrder o = cityMine(r, a);
            if (o.state != 1) throw new Fail(420, "订单当前不需要支付");
            if (r.o("couponId") != null && !r.o("couponId").isEmpty()) {
                o.discount = s.discount(a, r.o("couponId"), "DCCX201802", o.price);
                o.couponId = r.o("couponId");
            }
            return map("orderId", o.id, "payMessage", payMessage(o.id, o.price - o.discount, r.i("payType")));
        });
        on("/intercitypassenger/setOrderEvaluate", r -> {
            StandIn.CityOrder o = cityMine(r, acc(r));
            int star = r.i("evaluateStar");
            if (star < 1 || star > 5) throw new Fail(400, "请选择评价星数");
            if (o.state != 5) throw new Fail(420, "行程结束后才能评价");
            o.star = star;
            o.evaluation = r.o("evaluateContent");
            o.state = 6;
            return new Reply("评价成功", "");
        });
        on("/intercitypassenger/getInterCityEnableReceiptOrderList", r -> {
            StandIn.Account a = acc(r);
            List<Object> list = new ArrayList<>();
            for (StandIn.CityOrder o : s.cityOrders.values()) {
                if (o.passenger == a && (o.state == 5 || o.state == 6) && !o.receipted) {
                    list.add(0, tempOrder("DCCX201802", o.id, o.upAt, o.price - o.discount, o.startAddress, o.endAddress, o.km));
                }
            }
            return page(list, r.i("pageNum"), size(r), 1);
        });
        // ---------------- complaints (/complaintserver) ----------------
        on("/complaintserver/getComplaintLabel", r -> {
            acc(r);
            return map("complainLabel", s.list("complaintLabels"), "complainLevel", s.list("complaintLevels"));
        });
        on("/complaintserver/setComplaint", r -> {
            StandIn.Account a = acc(r);
            String orderId = r.s("businessOrderId"), level = r.s("complainLevelId");
            if (s.find("complaintLevels", "levelId", level) == null) throw new Fail(400, "投诉等级有误");
            StandIn.Order o = s.orders.get(orderId);
            StandIn.CityOrder c = s.cityOrders.get(orderId);
            if ((o == null || o.passenger != a) && (c == null || c.passenger != a)) throw new Fail(404, "订单不存在");
            for (Map<String, Object> earlier : s.complaints) {
                if (a.id.equals(earlier.get("passengerId")) && orderId.equals(earlier.get("businessOrderId"))) return map("state", "1");   // a repeat
            }
            if (o != null && o.state >= 7 && o.state != 8) o.state = 9;
            String id = s.nextId("P");
            s.complaints.add(map("complaintId", id, "passengerId", a.id, "businessId", r.s("businessId"), "businessOrderId", orderId,
                    "complainLevel", level, "complainState", "1", "complainTime", String.valueOf(System.currentTimeMillis()),
                    "complaintPhone", r.o("complaintPhone"), "complaintUserId", r.o("complaintUserId"),
                    "defendantPhone", r.o("defendantPhone"), "defendantUserId", r.o("defendantUserId"),
                    "complaintReason", r.s("complaintReason")));
            s.message(a, "投诉已受理", "您对订单" + orderId + "的投诉已受理，我们将尽快处理。");
            return map("state", "2");
        });
        on("/complaintserver/getComplaintList", r -> {
            StandIn.Account a = acc(r);
            String business = r.o("businessId");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : s.complaints) {
                if (a.id.equals(c.get("passengerId")) && (business == null || business.isEmpty() || business.equals(c.get("businessId")))) {
                    Map<String, Object> copy = new java.util.LinkedHashMap<>(c);
                    copy.remove("passengerId");
                    list.add(0, copy);
                }
            }
            return page(list, r.i("pageNum"), size(r), 1);
        });
    }

    /** 18-character resident ID: 17 digits and the ISO 7064 MOD 11-2 check character. */
    static boolean validIdCard(String card) {
        if (!card.matches("^[0-9]{17}[0-9X]$")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (card.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == card.charAt(17);
    }
}
