/*
 * Shows one investment bid, passed in the launching intent under "bidPo", as two vertically paged
 * fragments with an invest button below them. At creation, refreshInvestStatus sets the button's
 * text and clickability from the bid's opening time and status. It may also post a delayed enable
 * on the shared handler, which onDestroy clears. A click on invest goes through login and
 * bank-card checks, then opens the invest screen for a result. A matching result offers a share
 * dialog and then a share popup, and a calculator button opens a profit dialog filled from the
 * same bid.
 */
package com.evromex.jsp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gigamole.infinitecycleviewpager.VerticalViewPager;
import com.evromex.jsp.R;
import com.evromex.jsp.adapter.FragmentListPagerAdapter;
import com.evromex.jsp.util.UserInfoUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.model.BidPo;
import com.evromex.jsp.ui.dialog.ProfitCalDialog;
import com.evromex.jsp.ui.dialog.ShareDialog;
import com.evromex.jsp.ui.fragment.InvestBidDetailDownFragment;
import com.evromex.jsp.ui.fragment.InvestBidDetailUpFragment;
import com.evromex.jsp.ui.popupwindow.SharePopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InvestBidDetailActivity extends BaseActivity {


    private ImageView calcButton;

    private VerticalViewPager viewPager;
    private TextView investButton;
    private View headerDivider;
    /**
     * Set once in onCreate from the intent and never replaced. It is null if the extra is missing.
     */
    private BidPo bid;
    private View overlay;
    /**
     * Created on the main thread, so the delayed enable posted in refreshInvestStatus runs on the
     * UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_bid_detail);
        // bindViews must run before initViews, because initViews uses the view fields it fills.
        bid = (BidPo) getIntent().getSerializableExtra("bidPo");
        bindViews();
        initViews();
        setupHeader(true, -1);
    }

    private void initViews() {
        initBackButton();
        setTitleRes(R.string.invest_project_detail);
        headerDivider.setVisibility(View.GONE);
        // Without a bid, the status and the pages are skipped, but the calculator listener below
        // is still attached and passes the null bid on click.
        if (bid != null) {
            refreshInvestStatus();
            setupFragments();
        }
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfitCalDialog profitCalDialog = new ProfitCalDialog(InvestBidDetailActivity.this);
                profitCalDialog.fillFromBid(bid);
                profitCalDialog.show();
            }
        });
    }

    private void setupFragments() {
        Bundle bundle = new Bundle();
        // Both pages get the same bundle. The "up" page is index 0, which onBackPressed treats as
        // the starting page.
        bundle.putSerializable("bidPo", bid);
        Fragment up = new InvestBidDetailUpFragment();
        Fragment down = new InvestBidDetailDownFragment();
        up.setArguments(bundle);
        down.setArguments(bundle);
        List<Fragment> pages = new ArrayList<>();
        pages.add(up);
        pages.add(down);
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(fragmentListPagerAdapter);
    }

    /**
     * Reads the opening time as whole seconds since the epoch in the device time zone and compares
     * it with the current second.
     */
    private void refreshInvestStatus() {
        String status = bid.getStatus();
        String t = bid.getInvestAvlDate();
        // A missing opening time becomes the epoch, so the bid counts as already open and only the
        // status decides the label.
        if (TextUtils.isEmpty(t)) t = "1970-01-01 00:00:00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // Dividing by 1000 drops milliseconds. A bid opening at 10:00:00 is open from any
            // moment within that second.
            final long time = sdf.parse(t).getTime() / 1000;
            final long now = new Date().getTime() / 1000;
            if (now >= time) {
                // The listener is attached here for both branches. The sold-out branch then only
                // clears clickability, so the listener stays set.
                setInvestEnabled(true);
                // Only status "1" shows the buy label. Any other value, null included, is treated
                // as sold out.
                if ("1".equals(status)) {
                    investButton.setText("立即投资");
                    setInvestEnabled(true);
                } else {
                    investButton.setText("已售罄");
                    setInvestEnabled(false);
                    investButton.setBackgroundColor(Color.parseColor("#FCD78A"));
                }
            } else {
                investButton.setText(String.format("%s开始可投", t));
                // In this branch no listener has been attached yet, so the button does nothing
                // until the delayed task runs.
                investButton.setClickable(false);
                // The delayed task enables investing when the opening second arrives, e.g. 90 s
                // early gives a delay of 90000 ms. It enables the button without checking the
                // status again, and the label text is left unchanged. It is removed when the screen
                // is destroyed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setInvestEnabled(true);
                    }
                }, (time - now) * 1000);
            }
        } catch (ParseException e) {
            // If the time string does not match the pattern, neither branch runs. The button keeps
            // its layout text, and no listener is attached.
            e.printStackTrace();
        }
    }

    /**
     * Disabling only clears clickability and leaves any attached listener in place.
     */
    private void setInvestEnabled(boolean enable) {
        if (enable) {
            investButton.setClickable(true);
            investButton.setOnClickListener(investClickListener);
        } else {
            investButton.setClickable(false);
        }
    }

    private void bindViews() {
        viewPager = findView(R.id.vvp_ibd);
        investButton = findView(R.id.tv_ibd_invest_immediately);
        headerDivider = findView(R.id.view_header_divider);
        overlay = findView(R.id.overlay);
        calcButton = findView(R.id.calc);


    }

    /**
     * Order of checks: analytics event, login, then a bank card stored per user under a key that
     * ends with the current user's phone. The card value is read before the login check but used
     * only after it passes.
     */
    View.OnClickListener investClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(InvestBidDetailActivity.this, "bid_detail_invest");
            String bankCardNo = (String) PrefsUtil.getValue(InvestBidDetailActivity.this, "bank_card_no" + UserInfoUtil.getCurrentUserPhone(InvestBidDetailActivity.this), "");
            if (!isLoggedIn()) {
                gotoLogin();
                return;
            }
            // A logged-in user with no stored card is sent to real-name card binding instead of
            // investing.
            if (TextUtils.isEmpty(bankCardNo)) {
                startActivity(new Intent(InvestBidDetailActivity.this, RealNameBindCardActivity.class));
                return;
            }
            gotoInvest();
        }
    };

    private void gotoLogin() {
        startActivityFromBottom(new Intent(getBaseContext(), LoginActivity.class));
    }

    /**
     * Copies the bid's fields into extras for the invest screen. Request code 100 is what
     * onActivityResult checks for.
     */
    private void gotoInvest() {
        Intent it = new Intent();
        it.putExtra("tradeId", bid.getTradeId());
        it.putExtra("demandId", bid.getDemandId());
        it.putExtra("rule", bid.getInterestRate_1());
        it.putExtra("timeLimit", bid.getTimeLimit_1());
        it.putExtra("timeLimitUnit", bid.getTimeLimitUnit_1());
        it.putExtra("timeLimitStr", bid.getTimeLimit());
        it.putExtra("interestMinRate", bid.getInterestMinRate());
        it.putExtra("interestMaxRate", bid.getInterestMaxRate());
        it.putExtra("originApr", bid.getInterestRate());
        it.setClass(getBaseContext(), InvestImmediatelyActivity.class);
        startActivityForResult(it, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sharing is offered only when the invest screen returns result code 101 with data. Any
        // other result leaves this screen unchanged.
        if (requestCode == 100 && resultCode == 101 && data != null) {

            final String shareTitle = data.getStringExtra("shareTitle");
            final String shareText = data.getStringExtra("shareText");
            final String shareImgUrl = data.getStringExtra("shareImgUrl");
            final String shareUrl = data.getStringExtra("shareUrl");

            ShareDialog shareDialog = new ShareDialog(this, R.style.dialog);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void onShare(Dialog dialog) {
                    dialog.dismiss();
                    // The share values are captured as finals from the result, so the popup uses
                    // them after the dialog closes.
                    showShareDialog(shareTitle, shareText, shareImgUrl, shareUrl);
                }
            });
            shareDialog.show();
        }
    }


    /**
     * While the popup is open, the window goes fullscreen and the overlay is shown. The dismiss
     * listener undoes both.
     */
    private void showShareDialog(String title, String text, String imgUrl, String url) {
        setFullScreen(true);
        overlay.setVisibility(View.VISIBLE);
        // Adds the inviter's phone, the current time in milliseconds and a shared flag with "&",
        // so the incoming url must already carry a query string.
        String shareUrl = String.format("%s&inviteNum=%s&shareTime=%s&shared=true", url, PrefsUtil.getValue(InvestBidDetailActivity.this, "current_user_phone", ""), String.valueOf(new Date().getTime()));
        SharePopupWindow sharePopupWindow = new SharePopupWindow(InvestBidDetailActivity.this, text, shareUrl, title, imgUrl);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFullScreen(false);
                overlay.setVisibility(View.GONE);
            }
        });
        // Anchored on the invest button only for its window token. The popup appears centred at
        // the bottom of the screen.
        sharePopupWindow.showAtLocation(investButton, Gravity.CENTER | Gravity.BOTTOM, 0, 0);
    }


    /**
     * Sets or clears only the fullscreen bit and keeps the window's other flags.
     */
    private void setFullScreen(boolean isFull) {
        if (isFull) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the lower page returns to the upper page first. A second back then finishes
        // the screen.
        if (viewPager.getCurrentItem() == 0) {
            finish();
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed enable so it cannot touch the button after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
