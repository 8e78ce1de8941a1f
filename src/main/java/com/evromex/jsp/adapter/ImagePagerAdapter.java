/*
 * Pages through a fixed list of ImageViews in a ViewPager. instantiateItem adds the page's
 * ImageView to the container and returns that same view as the page key, which is why
 * isViewFromObject can compare by reference. destroyItem removes the view again so that it can be
 * re-added later.
 */
package com.evromex.jsp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<ImageView> images;

    public ImagePagerAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(images.get(position), 0);
        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
