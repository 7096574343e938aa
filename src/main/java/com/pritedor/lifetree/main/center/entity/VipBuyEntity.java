/*
 * Getter-only pair of an event type and an object id, both kept as strings.
 */
package com.pritedor.lifetree.main.center.entity;

public class VipBuyEntity {

    private String event_type;
    private String object_id;

    public String getEvent_type() {
        return event_type;
    }

    public String getObject_id() {
        return object_id;
    }
}
