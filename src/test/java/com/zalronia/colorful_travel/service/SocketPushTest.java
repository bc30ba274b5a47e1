/*
 * Feeds frames to SystemService.onMessageReceived and checks what the app does with them, through
 * a Screen subscriber on BaseApplication.eventBus that records every Intent posted. Each frame is
 * built as the order socket pushes it: the JSON, then the first four characters of
 * SignUtils.digest of the JSON plus a signature code, all AES-encrypted with the key setUp stores
 * in AppPrefs. The tests cover a correctly signed frame, a wrongly signed one, an unsuccessful
 * one, a driver chat message and the plain logout code.
 */
package com.zalronia.colorful_travel.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.manager.ChatManager;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.ui.LaunchActivity;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.base.BaseApplication;
import com.zalronia.lib_common.tcp.SignUtils;
import com.zalronia.lib_common.utils.AesUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Frames pushed by the order socket, as SystemService receives them after the key exchange. */
public class SocketPushTest extends AppTestCase {

    private static final String AES_KEY = "0123456789abcdef";
    private static final String SIGNATURE_CODE = "s1gn";

    /**
     * Keeps every Intent posted on the event bus in arrival order, so a test can read the actions
     * the service dispatched, such as a frame's state, socket_error or logout.
     */
    public static class Screen {
        final List<Intent> received = new ArrayList<>();

        @Subscribe
        public void receiverMessage(Intent intent) {
            received.add(intent);
        }
    }

    private SystemService service;
    private final Screen screen = new Screen();

    @Before
    public void setUp() {
        // Both values are stored before the service is created and are the ones frame() uses. A
        // frame signed with SIGNATURE_CODE then counts as correct, and one signed with another
        // code does not.
        AppPrefs.setAesKey(AES_KEY);
        AppPrefs.setSignatureCode(SIGNATURE_CODE);
        service = Robolectric.buildService(SystemService.class).create().get();
        // Registered only after the service is created, so the list starts empty for each test's
        // frames.
        BaseApplication.eventBus.register(screen);
    }

    /**
     * Appends the first four characters of SignUtils.digest(json + signatureCode) to the JSON and
     * encrypts the whole with AES_KEY. Passing a different signatureCode gives a frame whose
     * appended signature does not match.
     */
    private static String frame(String json, String signatureCode) throws Exception {
        String sign = SignUtils.digest(json + signatureCode).substring(0, 4);
        return AesUtils.encrypt(json + sign, AES_KEY);
    }

    @Test
    public void signedFrameReachesTheScreensUnderItsState() throws Exception {
        // A successful frame with state 1003 should be posted exactly once, as an Intent whose
        // action is "1003".
        service.onMessageReceived(frame("{\"success\":true,\"state\":1003,\"content\":{\"orderId\":\"77\"}}", SIGNATURE_CODE));
        assertEquals(1, screen.received.size());
        assertEquals("1003", screen.received.get(0).getAction());
    }

    @Test
    public void frameWithAWrongSignatureIsDropped() throws Exception {
        service.onMessageReceived(frame("{\"success\":true,\"state\":1003}", "other"));
        assertTrue(screen.received.isEmpty());
    }

    @Test
    public void unsuccessfulFrameIsReportedAsASocketError() throws Exception {
        service.onMessageReceived(frame("{\"success\":false,\"state\":1003}", SIGNATURE_CODE));
        // With success false, the action is socket_error rather than the state 1003.
        assertEquals("socket_error", screen.received.get(0).getAction());
    }

    @Test
    public void driverChatMessageIsStoredAndNotified() throws Exception {
        service.onMessageReceived(frame("{\"success\":true,\"state\":1011,\"content\":"
                + "{\"orderId\":\"42\",\"passengerId\":\"7\",\"message\":\"on my way\",\"messageType\":0}}", SIGNATURE_CODE));
        // The state 1011 content is stored in the chat under its orderId "42", and exactly one
        // notification is raised.
        assertEquals("on my way", ChatManager.getCurrentMessages("42").get(0).getMessage());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
    }

    /** "[6]": the token was replaced by a login elsewhere; the stored user is logged out. */
    @Test
    public void logoutCodeClosesEveryScreenButHome() {
        // A saved user gives the logout code a login to end.
        new MUser("7", "13800000000", "", "Li", "", "1", "", "", "", "", "", "", "0", 0, "0", 0, "token").saveInDB();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The logout code arrives as plain text, not encrypted and signed as frame() builds
        // frames.
        service.onMessageReceived("[6]");
        // Runs the tasks queued on the main looper, so the closing of screens is done before the
        // asserts read it.
        ShadowLooper.idleMainLooper();
        assertTrue(launch.isFinishing());
        assertEquals("logout", screen.received.get(0).getAction());
        assertFalse(UserSession.isLoggedIn());
    }
}
