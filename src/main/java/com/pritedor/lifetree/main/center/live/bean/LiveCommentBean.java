/*
 * Getter-only chat comment: the sender's nickname and the comment text.
 */
package com.pritedor.lifetree.main.center.live.bean;

public class LiveCommentBean {

    private String nick_name;
    private String content;

    public String getNick_name() {
        return nick_name;
    }

    public String getContent() {
        return content;
    }
}
