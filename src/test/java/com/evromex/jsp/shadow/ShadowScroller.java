package com.evromex.jsp.shadow;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host side of the display: each step of a scroll animation takes a frame of the scroll's own time. The paused main
 * looper's clock stands still while it runs its tasks, so the pull-to-refresh's scroller, which re-posts itself until
 * it finishes, would never end; the looper's clock itself is left alone.
 */
@Implements(Scroller.class)
public class ShadowScroller {

    @RealObject
    private Scroller realScroller;

    @Implementation
    protected boolean computeScrollOffset() {
        long startTime = ReflectionHelpers.getField(realScroller, "mStartTime");
        // Each call moves the start back one 16 ms frame, so a 250 ms scroll ends after about 16
        // calls however long the clock stands still.
        ReflectionHelpers.setField(realScroller, "mStartTime", startTime - 16);
        // The call goes to the real method; calling computeScrollOffset on the scroller would come
        // back into this shadow.
        return reflector(ScrollerReflector.class, realScroller).computeScrollOffset();
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        boolean computeScrollOffset();
    }
}
