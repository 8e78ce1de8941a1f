/*
 * Fills the upper half of a bid detail screen from a BidPo passed in the arguments, then animates
 * a disabled SeekBar and a percentage text from 0 up to the invest progress. The fields shown are
 * the name, term, amounts, repayment way, start date, label and banner images, an interest rate
 * block and a product icon. populate runs fillViews before the animation. fillViews sets the
 * banner URI before it calls setProductIcon, so for some product models a local banner drawable
 * replaces that URI. Amount strings are shown as whole numbers by dropping everything after the
 * first dot.
 */
package com.evromex.jsp.ui.fragment;

import android.animation.ValueAnimator;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evromex.jsp.R;
import com.evromex.jsp.model.BidPo;
import com.umeng.analytics.MobclickAgent;

public class InvestBidDetailUpFragment extends BaseFragment {

    private TextView nameText;
    private TextView aprText;
    private TextView horizonText;
    private TextView loanAmountText;
    private TextView surplusText;
    private TextView startAmountText;
    private TextView startingDateText;
    private TextView repayWayText;
    private SeekBar progressBar;
    private TextView progressText;
    private TextView aprRightText;
    private TextView plusText;
    private TextView secondAprText;
    private SimpleDraweeView labelImage;
    private SimpleDraweeView bannerImage;
    private ImageView icoImage;

    private BidPo bidPo;
    /**
     * Parsed invest progress, e.g. "45.6%" gives 45.6; the animation runs up to this value.
     */
    private float progressValue;
    /**
     * Length of the progress animation in milliseconds.
     */
    private long animDuration = 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invest_bid_detail_up, container, false);
        Bundle args = getArguments();
        if (args != null)
            bidPo = (BidPo) args.getSerializable("bidPo");
        bindViews(view);
        populate();
        return view;
    }

    private void populate() {
        if (bidPo != null) {
            fillViews();
            String investProgress = bidPo.getInvestProgress();
            // The percent sign must go before parsing, otherwise Float.parseFloat rejects the
            // string.
            progressValue = Float.parseFloat(investProgress.replace("%", ""));
            startProgressAnimation();
        }
    }

    private void startProgressAnimation() {
        // Disabled so the bar only reports progress and cannot be dragged by the user.
        progressBar.setEnabled(false);
        ValueAnimator vAnim = ValueAnimator.ofFloat(0, progressValue);
        vAnim.setTarget(progressBar);
        vAnim.setDuration(animDuration).start();
        vAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // Multiplying and dividing by 100 cancel out, so this just truncates the animated
                // value: 30.7 gives 30.
                int seekBarTo = (int) (animatedValue * 100.0F / 100.0F);
                progressBar.setProgress(seekBarTo);
                // The whole part follows the animation while the decimal digits stay fixed from
                // progressValue, e.g. with 45.6 an animated 30.2 shows "30.6%" and the end shows
                // "45.6%".
                progressText.setText(seekBarTo + "." + String.valueOf(progressValue).split("\\.")[1] + "%");
            }
        });
    }

    private void fillViews() {
        nameText.setText(bidPo.getLoanName());
        String timeLimit = bidPo.getTimeLimit();
        horizonText.setText(timeLimit);
        String loanAmount = bidPo.getLoanAmount();
        // Keeps only the integer part, so "10000.00" is shown as "10000元"; the same is done for
        // the available and minimum amounts below.
        if (loanAmount.contains("."))
            loanAmount = loanAmount.split("\\.")[0];
        loanAmountText.setText(String.format("%s元", loanAmount));
        String avalableAmount = bidPo.getAvalableAmount();
        if (avalableAmount.contains("."))
            avalableAmount = avalableAmount.split("\\.")[0];
        surplusText.setText(String.format("%s元", avalableAmount));
        String leastInvestAmount = bidPo.getLeastInvestAmount();
        if (leastInvestAmount.contains("."))
            leastInvestAmount = leastInvestAmount.split("\\.")[0];
        startAmountText.setText(String.format("%s元", leastInvestAmount));
        repayWayText.setText(bidPo.getRepayDivisionWay());
        startingDateText.setText(bidPo.getInvestAvlDate());
        String labelUpload = bidPo.getLabelUpload();
        // Images load only when a URI is present; an empty value keeps whatever the layout shows.
        if (!TextUtils.isEmpty(labelUpload)) {
            labelImage.setImageURI(labelUpload);
        }
        String projectHomePage = bidPo.getProjectHomePage();
        if (!TextUtils.isEmpty(projectHomePage)) {
            bannerImage.setImageURI(projectHomePage);
        }
        setInterestRates(aprText, aprRightText, plusText, secondAprText, bidPo);
        // Runs after the banner URI above, so for LEASE, ASSET and ENTERPRISE the local banner
        // drawable replaces the downloaded one.
        setProductIcon(icoImage, bidPo);
    }

    private void setProductIcon(ImageView view, BidPo bidPo) {
        String productModel = bidPo.getProductModel();
        // The novice state is checked before the product model, so a novice bid gets the newbie
        // icon and keeps its banner URI whatever its model.
        if (TextUtils.equals(bidPo.getDisplayState(), "novice")) {
            view.setImageResource(R.drawable.ico_newbie);
        } else if (TextUtils.equals(productModel, "GUARD")) {
            view.setImageResource(R.drawable.ico_car);
        } else if (TextUtils.equals(productModel, "LEASE")) {
            view.setImageResource(R.drawable.ico_house);
            bannerImage.setImageResource(R.drawable.house);
        } else if (TextUtils.equals(productModel, "ASSET")) {
            view.setImageResource(R.drawable.ico_asset);
            bannerImage.setImageResource(R.drawable.asset);
        } else if (TextUtils.equals(productModel, "ENTERPRISE")) {
            view.setImageResource(R.drawable.ico_enterprise);
            bannerImage.setImageResource(R.drawable.enterprise);
        } else {
            // Null or unrecognised models hide the icon and leave the banner as set.
            view.setVisibility(View.GONE);
        }
    }

    private void setInterestRates(TextView aprTV, TextView figure, TextView plus, TextView second, BidPo po) {
        String interestRate = po.getInterestRate();
        String minRate = po.getInterestMinRate();
        String maxRate = po.getInterestMaxRate();
        // Loads one font asset for all four rate views; any exception, such as a missing asset or
        // no context, is logged and the default typeface stays.
        try {
            AssetManager assets = getContext().getAssets();
            Typeface typeface = Typeface.createFromAsset(assets, "DINPro-Regular.otf");
            aprTV.setTypeface(typeface);
            figure.setTypeface(typeface);
            plus.setTypeface(typeface);
            second.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "0.00" counts as an unset bound. A min of "0.00" shows interestRate, a min with max
        // "0.00" shows min alone, and both set show min with max beside it, e.g. 8.00 and 2.00
        // show "8.00" and "2.00%" with plusText visible. A null bound falls back to interestRate.
        if (minRate != null && maxRate != null) {
            if (TextUtils.equals(minRate, "0.00")) {//显示interestRate, whatever the maximum
                plus.setVisibility(View.GONE);
                second.setVisibility(View.GONE);
                // Trim first so a trailing space cannot hide the percent sign: " 9.5% " is shown
                // as "9.5".
                aprTV.setText(interestRate.trim().replace("%", ""));
            } else if (!TextUtils.equals(minRate, "0.00") && TextUtils.equals(maxRate, "0.00")) {//显示minRate
                plus.setVisibility(View.GONE);
                second.setVisibility(View.GONE);
                aprTV.setText(minRate);
            } else if (!TextUtils.equals(minRate, "0.00") && !TextUtils.equals(maxRate, "0.00")) {
                plus.setVisibility(View.VISIBLE);
                second.setVisibility(View.VISIBLE);
                aprTV.setText(minRate);
                // The doubled percent in the format yields one literal percent sign after the max
                // rate.
                second.setText(String.format("%s%%", maxRate));
            }
        } else {//显示interestRate
            plus.setVisibility(View.GONE);
            second.setVisibility(View.GONE);
            aprTV.setText(interestRate.trim().replace("%", ""));
        }
    }

    private void bindViews(View view) {
        nameText = findView(view, R.id.tv_ibd_name);
        aprText = findView(view, R.id.tv_ibd_apr);
        horizonText = findView(view, R.id.tv_ibd_horizon);
        loanAmountText = findView(view, R.id.tv_ibd_loan_amount);
        surplusText = findView(view, R.id.tv_ibd_surplus);
        startAmountText = findView(view, R.id.tv_ibd_start_amount);
        startingDateText = findView(view, R.id.tv_ibd_starting_date);
        repayWayText = findView(view, R.id.tv_ibd_repay_way);
        progressBar = findView(view, R.id.seekBar);
        aprRightText = findView(view, R.id.tv_index_apr_right);
        progressText = findView(view, R.id.progress);
        plusText = findView(view, R.id.tv_index_plus);
        secondAprText = findView(view, R.id.tv_index_second_apr);
        labelImage = findView(view, R.id.sdv);
        bannerImage = findView(view, R.id.banner);
        icoImage = findView(view, R.id.ico);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

}
