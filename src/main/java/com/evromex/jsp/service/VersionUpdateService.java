/*
 * Downloads an update APK into the public Downloads folder through the system DownloadManager and
 * then hands it to the package installer. The URL comes from the "downloadUrl" start extra.
 * onStartCommand calls downloadApk, which enqueues the request and registers a receiver for
 * download completion. That receiver calls onDownloadComplete, which looks up the stored
 * downloadId and, on success, passes the file at filePath to installApk. installApk starts the
 * installer only when the archive has this app's package name and matching signatures. The three
 * fields carry state from the enqueue step to the later completion callback.
 */
package com.evromex.jsp.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.Arrays;

/**
 * 版本更新的下载器service
 */
public class VersionUpdateService extends Service {

    private DownloadManager downloadManager;   // 下载器
    private long downloadId;    // 下载任务id
    private String filePath;     // 下载文件的本地路径

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process died brings no intent, so there is nothing to fetch.
        if (intent != null) {
            String downloadUrl = intent.getStringExtra("downloadUrl");
            downloadApk(downloadUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadApk(String downloadUrl) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.addRequestHeader("Referer", "https://www.lending-app.example");
        request.setMimeType("application/vnd.android.package-archive");
        // filePath must name the same file the request writes to below, because onDownloadComplete
        // installs from filePath and not from any location that DownloadManager reports.
        filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                File.separator + "jsp.apk";
        File file = new File(filePath);
        // An earlier jsp.apk is removed so that the new download can take the name that filePath
        // points to.
        if (file.exists()) {
            file.delete();
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "jsp.apk");
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            // The returned id is the only link to this download; onDownloadComplete filters its
            // query by it.
            downloadId = downloadManager.enqueue(request);
        }
        // The completion broadcast is not checked for its download id here; every completion leads
        // onDownloadComplete to query this service's own downloadId again.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onDownloadComplete();
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void onDownloadComplete() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // An empty cursor, such as for a download that was removed, means nothing is installed.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Downloads that failed, are paused or are still running are ignored; only a
            // successful one goes on to install.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                installApk(new File(filePath));
            }
        }
    }

    private void installApk(File file) {
        if (file.exists() && isSignedLikeThisApp(file)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android 7.0 a file:// address handed to another app throws; the installer reads the file
            // through the app's FileProvider instead (older installers take only file://).
            intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)
                            : Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }

    /**
     * Reads the package name and signatures from the downloaded archive and compares them with
     * those of the installed app. It returns false for an unreadable archive, a different package
     * name or no signatures. Arrays.equals compares element by element, so both arrays must hold
     * the same signatures in the same order.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
