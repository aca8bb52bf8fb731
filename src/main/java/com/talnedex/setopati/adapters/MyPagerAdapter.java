/*
 * Supplies fragments to a view pager by position from a list the constructor creates empty, while
 * always reporting a page count of one.
 */
package com.talnedex.setopati.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnedex.setopati.beans.SingleNewsBean;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter{

	private List<Fragment> fragList;
	private Context context;
	public MyPagerAdapter(FragmentManager fm, Context context, ArrayList<SingleNewsBean> listData) {
		super(fm);
		this.context = context;
		fragList = new ArrayList<Fragment>();
	}

	@Override
	public Fragment getItem(int position) {
		// A position at or past the end of the list yields null rather than throwing.
		return position < fragList.size() ? fragList.get(position) : null;
	}

	@Override
	public int getCount() {
		return 1;
	}
	

}
