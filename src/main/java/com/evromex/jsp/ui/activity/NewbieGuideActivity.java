/*
 * Shows a swipeable tutorial of guide images with page dots, plus a button that opens
 * registration; the button is hidden once a user phone is stored. The five pages hold three real
 * steps plus a copy at each end: page 0 repeats the last real step and page 4 repeats the first.
 * The pager starts at page 1 and jumps, without animation, from either end copy to the real page
 * it matches, so the swipe wraps around. The dot row has one dot per real page and follows the
 * selected page.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evromex.jsp.R;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 新手指引
 */

public class NewbieGuideActivity extends BaseActivity {

    @BindView(R.id.vp_guide)
    ViewPager mGuide;

    @BindView(R.id.register)
    ImageView mRegister;

    @BindView(R.id.dotsLayout)
    LinearLayout mDotsLayout;

    /**
     * Page views in pager order, including the two end copies. initDots and the adapter both use
     * this list.
     */
    private List<ImageView> pageViews = new ArrayList<>();
    /**
     * Last selected page. It is read when the scroll state changes, to decide whether to jump off
     * an end copy.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbie_guide);
        ButterKnife.bind(this);
        initGuide();
        setupHeader(true, -1);
    }

    private void initGuide() {
        initBackButton();
        setTitleText("新手引导");
        // Order matters here. The first entry copies the last of the middle three and the last
        // entry copies the first, so adding a step means updating both copies.
        int[] resId = new int[]{
                R.drawable.ng_step3, R.drawable.ng_step1, R.drawable.ng_step2,
                R.drawable.ng_step3, R.drawable.ng_step1
        };
        for (int guide : resId) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(guide);
            pageViews.add(view);
        }
        // The dots are counted from pageViews, so this call must come after the loop has filled
        // the list.
        initDots();
        GuidePagerAdapter adapter = new GuidePagerAdapter(pageViews);
        mGuide.setAdapter(adapter);
        mGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                int count = mDotsLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = mDotsLayout.getChildAt(i);
                    if (child instanceof ImageView) {
                        // Maps a page to its dot. Page 1 gives 0, page 3 gives 2, and page 4 gives
                        // 3 % 3 = 0, the copy of step 1. Page 0 gives −1 in Java, so no dot is
                        // highlighted before the jump to page 3.
                        if (i == (position - 1) % 3) {
                            ((ImageView) child).setImageResource(R.drawable.shape_ng_dot_selected);
                        } else {
                            ((ImageView) child).setImageResource(R.drawable.shape_ng_dot);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 首尾为占位页，到达时跳到对应的真实页，实现循环滑动
                if (currentPosition == 0) {
                    // From the copy at 0, go to page size − 2 = 3, the real step it duplicates.
                    // Passing false skips the animation, so the jump is not seen.
                    mGuide.setCurrentItem(pageViews.size() - 2, false);
                } else {
                    if (currentPosition == pageViews.size() - 1) {
                        // From the copy at the last page, go to page 1, the real first step.
                        mGuide.setCurrentItem(1, false);
                    }
                }
            }
        });
        // Starts on the first real page rather than the end copy at 0.
        mGuide.setCurrentItem(1, false);
    }

    private void initDots() {
        ScreenUtil util = new ScreenUtil(this);
        // One dot per real page: 5 pages minus the 2 copies gives 3 dots.
        int size = pageViews.size() - 2;
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(this);
            if (i == 0) {
                view.setImageResource(R.drawable.shape_dot_selected);
            } else {
                view.setImageResource(R.drawable.dot);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Adds 6 dp of space on each side of every dot, converted to pixels.
            int margin = util.dpToPx(6.0);
            params.setMargins(margin, 0, margin, 0);
            view.setLayoutParams(params);
            mDotsLayout.addView(view);
        }
    }

    /**
     * Pages the prebuilt ImageViews directly. Each page's key object is its own view, which is
     * added on instantiate and removed on destroy.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private List<ImageView> views;

        GuidePagerAdapter(List<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Index 0 places the page at the bottom of the container's child order.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }

    /**
     * This handler is wired to the register view by the binding class.
     */
    @OnClick
    public void onClick(View view) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any non-empty stored phone hides the register button. The check runs on every resume, so
        // it takes effect after returning from registration.
        if (!TextUtils.isEmpty((String) PrefsUtil.getValue(this, "current_user_phone", ""))) {
            mRegister.setVisibility(View.GONE);
        }
    }
}
