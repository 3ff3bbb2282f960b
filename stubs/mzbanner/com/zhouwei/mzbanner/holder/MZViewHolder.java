/*
 * Stand-in for MZBannerView (com.zhouwei.mzbanner), which no registry here serves.
 * Written from the app's callers: only the members they use.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
