/*
 * Common base for the app's activities. It fixes portrait orientation, wraps the context for the
 * font library, reads whether the current user turned on the lock pattern, and owns one loading
 * dialog that subclasses show and hide around requests. It also supplies title and back-button
 * helpers, short toasts, slide animations for every startActivity and finish, and setupHeader,
 * which recolors the header, title, back icon and status bar. The view helpers look up ids in the
 * content view, so subclasses call setContentView before using them.
 */
package com.evromex.jsp.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.dialog.LoadingDialog;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.StatusBarUtil;
import com.evromex.jsp.util.UserInfoUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

	public final int codeZero = 0;
	public final int codeOne = 1;
	public final int codeTwo = 2;
	public final int codeThree = 3;
	public final int codeFour = 4;
	public final int codeFive = 5;
	public final int codeSix = 6;

	/**
	 * Read once in onCreate from a per-user preference key; false when nothing is stored.
	 */
	public boolean lockPatternOn;// 是否开启了手势密码

	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		//获取当前登录用户的手机号
		String phone = UserInfoUtil.getCurrentUserPhone(getBaseContext());
		//判断该用户是否开启了手势密码
		lockPatternOn = (Boolean) PrefsUtil.getValue(getBaseContext(),
				"lock_pattern" + phone, false);
		// Created here, so showLoading, hideLoading and setLoadingCancelable work only after
		// super.onCreate has run.
		loadingDialog = new LoadingDialog(this, R.style.loadingDialog);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int resId) {
		// With the unchecked cast, a wrong target type fails with ClassCastException at the
		// caller's assignment, not inside this method.
		return (T) super.findViewById(resId);
	}

	@SuppressWarnings("unchecked")
	public  <T extends View> T findViewIn(View view, int resId) {
		return view.findViewById(resId);
	}

	/**
	 * Toast显示提示信息
	 */
	public void showToastRes(int resId) {
		Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT).show();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastCenter(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void showToastResCenter(int resId) {
		Toast toast = Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Needs a tv_title view in the content layout; unlike setupHeader, there is no null check
	 * here.
	 */
	public void setTitleRes(int resId) {
		((TextView) findView(R.id.tv_title)).setText(getResources().getString(resId));
	}

	public void setTitleText(String text) {
		((TextView) findView(R.id.tv_title)).setText(text);
	}

	/**
	 * Shows the back icon and sends its tap to onBackPressed, as the hardware back key does.
	 */
	public void initBackButton() {
		ImageView titleBack = findView(R.id.iv_title_back);
		titleBack.setVisibility(View.VISIBLE);
		titleBack.setImageResource(R.drawable.header_back);
		titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * 页面跳转时统一使用动画
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Because of this override, every subclass's startActivity slides the new page in from the
		// right.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void startActivityFromBottom(Intent intent) {
		// Calls super directly to skip the right-slide override above, so the page slides up from
		// the bottom instead.
		super.startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
	}

	/**
	 * 页面返回时统一使用动画
	 */
	@Override
	public void finish() {
		super.finish();
		// Applies to every finish, including the ones after setResult, so closing a page always
		// slides it to the right.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * 判断是否是第一次启动，默认是true。
	 */
	public boolean isFirstLaunch() {
		// Returns true when the flag was never stored.
		return (Boolean) PrefsUtil.getValue(this, "first_time_launch", true);
	}

	/**
	 * 设置弹框可点击周围取消
	 */
	public void setLoadingCancelable(boolean cancelable) {
		loadingDialog.setCanceledOnTouchOutside(cancelable);
		loadingDialog.setCancelable(cancelable);
	}

	public void showLoading() {
		// The call is skipped while the activity is finishing or destroyed, so no dialog is shown
		// on a dead window.
		if (isActivityAlive()) {
			loadingDialog.show();
		}
	}

	public void hideLoading() {
		if (isActivityAlive() && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * isDestroyed exists only from API 17, which the annotation marks.
	 */
	@TargetApi(17)
	public boolean isActivityAlive() {
		return !isDestroyed() && !isFinishing();
	}

	/**
	 * 判断是否登录
	 */
	public boolean isLoggedIn() {
		// Logged in means a current user phone is stored.
		return !TextUtils.isEmpty(UserInfoUtil.getCurrentUserPhone(this));
	}

	/**
	 * When darkMode is false, nothing changes. color is a color value, not a resource id; -1 is
	 * 0xFFFFFFFF, opaque white.
	 */
	public void setupHeader(boolean darkMode, int color) {
		if (!darkMode) return;

		// 设置背景的颜色
		RelativeLayout header = findView(R.id.rl_header);

		// Each part of the header is looked up and null-checked, so a layout that lacks one of
		// them just skips that part.
		if (header != null) {
			header.setBackgroundColor(color);
		}
		// 设置title的颜色
		TextView title = findView(R.id.tv_title);
		if (title != null) {
			// The title color is fixed at #333333, whatever color is passed in.
			title.setTextColor(Color.parseColor("#333333"));
		}
		// 设置TextView的颜色
		TextView rightTitle = findView(R.id.tv_title_right);
		if (rightTitle != null) {
			rightTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
		}

		// 设置header的back图片
		ImageView backIcon = findView(R.id.iv_title_back);
		if (backIcon != null) {
			backIcon.setImageResource(R.drawable.header_back_black);
		}

		// 设置window
		Window window = getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// On API 23 and later this asks for dark status bar icons; it sets the flags outright
			// and replaces any others on the decor view.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(color);
		}

		// 设置miui和flyme可以选择dark模式
		StatusBarUtil.setMiuiStatusBarDark(window, true);
		StatusBarUtil.setMeizuStatusBarDark(window, true);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets the font library apply its font to the views this
		// activity inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
}
