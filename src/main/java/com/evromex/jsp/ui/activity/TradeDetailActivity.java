/*
 * Sets up a two-tab transaction-details screen that pairs a recharge-details fragment and a
 * withdrawal-details fragment in a ViewPager linked to a TabLayout. The views are looked up first,
 * then the toolbar is set up, and after that the pager and tabs are wired together. Analytics
 * session calls bracket each period the screen spends in the foreground.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.FragmentListPagerAdapter;
import com.evromex.jsp.ui.fragment.RechargeDetailFragment;
import com.evromex.jsp.ui.fragment.WithdrawDetailFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细页
 */

public class TradeDetailActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * The order of this list fixes the tab order: index 0 is recharge and index 1 is withdrawal.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail);
        initViews();
        initToolbar();
        setupHeader(true, -1);

        RechargeDetailFragment rechargeDetailFragment = new RechargeDetailFragment();
        WithdrawDetailFragment withdrawDetailFragment = new WithdrawDetailFragment();
        fragments.add(rechargeDetailFragment);
        fragments.add(withdrawDetailFragment);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(
                getSupportFragmentManager(), fragments);
        // A limit of 3 is more than the two pages, so both fragments stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set afterwards.
        // getTabAt returns null for an index that has no tab, hence the checks.
        tabLayout.setupWithViewPager(viewPager);
        TabLayout.Tab tab0 = tabLayout.getTabAt(0);
        TabLayout.Tab tab1 = tabLayout.getTabAt(1);
        if (tab0 != null) {
            tab0.setText("充值明细");
        }
        if (tab1 != null) {
            tab1.setText("提现明细");
        }
    }

    private void initToolbar() {
        setTitleRes(R.string.trade_detail);
        initBackButton();
    }

    private void initViews() {
        viewPager = findView(R.id.vp_trade_detail);
        tabLayout = findView(R.id.tabLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics onResume and onPause calls have to be paired across the lifecycle for
        // session time to be recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
