// Stand-in for the order socket server (see StandIn), framed as lib_common/tcp/SocketClient says:
// one UTF-8 line per frame. The client's "[publicKey]" is answered "[cipher,signature]" (RSA
// PKCS#1 with the client's key over {aesKey, signatureCode}, SHA256withRSA over the cipher text
// with the stand-in's private key); then both ways Base64(AES/ECB/PKCS5(json + first 4 of
// MD5hex(json + signatureCode))). 3-character replies are status codes: "[6]" log out (a
// heartbeat with a token that no longer works), "[2]" an unreadable frame.
package com.zalronia.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.zalronia.standin.StandIn.map;

/**
 * Accepts clients on a daemon thread and reads each Conn on its own daemon thread. Bracketed lines
 * go to handshake, which sets that connection's AES key and signature code; other lines are
 * decrypted, checked and passed to handle under the StandIn lock. Handling binds the connection to
 * the token's account in byPassenger, flushes the frames queued for it in pending, and lets submit
 * and cancel change StandIn.orders and answer through push. push writes to a bound open connection
 * and otherwise queues the frame under the passenger id. A frame can only be encrypted once its
 * connection has shaken hands, and a finished read unbinds, forgets and closes the connection.
 */
final class OrderSocket {

    private final StandIn s;
    private final ServerSocket server;
    private final Map<String, Conn> byPassenger = new HashMap<>();
    private final Map<String, List<String>> pending = new HashMap<>();   // passenger id -> frames waiting for a connection
    private final java.util.Set<Conn> open = java.util.concurrent.ConcurrentHashMap.newKeySet();

    OrderSocket(StandIn s, int port) throws IOException {
        this.s = s;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        daemon("standin-socket", () -> {
            while (!server.isClosed()) {
                try {
                    Conn c = new Conn(server.accept());
                    open.add(c);
                    daemon("standin-socket-conn", c::read);
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : open) c.close();
    }

    private static void daemon(String name, Runnable body) {
        Thread t = new Thread(body, name);
        t.setDaemon(true);
        t.start();
    }

    /** Sends a ReceiveData push to the passenger's connection, or keeps it until one binds. */
    void push(StandIn.Account account, int state, String msg, Object content) {
        String json = StandIn.GSON.toJson(map("success", true, "state", state, "msg", msg, "content", content));
        Conn c = byPassenger.get(account.id);
        if (c != null && !c.socket.isClosed()) {
            c.frame(json);
        } else {
            pending.computeIfAbsent(account.id, k -> new ArrayList<>()).add(json);
        }
    }

    final class Conn {
        final Socket socket;
        String aesKey, signatureCode;
        boolean resumed;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void read() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    line = line.trim();
                    if (line.isEmpty()) continue;
                    if (line.startsWith("[") && line.endsWith("]")) {
                        handshake(line.substring(1, line.length() - 1));
                    } else {
                        receive(line);
                    }
                }
            } catch (Exception e) {
                // the connection ends
            } finally {
                synchronized (s) {
                    byPassenger.values().remove(this);
                }
                open.remove(this);
                close();
            }
        }

        synchronized void line(String text) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void frame(String json) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
                String plain = json + md5(json + signatureCode).substring(0, 4);
                line(Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        private void handshake(String publicKeyB64) throws Exception {
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKeyB64)));
            aesKey = randomText(16);
            signatureCode = randomText(8);
            byte[] plain = StandIn.GSON.toJson(map("aesKey", aesKey, "signatureCode", signatureCode)).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int block = (key.getModulus().bitLength() + 7) / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < plain.length; off += block) out.write(cipher.doFinal(plain, off, Math.min(block, plain.length - off)));
            String cipherText = Base64.getEncoder().encodeToString(out.toByteArray());
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(s.privateKey);
            signature.update(cipherText.getBytes(StandardCharsets.UTF_8));
            line("[" + cipherText + "," + Base64.getEncoder().encodeToString(signature.sign()) + "]");
        }

        private void receive(String frame) {
            JsonObject message;
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
                String plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(frame)), StandardCharsets.UTF_8);
                String json = plain.substring(0, plain.length() - 4);
                if (!plain.substring(plain.length() - 4).equals(md5(json + signatureCode).substring(0, 4))) throw new SecurityException();
                message = new JsonParser().parse(json).getAsJsonObject();
            } catch (Exception e) {
                line("[2]");
                return;
            }
            synchronized (s) {
                handle(message);
            }
        }

        /** SocketData {action, method, msgId, token, data} from SocketOrderMessages / ScheduledConnector. */
        private void handle(JsonObject m) {
            String action = StandIn.str(m, "action"), method = StandIn.str(m, "method");
            StandIn.Account a = s.byToken(StandIn.str(m, "token"));
            if ("PassengerAction".equals(action) && "connectScheduled".equals(method)) {
                if (a == null) line("[6]");
                else bind(a);
                return;
            }
            boolean taxi = "TaxiPassengerAction".equals(action);
            if (!taxi && !"SpecialPassengerAction".equals(action)) {
                frame(StandIn.GSON.toJson(map("success", false, "state", 0, "msg", "unknown action " + action)));
                return;
            }
            if (a == null) {
                frame(StandIn.GSON.toJson(map("success", true, "state", 444, "msg", "登录已失效，请重新登录")));
                return;
            }
            bind(a);
            JsonObject data = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : new JsonObject();
            if ("submitSpecialOrder".equals(method)) submit(a, taxi, data);
            else if ("cancelSpecialOrder".equals(method)) cancel(a, taxi, data);
            else frame(StandIn.GSON.toJson(map("success", false, "state", 0, "msg", "unknown method " + method)));
        }

        /** Ties this connection to the passenger, hands over what waited, and (once) tells of an
         *  order still being dispatched (1008 / 2008, for the dispatch screens to resume). */
        private void bind(StandIn.Account a) {
            byPassenger.put(a.id, this);
            List<String> waiting = pending.remove(a.id);
            if (waiting != null) waiting.forEach(this::frame);
            if (!resumed) {
                resumed = true;
                for (StandIn.Order o : s.orders.values()) {
                    if (o.passenger == a && o.state == 1) push(a, o.taxi ? 2008 : 1008, "您有未完成的订单", s.gateway.orderJson(o));
                }
            }
        }

        private void submit(StandIn.Account a, boolean taxi, JsonObject d) {
            for (StandIn.Order o : s.orders.values()) {
                if (o.passenger == a && o.taxi == taxi && (o.state == 1 || o.state == 5 || o.state == 6 || (!taxi && o.state == 7))) {
                    push(a, taxi ? 2008 : 1008, "您有未完成的订单", s.gateway.orderJson(o));
                    return;
                }
            }
            StandIn.Order o = new StandIn.Order();
            o.taxi = taxi;
            o.passenger = a;
            o.sLat = num(d, "startLatitude");
            o.sLng = num(d, "startLongitude");
            o.eLat = num(d, "endLatitude");
            o.eLng = num(d, "endLongitude");
            o.startAddress = StandIn.str(d, "startAddress");
            o.endAddress = StandIn.str(d, "endAddress");
            if (o.sLat == 0 || o.sLng == 0 || o.eLat == 0 || o.eLng == 0 || o.startAddress == null || o.endAddress == null) {
                frame(StandIn.GSON.toJson(map("success", false, "state", taxi ? 2000 : 1000, "msg", "请选择起点和终点")));
                return;
            }
            o.phone = StandIn.str(d, "passengerPhone") != null ? StandIn.str(d, "passengerPhone") : a.phone;
            o.orderType = d.has("orderType") ? d.get("orderType").getAsInt() : 1;
            o.departTime = StandIn.str(d, "dePartTime") != null ? StandIn.str(d, "dePartTime") : String.valueOf(o.created);
            o.note = StandIn.str(d, "passengerNote");
            o.addressCode = StandIn.str(d, "addressCode");
            o.createAddress = StandIn.str(d, "createAddress");
            o.cLat = num(d, "createLatitude");
            o.cLng = num(d, "createLongitude");
            o.id = s.nextId(taxi ? "T" : "S");
            s.orders.put(o.id, o);
            push(a, taxi ? 2000 : 1000, "下单成功，正在为您派车", map("orderId", o.id));
        }

        private void cancel(StandIn.Account a, boolean taxi, JsonObject d) {
            StandIn.Order o = s.orders.get(StandIn.str(d, "orderId"));
            if (o == null || o.passenger != a || o.taxi != taxi || (o.state != 1 && o.state != 5)) {
                frame(StandIn.GSON.toJson(map("success", false, "state", taxi ? 2006 : 1006, "msg", "订单当前不能取消")));
                return;
            }
            o.state = 4;
            o.cancelReason = d.has("cancelReasonID") ? d.get("cancelReasonID").getAsInt() : 0;
            push(a, taxi ? 2006 : 1006, "订单取消成功", map("orderId", o.id, "orderState", o.state));
        }
    }

    private static double num(JsonObject d, String key) {
        JsonElement value = d.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static String randomText(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) text.append(chars.charAt(StandIn.RANDOM.nextInt(chars.length())));
        return text.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
