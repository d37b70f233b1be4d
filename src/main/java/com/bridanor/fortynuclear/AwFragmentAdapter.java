/*
 * Feeds the pager one AwFragment per position, passing the position as "current_page". The page
 * count and titles come from Global.
 */
package com.bridanor.fortynuclear;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class AwFragmentAdapter extends FragmentPagerAdapter {

	public AwFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int arg0) {
		Fragment fragment = new AwFragment();
		Bundle data = new Bundle();
		data.putInt("current_page", arg0);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public int getCount() {
		// Must not exceed the TypeApp.MaxPage entries of Global.Title, or getPageTitle indexes
		// past the array.
		return Global.PageCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Example: with PageStart 2 and numbering on, position 5 reads "Title #3". Position 2 and
		// earlier show the plain title.
		if ((position > TypeApp.PageStart) && (TypeApp.IsViewNumber))
			return Global.Title[position] + " #"
					+ Integer.toString(position - TypeApp.PageStart);
		else
			return Global.Title[position];
	}
}
