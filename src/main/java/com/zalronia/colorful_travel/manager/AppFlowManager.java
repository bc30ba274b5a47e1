package com.zalronia.colorful_travel.manager;

import android.content.Intent;

import com.google.gson.Gson;
import com.zalronia.colorful_travel.dao.DaoManager;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.model.PhoneNumber;
import com.zalronia.colorful_travel.ui.widget.LoginActivity;
import com.zalronia.colorful_travel.ui.widget.ObtainActivity;
import com.zalronia.colorful_travel.ui.widget.RegisterActivity;
import com.zalronia.colorful_travel.ui.widget.SetingActivity;
import com.zalronia.colorful_travel.ui.widget.SetingLoginActivity;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.base.ActivityStack;

import org.greenrobot.eventbus.EventBus;

/**
 * The phone-login flow of ui/widget (LoginActivity → RegisterActivity → ObtainActivity →
 * SetingActivity, or SetingLoginActivity): its login result and its screens.
 */
public class AppFlowManager {

    /**
     * Saves the user of a login reply and stores the number for the login screen's drop-down.
     */
    public static void saveLogin(String phone, String userJson) {
        UserSession.saveUserInfo(new Gson().fromJson(userJson, MUser.class));
        DaoManager.getInstance().getSession().getPhoneNumberDao().insert(new PhoneNumber(null, phone));
        AppPrefs.setFirst(true);
    }

    /**
     * The flow's steps still open close ("login_sucs"), the app goes on as after any login.
     */
    public static void onLoginSuccess() {
        EventBus.getDefault().post(new Intent("login_sucs"));
        EventBroadcaster.broadcastLoginSuccess();
    }

    /**
     * The user's info is read again.
     */
    public static void resetAppState() {
        EventBroadcaster.broadcastUserInfoRefreshed();
    }

    /**
     * Every screen of the flow closes.
     */
    public static void clearLoginFlow() {
        ActivityStack.getInstance().finish(LoginActivity.class, RegisterActivity.class, ObtainActivity.class,
                SetingActivity.class, SetingLoginActivity.class);
    }

    public static void finishLoginActivities() {
        ActivityStack.getInstance().finish(LoginActivity.class);
    }

    public static void finishVerifyActivities() {
        ActivityStack.getInstance().finish(RegisterActivity.class, ObtainActivity.class);
    }

    public static void finishPasswordActivities() {
        ActivityStack.getInstance().finish(SetingActivity.class, SetingLoginActivity.class);
    }
}
