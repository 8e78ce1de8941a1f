/*
 * Covers inviting friends: the share popup with its dimming overlay, closed by each platform's
 * button, and the invite record list. The list shows an empty view, then pages in rows built from
 * accounts whose referees field names the signed-in phone. The last test makes a page request fail
 * while scrolling and checks that the list still grows to exactly 100 rows afterwards.
 */
package com.evromex.jsp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.InviteFriendActivity;
import com.evromex.jsp.ui.activity.InviteRecordActivity;
import com.evromex.jsp.ui.view.JspPullToRefresh;

import org.junit.Test;

import java.io.IOException;

import stub.StandInServer;

public class InviteTest extends ContentTest {

    @Test
    public void sharesInviteThroughEachPlatform() {
        signIn("13800005301", "abc12345");
        InviteFriendActivity invite = launch(InviteFriendActivity.class);
        View overlay = invite.findViewById(R.id.overlay);
        // Each platform's button closes the popup and hides the overlay, so the share button is
        // tapped again before each one.
        for (int target : new int[]{R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_weibo, R.id.tv_share_qq}) {
            invite.findViewById(R.id.tv_invite_friend_share).performClick();
            PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            assertEquals(View.VISIBLE, overlay.getVisibility());
            popup.getContentView().findViewById(target).performClick();
            settle(50);
            assertFalse(popup.isShowing());
            assertEquals(View.GONE, overlay.getVisibility());
        }
        invite.findViewById(R.id.tv_invite_friend_record).performClick();
        next(invite, InviteRecordActivity.class);
    }

    @Test
    public void pagesInviteRecords() {
        String phone = "13800005302";
        signIn(phone, "abc12345");
        InviteRecordActivity records = launch(InviteRecordActivity.class);
        View empty = records.findViewById(R.id.tv_invite_record_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        settle(1000);

        for (int i = 0; i < 55; i++) {
            // "1390000%04d" pads i to four digits, e.g. 7 gives 13900000007, making 55 distinct
            // eleven-digit phones.
            StandInServer.Account child = new StandInServer.Account(String.format("1390000%04d", i), "x");
            child.referees = phone;
            // Setting referees to the signed-in phone is what makes these accounts count as that
            // user's invites.
            server.accounts.put(child.phone, child);
        }
        ((JspPullToRefresh) records.findViewById(R.id.ptr_invite_record)).autoRefresh();
        RecyclerView list = list(records, R.id.rv_invite_record, 50);
        assertEquals(View.GONE, empty.getVisibility());
        View first = row(list, 0);
        // The username hides the middle four digits: 13900000007 shows as 139****0007, which the
        // pattern matches by its 139 start and the 00 before the last two digits.
        assertTrue(text(first, R.id.tv_invite_record_username).matches("139\\*\\*\\*\\*00\\d\\d"));
        assertTrue(text(first, R.id.tv_invite_record_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("好友已注册，尚未投资", text(first, R.id.tv_invite_record_desc));
        assertEquals("未领取", text(first, R.id.tv_invite_record_status));
        // The first page holds 50 rows; scrolling to the end brings in the other 5.
        scrollToEnd(list, 55);
    }

    @Test
    public void recordPagesComeOneAtATimeAndAfterAFailure() throws IOException {
        String phone = "13800005303";
        signIn(phone, "abc12345");
        // 120 invites make pages of 50, 50 and 20, so loading only the second page gives exactly
        // 100 rows.
        for (int i = 0; i < 120; i++) {
            StandInServer.Account child = new StandInServer.Account(String.format("1391000%04d", i), "x");
            child.referees = phone;
            server.accounts.put(child.phone, child);
        }
        InviteRecordActivity records = launch(InviteRecordActivity.class);
        RecyclerView list = list(records, R.id.rv_invite_record, 50);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        int halfRow = list.getChildAt(0).getHeight() / 2;
        // Scrolling until position 45 shows runs while the record path fails, so the page request
        // made on the way is refused.
        failing("/app/recommendFriend.htm", () -> {
            while (layout.findLastVisibleItemPosition() < 45) {
                list.scrollBy(0, halfRow);
            }
        });
        // Two more half-row drags ask again; waiting for at least 100 rows and then finding
        // exactly 100 after settling shows that only the second page was added.
        list.scrollBy(0, halfRow);
        list.scrollBy(0, halfRow);
        waitUntil(() -> list.getAdapter().getItemCount() >= 100);
        settle(1000);
        assertEquals(100, list.getAdapter().getItemCount());
    }
}
