/*
 * Shows two receipt lists as pages of a ViewPager, with two text tabs above it. Page 0 is
 * ToReceiptFragment and page 1 is ReceiptedFragment, following the order they are added to the
 * fragment list. Tab clicks and page swipes both go through showToReceipt or showReceipted, which
 * highlight the chosen tab, grey the other and set the page. The which extra chooses the first
 * page shown.
 */
package com.evromex.jsp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.FragmentListPagerAdapter;
import com.evromex.jsp.ui.fragment.ReceiptedFragment;
import com.evromex.jsp.ui.fragment.ToReceiptFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReceiptDetailActivity extends BaseActivity {

	private ViewPager viewPager;
	private TextView toReceiptTab;
	private TextView receiptedTab;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentListPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipt_detail);
		ToReceiptFragment toReceiptFragment = new ToReceiptFragment();
		ReceiptedFragment receiptedFragment = new ReceiptedFragment();
		fragments.add(toReceiptFragment);
		fragments.add(receiptedFragment);
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),fragments);
		// which defaults to 0, and ViewPager clamps any value outside 0 to 1.
		int which = getIntent().getIntExtra("which", 0);
		bindViews();
		setupViewPager();
		// This is set after setupViewPager so that the page listener sees it. With which=1,
		// onPageSelected runs and colours the tabs; page 0 is already current, so with 0 the tabs
		// keep the layout's colours.
		viewPager.setCurrentItem(which);
		setupHeader(true,-1);
	}

	private void bindViews(){
		toReceiptTab = findView(R.id.tv_to_receipt);
		receiptedTab = findView(R.id.tv_receipted);
		viewPager = findView(R.id.vp_receipt_detail);
	}

	private void setupViewPager(){
		initBackButton();
		setTitleRes(R.string.receipt_detail);
		toReceiptTab.setOnClickListener(tabClickListener);
		receiptedTab.setOnClickListener(tabClickListener);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Positions follow the fragment list order. setCurrentItem on the page already shown
			// does not fire this again, so the tab methods and this listener do not call each
			// other in a loop.
			if(position==0){
				showToReceipt();
			}else if(position==1){
				showReceipted();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.tv_to_receipt:
					showToReceipt();
					break;
				case R.id.tv_receipted:
					showReceipted();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * The selected tab uses colorPrimary and the other a fixed grey.
	 */
	private void showToReceipt(){
		toReceiptTab.setTextColor(getResources().getColor(R.color.colorPrimary));
		receiptedTab.setTextColor(Color.parseColor("#BEBEBE"));
		viewPager.setCurrentItem(0);
	}

	private void showReceipted(){
		receiptedTab.setTextColor(getResources().getColor(R.color.colorPrimary));
		toReceiptTab.setTextColor(Color.parseColor("#BEBEBE"));
		viewPager.setCurrentItem(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
