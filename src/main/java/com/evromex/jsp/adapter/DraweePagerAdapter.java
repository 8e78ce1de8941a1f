/*
 * Feeds a ViewPager from a fixed list of prebuilt SimpleDraweeView pages. instantiateItem attaches
 * the view for a position to the container and returns that same view as the page key.
 * isViewFromObject then matches by identity, and destroyItem detaches the view again so it can be
 * added later.
 */
package com.evromex.jsp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * banner view pager adapter use fresco
 */

public class DraweePagerAdapter extends PagerAdapter {

    private List<SimpleDraweeView> views;

    public DraweePagerAdapter(List<SimpleDraweeView> list) {
        views = list;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);

        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
