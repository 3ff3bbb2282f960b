package com.network.name.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.network.name.util.ThreadUtils;

/**
 * Inflates the layout that getLayoutId() names and calls initData() once the view is created.
 */
public abstract class BaseFragmentTwo extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected boolean setFragmentTarget() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /** From any thread: closes the tab's loading dialog, unless the tab has already left its activity. */
    protected void dismissOnUiThread(Dialog dialog) {
        ThreadUtils.runOnUiThread(() -> {
            if (getActivity() != null) {
                dialog.dismiss();
            }
        });
    }
}
