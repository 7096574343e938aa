/*
 * Holds one public name field and an explicit empty no-argument constructor.
 */
package com.pritedor.lifetree.main.center.entity;

public class ShareMaterialEntityOne {
    public ShareMaterialEntityOne() {
    }
    public String name;
}
