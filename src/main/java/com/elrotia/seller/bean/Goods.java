/*
 * Product line inside an order or after-sale entry, with every value kept as a string.
 */
package com.elrotia.seller.bean;

import java.io.Serializable;

public class Goods implements Serializable {
    public String goods_name;  //订单列表中商品名
    public String goods_price; //商品单价
    public String image;       //商品图片
    public String goods_num;   //商品数量

}
