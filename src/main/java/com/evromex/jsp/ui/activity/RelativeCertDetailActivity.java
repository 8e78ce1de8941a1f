/*
 * Shows a swipeable, zoomable gallery of certificate images whose URL list and starting index come
 * from the launching Intent extras "certUrlList" and "position". onCreate reads those extras and
 * binds the pager and counter views. setupPager then builds one PhotoDraweeView per URL, hands the
 * list to CertPagerAdapter and keeps the "n/total" counter in step with the selected page. The
 * activity and its adapter share the photoViews list, so the page count equals the number of views
 * built from the URLs.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.view.ViewPagerFixed;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

public class RelativeCertDetailActivity extends BaseActivity {

    private List<String> certUrls;
    private int position, total;
    private ViewPagerFixed viewPager;
    private TextView pageCounter;
    /**
     * Holds one view per URL, in URL order; the adapter reads this same field and its constructor
     * reassigns it.
     */
    private List<PhotoDraweeView> photoViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relative_cert_detail);
        Intent intent = getIntent();
        certUrls = (List<String>) intent.getSerializableExtra("certUrlList");
        position = intent.getIntExtra("position", 0);

        // total is the denominator of the counter text; for example, 5 URLs opened at position 2
        // read "3/5".
        total = certUrls.size();
        bindViews();
        setupPager();

        setupHeader(true, -1);
    }

    private void setupPager() {
        initBackButton();
        setTitleText("相关证件");

        if (certUrls != null) {
            for (String url : certUrls) {
                PhotoDraweeView photoView = new PhotoDraweeView(this);
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                photoView.setPhotoUri(Uri.parse(url));
                photoViews.add(photoView);
            }
        }

        viewPager.setAdapter(new CertPagerAdapter(photoViews));
        // The requested page is selected before the listener is attached, so the first counter
        // text is set directly on the next line and not through onPageSelected.
        viewPager.setCurrentItem(position);
        pageCounter.setText((position + 1) + "/" + total);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Pages are zero-based, so page 0 shows as "1/total".
                pageCounter.setText((arg0 + 1) + "/" + total);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void bindViews() {
        viewPager = findView(R.id.vp_cert_detail);
        pageCounter = findView(R.id.tv_cert_detail);
    }


    /**
     * Reuses the views built in setupPager, and each page's view is also its key object, so
     * isViewFromObject is an identity check.
     */
    class CertPagerAdapter extends PagerAdapter {

        CertPagerAdapter(List<PhotoDraweeView> items) {
            // Assigns the enclosing activity's field, not a field of the adapter, so the adapter
            // and the activity share one list.
            photoViews = items;
        }

        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(photoViews.get(position), 0);
            return photoViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in photoViews, so returning to the page adds back
            // the same view with its image already set.
            container.removeView(photoViews.get(position));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, which needs the matching onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
