/*
 * Round avatar view that adds nothing of its own: both constructors pass their arguments straight
 * to CircleImageView.
 */
package com.alrarix.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pritedor.lifetree.widget.CircleImageView;

/**
 * Round avatar; same drawing as CircleImageView.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
