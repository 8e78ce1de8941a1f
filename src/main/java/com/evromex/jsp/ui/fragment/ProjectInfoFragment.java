/*
 * Shows one loan project: its announcement, the borrower's personal or company data, certificate
 * images and a grid of audit items. After the activity is created it reads a BidPo from the
 * arguments and posts its demand id to the loaner-info endpoint. On a reply that parses, it stores
 * the borrower record and certificate URLs, then fills the views in showLoanerInfo. Views are
 * bound in onCreateView, before any reply can arrive, and a failed request leaves the screen as
 * inflated.
 */
package com.evromex.jsp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.CertAdapter;
import com.evromex.jsp.util.HttpUtil;
import com.evromex.jsp.util.JsonUtil;
import com.evromex.jsp.model.BidPo;
import com.evromex.jsp.model.LoanerInfo;
import com.evromex.jsp.ui.view.JspGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProjectInfoFragment extends BaseFragment {
  @BindView(R.id.tv_project_info_announce) TextView mAnnounce;

  @BindView(R.id.name) TextView mName;
  @BindView(R.id.age) TextView mAge;
  @BindView(R.id.address) TextView mAddress;
  @BindView(R.id.gender) TextView mGender;
  @BindView(R.id.marriage) TextView mMarriage;
  @BindView(R.id.safety_audit) TextView mSafetyAudit;
  @BindView(R.id.gridView) JspGridView mGridView;

  @BindView(R.id.rv_cert) RecyclerView mRecyclerView;

  @BindView(R.id.tl_not_enterprise) TableLayout mNotEnterprise;
  @BindView(R.id.tl_enterprise) TableLayout mEnterprise;

  @BindView(R.id.enterprise_name) TextView mEnterpriseName;
  @BindView(R.id.enterprise_industry) TextView mEnterpriseIndustry;
  @BindView(R.id.enterprise_no) TextView mEnterpriseNo;
  @BindView(R.id.enterprise_person) TextView mEnterprisePerson;

  /**
   * Set once from the arguments. Both loadLoanerInfo and showLoanerInfo read it, so neither may
   * run before onActivityCreated has stored it.
   */
  private BidPo bidPo;
  /**
   * The reply's list replaces this field rather than being appended to it, and that list is what
   * the certificate adapter receives.
   */
  private List<String> certUrls = new ArrayList<>();
  private LoanerInfo.ListBean loanerInfo;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_project_info, container, false);
    ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle bundle = getArguments();
    // With no arguments, or no BidPo under "bidPo", no request is sent and the views keep their
    // layout defaults.
    if (bundle != null) {
      bidPo = (BidPo) bundle.getSerializable("bidPo");
      if (bidPo == null) {
        return;
      }
      loadLoanerInfo();
    }
  }

  private void loadLoanerInfo() {
    RequestParams params = new RequestParams();
    params.put("demandId", bidPo.getDemandId());
    HttpUtil.postWithParams("https://www.p2p-lending.example/app/loanerInfo.htm", params, new AsyncHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (statusCode == 200) {
          String jsonStr = new String(responseBody);
          if (!TextUtils.isEmpty(jsonStr)) {
            LoanerInfo loanerInfo = JsonUtil.fromJson(jsonStr, LoanerInfo.class);
            if (loanerInfo != null) {
              ProjectInfoFragment.this.loanerInfo = loanerInfo.getList();
              certUrls = loanerInfo.getCertUrl();
              showLoanerInfo();
            }
          }
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      }
    });
  }

  private void showLoanerInfo() {
    // The pattern strips every tag, so "<p>Hi</p> " shows as "Hi". The announcement is shown even
    // when no borrower record came back.
    mAnnounce.setText(bidPo.getLoanNote().replaceAll("</?[^>]+>", "").trim());

    String productModel = bidPo.getProductModel();

    if (loanerInfo != null) {
      // Any product model other than exactly "ENTERPRISE", including null, picks the personal
      // table. Only one of the two tables is visible at a time.
      if (!TextUtils.equals(productModel, "ENTERPRISE")) {
        mNotEnterprise.setVisibility(View.VISIBLE);
        mEnterprise.setVisibility(View.GONE);

        mName.setText(loanerInfo.getLoanerRealName().trim());
        // The age is trimmed and then gets a fixed unit suffix.
        mAge.setText(String.format("%s岁", loanerInfo.getAge().trim()));
        mAddress.setText(loanerInfo.getHouseholdRegister().trim());
        mGender.setText(loanerInfo.getGender().trim());
        mMarriage.setText(loanerInfo.getMarried().trim());
      } else {
        mEnterprise.setVisibility(View.VISIBLE);
        mNotEnterprise.setVisibility(View.GONE);

        mEnterpriseName.setText(loanerInfo.getInfo4());
        mEnterpriseIndustry.setText(loanerInfo.getInfo5());
        mEnterpriseNo.setText(loanerInfo.getInfo6());
        mEnterprisePerson.setText(loanerInfo.getLoanerRealName());
      }
    }

    // Certificates scroll horizontally, and each call builds a new adapter over the current
    // certUrls.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(new CertAdapter(certUrls));

    if (loanerInfo != null) {
      String info7 = loanerInfo.getInfo7();
      if (!TextUtils.isEmpty(info7)) {
        // Spaces are removed before splitting on the list separator, so "A 、B、C" gives three
        // items. A string made only of separators gives zero items, which the length check
        // catches.
        String[] items = info7.replace(" ", "").split("、");
        if (items.length > 0) {
          mSafetyAudit.setVisibility(View.VISIBLE);
          mGridView.setVisibility(View.VISIBLE);

          List<String> itemList = new ArrayList<>();
          itemList.addAll(Arrays.asList(items));
          // pad to an even count so the two-column grid stays filled
          if (itemList.size()%2 != 0) {
            itemList.add("");
          }
          // Continuing the example, three items become four cells once the empty padding string is
          // added.
          mGridView.setAdapter(new SafetyAuditAdapter(itemList));
        }
      }
    }
  }

  @Override public void onResume() {
    // The page start here and the page end in onPause bracket the visible time for the analytics
    // page named after this class.
    super.onResume();
    MobclickAgent.onPageStart(getClass().getSimpleName());
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClass().getSimpleName());
  }

  /**
   * Backs the audit grid with a fixed list of strings, and each item's id is just its position.
   */
  class SafetyAuditAdapter extends BaseAdapter {
    private List<String> items = new ArrayList<>();

    SafetyAuditAdapter(List<String> strings) {
      items = strings;
    }

    @Override public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      SafetyAuditHolder holder;

      // A new row is inflated only when no recycled view is offered. Its two TextViews are cached
      // in a holder tag, so reuse skips findViewById.
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_safety_audit, parent, false);
        holder = new SafetyAuditHolder();
        holder.descText = (TextView) convertView.findViewById(R.id.desc);
        holder.statusText = (TextView) convertView.findViewById(R.id.status);
        convertView.setTag(holder);
      } else {
        holder = (SafetyAuditHolder) convertView.getTag();
      }

      String item = items.get(position);
      holder.descText.setText(item);
      // An empty string marks the padding cell, so its status label is hidden.
      if (TextUtils.isEmpty(item)) {
        holder.statusText.setVisibility(View.GONE);
      }

      return convertView;
    }

    class SafetyAuditHolder {
      TextView descText;
      TextView statusText;
    }
  }
}
