/*
 * Checkable ImageView whose checked state does two things: it adds state_checked to the drawable
 * state and sets opacity to 1 when checked and 0.4 when not.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * ImageView with a checked state: a src selector can use state_checked; unchecked is also dimmed.
 */
public class CheckImageView extends ImageView implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean mChecked;

    public CheckImageView(Context context) {
        this(context, null);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts dimmed because mChecked starts false, and setChecked(false) would change nothing.
        setAlpha(0.4f);
    }

    /**
     * Sets the checked state.
     */
    public void toggle(boolean checked) {
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        // A call that matches the current state does nothing and triggers no redraw.
        if (mChecked != checked) {
            mChecked = checked;
            setAlpha(checked ? 1f : 0.4f);
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room to add state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
