/*
 * Builds the Discover tab: a banner image sized from the screen width, plus four rows that open
 * other screens. onCreateView creates the screen helper, looks up the views, then sizes the banner
 * and attaches one shared click listener. That order matters, because initLayoutAndListeners reads
 * both the helper and the found views. Taps and page visibility are reported to Umeng analytics,
 * and the header is restyled each time the fragment is shown again.
 */
package com.evromex.jsp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.ActivityCenterActivity;
import com.evromex.jsp.ui.activity.HelpCenterActivity;
import com.evromex.jsp.ui.activity.InviteFriendActivity;
import com.evromex.jsp.ui.activity.JspWebViewActivity;
import com.evromex.jsp.ui.activity.NewsAndBulletinActivity;
import com.evromex.jsp.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

public class DiscoverFragment extends BaseFragment {
    private RelativeLayout headerLayout;
    private ImageView topImage;
    private TextView titleView;
    private RelativeLayout newsLayout;
    private RelativeLayout inviteFriendLayout;
    private RelativeLayout helpCenterLayout;
    private RelativeLayout activityLayout;
    /**
     * Created in onCreateView from the current context and used only to read the screen width.
     */
    private ScreenUtil displayHelper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        displayHelper = new ScreenUtil(getContext());
        findViews(view);
        initLayoutAndListeners();
        return view;
    }

    private void initLayoutAndListeners() {
        int screenWidth = displayHelper.getScreenWidth();
        // The banner keeps a fixed ratio to the screen width. For example, 1080 px wide gives
        // (int) 499.5 = 499 px high.
        int height = (int) (screenWidth * 0.4625);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, height);
        topImage.setLayoutParams(layoutParams);
        topImage.setOnClickListener(clickListener);
        newsLayout.setOnClickListener(clickListener);
        inviteFriendLayout.setOnClickListener(clickListener);
        helpCenterLayout.setOnClickListener(clickListener);
        activityLayout.setOnClickListener(clickListener);
    }

    private void findViews(View view) {
        titleView = findView(view, R.id.tv_title);
        topImage = findView(view, R.id.iv_discover_top);
        newsLayout = findView(view, R.id.rl_discover_news);
        inviteFriendLayout = findView(view, R.id.rl_discover_invite_friend);
        helpCenterLayout = findView(view, R.id.rl_discover_help_center);
        headerLayout = findView(view, R.id.rl_header);
        activityLayout = findView(view, R.id.rl_discover_activity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            applyTitleStyle(headerLayout, titleView, true, Color.WHITE);
        }
    }
    /**
     * One listener serves the banner and the four rows, and tells them apart by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            String eventId ="";
            switch (view.getId()){
                case R.id.iv_discover_top:
                    // The banner replaces the default intent with one that opens the web view with
                    // a page address and title extras. The rows instead set a target class on the
                    // existing intent and pick an analytics event id.
                    intent = new Intent(getContext(), JspWebViewActivity.class);
                    intent.putExtra("detailUrl","https://www.app-server.example/app/qualificationCertificatePage");
                    intent.putExtra("title","资质证明");
                    break;
                case R.id.rl_discover_news:
                    eventId = "news";
                    intent.setClass(getContext(), NewsAndBulletinActivity.class);
                    break;
                case R.id.rl_discover_invite_friend:
                    eventId = "invite_friend";
                    intent.setClass(getContext(), InviteFriendActivity.class);
                    break;
                case R.id.rl_discover_help_center:
                    eventId = "help_center";
                    intent.setClass(getContext(), HelpCenterActivity.class);
                    break;
                case R.id.rl_discover_activity:
                    eventId = "activity_center";
                    intent.setClass(getContext(),ActivityCenterActivity.class);
                    break;
                default:
                    break;
            }
            // The tap is logged before the screen starts, using the id chosen in the switch.
            MobclickAgent.onEvent(getActivity(), eventId);
            startActivity(intent);
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired by the same simple class name, so each resume and
        // pause marks one page view.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
