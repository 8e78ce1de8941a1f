/*
 * Shows a full-screen guide layer made of four images and one button, sized to the display's pixel
 * width and height. The constructor inflates the layout, finds the five views, attaches one shared
 * click listener to all of them, then installs the content, size and a colour-drawable background.
 * The views must be found before the listener is attached, because attaching it dereferences the
 * fields that the lookup fills. Tapping image 1, 2 or 3 hides only that image, while tapping image
 * 4 or the button closes the whole window.
 */
package com.evromex.jsp.ui.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evromex.jsp.R;

/**
 * 第一次登陆时的引导弹出Window
 */
public class FirstGuidePopupWindow extends PopupWindow {

    private Context context;

    private ImageView guideImage1;
    private ImageView guideImage2;
    private ImageView guideImage3;
    private ImageView guideImage4;
    private Button oldUserButton;

    public FirstGuidePopupWindow(Context context) {
        super(context);

        this.context = context;
        setUp();
    }

    private void setUp() {
        // a.设置contentView
        View mContentView = LayoutInflater.from(context).inflate(
                R.layout.popup_first_guide, null);

        // Reads the default display's metrics so that the window gets the screen's exact pixel
        // size instead of a layout constant.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        int mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
        int mScreenHeight = metric.heightPixels; // 屏幕高度（像素）
        // Order matters here: bindViews fills the fields that bindClickListeners calls
        // setOnClickListener on, so swapping the two lines would throw a NullPointerException.
        bindViews(mContentView);
        bindClickListeners();
        setContentView(mContentView);
        setWidth(mScreenWidth);
        setHeight(mScreenHeight);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7CFFFFFF")));
    }

    /**
     * All five views share one listener, which tells them apart by view id.
     */
    private void bindClickListeners() {
        guideImage1.setOnClickListener(clickListener);
        guideImage2.setOnClickListener(clickListener);
        guideImage3.setOnClickListener(clickListener);
        guideImage4.setOnClickListener(clickListener);

        oldUserButton.setOnClickListener(clickListener);
    }

    /**
     * For images 1 to 3, the window stays open and only the tapped view becomes GONE, so the next
     * image in the layout can be reached. Image 4 and the button end the guide by dismissing the
     * window. A view id not listed in the switch does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_first_guide_1:
                case R.id.iv_first_guide_2:
                case R.id.iv_first_guide_3:
                    view.setVisibility(View.GONE);
                    break;
                case R.id.iv_first_guide_4:
                case R.id.btn_first_guide_old_user:
                    dismiss();
                    break;
            }
        }
    };

    /**
     * If the inflated layout lacks one of these ids, findViewById returns null and the later
     * listener binding fails.
     */
    private void bindViews(View container) {
        guideImage1 = findChild(container, R.id.iv_first_guide_1);
        guideImage2 = findChild(container, R.id.iv_first_guide_2);
        guideImage3 = findChild(container, R.id.iv_first_guide_3);
        guideImage4 = findChild(container, R.id.iv_first_guide_4);
        oldUserButton = findChild(container, R.id.btn_first_guide_old_user);

    }


    /**
     * Look for a child view with the given id. If this view has the given id,
     * return this view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findChild(View container, int id) {
        // The cast is unchecked, so a view of the wrong type only fails with a ClassCastException
        // where the result is assigned to a typed field.
        return (T) container.findViewById(id);
    }
}
