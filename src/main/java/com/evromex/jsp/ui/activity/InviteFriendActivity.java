/*
 * Invite-friends page with two images sized to the screen width at fixed aspect ratios. A share
 * button shows a dimming overlay and opens a share popup anchored at the bottom, and a record
 * button opens InviteRecordActivity. The overlay becomes visible on the share click and hides
 * again in the popup's dismiss listener, so it lasts exactly as long as the popup.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.popupwindow.SharePopupWindow;
import com.evromex.jsp.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * “邀请好友”页面
 */
public class InviteFriendActivity extends BaseActivity {
    private ImageView topImage, bottomImage;
    private TextView shareView, recordView;
    private View overlay;

    /**
     * Only the share and record views are given this listener, and other ids fall through the
     * switch with no effect.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_invite_friend_share:
                    overlay.setVisibility(View.VISIBLE);
                    showSharePopup();
                    break;
                case R.id.tv_invite_friend_record:
                    Intent intent = new Intent(getBaseContext(), InviteRecordActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);

        bindViews();
        setupLayout();
        setupHeader(true, -1);
    }

    private void setupLayout() {
        initBackButton();
        setTitleRes(R.string.invite_friend);

        // Each height is the screen width times its ratio, truncated by the int cast. A width of
        // 1080 gives heights of 1172 and 1517.
        double ratioUp = 1.0853333333333333;
        double ratioDown = 1.4053333333333333;
        int screenWidth = new ScreenUtil(this).getScreenWidth();

        LinearLayout.LayoutParams paramsUp = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * ratioUp));
        LinearLayout.LayoutParams paramsDown = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * ratioDown));
        topImage.setLayoutParams(paramsUp);
        bottomImage.setLayoutParams(paramsDown);

        shareView.setOnClickListener(clickListener);
        recordView.setOnClickListener(clickListener);

    }

    private void showSharePopup() {
        // A new popup is created for each share click, each with its own dismiss listener that
        // hides the overlay.
        SharePopupWindow popup = new SharePopupWindow(this);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                overlay.setVisibility(View.GONE);
            }
        });
        // bottomImage only supplies the window to attach to. The position comes from the bottom,
        // horizontally centred gravity with zero offsets.
        popup.showAtLocation(bottomImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void bindViews() {
        // Must run before setupLayout, which sizes the images and sets click listeners on the
        // views found here.
        overlay = findView(R.id.overlay);
        topImage = findView(R.id.iv_invite_friend_up);
        bottomImage = findView(R.id.iv_invite_friend_down);
        shareView = findView(R.id.tv_invite_friend_share);
        recordView = findView(R.id.tv_invite_friend_record);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired Umeng analytics calls that track this page's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
