/*
 * Describes a server region by API host, H5 page prefix, hotline, currency, country name and area
 * code, with static instances for Uganda, Nigeria, Kenya and a test region. The is-checks read the
 * stored "accountId", load that account through DbManager and compare its country with a region
 * name, and getAreaCode chains them into the code sent with requests. Each check repeats the
 * preference read and database lookup, so getAreaCode can do up to four lookups.
 */
package com.elrotia.seller.bean;

import com.elrotia.seller.utils.DbManager;
import com.elrotia.seller.utils.KiliApplication;
import com.elrotia.seller.utils.SpUtil;

import java.io.Serializable;

/**
 * Per-country server settings. DEFAULT_CONFIG points at the test entry, TEST.
 */
public class AreaConfig implements Serializable {
    private static final long serialVersionUID = 2;

    /**
     * UG host
     */
    public static AreaConfig UG = new AreaConfig("mobile.ug.shop.example", "http://m.ug.shop.example", "0700000001", "UGX", "Uganda", "ug");
    /**
     * NG host
     */
    public static AreaConfig NG = new AreaConfig("mobile.ng.shop.example", "http://m.ng.shop.example", "09000000002", "₦", "Nigeria", "ng");
    /**
     * KE host
     */
    public static AreaConfig KE = new AreaConfig("mobile.ke.shop.example", "http://m.ke.shop.example", "0700000003", "KSh", "Kenya", "ke");

    /**
     * 测试环境
     */
    public static AreaConfig TEST = new AreaConfig("mobile.test.shop.example", "http://m.test.shop.example", "8888", "RMB", "Test", "test");

    /**
     * default environment 测试环境
     */
    public static AreaConfig DEFAULT_CONFIG = TEST;

    public String host;

    public String h5_prefix; //h5 server host

    public String hotline;

    public String currency;

    public String name;//country name

    public String code;//for area type request parameters

    public AreaConfig() {
    }

    public AreaConfig(String host, String h5_prefix, String hotLine, String currency, String name, String code) {
        this.host = host;
        this.h5_prefix = h5_prefix;
        this.hotline = hotLine;
        this.currency = currency;
        this.name = name;
        this.code = code;
    }

    public static boolean isNigeria() {
        long id = SpUtil.getLong(KiliApplication.getInstance(), "accountId", -1);
        if (id > 0) {
            Account account = DbManager.getLoginAccount(id);
            // Exact, case-sensitive match against the country string, which equals the name given
            // to NG; the other checks use the names of UG, KE and TEST the same way.
            if (account != null && account.country.equals("Nigeria")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isKenya() {
        long id = SpUtil.getLong(KiliApplication.getInstance(), "accountId", -1);
        if (id > 0) {
            Account account = DbManager.getLoginAccount(id);
            if (account != null && account.country.equals("Kenya")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUganda() {
        long id = SpUtil.getLong(KiliApplication.getInstance(), "accountId", -1);
        if (id > 0) {
            Account account = DbManager.getLoginAccount(id);
            if (account != null && account.country.equals("Uganda")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTest() {
        long id = SpUtil.getLong(KiliApplication.getInstance(), "accountId", -1);
        if (id > 0) {
            Account account = DbManager.getLoginAccount(id);
            if (account != null && account.country.equals("Test")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回区域码
     * ug,ke,ng
     */
    public static String getAreaCode() {
        // Stays empty when nobody is logged in or the country matches no region.
        String code = "";
        // A Test account gets "ke", not the TEST code "test", so test logins send Kenya's area
        // code.
        if (isTest() || isKenya()) {
            code = "ke";
        } else if (isNigeria()) {
            code = "ng";
        } else if (isUganda()) {
            code = "ug";
        }
        return code;
    }

}
