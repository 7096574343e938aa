/*
 * Holds one goods review with read-only getters: reviewer name and head picture, text, score, time
 * and a list of picture entries. order_score is a String, so turning it into stars means parsing
 * it.
 */
package com.pritedor.lifetree.main.discover.mall.bean;

import java.util.List;

/**
 * 商品评价 (goods/getComment)
 */
public class CommentListBean {
    private String nick_name;
    private String user_head;
    private String content;
    private String order_score;
    private String add_time;
    private List<String> pics;

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_head() {
        return user_head;
    }

    public String getContent() {
        return content;
    }

    public String getOrder_score() {
        return order_score;
    }

    public String getAdd_time() {
        return add_time;
    }

    public List<String> getPics() {
        return pics;
    }
}
