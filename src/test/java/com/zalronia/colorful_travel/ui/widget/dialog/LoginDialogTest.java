/*
 * Opens the login dialog the way MainActivity does when the personal-center button needs a login,
 * then drives it through password login, code login, registration, password reset, captcha, the
 * send countdown, the agreement and input checks. setUp starts StandIn, clears
 * SystemService.stopped and registers Screen on the app's event bus to record posted intents. It
 * then builds MainActivity and takes the latest dialog as the LoginDialog. The helpers type, click
 * and read through that one dialog instance. The tests keep using it after a logout, because the
 * same dialog shows again.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.service.SystemService;
import com.zalronia.colorful_travel.ui.MainActivity;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.colorful_travel.utils.CaptchaManager;
import com.zalronia.lib_common.base.BaseApplication;
import com.zalronia.lib_common.tcp.SocketClient;
import com.zalronia.standin.StandIn;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login dialog as MainActivity's login gate opens it, against the stand-in gateway. */
public class LoginDialogTest extends AppTestCase {

    /**
     * Meets the format the dialog requires: upper and lower case letters and digits, 8 to 16
     * characters. This one has 9.
     */
    private static final String PASSWORD = "Passw0rd1";

    public static class Screen {
        /**
         * A copy-on-write list, so the test can read it while the bus is still adding to it.
         */
        final List<String> actions = new CopyOnWriteArrayList<>();

        @Subscribe
        public void receiverMessage(Intent intent) {
            // Records only the action of each posted Intent. The first test looks for login_suc
            // among them.
            actions.add(intent.getAction());
        }
    }

    private final Screen screen = new Screen();
    private MainActivity main;
    private LoginDialog dialog;

    @Before
    public void setUp() {
        StandIn.start();
        // Cleared before MainActivity starts, since tearDown calls SystemService.stopWork.
        SystemService.stopped = false;
        BaseApplication.eventBus.register(screen);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.imgPersonalCenter).performClick();    // needs a login
        ShadowLooper.idleMainLooper();
        dialog = (LoginDialog) ShadowDialog.getLatestDialog();
    }

    @After
    public void tearDown() throws Exception {
        SystemService.stopWork();
        SocketClient.getInstance().disconnect();
        StandIn.stop();
        Thread.sleep(100);
    }

    @Test
    public void passwordLoginSavesTheUserAndShowsItInTheSideMenu() throws Exception {
        // session registers the phone with the password and returns the account as JSON. Its token
        // and passengerId are what named needs.
        JsonObject account = new JsonParser().parse(StandIn.get().session("13800000021", PASSWORD)).getAsJsonObject();
        named(account, "张三");
        // Sets a location before logging in; the assertion on the logged login URL below checks
        // that these values are sent.
        AppPrefs.setLatitude(26.56398);
        AppPrefs.setLongitude(106.70915);

        type(R.id.inputPhoneNumber, "13800000021");
        type(R.id.inputRegisterPsw, PASSWORD);
        agree();
        click(R.id.txtRegister);

        waitFor(() -> MUser.getCurrentUserInfo() != null);
        assertEquals("13800000021", MUser.getCurrentUserInfo().getPassengerPhone());
        assertFalse(dialog.isShowing());
        assertTrue(sent("/vipserver/passengerLogin?").contains("&lat=26.56398&lng=106.70915"));
        assertTrue(screen.actions.contains("login_suc"));
        // Opens the side menu, where the name set through named is shown.
        main.findViewById(R.id.imgPersonalCenter).performClick();
        assertEquals("张三", ((TextView) main.findViewById(R.id.txtUserName)).getText().toString());
    }

    @Test
    public void codeLoginWithTheTextedCode() throws Exception {
        // Registers the phone first, so the code login below logs into an existing account.
        StandIn.get().session("13800000022", PASSWORD);
        click(R.id.txtLoginWithVerificationCode);
        type(R.id.inputPhoneNumber, "13800000022");
        type(R.id.inputVerificationCode, sendCode("13800000022"));
        agree();
        click(R.id.txtRegister);

        waitFor(() -> MUser.getCurrentUserInfo() != null);
        assertEquals("13800000022", MUser.getCurrentUserInfo().getPassengerPhone());

        // the dialog comes back on password login, where a new phone again leads to registering
        UserSession.logout();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        type(R.id.inputPhoneNumber, "13800000023");
        waitFor(() -> label().equals(main.getString(R.string.register)));
    }

    @Test
    public void registerThenLoginWithTheNewPassword() throws Exception {
        type(R.id.inputPhoneNumber, "13800000024");
        waitFor(() -> label().equals(main.getString(R.string.register)));
        type(R.id.inputVerificationCode, sendCode("13800000024"));
        type(R.id.inputRegisterPsw, PASSWORD);
        type(R.id.inputConfirmPsw, PASSWORD);
        agree();
        click(R.id.txtRegister);
        waitFor(() -> MUser.getCurrentUserInfo() != null);

        logoutAndLogin("13800000024", PASSWORD);
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() throws Exception {
        StandIn.get().session("13800000025", PASSWORD);
        click(R.id.txtForgetPassword);
        type(R.id.inputPhoneNumber, "13800000025");
        settle();    // the phone is registered: the reset view stays
        assertEquals(main.getString(R.string.reset), label());
        type(R.id.inputVerificationCode, sendCode("13800000025"));
        type(R.id.inputRegisterPsw, "NewPassw0rd");
        type(R.id.inputConfirmPsw, "NewPassw0rd");
        agree();
        click(R.id.txtRegister);
        waitFor(() -> MUser.getCurrentUserInfo() != null);

        logoutAndLogin("13800000025", "NewPassw0rd");
    }

    @Test
    public void captchaRefreshesAndAWrongOneSendsNoCode() throws Exception {
        click(R.id.txtLoginWithVerificationCode);
        type(R.id.inputPhoneNumber, "13800000026");
        // Keeps the code and bitmap shown before the refresh, to compare against after tapping the
        // image.
        String shown = CaptchaManager.getInstance().getCode();
        ImageView image = (ImageView) dialog.findViewById(R.id.imageAuthCode);
        Object bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();

        image.performClick();
        assertNotEquals(shown, CaptchaManager.getInstance().getCode());
        assertNotSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        // Types the old code, which no longer matches after the refresh, so no code must be sent.
        type(R.id.inputAuthCode, shown);
        click(R.id.txtObtainVerificationCode);
        settle();
        assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
        // A null lastCode means the gateway sent no code to this phone.
        assertNull(StandIn.get().lastCode("13800000026"));

        type(R.id.inputAuthCode, CaptchaManager.getInstance().getCode().toUpperCase());    // case is ignored
        click(R.id.txtObtainVerificationCode);
        waitFor(() -> StandIn.get().lastCode("13800000026") != null);
    }

    @Test
    public void sendingACodeDisablesTheButtonFor60Seconds() throws Exception {
        click(R.id.txtLoginWithVerificationCode);
        type(R.id.inputPhoneNumber, "13800000027");
        TextView send = (TextView) dialog.findViewById(R.id.txtObtainVerificationCode);
        sendCode("13800000027");
        assertFalse(send.isEnabled());
        // The countdown starts at 60 seconds.
        assertEquals("60s", send.getText().toString());

        // After 59 seconds the button is still disabled. Two more seconds, 61 in all, pass the
        // 60-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(send.isEnabled());
        assertEquals("重新获取", send.getText().toString());
    }

    @Test
    public void typingAPhoneSwitchesBetweenLoginAndRegister() throws Exception {
        StandIn.get().session("13800000028", PASSWORD);
        // The confirm-password field is shown only while the dialog is in register mode.
        View confirm = dialog.findViewById(R.id.layoutConfirmPsw);

        type(R.id.inputPhoneNumber, "13800000029");
        waitFor(() -> label().equals(main.getString(R.string.register)));
        assertEquals(View.VISIBLE, confirm.getVisibility());

        type(R.id.inputPhoneNumber, "13800000028");
        waitFor(() -> label().equals(main.getString(R.string.login)));
        assertEquals(View.GONE, confirm.getVisibility());
    }

    @Test
    public void agreementLinkOpensTheAgreementWhichTicksTheBoxOnceRead() {
        CheckBox box = (CheckBox) dialog.findViewById(R.id.cbAgreement);
        click(R.id.txtLoginAgreement);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof UserAgreementDialog && agreement.isShowing());

        agreement.findViewById(R.id.txtFinish).performClick();    // not read yet
        assertTrue(agreement.isShowing());
        assertFalse(box.isChecked());

        // Scrolling the agreement's page counts as reading it, so confirming now closes it.
        agreement.findViewById(R.id.webView).scrollTo(0, 100);
        agreement.findViewById(R.id.txtFinish).performClick();
        assertFalse(agreement.isShowing());
        assertTrue(box.isChecked());
    }

    @Test
    public void inputChecksShowTheirMessages() throws Exception {
        StandIn.get().session("13800000030", PASSWORD);
        // password login
        click(R.id.txtRegister);
        // Submitting with an empty phone fails the 11-digit check first.
        assertToast("请输入有效的11手机号！");
        type(R.id.inputPhoneNumber, "13800000030");
        // "password1" has no capital letter, so it fails the format check.
        type(R.id.inputRegisterPsw, "password1");
        click(R.id.txtRegister);
        assertToast("请输入包含大小写字母和数字的组合，可以使用特殊字符，长度在8-16之间！");
        // This password meets the format but is wrong. It is only rejected after the agreement
        // check and the gateway call.
        type(R.id.inputRegisterPsw, "Wrong0pass");
        click(R.id.txtRegister);
        assertToast("请先勾选同意使用协议！");
        agree();
        click(R.id.txtRegister);
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MUser.getCurrentUserInfo());

        // register
        type(R.id.inputPhoneNumber, "13800000031");
        waitFor(() -> label().equals(main.getString(R.string.register)));
        type(R.id.inputRegisterPsw, PASSWORD);
        type(R.id.inputConfirmPsw, PASSWORD + "x");
        click(R.id.txtRegister);
        assertToast("请确认您两次输入的密码一致！");
        type(R.id.inputConfirmPsw, PASSWORD);
        click(R.id.txtRegister);
        // Register needs a texted code, and none was entered.
        assertToast("请输入正确的手机验证码！");

        // code login
        click(R.id.txtForgetPassword);    // "已有账号，去登录"
        click(R.id.txtLoginWithVerificationCode);
        // Seven digits fail the phone check before any code is asked for.
        type(R.id.inputPhoneNumber, "1380000");
        click(R.id.txtObtainVerificationCode);
        assertToast("请输入有效的11手机号！");
        type(R.id.inputPhoneNumber, "13800000030");
        click(R.id.txtRegister);
        assertToast("请输入正确的手机验证码！");
    }

    /**
     * Logs out, expects the dialog back and logs in with password alone. The login must succeed
     * for the same phone.
     */
    private void logoutAndLogin(String phone, String password) throws Exception {
        UserSession.logout();
        ShadowLooper.idleMainLooper();
        assertNull(MUser.getCurrentUserInfo());
        assertTrue(dialog.isShowing());
        type(R.id.inputPhoneNumber, phone);
        type(R.id.inputRegisterPsw, password);
        agree();
        click(R.id.txtRegister);
        waitFor(() -> MUser.getCurrentUserInfo() != null);
        assertEquals(phone, MUser.getCurrentUserInfo().getPassengerPhone());
    }

    /** Types the captcha shown, asks for a code and reads it from the phone's SMS inbox. */
    private String sendCode(String phone) throws Exception {
        // Types the captcha currently shown, then waits until the gateway has a code for this
        // phone.
        type(R.id.inputAuthCode, CaptchaManager.getInstance().getCode());
        click(R.id.txtObtainVerificationCode);
        waitFor(() -> StandIn.get().lastCode(phone) != null);
        return StandIn.get().lastCode(phone);
    }

    /** Opens the agreement from its link, reads it to the bottom and confirms it. */
    private void agree() {
        click(R.id.txtLoginAgreement);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Scrolling the page before confirming is what lets the confirm close the agreement and
        // tick the box.
        agreement.findViewById(R.id.webView).scrollTo(0, 100);
        agreement.findViewById(R.id.txtFinish).performClick();
    }

    /** The account's name as set from another device. */
    private static void named(JsonObject account, String name) throws Exception {
        // Calls the gateway's profile endpoint directly with the account's token and passengerId.
        // The body is read to the end, so the call has finished before the test goes on.
        try (InputStream in = new URL(StandIn.get().gatewayUrl() + "/vipserver/setPassengerInfo?token="
                + account.get("token").getAsString() + "&passengerId=" + account.get("passengerId").getAsString()
                + "&userName=" + URLEncoder.encode(name, "UTF-8")).openStream()) {
            while (in.read() != -1) ;
        }
    }

    /** The URL of the last request to the path, as the app's HeaderInterceptor logs it. */
    private static String sent(String path) {
        // Keeps overwriting, so the last matching log line wins. With no match the result is "",
        // and the contains check fails.
        String url = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(path)) url = item.msg;
        }
        return url;
    }

    private String label() {
        // The submit button's text shows the dialog's mode: login, register or reset.
        return ((TextView) dialog.findViewById(R.id.txtRegister)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        // Idles the main looper, so work the click posted runs before the next step.
        ShadowLooper.idleMainLooper();
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void settle() throws Exception {
        // Fifteen rounds of a 20 ms sleep plus an idle, about 300 ms in all. This gives replies
        // from other threads time to post to the main looper and run.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
