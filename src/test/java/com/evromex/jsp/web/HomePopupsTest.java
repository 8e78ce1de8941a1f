package com.evromex.jsp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.evromex.jsp.R;
import com.evromex.jsp.service.VersionUpdateService;
import com.evromex.jsp.ui.activity.JspWebViewActivity;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.ui.dialog.AdDialog;
import com.evromex.jsp.ui.dialog.VersionUpdateDialog;
import com.evromex.jsp.ui.popupwindow.FirstGuidePopupWindow;
import com.evromex.jsp.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BiConsumer;

public class HomePopupsTest extends WebTest {

    /**
     * Stores now, in seconds, under the ad close key, so a launch within the hour treats the ad as
     * just closed.
     */
    private static void noAd() {
        PrefsUtil.putValue(app(), "ad_close_time", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private static long adClosed() {
        // The time is stored as a string; the default of 0 means the ad was never closed.
        return Long.parseLong((String) PrefsUtil.getValue(app(), "ad_close_time", "0"));
    }

    /** Starts the app while the stand-in asks for a forced update and hands its update dialog on; the ask ends after. */
    private static void forcedUpdate(BiConsumer<MainActivity, Dialog> then) {
        noAd();
        server.data.getAsJsonObject("update").addProperty("forceUpdateCode", "34");
        try {
            MainActivity main = launch(MainActivity.class);
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
            then.accept(main, ShadowDialog.getLatestDialog());
        } finally {
            server.data.getAsJsonObject("update").addProperty("forceUpdateCode", "0");
        }
    }

    @Test
    public void forcedUpdateMustBeTakenOrTheAppCloses() {
        forcedUpdate((main, dialog) -> {
            assertTrue(dialog.isShowing());
            assertEquals("1. 修复已知问题", text(dialog.getWindow().getDecorView(), R.id.content));
            // Back is ignored for a forced update; only the cancel button closes the dialog, and
            // cancelling also finishes the main screen.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            click(dialog.getWindow().getDecorView(), R.id.tv_update_cancel);
            assertFalse(dialog.isShowing());
            assertTrue(main.isFinishing());
        });
    }

    @Test
    public void takenUpdateDownloadsWhereTheInstallLooks() {
        forcedUpdate((main, dialog) -> {
            click(dialog.getWindow().getDecorView(), R.id.tv_update_confirm);
            // downloadId and apkPath are private fields of the main screen, read by reflection to
            // find the enqueued request and compare its destination with the path the screen
            // keeps.
            long id = ReflectionHelpers.getField(main, "downloadId");
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(main.getSystemService(DownloadManager.class)).getRequest(id));
            assertEquals(server.baseUrl() + "/download/jsp.apk", request.getUri().toString());
            // Compared as File objects so the request's URI path and the stored plain path match
            // when they name the same file.
            assertEquals(new File((String) ReflectionHelpers.getField(main, "apkPath")), new File(request.getDestination().getPath()));

            // Setting the shadow request's status stands for download progress: running must bring
            // up a progress dialog, and success must dismiss it.
            request.setStatus(DownloadManager.STATUS_RUNNING);
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog progress = ShadowDialog.getLatestDialog();
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            waitUntil(() -> !progress.isShowing());
        });
    }

    @Test
    public void failedUpdateDownloadClosesItsProgress() {
        forcedUpdate((main, dialog) -> {
            click(dialog.getWindow().getDecorView(), R.id.tv_update_confirm);
            long id = ReflectionHelpers.getField(main, "downloadId");
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(main.getSystemService(DownloadManager.class)).getRequest(id));
            request.setStatus(DownloadManager.STATUS_RUNNING);
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog progress = ShadowDialog.getLatestDialog();
            // A failed download must dismiss the progress dialog just as a finished one does.
            request.setStatus(DownloadManager.STATUS_FAILED);
            waitUntil(() -> !progress.isShowing());
        });
    }

    @Test
    public void updateServiceFetchesTheApkAndNothingOnARestartWithoutIntent() {
        Intent start = new Intent().putExtra("downloadUrl", server.baseUrl() + "/download/jsp.apk");
        // startCommand(0, 1) delivers the Intent carrying the URL, which must enqueue exactly one
        // download.
        VersionUpdateService update = Robolectric.buildService(VersionUpdateService.class, start).create().startCommand(0, 1).get();
        ShadowDownloadManager downloads = shadowOf(update.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());

        // A null Intent with START_FLAG_RETRY is how a restarted service is called; no second
        // request may be enqueued.
        update.onStartCommand(null, Service.START_FLAG_RETRY, 2);
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void homeAdOpensItsLinkAndRestsAnHourOnceClosed() {
        // Kept in seconds, the unit of the stored close time.
        long start = System.currentTimeMillis() / 1000;
        MainActivity main = launch(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        Dialog ad = ShadowDialog.getLatestDialog();
        // Lets the dialog finish showing before its state is read.
        settle(100);
        assertTrue(ad.isShowing());
        click(ad.getWindow().getDecorView(), R.id.ad);
        assertFalse(ad.isShowing());
        // Clicking the ad both records the close time and opens its link in the web page screen.
        assertTrue(adClosed() >= start);
        Intent page = started();
        assertEquals(JspWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/activity/newyear.html", page.getStringExtra("detailUrl"));
        assertEquals("新年活动", page.getStringExtra("title"));

        // A relaunch within the hour must not create a new ad dialog, so the latest dialog is
        // still the first one.
        hide(main);
        main = launch(MainActivity.class);
        settle(1500);
        assertSame(ad, ShadowDialog.getLatestDialog());

        hide(main);
        // Moving the stored close time one hour back ends the rest, so the next launch shows a new
        // ad; closing it with the close button must record the time again.
        PrefsUtil.putValue(app(), "ad_close_time", String.valueOf(start - 3600));
        launch(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != ad);
        Dialog again = ShadowDialog.getLatestDialog();
        settle(100);
        assertTrue(again instanceof AdDialog && again.isShowing());
        click(again.getWindow().getDecorView(), R.id.close);
        assertFalse(again.isShowing());
        assertTrue(adClosed() >= start);
    }

    @Test
    public void firstUseGuideOnTheAccountTab() {
        // The ad is suppressed so the only popup is the guide.
        noAd();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_account);
        // The guide is raised by a show_guide broadcast, not by the tab click.
        main.sendBroadcast(new Intent("show_guide"));
        settle(100);
        PopupWindow guide = shadowOf(app()).getLatestPopupWindow();
        assertTrue(guide instanceof FirstGuidePopupWindow && guide.isShowing());
        View content = guide.getContentView();
        // Each of the first three steps hides its own image and keeps the popup open; the fourth
        // step closes it.
        for (int id : new int[]{R.id.iv_first_guide_1, R.id.iv_first_guide_2, R.id.iv_first_guide_3}) {
            click(content, id);
            assertEquals(View.GONE, content.findViewById(id).getVisibility());
            assertTrue(guide.isShowing());
        }
        click(content, R.id.iv_first_guide_4);
        assertFalse(guide.isShowing());

        main.sendBroadcast(new Intent("show_guide"));
        settle(100);
        PopupWindow second = shadowOf(app()).getLatestPopupWindow();
        // A second broadcast shows the guide again, and the old-user button closes it.
        click(second.getContentView(), R.id.btn_first_guide_old_user);
        assertFalse(second.isShowing());
    }
}
