package com.library.base.bean;

/**
 * Message row (sel.facilitator.msg.get); msgTime is epoch milliseconds, msgStatus "1" read.
 */
public class MessageListBean {
    private String msgContent;
    /**
     * A string of epoch milliseconds, so it must be parsed to a long before formatting.
     */
    private String msgTime;
    private String msgStatus;

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getMsgStatus() {
        return msgStatus;
    }
}
