/*
 * A ViewFlipper that setNotices fills with one single-line TextView per title, each with its own
 * click listener capturing that title's index and text. The constructor fixes a 3000 ms flip
 * interval and 500 ms slide animations; nothing in this class starts the flipping, which relies on
 * ViewFlipper's own start methods.
 */
package com.evromex.jsp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 首页公告栏：每条公告一行，自下而上轮播，点击回调所点公告在列表中的位置和标题。
 */
public class NoticeView extends ViewFlipper {

    public interface OnNoticeClickListener {
        void onNoticeClick(int position, String title);
    }

    private OnNoticeClickListener onNoticeClickListener;

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // TranslateAnimation takes fromX, toX, fromY, toY relative to the view's own size; only Y
        // changes here, from 1 (one full height below) to 0.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        // Y goes from 0 to -1, so the old line leaves upward during the same 500 ms in which the
        // new one rises in.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.onNoticeClickListener = listener;
    }

    /**
     * 用标题列表重建公告，position 即标题在该列表中的下标。
     */
    public void setNotices(List<String> notices) {
        // Old views are removed first, so a second call replaces the notices instead of appending;
        // an empty list leaves the flipper empty.
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // Copying into finals gives each listener its own index and title; for ["A","B"],
            // tapping the second line reports (1, "B").
            final int position = i;
            final String title = notices.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(title);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so it may be set before or after
                    // setNotices.
                    if (onNoticeClickListener != null) {
                        onNoticeClickListener.onNoticeClick(position, title);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
