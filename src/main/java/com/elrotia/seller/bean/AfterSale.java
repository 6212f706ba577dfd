package com.elrotia.seller.bean;

import java.io.Serializable;

/**
 * All fields are kept as the server's strings. The state codes listed below are compared as text,
 * not numbers.
 */
public class AfterSale implements Serializable {

    public String state;         //状态:1为待审核,2为同意,3为不同意;(wap只跟4和5互动)4为审核通过,5为审核失败,
    // 6为退款/货成功,7为客户取消(所有参与方都可见)
    public String buyer_name;    //买家会员
    public String goods_price;   //商品单价
    public String return_sn;     //退单编号
    public String buyer_id;      //买家id
    public String id;
    public String receive_name;  //收货人
    public String order_id;      //订单编号
    public String goods_num;     //退款 数量
    public String receive_phone; //收货人手机
    public String refund_amount; //退款金额
    public Goods goods;          //商品信息
    public String applicationTime;   //申请时间
    public String order_sn;      //订单编号
    public String receive_address; //收货地址
    public String time;            //日期
}
