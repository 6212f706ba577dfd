/*
 * Token pair and expiry, named in snake_case like the keys Account maps via SerializedName.
 */
package com.elrotia.seller.bean;

import java.io.Serializable;

/**
 * APP与Server交互时的token、refresh_token
 */

public class HttpsToken implements Serializable {
    public String access_token;
    public String refresh_token;
    public long expires_in;
}
