/*
 * Stand-in for MZBannerView (com.zhouwei.mzbanner), which no registry here serves.
 * Written from the app's callers: only the members they use.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
