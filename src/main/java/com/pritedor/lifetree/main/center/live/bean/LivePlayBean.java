/*
 * Serializable answer object, with the nested OrderBean also Serializable, so the whole bean can
 * be passed in a Bundle or Intent.
 */
package com.pritedor.lifetree.main.center.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Watch permission answer: code "00000".."00008", message, play urls, chat group and pending order.
 */
public class LivePlayBean implements Serializable {

    /**
     * code is text, so compare it with equals, e.g. "00000".equals(getCode()).
     */
    private String code;
    private String remsg;
    private String thumb;
    private String im_group_id;
    /**
     * Nothing here sets the list, so it is null when the server does not send it.
     */
    private List<String> live_url;
    private OrderBean order;

    public String getCode() {
        return code;
    }

    public String getRemsg() {
        return remsg;
    }

    public String getThumb() {
        return thumb;
    }

    public String getIm_group_id() {
        return im_group_id;
    }

    public List<String> getLive_url() {
        return live_url;
    }

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean implements Serializable {
        /**
         * The price stays text; parse it before any arithmetic.
         */
        private String price;

        public String getPrice() {
            return price;
        }
    }
}
