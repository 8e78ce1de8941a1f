/*
 * Picks, at startup, between a three-page intro pager and a launch-image screen, then counts down
 * and hands off to MainActivity, optionally behind an unlock-pattern popup. On the launch path,
 * loadStartScreen fetches the launch image. Once that image is shown, fails to load or is absent,
 * startCountdown fetches tab data into tabData and then gives mHandler a 3, which ticks once per
 * second. The countdown reaching zero, a tap on the skip label or a failed image request all lead
 * to checkLockAndGo, which shows the pattern popup or goes straight to goToMain. Every tick uses
 * message code 0, so removeMessages(0) cancels the whole pending countdown.
 */
package com.evromex.jsp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.evromex.jsp.R;
import com.evromex.jsp.adapter.ImagePagerAdapter;
import com.evromex.jsp.ui.popupwindow.UnlockPatternPopupWindow;
import com.evromex.jsp.model.IndexBanner;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.ScreenUtil;
import com.evromex.jsp.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.sdv_launch_screen) SimpleDraweeView mLaunchScreen;
    @BindView(R.id.vp_intro) ViewPager mIntro;
    @BindView(R.id.pass) TextView mPass;
    /**
     * Raw body of the tab-data response, passed to MainActivity as the "tabData" extra. It is
     * still null when that request fails, and on the failed-image path, which never sends the
     * request.
     */
    private String tabData;
    /**
     * Result of isFirstLaunch, read once in onCreate. When true, the launch-image flow waits until
     * the user taps the last intro page.
     */
    private boolean showIntro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole splash screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_splash);
        // Binding has to come after setContentView, because the lookups search the inflated
        // layout; the bound fields stay null until this runs.
        ButterKnife.bind(this);
        showIntro = isFirstLaunch();
        // On first launch only the intro is shown, and the launch-image request waits for a tap on
        // the third page, so both branches end in loadStartScreen.
        if (showIntro) {
            initIntro();
        } else {
            mIntro.setVisibility(View.GONE);
            loadStartScreen();
        }
    }

    /**
     * Builds three full-width intro pages and sets them on the pager. Only the third page has a
     * click listener, and that listener ends the intro.
     */
    private void initIntro() {
        // The skip label stays hidden during the intro; the countdown handler makes it visible
        // again later.
        mPass.setVisibility(View.GONE);
        ScreenUtil screenUtil = new ScreenUtil(this);
        int w = screenUtil.getScreenWidth();
        // For a 1080-pixel-wide screen the height is (int)(1080 * 1.775) = 1917 pixels, and
        // CENTER_CROP fills that box, cropping whatever overflows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,
                (int) (w * 1.775)); //w:h = 9:16
        params.setMargins(0, 0, 0, 0);

        ImageView imageView1 = new ImageView(this);
        imageView1.setImageResource(R.drawable.intro1);
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView1.setLayoutParams(params);

        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(R.drawable.intro2);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView2.setLayoutParams(params);

        ImageView imageView3 = new ImageView(this);
        imageView3.setImageResource(R.drawable.intro3);
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView3.setLayoutParams(params);

        List<ImageView> imageViewList = new ArrayList<>();
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        imageViewList.add(imageView3);
        // Tapping the last page hides the pager, stores false under "first_time_launch" and then
        // starts the same launch-image flow as the non-first path.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntro.setVisibility(View.GONE);
                PrefsUtil.putValue(SplashActivity.this, "first_time_launch", false);
                loadStartScreen();
            }
        });
        ImagePagerAdapter imageViewAdapter = new ImagePagerAdapter(imageViewList);
        mIntro.setAdapter(imageViewAdapter);
    }

    private void loadStartScreen() {
        // The countdown starts once the launch image is shown or fails to load; without an image
        // URL (or with a code other than 1) it starts at once. onFailure moves on directly.
        HttpUtil.postWithCommonParams("https://www.lending-app.example/app/getappStartIndexImg.htm", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // A non-200 status, empty body, failed parse, empty image list, null first entry
                // or null URL all fall through to the startCountdown call at the end. Only the
                // remote-image case returns early.
                if (statusCode == 200) {
                    String result = new String(response);
                    if (!TextUtils.isEmpty(result)) {
                        IndexBanner indexBanner = JsonUtil.fromJson(
                                result, IndexBanner.class);
                        if (indexBanner != null) {
                            int code = indexBanner.getCode();
                            // With code 1 only the first entry's URL is used. Any other code shows
                            // the bundled launch_screen_day drawable and starts the countdown at
                            // once.
                            if (code == 1) {
                                List<IndexBanner.ImgInfoBean> imgInfoList = indexBanner.getImgInfo();
                                if (imgInfoList != null && imgInfoList.size() > 0) {
                                    IndexBanner.ImgInfoBean imgInfo = imgInfoList.get(0);
                                    if (imgInfo != null) {
                                        String imgUrl = imgInfo.getImgUrl();
                                        if (imgUrl != null) {
                                            // The listener hands the countdown to Fresco's
                                            // callbacks, so the return below has to skip the final
                                            // startCountdown; without it the countdown would start
                                            // twice.
                                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                                    .setUri(imgUrl)
                                                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                                        @Override
                                                        public void onFinalImageSet(String id, ImageInfo imageInfo,
                                                                                   Animatable animatable) {
                                                            // The countdown starts only after the launch image
                                                            // has been shown, so the skip button appears only
                                                            // after that.
                                                            startCountdown();
                                                        }

                                                        // A failed image load still counts down, so a bad
                                                        // image URL does not stop the hand-off.
                                                        @Override
                                                        public void onFailure(String id, Throwable throwable) {
                                                            startCountdown();
                                                        }
                                                    })
                                                    .build();
                                            mLaunchScreen.setController(controller);
                                            return;
                                        }
                                    }
                                }
                            } else {
                                mLaunchScreen.setImageResource(R.drawable.launch_screen_day);
                            }
                        }
                    }
                }
                startCountdown();
            }

            // A failed request skips both the countdown and the tab-data request, so MainActivity
            // starts with a null tabData.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                checkLockAndGo();
            }
        });
    }

    /**
     * Each message carries the remaining seconds in obj under code 0. Starting from 3, the label
     * reads 3, 2 and 1, each after a one-second delay. When 0 arrives the label still reads 1 and
     * checkLockAndGo runs, about three seconds after the first tick.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Unboxes the Integer that obtainMessage stored in obj; every sender passes an int.
            int countdown = (int) msg.obj;
            mPass.setVisibility(View.VISIBLE);
            if (countdown == 0) {
                mPass.setText(String.format(Locale.getDefault(), "跳过%d", 1));
            } else {
                mPass.setText(String.format(Locale.getDefault(), "跳过%d", countdown));
            }
            int next = countdown - 1;
            if (countdown > 0) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(0, next), 1000);
            } else {
                checkLockAndGo();
            }
        }
    };

    /**
     * Removing the pending ticks first stops the countdown from also calling checkLockAndGo at
     * zero, which would start MainActivity a second time.
     */
    @OnClick(R.id.pass)
    public void onClick(View v) {
        mHandler.removeMessages(0);
        checkLockAndGo();
    }

    /**
     * The flag is stored per user, under "lock_pattern" plus the current user's phone, and
     * defaults to false when absent.
     */
    private void checkLockAndGo() {
        Boolean showPattern = (Boolean) PrefsUtil.getValue(this,
                "lock_pattern" + UserInfoUtil.getCurrentUserPhone(this), false);
        if (showPattern) {
            showLockPattern();
        } else {
            goToMain();
        }
    }

    /**
     * Any dismissal of the popup, however it happens, continues to MainActivity; the popup is
     * centred over the launch image view.
     */
    private void showLockPattern() {
        UnlockPatternPopupWindow popupWindow = new UnlockPatternPopupWindow(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                goToMain();
            }
        });
        popupWindow.showAtLocation(mLaunchScreen, Gravity.CENTER, 0, 0);
    }

    /**
     * Starts MainActivity, cancels the remaining ticks, then finishes this activity one second
     * later through the same handler.
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tabData", tabData);
        startActivity(intent);
        mHandler.removeMessages(0);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * Fetches the tab data first and starts the ticks only in onFinish, which runs after both
     * success and failure, so tabData is already filled when the countdown begins whenever the
     * request succeeds.
     */
    private void startCountdown() {
        HttpUtil.postWithCommonParams("https://www.lending-app.example/app/appIndexImageUpload.htm", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (statusCode == 200) {
                    tabData = new String(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // With zero delay the first tick is queued at once, so the label shows 3 right
                // away; from here on mHandler alone drives the countdown.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(0, 3), 0);
            }
        });
    }

}
