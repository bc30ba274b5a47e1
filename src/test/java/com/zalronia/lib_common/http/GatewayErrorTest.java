/*
 * Runs the app's Retrofit client against a local HTTP server that always answers HTTP 200 with a
 * JSON body set by each test, so a failure is signalled only by the body's code field. A
 * BasePresenter subclass requests the server public key, and the tests check what its TestObserver
 * gets. A body with code 200 yields the data string. Code 411 yields an HttpException carrying the
 * server's code and msg. Code 444 is expected to post the Integer 10000 on the application event
 * bus.
 */
package com.zalronia.lib_common.http;

import com.sun.net.httpserver.HttpServer;
import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.lib_common.base.BaseApplication;
import com.zalronia.lib_common.base.BasePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;

/** Replies of the gateway that are not 200, through the app's Retrofit client and presenters. */
public class GatewayErrorTest extends AppTestCase {

    /**
     * Event bus subscriber that records every Integer posted to it, in order, so a test can check
     * which code a screen would have received.
     */
    public static class Screen {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void tokenInvalid(Integer code) {
            codes.add(code);
        }
    }

    private static class Presenter extends BasePresenter<Object> {
        Presenter() {
            // The presenter is built with a null view; the test reads results only from the
            // returned TestObserver.
            super(null);
        }

        TestObserver<String> publicKey() {
            return observeHttp(createApi(PassengerApi.class).getServerPublicKey()).test();
        }
    }

    private HttpServer server;
    private String reply;

    @Before
    public void startGateway() throws Exception {
        // Port 0 makes the system pick a free port, which is read back through
        // getAddress().getPort() when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler reads the reply field when each request arrives, so request() must set it
        // before it makes the call.
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The client is pointed at this server's port for every test, because each test starts a
        // new server.
        RetrofitClient.getInstance().setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort()).init();
    }

    @After
    public void stopGateway() {
        server.stop(0);
    }

    private TestObserver<String> request(String body) throws Exception {
        // Must come before the request is made, since the server handler reads this field while
        // the call is in flight.
        reply = body;
        TestObserver<String> observer = new Presenter().publicKey();
        // Polls up to 100 times with a 20 ms sleep, about 2 seconds in all, and idles the main
        // looper each time so that work posted to the main thread runs. It stops at the first
        // value or error. If nothing arrives, the observer is returned empty and the caller's
        // assertions fail.
        for (int i = 0; i < 100 && observer.valueCount() + observer.errorCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return observer;
    }

    @Test
    public void successHandsOnTheData() throws Exception {
        request("{\"code\":200,\"msg\":\"ok\",\"data\":\"KEY\"}").assertValue("KEY");
    }

    @Test
    public void errorReplyWithoutDataKeepsTheServerCodeAndMessage() throws Exception {
        TestObserver<String> observer = request("{\"code\":411,\"msg\":\"bad phone\"}");
        // get(0) throws if no error arrived, and the cast throws if the error is another type, so
        // either failure mode also fails this test.
        HttpException error = (HttpException) observer.errors().get(0);
        assertEquals(411, error.getExceptionCode());
        assertEquals("bad phone", error.getMessage());
    }

    @Test
    public void expiredTokenReachesTheScreens() throws Exception {
        Screen screen = new Screen();
        BaseApplication.eventBus.register(screen);
        // The body has no data field; only code 444 distinguishes this reply from the one in the
        // previous test.
        request("{\"code\":444,\"msg\":\"expired\"}");
        // get(0) throws if no Integer was posted, so this assertion also fails when the event
        // never reaches the subscriber.
        assertEquals(10000, (int) screen.codes.get(0));
    }
}
