package com.zalronia.colorful_travel.launch;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

import com.zalronia.colorful_travel.R;
import com.zalronia.standin.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -Plaunch test): boots the app under Robolectric as its host. The
 * Application from the manifest starts first, then the services it starts, then the
 * MAIN/LAUNCHER activity and each activity it hands on to; a PNG of every screen reached is
 * written to target/screenshots (or -Dlaunch.dir). A dialog that a screen shows is pictured too
 * and answered with its confirm button, as a first-time user would. The app's servers are the
 * in-process stand-in (stubs/server), started first at the addresses the pom's ct.* settings name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StandIn standIn = StandIn.start();
        System.out.println("Stand-in servers: gateway " + standIn.gatewayUrl() + ", order socket 127.0.0.1:" + standIn.socketPort());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        startServices(app);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(app, launchers.get(0).activityInfo.name);
        File dir = new File(System.getProperty("launch.dir", "target/screenshots"));
        for (int screen = 0; intent != null && screen < 5; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper();
            startServices(app);
            ShadowLooper.idleMainLooper();
            System.out.println("Screen: " + cls.getName() + " -> " + screenshot(activity.getWindow(), dir, cls.getSimpleName()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                String name = cls.getSimpleName() + "-" + dialog.getClass().getSimpleName();
                System.out.println("Dialog: " + name + " -> " + screenshot(dialog.getWindow(), dir, name));
                View sure = dialog.findViewById(R.id.txtSure);
                if (sure != null) {
                    sure.performClick();
                    ShadowLooper.idleMainLooper();
                }
            }
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("Leaves the app: " + intent);
                intent = null;
            }
        }
    }

    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** Starts, as the host would, every service that the app asked to start: once, then each
     *  further start request goes to the running instance. */
    private void startServices(Application app) throws Exception {
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            String name = service.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                controller = Robolectric.buildService(cls, service).create();
                services.put(name, controller);
                System.out.println("Service started: " + name);
            }
            controller.withIntent(service).startCommand(0, services.size());
        }
    }

    private static String screenshot(Window window, File dir, String name) throws Exception {
        View root = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out.getAbsolutePath();
    }
}
