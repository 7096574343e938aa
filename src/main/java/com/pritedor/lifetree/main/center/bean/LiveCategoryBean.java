/*
 * A category record with an id and a name; it has no setters, so values come only from parsing.
 */
package com.pritedor.lifetree.main.center.bean;

public class LiveCategoryBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
