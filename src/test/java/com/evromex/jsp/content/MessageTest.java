/*
 * Robolectric tests of the message screens. They cover the message center's three rows, the user's
 * own message list, the notice list and the news list. Each test works through a signed-in account
 * on the test server, whose messages, read set and seed lists the tests fill and then check. The
 * static helpers shape that data: addMessages appends unread messages, extend and trim grow a seed
 * list and bring it back to its earlier size, and allRead checks the account's read set against a
 * seed. The paging tests expect pages of 20 rows and ask for the next page only at the end of the
 * list.
 */
package com.evromex.jsp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.activity.MessageCenterActivity;
import com.evromex.jsp.ui.activity.MsgDetailActivity;
import com.evromex.jsp.ui.activity.MyMessageActivity;
import com.evromex.jsp.ui.activity.NewsAndBulletinActivity;
import com.evromex.jsp.ui.activity.NewsDetailActivity;
import com.evromex.jsp.ui.activity.PlatformMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Map;

import stub.StandInServer;

public class MessageTest extends ContentTest {

    /**
     * Appends count messages whose content is the prefix followed by 1 up to count, each unread
     * ("messageread" "0") and sharing one time. The known order lets tests expect the first
     * message at index 0, the 21st at index 20 and the 41st at index 40.
     */
    private static void addMessages(StandInServer.Account a, int count) {
        for (int i = 1; i <= count; i++) {
            a.messages.add(StandInServer.object("messageContent", "消息" + i, "rawAddTime", "2017-06-30 10:00:00",
                    "messageread", "0", "time", 1498788000000L));
        }
    }

    /**
     * True only when every seed title is in the account's read set. An empty seed list gives true.
     * The list is looked up again on each pass rather than held.
     */
    private static boolean allRead(StandInServer.Account a, String seed) {
        for (int i = 0; i < server.seed(seed).size(); i++) {
            if (!a.read.contains(server.seed(seed).get(i).getAsJsonObject().get("title").getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** Adds that many copies of the seed list's first entry at its end; trim takes them off again. */
    private static void extend(String seed, int count) {
        for (int i = 0; i < count; i++) {
            // Gson's deepCopy keeps each added entry separate from the first, so later changes to
            // one don't reach the others.
            server.seed(seed).add(server.seed(seed).get(0).deepCopy());
        }
    }

    private static String title(String seed, int index) {
        return server.seed(seed).get(index).getAsJsonObject().get("title").getAsString();
    }

    /**
     * Removes the entry at position size until the list is that long, so the first size entries
     * stay and all later ones go. A size at or above the current length removes nothing.
     */
    private static void trim(String seed, int size) {
        while (server.seed(seed).size() > size) {
            server.seed(seed).remove(size);
        }
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call sees the next
     * start. If nothing was started, the null intent ends in a NullPointerException.
     */
    private static String startedClass(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void messageCenterOpensListsAndClearsUnread() {
        StandInServer.Account a = signIn("13800005401", "abc12345");
        addMessages(a, 1);
        // Kept as a controller so that the same center can be paused and resumed later, after its
        // message has been read.
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        MessageCenterActivity center = controller.get();
        showWindow(center);
        RecyclerView list = list(center, R.id.recyclerView, 3);
        String[] titles = {"我的消息", "平台公告", "新闻资讯"};
        // The expected contents are the account's only message and the first titles of the notice
        // seed and the news seed.
        String[] contents = {"消息1", server.seed("notices").get(0).getAsJsonObject().get("title").getAsString(),
                server.seed("news").get(0).getAsJsonObject().get("title").getAsString()};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(row(list, i), R.id.title));
            assertEquals(contents[i], text(row(list, i), R.id.content));
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.red_dot).getVisibility());
        }
        assertEquals("2017-06-28", text(row(list, 1), R.id.time));

        row(list, 0).performClick();
        MyMessageActivity mine = next(center, MyMessageActivity.class);
        list(mine, R.id.rv_system_msg, 1);
        // Waits on the server's copy of the message, so the dot check below doesn't race the read
        // request.
        waitUntil(() -> "1".equals(a.messages.get(0).get("messageread")));
        // Pausing and resuming runs the center's lifecycle again, and settle gives what that
        // starts time to end. Only the first row's dot goes, since only the account's own messages
        // were read.
        controller.pause().resume();
        settle(1000);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.red_dot).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.red_dot).getVisibility());

        // Each startedClass call consumes one start, so the second check sees the news screen and
        // not the notices screen again.
        row(list, 1).performClick();
        assertEquals(PlatformMsgActivity.class.getName(), startedClass(center));
        row(list, 2).performClick();
        assertEquals(NewsAndBulletinActivity.class.getName(), startedClass(center));
    }

    @Test
    public void pagesMyMessages() {
        signIn("13800005402", "abc12345");
        MyMessageActivity none = launch(MyMessageActivity.class);
        // An account with no messages must show the empty view.
        waitUntil(() -> none.findViewById(R.id.system_msg_empty).getVisibility() == View.VISIBLE);

        StandInServer.Account a = signIn("13800005403", "abc12345");
        // 25 messages fill one page of 20 and leave 5 for a second page.
        addMessages(a, 25);
        MyMessageActivity mine = launch(MyMessageActivity.class);
        RecyclerView list = list(mine, R.id.rv_system_msg, 20);
        View first = row(list, 0);
        assertEquals("消息1", text(first, R.id.tv_system_msg_content));
        assertEquals("2017-06-30 10:00:00", text(first, R.id.tv_system_msg_date));
        assertEquals(View.VISIBLE, first.findViewById(R.id.redDot).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.system_msg_empty).getVisibility());
        scrollToEnd(list, 25);
        // Scrolling to the end must load the last 5 and get all 25 marked read, so the loop checks
        // every message on the account.
        waitUntil(() -> {
            for (Map<String, Object> message : a.messages) {
                if (!"1".equals(message.get("messageread"))) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void myMessagesPageOnceAndAskAgainForAFailedPage() throws IOException {
        StandInServer.Account a = signIn("13800005406", "abc12345");
        // 65 messages give pages of 20, 20, 20 and 5, so indexes 20 and 40 hold the first rows of
        // pages two and three.
        addMessages(a, 65);
        MyMessageActivity mine = launch(MyMessageActivity.class);
        RecyclerView list = list(mine, R.id.rv_system_msg, 20);
        nextPageOnce(list, 40);
        assertEquals("消息21", text(row(list, 20), R.id.tv_system_msg_content));
        // While the message list URL fails, a fling must add no rows, so the count stays at 40.
        // The next fling must ask for that same page again, giving 60 rows with the 41st message
        // at index 40.
        failing("/app/newmessage.htm", () -> flingAndNudge(list));
        assertEquals(40, list.getAdapter().getItemCount());
        flingAndNudge(list);
        list(mine, R.id.rv_system_msg, 60);
        assertEquals("消息41", text(row(list, 40), R.id.tv_system_msg_content));
    }

    @Test
    public void noticesAskForOnePageAtATime() {
        signIn("13800005407", "abc12345");
        pagesOnce("notices", PlatformMsgActivity.class, R.id.rv_platform_msg, R.id.tv_platform_title);
    }

    @Test
    public void newsAskForOnePageAtATime() {
        signIn("13800005408", "abc12345");
        pagesOnce("news", NewsAndBulletinActivity.class, R.id.rv_news, R.id.tv_news_title);
    }

    /** With 45 items of the seed, the screen shows 20, then 40 after one scroll to the end. */
    private void pagesOnce(String seed, Class<? extends Activity> screen, int listId, int titleId) {
        // The starting size lets the finally block trim back to it, even when an assertion fails.
        int items = server.seed(seed).size();
        // Grows the seed to 45 entries: for example, a seed of 25 gets 20 copies of its first
        // entry. A seed already over 45 gives a negative count, so nothing is added.
        extend(seed, 45 - items);
        try {
            RecyclerView list = list(launch(screen), listId, 20);
            nextPageOnce(list, 40);
            // Index 20 is the first row of the second page. It is read from the seed because it
            // may be one of the copies.
            assertEquals(title(seed, 20), text(row(list, 20), titleId));
        } finally {
            trim(seed, items);
        }
    }

    @Test
    public void pagesNoticesAndOpensOne() {
        StandInServer.Account a = signIn("13800005404", "abc12345");
        PlatformMsgActivity notices = launch(PlatformMsgActivity.class);
        // The notice seed as it stands gives 20 rows first and 22 after scrolling to the end.
        RecyclerView list = list(notices, R.id.rv_platform_msg, 20);
        View first = row(list, 0);
        assertEquals("平台公告第22期：系统维护与服务通知", text(first, R.id.tv_platform_title));
        assertEquals("2017-06-28", text(first, R.id.tv_platform_date));
        assertEquals(View.VISIBLE, first.findViewById(R.id.redDot).getVisibility());
        scrollToEnd(list, 22);
        // Every notice title must end up in the account's read set.
        waitUntil(() -> allRead(a, "notices"));

        row(list, 0).performClick();
        // peek leaves the intent on the queue, so the next call can still start the detail screen
        // from it.
        Intent intent = shadowOf(notices).peekNextStartedActivity();
        assertTrue(intent.getStringExtra("content").contains("系统维护"));
        MsgDetailActivity detail = next(notices, MsgDetailActivity.class);
        assertEquals("平台公告第22期：系统维护与服务通知", text(detail, R.id.tv_msg_detail_title));
        assertEquals("2017-06-28", text(detail, R.id.tv_msg_detail_date));
    }

    @Test
    public void pagesNewsAndOpensOne() {
        StandInServer.Account a = signIn("13800005405", "abc12345");
        NewsAndBulletinActivity news = launch(NewsAndBulletinActivity.class);
        RecyclerView list = list(news, R.id.rv_news, 20);
        assertEquals("2017-06-28", text(row(list, 0), R.id.tv_news_date));
        // The news seed as it stands gives 25 rows.
        scrollToEnd(list, 25);
        waitUntil(() -> allRead(a, "news"));

        // The click goes to the row's content view, not to the row itself.
        row(list, 0).findViewById(R.id.ll_news_contentview).performClick();
        Intent intent = shadowOf(news).peekNextStartedActivity();
        assertTrue(intent.getStringExtra("content").contains("银行存管"));
        NewsDetailActivity detail = next(news, NewsDetailActivity.class);
        assertEquals("行业资讯第25期：网贷存管与合规进展", text(detail, R.id.tv_title_text));
        assertEquals("2017-06-28", text(detail, R.id.tv_time));
    }
}
