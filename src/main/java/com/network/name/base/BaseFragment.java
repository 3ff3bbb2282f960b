/*
 * Shares one lazy-load guard between setUserVisibleHint() and onResume(): whichever first sees the
 * fragment both visible and resumed triggers loadOnce().
 */
package com.network.name.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates the layout that setContentView() names and calls lazyLoad() once, when the view exists
 * and the fragment is first shown.
 */
public abstract class BaseFragment extends Fragment {
    private View mRootView;
    private boolean mIsLoaded;

    protected abstract int setContentView();

    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setContentView(), container, false);
        // Reset with every new view, so a view rebuilt after being destroyed runs lazyLoad()
        // again.
        mIsLoaded = false;
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            loadOnce();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            loadOnce();
        }
    }

    private void loadOnce() {
        // The hint can arrive before onCreateView(); the null check defers loading until a view
        // exists.
        if (mRootView != null && !mIsLoaded) {
            mIsLoaded = true;
            lazyLoad();
        }
    }

    /**
     * Works only after onCreateView(); before that mRootView is null and this throws.
     */
    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
