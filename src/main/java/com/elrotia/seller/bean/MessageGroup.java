/*
 * One entry of a grouped message list, pairing an unread count with the latest message's content
 * and time, an image and a group or peer id. toString prints only five fields, leaving out
 * contentType and img.
 */
package com.elrotia.seller.bean;

//消息分组
public class MessageGroup {
    public long unReadCount; //msgType为97、98、99时不展示，为0不展示
    public String title;     //消息标题
    public String content;   //最后一条消息内容
    public String time;      //最后一条消息时间戳
    public int contentType;  //字段区分msgTyp消息对应的内容，为type=1时取本地翻译字段translate_name，否则为content
    public String img;
    public String id;     //msgType为97--买家问答、98--卖场、99--社区时为对应id，聊天为聊天对象用户id
    @Override
    public String toString() {
        return "MessageGroup{" +
                "unReadCount=" + unReadCount +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
