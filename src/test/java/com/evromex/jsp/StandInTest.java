package com.evromex.jsp;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;

import com.evromex.jsp.util.AesUtil;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.PrefsUtil;
import com.facebook.soloader.SoLoader;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cz.msebera.android.httpclient.Header;
import stub.StandInServer;

/** Runs the app under Robolectric against the stand-in backend on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // SoLoader is put in test mode before any activity starts Fresco.
        SoLoader.setInTestMode();
        server = StandInServer.start();
        // failing() repoints this property at another server, so requests follow whatever it
        // names.
        System.setProperty("jsp.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that a later class without a running server does not reach this stopped one.
        System.clearProperty("jsp.server");
    }

    @Before
    public void setUpDevice() {
        // Code that reads the phone's device ID gets permission and a fixed value.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        // A bound click at the end of an earlier test leaves ButterKnife's clicks off (its re-enable never ran).
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (its clock too) while the app's requests come back, for that long. */
    protected static void settle(long millis) {
        // Uses wall time, not looper time. Each step sleeps at least 4 ms and moves the looper
        // clock 16 ms, so settle(300) runs at most about 75 steps, or roughly 1200 ms of app time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The 15 s limit is real time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            step();
        }
    }

    /**
     * Runs the main looper's due tasks one by one, then moves its clock on by a frame. (idleFor would never return
     * while the pull-to-refresh's scroller re-posts itself with no delay.)
     */
    private static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Capped at 100 tasks, so a task that re-posts itself with no delay cannot stop the clock
        // from moving on.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        try {
            // The real pause gives the HTTP client's background threads time to answer and post
            // their results to the looper.
            Thread.sleep(4);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the activity as the system would and shows its window (the host's window manager). */
    protected static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        showWindow(activity);
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(app(), activityClass));
    }

    /** Starts the activity that the app asked for last, which must be of that class. */
    protected static <T extends Activity> T next(Activity from, Class<T> activityClass) {
        // getNextStartedActivity consumes the intent, so each started activity can be taken only
        // once; with none started this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        setWindowVisible(from, false);
        return launch(activityClass, intent);
    }

    /** Reports the window visible to the app, as the window manager does, so that Fresco's views load. */
    protected static void showWindow(Activity activity) {
        setWindowVisible(activity, true);
        settle(100);
    }

    /**
     * Shows or hides the activity's window as the window manager does; a window covered by the next screen is hidden,
     * so that its animations stop.
     */
    protected static void setWindowVisible(Activity activity, boolean visible) {
        // ViewRootImpl is null until the window is attached, and then there is nothing to tell.
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        if (root != null) {
            // dispatchAppVisibility is not public API, hence reflection.
            ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility",
                    ReflectionHelpers.ClassParameter.from(boolean.class, visible));
        }
    }

    /**
     * Runs the action while the backend answers that path with an error (a second stand-in that knows no such page),
     * and waits until the app's request has had its answer.
     */
    protected static void failing(String path, Runnable action) throws IOException {
        StandInServer down = StandInServer.start();
        AtomicInteger asked = new AtomicInteger();
        // Counts the calls so the wait below knows the app's request reached this server.
        down.route(path, call -> {
            asked.incrementAndGet();
            return null;
        });
        System.setProperty("jsp.server", down.baseUrl());
        try {
            action.run();
            waitUntil(() -> asked.get() > 0);
            // Gives the app time to handle the error answer before the address is restored.
            settle(300);
        } finally {
            // Restored in finally, even when the action or the wait fails, so later steps reach
            // the main server.
            System.setProperty("jsp.server", server.baseUrl());
            down.stop();
        }
    }

    /** Flings the list to its end, then nudges it up and down again before the app's looper runs. */
    protected static void flingAndNudge(RecyclerView list) {
        // 100000 px overshoots any list. All three scrolls run before any posted load, so scroll
        // listeners see the end reached again while a page load may be pending.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -10);
        list.scrollBy(0, 10);
    }

    /** Scrolls the list to its end and checks that one more page comes, up to rows, and no second one after it. */
    protected static void nextPageOnce(RecyclerView list, int rows) {
        flingAndNudge(list);
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        // A second page, if the nudge had started one, gets a second to arrive before the count is
        // checked.
        settle(1000);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** What the list's adapter is told of inserted rows from now on, each as "start+count". */
    protected static List<String> inserts(RecyclerView list) {
        List<String> inserts = new ArrayList<>();
        // Only notices given to the adapter set now are recorded; a later adapter swap is missed.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserts.add(start + "+" + count);
            }
        });
        return inserts;
    }

    /**
     * The item count that the adapter's notices add up to, as its RecyclerView follows them; -1 once a notice falls
     * outside the items noticed so far.
     */
    protected static int[] noticed(RecyclerView.Adapter<?> adapter) {
        // A one-slot array, so the observer can update a value the caller holds.
        int[] count = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int n) {
                // For example, from 10 items, inserting 5 at 10 gives 15, while inserting at 16
                // gives -1.
                count[0] = count[0] < 0 || start > count[0] ? -1 : count[0] + n;
            }

            @Override
            public void onItemRangeRemoved(int start, int n) {
                // -1 sticks through inserts and removals; only onChanged resets it to the real
                // count.
                count[0] = count[0] < 0 || start + n > count[0] ? -1 : count[0] - n;
            }
        });
        return count;
    }

    /** The password as the app sends it (and the stand-in keeps it). */
    protected static String sent(String password) {
        return URLEncoder.encode(AesUtil.encrypt(password));
    }

    /** An account on the stand-in, signed in as the app keeps a user: saved phone and password, session cookie. */
    protected static StandInServer.Account signIn(String phone, String password) {
        // The account keeps the password in the sent form, the form the login below posts.
        StandInServer.Account account = new StandInServer.Account(phone, sent(password));
        server.accounts.put(phone, account);
        PrefsUtil.putValue(app(), "current_user_phone", phone);
        PrefsUtil.putValue(app(), "current_user_pwd", password);
        RequestParams params = new RequestParams();
        params.put("userName", phone);
        params.put("passWord", sent(password));
        params.put("ex", "APP");
        final boolean[] done = {false};
        // The login answer sets the session cookie the app then uses.
        HttpUtil.postWithParams("https://api.example/app/login.htm", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                done[0] = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Thrown while step() runs the looper, so the test fails there.
                throw new AssertionError(error);
            }
        });
        // Returns only after login, so activities launched next start out signed in.
        waitUntil(() -> done[0]);
        return account;
    }
}
