/*
 * Hosts CompanyNameFragment in the fragment_root container, created through newInstance with true
 * and the title shown. The activity adds no logic of its own.
 */
package com.network.name.activity;

import android.os.Bundle;

import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.fragment.CompanyNameFragment;

/**
 * 公司起名（带返回键的 CompanyNameFragment），与 NameMeasurementActivity 同一个容器布局
 */
public class CompanyNameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_root, CompanyNameFragment.newInstance(true, "公司起名")).commit();
    }
}
