/*
 * Describes an update offered by the server: version name, code and description, a download link,
 * FTP connection details, and an update type. Gson fills four fields from the JSON keys named in
 * @SerializedName and the rest from keys that match their field names.
 */
package com.zalronia.colorful_travel.model;

import com.google.gson.annotations.SerializedName;
import com.zalronia.lib_common.base.BaseBean;

public class MUpdate extends BaseBean{
    /**
     * The JSON key stays ftpUrl while the field is ftpHost; renaming the field is harmless, but
     * changing the annotation stops the value from being parsed.
     */
    @SerializedName("ftpUrl")
    private String ftpHost;
    private int ftpPort;
    private String ftpPwd;
    private String ftpUser;
    @SerializedName("clientUrl")
    private String updateLink;
    private int updateType;
    /**
     * versionCode is a String, so comparing it with an installed numeric version code needs an
     * explicit conversion.
     */
    private String versionCode;
    @SerializedName("clientExplain")
    private String versionDescribe;
    @SerializedName("clientVersion")
    private String versionName;

    public String getFtpHost() {
        return ftpHost;
    }

    public int getFtpPort() {
        return ftpPort;
    }

    public String getFtpPwd() {
        return ftpPwd;
    }

    public String getFtpUser() {
        return ftpUser;
    }

    public String getUpdateLink() {
        return updateLink;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionDescribe() {
        return versionDescribe;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * 强制更新
     * */
    public boolean isForcedUpdate(){
        // Any updateType other than 2 returns false, including 0 when the key is missing from the
        // JSON.
        return updateType == 2;
    }

    public void setFtpHost(String ftpHost) {
        this.ftpHost = ftpHost;
    }

    public void setFtpPort(int ftpPort) {
        this.ftpPort = ftpPort;
    }

    public void setFtpPwd(String ftpPwd) {
        this.ftpPwd = ftpPwd;
    }

    public void setFtpUser(String ftpUser) {
        this.ftpUser = ftpUser;
    }

    public void setUpdateLink(String updateLink) {
        this.updateLink = updateLink;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionDescribe(String versionDescribe) {
        this.versionDescribe = versionDescribe;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
