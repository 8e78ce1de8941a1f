/*
 * Pull-to-refresh container built on PtrFrameLayout. Every constructor runs the same
 * configuration, installs its own header and posts an automatic refresh shortly after creation.
 * The handler passes refresh start to a RefreshListener, whose getContentView also decides whether
 * a pull may begin. The inner header animates the ImageView given to setHeader and reports prepare
 * and reset to a StartEndListener. The header callbacks use that image without a null check, so
 * setHeader must be called before the posted auto-refresh runs.
 */
package com.evromex.jsp.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evromex.jsp.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class JspPullToRefresh extends PtrFrameLayout {

    /**
     * With no listener, nothing runs on refresh and the pull check falls back to the library
     * default.
     */
    public void setRefresh(RefreshListener refresh) {
        this.refreshListener = refresh;
    }

    public void setHeader(ImageView header) {
        this.headerImage = header;
    }

    public void setRefreshStartAndEnd(StartEndListener start) {
        this.startEndListener = start;
    }

    public void finishRefresh() {
        refreshComplete();
    }

    public void stopRefresh() {
        refreshComplete();
    }

    public void setRefreshing(boolean refreshing) {
        // Only ends a refresh that is running; passing true never starts one.
        if (!refreshing && isRefreshing()) {
            refreshComplete();
        }
    }

    public interface StartEndListener {
        void onStart();
        void onEnd();
    }

    public interface RefreshListener {
        void onRefresh();
        View getContentView();
    }

    private RefreshListener refreshListener;
    private ImageView headerImage;
    private StartEndListener startEndListener;

    public JspPullToRefresh(Context context) {
        super(context);
        configure(context);
    }

    public JspPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(context);
    }

    public JspPullToRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configure(context);
    }

    private void configure(Context context) {
        // Both durations are in milliseconds.
        setDurationToClose(300);
        setDurationToCloseHeader(300);
        setKeepHeaderWhenRefresh(true);
        // The refresh starts when the finger is released past the threshold, not as soon as the
        // threshold is reached.
        setPullToRefresh(false);
        // The refresh threshold is 1.5 times the header height, so a 100 px header needs a 150 px
        // pull.
        setRatioOfHeaderHeightToRefresh(1.5f);
        // Finger travel is divided by this, so a 170 px drag moves the header about 100 px.
        setResistance(1.7f);
        disableWhenHorizontalMove(true);
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (refreshListener == null || refreshListener.getContentView() == null) {
                    return super.checkCanDoRefresh(frame, content, header);
                }
                // A pull may begin only when the listener's content view cannot scroll further up,
                // that is, when it sits at its top.
                return !canChildScrollUp(refreshListener.getContentView());
            }
        });
        RefreshHeader header = new RefreshHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);

        // Runs on the view's message queue 100 ms later, so every instance refreshes once on its
        // own.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }, 100);
    }

    /**
     * Non-static so it can reach the outer listeners and headerImage.
     */
    class RefreshHeader extends FrameLayout implements PtrUIHandler {

        Context context;
        ImageView logoView;
        View headerView;

        public RefreshHeader(Context context) {
            super(context);
            initViews(context);
        }

        private void initViews(Context context) {
            this.context = context;
            // Inflated unattached and then added, so the layout's root params are resolved against
            // this FrameLayout.
            headerView = LayoutInflater.from(context).inflate(R.layout.layout_jsp_header, this, false);
            addView(headerView);
            logoView = (ImageView) headerView.findViewById(R.id.iv_ptr_header);

        }

        /**
         * The reset reports the end of a refresh cycle, after the header has fully closed.
         */
        @Override
        public void onUIReset(PtrFrameLayout frame) {
            resetHeader();
            if (startEndListener != null) {
                startEndListener.onEnd();
            }
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            if (startEndListener != null) {
                startEndListener.onStart();
            }

        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            // The cast requires coin_anim to be a frame animation drawable.
            headerImage.setImageResource(R.drawable.coin_anim);
            ((AnimationDrawable) headerImage.getDrawable()).start();
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            resetHeader();
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            // Both values are pixels of header offset, with the threshold taken from the refresh
            // ratio set above.
            final int mOffsetToRefresh = frame.getOffsetToRefresh();
            final int currentPos = indicator.getCurrentPosY();

            // Below the threshold during a pull, the image scales with progress: with a 150 px
            // threshold, 75 px gives a scale of 0.5. At exactly the threshold, neither branch
            // runs.
            if (currentPos < mOffsetToRefresh) {
                if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                    headerImage.setImageResource(R.drawable.ptr_header);
                    float ratio = (float) currentPos / mOffsetToRefresh;
                    headerImage.setScaleX(ratio);
                    headerImage.setScaleY(ratio);
                }
            } else if (currentPos > mOffsetToRefresh) {
                // Past the threshold while the finger is still down, the image snaps to full size.
                if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                    headerImage.setScaleX(1);
                    headerImage.setScaleY(1);
                }
            }
        }

        private void resetHeader() {
            // Swapping the resource replaces the running coin animation with the static header
            // image.
            headerImage.clearAnimation();
            headerImage.setImageResource(R.drawable.ptr_header);
        }
    }
}
