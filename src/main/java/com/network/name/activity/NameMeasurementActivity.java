/*
 * Shows a NameMeasurementFragment created with true and the title "测名" inside fragment_root.
 */
package com.network.name.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.fragment.NameMeasurementFragment;

public class NameMeasurementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name);
        // On recreation the fragment manager restores the previously added fragment, so returning
        // here avoids adding a second one.
        if (savedInstanceState != null) {
            return;
        }
        NameMeasurementFragment nameMeasurementFragment = NameMeasurementFragment.newInstance(true, "测名");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_root, nameMeasurementFragment);
        fragmentTransaction.commit();
        // Marks the new fragment visible at once; the commit above is applied later, not
        // immediately.
        nameMeasurementFragment.setUserVisibleHint(true);
    }


}
