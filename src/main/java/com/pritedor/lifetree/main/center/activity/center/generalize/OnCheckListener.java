/*
 * Single-method callback that hands its implementer a web URL string and an int sureType.
 */
package com.pritedor.lifetree.main.center.activity.center.generalize;

public interface OnCheckListener {
    void checkClick(String webUrl, int sureType);
}
