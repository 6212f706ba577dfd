/*
 * Update information from the server, with SerializedName mapping the android_seller_* keys onto
 * short fields. The three integer versions (current, minimum allowed, forced) compare numerically,
 * alongside a display name, download link and notes.
 */
package com.elrotia.seller.bean;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {

    @SerializedName("android_seller_min_version")
    public int min_version; //允许的最低版本号

    @SerializedName("android_seller_version")
    public int version; //版本号

    @SerializedName("android_seller_url")
    public String link; //下载地址

    @SerializedName("android_seller_version_name")
    public String version_name; //版本版本名称

    @SerializedName("android_seller_content")
    public String content;//更新说明

    @SerializedName("android_seller_forced_version")
    public int forced_version; //强制更新版本号
}
