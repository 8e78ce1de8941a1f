/*
 * Binds the account screen's views into an AccountFragment and later releases them. The
 * constructor looks up each view by id in the given root and stores it in the matching fragment
 * field with its expected type. unbind clears the same fields and drops the target. The binding
 * needs the fragment's layout already inflated as source, and after unbind the fragment holds none
 * of these views.
 */
package com.evromex.jsp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.view.AccountItemView;
import com.evromex.jsp.ui.view.JspPullToRefresh;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * Every lookup is required: Utils.findRequiredViewAsType throws if the id is missing from source
   * or the view is not of the named class, and its message uses the quoted field description.
   */
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    // The pull-to-refresh container, its scroll view and the header image view are bound first.
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr_account, "field 'mPtr'", JspPullToRefresh.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.iv_ptr_header, "field 'mHeader'", ImageView.class);
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'mSetting'", TextView.class);
    target.mEye = Utils.findRequiredViewAsType(source, R.id.eye, "field 'mEye'", ImageView.class);
    // These five rows share the AccountItemView type, so each id must point to that view class in
    // the layout.
    target.mInvestRecord = Utils.findRequiredViewAsType(source, R.id.invest_record, "field 'mInvestRecord'", AccountItemView.class);
    target.mReceiptDetail = Utils.findRequiredViewAsType(source, R.id.receipt_detail, "field 'mReceiptDetail'", AccountItemView.class);
    target.mAutoInvest = Utils.findRequiredViewAsType(source, R.id.auto_invest, "field 'mAutoInvest'", AccountItemView.class);
    target.mRedEnvelope = Utils.findRequiredViewAsType(source, R.id.red_envelope, "field 'mRedEnvelope'", AccountItemView.class);
    target.mFundFlow = Utils.findRequiredViewAsType(source, R.id.fund_flow, "field 'mFundFlow'", AccountItemView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'mLogin'", TextView.class);
    // The balance, message count, asset and profit fields are all bound as plain TextViews.
    target.mAvailableBalance = Utils.findRequiredViewAsType(source, R.id.available_balance, "field 'mAvailableBalance'", TextView.class);
    target.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_account_message_count, "field 'mTvMessageCount'", TextView.class);
    target.mTotalAsset = Utils.findRequiredViewAsType(source, R.id.total_asset, "field 'mTotalAsset'", TextView.class);
    target.mYesterdayProfit = Utils.findRequiredViewAsType(source, R.id.yesterday_profit, "field 'mYesterdayProfit'", TextView.class);
    target.mAccumulativeProfit = Utils.findRequiredViewAsType(source, R.id.accumulative_profit, "field 'mAccumulativeProfit'", TextView.class);
    target.mRWRecord = Utils.findRequiredViewAsType(source, R.id.rw_record, "field 'mRWRecord'", TextView.class);
    target.mWithdraw = Utils.findRequiredViewAsType(source, R.id.withdraw, "field 'mWithdraw'", TextView.class);
    target.mRecharge = Utils.findRequiredViewAsType(source, R.id.recharge, "field 'mRecharge'", TextView.class);
    // Each declared field type must accept the class passed here; for example, mLayoutNews must
    // accept a TextView.
    target.mLayoutNews = Utils.findRequiredViewAsType(source, R.id.news, "field 'mLayoutNews'", TextView.class);
    target.mLayoutInviteFriend = Utils.findRequiredViewAsType(source, R.id.invite_friend, "field 'mLayoutInviteFriend'", TextView.class);
    target.mLayoutHelpCenter = Utils.findRequiredViewAsType(source, R.id.help_feedback, "field 'mLayoutHelpCenter'", TextView.class);
    target.mActivityCenter = Utils.findRequiredViewAsType(source, R.id.activity_center, "field 'mActivityCenter'", TextView.class);
    // mRlMessage is bound as a RelativeLayout, and the two login-state containers are bound as
    // LinearLayouts.
    target.mRlMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mRlMessage'", RelativeLayout.class);
    target.mLayoutNotLogin = Utils.findRequiredViewAsType(source, R.id.layout_not_login, "field 'mLayoutNotLogin'", LinearLayout.class);
    target.mLayoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'mLayoutLogin'", LinearLayout.class);
    // Of the last five bindings, mLayoutCredit is a LinearLayout and the rest are TextViews.
    target.mSignIn = Utils.findRequiredViewAsType(source, R.id.sign_in, "field 'mSignIn'", TextView.class);
    target.mLayoutCredit = Utils.findRequiredViewAsType(source, R.id.layout_credit, "field 'mLayoutCredit'", LinearLayout.class);
    target.mCredit = Utils.findRequiredViewAsType(source, R.id.credit, "field 'mCredit'", TextView.class);
    target.mCreditMall = Utils.findRequiredViewAsType(source, R.id.credit_mall, "field 'mCreditMall'", TextView.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.register, "field 'mRegister'", TextView.class);
  }

  /**
   * Clears every field the constructor set, in the same order.
   */
  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // A second call finds target already null and returns at once, so unbind may be called more
    // than once.
    if (target == null) return;
    // The target is dropped before its fields are cleared, so this binding no longer refers to the
    // fragment.
    this.target = null;

    target.mPtr = null;
    target.mScrollView = null;
    target.mHeader = null;
    target.mSetting = null;
    target.mEye = null;
    target.mInvestRecord = null;
    target.mReceiptDetail = null;
    target.mAutoInvest = null;
    target.mRedEnvelope = null;
    target.mFundFlow = null;
    target.mLogin = null;
    target.mAvailableBalance = null;
    target.mTvMessageCount = null;
    target.mTotalAsset = null;
    target.mYesterdayProfit = null;
    target.mAccumulativeProfit = null;
    target.mRWRecord = null;
    target.mWithdraw = null;
    target.mRecharge = null;
    target.mLayoutNews = null;
    target.mLayoutInviteFriend = null;
    target.mLayoutHelpCenter = null;
    target.mActivityCenter = null;
    target.mRlMessage = null;
    target.mLayoutNotLogin = null;
    target.mLayoutLogin = null;
    target.mSignIn = null;
    target.mLayoutCredit = null;
    target.mCredit = null;
    target.mCreditMall = null;
    // After this, each bound field reads as null until a new binding is made.
    target.mRegister = null;
  }
}
