/*
 * A Scroller that ignores any duration passed in and always uses its own duration field, 250 ms
 * unless setDuration changes it.
 */
package com.evromex.jsp.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定滚动时长的 Scroller，替换 ViewPager 的 mScroller 以放慢翻页。
 */
public class FixedScroller extends Scroller {

    private int duration = 250;

    public FixedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Takes effect on the next startScroll; a scroll already running keeps the duration it started
     * with.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is shadowed and thrown away in favour of this.duration.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
