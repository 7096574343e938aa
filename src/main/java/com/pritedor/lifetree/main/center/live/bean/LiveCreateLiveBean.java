/*
 * Getter-only result holding two string ids, id and live_id.
 */
package com.pritedor.lifetree.main.center.live.bean;

public class LiveCreateLiveBean {

    private String id;
    private String live_id;

    public String getId() {
        return id;
    }

    public String getLive_id() {
        return live_id;
    }
}
