/*
 * Builds the lower half of a bid detail screen. It reads a BidPo from the fragment arguments and
 * shows a touch-blocking lock overlay when the bid's between-date value is "lock". It also pages
 * three child fragments under a tab strip. onCreateView must bind views before setupViewPager
 * runs, because setupViewPager writes to the bound fields. When no BidPo arrives, only the
 * inflated layout is shown: the pager gets no adapter and the tab strip gets no tabs.
 */
package com.evromex.jsp.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.FragmentListPagerAdapter;
import com.evromex.jsp.model.BidPo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InvestBidDetailDownFragment extends BaseFragment {

    private ViewPager viewPager;
    private LinearLayout lockLayout;
    private TabLayout tabLayout;
    /**
     * Null when the fragment has no arguments or no "bidPo" entry, in which case setupViewPager
     * leaves the views as inflated.
     */
    private BidPo bidPo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invest_bid_detail_down, container, false);
        Bundle args = getArguments();
        if (args != null)
            bidPo = (BidPo) args.getSerializable("bidPo");
        // Order matters: setupViewPager uses viewPager, lockLayout and tabLayout, which are only
        // set here.
        bindViews(view);
        setupViewPager();
        return view;
    }

    private void setupViewPager() {
        if (bidPo != null) {
            String towBetweenDate = bidPo.getTowBetweenDate();
            // TextUtils.equals accepts null, so a missing date hides the overlay instead of
            // throwing.
            lockLayout.setVisibility(TextUtils.equals(towBetweenDate, "lock") ? View.VISIBLE : View.GONE);
            // The lock overlay swallows all touches so the content below cannot be used
            lockLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // One Bundle holding the BidPo under "bidPo" is handed to all three children, which
            // read it in their own lifecycle.
            Bundle bundle = new Bundle();
            bundle.putSerializable("bidPo", bidPo);
            BidQnaFragment bidQnaFragment = new BidQnaFragment();
            bidQnaFragment.setArguments(bundle);
            ProjectInfoFragment infoFragment = new ProjectInfoFragment();
            infoFragment.setArguments(bundle);
            InvestDetailFragment detailFragment = new InvestDetailFragment();
            detailFragment.setArguments(bundle);
            // List order fixes page order: project info at 0, Q&A at 1, invest detail at 2, which
            // the tab labels below depend on.
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(infoFragment);
            fragments.add(bidQnaFragment);
            fragments.add(detailFragment);
            // The child fragment manager ties the pages to this fragment's lifecycle rather than
            // the activity's.
            FragmentManager fm = getChildFragmentManager();
            FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(fm, fragments);
            viewPager.setAdapter(adapter);
            // With three pages, a limit of 3 keeps every page alive, so the invest detail page
            // keeps its loaded rows and paging state across tab switches.
            viewPager.setOffscreenPageLimit(3);
            // setupWithViewPager builds the tabs from the adapter, so the titles can only be set
            // after it; getTabAt may return null, hence the checks.
            tabLayout.setupWithViewPager(viewPager);

            TabLayout.Tab infoTab = tabLayout.getTabAt(0);
            TabLayout.Tab quesTab = tabLayout.getTabAt(1);
            TabLayout.Tab detailTab = tabLayout.getTabAt(2);
            if (infoTab != null) infoTab.setText("项目信息");
            if (quesTab != null) quesTab.setText("常见问题");
            if (detailTab != null) detailTab.setText("投资明细");
        }
    }

    private void bindViews(View view) {
        viewPager = findView(view, R.id.vp_ibd);
        lockLayout = findView(view, R.id.ll_ibd_lock);
        tabLayout = findView(view, R.id.tabLayout);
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
