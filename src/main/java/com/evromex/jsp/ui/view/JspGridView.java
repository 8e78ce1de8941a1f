/*
 * GridView that measures itself tall enough for all of its rows instead of taking a bounded,
 * scrolling height.
 */
package com.evromex.jsp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class JspGridView extends GridView {

    private Context context;

    public JspGridView(Context context) {
        super(context);
        this.context = context;
    }

    public JspGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新计算高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The size field of a MeasureSpec holds 30 bits, so MAX_VALUE >> 2 is the largest size
        // that fits beside the mode bits; AT_MOST lets the grid report its full content height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
