/*
 * Runs a multiple-choice risk questionnaire, one question per page, and turns the chosen answers
 * into a single score. loadFragments creates a RiskEstimateFragment for each question from
 * RiskQuestionnaire, and each one reports its choice through choiceListener. That listener records
 * the value under the current page index and enables Next. clickListener moves between pages, and
 * on the last page submitScore adds up the recorded values, opens RiskEstimateResultActivity with
 * the total and finishes. The answers map survives recreation through the saved instance state.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.FragmentListPagerAdapter;
import com.evromex.jsp.model.RiskEstimate;
import com.evromex.jsp.ui.fragment.RiskEstimateFragment;
import com.evromex.jsp.ui.view.NoScrollViewPager;
import com.evromex.jsp.util.RiskQuestionnaire;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RiskEstimateActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tv_prev)
    TextView mPrev;
    @BindView(R.id.tv_next)
    TextView mNext;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Maps page index to the value of the chosen answer; put replaces an earlier choice for the
     * same page, so each question counts once.
     */
    private LinkedHashMap<Integer, Integer> answers = new LinkedHashMap<>();
    /**
     * Updated both by the button clicks and by onPageSelected, so it follows the visible page.
     */
    private int currentIndex = 0;
    private int totalScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_estimate);
        ButterKnife.bind(this);

        initBackButton();
        setTitleText("风险承受能力评估");
        setupHeader(true, -1);

        loadFragments();
        setupViewPager();

        // Only Prev gets a listener here; Next has none until an answer is recorded for the
        // current page, so the user cannot advance past an unanswered question.
        mPrev.setOnClickListener(clickListener);
    }

    private void setupViewPager() {
        mViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps up to nine pages on each side of the current one alive, so the fragments keep
        // their selected choice as the user moves back and forth.
        mViewPager.setOffscreenPageLimit(9);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Prev is hidden on the first page, and Next is relabelled as the submit action on
                // the last.
                mPrev.setVisibility(currentIndex == 0 ? View.GONE : View.VISIBLE);
                mNext.setText(currentIndex == fragments.size() - 1 ? "提交" : "下一题");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_prev:
                    if (currentIndex > 0) {
                        currentIndex--;
                        mViewPager.setCurrentItem(currentIndex);
                    }
                    break;
                case R.id.tv_next:
                    if (currentIndex < fragments.size() - 1) {
                        currentIndex++;
                        mViewPager.setCurrentItem(currentIndex);
                    } else if (currentIndex == fragments.size() - 1) {
                        submitScore();
                    }
                    break;
            }
            // "Next" is only enabled once the current question has an answer
            if (!answers.containsKey(currentIndex)) {
                mNext.setTextColor(Color.parseColor("#999999"));
                mNext.setOnClickListener(null);
            } else {
                mNext.setTextColor(Color.parseColor("#FFAD00"));
                // this is clickListener itself, the same handler that choiceListener attaches when
                // an answer is picked.
                mNext.setOnClickListener(this);
            }
        }
    };

    private void submitScore() {
        // For example, answers {0:2, 1:4, 2:3} give a total of 9, which is sent as the "score"
        // extra.
        for (int questionId : answers.keySet()) {
            totalScore += answers.get(questionId);
        }
        Intent resultIntent = new Intent(RiskEstimateActivity.this, RiskEstimateResultActivity.class);
        resultIntent.putExtra("score", totalScore);
        startActivity(resultIntent);
        // Finishing removes the questionnaire from the back stack, so Back from the result screen
        // does not return to it.
        finish();
    }

    private void loadFragments() {
        for (RiskEstimate model : RiskQuestionnaire.buildRiskQuestions()) {
            final RiskEstimateFragment fragment = new RiskEstimateFragment();
            Bundle arg = new Bundle();
            // Each fragment gets its question under the "data" key as a Serializable.
            arg.putSerializable("data", model);
            fragment.setArguments(arg);
            fragment.setListener(choiceListener);
            fragments.add(fragment);

        }
    }

    RiskEstimateFragment.OnChoiceListener choiceListener = new RiskEstimateFragment.OnChoiceListener() {
        @Override
        public void onChoiceSelected(int value) {
            // Records against currentIndex, which relies on the answering fragment being the
            // visible page.
            answers.put(currentIndex, value);
            mNext.setTextColor(Color.parseColor("#FFAD00"));
            mNext.setOnClickListener(clickListener);
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // LinkedHashMap is Serializable, so the whole map goes into the bundle and is cast back in
        // onRestoreInstanceState.
        outState.putSerializable("answers", answers);
    }

    /**
     * After a restart the pager shows the saved fragments, not the ones built in onCreate, and
     * they have restored their choices by now: they get the listener, and the answers come back.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RiskEstimateFragment) {
                ((RiskEstimateFragment) fragment).setListener(choiceListener);
            }
        }
        answers = (LinkedHashMap<Integer, Integer>) savedInstanceState.getSerializable("answers");
        // Replays the saved choice for the current page through choiceListener, so Next is enabled
        // again without the user choosing a second time.
        if (answers.containsKey(currentIndex)) {
            choiceListener.onChoiceSelected(answers.get(currentIndex));
        }
    }
}
