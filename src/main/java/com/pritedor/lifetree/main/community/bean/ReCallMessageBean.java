/*
 * Decodes a JSON record that describes a message (timestamp, sequence, random value,
 * sender-is-self flag and unique id) through the static Gson parser. It exposes the record through
 * getters, setters and toString.
 */
package com.pritedor.lifetree.main.community.bean;

import com.google.gson.Gson;

/**
 {"timestamp":1525422666,"seq":1,"rand":2250574641,"self":true,"msgUniqueId":6551753807812423000,"msg_type":"10"}
 */

public class ReCallMessageBean {

    /**
     * timestamp : 1525422666
     * seq : 1
     * rand : 2250574641
     * self : true
     * msgUniqueId : 6551753807812423000
     * msg_type : 10
     */
    private long timestamp;
    /**
     * rand and msgUniqueId need long. The sample rand 2250574641 is above the int maximum of
     * 2147483647, and msgUniqueId 6551753807812423000 is close to the long limit of about 9.22e18.
     */
    private long seq;
    private long rand;
    private boolean self;
    private long msgUniqueId;
    /**
     * Starts as 10 from this initializer. It has no getter or setter, so its value can only be
     * seen through toString.
     */
    private int msg_type = Integer.parseInt("10");

    /**
     * Creates a Gson on each call. Keys absent from the JSON leave their fields at the values set
     * during construction, such as 0 for the longs and 10 for msg_type.
     */
    public static ReCallMessageBean parser(String data){
        return   new Gson().fromJson(data,ReCallMessageBean.class);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getRand() {
        return rand;
    }

    public void setRand(long rand) {
        this.rand = rand;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public long getMsgUniqueId() {
        return msgUniqueId;
    }

    public void setMsgUniqueId(long msgUniqueId) {
        this.msgUniqueId = msgUniqueId;
    }

    @Override
    public String toString() {
        return "ReCallMessageBean{" +
                "timestamp=" + timestamp +
                ", seq=" + seq +
                ", rand=" + rand +
                ", self=" + self +
                ", msgUniqueId=" + msgUniqueId +
                ", msg_type=" + msg_type +
                '}';
    }
}
