/*
 * A builder-style caller sets the permissions and then calls request. request asks PermissionUtils
 * which of them are still denied. If none are, it reports success at once. Otherwise it adds a new
 * PermissionFragment and asks through it for just the denied ones. The fragment turns the result
 * arrays into one outcome, removes itself and then calls the listener.
 */
package com.network.name.view;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.network.name.listeren.PermissionListener;
import com.network.name.util.PermissionUtils;

import java.util.List;

/**
 * Asks for runtime permissions and reports the result to a PermissionListener: onSucceed when
 * all are granted (at once if they already are), onFiled otherwise. The request goes through a
 * headless fragment so that the activity needs no onRequestPermissionsResult of its own.
 */
public class XPermission {

    private static final int REQUEST_CODE = 1;
    private final FragmentActivity mActivity;
    /**
     * Each permissions call replaces this array; the arrays are not merged.
     */
    private String[] mPermissions = new String[0];

    public XPermission(FragmentActivity activity) {
        mActivity = activity;
    }

    public XPermission permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request(PermissionListener listener) {
        List<String> denied = PermissionUtils.getDeniedList(mActivity, mPermissions);
        if (denied.isEmpty()) {
            listener.onSucceed();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mListener = listener;
        // commitNow attaches the fragment before the next line runs, and that matters because a
        // fragment can only call requestPermissions once it is added to its activity.
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, "XPermission").commitNowAllowingStateLoss();
        // Only the denied permissions are requested, so grantResults covers just those, not the
        // full set.
        fragment.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }

    public static class PermissionFragment extends Fragment {

        private PermissionListener mListener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The result counts as granted only when results exist: an empty array, which Android
            // delivers when the request is interrupted, counts as refused.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // The fragment removes itself before reporting, so each request leaves no fragment
            // behind.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (mListener == null) {
                return;
            }
            if (granted) {
                mListener.onSucceed();
            } else {
                mListener.onFiled();
            }
        }
    }
}
