/*
 * Draws a vertical list of strings around the item at selectedIndex and turns touches into a new
 * selection. onDraw places each item one itemHeight from its neighbour, measured from the centre
 * line and shifted by scrollOffset, so the two fields that onTouchEvent updates are the whole
 * drawing state. While dragging, each half item of offset moves selectedIndex one step and takes a
 * whole itemHeight off the offset, so the text follows the finger without jumping. On release the
 * offset snaps to zero and the current item goes to the SelectCallback; setData resets both fields
 * to the first item.
 */
package com.evromex.jsp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evromex.jsp.util.ScreenUtil;

/**
 * Vertical wheel of text items. The selected item sits in the middle between two divider lines;
 * dragging moves the items, and lifting the finger (or tapping an item) settles on one item and
 * reports it through the SelectCallback.
 */
public class PickerView extends View {

    private String[] data = new String[0];
    /**
     * Index of the item drawn on the centre line; the move loops and the tap clamp keep it within
     * the array whenever data is non-empty.
     */
    private int selectedIndex;
    /**
     * Distance between the two divider lines, which is also the height of one item, in px.
     */
    private int itemHeight;
    /**
     * Pixel shift of all items from their rest position, positive when dragged down; away from the
     * ends it stays within half an item, but at an end it keeps growing while the finger pulls on.
     */
    private float scrollOffset;
    private float lastY;
    /**
     * Where the finger went down, compared with the lift point to tell a tap from a drag.
     */
    private float downY;
    private int touchSlop;
    private Paint textPaint;
    private Paint dividerPaint;
    private ScreenUtil screenHelper;
    private SelectCallback selectCallback;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHelper = new ScreenUtil(context);
        itemHeight = screenHelper.dpToPx(40.0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(Color.parseColor("#DFDFDF"));
        dividerPaint.setStrokeWidth(screenHelper.dpToPx(1.0));
    }

    public void setData(String[] data) {
        this.data = data;
        // Index and offset reset together so an old selection cannot point past the end of a
        // shorter array.
        selectedIndex = 0;
        scrollOffset = 0;
        invalidate();
    }

    public void setPickerDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /**
     * @param height distance between the two divider lines in dp
     */
    public void setPickerDividerHeight(double height) {
        itemHeight = screenHelper.dpToPx(height);
        invalidate();
    }

    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.length; i++) {
            // Example: centerY 200, itemHeight 100, selectedIndex 2 and scrollOffset 30 put item 3
            // at 200 + 100 + 30 = 330.
            float y = centerY + (i - selectedIndex) * itemHeight + scrollOffset;
            boolean selected = i == selectedIndex;
            textPaint.setColor(Color.parseColor(selected ? "#333333" : "#999999"));
            // Colour and size are set per item because one Paint serves every item; the selected
            // item gets 18sp, the rest 15sp.
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15,
                    getResources().getDisplayMetrics()));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent + descent moves the baseline down
            // until the glyphs are centred on y.
            canvas.drawText(data[i], centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
        // The dividers sit half an item above and below the centre, framing exactly the selected
        // slot.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the change since the previous event is added, because lastY moves along
                // with each event.
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Half an item of drag moves the selection one item up or down.
                while (scrollOffset > itemHeight / 2f && selectedIndex > 0) {
                    selectedIndex--;
                    scrollOffset -= itemHeight;
                }
                // Example with itemHeight 100: an offset of -130 steps the index on by one and
                // leaves -30; on the last item this loop stops and the offset keeps its full
                // value.
                while (scrollOffset < -itemHeight / 2f && selectedIndex < data.length - 1) {
                    selectedIndex++;
                    scrollOffset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap selects the item under the finger.
                    int index = selectedIndex + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    // Example with view height 400 and itemHeight 100: a tap at y 330 gives
                    // round(130 / 100) = 1, the item below the selected one; the clamp puts taps
                    // beyond either end on the first or last item.
                    selectedIndex = Math.max(0, Math.min(data.length - 1, index));
                    performClick();
                }
                // The selection already tracks the drag, so only the offset has to return to rest.
                scrollOffset = 0;
                invalidate();
                // Fires on every lift, tap or drag, even when the item did not change; an empty
                // array sends nothing.
                if (selectCallback != null && data.length > 0) {
                    selectCallback.onSelect(data[selectedIndex]);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps whatever index the drag reached but reports nothing.
                scrollOffset = 0;
                invalidate();
                break;
        }
        // Claiming every event, DOWN included, is what keeps MOVE and UP coming to this view.
        return true;
    }

    public interface SelectCallback {
        void onSelect(String item);
    }
}
