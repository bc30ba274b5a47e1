/*
 * Reads and writes app settings as key-value pairs through PreferenceHelper, bound to
 * CTApplication.appContext, and each accessor fetches the helper again. Getters and setters meet
 * only through their shared key string. A getter sees a setter's value only when both name the
 * same key, as isExternalContactTipsSaved and setContactTipsSaved do with
 * "saveTipsPermissionsExternalContact". Coordinates are kept as strings and turned back into
 * doubles on read, while booleans and strings are stored as such. Each getter supplies its own
 * default for a key that was never written.
 */
package com.zalronia.colorful_travel.utils;

import com.zalronia.colorful_travel.CTApplication;
import com.zalronia.lib_common.utils.PreferenceHelper;

public class AppPrefs {
    /**
     * Defaults to false, so the contact tip counts as unsaved until setContactTipsSaved(true) has
     * run.
     */
    public static boolean isExternalContactTipsSaved() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getBoolean("saveTipsPermissionsExternalContact", false);
    }

    /**
     * Falls back to the empty string rather than null until setPrivateKey has stored a value.
     */
    public static String getPrivateKey() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getString("savePrivateKey", "");
    }

    /**
     * Unlike the other tip flags this one defaults to true, so message tips stay on until
     * setMessageTipsEnabled(false) is called.
     */
    public static boolean isMessageTipsEnabled() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getBoolean("tipsMessage", true);
    }

    /**
     * Shares the key "tipsPermissionsLocation" with setLocationTipsEnabled and stays false until
     * that setter stores true.
     */
    public static boolean isLocationTipsEnabled() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getBoolean("tipsPermissionsLocation", false);
    }

    public static boolean isCameraTipsEnabled() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getBoolean("tipsPermissionsCamera", false);
    }

    public static boolean isImeiTipsSaved() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getBoolean("saveTipsPermissionsIMEI", false);
    }

    public static boolean isExternalStorageTipsSaved() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getBoolean("saveTipsPermissionsExternalStorage", false);
    }

    public static void setMessageTipsEnabled(boolean enabled) {
        PreferenceHelper.getInstance(CTApplication.appContext).putBoolean("tipsMessage", enabled);
    }

    public static void setLocationTipsEnabled(boolean denied) {
        PreferenceHelper.getInstance(CTApplication.appContext).putBoolean("tipsPermissionsLocation", denied);
    }

    public static void setCameraTipsEnabled(boolean denied) {
        PreferenceHelper.getInstance(CTApplication.appContext).putBoolean("tipsPermissionsCamera", denied);
    }

    public static void setImeiTipsSaved(boolean saved) {
        PreferenceHelper.getInstance(CTApplication.appContext).putBoolean("saveTipsPermissionsIMEI", saved);
    }

    public static void setExternalStorageTipsSaved(boolean saved) {
        PreferenceHelper.getInstance(CTApplication.appContext).putBoolean("saveTipsPermissionsExternalStorage", saved);
    }

    public static void setContactTipsSaved(boolean saved) {
        PreferenceHelper.getInstance(CTApplication.appContext).putBoolean("saveTipsPermissionsExternalContact", saved);
    }

    /**
     * Pairs with getCityCode, which yields "0" rather than an empty string when this was never
     * called.
     */
    public static void setCityCode(String cityCode) {
        PreferenceHelper.getInstance(CTApplication.appContext).putString("cityCode", cityCode);
    }

    public static void setAddress(String address) {
        PreferenceHelper.getInstance(CTApplication.appContext).putString("address", address);
    }

    public static void setAddressCode(String addressCode) {
        PreferenceHelper.getInstance(CTApplication.appContext).putString("addressCode", addressCode);
    }

    public static void setCity(String city) {
        PreferenceHelper.getInstance(CTApplication.appContext).putString("city", city);
    }

    /**
     * The argument is stored as given under "savePrivateKey", the key that getPrivateKey reads.
     */
    public static void setPrivateKey(String city) {
        PreferenceHelper.getInstance(CTApplication.appContext).putString("savePrivateKey", city);
    }

    public static void setSignatureCode(String key) {
        PreferenceHelper.getInstance(CTApplication.appContext).putString("saveSignatureCode", key);
    }

    public static void setAesKey(String key) {
        PreferenceHelper.getInstance(CTApplication.appContext).putString("saveAesKey", key);
    }

    public static String getAddress() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getString("address", "");
    }

    public static String getAddressCode() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getString("addressCode", "");
    }

    public static String getAesKey() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getString("saveAesKey", "");
    }

    public static String getCity() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getString("city", "");
    }

    /**
     * Defaults to "0", unlike the other string getters here, which all default to the empty
     * string.
     */
    public static String getCityCode() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getString("cityCode", "0");
    }

    /**
     * Parses the text that setLatitude wrote, and an unset key gives "0", that is 0.0.
     * Double.toString output round-trips exactly, so 12.5 stored as "12.5" reads back as the same
     * double. A non-numeric value under this key would make Double.valueOf throw
     * NumberFormatException.
     */
    public static double getLatitude() {
        return Double.valueOf(PreferenceHelper.getInstance(CTApplication.appContext).getString("latitude", "0")).doubleValue();
    }

    /**
     * Same string round trip as getLatitude, under the key "longitude".
     */
    public static double getLongitude() {
        return Double.valueOf(PreferenceHelper.getInstance(CTApplication.appContext).getString("longitude", "0")).doubleValue();
    }

    public static String getPublicKey() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getString("savePublicKey", "");
    }

    public static String getSignatureCode() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getString("saveSignatureCode", "");
    }

    /**
     * Stores the decimal text of the double, which keeps every digit for getLongitude to parse
     * back.
     */
    public static void setLongitude(double longitude) {
        PreferenceHelper.getInstance(CTApplication.appContext).putString("longitude", String.valueOf(longitude));
    }

    public static void setLatitude(double latitude) {
        PreferenceHelper.getInstance(CTApplication.appContext).putString("latitude", String.valueOf(latitude));
    }

    /**
     * Counterpart of getPublicKey, sharing the key "savePublicKey".
     */
    public static void savePublicKey(String key) {
        PreferenceHelper.getInstance(CTApplication.appContext).putString("savePublicKey", key);
    }

    /**
     * True once a login has stored its number (PhoneNumberDao) for the login screen's drop-down.
     */
    public static boolean getFirst() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getBoolean("first", false);
    }

    public static void setFirst(boolean first) {
        PreferenceHelper.getInstance(CTApplication.appContext).putBoolean("first", first);
    }

    /**
     * The test-environment flag that the login screen's hidden switches set; it picks which of
     * the two switches the screen shows. The servers stay those of the settings (AppConfig).
     */
    public static boolean isOneClickEnabled() {
        return PreferenceHelper.getInstance(CTApplication.appContext).getBoolean("testEnv", false);
    }

    /**
     * Writes the "testEnv" key that isOneClickEnabled reads.
     */
    public static void setTestEnv(boolean testEnv) {
        PreferenceHelper.getInstance(CTApplication.appContext).putBoolean("testEnv", testEnv);
    }
}
