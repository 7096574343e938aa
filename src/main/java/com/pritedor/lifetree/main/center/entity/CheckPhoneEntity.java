/*
 * Holds only the code from a phone check, read-only after parsing.
 */
package com.pritedor.lifetree.main.center.entity;

public class CheckPhoneEntity {

    private String code;

    public String getCode() {
        return code;
    }
}
