/*
 * Seller profile: avatar, store name, username, and postage held as a double.
 */
package com.elrotia.seller.bean;

public class Profile {
    public String avatar;
    public String store_name;
    public String username;
    public double postage;//运费
}
