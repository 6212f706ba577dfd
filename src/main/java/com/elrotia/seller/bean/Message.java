package com.elrotia.seller.bean;

/**
 * Chat message, stored by MessageDao. The field names are also the server's JSON keys.
 */
public class Message {
    public Long id;
    public String content;     //文本，商品/订单JSON，或图片路径
    public int contentType;    //0 text, 1 goods JSON, 2 order JSON, 3 image path
    public int senderType;     //1 buyer, 2 seller
    public String time;        //unix seconds
    public int type;
    public int sendStatus;     //0 sent, 1 sending, 2 failed
    public int status;         //1 unread, 2 read
    public String buyerId;
    public String buyerName;
    public String buyerImg;
    public long accountId;     //the seller account the message belongs to

    /**
     * Whether the chat shows this message's time. Set by the screen, never stored.
     */
    public boolean isNextTime;

    public Message(Long id, String content, int contentType, int senderType, String time, int type, int sendStatus,
                   int status, String buyerId, String buyerName, String buyerImg, long accountId) {
        this.id = id;
        this.content = content;
        this.contentType = contentType;
        this.senderType = senderType;
        this.time = time;
        this.type = type;
        this.sendStatus = sendStatus;
        this.status = status;
        this.buyerId = buyerId;
        this.buyerName = buyerName;
        this.buyerImg = buyerImg;
        this.accountId = accountId;
    }

    public Message() {
    }
}
