package com.elrotia.seller.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in one private preferences file.
 */
public class SpUtil {
    private static final String SP_NAME = "seller_config";

    public static SharedPreferences getSharePerference(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSharePerference(context).getLong(key, defValue);
    }

    /**
     * commit() writes synchronously, so a read right after sees the new value.
     */
    public static void setLong(Context context, String key, long value) {
        getSharePerference(context).edit().putLong(key, value).commit();
    }
}
