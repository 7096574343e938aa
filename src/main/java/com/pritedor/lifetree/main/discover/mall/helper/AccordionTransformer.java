/*
 * Shrinks each ViewPager page horizontally by its scroll offset from centre, anchored at one edge.
 */
package com.pritedor.lifetree.main.discover.mall.helper;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 手风琴翻页效果: a page folds towards the edge it leaves by.
 */
public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Off-screen pages get their scale reset, so a recycled page is not left squeezed.
        if (position < -1 || position > 1) {
            page.setScaleX(1f);
            return;
        }
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        // An offset of -0.25 gives scale 0.75; at ±1 the page has zero width.
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
