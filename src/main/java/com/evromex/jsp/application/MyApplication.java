/*
 * Sets up app-wide libraries once per process start and keeps a static reference to the
 * application. Code without a Context, such as the HTTP helpers, reaches the application through
 * getInstance, which returns null until onCreate has run.
 */
package com.evromex.jsp.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.evromex.jsp.R;
import com.evromex.jsp.util.AppHelper;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends Application {

	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	private AppHelper helper;

	@Override
	public void onCreate() {
		super.onCreate();

		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
				.setDefaultFontPath("DroidSansFallback.ttf")
				.setFontAttrId(R.attr.fontPath).build());

		// From here on, getInstance no longer returns null.
		instance = this;
		helper = new AppHelper(this);
		Fresco.initialize(this);
		MobclickAgent.setDebugMode(true);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		// xUtils 初始化
		x.Ext.init(this);
		x.Ext.setDebug(false);
	}

	public AppHelper getHelper() {
		return helper;
	}


}
