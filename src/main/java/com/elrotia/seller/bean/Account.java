/*
 * Holds one seller login: access and refresh tokens with expiry, country, username, avatar and a
 * message fetch time, with Gson mapping the token fields from snake_case JSON keys. The static
 * helpers treat the long stored under "accountId" in shared preferences as the login marker: above
 * zero means logged in, and -1 is read when the key is absent. getLoginAccount turns that id into
 * a full Account through DbManager, and exit removes the key before announcing logout with an
 * ExitAppEvent.
 */
package com.elrotia.seller.bean;

import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;
import com.elrotia.seller.activity.LoginActivity;
import com.elrotia.seller.event.ExitAppEvent;
import com.elrotia.seller.utils.DbManager;
import com.elrotia.seller.utils.KiliApplication;
import com.elrotia.seller.utils.KiliUtils;
import com.elrotia.seller.utils.SpUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class Account implements Serializable {
    /**
     * Fixed stream version, so serialized Account data keeps matching the class when it changes
     * compatibly.
     */
    static final long serialVersionUID = 43L;
    public Long id;

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("expires_in")
    public long expiresIn;

    public String country;

    public String username;
    public String avatar;

    public String preGetMsgTime;//客服中心上次获取消息时间

    public Account(Long id, String accessToken, String refreshToken, long expiresIn, String country, String username,
                   String avatar, String preGetMsgTime) {
        this.id = id;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.country = country;
        this.username = username;
        this.avatar = avatar;
        this.preGetMsgTime = preGetMsgTime;
    }

    public Account() {
    }

    public static void exit() {
        SharedPreferences.Editor editor = SpUtil.getSharePerference(KiliApplication.getInstance()).edit();
        // commit() writes synchronously, so any listener of the event below that calls isLogin
        // already reads -1 and gets false.
        editor.remove("accountId").commit();
        EventBus.getDefault().post(new ExitAppEvent());

    }

    /**
     * Same test as isLogin, but on failure it also opens LoginActivity from the application
     * context; for example a missing key reads -1, starts login and returns false.
     */
    public static boolean checkLogin() {
        long id = SpUtil.getLong(KiliApplication.getInstance(), "accountId", -1);
        if (id > 0) {
            return true;
        } else {
            KiliUtils.startAct(KiliApplication.getInstance(), LoginActivity.class);
            return false;
        }
    }

    public static boolean isLogin() {
        long id = SpUtil.getLong(KiliApplication.getInstance(), "accountId", -1);
        if (id > 0)
            return true;
        else return false;
    }

    public static long getAccountId() {
        return SpUtil.getLong(KiliApplication.getInstance(), "accountId", -1);
    }

    /**
     * Returns null without touching the database when no id above zero is stored; otherwise
     * returns whatever DbManager finds for that id.
     */
    public static Account getLoginAccount() {
        long id = SpUtil.getLong(KiliApplication.getInstance(), "accountId", -1);
        if (id > 0)
            return DbManager.getLoginAccount(id);
        else return null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPreGetMsgTime() {
        return preGetMsgTime;
    }

    public void setPreGetMsgTime(String preGetMsgTime) {
        this.preGetMsgTime = preGetMsgTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
