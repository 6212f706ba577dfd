package com.elrotia.seller.bean;

import java.io.Serializable;
import java.util.List;

/**
 * state is a string code. Several codes share a meaning, for example 1, 5 and 40.
 */
public class Order implements Serializable {
    public String state; //状态：1为待发货, 2为等待买家付款,3为审核中,4为代发货,5为待发货,40为代发货,63为预售定金已付款,
    // 7为等待买家收货,8为买家拒绝,9为交易成功,10为未付款订单,11为使用了促销扣款且使用物流配送,12为部分发货, 13为平台退款,14为拼团中
    public int logistics_type;  //*配送方式1自提商品 2物流
    public String buyer_id;   //买家编号
    public String return_sn;  //退单编号
    public String buyer_name; //买家会员名
    public String order_amount;
    /**
     * Holds the item of a single-item order. The goods list is filled when the order has more than
     * one item.
     */
    public Goods one_goods; //商品信息
    public List<Goods> goods;   //订单商品数大于一个的时候取这个字段
    public String id;

    public String addition_info; //附加信息
    public String receive_name;  //*收货人
    public String order_id;      //订单id
    public String receive_phone; //*收货人手机
    public String order_sn;      //订单编号
    public String receive_address; //收货地址
    public String time;            //*下单日期
}
