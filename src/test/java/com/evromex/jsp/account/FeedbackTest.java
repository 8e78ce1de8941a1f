package com.evromex.jsp.account;

import static com.evromex.jsp.account.Ui.click;
import static com.evromex.jsp.account.Ui.text;
import static com.evromex.jsp.account.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.ui.activity.FaqActivity;
import com.evromex.jsp.ui.activity.FeedbackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.StandInServer;

public class FeedbackTest extends StandInTest {

    private static final String PHONE = "13900005555";

    @Test
    public void submitsTextAndContact() {
        StandInServer.Account account = signIn(PHONE, "abc123");
        FaqActivity faq = launch(FaqActivity.class);
        click(faq, R.id.rl_feedback);
        FeedbackActivity feedback = next(faq, FeedbackActivity.class);
        type(feedback, R.id.feedback, "回款明细里希望能按月份筛选记录");
        type(feedback, R.id.contact, "王先生");
        click(feedback, R.id.submit);
        waitUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The phone value is never typed, so the record's phone comes from the signed-in account,
        // next to the typed text and contact.
        Map<String, Object> sent = account.feedback.get(0);
        assertEquals("回款明细里希望能按月份筛选记录", sent.get("content"));
        assertEquals("王先生", sent.get("contact"));
        assertEquals(PHONE, sent.get("phone"));
    }

    @Test
    public void emptyOrShortTextShowsTheError() {
        StandInServer.Account account = signIn(PHONE, "abc123");
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        click(feedback, R.id.submit);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.error).getVisibility());
        assertEquals("请先输入您要反馈的内容", text(feedback, R.id.error));
        settle(50);
        type(feedback, R.id.feedback, "页面有点卡顿了");
        click(feedback, R.id.submit);
        // The sample text is seven characters, below the ten the message asks for, so this check
        // fires instead of the empty-text one.
        assertEquals("您好，输入内容不能少于10个字", text(feedback, R.id.error));
        settle(500);
        assertFalse(feedback.isFinishing());
        // Neither rejected submit reaches the server: no record is stored and the screen stays
        // open.
        assertTrue(account.feedback.isEmpty());
    }
}
