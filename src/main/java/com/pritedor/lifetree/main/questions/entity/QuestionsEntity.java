/*
 * One message in the question-and-answer chat: either text the user typed, or a reply with a
 * reply_type and a list of content items. toString prints every field, and each DataEntity prints
 * as its bare content.
 */
package com.pritedor.lifetree.main.questions.entity;

import java.util.List;

/**
 * 问答消息 (robotQA/ask); is_self 1 = sent by the user
 */
public class QuestionsEntity {
    private int is_self;
    private String msg;
    private int reply_type;
    /**
     * There is no setter, so a message built locally through setIs_self and setMsg keeps this
     * null.
     */
    private List<DataEntity> data;

    @Override
    public String toString() {
        return "QuestionsEntity{is_self=" + is_self + ", msg='" + msg + "', reply_type=" + reply_type + ", data=" + data + "}";
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getReply_type() {
        return reply_type;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String content;

        @Override
        public String toString() {
            // Returns the raw content, so a list of these prints as [a, b] inside the outer
            // toString.
            return content;
        }

        public String getContent() {
            return content;
        }
    }
}
