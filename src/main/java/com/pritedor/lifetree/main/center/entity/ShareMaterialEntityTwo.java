/*
 * Holds public string fields for name and age; age is text, not a number.
 */
package com.pritedor.lifetree.main.center.entity;

public class ShareMaterialEntityTwo {
    public String name;
    public String age;
}
