/*
 * A FrameLayout subclass with no behaviour of its own; each of its three constructors only passes
 * its arguments to the matching FrameLayout constructor.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdditionImageLayout extends FrameLayout {



    public AdditionImageLayout(Context context) {
        super(context);

    }

    public AdditionImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdditionImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
