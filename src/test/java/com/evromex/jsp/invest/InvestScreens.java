package com.evromex.jsp.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evromex.jsp.StandInTest;
import com.evromex.jsp.model.BidPo;
import com.evromex.jsp.ui.activity.InvestBidDetailActivity;
import com.evromex.jsp.util.JsonUtil;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stub.StandInServer;

/**
 * What the invest tests share: bids as the list hands them on, the texts a screen shows, a pull. Drawn natively: with
 * the legacy shadows the project page's grid redraws itself every frame, so the looper never comes to rest.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class InvestScreens extends StandInTest {

    /** The bid as the stand-in's list of that name (appProjectListSell, ...) gives it, as a card passes it on. */
    static BidPo bid(String list, String tradeId) throws IOException {
        // Parsed with the app's own parser, so the bid matches what a card passes on.
        try (InputStream in = new URL(server.baseUrl() + "/app/" + list + ".htm").openStream()) {
            for (BidPo bid : JsonUtil.parseBidBean(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getList()) {
                if (tradeId.equals(bid.getTradeId())) {
                    return bid;
                }
            }
        }
        // The list has no bid with that tradeId.
        throw new AssertionError("no bid " + tradeId);
    }

    static InvestBidDetailActivity openBid(String list, String tradeId) throws IOException {
        return launch(InvestBidDetailActivity.class, new Intent(app(), InvestBidDetailActivity.class).putExtra("bidPo", bid(list, tradeId)));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of the visible TextViews under the view, in layout order, joined by spaces. */
    static String shown(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join(" ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides all its children too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the join holds no double spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first in child index order, so the text order follows the view tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** What each row of the list shows, scrolled into view. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view first, because rows off screen have no bound holder.
            rows.add(shown(row(list, i)));
        }
        return rows;
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Lets the layout pass run, or the holder for a row not yet laid out is null.
        settle(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Pauses and stops the screen, as the system does when another opens over it (which also stops the home tab's
     * banner and so lets the next launch's looper come to rest).
     */
    static void cover(Activity activity) {
        // Pause comes before stop, as the system orders them.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(activity);
    }

    /** Drags a finger down the view from its top, as a user pulls to refresh. */
    static void pull(View view) {
        // All events share down time t, and each event's time steps with y.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Touches down 5 px below the top, at the middle of the width.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // 21 moves, 20 px apart, from y=25 to y=425: a 420 px drag over 425 ms.
        for (int y = 25; y <= 425; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 425, 0));
    }

    /** A red envelope of the account as the stand-in keeps them: usable for that many days (negative: expired). */
    static void envelope(StandInServer.Account account, int giftTradeId, String name, String amount, String ruleAmount,
                         String timeLimit, int days) {
        // The long multiply keeps large day counts from overflowing int. 30 days is 2,592,000,000
        // ms, above Integer.MAX_VALUE. Zero days counts as NORMAL.
        account.envelopes.add(StandInServer.object("giftTradeId", giftTradeId, "giftId", 1, "giftName", name, "amount", amount,
                "ruleAmount", ruleAmount, "timeLimit", timeLimit, "status", days < 0 ? "EXPIRE" : "NORMAL",
                "startDate", System.currentTimeMillis(), "endDate", System.currentTimeMillis() + days * 86400000L));
    }
}
