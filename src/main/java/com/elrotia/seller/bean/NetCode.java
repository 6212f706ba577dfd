/*
 * Holds HTTP-style status constants for success and for a login no longer valid.
 */
package com.elrotia.seller.bean;

public class NetCode {
    /**
     * 1。请求正常 200 正常
     * 2，401	token超时
     */
    public static final int NORMAL = 200;

    public static final int LOGIN_INVALID = 401;


}
