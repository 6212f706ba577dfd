/*
 * Summary counters for one store; each is a plain int, so an unset counter reads as zero.
 */
package com.elrotia.seller.bean;

public class OrderNumResult {
    public String store_name;            //卖家名
    public int complete_order_count;     //已完成订单数
    public int unpaid_order_count;       //待支付订单数
    public int after_sale_count;         //售后订单数
    public int pending_dispatch_count;   //待发货订单数
    public int month_order_all_count;    //本月订单总数
}
