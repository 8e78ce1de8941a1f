/*
 * Shows one risk-assessment question with three or four answers and reports the chosen answer as a
 * score. The question comes from the "data" argument once the activity is created. Its choices
 * string is split on "|" across the radio buttons, and each change of checked button maps that
 * button to a score from 1 to 4 and passes it to the listener.
 */
package com.evromex.jsp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.model.RiskEstimate;

public class RiskEstimateFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
  public interface OnChoiceListener {
    void onChoiceSelected(int score);
  }

  @BindView(R.id.radioGroup) RadioGroup radioGroup;
  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.first) RadioButton mFirst;
  @BindView(R.id.second) RadioButton mSecond;
  @BindView(R.id.third) RadioButton mThird;
  @BindView(R.id.fourth) RadioButton mFourth;

  private OnChoiceListener listener;

  public void setListener(OnChoiceListener listener) {
    this.listener = listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_risk_estimate, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Arguments must be set, since a missing bundle throws here. A missing "data" entry only
    // leaves the view unfilled.
    RiskEstimate riskEstimate = (RiskEstimate) getArguments().get("data");
    if (riskEstimate != null) {
      mTitle.setText(riskEstimate.getTitle());
      String choices = riskEstimate.getChoices();
      // The pipe is escaped because split takes a regex. "A|B|C" gives three items and hides the
      // fourth button, and fewer than three items would throw on the index.
      String[] items = choices.split("\\|");
      int length = items.length;

      mFirst.setText(items[0]);
      mSecond.setText(items[1]);
      mThird.setText(items[2]);
      if (length == 4) {
        mFourth.setVisibility(View.VISIBLE);
        mFourth.setText(items[3]);
      } else {
        mFourth.setVisibility(View.GONE);
      }

      radioGroup.setOnCheckedChangeListener(this);
    }
  }

  /**
   * Any other id, such as -1 when the group is cleared, reports a score of 0. Without a listener,
   * the choice is dropped.
   */
  @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
    int score = 0;
    switch (checkedId) {
      case R.id.first:
        score = 1;
        break;
      case R.id.second:
        score = 2;
        break;
      case R.id.third:
        score = 3;
        break;
      case R.id.fourth:
        score = 4;
        break;
    }
    if (listener != null) {
      listener.onChoiceSelected(score);
    }
  }
}
