/*
 * Supplies the fragment_famous_people layout to BaseFragmentTwo and logs a debug line when the
 * layout is requested and when initData runs; it loads no data.
 */
package com.network.name.fragment;

import com.network.name.R;
import com.network.name.base.BaseFragmentTwo;
import com.network.name.util.LogUtil;

public class FamousPeopleFragment extends BaseFragmentTwo {

	@Override
	protected int getLayoutId() {
		LogUtil.e("FamousPeopleFragment","名如其人1");
		return R.layout.fragment_famous_people;
	}

	@Override
	protected void initData() {
		LogUtil.e("FamousPeopleFragment","名如其人2");
	}

	@Override
	protected boolean setFragmentTarget() {
		return true;
	}
}
