/*
 * Hosts an OtherMasterFragment built from the int extra "type" and makes the first back press show
 * a choose dialog instead of closing. onCreate writes "isPaySuccess" as "2". While that flag is
 * "2", back press reads a marker stored under the key held in "greatId": the first time it shows
 * the dialog and sets the marker to "1", and after that it finishes.
 */
package com.network.name.activity;

import android.os.Bundle;

import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.fragment.OtherMasterFragment;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.SpUtil;

public class MasterOtherActivity extends BaseActivity {
    private int type;
    private OtherMasterFragment otherMasterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masterlin);
        type = getIntent().getIntExtra("type", 0);
        // Reuses a fragment the manager already holds, as after recreation, so a second copy is
        // not added.
        otherMasterFragment = (OtherMasterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        SpUtil.getInstance().putString("isPaySuccess", "2");
        if (otherMasterFragment == null) {
            otherMasterFragment = OtherMasterFragment.newInstance(type);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, otherMasterFragment).commit();
        }
    }

    public void showTanchuang(){
        // Relies on onCreate having set otherMasterFragment, since the dialog takes its head image
        // URL.
        CommonDialogUtils.showChooseDialog(this, SpUtil.getInstance().getString("weixinaccount"),otherMasterFragment.getHeadUrl());
    }
    @Override
    public void onBackPressed() {
        if (SpUtil.getInstance().getString("isPaySuccess").equals("2"))
        {
            if (SpUtil.getInstance().getString(SpUtil.getInstance().getString("greatId")).equals("1")){
                finish();
            }else {
                showTanchuang();
                SpUtil.getInstance().putString(SpUtil.getInstance().getString("greatId"),"1");
            }
        }else {
            finish();
        }
    }
}
