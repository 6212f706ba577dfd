/*
 * Order list filters: all, awaiting payment, awaiting dispatch, completed and after-sale.
 */
package com.elrotia.seller.bean;

import java.io.Serializable;

public enum OrderType implements Serializable {
    ALL, PENDING_PAYMENT, PENDING_DISPATCH, COMPLETED, AFTERSALE
}
