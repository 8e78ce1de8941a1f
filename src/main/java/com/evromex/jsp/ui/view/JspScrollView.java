/*
 * ScrollView that reports every scroll position change to an optional listener and controls
 * whether its parent may take touch events. Interception is blocked when a gesture starts and
 * allowed again once the finger moves.
 */
package com.evromex.jsp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class JspScrollView extends ScrollView {

    private OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public JspScrollView(Context context) {
        super(context);
    }

    public JspScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JspScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calling super first keeps the view's own scroll handling ahead of the listener.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared unmasked, so multi-touch pointer actions match neither case and
        // leave the parent's setting unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On down, the parent is told not to intercept, so the gesture reaches this view
                // first.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_SCROLL:
            case MotionEvent.ACTION_MOVE:
                // Once movement starts, the parent may intercept again and take over the gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnScrollListener {
        void onScroll(JspScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
