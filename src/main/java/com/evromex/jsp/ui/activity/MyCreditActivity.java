/*
 * Shows the user's credit balance, which the launching Intent passes in, above two swipeable tabs
 * of records with one fragment per tab. onCreate binds the views, fills the header and the balance
 * text, then builds the pager and ties the tab strip to it. The credit-direction control opens a
 * separate explanation screen.
 */
package com.evromex.jsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.FragmentListPagerAdapter;
import com.evromex.jsp.ui.fragment.CreditGetRecordFragment;
import com.evromex.jsp.ui.fragment.CreditUseRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的积分
 */

public class MyCreditActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.credit)
    TextView mCredit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credit);
        ButterKnife.bind(this);
        // Read under the key "credit". If the extra is absent this is null, and the label shows
        // empty text.
        String credit = getIntent().getStringExtra("credit");
        initToolbar();
        mCredit.setText(credit);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CreditGetRecordFragment());
        fragments.add(new CreditUseRecordFragment());
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 2 keeps both fragments alive whichever tab is shown, so switching tabs does
        // not rebuild either one.
        mViewPager.setOffscreenPageLimit(2);
        // 为TabLayout设置ViewPager
        mTabLayout.setupWithViewPager(mViewPager);
        // 设置两个标签的标题
        TabLayout.Tab tab0 = mTabLayout.getTabAt(0);
        // setupWithViewPager creates one tab per adapter page, so getTabAt is null-checked before
        // the titles replace the adapter's own. Tab order follows the fragment list: earned
        // records first, used records second.
        TabLayout.Tab tab1 = mTabLayout.getTabAt(1);
        if (tab0 != null) {
            tab0.setText("获取记录");
        }
        if (tab1 != null) {
            tab1.setText("使用记录");
        }
    }

    private void initToolbar() {
        initBackButton();
        setTitleText("我的积分");
        setupHeader(true, -1);
    }

    /**
     * This handler is wired to the credit_direction view by the binding class, not by the
     * annotation here.
     */
    @OnClick
    public void onClick() {
        startActivity(new Intent(this, CreditDirectionActivity.class));
    }
}
