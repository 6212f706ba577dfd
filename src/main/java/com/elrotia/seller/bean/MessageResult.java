/*
 * One batch of fetched messages with its timestamp and the peer's avatar.
 */
package com.elrotia.seller.bean;

import java.util.List;

public class MessageResult {
    public String time;            //消息时间戳 每条消息一个时间戳
    public List<Message> messages; //消息数据列表
    public String avatar;          //会话对象用户头像
}
