/*
 * Holds one rcd_id string, which CreateDynamicPresenter reads from a send-message response.
 */
package com.pritedor.lifetree.main.discover.circle.bean;

public class ContentBean {

    private String rcd_id;

    public String getRcd_id() {
        return rcd_id;
    }

    public void setRcd_id(String rcd_id) {
        this.rcd_id = rcd_id;
    }
}
