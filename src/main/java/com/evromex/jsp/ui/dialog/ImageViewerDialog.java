/*
 * Creates one PhotoDraweeView per URL up front and hands the whole list to an ImagePagerAdapter on
 * a ViewPagerFixed. It then jumps to the starting index and keeps a 1-based page counter in step
 * with the pager through a page-change listener. A full-screen, no-title-bar theme makes it cover
 * the screen.
 */
package com.evromex.jsp.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.ImagePagerAdapter;
import com.evromex.jsp.ui.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Full-screen viewer for a list of image URLs: one zoomable page per URL, opened at the given
 * position, with an "n/total" counter. Back closes it.
 */
public class ImageViewerDialog extends BaseDialog {
    private Context context;
    private List<String> urls;
    /**
     * Zero-based index of the first page shown; the counter displays this value plus one.
     */
    private int position;
    private TextView pageCounter;
    /**
     * Every page view is created when the dialog is built, one per URL, rather than lazily by the
     * adapter.
     */
    private List<ImageView> photoViews = new ArrayList<>();

    public ImageViewerDialog(Context context, List<String> urls, int position) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        this.urls = urls;
        this.position = position;
        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_image_viewer_dialog, null);
        ViewPagerFixed viewPager = findView(dialogView, R.id.vp_image_viewer);
        pageCounter = findView(dialogView, R.id.tv_image_viewer);

        for (String url : urls) {
            PhotoDraweeView photoView = new PhotoDraweeView(context);
            photoView.setPhotoUri(Uri.parse(url));
            photoViews.add(photoView);
        }
        viewPager.setAdapter(new ImagePagerAdapter(photoViews));
        // The listener is added only after this jump, so it does not see it; the counter is
        // therefore set directly for the opening page. For example, position 2 with 5 URLs gives
        // 3/5.
        viewPager.setCurrentItem(position);
        pageCounter.setText((position + 1) + "/" + urls.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageCounter.setText((position + 1) + "/" + urls.size());
            }
        });

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
    }
}
