package com.evromex.jsp.account;

import static com.evromex.jsp.account.Ui.click;
import static com.evromex.jsp.account.Ui.started;
import static com.evromex.jsp.account.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evromex.jsp.R;
import com.evromex.jsp.StandInTest;
import com.evromex.jsp.adapter.FragmentListPagerAdapter;
import com.evromex.jsp.ui.activity.RiskEstimateActivity;
import com.evromex.jsp.ui.activity.RiskEstimateResultActivity;
import com.evromex.jsp.ui.activity.RiskRecActivity;
import com.evromex.jsp.ui.activity.SettingActivity;
import com.evromex.jsp.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stub.StandInServer;

public class RiskTest extends StandInTest {

    private static final String PHONE = "13900004444";

    @Test
    public void answersAllQuestionsSeesTheResultAndRetries() {
        StandInServer.Account account = signIn(PHONE, "abc123");
        // With a real name and bank storage set to "IS", the reopened settings screen shows the
        // header. The wait makes sure the first launch has stored the flag before the second
        // launch.
        account.realName = "李四";
        account.bankStorageOpen = "IS";
        launch(SettingActivity.class);
        waitUntil(() -> "IS".equals(PrefsUtil.getValue(app(), "bank_storage_open" + PHONE, "")));
        SettingActivity setting = launch(SettingActivity.class);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.header).getVisibility());
        click(setting, R.id.header);
        RiskEstimateActivity risk = next(setting, RiskEstimateActivity.class);
        ViewPager pager = (ViewPager) risk.findViewById(R.id.viewpager);
        FragmentListPagerAdapter questions = (FragmentListPagerAdapter) pager.getAdapter();
        assertEquals(9, questions.getCount());

        // Next without an answer leaves the pager on the first question.
        click(risk, R.id.tv_next);
        assertEquals(0, pager.getCurrentItem());
        for (int i = 0; i < 9; i++) {
            View page = questions.getItem(i).getView();
            if (i == 0) {
                // The first question is answered twice; only the later choice counts, as the total
                // of 27 below shows.
                page.findViewById(R.id.first).performClick();
            }
            page.findViewById(R.id.third).performClick();
            // The button reads "下一题" on questions 0 to 7 and "提交" on the last one.
            assertEquals(i == 8 ? "提交" : "下一题", text(risk, R.id.tv_next));
            click(risk, R.id.tv_next);
        }
        assertTrue(risk.isFinishing());
        RiskEstimateResultActivity result = next(risk, RiskEstimateResultActivity.class);
        // Nine third choices give 27, so 3 each. The same score is stored under risk_estimated
        // plus the phone and reaches the server account.
        assertEquals(27, result.getIntent().getIntExtra("score", 0));
        assertTrue(text(result, R.id.result).contains("具备较高的风险承担能力"));
        assertEquals(27, PrefsUtil.getValue(app(), "risk_estimated" + PHONE, 0));
        waitUntil(() -> account.riskScore == 27);

        click(result, R.id.retry);
        assertTrue(result.isFinishing());
        started(result, RiskEstimateActivity.class);
    }

    @Test
    public void answersSurviveARestart() {
        signIn(PHONE, "abc123");
        // A controller is used so the activity can be recreated after questions 0 and 1 are
        // answered.
        ActivityController<RiskEstimateActivity> controller = Robolectric.buildActivity(RiskEstimateActivity.class).setup();
        showWindow(controller.get());
        answer(controller.get(), 0, R.id.third);
        click(controller.get(), R.id.tv_next);
        answer(controller.get(), 1, R.id.first);
        controller.recreate();
        RiskEstimateActivity risk = controller.get();
        settle(100);
        ViewPager pager = (ViewPager) risk.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        click(risk, R.id.tv_next);
        for (int i = 2; i < 9; i++) {
            assertEquals(i, pager.getCurrentItem());
            answer(risk, i, R.id.third);
            click(risk, R.id.tv_next);
        }
        assertTrue(risk.isFinishing());
        // Eight third choices at 3 plus one first choice on question 1 give 25. So the first
        // choice counts 1, and the answer made before the recreate was kept.
        assertEquals(25, shadowOf(risk).getNextStartedActivity().getIntExtra("score", 0));
    }

    /** Checks that choice on the pager's page, which may be a fragment the restart brought back. */
    private static void answer(RiskEstimateActivity risk, int page, int choice) {
        ViewPager pager = (ViewPager) risk.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
            // Decor children are skipped, and position is a private layout-params field, so it is
            // read by reflection. Pages the pager has not attached are not found and end in the
            // AssertionError.
            if (!params.isDecor && ReflectionHelpers.<Integer>getField(params, "position") == page) {
                child.findViewById(choice).performClick();
                return;
            }
        }
        throw new AssertionError("no page " + page);
    }

    @Test
    public void resultBandsFollowTheScore() {
        signIn(PHONE, "abc123");
        // The scores sit on two band edges: 14 and 15 fall in different bands, as do 28 and 29.
        // Each score matches the text at the same index.
        int[] scores = {14, 15, 28, 29};
        String[] texts = {"基本上不愿意或无法承担", "具备一定的风险承受能力", "具备较高的风险承担能力", "高风险，高收益"};
        for (int i = 0; i < 4; i++) {
            Intent intent = new Intent(app(), RiskEstimateResultActivity.class).putExtra("score", scores[i]);
            assertTrue(texts[i], text(launch(RiskEstimateResultActivity.class, intent), R.id.result).contains(texts[i]));
        }
    }

    @Test
    public void riskRecShowsTheNotice() {
        // Opened with no signed-in account; the back arrow finishes it.
        RiskRecActivity rec = launch(RiskRecActivity.class);
        assertEquals("风险认知书", text(rec, R.id.tv_title));
        click(rec, R.id.iv_title_back);
        assertTrue(rec.isFinishing());
    }
}
