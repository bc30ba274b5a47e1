/*
 * Provides static helpers over MUser's stored user record. The user counts as logged in only while
 * a current record exists, and logout clears that record before posting the logout event, so
 * subscribers already see the cleared state.
 */
package com.zalronia.colorful_travel.manager;

import com.zalronia.colorful_travel.model.MUser;

public class UserSession {



    /**
     * 保存用户信息
     */
    public static void saveUserInfo(MUser userInfo) {
        userInfo.saveInDB();
    }


    public static void logout() {
        // 清除用户信息
        MUser.clearUserInfo();
        EventBroadcaster.logout();

    }

    public static void resetPublicKey(){
        EventBroadcaster.broadcastResetPublicKey();
    }

    public static String getPassengerId() {
        // Stays null when no user is stored.
        String result = null;

        if (isLoggedIn()) {
            MUser userInfo = MUser.getCurrentUserInfo();
            result = userInfo.getPassengerId();
        }

        return result;
    }


    public static boolean isLoggedIn() {
        boolean result = MUser.getCurrentUserInfo() != null;

        return result;
    }


}
