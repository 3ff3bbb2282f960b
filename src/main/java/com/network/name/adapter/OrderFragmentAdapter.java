/*
 * Pages a list of fragments in a ViewPager. getItemPosition always returns POSITION_NONE, so that
 * notifyDataSetChanged makes every page instantiate again. setFragments first removes the old
 * fragments from the FragmentManager, then swaps in the new list and triggers that refresh. When
 * the update flag for a page's slot is set, instantiateItem swaps the restored fragment for the
 * list's fragment under the same tag.
 */
package com.network.name.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class OrderFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;

    // 用于更新指定位置的Fragment
    private boolean[] fragmentsUpdateFlag = {false,false};
    private List<Fragment> fragments;
    private String[] mTitles;

    public OrderFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.fm = fm;
    }

    public OrderFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] mTitles) {
        super(fm);
        this.mTitles = mTitles;
        this.fragments = fragments;
        this.fm = fm;
    }

    /**
     * The old fragments are removed and executePendingTransactions runs before the list is
     * swapped. Otherwise FragmentPagerAdapter would find the old fragments by their tags during
     * the refresh and reuse them instead of calling getItem.
     */
    public void setFragments(List<Fragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super either reattaches the fragment already registered under this page's tag or calls
        // getItem and adds a new one.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String fragmentTag = fragment.getTag();
        // 如果这个fragment需要更新
        if (fragmentsUpdateFlag[position % fragmentsUpdateFlag.length]) {
            FragmentTransaction ft = fm.beginTransaction();
            //移除旧的fragment
            ft.remove(fragment);
            //换成新的fragment
            fragment = fragments.get(position % fragments.size());
            //添加新fragment时必须用前面获得的tag,这点很重要
            ft.add(container.getId(), fragment, fragmentTag);
            ft.attach(fragment);
            ft.commit();
            //复位更新标志
            fragmentsUpdateFlag[position % fragmentsUpdateFlag.length] = false;
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // The position wraps modulo the list size, so with 5 fragments position 7 returns the
        // fragment at index 2.
        Fragment fragment = fragments.get(position % fragments.size());
        return fragments.get(position % fragments.size());
    }

    @Override
    public int getCount() {
        // The page count equals the list size, so getItem is called only with positions inside the
        // list.
        return fragments.size();
    }

    //始终返回POSITION_NONE，使notifyDataSetChanged后页面重新实例化
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
