package com.zalronia.colorful_travel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.standin.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Base of the app's Robolectric tests. The app makes its bus the default EventBus and starts
 * ARouter once per process; Robolectric creates the Application again for every test in one JVM,
 * so both are reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void resetProcessState() throws Exception {
        // runs what the test left posted, such as ButterKnife's re-enabling of its clicks
        ShadowLooper.idleMainLooper();
        ARouter.getInstance().destroy();
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Idles the main looper while replies arrive, until done holds (5 s at most). */
    protected static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Logs phone in at the stand-in gateway and stores the user, as a login would. */
    protected static MUser loggedIn(String phone) {
        MUser user = new Gson().fromJson(StandIn.get().session(phone, "Passw0rd1"), MUser.class);
        UserSession.saveUserInfo(user);
        return user;
    }
}
