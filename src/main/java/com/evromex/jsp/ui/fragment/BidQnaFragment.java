/*
 * Shows the help strings from FaqContent in a vertical RecyclerView and reports page start and end
 * to the analytics agent under the class's simple name.
 */
package com.evromex.jsp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.BidQnaAdapter;
import com.evromex.jsp.util.FaqContent;
import com.umeng.analytics.MobclickAgent;

public class BidQnaFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bid_qna, container, false);

        // Binding here fills mRecyclerView before onActivityCreated uses it.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is built once from FaqContent and is not reloaded later.
        mRecyclerView.setAdapter(new BidQnaAdapter(FaqContent.getHelpStrings()));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same simple class name, so each onResume pairs with the onPause
        // that follows it.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

}
