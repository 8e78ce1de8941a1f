/*
 * Splits each touch sequence into a tap or a drag using the system touch slop. Until the finger
 * strays beyond the slop from where it went down, the view stays put; after that, each move shifts
 * it by the raw delta since the previous event, clamped inside the parent. Up fires the
 * ClickCallback only when no drag started.
 */
package com.evromex.jsp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可拖动的悬浮图片，拖动范围限于父布局；未拖动的轻点回调 ClickCallback。
 */
public class MoveView extends SimpleDraweeView {

    public interface ClickCallback {
        void onClick();
    }

    /**
     * Optional; taps are silently ignored while it is unset.
     */
    private ClickCallback callBack;
    private final int touchSlop;
    /**
     * Screen coordinates are used because the view moves under the finger, and view-local
     * coordinates would shift along with it.
     */
    private float downRawX;
    private float downRawY;
    private float lastRawX;
    private float lastRawY;
    private boolean dragging;

    public MoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallBack(ClickCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = lastRawX = rawX;
                downRawY = lastRawY = rawY;
                dragging = false;
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The slop is measured from the down point, and movement made below it is never
                // applied. For example, with an 8 px slop, reaching 9 px away starts the drag, and
                // the view moves only by the distance covered since the last event.
                if (!dragging && (Math.abs(rawX - downRawX) > touchSlop
                        || Math.abs(rawY - downRawY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    moveBy(rawX - lastRawX, rawY - lastRawY);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && callBack != null) {
                    callBack.onClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends any drag without producing a click.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(float dx, float dy) {
        float x = getX() + dx;
        float y = getY() + dy;
        View parent = (View) getParent();
        if (parent != null) {
            // Keeps the view within 0 to the parent size minus its own size; a 1080 px parent and
            // a 200 px view allow x from 0 to 880. If the view is wider than its parent, the bound
            // goes negative and x becomes 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
