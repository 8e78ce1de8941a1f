/*
 * Shows one FAQ list, chosen by the "flag" intent extra, and lets the user open and close its
 * entries. onCreate binds the list view and attaches the click listener. It then fills the helps
 * field from FaqContent and builds the adapter over that list. The click handler changes expand
 * flags on those same items and asks the adapter to redraw. The resume and pause hooks report to
 * MobclickAgent.
 */
package com.evromex.jsp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evromex.jsp.R;
import com.evromex.jsp.adapter.HelpAdapter;
import com.evromex.jsp.model.Help;
import com.evromex.jsp.util.FaqContent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActivity {
    private ListView listView;
    private List<Help> helps = new ArrayList<>();
    private HelpAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);

        // A null, missing or unrecognised flag falls through to the last branch, the glossary
        // list.
        String flag = getIntent().getStringExtra("flag");

        initView();
        // The listener is attached before helps is assigned below. This works because the listener
        // reads the helps field when a tap happens, not a copy taken now.
        initListener();
        if(TextUtils.equals(flag,"invest")){
            helps = FaqContent.getInvestHelp();
            setTitleText("投资问题");
        }else if(TextUtils.equals(flag,"account")){
            helps = FaqContent.getAccountHelp();
            setTitleText("账户问题");
        }else if(TextUtils.equals(flag,"bank_depository")){
            helps = FaqContent.getBankCustodyHelp();
            setTitleText("存管问题");
        }else{
            helps = FaqContent.getTermHelp();
            setTitleText("名词解释");
        }

        adapter = new HelpAdapter(this,helps);
        listView.setAdapter(adapter);
        setupHeader(true,-1);
    }

    private void initListener(){
        initBackButton();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns before get(position) when the list is null or empty.
                if(helps==null||helps.size()<=0){
                    return;
                }

                // Tapping an entry that is already expanded only collapses it, which leaves the
                // list with no entry open.
                if(helps.get(position).isExpand()){
                    helps.get(position).setExpand(false);
                }else{
                    // 展开当前项，收起其余项
                    helps.get(position).setExpand(true);
                    int size = helps.size();
                    for (int i=0;i<size;i++){
                        if(i==position){
                            continue;
                        }
                        helps.get(i).setExpand(false);
                    }
                }
                // Redraws the whole list, because one tap can change the flags of two rows.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView(){
        listView = findView(R.id.lv_help_center);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so each visible period is reported.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
