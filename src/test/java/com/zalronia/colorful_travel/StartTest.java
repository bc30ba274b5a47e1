package com.zalronia.colorful_travel;

import android.app.Dialog;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalronia.colorful_travel.service.SystemService;
import com.zalronia.colorful_travel.ui.LaunchActivity;
import com.zalronia.colorful_travel.ui.MainActivity;
import com.zalronia.colorful_travel.ui.widget.dialog.TipsMessageDialog;

import com.zalronia.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Before
    public void startServers() {
        StandIn.start();
    }

    @After
    public void stopServers() {
        StandIn.stop();
    }

    @Test
    public void appComesUpOnTheHomeScreen() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SystemService.class.getName(), service.getComponent().getClassName());
        assertFalse(ARouter.debuggable());                          // not a debuggable build

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof TipsMessageDialog && tips.isShowing());
        // shown whole, at the width its card asks for (290dp)
        assertEquals(Math.round(290 * launch.getResources().getDisplayMetrics().density), tips.getWindow().getDecorView().getWidth());
        tips.findViewById(R.id.txtSure).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.mapView).isShown());
    }

    @Test
    public void tipsConfirmedWithTheBoxCheckedAreNotShownAgain() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.checkBox).performClick();
        tips.findViewById(R.id.txtSure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

        ShadowDialog.reset();
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
