/*
 * Drives the account screens end to end under Robolectric against the StandIn gateway, which runs
 * only for the span of each test. Each test logs in a phone number of its own, opens a screen and
 * taps and types through its views. It plays the part of other apps (gallery, crop screen, camera
 * surface) by answering their result requests. It then checks toasts, labels and the account as
 * StandIn returns it in a login reply. The static helpers find started screens, answer results and
 * poll with waitFor, and the other JobsTest classes import them.
 */
package com.zalronia.colorful_travel.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;
import com.zalronia.colorful_travel.AppTestCase;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.ui.widget.CTCamera;
import com.zalronia.colorful_travel.ui.widget.dialog.PermissionDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.TipDialog;
import com.zalronia.colorful_travel.utils.CaptchaManager;
import com.zalronia.lib_common.http.RetrofitClient;
import com.zalronia.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.collect;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.open;
import static com.zalronia.colorful_travel.ui.MainActivityJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from the personal centre and the settings, against the stand-in gateway:
 * profile with a new head image, real-name verification with a camera photo, a new phone number,
 * log out and delete the account.
 */
public class AccountJobsTest extends AppTestCase {

    /**
     * StandIn is started before each test and stopped after it, so the gateway serves only that
     * test's requests.
     */
    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    // ------------------------------------------------------------------ helpers (also used by the other *JobsTest)

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The last screen of this class that the app started. */
    static Intent started(Class<? extends Activity> screen) throws Exception {
        // A one-element array, because the lambda can only write into an effectively final local.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Takes started intents off the application's queue until one of the wanted class is
            // found, and stops at the first match. Intents of other classes are removed on the
            // way, so a later started() call will not see them. waitFor runs the lambda again on
            // each poll and picks up screens started since the previous poll.
            for (Intent next; found[0] == null && (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                // Intents without a component are skipped and removed like the others.
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the last screen of this class that the app started. */
    static <T extends Activity> T launched(Class<T> screen) throws Exception {
        // started() consumes the intent, and open builds the screen from it.
        return open(screen, started(screen));
    }

    /** The next screen `from` started for a result. */
    static ShadowActivity.IntentForResult asked(Activity from) throws Exception {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        // Once a request is found, the || stops later polls from taking a second request off the
        // queue.
        waitFor(() -> found[0] != null || (found[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return found[0];
    }

    static void tap(Activity screen, int id) throws Exception {
        // Every tap is followed by settle(), shared with MainActivityJobsTest, before the test
        // reads the screen.
        screen.findViewById(id).performClick();
        settle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the text shown in the view (a dialog's row, a button), through the view that takes the tap. */
    static void tapText(View root, String text) throws Exception {
        // If several TextViews show the text, the last one in collect's order is used. If none
        // does, tapped stays null and the climb below throws.
        View tapped = null;
        for (TextView view : collect(root, TextView.class, new java.util.ArrayList<>())) {
            if (text.equals(view.getText().toString())) tapped = view;
        }
        while (!tapped.hasOnClickListeners()) tapped = (View) tapped.getParent();
        tapped.performClick();
        settle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        // Tests compare this inside waitFor, because a toast may appear only after a gateway round
        // trip.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A small picture in the app's files, as a gallery or the crop screen hands it over. */
    static Uri picture(String name) throws Exception {
        // An 8×8 ARGB_8888 bitmap saved as PNG in the cache dir. The quality value 100 is ignored
        // for PNG, and a second call with the same name overwrites the file.
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The crop screen (uCrop) crops into the file the app asked for and answers with it. */
    static void crop(Activity asker) throws Exception {
        // The next request for a result must be the crop, UCrop.REQUEST_CROP, or the assert fails.
        ShadowActivity.IntentForResult request = asked(asker);
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        Uri output = request.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The output folder may not exist yet, so it is created before the copy.
        new File(output.getPath()).getParentFile().mkdirs();
        // Writes a new picture over the output path the app chose, replacing any earlier file
        // there, just as the crop screen would leave its result.
        java.nio.file.Files.copy(new File(picture("cropped.png").getPath()).toPath(), new File(output.getPath()).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Hands RESULT_OK and the output URI back to the asker as its activity result, then
        // settles.
        shadowOf(asker).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        settle();
    }

    /** The account as the gateway keeps it (its login reply). */
    static JsonObject atGateway(String phone) {
        // Logs in at StandIn with the shared test password and parses the reply, so the fields
        // come from the gateway's copy of the account, not the app's.
        return new Gson().fromJson(StandIn.get().session(phone, "Passw0rd1"), JsonObject.class);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void profileIsSavedWithANewHeadImage() throws Exception {
        // Every test uses its own phone number, so their accounts at the gateway stay apart.
        loggedIn("13800000101");
        // With the storage permission already granted, confirming the PermissionDialog leads
        // straight to the gallery request.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, new Intent(app(), PersonalCenterActivity.class));
        tap(centre, R.id.layoutModifyInfo);
        ModifyUserInfoActivity edit = launched(ModifyUserInfoActivity.class);

        tap(edit, R.id.layoutModifyHeadImage);
        ((PermissionDialog) dialog()).sureText.performClick();
        // The head image is picked through ACTION_GET_CONTENT. The test answers with a file URI,
        // and the app then asks for the crop.
        ShadowActivity.IntentForResult gallery = asked(edit);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture("head.png")));
        crop(edit);
        // Waits for the upload round trip to end in the head-image success toast.
        waitFor(() -> edit.getString(R.string.tip_modify_head_img_suc).equals(toast()));

        type(edit, R.id.inputNickname, "小李");
        // txtRight saves the profile, and the screen finishes once the save is done.
        tap(edit, R.id.txtRight);
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.tip_modify_suc), toast());
        JsonObject account = atGateway("13800000101");
        assertEquals("小李", account.get("passengerName").getAsString());
        // Only the leading character of the stored URL is asserted, so the check holds whatever
        // follows it.
        assertTrue(account.get("passengerHeaderImageUrl").getAsString().startsWith("F"));
    }

    @Test
    public void verificationWithACameraPhotoShowsVerified() throws Exception {
        loggedIn("13800000102");
        // Both permissions are granted and ShadowCamera gets a camera with id 0, so the photo
        // screen has a camera to open.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, new Intent(app(), PersonalCenterActivity.class));
        // The label must first show the not-verified text, so the later change to the verified
        // text comes from this test.
        waitFor(() -> centre.getString(R.string.no_authentication).equals(text(centre, R.id.txtAuthentication)));
        tap(centre, R.id.layoutAuthentication);
        AuthenticationActivity verify = launched(AuthenticationActivity.class);

        tap(verify, R.id.layoutUpload);
        ((PermissionDialog) dialog()).sureText.performClick();
        tapText(dialog().getWindow().getDecorView(), verify.getString(R.string.take_photo));
        ShadowActivity.IntentForResult shot = asked(verify);
        // The camera screen is built from the intent the verification screen asked with.
        TakePhotoActivity camera = open(TakePhotoActivity.class, shot.intent);
        CTCamera preview = camera.findViewById(R.id.cameraView);
        // Calls surfaceCreated on every callback that the preview view registered on its fake
        // holder, as a device would when the surface comes up, before the shutter is tapped.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());                 // the preview surface is up
        }
        tap(camera, R.id.imgTakePhoto);
        // The camera screen, not the verification screen, asks for the crop and finishes with its
        // result.
        crop(camera);
        assertTrue(camera.isFinishing());
        // The camera's result code and intent are passed on by hand to the verification screen
        // that is waiting for them.
        shadowOf(verify).receiveResult(shot.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        waitFor(() -> "上传成功".equals(toast()));

        type(verify, R.id.inputName, "李明");
        type(verify, R.id.inputNumber, "11010519491231002X");
        tap(verify, R.id.txtSubmit);
        // Submitting shows a TipDialog, and its finish button closes the verification screen.
        waitFor(() -> dialog() instanceof TipDialog && dialog().isShowing());
        dialog().findViewById(R.id.txtFinish).performClick();
        assertTrue(verify.isFinishing());

        // A new personal centre screen is opened to read the verification status again.
        PersonalCenterActivity again = open(PersonalCenterActivity.class, new Intent(app(), PersonalCenterActivity.class));
        waitFor(() -> again.getString(R.string.authenticated).equals(text(again, R.id.txtAuthentication)));
    }

    /** The first code request fails (no network): 重新获取 sends it again, and the password of step 1 still goes along. */
    @Test
    public void phoneIsChangedAfterTheCodeIsSentAgain() throws Exception {
        MUser user = loggedIn("13800000103");
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, new Intent(app(), PersonalCenterActivity.class));
        tap(centre, R.id.layoutBindPhone);
        ModifyPhoneActivity phone = launched(ModifyPhoneActivity.class);
        tap(phone, R.id.txtNext);                                          // 确认更换
        type(phone, R.id.inputPhoneNumber, "13800000103");                 // registered: no code is sent to it
        type(phone, R.id.inputVerifyCode, "Passw0rd1");
        settle();
        tap(phone, R.id.txtNext);
        settle();
        // Step one asked for the password: the subtitle shows the password label, and no code was
        // sent to the current number.
        assertEquals(phone.getString(R.string.password), text(phone, R.id.txtSubTitle));
        assertNull(StandIn.get().lastCode("13800000103"));

        type(phone, R.id.inputPhoneNumber, "13800000203");
        type(phone, R.id.inputVerifyCode, "Passw0rd1");
        settle();

        // Points Retrofit at port 1 on localhost, a port nothing is expected to serve, so the code
        // request fails and the button turns to the send-again label.
        RetrofitClient.getInstance().setBaseUrl("http://127.0.0.1:1").init();
        tap(phone, R.id.txtNext);
        waitFor(() -> "重新获取".equals(text(phone, R.id.txtNext)));
        // The gateway URL is restored, and init() is called again, before the second tap, so the
        // repeated request reaches StandIn.
        RetrofitClient.getInstance().setBaseUrl(StandIn.get().gatewayUrl()).init();
        tap(phone, R.id.txtNext);
        // The code exists only once StandIn has sent one for the new number.
        waitFor(() -> StandIn.get().lastCode("13800000203") != null);

        type(phone, R.id.inputVerifyCode, StandIn.get().lastCode("13800000203"));
        tap(phone, R.id.txtNext);
        // The button shows the complete label once the change has gone through.
        waitFor(() -> phone.getString(R.string.complete).equals(text(phone, R.id.txtNext)));
        assertEquals(phone.getString(R.string.tip_modify_phone_suc), toast());
        assertEquals("13800000203", MUser.getCurrentUserInfo().getPassengerPhone());
        // The same passengerId under the new number shows that the account moved, rather than that
        // a new one was made.
        assertEquals(user.getPassengerId(), atGateway("13800000203").get("passengerId").getAsString());
    }

    @Test
    public void settingsLogOutAndDeleteTheAccount() throws Exception {
        loggedIn("13800000104");
        SettingActivity settings = open(SettingActivity.class, new Intent(app(), SettingActivity.class));
        // Logging out clears the session and finishes the settings screen.
        tap(settings, R.id.txtExitAccount);
        assertFalse(UserSession.isLoggedIn());
        assertTrue(settings.isFinishing());

        MUser user = loggedIn("13800000105");
        SettingActivity again = open(SettingActivity.class, new Intent(app(), SettingActivity.class));
        tap(again, R.id.layoutDeleteUser);
        assertEquals("您确定要是注销账户？", ((PermissionDialog) dialog()).titleText.getText().toString());
        ((PermissionDialog) dialog()).sureText.performClick();
        // Built through a controller kept in deleting, so the screen can be paused, stopped and
        // destroyed at the end.
        ActivityController<DeleteUserInfoActivity> deleting =
                Robolectric.buildActivity(DeleteUserInfoActivity.class, started(DeleteUserInfoActivity.class)).setup();
        DeleteUserInfoActivity delete = deleting.get();

        // The image code is filled in first, because the tap on imageVerificationCode below is
        // what asks StandIn for the SMS code.
        type(delete, R.id.inputVerifyCode_location, CaptchaManager.getInstance().getCode());   // as the picture reads
        tap(delete, R.id.imageVerificationCode);
        waitFor(() -> StandIn.get().lastCode("13800000105") != null);
        type(delete, R.id.inputVerifyCode, StandIn.get().lastCode("13800000105"));
        tap(delete, R.id.txtMakeSure);
        // Confirms in the dialog that txtMakeSure opened.
        dialog().findViewById(R.id.txtSure).performClick();
        waitFor(() -> !UserSession.isLoggedIn());
        assertEquals("账户注销成功", toast());
        assertTrue(delete.isFinishing());
        assertNotEquals(user.getPassengerId(), atGateway("13800000105").get("passengerId").getAsString());   // a new account
        deleting.pause().stop().destroy();   // as the finish does on a device: the code countdown stops with the screen
    }
}
