/*
 * Turns touch gestures into an ordered list of cells on a square 3x3 view. onTouchEvent hit-tests
 * each event against the cell circles; addCell fills in a skipped middle cell; appendCell records
 * every cell in both the pattern list and the drawLookup grid, then notifies the listener. onDraw
 * strokes a path through the cell centres, with a trailing segment to the finger while a gesture
 * runs, and draws each cell as a ring plus a dot once selected. DisplayMode only selects the
 * active colour.
 */
package com.evromex.jsp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码九宫格：按下开始，经过的格子依次加入图案，抬起时把图案交给监听器。
 */
public class LockPatternView extends View {

    /**
     * 九宫格中的一个格子，行列都是 0..2。同一行列只有一个实例，用 of(row, column) 取得。
     */
    public static class PatternCell {
        /**
         * A fixed 3x3 table built once in the static block; of() hands out these shared instances
         * and throws ArrayIndexOutOfBoundsException for any index outside 0..2.
         */
        private static final PatternCell[][] CELLS = new PatternCell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new PatternCell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static PatternCell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PatternCell)) {
                return false;
            }
            PatternCell other = (PatternCell) o;
            return row == other.row && column == other.column;
        }

        @Override
        public int hashCode() {
            // Numbers the cells 0..8 in row-major order, consistent with equals; for example,
            // (1,2) gives 5.
            return row * 3 + column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * Only Wrong changes the drawing, turning it red; Correct and Animate render identically.
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface PatternListener {
        void onPatternStart();

        void onPatternCleared();

        /**
         * Each callback receives the live pattern list, which the view clears on the next down or
         * cancel, so a listener that needs to keep it must copy it.
         */
        void onPatternCellAdded(List<PatternCell> pattern);

        void onPatternDetected(List<PatternCell> pattern);
    }

    private PatternListener patternListener;
    /**
     * Ordered cells of the current gesture. Each cell appears at most once, because hitCell and
     * the middle-cell check both skip cells already marked in drawLookup.
     */
    private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>(9);
    /**
     * A mirror of pattern indexed by [row][column]; both must change together, as appendCell and
     * clearPattern do.
     */
    private final boolean[][] drawLookup = new boolean[3][3];
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean tactileFeedbackEnabled = true;
    /**
     * True from the first hit cell until up or cancel; only during this time does onDraw extend
     * the path to inProgressX/Y.
     */
    private boolean patternInProgress = false;
    /**
     * The latest touch position, used only as the loose end of the path.
     */
    private float inProgressX = -1;
    private float inProgressY = -1;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path currentPath = new Path();

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.patternListener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    /**
     * Resets pattern, lookup and mode but leaves patternInProgress alone; down and cancel both
     * call it before setting that flag themselves.
     */
    public void clearPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                drawLookup[i][j] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    /**
     * Checked at the top of onTouchEvent, so disabling mid-gesture makes later events return false
     * and the current pattern stays as it is.
     */
    public void disableInput() {
        inputEnabled = false;
    }

    /**
     * Cells split the padded area into thirds; for example, 300 px wide with 15 px padding on each
     * side gives 90 px cells.
     */
    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    /**
     * Left padding plus whole cells plus half a cell; with 90 px cells and 15 px padding, column 2
     * sits at 15 + 180 + 45 = 240.
     */
    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /**
     * 返回 (x, y) 命中且尚未选中的格子；命中半径为格子短边的 0.35 倍。
     */
    private PatternCell hitCell(float x, float y) {
        // The hit radius is 0.35 of the shorter cell side, a little larger than the 0.3 ring drawn
        // in onDraw. With 90 px cells that is 31.5 px, so circles 90 px apart never overlap and
        // the gaps between them hit nothing.
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float dx = x - centerX(j);
                float dy = y - centerY(i);
                if (dx * dx + dy * dy <= radius * radius) {
                    // The first circle that contains the point decides the result; if that cell is
                    // already selected, the method returns null instead of looking further.
                    return drawLookup[i][j] ? null : PatternCell.of(i, j);
                }
            }
        }
        return null;
    }

    private void addCell(PatternCell cell) {
        if (!pattern.isEmpty()) {
            // 跨过中间格子时把中间格子也加进来
            PatternCell last = pattern.get(pattern.size() - 1);
            // A jump of two along a row or column, with the other delta 0 or 2, skips exactly one
            // cell. For example, (0,0) to (2,2) adds (1,1) and (0,0) to (0,2) adds (0,1), while
            // (0,0) to (1,2) passes no centre and adds nothing.
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                int midRow = last.getRow() + dRow / 2;
                int midColumn = last.getColumn() + dColumn / 2;
                // A middle cell that is already selected is passed over rather than repeated.
                if (!drawLookup[midRow][midColumn]) {
                    appendCell(PatternCell.of(midRow, midColumn));
                }
            }
        }
        appendCell(cell);
        // One pulse per hit cell, not per implied middle cell; the flags make it fire regardless
        // of the view's own and the system's haptic settings.
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }

    private void appendCell(PatternCell cell) {
        drawLookup[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        // Fires for every cell, middle cells included, each time with the whole list so far.
        if (patternListener != null) {
            patternListener.onPatternCellAdded(pattern);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on down means the view does not claim the gesture, so none of its later
        // events arrive here.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch discards the previous pattern and the Wrong mode, even a touch
                // that misses all cells.
                clearPattern();
                PatternCell first = hitCell(x, y);
                if (first != null) {
                    patternInProgress = true;
                    if (patternListener != null) {
                        patternListener.onPatternStart();
                    }
                    addCell(first);
                } else {
                    // A down between cells still returns true, so the gesture stays with this view
                    // and a later move onto a cell starts the pattern there.
                    patternInProgress = false;
                    if (patternListener != null) {
                        patternListener.onPatternCleared();
                    }
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                PatternCell cell = hitCell(x, y);
                if (cell != null) {
                    if (!patternInProgress) {
                        patternInProgress = true;
                        if (patternListener != null) {
                            patternListener.onPatternStart();
                        }
                    }
                    addCell(cell);
                }
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Clearing the flag drops the trailing line on the next draw, while the selected
                // cells stay drawn until the next down or clearPattern.
                patternInProgress = false;
                // The pattern is reported only if at least one cell was hit.
                if (!pattern.isEmpty() && patternListener != null) {
                    patternListener.onPatternDetected(pattern);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                patternInProgress = false;
                // Cancel wipes everything without ever calling onPatternDetected.
                clearPattern();
                if (patternListener != null) {
                    patternListener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 保持正方形
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Both sides take the smaller available size, so the grid is square whenever the padding
        // is even.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring radius is 0.3 of the shorter cell side; the path is a quarter of it wide, the
        // ring stroke a tenth and the dot a third. With 90 px cells that gives a 27 px ring, a
        // 6.75 px path, a 2.7 px stroke and a 9 px dot.
        float radius = Math.min(cellWidth(), cellHeight()) * 0.3f;
        int activeColor = displayMode == DisplayMode.Wrong ? Color.parseColor("#E53935")
                : Color.parseColor("#FF5A3C");

        if (!pattern.isEmpty()) {
            pathPaint.setColor(activeColor);
            pathPaint.setStrokeWidth(radius / 4f);
            // rewind empties the path but keeps its storage, which suits a path rebuilt on every
            // draw.
            currentPath.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                PatternCell cell = pattern.get(i);
                float cx = centerX(cell.getColumn());
                float cy = centerY(cell.getRow());
                if (i == 0) {
                    currentPath.moveTo(cx, cy);
                } else {
                    currentPath.lineTo(cx, cy);
                }
            }
            if (patternInProgress) {
                currentPath.lineTo(inProgressX, inProgressY);
            }
            // The path is drawn before the circles, so the rings and dots sit on top of it.
            canvas.drawPath(currentPath, pathPaint);
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float cx = centerX(j);
                float cy = centerY(i);
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setStrokeWidth(radius / 10f);
                circlePaint.setColor(drawLookup[i][j] ? activeColor : Color.parseColor("#CCCCCC"));
                canvas.drawCircle(cx, cy, radius, circlePaint);
                if (drawLookup[i][j]) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cx, cy, radius / 3f, circlePaint);
                }
            }
        }
    }
}
