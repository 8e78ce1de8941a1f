/*
 * Shows a square ad image with a close control in a dialog that cannot be cancelled. A caller
 * builds it with a theme, passes an image address through setImageUrl and registers an
 * AdClickListener. One click listener handles both views by id: the close view dismisses, while a
 * tap on the image only notifies the listener and leaves the dialog open.
 */
package com.evromex.jsp.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;
import com.evromex.jsp.util.ScreenUtil;

public class AdDialog extends BaseDialog {
    private Context context;
    private AdClickListener adListener;
    private ImageView closeButton;
    private SimpleDraweeView adImage;

    public AdDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

        // Field initializers, including clickListener, have already run by this point, so
        // bindListeners inside initView attaches a non-null listener.
        initView();
    }

    public void setListener(AdClickListener listener) {
        this.adListener = listener;
    }

    public void setImageUrl(String url) {
        // A null address is ignored, so whatever image is already shown stays.
        if (url != null) {
            adImage.setImageURI(url);
        }
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog, null);
        findViews(dialogView);
        bindListeners();

        ScreenUtil screenHelper = new ScreenUtil(context);
        int adWidth = screenHelper.dpToPx(300.0);
        // Height copies width, so both sides come from the one 300 dp conversion.
        int adHeight = adWidth;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);

        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView, layoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void bindListeners() {
        adImage.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }

    private void findViews(View v) {
        adImage = findView(v, R.id.ad);
        closeButton = findView(v, R.id.close);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    dismiss();
                    break;
                case R.id.ad:
                    if (adListener != null) {
                        adListener.onAdClick();
                    }
                    break;
            }
        }
    };

    public interface AdClickListener {
        void onAdClick();
    }
}
