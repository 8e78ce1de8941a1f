/*
 * Connects ProjectInfoFragment's fifteen annotated view fields to the views of its inflated
 * layout, and disconnects them on unbind. The constructor resolves each id in the given source
 * view and checks its type. A layout that lacks one of the ids, or holds a different view class,
 * therefore fails at bind time rather than later. unbind then nulls every field, so the fragment
 * must not touch them afterwards.
 */
package com.evromex.jsp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evromex.jsp.R;
import com.evromex.jsp.ui.view.JspGridView;

public class ProjectInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only while bound; null marks the binding as released.
   */
  private ProjectInfoFragment target;

  public ProjectInfoFragment_ViewBinding(ProjectInfoFragment target, View source) {
    this.target = target;

    target.mAnnounce = Utils.findRequiredViewAsType(source, R.id.tv_project_info_announce, "field 'mAnnounce'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", TextView.class);
    target.mMarriage = Utils.findRequiredViewAsType(source, R.id.marriage, "field 'mMarriage'", TextView.class);
    // The class argument on each lookup is the type the found view must have. Here the certificate
    // list must be a RecyclerView and the audit grid a JspGridView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cert, "field 'mRecyclerView'", RecyclerView.class);
    target.mSafetyAudit = Utils.findRequiredViewAsType(source, R.id.safety_audit, "field 'mSafetyAudit'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", JspGridView.class);
    target.mNotEnterprise = Utils.findRequiredViewAsType(source, R.id.tl_not_enterprise, "field 'mNotEnterprise'", TableLayout.class);
    target.mEnterprise = Utils.findRequiredViewAsType(source, R.id.tl_enterprise, "field 'mEnterprise'", TableLayout.class);
    target.mEnterpriseName = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'mEnterpriseName'", TextView.class);
    target.mEnterpriseIndustry = Utils.findRequiredViewAsType(source, R.id.enterprise_industry, "field 'mEnterpriseIndustry'", TextView.class);
    target.mEnterpriseNo = Utils.findRequiredViewAsType(source, R.id.enterprise_no, "field 'mEnterpriseNo'", TextView.class);
    target.mEnterprisePerson = Utils.findRequiredViewAsType(source, R.id.enterprise_person, "field 'mEnterprisePerson'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectInfoFragment target = this.target;
    // Calling unbind twice throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding keeps no link to the
    // fragment after the first call.
    this.target = null;

    target.mAnnounce = null;
    target.mName = null;
    target.mAge = null;
    target.mAddress = null;
    target.mGender = null;
    target.mMarriage = null;
    target.mRecyclerView = null;
    target.mSafetyAudit = null;
    target.mGridView = null;
    target.mNotEnterprise = null;
    target.mEnterprise = null;
    target.mEnterpriseName = null;
    target.mEnterpriseIndustry = null;
    target.mEnterpriseNo = null;
    target.mEnterprisePerson = null;
  }
}
