/*
 * Drives the invest tab of the main screen against the test server. It checks the bid list, which
 * is grouped under preheat, on-sale and recently sold-out headers, and opening a bid's detail from
 * it. It also checks that a pull refreshes the remaining amounts and still works when the sold-out
 * request fails. post sends a second investor's purchase through the app's own HTTP client, so the
 * open list shows that change only after a pull. The last test binds hand-picked bids straight to
 * InvestAdapter to check how it renders an unknown state and a zero minimum rate.
 */
package com.evromex.jsp.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.InvestAdapter;
import com.evromex.jsp.model.BidPo;
import com.evromex.jsp.ui.activity.InvestBidDetailActivity;
import com.evromex.jsp.ui.activity.MainActivity;
import com.evromex.jsp.util.HttpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.junit.Test;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class InvestListTest extends InvestScreens {

    /**
     * Clicks the invest radio button and returns the list only once its adapter holds at least one
     * row.
     */
    private static RecyclerView investTab(MainActivity main) {
        main.findViewById(R.id.rb_invest).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_invest_bid);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void investTabGroupsBidsAndOpensDetail() {
        signIn("13800000020", "abc12345");
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = investTab(main);
        List<String> rows = rows(list);
        // 13 rows means three headers (at 0, 3 and 8), two preheat bids, four on-sale bids (4 to
        // 7) and four sold-out bids (9 to 12).
        assertEquals(13, rows.size());
        assertEquals(Arrays.asList("预热标的", "可投标的", "近期满额标的"), Arrays.asList(rows.get(0), rows.get(3), rows.get(8)));
        assertTrue(rows.get(1), rows.get(1).contains("车贷宝 A1706020") && rows.get(1).contains("开始可投"));
        assertTrue(rows.get(2).contains("资产优选 S1706021"));
        assertTrue(rows.get(4), rows.get(4).contains("新手专享 第001期") && rows.get(4).contains("剩余可投 63600.00 元"));
        assertTrue(rows.get(7), rows.get(7).contains("房产租赁 L1706005") && rows.get(7).contains("剩余可投 1000.00 元"));
        // subList's end is exclusive, so this joins rows 9, 10 and 11.
        String soldOut = String.join(" ", rows.subList(9, 12));
        assertTrue(soldOut.contains("车贷宝 A1705028") && soldOut.contains("企业周转 E1705015") && soldOut.contains("房产租赁 L1705010"));

        // Row 5 is the second on-sale bid, trade 10002; the started intent carries it as the
        // "bidPo" extra.
        row(list, 5).performClick();
        assertEquals("10002", ((BidPo) shadowOf(main).peekNextStartedActivity().getSerializableExtra("bidPo")).getTradeId());
        cover(main);
        InvestBidDetailActivity detail = next(main, InvestBidDetailActivity.class);
        assertEquals("车贷宝 A1706012", text(detail.getWindow().getDecorView(), R.id.tv_ibd_name));
    }

    @Test
    public void pullReloadsInvestList() throws IOException {
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = investTab(main);
        assertTrue(rows(list).get(6).contains("剩余可投 285000.00 元"));

        // A second account with 50000 to spend buys 5000 of bid 10003 on the server, behind the
        // open list's back.
        signIn("13800000021", "abc12345").balance = new BigDecimal("50000");
        // invest.htm needs the token that getInvestInfo hands out for the same trade and demand,
        // so the info call comes first.
        JsonObject info = post("getInvestInfo.htm", "tradeId", "10003", "demandId", "20003");
        JsonObject done = post("invest.htm", "tradeId", "10003", "demandId", "20003", "investAmount", "5000", "giftTradeId", "0",
                "token", info.getAsJsonObject("getInvestInfo").get("token").getAsString());
        // A code of 1 is the success answer; the whole reply is the failure message.
        assertEquals(done.toString(), 1, done.get("code").getAsInt());

        // Scrolls back to the top so the pull-to-refresh gesture starts from the first row.
        row(list, 0);
        // Captured before the pull; it must still be empty after the refreshed amount shows.
        List<String> inserts = inserts(list);
        pull(main.findViewById(R.id.ptr_invest_bid));
        // Bid 10003's remaining amount drops from 285000 by the 5000 just invested to 280000.
        waitUntil(() -> rows(list).get(6).contains("剩余可投 280000.00 元"));
        assertEquals(Collections.emptyList(), inserts);

        // Without the sold-out list, the new preheat and on-sale rows still replace the old ones.
        row(list, 0);
        failing("/app/appProjectListSellOutMerge.htm", () -> pull(main.findViewById(R.id.ptr_invest_bid)));
        // Eight rows are the 13 minus the sold-out header and its four bids.
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
        assertTrue(rows(list).get(6).contains("剩余可投 285000.00 元"));
    }

    @Test
    public void unknownStateShowsACardAndZeroMinimumThePlainRate() throws IOException {
        // Bid 10003 as served has a rate range, so the shared holder first shows the plus sign and
        // a second rate.
        BidPo range = bid("appProjectListSell", "10003");
        BidPo bid = bid("appProjectListSell", "10002");
        // "repaying" is a display state the card still has to render, as the test's name says.
        bid.setDisplayState("repaying");
        bid.setInterestMinRate("0.00");
        bid.setInterestMaxRate("1.50");
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_invest_bid);
        InvestAdapter adapter = new InvestAdapter(main, Arrays.asList(range, bid));
        // A single holder, built for position 1's view type, is bound to both bids. Whatever the
        // range bid made visible must be undone when the zero-minimum bid is bound.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 0);
        assertEquals("1.50%", text(holder.itemView, R.id.second_apr));

        adapter.bindViewHolder(holder, 1);
        assertTrue(shown(holder.itemView), shown(holder.itemView).contains("车贷宝 A1706012"));
        // With a minimum rate of 0.00, only the plain rate 10.00 shows, and both the plus sign and
        // the second rate are hidden.
        assertEquals("10.00", text(holder.itemView, R.id.tv_bid_sale_apr));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.plus).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.second_apr).getVisibility());
    }

    /** Another investor's request, straight to the stand-in through the app's client. */
    private static JsonObject post(String path, String... params) {
        // params alternate name and value; an odd count makes params[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        RequestParams form = new RequestParams();
        for (int i = 0; i < params.length; i += 2) {
            form.put(params[i], params[i + 1]);
        }
        // A one-element array lets the anonymous handler store the reply, since it can capture
        // only effectively final locals.
        JsonObject[] answer = {null};
        HttpUtil.postWithParams("https://www.lending.example/app/" + path, form, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                answer[0] = JsonParser.parseString(new String(responseBody)).getAsJsonObject();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any failure reply throws from the callback instead of leaving answer[0] null.
                throw new AssertionError(error);
            }
        });
        // Returns only once onSuccess has filled the slot with the parsed JSON object.
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }
}
