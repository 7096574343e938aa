/*
 * Extends java.util.Date with one boolean flag; toString returns only that flag, so printing never
 * shows the held time.
 */
package com.pritedor.lifetree.main.center.live.bean;

import java.util.Date;

public class MyDate extends Date {
    private boolean isSetDate;

    public boolean isSetDate() {
        return isSetDate;
    }

    public void setSetDate(boolean setDate) {
        isSetDate = setDate;
    }

    @Override
    public String toString() {
        return "MyDate{" +
                "isSetDate=" + isSetDate +
                '}';
    }
}
