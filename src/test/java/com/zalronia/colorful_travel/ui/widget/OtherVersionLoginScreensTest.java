package com.zalronia.colorful_travel.ui.widget;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;

import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.ui.LaunchActivity;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone-login flow of ui/widget: no route or caller opens it, so its screens are opened by class. */
public class OtherVersionLoginScreensTest extends AppTestCase {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void eachLoginFlowScreenOpens() {
        Class<?>[] screens = {LoginActivity.class, RegisterActivity.class, ObtainActivity.class,
                SetingActivity.class, SetingLoginActivity.class};
        for (Class<?> screen : screens) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("phoneNumber", "13800000061");
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            assertFalse(screen.getSimpleName(), activity.isFinishing());
        }
    }

    /** Ten quick clicks on the hidden switch open the debug dialog; only the password the gateway accepts switches. */
    @Test
    public void debugPasswordSwitchesToTheTestEnvironmentOnlyWhenTheGatewayAcceptsIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        enterDebugPassword(login, "guess");
        waitFor(() -> "调试密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppPrefs.isOneClickEnabled());

        enterDebugPassword(login, "standin-debug");
        waitFor(AppPrefs::isOneClickEnabled);
        assertEquals("应用自动重启，自动切换测试环境", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf((AlarmManager) login.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(LaunchActivity.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(login.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }

    private static void enterDebugPassword(LoginActivity login, String password) {
        for (int i = 0; i < 10; i++) login.findViewById(R.id.btnOnClick).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.debug_mode_password_et)).setText(password);
        ShadowDialog.getLatestDialog().findViewById(R.id.debug_mode_confirm_tv).performClick();
    }
}
