/*
 * Runs the three-tab home screen. A radio group drives a non-swipeable pager holding the index,
 * invest and account fragments, and choosing the account tab recolors the status bar and may
 * broadcast a prompt. On every start it asks the server for a forced update, which can download an
 * APK through DownloadManager, poll its progress into a dialog and launch the installer once the
 * archive's signature matches the running app. It also fetches a home-page ad, shown only when an
 * hour has passed since one was last closed. At creation it retries a stored login and, given tab
 * data, loads custom tab icons off the main thread.
 */
package com.evromex.jsp.ui.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.FragmentListPagerAdapter;
import com.evromex.jsp.model.Ad;
import com.evromex.jsp.model.CodeData;
import com.evromex.jsp.model.TabBean;
import com.evromex.jsp.model.UpdateInfo;
import com.evromex.jsp.ui.dialog.AdDialog;
import com.evromex.jsp.ui.dialog.VersionUpdateDialog;
import com.evromex.jsp.ui.fragment.AccountFragment;
import com.evromex.jsp.ui.fragment.IndexFragment;
import com.evromex.jsp.ui.fragment.InvestBidFragment;
import com.evromex.jsp.ui.view.NoScrollViewPager;
import com.evromex.jsp.util.AesUtil;
import com.evromex.jsp.util.AliasHelper;
import com.evromex.jsp.util.DeviceUtil;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.evromex.jsp.util.ScreenUtil;
import com.evromex.jsp.util.StatusBarUtil;
import com.evromex.jsp.util.UrlRouter;
import com.evromex.jsp.util.UserInfoUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;
    private RadioButton indexRadio;
    private RadioButton investRadio;
    private RadioButton accountRadio;

    private NoScrollViewPager viewPager;
    /**
     * Millisecond time of the first back press; a second press within 2000 ms of it finishes the
     * activity.
     */
    private long lastBackPressTime = 0;

    /**
     * Read when the ad response arrives. onStart recomputes it from the stored close time, and
     * onPause and ad dismissal clear it, so a response landing after the screen was left or after
     * an ad closed shows nothing.
     */
    private boolean showAd = true;
    private DownloadManager.Request downloadRequest;
    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue; each poll queries only this download.
     */
    private long downloadId;
    private ProgressDialog progressDialog;
    /**
     * Absolute path of the downloaded APK in the public Downloads folder, passed to installApk
     * when the download succeeds.
     */
    private String apkPath;
    /**
     * Set by the poll on success or failure; the takeUntil predicate reads it to end the polling
     * interval.
     */
    private boolean downloadFinished;
    private Disposable downloadPoll;
    /**
     * JSON taken from the launching intent's "tabData" extra, parsed by initTabIcons into per-tab
     * icon URLs.
     */
    private String tabData;
    private ScreenUtil displayUtil;
    private SwitchReceiver switchReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setTranslucentStatus();
        // Views must be found before setTabListener and the pager setup, which use these fields.
        this.initViews();
        setTabListener();

        setupHeader(true, -1);
        tabData = getIntent().getStringExtra("tabData");
        displayUtil = new ScreenUtil(this);

        // The insertion order fixes pager positions 0, 1 and 2, which selectTab uses for index,
        // invest and account.
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = new ArrayList<>();
        IndexFragment indexFragment = new IndexFragment();
        InvestBidFragment investFragment = new InvestBidFragment();
        AccountFragment accountFragment = new AccountFragment();
        fragments.add(indexFragment);
        fragments.add(investFragment);
        fragments.add(accountFragment);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(manager, fragments);
        viewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every fragment alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(3);
        // Runs once per creation, not on each start like the update and ad requests.
        autoLogin();
        initTabIcons();
        // Registered here and unregistered in onDestroy, so it keeps receiving while the activity
        // is stopped.
        switchReceiver = new SwitchReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("switch_to_invest_list");
        filter.addAction("log_in");
        registerReceiver(switchReceiver,filter);
    }

    public void setTranslucentStatus() {
        // >= 4.4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // 透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    private void setTabListener() {
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The close time is stored as epoch seconds in a string. The default "0" makes the
        // difference huge, so the ad shows on first run. Example: closed at 1000, now 4600 gives
        // 3600, which is at least 3600, so the ad is shown. If the value does not parse, showAd
        // keeps its previous value.
        String adCloseTime = (String) PrefsUtil.getValue(this, "ad_close_time", "0");
        long currentTime = new Date().getTime() / 1000;
        try {
            long closeTime = Long.parseLong(adCloseTime);
            showAd = currentTime - closeTime >= 3600;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Both requests are sent on every start, including a return from another activity.
        checkUpdate();
        showAd();
    }

    private void checkUpdate() {
        RequestParams params = new RequestParams();
        // These fixed version values are sent on every check; the server's reply is compared
        // against the same 34 below.
        params.put("verCode", 34);
        params.put("verName", "3.1.2");
        params.put("channelCode", 1);
        params.put("type", "ANDROID");
        HttpUtil.postWithParams("https://www.p2p-app.example/app/appUpdateInfo.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String result = new String(responseBody);
                    if (!TextUtils.isEmpty(result)) {
                        UpdateInfo updateInfo = JsonUtil.fromJson(result, UpdateInfo.class);
                        if (updateInfo != null && updateInfo.getCode() == 1) {
                            final UpdateInfo.UpdateInfoBean infoBean = updateInfo.getUpdateInfo();
                            if (infoBean != null) {
                                String forceUpdateCode = infoBean.getForceUpdateCode();
                                // A prompt appears only when the server's forceUpdateCode parses
                                // to 34 or more; for example "35" prompts and "33" does nothing.
                                if (forceUpdateCode != null && Integer.parseInt(forceUpdateCode) >= 34) {
                                    final String downloadUrl = infoBean.getUpdateUrl();
                                    final String updateContent = infoBean.getUpdateInfo();
                                    // No new prompt is shown while a download's progress dialog is
                                    // on screen, so restarting the activity mid-download does not
                                    // offer the update again.
                                    if (progressDialog == null || !progressDialog.isShowing()) {
                                        final VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(MainActivity.this);
                                        versionUpdateDialog.setContent(updateContent);
                                        versionUpdateDialog.setConfirmListener(new VersionUpdateDialog.UpdateConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                downloadApk(downloadUrl);
                                            }
                                        });
                                        versionUpdateDialog.show();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Network failures are ignored and no prompt appears.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void downloadApk(String url) {
        // Any earlier file at the same target path is deleted first, so the later existence and
        // signature checks look at this download's file.
        apkPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "jsp.apk";
        File file = new File(apkPath);
        if (file.exists()) {
            file.delete();
        }
        // The system notification is hidden; progress is shown only through progressDialog.
        int visibility = DownloadManager.Request.VISIBILITY_HIDDEN;
        downloadRequest = new DownloadManager.Request(Uri.parse(url)).setNotificationVisibility(visibility)
                .setVisibleInDownloadsUi(true).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "jsp.apk").addRequestHeader("Referer", "https://www.p2p-app.example").setMimeType("application/vnd.android.package-archive");
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Created here but shown only when a poll first sees STATUS_RUNNING.
        progressDialog = createProgressDialog();
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(downloadRequest);
        }
        // poll the download state every 500 ms until it has finished or failed
        downloadFinished = false;
        // Ticks start after 100 ms and repeat every 500 ms. Each tick reaches the consumer before
        // the predicate is tested, so the tick that sets downloadFinished also ends the interval.
        // observeOn delivers ticks on the main thread, where the dialog may be touched. The
        // Disposable is kept so onDestroy can stop polling.
        downloadPoll = Observable.interval(100, 500, TimeUnit.MILLISECONDS)
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) {
                        return downloadFinished;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        onTick((Long) o);
                    }

                    public void onTick(Long aLong) {
                        updateDownloadProgress();
                    }
                });
    }

    private void updateDownloadProgress() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            long downloaded = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            long totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // Sizes are shown in KB to match the dialog's "%1dKB / %2dKB" format. For example,
            // 5,242,880 total bytes gives a max of 5120. A total of -1 (size not yet known) gives
            // 0 by integer division.
            progressDialog.setMax((int) (totalBytes / 1024));
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Only running, successful and failed states change anything; pending and paused ticks
            // leave the dialog as it is.
            switch (downloadStatus) {
                case DownloadManager.STATUS_RUNNING:
                    progressDialog.setProgress((int) (downloaded / 1024));
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Setting the flag ends the interval right after this tick, so the installer
                    // is launched only once.
                    downloadFinished = true;
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    installApk(new File(apkPath));
                    break;
                case DownloadManager.STATUS_FAILED:
                    downloadFinished = true;
                    progressDialog.dismiss();
                    break;
            }
        }
        // Closed whether or not a row was found.
        cursor.close();
    }

    private void installApk(File file) {
        // The installer is launched only when the file exists and its package name and signatures
        // match this app.
        if (file.exists() && isSignedAsThisApp(file)) {
            Intent promptInstall = new Intent(Intent.ACTION_VIEW);
            // From Android 7.0 a file:// address handed to another app throws; the installer reads the file
            // through the app's FileProvider instead (older installers take only file://).
            promptInstall.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)
                    : Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            // NEW_TASK starts the installer from this context, and the read grant lets it open the
            // content URI used from Android 7.0.
            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(promptInstall);
        }
    }

    /**
     * Returns true only when the archive's package name equals this app's and its signature array
     * equals the installed app's element by element, in the same order and count. A missing
     * archive info, an empty signature list or a lookup failure each return false.
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !TextUtils.equals(getPackageName(), archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch. The horizontal, determinate
     * style lets the poll's setMax and setProgress show KB counts.
     */
    private ProgressDialog createProgressDialog() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressNumberFormat("%1dKB / %2dKB");
        progressDialog.setMessage("请稍后，正在更新...");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    private void showAd() {
        HttpUtil.postWithCommonParams("https://www.p2p-app.example/app/gethomepage.htm", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    String result = new String(responseBody);
                    if (!TextUtils.isEmpty(result)) {
                        Ad adInfo = JsonUtil.fromJson(result, Ad.class);
                        if (adInfo != null) {
                            List<Ad.ImgInfoBean> infoList = adInfo.getImgInfo();
                            // Only the first entry of imgInfo is used, and only when its onoff
                            // value equals "1".
                            if (infoList != null && infoList.size() > 0) {
                                Ad.ImgInfoBean adInfoBean = infoList.get(0);
                                if (adInfoBean != null) {
                                    String onoff = adInfoBean.getOnoff();
                                    if (TextUtils.equals(onoff, "1")) {
                                        final String imgUrl = adInfoBean.getImgUrl();
                                        final String linkUrl = adInfoBean.getLinkUrl();
                                        final String name = adInfoBean.getName();
                                        final String sharedName = adInfoBean.getSharedName();
                                        final String sharedImgUrl = adInfoBean.getSharedImgUrl();
                                        final String appPromotionUrl = adInfoBean.getAppPromotionUrl();
                                        // Checked when the response arrives, not when the request
                                        // was sent, so pausing in between suppresses the ad.
                                        if (showAd) {
                                            final AdDialog adDialog = new AdDialog(MainActivity.this, R.style.adDialog);
                                            adDialog.setImageUrl(imgUrl);
                                            adDialog.setListener(new AdDialog.AdClickListener() {
                                                @Override
                                                public void onAdClick() {
                                                    // Dismissing after opening the link also fires the
                                                    // dismiss listener, which records the close time.
                                                    UrlRouter.openLink(MainActivity.this, linkUrl, name, sharedName, sharedImgUrl, appPromotionUrl, true);
                                                    adDialog.dismiss();
                                                }
                                            });

                                            adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    // Every dismissal, by click or otherwise, stores the
                                                    // current epoch seconds that onStart compares
                                                    // against 3600.
                                                    showAd = false;
                                                    long time = new Date().getTime() / 1000;
                                                    PrefsUtil.putValue(MainActivity.this, "ad_close_time", String.valueOf(time));
                                                }
                                            });

                                            // The dialog is shown after a 300 ms delay rather than
                                            // directly in the response callback.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adDialog.show();
                                                }
                                            }, 300);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void initViews() {
        tabGroup = findView(R.id.rg_tab);
        indexRadio = findView(R.id.rb_index);
        investRadio = findView(R.id.rb_invest);
        accountRadio = findView(R.id.rb_account);
        viewPager = findView(R.id.vp_container);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio ids map to pager positions; only the account tab also calls notifyBankStorage.
        switch (checkedId) {
            case R.id.rb_index:
                selectTab(0);
                break;
            case R.id.rb_invest:
                selectTab(1);
                break;
            case R.id.rb_account:
                selectTab(2);
                notifyBankStorage();
                break;
            default:
                break;
        }
    }

    private void notifyBankStorage() {
        if (isLoggedIn()) {
            // The preference key is "bank_storage_open" followed by the current user's phone, so
            // each account has its own flag. A missing flag reads as "NO", which triggers the
            // "show_bd" broadcast. Nothing is sent when no one is logged in.
            String bank_storage_open = (String) PrefsUtil.getValue(this, "bank_storage_open" + UserInfoUtil.getCurrentUserPhone(this), "NO");
            if (TextUtils.equals(bank_storage_open, "NO")) {
                sendBroadcast(new Intent("show_bd"));
            }
        }
    }

    private void selectTab(int index) {
        Window window = getWindow();
        // Index and invest reset the header through setupHeader(true, -1). Account instead sets
        // the status bar color from Lollipop, the immersive sticky flag from Android 6.0, and
        // calls the MIUI and Meizu status bar helpers with false.
        switch (index) {
            case 0:
                indexRadio.setSelected(true);
                viewPager.setCurrentItem(0);
                setupHeader(true, -1);
                break;
            case 1:
                investRadio.setSelected(true);
                viewPager.setCurrentItem(1);
                setupHeader(true, -1);
                break;
            case 2:
                accountRadio.setSelected(true);
                viewPager.setCurrentItem(2);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.parseColor("#FFB33A"));
                }
                // >= 6.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                StatusBarUtil.setMiuiStatusBarDark(window, false);
                StatusBarUtil.setMeizuStatusBarDark(window, false);
                break;
        }
    }


    /**
     * 退出
     */
    @Override
    public void onBackPressed() {
        // For example, presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms show the
        // toast again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToastRes(R.string.press_again_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the current intent, which onNewIntent replaces. An intent with from = "action"
        // checks tab 0 or 1 by its "which" extra, which defaults to 0; other values are ignored.
        // setChecked goes through onCheckedChanged and selectTab. This runs on every resume while
        // that intent stays current.
        Intent data = this.getIntent();
        String from = data.getStringExtra("from");
        if (TextUtils.equals(from, "action")) {
            int which = data.getIntExtra("which", 0);
            if (which == 0) {
                indexRadio.setChecked(true);
            } else if (which == 1) {
                investRadio.setChecked(true);
            }
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, onResume would keep reading the intent that created the activity.
        setIntent(intent);
    }

    private void autoLogin() {
        String phone = (String) PrefsUtil.getValue(this, "current_user_phone", "");
        String pwd = (String) PrefsUtil.getValue(this, "current_user_pwd", "");
        // Nothing is sent unless both a phone and a password are stored.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            RequestParams params = new RequestParams();
            params.put("userName", phone);
            // The stored password is encrypted with AesUtil and then URL-encoded before it is
            // posted.
            params.put("passWord", URLEncoder.encode(AesUtil.encrypt(pwd)));
            params.put("ex", "APP");
            params.put("equipmentNo", DeviceUtil.getDeviceId(this));
            HttpUtil.postWithParams("https://www.p2p-app.example/app/login.htm", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (statusCode == 200) {
                        String result = new String(responseBody);
                        if (!TextUtils.isEmpty(result)) {
                            CodeData codeData = JsonUtil.parseCodeData(result);
                            if (codeData != null) {
                                int code = codeData.getCode();
                                // Any code other than 1 clears both stored credentials, broadcasts
                                // "log_out" and shows a toast. Code 1 broadcasts "log_in" and
                                // passes the phone to AliasHelper.setAlias. A network failure
                                // leaves the credentials untouched.
                                if (code != 1) {
                                    PrefsUtil.removeValue(getBaseContext(), "current_user_phone");
                                    PrefsUtil.removeValue(getBaseContext(), "current_user_pwd");
                                    sendBroadcast(new Intent("log_out"));
                                    showToast("账号和密码已失效，请重新登录");
                                } else {
                                    sendBroadcast(new Intent("log_in"));
                                    AliasHelper.setAlias(phone);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; disposing the poll stops queries after the
        // activity is gone.
        unregisterReceiver(switchReceiver);
        if (downloadPoll != null) {
            downloadPoll.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Cleared so an ad response arriving while the screen is hidden shows nothing; onStart
        // recomputes the flag.
        showAd = false;
    }

    private void initTabIcons() {
        if (!TextUtils.isEmpty(tabData)) {
            TabBean bean = JsonUtil.fromJson(tabData, TabBean.class);
            if (bean != null) {
                List<TabBean.ListBean> tabList = bean.getList();
                int size = tabList.size();
                // Entry i of the list styles child i of the tab group, in layout order.
                for (int i = 0; i < size; i++) {
                    final TabBean.ListBean listBean = tabList.get(i);
                    if (listBean != null) {
                        String unchecked = listBean.getUncheck();
                        String checked = listBean.getCheck();
                        final RadioButton button = (RadioButton) tabGroup.getChildAt(i);
                        loadTabIcon(button, unchecked, checked);
                    }
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void loadTabIcon(final RadioButton button, final String uncheckedImageUrl, final String checkedImageUrl) {
        new AsyncTask<Void, Void, Drawable>() {

            @Override
            protected Drawable doInBackground(Void... voids) {
                // Both images are fetched on the background thread. The empty state set is added
                // last because StateListDrawable uses the first matching entry, and an empty set
                // matches every state, so the checked image wins only under state_checked.
                StateListDrawable drawable = new StateListDrawable();
                Drawable checkedDrawable = loadDrawable(checkedImageUrl);
                Drawable uncheckedDrawable = loadDrawable(uncheckedImageUrl);
                drawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
                drawable.addState(new int[]{}, uncheckedDrawable);
                return drawable;
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                super.onPostExecute(drawable);
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                // The intrinsic size is treated as dp and converted to pixels. For example, 24
                // becomes dpToPx(24) on each side.
                drawable.setBounds(0, 0, displayUtil.dpToPx(width), displayUtil.dpToPx(height));
                button.setCompoundDrawables(null, drawable, null, null);
            }
        }.execute();
    }

    /**
     * Returns null when the URL cannot be read.
     */
    private Drawable loadDrawable(String url) {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(new URL(url).openStream(), "img.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * "switch_to_invest_list" checks the invest radio, which through onCheckedChanged moves the
     * pager to position 1.
     */
    class SwitchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "switch_to_invest_list")) {
                investRadio.setChecked(true);
            }
            if (TextUtils.equals(action, "log_in")) {

            }
        }
    }

}
