package com.elrotia.seller.net;

import com.elrotia.seller.bean.KiliResponse;

/**
 * Result of a KiliClient call, always delivered on the main thread. An exception thrown by
 * onResponse is handed to onFailure.
 */
public abstract class KiliCallBack {
    public abstract void onFailure(Exception e);

    public abstract void onResponse(KiliResponse response) throws Exception;
}
